package com.huawei.caas.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.caas.common.model.TrsPolicyModel;
import com.huawei.caas.common.security.CaasSecurityManager;
import com.huawei.usp.UspLog;

/**
 * sharedPreferences接口
 */

public class SharedPreferencesUtils {
    /**
     * Main preferences file. Every helper without Rcs in its name (put, getString, getInt,
     * getLong, getBoolean, remove) and also containsSp and clear open this file. So clear() wipes
     * everything stored through them, and nothing stored through the *Rcs helpers.
     */
    public static final String SP_NAME = "sdk_preference";

    /**
     * Separate file that only the *Rcs helpers and clearRcs open, so its keys survive clear() and
     * containsSp never sees them. It is also used as the log tag in several error messages,
     * including some about main-file keys.
     */
    public static final String SP_RCS_NAME = "sdk_rcs_preference";

    public static final String KEY_ACCOUNT_ID = "account_id";

    public static final String KEY_RCS_ACCOUNT_ID = "rcs_account_id";

    public static final String KEY_PROFILE = "profile";

    public static final String KEY_CTR_IP = "connector_ip";

    public static final String KEY_TRS_ACCESS = "trs_access";

    public static final String KEY_CTR_KEY = "connector_key";

    public static final String KEY_CTR_PORT = "connector_port";

    public static final String KEY_COUNTRY_ISO = "country_iso";

    public static final String KEY_COUNTRY_WHITELIST = "country_whitelist";

    public static final String KEY_MAX_CALL_DURATION = "max_call_duration";

    public static final String KEY_SDK_ABILITY = "sdk_ability";

    public static final String KEY_DEVICE_ID = "device_id";

    public static final String KEY_RCS_DEVICE_ID = "rcs_device_id";

    public static final String KEY_DEVICE_TYPE = "device_type";

    public static final String KEY_RCS_DEVICE_TYPE = "rcs_device_type";

    public static final String KEY_COM_ID = "communication_id";

    public static final String KEY_RCS_COM_ID = "rcs_communication_id";

    public static final String KEY_COM_TOKEN = "communication_token";

    public static final String KEY_COM_TOKEN_EXP = "communication_token_exp";

    public static final String KEY_RCS_COM_TOKEN = "rcs_communication_token";

    public static final String KEY_RCS_COM_TOKEN_EXP = "rcs_communication_token_exp";

    /**
     * KEY_CTR_GRPNUM holds the group count as a plain int. KEY_CTR_GRPNUM_ENCRYPT is the older
     * entry holding an encrypted numeric string, which saveConnectorKeyGrpNum reads, converts and
     * deletes. The two names must differ, or that migration would remove the value it has just
     * written.
     */
    public static final String KEY_CTR_GRPNUM = "connector_grp_num";

    public static final String KEY_CTR_GRPNUM_ENCRYPT = "connector_grpnum";

    public static final String KEY_APP_ID = "app_id";

    public static final String KEY_PHONE_NUMBER = "phone_number";

    public static final String KEY_SAULT_VALUE = "sault_value";

    public static final String KEY_SIGNATURE_PUB_KEY = "signature_pub_key";

    public static final String KEY_SIGNATURE_PRI_KEY = "signature_pri_key";

    public static final String KEY_SIGNATURE_BY_CLOUD = "signature_by_cloud";

    public static final String KEY_CLOUD_SIGN_PUB_KEY_MAP = "cloud_signature_pub_key_map";

    public static final String KEY_CLOUD_SIGN_PUB_KEY_VER = "cloud_signature_pub_key_ver";

    public static final String KEY_MAX_CLOUD_SIGN_PUB_KEY_VER = "max_cloud_signature_pub_key_ver";

    public static final String KEY_SIGNATURE_CREATE_TIME = "signature_create_time";

    public static final String KEY_ENCRYPT_ECDH_PRIVATE_KEY = "encrypt_ecdh_private_key";

    public static final String KEY_ENCRYPT_ECDH_PUBLIC_KEY = "encrypt_ecdh_public_key";

    public static final String KEY_ENCRYPT_ECDH_KEY_VERSION = "encrypt_ecdh_key_version";

    public static final String KEY_ENCRYPT_RSA_PUB_KEY = "encrypt_rsa_pub_key";

    public static final String KEY_ENCRYPT_RSA_PRV_KEY = "encrypt_rsa_prv_key";

    public static final String KEY_SKIP_RSA_GENERATE = "skip_rsa_generate_key";

    public static final String KEY_GENERATE_DEVICE_ID = "generateDeviceId";

    public static final String KEY_TRS_REQ_INTERVAL = "trs_req_interval";

    public static final String KEY_TRS_REQ_INTERVAL_ENCRYPT = "trs_request_interval";

    public static final String KEY_TRS_REQ_MAX_TIMES = "trs_req_max_times";

    public static final String KEY_TRS_REQ_MAX_TIMES_ENCRYPT = "trs_request_max_times";

    public static final String KEY_CTR_EXPIRE = "connector_exp_time";

    public static final String KEY_CTR_EXPIRE_ENCRYPT = "connector_expire";

    public static final String KEY_CTR_REQ_INTERVAL = "connector_reconnect_interval";

    public static final String KEY_CTR_REQ_INTERVAL_ENCRYPT = "connector_req_interval";

    public static final String KEY_CTR_RETRY_TIMES = "connector_retry_max_times";

    public static final String KEY_CTR_RETRY_TIMES_ENCRYPT = "connector_retry_times";

    public static final String KEY_TRS_TIMER_EXP = "trs_timer_exp_time";

    public static final String KEY_TRS_TIMER_EXP_ENCRYPT = "trs_timer_expiry";

    public static final String KEY_CALL_KEEP_ALIVE_TIME = "call_keep_Alive_time";

    public static final String KEY_MP_CALL_KEEP_ALIVE_TIME = "mp_call_keep_Alive_time";

    public static final String KEY_CONN_TIME_OUT = "conn_time_out";

    public static final String KEY_LOCAL_SAME_VIBRATION = "local_same_vibration";

    public static final String KEY_NOTIFIED_POP_GUIDE_FLAG = "notified_pop_guide_flag";

    /**
     * Holds the raw config string exactly as the policy model returns it. saveTrsMeetimePolicy
     * writes it before any parsing, so it can be read back even when parsing fails.
     */
    public static final String KEY_MEETIME_MESSAGE_CONFIG = "meetime_message_config";

    public static final String KEY_MEETIME_CONFIG_VERSION = "meetime_config_version";

    public static final String KEY_RCS_MESSAGE_CONFIG = "rcs_message_config";

    public static final String KEY_RCS_CONFIG_VERSION = "rcs_config_version";

    public static final String KEY_CAP_DISCOVERY_PERIOD = "capability_discovery_period";

    public static final String KEY_MTS_AES_KEY = "mts_aes_key";

    public static final String KEY_MTS_AES_KEY_GENERATE_TIME = "mts_aes_key_generate_time";

    public static final String KEY_CAPA_CLOUD = "capability_cloud";

    public static final String KEY_CAPA_CLIENT = "capability_client";

    public static final String KEY_RTX_POLICY = "rtx_policy";

    public static final String KEY_SUPPORT_SAFE_MODE = "is_support_safe_mode";

    public static final String KEY_SAFE_MODE_CHECK_LOGIC = "safe_mode_check_logic";

    public static final String KEY_EMERGENCY_CALL_CFG = "emergency_call_cfg";

    public static final String KEY_RTN_TOKEN = "rtn_token";

    public static final String KEY_RTN_TOKEN_EXP = "rtn_token_exp";

    public static final String KEY_RTN_TOKEN_EXP_TIME = "rtn_token_exp_time";

    public static final String KEY_EMERGENCY_CALL_CFG_VER = "emergency_call_cfg_ver";

    public static final String KEY_SUPPORT_CALL_SERVICE = "support_call_service";

    public static final String KEY_SUPPORT_MESSAGE_SERVICE = "support_message_service";

    public static final String KEY_MAX_PARTICIPANTS_NUM = "max_participants_num";

    public static final String KEY_QUERY_PERIOD_BY_RECENT_CONTACTS = "query_period_by_recent_contacts";

    public static final String KEY_QUERY_PERIOD_BY_CONTACTS = "query_period_by_contacts";

    public static final String KEY_NUMBER_VERIFY_PERIOD = "number_verify_period";

    public static final String KEY_SUPPORT_FULL_SAMPLING_RATE = "full_sampling_rate";

    public static final String KEY_LAST_ACCOUNT_ID = "last_account_id";

    public static final String KEY_SUPPORT_UPLOAD_ALL_CONTACTS = "support_upload_all_contacts";

    public static final String VALUE_ON = "on";

    public static final String VALUE_OFF = "off";

    /**
     * Number of leading characters saveShortDeviceId keeps. Input shorter than this is not stored
     * at all, and it is not padded.
     */
    public static final int KEY_SHORT_DEVICE_ID_LENGTH = 10;

    public static final String KEY_SHORT_DEVICE_ID = "short_device_id";

    /**
     * Written unchanged by saveSdkAbility, which takes no ability argument. 0xF is 15, the four
     * low bits set.
     */
    private static final int ALL_DEFAULT_ABILITY = 0xF;

    public static final String KEY_ONLINE_STATUS_QUERY_PERIOD = "online_status_query_period";

    /**
     * Single listener slot that setRtxPolicyListener overwrites, so a second registration replaces
     * the first and null turns notification off. Only saveTrsRoutePolicy calls it.
     */
    public static RtxPolicyListener sRtxPolicyListener;

    /**
     * Written by saveTrsMeetimePolicy with whatever put overload the model getter's type selects.
     * It is read back with getString by getTrsPolicy and getCallOptCapability, so the stored value
     * must be a String or SharedPreferences throws ClassCastException on read.
     */
    public static final String KEY_CFG_CALL_OPT_CAPABILITY = "capabilitySetSwitch";

    /**
     * Same write and read pairing as KEY_CFG_CALL_OPT_CAPABILITY, read through
     * getDualLinkCapability and getTrsPolicy.
     */
    public static final String KEY_CFG_DUAL_LINK_CAPABILITY = "trs_cfg_dualLink";

    /**
     * 清理所有登录相关数据
     *
     * @param context 上下文
     */
    public static void clear(Context context) {
        // Logs before the null check, so the attempt is recorded even when a null context means
        // nothing is cleared.
        UspLog.w(SP_NAME, "clear!!!");
        if (context == null) {
            return;
        }
        // Only SP_NAME is emptied; RCS entries such as KEY_RCS_COM_TOKEN stay until clearRcs is
        // called.
        SharedPreferences pre = getSharedPreferences(context, SP_NAME, 0);
        SharedPreferences.Editor editor = pre.edit();
        editor.clear();   // 清空数据
        // commit writes to disk synchronously on the calling thread, and its boolean result is
        // ignored, so a failed write is not reported.
        editor.commit();  // 提交修改
    }

