/*
 * Runs the deletion of all stored fragments of one message on its own background thread. Callers
 * get the lazily created handler and post a message whose what is 1 and whose obj is the source id
 * String; handleMessage then hands that id to FragmentReceiver.deleteAllFragmentsOfOneMsg off the
 * caller's thread.
 */
package com.huawei.caas.messages.engine.im;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.huawei.caas.messages.engine.common.FragmentReceiver;

public class FragmentDbHandler extends Handler {
    public static final int DELETE_FRAGMENTS_OF_ONE_MESSAGE_BY_SOURCE_ID = 1;
    public static final String TAG = "FragmentDbHandler";
    public static volatile FragmentDbHandler sInstance = null;

    public FragmentDbHandler(Looper looper) {
        super(looper);
    }

    /**
     * Double-checked locking on the volatile field creates the thread and handler once. If the
     * looper is null the field stays null and null is returned, so callers must check the result;
     * the next call tries again with a new thread.
     */
    public static FragmentDbHandler getInstance() {
        if (sInstance == null) {
            synchronized (FragmentDbHandler.class) {
                if (sInstance == null) {
                    HandlerThread handlerThread = new HandlerThread(TAG);
                    handlerThread.start();
                    Looper looper = handlerThread.getLooper();
                    if (looper != null) {
                        sInstance = new FragmentDbHandler(looper);
                    } else {
                        String str = TAG;
                    }
                }
            }
        }
        return sInstance;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what != DELETE_FRAGMENTS_OF_ONE_MESSAGE_BY_SOURCE_ID) {
            return;
        }
        Object obj = message.obj;
        // A message whose obj is not a String is dropped without deleting anything.
        if (obj instanceof String) {
            FragmentReceiver.deleteAllFragmentsOfOneMsg((String) obj);
        } else {
            String str = TAG;
        }
    }
}
