/*
 * Routes message send errors to a stored per-message error code. handleMsgSendError sends code
 * 10000001 to MsgSendErrorOfLogoutResolver and every other code to sendFailedMsg with
 * FileStatus.STATUS_NULL. handleMtsSendError builds a bundle from an MTS StatusInfo and calls
 * sendFailedMsg only for file transfer send errors. sendFailedMsg keeps only the seven number and
 * capability codes declared here and passes them to updateMessageErrorCode. That method writes the
 * code to the database on the thread pool once the message service is initialised.
 */
package com.huawei.belnevex.videocallshare.messageboard.sender;

import android.os.Bundle;

import app.core.util.SafeBundle;
import app.threadpool.ThreadPoolHelper;

import com.huawei.caas.messages.engine.mts.StatusInfo;
import com.huawei.caas.messages.engine.mts.common.FileStatus;
import com.huawei.caas.messages.engine.provider.MessageData;
import com.huawei.belnevex.videocallshare.messageboard.db.MsgDbManager;
import com.huawei.belnevex.videocallshare.messageboard.service.MessageManager;
import com.huawei.belnevex.videocallshare.util.LogUtil;

import java.util.Locale;
import java.util.Optional;

/**
 * 发送消息错误码处理
 *
 */
public final class MsgSendErrorResolver {
    /**
     * 媒体能力不支持错误码
     */
    public static final int MEDIA_CAPABILITY_NO_SUPPORTED_ERROR_CODE = 608;

    /**
     * 号码已被其他号码绑定错误码
     */
    public static final int MESSAGE_BINDED_BY_OTHER_NUMBER_ERROR_CODE = 613;

    /**
     * 绑定号码已变更错误码
     */
    public static final int MESSAGE_BIND_NUMBER_CHANGED_ERROR_CODE = 612;

    /**
     * 用户未绑定号码错误码
     */
    public static final int MESSAGE_NO_NUMBER_ERROR_CODE = 606;

    /**
     * 号码变更错误码
     */
    public static final int MESSAGE_NUMBER_CHANGE_ERROR_CODE = 603;

    /**
     * 号码被踢出错误码
     */
    public static final int MESSAGE_NUMBER_KICKED_ERROR_CODE = 604;

    /**
     * 号码不支持错误码
     */
    public static final int MESSAGE_NUMBER_NOT_SUPPORTED_ERROR_CODE = 605;

    public static final String TAG = "MsgSendErrorResolver";

    /**
     * Handles message id, error code,
     *
     * @param msgId The message id.
     * @param what  The error code.
     * @param bundle Extra data of the message.
     */
    public static void handleMsgSendError(long msgId, int what, Bundle bundle) {
        LogUtil.debug(TAG, "handleMsgSendError");
        if (MsgSendErrorOfLogoutResolver.isResolveTarget(what)) {
            MsgSendErrorOfLogoutResolver.handleMsgSendError(msgId, what, bundle);
        } else {
            sendFailedMsg(msgId, what, bundle, FileStatus.STATUS_NULL);
        }
    }

    /**
     * Handles mts message send error
     *
     * @param statusInfo statusInfo
     */
    public static void handleMtsSendError(StatusInfo statusInfo) {
        LogUtil.debug(TAG, "handleMtsSendError");
        if (statusInfo == null || statusInfo.getMsgData() == null) {
            LogUtil.error(TAG, "handleMtsSendError result: file progress status param error");
            return;
        }

        FileStatus fileStatus = statusInfo.getFileStatus();
        MessageData messageData = statusInfo.getMsgData();
        // Ids of zero or less are rejected here, while sendFailedMsg rejects only negative ids.
        if (fileStatus == null || messageData.getId() <= 0) {
            LogUtil.error(TAG, "handleMtsSendError result: fileStatus or msgData is invalid");
            return;
        }
        if (FileStatus.isFileTransStateSendError(fileStatus)) {
            // The bundle carries the global message id and the thread id but no operation type, so
            // sendFailedMsg reads the default 0 for it.
            Bundle bundle = new Bundle();
            bundle.putString("global_msgid", messageData.getGlobalMsgId());
            bundle.putLong("threadId", messageData.getThreadId());
            sendFailedMsg(messageData.getId(), statusInfo.getStatusCode(), bundle, fileStatus);
        }
    }

    public static void sendFailedMsg(long msgId, int what, Bundle bundle, FileStatus fileStatus) {
        LogUtil.info(TAG, String.format(Locale.ROOT,
                "send message failed, msgId[%s], what[%s]", msgId, what));
        if (msgId < 0 || bundle == null) {
            return;
        }

        int optType = SafeBundle.getIntSafe(bundle, "message_operation_ype", 0);
        LogUtil.info(TAG, "send message failed, optType:" + optType);
        // Errors from handleMsgSendError arrive with STATUS_NULL and need operation type 1 or 4 to
        // go on; errors whose file status is not STATUS_NULL skip this check.
        if (fileStatus == FileStatus.STATUS_NULL && !isValidOptType(optType)) {
            return;
        }

        // Any other code, such as 600, is only logged above and then dropped.
        if (what == MESSAGE_NUMBER_CHANGE_ERROR_CODE || what == MESSAGE_NUMBER_NOT_SUPPORTED_ERROR_CODE
                || what == MESSAGE_NO_NUMBER_ERROR_CODE || what == MESSAGE_NUMBER_KICKED_ERROR_CODE
                || what == MEDIA_CAPABILITY_NO_SUPPORTED_ERROR_CODE
                || what == MESSAGE_BIND_NUMBER_CHANGED_ERROR_CODE
                || what == MESSAGE_BINDED_BY_OTHER_NUMBER_ERROR_CODE) {
            updateMessageErrorCode(what, msgId);
        }
    }

    /**
     * A negative id or an uninitialised MessageManager returns silently; the write is queued, so
     * it may complete after this method returns.
     */
    public static void updateMessageErrorCode(int errorCode, long msgId) {
        if (msgId < 0) {
            return;
        }
        boolean isServiceInit = Optional.ofNullable(MessageManager.getInstance())
                .map(MessageManager::isInit).orElse(false);
        if (!isServiceInit) {
            return;
        }
        ThreadPoolHelper.getInstance().execute(() ->
                MsgDbManager.updateSendErrorCodeByMsgId(msgId, errorCode));
    }

    /**
     * Operation types accepted for STATUS_NULL errors, a different set from
     * MsgSendErrorOfLogoutResolver.isValidOptType.
     */
    public static boolean isValidOptType(int optType) {
        return optType == 1
                || optType == 4;
    }
}
