/*
 * Moves login data between the caller's HwUserInfo, encrypted preference entries and the native
 * UspCfg store, whose reads and writes all use group 16 of either HwCaasEngine.instanceId or
 * UspSys.getInitialInstanceId(). updateLocalInfo and updateRcsLocalInfo compare incoming account
 * and communication ids with the decrypted stored ones, then clear and rewrite preferences.
 * setCfgUserInfo pushes identity, token and app fields into the store, using the cached
 * communication token in place of access token and auth code when canUseComToken accepts it. The
 * remaining methods set single network or server entries, or turn native event and error numbers
 * into reason codes or log text.
 */
package com.huawei.caas.login;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.HwCaasUtil;
import com.huawei.caas.common.model.TrsPolicyModel;
import com.huawei.caas.common.security.CaasSecurityManager;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.caas.voipmgr.HwVoipManager;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspLog;
import com.huawei.usp.UspSys;

import java.util.Calendar;
import java.util.Locale;

public class HwLoginUtil {
    /**
     * Upper bound on comId length; chechUserInfo applies the same limit as the literal 16.
     */
    public static final int COMMID_MAX_SIZE = 16;
    public static final int FLAG_ACCESS_TRS = 0;
    public static final int FLAG_ACCESS_TRS_FORBIDEN = 1;
    /**
     * Radix that matches the literal 16 passed to Long.parseLong when trace ids are converted,
     * e.g. "1a" becomes "26".
     */
    public static final int FLAG_HEX_TO_LONG = 16;
    public static final int FLAG_PERSIST_TRS = 1;
    public static final int FLAG_PERSIST_TRS_FORBIDEN = 0;
    /**
     * mapReason treats a stored SDK version state equal to this value as acceptable.
     */
    public static final int FLAG_SDK_VERSION_OK = 0;
    public static final int INVALID_INDEX = -1;
    public static final String LOG_TAG = "SA_LGNU";

