/*
 * Sends text, file and voice messages for a thread through HwMsgManager and HwMtsManager, and
 * resends or revokes messages by id. Each send method checks its SendMsgParam subclass and the
 * local user config from MessageManager. It then fills the sender fields from that config and the
 * recipient fields from the parameter. Text goes straight into an HwMessageData, while files and
 * audio go through a MessageFileHelper set up by one shared method. The constructor registers two
 * callbacks that log send results and pass failures to MsgSendErrorResolver, and onDestroy
 * unregisters them.
 */
package com.huawei.belnevex.videocallshare.messageboard.sender;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.caas.messages.engine.im.HwMessageData;
import com.huawei.caas.messages.engine.im.HwMsgManager;
import com.huawei.caas.messages.engine.mts.HwMtsManager;
import com.huawei.caas.messages.engine.mts.ProgressInfo;
import com.huawei.caas.messages.engine.mts.StatusInfo;
import com.huawei.caas.messages.engine.provider.MessageData;
import com.huawei.belnevex.videocallshare.messageboard.model.UserConfigInfo;
import com.huawei.belnevex.videocallshare.messageboard.service.MessageManager;
import com.huawei.belnevex.videocallshare.util.LogUtil;

public class MsgSender {
    public static final String TAG = "MsgSender";

    public final Context mContext;
    /**
     * Registered with HwMsgManager in the constructor and set to null by onDestroy, so a second
     * onDestroy skips unregistering it again.
     */
    public OnMessageSentListener mOnMessageSentListener = new OnMessageSentListener();
    /**
     * Registered with the HwMtsManager instance in the constructor and cleared by onDestroy in the
     * same way as the listener above.
     */
    public SendStatusCallback mSendStatusCallback = new SendStatusCallback();
    public final MessageManager mMessageManager;

    /**
     * Both callbacks are registered on construction and stay registered until onDestroy is called
     * on this instance.
     */
    public MsgSender(Context context, MessageManager messageManager) {
        LogUtil.i(TAG, "MsgSender");
        mContext = context;
        mMessageManager = messageManager;
        HwMsgManager.setOnMessageSentListener(mOnMessageSentListener);
        HwMtsManager.getInstance().setSendStatusCallback(mSendStatusCallback);
    }

    /**
     * Unregisters each callback and clears its field; because of the null checks, any later call
     * does nothing.
     */
    public void onDestroy() {
        LogUtil.i(TAG, "onDestroy");
        if (mOnMessageSentListener != null) {
            HwMsgManager.unsetOnMessageSentListener(mOnMessageSentListener);
            mOnMessageSentListener = null;
        }
        if (mSendStatusCallback != null) {
            HwMtsManager.getInstance().removeSendStatusCallback(mSendStatusCallback);
            mSendStatusCallback = null;
        }
    }

    /**
     * Builds and sends a text message from params.getContent(). It returns 2 when params is null
     * or its recipient id is empty, and 1 when there is no MessageManager or it gives no user
     * config. Otherwise it returns whatever HwMsgManager.sendMessage returns. The checks run in
     * this order, so a null params reports 2 even if the manager is also missing.
     */
    public int sendMessage(SendMsgParam params) {
        LogUtil.i(TAG, "sendMessage");
        if (params == null) {
            LogUtil.w(TAG, "sendMessage Failed, send param is null");
            return 2;
        }
        if (TextUtils.isEmpty(params.getRecipientId())) {
            LogUtil.w(TAG, "sendMessage Failed, peer info is empty");
            return 2;
        }
        if (mMessageManager == null) {
            return 1;
        }
        UserConfigInfo userConfigInfo = mMessageManager.getUserConfigInfo();
        if (userConfigInfo == null) {
            LogUtil.w(TAG, "sendMessage Failed, get user config failed");
            return 1;
        }

        // The type passed to the constructor, the option type, the ref id and the content type are
        // the same fixed values for every text message sent here.
        HwMessageData msgData = new HwMessageData(5,
                params.getContent());
        msgData.setMsgOptionType(1);
        msgData.setRefGlobalMsgId("");
        msgData.setMsgContentType(1);

        // Group threads get service type 7 and one-to-one threads get 5; buildMessageFileHelper
        // makes the same choice for file and voice messages.
        if (params.isGroup()) {
            msgData.setMsgServiceType(7);
        } else {
            msgData.setMsgServiceType(5);
        }

        msgData.setThreadId(params.getThreadId());

        // Sender identity comes from the local user config, with DeviceTypeEnum.TV_APP's value
        // passed to getDeviceType; the recipient fields below come from the parameter.
        msgData.setSenderAccountId(userConfigInfo.getAccountId(""));
        msgData.setSenderPhoneNumber(userConfigInfo.getPhoneNumber(""));
        msgData.setSender(userConfigInfo.getComId(""));
        msgData.setSenderDevType(userConfigInfo.getDeviceType(
                DeviceTypeEnum.TV_APP.value()));
        msgData.setRecipientAccountId(params.getRecipientAccountId());
        msgData.setRecipientPhoneNumber(params.getRecipientNumber());
        msgData.setRecipient(params.getRecipientId());
        msgData.setRecipientDevType(params.getRecipientDevType());
        msgData.setDisplayEnable(1);
        return HwMsgManager.sendMessage(msgData);
    }

