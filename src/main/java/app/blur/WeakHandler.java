package app.blur;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.lang.reflect.Modifier;

/**
 * Holds the target through a weak reference so queued messages do not keep it alive. Messages
 * arriving after the target is collected are dropped.
 */
public abstract class WeakHandler<T> extends Handler {
	public WeakReference<T> targetRef;
    public static final String TAG = "gb";

    /**
     * Runs on the calling thread's looper, or on the main looper when the thread has none.
     */
    public WeakHandler(T target) {
        this(target, Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    public WeakHandler(T target, Looper looper) {
    	super(looper);
        this.targetRef = new WeakReference<>(target);
        Handler handler = new Handler(looper);
        // Posted rather than called directly because Looper.myQueue() returns the queue of the
        // calling thread. Posting makes it run on this looper's own thread.
        handler.post(() -> {
            Looper.myQueue().addIdleHandler(new IdleMessageFlusher(handler));
        });
        Class<?> cls = this.getClass();
        // 36 is '$': warn about non-static inner handler classes
        if (!Modifier.isStatic(cls.getModifiers())) {
            if (cls.getName().indexOf(36) > 0) {
                LogUtil.logInfo(TAG, "handler not static");
            }
        }
    }

    /**
     * Sends an empty message to the handler after 1000 ms and always returns true.
     */
    public static boolean keepAlive(Handler handler) {
    	handler.sendMessageDelayed(handler.obtainMessage(), 1000);
    	return true;
    }
    
    @Override
    public final void handleMessage(Message message) {
        WeakReference<T> ref = this.targetRef;
        T target = ref == null ? null : ref.get();
        if (target == null) {
            return;
        }
        this.handleMessage(target, message);
    }

    /**
     * Receives each message while the target is alive. Subclasses override this or onMessage.
     */
    public void handleMessage(T target, Message message) {
        this.onMessage(target, message);
    }

    public void onMessage(T target, Message message) {
    }

    @Override
    public void dispatchMessage(Message message) {
        super.dispatchMessage(message);
    }
}
