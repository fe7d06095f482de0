/*
 * Handles send failures with error code 10000001, as selected by isResolveTarget, and the later
 * restore of such messages. handleMsgSendError reads the operation type from the bundle and,
 * unless isValidOptType accepts it, queues a database update of the message type and status on the
 * thread pool. Database work runs only when MessageManager exists and reports that it is
 * initialised.
 */
package com.huawei.belnevex.videocallshare.messageboard.sender;

import android.os.Bundle;

import app.core.util.SafeBundle;
import app.threadpool.ThreadPoolHelper;

import com.huawei.belnevex.videocallshare.messageboard.db.MsgDbManager;
import com.huawei.belnevex.videocallshare.messageboard.service.MessageManager;
import com.huawei.belnevex.videocallshare.util.LogUtil;

import java.util.Locale;
import java.util.Optional;

/**
 * 处理用户退出登录后的消息发送错误
 *
 */
public final class MsgSendErrorOfLogoutResolver {
    public static final String TAG = "MsgSendErrorOfLogoutResolver";

    /**
     * 处理消息发送对应的错误码,修改消息类型与状态
     *
     * @param msgId 消息id
     * @param what  错误码
     * @param bundle 附加数据
     */
    public static void handleMsgSendError(long msgId, int what, Bundle bundle) {
        LogUtil.info(TAG, String.format(Locale.ROOT,
                "start handleMsgSendError: msgId[%s], what[%s]",
                msgId, what));
        // A negative id or a missing bundle ends handling without any update.
        if (msgId < 0 || bundle == null) {
            return;
        }
        int optType = SafeBundle.getIntSafe(bundle, "message_operation_ype", 0);
        LogUtil.info(TAG, String.format(Locale.ROOT, "handleMsgSendError: optType[%s]", optType));
        // Operation types 2, 3, 4 and 10 return here; any other type, including the default 0 when
        // the key is absent, goes on to the update.
        if (MsgSendErrorOfLogoutResolver.isValidOptType(optType)) {
            return;
        }
        updateMessageTypeAndStatus(what, msgId);
    }

    /**
     * 根据错误码，判断消息是否需要处理
     *
     * @param what 错误码
     * @return 是否需要处理
     */
    public static boolean isResolveTarget(int what) {
        LogUtil.debug(TAG, "start isResolveTarget");
        return what
                == 10000001;
    }

    /**
     * 还原消息
     */
    public static void restoreMessagesTypeAndStatus() {
        LogUtil.debug(TAG, "start restoreMessagesTypeAndStatus");
        // Does nothing unless MessageManager exists and is initialised; the restore runs on the
        // thread pool, not on the caller's thread.
        boolean isServiceInit = Optional.ofNullable(MessageManager.getInstance())
                .map(MessageManager::isInit).orElse(false);
        if (!isServiceInit) {
            return;
        }
        ThreadPoolHelper.getInstance()
                .execute(
                        () -> MsgDbManager.restoreMessagesTypeAndStatus(
                                10000001));
    }

    /**
     * Negative ids are ignored; the update is queued asynchronously, so the caller gets no result.
     */
    public static void updateMessageTypeAndStatus(int what, long msgId) {
        if (msgId < 0) {
            return;
        }
        boolean isServiceInit = Optional.ofNullable(MessageManager.getInstance())
                .map(MessageManager::isInit).orElse(false);
        if (!isServiceInit) {
            return;
        }
        ThreadPoolHelper.getInstance()
                .execute(
                        () -> MsgDbManager.updateMessageTypeAndStatus(msgId, what));
    }

    public static boolean isValidOptType(int optType) {
        return optType == 2
                || optType == 3
                || optType == 10
                || optType == 4;
    }
}
