package com.huawei.caas.rtx;

import android.content.Context;
import android.widget.Toast;

import com.huawei.caas.optnet.IAbilitySupporter;
import com.huawei.caas.rtx.model.RtxPolicyEntity;
import com.huawei.caas.rtx.utils.HwLogUtil;
import com.huawei.usp.UspSys;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * RTX engine manager.
 *
 */
public class RtxEngineManager {
    /**
     * Channel type: P2P.
     */
    public static final int CHANNEL_TYPE_P2P = 2;

    /**
     * P2P destination path.
     */
    public static final int DST_PATH_EN_UHIDEC_PATH_P2P = 0;

    /**
     * RTN destination path.
     */
    public static final int DST_PATH_EN_UHIDEC_PATH_RTN = 1;

    /**
     * RTX type: invalid.
     */
    public static final int RTX_TYPE_INVALID = -1;

    /**
     * RTX type: ng-rtc.
     */
    public static final int RTX_TYPE_NG_RTC = 8;

    /**
     * RTX type: agora.
     */
    public static final int RTX_TYPE_AGORA = 16;

    /**
     * RTX type: HRTSA.
     */
    public static final int RTX_TYPE_HRTSA = 4096;

    /**
     * RTX type: default, ng-rtc.
     */
    public static final int RTX_TYPE_DEFAULT = 8;

    /**
     * RTX type mask covering ng-rtc, agora and hrtsa.
     */
    public static final int RTX_TYPE_MASK = 4120;

    /**
     * Priority: invalid.
     */
    public static final int PRIORITY_INVALID = -1;

    public static final String CLASS_NAME_NGRTC_ENGINE = "com.huawei.caas.rtx.ngrtc.NgRtcEngineImpl";

    public static final String CLASS_NAME_RTX_ENGINE = "com.huawei.caas.rtx.rtx.RtxEngineImpl";

    public static final String LOG_TAG = "RtxEngineManager";

    public static volatile RtxEngineManager sInstance;

    public static boolean sShowToast = false;

    /**
     * PRIORITY_INVALID (-1) means no forced type. Only the three single RTX types are ever stored
     * here by setForceRtxType.
     */
    public int mForceRtxType = PRIORITY_INVALID;

    public Context mContext;

    public IRtxFeedbackContainer mRtxFeedbackContainer;

    public boolean isP2p = false;

    /**
     * Holds RTX types in preference order, first entry most preferred. The final list is also the
     * lock for every read and write, so its identity must never change.
     */
    public final List<Integer> mTrsRtxPolicy = new ArrayList<>();

    public boolean mEnableAgora = false;

    public boolean mEnableHRTSA = false;

    public RtxEngineAdapter mRtxEngineAdapter = new RtxEngineAdapter();

    public RtxEngineManager() {
        HwLogUtil.setLogMask();
    }

    /**
     * Calls a static method by reflection. Every failure is logged and rethrown as a bare
     * RuntimeException with the cause dropped, including exceptions thrown by the target method
     * itself. getDeclaredMethod finds only methods declared on that class, not inherited ones.
     */
    public static Object callStaticMethodForReturn(final String targetClass, final String method,
            final Class<?>[] signature, final Object[] args) throws RuntimeException {
        Class<?> clazzObj = null;
        try {
            clazzObj = Class.forName(targetClass);
        } catch (ClassNotFoundException e) {
            HwLogUtil.e(LOG_TAG, "callStaticMethodForReturn, class not find.");
            throw new RuntimeException("Class Not find.");
        }

        try {
            Method methodObj = clazzObj.getDeclaredMethod(method, signature);
            // The receiver argument is ignored for static methods.
            return methodObj.invoke(clazzObj, args);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            HwLogUtil.e(LOG_TAG, "callStaticMethodForReturn, invoke method error.");
            throw new RuntimeException("Failed to call the method.");
        } catch (Exception e) {
            HwLogUtil.e(LOG_TAG, "callStaticMethodForReturn, invoke method error: unknown exception.");
            throw new RuntimeException("Failed to call the method.");
        }
    }

