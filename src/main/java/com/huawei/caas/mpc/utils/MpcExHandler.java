/*
 * Keeps a persisted, encrypted map from room id to a cached terminate message for multi-party
 * sessions, and replays those messages when the login connection comes up. markCallSession adds or
 * refreshes an entry and removeCallSession drops it, and each kept change rewrites the whole map
 * to shared preferences. init installs the login callback, merges records saved by an earlier run
 * and, if already connected, sends at once. Each record is resent at most MAX_NOTIFY_TIMES times
 * and is dropped once it is more than MPC_CALL_KEEP_ALIVE_TIME past its last update.
 */
package com.huawei.caas.mpc.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.HwCaasUtil;
import com.huawei.caas.calladapter.HwCallSession;
import com.huawei.caas.common.security.CaasSecurityManager;
import com.huawei.caas.common.utils.GsonUtils;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.caas.login.HwLoginApi;
import com.huawei.caas.login.ILoginCallback;
import com.huawei.caas.mpc.MultiPartyCallManager;
import com.huawei.caas.mpc.MultiPartyCallSession;
import com.huawei.caas.mpc.message.MultiPartyMessageManager;
import com.huawei.caas.mpc.message.model.MpTerminated;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Persists residual mpc session records and resends their terminate
 * notifications once the login connection is available.
 */
public class MpcExHandler {
    public static final String TAG = "MpcExHandler";

    public static MpcExHandler sInst = new MpcExHandler();

    public static final String PREF_KEY_MPC_CALL_SESSIONS = "mpc_call_sess_list";

    public static final long UPDATE_INTERVAL = 1000L;

    public static final int MPC_CALL_KEEP_ALIVE_TIME = 30 * 1000;

    public static final int MAP_INIT_SIZE = 2;

    public static final int MAX_NOTIFY_TIMES = 3;

    /**
     * Holds -1 until init reads the real state; after that, the login callback overwrites it with
     * each new state.
     */
    public int mLoginState = -1;

    /**
     * Doubles as an initialized flag: init sets it above zero, so every later init call returns at
     * once.
     */
    public int mKeepAliveTime = 0;

    /**
     * The synchronized wrapper protects single calls made from different threads. Multi-step work,
     * such as the copy-and-clear in triggerTerminatNty, still has to lock the map explicitly.
     */
    public Map<String, MpcRecord> mMpcRecordMap =
            Collections.synchronizedMap(new HashMap<String, MpcRecord>(MAP_INIT_SIZE));

    /**
     * getInstance
     *
     * @return MpcExHandler
     */
    public static MpcExHandler getInstance() {
        return sInst;
    }

    /**
     * init
     *
     * @return void
     */
    public void init() {
        if (mKeepAliveTime > 0) {
            return;
        }
        HwLogUtil.i(TAG, "init.", true);

        mKeepAliveTime = MPC_CALL_KEEP_ALIVE_TIME;
        mLoginState = HwLoginApi.getLoginState();
        HwLoginApi.setCallBack(new LoginCallback());

        // Stored records are merged before the connected check, so a pass right after startup can
        // resend messages saved by the previous run.
        fetchLegacyState();
        // 1: connected
        if (mLoginState == 1) {
            triggerTerminatNty();
        }
    }

    /**
     * markCallSession
     *
     * @param session session
     * @return void
     */
    public void markCallSession(MultiPartyCallSession session) {
        HwLogUtil.i(TAG, "markCallSession." + session, true);

        String bcId = session == null ? null : session.getRoomId();
        if (TextUtils.isEmpty(bcId)) {
            HwLogUtil.i(TAG, "invalid session.", true);
            return;
        }

        MpcRecord record = mMpcRecordMap.get(bcId);
        long curTime = HwLoginApi.getServerNowTime();
        if (record != null) {
            // A known room is refreshed at most once per UPDATE_INTERVAL. For example, with the
            // last update at 5,000 and server time at 5,400, the method returns without touching
            // the record or storage.
            if (curTime - record.mLastUpdateTime < UPDATE_INTERVAL) {
                return;
            }

            record.mLastUpdateTime = curTime;
            HwLogUtil.i(TAG, "session already exists.", true);
        } else {
            // The terminate message is built only when the room is first seen and is stored as
            // JSON text, so it can be replayed after a restart. An empty serialization caches
            // nothing.
            MpTerminated mpTrm = session.composeMpTerminateMsg(102);
            HwLogUtil.i(TAG, new StringBuilder("cache session with tracdId = ").append(session.getTraceId()).toString(),
                    true);
            String terminateMsg = GsonUtils.parseJsonString(mpTrm);
            if (TextUtils.isEmpty(terminateMsg)) {
                return;
            }
            record = new MpcRecord(curTime, terminateMsg);
            mMpcRecordMap.put(bcId, record);
        }
        saveMpcInfos(false);
    }

