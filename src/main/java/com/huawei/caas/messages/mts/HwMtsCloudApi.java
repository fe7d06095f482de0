/*
 * Bridges MTS traffic between the IM stack, the native UspHiMts layer and remote app callbacks.
 * init creates the singleton only after native initialization succeeds, and the constructor hooks
 * send and receive listeners into HiImManager and a native callback. destroy tears down the native
 * side and clears the singleton. requestByJson builds a native request authenticated with a stored
 * com token and registers a cookie-keyed MtsResponseCallback, which fans replies out to every
 * registered cloud callback. IM sent, failed and received events are fanned out to registered
 * message callbacks, and when none are registered or a delivery fails, the app's content provider
 * is called.
 */
package com.huawei.caas.messages.mts;

import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.common.CaasCookieManager;
import com.huawei.caas.messages.common.IRequestCallback;
import com.huawei.caas.common.RestfulRspCallback;
import com.huawei.caas.common.security.CaasSecurityManager;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.caas.messages.aidl.im.model.MessageParams;
import com.huawei.caas.messages.aidl.mts.ICaasMtsCloudCallback;
import com.huawei.caas.messages.aidl.mts.ICaasMtsMessageCallback;
import com.huawei.caas.messages.rcsmts.MtsUspCallBack;
import com.huawei.caas.messages.im.HiImApi;
import com.huawei.caas.messages.im.HiImManager;
import com.huawei.usp.UspHiMts;
import com.huawei.usp.UspLog;
import com.huawei.usp.UspMessage;

import java.util.Calendar;

public class HwMtsCloudApi {
    private static final String LOG_TAG = "HwMtsCloudApi";

    /**
     * Value objAlloc returns when no native object could be allocated for a cookie.
     */
    private static final int INVALID_UOBJ_ID = 0;

    /**
     * use a impossible number as default
     * for those messages
     */
    private static final int DEFAULT_EVENT = -1;

    /* Http request sends successfully. */
    private static final int HTTP_REQUEST_SUCESS = 20000;

    private static volatile HwMtsCloudApi sInstance;

    private final String DEFAULT_METHOD = "default";

    /**
     * RemoteCallbackList drops entries whose process has died and gives each broadcast a stable
     * snapshot; this list holds cloud reply listeners and the next holds message event listeners.
     */
    private RemoteCallbackList<ICaasMtsCloudCallback> mRemoteCallbacks = new RemoteCallbackList();

    private RemoteCallbackList<ICaasMtsMessageCallback> mRemoteMessageCallbacks
        = new RemoteCallbackList();

    private final Uri LAUNCHER_CONTEN_TPROVIDER_URI
        = Uri.parse("content://com.huawei.meetime.messages");

    /**
     * Singleton to return the HwMtsCloudApi
     */
    public static synchronized HwMtsCloudApi getInstance() {
        // Returns null until init has succeeded and again after destroy, so callers depend on that
        // ordering.
        if (sInstance == null) {
            UspLog.e(LOG_TAG, "getInstance return null");
        }
        return sInstance;
    }

    private HwMtsCloudApi(int solutionId) {

        // 使用 IM SDK 注册的 MTS message callback
        setCallBack(solutionId);
    }

    /**
     * 初始化
     */
    public static HwMtsCloudApi init(int solutionId) {
        synchronized (HwMtsCloudApi.class) {
            // Native initialization runs only while no instance exists; on a non-zero code nothing
            // is stored, so a later init retries from the start.
            if (sInstance == null) {
                UspLog.i(LOG_TAG, "HwMtsApi init.");
                int retCode = UspHiMts.initial();
                if (retCode != 0) {
                    UspLog.e(LOG_TAG, "UspHiMts initial failed.");
                    return null;
                }
                sInstance = new HwMtsCloudApi(solutionId);
            }
            return sInstance;
        }
    }

    /**
     * 反初始化
     */
    public static synchronized void destroy() {
        UspLog.i(LOG_TAG, "destroy HwMtsApi");
        // Native teardown and callback removal come before the singleton is cleared, so the next
        // init runs UspHiMts.initial again.
        UspHiMts.destroy();
        unsetCallBack();
        sInstance = null;
    }

