/*
 * Starts outgoing calls and forwards media controls to a media manager singleton. A call entry
 * point checks its inputs and registers one HwCallSession with the call manager. For most call
 * types it then sends an asynchronous remote-device query, and the response callback chooses the
 * devices to ring. Those devices are filtered by profile, ringing policy and device type, and
 * capped at five, newest login first. The chosen devices are then checked against the available
 * RTX engines, and the media parameters are set before CallManager.initiateCall runs. Failures in
 * the callbacks end the session through setDisconnect, and the media wrappers plus a few
 * process-wide flags give UI code one static facade.
 */
package com.huawei.caas.calladapter;

import static com.huawei.caas.trace.CaasTracePoint.buildCloseTracePoint;
import static com.huawei.caas.trace.CaasTracePoint.buildOpenTracePoint;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.EGLContext;
import android.text.TextUtils;
import android.view.Surface;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.calladapter.rtc.model.RemoteCallInfo;
import com.huawei.caas.calladapter.rtc.model.RemoteCallInfo.CallType;
import com.huawei.caas.calladapter.rtc.utils.HiCallUtil;
import com.huawei.caas.calladapter.rtc.utils.ProfileUtil;
import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.caas.common.IResponseCallback;
import com.huawei.caas.common.ParsedResponse;
import com.huawei.caas.common.utils.GsonUtils;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.caas.rtx.RtxEngineManager;
import com.huawei.caas.rtx.model.RtxResolutionArch;
import com.huawei.caas.rtx.model.RtxVideoEncoderInfo;
import com.huawei.caas.trace.CaasTrace;
import com.huawei.caas.trace.CaasTrace.TagEnum;
import com.huawei.caas.trace.CaasTraceManager;
import com.huawei.caas.trace.CaasTracePoint;
import com.huawei.caas.trace.CaasTracePoint.TypeEnum;
import com.huawei.caas.voipmgr.HwVoipManager;
import com.huawei.caas.voipmgr.common.GetRemoteDevInfoEntityV3;
import com.huawei.caas.voipmgr.common.PolicyEntity;
import com.huawei.caas.voipmgr.common.ProfileEntity;
import com.huawei.caas.voipmgr.common.QueryTypeEnum;
import com.huawei.caas.voipmgr.common.RemoteDevInfoEntityV3;
import com.huawei.caas.voipmgr.common.RemoteDeviceEntity;
import com.huawei.caas.voipmgr.common.SupportCallFeature;
import com.huawei.caas.voipmgr.resource.ResourceFileUtil;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspSys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * call connection api
 */
public class HwCallApi {
    public static final String TAG = "HwCallApi";

    public static final String INTENT_EXTRA_CAAS_TRACE_ID = "extra_caas_trace_id";

    /**
     * Status value that HwVoipManager.getRemoteDeviceInfo must return for a query to count as
     * sent; it is also passed as the first argument when an invalid E2E state is reported.
     */
    public static final int SUCCESS = 0;

    /**
     * Lower bound, in seconds (300 = 5 * 60), that getCallDurationLimitation applies to any
     * non-zero configured duration below it.
     */
    public static final int DURATION_5_MINUTES = 300;

    /**
     * Fallback call duration in seconds (14400 = 4 * 3600), used by getCallDurationLimitation when
     * neither USP config nor shared preferences hold a value.
     */
    public static final int DURATION_4_HOURS = 14400;

    public static final String INTENT_LOCATION_INFO = "location_info";

    /**
     * Intent extra read by every query-based call flow here; its string is passed as the account
     * token to the remote-device query.
     */
    public static final String INTENT_HW_ACCOUNT_TOKEN = "hw_account_token";

    public static final String INTENT_PROVINCE = "province";

    public static final String INTENT_CITY = "city";

    public static final String INTENT_ADDRESS = "address";

    public static final String INTENT_LNG = "lng";

    public static final String INTENT_LAT = "lat";

    public static final String INTENT_GEO_CODE = "geoCode";

    /**
     * Extras key[ENABLE_MULTI_STREAM].
     */
    public static final String INTENT_ENABLE_MULTI_STREAM = "extra_enable_multi_stream";

    public static final String INTENT_THIRD_PARTY_CALLER_INFO = "third_party_caller_info";

    public static final String INTENT_THIRD_PARTY_CALL_TYPE = "third_party_call_type";

    public static final String INTENT_THIRD_PARTY_APP_NAME = "third_party_app_name";

    public static final String INTENT_THIRD_PARTY_EXT_CALLER_INFO = "third_party_ext_caller_info";

    public static final String INTENT_CALLER_PHONE_NUMBER = "extra_caller_phone_number";

    /**
     * Extras key[ALERTING_TMO_LEVEL].
     */
    public static final String INTENT_ALERTING_TMO_LEVEL = "extra_alerting_tmo_level";

    // liveView Flag
    public static final String INTENT_LIVE_VIEW = "live_view";

    public static final String INTENT_DISPLAY_TYPE = "display_type";

    /**
     * Used only as an initial capacity for the grouping maps and lists; the actual cap on dialed
     * devices is the local limit of five in addRemoteCallInfos.
     */
    public static final int CALL_SAME_VIBRATION_MAX_NUM = 5;

    /**
     * Media singleton captured once at class load; every media wrapper below delegates to it.
     */
    public static final MediaManager sMediaManager = MediaManager.getInstance();

    /**
     * Call-manager singleton captured at class load; it owns the session list, so its session
     * count decides whether a new call may start.
     */
    public static final CallManager sCallManager = CallManager.getInstance();

    /**
     * Process-wide render mode, 1 until setLocalRenderMode changes it; it is stored here and read
     * back through getLocalRenderMode.
     */
    public static int sLocalRenderMode = 1;

    /**
     * Process-wide third-party incoming flag, true until isRejectForThirdIncoming changes it.
     */
    public static boolean sIsReject = true;

    /**
     * Process-wide ECDH update flag, true until setIsUpdateEcdhEncryptInfo changes it.
     */
    public static boolean sIsUpdateEcdhEncryptInfo = true;

    /**
     * set render mode
     *
     * @param renderMode renderMode
     */
    public static void setLocalRenderMode(int renderMode) {
        // The value is stored only; nothing in this class passes it on to the media manager.
        sLocalRenderMode = renderMode;
    }

    /**
     * get render mode
     *
     * @return renderMode
     */
    public static int getLocalRenderMode() {
        return sLocalRenderMode;
    }

    /**
     * create CallSession calling all devices of the given phone numbers
     *
     * @param callType media type
     * @param phoneNumbers phoneNumbers
     * @param intent intent
     * @return HwCallSession
     */
    public static HwCallSession initiateCall(int callType, List<String> phoneNumbers, Intent intent) {
        // Rings all same-vibration devices of the given numbers; a non-null result means only that
        // the session exists and the query was sent, because dialing happens later in the response
        // callback.
        HwLogUtil.d(TAG, "initiateCall phoneNumberList", true);
        Context context = HwCaasEngine.sContext;
        // if res not exists, request res from server
        boolean resExistFlag = ResourceFileUtil.checkToneResExist(HwCaasEngine.sContext);
        // The tone fetch runs before any input is validated, so it is triggered in the device
        // language even when the call is then rejected.
        if (!resExistFlag) {
            Configuration configuration = context.getResources().getConfiguration();
            Locale locale = configuration.locale;
            String language = locale.getLanguage();
            HwVoipManager.getInstance().getToneRes(language);
        }

        // Only media types 0 and 1 are accepted; any other value returns null before a session is
        // created.
        if (callType != 0 && callType != 1) {
            HwLogUtil.e(TAG, "initiateCall mediaType is illegal", true);
            return null;
        }

        if (phoneNumbers == null || phoneNumbers.isEmpty()) {
            HwLogUtil.e(TAG, "initiateCall phoneNumbers is null or empty.", true);
            return null;
        }

        if (intent == null) {
            HwLogUtil.e(TAG, "initiateCall intent is null.", true);
            return null;
        }

        // Only one session may exist at a time; setDisconnect removes a session, which is what
        // lets a later call pass this check.
        if (sCallManager.getCallSessionSize() > 0) {
            HwLogUtil.e(TAG, "initiateCall fail, already exist callSession", true);
            return null;
        }

        // The copy-on-write list is shared with the session and filled later from the response
        // callback thread, so the session sees the devices that are added after construction.
        CopyOnWriteArrayList<RemoteCallInfo> remoteInfos = new CopyOnWriteArrayList<>();
        HwCallSession callSession = new HwCallSession(callType, remoteInfos, intent);
        // The session is registered before the query so the asynchronous callbacks can disconnect
        // it; if the query cannot be sent, the next step unregisters it again.
        sCallManager.addCallSession(callSession);

        if (!initialCallForHiCall(callType, intent, remoteInfos, phoneNumbers, callSession)) {
            sCallManager.removeCallSession(callSession);
            return null;
        }
        return callSession;
    }

