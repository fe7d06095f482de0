/*
 * Acts as a singleton client for account, device, VoIP and RCS operations. Each public request
 * method validates its entity, builds a UspMessage that carries a cookie, registers the caller's
 * IResponseCallback under that cookie in RestfulRspCallback and then sends it. parseResponse and
 * handleRequestId later turn the JSON response into the typed entity for that request id. The
 * class also moves ECDH key material between UspCfg slots and shared preferences, and stamps it
 * into outgoing profiles. It also reconciles the app's capability profile against cached client
 * and cloud capability sets before pushing device changes to the server. init must run before
 * getInstance returns anything other than null.
 */
package com.huawei.caas.voipmgr;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.HwCaasUtil;
import com.huawei.caas.common.CaasCookieManager;
import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.caas.common.IResponseCallback;
import com.huawei.caas.common.IRestfulStateListener;
import com.huawei.caas.common.ParsedResponse;
import com.huawei.caas.common.RestfulRspCallback;
import com.huawei.caas.common.security.CaasSecurityManager;
import com.huawei.caas.common.utils.GsonUtils;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.common.utils.PhoneNumberUtils;
import com.huawei.caas.common.utils.RegexUtils;
import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.caas.rtx.RtxEngineManager;
import com.huawei.caas.rtx.model.RtxPolicyEntity;
import com.huawei.caas.voipmgr.common.AccountIdEntity;
import com.huawei.caas.voipmgr.common.CallLogSwitchEntity;
import com.huawei.caas.voipmgr.common.CloudCapabilityEntity;
import com.huawei.caas.voipmgr.common.CloudProfileEntity;
import com.huawei.caas.voipmgr.common.ComInfoQueryEntity;
import com.huawei.caas.voipmgr.common.ComInfoQueryRspEntity;
import com.huawei.caas.voipmgr.common.ConfigQueryEntity;
import com.huawei.caas.voipmgr.common.ConfigQueryRspEntity;
import com.huawei.caas.voipmgr.common.ConfigSetEntity;
import com.huawei.caas.voipmgr.common.DelVoIPEntity;
import com.huawei.caas.voipmgr.common.DeleteDeviceByAccountIdEntity;
import com.huawei.caas.voipmgr.common.DevInfoEntity;
import com.huawei.caas.voipmgr.common.DeviceEntity;
import com.huawei.caas.voipmgr.common.GeoCodeEntity;
import com.huawei.caas.voipmgr.common.GetCapabiltyEntity;
import com.huawei.caas.voipmgr.common.GetComTokenEntity;
import com.huawei.caas.voipmgr.common.GetConfigEntity;
import com.huawei.caas.voipmgr.common.GetDeviceDeleteEntity;
import com.huawei.caas.voipmgr.common.GetDeviceLogoutEntity;
import com.huawei.caas.voipmgr.common.GetFullResEntity;
import com.huawei.caas.voipmgr.common.GetFullResV2Entity;
import com.huawei.caas.voipmgr.common.GetProfilePictureEntity;
import com.huawei.caas.voipmgr.common.GetRcsComTokenEntity;
import com.huawei.caas.voipmgr.common.GetRcsGetChallengeEntity;
import com.huawei.caas.voipmgr.common.GetRegionUrlEntity;
import com.huawei.caas.voipmgr.common.GetRemoteCapaEntity;
import com.huawei.caas.voipmgr.common.GetRemoteDevInfoEntity;
import com.huawei.caas.voipmgr.common.GetRemoteDevInfoEntityV3;
import com.huawei.caas.voipmgr.common.GetRtnTokenEntity;
import com.huawei.caas.voipmgr.common.GetRtxTokenEntity;
import com.huawei.caas.voipmgr.common.GetSupportAreasListEntity;
import com.huawei.caas.voipmgr.common.GetThirdPartyCallIndexEntity;
import com.huawei.caas.voipmgr.common.GetThumbNailEntity;
import com.huawei.caas.voipmgr.common.GetToneResEntity;
import com.huawei.caas.voipmgr.common.GetVoIPEntity;
import com.huawei.caas.voipmgr.common.InterWorkingSwitchEntity;
import com.huawei.caas.voipmgr.common.InvitedContactNumberEntity;
import com.huawei.caas.voipmgr.common.MigrateVoIPEntity;
import com.huawei.caas.voipmgr.common.ModifyCallLogSwitchEntity;
import com.huawei.caas.voipmgr.common.ModifyContactNumEntity;
import com.huawei.caas.voipmgr.common.ModifyDevInfoEntity;
import com.huawei.caas.voipmgr.common.ModifyDeviceNotesEntity;
import com.huawei.caas.voipmgr.common.ModifyInterWorkingSwitchEntity;
import com.huawei.caas.voipmgr.common.ModifyProfilePictureEntity;
import com.huawei.caas.voipmgr.common.ModifyRcsProfileEntity;
import com.huawei.caas.voipmgr.common.NewVoIPInfoEntity;
import com.huawei.caas.voipmgr.common.PrivacyStatementEntity;
import com.huawei.caas.voipmgr.common.ProfileEntity;
import com.huawei.caas.voipmgr.common.ProfilePictureEntity;
import com.huawei.caas.voipmgr.common.QueryCallLogSwitchEntity;
import com.huawei.caas.voipmgr.common.QueryInterWorkingSwitchEntity;
import com.huawei.caas.voipmgr.common.QueryRcsProfileEntity;
import com.huawei.caas.voipmgr.common.RcsComTokenEntity;
import com.huawei.caas.voipmgr.common.RcsDeregistrationRequestEntity;
import com.huawei.caas.voipmgr.common.RcsGetChallengeEntity;
import com.huawei.caas.voipmgr.common.RcsPrivacyStatementEntity;
import com.huawei.caas.voipmgr.common.RcsProfileQueryEntity;
import com.huawei.caas.voipmgr.common.RcsRegistrationEntity;
import com.huawei.caas.voipmgr.common.RcsRegistrationRequestEntity;
import com.huawei.caas.voipmgr.common.RcsRemoteCapabilityEntity;
import com.huawei.caas.voipmgr.common.RcsRemoteCapabilityQueryEntity;
import com.huawei.caas.voipmgr.common.RegionUrlEntity;
import com.huawei.caas.voipmgr.common.RemoteDevCapaEntity;
import com.huawei.caas.voipmgr.common.RemoteDevInfoEntity;
import com.huawei.caas.voipmgr.common.RemoteDevInfoEntityV3;
import com.huawei.caas.voipmgr.common.ReqRcsSmsCodeEntity;
import com.huawei.caas.voipmgr.common.ReqSmsCodeEntity;
import com.huawei.caas.voipmgr.common.SupportAreasEntity;
import com.huawei.caas.voipmgr.common.ThirdPartyCallIndexEntity;
import com.huawei.caas.voipmgr.common.VerifyPhoneNumberEntity;
import com.huawei.caas.voipmgr.common.VoIPInfoEntity;
import com.huawei.caas.voipmgr.resource.FullResV2JsonBean;
import com.huawei.caas.voipmgr.resource.ResourceDownloader;
import com.huawei.caas.voipmgr.resource.ResourceFileUtil;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspHiAct;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSys;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Only init creates the single instance, and destroy clears it again. Its static fields (device
 * id, device type, the tone flag) are shared by every caller and are read by static helpers such
 * as setCfgCacheProfile and setRegisterPhoneNumberIso.
 */
public class HwVoipManager {
    /**
     * Member name of the array that handleRequestId reads for requests 2 and 14, which it writes
     * as the literal "accountList".
     */
    public static final String ACCOUNT_LIST = "accountList";
    public static final int ACTIVATE_DEVICE = 1;
    public static final int AREA_SUPPORT = 1;
    /**
     * Same value as the status code that buildHttpFailResponseAndCallback writes into its
     * synthesized failure bodies.
     */
    public static final int BUSINESS_REQUEST_FAIL = 20100;
    public static final int COMM_FAILED = -1;
    public static final int FAIL = 1;
    /**
     * These three lengths describe the six-digit geocode layout that isGeocodeMatch uses: it
     * zeroes digits from index 4 for the city level and from index 2 for the province level.
     */
    public static final int GEOCODE_LENGTH_COUNTY_LEVEL = 6;
    public static final int GEOCODE_PREFIX_LENGTH_CITY_LEVEL = 4;
    public static final int GEOCODE_PREFIX_LENGTH_PROVINCIAL_LEVEL = 2;
    /**
     * Default numeric status that parseResponse keeps when the response's status code string
     * cannot be parsed as an integer.
     */
    public static final int HTTP_REQUEST_FAIL = 202;
    /**
     * The business status that parseResponse requires, together with non-null data, before it
     * converts the payload into a typed entity.
     */
    public static final int HTTP_REQUEST_SUCESS = 20000;
    public static final int INIT_KEY_VERSION = 1;
    public static final int INVALID_PERIOD = 0;
    /**
     * UspHiAct.objAlloc returns this value when no native object could be allocated; every message
     * builder treats it as failure.
     */
    public static final int INVALID_UOBJ_ID = 0;
    public static final String LOG_TAG = "HwVoipManager";
    public static final String MANUFACTURER_HW = "HUAWEI";
    public static final int MAX_KEY_VERSION = 20;
    public static final int NO_ACTIVATE_DEVICE = 0;
    /**
     * The REQUEST_ ids are the userData values that callers pass to parseResponse and that
     * handleRequestId switches on. Ids 6, 15, 24, 25 and 26 have no case there, so their responses
     * keep only the raw JSON data.
     */
    public static final int REQUEST_COFNIG_QUERY = 20;
    public static final int REQUEST_COMINFO_QUERY = 21;
    public static final int REQUEST_DELETE_DEVICE_BY_ACCOUNTID = 15;
    public static final int REQUEST_GET_CAPASET_INFO = 13;
    public static final int REQUEST_GET_CONFIG_SET_INFO = 17;
    public static final int REQUEST_GET_OWN_DEVICES = 4;
    public static final int REQUEST_GET_OWN_VOIP = 1;
    public static final int REQUEST_GET_PROFILE_PIC = 7;
    public static final int REQUEST_GET_RCS_COMTOKEN = 9;
    public static final int REQUEST_GET_RCS_PROFILE_QUERY = 11;
    public static final int REQUEST_GET_RCS_REMOTE_CAPABILITY_QUERY = 12;
    public static final int REQUEST_GET_REGION_URL = 8;
    public static final int REQUEST_GET_REMOTE_CAPA = 3;
    public static final int REQUEST_GET_REMOTE_DEV_INFO = 2;
    public static final int REQUEST_GET_REMOTE_DEV_INFO_V3 = 14;
    public static final int REQUEST_GET_SUPPORT_AREAS_LIST = 19;
    public static final int REQUEST_GET_THIRD_PARTY_CALL_INDEX = 16;
    public static final int REQUEST_MIGRATE_OWN_VOIP = 5;
    public static final int REQUEST_MODIFY_CALL_LOG_SWITCH = 25;
    public static final int REQUEST_MODIFY_DEVICE_INFO = 6;
    public static final int REQUEST_MODIFY_INTER_WORKING_SWITCH = 24;
    public static final int REQUEST_QUERY_CALL_LOG_SWITCH = 23;
    public static final int REQUEST_QUERY_INTER_WORKING_SWITCH = 22;
    public static final int REQUEST_RCS_GET_CHALLENGE = 18;
    public static final int REQUEST_RCS_REGISTRATION = 10;
    public static final int RESPONSE_OK = 200;
    public static final int SUCCESS = 0;
    public static final int SUPPORT_UPLOAD_ALL_CONTACTS_INVALID_VALUE = -1;
    public static final int USER_COMMON_REQUEST = 26;
    /**
     * Set only through setDeviceId, which ignores empty input. Used to pick this device out of
     * device lists and filled into tone, third-party-index and support-area requests.
     */
    public static String sDeviceId = null;
    /**
     * Stays UNKNOWN unless the entity-based init sets it. While it is UNKNOWN, device matching in
     * setRegisterPhoneNumberIso and setCfgCacheProfile checks only the device id.
     */
    public static int sDeviceType = DeviceTypeEnum.UNKNOWN.value();
    /**
     * Written under the class lock in init and destroy; declared volatile so that a write is
     * visible to other threads.
     */
    public static volatile HwVoipManager sInstance = null;
    /**
     * When false, getToneRes skips downloading and reports success with the default tone.
     */
    public static boolean sIsDownloadToneRes = true;
    public static String sProfile = null;
    /**
     * Read by setBasicAppInfo, which then appends a hash to the package name. It must be enabled
     * before that call to have any effect.
     */
    public boolean isHashAppNameEnable;
    /**
     * When false, addE2eEcdhInfo strips key data from profiles, except in the forced-regeneration
     * case where isAdd is true.
     */
    public boolean mIsSupportE2e = true;
    /**
     * Receives key-loss notices from checkEncryptInfo and token updates from
     * notifyComTokenUpdated.
     */
    public Set<IVoipEventListener> mVoipEventListeners;

    public HwVoipManager() {
        // A set backed by ConcurrentHashMap has weakly consistent iterators, so the notification
        // loops do not throw ConcurrentModificationException when listeners are added or removed
        // while they run.
        this.mVoipEventListeners = Collections.newSetFromMap(new ConcurrentHashMap<>(8, 0.9f, 1));
        // Every construction registers a fresh HwVoipMgrCallBack for the solution id, replacing
        // the native callback.
        setCallBack();
    }

    /**
     * Decides whether the profile carries a public key and safe mode. If E2E is off and isAdd is
     * false, the key is stripped. If E2E is on and the stored keys are valid, the existing key is
     * reused. If the keys are invalid, or isAdd is true (modifyDeviceInfo scenario 1), a new key
     * pair is generated first. A failed generation leaves safeMode false, so the profile goes out
     * without a key.
     */
    private void addE2eEcdhInfo(ProfileEntity profileEntity, boolean isAdd) {
        if (profileEntity == null) {
            HwLogUtil.w(LOG_TAG, "addE2eEcdhInfo fail, profileEntity is null", true);
            return;
        }
        boolean safeMode = false;
        if (this.mIsSupportE2e || isAdd) {
            // With isAdd true this branch runs even when valid keys already exist, so each forced
            // call replaces the key pair.
            if (!isE2eEcdhInfoIsValid() || isAdd) {
                if (UspHiAct.genEcdhKeyPair(HwCaasEngine.instanceId) != 0) {
                    HwLogUtil.e(LOG_TAG, "addE2eEcdhInfo genEcdhKeyPair is err!", true);
                } else {
                    int initInstId = UspSys.getInitialInstanceId();
                    // The version is derived from the new public key itself: the absolute value of
                    // its UTF-8 string's hashCode is stored in slot 6. ecdhKeyIsChanged later
                    // compares this value against the profile's pubKeyVersion.
                    byte[] pubKey = UspCfg.getDecByteArray(initInstId, 15, 4);
                    String encryPubKeyStr = new String(pubKey, StandardCharsets.UTF_8);
                    int pubKeyVer = Math.abs(encryPubKeyStr.hashCode());
                    UspCfg.setUint(initInstId, 15, 6, pubKeyVer);
                    HwLogUtil.i(LOG_TAG, "addE2eEcdhInfo generate new key pair, new version:" + pubKeyVer, true);
                    safeMode = true;
                }
            } else {
                // The existing keys are valid and no regeneration was asked for, so the current
                // cfg key pair is reused as is.
                safeMode = true;
            }
        }
        HwLogUtil.i(LOG_TAG, "addE2eEcdhInfo is supportE2e: " + this.mIsSupportE2e + ", safeMode: " + safeMode, true);
        // Runs on every path, including the failure path, so the profile's key fields always match
        // the final safeMode decision.
        setEcdhInfoToProfile(profileEntity, safeMode);
    }

    /**
     * Shared by getOwnVoIP and registerVoipForOther. It writes each registration field under its
     * numeric message tag. Profile and policy are serialized to JSON strings, and the activate
     * flag is sent as 1 or 0.
     */
    private void assembleRegisterMsg(UspMessage uspMsg, GetVoIPEntity getOwnVoIP) {
        uspMsg.addString(6, getOwnVoIP.getUserId());
        uspMsg.addString(7, getOwnVoIP.getUserName());
        uspMsg.addString(8, getOwnVoIP.getNickName());
        uspMsg.addString(9, getOwnVoIP.getAccountId());
        uspMsg.addString(10, getOwnVoIP.getDeviceId());
        uspMsg.addString(21, getOwnVoIP.getOldDeviceId());
        uspMsg.addUint(11, getOwnVoIP.getDeviceType());
        uspMsg.addString(12, getOwnVoIP.getDeviceModel());
        uspMsg.addString(14, getOwnVoIP.getPhoneNumber());
        uspMsg.addString(13, GsonUtils.parseJsonString(getOwnVoIP.getProfile()));
        uspMsg.addString(15, getOwnVoIP.getSmsCode());
        uspMsg.addString(20, GsonUtils.parseJsonString(getOwnVoIP.getPolicy()));
        uspMsg.addUint(33, getOwnVoIP.isActivateDevice() ? 1 : 0);
    }

