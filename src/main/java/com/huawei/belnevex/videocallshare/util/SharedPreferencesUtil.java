/*
 * Persists app settings and account data in one private SharedPreferences file named by SP_NAME,
 * using typed getters and setters that each reopen the file and commit writes at once. Every
 * public accessor goes through the get/put helpers at the bottom, which turn a null Context into a
 * no-op or into a default of false, 0, 0L or an empty string. Account data from HmsInfo is turned
 * into JSON and stored encrypted under one key, and several readers decrypt and parse that record
 * on each call. clear wipes the file but first captures the account info and cloud environment, so
 * those survive the reset.
 */
package com.huawei.belnevex.videocallshare.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.belnevex.videocallshare.hms.HmsInfo;
import com.huawei.belnevex.videocallshare.hms.HmsInfoUtil;
import com.huawei.belnevex.videocallshare.tools.AnonymityUtils;
import com.huawei.smarthome.common.db.DataBaseApiBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * All members are static and the class keeps no state of its own, only key names; the stored
 * values live in the preferences file.
 */
public class SharedPreferencesUtil {

    public static final String TAG = SharedPreferencesUtil.class.getSimpleName();

    /**
     * Name of the preferences file that every read and write in this class opens in private mode;
     * changing it would leave all previously stored values behind in the old file.
     */
    public static final String SP_NAME = "hwvoip_preference";

    public static final String HICALL_SERVER_ADDRESS = "hicall_server_address";

    public static final String HICALL_SERVER_PORT = "hicall_server_port";

    public static final String SMS_CODE = "sms_code";

    /**
     * Key for the encrypted JSON of the account info, written by saveHmsInfo and read back by
     * getHmsInfo, getNickName, getUid and getHwAccountId.
     */
    public static final String HW_ACCOUNT_INFO = "hwaccount_info";

    public static final String HMS_REGISTER_COUNTRY_CODE = "hms_register_country_code";

    public static final String HW_ACCOUNT_BIND_PHONE_NUMBER = "hwaccount_bind_phonenumber";

    public static final String CONTACT_VERSION_TYPE = "CONTACT_VERSION_TYPE";

    public static final String DB_VERSION = "DbVerison";

    public static final String KEY_HICALL_DEVICE_COM_ID = "hicall_device_com_id";

    public static final String DEVICE_CONTACT_NUMBER = "device_contact_number";

    /**
     * Plain cache of the account id; getAccountId fills it from the encrypted account info when it
     * is empty.
     */
    public static final String VIDEO_CALL_ACCOUNT_ID_KEY = "videocall_account_id";

    /**
     * Holds the hashed form of the session id, not the raw value; see saveSessionId.
     */
    public static final String VIDEO_CALL_SESSION_ID_KEY = "videocall_session_id";

    public static final String VIDEO_CALL_REMOTE_VIDEO_ROLE_KEY = "videocall_remote_video_role";

    public static final String VIDEO_CALL_REMOTE_VIDEO_WAY_KEY = "videocall_remote_video_way";

    public static final String VIDEO_CALL_REGION_PROTOCOL = "videocall_region_protocol";

    public static final String ENV_CLOUD = "EnvCloud";

    public static final String KEY_SYNC_EVENT_TYPE = "sync_event_type";

    public static final String MESSAGE_BOARD_DB_MIGRATED = "message_board_db_migrated";

    public static final String PROTOCOL_VERSION = "ProtocolVersion";

    public static final String PROTOCOL_AGREE_TIME = "ProtocolAgreeTime";

    public static final String IS_GUIDE_SHOWED = "IsGuideShowed";

    public static final String IS_OPERATION_GUIDE_SHOWED = "IsOperationGuideShowed";

    /**
     * Read-once value: getTraceId blanks it after returning a non-empty id.
     */
    public static final String LOGIN_TRACE_ID = "LoginTraceId";

    public static final String IS_PROTOCOL_AGREE = "IsProtocolAgree";

    public static final String DEBUG_ENABLE = "debug_enable";

    public static final String EVERYONE_CALL_ENABLE = "everyone_call_enable";

    public static final String RANDOM_DEVICE_ID = "RandomDeviceId";

    public static final String CUR_TV_DEVICE_ID = "CurTvDeviceId";

    // oversea account register in china
    public static final String OVERSEA_ACCOUNT_REGISTER_IN_CHINA = "oversea_account_register_in_china";