    /**
     * Queries all devices of the given numbers and, on success, hands every usable device to
     * dialResonatingDevices; the return value says only whether the request was handed to
     * HwVoipManager.
     */
    public static boolean initialCallForHiCall(int callType, Intent intent,
        List<RemoteCallInfo> remoteInfos, List<String> phoneNumbers, HwCallSession callSession) {
        // check E2eInfo
        checkE2eInfo(callType);
        // A missing extra yields a null token, which is passed on to the query unchanged.
        String accountToken = intent.getStringExtra(INTENT_HW_ACCOUNT_TOKEN);

        // Opens a QUERY_RMT_DEVICE span under the session's trace id; both callbacks close it, so
        // the span covers the whole round trip.
        CaasTrace traceSpan = CaasTraceManager.getInstance()
            .createSpan(new CaasTrace(callSession.getCaasTraceId()), TagEnum.QUERY_RMT_DEVICE,
                buildOpenTracePoint().setFuncName("HwCallApi#initialCallForHiCall"));

        IResponseCallback getRemoteDeviceInfoCallback = new IResponseCallback() {
            @Override
            public void onRequestSuccess(int statusCode, Object data) {
                // On success the query span is closed and a CALL span is opened, so the trace
                // moves from device lookup to dialing.
                CaasTraceManager.getInstance().endTrace(traceSpan,
                    buildCloseTracePoint().setFuncName("HwCallApi#initialCallForHiCall onRequestSuccess")
                        .putValue("statusCode", statusCode));
                CaasTraceManager.getInstance().createSpan(new CaasTrace(callSession.getCaasTraceId()), TagEnum.CALL,
                    buildOpenTracePoint().setFuncName("HwCallApi#initialCallForHiCall onRequestSuccess"));

                // A bad status or unparsable data gives an empty list, and dialResonatingDevices
                // then receives no devices instead of null.
                List<RemoteDevInfoEntityV3> remoteDevInfoEntityList = getRemoteDevInfoEntityList(statusCode, data);
                dialResonatingDevices(callType, remoteDevInfoEntityList, remoteInfos, callSession);
            }

            @Override
            public void onRequestFailure(int statusCode, Object data) {
                HwLogUtil.w(TAG, "initialCallForHiCall failed, statusCode:" + statusCode, true);
                // A failed query ends the session with cause 13, which sets the state to 7 and
                // unregisters it.
                setDisconnect(callSession, 13);
                CaasTraceManager.getInstance().endTrace(traceSpan,
                    buildCloseTracePoint().setFuncName("HwCallApi#initialCallForHiCall onRequestFailure")
                        .putValue("statusCode", statusCode));
            }
        };

        // The query type is chosen inside requestRemoteDeviceInfo, from whether the session is a
        // type-0 third-party call.
        return requestRemoteDeviceInfo(phoneNumbers, accountToken, callSession, getRemoteDeviceInfoCallback);
    }

    /**
     * When the local ECDH info is invalid, this reports it to the call manager and starts a
     * re-check, but the caller's call setup continues either way; callType is not read.
     */
    public static void checkE2eInfo(int callType) {
        // check E2eInfo
        if (!HwVoipManager.getInstance().isE2eEcdhInfoIsValid()) {
            sCallManager.reportE2eInfoIsInvalid(SUCCESS, true);
            HwVoipManager.getInstance().checkEncryptInfo();
            HwLogUtil.w(TAG, "initialCall e2e ecdh info is invalid.", true);
        }
    }

    /**
     * Used for SMART calls: it queries the target's number, then either rings the one target
     * device or all its resonating devices, or ends the call with cause 26 when neither rule
     * matches.
     */
    public static boolean initialCallByDeviceProperties(int callType, Intent intent, RemoteCallInfo remoteInfo,
        List<RemoteCallInfo> remoteInfos, HwCallSession callSession) {
        // check e2e ecdh info.
        checkE2eInfo(callType);
        // The query covers only the single number of the target device.
        List<String> phoneNumbers = new ArrayList<>(1);
        phoneNumbers.add(remoteInfo.getPhoneNumber());
        String accountToken = intent.getStringExtra(INTENT_HW_ACCOUNT_TOKEN);

        CaasTrace traceSpan = CaasTraceManager.getInstance()
            .createSpan(new CaasTrace(callSession.getCaasTraceId()), TagEnum.QUERY_RMT_DEVICE,
                buildOpenTracePoint().setFuncName("HwCallApi#initialCallByDeviceProperties"));

        // The callback owns all later outcomes; the method itself reports only whether the query
        // was sent.
        IResponseCallback getRemoteDeviceInfoCallback = new IResponseCallback() {
            @Override
            public void onRequestSuccess(int statusCode, Object data) {
                CaasTraceManager.getInstance().endTrace(traceSpan,
                    buildCloseTracePoint()
                        .setFuncName("HwCallApi#initialCallByDeviceProperties onRequestSuccess")
                        .putValue("statusCode", statusCode));
                CaasTraceManager.getInstance().createSpan(new CaasTrace(callSession.getCaasTraceId()), TagEnum.CALL,
                    buildOpenTracePoint()
                        .setFuncName("HwCallApi#initialCallByDeviceProperties onRequestSuccess"));

                List<RemoteDevInfoEntityV3> remoteDevInfoEntityList = getRemoteDevInfoEntityList(statusCode, data);
                // isExistSpecifiedComId also copies the cloud's privacy, vibration, profile and
                // type data into remoteInfo, and the next check depends on that data.
                if (isExistSpecifiedComId(remoteDevInfoEntityList, remoteInfo)) {
                    // A target that is private or rings together with others causes every
                    // resonating device to be dialed, not only the target.
                    if (isDialResonatingDevices(remoteInfo)) {
                        dialResonatingDevices(callType, remoteDevInfoEntityList, remoteInfos, callSession);
                    } else {
                        dialSpecifiedDevice(callType, remoteInfo, remoteInfos, callSession);
                    }
                } else {
                    // When the exact device is not on the cloud, isRemotePrivate judges by a
                    // device of the same type, or falls back to the device-type rules, to decide
                    // whether all devices may still ring.
                    if (isRemotePrivate(remoteDevInfoEntityList, remoteInfo)) {
                        dialResonatingDevices(callType, remoteDevInfoEntityList, remoteInfos, callSession);
                    } else {
                        HwLogUtil.e(TAG, "initialCallByDeviceProperties, can not get specify device.", true);
                        CaasTraceManager.getInstance().endTrace(traceSpan,
                            buildCloseTracePoint()
                                .setFuncName("HwCallApi#initialCallByDeviceProperties")
                                .setDesc("initialCallByDeviceProperties failed, can not get specify device")
                                .putValue("statusCode", statusCode)
                                .putValue("rmtComId", remoteInfo.getDeviceComId())
                                .putValue("deviceType", remoteInfo.getDeviceType() == null
                                    ? DeviceTypeEnum.UNKNOWN.value() : remoteInfo.getDeviceType().value()));
                        // Cause 26 marks a lookup that succeeded but found no matching device, as
                        // distinct from the cause 13 used for a failed query.
                        setDisconnect(callSession, 26);
                    }
                }
            }

            @Override
            public void onRequestFailure(int statusCode, Object data) {
                CaasTraceManager.getInstance().endTrace(traceSpan,
                    buildCloseTracePoint()
                        .setFuncName("HwCallApi#initialCallByDeviceProperties onRequestFailure")
                        .putValue("statusCode", statusCode)
                        .putValue("rmtComId", remoteInfo.getDeviceComId())
                        .putValue("deviceType", remoteInfo.getDeviceType() == null
                            ? DeviceTypeEnum.UNKNOWN.value() : remoteInfo.getDeviceType().value()));
                // Unlike the success path, this closes the span before disconnecting, and the span
                // records the target comId and device type.
                setDisconnect(callSession, 13);
            }
        };

        // Returns false if HwVoipManager refused the request; the caller then unregisters the
        // session.
        return requestRemoteDeviceInfo(phoneNumbers, accountToken, callSession, getRemoteDeviceInfoCallback);
    }

    /**
     * whether all resonating devices should be dialed
     *
     * @param remoteInfo remoteInfo
     * @return true if the remote device is private or rings together with others
     */
    public static boolean isDialResonatingDevices(RemoteCallInfo remoteInfo) {
        // The flags read here are the ones that isExistSpecifiedComId copied from the cloud record
        // just before this is called.
        HwLogUtil.i(TAG,
            String.format(Locale.ROOT, "isDialResonatingDevices, private=%b, deviceType=%d, vibration=%b",
                remoteInfo.isPrivate(), remoteInfo.getDeviceType() == null
                    ? DeviceTypeEnum.UNKNOWN.value() : remoteInfo.getDeviceType().value(),
                remoteInfo.isSameVibration()), true);
        // Either flag alone is enough; a device that is neither private nor same-vibration is
        // dialed alone.
        return remoteInfo.isPrivate() || remoteInfo.isSameVibration();
    }

