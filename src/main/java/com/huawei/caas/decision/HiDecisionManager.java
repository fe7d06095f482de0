/*
 * Connects call and network events from the app to a native decision module, and routes that
 * module's replies back. init brings up the native modules before it builds the singleton. The
 * constructor installs sUspSysCb, registers the call listener, loads the config file on a worker
 * thread and adds a QoS handler. Starting a call allocates a decision object, adds it to
 * sDecisionObjList and keys sCallDecisionMap and sCallbackMap by destination id; per-call
 * notifications look the object up there, while network events go to every object in the list.
 * Native replies reach sUspSysCb, which dispatches them to static handlers that fire the stored
 * callback or report events. The MP service is reached only through reflection, and sIsMpSwitchOn
 * gates starting and stopping its net server.
 */
package com.huawei.caas.decision;

import android.content.Context;
import android.content.Intent;
import android.emcom.IExternalMpCallback;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.HwCaasUtil;
import com.huawei.caas.calladapter.CallManager;
import com.huawei.caas.calladapter.DecisionNotifyManager;
import com.huawei.caas.common.event.EventEntity;
import com.huawei.caas.common.event.EventReporter;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.caas.common.utils.ThreadExecutor;
import com.huawei.caas.decision.netoptimizer.NetworkOptimizer;
import com.huawei.caas.login.HwNetNotifyManager;
import com.huawei.caas.mpp2p.HiMpp2pManager;
import com.huawei.caas.p2p.Hip2pManager;
import com.huawei.caas.rtx.RtxEngineManager;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspHiCfg;
import com.huawei.usp.UspHiDec;
import com.huawei.usp.UspHiMpp2p;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSys;
import com.huawei.usp.UspSysCb;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HiDecisionManager {
    /**
     * Held while adding to, removing from or iterating sDecisionObjList. The synchronized wrapper
     * locks each single call on itself, not on LOCK, so a for-each loop needs this outer lock to
     * keep the add in startCallDecision and the remove in stopCallDecision out while it runs.
     */
    public static final Object LOCK = new Object();
    public static final String TAG = "HiDecisionManager";
    /**
     * Chunk size for copying the config asset to disk, in bytes.
     */
    public static final int MAX_BYTE_BUFFER = 1300;
    /**
     * startCall maps the is_caller extra to these values; the extra defaults to true, so an intent
     * without it is sent as CALL_PARTY_CALLER (0).
     */
    public static final int CALL_PARTY_CALLER = 0;
    public static final int CALL_PARTY_CALLEE = 1;
    public static final int INVALID_SESSION_ID = 0;
    public static final int DEFAULT_SWITCH_TYPE = 0;
    public static final int DEFAULT_PATH_SET = 0;
    public static final int DEFAULT_CONNECT_STATE = 0;
    public static final int INVALID_TRACE_ID = 0;
    public static final int INVALID_SINGNAL_STRENGTH = 0;
    public static final int REASON_UNKNOWN = 255;
    public static final int PATH_UNKNOWN = 255;
    public static final int INVALID_BIT_RATE = 0;
    public static final int INVALID_FPS = 0;
    public static final int INVALID_PIXEL_SIZE = 0;
    public static final int MEDIA_TYPE_AUDIO = 0;
    public static final int IS_LIVE_VIEW = 1;
    public static final int NOT_LIVE_VIEW = 0;
    public static final int RESULT_SUCCESS = 0;
    /**
     * Used as the default when an error or response code is missing from a native message, so an
     * absent code reads as a failure rather than a success.
     */
    public static final int RESULT_FAIL = 1;
    public static final int RESULT_SKIP = 1;
    public static final int SERVICE_CALL = 1;
    public static final int SERVICE_NET = 2;
    public static final String PARAM_PACKEGE_NAME = "pkgName";
    public static final String PARAM_FOREGROUND_PACKEGE_NAME = "foregroundPkgName";
    public static final String PARAM_APP_VER = "appVersion";
    public static final String PARAM_IS_APP_SWITCH_ON = "isAppMpSwitchOn";
    public static final String EMCOMGREXT_CLASS = "com.huawei.android.emcom.SyvevikManagerEx";
    public static final int DEVICE_TYPE_UNKNOWN = 0;
    public static final int NET_CLASS_UNKNOWN = 0;
    public static final int ENCODER_TYPE_UNKNOWN = 0;
    /**
     * The name of the file written under conf/initcfg; the asset path below is also appended to
     * the app path when the file is read back, giving the same file on disk.
     */
    public static final String DEICSION_CONFIG_FILE_NAME = "decisionCfg.xml";
    public static final String DEICSION_CONFIG_FILE = "conf/initcfg/decisionCfg.xml";

    /**
     * Destination path values carried in channel-switch messages; getChannelType and setP2p only
     * act on these two.
     */
    public static final int DST_PATH_EN_UHIDEC_PATH_P2P = 0;
    public static final int DST_PATH_EN_UHIDEC_PATH_RTN = 1;
    /**
     * Encoded from the boolean switch state and sent both to the native config and to each
     * decision object in notifyMpSwitch.
     */
    public static final int MP_SWITCH_ON = 1;
    public static final int MP_SWITCH_OFF = 0;

    public static final int UNKNOWN_ENGINE_TYPE = 0;
    public static final int UNKNOWN_ENGINE_OBJID = 0;
    /**
     * Fallback receive counters used by addRtxP2pMsgInfo when the intent has no such extra.
     */
    public static final long UNKNOWN_P2P_AUDIO_RECV = 0L;
    public static final long UNKNOWN_P2P_VIDEO_RECV = 0L;
    public static final int INVALID_UOBJ_ID = 0;
    /**
     * Shared-preferences key for the config version already copied. Raising DECISION_CFG_VERSION
     * makes the stored value lower, so the next start copies the asset again.
     */
    public static final String KEY_DECISION_CFG_VERSION = "decision_cfg_version";
    public static final int DECISION_CFG_VERSION = 1;

    /**
     * Assigned only inside init under the class lock and set back to null in destroy.
     */
    public static HiDecisionManager sInstance;
    /**
     * Set true after the first call start runs registerMp, so later call starts skip registration.
     */
    public static boolean sIsMpRegistered = false;
    /**
     * Updated only by notifyMpSwitch from the MP callback. It starts false, so startMpNetServer
     * and stopMpNetServer do nothing until the callback reports the switch on.
     */
    public static boolean sIsMpSwitchOn = false;
    /**
     * Filled in by registerMp from the app context and sent as pkgName in every reflective call.
     * While it is null, JSONObject.put drops the key and "{}" is sent.
     */
    public static String sPkgName;

    /**
     * Returns the shared list itself rather than a copy, so a caller that iterates it without LOCK
     * can overlap the adds and removes done under LOCK.
     */
    public static List<Integer> getDecisionObjList() {
        return sDecisionObjList;
    }

    // objId list
    public static List<Integer> sDecisionObjList = Collections.synchronizedList(new ArrayList<>());

    // 每次新创建一个mp时都需要在map中记录对应通话的decisionId
    public static Map<String, Integer> sCallDecisionMap =
            Collections.synchronizedMap(new HashMap<>());

    /**
     * Holds each call's decision callback, keyed by destination id. handleP2pResult and
     * handleP2pError look it up with the id in the reply's string field 1, and notifyMpSwitch
     * treats a non-empty map as a call in progress.
     */
    public static Map<String, DecisionNotifyManager.ServiceCallback> sCallbackMap =
            Collections.synchronizedMap(new HashMap<>());

    /**
     * Holds one NetServiceListener per started call, keyed by destination id, so destroy and
     * stopCallDecision can remove it from HwNetNotifyManager.
     */
    public static Map<String, HwNetNotifyManager.INetEventChangeListener> sNetStateListenerMap =
            Collections.synchronizedMap(new HashMap<>());

    /**
     * Receives replies from the native decision module and dispatches them by message id to the
     * static handlers below. Only a null message returns RESULT_FAIL; unknown ids are ignored and
     * still return RESULT_SUCCESS.
     */
    public static UspSysCb sUspSysCb = new UspSysCb() {
        public static final String LOG_TAG = "DecisionSysCallback";

        @Override
        public int onRecvMsg(UspMessage message) {
            if (message == null) {
                HwLogUtil.e(LOG_TAG, "received message is null", true);
                return RESULT_FAIL;
            }

            HwLogUtil.i(LOG_TAG, "received message : " + message.getMsg(), true);
            switch (message.getMsg()) {
                case 19:
                    handleP2pResult(message);
                    break;
                case 2:
                    handleChannelSwitch(message);
                    break;
                case 26:
                    handleStartNetToast(message);
                    break;
                case 27:
                    handleReportP2pQos(message);
                    break;
                case 12:
                    handleP2pError(message);
                    break;
                default:
                    break;
            }
            return RESULT_SUCCESS;
        }
    };

    /**
     * Added to DecisionNotifyManager by the constructor through registerEventListener, and removed
     * in destroy.
     */
    public DecisionNotifyManager.ICallEventChangeListener mCallListener = new CallServiceListener();

    /**
     * Added to CallManager in the constructor and removed in destroy.
     */
    public QosStateEventHandler mQosEventHandler = new QosStateEventHandler();

    /**
     * Only init calls this, after the native modules have started. The reply callback is installed
     * before the call listener, so a decision started by the first call event already has a
     * receiver. initDecisionCfg only queues work, so the config may load after the constructor
     * returns.
     */
    public HiDecisionManager() {
        setCallBack(sUspSysCb);
        registerEventListener(SERVICE_CALL, null);
        initDecisionCfg();
        CallManager.getInstance().addQosHandlerListener(mQosEventHandler);
    }

    /**
     * 获取HiDecisionManager单例
     *
     * @return 未初始化时返回NULL
     */
    public static synchronized HiDecisionManager getInstance() {
        // Does not create the instance; init must have succeeded first, otherwise callers get
        // null.
        if (sInstance == null) {
            HwLogUtil.e(TAG, "getInstance return null", true);
        }
        return sInstance;
    }

    /**
     * 单例 ，初始化HiDecisionManager对象 HiDecisionManager对象在整个工作流程中只能被初始化一次
     * HiDecisionManager对象在一个应用中的单例模式
     *
     * @return 如果初始化失败返回NULL
     */
    public static HiDecisionManager init() {
        return init(null);
    }

    /**
     * Tears down the native modules and the callback, unregisters the listeners init and each call
     * registered, empties every per-call map, and nulls sInstance so init can build a new one.
     */
    public static synchronized void destroy() {
        HwLogUtil.i(TAG, "destroy HiDecisionManager", true);
        UspHiDec.destroy();
        UspHiCfg.destroy();
        Hip2pManager.destroy();
        HiMpp2pManager.destroy();
        unsetCallBack();
        // The call and QoS listeners belong to the instance, so they are removed only if one
        // exists; net listeners live in a static map and are removed either way.
        if (sInstance != null) {
            DecisionNotifyManager.getInstance().removeCallEventListener(sInstance.mCallListener);
            CallManager.getInstance().removeQosHandlerListener(sInstance.mQosEventHandler);
        }
        for (HwNetNotifyManager.INetEventChangeListener listener : sNetStateListenerMap.values()) {
            HwNetNotifyManager.getInstance().removeNetEventListener(listener);
        }
        sDecisionObjList.clear();
        sCallDecisionMap.clear();
        sCallbackMap.clear();
        sNetStateListenerMap.clear();
        sInstance = null;
    }

    /**
     * @param reserved 保留字段
     * @return 如果初始化失败返回NULL
     */
    @Deprecated
    public static HiDecisionManager init(String reserved) {
        // Every check and assignment runs under the class monitor, the same lock used by the
        // synchronized getInstance and destroy, so concurrent init calls cannot build two
        // instances. If either native initial returns nonzero or HiMpp2pManager.init returns null,
        // init returns null with sInstance still null, and a later init starts over from the first
        // step.
        synchronized (HiDecisionManager.class) {
            if (sInstance == null) {
                HwLogUtil.i(TAG, "create HiDecisionManager", true);
                // 调用usp接口，初始化决策侧功能
                int iRet = UspHiDec.initial();
                if (iRet != 0) {
                    HwLogUtil.e(TAG, "UspHiDec initial failed.", true);
                    return null;
                }

                iRet = UspHiCfg.initial();
                if (iRet != 0) {
                    HwLogUtil.e(TAG, "UspHiCfg initial failed.", true);
                    return null;
                }

                HiMpp2pManager hiMpp2pManager = HiMpp2pManager.init();
                if (hiMpp2pManager == null) {
                    HwLogUtil.e(TAG, "UspHimpp2p initial failed.", true);
                    return null;
                }

                Hip2pManager.init();

                // Built only after all native modules are up, because the constructor installs the
                // UspHiDec callback and registers listeners that send native messages.
                sInstance = new HiDecisionManager();

                // 使用单例 网络优选器
                NetworkOptimizer.getInstance().init();
            }
            // A repeat call returns the existing instance, and the reserved argument has no
            // effect.
            return sInstance;
        }
    }

    // 将assets中的配置文件拷贝到应用目录下的conf/initcfg中
    public static void copyConfigFileFromAssets(
            Context context, String outPutFileName, String assertFileName) {
        // A null context or an empty name returns without writing anything.
        if (context == null || TextUtils.isEmpty(outPutFileName)
                || TextUtils.isEmpty(assertFileName)) {
            return;
        }

        byte[] buffer = new byte[MAX_BYTE_BUFFER];
        // For outPutFileName "decisionCfg.xml" the target is
        // <appPath>/conf/initcfg/decisionCfg.xml, the same path initDecisionCfg later gives to
        // UspHiCfg.initDecConfig.
        String temp = HwCaasUtil.getAppPath(context) + "/conf/initcfg";
        File initcfg = new File(temp);
        // The directory is created when it is missing or when the path is not a directory; if
        // mkdirs fails the copy is abandoned.
        if (!initcfg.exists() || !initcfg.isDirectory()) {
            if (!initcfg.mkdirs()) {
                HwLogUtil.e(TAG, "mkdir initcfg fail!", true);
                return;
            }
        }
        temp = temp + "/" + outPutFileName;
        File file = new File(temp);
        // An existing file is reused. FileOutputStream below opens it without append, so the asset
        // replaces the old content instead of being added to it.
        if (!file.exists()) {
            try {
                if (!file.createNewFile()) {
                    HwLogUtil.e(TAG, "create file fail!", true);
                    return;
                }
            } catch (IOException e) {
                HwLogUtil.e(TAG, "create file io error", true);
            }
        } else {
            HwLogUtil.i(TAG, "file exists!", true);
        }

        // try-with-resources closes both the asset stream and the output file, even when a read or
        // write throws.
        try (InputStream in = context.getAssets().open(assertFileName);
                FileOutputStream fos = new FileOutputStream(file)) {
            int len;
            // Copies in MAX_BYTE_BUFFER chunks, writing only the len bytes actually read; a
            // 3000-byte asset is written as 1300, 1300 and 400 bytes, and the -1 end marker stops
            // the loop.
            while ((len = in.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                fos.flush();
            }
        } catch (FileNotFoundException e) {
            HwLogUtil.e(TAG, "copyConfigFileFromAssets FileNotFoundException!", true);
        } catch (IOException e) {
            HwLogUtil.e(TAG, "copyConfigFileFromAssets io exception!", true);
        }
    }

    /**
     * Does the file work on ThreadExecutor so the constructor does not block on disk I/O. The
     * asset is copied only while the stored version is below DECISION_CFG_VERSION, and the version
     * is saved only when the copied file is non-empty, so a failed copy is retried at the next
     * start.
     */
    private void initDecisionCfg() {
        ThreadExecutor.getInstance()
                .execute(
                        () -> {
                            Context context = HwCaasEngine.sContext;
                            int cfgVersion =
                                    SharedPreferencesUtils.getInt(
                                            context, KEY_DECISION_CFG_VERSION, 0);
                            // With the key absent, getInt returns 0, and 0 < 1 triggers the copy;
                            // once 1 has been saved, later starts skip it.
                            if (cfgVersion < DECISION_CFG_VERSION) {
                                HwLogUtil.i(TAG, "copy config file", true);
                                copyConfigFileFromAssets(
                                        context,
                                        DEICSION_CONFIG_FILE_NAME,
                                        DEICSION_CONFIG_FILE);

                                // File.length returns 0 for a missing file as well as an empty
                                // one, so either case leaves the version unsaved.
                                if (new File(HwCaasUtil.getAppPath(context) + "/"
                                        + DEICSION_CONFIG_FILE).length() > 0) {
                                    SharedPreferencesUtils.put(
                                            context, KEY_DECISION_CFG_VERSION, DECISION_CFG_VERSION);
                                }
                            }

                            // Runs whether or not a copy happened this time, because an earlier
                            // start may already have placed the file.
                            String cfgPath =
                                    HwCaasUtil.getAppPath(context)
                                            + "/"
                                            + DEICSION_CONFIG_FILE;
                            UspHiCfg.initDecConfig(cfgPath, null, null);
                        });
    }

    /**
     * Both this and setCallBack address the solution of the initial USP instance; the constructor
     * installs the callback and destroy removes it.
     */
    public static void unsetCallBack() {
        UspHiDec.unsetCallback(UspSys.instanceSolutionGet(UspSys.getInitialInstanceId()));
    }

    public static void setCallBack(UspSysCb cb) {
        UspHiDec.setCallback(UspSys.instanceSolutionGet(UspSys.getInitialInstanceId()), cb);
    }

    /**
     * Appends the RTX/P2P engine id, engine type and four receive counters to a message.
     * startCall, notifyJoinRoom and notifyUserJoined all call it, and a missing extra becomes 0.
     */
    public static void addRtxP2pMsgInfo(UspMessage message, Intent intent) {
        message.addUint(27, intent.getIntExtra("engine_objId", UNKNOWN_ENGINE_OBJID));
        message.addUint(28, intent.getIntExtra("engine_type", UNKNOWN_ENGINE_TYPE));
        message.addUllong(29, intent.getLongExtra("p2p_audio_rtp", UNKNOWN_P2P_AUDIO_RECV));
        message.addUllong(30, intent.getLongExtra("p2p_audio_rtcp", UNKNOWN_P2P_AUDIO_RECV));
        message.addUllong(31, intent.getLongExtra("p2p_video_rtp", UNKNOWN_P2P_VIDEO_RECV));
        message.addUllong(32, intent.getLongExtra("p2p_video_rtcp", UNKNOWN_P2P_VIDEO_RECV));
    }

    // P2P路径直接返回，RTN路径返回当前引擎类型
    public static int getChannelType(int dstPath) {
        // Worked cases: dstPath 0 returns 0; dstPath 1 returns the current RTX engine type; any
        // other value is logged and returned unchanged.
        switch (dstPath) {
            case DST_PATH_EN_UHIDEC_PATH_P2P:
                return dstPath;
            case DST_PATH_EN_UHIDEC_PATH_RTN:
                return RtxEngineManager.getInstance().getRtxEngineAdapter().getEngineType();
            default:
                HwLogUtil.w(TAG, "getChannelType, dstPath: " + dstPath, true);
                return dstPath;
        }
    }

    /**
     * An unknown dstPath leaves the engine's P2P flag unchanged.
     */
    public static void setP2p(int dstPath) {
        switch (dstPath) {
            case DST_PATH_EN_UHIDEC_PATH_P2P:
                RtxEngineManager.getInstance().setP2p(true);
                break;
            case DST_PATH_EN_UHIDEC_PATH_RTN:
                RtxEngineManager.getInstance().setP2p(false);
                break;
            default:
                HwLogUtil.w(TAG, "setP2p, dstPath: " + dstPath, true);
                break;
        }
    }

    public static void setPkgName(Context context) {
        if (context == null) {
            return;
        }
        sPkgName = context.getPackageName();
    }

    /**
     * Returns the native setUint result to the caller; notifyMpSwitch ignores it.
     */
    public static int setCfgMpLocSwitch(int switchState) {
        return UspCfg.setUint(UspSys.getInitialInstanceId(), 23, 3, switchState);
    }

    /**
     * The stored callback fires before any logging and whatever the error code is; a missing code
     * defaults to RESULT_FAIL (1), so the caller sees a failure. With no callback for comId, the
     * result is only logged. The callback entry stays in place until stopCallDecision removes it.
     */
    public static void handleP2pResult(UspMessage message) {
        int errCode = message.getUint(18, RESULT_FAIL);
        String comId = message.getString(1);
        DecisionNotifyManager.ServiceCallback listener = sCallbackMap.get(comId);

        if (listener != null) {
            listener.onDecisionDone(errCode);
        }

        if (errCode != 0) {
            int rspCode = message.getUint(5, RESULT_FAIL);
            String desc = message.getString(19);
            long traceId = message.getUllong(8, INVALID_TRACE_ID);
            HwLogUtil.w(
                    TAG,
                    "handleP2pResult, fail rspCode: "
                            + rspCode
                            + ", desc: "
                            + desc
                            + ", trace Id:"
                            + traceId,
                    true);
        }
    }

    /**
     * The reported destination is the derived channel type, while the source stays the raw path.
     * For srcPath 0 and dstPath 1, the bundle holds source 0 and destination equal to the RTX
     * engine type, and setP2p(false) clears the engine's P2P flag.
     */
    public static void handleChannelSwitch(UspMessage message) {
        int rspCode = message.getUint(5, RESULT_FAIL);
        int reason = message.getUint(21, REASON_UNKNOWN);
        int srcPath = message.getUint(22, PATH_UNKNOWN);
        int dstPath = message.getUint(23, PATH_UNKNOWN);
        long traceId = message.getUllong(8, INVALID_TRACE_ID);
        HwLogUtil.i(
                TAG,
                "handleChannelSwitch, rspCode: "
                        + rspCode
                        + ", reason: "
                        + reason
                        + ", srcPath:"
                        + srcPath
                        + ", dstPath:"
                        + dstPath
                        + ", traceId:"
                        + traceId,
                true);

        int channelType = getChannelType(dstPath);
        setP2p(dstPath);
        String desc = message.getString(19);
        Bundle bundle = new Bundle();
        bundle.putInt("switchReason", reason);
        bundle.putInt("source", srcPath);
        bundle.putInt("destination", channelType);
        EventEntity event =
                new EventEntity(
                        158,
                        100,
                        rspCode,
                        desc,
                        bundle);
        EventReporter.getInstance().report(5, event);
    }

    public static void handleStartNetToast(UspMessage message) {
        HwLogUtil.i(TAG, "handleStartNetToast,enter", true);
        // All calls into SyvevikManagerEx go through reflection. On a platform without that class or
        // method, only a warning is logged.
        try {
            Class nwClass = Class.forName(EMCOMGREXT_CLASS);
            if (nwClass == null) {
                return;
            }
            // A null package name is only logged; the JSON then lacks pkgName and the call still
            // goes ahead.
            if (sPkgName == null) {
                HwLogUtil.w(TAG, "handleStartNetToast, mPkgName null", true);
            }
            JSONObject jsonObj = new JSONObject();
            jsonObj.put(PARAM_PACKEGE_NAME, sPkgName);
            String jsonString = jsonObj.toString();
            Method notifyStartNetToast =
                    nwClass.getMethod("notifyExternalMpEnabled", String.class);
            Method getInstance = nwClass.getMethod("getInstance");
            // getInstance is static on the reflected class, so it is invoked with a null receiver;
            // a null result ends the method quietly.
            Object object = getInstance.invoke(null);
            if (object == null) {
                return;
            }
            notifyStartNetToast.invoke(object, jsonString);
        } catch (ClassNotFoundException e) {
            HwLogUtil.w(TAG, "handleStartNetToast catch ClassNotFoundException", true);
        } catch (NoSuchMethodException
                | IllegalAccessException
                | InvocationTargetException
                | JSONException e) {
            HwLogUtil.w(TAG, "handleStartNetToast involke method exception", true);
        }
    }

    /**
     * Copies each QoS field from the native message into a bundle and reports it; a missing field
     * becomes 0. Unlike handleChannelSwitch, the event always carries response code 0 and an empty
     * description.
     */
    public static void handleReportP2pQos(UspMessage message) {
        Bundle bundle = new Bundle();
        bundle.putLong("traceId", message.getUllong(8, INVALID_TRACE_ID));
        bundle.putInt("qosStart", message.getUint(10, 0));
        bundle.putInt("qosResult", message.getUint(11, 0));
        bundle.putInt("qosIsGood", message.getUint(12, 0));
        bundle.putInt("localJitter", message.getUint(1, 0));
        bundle.putInt("localMaxJitter", message.getUint(2, 0));
        bundle.putInt("localBandwidth", message.getUint(3, 0));
        bundle.putInt("localLossRate", message.getUint(4, 0));
        bundle.putInt("remoteJitter", message.getUint(5, 0));
        bundle.putInt("remoteMaxJitter", message.getUint(6, 0));
        bundle.putInt("remoteBandwidth", message.getUint(7, 0));
        bundle.putInt("remoteLossRate", message.getUint(8, 0));
        bundle.putInt("timeDelay", message.getUint(9, 0));
        EventEntity event =
                new EventEntity(
                        158,
                        106,
                        0,
                        "",
                        bundle);
        EventReporter.getInstance().report(2, event);
    }

    /**
     * Has the same shape as handleP2pResult: the stored callback receives field 18, or RESULT_FAIL
     * when it is missing, and a nonzero code is also logged with its description and trace id.
     */
    public static void handleP2pError(UspMessage message) {
        int rspCode = message.getUint(18, RESULT_FAIL);
        String comId = message.getString(1);
        DecisionNotifyManager.ServiceCallback listener = sCallbackMap.get(comId);

        if (listener != null) {
            listener.onDecisionDone(rspCode);
        }

        if (rspCode != 0) {
            String desc = message.getString(19);
            long traceId = message.getUllong(8, INVALID_TRACE_ID);
            HwLogUtil.w(
                    TAG,
                    "handleP2pResult, fail errCode: "
                            + rspCode
                            + ", desc: "
                            + desc
                            + ", traceId:"
                            + traceId,
                    true);
        }
    }

    /**
     * Sends the start-guide request at most once: the saved flag is checked first and saved only
     * after the reflective invoke returns. Any exception leaves the flag false, so the next
     * call-active event tries again.
     */
    private void notifyCallActive(Intent intent) {
        Context context = HwCaasEngine.sContext;
        boolean guidePoped = SharedPreferencesUtils.getPopGuideFlag(context);
        HwLogUtil.i(TAG, "notifyCallActive, guidePoped " + guidePoped, true);
        if (guidePoped) {
            return;
        }
        try {
            Class nwClass = Class.forName(EMCOMGREXT_CLASS);
            if (nwClass == null) {
                return;
            }
            if (sPkgName == null) {
                HwLogUtil.w(TAG, "notifyCallActive, mPkgName null", true);
            }
            JSONObject jsonObj = new JSONObject();
            jsonObj.put(PARAM_PACKEGE_NAME, sPkgName);
            String jsonString = jsonObj.toString();
            Method notifyPopStartGuide =
                    nwClass.getMethod("notifyExternalMpPopStartGuide", String.class);
            Object object = nwClass.getMethod("getInstance").invoke(null);
            if (object == null) {
                return;
            }
            notifyPopStartGuide.invoke(object, jsonString);
            SharedPreferencesUtils.savePopGuideFlag(context, true);
        } catch (ClassNotFoundException e) {
            HwLogUtil.w(TAG, "notifyCallActive catch ClassNotFoundException", true);
        } catch (NoSuchMethodException
                | IllegalAccessException
                | InvocationTargetException
                | JSONException e) {
            HwLogUtil.w(TAG, "notifyCallActive involke method exception", true);
        }
    }

    /**
     * Works only after startCallDecision has stored an object for the same dst_comId; otherwise it
     * logs and drops the event. startCallDecision calls it right after startCall, and call event 7
     * calls it again later.
     */
    private void notifyDeviceCapability(Intent intent) {
        if (intent == null) {
            HwLogUtil.e(TAG, "notifyHmeConfig, error params!", true);
            return;
        }
        String dstComId = intent.getStringExtra("dst_comId");
        Integer decisionObjId = sCallDecisionMap.get(dstComId);
        if (decisionObjId == null) {
            HwLogUtil.e(TAG, "notifyUserJoin, error odjId!", true);
            return;
        }
        UspMessage message = new UspMessage(UspSys.getInitialInstanceId(), 158, 0, decisionObjId.intValue(), 5);
        message.addString(1, dstComId);
        message.addUint(0, intent.getIntExtra("local_dev_type", DEVICE_TYPE_UNKNOWN));
        message.addUint(1, intent.getIntExtra("remote_dev_type", DEVICE_TYPE_UNKNOWN));
        message.addUint(2, intent.getIntExtra("local_resolution_x", INVALID_PIXEL_SIZE));
        message.addUint(3, intent.getIntExtra("local_resolution_y", INVALID_PIXEL_SIZE));
        message.addUint(4, intent.getIntExtra("remote_resolution_x", INVALID_PIXEL_SIZE));
        message.addUint(5, intent.getIntExtra("remote_resolution_y", INVALID_PIXEL_SIZE));
        message.send();
    }

    /**
     * Needs a decision object already mapped for dst_comId; it sends the joined media object and
     * type together with the RTX/P2P receive fields.
     */
    private void notifyJoinRoom(Intent intent) {
        if (intent == null) {
            HwLogUtil.e(TAG, "notifyJoinRoom, error params!", true);
            return;
        }
        String dstComId = intent.getStringExtra("dst_comId");
        Integer decisionObjId = sCallDecisionMap.get(dstComId);
        if (decisionObjId == null) {
            HwLogUtil.e(TAG, "notifyJoinRoom, error odjId!", true);
            return;
        }
        UspMessage message = new UspMessage(UspSys.getInitialInstanceId(), 158, 0, decisionObjId.intValue(), 4);
        message.addString(1, dstComId);
        message.addUint(6, intent.getIntExtra("media_objId", INVALID_UOBJ_ID));
        message.addUint(7, intent.getIntExtra("media_type", MEDIA_TYPE_AUDIO));
        addRtxP2pMsgInfo(message, intent);
        message.send();
    }

    /**
     * stopMpNetServer runs before the flag changes, because it returns early once sIsMpSwitchOn is
     * false. Turning off with a call active: stop runs while the flag is still true, then the flag
     * drops and startMpNetServer returns early. Turning on: stop is skipped, the flag becomes
     * true, and start proceeds if any callback is registered.
     */
    private void notifyMpSwitch(boolean isSwitchOn) {
        HwLogUtil.i(TAG, "notifyMpSwitch " + isSwitchOn, true);
        if (!isSwitchOn) {
            HwLogUtil.e(TAG, "notifyMpSwitch stop netSrv!", true);
            stopMpNetServer();
        }
        sIsMpSwitchOn = isSwitchOn;
        if (!sCallbackMap.isEmpty()) {
            startMpNetServer();
        }
        setCfgMpLocSwitch(isSwitchOn ? MP_SWITCH_ON : MP_SWITCH_OFF);
        // Iterating a Collections.synchronizedMap view requires holding the map's own monitor;
        // without it, a concurrent put or remove could throw during the loop.
        synchronized (sCallDecisionMap) {
            for (Map.Entry<String, Integer> entry : sCallDecisionMap.entrySet()) {
                Integer decisionObjId = entry.getValue();
                UspMessage message = new UspMessage(UspSys.getInitialInstanceId(), 158, 0, decisionObjId.intValue(), 25);
                message.addUint(26, isSwitchOn ? MP_SWITCH_ON : MP_SWITCH_OFF);
                message.send();
            }
        }
    }

    /**
     * Sends the negotiated encoder limits to every active decision object, not just one call; with
     * no active objects it logs and returns.
     */
    private void notifyNegotiationResult(Intent intent) {
        if (intent == null) {
            HwLogUtil.e(TAG, "notifyNegotiationResult, error params!", true);
            return;
        }
        if (sDecisionObjList.isEmpty()) {
            HwLogUtil.e(TAG, "notifyNegotiationResult, decision list is empty!!", true);
            return;
        }
        synchronized (LOCK) {
            for (Integer decisionObjId : sDecisionObjList) {
                UspMessage message = new UspMessage(UspSys.getInitialInstanceId(), 158, 0, decisionObjId.intValue(), 3);
                message.addUint(9, intent.getIntExtra("enc_type", ENCODER_TYPE_UNKNOWN));
                message.addUint(10, intent.getIntExtra("resolution_max", INVALID_PIXEL_SIZE));
                message.addUint(11, intent.getIntExtra("frame_rate_max", INVALID_FPS));
                message.addUint(12, intent.getIntExtra("bit_rate_max", INVALID_BIT_RATE));
                message.send();
            }
        }
    }

    /**
     * The connection states are read once and shared by every message and by NetworkOptimizer,
     * which is notified even when no decision object exists.
     */
    private void notifyNetworkState(Intent intent) {
        if (intent == null) {
            return;
        }
        int wifiConnState = intent.getIntExtra("wifi_connstate", DEFAULT_CONNECT_STATE);
        int cellularConnState = intent.getIntExtra("cellular_connstate", DEFAULT_CONNECT_STATE);
        synchronized (LOCK) {
            for (Integer decisionObjId : sDecisionObjList) {
                UspMessage message = new UspMessage(UspSys.getInitialInstanceId(), 158, 0, decisionObjId.intValue(), 22);
                message.addUint(1, wifiConnState);
                message.addUint(2, cellularConnState);
                message.addUint(20, intent.getIntExtra("network_class", NET_CLASS_UNKNOWN));
                message.send();
            }
        }
        NetworkOptimizer.getInstance().notifyNetworkChanged(wifiConnState, cellularConnState);
    }

    /**
     * Sends the radio readings to every active decision object; a missing extra becomes 0.
     */
    private void notifyRadioSignal(Intent intent) {
        if (intent == null) {
            return;
        }
        synchronized (LOCK) {
            for (Integer decisionObjId : sDecisionObjList) {
                UspMessage message = new UspMessage(UspSys.getInitialInstanceId(), 158, 0, decisionObjId.intValue(), 21);
                message.addUint(20, intent.getIntExtra("network_class", NET_CLASS_UNKNOWN));
                message.addUint(9, intent.getIntExtra("lte_rsrp", INVALID_SINGNAL_STRENGTH));
                message.addUint(10, intent.getIntExtra("lte_rsrq", INVALID_SINGNAL_STRENGTH));
                message.addUint(5, intent.getIntExtra("wcdma_rscp", INVALID_SINGNAL_STRENGTH));
                message.addUint(7, intent.getIntExtra("evdo_dbm", INVALID_SINGNAL_STRENGTH));
                message.addUint(1, intent.getIntExtra("radio_sig_level", INVALID_SINGNAL_STRENGTH));
                message.send();
            }
        }
    }

    /**
     * Unlike join and user-joined, this message carries only the media type, not the destination
     * id.
     */
    private void notifySwitchMedia(Intent intent) {
        if (intent == null) {
            HwLogUtil.e(TAG, "notifySwitchMedia, error params!", true);
            return;
        }
        String dstComId = intent.getStringExtra("dst_comId");
        Integer decisionObjId = sCallDecisionMap.get(dstComId);
        if (decisionObjId == null) {
            HwLogUtil.e(TAG, "notifySwitchMedia, error odjId!", true);
            return;
        }
        UspMessage message = new UspMessage(UspSys.getInitialInstanceId(), 158, 0, decisionObjId.intValue(), 6);
        message.addUint(7, intent.getIntExtra("media_type", MEDIA_TYPE_AUDIO));
        message.send();
    }

    /**
     * Sends the same fields as notifyJoinRoom under a different message code; the call must
     * already have a mapped decision object.
     */
    private void notifyUserJoined(Intent intent) {
        if (intent == null) {
            HwLogUtil.e(TAG, "notifyUserJoin, error params!", true);
            return;
        }
        String dstComId = intent.getStringExtra("dst_comId");
        Integer decisionObjId = sCallDecisionMap.get(dstComId);
        if (decisionObjId == null) {
            HwLogUtil.e(TAG, "notifyUserJoin, error odjId!", true);
            return;
        }
        UspMessage message = new UspMessage(UspSys.getInitialInstanceId(), 158, 0, decisionObjId.intValue(), 1);
        message.addString(1, dstComId);
        message.addUint(6, intent.getIntExtra("media_objId", INVALID_UOBJ_ID));
        message.addUint(7, intent.getIntExtra("media_type", MEDIA_TYPE_AUDIO));
        addRtxP2pMsgInfo(message, intent);
        message.send();
    }

    /**
     * Sends the Wi-Fi RSSI and network class to every active decision object.
     */
    private void notifyWifiSignal(Intent intent) {
        if (intent == null) {
            return;
        }
        synchronized (LOCK) {
            for (Integer decisionObjId : sDecisionObjList) {
                UspMessage message = new UspMessage(UspSys.getInitialInstanceId(), 158, 0, decisionObjId.intValue(), 20);
                message.addUint(20, intent.getIntExtra("network_class", NET_CLASS_UNKNOWN));
                message.addUint(2, intent.getIntExtra("wifi_rssi", INVALID_SINGNAL_STRENGTH));
                message.send();
            }
        }
    }

    /**
     * SERVICE_CALL registers the single shared call listener, which the constructor does with a
     * null id. SERVICE_NET creates a new listener for each call and stores it under that call's
     * id; other service types do nothing.
     */
    private void registerEventListener(int serviceType, String dstComId) {
        if (serviceType == SERVICE_CALL) {
            DecisionNotifyManager.getInstance().addCallEventListener(mCallListener);
        } else if (serviceType == SERVICE_NET) {
            NetServiceListener listener = new NetServiceListener();
            HwNetNotifyManager.getInstance().addNetEventListener(listener);
            sNetStateListenerMap.put(dstComId, listener);
        }
    }

    /**
     * Registers with the MP service through reflection, sending the package name, a fixed
     * foreground package name and the engine version. Setting sPkgName here makes it available to
     * every later reflective call. The callback reads isAppMpSwitchOn from the JSON it receives
     * and passes it to notifyMpSwitch; bad JSON is only logged.
     */
    private void registerMp() {
        HwLogUtil.i(TAG, "registerMp enter.", true);
        try {
            Class nwClass = Class.forName(EMCOMGREXT_CLASS);
            if (nwClass == null) {
                return;
            }
            JSONObject jsonObj = new JSONObject();
            setPkgName(HwCaasEngine.sContext);
            HwLogUtil.i(TAG, "[MP]registerMp11 mPkgName." + sPkgName, true);
            jsonObj.put(PARAM_PACKEGE_NAME, sPkgName);
            jsonObj.put(PARAM_FOREGROUND_PACKEGE_NAME, "com.huawei.meetime");
            jsonObj.put(PARAM_APP_VER, HwCaasEngine.getVersion());
            String jsonString = jsonObj.toString();
            Method registerExternalMp =
                    nwClass.getMethod("registerExternalMp", String.class, IExternalMpCallback.class);
            Object object = nwClass.getMethod("getInstance").invoke(null);
            if (object == null) {
                return;
            }
            registerExternalMp.invoke(object, jsonString, new IExternalMpCallback.Stub() {
                @Override
                public void onCallback(String result) {
                    HwLogUtil.i(TAG, "onCallback enter.", true);
                    try {
                        notifyMpSwitch((Boolean) new JSONObject(result).get(PARAM_IS_APP_SWITCH_ON));
                    } catch (JSONException e) {
                        HwLogUtil.e(TAG, "onCallback exception occur.", true);
                    }
                }
            });
        } catch (ClassNotFoundException e) {
            HwLogUtil.e(TAG, "registerMp ClassNotFoundException occur.", true);
        } catch (JSONException
                | NoSuchMethodError
                | NoSuchMethodException
                | IllegalAccessException
                | InvocationTargetException e) {
            HwLogUtil.e(TAG, "registerMp involke method exception", true);
        }
    }

    /**
     * Builds the start message for a decision object and links it to the mpp2p object allocated
     * just before. A missing is_caller counts as caller (0), and a missing live_view sends
     * NOT_LIVE_VIEW (0).
     */
    private void startCall(Intent intent, int decisionObjId, int mpp2pObjId) {
        UspMessage message = new UspMessage(UspSys.getInitialInstanceId(), 158, 0, decisionObjId, 17);
        message.addString(0, intent.getStringExtra("src_comId"));
        message.addString(1, intent.getStringExtra("dst_comId"));
        message.addUllong(8, 0, intent.getLongExtra("traceId", INVALID_TRACE_ID));
        message.addUint(2, intent.getIntExtra("sessionId", INVALID_SESSION_ID));
        message.addUint(3, intent.getBooleanExtra("is_caller", true) ? CALL_PARTY_CALLER : CALL_PARTY_CALLEE);
        message.addUint(4, intent.getIntExtra("call_objId", INVALID_UOBJ_ID));
        message.addUint(6, intent.getIntExtra("media_objId", INVALID_UOBJ_ID));
        message.addUint(7, intent.getIntExtra("media_type", MEDIA_TYPE_AUDIO));
        message.addUint(13, intent.getIntExtra("local_path_set", DEFAULT_PATH_SET));
        message.addUint(14, intent.getIntExtra("local_switch_type", DEFAULT_SWITCH_TYPE));
        message.addUint(15, intent.getIntExtra("remote_path_set", DEFAULT_PATH_SET));
        message.addUint(16, intent.getIntExtra("remote_switch_type", DEFAULT_SWITCH_TYPE));
        message.addUint(17, intent.getBooleanExtra("live_view", false) ? IS_LIVE_VIEW : NOT_LIVE_VIEW);
        message.addUint(25, mpp2pObjId);
        message.addString(24, intent.getStringExtra("room_id"));
        addRtxP2pMsgInfo(message, intent);
        message.send();
    }

    /**
     * The order matters: both ids are checked, a decision object is allocated and recorded in the
     * list and both maps, MP registration happens once, then an mpp2p object is allocated. Only
     * then are the start and device-capability messages sent and the net listeners registered.
     * notifyDeviceCapability looks the object up in sCallDecisionMap, so it must follow the put.
     */
    private void startCallDecision(Intent intent, DecisionNotifyManager.ServiceCallback callback) {
        if (intent == null) {
            HwLogUtil.e(TAG, "startCallDecision, error eventArgs!", true);
            return;
        }
        String dstComId = intent.getStringExtra("dst_comId");
        String srcComId = intent.getStringExtra("src_comId");
        if (TextUtils.isEmpty(dstComId) || TextUtils.isEmpty(srcComId)) {
            HwLogUtil.e(TAG, "startCallDecision, error params!", true);
            return;
        }
        int decisionObjId = UspHiDec.objAlloc(UspSys.getInitialInstanceId(), 0);
        // A return of 0 (INVALID_UOBJ_ID) means allocation failed; the method returns before
        // touching any shared state.
        if (decisionObjId == INVALID_UOBJ_ID) {
            return;
        }
        synchronized (LOCK) {
            sDecisionObjList.add(Integer.valueOf(decisionObjId));
        }
        sCallDecisionMap.put(dstComId, decisionObjId);
        sCallbackMap.put(dstComId, callback);
        if (!sIsMpRegistered) {
            registerMp();
            sIsMpRegistered = true;
        }
        int mpp2pObjId = UspHiMpp2p.objAlloc(UspSys.getInitialInstanceId(), 0);
        if (mpp2pObjId == INVALID_UOBJ_ID) {
            HwLogUtil.e(TAG, "alloc UspHiMpp2p object failed.", true);
            return;
        }
        HiMpp2pManager.getInstance().addObj(mpp2pObjId);
        startMpNetServer();
        HwLogUtil.i(TAG,
                "startCallDecision, decisionId: " + decisionObjId + "mpp2pId: " + mpp2pObjId + ", "
                        + MoreStrings.maskPhoneNumber(dstComId), true);
        startCall(intent, decisionObjId, mpp2pObjId);
        notifyDeviceCapability(intent);
        registerEventListener(SERVICE_NET, dstComId);
        HiMpp2pManager.getInstance().registerEventListener(SERVICE_NET, dstComId);
    }

    /**
     * Does nothing until the MP switch is reported on; after that it tells the MP service, through
     * reflection, that this package's service has started.
     */
    public static void startMpNetServer() {
        HwLogUtil.i(TAG, "StartNetServer enter", true);
        if (!sIsMpSwitchOn) {
            HwLogUtil.w(TAG, "StartNetServer mpswitch " + sIsMpSwitchOn, true);
            return;
        }
        try {
            Class nwClass = Class.forName(EMCOMGREXT_CLASS);
            if (nwClass == null) {
                return;
            }
            if (sPkgName == null) {
                HwLogUtil.w(TAG, "StartNetServer, mPkgName null", true);
            }
            JSONObject jsonObj = new JSONObject();
            jsonObj.put(PARAM_PACKEGE_NAME, sPkgName);
            String jsonString = jsonObj.toString();
            Method notifyServiceStart =
                    nwClass.getMethod("notifyExternalMpAppServiceStart", String.class);
            Object object = nwClass.getMethod("getInstance").invoke(null);
            if (object == null) {
                return;
            }
            notifyServiceStart.invoke(object, jsonString);
        } catch (ClassNotFoundException e) {
            HwLogUtil.w(TAG, "StartNetServer ClassNotFoundException occured", true);
        } catch (NoSuchMethodException
                | IllegalAccessException
                | InvocationTargetException
                | JSONException e) {
            HwLogUtil.w(TAG, "StartNetServer involke method exception", true);
        }
    }

    /**
     * Has the same guard as startMpNetServer; notifyMpSwitch calls this before it clears the flag
     * so the stop still gets through.
     */
    public static void stopMpNetServer() {
        HwLogUtil.i(TAG, "stopMpNetServer enter ", true);
        if (!sIsMpSwitchOn) {
            HwLogUtil.w(TAG, "stopMpNetServer mpswitch " + sIsMpSwitchOn, true);
            return;
        }
        try {
            Class nwClass = Class.forName(EMCOMGREXT_CLASS);
            if (nwClass == null) {
                return;
            }
            if (sPkgName == null) {
                HwLogUtil.w(TAG, "stopNetServer, mPkgName null", true);
            }
            JSONObject jsonObj = new JSONObject();
            jsonObj.put(PARAM_PACKEGE_NAME, sPkgName);
            String jsonString = jsonObj.toString();
            Method notifyServiceStop =
                    nwClass.getMethod("notifyExternalMpAppServiceStop", String.class);
            Object object = nwClass.getMethod("getInstance").invoke(null);
            if (object == null) {
                return;
            }
            notifyServiceStop.invoke(object, jsonString);
        } catch (ClassNotFoundException e) {
            HwLogUtil.w(TAG, "stopNetServer catch ClassNotFoundException", true);
        } catch (NoSuchMethodException
                | IllegalAccessException
                | InvocationTargetException
                | JSONException e) {
            HwLogUtil.w(TAG, "stopNetServer involke method exception", true);
        }
    }

    /**
     * Tells the decision object that the call for comId has ended; callers clear the local maps
     * afterwards.
     */
    public static void stopCall(String comId, int decisionObjId) {
        UspMessage message = new UspMessage(UspSys.getInitialInstanceId(), 158,
                0, decisionObjId, 18);
        message.addString(1, comId);
        message.send();
    }

    /**
     * Ends the decision for the intent's dst_comId, then removes that call's net listener from
     * HwNetNotifyManager when the listener map is not empty.
     */
    public static void stopCallDecision(Intent intent) {
        if (intent == null) {
            HwLogUtil.e(TAG, "stopCallDecision, error params!", true);
            return;
        }
        String dstComId = intent.getStringExtra("dst_comId");
        stopCallDecision(dstComId);
        if (!sNetStateListenerMap.isEmpty()) {
            HwNetNotifyManager.INetEventChangeListener listener = sNetStateListenerMap.get(dstComId);
            HwNetNotifyManager.getInstance().removeNetEventListener(listener);
        }
    }

    /**
     * Sends the stop and clears the call's list entry, map entry and callback. The empty-map check
     * runs even when the id was unknown. With two calls, stopping the first leaves size 1 and the
     * net server running; stopping the second leaves size 0, which stops the server and
     * unregisters the mpp2p listeners.
     */
    public static void stopCallDecision(String dstComId) {
        Integer decisionObjId = sCallDecisionMap.get(dstComId);
        if (decisionObjId != null) {
            HwLogUtil.i(TAG, "stopCallDecision , decisionId " + decisionObjId + ", "
                    + MoreStrings.maskPhoneNumber(dstComId), true);
            stopCall(dstComId, decisionObjId);
            synchronized (LOCK) {
                // decisionObjId is an Integer, so this calls remove(Object) and removes that
                // value, not the element at that index.
                sDecisionObjList.remove(decisionObjId);
            }
            sCallDecisionMap.remove(dstComId);
            sCallbackMap.remove(dstComId);
        } else {
            HwLogUtil.e(TAG, "stopCallDecision decisionId err, "
                    + MoreStrings.maskPhoneNumber(dstComId), true);
        }
        HwLogUtil.i(TAG, "stopCallDecision mapsize " + sCallDecisionMap.size(), true);
        if (sCallDecisionMap.size() == 0) {
            stopMpNetServer();
            HiMpp2pManager.getInstance().unregisterEventListener();
        }
    }

    /**
     * Maps call event codes to handlers: 1 and 5 both start a decision, 2 and 4 both stop one, and
     * unlisted codes are ignored.
     */
    private class CallServiceListener implements DecisionNotifyManager.ICallEventChangeListener {
        @Override
        public void onServiceEventChange(int event, Intent eventArgs,
                DecisionNotifyManager.ServiceCallback serviceCallback) {
            HwLogUtil.i(TAG, "onCallServiceEventChange, event " + event, true);
            switch (event) {
                case 1:
                case 5:
                    // 开启决策
                    startCallDecision(eventArgs, serviceCallback);
                    break;
                case 2:
                case 4:
                    // 停止决策
                    stopCallDecision(eventArgs);
                    break;
                case 3:
                    // 通知协商结果
                    notifyNegotiationResult(eventArgs);
                    break;
                case 6:
                    // 通知到加入房间
                    notifyJoinRoom(eventArgs);
                    break;
                case 7:
                    // 通知到设备能力变更
                    notifyDeviceCapability(eventArgs);
                    break;
                case 8:
                    // 通知到有用户加入
                    notifyUserJoined(eventArgs);
                    break;
                case 9:
                    // 通知到通话建立
                    notifyCallActive(eventArgs);
                    break;
                case 10:
                    // 通知媒体切换
                    notifySwitchMedia(eventArgs);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * One instance is created for each started call, but every handler sends to all objects in
     * sDecisionObjList rather than only to that call's object.
     */
    private class NetServiceListener implements HwNetNotifyManager.INetEventChangeListener {
        @Override
        public void onServiceEventChange(int event, Intent eventArgs) {
            HwLogUtil.i(TAG, "onNetServiceEventChange, event " + event, true);
            switch (event) {
                case 1:
                    // wifi 信号
                    notifyWifiSignal(eventArgs);
                    break;
                case 2:
                    // 基站信号
                    notifyRadioSignal(eventArgs);
                    break;
                case 3:
                    // networktype
                    notifyNetworkState(eventArgs);
                    break;
                default:
                    break;
            }
        }
    }
}
