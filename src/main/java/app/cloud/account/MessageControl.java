/*
 * Queues get-all-homes calls onto one background thread, so retries run off the thread that
 * reported the failure. getInstance creates the singleton together with a HandlerThread and a
 * handler bound to its looper; sendMessage posts a request there, and the handler calls
 * HomeManager with the callback, the force flag and the remaining retries.
 */
package app.cloud.account;

import android.os.BadParcelableException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import app.device.callback.ResultCallback;
import app.blur.WeakHandler;
import app.log2.Logger;

import com.huawei.smarthome.common.entity.entity.model.cloud.HomeInfoEntity;

import java.io.Serializable;

/**
 * You can get all of home(household) and create home
 */
public class MessageControl {
    public static final String TAG = "l";

    /**
     * get all home
     */
    private static final int GET_ALL_HOME = 0;
    /**
     * create home
     */
    private static final int CREATE_HOME = 1;

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile MessageControl instance;

    public static final Object lock = new Object();

    /**
     * Stays null until getInstance first builds the instance; sendMessage answers -1 while it is
     * null.
     */
    public static Handler handler = null;

    /**
     * get all service instance
     *
     * @return All of household relative service instance
     */
    public static MessageControl getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new MessageControl();
                }

                // The handler is only built on the first-creation path, so later calls start no
                // further thread.
                if (handler == null) {
                    HandlerThread thread = new HandlerThread("HomeMsgControlThread");
                    thread.start();
                    handler = new MessageControl.MessageHandler(instance,
                        thread.getLooper());
                }
            }
        }
        return instance;
    }

    /**
     * Default ctor
     */
    public MessageControl() {
        Logger.logInfo(true, TAG, "new CommControl()");
    }

    /**
     * send a handler message
     *
     * @param callback ResultCallback object
     */
    public void sendMessage(final boolean isForceCloud, ResultCallback callback, int cntRetry) {
        if (callback != null) {
            if (handler == null) {
                Logger.logInfo(true, TAG, "sHandle is null!");
                callback.onResult(-1, "Error", "");
            } else {
                Message msg = handler.obtainMessage(GET_ALL_HOME);
                msg.obj = callback;
                // The retry count is lowered by one here, so each queued call carries one fewer
                // retry than the failure that queued it.
                msg.arg1 = cntRetry - 1;
                // The boolean travels as 1 or 0, matching the forceCloud int that getAllHome
                // reads.
                msg.arg2 = isForceCloud ? 1 : 0;
                msg.sendToTarget();
            }
        }
    }

    private static class MessageHandler extends WeakHandler {
        public MessageHandler(MessageControl control, Looper loop) {
            super(control, loop);
        }

        @Override
        public void handleMessage(Object obj, Message msg) {
            MessageControl control = (MessageControl) obj;
            // Messages are dropped without a callback when the control is null, what is 10 or
            // more, or obj is not a ResultCallback.
            if (control != null && msg != null && msg.what < 10 && msg.obj instanceof ResultCallback) {
                ResultCallback cb = (ResultCallback) msg.obj;
                switch (msg.what) {
                    case GET_ALL_HOME: {
                        HomeManager.getAllHome(msg.arg2, cb, msg.arg1);
                        break;
                    }
                    case CREATE_HOME: {
                        Serializable home = null;
                        try {
                            // The home is read from the message data under "para1"; an unreadable
                            // parcel is logged and, like a value that is not a HomeInfoEntity,
                            // ends without calling createHome or the callback.
                            home = msg.getData().getSerializable("para1");
                        } catch (BadParcelableException bpe) {
                            Logger.logError(true, TAG, "getSerializable got an exception");
                        }
                        if (home instanceof HomeInfoEntity) {
                            HomeManager.createHome((HomeInfoEntity) home, cb);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }
}
