/*
 * Reads and writes one app-wide preference file, kept in device-protected storage from API 24 on.
 * The typed getters treat an empty string or 0 as a missing value. In that case they pull the
 * message configuration from the statically set ICaasImService, let it save itself into
 * preferences, and read the key again. Identity values come from a separately registered
 * UserConfigInfoInterface, and the AES key and communication token are stored encrypted through
 * MessageEngineEncryptor.
 */
package com.huawei.caas.messages.engine.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.RemoteException;

import com.huawei.caas.messages.aidl.common.utils.GsonUtils;
import com.huawei.caas.messages.aidl.im.ICaasImService;

import java.security.ProviderException;

/**
 * app级别SharedPreferences工具类
 */
public final class SharedPreferencesUtils {
    public static final String TAG = "SharedPreferencesUtils";

    // app级别默认的SharedPreferences名字
    public static final String SP_NAME = "message_engine_preference";

    public static final String KEY_MTS_AES_KEY = "mts_aes_key";

    //image/file/video aeskey生成时间
    public static final String KEY_MTS_AES_KEY_GENERATE_TIME = "mts_aes_key_generate_time";

    public static final String KEY_COM_TOKEN = "communication_token";

    public static final String EMPTY_STRING = "";

    /**
     * Must be set through setImService before any getter falls back to fetching configuration.
     */
    public static ICaasImService sImService;

    /**
     * Supplies identity values. Each getter below passes its own fallback (an empty string or 0)
     * into the callback, and returns that same fallback when no callback is registered.
     */
    public static UserConfigInfoInterface sUserConfigInfoCallback;

    /**
     * 设置用户配置信息回调
     *
     * @param callback 用户配置信息回调
     * @return 固定返回true
     */
    public static boolean setUserConfigInfoCallback(UserConfigInfoInterface callback) {
        sUserConfigInfoCallback = callback;
        return true;
    }

    public static String getAccountId() {
        if (sUserConfigInfoCallback != null) {
            return sUserConfigInfoCallback.getAccountId(EMPTY_STRING);
        }
        return EMPTY_STRING;
    }

    public static String getDeviceId() {
        if (sUserConfigInfoCallback != null) {
            return sUserConfigInfoCallback.getDeviceId(EMPTY_STRING);
        }
        return EMPTY_STRING;
    }

    public static int getDeviceType() {
        if (sUserConfigInfoCallback != null) {
            return sUserConfigInfoCallback.getDeviceType(0);
        }
        return 0;
    }

    public static String getComId() {
        if (sUserConfigInfoCallback != null) {
            return sUserConfigInfoCallback.getComId(EMPTY_STRING);
        }
        return EMPTY_STRING;
    }

    public static String getPhoneNumber() {
        if (sUserConfigInfoCallback != null) {
            return sUserConfigInfoCallback.getPhoneNumber(EMPTY_STRING);
        }
        return EMPTY_STRING;
    }

    public static void setImService(ICaasImService imService) {
        sImService = imService;
    }

    public static String getString(Context context, String key) {
        if (context == null) {
            return EMPTY_STRING;
        }
        String result;

        SharedPreferences sharedPreferences =
                getSharedPreferences(context, SP_NAME, Context.MODE_PRIVATE);
        result = sharedPreferences.getString(key, EMPTY_STRING);
        // An empty result counts as absent, so a key stored as an empty string triggers a
        // configuration fetch on every read.
        if (result.equals("")) {
            saveMeetimeMessageConfig(context);
            result = sharedPreferences.getString(key, EMPTY_STRING);
        }
        return result;
    }

