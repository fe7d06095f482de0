/*
 * Keeps a registry of named HandlerThreads, each started on first request and reused while it is
 * alive, and builds Handlers bound to their loopers. A null or empty name always maps to the
 * default thread name. finishThread removes a thread from the registry and quits it safely, so a
 * later request with that name starts a fresh thread. The registry and the two lazily created
 * shared handlers, one on the main looper and one on the default thread, are all guarded by the
 * HANDLE_THREADS lock.
 */
package com.huawei.caas.common.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class CaasHandler extends Handler {
    public static final String DEFAULT_HANDLE_NAME = "Caas_Dflt_Handler";

    /**
     * Keyed by thread name with initial capacity 2; also the lock that guards both cached handlers
     * below.
     */
    public static final Map<String, HandlerThread> HANDLE_THREADS = new HashMap<>(2);

    public static Handler sDefaultHandler = null;
    public static Handler sMainHandler = null;

    public static HandlerThread getHandlerThread(String name) {
        String threadName = TextUtils.isEmpty(name) ? DEFAULT_HANDLE_NAME : name;
        synchronized (HANDLE_THREADS) {
            HandlerThread thread = HANDLE_THREADS.get(threadName);
            // A thread that has quit is replaced by a new one under the same name, overwriting the
            // map entry.
            if (thread != null && thread.isAlive()) {
                return thread;
            }
            thread = new HandlerThread(threadName);
            // The thread is started before it is returned, because HandlerThread.getLooper yields
            // a looper only for a live thread.
            thread.start();
            HANDLE_THREADS.put(threadName, thread);
            return thread;
        }
    }

    public static void finishThread(String name) {
        String threadName = TextUtils.isEmpty(name) ? DEFAULT_HANDLE_NAME : name;
        synchronized (HANDLE_THREADS) {
            HandlerThread thread = HANDLE_THREADS.remove(threadName);
            if (thread != null && thread.isAlive()) {
                thread.quitSafely();
            }
        }
    }

    public static Handler getMain() {
        synchronized (HANDLE_THREADS) {
            if (sMainHandler == null) {
                sMainHandler = new Handler(Looper.getMainLooper());
            }
            return sMainHandler;
        }
    }

    public static Handler getDefualtHandler() {
        synchronized (HANDLE_THREADS) {
            if (sDefaultHandler == null) {
                sDefaultHandler = new CaasHandler(DEFAULT_HANDLE_NAME);
            }
            return sDefaultHandler;
        }
    }

    public CaasHandler() {
        this(DEFAULT_HANDLE_NAME);
    }

    public CaasHandler(String name) {
        // A null or empty name binds this handler to the default thread.
        super(getHandlerThread(name).getLooper());
    }

}
