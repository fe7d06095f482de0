/*
 * Handles the first step of adding a custom emoticon, which runs once the image file has been
 * prepared. It checks the file's size against the caller's limit, encrypts the file and then
 * starts the user image update request with an ImageUpdateCallback. The five fields carry the
 * caller's callback and request objects down the chain. ImageUpdateCallback and UploadCallback
 * later read them back through their outer reference. Each failure path reports to the caller's
 * callback with a short message and returns 1.
 */
package com.huawei.caas.messages.engine.user;

import android.text.TextUtils;

import com.huawei.caas.messages.aidl.user.model.CustomEmoticonAddResp;
import com.huawei.caas.messages.aidl.user.model.SdkUserEmoticonAddEntity;
import com.huawei.caas.messages.aidl.user.model.SdkUserImageUpdate;
import com.huawei.caas.messages.aidl.user.model.UserFileEntity;
import com.huawei.caas.messages.common.IRequestCallback;
import com.huawei.caas.messages.common.utils.AesUtils;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;

import java.io.File;

/**
 * Upload result callback
 *
 */
public final class EmoticonUploadCallback implements UserUploadHandler.UserImageUploadCallback {
    /**
     * Receives the final failure or success of the whole add chain, including from the later
     * callbacks.
     */
    public final IRequestCallback callback;

    public final SdkUserEmoticonAddEntity sdkUserEmoticonAddEntity;

    public final SdkUserImageUpdate sdkUserImageUpdate;

    public final CustomEmoticonAddResp emoticonAddResp;

    /**
     * The file entity given at construction. Later steps delete its crypt cache and thumb file, so
     * it is kept apart from the entity passed to onRequestSuccess.
     */
    public final UserFileEntity sendFileInfo;

    public EmoticonUploadCallback(IRequestCallback callback,
        SdkUserEmoticonAddEntity sdkUserEmoticonAddEntity,
        SdkUserImageUpdate sdkUserImageUpdate,
        CustomEmoticonAddResp emoticonAddResp, UserFileEntity userFileEntity) {
        this.callback = callback;
        this.sdkUserEmoticonAddEntity = sdkUserEmoticonAddEntity;
        this.sdkUserImageUpdate = sdkUserImageUpdate;
        this.emoticonAddResp = emoticonAddResp;
        this.sendFileInfo = userFileEntity;
    }

    @Override
    public int onRequestFailure(int resCode) {
        // Only reports the failure. No temporary files are cleaned up at this step, unlike the
        // later steps.
        HwUserMgrImpl.requestFailure(callback, resCode, "copy file fail");
        return 1;
    }

    @Override
    public int onRequestSuccess(UserFileEntity fileInfo, int resCode) {
        if (fileInfo == null) {
            HwUserMgrImpl.requestFailure(callback, resCode, "get fileInfo error");
            return 1;
        } else if (!TextUtils.isEmpty(fileInfo.getFilePath())
            && new File(fileInfo.getFilePath()).length() > sdkUserEmoticonAddEntity.getFileSizeLimit()) {
            // The size check runs only when a path is set. File.length gives 0 for a missing file,
            // so such a file passes. For example, 3,000,000 bytes against a limit of 2,000,000 is
            // deleted and rejected.
            FileUtils.delete(fileInfo.getFilePath());
            HwUserMgrImpl.requestFailure(callback, resCode, "Image too large");
            return 1;
        } else {
            String encryptFilePath = fileInfo.getEncryptFilePath();
            String aesKey = fileInfo.getAesKey();
            // The file is encrypted with its own AES key before the update request, so the
            // encrypted copy exists by the time it is uploaded.
            AesUtils.encryptFile(fileInfo.getFilePath(), encryptFilePath, aesKey);
            // The result of the update call becomes this method's return value. The prepared file
            // entity travels on to the next callback.
            return HwUserMgrImpl.userImageUpdate(sdkUserImageUpdate, new ImageUpdateCallback(this, fileInfo));
        }
    }
}