    /**
     * Lets a local failure that happens inside an asynchronous flow reach the caller in the same
     * shape as a server failure. The status is 20100 inside the body and the code passed to
     * onRequestFailure is -1. A null callback is skipped.
     */
    private void buildHttpFailResponseAndCallback(String failDesc, IResponseCallback callback) {
        ParsedResponse parsedResponse = new ParsedResponse();
        parsedResponse.setStatusCode(String.valueOf(20100));
        parsedResponse.setMessage(failDesc);
        if (callback != null) {
            callback.onRequestFailure(-1, GsonUtils.parseJsonString(parsedResponse));
        }
    }

    /**
     * Counterpart used when no server call is needed. The caller still gets onRequestSuccess with
     * code 200 and a body whose status is 20000.
     */
    private void buildHttpSuccessResponseAndCallback(String desc, IResponseCallback callback) {
        ParsedResponse parsedResponse = new ParsedResponse();
        parsedResponse.setStatusCode(String.valueOf(20000));
        parsedResponse.setMessage(desc);
        if (callback != null) {
            callback.onRequestSuccess(200, GsonUtils.parseJsonString(parsedResponse));
        }
    }

    /**
     * The stored expiry is an absolute time in epoch milliseconds. For example, if it lies 1000 ms
     * in the future the difference is 1000 and the token is usable. A stored expiry of 0, or any
     * past time, makes the difference zero or negative, so the token is refused.
     */
    private boolean canUseComToken() {
        long expiryTime = SharedPreferencesUtils.getComTokenExpiry(HwCaasEngine.sContext) - Calendar.getInstance().getTimeInMillis();
        if (expiryTime <= 0) {
            HwLogUtil.w(LOG_TAG, "can't use ComToken. expiry: " + expiryTime, true);
            return false;
        }
        return true;
    }

    /**
     * Same expiry rule as canUseComToken, applied to the separately stored RCS token.
     */
    private boolean canUseRcsComToken() {
        long rcsExpiryTime = SharedPreferencesUtils.getRcsComTokenExpiry(HwCaasEngine.sContext) - Calendar.getInstance().getTimeInMillis();
        if (rcsExpiryTime <= 0) {
            HwLogUtil.w(LOG_TAG, "can't use rcsComToken. expiry: " + rcsExpiryTime, true);
            return false;
        }
        return true;
    }

    /**
     * Setting the expiry to 0 makes canUseRcsComToken return false until a new RCS token and
     * expiry are saved.
     */
    private void clearRcsComToken() {
        HwLogUtil.d(LOG_TAG, "clearRcsComToken is started: ", true);
        SharedPreferencesUtils.saveRcsComTokenExpiry(HwCaasEngine.sContext, 0L);
        SharedPreferencesUtils.saveRcsComToken(HwCaasEngine.sContext, "");
    }

    /**
     * Intersects six messaging and media flags by AND. For example, client video true and cloud
     * video false gives false. It mutates clientCap in place and returns the same object, so the
     * caller's profile is changed. Fields other than these six are left untouched. If either input
     * is null it returns null and changes nothing.
     */
    private ProfileEntity compareClientCapWithCloudCap(ProfileEntity clientCap, CloudProfileEntity cloudCap) {
        if (clientCap == null || cloudCap == null) {
            HwLogUtil.e(LOG_TAG, "compareClientCapWithCloudCap: clientCap or cloudCap is null", true);
            return null;
        }
        clientCap.setSupportAudio(clientCap.isSupportAudio() && cloudCap.isSupportAudio());
        clientCap.setSupportVideo(clientCap.isSupportVideo() && cloudCap.isSupportVideo());
        clientCap.setSupportSendMessage(clientCap.isSupportSendMessage() && cloudCap.isSupportSendMessage());
        clientCap.setSupportRecvMessage(clientCap.isSupportRecvMessage() && cloudCap.isSupportRecvMessage());
        clientCap.setSupportGroupMessage(clientCap.isSupportGroupMessage() && cloudCap.isSupportGroupMessage());
        clientCap.setSupportMultiTerminalMessage(clientCap.isSupportMultiTerminalMessage() && cloudCap.isSupportMultiTerminalMessage());
        return clientCap;
    }

    /**
     * Same as the four-argument createMsg with scenario id 0, which is still written into field
     * 40.
     */
    private UspMessage createMsg(int userData, int requestType, String token) {
        return createMsg(userData, requestType, token, 0);
    }

    /**
     * Unlike createMsg there is no fallback to an access token: without a usable, decryptable RCS
     * token it returns null. Callers must then free the cookie they took. The userData cookie is
     * bound to the native object so that the response can find its registered callback.
     */
    private UspMessage createRcsMsg(int userData, int requestType) {
        HwLogUtil.i(LOG_TAG, "createRcsMsg start:", true);
        String comToken = canUseRcsComToken() ? CaasSecurityManager.decrypt(SharedPreferencesUtils.getRcsComToken(HwCaasEngine.sContext)) : null;
        if (TextUtils.isEmpty(comToken)) {
            HwLogUtil.e(LOG_TAG, "createRcsMsg: comToken is null, return error.", true);
            return null;
        }
        int instanceId = HwCaasEngine.instanceId;
        int uobjId = UspHiAct.objAlloc(instanceId, userData);
        if (uobjId == INVALID_UOBJ_ID) {
            return null;
        }
        UspMessage uspMessage = new UspMessage(instanceId, 150, 0, uobjId, requestType);
        if (!TextUtils.isEmpty(comToken)) {
            uspMessage.addString(25, comToken);
        }
        HwLogUtil.i(LOG_TAG, "createRcsMsg End:", true);
        return uspMessage;
    }

    /**
     * Chooses the credential. A usable com token goes in field 25, otherwise the given access
     * token goes in field 5. For example, if the com token has expired and token is "abc", the
     * message carries "abc" in field 5. If both are empty it logs which were missing and returns
     * null. A null return also happens when objAlloc fails, and callers then free their cookie.
     */
    private UspMessage createMsg(int userData, int requestType, String token, int scenarioid) {
        String comToken = canUseComToken() ? CaasSecurityManager.decrypt(SharedPreferencesUtils.getComToken(HwCaasEngine.sContext)) : null;
        if (!TextUtils.isEmpty(token) || !TextUtils.isEmpty(comToken)) {
            int instanceId = HwCaasEngine.instanceId;
            int uobjId = UspHiAct.objAlloc(instanceId, userData);
            if (uobjId == INVALID_UOBJ_ID) {
                return null;
            }
            UspMessage uspMessage = new UspMessage(instanceId, 150, 0, uobjId, requestType);
            // prefer the com token, fall back to the access token
            if (!TextUtils.isEmpty(comToken)) {
                uspMessage.addString(25, comToken);
            } else {
                uspMessage.addString(5, token);
            }
            // The scenario id travels as a decimal string. modifyDeviceInfo passes its scenario
            // here; every other caller sends "0".
            uspMessage.addString(40, String.valueOf(scenarioid));
            return uspMessage;
        }
        StringBuilder sb = new StringBuilder(64);
        sb.append("createMsg get error, msgtype = ");
        sb.append(requestType);
        sb.append(" scenarioId = ");
        sb.append(scenarioid);
        if (TextUtils.isEmpty(token)) {
            sb.append(" no accessToken");
        }
        if (TextUtils.isEmpty(comToken)) {
            sb.append(" no comToken");
        }
        HwLogUtil.e(LOG_TAG, sb.toString(), true);
        return null;
    }

    /**
     * Tears down the native layer and unregisters the callback before clearing the instance. A
     * later init therefore runs UspHiAct.initial again.
     */
    public static synchronized void destroy() {
        HwLogUtil.i(LOG_TAG, "destroy HwVoipManager", true);
        UspHiAct.destroy();
        UspHiAct.unsetCallback(HwCaasEngine.solutionId);
        sInstance = null;
    }

