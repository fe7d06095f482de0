/*
 * Handles replies that the USP message layer delivers for this SDK's REST requests. onRecvMsg
 * reads the response code, fault reason, state code and body from each UspMessage and first
 * reports them to RestfulRspCallback. It then picks a handler by message number and finally
 * returns the result of RestfulRspCallback.doCallback. Most handlers check the codes and body
 * length, parse a ParsedResponse envelope and then the entity inside its jsonData. They store
 * tokens, phone number or config values through SharedPreferencesUtils and UspCfg. All of them use
 * the static HwCaasEngine.sContext and HwCaasEngine.instanceId, so the engine must be set up
 * before any reply arrives.
 */
package com.huawei.caas.voipmgr;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.caas.common.ParsedResponse;
import com.huawei.caas.common.RestfulRspCallback;
import com.huawei.caas.common.security.CaasSecurityManager;
import com.huawei.caas.common.utils.GsonUtils;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.caas.voipmgr.common.CapabilitySetSwitch;
import com.huawei.caas.voipmgr.common.ComTokenEntity;
import com.huawei.caas.voipmgr.common.ConfigSetEntity;
import com.huawei.caas.voipmgr.common.DevInfoEntity;
import com.huawei.caas.voipmgr.common.DeviceEntity;
import com.huawei.caas.voipmgr.common.RcsComTokenEntity;
import com.huawei.caas.voipmgr.common.RtnTokenEntity;
import com.huawei.caas.voipmgr.common.RtxKeepAliveTimeEntity;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSysCb;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class HwVoipMgrCallBack implements UspSysCb {
    /**
     * One hour in milliseconds. The token save methods below subtract the same hour as a literal:
     * 3600000 ms, or 3600 s for the RTN token.
     */
    public static final long EXPIRE_ADVANCE_TIME = 3600000;
    public static final String LOG_TAG = "HwVoipMgrCallBack";
    public static final long ONE_SECOND_INMILLIS = 1000;

    /**
     * Runs three checks in order, and the first one that fails logs its code and yields false. The
     * state code must count as successful or be 0, rspCode must be 0, and the body must not exceed
     * the limit tested by isTooManyChar. It is shared by the com-token and RTN-token handlers,
     * which parse only after it returns true.
     */
    public static boolean isGetTokenRspSuccessful(int rspCode, int statusCode, String content) {
        if (!(RestfulRspCallback.isSuccessful(statusCode) || statusCode == 0)) {
            StringBuilder sb = new StringBuilder();
            sb.append("checkGetTokenRsp failure, errorCode:");
            sb.append(statusCode);
            HwLogUtil.e(LOG_TAG, sb.toString(), true);
            return false;
        } else if (rspCode != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("checkGetTokenRsp failure, rspCode:");
            sb.append(rspCode);
            HwLogUtil.e(LOG_TAG, sb.toString(), true);
            return false;
        } else if (!RestfulRspCallback.isTooManyChar(content)) {
            return true;
        } else {
            HwLogUtil.w(LOG_TAG, "checkGetTokenRsp - response data exceed max", true);
            return false;
        }
    }

    /**
     * Runs the same three checks inline, but a failure is only logged because nothing is returned.
     * On success the account details feed three steps: the phone-number ISO, the cached profile,
     * and the local phone number and vibration policy picked by onSaveLocalInfo.
     */
    public static void onGetAccountInfo(int rspCode, int statusCode, String content) {
        HwLogUtil.i(LOG_TAG, "onGetAccountInfo", true);
        if (!RestfulRspCallback.isSuccessful(statusCode) && statusCode != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("onGetAccountInfo failure, errorCode:");
            sb.append(statusCode);
            HwLogUtil.e(LOG_TAG, sb.toString(), true);
        } else if (rspCode != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("onGetAccountInfo failure, rspCode:");
            sb.append(rspCode);
            HwLogUtil.e(LOG_TAG, sb.toString(), true);
        } else if (RestfulRspCallback.isTooManyChar(content)) {
            HwLogUtil.w(LOG_TAG, "onGetAccountInfo - response data exceed max", true);
        } else {
            ParsedResponse responseEntity = GsonUtils.parseObject(content, ParsedResponse.class);
            if (responseEntity == null) {
                HwLogUtil.e(LOG_TAG, "onGetAccountInfo - response is null.", true);
                return;
            }
            // The envelope's jsonData is converted back into a JSON string and parsed a second
            // time into the typed entity. The other handlers below use the same two-step parse.
            DevInfoEntity deviceInfo = GsonUtils.parseObject(GsonUtils.parseJsonString(responseEntity.getJsonData()), DevInfoEntity.class);
            if (deviceInfo == null) {
                HwLogUtil.e(LOG_TAG, "onGetAccountInfo - devInfoEntity is null", true);
                return;
            }
            HwVoipManager.setRegisterPhoneNumberIso(deviceInfo);
            HwVoipManager.setCfgCacheProfile(deviceInfo);
            onSaveLocalInfo(deviceInfo.getDeviceList());
        }
    }

    /**
     * Stores the com token first, then the RTN app key, token and expiry carried in the same
     * reply. Only then does it notify HwVoipManager and reset the skip-RSA-key flag to 0.
     */
    public static void onGetComToken(int rspCode, int statusCode, String content) {
        HwLogUtil.i(LOG_TAG, "onGetComToken", true);
        if (!isGetTokenRspSuccessful(rspCode, statusCode, content)) {
            HwLogUtil.e(LOG_TAG, "onGetComToken failed", true);
            return;
        }
        ParsedResponse responseEntity = GsonUtils.parseObject(content, ParsedResponse.class);
        if (responseEntity == null) {
            HwLogUtil.e(LOG_TAG, "onGetComToken - response is null.", true);
            return;
        }
        ComTokenEntity comTokenEntity = GsonUtils.parseObject(GsonUtils.parseJsonString(responseEntity.getJsonData()), ComTokenEntity.class);
        if (comTokenEntity == null) {
            HwLogUtil.e(LOG_TAG, "onGetComToken - comTokenEntity is null", true);
            return;
        }
        Long comTokenExpires = comTokenEntity.getComTokenExpires();
        // The expiry is a boxed Long and is null when the parsed entity carries none. Unboxing it
        // for saveComToken without this check would throw.
        if (comTokenExpires == null) {
            HwLogUtil.e(LOG_TAG, "onGetComToken - comTokenExpires is null", true);
            return;
        }
        // saveComToken may refuse an empty token or a non-positive expiry. It returns nothing, so
        // the steps after it still run in that case.
        saveComToken(comTokenEntity.getComToken(), comTokenExpires);
        saveAppIdAndRtnToken(comTokenEntity.getRtnAppKey(), comTokenEntity.getRtnToken(), comTokenEntity.getRtnTokenExpires());
        HwVoipManager.getInstance().notifyComTokenUpdated();
        SharedPreferencesUtils.setSkipRsaGenerateKey(HwCaasEngine.sContext, 0);
    }

    /**
     * Unlike the other handlers this one is an instance method, reached only from onRecvMsg for
     * message 34. After the usual checks it stores six period and flag values. It then reads an
     * optional nested switch object and the call keep-alive times.
     */
    private void onGetConfigInfo(int rspCode, int stateCode, String content) {
        if (!RestfulRspCallback.isSuccessful(stateCode) && stateCode != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("onGetConfigInfo failure, errorCode:");
            sb.append(stateCode);
            HwLogUtil.e(LOG_TAG, sb.toString(), true);
        } else if (rspCode != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("onGetConfigInfo failure, rspCode:");
            sb.append(rspCode);
            HwLogUtil.e(LOG_TAG, sb.toString(), true);
        } else if (RestfulRspCallback.isTooManyChar(content)) {
            HwLogUtil.w(LOG_TAG, "onGetConfigInfo - response data exceed max", true);
        } else {
            ParsedResponse responseEntity = GsonUtils.parseObject(content, ParsedResponse.class);
            if (responseEntity == null) {
                HwLogUtil.e(LOG_TAG, "onGetConfigInfo - response is null.", true);
                return;
            }
            ConfigSetEntity configEntity = GsonUtils.parseObject(GsonUtils.parseJsonString(responseEntity.getJsonData()), ConfigSetEntity.class);
            if (configEntity == null) {
                HwLogUtil.e(LOG_TAG, "onGetConfigInfo - configEntity is null", true);
                return;
            }
            Context context = HwCaasEngine.sContext;
            SharedPreferencesUtils.saveCapabilityDiscoveryPeriod(context, configEntity.getCapabilityDiscoveryPeriod());
            SharedPreferencesUtils.saveQueryPeriodByRecentContacts(context, configEntity.getQueryPeriodByRecentContacts());
            SharedPreferencesUtils.saveQueryPeriodByContacts(context, configEntity.getQueryPeriodByContacts());
            SharedPreferencesUtils.saveSupportUploadAllContacts(context, configEntity.getSupportUploadAllContacts());
            SharedPreferencesUtils.saveNumberVerifyPeriod(context, configEntity.getNumberVerifyPeriod());
            SharedPreferencesUtils.saveOnlineStatusQueryPeriod(context, configEntity.getOnlineStatusQueryPeriod());
            // The capability switch arrives as its own JSON string inside the config entity, so it
            // is parsed separately. If that object or its rpms config is missing, the
            // connection-timeout step is skipped.
            CapabilitySetSwitch capabilitySetSwitch = GsonUtils.parseObject(configEntity.getCapabilitySetSwitch(), CapabilitySetSwitch.class);
            if (!(capabilitySetSwitch == null || capabilitySetSwitch.getRpmsConfig() == null)) {
                int connTimeout = capabilitySetSwitch.getRpmsConfig().getConnTimeout();
                StringBuilder sb = new StringBuilder();
                sb.append("getConfigInfo success connTimeout ");
                sb.append(connTimeout);
                HwLogUtil.i(LOG_TAG, sb.toString(), true);
                // A timeout of 0 or less is logged but stored nowhere, so the previous value
                // stays. A positive value is written both to preferences and to the USP
                // configuration of the current engine instance.
                if (connTimeout > 0) {
                    SharedPreferencesUtils.putConnTimeout(context, connTimeout);
                    UspCfg.setUint(HwCaasEngine.instanceId, 15, 7, connTimeout);
                }
            }
            parseCallKeepAliveTime(configEntity);
            HwLogUtil.i(LOG_TAG, "onGetConfigInfo success", true);
        }
    }

    /**
     * Same checks and two-step parse as onGetComToken, but only the RCS com token is saved. There
     * is no RTN token, no notification and no flag reset. When called from onRecvMsg the state
     * code has already passed, so only the later checks can fail here.
     */
    public static void onGetRcsComToken(int rspCode, int stateCode, String content) {
        HwLogUtil.i(LOG_TAG, "onGetRcsComToken", true);
        if (!RestfulRspCallback.isSuccessful(stateCode) && stateCode != 0) {
            HwLogUtil.e(LOG_TAG, String.format(Locale.ROOT, "onGetRcsComToken failure, errorCode: %d", Integer.valueOf(stateCode)), true);
        } else if (rspCode != 0) {
            HwLogUtil.e(LOG_TAG, String.format(Locale.ROOT, "onGetRcsComToken failure, rspCode: %d", Integer.valueOf(rspCode)), true);
        } else if (RestfulRspCallback.isTooManyChar(content)) {
            HwLogUtil.w(LOG_TAG, "onGetRcsComToken - response data exceed max", true);
        } else {
            ParsedResponse responseEntity = GsonUtils.parseObject(content, ParsedResponse.class);
            if (responseEntity == null) {
                HwLogUtil.e(LOG_TAG, "onGetRcsComToken - response is null.", true);
                return;
            }
            RcsComTokenEntity comTokenEntity = GsonUtils.parseObject(GsonUtils.parseJsonString(responseEntity.getJsonData()), RcsComTokenEntity.class);
            if (comTokenEntity == null) {
                HwLogUtil.e(LOG_TAG, "onGetRcsComToken - comTokenEntity is null", true);
                return;
            }
            Long comTokenExpires = comTokenEntity.getComTokenExpires();
            if (comTokenExpires == null) {
                HwLogUtil.e(LOG_TAG, "onGetRcsComToken - comTokenExpires is null", true);
                return;
            }
            saveRcsComToken(comTokenEntity.getComToken(), comTokenExpires);
        }
    }

    /**
     * Stores only the RTN app key, token and expiry. Each of the three is saved or skipped on its
     * own by saveAppIdAndRtnToken.
     */
    public static void onGetRtnToken(int rspCode, int statusCode, String content) {
        HwLogUtil.i(LOG_TAG, "onGetRtnToken", true);
        if (!isGetTokenRspSuccessful(rspCode, statusCode, content)) {
            HwLogUtil.e(LOG_TAG, "onGetRtnToken failed", true);
            return;
        }
        ParsedResponse responseEntity = GsonUtils.parseObject(content, ParsedResponse.class);
        if (responseEntity == null) {
            HwLogUtil.e(LOG_TAG, "onGetRtnToken - response is null.", true);
            return;
        }
        RtnTokenEntity rtnTokenEntity = GsonUtils.parseObject(GsonUtils.parseJsonString(responseEntity.getJsonData()), RtnTokenEntity.class);
        if (rtnTokenEntity == null) {
            HwLogUtil.e(LOG_TAG, "onGetRtnToken - RtnTokenEntity is null", true);
            return;
        }
        saveAppIdAndRtnToken(rtnTokenEntity.getRtnAppKey(), rtnTokenEntity.getRtnToken(), rtnTokenEntity.getRtnTokenExpires());
    }

    /**
     * Stricter than the handlers above: a state code of 0 is not accepted, and the body must also
     * report business success. Only then is the skip-RSA-key flag reset. Any failure is silent.
     */
    public static void onRegisterCallback(int rspCode, int stateCode, String content) {
        if (rspCode == 0 && RestfulRspCallback.isSuccessful(stateCode) && !RestfulRspCallback.isTooManyChar(content) && RestfulRspCallback.isBussinessSuccessful(content)) {
            HwLogUtil.i(LOG_TAG, "onRegister success", true);
            SharedPreferencesUtils.setSkipRsaGenerateKey(HwCaasEngine.sContext, 0);
        }
    }

    /**
     * Searches in two passes and returns true as soon as it stores something. Pass one looks for
     * the entry whose id begins with the stored short device id and that has a phone number, and
     * saves its number and same-vibration policy. Pass two falls back to the first entry of the
     * handset-app type and saves only its number. A null or empty list, or no match, yields false.
     */
    public static boolean onSaveLocalInfo(List<DeviceEntity> list) {
        if (list == null || list.size() <= 0) {
            HwLogUtil.d(LOG_TAG, "onSaveLocalInfo deviceLists is null or size is 0", true);
            return false;
        }
        String shortDeviceId = SharedPreferencesUtils.getShortDeviceId(HwCaasEngine.sContext);
        for (DeviceEntity deviceEntity : list) {
            // A null entry becomes an empty id, which the isEmpty test below skips.
            String deviceId = deviceEntity == null ? "" : deviceEntity.getDeviceId();
            // The length check must come before substring(0, 10), which throws for ids shorter
            // than 10 characters. For example, a stored short id of "ABCDEFGHIJ" matches an entry
            // id "ABCDEFGHIJ42".
            if (!TextUtils.isEmpty(deviceId) && deviceId.length() >= 10 && TextUtils.equals(shortDeviceId, deviceId.substring(0, 10)) && deviceEntity != null && !TextUtils.isEmpty(deviceEntity.getPhoneNumber())) {
                String changePhoneNumber = deviceEntity.getPhoneNumber();
                boolean isSameVibration = deviceEntity.getPolicy().isSameVibration();
                Context context = HwCaasEngine.sContext;
                SharedPreferencesUtils.saveLocalSameVibration(context, isSameVibration);
                SharedPreferencesUtils.savePhoneNumber(context, changePhoneNumber);
                return true;
            }
        }
        for (DeviceEntity deviceEntity : list) {
            // This fallback does not require a non-empty phone number. The first handset-app entry
            // wins even if its number is empty.
            if (deviceEntity.getDeviceType() == DeviceTypeEnum.HANDSET_APP.value()) {
                SharedPreferencesUtils.savePhoneNumber(HwCaasEngine.sContext, deviceEntity.getPhoneNumber());
                return true;
            }
        }
        HwLogUtil.w(LOG_TAG, "onSaveLocalInfo not match device", true);
        return false;
    }

    /**
     * Called for messages 0 and 3. Every failure path calls HwVoipManager.loadEcdhKeyInfo, and
     * only a reply whose envelope status is "20000" reaches saveEcdhInfo.
     */
    public static void onSavePhoneNumber(int dstResId, int rspCode, int statusCode, String content) {
        HwLogUtil.i(LOG_TAG, "onSavePhoneNumber", true);
        if (!RestfulRspCallback.isSuccessful(statusCode) && statusCode != 0) {
            HwLogUtil.e(LOG_TAG, "onSavePhoneNumber failure, errorCode:" + statusCode, true);
            HwVoipManager.loadEcdhKeyInfo();
        } else if (rspCode != 0) {
            HwLogUtil.e(LOG_TAG, "onSavePhoneNumber failure, rspCode:" + rspCode, true);
            HwVoipManager.loadEcdhKeyInfo();
        } else if (RestfulRspCallback.isTooManyChar(content)) {
            HwLogUtil.w(LOG_TAG, "onSavePhoneNumber - response data exceed max", true);
            HwVoipManager.loadEcdhKeyInfo();
        } else {
            ParsedResponse parsedResponse = GsonUtils.parseObject(content, ParsedResponse.class);
            if (parsedResponse == null) {
                HwLogUtil.e(LOG_TAG, "onSavePhoneNumber - response is null.", true);
                HwVoipManager.loadEcdhKeyInfo();
                return;
            }
            // The number is looked up by the request's dstResId and saved before the envelope
            // status is checked. So a non-empty number is stored even when the status then fails.
            String phoneNumber = RestfulRspCallback.getPhoneNumber(dstResId);
            if (!TextUtils.isEmpty(phoneNumber)) {
                SharedPreferencesUtils.savePhoneNumber(HwCaasEngine.sContext, phoneNumber);
            }
            // The status code inside the envelope is compared as a string, not as an int.
            if (!"20000".equals(parsedResponse.getStatusCode())) {
                HwLogUtil.e(LOG_TAG, "response statuscode failed.", true);
                HwVoipManager.loadEcdhKeyInfo();
                return;
            }
            HwVoipManager.saveEcdhInfo();
        }
    }

    private void parseCallKeepAliveTime(ConfigSetEntity configEntity) {
        // The keep-alive times arrive as a JSON array string and only its first element is used. A
        // null or empty array leaves both stored values and the USP settings as they were.
        List<RtxKeepAliveTimeEntity> list = GsonUtils.parseArray(configEntity.getRtxKeepAliveTimeInSecond(), RtxKeepAliveTimeEntity.class);
        if (list != null && list.size() > 0) {
            RtxKeepAliveTimeEntity entity = list.get(0);
            int keepAliveTime = entity.getTwoPartyCall();
            int mpKeepAliveTime = entity.getMultiPartyCall();
            Context context = HwCaasEngine.sContext;
            SharedPreferencesUtils.putCallKeepAliveTime(context, keepAliveTime);
            SharedPreferencesUtils.putMpCallKeepAliveTime(context, mpKeepAliveTime);
            // The two-party and multi-party times go into separate USP keys of the current engine
            // instance, matching the two preference entries above.
            UspCfg.setUint(HwCaasEngine.instanceId, 84, 73, keepAliveTime);
            UspCfg.setUint(HwCaasEngine.instanceId, 84, 74, mpKeepAliveTime);
            HwLogUtil.i(LOG_TAG, "parseCallKeepAliveTime callKeepAliveTime:" + keepAliveTime + ", mpCallKeepAliveTime:" + mpKeepAliveTime, true);
        }
    }

    /**
     * Each of the three inputs is stored only when non-empty, independently of the others. So a
     * reply without an expiry still updates the key and token.
     */
    public static void saveAppIdAndRtnToken(String rtnAppKey, String rtnToken, String rtnTokenExpires) {
        if (!TextUtils.isEmpty(rtnAppKey)) {
            HwLogUtil.d(LOG_TAG, "onGetRtnToken : app id", true);
            SharedPreferencesUtils.saveAppId(HwCaasEngine.sContext, rtnAppKey);
        }
        if (!TextUtils.isEmpty(rtnToken)) {
            HwLogUtil.d(LOG_TAG, "onGetRtnToken : rtn token", true);
            SharedPreferencesUtils.saveRtnToken(HwCaasEngine.sContext, rtnToken);
        }
        if (!TextUtils.isEmpty(rtnTokenExpires)) {
            HwLogUtil.d(LOG_TAG, "onGetRtnToken : rtn token exp", true);
            // Decoded value has the form "<expTime>,<exp>"
            String expTimeAndExp = new String(Base64.decode(rtnTokenExpires, 2), StandardCharsets.UTF_8);
            int position = expTimeAndExp.indexOf(",");
            if (position == -1) {
                HwLogUtil.e(LOG_TAG, "onGetRtnToken : resolve fail", true);
                return;
            }
            String expTime = expTimeAndExp.substring(0, position);
            String exp = expTimeAndExp.substring(position + 1);
            long expTimeL = 0;
            long expL = 0;
            try {
                expTimeL = Long.parseLong(expTime);
                expL = Long.parseLong(exp);
            } catch (NumberFormatException e) {
                HwLogUtil.e(LOG_TAG, "saveAppIdAndRtnToken NumberFormatException", true);
            }
            // Converts the relative lifetime into an absolute time in seconds, one hour early. For
            // example, a decoded "500,7200" stores now/1000 + 7200 − 3600 (one hour from now) as
            // the expiry and 500 as the exp time.
            SharedPreferencesUtils.saveRtnTokenExp(HwCaasEngine.sContext, ((Calendar.getInstance().getTimeInMillis() / 1000) + expL) - 3600);
            SharedPreferencesUtils.saveRtnTokenExpTime(HwCaasEngine.sContext, expTimeL);
        }
    }

    public static void saveComToken(String comToken, long expires) {
        // An empty token or a non-positive expiry leaves both USP configuration and preferences
        // untouched.
        if (TextUtils.isEmpty(comToken) || expires <= 0) {
            HwLogUtil.e(LOG_TAG, "comtoken is invalid, return.", true);
            return;
        }
        UspCfg.setString(HwCaasEngine.instanceId, 16, 28, comToken);
        // The plain token and its lifetime in seconds go to USP configuration. The (int) cast
        // keeps only the low 32 bits of the long.
        UspCfg.setUint(HwCaasEngine.instanceId, 16, 29, (int) expires);
        SharedPreferencesUtils.saveComToken(HwCaasEngine.sContext, CaasSecurityManager.encrypt(comToken));
        // Preferences get an encrypted copy and an absolute expiry in milliseconds, one hour
        // early. For example, expires 7200 gives now + 7,200,000 − 3,600,000, which is one hour
        // from now.
        SharedPreferencesUtils.saveComTokenExpiry(HwCaasEngine.sContext, (expires * 1000) + Calendar.getInstance().getTimeInMillis() - 3600000);
    }

    /**
     * Same steps as saveComToken, but it writes the RCS USP keys and the RCS preference entries.
     */
    public static void saveRcsComToken(String comToken, long expires) {
        HwLogUtil.e(LOG_TAG, "saveRcsComToken", true);
        if (TextUtils.isEmpty(comToken) || expires <= 0) {
            HwLogUtil.e(LOG_TAG, "comtoken is invalid, return.", true);
            return;
        }
        UspCfg.setString(HwCaasEngine.instanceId, 16, 77, comToken);
        UspCfg.setUint(HwCaasEngine.instanceId, 16, 78, (int) expires);
        SharedPreferencesUtils.saveRcsComToken(HwCaasEngine.sContext, CaasSecurityManager.encrypt(comToken));
        SharedPreferencesUtils.saveRcsComTokenExpiry(HwCaasEngine.sContext, (expires * 1000) + Calendar.getInstance().getTimeInMillis() - 3600000);
    }

    public static void updateCfgProfile(int dstResId, int rspCode, int statusCode, String content) {
        // The profile is fetched by dstResId before any check, so this lookup also runs for failed
        // replies. The cache is updated only when the reply fully succeeds and the profile is
        // non-empty.
        String profile = RestfulRspCallback.removeProfile(dstResId);
        if (rspCode == 0 && RestfulRspCallback.isSuccessful(statusCode) && !RestfulRspCallback.isTooManyChar(content) && RestfulRspCallback.isBussinessSuccessful(content) && !TextUtils.isEmpty(profile)) {
            HwVoipManager.setCfgCacheProfile(profile);
            SharedPreferencesUtils.saveSdkAbility(HwCaasEngine.sContext);
            HwLogUtil.i(LOG_TAG, "update config profile", true);
        }
    }

    @Override // com.huawei.usp.UspSysCb
    public int onRecvMsg(UspMessage usp) {
        if (usp == null) {
            HwLogUtil.e(LOG_TAG, "received message is null", true);
            return 1;
        }
        int rspCode = usp.getUint(1, -1);
        String faultReason = usp.getString(2);
        int stateCode = usp.getUint(0, 0);
        String content = usp.getString(3);
        int dstResId = usp.getDstResId();
        int msg = usp.getMsg();
        StringBuilder sb = new StringBuilder();
        sb.append("recMsg[");
        sb.append(msg);
        sb.append("] rspCode :");
        sb.append(rspCode);
        sb.append(", stateCode :");
        sb.append(stateCode);
        HwLogUtil.i(LOG_TAG, sb.toString(), true);
        // Every non-null message is reported here before dispatch, whatever its message number.
        RestfulRspCallback.processResponseCode(dstResId, usp.getSrcPid(), msg, rspCode, stateCode);
        RestfulRspCallback.processReportFault(dstResId, rspCode, stateCode, faultReason, content);
        // Replies 13 and 16 pass null instead of the body to doCallback, as does 22 when its state
        // code passes.
        if (msg == 13) {
            onGetComToken(rspCode, stateCode, content);
            return RestfulRspCallback.doCallback(dstResId, rspCode, stateCode, null);
        } else if (msg == 16) {
            onGetRtnToken(rspCode, stateCode, content);
            return RestfulRspCallback.doCallback(dstResId, rspCode, stateCode, null);
        } else if (msg == 22) {
            // For message 22 the state code is checked before the handler is called. On failure
            // the raw body is handed on to doCallback.
            if (RestfulRspCallback.isSuccessful(stateCode) || stateCode == 0) {
                onGetRcsComToken(rspCode, stateCode, content);
                return RestfulRspCallback.doCallback(dstResId, rspCode, stateCode, null);
            }
            StringBuilder sb2 = new StringBuilder();
            sb2.append("onGetRcsComToken failure, errorCode:");
            sb2.append(stateCode);
            HwLogUtil.e(LOG_TAG, sb2.toString(), true);
            return RestfulRspCallback.doCallback(dstResId, rspCode, stateCode, content);
        } else {
            // These checks are separate ifs, so message 0 runs three handlers in order:
            // phone-number save, profile update and register result. Message numbers matched by
            // none of the checks go straight to doCallback with the body.
            if (msg == 7) {
                onGetAccountInfo(rspCode, stateCode, content);
            }
            if (msg == 3 || msg == 0) {
                onSavePhoneNumber(dstResId, rspCode, stateCode, content);
            }
            if (msg == 34) {
                onGetConfigInfo(rspCode, stateCode, content);
            }
            if (msg == 3 || msg == 0) {
                updateCfgProfile(dstResId, rspCode, stateCode, content);
            }
            if (msg == 0) {
                onRegisterCallback(rspCode, stateCode, content);
            }
            return RestfulRspCallback.doCallback(dstResId, rspCode, stateCode, content);
        }
    }
}