    /**
     * 保存账号ID
     *
     * @param context 上下文
     * @param id      账号ID
     */
    public static void saveAccountId(Context context, String id) {
        put(context, KEY_ACCOUNT_ID, id);
    }

    /**
     * 获取用户账号ID
     *
     * @param context 上下文
     * @return 账号ID
     */
    public static String getAccountId(Context context) {
        // Gives "" when the key was never saved and null when the context is null, so callers
        // should check with TextUtils.isEmpty rather than only for null.
        return getString(context, KEY_ACCOUNT_ID);
    }

    /**
     * 保存上一次账号ID
     *
     * @param context   上下文
     * @param accountId accountId
     */
    public static void saveLastAccountId(Context context, String accountId) {
        // Kept under its own key, so saving a new account id with saveAccountId does not overwrite
        // the previous one stored here.
        put(context, KEY_LAST_ACCOUNT_ID, accountId);
    }

    /**
     * 获取上一次用户账号ID
     *
     * @param context 上下文
     * @return 账号ID
     */
    public static String getLastAccountId(Context context) {
        return getString(context, KEY_LAST_ACCOUNT_ID);
    }

    /**
     * 保存用户档案信息，档案信息，加解密需要自己实现(用户增加的数据)
     *
     * @param context 上下文
     * @param profile 用户档案信息
     */
    public static void saveProfile(Context context, String profile) {
        // Stored exactly as given; as the doc notes, any encryption of the profile is the caller's
        // job, and getProfile returns the same string.
        put(context, KEY_PROFILE, profile);
    }

    /**
     * 获取用户档案信息
     *
     * @param context 上下文
     * @return 用户档案信息
     */
    public static String getProfile(Context context) {
        return getString(context, KEY_PROFILE);
    }

    /**
     * 保存接入策略采取的方式
     *
     * @param context 上下文
     * @param access  接入策略采取的方式
     */
    public static void saveTrsAccess(Context context, int access) {
        // Stored as an int, so it must be read with getInt; getTrsAccess returns 0 when nothing
        // was saved.
        put(context, KEY_TRS_ACCESS, access);
    }

    /**
     * 获取接入策略采取的方式
     *
     * @param context 上下文
     * @return 接入策略采取的方式
     */
    public static int getTrsAccess(Context context) {
        return getInt(context, KEY_TRS_ACCESS);
    }

    /**
     * 获取设备ID
     *
     * @param context 上下文
     * @return 设备ID
     */
    public static String getDeviceId(Context context) {
        // Reads the main file; the RCS device id lives under KEY_RCS_DEVICE_ID in the RCS file and
        // is read by getRcsDeviceId.
        return getString(context, KEY_DEVICE_ID);
    }

    /**
     * 获取RCS设备ID
     *
     * @param context 上下文
     * @return RCS设备ID
     */
    public static String getRcsDeviceId(Context context) {
        return getRcsString(context, KEY_RCS_DEVICE_ID);
    }

    /**
     * 本地临时保存设备ID
     *
     * @param context 上下文
     * @param value   设备ID
     */
    public static void setGenerateDeviceId(Context context, String value) {
        // Uses KEY_GENERATE_DEVICE_ID, which is separate from KEY_DEVICE_ID set by saveDeviceId,
        // so a generated id and a saved id can coexist and differ.
        put(context, KEY_GENERATE_DEVICE_ID, value);
    }

    /**
     * 获取本地临时保存设备ID
     *
     * @param context 上下文
     * @return 设备ID
     */
    public static String getLocalGenerateDeviceId(Context context) {
        return getString(context, KEY_GENERATE_DEVICE_ID);
    }

    /**
     * 保存设备ID
     *
     * @param context  上下文
     * @param deviceId 设备ID
     */
    public static void saveDeviceId(Context context, String deviceId) {
        put(context, KEY_DEVICE_ID, deviceId);
    }

    /**
     * 获取设备类型
     *
     * @param context 上下文
     * @return 设备类型
     */
    public static int getDeviceType(Context context) {
        // Returns 0 when the type was never saved, which cannot be told apart from a saved type of
        // 0.
        return getInt(context, KEY_DEVICE_TYPE);
    }

    /**
     * 获取RCS设备类型
     *
     * @param context 上下文
     * @return RCS设备类型
     */
    public static int getRcsDeviceType(Context context) {
        return getRcsInt(context, KEY_RCS_DEVICE_TYPE);
    }

    /**
     * 保存设备类型
     *
     * @param context 上下文
     * @param type    设备类型
     */
    public static void saveDeviceType(Context context, int type) {
        put(context, KEY_DEVICE_TYPE, type);
    }

    /**
     * 保存RCS设备ID
     *
     * @param context  上下文
     * @param deviceId RCS设备ID
     */
    public static void saveRcsDeviceId(Context context, String deviceId) {
        // Goes to the RCS file through putRcs, so clear() keeps it and only clearRcs or removeRcs
        // drops it.
        putRcs(context, KEY_RCS_DEVICE_ID, deviceId);
    }

    /**
     * 保存RCS设备类型
     *
     * @param context 上下文
     * @param type    RCS设备类型
     */
    public static void saveRcsDeviceType(Context context, int type) {
        putRcs(context, KEY_RCS_DEVICE_TYPE, type);
    }

    /**
     * 读取connector-key的分组个数到trsPolicyModel，加密存储的旧值迁移为明文存储
     *
     * @param context        上下文
     * @param trsPolicyModel 接入策略参数
     */
    public static void saveConnectorKeyGrpNum(Context context, TrsPolicyModel trsPolicyModel) {
        // Reads the legacy encrypted key first. A numeric value found there is copied into the
        // model and into KEY_CTR_GRPNUM, and the legacy key is deleted. Otherwise the model gets
        // the plain int key. Because this writes to storage, calling it more than once is
        // harmless: after the first success the legacy key is gone and the else branch runs.
        String connectorKeyGrpNum = CaasSecurityManager.decrypt(getString(context, KEY_CTR_GRPNUM_ENCRYPT));
        // Text that fails RegexUtils.isNumeric, such as anything decrypt cannot turn into digits,
        // sends control to the else branch without touching the legacy entry.
        if (RegexUtils.isNumeric(connectorKeyGrpNum)) {
            try {
                // Example: decrypted text "4" becomes int 4. It is set on the model, committed
                // under KEY_CTR_GRPNUM, and then the legacy key is removed.
                int number = Integer.parseInt(connectorKeyGrpNum);
                trsPolicyModel.setConnectorKeyGrpNum(number);
                // put runs before remove, so the value exists under at least one of the two keys
                // even if the process stops between the two commits.
                put(context, KEY_CTR_GRPNUM, number);
                remove(context, KEY_CTR_GRPNUM_ENCRYPT);
            } catch (NumberFormatException e) {
                UspLog.e(SP_RCS_NAME, "saveConnectorKeyGrpNum NumberFormatException");
            }
        } else {
            // An unset plain key yields 0, and that 0 is still set on the model.
            int number = getInt(context, KEY_CTR_GRPNUM);
            trsPolicyModel.setConnectorKeyGrpNum(number);
        }
    }

    /**
     * 获取用户车圈ID
     *
     * @param context 上下文
     * @return 车圈ID
     */
    public static String getComId(Context context) {
        return getString(context, KEY_COM_ID);
    }

    /**
     * 获取用户RCS车圈ID
     *
     * @param context 上下文
     * @return 车圈ID
     */
    public static String getRcsComId(Context context) {
        // Reads from the RCS file, so the value is independent of getComId, which reads the main
        // file.
        return getRcsString(context, KEY_RCS_COM_ID);
    }

    /**
     * 保存用户车圈ID
     *
     * @param context 上下文
     * @param value   车圈ID
     */
    public static void saveComId(Context context, String value) {
        put(context, KEY_COM_ID, value);
    }

    /**
     * 保存用户RCS车圈ID
     *
     * @param context 上下文
     * @param comId   车圈ID
     */
    public static void saveRcsComId(Context context, String comId) {
        putRcs(context, KEY_RCS_COM_ID, comId);
    }

    /**
     * 删除用户车圈ID
     *
     * @param context 上下文
     */
    public static void removeComId(Context context) {
        // Removes only the id; tokens and their expiry under other keys are kept.
        remove(context, KEY_COM_ID);
    }

    /**
     * 删除protocol通信令牌
     *
     * @param context 上下文
     */
    public static void clearComToken(Context context) {
        // Zeroes the expiry first and then overwrites the token with "" instead of removing it.
        // Afterwards containsSp still reports KEY_COM_TOKEN as present, getComToken returns "" and
        // getComTokenExpiry returns 0.
        put(context, KEY_COM_TOKEN_EXP, 0L);
        saveComToken(context, "");
    }

    /**
     * 保存protocol通信令牌
     *
     * @param context 上下文
     * @param value   protocol通信令牌
     */
    public static void saveComToken(Context context, String value) {
        // An empty value is only logged and is still written; this is how clearComToken blanks the
        // token.
        if (TextUtils.isEmpty(value)) {
            UspLog.w(SP_NAME, "clear com token!!!");
        }
        put(context, KEY_COM_TOKEN, value);
    }

    /**
     * 获取protocol通信令牌
     *
     * @param context 上下文
     * @return protocol通信令牌
     */
    public static String getComToken(Context context) {
        return getString(context, KEY_COM_TOKEN);
    }

    /**
     * 保存protocol通信令牌过期时间
     *
     * @param context 上下文
     * @param expTime protocol通信令牌过期时间
     */
    public static void saveComTokenExpiry(Context context, long expTime) {
        put(context, KEY_COM_TOKEN_EXP, expTime);
    }

    /**
     * 获取protocol通信令牌过期时间
     *
     * @param context 上下文
     * @return protocol通信令牌过期时间
     */
    public static long getComTokenExpiry(Context context) {
        // Returns 0 when no expiry was saved or after clearComToken.
        return getLong(context, KEY_COM_TOKEN_EXP);
    }

    /**
     * 保存protocol通信令牌
     *
     * @param context 上下文
     * @param value   protocol通信令牌
     */
    public static void saveRcsComToken(Context context, String value) {
        // Mirrors saveComToken for the RCS file; the empty-value warning uses the RCS log tag.
        if (TextUtils.isEmpty(value)) {
            UspLog.w(SP_RCS_NAME, "clear com token!!!");
        }
        putRcs(context, KEY_RCS_COM_TOKEN, value);
    }

    /**
     * 获取protocol通信令牌
     *
     * @param context 上下文
     * @return protocol通信令牌
     */
    public static String getRcsComToken(Context context) {
        return getRcsString(context, KEY_RCS_COM_TOKEN);
    }