    /**
     * set callbacks here.
     *
     */
    private void setCallBack(int solutionId) {
        HwLogUtil.i(LOG_TAG,
            "Set listener to IM manager.", true);
        HiImManager imManager = HiImManager.get();
        // If no IM manager exists yet, one is created with the application context and this
        // solution id, and the listeners are attached to that fresh instance.
        if (imManager != null) {
            setCallBacksToImManager(imManager);
        } else {
            UspLog.i(LOG_TAG, "IM manager not exists, create it.");
            HiImManager.init(HwCaasEngine.sContext, solutionId);
            imManager = HiImManager.get();
            setCallBacksToImManager(imManager);
        }
        MtsUspCallBack callback = new MtsUspCallBack();
        // The native callback is keyed by HwCaasEngine.solutionId, the same key unsetCallBack
        // clears, rather than by the solutionId argument.
        UspHiMts.setCallback(HwCaasEngine.solutionId, callback);
    }

    // registers the listeners for the message types 5, 7, 11 and 8
    private void setCallBacksToImManager(HiImManager imManager) {
        // One shared sent listener and one shared received listener serve all four types, so every
        // type reaches the same remote callback lists.
        Integer typeFive = 5;
        imManager.setOnMessageSentListener(typeFive,
            mNewMsgSentListener);
        Integer typeSeven = 7;
        imManager.setOnMessageSentListener(typeSeven,
            mNewMsgSentListener);
        Integer typeEleven = 11;
        imManager.setOnMessageSentListener(typeEleven,
            mNewMsgSentListener);
        Integer typeEight = 8;
        imManager.setOnMessageSentListener(typeEight,
            mNewMsgSentListener);
        imManager.setOnMessageReceivedListener(typeFive,
            mNewMsgReceiveListener);
        imManager.setOnMessageReceivedListener(typeSeven,
            mNewMsgReceiveListener);
        imManager.setOnMessageReceivedListener(typeEleven,
            mNewMsgReceiveListener);
        imManager.setOnMessageReceivedListener(typeEight,
            mNewMsgReceiveListener);
    }

    public static void unsetCallBack() {
        UspHiMts.unsetCallback(HwCaasEngine.solutionId);
    }

    /**
     * Request data from MTS cloud in json format and get response
     *
     * @param callback id passed back to the cloud callbacks
     * @param reqJson request json string
     * @param reqType message type
     * @return result of sending, 1 on invalid input
     */
    public int requestByJson(long callback, String reqJson, int reqType) {
        // Only types 0 to 6 pass; for example, reqType 7 returns 1 before any cookie is taken, so
        // nothing needs freeing.
        if (!isValidMsgType(reqType)) {
            UspLog.e(LOG_TAG, "Param(msgType) is invalid.");
            return 1;
        }
        MtsResponseCallback rspCallback = new MtsResponseCallback(callback);
        // The cookie links the native object allocated in createMsg with the response callback
        // registered under it below.
        int cookie = CaasCookieManager.next();
        UspMessage requestMsg = createMsg(cookie, reqType, null, null);
        if (requestMsg == null) {
            // The cookie is freed only on this path; past it, the cookie is handed to
            // RestfulRspCallback together with the callback.
            CaasCookieManager.freeCookie(cookie);
            return 1;
        }
        requestMsg.addString(3, reqJson);
        RestfulRspCallback.addRequestCallback(cookie, rspCallback);
        // Records module 162 with the event code for this type; for example, reqType 5 maps to 94
        // and reqType 0 to 44.
        RestfulRspCallback.addFaultEvent(cookie, 162,
            getEventCodeByMsgType(reqType));
        // The result of send is returned as is; any reply goes to the callback registered above,
        // not into this return value.
        return requestMsg.send();
    }

    public void handleRegistMtsCloudCallback(int uid, ICaasMtsCloudCallback callback) {
        UspLog.i(LOG_TAG, "handleRegistCallback, register new callback!");

        if (callback == null) {
            UspLog.e(LOG_TAG, "handleRegistCallback - invalid callback!");
            return;
        }
        // The caller uid is stored as the registration cookie.
        mRemoteCallbacks.register(callback, uid);
    }
    public void handleRegistMtsMessageCallback(int uid, ICaasMtsMessageCallback callback) {
        UspLog.i(LOG_TAG, "handleRegistMtsMessageCallback, register new callback!");

        if (callback == null) {
            UspLog.e(LOG_TAG, "handleRegistCallback - invalid callback!");
            return;
        }
        mRemoteMessageCallbacks.register(callback, uid);
    }


    public void handleUnRegistMtsCloudCallback(int uid, ICaasMtsCloudCallback callback) {
        UspLog.i(LOG_TAG, "handleUnRegistMtsCloudCallback, unregister new callback!");

        if (callback == null) {
            UspLog.e(LOG_TAG, "handleRegistCallback - invalid callback!");
            return;
        }
        // Removal matches on the callback's binder, and uid plays no part in it.
        mRemoteCallbacks.unregister(callback);
    }