    /**
     * Uses the same checks and return codes as sendMessage. It then adds the files held in
     * fileParams to the helper, sends the helper's resulting message list and returns the helper's
     * result.
     */
    public int sendFileMessage(SendFileParam fileParams) {
        LogUtil.i(TAG, "sendFileMessage");
        if (fileParams == null) {
            LogUtil.w(TAG, "sendFileMessage Failed, send param is null");
            return 2;
        }
        if (TextUtils.isEmpty(fileParams.getRecipientId())) {
            LogUtil.w(TAG, "sendFileMessage Failed, peer info is empty");
            return 2;
        }
        if (mMessageManager == null) {
            return 1;
        }
        UserConfigInfo userConfigInfo = mMessageManager.getUserConfigInfo();
        if (userConfigInfo == null) {
            LogUtil.w(TAG, "sendFileMessage Failed, get user config failed");
            return 1;
        }

        MessageFileHelper messageFileHelper = buildMessageFileHelper(fileParams, userConfigInfo);
        messageFileHelper.addCommonFileInfoList(fileParams);
        return messageFileHelper.sendFileMessages(messageFileHelper.getSendMessageDataList());
    }

    /**
     * Uses the same checks and return codes as sendMessage, but the helper receives the single
     * audio file described by audioParams before the list is sent.
     */
    public int sendVoiceMessage(SendAudioParam audioParams) {
        LogUtil.i(TAG, "sendVoiceMessage");
        if (audioParams == null) {
            LogUtil.w(TAG, "sendVoiceMessage Failed, send param is null");
            return 2;
        }
        if (TextUtils.isEmpty(audioParams.getRecipientId())) {
            LogUtil.w(TAG, "sendVoiceMessage Failed, peer info is empty");
            return 2;
        }
        if (mMessageManager == null) {
            return 1;
        }
        UserConfigInfo userConfigInfo = mMessageManager.getUserConfigInfo();
        if (userConfigInfo == null) {
            LogUtil.w(TAG, "sendVoiceMessage Failed, get user config failed");
            return 1;
        }

        MessageFileHelper messageFileHelper = buildMessageFileHelper(audioParams, userConfigInfo);
        messageFileHelper.addAudioFile(audioParams);
        return messageFileHelper.sendFileMessages(messageFileHelper.getSendMessageDataList());
    }

    /**
     * Shared setup for file and voice sends. It applies the same option type, thread id,
     * service-type choice and sender/recipient mapping as sendMessage, but adds no files, which is
     * why both callers add their content before sending.
     */
    private MessageFileHelper buildMessageFileHelper(SendMsgParam params, UserConfigInfo info) {
        MessageFileHelper messageFileHelper = new MessageFileHelper(mContext);
        messageFileHelper.setMsgOptionType(1);
        messageFileHelper.setThreadId(params.getThreadId());

        if (params.isGroup()) {
            messageFileHelper.setMsgServiceType(7);
        } else {
            messageFileHelper.setMsgServiceType(5);
        }

        messageFileHelper.setLocalAccountId(info.getAccountId(""));
        messageFileHelper.setLocalPhoneNumber(info.getPhoneNumber(""));
        messageFileHelper.setLocalAddress(info.getComId(""));
        messageFileHelper.setLocalDeviceType(info.getDeviceType(
                DeviceTypeEnum.TV_APP.value()));

        messageFileHelper.setRecipientAccountId(params.getRecipientAccountId());
        messageFileHelper.setRecipientPhoneNum(params.getRecipientNumber());
        messageFileHelper.setRecipientAddress(params.getRecipientId());
        messageFileHelper.setRecipientDevType(params.getRecipientDevType());
        return messageFileHelper;
    }

