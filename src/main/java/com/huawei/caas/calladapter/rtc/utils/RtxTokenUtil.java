/*
 * Fetches RTX tokens through HwVoipManager, caches each successful response body, and merges
 * concurrent requests for the same key into one network call. getRtxToken answers from
 * sRtxTokenRspMap or queues the caller in sResponseCallbackMap. Otherwise it sends a request whose
 * RtxTokenResponseCallback leads to notifyGetRtxTokenSuccess, which parses, caches and notifies
 * every queued caller, or to a failure path. That path posts a RetryGetRtxTokenTask on the main
 * looper until RETRY_MAX_TIMES is used up, then calls notifyGetRtxTokenFail. The four maps are
 * shared static state keyed by the same identity string, and the clear methods empty them, either
 * entirely or by room id substring.
 */
package com.huawei.caas.calladapter.rtc.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.caas.common.IResponseCallback;
import com.huawei.caas.common.ParsedResponse;
import com.huawei.caas.common.utils.GsonUtils;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.voipmgr.HwVoipManager;
import com.huawei.caas.voipmgr.common.GetRtxTokenEntity;
import com.huawei.caas.voipmgr.common.RtxTokenEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * RtxTokenUtil
 *
 */
public class RtxTokenUtil {
    public static final String TAG = RtxTokenUtil.class.getSimpleName();

    /**
     * Limits retries, not attempts: one initial request plus three retries means the fourth
     * failure is reported to callers.
     */
    public static final int RETRY_MAX_TIMES = 3;

    /**
     * Delay step in milliseconds for Handler.postDelayed; retry n waits n times this value.
     */
    public static final int RETRY_DELAY = 2500;

    public static final int RESPONSE_OK = 200;

    /**
     * Bound to the main looper, so retry tasks always run on the main thread, whichever thread
     * reported the failure.
     */
    public static final Handler RETRY_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Cached token responses by channel identity.
     */
    public static Map<String, Object> sRtxTokenRspMap = new ConcurrentHashMap<>();

    /**
     * Callbacks waiting for a pending token request, by channel identity.
     */
    public static Map<String, List<IResponseCallback>> sResponseCallbackMap =
            new ConcurrentHashMap<>();

    /**
     * Retries already scheduled for each identity; removed on final success or failure so a later
     * request starts again from 0.
     */
    public static Map<String, Integer> sRetryTimes = new ConcurrentHashMap<>();

    /**
     * Holds the latest pending retry per identity so it can be removed from RETRY_HANDLER when the
     * request ends or is cleared.
     */
    public static Map<String, RetryGetRtxTokenTask> sRetryRtxTokenTasks = new ConcurrentHashMap<>();