    /**
     * Turns a raw query response into a device list and never returns null, so callers can iterate
     * without a null check.
     */
    public static List<RemoteDevInfoEntityV3> getRemoteDevInfoEntityList(int statusCode, Object data) {
        // Response type 14 selects how HwVoipManager parses the payload for this query.
        ParsedResponse grdiCmdRsp = HwVoipManager.parseResponse(14, statusCode, data);
        List<RemoteDevInfoEntityV3> remoteDevInfoEntityList = null;
        // A list is used only when the parsed status is exactly 20000 and a result exists; other
        // statuses fall through to an empty list.
        if (grdiCmdRsp != null && grdiCmdRsp.getResponseResult() != null &&
            grdiCmdRsp.getNumbericStatusCode() == 20000) {
            Object dataObject = grdiCmdRsp.getResponseResult();
            // A result of any other type is ignored and also gives the empty list.
            if (dataObject instanceof List<?>) {
                HwLogUtil.d(TAG, "parseResponse remoteDevInfoEntityList.", true);
                remoteDevInfoEntityList = (List<RemoteDevInfoEntityV3>) dataObject;
            }
        }

        return remoteDevInfoEntityList == null ? new ArrayList<>(0) : remoteDevInfoEntityList;
    }

    /**
     * set Disconnect
     *
     * @param callSession session
     * @param cause cause
     */
    public static void setDisconnect(HwCallSession callSession, int cause) {
        // The cause is recorded before the state change, so it is already set when the state
        // becomes 7.
        callSession.setDisconnectCause(cause);
        sCallManager.setCallState(callSession, 7);
        // Unregistering frees the single session slot that the initiateCall overloads check.
        sCallManager.removeCallSession(callSession);
    }