    /**
     * 保存protocol通信令牌过期时间
     *
     * @param context 上下文
     * @param expTime protocol通信令牌过期时间
     */
    public static void saveRcsComTokenExpiry(Context context, long expTime) {
        putRcs(context, KEY_RCS_COM_TOKEN_EXP, expTime);
    }

    /**
     * 获取protocol通信令牌过期时间
     *
     * @param context 上下文
     * @return protocol通信令牌过期时间
     */
    public static long getRcsComTokenExpiry(Context context) {
        // Read from the RCS file with a default of 0, so a missing expiry and a cleared one both
        // read as 0.
        return getRcsLong(context, KEY_RCS_COM_TOKEN_EXP);
    }

    /**
     * 保存meetId
     *
     * @param context 上下文
     * @param appId   meetId
     */
    public static void saveAppId(Context context, String appId) {
        // Stores the output of encrypt. getString on this key returns that ciphertext, so reads
        // must go through getAppId, which decrypts.
        put(context, KEY_APP_ID, CaasSecurityManager.encrypt(appId));
    }

    /**
     * 获取meetId
     *
     * @param context 上下文
     * @return meetId
     */
    public static String getAppId(Context context) {
        return CaasSecurityManager.decrypt(getString(context, KEY_APP_ID));
    }

    /**
     * 保存用户电话号码
     *
     * @param context     上下文
     * @param phoneNumber 用户电话号码
     */
    public static void savePhoneNumber(Context context, String phoneNumber) {
        // Checked here even though put also returns on null, so encrypt is not called for a write
        // that would be dropped.
        if (context == null) {
            return;
        }
        put(context, KEY_PHONE_NUMBER, CaasSecurityManager.encrypt(phoneNumber));
    }

    /**
     * 清除保存的用户电话号码
     *
     * @param context 上下文
     */
    public static void clearPhoneNumber(Context context) {
        if (context == null) {
            return;
        }
        // Removes the key entirely, so getPhoneNumber afterwards passes "" to decrypt.
        remove(context, KEY_PHONE_NUMBER);
    }

    /**
     * 获取用户电话号码
     *
     * @param context 上下文
     * @return 用户电话号码
     */
    public static String getPhoneNumber(Context context) {
        // Returns "" for a null context, unlike getString, which returns null in that case.
        if (context == null) {
            return "";
        }
        return CaasSecurityManager.decrypt(getString(context, KEY_PHONE_NUMBER));
    }

    /**
     * 保存CaasSdk能力
     *
     * @param context 上下文
     */
    public static void saveSdkAbility(Context context) {
        // Always stores ALL_DEFAULT_ABILITY whatever the caller wants; getSdkAbility reads 0 until
        // this has run once for the file.
        put(context, KEY_SDK_ABILITY, ALL_DEFAULT_ABILITY);
    }

    /**
     * 获取CaasSdk能力
     *
     * @param context 上下文
     * @return CaasSdk能力
     */
    public static int getSdkAbility(Context context) {
        return getInt(context, KEY_SDK_ABILITY);
    }

    /**
     * 读取命令服务器连接有效时间到trsPolicyModel，加密存储的旧值迁移为明文存储
     *
     * @param context        上下文
     * @param trsPolicyModel 接入策略参数
     */
    public static void saveConnectorExpire(Context context, TrsPolicyModel trsPolicyModel) {
        // Same decrypt, check, parse, write, delete steps as saveConnectorKeyGrpNum, moving
        // KEY_CTR_EXPIRE_ENCRYPT into the int key KEY_CTR_EXPIRE. A failed parse leaves the
        // model's expire value untouched and keeps the legacy entry.
        String connectorExpireTime = CaasSecurityManager.decrypt(getString(context, KEY_CTR_EXPIRE_ENCRYPT));
        if (RegexUtils.isNumeric(connectorExpireTime)) {
            try {
                int time = Integer.parseInt(connectorExpireTime);
                trsPolicyModel.setConnectorExpire(time);
                put(context, KEY_CTR_EXPIRE, time);
                remove(context, KEY_CTR_EXPIRE_ENCRYPT);
            } catch (NumberFormatException e) {
                UspLog.e(SP_RCS_NAME, "saveConnectorExpire NumberFormatException");
            }
        } else {
            int time = getInt(context, KEY_CTR_EXPIRE);
            trsPolicyModel.setConnectorExpire(time);
        }
    }

    /**
     * 读取命令服务器再接入时间间隔到trsPolicyModel，加密存储的旧值迁移为明文存储
     *
     * @param context        上下文
     * @param trsPolicyModel 接入策略参数
     */
    public static void saveConnectorRecInterval(Context context, TrsPolicyModel trsPolicyModel) {
        // Migrates KEY_CTR_REQ_INTERVAL_ENCRYPT into the int key KEY_CTR_REQ_INTERVAL with the
        // same steps as saveConnectorKeyGrpNum. When no numeric legacy text exists, the model gets
        // the plain value, or 0 if unset.
        String connectorRecInterval = CaasSecurityManager.decrypt(getString(context, KEY_CTR_REQ_INTERVAL_ENCRYPT));
        if (RegexUtils.isNumeric(connectorRecInterval)) {
            try {
                int time = Integer.parseInt(connectorRecInterval);
                trsPolicyModel.setConnectorRecInterval(time);
                put(context, KEY_CTR_REQ_INTERVAL, time);
                remove(context, KEY_CTR_REQ_INTERVAL_ENCRYPT);
            } catch (NumberFormatException e) {
                UspLog.e(SP_RCS_NAME, "saveConnectorRecInterval NumberFormatException");
            }
        } else {
            int time = getInt(context, KEY_CTR_REQ_INTERVAL);
            trsPolicyModel.setConnectorRecInterval(time);
        }
    }

    /**
     * 读取命令服务器最大接入次数到trsPolicyModel，加密存储的旧值迁移为明文存储
     *
     * @param context        上下文
     * @param trsPolicyModel 接入策略参数
     */
    public static void saveConnectorRecCount(Context context, TrsPolicyModel trsPolicyModel) {
        // Migrates KEY_CTR_RETRY_TIMES_ENCRYPT into KEY_CTR_RETRY_TIMES. As in the other readers,
        // put commits before remove, so the count is never held under neither key.
        String connectorRecCount = CaasSecurityManager.decrypt(getString(context, KEY_CTR_RETRY_TIMES_ENCRYPT));
        if (RegexUtils.isNumeric(connectorRecCount)) {
            try {
                int count = Integer.parseInt(connectorRecCount);
                trsPolicyModel.setConnectorRecCount(count);
                put(context, KEY_CTR_RETRY_TIMES, count);
                remove(context, KEY_CTR_RETRY_TIMES_ENCRYPT);
            } catch (NumberFormatException e) {
                UspLog.e(SP_RCS_NAME, "saveConnectorRecCount NumberFormatException");
            }
        } else {
            int count = getInt(context, KEY_CTR_RETRY_TIMES);
            trsPolicyModel.setConnectorRecCount(count);
        }
    }

    /**
     * 获取命紧急通话配置信息
     *
     * @param context 上下文
     * @return 紧急通话配置信息
     */
    public static String getEmergencyCallCfg(Context context) {
        String emergencyCallCfg = getString(context, KEY_EMERGENCY_CALL_CFG);

        // Returns the string stored by saveEmergencyCallCfg, "" after removeEmergencyCallCfg, and
        // null for a null context.
        return emergencyCallCfg;
    }

    /**
     * 获取通话服务
     *
     * @param context 上下文
     * @return 值
     */
    public static String getSupportCallService(Context context) {
        return getString(context, KEY_SUPPORT_CALL_SERVICE);
    }

    /**
     * 获取消息服务
     *
     * @param context 上下文
     * @return 值
     */
    public static String getSupportMsgService(Context context) {
        return getString(context, KEY_SUPPORT_MESSAGE_SERVICE);
    }
    /**
     * 读取命令服务器命令通道过期时间到trsPolicyModel，加密存储的旧值迁移为明文存储
     *
     * @param context 上下文
     * @param trsPolicyModel 接入策略参数
     */
    public static void saveTrsTimerExpire(Context context, TrsPolicyModel trsPolicyModel) {
        // Migrates KEY_TRS_TIMER_EXP_ENCRYPT into the int key KEY_TRS_TIMER_EXP and fills the
        // model's timer expiry. getTrsPolicy calls it last among the seven readers, but each
        // reader uses its own keys, so their order does not change the result.
        String trsTimerExp = CaasSecurityManager.decrypt(getString(context, KEY_TRS_TIMER_EXP_ENCRYPT));
        if (RegexUtils.isNumeric(trsTimerExp)) {
            try {
                int time = Integer.parseInt(trsTimerExp);
                trsPolicyModel.setTrsTimerExpire(time);
                put(context, KEY_TRS_TIMER_EXP, time);
                remove(context, KEY_TRS_TIMER_EXP_ENCRYPT);
            } catch (NumberFormatException e) {
                UspLog.e(SP_RCS_NAME, "saveTrsTimerExpire NumberFormatException");
            }
        } else {
            int time = getInt(context, KEY_TRS_TIMER_EXP);
            trsPolicyModel.setTrsTimerExpire(time);
        }
    }

    /**
     * 保存在线状态查询周期
     *
     * @param context 上下文
     * @param queryPeriod 在线状态查询周期
     */
    public static void saveOnlineStatusQueryPeriod(Context context, int queryPeriod) {
        // Stored as an int under its own key; it is not part of the policy model that getTrsPolicy
        // builds.
        put(context, KEY_ONLINE_STATUS_QUERY_PERIOD, queryPeriod);
    }

    /**
     * 获取在线状态查询周期
     *
     * @param context 上下文
     * @return 在线状态查询周期
     */
    public static int getOnlineStatusQueryPeriod(Context context) {
        return getInt(context, KEY_ONLINE_STATUS_QUERY_PERIOD);
    }

    /**
     * 读取命令服务器再接入时间间隔到trsPolicyModel，加密存储的旧值迁移为明文存储
     *
     * @param context 上下文
     * @param trsPolicyModel 接入策略参数
     */
    public static void saveTrsRecInterval(Context context, TrsPolicyModel trsPolicyModel) {
        // Migrates KEY_TRS_REQ_INTERVAL_ENCRYPT into KEY_TRS_REQ_INTERVAL. The plain key is also
        // written directly by saveTrsRoutePolicy, so after migration both paths use the same int
        // key.
        String trsRecInterval = CaasSecurityManager.decrypt(getString(context, KEY_TRS_REQ_INTERVAL_ENCRYPT));
        if (RegexUtils.isNumeric(trsRecInterval)) {
            try {
                int time = Integer.parseInt(trsRecInterval);
                trsPolicyModel.setTrsRecInterval(time);
                put(context, KEY_TRS_REQ_INTERVAL, time);
                remove(context, KEY_TRS_REQ_INTERVAL_ENCRYPT);
            } catch (NumberFormatException e) {
                UspLog.e(SP_RCS_NAME, "saveTrsRecInterval NumberFormatException");
            }
        } else {
            int time = getInt(context, KEY_TRS_REQ_INTERVAL);
            trsPolicyModel.setTrsRecInterval(time);
        }
    }

