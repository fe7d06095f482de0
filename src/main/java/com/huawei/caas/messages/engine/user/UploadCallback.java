/*
 * Handles the result of uploading the encrypted emoticon file, which is the last step of the add
 * chain. On success it first submits the custom emoticon add request. It then builds a local
 * emoticon record from the image update reply and the file paths, stores it, reports success and
 * deletes the temporary crypt cache and thumb files. Request objects are read through
 * imageUpdate.outer, and data holds the reply saved by ImageUpdateCallback. A failed upload
 * deletes the same temporary files and reports "upload file fail".
 */
package com.huawei.caas.messages.engine.user;

import android.text.TextUtils;

import com.huawei.caas.messages.aidl.urlhttp.model.MediaIdEntity;
import com.huawei.caas.messages.aidl.urlhttp.model.OutputFileInfoEntity;
import com.huawei.caas.messages.aidl.user.model.SdkCustomEmoticonAddReq;
import com.huawei.caas.messages.aidl.user.model.UserFileEntity;
import com.huawei.caas.messages.aidl.user.model.UserImageUpdateResp;
import com.huawei.caas.messages.engine.im.HwMsgManager;

import java.util.Collections;
import java.util.List;

public class UploadCallback implements UserUploadHandler.UserImageUploadCallback {
    public final ImageUpdateCallback imageUpdate;

    /**
     * Image update reply whose output info supplies the media ids and fallback AES key.
     */
    public final UserImageUpdateResp data;

    public UploadCallback(ImageUpdateCallback imageUpdate, UserImageUpdateResp data) {
        this.imageUpdate = imageUpdate;
        this.data = data;
    }

    @Override
    public int onRequestFailure(int resCode) {
        HwUserMgrImpl.deleteCryptCacheFile(imageUpdate.outer.sendFileInfo);
        HwUserMgrImpl.deleteThumbFile(imageUpdate.outer.sendFileInfo);
        HwUserMgrImpl.requestFailure(imageUpdate.outer.callback, resCode, "upload file fail");
        return 1;
    }

    @Override
    public int onRequestSuccess(UserFileEntity fileInfo, int resCode) {
        // The add request is submitted before the local record is built. The record below does not
        // depend on its outcome.
        HwUserMgrImpl.requestCustomEmoticonAdd(imageUpdate.outer.sdkUserEmoticonAddEntity, imageUpdate.outer.emoticonAddResp,
            fileInfo, imageUpdate.outer.callback, data);
        OutputFileInfoEntity outputFileInfo = data.getOutputFileInfo();
        String aesKey;
        // The caller's AES key wins. The key from the server's output info is used only when the
        // caller's key is empty.
        if (!TextUtils.isEmpty(imageUpdate.outer.sdkUserEmoticonAddEntity.getAesKey())) {
            aesKey = imageUpdate.outer.sdkUserEmoticonAddEntity.getAesKey();
        } else {
            aesKey = outputFileInfo.getAesKey();
        }
        SdkCustomEmoticonAddReq customEmoticonAddReq = new SdkCustomEmoticonAddReq();
        customEmoticonAddReq.setAccountId(imageUpdate.outer.sdkUserEmoticonAddEntity.getAccountId());
        customEmoticonAddReq.setDeviceId(imageUpdate.outer.sdkUserEmoticonAddEntity.getDeviceId());
        customEmoticonAddReq.setDeviceType(imageUpdate.outer.sdkUserEmoticonAddEntity.getDeviceType());
        customEmoticonAddReq.setAesKey(aesKey);
        MediaIdEntity mediaIdEntity = new MediaIdEntity();
        // Missing media ids become empty strings, so the single MediaIdEntity never carries null
        // ids.
        mediaIdEntity.setOriginId(outputFileInfo.getMediaId() != null ? outputFileInfo.getMediaId() : "");
        mediaIdEntity.setThumbId(outputFileInfo.getThumbOutputFile() != null &&
            outputFileInfo.getThumbOutputFile().getMediaId() != null
            ? outputFileInfo.getThumbOutputFile().getMediaId() : "");
        customEmoticonAddReq.setMediaIdList(Collections.singletonList(mediaIdEntity));
        // This is the one-element list set just above, so mediaIdInfo below is the same
        // MediaIdEntity.
        List<MediaIdEntity> mediaIdList = imageUpdate.outer.sdkUserEmoticonAddEntity != null ?
            customEmoticonAddReq.getMediaIdList() : null;
        String accountUri = customEmoticonAddReq.getAccountId();
        String originFilePath = fileInfo != null ? fileInfo.getFilePath() : null;
        // The origin and thumb paths go into emoticonAddResp before requestSuccess, so the caller
        // receives them. With no thumb file, the thumb path is null.
        imageUpdate.outer.emoticonAddResp.setOriginFilePath(originFilePath);
        String thumbFilePath = fileInfo != null && fileInfo.getThumbFile() != null
            ? fileInfo.getThumbFile().getFilePath() : null;
        imageUpdate.outer.emoticonAddResp.setThumbFilePath(thumbFilePath);
        String nativeFile = fileInfo.getFilePath();
        String nativeThumbFile = fileInfo.getThumbFile() != null ?
            fileInfo.getThumbFile().getFilePath() : null;
        // The native and origin paths hold the same values here, both taken from the uploaded file
        // entity.
        UserDataBaseManager.EmotQueryData emotQueryData = new UserDataBaseManager.EmotQueryData();
        emotQueryData.setAccountId(accountUri);
        emotQueryData.setNativeFile(nativeFile);
        emotQueryData.setNativeThumbFile(nativeThumbFile);
        emotQueryData.setOriginFile(originFilePath);
        emotQueryData.setThumbFile(thumbFilePath);
        MediaIdEntity mediaIdInfo = mediaIdList != null && mediaIdList.size() > 0 ?
            mediaIdList.get(0) : null;
        emotQueryData.setOriginMediaId(mediaIdInfo != null ? mediaIdInfo.getOriginId() : "");
        emotQueryData.setThumbMediaId(mediaIdInfo != null ? mediaIdInfo.getThumbId() : "");
        // The create time is the server's current time written as a decimal string.
        emotQueryData.setCreateTime((new StringBuilder()).append(HwMsgManager.getServerCurrentTime()).toString());
        UserDataBaseManager.insertUserEmoticon(Collections.singletonList(emotQueryData));
        // Success is reported before the temporary files are deleted. The method returns 0 here
        // and 1 on failure.
        HwUserMgrImpl.requestSuccess(imageUpdate.outer.callback, resCode,
            imageUpdate.outer.emoticonAddResp);
        HwUserMgrImpl.deleteCryptCacheFile(imageUpdate.outer.sendFileInfo);
        HwUserMgrImpl.deleteThumbFile(imageUpdate.outer.sendFileInfo);
        return 0;
    }
}