    /**
     * Same reflection path as callStaticMethodForReturn, but the return value is discarded.
     */
    public static void callStaticMethodNoReturn(final String targetClass, final String method,
            final Class<?>[] signature, final Object[] args) throws RuntimeException {
        Class<?> clazzObj = null;
        try {
            clazzObj = Class.forName(targetClass);
        } catch (ClassNotFoundException e) {
            HwLogUtil.e(LOG_TAG, "callStaticMethodForReturn, class not find.");
            throw new RuntimeException("Class Not find.");
        }

        try {
            Method methodObj = clazzObj.getDeclaredMethod(method, signature);
            methodObj.invoke(clazzObj, args);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            HwLogUtil.e(LOG_TAG, "callStaticMethodForReturn, invoke method error.");
            throw new RuntimeException("Failed to call the method.");
        } catch (Exception e) {
            HwLogUtil.e(LOG_TAG, "callStaticMethodForReturn, invoke method error: unknown exception.");
            throw new RuntimeException("Failed to call the method.");
        }
    }

    /**
     * Class.forName also initializes the class on its first successful lookup. This runs on every
     * getSdkRtxAbility call.
     */
    public static boolean isClassExist(final String targetClass) {
        try {
            Class.forName(targetClass);
            return true;
        } catch (ClassNotFoundException e) {
            HwLogUtil.e(LOG_TAG, "isClassExist, class not find.");
            return false;
        }
    }

    /**
     * Requires init() to have supplied a feedback container; without one no engine is created. On
     * success the engine is registered under rtxType and replaces any earlier engine of that type.
     */
    private boolean createRtxEngine(Context context, String appId, IRtxEngineEventHandler eventHandler, int rtxType) {
        if (mRtxFeedbackContainer == null) {
            HwLogUtil.d(LOG_TAG, "createAgoraEngine, mRtxFeedbackContainer is null.");
            return false;
        }

        IRtxEngine rtxEngine;
        try {
            Class<?>[] signature = {Context.class, String.class, IRtxEngineEventHandler.class,
                IRtxFeedbackContainer.class, int.class};
            Object[] args = {context, appId, eventHandler, mRtxFeedbackContainer, rtxType};
            rtxEngine = (IRtxEngine) callStaticMethodForReturn(CLASS_NAME_RTX_ENGINE, "create", signature, args);
        } catch (RuntimeException e) {
            HwLogUtil.e(LOG_TAG, "createRtxEngine, invoke error.");
            return false;
        }

        if (rtxEngine == null) {
            HwLogUtil.e(LOG_TAG, "createRtxEngine, mAgoraEngine is null.");
            return false;
        }

        mRtxEngineAdapter.addOrUpdateSupportRtxEngine(rtxType, rtxEngine);

        return true;
    }

    /**
     * Get instance of Rtx engine manager.
     *
     * @return instance of Rtx engine manager
     */
    public static RtxEngineManager getInstance() {
        // Double-checked locking relies on sInstance being volatile. The native library is loaded
        // only once, when the singleton is first built.
        if (sInstance == null) {
            synchronized (RtxEngineManager.class) {
                if (sInstance == null) {
                    RtxEngineManager instance = new RtxEngineManager();
                    UspSys.loadLibrary("usphirtx");
                    sInstance = instance;
                }
            }
        }
        return sInstance;
    }

    /**
     * Accepts only a single known type that is also in the combined local ability. A bitmask such
     * as 24 fails even though it overlaps.
     */
    private boolean isRoomTypeValid(int rtxType) {
        return (getComplexRtxAbility() & rtxType) != 0
                && (rtxType == RTX_TYPE_NG_RTC || rtxType == RTX_TYPE_AGORA || rtxType == RTX_TYPE_HRTSA);
    }

    /**
     * Walks the policy list in order; whichever argument appears first wins (1 for first, -1 for
     * second). Returns 0 when neither is in the policy, so a type missing from the policy never
     * beats another.
     */
    private int judgePriority(int first, int second) {
        synchronized (mTrsRtxPolicy) {
            for (int rtxType : mTrsRtxPolicy) {
                if (first == rtxType) {
                    return 1;
                } else if (second == rtxType) {
                    return -1;
                }
            }
        }
        return 0;
    }

