/*
 * Deletes every message of one chat thread when an EVENT_CLEAR_THREAD_MESSAGES event arrives on
 * the default EventBus. The view model registers itself at construction. unregisterEventBus stops
 * delivery, and no other code here unregisters it. threadId, set through setThreadId, chooses the
 * thread and defaults to 0.
 */
package app.dralador;

import androidx.lifecycle.AndroidViewModel;


import android.app.Application;
import android.text.TextUtils;

import com.huawei.belnevex.videocallshare.data.MessageEvent;
import com.huawei.belnevex.videocallshare.messageboard.InstantMessageManager;
import com.huawei.belnevex.videocallshare.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThreadEventViewModel extends AndroidViewModel {
    public static final String TAG = "u";

    public long threadId = 0L;

    public ThreadEventViewModel(Application application) {
        super(application);
        EventBus.getDefault().register(this);
    }

    public void setThreadId(long threadId) {
        LogUtil.d(TAG, "setThreadId:" + threadId);
        this.threadId = threadId;
    }

    public long getThreadId() {
        return threadId;
    }

    public void unregisterEventBus() {
        LogUtil.debug(TAG, "release");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * BACKGROUND mode runs the handler off the main thread, so the database delete does not run on
     * the UI thread. threadId is read at delivery time, not when the event was posted.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void handleMessageFromSocket(MessageEvent<?> event) {
        LogUtil.d(TAG, "handleMessageFromSocket");
        if (event == null || TextUtils.isEmpty(event.getMessage())) {
            return;
        }
        LogUtil.i(TAG, new StringBuilder("eventBus action: ").append(event.getMessage()).toString());
        // All other event messages are logged and then ignored.
        if ("EVENT_CLEAR_THREAD_MESSAGES".equals(event.getMessage())) {
            LogUtil.d(TAG, new StringBuilder("deleteAllMessage threadId: ").append(threadId).toString());
            int result = InstantMessageManager.getInstance().deleteMessagesInThread(threadId);
            if (result == 0) {
                LogUtil.d(TAG, "deleteAllMessage is success");
            } else {
                LogUtil.d(TAG, "deleteAllMessage is failed");
            }
        }
    }
}