    /**
     * When the phone number equals the comId, the device is dialed directly with no cloud query;
     * otherwise the query path must first find the comId on the cloud.
     */
    public static boolean initialCallForSpecified(int callType, Intent intent, RemoteCallInfo remoteInfo,
        List<RemoteCallInfo> remoteInfos, HwCallSession callSession) {
        // This equality is the same identity that initialCallForPstn gives a PSTN target, so such
        // a target is already fully addressed.
        if (remoteInfo.getPhoneNumber().equals(remoteInfo.getDeviceComId())) {
            remoteInfos.add(remoteInfo);
            setCallSessionAttr(callSession, remoteInfo);

            // Each device's profile is turned into a call-feature flag, and a result of 0 from the
            // engine decision is logged as having no usable RTX engine.
            if (RtxEngineManager.getInstance().handleRtxEngineDecision(getSupportCallServiceList(remoteInfos))
                == 0) {
                HwLogUtil.e(TAG, "initialCallForSpecified, No available rtx engine.", true);
                setDisconnect(callSession, 13);
                return false;
            }

            // The local app type is read from USP config (keys 15, 3) of the initial instance, and
            // the same read occurs in each direct dialing path.
            String localAppType = UspCfg.getString(UspSys.getInitialInstanceId(), 15, 3);
            sCallManager.cfgMediaParamsToRtc(localAppType, remoteInfo);

            CaasTraceManager.getInstance().createSpan(new CaasTrace(callSession.getCaasTraceId()), TagEnum.CALL,
                buildOpenTracePoint().setFuncName("HwCallApi#initialCallForSpecified"));
            // Dialing here is synchronous, so a true result on this branch means the call was
            // started and not merely queried.
            sCallManager.initiateCall(callType, callSession);
        } else {
            // query UCCID
            if (!initialCallForQuerySpecified(callType, intent, remoteInfo, remoteInfos, callSession)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Always queries by plain phone number, unlike requestRemoteDeviceInfo, and dials only the
     * exact comId; there is no fallback to resonating devices.
     */
    public static boolean initialCallForQuerySpecified(int callType, Intent intent, RemoteCallInfo remoteInfo,
        List<RemoteCallInfo> remoteInfos, HwCallSession callSession) {
        // check E2eInfo
        checkE2eInfo(callType);
        List<String> phoneNumbers = new ArrayList<>();
        phoneNumbers.add(remoteInfo.getPhoneNumber());
        // A null request returns false before any trace span is opened, so the caller unregisters
        // the session without a disconnect cause.
        GetRemoteDevInfoEntityV3 deviceInfoReq =
            HiCallUtil.getRemoteDevInfoReq(phoneNumbers, null, QueryTypeEnum.PHONENUMBER);
        if (deviceInfoReq == null) {
            return false;
        }
        String accountToken = intent.getStringExtra(INTENT_HW_ACCOUNT_TOKEN);

        CaasTrace traceSpan = CaasTraceManager.getInstance()
            .createSpan(new CaasTrace(callSession.getCaasTraceId()), TagEnum.QUERY_RMT_DEVICE,
                buildOpenTracePoint().setFuncName("HwCallApi#initialCallForQuerySpecified"));

        // The callback is built inline because it needs the target remoteInfo for the match and
        // for the trace values.
        int ret = HwVoipManager.getInstance().getRemoteDeviceInfo(accountToken, deviceInfoReq,
            new IResponseCallback() {
                @Override
                public void onRequestSuccess(int statusCode, Object data) {
                    CaasTraceManager.getInstance().endTrace(traceSpan,
                        buildCloseTracePoint()
                            .setFuncName("HwCallApi#initialCallForQuerySpecified onRequestSuccess")
                            .putValue("statusCode", statusCode));
                    CaasTraceManager.getInstance().createSpan(new CaasTrace(callSession.getCaasTraceId()), TagEnum.CALL,
                        buildOpenTracePoint().setFuncName("HwCallApi#initialCallForQuerySpecified onRequestSuccess"));

                    List<RemoteDevInfoEntityV3> remoteDevInfoEntityList = getRemoteDevInfoEntityList(statusCode, data);
                    // A match also copies the cloud data into remoteInfo before
                    // dialSpecifiedDevice uses it.
                    if (isExistSpecifiedComId(remoteDevInfoEntityList, remoteInfo)) {
                        dialSpecifiedDevice(callType, remoteInfo, remoteInfos, callSession);
                    } else {
                        HwLogUtil.e(TAG, "initialCallForQuerySpecified failed, can not get specify device", true);
                        CaasTraceManager.getInstance().endTrace(traceSpan,
                            buildCloseTracePoint().setFuncName("HwCallApi#initialCallForQuerySpecified")
                                .setDesc("initialCallForQuerySpecified failed, can not get specify device")
                                .putValue("statusCode", statusCode)
                                .putValue("rmtComId", remoteInfo.getDeviceComId())
                                .putValue("deviceType", remoteInfo.getDeviceType() == null
                                    ? DeviceTypeEnum.UNKNOWN.value() : remoteInfo.getDeviceType().value()));
                        // Cause 26 is used when the number was found but not the requested device.
                        setDisconnect(callSession, 26);
                    }
                }

                @Override
                public void onRequestFailure(int statusCode, Object data) {
                    HwLogUtil.e(TAG, "initialCallForQuerySpecified failed, statusCode:" + statusCode, true);
                    CaasTraceManager.getInstance().endTrace(traceSpan,
                        buildCloseTracePoint()
                            .setFuncName("HwCallApi#initialCallForQuerySpecified onRequestFailure")
                            .putValue("statusCode", statusCode)
                            .putValue("rmtComId", remoteInfo.getDeviceComId())
                            .putValue("deviceType", remoteInfo.getDeviceType() == null
                                ? DeviceTypeEnum.UNKNOWN.value() : remoteInfo.getDeviceType().value()));
                    // Cause 13 is used when the query itself failed.
                    setDisconnect(callSession, 13);
                }
            });
        // True means only that the request was handed off; the outcome arrives in the callback.
        return ret == SUCCESS;
    }

    /**
     * Copies identity fields from the remote info to the session, skipping empty strings and a
     * null type so existing session values are not overwritten with blanks; work state is copied
     * every time.
     */
    public static void setCallSessionAttr(HwCallSession session, RemoteCallInfo remoteInfo) {
        if (remoteInfo == null) {
            return;
        }

        String phoneNumber = remoteInfo.getPhoneNumber();
        if (!TextUtils.isEmpty(phoneNumber)) {
            session.setPhoneNumber(phoneNumber);
        }

        String comId = remoteInfo.getDeviceComId();
        if (!TextUtils.isEmpty(comId)) {
            session.setCommunicationId(comId);
        }

        DeviceTypeEnum deviceTypeEnum = remoteInfo.getDeviceType();
        if (deviceTypeEnum != null) {
            session.setDeviceType(deviceTypeEnum);
        }

        String userId = remoteInfo.getAccountId();
        if (!TextUtils.isEmpty(userId)) {
            session.setRemoteAccountId(userId);
        }

        // Work state is copied even when it is the default value, so this call can overwrite a
        // state set earlier.
        session.setRemoteWorkState(remoteInfo.getWorkState());
    }

    /**
     * PSTN calls skip the cloud query, the RTX engine decision and media configuration, and dial
     * at once.
     */
    public static void initialCallForPstn(int callType, RemoteCallInfo remoteInfo, List<RemoteCallInfo> remoteInfos,
        HwCallSession callSession) {
        // The phone number becomes the comId, so the remote entry is addressed by number.
        remoteInfo.setDeviceComId(remoteInfo.getPhoneNumber());
        remoteInfos.add(remoteInfo);
        setCallSessionAttr(callSession, remoteInfo);
        sCallManager.initiateCall(callType, callSession);
    }

    /**
     * Registers a session and routes it by the remote info's call type; a null result means the
     * session was unregistered again.
     */
    public static HwCallSession initialCallWithCallType(int callType, RemoteCallInfo remoteInfo,
        List<String> phoneNumbers, Intent intent) {
        CopyOnWriteArrayList<RemoteCallInfo> remoteInfos = new CopyOnWriteArrayList<>();
        HwCallSession callSession = new HwCallSession(callType, remoteInfos, intent);
        // The session is registered before routing so the asynchronous paths can disconnect it.
        sCallManager.addCallSession(callSession);

        HwLogUtil.i(TAG, "initiateCall, call type:" + remoteInfo.getType(), true);
        // A type value with no CallType gives null, so the call is rejected and the session
        // removed.
        CallType type = CallType.getCallTypeEnum(remoteInfo.getType());
        if (type == null) {
            HwLogUtil.e(TAG, "initiateCall remoteInfo deviceComId is null when get call type fail.", true);
            sCallManager.removeCallSession(callSession);
            return null;
        }

        // SMART, SPECIFIED_DEVICE and HICALL_DEVICE may finish asynchronously, while PSTN_DEVICE
        // dials on this thread.
        switch (type) {
            case SMART:
                if (!initialCallByDeviceProperties(callType, intent, remoteInfo, remoteInfos, callSession)) {
                    sCallManager.removeCallSession(callSession);
                    return null;
                }
                break;
            case SPECIFIED_DEVICE:
                if (!initialCallForSpecified(callType, intent, remoteInfo, remoteInfos, callSession)) {
                    sCallManager.removeCallSession(callSession);
                    return null;
                }
                break;
            case HICALL_DEVICE:
                // phoneNumbers holds just the one number of remoteInfo, as built by the caller.
                if (!initialCallForHiCall(callType, intent, remoteInfos, phoneNumbers, callSession)) {
                    sCallManager.removeCallSession(callSession);
                    return null;
                }
                break;
            case PSTN_DEVICE:
                // PSTN setup cannot fail here, so no cleanup branch is needed.
                initialCallForPstn(callType, remoteInfo, remoteInfos, callSession);
                break;
            default:
                break;
        }
        return callSession;
    }

    /**
     * initiate call
     *
     * @param callType callType
     * VOICE_CALL call voice
     * VIDEO_CALL call video
     * @param remoteInfo RemoteCallInfo
     * @param intent intent
     * @return HwCallSession
     */
    public static HwCallSession initiateCall(int callType, RemoteCallInfo remoteInfo,
        Intent intent) {
        // Single-target variant: after the same resource and argument checks as the list variant,
        // it routes by the target's call type instead of always ringing every device.
        HwLogUtil.d(TAG, "initiateCall remoteInfo:" + remoteInfo, true);
        Context context = HwCaasEngine.sContext;
        // 如果资源文件夹下没有音频资源，从服务器获取最新资源文件
        boolean resExistFlag = ResourceFileUtil.checkToneResExist(HwCaasEngine.sContext);
        // As in the other overload, the tone fetch starts before validation and is independent of
        // whether the call proceeds.
        if (!resExistFlag) {
            Configuration configuration = context.getResources().getConfiguration();
            Locale locale = configuration.locale;
            String language = locale.getLanguage();
            HwVoipManager.getInstance().getToneRes(language);
        }
        // Only 0 and 1 are valid media types.
        if (callType != 0 && callType != 1) {
            HwLogUtil.e(TAG, "initiateCall mediaType is illegal", true);
            return null;
        }
        if (remoteInfo == null) {
            HwLogUtil.e(TAG, "initiateCall parameter is null", true);
            return null;
        }
        if (intent == null) {
            HwLogUtil.e(TAG, "initiateCall parameter is null", true);
            return null;
        }

        // check call parameter.
        if (!remoteInfo.isPhoneNumberCallValid()) {
            // The validity check logs nothing here, so this null return leaves no trace in this
            // class.
            return null;
        }

        /* stack only support one CallInstance */
        if (sCallManager.getCallSessionSize() > 0) {
            // Rejected while any session exists, even if that session is already ending.
            HwLogUtil.e(TAG, "initiateCall fail, already exist callSession", true);
            return null;
        }

        // A one-element list keeps HICALL_DEVICE routing on the same query code as the list
        // overload.
        List<String> phoneNumbers = new ArrayList<>(1);
        phoneNumbers.add(remoteInfo.getPhoneNumber());

        return initialCallWithCallType(callType, remoteInfo, phoneNumbers, intent);
    }

    /**
     * Builds and sends the device query; third-party calls of type 0 are queried by phone hash,
     * all others by plain number.
     */
    public static boolean requestRemoteDeviceInfo(List<String> phoneNumbers, String accountToken,
        HwCallSession callSession, IResponseCallback getRemoteDeviceInfoCallback) {
        // Example: a third-party type-0 call for one number sends a PHONEHASH query, while a
        // normal call sends PHONENUMBER.
        QueryTypeEnum queryType = callSession.isThirdPartyCallByType(0)
            ? QueryTypeEnum.PHONEHASH : QueryTypeEnum.PHONENUMBER;
        GetRemoteDevInfoEntityV3 deviceInfoReq = HiCallUtil.getRemoteDevInfoReq(phoneNumbers, null, queryType);

        int ret = HwVoipManager.getInstance().getRemoteDeviceInfo(accountToken, deviceInfoReq,
            getRemoteDeviceInfoCallback);
        // Only the send status is returned; the query result reaches the callback.
        return ret == SUCCESS;
    }

    /**
     * Dials every usable resonating device from the query result: it filters and caps the device
     * list, checks the RTX engine, sets media parameters and starts the call.
     */
    public static void dialResonatingDevices(int callType, List<RemoteDevInfoEntityV3> remoteDevInfoEntityList,
        List<RemoteCallInfo> remoteInfos, HwCallSession callSession) {
        HwLogUtil.i(TAG, "dialResonatingDevices.", true);
        // Appends at most five devices to remoteInfos, or six when the local instance is among
        // them.
        addRemoteCallInfos(callType, remoteDevInfoEntityList, remoteInfos, callSession);
        // Session identity fields are copied only for a single device; with several devices no one
        // device defines the session.
        if (remoteInfos.size() == 1) {
            setCallSessionAttr(callSession, remoteInfos.get(0));
        }

        // The feature list has one entry per added device, and a 0 decision ends the session with
        // cause 13.
        if (RtxEngineManager.getInstance().handleRtxEngineDecision(getSupportCallServiceList(remoteInfos))
                == 0) {
            HwLogUtil.e(TAG, "initialCallForHiCall, No available rtx engine.", true);
            setDisconnect(callSession, 13);
            return;
        }

        // Media parameters follow the device with the highest resolution, so a mixed set is
        // configured for its most capable member.
        RemoteCallInfo maxResolutionDevice = ProfileUtil.findRemoteDeviceWithMaxResol(remoteInfos);
        String localAppType = UspCfg.getString(UspSys.getInitialInstanceId(), 15, 3);
        sCallManager.cfgMediaParamsToRtc(localAppType, maxResolutionDevice);

        // Local encryption info is added before initiateCall, so it is in place when the call
        // starts.
        callSession.addLocalSafeEncryptInfo();
        sCallManager.initiateCall(callType, callSession);
    }

    /**
     * Dials exactly one device whose data was filled from the cloud record, following the same
     * engine, media and encryption steps as the resonating path.
     */
    public static void dialSpecifiedDevice(int callType, RemoteCallInfo remoteInfo,
        List<RemoteCallInfo> remoteInfos, HwCallSession callSession) {
        HwLogUtil.i(TAG, "dialSpecifiedDevice.", true);
        // Per-device encryption info is set before the device joins remoteInfos.
        sCallManager.setRemoteTransEncryptInfo(remoteInfo);
        remoteInfos.add(remoteInfo);
        setCallSessionAttr(callSession, remoteInfo);

        // With one device the feature list has one element; a device without a parsable profile
        // contributes 0.
        if (RtxEngineManager.getInstance()
            .handleRtxEngineDecision(getSupportCallServiceList(remoteInfos)) == 0) 
        {
            HwLogUtil.e(TAG, "dialSpecifiedDevice, No available rtx engine.", true);
            setDisconnect(callSession, 13);
            return;
        }

        String localAppType = UspCfg.getString(UspSys.getInitialInstanceId(), 15, 3);
        sCallManager.cfgMediaParamsToRtc(localAppType, remoteInfo);
        callSession.addLocalSafeEncryptInfo();
        // Work state is set again after setCallSessionAttr, so the session ends with the target
        // device's state.
        callSession.setRemoteWorkState(remoteInfo.getWorkState());
        sCallManager.initiateCall(callType, callSession);
    }

    /**
     * Groups each number's same-vibration devices first by device index and then by phone number,
     * so devices sharing an index can be filtered together.
     */
    public static Map<Integer, Map<String, List<RemoteDeviceEntity>>> getDeviceIndexMap(
        List<RemoteDevInfoEntityV3> remoteDevInfoEntityList, HwCallSession callSession) {
        // Capacity 5 is only a sizing hint; the map grows with as many indexes as the response
        // holds.
        Map<Integer, Map<String, List<RemoteDeviceEntity>>> deviceIndexMap = new HashMap<>(CALL_SAME_VIBRATION_MAX_NUM);
        for (RemoteDevInfoEntityV3 remoteUserInfo : remoteDevInfoEntityList) {
            List<RemoteDeviceEntity> remoteDevices = remoteUserInfo.getDeviceList();
            // A user entry without a device list adds nothing, and its account id is not copied.
            if (remoteDevices == null) {
                continue;
            }

            // remote phone number
            String phoneNumber = remoteUserInfo.getPhoneNumber();
            // The session takes the account id of each user entry in turn, so with several numbers
            // the last entry that has a device list wins.
            callSession.setRemoteAccountId(remoteUserInfo.getAccountId());
            for (RemoteDeviceEntity remoteDevice : remoteDevices) {
                PolicyEntity policy = remoteDevice.getPolicy();
                // Devices without a policy, or whose policy is not same-vibration, are never
                // grouped and so never rung.
                if (policy == null || !policy.isSameVibration()) {
                    continue;
                }

                // For third-party calls a device must also advertise the required feature flag:
                // type 0 needs 4, type 1 needs 1 (see getRequiredCallFeature).
                if (callSession.isThirdPartyCall()) {
                    long thirdPartyCallFeature = getRequiredCallFeature(
                        callSession.getThirdPartyCallInfo().getCallType());
                    ProfileEntity profile = remoteDevice.getProfile();
                    if (profile == null ||
                        !SupportCallFeature.isSupportByFlag(profile.getSupportCallFeature(), thirdPartyCallFeature)) {
                        continue;
                    }
                }

                // Example: index 1 holding phones of numbers A and B yields {1: {A: [phone], B:
                // [phone]}}.
                int deviceIndex = remoteDevice.getDeviceIndex();
                if (deviceIndexMap.containsKey(deviceIndex)) {
                    Map<String, List<RemoteDeviceEntity>> userIdMap = deviceIndexMap.get(deviceIndex);
                    if (userIdMap.containsKey(phoneNumber)) {
                        userIdMap.get(phoneNumber).add(remoteDevice);
                    } else {
                        List<RemoteDeviceEntity> userDevices = new ArrayList<>(CALL_SAME_VIBRATION_MAX_NUM);
                        userDevices.add(remoteDevice);
                        userIdMap.put(phoneNumber, userDevices);
                    }
                } else {
                    List<RemoteDeviceEntity> deviceList = new ArrayList<>(CALL_SAME_VIBRATION_MAX_NUM);
                    deviceList.add(remoteDevice);
                    Map<String, List<RemoteDeviceEntity>> userIdMap = new HashMap<>(deviceList.size());
                    userIdMap.put(phoneNumber, deviceList);
                    deviceIndexMap.put(deviceIndex, userIdMap);
                }
            }
        }
        return deviceIndexMap;
    }

    /**
     * Flattens the grouped devices into new HICALL_DEVICE call infos keyed by each device's latest
     * login time, so the entries come out in login order.
     */
    public static TreeMap<Long, RemoteCallInfo> getRemoteCallInfoTreeMap(
        Map<Integer, Map<String, List<RemoteDeviceEntity>>> deviceIndexMap) {
        // TreeMap keys ascend; addRemoteCallInfos reads it in reverse to take the most recent
        // login first.
        TreeMap<Long, RemoteCallInfo> remoteCallInfoTreeMap = new TreeMap<>();
        Iterator<Map<String, List<RemoteDeviceEntity>>> iter = deviceIndexMap.values().iterator();
        while (iter.hasNext()) {
            Map<String, List<RemoteDeviceEntity>> userIdMap = iter.next();
            if (userIdMap == null || userIdMap.isEmpty()) {
                continue;
            }

            Iterator<Map.Entry<String, List<RemoteDeviceEntity>>> entries = userIdMap.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, List<RemoteDeviceEntity>> entry = entries.next();
                List<RemoteDeviceEntity> devices = entry.getValue();
                if (devices == null || devices.isEmpty()) {
                    continue;
                }
                String number = entry.getKey();
                for (RemoteDeviceEntity remoteDevice : devices) {
                    // A fresh call info is built for each device, so the grouped entities are not
                    // changed.
                    RemoteCallInfo remoteCallInfo = new RemoteCallInfo();
                    remoteCallInfo.setIsPriavte(remoteDevice.isPrivate());
                    remoteCallInfo.setDeviceComId(remoteDevice.getDeviceComId());
                    remoteCallInfo.setPhoneNumber(number);
                    remoteCallInfo.setDeviceType(DeviceTypeEnum.getDeviceTypeEnum(remoteDevice.getDeviceType()));
                    // Every device found this way is marked HICALL_DEVICE, whatever call type the
                    // caller originally used.
                    remoteCallInfo.setType(CallType.HICALL_DEVICE.getValue());
                    remoteCallInfo.setProfile(remoteDevice.getProfileStr());
                    remoteCallInfo.setWorkState(remoteDevice.getRemoteWorkState());
                    remoteCallInfo.setSdkVersion(remoteDevice.getSdkVersion());
                    // Two devices with the same login time share a key, so the later one in
                    // iteration replaces the earlier one and only one of them is kept.
                    remoteCallInfoTreeMap.put(remoteDevice.getLatestLoginTime(), remoteCallInfo);
                }
            }
        }
        return remoteCallInfoTreeMap;
    }

    /**
     * add RemoteCallInfos
     *
     * @param callType callType
     * @param remoteDevInfoEntityList remoteDevInfoEntityList
     * @param remoteInfos remoteInfos
     * @param callSession callSession
     */
    public static void addRemoteCallInfos(int callType, List<RemoteDevInfoEntityV3> remoteDevInfoEntityList,
        List<RemoteCallInfo> remoteInfos, HwCallSession callSession) {
        // With no query result nothing is added, and remoteInfos keeps whatever it already held.
        if (remoteDevInfoEntityList == null || remoteDevInfoEntityList.isEmpty()) {
            HwLogUtil.e(TAG, "addRemoteCallInfos remoteDevInfoEntityList is null.", true);
            return;
        }
        // 1.group devices by device index and phone number
        Map<Integer, Map<String, List<RemoteDeviceEntity>>> deviceIndexMap = getDeviceIndexMap(remoteDevInfoEntityList,
            callSession);

        // 2.remove unsupported device from map
        removeUnavailableValue(callType, deviceIndexMap);

        // 3.convert devices to RemoteCallInfo keyed by latest login time
        TreeMap<Long, RemoteCallInfo> remoteCallInfoTreeMap = getRemoteCallInfoTreeMap(deviceIndexMap);

        // 4.get local multi-instance uccid.
        String localInstanceId = UspCfg.getString(UspSys.getInitialInstanceId(), 16, 0);

        // 5.obtain at most 5 devices, latest login first.
        int maxQuotas = 5;
        // Stays true only while every device added so far has a non-zero work state; once one has
        // 0 it stays false.
        boolean isSameDeviceQuality = true;
        // Descending order visits the most recent login first, so the cap keeps the newest
        // devices.
        Iterator<RemoteCallInfo> iterator = remoteCallInfoTreeMap.descendingMap().values().iterator();
        while (iterator.hasNext()) {
            RemoteCallInfo remoteCallInfo = iterator.next();
            // Meeting the local instance's own comId raises the cap by one before the size check,
            // so the local entry is still added without taking one of the five remote slots.
            if (localInstanceId != null && localInstanceId.equals(remoteCallInfo.getDeviceComId())) {
                HwLogUtil.w(TAG, "addRemoteCallInfos, contains local device", true);
                maxQuotas += 1;
            }

            // Example: with seven eligible devices and no local entry, the loop stops once five
            // are held; if the local instance appears among them, it stops at six.
            if (remoteInfos.size() >= maxQuotas) {
                break;
            }

            // Encryption info is set on each device before it joins the list, matching
            // dialSpecifiedDevice.
            sCallManager.setRemoteTransEncryptInfo(remoteCallInfo);
            remoteInfos.add(remoteCallInfo);
            // While the flag holds, the session's remote work state is set to 2 after each added
            // device.
            isSameDeviceQuality = isSameDeviceQuality && remoteCallInfo.getWorkState() != 0;
            if (isSameDeviceQuality) {
                callSession.setRemoteWorkState(2);
            }
        }
    }

    /**
     * Drops devices whose profile cannot carry the requested media; devices with no profile or
     * null entries are kept.
     */
    public static void removeUnSupportProfileEntities(int callType, Map<String, List<RemoteDeviceEntity>> deviceMap) {
        if (deviceMap == null) {
            return;
        }
        for (Map.Entry<String, List<RemoteDeviceEntity>> entry : deviceMap.entrySet()) {
            List<RemoteDeviceEntity> deviceEntityList = entry.getValue();
            if (deviceEntityList == null || deviceEntityList.isEmpty()) {
                continue;
            }

            // Removals are collected first and applied after the loop, so the list is not changed
            // while it is iterated.
            List<RemoteDeviceEntity> invalidList = new ArrayList<>(deviceEntityList.size());

            for (RemoteDeviceEntity remoteDevice : deviceEntityList) {
                if (remoteDevice == null) {
                    continue;
                }

                // Voice calls (type 0) need audio support.
                if (callType == 0
                    && remoteDevice.getProfile() != null && !remoteDevice.getProfile().isSupportAudio()) {
                    invalidList.add(remoteDevice);
                }

                // Video calls (type 1) drop a device only when it supports neither audio nor
                // video, so an audio-only device stays eligible.
                if (callType == 1
                    && remoteDevice.getProfile() != null
                    && !remoteDevice.getProfile().isSupportAudio() && !remoteDevice.getProfile().isSupportVideo()) {
                    invalidList.add(remoteDevice);
                }
            }
            // The lists are changed in place inside the caller's map.
            deviceEntityList.removeAll(invalidList);
        }
    }

    /**
     * Keeps only device types whose enum position is in the fixed accepted set, with one exception
     * that saves a handset app when it would otherwise remove every device of a number.
     */
    public static void removeNotNativeDeviceTypeEntity(Map<String, List<RemoteDeviceEntity>> deviceMap) {
        for (List<RemoteDeviceEntity> deviceList : deviceMap.values()) {
            if (deviceList == null || deviceList.isEmpty()) {
                continue;
            }
            List<RemoteDeviceEntity> invalidList = new ArrayList<>(deviceList.size());
            for (RemoteDeviceEntity remoteDevice : deviceList) {
                // Raw type codes with no DeviceTypeEnum are always removed.
                DeviceTypeEnum deviceType = DeviceTypeEnum.getDeviceTypeEnum(remoteDevice.getDeviceType());
                if (deviceType == null) {
                    invalidList.add(remoteDevice);
                    continue;
                }
                // native device types are kept, selected by enum position
                switch (deviceType.ordinal()) {
                    // Positions 2, 4, 5, 7, 9, 10, 12 and 13 are kept; any other position is
                    // marked for removal.
                    case 2:
                    case 4:
                    case 5:
                    case 7:
                    case 9:
                    case 10:
                    case 12:
                    case 13:
                        break;
                    default:
                        invalidList.add(remoteDevice);
                        break;
                }
            }

            // The exception applies only when more than one device is marked and that is every
            // device in the list; a single marked device is still removed.
            if (invalidList.size() > 1 && deviceList.size() == invalidList.size()) {
                RemoteDeviceEntity privateHandsetApp = null;
                for (RemoteDeviceEntity remoteDevice : invalidList) {
                    DeviceTypeEnum deviceType = DeviceTypeEnum.getDeviceTypeEnum(remoteDevice.getDeviceType());
                    // Only the first handset app found is spared; example: marked [other type,
                    // handset app, handset app] keeps just the first handset app.
                    if (deviceType == DeviceTypeEnum.HANDSET_APP) {
                        privateHandsetApp = remoteDevice;
                        break;
                    }
                }
                if (privateHandsetApp != null) {
                    invalidList.remove(privateHandsetApp);
                }
            }
            // The lists are pruned in place.
            deviceList.removeAll(invalidList);
        }
    }

    /**
     * Filters each device-index group: profile checks apply always, while the device-type filter
     * runs only when the group still holds more than one device across all numbers.
     */
    public static void removeUnavailableValue(int callType,
        Map<Integer, Map<String, List<RemoteDeviceEntity>>> deviceIndexMap) {
        for (Map<String, List<RemoteDeviceEntity>> deviceMap : deviceIndexMap.values()) {
            // Runs first, so the count below sees only devices whose profile fits the call type.
            removeUnSupportProfileEntities(callType, deviceMap);
            // The list is only a counter for the group's devices; the entities in it are not
            // changed.
            List<RemoteDeviceEntity> tempList = new ArrayList<>(CALL_SAME_VIBRATION_MAX_NUM);
            for (List<RemoteDeviceEntity> deviceList : deviceMap.values()) {
                tempList.addAll(deviceList);
            }

            // Example: a group left with one non-native device keeps it, while a group of three
            // runs the type filter.
            if (tempList.size() <= 1) {
                continue;
            } else {
                removeNotNativeDeviceTypeEntity(deviceMap);
            }
        }
    }

    /**
     * get support call list service
     *
     * @param remoteInfos remoteInfos
     * @return List<Long> List<Long>
     */
    public static List<Long> getSupportCallServiceList(List<RemoteCallInfo> remoteInfos) {
        // Yields one feature flag per remote info, in the same order, for the RTX engine decision.
        List<Long> supportCallFeatureList = new ArrayList<>();
        for (RemoteCallInfo remoteCall : remoteInfos) {
            // A null entry or missing profile adds 0 in its place, so the list length still equals
            // remoteInfos.size().
            if (remoteCall == null || remoteCall.getProfile() == null) {
                supportCallFeatureList.add(0L);
                continue;
            }
            // The profile is stored as a JSON string and parsed again on every call here.
            ProfileEntity profile = GsonUtils.parseObject(remoteCall.getProfile(), ProfileEntity.class);
            if (profile == null) {
                supportCallFeatureList.add(0L);
                continue;
            }
            // The advertised feature bitmask of the device.
            supportCallFeatureList.add(profile.getSupportCallFeature());
        }

        return supportCallFeatureList;
    }

    /**
     * enable video
     *
     * @return int errcode
     */
    public static int enableVideo() {
        // Every media wrapper below returns the manager's error code unchanged.
        return sMediaManager.enableVideo();
    }

    /**
     * enable video
     *
     * @param renderEGLContext renderEGLContext
     * @return int errcode
     */
    public static int enableVideo(EGLContext renderEGLContext) {
        return sMediaManager.enableVideo(renderEGLContext);
    }

    /**
     * enable local video
     *
     * @param enable enable
     * @return int errcode
     */
    public static int enableLocalVideo(boolean enable) {
        return sMediaManager.enableLocalVideo(enable);
    }

    /**
     * mute remote audio stream
     *
     * @param confCtrlUri confCtrlUri
     * @param mute mute
     * @return int errcode
     */
    public static int muteRemoteAudioStream(String confCtrlUri, boolean mute) {
        return sMediaManager.muteRemoteAudioStream(confCtrlUri, mute);
    }

    /**
     * start preview
     *
     * @param localView localView
     * @return int errcode
     */
    public static int startPreview(Surface localView) {
        return sMediaManager.startPreview(localView);
    }

    /**
     * stop preview
     *
     * @return int errcode
     */
    public static int stopPreview() {
        return sMediaManager.stopPreview();
    }

    /**
     * stop preview with external RTX engine type
     *
     * @param rtxEngineType rtxEngineType
     * @return int errcode
     */
    public static int stopPreviewWithRtxType(int rtxEngineType) {
        // Delegates with the caller's engine type instead of the default one.
        return sMediaManager.stopPreviewWithRtxType(rtxEngineType);
    }

    /**
     * enable
     *
     * @param enable enable
     */
    public static void enableSaveFlowMode(boolean enable) {
        // The manager returns no status, so none is passed back to the caller.
        sMediaManager.enableSaveFlowMode(enable);
    }

    /**
     * enable SpeakerPhone
     *
     * @param enable enable
     * @return int errcode
     */
    public static int setEnableSpeakerphone(boolean enable) {
        return sMediaManager.setEnableSpeakerphone(enable);
    }

    /**
     * switch camera
     *
     * @return int errcode
     */
    public static int switchCamera() {
        return sMediaManager.switchCamera();
    }

    /**
     * setAudioRouteMode
     *
     * @param route route
     * @return errcode
     */
    public static int setAudioRouteMode(int route) {
        return sMediaManager.setAudioRouteMode(route);
    }

    /**
     * set local video
     *
     * @param localView localView
     * @return int errcode
     */
    public static int setLocalVideo(Surface localView) {
        return sMediaManager.setLocalVideo(localView);
    }

    /**
     * update local surface
     *
     * @param localSurface localSurface
     * @return int errcode
     */
    public static int updateLocalSurface(Surface localSurface) {
        return sMediaManager.updateLocalSurface(localSurface);
    }

    /**
     * set cameraVendorParam
     *
     * @param key key
     * @param value value
     * @return int errorcode
     */
    public static int setCameraVendorParam(String key, String value) {
        return sMediaManager.setCameraVendorParam(key, value);
    }

    /**
     * tu update local res
     *
     * @param tuid tuid
     * @param width width
     * @param height height
     * @param orient orient
     * @param changeFlag changeFlag
     * @return int errorCode
     */
    public static int updateLocalResolution(String tuid, int width, int height, int orient, int changeFlag) {
        return sMediaManager.updateLocalResolution(tuid, width, height, orient, changeFlag);
    }

    /**
     * updage local res
     *
     * @param width width
     * @param height height
     * @param orient orient
     * @param changeFlag changeFlag
     * @return int errorcode
      */
    public static int updateLocalResolution(int width, int height, int orient, int changeFlag) {
        // The no-id overload always targets the fixed video id "DefaultVID".
        String tuid = "DefaultVID";
        return updateLocalResolution(tuid, width, height, orient, changeFlag);
    }

    /**
     * setPlatformResolution
     *
     * @param width width
     * @param height height
     * @param orient orient
     */
    public static void setPlatformResolution(int width, int height, int orient) {
        sMediaManager.setPlatformResolution(width, height, orient);
    }

    /**
     * set videoCaptureResolution
     *
     * @param screenType screenType
     * @param minFrameRate minFrameRate
     * @param maxFrameRate maxFrameRate
     * @param orientation orientation
     * @return int errcode
     */
    public static int setVideoCaptureResolution(int screenType, int minFrameRate, int maxFrameRate, int orientation) {
        return sMediaManager.setVideoCaptureResolution(screenType, minFrameRate, maxFrameRate, orientation);
    }

    /**
     * set videoCaptureResolution on screen type 0
     *
     * @param minFrameRate minFrameRate
     * @param maxFrameRate maxFrameRate
     * @param orientation orientation
     * @return int errcode
     */
    public static int setVideoCaptureResolution(int minFrameRate, int maxFrameRate, int orientation) {
        // Fixes screen type 0 for callers with a single screen.
        return sMediaManager.setVideoCaptureResolution(0, minFrameRate, maxFrameRate, orientation);
    }

    /**
     * captureInputData
     *
     * @param screenType screenType
     * @param decoderType decoderType
     * @param frameWidth frameWidth
     * @param frameHeight frameHeight
     * @param captureTimeNS captureTimeNS
     * @param length length
     * @return int errcode
     */
    public static int captureInputData(int screenType, short decoderType, int frameWidth, int frameHeight,
        int captureTimeNS, int length) {
        return sMediaManager.captureInputData(screenType, decoderType, frameWidth, frameHeight, captureTimeNS, length);
    }

    /**
     * captureInputData
     *
     * @param decoderType decoderType
     * @param frameWidth frameWidth
     * @param frameHeight frameHeight
     * @param captureTimeNS captureTimeNS
     * @param length length
     * @return int errcode
     */
    public static int captureInputData(short decoderType, int frameWidth, int frameHeight, byte[] captureTimeNS,
        int length) {
        // This overload takes the timestamp as a byte array and passes no screen type, unlike the
        // int overloads.
        return sMediaManager.captureInputData(decoderType, frameWidth, frameHeight, captureTimeNS, length);
    }

    /**
     * 设置视频摄像头类型
     *
     * @param screenType screenType 屏幕类型
     * @param videoType  摄像头类型
     *                   （CAMERA_FACING_BACK:主摄像头;CAMERA_FACING_FRONT:第2摄像头;CAMERA_FACING_BACK_SUB:第3摄像头
     *                   ）
     * @return int 错误码
     */
    public static int setVideoCameraType(int screenType, int videoType) {
        return sMediaManager.setVideoCameraType(screenType, videoType);
    }

    /**
     * 设置视频摄像头类型（屏幕类型0）
     *
     * @param videoType 摄像头类型
     * @return int 错误码
     */
    public static int setVideoCameraType(int videoType) {
        // Screen type 0 is fixed.
        return sMediaManager.setVideoCameraType(0, videoType);
    }

    /**
     * 设置摄像头旋转方向
     *
     * @param screenType screenType
     * @param degree     旋转角度，0表示不旋转，1代表旋转90度，2代表旋转180度，3代表旋转270度，其它值暂时无效
     * @return int 错误码
     */
    public static int setVideoCameraRotate(int screenType, int degree) {
        return sMediaManager.setVideoCameraRotate(screenType, degree);
    }

    /**
     * 设置摄像头旋转方向（屏幕类型0）
     *
     * @param degree 旋转角度
     * @return int 错误码
     */
    public static int setVideoCameraRotate(int degree) {
        // Screen type 0 is fixed.
        return sMediaManager.setVideoCameraRotate(0, degree);
    }

    /**
     * 设置手机是否支持OpenGL编解码
     *
     * @param supportSurfaceOfEncoder supportSurfaceOfEncoder 是否支持编码OpenGL
     * @param supportSurfaceOfDecoder supportSurfaceOfDecoder 是否支持解码OpenGL
     * @return int 错误码
     */
    public static int setVideoOpenGpuCodec(boolean supportSurfaceOfEncoder, boolean supportSurfaceOfDecoder) {
        return sMediaManager.setVideoOpenGpuCodec(supportSurfaceOfEncoder, supportSurfaceOfDecoder);
    }

    /**
     * 设置全局视频编码器
     *
     * @param width             编码图像宽
     * @param height            编码图像高
     * @param bitrate           码率(Bytes)
     * @param frameRate         帧率
     * @param iFrameInterval    I帧间隔(s)
     * @param supportForwardErr supportForwardErr 是否支持容错
     * @param minRSPackContNum  RS包的基本单元包数
     * @return int 错误码
     */
    public static int setVideoEncoder(int width, int height, int bitrate, int frameRate, int iFrameInterval,
        int supportForwardErr, int minRSPackContNum) {
        // Parameters are passed through in order with no range checks.
        return sMediaManager.setVideoEncoder(width, height, bitrate, frameRate, iFrameInterval, supportForwardErr,
            minRSPackContNum);
    }

    /**
     * set VideoEncoder Resolution
     *
     * @param screenType screenType
     * @param bitrate 码率(Bytes)
     * @param frameRate 帧率
     * @param keyframeInterval I帧间隔(s)
     * @param supportForwardErr supportForwardErr
     * @param videoArch videoArch
     * @return int 错误码
     */
    public static int setVideoEncoder(int screenType, int bitrate, int frameRate, int keyframeInterval,
        int supportForwardErr, RtxResolutionArch[] videoArch) {
        return sMediaManager.setVideoEncoder(screenType, bitrate, frameRate, keyframeInterval, supportForwardErr,
            videoArch);
    }

    /**
     * 开始向对方视频进行视频编码
     *
     * @param width             编码图像宽
     * @param height            编码图像高
     * @param bitrate           码率(Bytes)
     * @param frameRate         帧率
     * @param iFrameInterval    I帧间隔(s)
     * @param bitrateControl    码控类型
     * @return int 错误码
     */
    public static int setStartVideoEncoder(int width, int height, int bitrate, int frameRate, int iFrameInterval,
        int bitrateControl) {
        return sMediaManager.setStartVideoEncoder(width, height, bitrate, frameRate, iFrameInterval, bitrateControl);
    }

    /**
     * set Share Screen VideoEncoder
     *
     * @param videoEncoderInfo videoEncoderInfo
     * @return int 错误码
     */
    public static int setShareScreenVideoEncoder(RtxVideoEncoderInfo videoEncoderInfo) {
        return sMediaManager.setShareScreenVideoEncoder(videoEncoderInfo);
    }

    /**
     * set setUpdateEcdhEncryptInfo
     *
     * @param isUpdateEcdhEncryptInfo isUpdateEcdhEncryptInfo
     */
    public static void setIsUpdateEcdhEncryptInfo(boolean isUpdateEcdhEncryptInfo) {
        // Stored only; nothing in this class reads the flag except its getter.
        HwCallApi.sIsUpdateEcdhEncryptInfo = isUpdateEcdhEncryptInfo;
    }

    /**
     * isUpdateEcdhEncryptInfo
     *
     * @return boolean
     */
    public static boolean isUpdateEcdhEncryptInfo() {
        return sIsUpdateEcdhEncryptInfo;
    }

    /**
     * set whether third party incoming calls are rejected
     *
     * @param isReject isReject
     */
    public static void isRejectForThirdIncoming(boolean isReject) {
        // Despite the is- prefix this is a setter.
        HwCallApi.sIsReject = isReject;
    }

    /**
     * isReject
     *
     * @return boolean
     */
    public static boolean isReject() {
        return sIsReject;
    }

    /**
     * Get call duration limitation: 4 hours if no value is configured,
     * at least 5 minutes otherwise.
     *
     * @return int limitation time
     */
    public static int getCallDurationLimitation() {
        // Resolves the duration from USP config (16, 54), then shared preferences, then the 4-hour
        // default, and raises any non-zero value below 5 minutes to 300.
        int instanceId = HwCaasEngine.instanceId;
        // Zero here means no duration is configured.
        int callDurationConfig = UspCfg.getUint(instanceId, 16, 54);
        HwLogUtil.i(TAG, "hisign callDurationConfig:" + callDurationConfig, true);
        // The preference value serves as a persisted fallback for an empty USP entry.
        int sharePreferenceDuration = SharedPreferencesUtils.getInt(HwCaasEngine.sContext, "max_call_duration");
        HwLogUtil.i(TAG, "hisign sharePreferenceDuration:" + sharePreferenceDuration, true);

        // Written back only when the config is empty and the preference is non-zero, so later
        // reads hit USP directly; example: config 0 and preference 600 stores 600.
        if (callDurationConfig == 0 && callDurationConfig != sharePreferenceDuration) {
            UspCfg.setUint(instanceId, 16, 54, sharePreferenceDuration);
        }

        // Example: config 0 and preference 600 gives 600, which passes the checks below unchanged.
        if (callDurationConfig == 0) {
            HwLogUtil.i(TAG, "SharedPreferences callDurationConfig:" + sharePreferenceDuration, true);
            callDurationConfig = sharePreferenceDuration;
        }

        // Example: config 0 and preference 0 gives 14400; config 120 gives 300; config 3600 is
        // returned as is.
        if (callDurationConfig == 0) {
            callDurationConfig = DURATION_4_HOURS;
        } else if (callDurationConfig < DURATION_5_MINUTES) {
            // Values from 300 upward, and any value below 300 other than 0, are decided by the
            // branches above; only those from 300 up reach this log branch.
            callDurationConfig = DURATION_5_MINUTES;
        } else {
            HwLogUtil.i(TAG, "getCallDurationLimitation: unknown condition.", true);
        }
        HwLogUtil.i(TAG, "callDurationConfig:" + callDurationConfig, true);
        return callDurationConfig;
    }

    /**
     * getRequiredCallFeature
     *
     * @param thirdPartyCallType thirdPartyCallType
     * @return required call feature flag
     */
    public static long getRequiredCallFeature(int thirdPartyCallType) {
        // Maps a third-party call type to the feature flag a device must advertise: 0 gives 4, 1
        // gives 1, and any other type gives 0.
        switch (thirdPartyCallType) {
            case 0:
                return 4L;
            case 1:
                return 1L;
            default:
                return 0;
        }
    }

    /**
     * getCallSessionById
     *
     * @param calliId calliId
     * @return HwCallSession
     */
    public static HwCallSession getCallSessionById(int calliId) {
        // Delegates the lookup to the call manager's session list.
        return sCallManager.getCallSessionById(calliId);
    }

    /**
     * whether the target device is in the queried device list, filling its info if found
     *
     * @param remoteDevInfoEntityList remoteDevInfoEntityList
     * @param remoteInfo remoteInfo
     * @return boolean
     */
    public static boolean isExistSpecifiedComId(List<RemoteDevInfoEntityV3> remoteDevInfoEntityList,
        RemoteCallInfo remoteInfo) {
        // An empty result returns false without the trace point that a real miss records.
        if (remoteDevInfoEntityList == null || remoteDevInfoEntityList.isEmpty()) {
            HwLogUtil.e(TAG, "isExistSpecifiedComId remoteDevInfoEntityList is null.", true);
            return false;
        }

        // The target comId must be non-null, because equals is called on it for every cloud
        // device.
        String targetComId = remoteInfo.getDeviceComId();
        HwLogUtil.i(TAG, "isExistSpecifiedComId, target comId: " + MoreStrings.maskPhoneNumber(targetComId), true);

        for (RemoteDevInfoEntityV3 remoteUserDevice : remoteDevInfoEntityList) {
            List<RemoteDeviceEntity> remoteDevices = remoteUserDevice.getDeviceList();
            if (remoteDevices == null) {
                continue;
            }
            for (RemoteDeviceEntity remoteDevice : remoteDevices) {
                HwLogUtil.i(TAG,
                    "isExistSpecifiedComId, cloud comId: " + MoreStrings.maskPhoneNumber(remoteDevice.getDeviceComId()),
                    true);
                // The first matching device wins; its cloud data is copied into remoteInfo so
                // later routing uses the cloud's privacy, profile, account and type.
                if (targetComId.equals(remoteDevice.getDeviceComId())) {
                    remoteInfo.setIsPriavte(remoteDevice.isPrivate());
                    remoteInfo.setProfile(remoteDevice.getProfileStr());
                    remoteInfo.setSdkVersion(remoteDevice.getSdkVersion());
                    remoteInfo.setAccountId(remoteUserDevice.getAccountId());
                    remoteInfo.setWorkState(remoteDevice.getRemoteWorkState());

                    remoteInfo.setDeviceType(DeviceTypeEnum.getDeviceTypeEnum(remoteDevice.getDeviceType()));
                    // Without a policy the same-vibration flag keeps its previous value.
                    if (remoteDevice.getPolicy() != null) {
                        remoteInfo.setIsSameVibration(remoteDevice.getPolicy().isSameVibration());
                    } else {
                        HwLogUtil.e(TAG, "isExistSpecifiedComId, policy is null", true);
                    }
                    // Returns at once, so later users and devices are not scanned.
                    return true;
                }
            }
        }

        // A miss is also recorded as a trace point under QUERY_RMT_DEVICE.
        HwLogUtil.e(TAG, "isExistSpecifiedComId not find.", true);
        CaasTraceManager.getInstance().pointOnTraceTag(TagEnum.QUERY_RMT_DEVICE,
            new CaasTracePoint(TypeEnum.NORMAL, "not exist on cloud").setFuncName("CallManager#isExistSpecifiedComId")
                .putValue("targetComId", targetComId));
        return false;
    }

    /**
     * whether the remote device is private, judged by the target device or one of the same type
     *
     * @param remoteDevInfoEntityList remoteDevInfoEntityList
     * @param remoteInfo remoteInfo
     * @return boolean
     */
    public static boolean isRemotePrivate(List<RemoteDevInfoEntityV3> remoteDevInfoEntityList,
        RemoteCallInfo remoteInfo) {
        // An empty list returns false and leaves remoteInfo's privacy flag untouched, unlike every
        // other path, which writes the result back.
        if (remoteDevInfoEntityList == null || remoteDevInfoEntityList.isEmpty()) {
            HwLogUtil.e(TAG, "isRemotePrivate remoteDevInfoEntityList is empty.", true);
            return false;
        }

        // find marks an exact comId match; isFindDeviceType marks the first device of the same
        // type, which gives the answer only when no exact match exists.
        boolean find = false;
        boolean isFindDeviceType = false;
        boolean result = false;
        String targetComId = remoteInfo.getDeviceComId();
        DeviceTypeEnum targetDeviceType = remoteInfo.getDeviceType();

        for (RemoteDevInfoEntityV3 remoteUserDevice : remoteDevInfoEntityList) {
            List<RemoteDeviceEntity> remoteDevices = remoteUserDevice.getDeviceList();
            for (RemoteDeviceEntity remoteDevice : remoteDevices) {
                // An exact match replaces any earlier same-type result and ends the search;
                // example: a type match then the exact device yields the exact device's privacy
                // flag.
                if (targetComId.equals(remoteDevice.getDeviceComId())) {
                    result = remoteDevice.isPrivate();
                    find = true;
                    break;
                } else if (!isFindDeviceType && targetDeviceType != null
                    && targetDeviceType.value() == remoteDevice.getDeviceType()) {
                    // Only the first device of the target type is considered; later ones of that
                    // type are ignored.
                    isFindDeviceType = true;
                    PolicyEntity policy = remoteDevice.getPolicy();
                    // A same-type device counts when it is private or rings together with others.
                    result = remoteDevice.isPrivate() || (policy != null && policy.isSameVibration());
                }
            }

            // The inner break leaves only one user's list, so this check stops the outer loop too.
            if (find) {
                break;
            }
        }

        // With neither a match nor a same-type device, the answer depends on the target type
        // alone.
        if (!find && !isFindDeviceType) {
            HwLogUtil.e(TAG, "not find target device or same device type, " + targetDeviceType, true);
            // The non-short-circuit OR evaluates both sides: a type that the call manager treats
            // as a vibration device, or an explicit UNKNOWN type, allows ringing all devices; a
            // null type is checked as UNKNOWN on the left side only.
            result = CallManager.getInstance().isVibrationDevice(targetDeviceType == null
                ? DeviceTypeEnum.UNKNOWN.value() : targetDeviceType.value())
                | (targetDeviceType != null && targetDeviceType.value() == DeviceTypeEnum.UNKNOWN.value());
            CaasTraceManager.getInstance().pointOnTraceTag(TagEnum.QUERY_RMT_DEVICE,
                new CaasTracePoint(TypeEnum.NORMAL, "device type unknown"));
        }

        // The result is written into remoteInfo, so later steps see this decision as its privacy
        // flag.
        remoteInfo.setIsPriavte(result);
        HwLogUtil.i(TAG, "isRemotePrivate, find is " + find + ", result is " + result, true);

        return result;
    }

    /**
     * captureInputData on screen type 0
     *
     * @param decoderType decoderType
     * @param frameWidth frameWidth
     * @param frameHeight frameHeight
     * @param captureTimeNS captureTimeNS
     * @param length length
     * @return int errcode
     */
    public static int captureInputData(short decoderType, int frameWidth, int frameHeight, int captureTimeNS,
        int length) {
        // Int-timestamp overload that fixes screen type 0 and forwards to the six-argument manager
        // call.
        return sMediaManager.captureInputData(0, decoderType, frameWidth, frameHeight, captureTimeNS, length);
    }
}