    private int setExpectedRtxTypeInternal(int rtxType) {
        int expectedRtxType = rtxType;
        // A forced type overrides the negotiated one even when local ability lacks it. That case
        // is only logged.
        if (mForceRtxType != PRIORITY_INVALID && mForceRtxType != rtxType) {
            HwLogUtil.w(LOG_TAG, "setExpectedRtxTypeInternal, try to use mForceRtxType: " + mForceRtxType);
            if ((mForceRtxType & getComplexRtxAbility()) == 0) {
                HwLogUtil.e(LOG_TAG, "setExpectedRtxTypeInternal, mForceRtxType is not in the complex rtx ability.");
            }
            expectedRtxType = mForceRtxType;
        }

        // Cleared before the toast so the message names the selected engine instead of P2P.
        this.isP2p = false;
        mRtxEngineAdapter.setCallSessionRtxEngine(expectedRtxType);
        HwLogUtil.d(LOG_TAG, "setExpectedRtxTypeInternal, use rtxType: " + expectedRtxType);

        showToast();
        return expectedRtxType;
    }

    /**
     * Set to show toast.
     *
     * @param showToast whether to show toast
     */
    public static void setShowToast(boolean showToast) {
        sShowToast = showToast;
    }

    private void showToast() {
        if (!sShowToast || mContext == null) {
            return;
        }

        // P2P takes precedence over the engine type. Nothing is shown until createNgRtcEngine has
        // stored a context.
        if (isP2p) {
            Toast.makeText(mContext, "channel: P2P", Toast.LENGTH_SHORT).show();
        } else if (mRtxEngineAdapter.getEngineType() == RTX_TYPE_NG_RTC) {
            Toast.makeText(mContext, "channel: NG-RTC", Toast.LENGTH_SHORT).show();
        } else if (mRtxEngineAdapter.getEngineType() == RTX_TYPE_AGORA) {
            Toast.makeText(mContext, "channel: Agora", Toast.LENGTH_SHORT).show();
        } else if (mRtxEngineAdapter.getEngineType() == RTX_TYPE_HRTSA) {
            Toast.makeText(mContext, "channel: HRTSA", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "channel: Unknown", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Create and initialize the agora engine.
     *
     * @param context the context object of Android
     * @param appId   ID of the APP
     * @param eventHandler RTX engine event handler
     * @return true if create successful; otherwise false
     */
    public boolean createAgoraEngine(Context context, String appId, IRtxEngineEventHandler eventHandler) {
        HwLogUtil.d(LOG_TAG, "createAgoraEngine.");

        // The flag is set only by enableAgoraRtn after its native library has loaded.
        if (!mEnableAgora) {
            HwLogUtil.d(LOG_TAG, "createAgoraEngine, not enable.");
            return false;
        }

        return createRtxEngine(context, appId, eventHandler, RTX_TYPE_AGORA);
    }

    /**
     * Create and initialize the HRTSA engine.
     *
     * @param context the context object of Android
     * @param appId ID of the APP
     * @param eventHandler RTX engine event handler
     * @return true if create successful, false otherwise
     */
    public boolean createHRTSAEngine(Context context, String appId, IRtxEngineEventHandler eventHandler) {
        HwLogUtil.d(LOG_TAG, "createHRTSAEngine.");

        if (!mEnableHRTSA) {
            HwLogUtil.d(LOG_TAG, "createHRTSAEngine, not enable.");
            return false;
        }

        return createRtxEngine(context, appId, eventHandler, RTX_TYPE_HRTSA);
    }

    /**
     * Create and initialize the native engine.
     *
     * @param context the context object of Android
     * @param appId   ID of the APP
     * @param userId  ID of the user
     * @param eventHandler RTX engine event handler
     * @return true if create successful, false otherwise
     */
    public boolean createNgRtcEngine(Context context, String appId, String userId, IRtxEngineEventHandler eventHandler) {
        HwLogUtil.d(LOG_TAG, "createNgRtcEngine.");
        // Stored before creation so toasts work even if creation fails. Unlike createRtxEngine,
        // this path does not need init().
        mContext = context;

        IRtxEngine mNgRtcEngine;
        try {
            Class<?>[] signature = {Context.class, String.class, String.class, IRtxEngineEventHandler.class};
            Object[] args = {context, appId, userId, eventHandler};
            mNgRtcEngine = (IRtxEngine) callStaticMethodForReturn(CLASS_NAME_NGRTC_ENGINE, "create", signature, args);
        } catch (RuntimeException e) {
            HwLogUtil.e(LOG_TAG, "createNgRtcEngine, invoke error.");
            return false;
        }

        if (mNgRtcEngine == null) {
            HwLogUtil.e(LOG_TAG, "ngrtc engine is null.");
            return false;
        }

        mRtxEngineAdapter.addOrUpdateSupportRtxEngine(RTX_TYPE_NG_RTC, mNgRtcEngine);
        return true;
    }

    /**
     * Enable or disable agora RTN engine.
     *
     * @param enable whether to enable agora RTN engine
     */
    public void enableAgoraRtn(boolean enable) {
        HwLogUtil.i(LOG_TAG, "enableAgoraRtn, enable: " + enable);
        // Disabling only clears the flag; an already loaded library stays loaded.
        if (!enable) {
            mEnableAgora = false;
            return;
        }

        // If loading fails, the flag keeps its previous value.
        try {
            UspSys.loadLibrary("agora_sdk_wrapper");
            mEnableAgora = true;
        } catch (UnsatisfiedLinkError e) {
            HwLogUtil.w(LOG_TAG, "enableAgoraRtn, load failed, leave.");
        }
    }

    /**
     * Enable or disable the HRTSA RTN engine.
     *
     * @param enable whether to enable HRTSA
     */
    public void enableHRTSARtn(boolean enable) {
        HwLogUtil.i(LOG_TAG, "enableHRTSARtn, enable: " + enable);
        if (!enable) {
            mEnableHRTSA = false;
            return;
        }

        // Both libraries must load before the flag is set. A failure in either leaves the flag
        // unchanged.
        try {
            UspSys.loadLibrary("rtsaControl");
            UspSys.loadLibrary("hrtsa_sdk_wrapper");
            mEnableHRTSA = true;
        } catch (UnsatisfiedLinkError e) {
            HwLogUtil.w(LOG_TAG, "enableHRTSARtn, load failed, leave.");
        }
    }

    /**
     * Gets the complex rtx ablities of the rtx manager.
     *
     * @return the complex rtx ablities got.
     */
    public int getComplexRtxAbility() {
        // ORs all policy types together, or uses NG-RTC alone when the policy is empty, then keeps
        // only what the SDK can run. Example: policy [16, 8] with Agora not enabled gives 24 & 8 =
        // 8.
        int complexRtxAblity = 0;
        synchronized (mTrsRtxPolicy) {
            for (int rtxType : mTrsRtxPolicy) {
                complexRtxAblity |= rtxType;
            }

            if (complexRtxAblity == 0) {
                // Set to default
                complexRtxAblity = RTX_TYPE_NG_RTC;
            }
        }
        int result = complexRtxAblity & getSdkRtxAbility();

        return result;
    }

    /**
     * Get rtx media socket ip addrs.
     *
     * @param cb fetch media socket callback
     */
    public void getMediaSockIpAddrs(IRtxEngine.IFetchSockAddressCb cb) {
        mRtxEngineAdapter.getMediaSockIpAddrs(cb);
    }

    /**
     * Get RTX engine adapter.
     *
     * @return Rtx Engine Adapter
     */
    public IRtxEngine getRtxEngineAdapter() {
        return mRtxEngineAdapter;
    }

    /**
     * Get SDK rtx ability.
     *
     * @return SDK rtx ability
     */
    public int getSdkRtxAbility() {
        int rtxAbility = 0;
        if (isClassExist(CLASS_NAME_NGRTC_ENGINE)) {
            rtxAbility |= RTX_TYPE_NG_RTC;
        }

        // Agora and HRTSA both need the RtxEngineImpl class and their own enable flag.
        if (isClassExist(CLASS_NAME_RTX_ENGINE)) {
            if (mEnableAgora) {
                rtxAbility |= RTX_TYPE_AGORA;
            }
            if (mEnableHRTSA) {
                rtxAbility |= RTX_TYPE_HRTSA;
            }
        }

        HwLogUtil.i(LOG_TAG, "getSdkRtxAbility, ability = " + rtxAbility);

        return rtxAbility;
    }

    /**
     * Select RTX engine type by negotiating with the remote side.
     *
     * @param remoteSupportCallService the call services supported by the remote side
     * @return RTX engine type.
     */
    public int handleRtxEngineDecision(List<Long> remoteSupportCallService) {
        // A null list returns 0 without selecting any engine. An empty list falls through to
        // NG-RTC.
        if (remoteSupportCallService == null) {
            HwLogUtil.e(LOG_TAG, "handleRtxEngineDecision, illegal args.");
            return 0;
        }

        int result = RTX_TYPE_NG_RTC;
        if (!remoteSupportCallService.isEmpty()) {
            boolean isOldDevice = false;
            Integer[] predefinedRtxTypes = mRtxEngineAdapter.getSupportRtxEngine();
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size and
            // remove would throw.
            List<Integer> rtxCandidates = new ArrayList<>(Arrays.asList(predefinedRtxTypes));

            for (Long remoteAbility : remoteSupportCallService) {
                // Any null or zero remote entry stops the intersection and keeps NG-RTC.
                if (remoteAbility == null || remoteAbility == 0) {
                    HwLogUtil.i(LOG_TAG, "handleRtxEngineDecision, supportCallService is null, maybe old device.");
                    isOldDevice = true;
                    break;
                }
                // Calculate common rtx type list
                for (Integer candidate : predefinedRtxTypes) {
                    if ((remoteAbility & candidate) == 0) {
                        // candidate is an Integer, so this calls remove(Object). Unboxing it would
                        // call remove(int index) instead.
                        rtxCandidates.remove(candidate);
                    }
                }
            }

            if (!isOldDevice) {
                int selected = 0;
                // selected starts at 0, which is not an RTX type. A candidate replaces it only if
                // it ranks earlier in the policy, so if no common type is in the policy the
                // default NG-RTC is used.
                for (Integer rtxType : rtxCandidates) {
                    if (judgePriority(rtxType, selected) > 0) {
                        selected = rtxType;
                    }
                }
                if (selected == 0) {
                    HwLogUtil.w(LOG_TAG, "handleRtxEngineDecision, No available rtx engine, will use the default.");
                } else {
                    result = selected;
                }
            }
        } else {
            HwLogUtil.e(LOG_TAG, "handleRtxEngineDecision, the remote list is empty.");
        }
        return setExpectedRtxTypeInternal(result);
    }

    /**
     * Select RTX engine type by assigning the RTX engine type.
     *
     * @param rtxType the rtx engine type assigned
     * @return RTX engine type.
     */
    public int handleRtxEngineDecision(int rtxType) {
        // An invalid type is only logged and is still applied.
        if (!isRoomTypeValid(rtxType)) {
            HwLogUtil.e(LOG_TAG, "handleRtxEngineDecision, illegal type (" + rtxType + ").");
        }
        return setExpectedRtxTypeInternal(rtxType);
    }

    /**
     * Init method.
     *
     * @param rtxFeedbackContainer IRtxFeedbackContainer passed to the RTX engines when they are created
     */
    public void init(IRtxFeedbackContainer rtxFeedbackContainer) {
        HwLogUtil.d(LOG_TAG, "init.");
        mRtxFeedbackContainer = rtxFeedbackContainer;
    }

    /**
     * Determine whether it is an initial state.
     *
     * @return true if it is an initial state, false otherwise
     */
    public boolean isInitialForNgRtcConfig() {
        boolean isInitial = false;

        try {
            // Yields false if reflection fails or the method returns null, because the failed
            // unboxing is caught here as well.
            isInitial = (boolean) callStaticMethodForReturn("com.huawei.rtc.RtcConfig", "getIsInitial",
                    new Class[]{}, new Object[]{});
        } catch (RuntimeException e) {
            HwLogUtil.e(LOG_TAG, "isInitialForNgRtcConfig, invoke error.");
        }

        return isInitial;
    }

    /**
     * Check if the channel type is a P2P channel.
     *
     * @return true if it is a P2P channel, false otherwise
     */
    public boolean isP2p() {
        return isP2p;
    }

    /**
     * Get whether the rtc service is available.
     *
     * @return true if the rtc service is available, otherwise not
     */
    public boolean isRtcAvailable() {
        // True only when an NG-RTC engine has been registered with the adapter.
        Integer[] predefinedRtxTypes = mRtxEngineAdapter.getSupportRtxEngine();
        for (Integer candidate : predefinedRtxTypes) {
            if (candidate == RTX_TYPE_NG_RTC) {
                return true;
            }
        }

        return false;
    }

    /**
     * Set the log level of the audio.
     *
     * @param logLevel the level of log
     */
    public void setAudioLogLevel(int logLevel) {
        try {
            callStaticMethodNoReturn("com.huawei.rtc.RtcConfig", "setAudioLogLevel", new Class[]{int.class},
                    new Object[]{logLevel});
        } catch (RuntimeException e) {
            HwLogUtil.e(LOG_TAG, "setAudioLogLevel, invoke error.");
        }

        // The adapter is updated even when the RtcConfig call fails.
        mRtxEngineAdapter.setAudioLogLevel(logLevel);
    }

    /**
     * Sets the forced RTX type.
     *
     * @param rtxType force the RTX type
     */
    public void setForceRtxType(int rtxType) {
        HwLogUtil.d(LOG_TAG, "setForceRtxType, rtxType: " + rtxType);
        // Other values are ignored, so this method cannot clear a forced type. Call it before
        // setTrsRtxPolicy, because the policy is filtered only when it is set.
        if (rtxType == RTX_TYPE_NG_RTC || rtxType == RTX_TYPE_AGORA || rtxType == RTX_TYPE_HRTSA) {
            mForceRtxType = rtxType;
        }
    }

    /**
     * Set network ability supporter.
     *
     * @param supporter network ability supporter
     * @return always 0
     */
    public int setNetOptSupporter(IAbilitySupporter supporter) {
        RtxNetOptimizer.INST.setAbilitySupporter(supporter);
        return 0;
    }

    /**
     * Set whether the channel type is a P2P channel.
     *
     * @param isP2p whether it is a P2P channel.
     */
    public void setP2p(boolean isP2p) {
        // Shows a toast only on an actual change.
        if (this.isP2p == isP2p) {
            return;
        }

        this.isP2p = isP2p;
        showToast(); // Show a toast to indicate the switch.
    }

    /**
     * Set string extra parameter.
     *
     * @param key the key of the parameter.
     * @param value the value of the parameter.
     */
    public void setStringExtraParam(int key, String value) {
        HwLogUtil.d(LOG_TAG, "setIntExtraParams, entry: " + key + " " + value);
        mRtxEngineAdapter.setStringExtraParam(key, value);
    }

    /**
     * Set the Rtx policy.
     *
     * @param trsRtxPolicy rtx policy
     */
    public void setTrsRtxPolicy(List<RtxPolicyEntity> trsRtxPolicy) {
        // Null or empty input keeps the previous policy.
        if (trsRtxPolicy == null || trsRtxPolicy.isEmpty()) {
            HwLogUtil.e(LOG_TAG, "setTrsRtxPolicy, the entity list is empty.");
            return;
        }

        // Sort the list in ascending order of priority.
        Collections.sort(trsRtxPolicy, new Comparator<RtxPolicyEntity>() {
            @Override
            public int compare(RtxPolicyEntity f, RtxPolicyEntity s) {
                if (f != null && s != null) {
                    return f.getPriority() - s.getPriority();
                }
                return 0;
            }
        });

        synchronized (mTrsRtxPolicy) {
            mTrsRtxPolicy.clear();

            for (RtxPolicyEntity rtxPolicy : trsRtxPolicy) {
                if (rtxPolicy == null) {
                    continue;
                }

                HwLogUtil.i(LOG_TAG, "setTrsRtxPolicy, rtxPolicy: " + rtxPolicy);

                // With a forced type, only its entries are kept. If none match, the policy becomes
                // empty and the combined ability falls back to NG-RTC.
                if (mForceRtxType != PRIORITY_INVALID && rtxPolicy.getRtxType() != mForceRtxType) {
                    HwLogUtil.i(LOG_TAG, "setTrsRtxPolicy, skip.");
                    continue;
                }

                mTrsRtxPolicy.add(Integer.valueOf(rtxPolicy.getRtxType()));
            }
        }
    }

    /**
     * Set the level of the video log level.
     *
     * @param logLevel the level of log
     */
    public void setVideoLogLevel(int logLevel) {
        try {
            callStaticMethodNoReturn("com.huawei.rtc.RtcConfig", "setVideoLogLevel", new Class[]{int.class},
                    new Object[]{logLevel});
        } catch (RuntimeException e) {
            HwLogUtil.e(LOG_TAG, "setVideoLogLevel, invoke error.");
        }

        mRtxEngineAdapter.setVideoLogLevel(logLevel);
    }
}
