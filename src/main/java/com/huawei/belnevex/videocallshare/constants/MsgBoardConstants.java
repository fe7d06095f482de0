/*
 * Holds shared values for the message board code: content URIs taken from the messaging provider's
 * MessageTable, event name strings, sentinel ids for missing threads and messages, and default
 * sizes for lists, maps and builders.
 */
package com.huawei.belnevex.videocallshare.constants;

import android.net.Uri;

import com.huawei.caas.messages.engine.provider.MessageTable;

public class MsgBoardConstants {
    public static final Uri THREADS_CONTENT_URI = MessageTable.Threads.CONTENT_URI;
    public static final Uri MESSAGES_CONTENT_URI = MessageTable.Messages.CONTENT_URI;
    public static final Uri MESSAGES_FILE_VIEW_URI = MessageTable.Messages.MESSAGE_FILE_VIEW;
    public static final String EMPTY = "";
    public static final int PROGRESS_PERCENT_NOTIFY_PERIOD = 10;
    public static final int MSG_STATUS_SEND_REVOKED = 3;
    /**
     * -1 marks a thread or message id that has not been resolved.
     */
    public static final long INVALID_THREAD_ID = -1L;
    public static final long INVALID_MESSAGE_ID = -1L;
    public static final String EVENT_REFRESH_MESSAGE_DATA = "EVENT_REFRESH_MESSAGE_DATA";
    public static final String EVENT_REFRESH_USER_INFO = "EVENT_REFRESH_USER_INFO";
    public static final String EVENT_THREAD_INFO_CONTENT_CHANGED = "EVENT_THREAD_INFO_CONTENT_CHANGED";
    public static final String EVENT_CLEAR_THREAD_MESSAGES = "EVENT_CLEAR_THREAD_MESSAGES";
    /**
     * Computed in long arithmetic: 3 × 100 × 1024 × 1024 = 314,572,800 bytes, that is 300 MiB.
     */
    public static final long FILE_SIZE_MAX_LIMIT = 3L * 100L * 1024L * 1024L;
    public static final int DISPLAY_ENABLE_ON = 1;
    public static final int DEFAULT_ARRAY_LIST_STORAGE = 10;
    public static final int DEFAULT_MAP_LIST_STORAGE = 16;
    public static final int DEFAULT_STRING_BUILDER_STORAGE = 16;
}
