/*
 * Routes message-engine decisions to one MeetimeMessageCallback held in a static field, so every
 * caller in the process uses whichever callback was set last. Each handle method first checks that
 * the callback and its input exist and otherwise returns a fixed default: false for block checks,
 * 1 for duplicate handling, 0 for the stranger check, and no action for the insert checks. The
 * insert handlers ask the callback whether the app should store a message and, if so, add the
 * callback's returned data to the inbox through MessageDataManager.
 */
package com.huawei.caas.messages.engine.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.im.model.MessageParams;
import com.huawei.caas.messages.engine.im.FragmentDbHandler;
import com.huawei.caas.messages.engine.im.HwMessageData;
import com.huawei.caas.messages.engine.im.MessageDataManager;

import java.util.List;

/**
 * Meetime Callback
 *
 */
public class MeetimeCallBack {
    public static final String TAG = "MeetimeCallBack";

    /**
     * Null until setCallback runs; passing null makes every handler fall back to its default
     * result.
     */
    public static MeetimeMessageCallback sCallback = null;

    /**
     * 设置回调接口
     *
     * @param callback 回调
     */
    public static void setCallback(MeetimeMessageCallback callback) {
        sCallback = callback;
    }

    /**
     * get Callback
     *
     * @return sCallback
     */
    public static MeetimeMessageCallback getCallback() {
        return sCallback;
    }

    /**
     * 处理发送消息是否屏蔽
     *
     * @param msgParams 消息内容
     * @return true 屏蔽消息，false 不屏蔽消息
     */
    public static boolean handleSendMessageIsBlock(MessageParams msgParams) {
        if (sCallback == null || msgParams == null) {
            return false;
        }
        return sCallback.blockSendMessage(msgParams);
    }

    /**
     * 发送MTS消息是否屏蔽
     *
     * @param mtsMessageList msgDataList
     * @return true / false
     */
    public static boolean handleSendMtsMessageIsBlock(List<HwMessageData> mtsMessageList) {
        // An empty list is treated like a null one, so the callback only sees lists with at least
        // one entry.
        if (sCallback == null || mtsMessageList == null || mtsMessageList.size() == 0) {
            return false;
        }
        return sCallback.blockSendMtsMessage(mtsMessageList);
    }

    /**
     * 收到消息是否屏蔽
     *
     * @param info 消息内容
     * @return true 屏蔽消息，false 不屏蔽消息
     */
    public static boolean handleRecvMessageIsBlock(Bundle info) {
        if (sCallback == null || info == null) {
            return false;
        }
        return sCallback.blockReceiveMessage(info);
    }

    /**
     * 根据消息内容处理收到的消息是否由APP插入
     *
     * @param msgData 消息内容
     * @param context ApplicationContext
     */
    public static void handleRecvMessageShouldInsertByApp(HwMessageData msgData, Context context) {
        if (sCallback == null || msgData == null) {
            return;
        }
        int msgOptionType = msgData.getMsgOptionType();
        int msgType = msgData.getMsgServiceType();
        // Only service types 11 and 5 are offered to the app, and option types 8 and 9 are
        // excluded; for example type 5 with option 3 reaches the callback, while type 5 with
        // option 8 returns without asking it.
        if ((msgType == 11 || msgType == 5)
                && msgOptionType != 8
                && msgOptionType != 9) {
            boolean shouldInsert = sCallback.shouldAppInsertRecvMessage(msgData);
            // 拼接结果文本，返回值未使用
            Helpers.concat("handleMessageRecvCommon, shouldInsert: ", shouldInsert);
            if (shouldInsert) {
                // The inbox gets the data the callback returns, not msgData itself, so the
                // callback may merge or rewrite fields before storage.
                HwMessageData mergeMessageData = sCallback.getInsertRecvMessageData(msgData);
                MessageDataManager.getInstance().addMessageToInbox(context, mergeMessageData);
            }
        }
    }

    /**
     * 根据消息内容处理发送的消息是否由APP插入
     *
     * @param msgData 消息内容
     * @param context ApplicationContext
     */
    public static void handleSendMessageShouldInsertByApp(HwMessageData msgData, Context context) {
        if (sCallback == null || msgData == null) {
            return;
        }
        int msgType = msgData.getMsgServiceType();
        int optionType = msgData.getMsgOptionType();
        // Unlike the receive path, only service type 5 qualifies here; type 11 is never offered
        // for sent messages.
        if (msgType == 5 && optionType != 8
                && optionType != 9) {
            boolean shouldInsert = sCallback.shouldAppInsertSentMessage(msgData);
            // 拼接结果文本，返回值未使用
            Helpers.concat("handleSendMessage, shouldInsert: ", shouldInsert);
            if (shouldInsert) {
                HwMessageData mergeMessageData = sCallback.getInsertSentMessageData(msgData);
                MessageDataManager.getInstance().addMessageToInbox(context, mergeMessageData);
            }
        }
    }

    /**
     * 重复消息处理
     *
     * @param msgParams 消息内容
     * @return 回调的处理结果，回调或消息为空时返回1
     */
    public static int handleDuplicateMessage(MessageParams msgParams) {
        if (sCallback == null || msgParams == null) {
            return 1;
        }
        // For a message assembled from fragments, its stored fragments are queued for deletion
        // before the duplicate is reported. The deletion runs later on the handler's thread, so it
        // may finish after this method returns; with no handler the fragments stay and the
        // callback is still called.
        if (msgParams.isMsgSplicedFromFrg()) {
            String srcMessageId = msgParams.getFragmentSourceMsgId();
            Handler handler = FragmentDbHandler.getInstance();
            if (handler != null) {
                // 交给分片数据库线程处理源消息ID
                handler.obtainMessage(FragmentDbHandler.DELETE_FRAGMENTS_OF_ONE_MESSAGE_BY_SOURCE_ID, srcMessageId).sendToTarget();
            }
        }
        return sCallback.duplicateMessage(msgParams);
    }

    /**
     * 重复MTS消息处理
     *
     * @param info bundle
     * @return 回调的处理结果，回调或消息为空时返回1
     */
    public static int handleDuplicateMtsMessage(Bundle info) {
        if (sCallback == null || info == null) {
            return 1;
        }
        String fragmentSourceMsgId = info.getString("fragment_source_msg_id");
        // The MTS variant reads the source id from the bundle key fragment_source_msg_id; a
        // missing or empty value skips the deletion.
        if (!TextUtils.isEmpty(fragmentSourceMsgId)) {
            Handler handler = FragmentDbHandler.getInstance();
            if (handler != null) {
                // 交给分片数据库线程处理源消息ID
                handler.obtainMessage(FragmentDbHandler.DELETE_FRAGMENTS_OF_ONE_MESSAGE_BY_SOURCE_ID, fragmentSourceMsgId).sendToTarget();
            }
        }
        return sCallback.duplicateMtsMessage(info);
    }

    /**
     * 处理是否是陌生消息
     *
     * @param info 消息内容
     * @return 回调的处理结果，回调或消息为空时返回0
     */
    public static int handleStrangersMessage(Bundle info) {
        if (sCallback == null || info == null) {
            return 0;
        }
        return sCallback.beforeMsgInsertDb(info);

    }
}