    /**
     * Resends a message identified only by its id and the recipient device type; no other
     * HwMessageData field is set, and the result of HwMsgManager.resendMessage is returned.
     */
    public int resendMessage(long messageId, int recipientDevType) {
        LogUtil.i(TAG, "resendMessage:" + messageId + " recipientDevType:" + recipientDevType);
        HwMessageData messageData = new HwMessageData();
        messageData.setMsgId(messageId);
        messageData.setRecipientDevType(recipientDevType);
        return HwMsgManager.resendMessage(messageData);
    }

    /**
     * Builds the same id-and-device-type request as resendMessage but passes it to revokeMessage,
     * and logs at warning level.
     */
    public int revokeMessage(long messageId, int recipientDevType) {
        LogUtil.w(TAG, "revokeMessage:" + messageId + " recipientDevType:" + recipientDevType);
        HwMessageData messageData = new HwMessageData();
        messageData.setMsgId(messageId);
        messageData.setRecipientDevType(recipientDevType);
        return HwMsgManager.revokeMessage(messageData);
    }

    /**
     * Successful sends are only logged; failures go, with their error code and extras, to
     * MsgSendErrorResolver.handleMsgSendError.
     */
    private static class OnMessageSentListener implements HwMsgManager.OnMessageSentListener {
        @Override
        public void onMessageSent(long messageId, Bundle extra) {
            LogUtil.i(TAG, "onMessageSent:" + messageId);
        }

        @Override
        public void onMessageSendFailed(long messageId, int errCode, Bundle extra) {
            LogUtil.i(TAG, "onMessageSendFailed:" + messageId + " errorCode:" + errCode);
            MsgSendErrorResolver.handleMsgSendError(messageId, errCode, extra);
        }
    }

    private static class SendStatusCallback implements HwMtsManager.SendStatusCallback {
        @Override
        public void onUploadProgress(ProgressInfo progressInfo) {
            if (progressInfo == null) {
                LogUtil.w(TAG, "progressInfo is null");
                return;
            }
            int percentage = progressInfo.getPercentage();
            // Only multiples of ten are logged, so 30 is logged and 35 is skipped; a null progress
            // was already dropped with a warning.
            if (percentage % 10 != 0) { // Print log per 10 percentage
                return;
            }
            LogUtil.i(TAG, Helpers.newStringBuilder("onUploadProgress:")
                    .append(progressInfo.getMessageId())
                    .append(" Percentage:")
                    .append(progressInfo.getPercentage())
                    .toString());
        }

        /**
         * A null status or null message data stops early. Otherwise the switch only picks the log
         * line, and handleMtsSendError is called for every file status, success included.
         */
        @Override
        public void onFileProcessStatusChange(StatusInfo statusInfo) {
            if (statusInfo == null) {
                LogUtil.w(TAG, "statusInfo is null");
                return;
            }
            MessageData messageData = statusInfo.getMsgData();
            if (messageData == null) {
                LogUtil.w(TAG, "messageData is null");
                return;
            }
            LogUtil.i(TAG, Helpers.newStringBuilder("onFileProcessStatusChange msgId:")
                    .append(messageData.getId())
                    .append(" MediaId:")
                    .append(statusInfo.getMediaId())
                    .append(" StatusCode:")
                    .append(statusInfo.getStatusCode())
                    .append(" FileStatus:")
                    .append(statusInfo.getFileStatus())
                    .toString());
            // The null check comes before the switch because switching on a null enum throws
            // NullPointerException.
            if (statusInfo.getFileStatus() == null) {
                LogUtil.e(TAG, "Send Mts Message Unknow status");
            } else switch (statusInfo.getFileStatus()) {
                case STATUS_SEND_MTS_MSG_SUCCESS:
                    LogUtil.i(TAG, "STATUS_SEND_MTS_MSG_SUCCESS");
                    break;
                case STATUS_SEND_MTS_MSG_FAIL:
                    LogUtil.i(TAG, "STATUS_SEND_MTS_MSG_FAIL");
                    break;
                default:
                    LogUtil.e(TAG, "Send Mts Message Unknow status");
                    break;
            }
            MsgSendErrorResolver.handleMtsSendError(statusInfo);
        }
    }
}