    /**
     * removeCallSession
     *
     * @param session session
     * @param scene scene
     * @return void
     */
    public void removeCallSession(HwCallSession session, String scene) {
        removeCallSession(session.getRoomId(), scene);
    }

    /**
     * removeCallSession
     *
     * @param bcId bcId
     * @param scene scene
     * @return void
     */
    public void removeCallSession(String bcId, String scene) {
        if (TextUtils.isEmpty(bcId)) {
            HwLogUtil.e(TAG, "invalid bcId.", true);
            return;
        }

        MpcRecord record = mMpcRecordMap.remove(bcId);
        if (record == null) {
            HwLogUtil.i(TAG, "session maybe removed. bcID: " + bcId, true);
            return;
        }

        HwLogUtil.i(TAG, "removeCallSession. scenary: " + scene + " bcID: " + bcId, true);
        // mIsFreeObj becomes true only in resendTerminateNty, so a record that was merely cached
        // is removed without calling objFree.
        if (record.mIsFreeObj) {
            MultiPartyMessageManager.getInstance().objFree(bcId);
        }
        saveMpcInfos(false);
    }

    private void fetchLegacyState() {
        String mpcLegacyStr = SharedPreferencesUtils.getString(HwCaasEngine.sContext, PREF_KEY_MPC_CALL_SESSIONS);
        if (TextUtils.isEmpty(mpcLegacyStr)) {
            HwLogUtil.i(TAG, "fetchLegacyState skip as no data.", true);
            return;
        }

        mpcLegacyStr = CaasSecurityManager.decrypt(mpcLegacyStr);
        Map<String, MpcRecord> recordMap = parseMap(mpcLegacyStr);
        int recordSize = -1;
        if (recordMap != null) {
            recordSize = recordMap.size();
        }
        HwLogUtil.i(TAG, "fetchLegacyState size =." + recordSize, true);
        if (recordSize <= 0) {
            return;
        }

        String bcId;
        // An entry already in memory wins over a stored one with the same room id. Stored entries
        // have mIsFreeObj cleared, so removing them later does not call objFree.
        Iterator it = recordMap.keySet().iterator();
        while (it.hasNext()) {
            bcId = (String) it.next();
            if (mMpcRecordMap.containsKey(bcId)) {
                HwLogUtil.w(TAG, "fetchLegacyState duplicate BC: " + bcId, true);
                continue;
            }
            MpcRecord rcd = recordMap.get(bcId);
            rcd.mIsFreeObj = false;
            mMpcRecordMap.put(bcId, rcd);
        }
    }