    public void handleUnRegistMtsMessageCallback(int uid, ICaasMtsMessageCallback callback) {
        UspLog.i(LOG_TAG, "handleUnRegistMtsMessageCallback, unregister new callback!");

        if (callback == null) {
            UspLog.e(LOG_TAG, "handleRegistCallback - invalid callback!");
            return;
        }
        mRemoteMessageCallbacks.unregister(callback);
    }


    /**
     * Create UspMessage for HMTS operation
     */
    private UspMessage createMsg(int cookie, int msgType, String accessToken, String comToken) {
        // Falls back to the stored, decrypted com token only while its expiry is still ahead. The
        // only caller, requestByJson, passes null for both tokens, so a missing or expired stored
        // token makes this return null.
        if (TextUtils.isEmpty(comToken) && canUseComToken()) {
            comToken = CaasSecurityManager.decrypt(SharedPreferencesUtils
                .getComToken(HwCaasEngine.sContext));
        }
        if (TextUtils.isEmpty(accessToken) && TextUtils.isEmpty(comToken)) {
            UspLog.e(LOG_TAG, "createMsg: accessToken and comToken is null, return error.");
            return null;
        }
        int instanceId = HwCaasEngine.instanceId;
        // One native object is allocated per cookie; 0 means allocation failed and no message is
        // built.
        int uobjId = UspHiMts.objAlloc(instanceId, cookie);
        if (uobjId == INVALID_UOBJ_ID) {
            return null;
        }
        UspMessage msg = new UspMessage(instanceId, 162, 0, uobjId, msgType);
        // A com token takes precedence and goes in field 5; only without one is the access token
        // put in field 4.
        if (!TextUtils.isEmpty(comToken)) {
            msg.addString(5, comToken);
        } else {
            msg.addString(4, accessToken);
        }
        return msg;
    }

    /**
     * Carries the caller's callbackId so remote listeners can tell which requestByJson call a
     * reply belongs to; every cloud callback receives every reply.
     */
    private class MtsResponseCallback implements IRequestCallback<String> {
        private long mCallbackId;

        public MtsResponseCallback(long callback) {
            mCallbackId = callback;
        }

        @Override
        public void onRequestSuccess(int rspCode, String responseMsg) {
            // beginBroadcast returns the count and must be paired with finishBroadcast. The
            // post-decrement loop visits indexes count-1 down to 0; for example, a count of 3
            // gives 2, 1, 0, and a count of 0 skips the loop.
            int mtsNum = mRemoteCallbacks.beginBroadcast();
            while (mtsNum-- != 0) {
                try {
                    mRemoteCallbacks.getBroadcastItem(mtsNum).onRequestSuccess(mCallbackId,
                        rspCode, responseMsg);
                } catch (RemoteException e) {
                    // A RemoteException from one listener is logged, and the loop continues with
                    // the rest.
                    UspLog.e(LOG_TAG, "Remote exception happened onRequestSuccess.");
                }
            }
            mRemoteCallbacks.finishBroadcast();
        }

        @Override
        public void onRequestFailure(int rspCode, String responseMsg) {
            int mtsNum = mRemoteCallbacks.beginBroadcast();
            while (mtsNum-- != 0) {
                try {
                    mRemoteCallbacks.getBroadcastItem(mtsNum).onRequestFailure(mCallbackId,
                        rspCode, responseMsg);
                } catch (RemoteException e) {
                    UspLog.e(LOG_TAG, "Remote exception happened onRequestFailure.");
                }
            }
            mRemoteCallbacks.finishBroadcast();
        }
    }

    /**
     * Maps request types 0 to 6 to fault event codes; requestByJson never reaches DEFAULT_EVENT,
     * because isValidMsgType rejects every other type first.
     */
    private int getEventCodeByMsgType(int msgType) {
        switch (msgType) {
            case 0:
                return 44;
            case 1:
                return 45;
            case 2:
                return 46;
            case 3:
                return 47;
            case 4:
                return 48;
            case 5:
                return 94;
            case 6:
                return 95;
            default:
                return DEFAULT_EVENT;
        }
    }

