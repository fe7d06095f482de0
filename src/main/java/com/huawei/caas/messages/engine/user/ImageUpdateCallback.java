/*
 * Handles the server's reply to the user image update request, which is the second step of the
 * emoticon add chain. On success it copies the returned output file info and URLs into the file
 * entity. It then queues that entity on the shared upload handler, with an UploadCallback for the
 * final step. Every failure deletes the crypt cache and thumb file of the outer callback's
 * sendFileInfo and passes the response text to the caller's callback.
 */
package com.huawei.caas.messages.engine.user;

import com.huawei.caas.messages.aidl.urlhttp.model.OutputFileInfoEntity;
import com.huawei.caas.messages.aidl.user.model.UserFileEntity;
import com.huawei.caas.messages.aidl.user.model.UserImageUpdateResp;
import com.huawei.caas.messages.common.IRequestCallback;

/**
 * Callback of the user image update request
 *
 */
public class ImageUpdateCallback implements IRequestCallback<UserImageUpdateResp> {
    /**
     * Entity from the previous step. onRequestSuccess fills in its output info and URL before it
     * is sent.
     */
    public final UserFileEntity fileInfo;

    public final EmoticonUploadCallback outer;

    public ImageUpdateCallback(EmoticonUploadCallback outer, UserFileEntity fileInfo) {
        this.outer = outer;
        this.fileInfo = fileInfo;
    }


    @Override
    public void onRequestFailure(int resCode, String response) {
        HwUserMgrImpl.deleteCryptCacheFile(outer.sendFileInfo);
        HwUserMgrImpl.deleteThumbFile(outer.sendFileInfo);
        HwUserMgrImpl.requestFailure(outer.callback, resCode, response);
    }

    @Override
    public void onRequestSuccess(int resCode, UserImageUpdateResp data) {
        if (data == null) {
            // A null reply goes through the normal failure path, so cleanup and reporting happen
            // the same way.
            onRequestFailure(resCode,
                "userImageUpdate get null data from server!");
            return;
        }
        OutputFileInfoEntity outputFile = data.getOutputFileInfo();
        fileInfo.setOutputFileInfo(outputFile);
        // With no output info, the URL is set to null rather than left unchanged.
        fileInfo.setFileUrl(outputFile == null ? null : outputFile.getUrl());
        // A thumbnail gets its own output info and URL only when the entity has a thumb file. Each
        // value is null when the output info or its thumb part is absent.
        if (fileInfo.getThumbFile() != null) {
            fileInfo.getThumbFile().setOutputFileInfo(outputFile == null ? null : outputFile.getThumbOutputFile());
            fileInfo.getThumbFile().setFileUrl(
                outputFile == null || outputFile.getThumbOutputFile() == null ? null : outputFile
                    .getThumbOutputFile().getUrl());
        }

        // Hand the file over to the upload handler
        UserUploadHandler.UserSenderParams sendParams = new UserUploadHandler.UserSenderParams();
        sendParams.setSendFile(fileInfo);
        sendParams.setCallback(new UploadCallback(this, data));
        // The upload runs on the upload handler's thread. The server reply is kept in the
        // UploadCallback for the emoticon add step.
        HwUserMgrImpl.sUserUploadHandler.obtainMessage(UserUploadHandler.USER_SEND_FILE, sendParams).sendToTarget();
    }
}
