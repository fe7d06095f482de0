/*
 * Relays events from this process to client callbacks registered through a bound Binder interface.
 * Static postMessage queues a Message on a handler that runs on the service's own HandlerThread,
 * and ServiceHandler hands each message to dispatchMessage and publishRemoteData, which broadcast
 * it to every registered callback. The static handler and loginState are shared by all callers, so
 * postMessage only delivers after onCreate has built the handler and before onDestroy clears it.
 * Binder calls from a different UID are logged and ignored without an exception.
 */
package com.huawei.smarthome.homeservice.manager.login.hms;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import app.blur.WeakHandler;
import app.log2.Logger;
import app.res.HomeUtils;
import app.hms.service.IHmsService;
import app.hms.service.IHmsServiceCallback;
import hms.login.session.HmsLoginManager;

import com.huawei.smarthome.common.db.DataBaseApiBase;

public class HmsService extends Service {
    public static final String TAG = HmsService.class.getSimpleName();
    /**
     * Guards register and unregister on the callback list; being static, one monitor serves every
     * service instance.
     */
    public static final Object lock = new Object();
    /**
     * Set in onCreate and nulled in onDestroy; while it is null postMessage sends nothing.
     */
    public static ServiceHandler handler;
    /**
     * Last login state seen, used by postMessage to drop 2000 messages when the state has not
     * changed.
     */
    public static int loginState;
    /**
     * Remote callbacks; every beginBroadcast on it must be paired with finishBroadcast before
     * another broadcast can start.
     */
    public RemoteCallbackList<IHmsServiceCallback> callbackList = new RemoteCallbackList<>();
    public HandlerThread handlerThread;
    public final IBinder binder = new HmsBinder();

    /**
     * Runs on the HandlerThread's looper and forwards each message to dispatchMessage, skipping it
     * when no service is supplied.
     */
    private static final class ServiceHandler extends WeakHandler<HmsService> {
        public ServiceHandler(HmsService service, Looper looper) {
            super(service, looper);
        }

        /**
         * 队列中有Message过来待处理，在looper的线程中处理Message
         *
         * @param service message中携带的上下文对象
         * @param message 从队列中取出的Message
         */
        @Override
        public void handleMessage(HmsService service, Message message) {
            if (service != null) {
                HmsService.dispatchMessage(service, message);
            }
        }
    }

    public HmsService() {
        super();
        Logger.debug(false, TAG, "HmsService Constructor");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Seeded before the handler exists so the first 2000 message is compared with the stored
        // state rather than the default 0.
        loginState = DataBaseApiBase.getHmsLoginState();
        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        // Built on the worker thread's looper, so callbacks are invoked off the main thread.
        handler = new ServiceHandler(this, handlerThread.getLooper());
        Logger.warn(true, TAG, "onCreate");
    }

    @Override
    public void onDestroy() {

        Logger.debug(false, TAG, "onDestroy");
        // quitSafely lets messages already due run, then stops the looper; nulling handler makes
        // later postMessage calls send nothing.
        handlerThread.quitSafely();
        handler = null;
        super.onDestroy();
    }

    /**
     * 向客户端分发消息
     *
     * @param message Message
     */
    public final void publishRemoteData(Message message) {
        if (message == null) {
            return;
        }
        int i;
        // Every path leaves through finally, so a callback throwing something other than
        // RemoteException still ends the broadcast; otherwise the next beginBroadcast would throw
        // IllegalStateException.
        int count = callbackList.beginBroadcast();
        try {
            for (i = 0; i < count; i++) {
                IHmsServiceCallback broadcastCallback = callbackList.getBroadcastItem(i);
                // Only Intent payloads are delivered; a message with any other obj reaches no
                // callback.
                if (message.obj instanceof Intent) {
                    Intent intent = (Intent) message.obj;
                    try {
                        broadcastCallback.notifyEvent(message.what, intent);
                    } catch (RemoteException exception) {
                        Logger.error(true, TAG, "publishRemoteData exception:RemoteException");
                    }
                }
            }
        } finally {
            callbackList.finishBroadcast();
        }
    }

    /**
     * HmsService封装
     */
    public class HmsBinder extends IHmsService.IHmsServiceStub {
        @Override
        public void registerCallback(IHmsServiceCallback iHmsServiceCallback) throws RemoteException {
            // Accepts only callers running under this app's UID and a non-null callback.
            if (Process.myUid() != Binder.getCallingUid() || iHmsServiceCallback == null) {
                Logger.debug(true, TAG, "A callingUid()=",
                        Binder.getCallingUid(), "myUid()=", Process.myUid());
                return;
            }
            synchronized (lock) {
                getCallbackList(HmsService.this).register(iHmsServiceCallback);
            }
        }

        @Override
        public void unregisterCallback(IHmsServiceCallback iHmsServiceCallback) throws RemoteException {
            if (Process.myUid() != Binder.getCallingUid() || iHmsServiceCallback == null) {
                Logger.debug(true, TAG, "B callingUid()=",
                        Binder.getCallingUid(), "myUid()=", Process.myUid());
                return;
            }
            synchronized (lock) {
                getCallbackList(HmsService.this).unregister(iHmsServiceCallback);
            }
        }

        @Override
        public void disconnect() throws RemoteException {
            if (Process.myUid() != Binder.getCallingUid()) {
                Logger.debug(true, TAG, "D callingUid()=",
                        Binder.getCallingUid(), "myUid()=", Process.myUid());
                return;
            }
            HomeUtils.releaseSession();
        }

        @Override
        public void connect() throws RemoteException {
            if (Process.myUid() != Binder.getCallingUid()) {
                Logger.debug(true, TAG, "E callingUid()=",
                        Binder.getCallingUid(), "myUid()=", Process.myUid());
                return;
            }
            HomeUtils.clearSession();
        }

        @Override
        public void forceLogin() throws RemoteException {
            if (Process.myUid() != Binder.getCallingUid()) {
                Logger.debug(true, TAG, "C callingUid()=",
                        Binder.getCallingUid(), "myUid()=", Process.myUid());
                return;
            }
            // The force flag is stored before loginAccount is invoked.
            DataBaseApiBase.setForceLogin(true);
            HmsLoginManager.getInstance().loginAccount();
        }
    }

    /**
     * 请求获取服务端所在进程的RemoteCallbackList间接访问接口
     *
     * @return RemoteCallbackList<IHmsServiceCallback>服务端远程回调接口对象
     */
    public static RemoteCallbackList getCallbackList(HmsService service) {
        return service.callbackList;
    }

    /**
     * 向Handler队列分发消息
     *
     * @param what 数据key
     * @param intent intent
     */
    public static void postMessage(int what, Intent intent) {
        // 2000类消息仅在HMS登录状态变化时分发
        if (what == 2000) {
            // Example: stored state 1 and database state 1 returns with nothing queued; database
            // state 0 sets loginState to 0 and the message is sent.
            if (loginState == DataBaseApiBase.getHmsLoginState()) {
                return;
            }
            loginState = DataBaseApiBase.getHmsLoginState();
        }
        if (handler != null) {
            // obtain takes a Message from the shared pool instead of allocating one.
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = intent;
            handler.sendMessage(msg);
        }
    }

    /**
     * hmsService处理自己线程处理Handler队列分发消息才会走到这
     *
     * @param service Service
     * @param msg Message
     */
    public static void dispatchMessage(HmsService service, Message msg) {
        service.publishRemoteData(msg);
    }
}