    /**
     * 读取命令服务器接入最大次数到trsPolicyModel，加密存储的旧值迁移为明文存储
     *
     * @param context 上下文
     * @param trsPolicyModel 接入策略参数
     */
    public static void saveTrsRecCount(Context context, TrsPolicyModel trsPolicyModel) {
        // Migrates KEY_TRS_REQ_MAX_TIMES_ENCRYPT into KEY_TRS_REQ_MAX_TIMES. A
        // NumberFormatException is logged and swallowed, so callers get no signal that the model
        // field was not set.
        String trsRecCount = CaasSecurityManager.decrypt(getString(context, KEY_TRS_REQ_MAX_TIMES_ENCRYPT));
        if (RegexUtils.isNumeric(trsRecCount)) {
            try {
                int count = Integer.parseInt(trsRecCount);
                trsPolicyModel.setTrsRecCount(count);
                put(context, KEY_TRS_REQ_MAX_TIMES, count);
                remove(context, KEY_TRS_REQ_MAX_TIMES_ENCRYPT);
            } catch (NumberFormatException e) {
                UspLog.e(SP_RCS_NAME, "saveTrsRecCount NumberFormatException");
            }
        } else {
            int count = getInt(context, KEY_TRS_REQ_MAX_TIMES);
            trsPolicyModel.setTrsRecCount(count);
        }
    }

    /**
     * Reads the value saveTrsMeetimePolicy copies from the policy model. It returns 0 when never
     * saved, and getTrsPolicy uses the same key.
     */
    public static int getMaxParticipantsNum(Context context) {
        return getInt(context, KEY_MAX_PARTICIPANTS_NUM);
    }

    /**
     * 保存接入策略接口下发的Meetime策略
     *
     * @param context             上下文
     * @param trsPolicyModel      接入策略接口下发的参数
     */
    public static void saveTrsMeetimePolicy(Context context, TrsPolicyModel trsPolicyModel) {
        // A null model returns before any write, so the stored values stay as they were.
        if (trsPolicyModel == null) {
            return;
        }
        // Each put commits on its own, so the keys below are updated one by one. A reader on
        // another thread can see a mix of old and new values until the method returns.
        put(context, KEY_MAX_CALL_DURATION, trsPolicyModel.getMaxCallDuration());
        put(context, KEY_COUNTRY_WHITELIST, trsPolicyModel.getCountryWhitelist());
        put(context, KEY_CAP_DISCOVERY_PERIOD, trsPolicyModel.getCapDiscoveryPeriod());
        String meetimePolicy = trsPolicyModel.getMeetimeMessageConfig();
        // The raw config string is stored before parsing, so it is kept even when GsonUtils cannot
        // parse it.
        put(context, KEY_MEETIME_MESSAGE_CONFIG, meetimePolicy);
        MeetimeMessageConfig meetimeMessage = GsonUtils.parseObject(meetimePolicy, MeetimeMessageConfig.class);
        // saveConfigToSp runs only for a successfully parsed config; on a null parse result only
        // the raw string and version are updated.
        if (meetimeMessage != null) {
            meetimeMessage.saveConfigToSp(context);
        }
        // The version is written after the config and its parsed entries, so a stored version
        // never precedes the matching config within one call.
        put(context, KEY_MEETIME_CONFIG_VERSION, trsPolicyModel.getMeetimeCfgVersion());

        put(context, KEY_SUPPORT_SAFE_MODE, trsPolicyModel.getSupportSafeMode());

        put(context, KEY_SAFE_MODE_CHECK_LOGIC, trsPolicyModel.getSafeModeCheckLogic());

        put(context, KEY_SUPPORT_CALL_SERVICE, trsPolicyModel.getSupportCallService());
        put(context, KEY_SUPPORT_MESSAGE_SERVICE, trsPolicyModel.getSupportMsgService());

        put(context, KEY_QUERY_PERIOD_BY_RECENT_CONTACTS, trsPolicyModel.getQueryPeriodByRecentContacts());
        put(context, KEY_QUERY_PERIOD_BY_CONTACTS, trsPolicyModel.getQueryPeriodByContacts());
        put(context, KEY_SUPPORT_UPLOAD_ALL_CONTACTS, trsPolicyModel.getSupportUploadAllContacts());
        put(context, KEY_NUMBER_VERIFY_PERIOD, trsPolicyModel.getNumberVerifyPeriod());

        put(context, KEY_MAX_PARTICIPANTS_NUM, trsPolicyModel.getMaxParticipantsNum());
        put(context, KEY_SUPPORT_FULL_SAMPLING_RATE, trsPolicyModel.getSupportFullSamplingRate());

        put(context, KEY_CFG_CALL_OPT_CAPABILITY, trsPolicyModel.getCallOptCapability());
        put(context, KEY_CFG_DUAL_LINK_CAPABILITY, trsPolicyModel.getDualLinkCapability());
    }

    /**
     * 保存接入策略接口下发的RCS策略
     *
     * @param context             上下文
     * @param trsPolicyModel      接入策略接口下发的参数
     */
    public static void saveTrsRcsPolicy(Context context, TrsPolicyModel trsPolicyModel) {
        if (trsPolicyModel == null) {
            return;
        }
        // The raw RCS config goes into the RCS file through putRcs before parsing, like the
        // main-file config in saveTrsMeetimePolicy.
        String rcsMessagePolicy = trsPolicyModel.getRcsMessageConfig();
        putRcs(context, KEY_RCS_MESSAGE_CONFIG, rcsMessagePolicy);
        RcsMessageConfig rcsMessage = GsonUtils.parseObject(rcsMessagePolicy, RcsMessageConfig.class);
        if (rcsMessage != null) {
            // Skipped when GsonUtils returns null; the raw string written above still replaces the
            // old one.
            rcsMessage.saveConfigToSp(context);
        }
        // Stored with putRcs and read back by getRcsConfigVersion and getTrsPolicy through
        // getRcsString, so the model value must be a String for those reads to succeed.
        putRcs(context, KEY_RCS_CONFIG_VERSION, trsPolicyModel.getRcsCfgVersion());
    }

    /**
     * 保存接入策略接口下发的路由策略，并通知RTX目录策略变化
     *
     * @param context             上下文
     * @param trsPolicyModel      接入策略接口下发的参数
     */
    public static void saveTrsRoutePolicy(Context context, TrsPolicyModel trsPolicyModel) {
        // With a null model, neither the writes nor the listener call happen.
        if (trsPolicyModel != null) {
            put(context, KEY_CTR_IP, trsPolicyModel.getConnectorIp());
            put(context, KEY_CTR_PORT, trsPolicyModel.getConnectorPort());
            put(context, KEY_CTR_KEY, trsPolicyModel.getConnectorKey());
            // Writes the plain keys that the migration readers fall back to; the legacy *_ENCRYPT
            // entries are not touched here.
            put(context, KEY_CTR_GRPNUM, trsPolicyModel.getConnectorKeyGrpNum());
            put(context, KEY_CTR_EXPIRE, trsPolicyModel.getConnectorExpire());
            put(context, KEY_CTR_REQ_INTERVAL, trsPolicyModel.getConnectorRecInterval());
            put(context, KEY_CTR_RETRY_TIMES, trsPolicyModel.getConnectorRecCount());
            put(context, KEY_TRS_REQ_INTERVAL, trsPolicyModel.getTrsRecInterval());
            put(context, KEY_TRS_REQ_MAX_TIMES, trsPolicyModel.getTrsRecCount());
            put(context, KEY_TRS_TIMER_EXP, trsPolicyModel.getTrsTimerExpire());
            put(context, KEY_RTX_POLICY, trsPolicyModel.getRtxPolicy());
            // The field is read once into a local, so a concurrent setRtxPolicyListener(null)
            // between the null check and the call cannot cause a NullPointerException. The call
            // comes after every write, so getRtxPolicy inside the callback already returns the new
            // policy.
            RtxPolicyListener listener = sRtxPolicyListener;
            if (listener != null) {
                listener.onRtxPolicyChanged();
            }
        }
    }

    /**
     * 获取Meetime消息配置
     *
     * @param context 上下文
     * @return Meetime消息配置
     */
    public static String getMeetimeMessageConfig(Context context) {
        // Returns the raw string stored by saveTrsMeetimePolicy, not the parsed form that
        // saveConfigToSp writes.
        return getString(context, KEY_MEETIME_MESSAGE_CONFIG);
    }

    /**
     * 获取Meetime配置版本
     *
     * @param context 上下文
     * @return Meetime配置版本
     */
    public static String getMeetimeConfigVersion(Context context) {
        return getString(context, KEY_MEETIME_CONFIG_VERSION);
    }

    /**
     * 获取RCS消息配置
     *
     * @param context 上下文
     * @return RCS消息配置
     */
    public static String getRcsMessageConfig(Context context) {
        return getRcsString(context, KEY_RCS_MESSAGE_CONFIG);
    }

    /**
     * 获取RCS配置版本
     *
     * @param context 上下文
     * @return RCS配置版本
     */
    public static String getRcsConfigVersion(Context context) {
        return getRcsString(context, KEY_RCS_CONFIG_VERSION);
    }

    /**
     * 获取用户RTN流程通信令牌
     *
     * @param context 上下文
     * @return RTN流程通信令牌
     */
    public static String getRtnToken(Context context) {
        // The token is stored encrypted by saveRtnToken, so it is decrypted here; getString on
        // KEY_RTN_TOKEN would return ciphertext.
        return CaasSecurityManager.decrypt(getString(context, KEY_RTN_TOKEN));
    }

    /**
     * 删除RTN流程通信令牌
     *
     * @param context 上下文
     */
    public static void removeRtnToken(Context context) {
        // Removes the token and both expiry keys together, so getRtnTokenExp and
        // getRtnTokenExpTime fall back to 0.
        remove(context, KEY_RTN_TOKEN);
        remove(context, KEY_RTN_TOKEN_EXP);
        remove(context, KEY_RTN_TOKEN_EXP_TIME);
    }

    /**
     * 保存RTN通信令牌
     *
     * @param context 上下文
     * @param rtnToken  RTN通信令牌
     */
    public static void saveRtnToken(Context context, String rtnToken) {
        put(context, KEY_RTN_TOKEN, CaasSecurityManager.encrypt(rtnToken));
    }

    /**
     * 获取RTN通信令牌过期时间
     *
     * @param context 上下文
     * @return RTN通信令牌过期时间
     */
    public static long getRtnTokenExp(Context context) {
        // Relative expiry as given to saveRtnTokenExp; the absolute time is kept separately under
        // KEY_RTN_TOKEN_EXP_TIME.
        return getLong(context, KEY_RTN_TOKEN_EXP);
    }