    private boolean canUseComToken() {
        long tokenExpiryTime = SharedPreferencesUtils.getComTokenExpiry(HwCaasEngine.sContext);
        // An expiry of 0 means no token is stored; otherwise the token is usable only while the
        // stored expiry, compared in epoch milliseconds, is later than now.
        if (tokenExpiryTime == 0L
           || tokenExpiryTime - Calendar.getInstance().getTimeInMillis() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * wake up msg provider through its content provider.
     */
    private void bindService() {
        UspLog.i(LOG_TAG, "caas mts binder service again");
        try {
            // Calling a content provider makes Android start the provider's process if it is not
            // running; the returned Bundle is not used.
            HwCaasEngine.sContext.getContentResolver().call(LAUNCHER_CONTEN_TPROVIDER_URI,
                DEFAULT_METHOD, DEFAULT_METHOD, new Bundle());
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException, which the resolver raises for an unknown authority,
            // is caught.
            UspLog.e(LOG_TAG, "caas mts binder service fail, cannot find that uri");
        }
    }

    private boolean isValidMsgType(int msgType) {
        return msgType == 0 || msgType == 1
            || msgType == 2 || msgType == 3
            || msgType == 4 || msgType == 5
            || msgType == 6;
    }

    private HiImApi.OnNewMessageSentListener mNewMsgSentListener = new HiImApi.OnNewMessageSentListener() {
        @Override
        public void onMessageSent(MessageParams messageParams, int messageId) {
            int mtsNum = mRemoteMessageCallbacks.beginBroadcast();
            // -1 marks an unknown sequence when params are null; the event is still broadcast with
            // the null params.
            long msgSeq = -1L;
            if (messageParams != null) {
                msgSeq = messageParams.getMsgSeq();
            } else {
                UspLog.e(LOG_TAG, " onMessageSent params is null");
            }
            // With no listeners registered, the provider is called, but this event is not queued,
            // so it reaches no one.
            if (mtsNum == 0) {
                bindService();
            }
            UspLog.d(LOG_TAG,
                " onMessageSent msgSeq " + msgSeq + " num " + mtsNum);
            while (mtsNum-- != 0) {
                try {
                    mRemoteMessageCallbacks.getBroadcastItem(mtsNum).onMessageSent(messageParams, messageId);
                } catch (RemoteException e) {
                    // Each failing listener triggers its own provider call, so one event can cause
                    // several.
                    bindService();
                    UspLog.e(LOG_TAG, "Remote exception happened onMessageSent.");
                }
            }
            mRemoteMessageCallbacks.finishBroadcast();
        }

        @Override
        public void onFileSendInProgress(long id, String name, int total, int progress) {
        }

        @Override
        public void onMessageSendFailed(MessageParams messageParams, int messageId) {
            int mtsNum = mRemoteMessageCallbacks.beginBroadcast();
            long msgId = -1L;
            if (messageParams != null) {
                msgId = messageParams.getMsgId();
            } else {
                UspLog.e(LOG_TAG, " onMessageSendFailed params is null");
            }
            if (mtsNum == 0) {
                bindService();
            }
            // messageId, the second argument, is logged as the response alongside the id taken
            // from params.
            UspLog.d(LOG_TAG,
                " onMessageSendFailed msgId " + msgId + " num " + mtsNum + " response " + messageId);
            while (mtsNum-- != 0) {
                try {
                    mRemoteMessageCallbacks.getBroadcastItem(mtsNum).onMessageSendFailed(messageParams,
                        messageId);
                } catch (RemoteException e) {
                    bindService();
                    UspLog.e(LOG_TAG, "Remote exception happened onMessageSendFailed.");
                }
            }
            mRemoteMessageCallbacks.finishBroadcast();
        }
    };

    private HiImApi.OnNewMessageReceivedListener mNewMsgReceiveListener = new HiImApi.OnNewMessageReceivedListener() {
        @Override
        public void onMessageReceived(String sessionId, Bundle messageBundle) {
            int mtsNum = mRemoteMessageCallbacks.beginBroadcast();
            long msgSeq = -1L;
            if (messageBundle != null) {
                // The sequence comes from the bundle key message_seq and defaults to -1; the
                // bundle is forwarded unchanged, including when it is null.
                msgSeq = messageBundle.getLong("message_seq", -1L);
            } else {
                UspLog.e(LOG_TAG, " onMtsMessageReceived data is null");
            }
            UspLog.d(LOG_TAG,
                " onMtsMessageReceived msgSeq " + msgSeq + " num " + mtsNum);

            if (mtsNum == 0) {
                bindService();
            }
            while (mtsNum-- != 0) {
                try {
                    mRemoteMessageCallbacks.getBroadcastItem(mtsNum).onMessageReceived(sessionId, messageBundle);
                } catch (RemoteException e) {
                    bindService();
                    UspLog.e(LOG_TAG, "Remote exception happened onMessageReceived.");
                }
            }
            mRemoteMessageCallbacks.finishBroadcast();
        }
    };
}