    /**
     * Returns true when the stored key pair is incomplete, when the cfg public key is empty, or
     * when the profile's key or version differs from cfg. It returns false only for a null profile
     * or an exact match of both key and version.
     */
    private boolean ecdhKeyIsChanged(ProfileEntity profileEntity) {
        if (profileEntity == null) {
            return false;
        }
        if (!isE2eEcdhInfoIsValid()) {
            return true;
        }
        int initInstId = UspSys.getInitialInstanceId();
        byte[] pubKey = UspCfg.getDecByteArray(initInstId, 15, 4);
        if (pubKey != null && pubKey.length > 0) {
            String encryPubKeyStr = new String(pubKey, StandardCharsets.UTF_8);
            int pubKeyVer = UspCfg.getUint(initInstId, 15, 6);
            String pubKeyFromProfile = profileEntity.getPubKey();
            if (TextUtils.isEmpty(encryPubKeyStr) || TextUtils.isEmpty(pubKeyFromProfile) || pubKeyVer != profileEntity.getPubKeyVersion() || !encryPubKeyStr.equals(pubKeyFromProfile)) {
                HwLogUtil.i(LOG_TAG, "ecdhKeyIsChanged ecdh info is not equals!", true);
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Builds the account lookup from stored settings. The account id is kept encrypted and is
     * decrypted here; the device type is read as stored.
     */
    private AccountIdEntity getAccountIdEntity() {
        String accountId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(HwCaasEngine.sContext));
        int deviceType = SharedPreferencesUtils.getDeviceType(HwCaasEngine.sContext);
        AccountIdEntity accountIdEntity = new AccountIdEntity();
        accountIdEntity.setAccountId(accountId);
        accountIdEntity.setDeviceType(deviceType);
        return accountIdEntity;
    }

    /**
     * Refreshes the RTX policy first so that getComplexRtxAbility reflects the stored policy. It
     * then clears the bits in 0x1018 from the app's feature mask, ORs in the RTX ability and
     * always sets 128 and 2048. Example: a mask of 0x1019 becomes 0x1 after clearing, then 0x881
     * plus any RTX bits.
     */
    private long getCallServiceIncludeRtx(ProfileEntity profileEntity) {
        long caasCallService = profileEntity.getSupportCallFeature();
        setTrsRtxPolicy();
        return (caasCallService & ~0x1018L) | RtxEngineManager.getInstance().getComplexRtxAbility() | 128 | 2048;
    }

    /**
     * Returns the last client capability JSON saved by the capability flows, parsed back into a
     * ProfileEntity, or null when nothing is stored.
     */
    private ProfileEntity getClientCapFromLocal() {
        String localClientCap = SharedPreferencesUtils.getCapablityClient(HwCaasEngine.sContext);
        if (TextUtils.isEmpty(localClientCap)) {
            return null;
        }
        return GsonUtils.parseObject(localClientCap, ProfileEntity.class);
    }

    /**
     * Returns the cloud capability profile that processWithoutLocalCloudCap stored, parsed into a
     * CloudProfileEntity, or null when absent.
     */
    private CloudProfileEntity getCloudCapFromLocal() {
        String cloudCap = SharedPreferencesUtils.getCapabilityCloud(HwCaasEngine.sContext);
        if (TextUtils.isEmpty(cloudCap)) {
            return null;
        }
        return GsonUtils.parseObject(cloudCap, CloudProfileEntity.class);
    }

    /**
     * Reads the profile that setCfgCacheProfile wrote into cfg group 15, item 3. Null means no
     * device profile has been cached yet.
     */
    private ProfileEntity getComplexProfileFromCache() {
        HwLogUtil.i(LOG_TAG, "getComplexProfileFromCache..", true);
        String cfgProfile = UspCfg.getString(UspSys.getInitialInstanceId(), 15, 3);
        if (TextUtils.isEmpty(cfgProfile)) {
            return null;
        }
        return GsonUtils.parseObject(cfgProfile, ProfileEntity.class);
    }

    /**
     * Returns null before init and after destroy, so callers must check.
     */
    public static synchronized HwVoipManager getInstance() {
        return sInstance;
    }

    /**
     * Returns 1 when the entity is missing or invalid, otherwise the send result.
     */
    private int getSupportAreasList(String token, GetSupportAreasListEntity supportAreasListEntity, IResponseCallback callback) {
        if (supportAreasListEntity == null || !supportAreasListEntity.isValid()) {
            HwLogUtil.e(LOG_TAG, "getSupportAreasList GetSupportAreasListEntity is invalid", true);
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "getSupportAreasList", true);
        return requestByJSONBody(token, supportAreasListEntity, callback, 36, 86);
    }

    /**
     * Copies the tone request into a V2 full-resource request. The only action on success is to
     * download files when the status is 200 and data is present; failures are just logged. The OS
     * language is captured so that files land in that language's folder.
     */
    private int getToneResUrl(GetToneResEntity getToneResEntity) {
        GetFullResV2Entity getFullResV2Entity = new GetFullResV2Entity();
        getFullResV2Entity.setHwAccountId(getToneResEntity.getHwAccountId());
        getFullResV2Entity.setDeviceId(getToneResEntity.getDeviceId());
        getFullResV2Entity.setDeviceType(getToneResEntity.getDeviceType());
        getFullResV2Entity.setCountryCode(getToneResEntity.getCountryCode());
        getFullResV2Entity.setOsLanguage(getToneResEntity.getOsLanguage());
        getFullResV2Entity.setDeviceModel(getToneResEntity.getDeviceModel());
        getFullResV2Entity.setResourceType(getToneResEntity.getResourceType());
        getFullResV2Entity.setFileNameJsonArray(getToneResEntity.getFileNameJsonArray());
        return getFullResUrlV2(getFullResV2Entity, new IResponseCallback() {
            @Override
            public void onRequestFailure(int statusCode, Object originJsonData) {
                HwLogUtil.e(HwVoipManager.LOG_TAG, "queryOriginalResUrl Failure! statusCode: " + statusCode, true);
            }

            @Override
            public void onRequestSuccess(int statusCode, Object originJsonData) {
                HwLogUtil.i(HwVoipManager.LOG_TAG, "queryOriginalResUrlV2 Success! statusCode:" + statusCode, true);
                if (originJsonData != null && statusCode == 200) {
                    HwVoipManager.this.queryOriginalResUrlV2Success((String) originJsonData, getToneResEntity.getOsLanguage());
                }
            }
        });
    }

    /**
     * Turns the response data into the entity type for the request id. Ids 2, 12 and 14 read a
     * list from a named array member. Id 7 parses the whole data as a list. The other listed ids
     * parse one object. Unknown ids return the response unchanged, with no typed result.
     */
    public static ParsedResponse handleRequestId(int userData, ParsedResponse parsedResponse) {
        switch (userData) {
            case 1:
                return parseEntity(null, VoIPInfoEntity.class, parsedResponse);
            case 2:
                return parseEntity("accountList", RemoteDevInfoEntity.class, parsedResponse);
            case 3:
                return parseEntity(null, RemoteDevCapaEntity.class, parsedResponse);
            case 4:
                return parseEntity(null, DevInfoEntity.class, parsedResponse);
            case 5:
                return parseEntity(null, NewVoIPInfoEntity.class, parsedResponse);
            case 7:
                return parseEntity(ProfilePictureEntity.class, parsedResponse);
            case 8:
                return parseEntity(null, RegionUrlEntity.class, parsedResponse);
            case 9:
                return parseEntity(null, RcsComTokenEntity.class, parsedResponse);
            case 10:
                return parseEntity(null, RcsRegistrationEntity.class, parsedResponse);
            case 11:
                return parseEntity(null, RcsProfileQueryEntity.class, parsedResponse);
            case 12:
                return parseEntity("rcsCapabilityList", RcsRemoteCapabilityEntity.class, parsedResponse);
            case 13:
                return parseEntity(null, CloudCapabilityEntity.class, parsedResponse);
            case 14:
                return parseEntity("accountList", RemoteDevInfoEntityV3.class, parsedResponse);
            case 16:
                return parseEntity(null, ThirdPartyCallIndexEntity.class, parsedResponse);
            case 17:
                return parseEntity(null, ConfigSetEntity.class, parsedResponse);
            case 18:
                return parseEntity(null, RcsGetChallengeEntity.class, parsedResponse);
            case 19:
                return parseEntity(null, SupportAreasEntity.class, parsedResponse);
            case 20:
                return parseEntity(null, ConfigQueryRspEntity.class, parsedResponse);
            case 21:
                return parseEntity(null, ComInfoQueryRspEntity.class, parsedResponse);
            case 22:
                return parseEntity(null, InterWorkingSwitchEntity.class, parsedResponse);
            case 23:
                return parseEntity(null, CallLogSwitchEntity.class, parsedResponse);
            default:
                return parsedResponse;
        }
    }

    /**
     * Creates the singleton at most once, under the class lock. If native initialization fails, it
     * returns null and no instance exists. ECDH keys are reloaded into cfg on every call, even
     * when the instance already exists. Unlike the entity-based init, this path does not set the
     * device type or the connection timeout.
     */
    @Deprecated
    public static HwVoipManager init(String appId, String deviceId, String appKey, String appVersion) {
        synchronized (HwVoipManager.class) {
            if (sInstance == null) {
                if (UspHiAct.initial() != 0) {
                    HwLogUtil.e(LOG_TAG, "UspHiAct initial failed.", true);
                    return null;
                }
                sInstance = new HwVoipManager();
                setDeviceId(deviceId);
            }
            loadEcdhKeyInfo();
            return sInstance;
        }
    }

    /**
     * The stored RTN expiry is in seconds, so the current time is divided by 1000. Example: expiry
     * 1700 against a current time of 1,699,000 ms gives 1700 − 1699 = 1 > 0, which is valid. An
     * expiry of 0 means no token, and an empty app id or token returns false without checking the
     * expiry.
     */
    public static boolean isAppIdAndRtcTokenValid() {
        boolean result = false;
        String appId = SharedPreferencesUtils.getAppId(HwCaasEngine.sContext);
        String rtcToken = SharedPreferencesUtils.getRtnToken(HwCaasEngine.sContext);
        Long expireTime = SharedPreferencesUtils.getRtnTokenExp(HwCaasEngine.sContext);
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(rtcToken)) {
            if (expireTime.longValue() != 0 && expireTime.longValue() - (Calendar.getInstance().getTimeInMillis() / 1000) > 0) {
                result = true;
            }
            if (!result) {
                HwLogUtil.d(LOG_TAG, "isAppIdAndRtcTokenValid is false for rtnToken expires", true);
            }
        }
        return result;
    }

    public static boolean isAppIdValid() {
        String appId = SharedPreferencesUtils.getAppId(HwCaasEngine.sContext);
        if (!TextUtils.isEmpty(appId)) {
            return true;
        }
        return false;
    }

    /**
     * Tries an exact match first, then widens only geocode1, to the city and then the province
     * level. Example: "110105" matches "110100" at the city level and "110000" at the province
     * level. The comparison is one-directional: a coarse geocode1 never matches a finer geocode2.
     * Both inputs must first pass RegexUtils' geocode check.
     */
    public static boolean isGeocodeMatch(String geocode1, String geocode2) {
        if (!RegexUtils.isGeocode(geocode1, true) || !RegexUtils.isGeocode(geocode2, true)) {
            return false;
        }
        if (geocode1.equals(geocode2)) {
            return true;
        }
        // compare at city level
        StringBuilder tempGeocode = new StringBuilder(geocode1);
        char[] replaceChars = new char[2];
        Arrays.fill(replaceChars, '0');
        // Replacing indexes 4 to 6 with "00" keeps the first four digits, so "110105" becomes
        // "110100".
        tempGeocode.replace(4, 6, new String(replaceChars));
        if (tempGeocode.toString().equals(geocode2)) {
            return true;
        }
        // compare at provincial level
        StringBuilder tempGeocode1 = new StringBuilder(geocode1);
        char[] replaceChars1 = new char[4];
        Arrays.fill(replaceChars1, '0');
        // Replacing indexes 2 to 6 with "0000" keeps the two leading digits, so "110105" becomes
        // "110000".
        tempGeocode1.replace(2, 6, new String(replaceChars1));
        return tempGeocode1.toString().equals(geocode2);
    }

    private boolean isLocalClientCapExist() {
        String prefClientCapJson = SharedPreferencesUtils.getCapablityClient(HwCaasEngine.sContext);
        HwLogUtil.i(LOG_TAG, "isLocalClientCapExist: clientCap = " + prefClientCapJson, true);
        return !TextUtils.isEmpty(prefClientCapJson);
    }

    /**
     * Copies the persisted key pair and version into cfg slots 4, 5 and 6. It does this even when
     * loading failed, so cfg then holds empty or zero values and isE2eEcdhInfoIsValid reports
     * false. saveEcdhInfo performs the reverse copy.
     */
    public static void loadEcdhKeyInfo() {
        String pubKey = SharedPreferencesUtils.getEcdhPublicKey(HwCaasEngine.sContext);
        String privKey = SharedPreferencesUtils.getEcdhPrivateKey(HwCaasEngine.sContext);
        int keyVersion = SharedPreferencesUtils.getEcdhKeyVersion(HwCaasEngine.sContext);
        HwLogUtil.i(LOG_TAG, String.format(Locale.ROOT, "loadEcdhKeyInfo keyVersion: %s, pubKey: %s, prvKey: %s", Integer.valueOf(keyVersion), MoreStrings.maskPhoneNumber(pubKey), MoreStrings.maskPhoneNumber(privKey)), true);
        if (TextUtils.isEmpty(pubKey) || TextUtils.isEmpty(privKey) || keyVersion == 0) {
            HwLogUtil.e(LOG_TAG, "load ecdh encrypt info err!", true);
        } else {
            HwLogUtil.i(LOG_TAG, "load ecdh encrypt info success!", true);
        }
        int initInstId = UspSys.getInitialInstanceId();
        UspCfg.setString(initInstId, 15, 4, pubKey);
        UspCfg.setString(initInstId, 15, 5, privKey);
        UspCfg.setUint(initInstId, 15, 6, keyVersion);
    }

    /**
     * Only a positive stored timeout is written into cfg; zero or a negative value leaves the
     * existing cfg value in place.
     */
    public static void loadSpInCfg() {
        int connTimeOut = SharedPreferencesUtils.getConnTimeOut(HwCaasEngine.sContext);
        HwLogUtil.i(LOG_TAG, "load sp in cfg connTimeout " + connTimeOut, true);
        if (connTimeOut > 0) {
            UspCfg.setUint(HwCaasEngine.instanceId, 15, 7, connTimeOut);
        }
    }

    /**
     * Rebuilds a device update from the stored account and device ids and the cached profile. It
     * sets scenario 1, which makes modifyDeviceInfo regenerate the key pair. It returns the
     * synchronous send result; the ResultCallback, when non-null, is driven only by the
     * asynchronous response.
     */
    private int modifyPublicKey(final ResultCallback callback) {
        ModifyDevInfoEntity modifyDevInfoEntity = new ModifyDevInfoEntity();
        modifyDevInfoEntity.setAccountId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(HwCaasEngine.sContext)));
        modifyDevInfoEntity.setDeviceType(SharedPreferencesUtils.getDeviceType(HwCaasEngine.sContext));
        modifyDevInfoEntity.setDeviceId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(HwCaasEngine.sContext)));
        modifyDevInfoEntity.setProfile(getComplexProfileFromCache());
        modifyDevInfoEntity.setScenario(1);
        int ret = modifyDeviceInfo(null, modifyDevInfoEntity, new IResponseCallback() {
            @Override
            public void onRequestFailure(int statusCode, Object originJsonData) {
                HwLogUtil.e(HwVoipManager.LOG_TAG, "updateEcdhEncryptInfo failed, statusCode: " + statusCode, true);
                ResultCallback resultCallback = callback;
                if (resultCallback != null) {
                    resultCallback.onFail(statusCode, "modifyDeviceInfo fail");
                }
            }

            @Override
            public void onRequestSuccess(int statusCode, Object originJsonData) {
                HwLogUtil.i(HwVoipManager.LOG_TAG, "updateEcdhEncryptInfo, success", true);
                ResultCallback resultCallback = callback;
                if (resultCallback != null) {
                    resultCallback.onSuccess();
                }
            }
        });
        if (ret == 1) {
            HwLogUtil.e(LOG_TAG, "updateEcdhEncryptInfo fail!", true);
        }
        return ret;
    }

    /**
     * When key is null or empty, the whole data is parsed as one classOfT object. When key is
     * given and the data has that member, the member is parsed as a list of classOfT instead. A
     * missing member leaves the response result unset.
     */
    public static ParsedResponse parseEntity(String key, Class classOfT, ParsedResponse parsedResponse) {
        String jsonData = GsonUtils.parseJsonString(parsedResponse.getJsonData());
        if (key == null || key.isEmpty()) {
            parsedResponse.setResponseResult(GsonUtils.parseObject(jsonData, classOfT));
        }
        JsonObject jsonObject = GsonUtils.parseObject(jsonData);
        if (!(jsonObject == null || jsonObject.get(key) == null)) {
            String jsonResult = jsonObject.get(key).toString();
            if (jsonResult != null) {
                parsedResponse.setResponseResult(GsonUtils.parseArray(jsonResult, classOfT));
            }
        }
        return parsedResponse;
    }

    /**
     * Returns null when the manager is not initialized, when the raw response is not a String, or
     * when it does not parse into a ParsedResponse. The class lock covers only the instance check.
     * The numeric status is always filled in, and typed conversion happens only for 20000 with
     * data. For example, a status "20100" is returned with numeric 20100 and no response result.
     */
    public static ParsedResponse parseResponse(int userData, int errCode, Object response) {
        synchronized (HwVoipManager.class) {
            if (sInstance == null) {
                return null;
            }
        }
        HwLogUtil.d(LOG_TAG, String.format(Locale.ROOT, "parseResponse - requestId: %d, statusCode: %d", Integer.valueOf(userData), Integer.valueOf(errCode)), true);
        if (!(response instanceof String)) {
            HwLogUtil.e(LOG_TAG, "parseResponse response is not a string", true);
            return null;
        }
        ParsedResponse parsedResponse = GsonUtils.parseObject((String) response, ParsedResponse.class);
        if (parsedResponse == null) {
            HwLogUtil.e(LOG_TAG, "parseResponse result is null", true);
            return null;
        }
        int errorCode = HTTP_REQUEST_FAIL;
        String code = parsedResponse.getStatusCode();
        try {
            // Status codes arrive as strings, so "20000" becomes 20000 here. Text such as "abc"
            // keeps the default 202.
            errorCode = Integer.valueOf(code).intValue();
        } catch (NumberFormatException e) {
            HwLogUtil.e(LOG_TAG, "parseResponse code is not number format " + code, true);
        }
        parsedResponse.setNumbericStatusCode(errorCode);
        if (errorCode == 20000 && parsedResponse.getJsonData() != null) {
            handleRequestId(userData, parsedResponse);
            return parsedResponse;
        }
        HwLogUtil.i(LOG_TAG, "parseResponse: voip operation[" + userData + "] failed statusCode = " + code, true);
        return parsedResponse;
    }

    /**
     * Logs the app version and SDK version with dots turned into dashes and "android" replaced by
     * "*". For example, "1.2.3" is logged as "1-2-3".
     */
    private void printSdkVer() {
        String appVer = UspCfg.getString(UspSys.getInitialInstanceId(), 16, 16);
        if (!TextUtils.isEmpty(appVer)) {
            appVer = appVer.replace('.', '-');
        }
        HwLogUtil.i(LOG_TAG, "appVer: " + appVer + ", sdkVer: " + HwCaasEngine.getVersion().replace('.', '-').replace("android", "*"), true);
    }

    /**
     * Compares the app profile, after intersecting it in place with the stored cloud capabilities,
     * against the cached device profile. If there is no stored cloud capability set, the
     * intersection is null, the profile comparison is skipped and only the key check in
     * ecdhKeyIsChanged (which returns false for null) decides. When nothing differs, the caller
     * gets an immediate synthesized success and no request is sent.
     */
    private int processWithComplexCapCache(String token, ModifyDevInfoEntity modifyDevInfo, ProfileEntity cacheProfileEntity, IResponseCallback callback) {
        int ret;
        CloudProfileEntity cloudProfileEntity = getCloudCapFromLocal();
        if (shouldModifyProfileToServer(compareClientCapWithCloudCap(modifyDevInfo.getProfile(), cloudProfileEntity), cacheProfileEntity)) {
            HwLogUtil.i(LOG_TAG, "processWithComplexCapCache: modify profile to server..", true);
            ret = modifyDeviceInfo(token, modifyDevInfo, callback);
            if (ret != 0) {
                HwLogUtil.e(LOG_TAG, "processWithComplexCapCache: modifyDeviceInfo fail", true);
            }
        } else {
            HwLogUtil.i(LOG_TAG, "No update complex capabilities required!!!!!!", true);
            buildHttpSuccessResponseAndCallback("result is success", callback);
            ret = 0;
        }
        if (ret != 0) {
            return ret;
        }
        return 0;
    }

    /**
     * Compares the app profile as given against the stored client capabilities. On a difference it
     * stores the new client profile before intersecting, so the stored copy keeps the app's
     * original flags. It then intersects with the cloud set and sends the update. When nothing
     * differs, a synthesized success is delivered without a request.
     */
    private int processWithLocalClientCap(String token, ModifyDevInfoEntity modifyDevInfo, IResponseCallback callback) {
        ProfileEntity localClientCap = getClientCapFromLocal();
        if (localClientCap != null) {
            HwLogUtil.i(LOG_TAG, "processWithLocalClientCap:localClientCap = " + localClientCap.toString(), true);
        }
        int ret = 0;
        if (shouldModifyProfileToServer(modifyDevInfo.getProfile(), localClientCap)) {
            HwLogUtil.i(LOG_TAG, "processWithLocalClientCap: modify profile to server..", true);
            SharedPreferencesUtils.saveCapabilityClient(HwCaasEngine.sContext, GsonUtils.parseJsonString(modifyDevInfo.getProfile()));
            compareClientCapWithCloudCap(modifyDevInfo.getProfile(), getCloudCapFromLocal());
            ret = modifyDeviceInfo(token, modifyDevInfo, callback);
            if (ret != 0) {
                HwLogUtil.e(LOG_TAG, "processWithLocalClientCap: modifyDeviceInfo fail", true);
            }
        } else {
            HwLogUtil.i(LOG_TAG, "No update complex capabilities required!!!!!!", true);
            buildHttpSuccessResponseAndCallback("result is success", callback);
        }
        if (ret != 0) {
            return ret;
        }
        return 0;
    }

    /**
     * Cloud capabilities are already stored; the next branch depends on whether client
     * capabilities are stored as well.
     */
    private int processWithLocalCloudCap(String token, ModifyDevInfoEntity modifyDevInfo, IResponseCallback callback) {
        HwLogUtil.i(LOG_TAG, "processWithLocalCloudCap: get cloud cap from local..", true);
        if (!isLocalClientCapExist()) {
            return processWithoutLocalClientCap(token, modifyDevInfo, callback);
        }
        return processWithLocalClientCap(token, modifyDevInfo, callback);
    }

    /**
     * Fetches this account's devices and continues with the profile of the entry whose device id
     * and type both match modifyDevInfo. If no entry matches, callback receives a business
     * failure.
     */
    private int processWithoutComplexCapCache(final String token, final ModifyDevInfoEntity modifyDevInfo, final IResponseCallback callback) {
        HwLogUtil.i(LOG_TAG, "processWithoutComplexCapCache:GetOwnDevice..", true);
        AccountIdEntity accountIdEntity = new AccountIdEntity();
        accountIdEntity.setAccountId(modifyDevInfo.getAccountId());
        accountIdEntity.setDeviceType(modifyDevInfo.getDeviceType());
        int ret = getOwnDevices(token, accountIdEntity, new IResponseCallback() {
            @Override
            public void onRequestFailure(int statusCode, Object originJsonData) {
                HwLogUtil.e(HwVoipManager.LOG_TAG, "getOwnDevices onRequestFailure, status code:" + statusCode, true);
                IResponseCallback iResponseCallback = callback;
                if (iResponseCallback != null) {
                    iResponseCallback.onRequestFailure(statusCode, originJsonData);
                }
            }

            @Override
            public void onRequestSuccess(int statusCode, Object result) {
                // Request id 4 makes handleRequestId turn the data into a DevInfoEntity, which is
                // checked next.
                ParsedResponse parsedResponse = HwVoipManager.parseResponse(4, statusCode, result);
                if (parsedResponse == null) {
                    HwLogUtil.e(HwVoipManager.LOG_TAG, "getOwnDevices fail, parseResponse is null", true);
                    HwVoipManager.this.buildHttpFailResponseAndCallback("getOwnDevice success, but parseResponse is null.", callback);
                } else if (!(parsedResponse.getResponseResult() instanceof DevInfoEntity)) {
                    HwLogUtil.e(HwVoipManager.LOG_TAG, "getOwnDevices fail, DevInfoEntity is wrong", true);
                    HwVoipManager.this.buildHttpFailResponseAndCallback("getOwnDevice success, but ResponseResult is wrong.", callback);
                } else {
                    List<DeviceEntity> deviceEntityList = ((DevInfoEntity) parsedResponse.getResponseResult()).getDeviceList();
                    if (deviceEntityList == null || deviceEntityList.size() == 0) {
                        HwLogUtil.e(HwVoipManager.LOG_TAG, "getOwnDevices fail, deviceList is empty", true);
                        HwVoipManager.this.buildHttpFailResponseAndCallback("getOwnDevice success, but deviceList is empty.", callback);
                        return;
                    }
                    Iterator<DeviceEntity> it = deviceEntityList.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            DeviceEntity deviceEntity = it.next();
                            // Only the first entry whose device id and type both equal the request
                            // is used; a later duplicate is never examined.
                            if (modifyDevInfo.getDeviceId().equals(deviceEntity.getDeviceId()) && modifyDevInfo.getDeviceType() == deviceEntity.getDeviceType()) {
                                // The send result is synchronous. A nonzero return becomes a
                                // synthesized failure, while a successful send reports through the
                                // callback later.
                                if (HwVoipManager.this.processWithComplexCapCache(token, modifyDevInfo, deviceEntity.getProfile(), callback) != 0) {
                                    HwVoipManager.this.buildHttpFailResponseAndCallback("modifyDeviceInfo call failed.", callback);
                                }
                                break;
                            }
                        } else {
                            HwLogUtil.e(HwVoipManager.LOG_TAG, "getOwnDevices fail, device not matched.", true);
                            HwVoipManager.this.buildHttpFailResponseAndCallback("getOwnDevice success, but device not matched.", callback);
                            break;
                        }
                    }
                }
            }
        });
        if (ret != 0) {
            HwLogUtil.e(LOG_TAG, "processWithoutComplexCapCache: getOwnDevices fail", true);
            return ret;
        }
        return ret;
    }

    /**
     * Stores the app profile as the client capabilities first, so the next call takes the
     * local-client-cap path. It then compares against the cached device profile, or fetches the
     * device list when nothing is cached.
     */
    private int processWithoutLocalClientCap(String token, ModifyDevInfoEntity modifyDevInfo, IResponseCallback callback) {
        HwLogUtil.i(LOG_TAG, "processWithoutLocalClientCap..", true);
        SharedPreferencesUtils.saveCapabilityClient(HwCaasEngine.sContext, GsonUtils.parseJsonString(modifyDevInfo.getProfile()));
        ProfileEntity cacheProfileEntity = getComplexProfileFromCache();
        if (cacheProfileEntity == null) {
            return processWithoutComplexCapCache(token, modifyDevInfo, callback);
        }
        return processWithComplexCapCache(token, modifyDevInfo, cacheProfileEntity, callback);
    }

    /**
     * Fetches the cloud capability set before anything else. On success it stores both the cloud
     * profile and the app's client profile, intersects the app profile in place and sends the
     * device update. A nonzero send result becomes a synthesized failure. The return value is only
     * the synchronous result of the capability request.
     */
    private int processWithoutLocalCloudCap(final String token, final ModifyDevInfoEntity modifyDevInfo, final IResponseCallback callback) {
        HwLogUtil.i(LOG_TAG, "processWithoutLocalCloudCap: get cloud cap from server..", true);
        GetCapabiltyEntity entity = new GetCapabiltyEntity();
        entity.setAccountId(modifyDevInfo.getAccountId());
        entity.setDeviceId(modifyDevInfo.getDeviceId());
        entity.setDeviceModel(Build.MODEL);
        entity.setDeviceType(modifyDevInfo.getDeviceType());
        return getCapabilitySetInfo(token, entity, new IResponseCallback() {
            @Override
            public void onRequestFailure(int statusCode, Object originJsonData) {
                HwLogUtil.e(HwVoipManager.LOG_TAG, "getCapabilitySetInfo onRequestFailure, status code:" + statusCode, true);
                IResponseCallback iResponseCallback = callback;
                if (iResponseCallback != null) {
                    iResponseCallback.onRequestFailure(statusCode, originJsonData);
                }
            }

            @Override
            public void onRequestSuccess(int statusCode, Object result) {
                ParsedResponse parsedResponse = HwVoipManager.parseResponse(13, statusCode, result);
                if (parsedResponse == null) {
                    HwLogUtil.e(HwVoipManager.LOG_TAG, "getCapabilitySetInfo fail, parseResponse is null.", true);
                    HwVoipManager.this.buildHttpFailResponseAndCallback("getCapabilitySetInfo success, but parseResponse is null.", callback);
                } else if (!(parsedResponse.getResponseResult() instanceof CloudCapabilityEntity)) {
                    HwLogUtil.e(HwVoipManager.LOG_TAG, "getCapabilitySetInfo: CloudCapabilityEntity wrong, " + parsedResponse.getResponseResult(), true);
                    HwVoipManager.this.buildHttpFailResponseAndCallback("getCapabilitySetInfo success, but ResponseResult is wrong.", callback);
                } else {
                    CloudCapabilityEntity cloudCapabilityEntity = (CloudCapabilityEntity) parsedResponse.getResponseResult();
                    SharedPreferencesUtils.saveCapabilityCloud(HwCaasEngine.sContext, cloudCapabilityEntity.getProfile());
                    SharedPreferencesUtils.saveCapabilityClient(HwCaasEngine.sContext, GsonUtils.parseJsonString(modifyDevInfo.getProfile()));
                    HwVoipManager.this.compareClientCapWithCloudCap(modifyDevInfo.getProfile(), GsonUtils.parseObject(cloudCapabilityEntity.getProfile(), CloudProfileEntity.class));
                    if (HwVoipManager.this.modifyDeviceInfo(token, modifyDevInfo, callback) != 0) {
                        HwLogUtil.e(HwVoipManager.LOG_TAG, "getCapabilitySetInfo: modifyDeviceInfo fail", true);
                        HwVoipManager.this.buildHttpFailResponseAndCallback("modifyDeviceInfo call failed.", callback);
                    }
                }
            }
        });
    }

    /**
     * Downloads each listed file. An entry is skipped when its URL, method or file name is
     * missing, or when ResourceFileUtil rejects the name. Accepted files are saved under
     * "/HuaweiToneResource/" plus the language folder plus the file name; no result is reported
     * back.
     */
    private void queryOriginalResUrlV2Success(String originJsonData, String osLanguage) {
        HwLogUtil.i(LOG_TAG, "queryOriginalResUrlSuccess", true);
        FullResV2JsonBean parseObject = GsonUtils.parseObject(originJsonData, FullResV2JsonBean.class);
        if (!(parseObject == null || parseObject.getData() == null)) {
            for (FullResV2JsonBean.Data data : parseObject.getData()) {
                if (!(data == null || data.getResourceInfo() == null || data.getResourceInfo().getUrl() == null || data.getResourceInfo().getMethod() == null || data.getFileName() == null || !ResourceFileUtil.isValidName(data.getFileName()))) {
                    ResourceDownloader.getInstance().downloadOriginalResFile(data.getResourceInfo().getUrl(), data.getResourceInfo().getMethod(), "/HuaweiToneResource/" + osLanguage + "/" + data.getFileName());
                }
            }
        }
    }

    /**
     * Serializes the entity to JSON and returns 1, before any cookie is taken, when serialization
     * yields null.
     */
    private int requestByJSONBody(String token, Object requestObj, IResponseCallback callback, int requestType, int vosEventId) {
        String request = GsonUtils.parseJsonString(requestObj);
        if (request == null) {
            return 1;
        }
        return requestByJSONBodyInternal(token, request, callback, requestType, vosEventId, null);
    }

    /**
     * Takes a cookie, builds the authorized message and frees the cookie if building fails. It
     * then puts the JSON body in field 3 and an optional scenario id in field 39. The callback and
     * fault event are registered under the same cookie before sending, and the send result is
     * returned as is.
     */
    private int requestByJSONBodyInternal(String token, String requestJson, IResponseCallback callback, int requestMsgType, int vosEventId, String scenarioId) {
        int userData = CaasCookieManager.next();
        UspMessage uspMsg = createMsg(userData, requestMsgType, token);
        if (uspMsg == null) {
            CaasCookieManager.freeCookie(userData);
            return 1;
        }
        uspMsg.addString(3, requestJson);
        if (scenarioId != null) {
            uspMsg.addString(39, scenarioId);
        }
        RestfulRspCallback.addCallback(userData, callback);
        RestfulRspCallback.addFaultEvent(userData, 150, vosEventId);
        return uspMsg.send();
    }

    /**
     * Same sequence as requestByJSONBodyInternal, but the message is authorized only by the RCS
     * com token and never carries a scenario id.
     */
    private int requestRcsByJSONBody(Object requestObj, IResponseCallback callback, int requestType, int vosEventId) {
        String request = GsonUtils.parseJsonString(requestObj);
        if (request == null) {
            return 1;
        }
        int userData = CaasCookieManager.next();
        UspMessage uspMsg = createRcsMsg(userData, requestType);
        if (uspMsg == null) {
            CaasCookieManager.freeCookie(userData);
            return 1;
        }
        uspMsg.addString(3, request);
        RestfulRspCallback.addCallback(userData, callback);
        RestfulRspCallback.addFaultEvent(userData, 150, vosEventId);
        return uspMsg.send();
    }

    /**
     * Copies the cfg key pair and version into shared preferences only when both keys are
     * non-empty and the version is nonzero. In every other case the preferences keep their earlier
     * values.
     */
    public static void saveEcdhInfo() {
        int initInstId = UspSys.getInitialInstanceId();
        byte[] pubKey = UspCfg.getDecByteArray(initInstId, 15, 4);
        byte[] privKey = UspCfg.getDecByteArray(initInstId, 15, 5);
        int keyVersion = UspCfg.getUint(initInstId, 15, 6);
        if (pubKey == null || pubKey.length <= 0 || privKey == null || privKey.length <= 0) {
            HwLogUtil.e(LOG_TAG, "saveEcdhInfo err!", true);
        } else if (keyVersion == 0) {
            HwLogUtil.e(LOG_TAG, "saveEcdhInfo fail, keyVersion: " + keyVersion, true);
        } else {
            SharedPreferencesUtils.saveEcdhKeyVersion(HwCaasEngine.sContext, keyVersion);
            SharedPreferencesUtils.saveEcdhPublicKey(HwCaasEngine.sContext, new String(pubKey, StandardCharsets.UTF_8));
            SharedPreferencesUtils.saveEcdhPrivateKey(HwCaasEngine.sContext, new String(privKey, StandardCharsets.UTF_8));
            HwLogUtil.i(LOG_TAG, "saveEcdhInfo success!", true);
        }
    }

    /**
     * Binds the native response dispatcher for this solution id; the constructor calls it on each
     * creation.
     */
    public static void setCallBack() {
        UspHiAct.setCallback(HwCaasEngine.solutionId, new HwVoipMgrCallBack());
    }

    /**
     * Writes the profile to both cfg, which getComplexProfileFromCache reads, and shared
     * preferences, so both stores stay in step.
     */
    public static void setCfgCacheProfile(String profile) {
        HwLogUtil.i(LOG_TAG, "setCfgCacheProfile", true);
        UspCfg.setString(UspSys.getInitialInstanceId(), 15, 3, profile);
        SharedPreferencesUtils.saveProfile(HwCaasEngine.sContext, profile);
    }

    /**
     * An empty id is ignored, and the previous sDeviceId and stored short id are kept.
     */
    public static void setDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            HwLogUtil.w(LOG_TAG, "setDeviceId fail, device id is empty!", true);
            return;
        }
        sDeviceId = deviceId;
        SharedPreferencesUtils.saveShortDeviceId(HwCaasEngine.sContext, deviceId);
    }

    /**
     * Only the public key and its version are copied into the profile. The private key is checked
     * for presence but never added. Any missing key, or safeMode false, clears safe mode, sets the
     * version to 0 and sets the public key to null.
     */
    private void setEcdhInfoToProfile(ProfileEntity profileEntity, boolean safeMode) {
        if (!safeMode) {
            profileEntity.setSupportSafeMode(false);
            profileEntity.setPubKeyVersion(0);
            profileEntity.setPubKey(null);
            return;
        }
        int initInstId = UspSys.getInitialInstanceId();
        byte[] pubKey = UspCfg.getDecByteArray(initInstId, 15, 4);
        byte[] priKey = UspCfg.getDecByteArray(initInstId, 15, 5);
        int pubKeyVer = UspCfg.getUint(initInstId, 15, 6);
        if (pubKey == null || pubKey.length <= 0 || priKey == null || priKey.length <= 0) {
            HwLogUtil.e(LOG_TAG, "setEcdhInfoToProfile encrypt info is null!", true);
            profileEntity.setSupportSafeMode(false);
            profileEntity.setPubKeyVersion(0);
            profileEntity.setPubKey(null);
            return;
        }
        profileEntity.setPubKey(new String(pubKey, StandardCharsets.UTF_8));
        profileEntity.setPubKeyVersion(pubKeyVer);
        profileEntity.setSupportSafeMode(true);
    }

    public static void setIsDownloadToneResForLocale(boolean isDownloadToneResLang) {
        sIsDownloadToneRes = isDownloadToneResLang;
    }

    /**
     * Finds this device's entry by sDeviceId, also requiring a matching type unless sDeviceType is
     * UNKNOWN, and derives the country ISO from its phone number. When the list has entries but
     * none match, the ISO lookup still runs with a null number. When the list is empty or null,
     * nothing is set.
     */
    public static void setRegisterPhoneNumberIso(DevInfoEntity devInfoEntity) {
        if (devInfoEntity == null) {
            HwLogUtil.e(LOG_TAG, "setRegisterPhoneNumberIso: devInfoEntity is null, return.", true);
            return;
        }
        HwLogUtil.i(LOG_TAG, "setRegisterPhoneNumberIso", true);
        List<DeviceEntity> deviceEntityList = devInfoEntity.getDeviceList();
        String registerPhoneNumber = null;
        if (deviceEntityList != null && deviceEntityList.size() != 0) {
            Iterator<DeviceEntity> it = deviceEntityList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                DeviceEntity deviceInfo = it.next();
                if (sDeviceId != null && sDeviceId.equals(deviceInfo.getDeviceId())) {
                    if (sDeviceType == DeviceTypeEnum.UNKNOWN.value() || deviceInfo.getDeviceType() == sDeviceType) {
                        registerPhoneNumber = deviceInfo.getPhoneNumber();
                        break;
                    }
                }
            }
            PhoneNumberUtils.setRegisterNumberCountryIso(PhoneNumberUtils.getCountryIsoFromNumber(registerPhoneNumber));
        }
    }

    /**
     * An empty stored cloud capability string means the cloud set must be fetched from the server.
     */
    private boolean shouldGetCloudCapFromServer() {
        return TextUtils.isEmpty(SharedPreferencesUtils.getCapabilityCloud(HwCaasEngine.sContext));
    }

    /**
     * A difference between two non-null profiles triggers an update at once. Otherwise a key
     * change decides. For example, two equal profiles still trigger an update when the cfg key
     * version no longer matches appProfile's pubKeyVersion.
     */
    private boolean shouldModifyProfileToServer(ProfileEntity appProfile, ProfileEntity cacheProfileEntity) {
        if (appProfile != null && cacheProfileEntity != null && !appProfile.equals(cacheProfileEntity)) {
            return true;
        }
        if (!ecdhKeyIsChanged(appProfile)) {
            return false;
        }
        HwLogUtil.i(LOG_TAG, "shouldModifyProfileToServer pubKey is not equals!", true);
        return true;
    }

    public static void unsetCallBack() {
        UspHiAct.unsetCallback(HwCaasEngine.solutionId);
    }

    /**
     * Null is ignored, and a listener that is already present is not added twice.
     */
    public void addVoipEventListener(IVoipEventListener voipEventListener) {
        if (voipEventListener == null) {
            return;
        }
        HwLogUtil.d(LOG_TAG, String.format(Locale.ROOT, "IVoipEventListener.. listener = %s", voipEventListener), true);
        if (!this.mVoipEventListeners.contains(voipEventListener)) {
            this.mVoipEventListeners.add(voipEventListener);
        }
    }

    /**
     * Every registered listener is notified when either cfg or the preferences lack the key pair.
     */
    public void checkEncryptInfo() {
        if (!isE2eEcdhInfoIsValid()) {
            HwLogUtil.w(LOG_TAG, "notify User ecdh encrypt infomation lost.", true);
            for (IVoipEventListener listener : this.mVoipEventListeners) {
                listener.onUserEcdhInfoLost();
            }
        }
    }

    /**
     * Sent as message type 41 with fault event 100. It returns 1 for an invalid entity or
     * serialization failure, otherwise the send result.
     */
    public int comInfoQuery(String token, ComInfoQueryEntity comInfoQuery, IResponseCallback callback) {
        if (comInfoQuery == null || !comInfoQuery.isValid()) {
            HwLogUtil.e(LOG_TAG, "comInfoQuery parameter is invalid", true);
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "comInfoQuery", true);
        return requestByJSONBody(token, comInfoQuery, callback, 41, 100);
    }

    /**
     * Message type 40 with fault event 96. Its response parses under request id 20 into
     * ConfigQueryRspEntity.
     */
    public int configQuery(String token, ConfigQueryEntity configQuery, IResponseCallback callback) {
        if (configQuery == null || !configQuery.isValid()) {
            HwLogUtil.e(LOG_TAG, "ConfigQuery parameter is invalid", true);
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "configQuery", true);
        return requestByJSONBody(token, configQuery, callback, 40, 96);
    }

    /**
     * Only null is rejected here; there is no isValid check. The account id and device id go in
     * fields 9 and 10 rather than as a JSON body.
     */
    public int delOwnVoIP(String token, DelVoIPEntity delOwnVoIP, IResponseCallback callback) {
        if (delOwnVoIP == null) {
            HwLogUtil.e(LOG_TAG, "delOwnVoIP delVoIP is null", true);
            return 1;
        }
        int userData = CaasCookieManager.next();
        HwLogUtil.i(LOG_TAG, "delOwnVoIP", true);
        UspMessage uspMsg = createMsg(userData, 4, token);
        if (uspMsg == null) {
            CaasCookieManager.freeCookie(userData);
            return 1;
        }
        uspMsg.addString(9, delOwnVoIP.getAccountId());
        uspMsg.addString(10, delOwnVoIP.getDeviceId());
        RestfulRspCallback.addCallback(userData, callback);
        RestfulRspCallback.addFaultEvent(userData, 150, 4);
        return uspMsg.send();
    }

    /**
     * Message type 32 with fault event 79. The response has no handleRequestId case (id 15), so
     * only raw data comes back.
     */
    public int deleteDeviceByAccountId(String token, DeleteDeviceByAccountIdEntity deleteDeviceByAccountIdEntity, IResponseCallback callback) {
        if (deleteDeviceByAccountIdEntity == null || !deleteDeviceByAccountIdEntity.isValid()) {
            HwLogUtil.e(LOG_TAG, "DeleteDeviceByAccountIdEntity request is invalid", true);
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "deleteDeviceByAccountId", true);
        return requestByJSONBody(token, deleteDeviceByAccountIdEntity, callback, 32, 79);
    }

    /**
     * Message type 14 with fault event 12, sent as a JSON body.
     */
    public int deleteDeviceInfo(String token, GetDeviceDeleteEntity deviceEntity, IResponseCallback callback) {
        if (deviceEntity == null || !deviceEntity.isValid()) {
            HwLogUtil.e(LOG_TAG, "deleteDeviceInfo GetDeviceDeleteEntity is invalid", true);
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "deleteDeviceInfo", true);
        return requestByJSONBody(token, deviceEntity, callback, 14, 12);
    }

    /**
     * Uses the RCS token path, so the call returns 1 when no RCS token is usable. The phone
     * number, device id and device type go as separate fields, and the type is unboxed from an
     * Integer.
     */
    public int doRcsDeregistration(RcsDeregistrationRequestEntity rcsDeregRequestEntity, IResponseCallback callback) {
        if (rcsDeregRequestEntity == null || !rcsDeregRequestEntity.isValid()) {
            HwLogUtil.e(LOG_TAG, "getRcsDereg RcsDeregistrationRequestEntity is invalid", true);
            return 1;
        }
        int userData = CaasCookieManager.next();
        HwLogUtil.i(LOG_TAG, "RcsDeregistration", true);
        UspMessage uspMsg = createRcsMsg(userData, 31);
        if (uspMsg == null) {
            CaasCookieManager.freeCookie(userData);
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "RcsDeRregistration adding msg body:", true);
        uspMsg.addString(14, rcsDeregRequestEntity.getPhoneNumber());
        uspMsg.addString(10, rcsDeregRequestEntity.getDeviceId());
        uspMsg.addUint(11, rcsDeregRequestEntity.getDeviceType().intValue());
        RestfulRspCallback.addCallback(userData, callback);
        RestfulRspCallback.addFaultEvent(userData, 150, 78);
        return uspMsg.send();
    }

    /**
     * Built field by field with the RCS token. Profile and carrier config are serialized to JSON
     * strings, and the response parses under request id 10.
     */
    public int doRcsRegistration(RcsRegistrationRequestEntity rcsRegRequestEntity, IResponseCallback callback) {
        if (rcsRegRequestEntity == null || !rcsRegRequestEntity.isValid()) {
            HwLogUtil.e(LOG_TAG, "getRcsReg RcsRegistrationRequestEntity is invalid", true);
            return 1;
        }
        int userData = CaasCookieManager.next();
        HwLogUtil.i(LOG_TAG, "RcsRegistration", true);
        UspMessage uspMsg = createRcsMsg(userData, 26);
        if (uspMsg == null) {
            CaasCookieManager.freeCookie(userData);
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "RcsRegistration adding msg body:", true);
        uspMsg.addString(14, rcsRegRequestEntity.getPhoneNumber());
        uspMsg.addString(8, rcsRegRequestEntity.getNickName());
        uspMsg.addString(10, rcsRegRequestEntity.getDeviceId());
        uspMsg.addString(21, rcsRegRequestEntity.getOldDeviceId());
        uspMsg.addUint(11, rcsRegRequestEntity.getDeviceType().intValue());
        uspMsg.addString(12, rcsRegRequestEntity.getDeviceModel());
        uspMsg.addString(13, GsonUtils.parseJsonString(rcsRegRequestEntity.getProfile()));
        uspMsg.addString(15, rcsRegRequestEntity.getSmsCode());
        uspMsg.addString(30, GsonUtils.parseJsonString(rcsRegRequestEntity.getRcsCarrierConfig()));
        RestfulRspCallback.addCallback(userData, callback);
        RestfulRspCallback.addFaultEvent(userData, 150, 56);
        return uspMsg.send();
    }

    /**
     * There is no way to disable it again through this class, and it affects only later
     * setBasicAppInfo calls.
     */
    public void enableHashAppName() {
        this.isHashAppNameEnable = true;
    }

    /**
     * Message type 28 with fault event 75. The response parses under id 13 into
     * CloudCapabilityEntity, which processWithoutLocalCloudCap relies on.
     */
    public int getCapabilitySetInfo(String token, GetCapabiltyEntity getCapabiltyEntity, IResponseCallback callback) {
        if (getCapabiltyEntity == null || !getCapabiltyEntity.isValid()) {
            HwLogUtil.e(LOG_TAG, "CloudProfileEntity request is invalid", true);
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "getCapabilitySetInfo", true);
        return requestByJSONBody(token, getCapabiltyEntity, callback, 28, 75);
    }

    /**
     * The com token is requested with an authorization code in field 29 rather than through
     * createMsg, because that method needs an existing token. The stored com token is cleared once
     * the native object has been allocated and before the callback is registered.
     */
    public int getComToken(String authorizationCode, GetComTokenEntity getComTokenEntity, IResponseCallback callback) {
        if (TextUtils.isEmpty(authorizationCode)) {
            HwLogUtil.e(LOG_TAG, "getComToken: authCode is invalid, return error.", true);
            return 1;
        } else if (getComTokenEntity == null || !getComTokenEntity.isValid()) {
            HwLogUtil.e(LOG_TAG, "getComToken requestPara is invalid", true);
            return 1;
        } else {
            HwLogUtil.i(LOG_TAG, "getComToken", true);
            String request = GsonUtils.parseJsonString(getComTokenEntity);
            if (request == null) {
                return 1;
            }
            int userData = CaasCookieManager.next();
            int instanceId = HwCaasEngine.instanceId;
            int uobjId = UspHiAct.objAlloc(instanceId, userData);
            if (uobjId == INVALID_UOBJ_ID) {
                CaasCookieManager.freeCookie(userData);
                return 1;
            }
            SharedPreferencesUtils.clearComToken(HwCaasEngine.sContext);
            RestfulRspCallback.addCallback(userData, callback);
            RestfulRspCallback.addFaultEvent(userData, 150, 11);
            UspMessage uspMessage = new UspMessage(instanceId, 150, 0, uobjId, 13);
            uspMessage.addString(29, authorizationCode);
            uspMessage.addString(3, request);
            return uspMessage.send();
        }
    }

    /**
     * Returns the raw stored epoch-millisecond expiry; 0 or a past value means canUseComToken will
     * refuse the token.
     */
    public long getComTokenExpiryTime() {
        return SharedPreferencesUtils.getComTokenExpiry(HwCaasEngine.sContext);
    }

    /**
     * The callback is required because it is called directly. When both local caches exist, it
     * answers synchronously with the client profile intersected with the cloud set. Otherwise it
     * uses the cached device profile. When that is also absent, it fetches the device list,
     * returns null and answers later through GetOwnDevicesResponseCallback.
     */
    public ProfileEntity getComplexCapability(String token, GetCapabiltyEntity getCapabiltyEntity, IResponseCallback callback) {
        if (callback == null) {
            HwLogUtil.e(LOG_TAG, "getComplexCapability: callback is null, return", true);
            return null;
        } else if (getCapabiltyEntity == null || !getCapabiltyEntity.isValid()) {
            HwLogUtil.e(LOG_TAG, "getComplexCapability: request is invalid, return", true);
            return null;
        } else {
            HwLogUtil.i(LOG_TAG, "getComplexCapability..", true);
            if (isLocalClientCapExist() && !shouldGetCloudCapFromServer()) {
                HwLogUtil.i(LOG_TAG, "getComplexCapability by local cloud cap and local client cap.", true);
                CloudProfileEntity cloudProfileEntity = GsonUtils.parseObject(SharedPreferencesUtils.getCapabilityCloud(HwCaasEngine.sContext), CloudProfileEntity.class);
                ProfileEntity requestProfile = compareClientCapWithCloudCap(GsonUtils.parseObject(SharedPreferencesUtils.getCapablityClient(HwCaasEngine.sContext), ProfileEntity.class), cloudProfileEntity);
                callback.onRequestSuccess(200, requestProfile);
                return requestProfile;
            }
            HwLogUtil.i(LOG_TAG, "getComplexCapability: getComplexCap from cache or serversince local cap is null.", true);
            ProfileEntity cacheProfileEntity = getComplexProfileFromCache();
            if (cacheProfileEntity == null) {
                AccountIdEntity accountIdEntity = new AccountIdEntity();
                accountIdEntity.setAccountId(getCapabiltyEntity.getAccountId());
                accountIdEntity.setDeviceType(getCapabiltyEntity.getDeviceType());
                HwLogUtil.i(LOG_TAG, "getComplexCapability by getOwnDevice..", true);
                // A synchronous send failure is reported through the callback as a synthesized
                // failure, and the method still returns null.
                if (getOwnDevices(token, accountIdEntity, new GetOwnDevicesResponseCallback(getCapabiltyEntity, callback)) != 0) {
                    buildHttpFailResponseAndCallback("call getOwnDevice call failed.", callback);
                }
            } else {
                callback.onRequestSuccess(200, cacheProfileEntity);
            }
            return cacheProfileEntity;
        }
    }

    /**
     * The device id, account id and com id are sent in fields 10, 9 and 16. The response parses
     * under id 17 into ConfigSetEntity.
     */
    public int getConfigSetInfo(String token, GetConfigEntity getConfigEntity, IResponseCallback callback) {
        if (getConfigEntity == null || !getConfigEntity.isValid()) {
            HwLogUtil.e(LOG_TAG, "getConfigSetInfo parameter is invalid", true);
            return 1;
        }
        int userData = CaasCookieManager.next();
        UspMessage uspMsg = createMsg(userData, 34, token);
        if (uspMsg == null) {
            CaasCookieManager.freeCookie(userData);
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "getConfigSetInfo from cloud", true);
        uspMsg.addString(10, getConfigEntity.getDeviceId());
        uspMsg.addString(9, getConfigEntity.getAccountId());
        uspMsg.addString(16, getConfigEntity.getComId());
        RestfulRspCallback.addCallback(userData, callback);
        RestfulRspCallback.addFaultEvent(userData, 150, 83);
        return uspMsg.send();
    }

    /**
     * Unlike most requests, no fault event is registered for this message type.
     */
    public int getFullResURL(String token, GetFullResEntity getFullResEntity, IResponseCallback callback) {
        if (getFullResEntity == null || !getFullResEntity.isValid()) {
            HwLogUtil.e(LOG_TAG, "getFullResURL GetFullResEntity is invalid", true);
            return 1;
        }
        int userData = CaasCookieManager.next();
        HwLogUtil.i(LOG_TAG, "getFullResURL", true);
        UspMessage uspMsg = createMsg(userData, 11, token);
        if (uspMsg == null) {
            CaasCookieManager.freeCookie(userData);
            return 1;
        }
        uspMsg.addString(26, getFullResEntity.getResourceType());
        uspMsg.addString(28, getFullResEntity.getThumbnailFileName());
        uspMsg.addString(9, getFullResEntity.getHwAccountId());
        RestfulRspCallback.addCallback(userData, callback);
        return uspMsg.send();
    }

    /**
     * The access token is null, so the request can be sent only when a usable com token is stored;
     * otherwise createMsg returns null and this method returns 1.
     */
    public int getFullResUrlV2(GetFullResV2Entity getFullResV2Entity, IResponseCallback callback) {
        if (getFullResV2Entity == null || !getFullResV2Entity.isValid()) {
            HwLogUtil.e(LOG_TAG, "getFullResUrlV2 GetFullResEntity is invalid", true);
            return 1;
        }
        int userData = CaasCookieManager.next();
        HwLogUtil.i(LOG_TAG, "getFullResUrlV2 start", true);
        UspMessage uspMsg = createMsg(userData, 19, null);
        if (uspMsg == null) {
            CaasCookieManager.freeCookie(userData);
            HwLogUtil.e(LOG_TAG, "getFullResUrlV2 createMsg failed", true);
            return 1;
        }
        uspMsg.addString(9, getFullResV2Entity.getHwAccountId());
        uspMsg.addString(10, getFullResV2Entity.getDeviceId());
        uspMsg.addUint(11, getFullResV2Entity.getDeviceType().value());
        uspMsg.addString(24, getFullResV2Entity.getCountryCode());
        uspMsg.addString(31, getFullResV2Entity.getOsLanguage());
        uspMsg.addString(12, getFullResV2Entity.getDeviceModel());
        uspMsg.addString(26, getFullResV2Entity.getResourceType());
        uspMsg.addString(32, getFullResV2Entity.getFileNameJsonArray());
        RestfulRspCallback.addCallback(userData, callback);
        return uspMsg.send();
    }

    /**
     * Message type 7 with fault event 7. Callers parse the response with request id 4 to get a
     * DevInfoEntity.
     */
    public int getOwnDevices(String token, AccountIdEntity accountIdEntity, IResponseCallback callback) {
        if (accountIdEntity == null || accountIdEntity.isValid()) {
            HwLogUtil.i(LOG_TAG, "getOwnDevices", true);
            return requestByJSONBody(token, accountIdEntity, callback, 7, 7);
        }
        HwLogUtil.e(LOG_TAG, "getOwnDevices AccountIdEntity is invalid, request: " + accountIdEntity, true);
        return 1;
    }

    /**
     * Mutates the caller's profile: it rewrites the feature mask and adds or strips key data
     * before the message is built. When the caller passes no profile, a fresh one is created. That
     * fresh profile gets the key data but reaches only RestfulRspCallback.addProfile, because the
     * message serializes getOwnVoIP.getProfile(). Key generation runs even if createMsg then
     * fails.
     */
    public int getOwnVoIP(String token, GetVoIPEntity getOwnVoIP, IResponseCallback callback) {
        if (getOwnVoIP == null || !getOwnVoIP.isValid()) {
            HwLogUtil.e(LOG_TAG, "getOwnVoIp GetVoIPEntity is invalid", true);
            return 1;
        }
        int userData = CaasCookieManager.next();
        HwLogUtil.i(LOG_TAG, "getOwnVoIP", true);
        ProfileEntity profileEntity = getOwnVoIP.getProfile();
        if (profileEntity != null) {
            profileEntity.setSupportCallFeature(getCallServiceIncludeRtx(profileEntity));
        } else {
            profileEntity = new ProfileEntity();
            HwLogUtil.w(LOG_TAG, "getOwnVoIP profileEntity is null", true);
        }
        // addE2eEcdhInfo runs before assembleRegisterMsg, so the serialized profile in field 13
        // already carries the chosen key state.
        addE2eEcdhInfo(profileEntity, false);
        UspMessage uspMsg = createMsg(userData, 0, token);
        if (uspMsg == null) {
            CaasCookieManager.freeCookie(userData);
            return 1;
        }
        assembleRegisterMsg(uspMsg, getOwnVoIP);
        RestfulRspCallback.addCallback(userData, callback);
        RestfulRspCallback.addPhoneNumber(userData, getOwnVoIP.getPhoneNumber());
        RestfulRspCallback.addFaultEvent(userData, 150, 0);
        RestfulRspCallback.addProfile(userData, GsonUtils.parseJsonString(profileEntity));
        return uspMsg.send();
    }

    /**
     * Message type 18 with fault event 15. The response parses under id 7 as a list of
     * ProfilePictureEntity.
     */
    public int getProfilePicture(String token, GetProfilePictureEntity getProfilePictureEntity, IResponseCallback callback) {
        if (getProfilePictureEntity == null || !getProfilePictureEntity.isValid()) {
            HwLogUtil.e(LOG_TAG, "getProfilePicture: GetProfilePictureEntity is invalid.", true);
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "getProfilePicture", true);
        return requestByJSONBody(token, getProfilePictureEntity, callback, 18, 15);
    }

    /**
     * Like getComToken, this bypasses createMsg and carries no token. The stored RCS token is
     * cleared once allocation succeeds, so the RCS request methods return 1 until a new token is
     * saved.
     */
    public int getRcsComToken(GetRcsComTokenEntity getRcsComTokenEntity, IResponseCallback callback) {
        if (getRcsComTokenEntity == null || !getRcsComTokenEntity.isValid()) {
            HwLogUtil.e(LOG_TAG, "getRcsComToken requestPara is invalid", true);
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "getRcsComToken", true);
        String request = GsonUtils.parseJsonString(getRcsComTokenEntity);
        if (request == null) {
            return 1;
        }
        int userData = CaasCookieManager.next();
        int instanceId = HwCaasEngine.instanceId;
        int uobjId = UspHiAct.objAlloc(instanceId, userData);
        if (uobjId == INVALID_UOBJ_ID) {
            CaasCookieManager.freeCookie(userData);
            return 1;
        }
        clearRcsComToken();
        RestfulRspCallback.addCallback(userData, callback);
        RestfulRspCallback.addFaultEvent(userData, 150, 57);
        UspMessage uspMessage = new UspMessage(instanceId, 150, 0, uobjId, 22);
        uspMessage.addString(3, request);
        return uspMessage.send();
    }

    /**
     * Only the account and device ids are sent, in fields 9 and 10. The response parses under id 8
     * into RegionUrlEntity.
     */
    public int getRegionUrl(String token, GetRegionUrlEntity getRegionUrlEntity, IResponseCallback callback) {
        if (getRegionUrlEntity == null || !getRegionUrlEntity.isValid()) {
            HwLogUtil.e(LOG_TAG, "getRegionUrl request para is invalid", true);
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "getRegionUrl", true);
        int userData = CaasCookieManager.next();
        UspMessage uspMsg = createMsg(userData, 21, token);
        if (uspMsg == null) {
            CaasCookieManager.freeCookie(userData);
            return 1;
        }
        uspMsg.addString(9, getRegionUrlEntity.getAccountId());
        uspMsg.addString(10, getRegionUrlEntity.getDeviceId());
        RestfulRspCallback.addCallback(userData, callback);
        RestfulRspCallback.addFaultEvent(userData, 150, 18);
        return uspMsg.send();
    }

    /**
     * Message type 12 with fault event 10. The response parses under id 3 into
     * RemoteDevCapaEntity.
     */
    public int getRemoteCapability(String token, GetRemoteCapaEntity remoteCapability, IResponseCallback callback) {
        if (remoteCapability == null || !remoteCapability.isValid()) {
            HwLogUtil.e(LOG_TAG, "getRemoteCapability GetRemoteCapaEntity is invalid", true);
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "getRemoteCapability", true);
        return requestByJSONBody(token, remoteCapability, callback, 12, 10);
    }

    /**
     * Message type 6 with fault event 6. The response parses under id 2 as a list read from
     * "accountList".
     */
    public int getRemoteDeviceInfo(String token, GetRemoteDevInfoEntity remoteDevInfo, IResponseCallback callback) {
        if (remoteDevInfo == null || !remoteDevInfo.isValid()) {
            HwLogUtil.e(LOG_TAG, "getRemoteDeviceInfo GetRemoteDevInfoEntity is invalid", true);
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "getRemoteDeviceInfo", true);
        return requestByJSONBody(token, remoteDevInfo, callback, 6, 6);
    }

    /**
     * The stored RTN token is removed after the message is built but before sending. A failed
     * request therefore leaves no token, and isAppIdAndRtcTokenValid returns false.
     */
    public int getRtnToken(String token, GetRtnTokenEntity getRtnTokenEntity, IResponseCallback callback) {
        if (getRtnTokenEntity == null || !getRtnTokenEntity.isValid()) {
            HwLogUtil.e(LOG_TAG, "getRtnToken requestPara is invalid", true);
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "getRtnToken", true);
        int userData = CaasCookieManager.next();
        UspMessage uspMsg = createMsg(userData, 16, token);
        if (uspMsg == null) {
            CaasCookieManager.freeCookie(userData);
            return 1;
        }
        SharedPreferencesUtils.removeRtnToken(HwCaasEngine.sContext);
        RestfulRspCallback.addCallback(userData, callback);
        RestfulRspCallback.addFaultEvent(userData, 150, 16);
        uspMsg.addString(9, getRtnTokenEntity.getAccountId());
        uspMsg.addString(10, getRtnTokenEntity.getDeviceId());
        uspMsg.addUint(11, getRtnTokenEntity.getDeviceType());
        uspMsg.addString(16, getRtnTokenEntity.getLocalComId());
        return uspMsg.send();
    }

    /**
     * Passes an empty access token, so a usable com token is required. The user id list is sent as
     * a JSON string in field 38.
     */
    public int getRtxToken(GetRtxTokenEntity getRtxTokenEntity, IResponseCallback callback) {
        if (getRtxTokenEntity == null || !getRtxTokenEntity.isValid()) {
            HwLogUtil.e(LOG_TAG, "getRtxToken, requestPara is invalid", true);
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "getRtxToken, enter.", true);
        int userData = CaasCookieManager.next();
        UspMessage uspMsg = createMsg(userData, 39, "");
        if (uspMsg == null) {
            CaasCookieManager.freeCookie(userData);
            return 1;
        }
        RestfulRspCallback.addCallback(userData, callback);
        RestfulRspCallback.addFaultEvent(userData, 150, 89);
        uspMsg.addString(9, getRtxTokenEntity.getAccountId());
        uspMsg.addString(10, getRtxTokenEntity.getDeviceId());
        uspMsg.addUint(11, getRtxTokenEntity.getDeviceType());
        uspMsg.addString(34, getRtxTokenEntity.getChannelName());
        uspMsg.addUint(35, getRtxTokenEntity.getRtxType());
        uspMsg.addUint(36, getRtxTokenEntity.getValueType());
        uspMsg.addUint(37, getRtxTokenEntity.getGenerateType());
        uspMsg.addString(38, GsonUtils.parseJsonString(getRtxTokenEntity.getUserIdList()));
        return uspMsg.send();
    }

    /**
     * Reads the "country" string array from this app's own resources through the package manager.
     * It returns null when the context, its resources or its package manager is missing, and also
     * when the package name cannot be resolved.
     */
    public String[] getSupportCountries() {
        String[] strings = null;
        try {
            if (HwCaasEngine.sContext == null) {
                HwLogUtil.e(LOG_TAG, "context null", true);
                return null;
            } else if (HwCaasEngine.sContext.getResources() == null) {
                HwLogUtil.e(LOG_TAG, "context.getResources null", true);
                return null;
            } else if (HwCaasEngine.sContext.getPackageManager() == null) {
                HwLogUtil.e(LOG_TAG, "context getPackageManager null", true);
                return null;
            } else {
                int resId = HwCaasEngine.sContext.getResources().getIdentifier("country", "array", HwCaasEngine.sContext.getPackageName());
                Resources otherResources = HwCaasEngine.sContext.getPackageManager().getResourcesForApplication(HwCaasEngine.sContext.getPackageName());
                if (otherResources == null) {
                    HwLogUtil.e(LOG_TAG, "context resources null", true);
                    return null;
                }
                strings = otherResources.getStringArray(resId);
                return strings;
            }
        } catch (PackageManager.NameNotFoundException e) {
            HwLogUtil.e(LOG_TAG, "NameNotFoundException", true);
        }
        return strings;
    }

    /**
     * Overwrites the caller's account id and device id with the values from cfg and sDeviceId. The
     * device type is replaced only when cfg holds a known type.
     */
    public int getThirdPartyCallIndex(String token, GetThirdPartyCallIndexEntity getThirdPartyCallIndexEntity, IResponseCallback callback) {
        if (getThirdPartyCallIndexEntity == null || !getThirdPartyCallIndexEntity.isValid()) {
            HwLogUtil.e(LOG_TAG, "getThirdPartyCallIndex GetThirdPartyCallIndexEntity is invalid", true);
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "getThirdPartyCallIndex", true);
        getThirdPartyCallIndexEntity.setAccountId(UspCfg.getString(UspSys.getInitialInstanceId(), 16, 1));
        int iDeviceType = UspCfg.getUint(UspSys.getInitialInstanceId(), 16, 12);
        if (DeviceTypeEnum.getDeviceTypeEnum(iDeviceType) != DeviceTypeEnum.UNKNOWN) {
            getThirdPartyCallIndexEntity.setDeviceType(iDeviceType);
        }
        getThirdPartyCallIndexEntity.setDeviceId(sDeviceId);
        return requestByJSONBody(token, getThirdPartyCallIndexEntity, callback, 33, 80);
    }

    /**
     * No fault event is registered. The version id goes as an unsigned field and the account id in
     * field 9.
     */
    public int getThumbnailURL(String token, GetThumbNailEntity getThumbNailEntity, IResponseCallback callback) {
        if (getThumbNailEntity == null || !getThumbNailEntity.isValid()) {
            HwLogUtil.e(LOG_TAG, "getThumbnailURL GetThumbNailEntity is invalid", true);
            return 1;
        }
        int userData = CaasCookieManager.next();
        HwLogUtil.i(LOG_TAG, "getThumbnailURL", true);
        UspMessage uspMsg = createMsg(userData, 10, token);
        if (uspMsg == null) {
            CaasCookieManager.freeCookie(userData);
            return 1;
        }
        uspMsg.addString(26, getThumbNailEntity.getResourceType());
        uspMsg.addUint(27, getThumbNailEntity.getVersionId());
        uspMsg.addString(9, getThumbNailEntity.getHwAccountId());
        RestfulRspCallback.addCallback(userData, callback);
        return uspMsg.send();
    }

    /**
     * Returns 0 without any request when downloads are disabled, the language is null or the
     * language is not in TONE_SUPPORT_LANGUAGE. Only the account id, device id and language are
     * filled in before the request is delegated.
     */
    public int getToneRes(String osLanguage) {
        if (!sIsDownloadToneRes || osLanguage == null || !ResourceFileUtil.TONE_SUPPORT_LANGUAGE.contains(osLanguage)) {
            HwLogUtil.d(LOG_TAG, "use default tone", true);
            return 0;
        }
        GetToneResEntity getToneResEntity = new GetToneResEntity();
        getToneResEntity.setHwAccountId(UspCfg.getString(UspSys.getInitialInstanceId(), 16, 1));
        getToneResEntity.setDeviceId(sDeviceId);
        getToneResEntity.setOsLanguage(osLanguage);
        return getToneResUrl(getToneResEntity);
    }

    /**
     * Both stores must hold both keys. Their contents are not compared, only checked for presence,
     * so either store alone being empty makes the result false.
     */
    public boolean isE2eEcdhInfoIsValid() {
        boolean isValid = true;
        int initInstId = UspSys.getInitialInstanceId();
        byte[] pubKey = UspCfg.getDecByteArray(initInstId, 15, 4);
        byte[] prvKey = UspCfg.getDecByteArray(initInstId, 15, 5);
        if (pubKey == null || pubKey.length <= 0 || prvKey == null || prvKey.length <= 0) {
            HwLogUtil.e(LOG_TAG, "ecdhInfoIsValid: uspCfg key info is Null", true);
            isValid = false;
        }
        String pubKeySp = SharedPreferencesUtils.getEcdhPublicKey(HwCaasEngine.sContext);
        String prvKeySp = SharedPreferencesUtils.getEcdhPrivateKey(HwCaasEngine.sContext);
        if (TextUtils.isEmpty(pubKeySp) || TextUtils.isEmpty(prvKeySp)) {
            HwLogUtil.e(LOG_TAG, "ecdhInfoIsValid: SharedPreferencesUtils key info is Null", true);
            isValid = false;
        }
        HwLogUtil.i(LOG_TAG, "ecdhInfoIsValid: " + isValid, true);
        return isValid;
    }

    /**
     * Returns false and starts an asynchronous refresh, with the saved version reset to 0, when no
     * geocode list is stored, so a later call can succeed. In the stored list the first entry that
     * matches decides. For example, entries [{"110000", 1}] with a local "110105" match at the
     * province level and return true.
     */
    public boolean isEmergencyHicallSupportArea(String localedGeocode) {
        if (TextUtils.isEmpty(localedGeocode)) {
            HwLogUtil.e(LOG_TAG, "Invalid geocode", true);
            return false;
        }
        String geocodes = SharedPreferencesUtils.getEmergencyCallCfg(HwCaasEngine.sContext);
        if (TextUtils.isEmpty(geocodes)) {
            HwLogUtil.e(LOG_TAG, "geocode list not saved", true);
            SharedPreferencesUtils.saveEmergencyCallCfgVersion(HwCaasEngine.sContext, 0);
            updateEmergencyCallCfg();
            return false;
        }
        List<GeoCodeEntity> geoCodeList = GsonUtils.parseArray(geocodes, GeoCodeEntity.class);
        if (geoCodeList == null) {
            HwLogUtil.e(LOG_TAG, "parse geocode list failed", true);
            return false;
        }
        for (GeoCodeEntity geoCodeEntity : geoCodeList) {
            String serverGeocode = geoCodeEntity.getGeocode();
            int isSupport = geoCodeEntity.getIsSupport();
            if (isGeocodeMatch(localedGeocode, serverGeocode)) {
                return isSupport == 1;
            }
        }
        return false;
    }

    public boolean isHashAppNameEnable() {
        return this.isHashAppNameEnable;
    }

    /**
     * Message type 38 with fault event 88, sent as a JSON body.
     */
    public int logoutDevice(String token, GetDeviceLogoutEntity logoutDevice, IResponseCallback callback) {
        if (logoutDevice == null || !logoutDevice.isValid()) {
            HwLogUtil.e(LOG_TAG, "logoutDevice GetDeviceLogoutEntity is invalid", true);
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "logoutDevice", true);
        return requestByJSONBody(token, logoutDevice, callback, 38, 88);
    }

    /**
     * Sends the old and new device ids, the new model and the pre-serialized profile string as
     * separate fields. The response parses under id 5 into NewVoIPInfoEntity.
     */
    public int migrateOwnVoIP(String token, MigrateVoIPEntity migrateOwnVoIP, IResponseCallback callback) {
        if (migrateOwnVoIP == null || !migrateOwnVoIP.isValid()) {
            HwLogUtil.e(LOG_TAG, "migrateOwnVoIP MigrateVoIPEntity is invalid", true);
            return 1;
        }
        int userData = CaasCookieManager.next();
        HwLogUtil.i(LOG_TAG, "migrateOwnVoIP", true);
        UspMessage uspMsg = createMsg(userData, 8, token);
        if (uspMsg == null) {
            CaasCookieManager.freeCookie(userData);
            return 1;
        }
        uspMsg.addString(9, migrateOwnVoIP.getAccountId());
        uspMsg.addString(21, migrateOwnVoIP.getOldDeviceId());
        uspMsg.addUint(11, migrateOwnVoIP.getDeviceType());
        uspMsg.addString(16, migrateOwnVoIP.getDeviceComId());
        uspMsg.addString(22, migrateOwnVoIP.getNewDeviceId());
        uspMsg.addString(23, migrateOwnVoIP.getNewDeviceModel());
        uspMsg.addString(13, migrateOwnVoIP.getProfileStr());
        RestfulRspCallback.addCallback(userData, callback);
        RestfulRspCallback.addFaultEvent(userData, 150, 8);
        return uspMsg.send();
    }

    /**
     * Message type 47 with fault event 104. The response has no parse case (id 25), so only raw
     * data is returned.
     */
    public int modifyCallLogSwitch(String token, ModifyCallLogSwitchEntity modifyCallLogSwitch, IResponseCallback callback) {
        if (modifyCallLogSwitch == null || !modifyCallLogSwitch.isValid()) {
            HwLogUtil.e(LOG_TAG, "modifyCallLogSwitch parameter is invalid", true);
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "modifyCallLogSwitch", true);
        return requestByJSONBody(token, modifyCallLogSwitch, callback, 47, 104);
    }

    /**
     * The new phone number is added only when it is non-empty and passes RegexUtils validation.
     * Otherwise field 19 is simply omitted and the request still goes out.
     */
    public int modifyContactNum(String token, ModifyContactNumEntity modifyContactNum, IResponseCallback callback) {
        if (modifyContactNum == null || !modifyContactNum.isValid()) {
            HwLogUtil.e(LOG_TAG, "modifyContactNum ModifyContactNumEntity is invalid", true);
            return 1;
        }
        int userData = CaasCookieManager.next();
        HwLogUtil.i(LOG_TAG, "modifyContactNum", true);
        UspMessage uspMsg = createMsg(userData, 2, token);
        if (uspMsg == null) {
            CaasCookieManager.freeCookie(userData);
            return 1;
        }
        uspMsg.addString(9, modifyContactNum.getAccountId());
        uspMsg.addString(10, modifyContactNum.getDeviceId());
        uspMsg.addUint(17, modifyContactNum.getOperationType());
        uspMsg.addString(18, modifyContactNum.getPhoneNumber());
        if (!TextUtils.isEmpty(modifyContactNum.getNewPhoneNumber()) && RegexUtils.isPhoneNumberValid(modifyContactNum.getNewPhoneNumber(), true)) {
            uspMsg.addString(19, modifyContactNum.getNewPhoneNumber());
        }
        uspMsg.addString(15, modifyContactNum.getSmsCode());
        RestfulRspCallback.addCallback(userData, callback);
        RestfulRspCallback.addFaultEvent(userData, 150, 2);
        return uspMsg.send();
    }

    /**
     * Mutates the caller's profile: it rewrites the feature mask and sets key data. Scenario 1
     * forces a new key pair through addE2eEcdhInfo with isAdd true, and any other or null scenario
     * keeps the existing key. The scenario also goes into createMsg's field 40, and the final
     * profile JSON is registered alongside the callback.
     */
    public int modifyDeviceInfo(String token, ModifyDevInfoEntity modifyDevInfo, IResponseCallback callback) {
        if (modifyDevInfo == null || !modifyDevInfo.isValid()) {
            HwLogUtil.e(LOG_TAG, "modifyDeviceInfo req para is invalid", true);
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "modifyDeviceInfo", true);
        ProfileEntity profileEntity = modifyDevInfo.getProfile();
        int scenario = 0;
        if (profileEntity != null) {
            profileEntity.setSupportCallFeature(getCallServiceIncludeRtx(profileEntity));
            if (modifyDevInfo.getScenario() == null || modifyDevInfo.getScenario().intValue() != 1) {
                addE2eEcdhInfo(profileEntity, false);
            } else {
                addE2eEcdhInfo(profileEntity, true);
            }
            modifyDevInfo.setProfile(profileEntity);
        }
        String request = GsonUtils.parseJsonString(modifyDevInfo);
        if (request == null) {
            HwLogUtil.e(LOG_TAG, "modifyDeviceInfo fail, requestJson is null", true);
            return 1;
        }
        int userData = CaasCookieManager.next();
        if (modifyDevInfo.getScenario() != null) {
            scenario = modifyDevInfo.getScenario().intValue();
        }
        UspMessage uspMsg = createMsg(userData, 3, token, scenario);
        if (uspMsg == null) {
            CaasCookieManager.freeCookie(userData);
            HwLogUtil.e(LOG_TAG, "modifyDeviceInfo fail, createMsg fail", true);
            return 1;
        }
        uspMsg.addString(3, request);
        RestfulRspCallback.addCallback(userData, callback);
        RestfulRspCallback.addPhoneNumber(userData, modifyDevInfo.getPhoneNumber());
        RestfulRspCallback.addFaultEvent(userData, 150, 3);
        RestfulRspCallback.addProfile(userData, GsonUtils.parseJsonString(profileEntity));
        return uspMsg.send();
    }

    /**
     * Message type 9 with fault event 9, sent as a JSON body.
     */
    public int modifyDeviceNotes(String token, ModifyDeviceNotesEntity modifyDeviceNotesEntity, IResponseCallback callback) {
        if (modifyDeviceNotesEntity == null || !modifyDeviceNotesEntity.isValid()) {
            HwLogUtil.e(LOG_TAG, "modifyDeviceNotes ModifyDeviceNotesEntity is invalid", true);
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "modifyDeviceNotes", true);
        return requestByJSONBody(token, modifyDeviceNotesEntity, callback, 9, 9);
    }

    /**
     * Message type 45 with fault event 102. The response parses under id 22 into
     * InterWorkingSwitchEntity.
     */
    public int modifyInterWorkingSwitch(String token, ModifyInterWorkingSwitchEntity modifyInterWorkingSwitchEntity, IResponseCallback callback) {
        if (modifyInterWorkingSwitchEntity == null || !modifyInterWorkingSwitchEntity.isValid()) {
            HwLogUtil.e(LOG_TAG, "modifyInterWorkingSwitch parameter is invalid", true);
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "modifyInterWorkingSwitch", true);
        return requestByJSONBody(token, modifyInterWorkingSwitchEntity, callback, 45, 102);
    }

    /**
     * Message type 17 with fault event 14, sent as a JSON body.
     */
    public int modifyProfilePicture(String token, ModifyProfilePictureEntity modifyProfilePictureEntity, IResponseCallback callback) {
        if (modifyProfilePictureEntity == null || !modifyProfilePictureEntity.isValid()) {
            HwLogUtil.e(LOG_TAG, "modifyProfilePicture: ModifyProfilePictureEntity is invalid.", true);
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "modifyProfilePicture", true);
        return requestByJSONBody(token, modifyProfilePictureEntity, callback, 17, 14);
    }

    /**
     * RCS-token request of type 24 with fault event 54; it returns 1 when no RCS token is usable.
     */
    public int modifyRcsProfile(ModifyRcsProfileEntity modifyRcsProfileEntity, IResponseCallback callback) {
        if (modifyRcsProfileEntity == null || !modifyRcsProfileEntity.isValid()) {
            HwLogUtil.e(LOG_TAG, "modifyRcsProfile ModifyRcsProfileEntity is invalid", true);
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "modifyRcsProfile", true);
        return requestRcsByJSONBody(modifyRcsProfileEntity, callback, 24, 54);
    }

    /**
     * Every listener gets the default no-op unless it overrides onComTokenUpdated.
     */
    public void notifyComTokenUpdated() {
        for (IVoipEventListener listener : this.mVoipEventListeners) {
            listener.onComTokenUpdated();
        }
    }

    /**
     * Message type 46 with fault event 103. The response parses under id 23 into
     * CallLogSwitchEntity.
     */
    public int queryCallLogSwitch(String token, QueryCallLogSwitchEntity queryCallLogSwitchEntity, IResponseCallback callback) {
        if (queryCallLogSwitchEntity == null || !queryCallLogSwitchEntity.isValid()) {
            HwLogUtil.e(LOG_TAG, "queryCallLogSwitch parameter is invalid", true);
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "queryCallLogSwitch", true);
        return requestByJSONBody(token, queryCallLogSwitchEntity, callback, 46, 103);
    }

    /**
     * Message type 44 with fault event 101. The response parses under id 22, the same type as
     * modifyInterWorkingSwitch.
     */
    public int queryInterWorkingSwitch(String token, QueryInterWorkingSwitchEntity queryInterWorkingSwitchEntity, IResponseCallback callback) {
        if (queryInterWorkingSwitchEntity == null || !queryInterWorkingSwitchEntity.isValid()) {
            HwLogUtil.e(LOG_TAG, "QueryInterWorkingSwitch parameter is invalid", true);
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "queryInterWorkingSwitch", true);
        return requestByJSONBody(token, queryInterWorkingSwitchEntity, callback, 44, 101);
    }

    /**
     * RCS-token request of type 25. The response parses under id 11 into RcsProfileQueryEntity.
     */
    public int queryRcsProfile(QueryRcsProfileEntity queryRcsProfileEntity, IResponseCallback callback) {
        if (queryRcsProfileEntity == null || !queryRcsProfileEntity.isValid()) {
            HwLogUtil.e(LOG_TAG, "queryRcsProfile QueryRcsProfileEntity is invalid", true);
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "queryRcsProfile", true);
        return requestRcsByJSONBody(queryRcsProfileEntity, callback, 25, 55);
    }

    /**
     * RCS-token request of type 27. The response parses under id 12 as a list read from
     * "rcsCapabilityList".
     */
    public int queryRcsRemoteCapability(RcsRemoteCapabilityQueryEntity rcsRemoteCapabilityQueryEntity, IResponseCallback callback) {
        if (rcsRemoteCapabilityQueryEntity == null || !rcsRemoteCapabilityQueryEntity.isValid()) {
            HwLogUtil.e(LOG_TAG, "queryRcsRemoteCapability RcsRemoteCapabilityQueryEntity is invalid", true);
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "queryRcsRemoteCapability", true);
        return requestRcsByJSONBody(rcsRemoteCapabilityQueryEntity, callback, 27, 58);
    }

    /**
     * Listeners are kept by RestfulRspCallback, not by this instance, so they survive destroy and
     * recreation.
     */
    public void registerRestfulStateListener(IRestfulStateListener listener) {
        RestfulRspCallback.addRestfulStateListener(listener);
    }

    /**
     * Reuses the registration field layout but, unlike getOwnVoIP, leaves the profile's feature
     * bits and key data untouched. It also registers no phone number or profile with the callback.
     */
    public int registerVoipForOther(String token, GetVoIPEntity getOwnVoIP, IResponseCallback callback) {
        if (getOwnVoIP == null || !getOwnVoIP.isValid()) {
            HwLogUtil.e(LOG_TAG, "registerVoipForOther GetVoIPEntity is invalid", true);
            return 1;
        }
        int userData = CaasCookieManager.next();
        HwLogUtil.i(LOG_TAG, "registerVoipForOther", true);
        UspMessage uspMsg = createMsg(userData, 49, token);
        if (uspMsg == null) {
            CaasCookieManager.freeCookie(userData);
            return 1;
        }
        assembleRegisterMsg(uspMsg, getOwnVoIP);
        RestfulRspCallback.addCallback(userData, callback);
        RestfulRspCallback.addFaultEvent(userData, 150, 113);
        return uspMsg.send();
    }

    public void removeVoipEventListener(IVoipEventListener voipEventListener) {
        if (voipEventListener != null) {
            this.mVoipEventListeners.remove(voipEventListener);
        }
    }

    /**
     * Bypasses createMsg and carries no token. Only null is rejected, without an isValid check,
     * and a callback is mandatory.
     */
    public int requestRcsGetChallenge(GetRcsGetChallengeEntity getRcsGetChallengeEntity, IResponseCallback callback) {
        if (getRcsGetChallengeEntity == null) {
            HwLogUtil.e(LOG_TAG, "getComToken request is invalid", true);
            return 1;
        } else if (callback == null) {
            HwLogUtil.e(LOG_TAG, "requestRcsGetChallenge callback is invalid", true);
            return 1;
        } else {
            HwLogUtil.i(LOG_TAG, "requestRcsGetChallenge", true);
            String request = GsonUtils.parseJsonString(getRcsGetChallengeEntity);
            if (request == null) {
                return 1;
            }
            int userData = CaasCookieManager.next();
            int instanceId = HwCaasEngine.instanceId;
            int uobjId = UspHiAct.objAlloc(instanceId, userData);
            if (uobjId == INVALID_UOBJ_ID) {
                CaasCookieManager.freeCookie(userData);
                return 1;
            }
            RestfulRspCallback.addCallback(userData, callback);
            RestfulRspCallback.addFaultEvent(userData, 150, 84);
            UspMessage uspMessage = new UspMessage(instanceId, 150, 0, uobjId, 35);
            uspMessage.addString(3, request);
            return uspMessage.send();
        }
    }

    /**
     * RCS-token request of type 23 with fault event 53.
     */
    public int requestRcsSmsCode(ReqRcsSmsCodeEntity reqRcsSmsCodeEntity, IResponseCallback callback) {
        if (reqRcsSmsCodeEntity == null || !reqRcsSmsCodeEntity.isValid()) {
            HwLogUtil.e(LOG_TAG, "requestRcsSmsCode ReqRcsSmsCodeEntity is invalid", true);
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "requestRcsSmsCode", true);
        return requestRcsByJSONBody(reqRcsSmsCodeEntity, callback, 23, 53);
    }

    /**
     * Overwrites the entity's language with the first configured locale whenever that locale has a
     * language. It joins language and country with an underscore, so "en" and "US" give "en_US",
     * or "en" when there is no country.
     */
    public int requestSmsCode(String token, ReqSmsCodeEntity reqSmsCode, IResponseCallback callback) {
        if (reqSmsCode == null || !reqSmsCode.isValid()) {
            HwLogUtil.e(LOG_TAG, "requestSmsCode ReqSmsCodeEntity is invalid", true);
            return 1;
        }
        int i = Build.VERSION.SDK_INT;
        Locale locale = HwCaasEngine.sContext.getResources().getConfiguration().getLocales().get(0);
        if (locale != null && !TextUtils.isEmpty(locale.getLanguage())) {
            String language = locale.getLanguage();
            if (!TextUtils.isEmpty(locale.getCountry())) {
                StringBuilder sb = new StringBuilder();
                sb.append(language);
                sb.append("_");
                sb.append(locale.getCountry());
                language = sb.toString();
            }
            reqSmsCode.setLanguage(language);
        }
        HwLogUtil.i(LOG_TAG, "requestSmsCode", true);
        return requestByJSONBody(token, reqSmsCode, callback, 1, 1);
    }

    /**
     * The OS version field is written from the caller's string, or else, only on devices whose
     * Build.MANUFACTURER equals MANUFACTURER_HW ignoring case, from HwCaasUtil.getOsVersion().
     * With hashing enabled, "com.example.app" becomes the name followed by the absolute value of
     * its hashCode.
     */
    public int setBasicAppInfo(String appSource, String appVersion, String appUuId, String authorization, String huawDevIttVers) {
        if (TextUtils.isEmpty(appVersion)) {
            HwLogUtil.e(LOG_TAG, "app version is null", true);
            return 1;
        }
        int instId = HwCaasEngine.instanceId;
        if (TextUtils.isEmpty(huawDevIttVers)) {
            String devManufacturer = Build.MANUFACTURER;
            HwLogUtil.d(LOG_TAG, "MANUFACTURER: " + devManufacturer, true);
            if (MANUFACTURER_HW.equalsIgnoreCase(devManufacturer)) {
                UspCfg.setString(instId, 16, 20, HwCaasUtil.getOsVersion());
            }
        } else {
            HwLogUtil.i(LOG_TAG, "emuiVersion: " + huawDevIttVers, true);
            UspCfg.setString(instId, 16, 20, huawDevIttVers);
        }
        String mobileMode = Build.MODEL;
        String appPackageName = HwCaasUtil.getPackageName(HwCaasEngine.sContext);
        if (this.isHashAppNameEnable && !TextUtils.isEmpty(appPackageName)) {
            StringBuilder sb = new StringBuilder();
            sb.append(appPackageName);
            sb.append(Math.abs(appPackageName.hashCode()));
            appPackageName = sb.toString();
        }
        String sysVersion = "Android " + Build.VERSION.RELEASE;
        // The five results are combined with bitwise OR, so any nonzero result from a single write
        // makes the returned value nonzero.
        int ret = UspCfg.setString(instId, 16, 17, mobileMode) | UspCfg.setString(instId, 16, 16, appVersion) | UspCfg.setString(instId, 16, 15, appPackageName) | UspCfg.setString(instId, 16, 56, sysVersion) | UspCfg.setString(instId, 16, 25, HwCaasEngine.getVersion());
        printSdkVer();
        return ret;
    }

    public void setIsSupportE2e(boolean isSupportE2e) {
        this.mIsSupportE2e = isSupportE2e;
    }

    public int setServerCfg(int os, String deviceConfigUrl, boolean apsCertProtection) {
        int instId = HwCaasEngine.instanceId;
        // The four cfg writes are OR-combined like those in setBasicAppInfo. The last one always
        // stores 2 in group 8, item 17, whatever the arguments.
        return UspCfg.setString(instId, 15, 0, deviceConfigUrl) | UspCfg.setUint(instId, 15, 1, os) | UspCfg.setUint(instId, 15, 2, apsCertProtection ? 1 : 0) | UspCfg.setUint(instId, 8, 17, 2);
    }

    /**
     * Pushes the stored RTX policy list into RtxEngineManager. A missing context, an empty string
     * or an empty parsed list leaves the engine's policy unchanged.
     */
    public void setTrsRtxPolicy() {
        HwLogUtil.i(LOG_TAG, "setTrsRtxPolicy", true);
        Context context = HwCaasEngine.sContext;
        if (context == null) {
            HwLogUtil.e(LOG_TAG, "setTrsRtxPolicy, context null.", true);
            return;
        }
        String rtxPolicy = SharedPreferencesUtils.getRtxPolicy(context);
        if (TextUtils.isEmpty(rtxPolicy)) {
            HwLogUtil.w(LOG_TAG, "setTrsRtxPolicy, the rtxPolicy is empty.", true);
            return;
        }
        List<RtxPolicyEntity> rtxPolicyList = GsonUtils.parseArray(rtxPolicy, RtxPolicyEntity.class);
        if (rtxPolicyList == null || rtxPolicyList.isEmpty()) {
            HwLogUtil.e(LOG_TAG, "setTrsRtxPolicy, the entity list is empty.", true);
        } else {
            RtxEngineManager.getInstance().setTrsRtxPolicy(rtxPolicyList);
        }
    }

    public void unregisterRestfulStateListener(IRestfulStateListener listener) {
        RestfulRspCallback.removeRestfulStateListener(listener);
    }

    /**
     * Entry point of the capability flow. The cloud set is fetched when none is stored or
     * isForceQuery is true. Otherwise the flow goes on with stored client capabilities, or with
     * the cached device profile, or fetches the device list. Each path either sends
     * modifyDeviceInfo or reports a synthesized success when nothing changed.
     */
    public int updateComplexCapability(boolean isForceQuery, String token, ModifyDevInfoEntity modifyDevInfo, IResponseCallback callback) {
        if (modifyDevInfo == null || !modifyDevInfo.isValid() || modifyDevInfo.getProfile() == null) {
            HwLogUtil.e(LOG_TAG, "updateComplexCapability ModifyDevInfoEntity is invalid", true);
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "updateComplexCapability: profileEntity of app is " + modifyDevInfo.getProfile(), true);
        if (shouldGetCloudCapFromServer() || isForceQuery) {
            return processWithoutLocalCloudCap(token, modifyDevInfo, callback);
        }
        return processWithLocalCloudCap(token, modifyDevInfo, callback);
    }

    /**
     * When no profile is cached, it returns only the getOwnDevices send result. On success it
     * rereads the cache and rotates the key with modifyPublicKey only if a profile is now present.
     * No result reaches the caller in that branch.
     */
    @Deprecated
    public int updateEcdhEncryptInfo() {
        HwLogUtil.i(LOG_TAG, "update ecdh encrypt information.", true);
        if (getComplexProfileFromCache() == null) {
            return getOwnDevices("", getAccountIdEntity(), new IResponseCallback() {
                @Override
                public void onRequestFailure(int statusCode, Object originJsonData) {
                    HwLogUtil.w(HwVoipManager.LOG_TAG, "updateEcdhEncryptInfo fail, getOwnDevices fail", true);
                }

                @Override
                public void onRequestSuccess(int statusCode, Object result) {
                    if (HwVoipManager.this.getComplexProfileFromCache() != null) {
                        HwVoipManager.this.modifyPublicKey(null);
                    } else {
                        HwLogUtil.w(HwVoipManager.LOG_TAG, "updateEcdhEncryptInfo fail, can't get complex profile", true);
                    }
                }
            });
        }
        return modifyPublicKey(null);
    }

    /**
     * Requests the full support-area list for this account and device using a null access token,
     * so a usable com token is required. The geocode list is saved only for transport 200,
     * business 20000 and a SupportAreasEntity result. Every other outcome is just logged.
     */
    public int updateEmergencyCallCfg() {
        GetSupportAreasListEntity supportAreasListEntity = new GetSupportAreasListEntity();
        String accountId = UspCfg.getString(UspSys.getInitialInstanceId(), 16, 1);
        int deviceType = UspCfg.getUint(UspSys.getInitialInstanceId(), 16, 12);
        supportAreasListEntity.setAccountId(accountId);
        supportAreasListEntity.setDeviceId(sDeviceId);
        supportAreasListEntity.setDeviceType(deviceType);
        supportAreasListEntity.setGeoCodeList(null);
        return getSupportAreasList(null, supportAreasListEntity, new IResponseCallback() {
            @Override
            public void onRequestFailure(int statusCode, Object originJsonData) {
                HwLogUtil.e(HwVoipManager.LOG_TAG, "getSupportAreasList Failure! statusCode: " + statusCode, true);
            }

            @Override
            public void onRequestSuccess(int statusCode, Object responseResultJson) {
                HwLogUtil.i(HwVoipManager.LOG_TAG, "getSupportAreasList onRequestSuccess, statusCode:" + statusCode, true);
                if (statusCode == 200) {
                    ParsedResponse parsedResponse = HwVoipManager.parseResponse(19, statusCode, responseResultJson);
                    if (parsedResponse == null) {
                        HwLogUtil.e(HwVoipManager.LOG_TAG, "getSupportAreasList, response is null.", true);
                    } else if (parsedResponse.getNumbericStatusCode() != 20000) {
                        HwLogUtil.e(HwVoipManager.LOG_TAG, "getSupportAreasList fail, msg = " + parsedResponse.getMessage() + " , status code: " + parsedResponse.getStatusCode(), true);
                    } else if (parsedResponse.getResponseResult() instanceof SupportAreasEntity) {
                        SharedPreferencesUtils.saveEmergencyCallCfg(HwCaasEngine.sContext, GsonUtils.parseJsonString(((SupportAreasEntity) parsedResponse.getResponseResult()).getGeoCodeList()));
                    } else {
                        HwLogUtil.e(HwVoipManager.LOG_TAG, "getSupportAreasList parseResponse type error", true);
                    }
                }
            }
        });
    }

    /**
     * Message type 20 with fault event 17, sent as a JSON body.
     */
    public int updatePrivacyStatementInfo(String token, PrivacyStatementEntity privacyEntity, IResponseCallback callback) {
        if (privacyEntity == null || !privacyEntity.isValid()) {
            HwLogUtil.e(LOG_TAG, "privacyEntity ProtocolPrivacyEntity is invalid", true);
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "updatePrivacyStatementInfo", true);
        return requestByJSONBody(token, privacyEntity, callback, 20, 17);
    }

    /**
     * RCS-token request of type 30 with fault event 77.
     */
    public int updateRcsPrivacyStatementInfo(RcsPrivacyStatementEntity rcsPrivacyStatementEntity, IResponseCallback callback) {
        if (rcsPrivacyStatementEntity == null || !rcsPrivacyStatementEntity.isValid()) {
            HwLogUtil.e(LOG_TAG, "rcsPrivacyStatementEntity RcsPrivacyStatementEntity is invalid", true);
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "updateRcsPrivacyStatementInfo", true);
        return requestRcsByJSONBody(rcsPrivacyStatementEntity, callback, 30, 77);
    }

    /**
     * Message type 15 with fault event 13, sent as a JSON body.
     */
    public int uploadInvitedContactNumber(String token, InvitedContactNumberEntity contactNumberEntity, IResponseCallback callback) {
        if (contactNumberEntity == null || !contactNumberEntity.isValid()) {
            HwLogUtil.e(LOG_TAG, "uploadInvitedContactNumber InvitedContactNumberEntity is invalid", true);
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "uploadInvitedContactNumber", true);
        return requestByJSONBody(token, contactNumberEntity, callback, 15, 13);
    }

    /**
     * Sends caller-supplied JSON as is, without serializing an entity. The scenario id goes in
     * field 39, while createMsg still writes "0" into field 40. The name tag is used only for
     * logging.
     */
    public int userCommonRequest(String serverToken, String scenarioId, String requestJson, String requestObjNameTag, IResponseCallback callback) {
        if (TextUtils.isEmpty(scenarioId) || TextUtils.isEmpty(requestJson)) {
            HwLogUtil.e(LOG_TAG, "userCommonRequest input err", true);
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "userCommonRequest: " + requestObjNameTag, true);
        return requestByJSONBodyInternal(serverToken, requestJson, callback, 48, 105, scenarioId);
    }

    public int verifyPhoneNumber(String token, VerifyPhoneNumberEntity phoneNumberEntity, IResponseCallback callback) {
        if (phoneNumberEntity == null || !phoneNumberEntity.isValid()) {
            HwLogUtil.e(LOG_TAG, "verifyPhoneNumber VerifyPhoneNumberEntity is invalid", true);
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "verifyPhoneNumber", true);
        return requestByJSONBody(token, phoneNumberEntity, callback, 37, 87);
    }

    /**
     * Overload for the V3 entity: message type 29 with fault event 76. The response parses under
     * id 14 as a list of RemoteDevInfoEntityV3 read from "accountList".
     */
    public int getRemoteDeviceInfo(String token, GetRemoteDevInfoEntityV3 remoteDevInfo, IResponseCallback callback) {
        if (remoteDevInfo == null || !remoteDevInfo.isValid()) {
            HwLogUtil.e(LOG_TAG, "getRemoteDeviceInfoV3 GetRemoteDevInfoEntityV3 is invalid", true);
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "getRemoteDeviceInfoV3", true);
        int ret = requestByJSONBody(token, remoteDevInfo, callback, 29, 76);
        if (ret == 1) {
            HwLogUtil.e(LOG_TAG, "getRemoteDeviceInfoV3 fail!!!", true);
        }
        return ret;
    }

    /**
     * Caches the profile string of the first entry whose id equals sDeviceId, also requiring the
     * same type unless sDeviceType is UNKNOWN. When no entry matches, the existing cache is left
     * alone. devInfoEntity itself must be non-null.
     */
    public static void setCfgCacheProfile(DevInfoEntity devInfoEntity) {
        List<DeviceEntity> deviceEntityList = devInfoEntity.getDeviceList();
        if (deviceEntityList != null && deviceEntityList.size() != 0) {
            for (DeviceEntity deviceEntity : deviceEntityList) {
                if (deviceEntity.getDeviceId() != null && deviceEntity.getDeviceId().equals(sDeviceId)
                        && (sDeviceType == DeviceTypeEnum.UNKNOWN.value() || deviceEntity.getDeviceType() == sDeviceType)) {
                    setCfgCacheProfile(deviceEntity.getProfileStr());
                    return;
                }
            }
        }
    }

    /**
     * Without a cached profile it first sends getOwnDevices and reports through callback. A fetch
     * failure passes the status code, a failed modifyPublicKey send passes 1, and a still-empty
     * cache passes 0. With a cache, the key is rotated directly.
     */
    public int updateEcdhEncryptInfo(final ResultCallback callback) {
        HwLogUtil.i(LOG_TAG, "update ecdh encrypt information.", true);
        if (getComplexProfileFromCache() == null) {
            return getOwnDevices("", getAccountIdEntity(), new IResponseCallback() {
                @Override
                public void onRequestFailure(int statusCode, Object originJsonData) {
                    HwLogUtil.w(HwVoipManager.LOG_TAG, "updateEcdhEncryptInfo fail, getOwnDevices fail", true);
                    ResultCallback resultCallback = callback;
                    if (resultCallback != null) {
                        resultCallback.onFail(statusCode, "getOwnDevices fail");
                    }
                }

                @Override
                public void onRequestSuccess(int statusCode, Object result) {
                    if (HwVoipManager.this.getComplexProfileFromCache() != null) {
                        int ret = HwVoipManager.this.modifyPublicKey(callback);
                        if (ret == 1) {
                            ResultCallback resultCallback = callback;
                            if (resultCallback != null) {
                                resultCallback.onFail(ret, "modifyPublicKey fail");
                            }
                        }
                    } else {
                        HwLogUtil.w(HwVoipManager.LOG_TAG, "updateEcdhEncryptInfo fail, can't get complex profile", true);
                        ResultCallback resultCallback = callback;
                        if (resultCallback != null) {
                            resultCallback.onFail(0, "getComplexProfileFromCache is null");
                        }
                    }
                }
            });
        }
        return modifyPublicKey(callback);
    }

    /**
     * Parses the entire data as a list of classOfT; request id 7 uses this overload.
     */
    public static ParsedResponse parseEntity(Class classOfT, ParsedResponse parsedResponse) {
        String jsonData = GsonUtils.parseJsonString(parsedResponse.getJsonData());
        if (jsonData != null) {
            parsedResponse.setResponseResult(GsonUtils.parseArray(jsonData, classOfT));
        }
        return parsedResponse;
    }

    /**
     * Returns null for a null entity or a failed native initialization. The device id and type are
     * applied only when the instance is first created, so later calls keep the earlier values.
     * Keys and connection timeout are reloaded into cfg on every call.
     */
    public static HwVoipManager init(HwVoipManagerParaEntity hwVoipManagerParaEntity) {
        if (hwVoipManagerParaEntity == null) {
            HwLogUtil.e(LOG_TAG, "hwVoipManagerParaEntity is null.", true);
            return null;
        }
        synchronized (HwVoipManager.class) {
            if (sInstance == null) {
                if (UspHiAct.initial() != 0) {
                    HwLogUtil.e(LOG_TAG, "UspHiAct initial failed.", true);
                    return null;
                }
                sInstance = new HwVoipManager();
                setDeviceId(hwVoipManagerParaEntity.getDeviceId());
                sDeviceType = hwVoipManagerParaEntity.getDeviceType();
            }
            loadEcdhKeyInfo();
            loadSpInCfg();
            return sInstance;
        }
    }

    /**
     * Completes getComplexCapability's fetch path by handing the matching device's ProfileEntity
     * to the caller. The wrapped callback must be non-null because both paths dereference it.
     */
    private class GetOwnDevicesResponseCallback implements IResponseCallback {
        public IResponseCallback callback;
        public GetCapabiltyEntity request;

        public GetOwnDevicesResponseCallback(GetCapabiltyEntity request, IResponseCallback callback) {
            this.request = request;
            this.callback = callback;
        }

        @Override
        public void onRequestFailure(int statusCode, Object originJsonData) {
            HwLogUtil.e(HwVoipManager.LOG_TAG, "getOwnDevices onRequestFailure, status code:" + statusCode, true);
            this.callback.onRequestFailure(statusCode, originJsonData);
        }

        @Override
        public void onRequestSuccess(int statusCode, Object result) {
            ParsedResponse parsedResponse = HwVoipManager.parseResponse(4, statusCode, result);
            if (parsedResponse == null) {
                HwLogUtil.e(HwVoipManager.LOG_TAG, "getOwnDevices fail, parseResponse is null", true);
                HwVoipManager.this.buildHttpFailResponseAndCallback("getOwnDevice success, but parseResponse is null.", this.callback);
            } else if (!(parsedResponse.getResponseResult() instanceof DevInfoEntity)) {
                HwLogUtil.e(HwVoipManager.LOG_TAG, "getOwnDevices fail, DevInfoEntity is wrong", true);
                HwVoipManager.this.buildHttpFailResponseAndCallback("getOwnDevice success, but ResponseResult is wrong.", this.callback);
            } else {
                List<DeviceEntity> deviceEntityList = ((DevInfoEntity) parsedResponse.getResponseResult()).getDeviceList();
                if (deviceEntityList == null || deviceEntityList.size() == 0) {
                    HwLogUtil.e(HwVoipManager.LOG_TAG, "getOwnDevices fail, deviceList is empty", true);
                    HwVoipManager.this.buildHttpFailResponseAndCallback("getOwnDevice success, but deviceList is empty.", this.callback);
                    return;
                }
                for (DeviceEntity deviceEntity : deviceEntityList) {
                    // Both device id and type must match; the first such entry answers and later
                    // ones are ignored.
                    if (this.request.getDeviceId().equals(deviceEntity.getDeviceId()) && this.request.getDeviceType() == deviceEntity.getDeviceType()) {
                        this.callback.onRequestSuccess(statusCode, deviceEntity.getProfile());
                        return;
                    }
                }
                HwLogUtil.e(HwVoipManager.LOG_TAG, "getOwnDevices fail, device not matched.", true);
                HwVoipManager.this.buildHttpFailResponseAndCallback("getOwnDevice success, but device not matched.", this.callback);
            }
        }
    }

    /**
     * onComTokenUpdated has a default empty body, so implementations must provide only
     * onUserEcdhInfoLost.
     */
    public interface IVoipEventListener {
        default void onComTokenUpdated() {
        }

        void onUserEcdhInfoLost();
    }

    /**
     * Result contract for updateEcdhEncryptInfo. onFail carries either a transport status or a
     * local code of 0 or 1, together with a short description.
     */
    public interface ResultCallback {
        void onFail(int errorCode, String description);

        void onSuccess();
    }
}