    /**
     * 保存RTN通信令牌过期时间
     *
     * @param context 上下文
     * @param expTime RTN通信令牌过期时间
     */
    public static void saveRtnTokenExp(Context context, long expTime) {
        put(context, KEY_RTN_TOKEN_EXP, expTime);
    }

    /**
     * 获取已获取的RTN通信令牌过期时间
     *
     * @param context 上下文
     * @return RTN通信令牌过期时间
     */
    public static long getRtnTokenExpTime(Context context) {
        return getLong(context, KEY_RTN_TOKEN_EXP_TIME);
    }

    /**
     * 保存RTN通信令牌过期的绝对时间
     *
     * @param context 上下文
     * @param absTime 绝对时间
     */
    public static void saveRtnTokenExpTime(Context context, long absTime) {
        put(context, KEY_RTN_TOKEN_EXP_TIME, absTime);
    }

    /**
     * 保存本地是否同音振铃
     *
     * @param context 上下文
     * @param isSameVibration 是否同音振铃
     */
    public static void saveLocalSameVibration(Context context, boolean isSameVibration) {
        if (context == null) {
            return;
        }
        // Written as a boolean, so getLocalSameVibration must read it with getBoolean.
        put(context, KEY_LOCAL_SAME_VIBRATION, isSameVibration);
    }

    /**
     * 获取本地是否同音振铃，未保存过时返回null
     *
     * @param context 上下文
     * @return 是否同音振铃
     */
    public static Boolean getLocalSameVibration(Context context) {
        if (context == null) {
            return null;
        }

        // containsSp tells never-saved apart from saved false, because getBoolean returns false
        // for both.
        if (containsSp(context, KEY_LOCAL_SAME_VIBRATION)) {
            return getBoolean(context, KEY_LOCAL_SAME_VIBRATION);
        }

        return null;
    }

    /**
     * 是否保存过弹窗
     *
     * @param context     上下文
     * @param isSaveIntro 是否保存过弹窗
     */
    public static void savePopGuideFlag(Context context, boolean isSaveIntro) {
        put(context, KEY_NOTIFIED_POP_GUIDE_FLAG, isSaveIntro);
    }

    /**
     * 是否保存过弹窗
     *
     * @param context 上下文
     * @return 是否保存过弹窗
     */
    public static boolean getPopGuideFlag(Context context) {
        // Returns false both when the flag was never saved and when it was saved as false.
        return getBoolean(context, KEY_NOTIFIED_POP_GUIDE_FLAG);
    }

    /**
     * 获取业务能力探测间隔
     *
     * @param context 上下文
     * @return 业务能力探测间隔
     */
    public static int getCapabilityDiscoveryPeriod(Context context) {
        // Set both by saveCapabilityDiscoveryPeriod and by saveTrsMeetimePolicy; the later call
        // wins, and 0 is returned when neither ran.
        return getInt(context, KEY_CAP_DISCOVERY_PERIOD);
    }

    /**
     * 保存业务能力探测间隔
     *
     * @param context 上下文
     * @param capabilityDiscoveryPeriod 业务能力探测间隔
     */
    public static void saveCapabilityDiscoveryPeriod(Context context, int capabilityDiscoveryPeriod) {
        put(context, KEY_CAP_DISCOVERY_PERIOD, capabilityDiscoveryPeriod);
    }

    /**
     * 获取保存的对称密钥值
     *
     * @param context 上下文
     * @return 对称密钥
     */
    public static String getMtsAesKey(Context context) {
        return getString(context, KEY_MTS_AES_KEY);
    }

    /**
     * 获取保存的对称密钥产生时间
     *
     * @param context 上下文
     * @return aes密钥产生时间
     */
    public static long getMtsAesKeyTime(Context context) {
        // Returns 0 when no key was saved, which a caller comparing ages should treat as no key.
        return getLong(context, KEY_MTS_AES_KEY_GENERATE_TIME);
    }

    /**
     * 保存对称密钥及其产生时间
     *
     * @param context 上下文
     * @param aesKey 对称密钥
     * @param aesKeyTime 密钥产生时间
     */
    public static void saveMtsAesKey(Context context, String aesKey, long aesKeyTime) {
        // Two separate commits, key first and then time. A reader between them sees the new key
        // with the old or missing time.
        put(context, KEY_MTS_AES_KEY, aesKey);
        put(context, KEY_MTS_AES_KEY_GENERATE_TIME, aesKeyTime);
    }

    /**
     * 保存云侧能力探测的结果
     *
     * @param context         上下文
     * @param capabilityCloud 云侧能力探测的结果
     */
    public static void saveCapabilityCloud(Context context, String capabilityCloud) {
        // Stored exactly as passed; removeCapablityCloud deletes it, and getCapabilityCloud then
        // returns "".
        put(context, KEY_CAPA_CLOUD, capabilityCloud);
    }

    /**
     * 获取云侧能力探测的结果
     *
     * @param context         上下文
     * @return 云侧能力探测的结果
     */
    public static String getCapabilityCloud(Context context) {
        return getString(context, KEY_CAPA_CLOUD);
    }

    /**
     * 删除能力探测的结果
     *
     * @param context 上下文
     */
    public static void removeCapablityCloud(Context context) {
        remove(context, KEY_CAPA_CLOUD);
    }

    /**
     * 保存端侧能力探测的结果
     *
     * @param context         上下文
     * @param capabilityClient 端侧能力探测的结果
     */
    public static void saveCapabilityClient(Context context, String capabilityClient) {
        put(context, KEY_CAPA_CLIENT, capabilityClient);
    }

    /**
     * 获取端侧能力探测的结果
     *
     * @param context         上下文
     * @return 端侧能力探测的结果
     */
    public static String getCapablityClient(Context context) {
        // Returns "" after removeCapabilityClient or when nothing was saved.
        return getString(context, KEY_CAPA_CLIENT);
    }

    /**
     * 删除能力探测的结果
     *
     * @param context 上下文
     */
    public static void removeCapabilityClient(Context context) {
        remove(context, KEY_CAPA_CLIENT);
    }

    /**
     * 获取RTX公共目录策略
     *
     * @param context 上下文
     * @return RTX目录策略
     */
    public static String getRtxPolicy(Context context) {
        // Written by saveTrsRoutePolicy just before it notifies the RTX listener.
        return getString(context, KEY_RTX_POLICY);
    }

    /**
     * 获取紧急通话配置版本
     *
     * @param context 上下文
     * @return 紧急通话配置版本
     */
    public static int getEmergencyCallCfgVersion(Context context) {
        // Returns 0 when no version was saved; getTrsPolicy copies this value into the model.
        int emergencyCallCfgVer = getInt(context, KEY_EMERGENCY_CALL_CFG_VER);

        return emergencyCallCfgVer;
    }


    /**
     * 保存紧急通话配置版本
     *
     * @param context 上下文
     * @param emergencyCallCfgVer 紧急通话配置版本
     */
    public static void saveEmergencyCallCfgVersion(Context context, int emergencyCallCfgVer) {
        put(context, KEY_EMERGENCY_CALL_CFG_VER, emergencyCallCfgVer);
    }

    /**
     * 获取持续查询最近联系人的时间间隔
     *
     * @param context 上下文
     * @return 持续查询最近联系人的时间间隔
     */
    public static int getQueryPeriodByRecentContacts(Context context) {
        return getInt(context, KEY_QUERY_PERIOD_BY_RECENT_CONTACTS);
    }

    /**
     * 保存持续查询最近联系人的时间间隔
     *
     * @param context         上下文
     * @param queryPeriod 持续查询最近联系人的时间间隔
     */
    public static void saveQueryPeriodByRecentContacts(Context context, int queryPeriod) {
        put(context, KEY_QUERY_PERIOD_BY_RECENT_CONTACTS, queryPeriod);
    }

    /**
     * 保存持续查询联系人的时间间隔
     *
     * @param context         上下文
     * @param queryPeriod 持续查询联系人的时间间隔
     */
    public static void saveQueryPeriodByContacts(Context context, int queryPeriod) {
        put(context, KEY_QUERY_PERIOD_BY_CONTACTS, queryPeriod);
    }

    /**
     * 获取持续查询联系人的时间间隔
     *
     * @param context 上下文
     * @return 持续查询联系人的时间间隔
     */
    public static int getQueryPeriodByContacts(Context context) {
        return getInt(context, KEY_QUERY_PERIOD_BY_CONTACTS);
    }

    /**
     * 保存验证用户手机号码是否有效的有效期
     *
     * @param context         上下文
     * @param numberVerifyPeriod 保存验证用户手机号码是否有效的有效期
     */
    public static void saveNumberVerifyPeriod(Context context, int numberVerifyPeriod) {
        put(context, KEY_NUMBER_VERIFY_PERIOD, numberVerifyPeriod);
    }

    /**
     * 获取保存验证用户手机号码是否有效的有效期
     *
     * @param context 上下文
     * @return 验证用户手机号码是否有效的有效期
     */
    public static int getNumberVerifyPeriod(Context context) {
        // Returns 0 when never saved; saveTrsMeetimePolicy also writes this key from the policy
        // model.
        return getInt(context, KEY_NUMBER_VERIFY_PERIOD);
    }

    /**
     * 获取呼叫⾼保真模式标志
     *
     * @param context 上下文
     * @return 呼叫⾼保真模式标志
     */
    public static int getSupportFullSampingRateFlag(Context context) {
        // Written from the policy model by saveTrsMeetimePolicy and read here with getInt, so it
        // defaults to 0 when unset.
        return getInt(context, KEY_SUPPORT_FULL_SAMPLING_RATE);
    }

    /**
     * 保存全量上传通讯录 开关
     *
     * @param context         上下文
     * @param supportAllContactsFlag 保存全量上传通讯录 开关
     */
    public static void saveSupportUploadAllContacts(Context context, int supportAllContactsFlag) {
        put(context, KEY_SUPPORT_UPLOAD_ALL_CONTACTS, supportAllContactsFlag);
    }

    /**
     * 获取全量上传通讯录开关，未保存时返回-1
     *
     * @param context 上下文
     * @return 全量上传通讯录开关
     */
    public static int getSupportUploadAllContacts(Context context) {
        // A default of -1 lets callers tell an unsaved switch from a saved 0, which getInt with
        // two arguments cannot do.
        return getInt(context, KEY_SUPPORT_UPLOAD_ALL_CONTACTS, -1);
    }

    /**
     * 判断是否保存过指定key
     *
     * @param context         上下文
     * @param key             键值
     * @return 保存过返回true
     */
    public static boolean containsSp(Context context, String key) {
        if (context == null) {
            return false;
        }
        // Checks only SP_NAME; a key stored through putRcs reports false here.
        SharedPreferences pref = getSharedPreferences(context, SP_NAME, 0);
        return pref.contains(key);
    }