    /**
     * Accepts a token only when it is non-empty and the stored expiry is a nonzero millisecond
     * timestamp strictly later than now. The expiry comes from the engine's static context, not
     * from the token itself, so an expiry 1000 ms ahead passes and one equal to now fails.
     */
    public static boolean canUseComToken(String str) {
        if (TextUtils.isEmpty(str)) {
            HwLogUtil.w(LOG_TAG, "can not use ComToken, comToken is null", true);
            return false;
        }
        long comTokenExpiry = SharedPreferencesUtils.getComTokenExpiry(HwCaasEngine.sContext);
        if (comTokenExpiry == 0 || comTokenExpiry - Calendar.getInstance().getTimeInMillis() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * True only if the info is non-null, app name, app version, device id, device model, account
     * id and comId are all non-empty, and comId has at most 16 characters; a 17-character comId
     * fails.
     */
    public static boolean chechUserInfo(HwUserInfo hwUserInfo) {
        return hwUserInfo != null && !TextUtils.isEmpty(hwUserInfo.getAppName()) && !TextUtils.isEmpty(hwUserInfo.getAppVersion()) && !TextUtils.isEmpty(hwUserInfo.getDeviceId()) && !TextUtils.isEmpty(hwUserInfo.getDeviceModel()) && !TextUtils.isEmpty(hwUserInfo.getAccountId()) && !TextUtils.isEmpty(hwUserInfo.getComId()) && hwUserInfo.getComId().length() <= 16;
    }

    /**
     * Its log message ties it to an account or comId change. It blanks three string entries and
     * one number in the native store, then the signature keys, cloud signature and cloud key
     * version in preferences. updateLocalInfo calls it after saving the new ids.
     */
    public static void clearSafeInfo(Context context) {
        HwLogUtil.w(LOG_TAG, "AccountId or comId change, clear keys!", true);
        int i = HwCaasEngine.instanceId;
        UspCfg.setString(i, 16, 118, "");
        UspCfg.setString(i, 16, 119, "");
        UspCfg.setString(i, 16, 122, "");
        UspCfg.setUint(i, 16, 121, 0);
        SharedPreferencesUtils.setSignaturePubKey(context, "");
        SharedPreferencesUtils.setSignaturePriKey(context, "");
        SharedPreferencesUtils.setSignatureByCloud(context, "");
        SharedPreferencesUtils.setCloudPubKeyVer(context, 0);
    }

    /**
     * The token and its expiry are read before clear() wipes them. canUseComToken also runs before
     * clear() and decides whether they are written back.
     */
    public static void clearSpPartially(Context context) {
        UspLog.w(LOG_TAG, "updateLocalInfo account changed, clear sdk cache partially!");
        String comToken = SharedPreferencesUtils.getComToken(context);
        long comTokenExpiry = SharedPreferencesUtils.getComTokenExpiry(context);
        boolean canReuseComToken = canUseComToken(comToken);
        // Only the token and its expiry are written back after this; every other value cleared
        // here stays empty until a caller saves it again.
        SharedPreferencesUtils.clear(context);
        if (canReuseComToken) {
            UspLog.d(LOG_TAG, "comToken is valid and can be reused!");
            SharedPreferencesUtils.saveComToken(context, comToken);
            SharedPreferencesUtils.saveComTokenExpiry(context, comTokenExpiry);
        }
    }

    /**
     * The cellular address getters read the initial instance id, matching the cellular setters,
     * while the heartbeat, SDK state and server getters read HwCaasEngine.instanceId.
     */
    public static String getCfgCellularIpV4Addr() {
        return UspCfg.getString(UspSys.getInitialInstanceId(), 16, 33);
    }

    public static String getCfgCellularIpV6Addr() {
        return UspCfg.getString(UspSys.getInitialInstanceId(), 16, 34);
    }

    /**
     * Reads the value written by setCfgHeartBeatPeriod, which setCfgConnector type 3 also reaches.
     */
    public static int getCfgHeartBeatPeriod() {
        return UspCfg.getUint(HwCaasEngine.instanceId, 16, 10);
    }

    public static String getCfgNetOptCapability() {
        return UspCfg.getString(UspSys.getInitialInstanceId(), 16, 128);
    }

    public static int getCfgSdkVerState() {
        return UspCfg.getUint(HwCaasEngine.instanceId, 16, 73);
    }

    public static String getCfgServerAddr(int i) {
        return UspCfg.getString(HwCaasEngine.instanceId, 16, 7);
    }

    public static int getCfgServerPort() {
        return UspCfg.getUint(HwCaasEngine.instanceId, 16, 8);
    }

    /**
     * Passes reasons 1 to 11 and 14, 15, 17 and 100 through unchanged and hands the rest to
     * mapReasonExt, which yields -1 for anything it does not list. For example, 12 ends as -1,
     * while 16 returns 16.
     */
    public static int mapReason(int reason) {
        switch (reason) {
            case 0:
                // A nonzero version state turns reason 0 into 1003, the same value
                // mapErrCodeToReason gives for error code 68.
                if (getCfgSdkVerState() != 0) {
                    return 1003;
                }
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            case 9:
                return 9;
            case 10:
                return 10;
            case 11:
                return 11;
            default:
                if (!(reason == 14 || reason == 15 || reason == 17 || reason == 100)) {
                    return mapReasonExt(reason);
                }
                return reason;
        }
    }

    /**
     * Cellular and Wi-Fi setters write to the initial instance id, not HwCaasEngine.instanceId,
     * and return the native store's result code.
     */
    public static int setCfgCellularConnectFlag(int connectFlag) {
        return UspCfg.setUint(UspSys.getInitialInstanceId(), 16, 36, connectFlag);
    }

    public static int setCfgCellularIpV4Addr(String ipV4Addr) {
        return UspCfg.setString(UspSys.getInitialInstanceId(), 16, 33, ipV4Addr);
    }

    public static int setCfgCellularIpV6Addr(String ipV6Addr) {
        return UspCfg.setString(UspSys.getInitialInstanceId(), 16, 34, ipV6Addr);
    }

    public static int setCfgCellularNetClass(int netClass) {
        return UspCfg.setUint(UspSys.getInitialInstanceId(), 16, 51, netClass);
    }

    public static int setCfgCellularNicName(String nicName) {
        return UspCfg.setString(UspSys.getInitialInstanceId(), 16, 72, nicName);
    }

    /**
     * An empty or non-numeric value returns 1, and any type other than 3 returns 0 with nothing
     * stored. For type 3 the number is applied to KeepAliveService first and then stored as the
     * heartbeat period, e.g. "30" sets both to 30.
     */
    public static int setCfgConnector(int type, String value) {
        if (TextUtils.isEmpty(value)) {
            return 1;
        }
        if (type != 3) {
            return 0;
        }
        try {
            int parseInt = Integer.parseInt(value);
            KeepAliveService.setKeepAlive(parseInt);
            return setCfgHeartBeatPeriod(parseInt);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static int setCfgHeartBeatPeriod(int period) {
        return UspCfg.setUint(HwCaasEngine.instanceId, 16, 10, period);
    }

    public static int setCfgMccMnc(String mccMnc) {
        return UspCfg.setString(UspSys.getInitialInstanceId(), 16, 53, mccMnc);
    }

    public static int setCfgMeteredHint(int meteredHint) {
        return UspCfg.setUint(UspSys.getInitialInstanceId(), 16, 52, meteredHint);
    }

    /**
     * Writes only the login type and the trace id, which is read as hexadecimal and stored as its
     * decimal string, e.g. "1a" stores "26". A null, non-hex or over-63-bit trace id is logged and
     * skipped, while the login type stays written.
     */
    public static void setCfgPushInfo(Context context, HwUserInfo hwUserInfo) {
        if (hwUserInfo != null) {
            int i = HwCaasEngine.instanceId;
            UspCfg.setUint(i, 16, 13, hwUserInfo.getLoginType());
            try {
                UspCfg.setString(i, 16, 30, String.valueOf(Long.parseLong(hwUserInfo.getTraceId(), 16)));
            } catch (NumberFormatException e) {
                UspLog.e(LOG_TAG, "setCfgPushInfo traceid fail.");
            }
        }
    }

    /**
     * setCfgTrs type 1 routes here, and the string is stored without any format check.
     */
    public static int setCfgServerAddr(String serverAddr) {
        return UspCfg.setString(HwCaasEngine.instanceId, 16, 7, serverAddr);
    }

    public static int setCfgServerPort(int port) {
        return UspCfg.setUint(HwCaasEngine.instanceId, 16, 8, port);
    }

    /**
     * An empty value returns 1 before the type is looked at. Type 1 stores the value as the server
     * address, type 2 parses it as the port (non-numeric gives 1), and any other type returns 0
     * with nothing stored.
     */
    public static int setCfgTrs(int type, String value) {
        if (TextUtils.isEmpty(value)) {
            return 1;
        }
        if (type == 1) {
            return setCfgServerAddr(value);
        }
        if (type != 2) {
            return 0;
        }
        try {
            return setCfgServerPort(Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Sets entry 49 to 1 only when the decrypted policy validates and the stored access flag
     * equals 1, then lets the policy write its own fields. Otherwise, or when those fields fail to
     * parse, entry 49 and the stored access flag both become 0. Later calls then take the else
     * branch until something saves the flag as 1 again.
     */
    public static void setCfgTrsPolicyInfo(Context context) {
        int trsAccess = SharedPreferencesUtils.getTrsAccess(context);
        TrsPolicyModel policyModel = SharedPreferencesUtils.getTrsPolicy(context).decrypt();
        UspCfg uspCfg = new UspCfg(HwCaasEngine.instanceId, 16);
        UspLog.i(LOG_TAG, String.format(Locale.ROOT, "setCfgTrsPolicyInfo trs access: %d", Integer.valueOf(trsAccess)));
        if (policyModel.validateTrsInfo() && trsAccess == 1) {
            UspLog.i(LOG_TAG, "setCfgTrsPolicyInfo");
            uspCfg.setUint(49, 1);
            try {
                // A NumberFormatException from the policy counts as invalid policy data and resets
                // both flags.
                policyModel.saveToUgpCfg(uspCfg);
            } catch (NumberFormatException e) {
                UspLog.e(LOG_TAG, "setCfgTrsPolicyInfo invalid trs policy information !");
                uspCfg.setUint(49, 0);
                SharedPreferencesUtils.saveTrsAccess(context, 0);
            }
        } else {
            UspLog.i(LOG_TAG, "setCfgTrsPolicyInfo update trs flag to accesssable !");
            uspCfg.setUint(49, 0);
            SharedPreferencesUtils.saveTrsAccess(context, 0);
            // Only this branch copies the two configuration version strings from the policy; the
            // catch path above leaves them untouched.
            uspCfg.setString(90, policyModel.getMeetimeCfgVersion());
            uspCfg.setString(91, policyModel.getRcsCfgVersion());
        }
    }

    /**
     * Does nothing for null info. Login module 1 takes the RCS path with the decrypted RCS token;
     * every other module takes the default path with the decrypted communication token. The shared
     * device, country and app fields are written on both paths.
     */
    public static void setCfgUserInfo(Context context, HwUserInfo hwUserInfo) {
        if (hwUserInfo != null) {
            UspLog.e(LOG_TAG, String.format(Locale.ROOT, "setCfgUserInfo start: %d", Integer.valueOf(hwUserInfo.getLoginModule())));
            UspCfg uspCfg = new UspCfg(HwCaasEngine.instanceId, 16);
            uspCfg.setString(2, hwUserInfo.getDeviceId());
            uspCfg.setString(26, hwUserInfo.getCountryCode());
            if (hwUserInfo.getLoginModule() == 1) {
                setRcsInfo(uspCfg, CaasSecurityManager.decrypt(SharedPreferencesUtils.getRcsComToken(context)), hwUserInfo);
            } else {
                setMeeTimeInfo(uspCfg, CaasSecurityManager.decrypt(SharedPreferencesUtils.getComToken(context)), hwUserInfo);
            }
            uspCfg.setUint(14, hwUserInfo.getHttpType());
            String packageName = HwCaasUtil.getPackageName(HwCaasEngine.sContext);
            // When hashing is enabled, the package name gets its absolute hash code appended
            String appName = (TextUtils.isEmpty(packageName) || !HwVoipManager.getInstance().isHashAppNameEnable()) ? packageName : new StringBuilder().append(packageName).append(Math.abs(packageName.hashCode())).toString();
            uspCfg.setString(15, appName);
            uspCfg.setString(16, hwUserInfo.getAppVersion());
            uspCfg.setString(17, hwUserInfo.getDeviceModel());
            uspCfg.setString(20, hwUserInfo.getEmuiVersion());
            uspCfg.setString(21, hwUserInfo.getRomVersion());
            uspCfg.setString(22, hwUserInfo.getExtInfo());
            uspCfg.setString(25, HwCaasEngine.getVersion());
            try {
                // Same hexadecimal-to-decimal conversion as setCfgPushInfo. A failure only skips
                // this entry, and the login config below is still written.
                uspCfg.setString(30, String.valueOf(Long.parseLong(hwUserInfo.getTraceId(), 16)));
            } catch (NumberFormatException e) {
                UspLog.e(LOG_TAG, "setCfgUserInfo traceid fail.");
            }
            uspCfg.setUint(106, hwUserInfo.getLoginConfig());
        }
    }

    public static int setCfgWifiConnectFlag(int connectFlag) {
        return UspCfg.setUint(UspSys.getInitialInstanceId(), 16, 35, connectFlag);
    }

    public static int setCfgWifiIpV4Addr(String ipV4Addr) {
        return UspCfg.setString(UspSys.getInitialInstanceId(), 16, 31, ipV4Addr);
    }

    public static int setCfgWifiIpV6Addr(String ipV6Addr) {
        return UspCfg.setString(UspSys.getInitialInstanceId(), 16, 32, ipV6Addr);
    }

    public static int setCfgWifiNicName(String nicName) {
        return UspCfg.setString(UspSys.getInitialInstanceId(), 16, 71, nicName);
    }

    /**
     * With a usable token it stores the token and blanks the access token and auth code. Otherwise
     * it blanks the token and stores both values from the user info, so the store never holds the
     * token and that pair at once. The usability check reads the stored expiry, not anything
     * inside str.
     */
    public static void setMeeTimeInfo(UspCfg uspCfg, String str, HwUserInfo hwUserInfo) {
        if (canUseComToken(str)) {
            uspCfg.setString(28, str);
            uspCfg.setString(4, "");
            uspCfg.setString(27, "");
        } else {
            uspCfg.setString(28, "");
            uspCfg.setString(4, hwUserInfo.getAccessToken());
            uspCfg.setString(27, hwUserInfo.getAuthCode());
        }
        uspCfg.setString(1, hwUserInfo.getAccountId());
        uspCfg.setString(5, hwUserInfo.getPushToken());
        uspCfg.setUint(13, hwUserInfo.getLoginType());
        uspCfg.setString(0, hwUserInfo.getComId());
        uspCfg.setUint(12, hwUserInfo.getDeviceType());
        uspCfg.setString(103, hwUserInfo.getLoginMode());
        uspCfg.setUint(102, hwUserInfo.getLoginVersion());
    }

    /**
     * Writes the RCS identity fields to their own entries without any expiry check on the token,
     * unlike the default path; an empty token is stored as is.
     */
    public static void setRcsInfo(UspCfg uspCfg, String token, HwUserInfo hwUserInfo) {
        uspCfg.setString(77, token);
        uspCfg.setUint(81, hwUserInfo.getLoginType());
        uspCfg.setString(79, hwUserInfo.getComId());
        uspCfg.setString(80, hwUserInfo.getAccountId());
        uspCfg.setString(86, hwUserInfo.getPushToken());
        uspCfg.setUint(87, hwUserInfo.getDeviceType());
    }

    /**
     * Copies the skip flag and the RSA key pair from preferences into the initial instance's
     * store, empty values included.
     */
    public static void updateGenerateRsaKeyCfg(Context context) {
        int skipRsaGenerateKey = SharedPreferencesUtils.getSkipRsaGenerateKey(context);
        UspCfg.setUint(UspSys.getInitialInstanceId(), 16, 114, skipRsaGenerateKey);
        String rsaPublicKey = SharedPreferencesUtils.getRsaPublicKey(context);
        UspCfg.setString(UspSys.getInitialInstanceId(), 16, 115, rsaPublicKey);
        String rsaPrivateKey = SharedPreferencesUtils.getRsaPrivateKey(context);
        UspCfg.setString(UspSys.getInitialInstanceId(), 16, 116, rsaPrivateKey);
    }

    /**
     * A change is detected when a non-empty incoming accountId or comId differs from the decrypted
     * stored one; empty incoming ids never trigger it. On a change, earlier data is cleared except
     * a still-valid token, the new ids, device id and type are saved encrypted, and key material
     * is wiped. Device id and type are then checked separately.
     */
    public static void updateLocalInfo(Context context, HwUserInfo hwUserInfo) {
        if (hwUserInfo != null) {
            String comId = hwUserInfo.getComId();
            String accountId = hwUserInfo.getAccountId();
            // Stored ids are kept encrypted, so they are decrypted for comparison and new values
            // are encrypted before saving.
            String localComId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getComId(context));
            String localAccountId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(context));
            String localDeviceId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(context));
            if (!TextUtils.isEmpty(localAccountId)) {
                UspLog.i(LOG_TAG, String.format(Locale.ROOT, "updateLocalInfo accountId: %s, localAccountId: %s , updateLocalInfo comId: %s, localComId: %s", MoreStrings.maskPhoneNumber(accountId), MoreStrings.maskPhoneNumber(localAccountId), MoreStrings.maskPhoneNumber(comId), MoreStrings.maskPhoneNumber(localComId)));
            } else {
                UspLog.i(LOG_TAG, String.format(Locale.ROOT, "updateLocalInfo accountId: %s, updateLocalInfo comId: %s, localComId: %s", MoreStrings.maskPhoneNumber(accountId), MoreStrings.maskPhoneNumber(comId), MoreStrings.maskPhoneNumber(localComId)));
            }
            String deviceId = hwUserInfo.getDeviceId();
            int deviceType = hwUserInfo.getDeviceType();
            // E.g. stored account A with comId C: incoming A with comId D is a change, while an
            // empty account with comId C is not.
            if ((!TextUtils.isEmpty(accountId) && !TextUtils.equals(accountId, localAccountId)) || (!TextUtils.isEmpty(comId) && !TextUtils.equals(comId, localComId))) {
                // On a first login nothing is stored, so the clearing is skipped, but
                // clearSafeInfo below still runs.
                if (!TextUtils.isEmpty(localAccountId) || !TextUtils.isEmpty(localComId)) {
                    clearSpPartially(context);
                }
                SharedPreferencesUtils.saveAccountId(context, CaasSecurityManager.encrypt(accountId));
                SharedPreferencesUtils.saveDeviceId(context, CaasSecurityManager.encrypt(hwUserInfo.getDeviceId()));
                SharedPreferencesUtils.saveDeviceType(context, hwUserInfo.getDeviceType());
                SharedPreferencesUtils.saveComId(context, CaasSecurityManager.encrypt(comId));
                clearSafeInfo(context);
            } else {
                UspLog.w(LOG_TAG, "accountId and comId no change, don't need updateLocalInfo!");
            }
            // The raw stored entry is tested for emptiness and the decrypted one is compared.
            // localDeviceId was read before any save above, so after an account change the same id
            // may be saved twice.
            if (!TextUtils.isEmpty(deviceId) && (TextUtils.isEmpty(SharedPreferencesUtils.getDeviceId(context)) || !TextUtils.equals(deviceId, localDeviceId))) {
                UspLog.w(LOG_TAG, "deviceId in sp is empty or need update");
                SharedPreferencesUtils.saveDeviceId(context, CaasSecurityManager.encrypt(deviceId));
            }
            // Only fills in a type stored as 0 when the incoming one is nonzero; this step never
            // overwrites a nonzero stored type.
            if (deviceType != 0 && SharedPreferencesUtils.getDeviceType(context) == 0) {
                UspLog.w(LOG_TAG, "deviceType in sp is unknown and update");
                SharedPreferencesUtils.saveDeviceType(context, deviceType);
            }
        }
    }

    /**
     * Same change test as updateLocalInfo, but against the RCS entries. On a change it clears all
     * RCS preferences without keeping any token or wiping key material. When ids are unchanged,
     * device id and type are left alone.
     */
    public static void updateRcsLocalInfo(Context context, HwUserInfo hwUserInfo) {
        UspLog.i(LOG_TAG, "updateRcsLocalInfo :Start.");
        if (hwUserInfo != null) {
            String comId = hwUserInfo.getComId();
            String accountId = hwUserInfo.getAccountId();
            String localComId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getRcsComId(context));
            String localAccountId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getRcsAccountId(context));
            if ((!TextUtils.isEmpty(accountId) && !TextUtils.equals(accountId, localAccountId)) || (!TextUtils.isEmpty(comId) && !TextUtils.equals(comId, localComId))) {
                if (!TextUtils.isEmpty(localAccountId) || !TextUtils.isEmpty(localComId)) {
                    UspLog.w(LOG_TAG, "updateRcsLocalInfo account changed, clear sdk cache!");
                    SharedPreferencesUtils.clearRcs(context);
                }
                UspLog.i(LOG_TAG, "updateRcsLocalInfo :SharedPreference should be updated.");
                SharedPreferencesUtils.saveRcsAccountId(context, CaasSecurityManager.encrypt(accountId));
                SharedPreferencesUtils.saveRcsDeviceId(context, CaasSecurityManager.encrypt(hwUserInfo.getDeviceId()));
                SharedPreferencesUtils.saveRcsDeviceType(context, hwUserInfo.getDeviceType());
                SharedPreferencesUtils.saveRcsComId(context, CaasSecurityManager.encrypt(comId));
            }
        }
        UspLog.i(LOG_TAG, "updateRcsLocalInfo :End.");
    }

    /**
     * Turns native login event numbers into log text; unlisted events such as 7 or 100 give an
     * empty string.
     */
    public static String getEventDesc(int event) {
        if (event == 49) {
            return "Login failed with aka!";
        }
        if (event == 64) {
            return "Login success!";
        }
        if (event == 65) {
            return "Login failed!";
        }
        if (event == 80) {
            return "Logout success!";
        }
        if (event == 81) {
            return "Logout failed!";
        }
        if (event == 97) {
            return "Your account login in other device!";
        }
        if (event != 99) {
            switch (event) {
                case 1:
                    return "Authentication failed!";
                case 2:
                    return "Authentication failed with access token!";
                case 3:
                    return "Authentication failed with auth code!";
                case 4:
                    return "Authentication failed with communication token!";
                case 5:
                    return "Authentication failed with no valide param!";
                case 6:
                    return "Authentication failed with invalid communication ID!";
                default:
                    switch (event) {
                        case 101:
                            return "Your device kickout by cim!";
                        case 102:
                            return "Your device shoule relogin with correct loginmode.";
                        case 103:
                            return "Your device kickout by cim for self logout!";
                        default:
                            return "";
                    }
            }
        } else {
            return "Your device unregistered!";
        }
    }

    /**
     * Error codes 1 and 2 become reasons 3 and 9, and the other listed codes map to values from
     * 1000 up. Any unlisted code, e.g. 6 or 100, gives -1.
     */
    public static int mapErrCodeToReason(int errCode) {
        if (errCode == 1) {
            return 3;
        }
        if (errCode == 2) {
            return 9;
        }
        if (errCode == 3) {
            return 1000;
        }
        if (errCode == 4) {
            return 1001;
        }
        if (errCode == 5) {
            return 1002;
        }
        if (errCode == 18) {
            return 1005;
        }
        if (errCode == 19) {
            return 1006;
        }
        if (errCode == 97) {
            return 1007;
        }
        if (errCode == 99) {
            return 1008;
        }
        if (errCode != 101) {
            switch (errCode) {
                case 68:
                    return 1003;
                case 69:
                    return 1004;
                case 70:
                    return 1009;
                case 71:
                    return 1010;
                case 72:
                    return 1012;
                case 73:
                    return 1013;
                default:
                    switch (errCode) {
                        case 102:
                            return 1014;
                        case 103:
                            return 1015;
                        default:
                            return -1;
                    }
            }
        } else {
            return 1011;
        }
    }

    /**
     * Passes through 16, 18 to 20, 28, 29, 31 and 32 unchanged and returns -1 for everything else,
     * including 17 and 30 when called directly.
     */
    public static int mapReasonExt(int reason) {
        if (reason == 16) {
            return 16;
        }
        if (reason == 28) {
            return 28;
        }
        if (reason == 29) {
            return 29;
        }
        if (reason == 31) {
            return 31;
        }
        if (reason == 32) {
            return 32;
        }
        switch (reason) {
            case 18:
                return 18;
            case 19:
                return 19;
            case 20:
                return 20;
            default:
                return -1;
        }
    }
}
