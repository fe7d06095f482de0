/*
 * Exposes MTS operations to other processes through an AIDL binder, with getBinder handing out a
 * new stub on each call. Message, cloud-request and callback-registration calls are posted to the
 * main looper and forwarded to HiImApi and the HwMtsCloudApi singleton. Encoder calls go straight
 * to HwMtsEncodeAPI on the calling binder thread. The encode data callback lives in a static field
 * shared by all stubs, and a death recipient deletes the encoder once that callback's process
 * dies. init must have completed before the HwMtsCloudApi calls work, because they go through its
 * singleton.
 */
package com.huawei.caas.messages.mts;

import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.huawei.caas.messages.aidl.im.model.MessageParams;
import com.huawei.caas.messages.aidl.mts.ICaasEncodeDataCallback;
import com.huawei.caas.messages.aidl.mts.ICaasMtsCloudCallback;
import com.huawei.caas.messages.aidl.mts.ICaasMtsMessageCallback;
import com.huawei.caas.messages.aidl.mts.ICaasMtsService;
import com.huawei.caas.messages.im.HiImApi;
import com.huawei.usp.UspLog;

import java.util.NoSuchElementException;

/**
 * - aidl 进程消息发送的 service;
 */
public class CaasMtsService {
    private static final String TAG = "CaasMtsService";
    /**
     * Bound to the main looper, so the posted binder calls below run one at a time on the main
     * thread in posting order rather than on the binder thread pool.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * Lazily created by getInstance; getBinder builds its stubs without it.
     */
    private volatile static CaasMtsService sInstance;

    /**
     * Last callback accepted by setEncodeCallback; being static, it is shared by every stub
     * getBinder returns and is the one the death recipient checks.
     */
    private static ICaasEncodeDataCallback mEncodeDataCallback;

    /**
     * 创建 CaasMtsService 单例
     */
    public static synchronized CaasMtsService getInstance() {
        if (sInstance == null) {
            synchronized (CaasMtsService.class) {
                if (sInstance == null) {
                    sInstance = new CaasMtsService();
                }
            }
        }
        return sInstance;
    }

    /**
     * 下面是 aidl service 提供给应用侧的接口
     */
    private static class CaasMtsServiceSub extends ICaasMtsService.Stub {
        @Override
        public void init(int solutionId) {
            UspLog.d(TAG, "CaaS MTS service init");
            int uid = Binder.getCallingUid();

            // Posted rather than run inline, so the binder call returns before HwMtsCloudApi.init
            // finishes or fails and the caller receives no result.
            sHandler.post(() -> {
                HwMtsCloudApi.init(solutionId);
            });
        }

        @Override
        public void sendMessage(long callbackId, String sessionId, MessageParams params) {
            UspLog.d(TAG, "remote call sendMessage");
            int uid = Binder.getCallingUid();

            sHandler.post(() -> {
                HiImApi.sendMessage(callbackId, sessionId, params);
            });
        }


        @Override
        public void revokeMessage(long callbackId, String sessionId, MessageParams params) {
            UspLog.d(TAG, "remote call revokeMessage");
            int uid = Binder.getCallingUid();

            sHandler.post(() -> {
                HiImApi.revokeMessage(callbackId, sessionId, params);
            });
        }

        @Override
        public void notifyMsgInsertDb(long messageIdInMessageProvider) {
            UspLog.d(TAG, "remote call notifyMsgInsertDb");
            int uid = Binder.getCallingUid();

            sHandler.post(() -> {
                HiImApi.notifyMsgInsertDb(messageIdInMessageProvider);
            });
        }

        @Override
        public void requestByJson(long callbackId, String message, int msgType) {
            UspLog.d(TAG, "remote call requestByJson");
            int uid = Binder.getCallingUid();

            sHandler.post(() -> {
                // HwMtsCloudApi.getInstance returns null until init has succeeded, so init must
                // have been called and completed before this task runs.
                HwMtsCloudApi.getInstance().requestByJson(callbackId, message, msgType);
            });
        }

        /**
         * Encoder calls are not posted: they run on the calling binder thread, and createEncoder
         * returns the native result directly to the remote caller.
         */
        @Override
        public int createEncoder(String ip_address) {
            UspLog.d(TAG, "CaasMtsService: createEncoder");
            return HwMtsEncodeAPI.createEncoder(ip_address);
        }