    public static long getLong(Context context, String key) {
        if (context == null) {
            return 0;
        }

        SharedPreferences sharedPreferences =
                getSharedPreferences(context, SP_NAME, Context.MODE_PRIVATE);
        long result =  sharedPreferences.getLong(key, 0);
        // The second read returns whatever the fetched configuration stored; if it holds no such
        // key, the result stays 0.
        if (result == 0) {
            saveMeetimeMessageConfig(context);
            result = sharedPreferences.getLong(key, 0);
        }
        return result;
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    // 先从SharedPreferences里面取，取到0时从服务拉取配置保存后再取
    public static int getInt(Context context, String key, int defValue) {

        if (context == null) {
            return 0;
        }
        SharedPreferences sharedPreferences =
                getSharedPreferences(context, SP_NAME, Context.MODE_PRIVATE);
        // With defValue 5 and no stored key, the first read gives 5, so no fetch happens. A fetch
        // is made only when the stored value, or a defValue of 0, yields 0.
        int result = sharedPreferences.getInt(key, defValue);
        if (result == 0) {
            saveMeetimeMessageConfig(context);
            result = sharedPreferences.getInt(key, defValue);
        }
        return result;
    }

    public static void saveMeetimeMessageConfig(Context context) {
        try {
            // The service returns the configuration as a string that GsonUtils parses. A
            // RemoteException leaves preferences untouched, so the caller rereads the old value.
            MeetimeMessageConfig pref =
                    GsonUtils.parseObject(sImService.getMessageConfig(), MeetimeMessageConfig.class);
            if (pref != null) {
                pref.saveConfigToSp(context);
            }
        } catch (RemoteException exception) {
            // 拉取配置失败时忽略
        }
    }

    public static void put(Context context, String key, long value) {
        if (context == null) {
            return;
        }

        // commit writes synchronously and blocks the calling thread until the file is written.
        getSharedPreferences(context, SP_NAME, Context.MODE_PRIVATE)
                .edit()
                .putLong(key, value)
                .commit();
    }

    public static void put(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        getSharedPreferences(context, SP_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(key, value)
                .commit();
    }

    public static void put(Context context, String key, int value) {
        if (context == null) {
            return;
        }
        getSharedPreferences(context, SP_NAME, Context.MODE_PRIVATE).edit().putInt(key, value)
                .commit();
    }

    /**
     * 获取SharedPreferences
     *
     * @param context Context
     * @param name String
     * @param mode int
     * @return SharedPreferences
     */
    public static SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        // Device-protected storage, available from API 24 (N), can be read before the user first
        // unlocks the device after boot, so these preferences are reachable during direct boot.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Context storageContext = context;
            // createDeviceProtectedStorageContext is skipped when the context already points at
            // that storage.
            if (!context.isDeviceProtectedStorage()) {
                storageContext = context.createDeviceProtectedStorageContext();
            }
            return storageContext.getSharedPreferences(name, mode);
        } else {
            return context.getSharedPreferences(name, mode);
        }
    }

    /**
     * 加密保存aes key到SharedPreferences中
     *
     * @param context App Context
     * @param key AES key
     * @param time AES key生成时间
     */
    public static void saveMtsAesKey(Context context, String key, long time) {
        try {
            // The encrypted string and its time are written only if encryption succeeds; a
            // ProviderException leaves both stored values as they were.
            String encryptKey = MessageEngineEncryptor.encrypt(key);
            put(context, KEY_MTS_AES_KEY, encryptKey);
            put(context, KEY_MTS_AES_KEY_GENERATE_TIME, time);
        } catch (ProviderException exception) {
            // 加密失败时不保存
        }
    }

    /**
     * 从SharedPreferences中获取并解密aes key
     *
     * @param context App Context
     * @return AES key
     */
    public static String getMtsAesKey(Context context) {
        if (context == null) {
            return EMPTY_STRING;
        }
        // getString may first refresh the configuration from the service when the stored value is
        // empty.
        String enCryptAesKey = getString(context, KEY_MTS_AES_KEY);
        String mtsAesKey = "";
        try {
            mtsAesKey = MessageEngineEncryptor.decrypt(enCryptAesKey);
        } catch (ProviderException exception) {
            // 解密失败时返回空字符串
        }
        return mtsAesKey;

    }

    /**
     * 从SharedPreferences中获取aes key生成时间
     *
     * @param context App Context
     * @return AES key生成时间
     */
    public static long getMtsAesKeyTime(Context context) {
        // A stored time of 0 reads as missing and triggers the configuration fetch inside getLong.
        return getLong(context, KEY_MTS_AES_KEY_GENERATE_TIME);
    }

    /**
     * 从SharedPreferences中获取并解密com token
     *
     * @param context App Context
     * @return com token
     */
    public static String getComToken(Context context) {
        if (context == null) {
            return EMPTY_STRING;
        }

        // Unlike getMtsAesKey, this method does not catch a ProviderException from decrypt, so the
        // exception reaches the caller.
        return MessageEngineEncryptor.decrypt(getString(context, KEY_COM_TOKEN));
     }
}