    /**
     * 删除紧急通话配置
     *
     * @param context         上下文
     */
    public static void removeEmergencyCallCfg(Context context) {
        remove(context, KEY_EMERGENCY_CALL_CFG);
    }

    /**
     * 用新密钥重新加密指定key的数据
     *
     * @param context 上下文
     * @param key     键值
     */
    public static void update(Context context, String key) {
        // Converts a stored value into the current encryption format. It does nothing if the value
        // is empty or decrypt can already read it. Otherwise it tries decryptWithKeyStore and
        // either re-encrypts the result or deletes the key.
        String oldValue = getString(context, key);
        // A missing key yields "" and a null context yields null, and TextUtils.isEmpty is true
        // for both, so these return with no writes.
        if (TextUtils.isEmpty(oldValue)) {
            return;
        }

        // A value that decrypt already reads is left alone, so entries that are already current
        // are not rewritten when updateEncryptedData runs again.
        if (!TextUtils.isEmpty(CaasSecurityManager.decrypt(oldValue))) {
            return;
        }

        String value = CaasSecurityManager.decryptWithKeyStore(oldValue);
        // Example: stored text X gives "" from decrypt but "abc" from decryptWithKeyStore, so the
        // key is overwritten with encrypt("abc"). If decryptWithKeyStore also gives "", the entry
        // is removed.
        if (!TextUtils.isEmpty(value)) {
            put(context, key, CaasSecurityManager.encrypt(value));
        } else {
            // 解密失败的数据删除
            remove(context, key);
        }
    }

    /**
     * Same conversion as update, for an entry of the RCS file.
     */
    public static void updateRcs(Context context, String key) {
        // A null context makes getRcsString return null, so this returns early before any RCS
        // write.
        String oldValue = getRcsString(context, key);
        if (TextUtils.isEmpty(oldValue)) {
            return;
        }

        if (!TextUtils.isEmpty(CaasSecurityManager.decrypt(oldValue))) {
            return;
        }

        String value = CaasSecurityManager.decryptWithKeyStore(oldValue);
        if (!TextUtils.isEmpty(value)) {
            putRcs(context, key, CaasSecurityManager.encrypt(value));
        } else {
            // 解密失败的数据删除
            removeRcs(context, key);
        }
    }

    /**
     * Follows the same steps as update for KEY_COM_TOKEN. When neither decrypt nor
     * decryptWithKeyStore can read the value, it also removes KEY_COM_TOKEN_EXP, so no expiry is
     * left for a token that is gone, and getComTokenExpiry then returns 0.
     */
    public static void updateComTokenWithNewKey(Context context) {
        String oldValue = getString(context, KEY_COM_TOKEN);
        if (TextUtils.isEmpty(oldValue)) {
            return;
        }

        if (!TextUtils.isEmpty(CaasSecurityManager.decrypt(oldValue))) {
            return;
        }

        String comToken = CaasSecurityManager.decryptWithKeyStore(oldValue);

        if (!TextUtils.isEmpty(comToken)) {
            // On success only the token is rewritten; its expiry under KEY_COM_TOKEN_EXP stays as
            // saved.
            put(context, KEY_COM_TOKEN, CaasSecurityManager.encrypt(comToken));
        } else {
            // 解密失败的数据删除
            remove(context, KEY_COM_TOKEN);
            remove(context, KEY_COM_TOKEN_EXP);
        }
    }

    /**
     * Same conversion as updateComTokenWithNewKey, against the RCS file. It uses getRcsString,
     * putRcs and removeRcs, and on failure drops KEY_RCS_COM_TOKEN_EXP as well.
     */
    public static void updateRcsComTokenWithNewKey(Context context) {
        String oldValue = getRcsString(context, KEY_RCS_COM_TOKEN);
        if (TextUtils.isEmpty(oldValue)) {
            return;
        }

        if (!TextUtils.isEmpty(CaasSecurityManager.decrypt(oldValue))) {
            return;
        }

        String comToken = CaasSecurityManager.decryptWithKeyStore(oldValue);

        if (!TextUtils.isEmpty(comToken)) {
            putRcs(context, KEY_RCS_COM_TOKEN, CaasSecurityManager.encrypt(comToken));
        } else {
            // 解密失败的数据删除
            removeRcs(context, KEY_RCS_COM_TOKEN);
            removeRcs(context, KEY_RCS_COM_TOKEN_EXP);
        }
    }

    /**
     * Same check as update for KEY_RTN_TOKEN. Success goes through saveRtnToken, so the stored
     * form is what getRtnToken decrypts. Failure goes through removeRtnToken, which clears the
     * token and both of its expiry keys.
     */
    public static void updateRtnTokenWithNewKey(Context context) {
        String oldValue = getString(context, KEY_RTN_TOKEN);
        if (TextUtils.isEmpty(oldValue)) {
            return;
        }

        if (!TextUtils.isEmpty(CaasSecurityManager.decrypt(oldValue))) {
            return;
        }

        String rtnToken = CaasSecurityManager.decryptWithKeyStore(oldValue);

        if (!TextUtils.isEmpty(rtnToken)) {
            saveRtnToken(context, rtnToken);
        } else {
            // 解密失败的数据删除
            removeRtnToken(context);
        }
    }

    /**
     * 用新密钥重新加密已保存的数据
     *
     * @param context 上下文
     */
    public static void updateEncryptedData(Context context) {
        // Each call touches only its own key or keys, so the calls do not depend on each other's
        // order. With a null context every step returns early.
        update(context, KEY_ACCOUNT_ID);
        update(context, KEY_COM_ID);
        // These two keys live in the RCS file and so go through updateRcs; passing them to update
        // would read the main file and find nothing.
        updateRcs(context, KEY_RCS_ACCOUNT_ID);
        updateRcs(context, KEY_RCS_COM_ID);
        update(context, KEY_CTR_IP);
        update(context, KEY_CTR_PORT);
        update(context, KEY_CTR_KEY);
        update(context, KEY_APP_ID);

        // The three tokens use their own methods rather than update, so a token that cannot be
        // read also loses its expiry entries.
        updateComTokenWithNewKey(context);
        updateRcsComTokenWithNewKey(context);
        updateRtnTokenWithNewKey(context);
    }

    /**
     * 返回云端公钥map
     *
     * @param context 上下文
     * @return 云端公钥map
     */
    public static String getCloudPubKeyMap(Context context) {
        // Returned as the stored string, "" when unset; setCloudPubKeyMap writes it unchanged.
        return getString(context, KEY_CLOUD_SIGN_PUB_KEY_MAP);
    }

    /**
     * 设置云端公钥map
     *
     * @param context 上下文
     * @param map     公钥map
     */
    public static void setCloudPubKeyMap(Context context, String map) {
        put(context, KEY_CLOUD_SIGN_PUB_KEY_MAP, map);
    }

    /**
     * 获取SDK保存的云端签名公钥版本号
     *
     * @param context 上下文
     * @return SDK保存的云端签名公钥版本号
     */
    public static int getCloudPubKeyVer(Context context) {
        // Returns 0 when no version was saved.
        return getInt(context, KEY_CLOUD_SIGN_PUB_KEY_VER);
    }

    /**
     * 设置SDK保存的云端签名公钥版本号
     *
     * @param context 上下文
     * @param version 云端公钥版本号
     */
    public static void setCloudPubKeyVer(Context context, int version) {
        put(context, KEY_CLOUD_SIGN_PUB_KEY_VER, version);
    }

    /**
     * 获取SDK保存的云端签名公钥最大版本号
     *
     * @param context 上下文
     * @return SDK保存的云端签名公钥最大版本号
     */
    public static int getMaxCloudPubKeyVer(Context context) {
        return getInt(context, KEY_MAX_CLOUD_SIGN_PUB_KEY_VER);
    }

    /**
     * 设置SDK保存的启动拉密钥时，获取到max ver公钥
     *
     * @param context 上下文
     * @param version 云端公钥版本号
     */
    public static void setMaxCloudPubKeyVer(Context context, int version) {
        put(context, KEY_MAX_CLOUD_SIGN_PUB_KEY_VER, version);
    }

    /**
     * 获取允许跳过生成RSA密钥先走加密存储key流程
     *
     * @param context 上下文
     * @return 允许跳过生成RSA密钥
     */
    public static int getSkipRsaGenerateKey(Context context) {
        // Stored as an int flag; 0 is returned when it was never set.
        return getInt(context, KEY_SKIP_RSA_GENERATE);
    }

    /**
     * 设置允许跳过生成RSA密钥先走加密存储key流程
     *
     * @param context 上下文
     * @param value   是否允许跳过生成RSA密钥
     */
    public static void setSkipRsaGenerateKey(Context context, int value) {
        put(context, KEY_SKIP_RSA_GENERATE, value);
    }

    /**
     * 获取SDK保存的私钥
     *
     * @param context 上下文
     * @return SDK保存的云端签名私钥
     */
    public static String getSignaturePriKey(Context context) {
        // Returned exactly as stored by setSignaturePriKey, with no decrypt step, unlike
        // getEcdhPrivateKey and getRsaPrivateKey.
        return getString(context, KEY_SIGNATURE_PRI_KEY);
    }

    /**
     * 设置SDK保存的私钥
     *
     * @param context       上下文
     * @param rootSecretKey 私钥
     */
    public static void setSignaturePriKey(Context context, String rootSecretKey) {
        put(context, KEY_SIGNATURE_PRI_KEY, rootSecretKey);
    }

    /**
     * 获取SDK保存的公钥
     *
     * @param context 上下文
     * @return SDK保存的云端签名公钥
     */
    public static String getSignaturePubKey(Context context) {
        return getString(context, KEY_SIGNATURE_PUB_KEY);
    }

    /**
     * 设置SDK保存的公钥
     *
     * @param context      上下文
     * @param rootPublicKey 公钥
     */
    public static void setSignaturePubKey(Context context, String rootPublicKey) {
        put(context, KEY_SIGNATURE_PUB_KEY, rootPublicKey);
    }

    /**
     * 获取SDK保存的签名Token
     *
     * @param context 上下文
     * @return SDK保存的签名Token
     */
    public static String getSignatureByCloud(Context context) {
        return getString(context, KEY_SIGNATURE_BY_CLOUD);
    }

    /**
     * 设置SDK保存的签名Token
     *
     * @param context    上下文
     * @param rootSignature 签名Token
     */
    public static void setSignatureByCloud(Context context, String rootSignature) {
        put(context, KEY_SIGNATURE_BY_CLOUD, rootSignature);
    }

