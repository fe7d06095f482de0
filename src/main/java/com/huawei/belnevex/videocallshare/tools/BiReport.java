/*
 * Collects video-call analytics and hands them to the BiReporter session. At call start,
 * reportIncomingBi and reportCallOut save a session id, a role and a video way in
 * SharedPreferences. Every reportWithRoleAndWay call reads those three back, including the one
 * made by reportDisconnectBi at call end, so the start report of a call must run before its end
 * report for both to carry the same values. The static start mode, dial source and end mode are
 * set by callers through the setters and read when the matching report is built.
 */
package com.huawei.belnevex.videocallshare.tools;

import android.text.TextUtils;

import report.event.BiReporter;
import report.event.BiSession;
import report.event.CommonParams;
import app.common.ui.util.AppEnvironment;

import com.huawei.caas.calladapter.HwCallSession;
import com.huawei.caas.calladapter.rtc.model.RemoteCallInfo;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.util.DeviceUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.belnevex.videocallshare.util.TextUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BiReport {
    public static final String TAG = BiReport.class.getSimpleName();
    /**
     * Role values written at call start: "0" by reportCallOut, "1" by reportIncomingBi.
     */
    private static final String REMOTE_VIDEO_ROLE_PPR_CALL_TRUE = "0";
    private static final String REMOTE_VIDEO_ROLE_DDAW_CALL_TRUE = "1";
    /**
     * Values of key_remote_call_result; reportDisconnectBi picks one from the stalled reason.
     */
    static final String REMOTE_CALL_FAIL_NO_RESPONSE = "1";
    static final String REMOTE_CALL_FAIL_NETWORK = "2";
    static final String REMOTE_CALL_FAIL_TIMEOUT = "3";
    static final String REMOTE_CALL_FAIL_CONFLICT = "4";
    static final String REMOTE_CALL_FAIL_LOGOUT = "5";
    /**
     * Values returned by getRemoteVideoWay and saved as the remote-video way.
     */
    static final String REMOTE_VIDEO_WAY_UNKNOWN = "0";
    static final String REMOTE_VIDEO_WAY_TV_TO_DDAW = "1";
    static final String REMOTE_VIDEO_WAY_DDAW_TO_PPR = "2";
    static final String REMOTE_VIDEO_WAY_PPR_TO_DDAW = "3";
    // DEFAULT PROPERTY "value"
    static final String DEFAULT_PROPERTY_KEY_VALUE = "value";

    static final String KEY_START_MODE_VOICE = "voice";
    static final String KEY_START_RESOURCE = "key_start_resource";

    // remote_video event
    static final String EVENT_REMOTE_VIDEO = "remote_video";
    static final String KEY_SESSION_ID = "key_session_id";
    static final String KEY_REMOTE_VIDEO_ROLE = "key_remote_video_role";
    static final String KEY_REMOTE_VIDEO_WAY = "key_remote_video_way";
    static final String KEY_REMOTE_CALL_RESULT = "key_remote_call_result";
    static final String KEY_END_MODE = "key_end_mode";
    static final String KEY_CALLED_USER_ID = "key_called_user_id";
    static final String KEY_START_MODE = "key_start_mode";
    /**
     * Process-wide values that start empty and keep the last value set until a setter overwrites
     * it, so a value set for one call carries into the next unless a caller resets it.
     */
    public static String sDialSource = "";
    public static String sKeyEndMode = "";
    public static String sKeyStartMode = "";

    /**
     * get saved session id
     *
     * @return session id
     */
    public static String getSessionId() {
        // Returns the id saved at the start of the current call, so all reports of one call share
        // it.
        return SharedPreferencesUtil.getSessionId(BaseApplication.sContext);
    }

    /**
     * Report incoming BI
     *
     * @param session hCallSession
     */
    public static void reportIncomingBi(HwCallSession session) {
        // A null session saves nothing, so later reports keep the values stored for the previous
        // call.
        if (session == null) {
            LogUtil.e(TAG, "report incoming fail");
            return;
        }
        // These saves overwrite the values of any earlier call and are what reportWithRoleAndWay
        // attaches to every following report, the disconnect one included.
        SharedPreferencesUtil.saveSessionId(BaseApplication.sContext,
                new StringBuilder().append(session.getSessionId()).toString());
        SharedPreferencesUtil.saveRemoteVideoRole(BaseApplication.sContext,
                REMOTE_VIDEO_ROLE_DDAW_CALL_TRUE);
        // An empty way is saved rather than skipping the save, so a way left from an earlier call
        // is not reused; otherwise the first remote party decides the way, with 1 marking the
        // incoming side.
        if ((session.getRemoteCallInfos() == null) || (session.getRemoteCallInfos().isEmpty())) {
            SharedPreferencesUtil
                    .saveRemoteVideoWay(BaseApplication.sContext, "");
        } else {
            SharedPreferencesUtil.saveRemoteVideoWay(BaseApplication.sContext,
                    getRemoteVideoWay(session.getRemoteCallInfos().get(0), 1));
        }
        new Report(EVENT_REMOTE_VIDEO)
                .addProperty(KEY_CALLED_USER_ID, getAnonymityCommIdBySession(session))
                .reportWithRoleAndWay();
    }

    /**
     * Report call out
     *
     * @param remoteCallInfo info
     * @param session        session
     */
    public static void reportCallOut(RemoteCallInfo remoteCallInfo, HwCallSession session) {
        if ((remoteCallInfo == null) || (session == null)) {
            LogUtil.d(TAG, "report call out fail");
            return;
        }
        // Same save-then-report order as reportIncomingBi, but with role "0" and the way computed
        // with 2 for the outgoing side.
        SharedPreferencesUtil
                .saveSessionId(BaseApplication.sContext, new StringBuilder()
                        .append("").append(session.getSessionId()).toString());
        SharedPreferencesUtil
                .saveRemoteVideoRole(BaseApplication.sContext,
                        REMOTE_VIDEO_ROLE_PPR_CALL_TRUE);
        SharedPreferencesUtil.saveRemoteVideoWay(BaseApplication.sContext,
                getRemoteVideoWay(remoteCallInfo, 2));
        // The start mode is always added, even when empty, but the start resource only when the
        // mode is not "voice" and the dial source is non-empty: with sKeyStartMode "voice" the
        // value becomes "" and addPropertyIfExist drops the key.
        new Report(EVENT_REMOTE_VIDEO)
                .addProperty(KEY_CALLED_USER_ID, getAnonymityCommIdBySession(session))
                .addProperty(KEY_START_MODE, sKeyStartMode)
                .addPropertyIfExist(KEY_START_RESOURCE,
                        (!KEY_START_MODE_VOICE.equals(sKeyStartMode)) ? sDialSource : "")
                .reportWithRoleAndWay();
    }

    /**
     * get remote video way
     *
     * @param remoteCallInfo info
     * @param usePPR         2 for an outgoing call, 1 for an incoming call
     * @return remote video way
     */
    public static String getRemoteVideoWay(RemoteCallInfo remoteCallInfo, int usePPR) {
        // usePPR matters only when exactly one side is a TV. Traced: both TV gives "1"; local TV
        // and remote not TV gives "2" for usePPR 2 and "0" otherwise; neither TV gives "3"; local
        // not TV and remote TV gives "2" for any usePPR other than 2 and "0" for 2. remoteCallInfo
        // and its device type are dereferenced on every path, so neither may be null.
        if (DeviceUtil.isTvDeviceType(BaseApplication.getInstance().getTypeInt())) {
            if (DeviceUtil.isTvDeviceType(remoteCallInfo.getDeviceType().ordinal())) {
                return REMOTE_VIDEO_WAY_TV_TO_DDAW;
            }
            if (usePPR == 2) {
                return REMOTE_VIDEO_WAY_DDAW_TO_PPR;
            }
            return REMOTE_VIDEO_WAY_UNKNOWN;
        } else if (!DeviceUtil.isTvDeviceType(remoteCallInfo.getDeviceType().ordinal())) {
            return REMOTE_VIDEO_WAY_PPR_TO_DDAW;
        } else {
            if (usePPR != 2) {
                return REMOTE_VIDEO_WAY_DDAW_TO_PPR;
            }
            return REMOTE_VIDEO_WAY_UNKNOWN;
        }
    }

    /**
     * Report disconnect BI
     *
     * @param stalledReason stalled reason
     */
    public static void reportDisconnectBi(int stalledReason) {
        // The end mode and the saved session id, role and way go into every disconnect report; the
        // stalled reason only decides what is added on top.
        Report report = new Report(EVENT_REMOTE_VIDEO).addProperty(KEY_END_MODE, sKeyEndMode);
        // Reasons 0, 1 and 13 give call result "4", 5 gives "3", 6 gives "1", 7 gives "5" and 10
        // gives "2"; reasons 2, 3 and 15 instead record the call time as key_stop_time with
        // key_stop_way "1", "2" and "0". Any other reason, such as 4, adds neither key.
        switch (stalledReason) {
            case 0:
            case 1:
            case 13:
                report.addProperty(KEY_REMOTE_CALL_RESULT, REMOTE_CALL_FAIL_CONFLICT);
                break;
            case 2:
                report.addProperty("key_stop_time", TextUtil.getCallTime());
                report.addProperty("key_stop_way", "1");
                break;
            case 3:
                report.addProperty("key_stop_time", TextUtil.getCallTime());
                report.addProperty("key_stop_way", "2");
                break;
            case 5:
                report.addProperty(KEY_REMOTE_CALL_RESULT, REMOTE_CALL_FAIL_TIMEOUT);
                break;
            case 6:
                report.addProperty(KEY_REMOTE_CALL_RESULT, REMOTE_CALL_FAIL_NO_RESPONSE);
                break;
            case 7:
                report.addProperty(KEY_REMOTE_CALL_RESULT, REMOTE_CALL_FAIL_LOGOUT);
                break;
            case 10:
                report.addProperty(KEY_REMOTE_CALL_RESULT, REMOTE_CALL_FAIL_NETWORK);
                break;
            case 15:
                report.addProperty("key_stop_time", TextUtil.getCallTime());
                report.addProperty("key_stop_way", "0");
                break;
            default:
                break;
        }
        report.reportWithRoleAndWay();
    }

    /**
     * get the anonymized comm id of the first remote call info of a session
     *
     * @param callSession callSession
     * @return anonymized comm id, or "" if there is none
     */
    public static String getAnonymityCommIdBySession(HwCallSession callSession) {
        // Only the first remote call info is used; a null session, a null or empty list or a null
        // first entry all give "" rather than an error.
        if (callSession == null) {
            return "";
        }
        List<RemoteCallInfo> callInfos = callSession.getRemoteCallInfos();
        if ((callInfos == null) || (callInfos.isEmpty()) || (callInfos.get(0) == null)) {
            return "";
        }
        return AnonymityUtils.anonymityProcess(callInfos.get(0).getDeviceComId());
    }

    /**
     * Set start mode
     *
     * @param key start mode
     */
    public static void setKeyStartMode(String key) {
        sKeyStartMode = key;
    }

    /**
     * Set dial source
     *
     * @param dialSource dial source
     */
    public static void setDialSource(String dialSource) {
        sDialSource = dialSource;
    }

    /**
     * Set end mode
     *
     * @param key end mode
     */
    public static void setKeyEndMode(String key) {
        sKeyEndMode = key;
    }

    /**
     * Class for report bi
     */
    public static class Report {
        /**
         * Insertion-ordered, so properties are passed on in the order added; putting a key again
         * replaces its value but keeps its first position.
         */
        public LinkedHashMap<String, String> mProperty = new LinkedHashMap<>(0);
        public String mEventName;

        /**
         * constructor
         *
         * @param event eventName
         */
        public Report(String event) {
            // An empty name is only logged and leaves mEventName null; the report can still be
            // built and sent.
            if (TextUtils.isEmpty(event)) {
                LogUtil.e(TAG, "sInstance or event invalid");
            } else {
                mEventName = event;
            }
        }

        /**
         * add property
         *
         * @param properties properties
         * @return this
         */
        public Report addProperty(Map<String, String> properties) {
            // Entries of the given map replace existing ones with the same key; a null map makes
            // putAll throw NullPointerException.
            mProperty.putAll(properties);
            return this;
        }

        /**
         * add default property
         *
         * @param value value
         * @return this
         */
        public Report addDefaultProperty(String value) {
            mProperty.put(DEFAULT_PROPERTY_KEY_VALUE, value);
            return this;
        }

        /**
         * add property
         *
         * @param key   key
         * @param value value
         * @return this
         */
        public Report addProperty(String key, String value) {
            mProperty.put(key, value);
            return this;
        }

        /**
         * add property if value not empty
         *
         * @param key   key
         * @param value value
         * @return this
         */
        public Report addPropertyIfExist(String key, String value) {
            // Null and "" are both skipped, leaving any earlier value for the key in place.
            if (TextUtils.isEmpty(value)) {
                return this;
            }
            return addProperty(key, value);
        }

        /**
         * Report
         */
        public void report() {
            if (TextUtils.isEmpty(mEventName)) {
                LogUtil.e(TAG, "event empty");
            }
            BiBaseInfo.setReportExtraData(mProperty);
            // Common parameters are merged after the event's own, so a common key replaces an
            // event property of the same name.
            CommonParams commonParams = BiReporter.commonParams;
            if (commonParams != null) {
                mProperty.putAll(commonParams.toMap());
            }
            // the reporter session is created on first use
            if (BiReporter.session == null) {
                BiReporter.init(AppEnvironment.appContext);
            }
            BiSession session = BiReporter.session;
            // When the session is not ready the event is dropped; nothing here queues or retries
            // it.
            if (session.isReady()) {
                session.tracker.onEvent(mEventName, mProperty);
            }
        }

        /**
         * reportWithSessionId
         */
        public void reportWithSessionId() {
            // Uses the key "session_id", unlike the "key_session_id" written by
            // reportWithRoleAndWay.
            mProperty.put("session_id", getSessionId());
            report();
        }

        /**
         * reportWithRoleAndWay
         */
        public void reportWithRoleAndWay() {
            // Put after the caller's properties, so these three values replace any the caller set
            // under the same keys.
            mProperty.put(KEY_SESSION_ID, getSessionId());
            mProperty.put(KEY_REMOTE_VIDEO_ROLE,
                    SharedPreferencesUtil.getRemoteVideoRole(BaseApplication.sContext));
            mProperty.put(KEY_REMOTE_VIDEO_WAY,
                    SharedPreferencesUtil.getRemoteVideoWay(BaseApplication.sContext));
            report();
        }
    }
}