    /**
     * Together with SYNC_EVENT_TYPE_PUSH, one of the only two values saveSyncEventType stores; any
     * other input is written as this value.
     */
    public static final int SYNC_EVENT_TYPE_NORMAL = 0;

    public static final int SYNC_EVENT_TYPE_PUSH = 3;

    /**
     * get video call remote video way
     *
     * @param context context
     * @return video call remote video way
     */
    public static String getRemoteVideoWay(Context context) {
        return getString(context, VIDEO_CALL_REMOTE_VIDEO_WAY_KEY);
    }

    /**
     * Stores the given int unchanged under DB_VERSION; getDbVersion returns 0 when nothing was
     * saved.
     */
    public static void saveDbVersion(Context context, int isCloud) {
        put(context, DB_VERSION, isCloud);
    }

    public static int getDbVersion(Context context) {
        return getInt(context, DB_VERSION);
    }

    public static void saveContactVersion(Context context, long version) {
        put(context, CONTACT_VERSION_TYPE, version);
    }

    public static long getContactVersion(Context context) {
        return getLong(context, CONTACT_VERSION_TYPE);
    }

    /**
     * Null and empty input both become an empty string, so the key is always written rather than
     * removed, and a later read cannot tell an empty save from an unset key.
     */
    public static void saveRemoteVideoWay(Context context, String remoteVideoWay) {
        if (TextUtils.isEmpty(remoteVideoWay)) {
            put(context, VIDEO_CALL_REMOTE_VIDEO_WAY_KEY, "");
        } else {
            put(context, VIDEO_CALL_REMOTE_VIDEO_WAY_KEY, remoteVideoWay);
        }
    }

    /**
     * get video call remote video role
     *
     * @param context context
     * @return video call remote video role
     */
    public static String getRemoteVideoRole(Context context) {
        return getString(context, VIDEO_CALL_REMOTE_VIDEO_ROLE_KEY);
    }

    public static void saveRemoteVideoRole(Context context, String remoteVideoRole) {
        if (TextUtils.isEmpty(remoteVideoRole)) {
            put(context, VIDEO_CALL_REMOTE_VIDEO_ROLE_KEY, "");
        } else {
            put(context, VIDEO_CALL_REMOTE_VIDEO_ROLE_KEY, remoteVideoRole);
        }
    }