    private boolean triggerTerminatNty() {
        long nowTime = HwLoginApi.getServerNowTime();
        int mpcRecNum = mMpcRecordMap.size();
        if (mpcRecNum == 0) {
            return false;
        }
        Map<String, MpcRecord> sendMap = new HashMap<String, MpcRecord>(mpcRecNum);
        // The live map is emptied under its own lock, and the loop then works only on the private
        // copy.
        synchronized (mMpcRecordMap) {
            sendMap.putAll(mMpcRecordMap);
            mMpcRecordMap.clear();
        }

        String bcId;
        Iterator<Map.Entry<String, MpcRecord>> it = sendMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, MpcRecord> entry = it.next();
            MpcRecord rcd = entry.getValue();
            bcId = entry.getKey();
            boolean hasProcessed = false;
            // Trace of the retry limit: a record with mRetryTimes 0 is resent, rises to 1 and is
            // kept. On the third pass it reaches 3 and is dropped. The count rises even when
            // resendTerminateNty skips sending because the session is still managed.
            if (nowTime - rcd.mLastUpdateTime > MPC_CALL_KEEP_ALIVE_TIME || rcd.mRetryTimes >= MAX_NOTIFY_TIMES) {
                HwLogUtil.i(TAG, "triggerTerminatNty skip as expired " + bcId, true);
                hasProcessed = true;
            } else {
                HwLogUtil.i(TAG, new StringBuilder("triggerTerminatNty try resend: ").append(rcd.mRetryTimes)
                        .toString(), true);
                resendTerminateNty(bcId, rcd);
                rcd.mRetryTimes += 1;
                if (rcd.mRetryTimes >= MAX_NOTIFY_TIMES) {
                    hasProcessed = true;
                }
            }

            if (hasProcessed) {
                it.remove();
                if (rcd.mIsFreeObj) {
                    MultiPartyMessageManager.getInstance().objFree(bcId);
                }
            }
        }
        if (sendMap.size() > 0) {
            mMpcRecordMap.putAll(sendMap);
        }
        // Saving runs even when every record was dropped; in that case saveMpcInfos deletes the
        // preference key.
        saveMpcInfos(false);
        return true;
    }

    private int resendTerminateNty(String bcId, MpcRecord rcd) {
        String strMpTrm;
        strMpTrm = rcd.mTermRequest;
        MultiPartyCallManager.getInstance();
        // A session still held by the call manager is skipped, with mIsFreeObj left unchanged and
        // 0 returned.
        if (MultiPartyCallManager.getCallSession(bcId) != null) {
            HwLogUtil.i(TAG, "resendTerminateNty skip as callsession is managed", true);
            return 0;
        }
        // Set before sending, so that when this record is later dropped or removed, objFree runs
        // for the room id.
        rcd.mIsFreeObj = true;

        MpTerminated term = (MpTerminated) GsonUtils.parseObject(strMpTrm, MpTerminated.class);
        // The message is parsed fresh from the stored JSON on each attempt, so updates made here
        // never change the cached text.
        term.updateReqNum();
        long traceId = term.getTraceId();
        if (traceId == 0L) {
            // assign a trace id when the cached message has none
            term.setTraceId(HwCaasUtil.nextTraceIdHigh());
        }
        return MultiPartyMessageManager.sendMessage(term, 4, true);
    }

    private void saveMpcInfos(boolean updateTime) {
        HwLogUtil.i(TAG,
                new StringBuilder("saveMpcInfos size = ").append(mMpcRecordMap.size()).append(" upd = ").append(updateTime).toString(), true);
        // An empty map deletes the key instead of storing an empty JSON object, so
        // fetchLegacyState later finds no data.
        if (mMpcRecordMap.size() == 0) {
            SharedPreferencesUtils.remove(HwCaasEngine.sContext, PREF_KEY_MPC_CALL_SESSIONS);
            return;
        }

        // Only the disconnect path passes true. Stamping every record with the current server time
        // means the age checked on reconnect counts from the disconnect rather than from the last
        // markCallSession.
        if (updateTime) {
            long nowTime = HwLoginApi.getServerNowTime();
            for (MpcRecord rcd : mMpcRecordMap.values()) {
                rcd.mLastUpdateTime = nowTime;
            }
        }

        // The JSON is encrypted before it is stored, and fetchLegacyState decrypts before parsing,
        // so the two steps must stay paired.
        String str = GsonUtils.parseJsonString(mMpcRecordMap);
        str = CaasSecurityManager.encrypt(str);
        SharedPreferencesUtils.put(HwCaasEngine.sContext, PREF_KEY_MPC_CALL_SESSIONS, str);
    }

    private Map<String, MpcRecord> parseMap(String listInfo) {
        try {
            Type ref = new TypeToken<Map<String, MpcRecord>>() {
            }.getType();
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            // Returns null when the JSON is malformed, and Gson also returns null for an empty
            // string. fetchLegacyState treats null like an empty map.
            return gson.fromJson(listInfo, ref);
        } catch (JsonSyntaxException exp) {
            HwLogUtil.e(TAG, "parseArray: Gson parse array error", true);
            return null;
        }
    }

    /**
     * Gson stores a record by its field names, so renaming a field makes previously saved records
     * load with the default value for that field.
     */
    private static final class MpcRecord {
        public long mCreateTime;

        public long mLastUpdateTime;

        public int mRetryTimes;

        public String mTermRequest;

        public boolean mIsFreeObj;

        public MpcRecord(long createTime, String request) {
            mCreateTime = createTime;
            mLastUpdateTime = createTime;
            mTermRequest = request;
        }
    }

    private class LoginCallback implements ILoginCallback {

        @Override
        public void onHeartBeatTimeout() {
            HwLogUtil.i(TAG, "Login onHeartBeatTimeout ", true);
        }

        @Override
        public void onLoginStateChange(int newState, int oldState, int reason) {
            // Only states 1 and 2 trigger work: connecting resends the cached messages, and
            // disconnecting persists the records with refreshed timestamps. Any other state is
            // only recorded.
            mLoginState = newState;
            // 1: connected, 2: disconnected
            if (mLoginState == 1) {
                HwLogUtil.i(TAG, "onLoginStateChange STATUS_CONNECTED.", true);
                triggerTerminatNty();
            } else if (mLoginState == 2) {
                HwLogUtil.i(TAG, "onLoginStateChange STATUS_DISCONNECTED.", true);
                saveMpcInfos(true);
            }
        }

        @Override
        public void onLogin(int username, int password) {
            HwLogUtil.i(TAG, "onLogin " + username, true);
        }

        @Override
        public void onError(int subscribe, int errno, String errMsg) {
            HwLogUtil.i(TAG, "Login onError " + subscribe, true);
        }

        @Override
        public void onLogout(int username, int logoutReason) {
            HwLogUtil.i(TAG, "onLogout " + username, true);
        }
    }
}