        @Override
        public void deleteEncode() {
            UspLog.d(TAG, "CaasMtsService: deleteEncode");
            HwMtsEncodeAPI.deleteEncode();
        }

        @Override
        public void encode(byte[] data) {
            HwMtsEncodeAPI.encode(data);
        }

        @Override
        public void setEncodeCallback(ICaasEncodeDataCallback callback) {
            UspLog.d(TAG, "CaasMtsService: setEncodeCallback");
            // A null callback is rejected before HwMtsEncodeAPI sees it, so the previously stored
            // callback stays in place.
            if (callback == null) {
                UspLog.d(TAG,"CaasMtsService: setEncodeCallback - invalid callback!");
                return;
            }
            HwMtsEncodeAPI.setEncodeCB(callback);

            // Only a callback with a binder is tracked for death; the old one is unlinked first so
            // its death no longer triggers cleanup, then the new one is linked and stored.
            if (callback.asBinder() != null) {
                if (mEncodeDataCallback != null && mEncodeDataCallback.asBinder() != null) {
                    try {
                        mEncodeDataCallback.asBinder().unlinkToDeath(mDeathRecipient, 0);
                    } catch (NoSuchElementException e) {
                        // previous callback was not linked through this binder
                    }
                }
                try {
                    callback.asBinder().linkToDeath(mDeathRecipient, 0);
                } catch (RemoteException e) {
                    // linking failed; the callback is still kept
                }
                mEncodeDataCallback = callback;
            }
        }

        @Override
        public void registerMtsCloudCallback(ICaasMtsCloudCallback callback) {
            UspLog.d(TAG, "Register Callback of cloud request.");
            int uid = Binder.getCallingUid();
            // The uid is read before posting because Binder.getCallingUid reports the remote
            // caller only on the binder thread; inside the handler task it would give this
            // process's own uid.
            sHandler.post(() -> {
                HwMtsCloudApi.getInstance().handleRegistMtsCloudCallback(uid, callback);
            });
        }
        @Override
        public void registerMtsMessageCallback(ICaasMtsMessageCallback callback) {
            UspLog.d(TAG, "Register Callback of MTS message sent or receive ");
            int uid = Binder.getCallingUid();
            sHandler.post(() -> {
                HwMtsCloudApi.getInstance().handleRegistMtsMessageCallback(uid, callback);
            });
        }
        @Override
        public void unRegisterMtsCloudCallback(ICaasMtsCloudCallback callback) {
            UspLog.d(TAG, "Unregister Callback of cloud request.");
            int uid = Binder.getCallingUid();
            sHandler.post(() -> {
                // HwMtsCloudApi removes the entry by matching the callback's binder.
                HwMtsCloudApi.getInstance().handleUnRegistMtsCloudCallback(uid, callback);
            });
        }
        @Override
        public void unRegisterMtsMessageCallback(ICaasMtsMessageCallback callback) {
            UspLog.d(TAG, "Unregister Callback of MTS message sent or receive.");
            int uid = Binder.getCallingUid();
            sHandler.post(() -> {
                HwMtsCloudApi.getInstance().handleUnRegistMtsMessageCallback(uid, callback);
            });
        }

        /**
         * Each stub has its own recipient, while the callback it guards is the shared static
         * field.
         */
        private IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient() {

            @Override
            public void binderDied() {
                // Returns early when nothing is stored or the stored callback's binder is still
                // alive, so the death of another linked binder leaves a live encoder callback
                // alone.
                if (mEncodeDataCallback == null || mEncodeDataCallback.asBinder().isBinderAlive()) {
                    return;
                }
                // Deletes the native encoder, then unlinks and clears the stored callback so a
                // later setEncodeCallback starts from an empty field.
                deleteEncode();
                mEncodeDataCallback.asBinder().unlinkToDeath(mDeathRecipient, 0);
                mEncodeDataCallback = null;
            }
        };
    }

    /**
     * Returns a new binder of the MTS service.
     */
    public static IBinder getBinder() {
        // The stub is not cached; every caller gets a separate instance that still shares the
        // static encode callback.
        return new CaasMtsServiceSub();
    }
}