    /**
     * 获取SDK保存的加密公钥
     *
     * @param context 上下文
     * @return SDK保存的加密公钥
     */
    public static String getEcdhPublicKey(Context context) {
        // Stored through encrypt by saveEcdhPublicKey, so it is decrypted here; the ECDH and RSA
        // getters all follow this pairing.
        return CaasSecurityManager.decrypt(getString(context, KEY_ENCRYPT_ECDH_PUBLIC_KEY));
    }

    /**
     * 设置SDK保存的加密公钥
     *
     * @param context            上下文
     * @param encryptPublicKey 加密公钥
     */
    public static void saveEcdhPublicKey(Context context, String encryptPublicKey) {
        put(context, KEY_ENCRYPT_ECDH_PUBLIC_KEY, CaasSecurityManager.encrypt(encryptPublicKey));
    }


    /**
     * 获取SDK保存的加密私钥
     *
     * @param context 上下文
     * @return SDK保存的加密私钥
     */
    public static String getEcdhPrivateKey(Context context) {
        return CaasSecurityManager.decrypt(getString(context, KEY_ENCRYPT_ECDH_PRIVATE_KEY));
    }

    /**
     * 设置SDK保存的加密私钥
     *
     * @param context             上下文
     * @param encryptPrivatelKey 加密私钥
     */
    public static void saveEcdhPrivateKey(Context context, String encryptPrivatelKey) {
        put(context, KEY_ENCRYPT_ECDH_PRIVATE_KEY, CaasSecurityManager.encrypt(encryptPrivatelKey));
    }

    /**
     * 获取SDK保存的密钥版本
     *
     * @param context 上下文
     * @return SDK保存的密钥版本
     */
    public static int getEcdhKeyVersion(Context context) {
        // Returns 0 when no version was saved.
        return getInt(context, KEY_ENCRYPT_ECDH_KEY_VERSION);
    }

    /**
     * 设置SDK保存的密钥版本
     *
     * @param context             上下文
     * @param keyVersion          密钥版本
     */
    public static void saveEcdhKeyVersion(Context context, int keyVersion) {
        put(context, KEY_ENCRYPT_ECDH_KEY_VERSION, keyVersion);
    }

    /**
     * 获取SDK保存的RSA加密公钥
     *
     * @param context 上下文
     * @return SDK保存的RSA加密公钥
     */
    public static String getRsaPublicKey(Context context) {
        return CaasSecurityManager.decrypt(getString(context, KEY_ENCRYPT_RSA_PUB_KEY));
    }

    /**
     * 设置SDK保存的加密公钥
     *
     * @param context            上下文
     * @param rsaPublicKey 加密公钥
     */
    public static void saveRsaPublicKey(Context context, String rsaPublicKey) {
        put(context, KEY_ENCRYPT_RSA_PUB_KEY, CaasSecurityManager.encrypt(rsaPublicKey));
    }


    /**
     * 获取SDK保存的加密私钥
     *
     * @param context 上下文
     * @return SDK保存的加密私钥
     */
    public static String getRsaPrivateKey(Context context) {
        return CaasSecurityManager.decrypt(getString(context, KEY_ENCRYPT_RSA_PRV_KEY));
    }

    /**
     * 设置SDK保存的加密私钥
     *
     * @param context             上下文
     * @param rsaPrivatelKey 加密私钥
     */
    public static void saveRsaPrivateKey(Context context, String rsaPrivatelKey) {
        put(context, KEY_ENCRYPT_RSA_PRV_KEY, CaasSecurityManager.encrypt(rsaPrivatelKey));
    }

    /**
     * 获取SDK保存的密钥生成时间戳
     *
     * @param context 上下文
     * @return SDK保存的密钥生成时间戳
     */
    public static long getSignatureKeyCreateTime(Context context) {
        // Returns 0 when no creation time was saved.
        return getLong(context, KEY_SIGNATURE_CREATE_TIME);
    }

    /**
     * 设置SDK保存的密钥生成时间戳
     *
     * @param context    上下文
     * @param createTime 密钥生成时间戳
     */
    public static void setSignatureKeyCreateTime(Context context, long createTime) {
        put(context, KEY_SIGNATURE_CREATE_TIME, createTime);
    }

    /**
     * 存储callKeepAliveTime时间
     *
     * @param context Context
     * @param callKeepAliveTime 有效时间
     */
    public static void putCallKeepAliveTime(Context context, int callKeepAliveTime) {
        put(context, KEY_CALL_KEEP_ALIVE_TIME, callKeepAliveTime);
    }

    /**
     * 获取callKeepAliveTime时间
     *
     * @param context Context
     * @return 存储时间
     */
    public static int getCallKeepAliveTime(Context context) {
        // Returns 0 when putCallKeepAliveTime was never called.
        return getInt(context, KEY_CALL_KEEP_ALIVE_TIME);
    }

    /**
     * 存储mpCallKeepAliveTime时间
     *
     * @param context Context
     * @param mpCallKeepAliveTime 有效时间
     */
    public static void putMpCallKeepAliveTime(Context context, int mpCallKeepAliveTime) {
        put(context, KEY_MP_CALL_KEEP_ALIVE_TIME, mpCallKeepAliveTime);
    }

    /**
     * 获取mpCallKeepAliveTime时间
     *
     * @param context Context
     * @return 存储时间
     */
    public static int getMpCallKeepAliveTime(Context context) {
        return getInt(context, KEY_MP_CALL_KEEP_ALIVE_TIME);
    }

    /**
     * 获取连接超时时间
     *
     * @param context Context
     * @return 连接超时时间
     */
    public static int getConnTimeOut(Context context) {
        // Returns 0 when putConnTimeout was never called.
        return getInt(context, KEY_CONN_TIME_OUT);
    }

    /**
     * 保存连接超时时间
     *
     * @param context    Context
     * @param connTimeOut 连接超时时间
     */
    public static void putConnTimeout(Context context, int connTimeOut) {
        put(context, KEY_CONN_TIME_OUT, connTimeOut);
    }

    /**
     * 获取countryISO
     *
     * @param context Context
     * @return countryISO
     */
    public static String getCountryIso(Context context) {
        return getString(context, KEY_COUNTRY_ISO);
    }

    /**
     * 存储countryISO
     *
     * @param context Context
     * @param countryISO countryISO
     */
    public static void saveCountryIso(Context context, String countryISO) {
        put(context, KEY_COUNTRY_ISO, countryISO);
    }

    /**
     * 保存RCS布尔值
     *
     * @param context 上下文
     * @param key     键值
     * @param isOn    是否ON
     */
    public static void putRcs(Context context, String key, boolean isOn) {
        if (context == null) {
            return;
        }
        SharedPreferences pref = getSharedPreferences(context, SP_RCS_NAME, 0);
        // Every RCS write commits synchronously on its own, like the main-file put helpers.
        pref.edit().putBoolean(key, isOn).commit();
    }

    /**
     * 获取RCS布尔值
     *
     * @param context 上下文
     * @param key     键值
     * @return value
     */
    public static boolean getRcsBoolean(Context context, String key) {
        if (context == null) {
            return false;
        }
        SharedPreferences pref = getSharedPreferences(context, SP_RCS_NAME, 0);
        // Returns false for a null context and for a missing key alike.
        return pref.getBoolean(key, false);
    }

    /**
     * 保存RCS字符串值
     *
     * @param context 上下文
     * @param key 键值
     * @param value value
     */
    public static void putRcs(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences pref = getSharedPreferences(context, SP_RCS_NAME, 0);
        pref.edit().putString(key, value).commit();
    }

    /**
     * 获取RCS字符串值
     *
     * @param context 上下文
     * @param key 键值
     * @return value
     */
    public static String getRcsString(Context context, String key) {
        if (context == null) {
            // null for a null context, but "" for a missing key; callers such as updateRcs use
            // TextUtils.isEmpty to treat both the same.
            return null;
        }
        SharedPreferences pref = getSharedPreferences(context, SP_RCS_NAME, 0);
        return pref.getString(key, "");
    }

    /**
     * 获取RCS整型值
     *
     * @param context 上下文
     * @param key 键值
     * @return value
     */
    public static int getRcsInt(Context context, String key) {
        if (context == null) {
            return 0;
        }
        SharedPreferences pref = getSharedPreferences(context, SP_RCS_NAME, 0);
        // Returns 0 for a null context and for a missing key; a key stored with another type makes
        // getInt throw ClassCastException.
        return pref.getInt(key, 0);
    }

    /**
     * 获取RCS长整型值
     *
     * @param context 上下文
     * @param key 键值
     * @return value
     */
    public static long getRcsLong(Context context, String key) {
        if (context == null) {
            return 0;
        }
        SharedPreferences pref = getSharedPreferences(context, SP_RCS_NAME, 0);
        return pref.getLong(key, 0);
    }