    /**
     * Get Rtx token for channel name request
     * if internal sRtxTokenRspMap contains, the result will return synchronously
     * if sResponseCallbackMap contain the identity, it only wait for response
     * Otherwise, the responseCallback will be called when the response if come back
     */
    public static int getRtxToken(GetRtxTokenEntity reqTokenEntity,
            IResponseCallback responseCallback, int rtxType) {
        // Returns 1 only for invalid input. Every other path returns 0, and its outcome, including
        // a failed send, arrives through responseCallback.
        if (reqTokenEntity == null || !reqTokenEntity.isValid() || responseCallback == null) {
            HwLogUtil.e(TAG, "getRtxToken, reqTokenEntity or responseCallback is invalid.",
                    true);
            return 1;
        }
        String channelName = reqTokenEntity.getChannelName();
        // The key joins request type, channel name and rtxType with no separator; for example "1",
        // "abc" and 2 give "1abc2". The clear(roomId) methods match keys by substring.
        String identity = reqTokenEntity.getRtxType() + channelName + rtxType;
        HwLogUtil.i(TAG, "getRtxToken, channelIdentity is " + identity, true);
        Object responseBody = sRtxTokenRspMap.get(identity);
        if (responseBody != null) {
            // Token is cached, return result directly.
            HwLogUtil.d(TAG,
                    "getRtxToken the channelName rtx token is exist, no need to request again.",
                    true);
            responseCallback.onRequestSuccess(RESPONSE_OK, responseBody);
            return 0;
        }
        List<IResponseCallback> responseCallbackList = sResponseCallbackMap.get(identity);
        if (responseCallbackList != null && !responseCallbackList.isEmpty()) {
            // Another is requesting data for this channelName,
            // wait this result and return.
            synchronized (responseCallbackList) {
                // notifyGetRtxTokenSuccess and notifyGetRtxTokenFail remove the map entry while
                // holding this same list's lock. The identity check therefore proves that the list
                // has not been delivered yet, and a callback added here is sure to be called.
                if (sResponseCallbackMap.get(identity) == responseCallbackList) {
                    HwLogUtil.d(TAG,
                            "getRtxToken the channelName rtx token is getting, wait for response.", true);
                    responseCallbackList.add(responseCallback);
                    return 0;
                }
            }
            // The response was delivered meanwhile; check the cache and the waiters again.
            return getRtxToken(reqTokenEntity, responseCallback, rtxType);
        }
        // Add first request to callback map.
        if (responseCallbackList == null) {
            // A synchronized list, because waiters can be appended from other threads while the
            // callback thread later iterates it under its lock.
            responseCallbackList = Collections.synchronizedList(new ArrayList<>());
            sResponseCallbackMap.put(identity, responseCallbackList);
        }
        responseCallbackList.add(responseCallback);
        // Each send gets a new callback carrying the identity, and that callback routes the
        // response back into the notify methods and the retry logic below.
        int ret = HwVoipManager.getInstance().getRtxToken(reqTokenEntity,
                new RtxTokenResponseCallback(identity, reqTokenEntity));
        // A return of 1 means the request was not sent; the waiters are failed at once and no
        // retry is scheduled.
        if (ret == 1) {
            notifyGetRtxTokenFail(RESPONSE_OK, identity, null);
        }
        return 0;
    }

    public static void notifyGetRtxTokenFail(int statusCode, String identity, Object responseBody) {
        HwLogUtil.i(TAG, "getRtxToken - failed, statusCode: " + statusCode, true);
        List<IResponseCallback> responseCallbackList = sResponseCallbackMap.get(identity);
        if (responseCallbackList != null) {
            synchronized (responseCallbackList) {
                // The two-argument remove drops the entry only if it still maps to this list, so a
                // newer list created after a clear is kept.
                sResponseCallbackMap.remove(identity, responseCallbackList);
                for (IResponseCallback responseCallback : responseCallbackList) {
                    responseCallback.onRequestFailure(statusCode, responseBody);
                }
            }
        }
        // Resets the retry count and drops a pending retry task, so the next getRtxToken for this
        // identity starts fresh.
        removeRetryMsgByChannelId(identity);
    }

    /**
     * The raw string body is cached, not the parsed entity, so later cache hits receive the same
     * object that the waiters got. An entry stays cached until one of the clear methods removes
     * it.
     */
    public static void notifyGetRtxTokenSuccess(int statusCode, String identity, Object responseBody) {
        HwLogUtil.i(TAG, "getRtxToken - success, statusCode: " + statusCode, true);
        // On this return and the two below, waiters are notified of failure, and nothing is
        // cached.
        if (!(responseBody instanceof String)) {
            HwLogUtil.e(TAG, "getRtxToken - response is not string.", true);
            notifyGetRtxTokenFail(statusCode, identity, responseBody);
            return;
        }

        ParsedResponse response = GsonUtils.parseObject((String) responseBody, ParsedResponse.class);
        if (response == null) {
            HwLogUtil.e(TAG, "getRtxToken - response is null.", true);
            notifyGetRtxTokenFail(statusCode, identity, responseBody);
            return;
        }
        String jsonData = GsonUtils.parseJsonString(response.getJsonData());
        RtxTokenEntity rtxTokenEntity = GsonUtils.parseObject(jsonData, RtxTokenEntity.class);
        if (rtxTokenEntity == null) {
            HwLogUtil.e(TAG, "getRtxToken - rtxTokenEntity is null", true);
            notifyGetRtxTokenFail(statusCode, identity, responseBody);
            return;
        }

        // save response to internal map
        sRtxTokenRspMap.put(identity, responseBody);
        // Caching happens before the waiters are removed, so a caller that finds the list already
        // delivered retries getRtxToken and hits the cache.
        List<IResponseCallback> responseCallbackList = sResponseCallbackMap.get(identity);
        if (responseCallbackList != null) {
            synchronized (responseCallbackList) {
                sResponseCallbackMap.remove(identity, responseCallbackList);
                for (IResponseCallback responseCallback : responseCallbackList) {
                    responseCallback.onRequestSuccess(statusCode, responseBody);
                }
            }
        }

        // remove getRtxToken fail retry message
        removeRetryMsgByChannelId(identity);
    }