    /**
     * The stored value is the result of AnonymityUtils.sha on the id, so getSessionId returns that
     * digest and the original id cannot be read back from here; null or empty saves an empty
     * string.
     */
    public static void saveSessionId(Context context, String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            put(context, VIDEO_CALL_SESSION_ID_KEY, "");
        } else {
            put(context, VIDEO_CALL_SESSION_ID_KEY, AnonymityUtils.sha(sessionId));
        }
    }

    public static String getSessionId(Context context) {
        return getString(context, VIDEO_CALL_SESSION_ID_KEY);
    }

    public static void saveAccountId(Context context, String accountId) {
        if (TextUtils.isEmpty(accountId)) {
            put(context, VIDEO_CALL_ACCOUNT_ID_KEY, "");
        } else {
            put(context, VIDEO_CALL_ACCOUNT_ID_KEY, accountId);
        }
    }

    public static void saveDeviceComId(Context context, String comId) {
        if (TextUtils.isEmpty(comId)) {
            put(context, KEY_HICALL_DEVICE_COM_ID, "");
        } else {
            put(context, KEY_HICALL_DEVICE_COM_ID, comId);
        }
    }

    public static String getDeviceComId(Context context){
        return getString(context, KEY_HICALL_DEVICE_COM_ID);
    }

    /**
     * Turns the list into a JSON array string with FastJsonUtil; a null or empty list is stored as
     * an empty string, which getDeviceContactNumber reads back as an empty list.
     */
    public static void saveDeviceContactNumber(Context context, List<String> deviceContactNumber) {
        if (deviceContactNumber == null || deviceContactNumber.isEmpty()) {
            put(context, DEVICE_CONTACT_NUMBER, "");
        } else {
            put(context, DEVICE_CONTACT_NUMBER, FastJsonUtil.toJsonString(deviceContactNumber));
        }
    }

    public static List<String> getDeviceContactNumber(Context context){
        // A fresh mutable list is built on each call, so callers always get a list, empty when
        // nothing is stored, and may change it without touching storage.
        List<String> deviceContactList = new ArrayList<>(0);
        String deviceContactStr = getString(context, DEVICE_CONTACT_NUMBER);
        if(!TextUtils.isEmpty(deviceContactStr)){
            deviceContactList.addAll(FastJsonUtil.parseArray(deviceContactStr, String.class));
        }
        return deviceContactList;
    }
    /**
     * get video call account id
     *
     * @param context context
     * @return video call account id
     */
    public static String getAccountId(Context context) {

        // A null context returns an empty string before any storage access, so no fallback or
        // caching happens.
        if (context == null) {
            return "";
        }
        String accountId = getString(context, VIDEO_CALL_ACCOUNT_ID_KEY);
        if (!TextUtils.isEmpty(accountId)) {
            return accountId;
        }

        // Falls back to the account id inside the encrypted account info and caches it under
        // VIDEO_CALL_ACCOUNT_ID_KEY, so the next call is answered from the plain key without
        // decrypting.
        accountId = getHwAccountId(context);
        if (!TextUtils.isEmpty(accountId)) {
            saveAccountId(context, accountId);
            return accountId;
        }
        return "";
    }

    /**
     * save Hms Info
     *
     * @param context context
     * @param hmsInfo hmsInfo
     */
    public static void saveHmsInfo(Context context, HmsInfo hmsInfo) {
        // A null HmsInfo changes nothing, including the cached account id.
        if (hmsInfo == null) {
            return;
        }
        HmsInfoUtil hmsInfoUtil = new HmsInfoUtil(hmsInfo);
        // The account id cache is updated before the JSON step, so it is written even when the
        // JSON comes out empty and the encrypted record is left as it was.
        saveAccountId(context, hmsInfo.getAccountId());
        String jsonData = FastJsonUtil.toJsonString(hmsInfoUtil);
        if (TextUtils.isEmpty(jsonData)) {
            return;
        }
        // What is serialised is the HmsInfoUtil wrapper, not the HmsInfo itself, and only its
        // encrypted form is stored.
        put(context, HW_ACCOUNT_INFO, EncryptUtil.encryptByKeyStore(jsonData));
    }

    /**
     * get Hms Info
     *
     * @param context context
     * @return HmsInfo
     */
    public static HmsInfo getHmsInfo(Context context) {
        // An absent key reads as an empty string, which is passed to decryptKeyStore; a null
        // result or JSON that does not parse falls through to the default below.
        String remoteData = EncryptUtil.decryptKeyStore(getString(context, HW_ACCOUNT_INFO));
        if (remoteData != null) {
            HmsInfoUtil hmsInfoUtil = FastJsonUtil.parseObject(remoteData, HmsInfoUtil.class);
            if (hmsInfoUtil != null) {
                return hmsInfoUtil.getHmsInfo();
            }
        }

        LogUtil.w(TAG, "hms info is empty");
        // Fallback record with every listed field set to an empty string, so on this path callers
        // get an object rather than null.
        return new HmsInfo.Builder().setAccessToken("")
                .setUid("")
                .setAccountId("")
                .setNickName("")
                .setAuthCode("")
                .builder();
    }

    /**
     * get Access Token
     *
     * @param context context
     * @return access token
     */
    public static String getAccessToken(Context context) {
        // The token comes from DataBaseApiBase, not from the preferences file, and the context
        // argument is not consulted; a null token becomes an empty string.
        String accessToken = DataBaseApiBase.getAccessToken();
        if (accessToken == null) {
            return "";
        }
        return accessToken;
    }

    /**
     * get Nick Name
     *
     * @param context context
     * @return nick name
     */
    public static String getNickName(Context context) {
        // Repeats the decrypt-and-parse steps of getHmsInfo on each call; any failure along the
        // way leaves the empty default.
        String nickName = "";
        String remoteData = EncryptUtil.decryptKeyStore(getString(context, HW_ACCOUNT_INFO));
        if (remoteData != null) {
            HmsInfoUtil hmsInfoUtil = FastJsonUtil.parseObject(remoteData, HmsInfoUtil.class);
            if (hmsInfoUtil != null) {
                nickName = hmsInfoUtil.getNickName();
            }
        }
        return nickName;
    }

    /**
     * get Uid
     *
     * @param context context
     * @return uid
     */
    public static String getUid(Context context) {
        // Same decrypt-and-parse path as getNickName, yielding the uid or an empty string.
        String uid = "";
        String remoteData = EncryptUtil.decryptKeyStore(getString(context, HW_ACCOUNT_INFO));
        if (remoteData != null) {
            HmsInfoUtil hmsInfoUtil = FastJsonUtil.parseObject(remoteData, HmsInfoUtil.class);
            if (hmsInfoUtil != null) {
                uid = hmsInfoUtil.getUid();
            }
        }
        return uid;
    }

    /**
     * get Hw account id
     *
     * @param context context
     * @return Hw account id
     */
    public static String getHwAccountId(Context context) {
        // Same path again for the account id; getAccountId uses this as its fallback, so an empty
        // result here makes getAccountId return an empty string.
        String accountId = "";
        String remoteData = EncryptUtil.decryptKeyStore(getString(context, HW_ACCOUNT_INFO));
        if (remoteData != null) {
            HmsInfoUtil hmsInfoUtil = FastJsonUtil.parseObject(remoteData, HmsInfoUtil.class);
            if (hmsInfoUtil != null) {
                accountId = hmsInfoUtil.getAccountId();
            }
        }
        return accountId;
    }

    public static void savePhoneNumber(Context context, String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            put(context, HW_ACCOUNT_BIND_PHONE_NUMBER, "");
        } else {
            put(context, HW_ACCOUNT_BIND_PHONE_NUMBER, phoneNumber);
        }
    }

    public static String getPhoneNumber(Context context) {
        return getString(context, HW_ACCOUNT_BIND_PHONE_NUMBER);
    }

    public static void saveHiCallServerAddress(Context context, String address) {
        put(context, HICALL_SERVER_ADDRESS, address);
    }

    public static String getHiCallServerAddress(Context context) {
        return getString(context, HICALL_SERVER_ADDRESS);
    }


    public static void saveHiCallServerPort(Context context, int port) {
        // Stored as an int; getHiCallServerPort returns 0 when no port was saved.
        put(context, HICALL_SERVER_PORT, port);
    }


    public static int getHiCallServerPort(Context context) {
        return getInt(context, HICALL_SERVER_PORT);
    }


    /**
     * remove voip info
     *
     * @param context context
     */
    public static void removeVoipInfo(Context context) {
        if (context == null) {
            return;
        }
        // Only the bound phone number and the SMS code are removed; account info and every other
        // key stay.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

        if (Objects.nonNull(sharedPreferences)) {
            // Each removal is its own edit and commit, so the two keys go in two separate
            // synchronous writes.
            sharedPreferences.edit().remove(HW_ACCOUNT_BIND_PHONE_NUMBER).commit();
            sharedPreferences.edit().remove(SMS_CODE).commit();
        }
    }

    /**
     * save sms code
     *
     * @param context context
     * @param smsCode smsCode
     */
    public static void saveSmsCode(Context context, String smsCode) {
        if (TextUtils.isEmpty(smsCode)) {
            put(context, SMS_CODE, "");
        } else {
            put(context, SMS_CODE, smsCode);
        }
    }

    /**
     * get sms code
     *
     * @param context context
     * @return sms code
     */
    public static String getSmsCode(Context context) {
        return getString(context, SMS_CODE);
    }

    /**
     * remove sms code
     *
     * @param context context
     */
    public static void removeSmsCode(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously, so the code is gone from storage before this method
        // returns.
        sharedPreferences.edit().remove(SMS_CODE).commit();
    }

    /**
     * save env cloud
     *
     * @param context context
     * @param cloud   cloud
     */
    public static void saveEnvCloud(Context context, int cloud) {
        put(context, ENV_CLOUD, cloud);
    }

    /**
     * get env cloud
     *
     * @param context context
     * @return env cloud
     */
    public static int getEnvCloud(Context context) {
        return getInt(context, ENV_CLOUD);
    }

    /**
     * save push token
     *
     * @param context context
     * @param token   token
     */
    public static void savePushToken(Context context, String token) {
        if (TextUtils.isEmpty(token)) {
            put(context, "push_token", "");
        } else {
            // The token is stored encrypted under a literal key; null or empty input saves an
            // empty string instead.
            put(context, "push_token", EncryptUtil.encryptByKeyStore(token));
        }
    }

    /**
     * get push token
     *
     * @param context context
     * @return push token
     */
    public static String getPushToken(Context context) {
        // An unset token reads as an empty string and is passed to decryptKeyStore as is, so the
        // result is whatever that call returns for it.
        return EncryptUtil.decryptKeyStore(getString(context, "push_token"));
    }

    /**
     * clear share preferences
     *
     * @param context context
     */
    public static void clear(Context context) {
        if (context == null) {
            LogUtil.e(TAG, "context is null");
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (sp == null) {
            LogUtil.e(TAG, "SharedPreferences instance is null");
            return;
        }
        // Snapshot taken before wiping: the account info, with its access token blanked, and the
        // cloud environment are kept; every other key is lost.
        HmsInfo hmsInfo = getHmsInfo(context);
        hmsInfo.setAccessToken("");
        int envCloud = getEnvCloud(context);
        // If no editor can be had, nothing was cleared, so the snapshot is not written back.
        if (!doClear(sp)) {
            return;
        }
        // saveHmsInfo also rewrites VIDEO_CALL_ACCOUNT_ID_KEY from the snapshot, so the cached
        // account id survives too; if no account info was stored, the empty fallback record is
        // serialised and saved like any other.
        saveHmsInfo(context, hmsInfo);
        // The environment value is written back even if it was never set, in which case 0 is now
        // stored explicitly.
        put(context, ENV_CLOUD, envCloud);
    }

    /**
     * Removes every key in the given preferences object; returns false only when edit() gives
     * null, and true once commit has run, whatever commit reports.
     */
    public static boolean doClear(SharedPreferences sp) {
        SharedPreferences.Editor editor = sp.edit();
        if (editor == null) {
            LogUtil.e(TAG, "SharedPreferences.Editor instance is null");
            return false;
        }
        editor.clear();
        editor.commit();
        return true;
    }

    public static void saveSyncEventType(Context context, int type) {
        // Example: type 3 is stored as 3, while type 5 or -1 is stored as 0.
        if (type == SYNC_EVENT_TYPE_NORMAL || type == SYNC_EVENT_TYPE_PUSH) {
            put(context, KEY_SYNC_EVENT_TYPE, type);
        } else {
            put(context, KEY_SYNC_EVENT_TYPE, SYNC_EVENT_TYPE_NORMAL);
        }
    }

    public static int getSyncEventType(Context context) {
        // An unset key reads as 0, the same as SYNC_EVENT_TYPE_NORMAL.
        return getInt(context, KEY_SYNC_EVENT_TYPE);
    }

    public static void saveProtocolVersion(Context context, String versionName) {
        put(context, PROTOCOL_VERSION, versionName);
    }

    public static void setGuideShowed(Context context, boolean isShowed) {
        put(context, IS_GUIDE_SHOWED, isShowed);
    }

    public static boolean isGuideShowed(Context context) {
        return getBoolean(context, IS_GUIDE_SHOWED);
    }

    public static void setOperationGuideShowed(Context context, boolean isShowed) {
        put(context, IS_OPERATION_GUIDE_SHOWED, isShowed);
    }

    public static boolean isOperationGuideShowed(Context context) {
        return getBoolean(context, IS_OPERATION_GUIDE_SHOWED);
    }

    public static void setHwAccountState(Context context, int hwAccountState) {
        // Written under a literal key rather than one of the constants above.
        put(context, "hw_account_state", hwAccountState);
    }

    public static String getProtocolVersion(Context context) {
        return getString(context, PROTOCOL_VERSION);
    }

    public static void saveProtocolAgreeTime(Context context, long timeStamp) {
        put(context, PROTOCOL_AGREE_TIME, timeStamp);
    }

    public static long getProtocolAgreeTime(Context context) {
        // Returns 0L when no agreement time was saved or the context is null.
        return getLong(context, PROTOCOL_AGREE_TIME);
    }

    public static void setTraceId(Context context, String traceId) {
        put(context, LOGIN_TRACE_ID, traceId);
    }

    public static String getTraceId(Context context) {
        // Example: after setTraceId with "abc", the first call returns "abc" and blanks the key,
        // and a second call returns an empty string.
        String traceId = getString(context, LOGIN_TRACE_ID);
        if (!TextUtils.isEmpty(traceId)) {
            put(context, LOGIN_TRACE_ID, "");
        }
        return traceId;
    }

    public static void setProtocolAgree(Context context, boolean isAgree) {
        put(context, IS_PROTOCOL_AGREE, isAgree);
    }

    public static boolean isProtocolAgree(Context context) {
        return getBoolean(context, IS_PROTOCOL_AGREE);
    }

    public static void saveMessageBoardDbMigratedStatus(Context context, int status) {
        put(context, MESSAGE_BOARD_DB_MIGRATED, status);
    }

    public static long getMessageBoardDbMigratedStatus(Context context, int defaultValue) {
        // Reads an int with the caller's default and widens it to long; the default applies when
        // the key is unset or the context is null.
        return getInt(context, MESSAGE_BOARD_DB_MIGRATED, defaultValue);
    }

    public static boolean getDebugEnable(Context context) {
        return getBoolean(context, DEBUG_ENABLE);
    }

    public static void saveDebugEnable(Context context, boolean debugEnable) {
        put(context, DEBUG_ENABLE, debugEnable);
    }

    /**
     * get everyone call enable flag
     *
     * @param context context
     * @return true: everyone could be call; false: only contacts could be call
     */
    public static boolean getEveryoneCallEnable(Context context) {
        // An unset key reads as false.
        return getBoolean(context, EVERYONE_CALL_ENABLE);
    }

    /**
     * set everyone call enable
     *
     * @param context          context
     * @param everyoneCallFlag true: everyone could be call; false: only contacts could be call
     */
    public static void saveEveryoneCallEnable(Context context, boolean everyoneCallFlag) {
        put(context, EVERYONE_CALL_ENABLE, everyoneCallFlag);
    }

    public static void setRandomDeviceId(Context context, String deviceId) {
        // Passing null here removes the key, because putString treats null as removal;
        // getRandomDeviceId then returns an empty string.
        put(context, RANDOM_DEVICE_ID, deviceId);
    }

    public static String getRandomDeviceId(Context context) {
        return getString(context, RANDOM_DEVICE_ID);
    }

    public static void saveOverseaAccountRegisterInChinaFlag(Context context, boolean overseaAccountRegisterInChinaFlag) {
        put(context, OVERSEA_ACCOUNT_REGISTER_IN_CHINA, overseaAccountRegisterInChinaFlag);
    }

    public static boolean isOverseaAccountRegisterInChina(Context context) {
        // Returns false when the flag was never saved.
        return getBoolean(context, OVERSEA_ACCOUNT_REGISTER_IN_CHINA);
    }

    /**
     * Shared boolean reader: a null context, a null preferences object or an unset key all give
     * false.
     */
    public static boolean getBoolean(Context context, String key) {
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (Objects.isNull(sp)) {
            return false;
        }
        return sp.getBoolean(key, false);
    }

    /**
     * Shared boolean writer; commit writes synchronously on the calling thread, and a null context
     * makes the call a no-op.
     */
    public static void put(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (Objects.nonNull(sp)) {
            sp.edit().putBoolean(key, value).commit();
        }
    }

    public static int getInt(Context context, String key) {
        // Uses 0 as the default, so an unset int and a stored 0 look the same to callers.
        return getInt(context, key, 0);
    }

    /**
     * A null context or a null preferences object returns the caller's default without reading.
     */
    public static int getInt(Context context, String key, int defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (Objects.isNull(sp)) {
            return defaultValue;
        }
        return sp.getInt(key, defaultValue);
    }

    /**
     * Shared int writer with the same null-context no-op and synchronous commit as the boolean
     * writer.
     */
    public static void put(Context context, String key, int value) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (Objects.nonNull(sp)) {
            sp.edit().putInt(key, value).commit();
        }
    }

    /**
     * Shared string reader returning an empty string for a null context or an unset key; a key
     * holding a non-string value, such as the int under HICALL_SERVER_PORT, makes
     * SharedPreferences throw ClassCastException.
     */
    public static String getString(Context context, String key) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (Objects.isNull(sp)) {
            return "";
        }
        return sp.getString(key, "");
    }

    /**
     * Shared string writer; a null value removes the key through putString, which getString then
     * reports as an empty string.
     */
    public static void put(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (Objects.nonNull(sp)) {
            sp.edit().putString(key, value).commit();
        }
    }

    /**
     * Shared long reader; a null context or an unset key gives 0L.
     */
    public static long getLong(Context context, String key) {
        if (context == null) {
            return 0L;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (Objects.isNull(sp)) {
            return 0L;
        }
        return sp.getLong(key, 0L);
    }

    /**
     * Shared long writer, used for the contact version and the protocol agree time.
     */
    public static void put(Context context, String key, long value) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (Objects.nonNull(sp)) {
            sp.edit().putLong(key, value).commit();
        }
    }

}
