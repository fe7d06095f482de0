/*
 * Keeps one started HandlerThread per name in HANDLE_THREADS and builds Handlers on their loopers,
 * replacing a thread once it has died. The same map is the lock for every lookup and for the
 * lazily built default, P2P and main-looper handlers, so each is created once. finishThread
 * removes a named thread and quits it, after which getHandlerThread with that name starts a fresh
 * one.
 */
package com.huawei.caas.messages.aidl.common.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * CaasHandler for thread
 */
public class CaasHandler extends Handler {
    public static final String DEFAULT_HANDLE_NAME = "Caas_Dflt_Handler";
    public static final Map<String, HandlerThread> HANDLE_THREADS = new HashMap<>(2);
    public static Handler sDefaultHandler = null;
    public static Handler sMainHandler = null;
    public static Handler sP2pNativeHandler = null;

    public CaasHandler() {
        this(DEFAULT_HANDLE_NAME);
    }

    public CaasHandler(String threadName) {
        // getHandlerThread starts the thread before returning it, so getLooper here has a looper
        // to wait for; an empty name falls back to DEFAULT_HANDLE_NAME.
        super(getHandlerThread(threadName).getLooper());
    }

    public static void finishThread(String threadName) {
        if (TextUtils.isEmpty(threadName)) {
            threadName = DEFAULT_HANDLE_NAME;
        }
        synchronized (HANDLE_THREADS) {
            HandlerThread remove = HANDLE_THREADS.remove(threadName);
            if (remove != null) {
                if (remove.isAlive()) {
                    // quitSafely lets messages that are already due be handled before the looper
                    // stops.
                    remove.quitSafely();
                }
            }
        }
    }

    public static Handler getDefualtHandler() {
        synchronized (HANDLE_THREADS) {
            if (sDefaultHandler == null) {
                // Built while holding HANDLE_THREADS; the constructor's getHandlerThread takes the
                // same monitor again, which Java allows because the lock is reentrant.
                sDefaultHandler = new CaasHandler(DEFAULT_HANDLE_NAME);
            }
            return sDefaultHandler;
        }
    }

    public static HandlerThread getHandlerThread(String threadName) {
        if (TextUtils.isEmpty(threadName)) {
            threadName = DEFAULT_HANDLE_NAME;
        }
        synchronized (HANDLE_THREADS) {
            HandlerThread handlerThread = HANDLE_THREADS.get(threadName);
            if (handlerThread != null) {
                // A stored thread that has ended is not reused; the code below starts a
                // replacement and overwrites its map entry.
                if (handlerThread.isAlive()) {
                    return handlerThread;
                }
            }
            HandlerThread newHandlerThread = new HandlerThread(threadName);
            newHandlerThread.start();
            HANDLE_THREADS.put(threadName, newHandlerThread);
            return newHandlerThread;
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

    public static Handler getP2pHandler() {
        synchronized (HANDLE_THREADS) {
            if (sP2pNativeHandler == null) {
                sP2pNativeHandler = new CaasHandler("P2P");
            }
            return sP2pNativeHandler;
        }
    }
}