    public static void removeRetryMsgByChannelId(String identity) {
        // remove getRtxToken fail retry message
        for (Map.Entry<String, RetryGetRtxTokenTask> entry : sRetryRtxTokenTasks.entrySet()) {
            // Exact key equality, unlike the substring match in removeRetryMsgByRoomId.
            if (entry.getKey().equals(identity)) {
                RETRY_HANDLER.removeCallbacks(entry.getValue());
            }
        }
        sRetryRtxTokenTasks.remove(identity);
        sRetryTimes.remove(identity);
    }

    public static void removeRetryMsgByRoomId(String roomId) {
        // remove getRtxToken fail retry message
        for (Map.Entry<String, RetryGetRtxTokenTask> entry : sRetryRtxTokenTasks.entrySet()) {
            // Substring match: every identity containing roomId is cancelled. ConcurrentHashMap
            // iterators tolerate the removal during the loop. The token cache is left untouched.
            if (entry.getKey().contains(roomId)) {
                RETRY_HANDLER.removeCallbacks(entry.getValue());
                sRetryRtxTokenTasks.remove(entry.getKey());
            }
        }

        for (Map.Entry<String, Integer> entry : sRetryTimes.entrySet()) {
            if (entry.getKey().contains(roomId)) {
                sRetryTimes.remove(entry.getKey());
            }
        }
    }

    /**
     * clear retry msg and cache.
     */
    public static void clear() {
        HwLogUtil.i(TAG, "clear rtxToken cache.", true);
        sRtxTokenRspMap.clear();
        // Queued callers are dropped without any callback. A response that arrives after this
        // still reaches notifyGetRtxTokenSuccess and caches its body.
        sResponseCallbackMap.clear();

        clearAllRetryMsg();
    }

    /**
     * clear Rtx Token cache by roomId
     *
     * @param roomId roomId
     */
    public static void clear(String roomId) {
        HwLogUtil.i(TAG, "clear rtxToken cache by roomId " + roomId, true);
        // An empty roomId is contained in every key, so without this return the call would empty
        // all maps.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        for (Map.Entry<String, Object> entry : sRtxTokenRspMap.entrySet()) {
            if (entry.getKey().contains(roomId)) {
                sRtxTokenRspMap.remove(entry.getKey());
            }
        }