    /**
     * 清理所有RCS数据
     *
     * @param context 上下文
     */
    public static void clearRcs(Context context) {
        // As in clear, the log line comes before the null check, so it appears even when nothing
        // is cleared.
        UspLog.w(SP_RCS_NAME, "clear!!!");
        if (context == null) {
            return;
        }
        // Only the RCS file is emptied; main-file entries stay until clear is called.
        SharedPreferences pref = getSharedPreferences(context, SP_RCS_NAME, 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();   // 清空数据
        editor.commit();  // 提交修改
    }

    /**
     * 保存布尔值
     *
     * @param context 上下文
     * @param key     键值
     * @param isOn    是否ON
     */
    public static void put(Context context, String key, boolean isOn) {
        if (context == null) {
            return;
        }
        SharedPreferences pref = getSharedPreferences(context, SP_NAME, 0);
        pref.edit().putBoolean(key, isOn).commit();
    }

    /**
     * 获取字符串值
     *
     * @param context 上下文
     * @param key     键值
     * @return value
     */
    public static String getString(Context context, String key) {
        // null for a null context, but "" when the key is missing. getPhoneNumber returns "" in
        // the null-context case instead.
        if (context == null) {
            return null;
        }
        SharedPreferences pref = getSharedPreferences(context, SP_NAME, 0);
        return pref.getString(key, "");
    }

    /**
     * 保存字符串值
     *
     * @param context 上下文
     * @param key     键值
     * @param value   值
     */
    public static void put(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences pref = getSharedPreferences(context, SP_NAME, 0);
        // commit writes synchronously; a null value passed to putString is treated by
        // SharedPreferences like remove.
        pref.edit().putString(key, value).commit();
    }

    /**
     * 获取布尔值
     *
     * @param context 上下文
     * @param key     键值
     * @return 开启返回true
     */
    public static boolean getBoolean(Context context, String key) {
        if (context == null) {
            return false;
        }
        SharedPreferences pref = getSharedPreferences(context, SP_NAME, 0);
        return pref.getBoolean(key, false);
    }

    /**
     * 获取长整型值
     *
     * @param context 上下文
     * @param key     键值
     * @return value
     */
    public static long getLong(Context context, String key) {
        if (context == null) {
            return 0;
        }
        SharedPreferences pref = getSharedPreferences(context, SP_NAME, 0);
        // Returns 0 for a null context or a missing key; a key stored as an int cannot be read
        // here without a ClassCastException.
        return pref.getLong(key, 0);
    }

    /**
     * 删除指定key
     *
     * @param context 上下文
     * @param key     键值
     */
    public static void remove(Context context, String key) {
        if (context == null) {
            return;
        }
        SharedPreferences pref = getSharedPreferences(context, SP_NAME, 0);
        // Removing a missing key is a no-op that still commits.
        pref.edit().remove(key).commit();
    }

    /**
     * 删除RCS中指定key
     *
     * @param context 上下文
     * @param key     键值
     */
    public static void removeRcs(Context context, String key) {
        if (context == null) {
            return;
        }
        SharedPreferences pref = getSharedPreferences(context, SP_RCS_NAME, 0);
        pref.edit().remove(key).commit();
    }

    /**
     * 保存整型值
     *
     * @param context 上下文
     * @param key     键值
     * @param value   值
     */
    public static void put(Context context, String key, int value) {
        if (context == null) {
            return;
        }
        SharedPreferences pref = getSharedPreferences(context, SP_NAME, 0);
        // Used for every int setting and for the plain keys written by the migration readers,
        // which getInt must then read.
        pref.edit().putInt(key, value).commit();
    }

    /**
     * 保存RCS整型值
     *
     * @param context 上下文
     * @param key     键值
     * @param value   值
     */
    public static void putRcs(Context context, String key, int value) {
        if (context == null) {
            return;
        }
        SharedPreferences pref = getSharedPreferences(context, SP_RCS_NAME, 0);
        pref.edit().putInt(key, value).commit();
    }

    /**
     * 保存长整型值
     *
     * @param context 上下文
     * @param key     键值
     * @param value   值
     */
    public static void put(Context context, String key, long value) {
        if (context == null) {
            return;
        }
        SharedPreferences pref = getSharedPreferences(context, SP_NAME, 0);
        pref.edit().putLong(key, value).commit();
    }

    /**
     * 保存RCS长整型值
     *
     * @param context 上下文
     * @param key     键值
     * @param value   值
     */
    public static void putRcs(Context context, String key, long value) {
        if (context == null) {
            return;
        }
        SharedPreferences pref = getSharedPreferences(context, SP_RCS_NAME, 0);
        pref.edit().putLong(key, value).commit();
    }

    /**
     * 获取整型值
     *
     * @param context      上下文
     * @param key          键值
     * @param defaultValue 默认返回值
     * @return value
     */
    public static int getInt(Context context, String key, int defaultValue) {
        if (context == null) {
            // defaultValue covers the null-context case too, so getSupportUploadAllContacts gets
            // -1 for both a null context and an unsaved key.
            return defaultValue;
        }
        SharedPreferences pref = getSharedPreferences(context, SP_NAME, 0);
        return pref.getInt(key, defaultValue);
    }

    /**
     * 获取整型值，默认返回0
     *
     * @param context 上下文
     * @param key     键值
     * @return value
     */
    public static int getInt(Context context, String key) {
        // A default of 0 means an unset key and a saved 0 read the same; use the three-argument
        // form when that difference matters.
        return getInt(context, key, 0);
    }

    /**
     * 获取SharedPreferences
     *
     * @param context 上下文
     * @param prefName    SharedPreferences文件名
     * @param mode        SharedPreferences类型
     * @return SharedPreferences
     */
    public static SharedPreferences getSharedPreferences(Context context, String prefName, int mode) {
        // SDK_INT greater than 23 means API 24 or later, the first level where device-protected
        // storage and these Context methods exist.
        if (Build.VERSION.SDK_INT > 23) {
            Context directBootContext = context.createDeviceProtectedStorageContext();
            // moveSharedPreferencesFrom moves the named file into device-protected storage, which
            // can be read before the user first unlocks the device. It also reports success when
            // there is nothing to move, so later calls keep using the device-protected copy. The
            // move is attempted on every access, not only once.
            if (!directBootContext.moveSharedPreferencesFrom(context, prefName)) {
                // On failure the original context is kept, so this call reads and writes the file
                // in its old location.
                UspLog.e(prefName, "Failed to migrate shared preferences");
            } else {
                context = directBootContext;
            }
        }

        // Mode 0 is Context.MODE_PRIVATE. This method does not check for a null context; the
        // helpers in this class check before calling it.
        return context.getSharedPreferences(prefName, mode);
    }

    /**
     * 保存短设备ID
     *
     * @param context 上下文
     * @param shortDeviceId    短设备ID
     */
    public static void saveShortDeviceId(Context context, String shortDeviceId) {
        // Empty input or input shorter than KEY_SHORT_DEVICE_ID_LENGTH returns without writing, so
        // any earlier short id stays.
        if (TextUtils.isEmpty(shortDeviceId) || shortDeviceId.length() < KEY_SHORT_DEVICE_ID_LENGTH) {
            return;
        }
        // Example: "ABCDEFGHIJKL" (12 characters) is stored as "ABCDEFGHIJ", its first 10
        // characters.
        put(context, KEY_SHORT_DEVICE_ID, shortDeviceId.substring(0, KEY_SHORT_DEVICE_ID_LENGTH));
    }

    /**
     * 获取短设备ID
     *
     * @param context 上下文
     * @return 短设备ID
     */
    public static String getShortDeviceId(Context context) {
        return getString(context, KEY_SHORT_DEVICE_ID);
    }

    /**
     * 保存紧急通话配置
     *
     * @param context 上下文
     * @param callEmergencyPolicy 紧急通话配置
     */
    public static void saveEmergencyCallCfg(Context context, String callEmergencyPolicy) {
        put(context, KEY_EMERGENCY_CALL_CFG, callEmergencyPolicy);
    }

    /**
     * Overwrites the single static slot with no synchronization; pass null to stop notifications
     * from saveTrsRoutePolicy.
     */
    public static void setRtxPolicyListener(RtxPolicyListener listener) {
        sRtxPolicyListener = listener;
    }

    /**
     * RTX目录策略回调接口
     */
    public interface RtxPolicyListener {
        /**
         * rtx改变
         */
        void onRtxPolicyChanged();
    }

    /**
     * Builds a fresh TrsPolicyModel from stored values. String fields come from getString or
     * getRcsString, and int fields from getInt with a default of 0. Keys such as
     * KEY_CAP_DISCOVERY_PERIOD, the contact query periods, KEY_NUMBER_VERIFY_PERIOD and
     * KEY_SUPPORT_UPLOAD_ALL_CONTACTS are not copied into the model; they have their own getters
     * in this class.
     */
    public static TrsPolicyModel getTrsPolicy(Context context) {
        TrsPolicyModel trsPolicyModel = new TrsPolicyModel();
        trsPolicyModel.setConnectorIp(getString(context, KEY_CTR_IP));
        trsPolicyModel.setConnectorPort(getString(context, KEY_CTR_PORT));
        trsPolicyModel.setConnectorKey(getString(context, KEY_CTR_KEY));
        trsPolicyModel.setMaxCallDuration(getInt(context, KEY_MAX_CALL_DURATION));
        trsPolicyModel.setCountryWhitelist(getString(context, KEY_COUNTRY_WHITELIST));
        trsPolicyModel.setMeetimeMessageConfig(getString(context, KEY_MEETIME_MESSAGE_CONFIG));
        // The RCS config and its version come from the RCS file, matching where saveTrsRcsPolicy
        // wrote them.
        trsPolicyModel.setRcsMessageConfig(getRcsString(context, KEY_RCS_MESSAGE_CONFIG));
        trsPolicyModel.setMeetimeCfgVersion(getString(context, KEY_MEETIME_CONFIG_VERSION));
        trsPolicyModel.setRcsCfgVersion(getRcsString(context, KEY_RCS_CONFIG_VERSION));
        trsPolicyModel.setRtxPolicy(getString(context, KEY_RTX_POLICY));
        // These seven readers fill the model and, where a legacy encrypted key holds a number,
        // rewrite it as a plain int and delete the legacy entry. Calling this getter can therefore
        // commit writes to storage.
        saveConnectorKeyGrpNum(context, trsPolicyModel);
        saveConnectorExpire(context, trsPolicyModel);
        saveConnectorRecInterval(context, trsPolicyModel);
        saveConnectorRecCount(context, trsPolicyModel);
        saveTrsRecInterval(context, trsPolicyModel);
        saveTrsRecCount(context, trsPolicyModel);
        saveTrsTimerExpire(context, trsPolicyModel);
        trsPolicyModel.setSupportSafeMode(getInt(context, KEY_SUPPORT_SAFE_MODE));
        trsPolicyModel.setSafeModeCheckLogic(getInt(context, KEY_SAFE_MODE_CHECK_LOGIC));
        trsPolicyModel.setSupportCallService(getString(context, KEY_SUPPORT_CALL_SERVICE));
        trsPolicyModel.setSupportMsgService(getString(context, KEY_SUPPORT_MESSAGE_SERVICE));
        // The emergency version comes from the key written by saveEmergencyCallCfgVersion, not
        // from the saveTrs*Policy methods.
        trsPolicyModel.setEmergencyCallCfgVersion(getInt(context, KEY_EMERGENCY_CALL_CFG_VER));
        trsPolicyModel.setMaxParticipantsNum(getInt(context, KEY_MAX_PARTICIPANTS_NUM));
        trsPolicyModel.setSupportFullSamplingRate(getInt(context, KEY_SUPPORT_FULL_SAMPLING_RATE));
        trsPolicyModel.setCallOptCapability(getString(context, KEY_CFG_CALL_OPT_CAPABILITY));
        trsPolicyModel.setDualLinkCapability(getString(context, KEY_CFG_DUAL_LINK_CAPABILITY));
        return trsPolicyModel;
    }

    public static void saveRcsAccountId(Context context, String accountId) {
        // Stored in the RCS file; updateEncryptedData passes this key through updateRcs.
        putRcs(context, KEY_RCS_ACCOUNT_ID, accountId);
    }

    public static String getRcsAccountId(Context context) {
        // Returns "" when unset and null for a null context, per getRcsString.
        return getRcsString(context, KEY_RCS_ACCOUNT_ID);
    }

    public static String getDualLinkCapability(Context context) {
        // Reads the key written by saveTrsMeetimePolicy, with "" when unset.
        return getString(context, KEY_CFG_DUAL_LINK_CAPABILITY);
    }

    public static String getCallOptCapability(Context context) {
        // Reads the key written by saveTrsMeetimePolicy, with "" when unset; getTrsPolicy copies
        // the same value into the model.
        return getString(context, KEY_CFG_CALL_OPT_CAPABILITY);
    }
}
