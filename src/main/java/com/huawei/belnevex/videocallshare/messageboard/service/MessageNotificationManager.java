/*
 * Turns data-change signals into EventBus broadcasts. Each static method wraps a fixed event-name
 * string in a MessageEvent and posts it on the default EventBus, where every subscriber for
 * MessageEvent receives it. MessageManager's content observers call the thread-info and
 * message-data methods.
 */
package com.huawei.belnevex.videocallshare.messageboard.service;

import com.huawei.belnevex.videocallshare.data.MessageEvent;
import com.huawei.belnevex.videocallshare.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息通知管理类
 *
 */
public final class MessageNotificationManager {
    private static final String TAG = MessageNotificationManager.class.getSimpleName();

    /**
     * thread info content changed
     */
    public static void notifyUpdateThreadInfo() {
        LogUtil.i(TAG, "notifyUpdateThreadInfo");

        MessageEvent<String> event = new MessageEvent<>("EVENT_THREAD_INFO_CONTENT_CHANGED");
        // Under EventBus's default posting mode, subscribers run synchronously on the caller's
        // thread, so an observer-triggered event runs there unless a subscriber picks another
        // mode.
        EventBus.getDefault().post(event);
    }

    /**
     * clear thread messages
     */
    public static void notifyClearThreadMessages() {
        LogUtil.i(TAG, "notifyClearThreadMessages");

        MessageEvent<String> event = new MessageEvent<>("EVENT_CLEAR_THREAD_MESSAGES");
        EventBus.getDefault().post(event);
    }

    /**
     * refresh user info
     */
    public static void notifyRefreshUserInfo() {
        LogUtil.i(TAG, "notifyRefreshUserInfo");

        MessageEvent<String> messageEvent = new MessageEvent<>("EVENT_REFRESH_USER_INFO");
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * message data changed
     */
    public static void notifyUpdateMessageData() {
        LogUtil.i(TAG, "notifyUpdateMessageData");

        MessageEvent<String> event = new MessageEvent<>("EVENT_REFRESH_MESSAGE_DATA");
        EventBus.getDefault().post(event);
    }
}