        for (Map.Entry<String, List<IResponseCallback>> entry : sResponseCallbackMap.entrySet()) {
            if (entry.getKey().contains(roomId)) {
                sResponseCallbackMap.remove(entry.getKey());
            }
        }
        removeRetryMsgByRoomId(roomId);
    }

    public static void clearAllRetryMsg() {
        for (Map.Entry<String, RetryGetRtxTokenTask> entry : sRetryRtxTokenTasks.entrySet()) {
            RETRY_HANDLER.removeCallbacks(entry.getValue());
        }
        sRetryRtxTokenTasks.clear();

        sRetryTimes.clear();
    }

    private static class RtxTokenResponseCallback implements IResponseCallback {
        public String mChannelId;

        public GetRtxTokenEntity mReqTokenEntity;

        /**
         * The identity is kept so that retries and notifications reuse the same map keys as the
         * original request.
         */
        public RtxTokenResponseCallback(String channelId, GetRtxTokenEntity reqEntity) {
            mChannelId = channelId;
            mReqTokenEntity = reqEntity;
        }

        @Override
        public void onRequestFailure(int statusCode, Object responseBody) {
            if (TextUtils.isEmpty(mChannelId)) {
                HwLogUtil.w(TAG, "mChannelId is null.", true);
                return;
            }

            if (mReqTokenEntity == null) {
                HwLogUtil.w(TAG, "mReqTokenEntity is null.", true);
                return;
            }

            // if retry times over set, do not retry any more.
            Integer retryTimes = sRetryTimes.get(mChannelId);
            // The count is shared per identity across retry tasks. Successive failures go 0→1
            // (2500 ms delay), 1→2 (5000 ms), 2→3 (7500 ms); at 3 the else branch reports failure.
            if (retryTimes == null) {
                retryTimes = 0;
            }
            if (retryTimes < RETRY_MAX_TIMES) {
                retryTimes++;
                HwLogUtil.i(TAG, "retry getRtxToken retryTimes " + retryTimes, true);
                sRetryTimes.put(mChannelId, retryTimes);
                RetryGetRtxTokenEntity retryGetRtxTokenEntity = new RetryGetRtxTokenEntity();
                retryGetRtxTokenEntity.setChannelId(mChannelId);
                retryGetRtxTokenEntity.setReqTokenEntity(mReqTokenEntity);
                RetryGetRtxTokenTask retryRunnable = new RetryGetRtxTokenTask(retryGetRtxTokenEntity);
                // min delay interval: RETRY_DELAY
                RETRY_HANDLER.postDelayed(retryRunnable, retryTimes * RETRY_DELAY);
                // Replaces any earlier task stored for this identity; only the stored one can be
                // cancelled by the remove methods.
                sRetryRtxTokenTasks.put(mChannelId, retryRunnable);
            } else {
                HwLogUtil.i(TAG, "retry getRtxToken reach max times, notify failed.", true);
                // Reports failure to every queued caller with the last status and body, and clears
                // the retry count.
                notifyGetRtxTokenFail(statusCode, mChannelId, responseBody);
            }
        }

        @Override
        public void onRequestSuccess(int statusCode, Object responseBody) {
            if (TextUtils.isEmpty(mChannelId)) {
                HwLogUtil.w(TAG, "mChannelId is null.", true);
                return;
            }
            // Success skips the retry bookkeeping here; notifyGetRtxTokenSuccess clears it.
            notifyGetRtxTokenSuccess(statusCode, mChannelId, responseBody);
        }
    }

    /**
     * Pairs the identity with the original request so a delayed retry can resend the same request
     * under the same key.
     */
    private static class RetryGetRtxTokenEntity {
        public String mChannelId;

        public GetRtxTokenEntity mReqTokenEntity;

        public String getChannelId() {
            return mChannelId;
        }

        public void setChannelId(String mChannelId) {
            this.mChannelId = mChannelId;
        }

        public GetRtxTokenEntity getReqTokenEntity() {
            return mReqTokenEntity;
        }

        public void setReqTokenEntity(GetRtxTokenEntity reqTokenEntity) {
            this.mReqTokenEntity = reqTokenEntity;
        }

        public boolean isValid() {
            return !TextUtils.isEmpty(mChannelId) && mReqTokenEntity != null;
        }
    }

    private static class RetryGetRtxTokenTask implements Runnable {
        public RetryGetRtxTokenEntity mRetryGetRtxTokenEntity;

        public RetryGetRtxTokenTask(RetryGetRtxTokenEntity retryParams) {
            mRetryGetRtxTokenEntity = retryParams;
        }

        @Override
        public void run() {
            // A task whose data is incomplete exits without notifying, so its waiters stay queued.
            if (mRetryGetRtxTokenEntity == null || !mRetryGetRtxTokenEntity.isValid()) {
                HwLogUtil.e(TAG, "retryGetRtxTokenEntity is invalid.", true);
                return;
            }

            String channelId = mRetryGetRtxTokenEntity.getChannelId();
            GetRtxTokenEntity reqTokenEntity = mRetryGetRtxTokenEntity.getReqTokenEntity();
            // The new callback carries the same identity, so a further failure continues the
            // shared retry count rather than restarting it.
            int ret = HwVoipManager.getInstance().getRtxToken(reqTokenEntity,
                    new RtxTokenResponseCallback(channelId, reqTokenEntity));
            // A send that fails immediately ends the retries and fails the waiters at once.
            if (ret == 1) {
                notifyGetRtxTokenFail(RESPONSE_OK, channelId, null);
            }
        }
    }
}
