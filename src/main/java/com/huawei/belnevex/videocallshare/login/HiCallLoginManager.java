/*
 * Builds request entities for the VoIP service's account and device calls (SMS code, own VoIP
 * registration, own device list, tokens, remote capability, remote device info, region URL and
 * device deletion) and submits them through the HwVoipManager singleton. Outcomes are reported as
 * messages on the handler given to the base class. Each public method checks its inputs and the
 * HwVoipManager instance first. A nonzero return from the submit call counts as an immediate
 * failure and posts the same failure code the callback would. Responses arrive in inner
 * VoipResponseCallback subclasses, which check the response type, hand it to the outer parse
 * helpers and post success or failure codes. State is shared through SharedPreferencesUtil (phone
 * number, SMS code, device com id) and through the call device table behind DbCallDevice.
 */
package com.huawei.belnevex.videocallshare.login;

import android.os.Handler;
import android.text.TextUtils;

import app.log.Helpers;
import app.common.util.AppUtils;

import com.google.gson.Gson;
import com.huawei.caas.common.ParsedResponse;
import com.huawei.caas.voipmgr.HwVoipManager;
import com.huawei.caas.voipmgr.common.AccountIdEntity;
import com.huawei.caas.voipmgr.common.DeleteDeviceByAccountIdEntity;
import com.huawei.caas.voipmgr.common.DevInfoEntity;
import com.huawei.caas.voipmgr.common.DeviceEntity;
import com.huawei.caas.voipmgr.common.GetComTokenEntity;
import com.huawei.caas.voipmgr.common.GetRegionUrlEntity;
import com.huawei.caas.voipmgr.common.GetRemoteCapaEntity;
import com.huawei.caas.voipmgr.common.GetRemoteDevInfoEntity;
import com.huawei.caas.voipmgr.common.GetRtnTokenEntity;
import com.huawei.caas.voipmgr.common.GetVoIPEntity;
import com.huawei.caas.voipmgr.common.PolicyEntity;
import com.huawei.caas.voipmgr.common.ProfileEntity;
import com.huawei.caas.voipmgr.common.RegionUrlEntity;
import com.huawei.caas.voipmgr.common.RemoteDevCapaEntity;
import com.huawei.caas.voipmgr.common.RemoteDevInfoEntity;
import com.huawei.caas.voipmgr.common.RemoteDeviceEntity;
import com.huawei.caas.voipmgr.common.ReqSmsCodeEntity;
import com.huawei.caas.voipmgr.common.VoIPInfoEntity;
import com.huawei.belderel.R;
import com.huawei.belnevex.videocallshare.call.VoipCallManager;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.common.HiCallBaseManager;
import com.huawei.belnevex.videocallshare.common.InitManager;
import com.huawei.belnevex.videocallshare.common.VoipResponseCallback;
import com.huawei.belnevex.videocallshare.data.RegionUrlResult;
import com.huawei.belnevex.videocallshare.database.DbCallDevice;
import com.huawei.belnevex.videocallshare.database.table.CallDevice;
import com.huawei.belnevex.videocallshare.hms.HmsInfo;
import com.huawei.belnevex.videocallshare.util.DeviceUtil;
import com.huawei.belnevex.videocallshare.util.FastJsonUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.belnevex.videocallshare.util.TextUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HiCallLoginManager extends HiCallBaseManager {
    public static final String TAG = HiCallLoginManager.class.getSimpleName();

    /**
     * Sent as the user name in every getOwnVoip request.
     */
    public static final String USER_NAME = "mine";
    public static final String TIPS_VOIP_NOT_INIT = "HwVoipManager isn't initialized, do nothing";
    /**
     * getOwnDevices sends this value as both the account version and the device notes version.
     */
    public static final int DEFAULT_ACCOUNT_VERSION = 0;

    /**
     * getRemoteCapability rejects a longer list before any request is made. For example, 501
     * numbers post message 263 at once.
     */
    public static final int REMOTE_CAPABILITY_PHONE_NUM_MAX = 500;
    /**
     * getRemoteDeviceInfo rejects a longer list, such as 101 numbers, by only logging. No message
     * is posted, so the caller hears nothing back.
     */
    public static final int REMOTE_DEV_INFO_PHONE_NUM_MAX = 100;

    /**
     * GetOwnVoipCallback matches these against the string status code before its numeric switch.
     * Any match posts 530. One entry is not a decimal number, so this check can only be done on
     * the string form.
     */
    public static final List<String> CODE_SMS_INVALID_LIST = Arrays.asList("20508", "20509", "2050a", "20014");

    /**
     * This and the three codes below are matched in GetOwnVoipCallback's switch: 20013 posts 528,
     * 20015 posts 529, 20403 posts 521 and 20410 posts 531.
     */
    public static final int CODE_REGISTER_NUMBER_EXCEEDED_LIMIT = 20013;
    public static final int CODE_REGISTER_SECURITY_NUMBER_USED = 20015;

    /**
     * Message 531 is also posted by parseOwnDeviceList when the account restricted flag is 1.
     */
    public static final int CODE_REGISTER_COUNTRY_RESTRICTED = 20410;

    public static final int CODE_REGISTER_DEVICE_EXCEEDED_LIMIT = 20403;

    // arg1 sent with the phone number list when no remote device was found
    public static final int REMOTE_NO_DEVICE_TYPE = 1;

    /**
     * Every message in this class goes to this handler through sendEmptyMessage or sendMessage.
     */
    public HiCallLoginManager(Handler handler) {
        super(handler, false);
    }

    /**
     * Uses the phone number stored in preferences as the notes value. If none is stored, the
     * method logs and returns without posting any message, so nothing reaches the handler.
     */
    public void requestSmsCode(final HmsInfo hmsInfo) {
        String phoneNumber = SharedPreferencesUtil.getPhoneNumber(BaseApplication.sContext);
        if (TextUtils.isEmpty(phoneNumber)) {
            LogUtil.e(TAG, "[requestSmsCode]phoneNumber is empty");
            return;
        }

        requestSmsCode(hmsInfo, phoneNumber);
    }

    /**
     * The notes argument goes into the request's phone number field. A null hmsInfo or a missing
     * HwVoipManager only logs, with no message posted. Only a rejected submit posts 519, the same
     * code the callback uses on failure.
     */
    public void requestSmsCode(HmsInfo hmsInfo, String notes) {
        if (hmsInfo == null) {
            LogUtil.e(TAG, "hmsInfo is null");
            return;
        }

        HwVoipManager hwVoipManager = HwVoipManager.getInstance();
        if (hwVoipManager == null) {
            LogUtil.error(TAG, TIPS_VOIP_NOT_INIT);
            return;
        }

        ReqSmsCodeEntity reqSmsCodeRequestEntity = new ReqSmsCodeEntity();
        reqSmsCodeRequestEntity.setAccountId(hmsInfo.getAccountId());
        reqSmsCodeRequestEntity.setDeviceId(DeviceUtil.getDeviceId());
        reqSmsCodeRequestEntity.setPhoneNumber(notes);
        reqSmsCodeRequestEntity.setDeviceType(BaseApplication.getInstance().getTypeInt());

        LogUtil.d(TAG, "[requestSmsCode]start request");
        // The access token from hmsInfo authorizes the call. RequestSmsCodeCallback later posts
        // 518 on success or 519 on failure.
        int errorCode = hwVoipManager.requestSmsCode(hmsInfo.getAccessToken(), reqSmsCodeRequestEntity,
                new RequestSmsCodeCallback());
        if (errorCode != 0) {
            sendEmptyMessage(519);
        }
    }


    /**
     * Registers this device with the service, using the phone number and the SMS code stored by an
     * earlier step. On success, parseGetOwnVoipResponse stores the returned device com id, which
     * getRtnToken and parseDeviceList later read.
     */
    public void getOwnVoip(final HmsInfo hmsInfo, String phoneNumber) {
        if (hmsInfo == null) {
            LogUtil.e(TAG, "hmsInfo is null");
            return;
        }

        HwVoipManager hwVoipManager = HwVoipManager.getInstance();
        if (hwVoipManager == null) {
            LogUtil.error(TAG, TIPS_VOIP_NOT_INIT);
            return;
        }

        GetVoIPEntity voIPRequestEntity = new GetVoIPEntity();
        voIPRequestEntity.setUserId(hmsInfo.getUid());
        voIPRequestEntity.setUserName(USER_NAME);
        // TV device types get a nickname that no stored device uses yet (see
        // choseTvDeviceNickName). Every other type gets the fixed phone account string.
        if (DeviceUtil.isTvDeviceType(BaseApplication.getInstance().getTypeInt())) {
            voIPRequestEntity.setNickName(choseTvDeviceNickName());
        } else {
            voIPRequestEntity.setNickName(BaseApplication.sApplication.getResources()
                    .getString(R.string.my_account_phone));
        }
        voIPRequestEntity.setAccountId(hmsInfo.getAccountId());
        voIPRequestEntity.setDeviceId(DeviceUtil.getDeviceId());
        voIPRequestEntity.setDeviceType(BaseApplication.getInstance().getTypeInt());
        voIPRequestEntity.setDeviceModel(DeviceUtil.getSystemModel());
        // The profile and policy come from the static helpers below. The SMS code is an empty
        // string when none is stored, so the request still goes out.
        voIPRequestEntity.setProfile(getUserProfile());
        voIPRequestEntity.setPhoneNumber(phoneNumber);
        voIPRequestEntity.setSmsCode(getSmsCode());
        voIPRequestEntity.setPolicy(getPolicy());

        LogUtil.d(TAG, "[getOwnVoip]start request");
        int errorCode = hwVoipManager.getOwnVoIP(hmsInfo.getAccessToken(), voIPRequestEntity,
                new GetOwnVoipCallback());
        // A rejected submit posts 514, the same code GetOwnVoipCallback uses for generic failures.
        if (errorCode != 0) {
            sendEmptyMessage(514);
        }
    }

    /**
     * Tries suffixes 1 to 15 in order. Each candidate is built by Helpers.concatStringInt from the
     * TV account string and the index, and the first one that matches no stored CallDevice
     * nickname is returned. For example, if the candidates for 1 and 2 are stored, the one for 3
     * is returned. If all fifteen are taken, the bare base string is returned. The table is
     * queried once, before the loop.
     */
    private String choseTvDeviceNickName() {
        String tvAccountManager = BaseApplication.sContext.getString(R.string.my_account_tv);
        List<CallDevice> callDeviceList = DbCallDevice.query();

        for (int i = 1; i <= 15; i++) {
            String accountNameDefault = Helpers.concatStringInt(tvAccountManager, i);
            boolean isTheSame = false;
            for (CallDevice callDevice : callDeviceList) {
                if (accountNameDefault.equals(callDevice.getNickName())) {
                    isTheSame = true; // account is the same
                    break;
                }
            }
            if (!isTheSame) {
                return accountNameDefault;
            }
        }
        return tvAccountManager;
    }

    /**
     * Fetches the account's device list. The callback passes it to parseOwnDeviceList, which may
     * rebuild the device table and posts 768 with the list.
     */
    public void getOwnDevices(HmsInfo hmsInfo) {
        if (null == hmsInfo) {
            LogUtil.e(TAG, "[getOwnDevices]hmsInfo is null");
            return;
        }

        HwVoipManager hwVoipManager = HwVoipManager.getInstance();
        if (hwVoipManager == null) {
            LogUtil.error(TAG, "[getOwnDevices]" + TIPS_VOIP_NOT_INIT);
            return;
        }

        AccountIdEntity request = new AccountIdEntity();
        // The country ISO check is forced, and both versions are sent as DEFAULT_ACCOUNT_VERSION.
        request.setIsForceCheckCountryIso(true);
        request.setAccountId(hmsInfo.getAccountId());
        request.setAccountVersion(DEFAULT_ACCOUNT_VERSION);
        request.setDeviceNotesVersion(DEFAULT_ACCOUNT_VERSION);

        LogUtil.d(TAG, "[getOwnDevices]start request");
        int resultCode = hwVoipManager.getOwnDevices(hmsInfo.getAccessToken(), request,
                new GetOwnDevicesCallback());
        if (resultCode != 0) {
            sendEmptyMessage(769);
        }
    }

    /**
     * The auth code takes the place of the access token used by the other calls. The object is
     * carried to the callback and returned as the obj of 291 or 292. The early failure paths here
     * post an empty 292, so the caller's object is not returned on those paths.
     */
    public void getComToken(String authCode, String  accountId, Object object) {
        if (TextUtils.isEmpty(authCode) || TextUtils.isEmpty(accountId)) {
            LogUtil.e(TAG, "[getComToken]authCode is null or accountId is null");
            sendEmptyMessage(292);
            return;
        }

        HwVoipManager hwVoipManager = HwVoipManager.getInstance();
        if (hwVoipManager == null) {
            LogUtil.error(TAG, "[getComToken]" + TIPS_VOIP_NOT_INIT);
            sendEmptyMessage(292);
            return;
        }

        LogUtil.d(TAG, "[getComToken]start request");

        GetComTokenEntity getComTokenEntity = new GetComTokenEntity();
        getComTokenEntity.setAccountId(accountId);
        getComTokenEntity.setDeviceId(DeviceUtil.getDeviceId());
        getComTokenEntity.setDeviceType(BaseApplication.getInstance().getTypeInt());

        // Only a nonzero return is handled here. Success and service failures arrive through
        // GetComTokenCallback.
        int ret = hwVoipManager.getComToken(authCode, getComTokenEntity, new GetComTokenCallback(object));
        if (ret != 0) {
            sendEmptyMessage(292);
        }
    }

    /**
     * Same pattern as getComToken: the object comes back as the obj of 294 or 295 from the
     * callback. The early failures post an empty 295.
     */
    public void getRtnToken(HmsInfo hmsInfo, Object object) {
        if (hmsInfo == null) {
            LogUtil.e(TAG, "[getRtnToken]hmsInfo is null");
            sendEmptyMessage(295);
            return;
        }

        HwVoipManager hwVoipManager = HwVoipManager.getInstance();
        if (hwVoipManager == null) {
            LogUtil.error(TAG, "[getRtnToken]" + TIPS_VOIP_NOT_INIT);
            sendEmptyMessage(295);
            return;
        }

        LogUtil.d(TAG, "[getRtnToken]start request");
        GetRtnTokenEntity getRtnTokenRequestEntity = new GetRtnTokenEntity();
        getRtnTokenRequestEntity.setAccountId(hmsInfo.getAccountId());
        getRtnTokenRequestEntity.setDeviceId(DeviceUtil.getDeviceId());
        getRtnTokenRequestEntity.setDeviceType(BaseApplication.getInstance().getTypeInt());
        // Sends the device com id that parseGetOwnVoipResponse stored. If getOwnVoip never
        // succeeded, this is whatever value preferences hold.
        getRtnTokenRequestEntity.setLocalComId(SharedPreferencesUtil.getDeviceComId(BaseApplication.sContext));

        int ret = hwVoipManager.getRtnToken(hmsInfo.getAccessToken(), getRtnTokenRequestEntity,
                new GetRtnTokenCallback(object));
        if (ret != 0) {
            sendEmptyMessage(295);
        }
    }

    /**
     * Asks which of the given numbers have a capable device. An empty list is accepted, because
     * only null and lists over REMOTE_CAPABILITY_PHONE_NUM_MAX are rejected. Every failure path
     * here posts 263.
     */
    public void getRemoteCapability(HmsInfo hmsInfo, List<String> phoneNumberList) {
        if (hmsInfo == null) {
            LogUtil.e(TAG, "[getRemoteCapability]hmsInfo is null");
            sendEmptyMessage(263);
            return;
        }

        if (phoneNumberList == null || (phoneNumberList.size() > REMOTE_CAPABILITY_PHONE_NUM_MAX)) {
            LogUtil.e(TAG, "[getRemoteCapability]invalid phoneNumberList");
            sendEmptyMessage(263);
            return;
        }

        HwVoipManager hwVoipManager = HwVoipManager.getInstance();
        if (hwVoipManager == null) {
            LogUtil.error(TAG, "[getRemoteCapability]" + TIPS_VOIP_NOT_INIT);
            sendEmptyMessage(263);
            return;
        }

        LogUtil.d(TAG, "[getRemoteCapability]start request");
        GetRemoteCapaEntity getRemoteCapaRequestEntity = new GetRemoteCapaEntity();
        getRemoteCapaRequestEntity.setPhoneNumbers(phoneNumberList);
        getRemoteCapaRequestEntity.setAccountId(hmsInfo.getAccountId());
        // The device type is fixed to InitManager.TV_TYPE no matter which device runs this.
        getRemoteCapaRequestEntity.setDeviceType(InitManager.TV_TYPE);

        // The callback keeps this same list because the response is matched to the request by
        // position.
        GetRemoteDeviceCapabilityCallback responseCallback = new GetRemoteDeviceCapabilityCallback(phoneNumberList);
        int ret = hwVoipManager.getRemoteCapability(hmsInfo.getAccessToken(), getRemoteCapaRequestEntity,
                responseCallback);
        if (ret != 0) {
            sendEmptyMessage(263);
        }
    }

    /**
     * Get remote device list by phone number.
     *
     * @param hmsInfo account info
     * @param phoneNumberList phone number list
     * @param deviceType device type to query
     */
    public void getRemoteDeviceInfo(HmsInfo hmsInfo, List<String> phoneNumberList, int deviceType) {
        // Three guards below return after only logging, with no message. Only a rejected submit
        // posts 771, which is also GetRemoteDeviceInfoCallback's failure code.
        if (hmsInfo == null) {
            LogUtil.e(TAG, "[getRemoteDeviceInfo]hmsInfo is null");
            return;
        }

        if (phoneNumberList == null || (phoneNumberList.size() > REMOTE_DEV_INFO_PHONE_NUM_MAX)) {
            LogUtil.e(TAG, "[getRemoteDeviceInfo]invalid phoneNumberList");
            return;
        }

        HwVoipManager hwVoipManager = HwVoipManager.getInstance();
        if (hwVoipManager == null) {
            LogUtil.e(TAG, "[getRemoteDeviceInfo]" + TIPS_VOIP_NOT_INIT);
            return;
        }

        LogUtil.d(TAG, "[getRemoteDeviceInfo]start request");
        GetRemoteDevInfoEntity getRemoteDevInfoRequestEntity = new GetRemoteDevInfoEntity();
        getRemoteDevInfoRequestEntity.setPhoneNumbers(phoneNumberList);
        getRemoteDevInfoRequestEntity.setAccountId(hmsInfo.getAccountId());
        getRemoteDevInfoRequestEntity.setDeviceType(deviceType);

        // The callback keeps the request list so the no-device reply (770 with arg1
        // REMOTE_NO_DEVICE_TYPE) can return it to the handler.
        GetRemoteDeviceInfoCallback responseCallback = new GetRemoteDeviceInfoCallback(phoneNumberList);
        int ret = hwVoipManager.getRemoteDeviceInfo(hmsInfo.getAccessToken(), getRemoteDevInfoRequestEntity,
            responseCallback);
        if (ret != 0) {
            sendEmptyMessage(771);
        }
    }

    /**
     * Success posts 296 with a RegionUrlResult. Every failure, whether here or in the callback,
     * posts an empty 297.
     */
    public void getRegionUrl(HmsInfo hmsInfo) {
        if (hmsInfo == null) {
            LogUtil.e(TAG, "[getRegionUrl]hmsInfo is null");
            sendEmptyMessage(297);
            return;
        }

        // The request is built before the HwVoipManager check, so on that failure it is discarded.
        GetRegionUrlEntity getRegionUrlRequest = new GetRegionUrlEntity();
        getRegionUrlRequest.setAccountId(hmsInfo.getAccountId());
        getRegionUrlRequest.setDeviceId(DeviceUtil.getDeviceId());

        HwVoipManager hwVoipManager = HwVoipManager.getInstance();
        if (hwVoipManager == null) {
            LogUtil.error(TAG, TIPS_VOIP_NOT_INIT);
            sendEmptyMessage(297);
            return;
        }

        LogUtil.d(TAG, "[getRegionUrl]startRequest");
        int resultCode = hwVoipManager.getRegionUrl(hmsInfo.getAccessToken(), getRegionUrlRequest,
                new GetRegionUrlCallback());

        if (resultCode != 0) {
            sendEmptyMessage(297);
        }
    }

    /**
     * Success posts 304 and every failure posts 305. Unlike most callbacks here, the failure
     * callback does not call checkErrAndRefreshComToken.
     */
    public void deleteDeviceByAccountId(HmsInfo hmsInfo) {
        if (hmsInfo == null) {
            LogUtil.e(TAG, "[deleteDeviceByAccountId]hmsInfo is null");
            sendEmptyMessage(305);
            return;
        }

        DeleteDeviceByAccountIdEntity deleteDeviceRequest = new DeleteDeviceByAccountIdEntity();
        deleteDeviceRequest.setAccountId(hmsInfo.getAccountId());

        HwVoipManager hwVoipManager = HwVoipManager.getInstance();
        if (hwVoipManager == null) {
            LogUtil.error(TAG, TIPS_VOIP_NOT_INIT);
            sendEmptyMessage(305);
            return;
        }

        LogUtil.d(TAG, "[deleteDeviceByAccountId]startRequest");

        int ret = hwVoipManager
                .deleteDeviceByAccountId(hmsInfo.getAccessToken(), deleteDeviceRequest,
                        new DeleteDeviceByAccountIdCallback());
        if (ret != 0) {
            sendEmptyMessage(305);
        }
    }

    /**
     * Builds a new entity on every call. getOwnVoip sends it with its registration request.
     */
    public static PolicyEntity getPolicy() {
        PolicyEntity policy = new PolicyEntity();
        // 是否支持相同手机强制震动, 如不支持去掉为false
        policy.setSameVibration(false);
        return policy;
    }

    /**
     * The profile that getOwnVoip registers for this device: video, audio and one-to-one message
     * send and receive are on, while multi-terminal and group messages are off.
     */
    public static ProfileEntity getUserProfile() {
        ProfileEntity profile = new ProfileEntity();
        profile.setSupportVideo(true);
        profile.setSupportAudio(true);
        profile.setSupportSendMessage(true);
        profile.setSupportRecvMessage(true);
        profile.setSupportMultiTerminalMessage(false);
        profile.setSupportGroupMessage(false);

        return profile;
    }

    /**
     * Turns a null or empty stored code into an empty string, so getOwnVoip never sends null.
     */
    private String getSmsCode() {
        String smsValue = SharedPreferencesUtil.getSmsCode(BaseApplication.sContext);
        if (smsValue == null || smsValue.isEmpty()) {
            LogUtil.i(TAG, "smsCode is null");
            return "";
        }
        return smsValue;
    }

    /**
     * Posts 518 on success and 519 on failure. On failure the message is posted before the token
     * refresh check runs.
     */
    private class RequestSmsCodeCallback extends VoipResponseCallback {
        @Override
        public void doRequestSuccess(Object responseData) {
            LogUtil.d(TAG, "[requestSmsCode]requestSuccess");
            sendEmptyMessage(518);
        }

        @Override
        public void doRequestFailure(int errorCode, ParsedResponse parsedResponse) {
            LogUtil.e(TAG,
                    "[requestSmsCode]requestFailure:" + outputFailureMsg(errorCode, parsedResponse));
            sendEmptyMessage(519);
            checkErrAndRefreshComToken(errorCode, parsedResponse);
        }
    }

    private class GetOwnVoipCallback extends VoipResponseCallback {
        GetOwnVoipCallback() {
            super(1);
        }

        @Override
        public void doRequestSuccess(Object responseData) {
            // The instanceof test also rejects a null response, which posts 514.
            if (!(responseData instanceof VoIPInfoEntity)) {
                LogUtil.e(TAG, "[getOwnVoip]invalid responseData");
                sendEmptyMessage(514);
                return;
            }

            VoIPInfoEntity voIPResponseEntity = (VoIPInfoEntity) responseData;
            parseGetOwnVoipResponse(voIPResponseEntity);
        }

        @Override
        public void doRequestFailure(int errorCode, ParsedResponse parsedResponse) {
            LogUtil.e(TAG,
                    "[getOwnVoip]requestFailure:" + outputFailureMsg(errorCode, parsedResponse));
            // With errorCode 200, the reason is read from parsedResponse's status code. For
            // example, "20509" posts 530, 20013 posts 528, and an unlisted code such as 20009
            // posts 514. Any other errorCode posts 514 and then asks checkErrAndRefreshComToken to
            // refresh the token.
            if (errorCode == 200) {
                if (parsedResponse == null) {
                    LogUtil.e(TAG, "response is null");
                    sendEmptyMessage(514);
                    return;
                }

                if (CODE_SMS_INVALID_LIST.contains(parsedResponse.getStatusCode())) {
                    sendEmptyMessage(530);
                    return;
                }

                int rspStatusCode = parsedResponse.getNumbericStatusCode();
                switch (rspStatusCode) {
                    case CODE_REGISTER_NUMBER_EXCEEDED_LIMIT:
                        sendEmptyMessage(528);
                        break;
                    case CODE_REGISTER_SECURITY_NUMBER_USED:
                        sendEmptyMessage(529);
                        break;
                    case CODE_REGISTER_DEVICE_EXCEEDED_LIMIT:
                        sendEmptyMessage(521);
                        break;
                    case CODE_REGISTER_COUNTRY_RESTRICTED:
                        sendEmptyMessage(531);
                        break;
                    default:
                        LogUtil.error(TAG, "Error:Rsp Status Code:" + parsedResponse.getStatusCode()
                                + ", Rsp msg:" + parsedResponse.getMessage());
                        sendEmptyMessage(514);
                        break;
                }
            } else {
                sendEmptyMessage(514);
                checkErrAndRefreshComToken(errorCode, parsedResponse);
            }
        }
    }

    /**
     * Posts 512 when the response type is wrong or parseOwnDeviceList finds no devices, and 769
     * when the request fails.
     */
    private class GetOwnDevicesCallback extends VoipResponseCallback {
        GetOwnDevicesCallback() {
            super(4);
        }

        @Override
        public void doRequestSuccess(Object responseData) {
            if (!(responseData instanceof DevInfoEntity)) {
                LogUtil.e(TAG, "[getOwnDevices]invalid responseData");
                sendEmptyMessage(512);
                return;
            }

            LogUtil.d(TAG, "[getOwnDevices]requestSuccess");
            DevInfoEntity devInfoEntity = (DevInfoEntity) responseData;
            parseOwnDeviceList(devInfoEntity);
        }

        @Override
        public void doRequestFailure(int errorCode, ParsedResponse parsedResponse) {
            LogUtil.e(TAG,
                    "[getOwnDevices]requestFailure:" + outputFailureMsg(errorCode, parsedResponse));
            sendEmptyMessage(769);
            checkErrAndRefreshComToken(errorCode, parsedResponse);
        }
    }

    /**
     * The caller's object is returned as the message obj on every outcome.
     */
    private class GetComTokenCallback extends VoipResponseCallback {
        Object mObject;

        GetComTokenCallback(Object object) {
            this.mObject = object;
        }

        @Override
        public void doRequestSuccess(Object responseData) {
            LogUtil.d(TAG, "[getComToken]requestSuccess");
            sendMessage(291, this.mObject);
        }

        @Override
        public void doRequestFailure(int errorCode, ParsedResponse parsedResponse) {
            // A failure with errorCode 200 is reported like a success, 291, while any other
            // errorCode posts 292.
            if (errorCode == 200) {
                LogUtil.d(TAG, "[getComToken]requestFailure, statusCode is 200");
                sendMessage(291, this.mObject);
            } else {
                LogUtil.e(TAG,
                        "[getComToken]requestFailure:"
                                + outputFailureMsg(errorCode, parsedResponse));
                sendMessage(292, this.mObject);
            }
        }
    }

    /**
     * Both success and an errorCode 200 failure post 294. Before that, the RTC engine is
     * initialized if it is not ready, so a receiver of 294 can rely on it.
     */
    private class GetRtnTokenCallback extends VoipResponseCallback {
        private Object mObject;

        private GetRtnTokenCallback(Object obj) {
            mObject = obj;
        }

        @Override
        public void doRequestSuccess(Object responseData) {
            LogUtil.d(TAG, "[getRtnToken]requestSuccess");
            if (!VoipCallManager.getInstance().isRtcEngineInited()) {
                VoipCallManager.getInstance().initRtcEngine();
                LogUtil.d(TAG, "initRtcEngine again..");
            }

            sendMessage(294, mObject);
        }

        @Override
        public void doRequestFailure(int errorCode, ParsedResponse parsedResponse) {
            if (errorCode == 200) {
                LogUtil.d(TAG, "[getRtnToken]requestFailure, statusCode is 200");
                if (!VoipCallManager.getInstance().isRtcEngineInited()) {
                    LogUtil.d(TAG, "initRtcEngine again....");
                    VoipCallManager.getInstance().initRtcEngine();
                }

                sendMessage(294, mObject);
            } else {
                LogUtil.e(TAG,
                        "[getRtnToken]requestFailure:"
                                + outputFailureMsg(errorCode, parsedResponse));
                sendMessage(295, mObject);
            }
        }
    }

    /**
     * Resolves the capability response against the number list sent in the request.
     */
    private class GetRemoteDeviceCapabilityCallback extends VoipResponseCallback {
        List<String> mPhoneNumberLists;

        GetRemoteDeviceCapabilityCallback(List<String> phoneNumberLists) {
            super(3);
            this.mPhoneNumberLists = phoneNumberLists;
        }

        @Override
        public void doRequestSuccess(Object responseData) {
            if (!(responseData instanceof RemoteDevCapaEntity)) {
                LogUtil.d(TAG, "[getRemoteCapability]invalid responseData");
                sendEmptyMessage(263);
                return;
            }

            RemoteDevCapaEntity remoteDevCapaResponseEntity = (RemoteDevCapaEntity) responseData;
            parseGetRemoteDeviceCapability(remoteDevCapaResponseEntity);
        }

        @Override
        public void doRequestFailure(int errorCode, ParsedResponse parsedResponse) {
            LogUtil.e(TAG,
                    "[getRemoteDeviceCapability]requestFailure:"
                            + outputFailureMsg(errorCode, parsedResponse));
            sendEmptyMessage(263);
            checkErrAndRefreshComToken(errorCode, parsedResponse);
        }

        /**
         * The response list is read in step with the request list. A non-empty entry at index i
         * means request number i is capable. For example, a request [A, B, C] with a response
         * ["x", "", "y"] posts 262 with [A, C]. Response entries past the request size are
         * skipped. A null or empty response posts 263 with an empty list as obj, unlike the empty
         * 263 used elsewhere.
         */
        private void parseGetRemoteDeviceCapability(RemoteDevCapaEntity remoteDevCapaEntity) {
            List<String> capabilityList = new ArrayList<>(0);
            List<String> phoneNumbersCapLists = remoteDevCapaEntity.getPhoneNumberCapList();
            if (phoneNumbersCapLists == null || phoneNumbersCapLists.isEmpty()) {
                LogUtil.e(TAG, "[getRemoteCapability]phoneNumbersCapLists is null.");
                sendMessage(263, capabilityList);
                return;
            }

            int capabilityListSize = phoneNumbersCapLists.size();
            for (int i = 0; i < capabilityListSize; i++) {
                if (!TextUtils.isEmpty(phoneNumbersCapLists.get(i))
                        && (i < mPhoneNumberLists.size())) {
                    capabilityList.add(mPhoneNumberLists.get(i));
                }
            }
            Helpers.logLogUtilD("[getRemoteCapability]response data size:", capabilityListSize,
                    TAG);
            sendMessage(262, capabilityList);
        }
    }

    /**
     * Resolves the remote device info response. Only its first entry is used.
     */
    private class GetRemoteDeviceInfoCallback extends VoipResponseCallback {
        List<String> mPhoneNumberList;

        GetRemoteDeviceInfoCallback(List<String> phoneNumberList) {
            super(2);
            this.mPhoneNumberList = phoneNumberList;
        }

        @Override
        public void doRequestSuccess(Object responseData) {
            List<RemoteDevInfoEntity> remoteDevInfoList = TextUtil.convertObjToList(responseData,
                    RemoteDevInfoEntity.class);
            // No entries, or a first entry without devices, posts 770 with arg1
            // REMOTE_NO_DEVICE_TYPE and the request's number list. The success path posts 770 with
            // a CallDevice list and no arg1, so the receiver must tell the two apart by arg1 or by
            // obj type.
            if (remoteDevInfoList.size() == 0) {
                LogUtil.i(TAG, "[getRemoteDeviceInfo]RemoteDevInfoEntity is null.");
                sendMessage(770, REMOTE_NO_DEVICE_TYPE, 0,
                    mPhoneNumberList);
                return;
            }

            RemoteDevInfoEntity remoteDevInfoEntity = remoteDevInfoList.get(0);
            List<RemoteDeviceEntity> remoteDeviceList = remoteDevInfoEntity.getDeviceList();
            if (remoteDeviceList == null || remoteDeviceList.isEmpty()) {
                LogUtil.i(TAG, "[getRemoteDeviceInfo]Device list of RemoteDevInfoEntity is null.");
                sendMessage(770, REMOTE_NO_DEVICE_TYPE, 0,
                    mPhoneNumberList);
                return;
            }

            LogUtil.d(TAG,
                    "[getRemoteDeviceInfo]remoteDeviceList size:" + remoteDeviceList.size());
            // The phone number comes from the response entry, not from the request list.
            parseDeviceList(remoteDevInfoEntity.getPhoneNumber(), remoteDeviceList);
        }

        @Override
        public void doRequestFailure(int errorCode, ParsedResponse parsedResponse) {
            LogUtil.e(TAG,
                    "[getRemoteDeviceInfo]requestFailure:"
                            + outputFailureMsg(errorCode, parsedResponse));
            sendEmptyMessage(771);
            checkErrAndRefreshComToken(errorCode, parsedResponse);
        }
    }

    /**
     * Logs the full response as JSON, then wraps it in RegionUrlResult for message 296.
     */
    private class GetRegionUrlCallback extends VoipResponseCallback {
        GetRegionUrlCallback() {
            super(8);
        }

        @Override
        public void doRequestSuccess(Object responseData) {
            if (!(responseData instanceof RegionUrlEntity)) {
                LogUtil.e(TAG, "RegionUrlEntity is null.");
                sendEmptyMessage(297);
                return;
            }

            LogUtil.d(TAG,
                    "[getRegionUrl]requestSuccess:" + FastJsonUtil.toJsonString(responseData));
            sendMessage(296,
                    new RegionUrlResult((RegionUrlEntity) responseData));
        }

        @Override
        public void doRequestFailure(int errorCode, ParsedResponse parsedResponse) {
            LogUtil.e(TAG,
                    "[getRegionUrl]requestFailure:" + outputFailureMsg(errorCode, parsedResponse));
            sendEmptyMessage(297);
        }
    }

    private class DeleteDeviceByAccountIdCallback extends VoipResponseCallback {
        DeleteDeviceByAccountIdCallback() {
            super(15);
        }

        @Override
        public void doRequestFailure(int errorCode, ParsedResponse responseEntity) {
            LogUtil.e(TAG,
                    "[deleteDeviceByAccountId]requestFailure:"
                            + outputFailureMsg(errorCode, responseEntity));
            sendEmptyMessage(305);
        }

        @Override
        public void doRequestSuccess(Object response) {
            LogUtil.d(TAG, "[deleteDeviceByAccountId]requestSuccess");
            sendEmptyMessage(304);
        }
    }

    /**
     * A null com id posts 514. Otherwise the id is logged masked, stored in preferences for
     * getRtnToken and parseDeviceList, and posted with 513.
     */
    private void parseGetOwnVoipResponse(VoIPInfoEntity voipRespondEntity) {
        String deviceComId = voipRespondEntity.getDeviceComId();
        if (deviceComId == null) {
            sendEmptyMessage(514);
        } else {
            LogUtil.d(TAG,
                    "[getOwnVoip]requestSuccess, " + "commId:" + AppUtils.maskMiddle(deviceComId));
            SharedPreferencesUtil.saveDeviceComId(BaseApplication.sContext, deviceComId);
            sendMessage(513, deviceComId);
        }
    }

    /**
     * The checks run in order: null posts 512, a restricted flag of 1 posts 531 (even if devices
     * are present), and an empty device list posts 512. Only then are the contact numbers saved
     * and the device table synced. 768 carries the list built by saveDeviceListToDb.
     */
    private void parseOwnDeviceList(DevInfoEntity devInfoEntity) {
        if (devInfoEntity == null) {
            LogUtil.e(TAG, "devInfoEntity is null.");
            sendEmptyMessage(512);
            return;
        }

        // Register country is restricted
        Integer accountRestricted = devInfoEntity.getAccountRestrictedStatus();
        if ((accountRestricted != null) && (accountRestricted == 1)) {
            LogUtil.error(TAG, "register country is restricted");
            sendEmptyMessage(531);
            return;
        }

        List<DeviceEntity> deviceList = devInfoEntity.getDeviceList();
        if (deviceList == null || deviceList.isEmpty()) {
            LogUtil.e(TAG, "device list of devInfoEntity is null.");
            sendEmptyMessage(512);
            return;
        }

        LogUtil.d(TAG, "[getOwnDevices]response device list size:" + deviceList.size());
        DeviceInfoManager.saveContactNumberToLocal(devInfoEntity.getContactNumberList());
        sendMessage(768, saveDeviceListToDb(deviceList));
    }

    /**
     * Devices whose profile is missing, or supports neither video nor audio, are dropped.
     * Non-private devices are converted, given the phone number and a name, and appended. A
     * private device whose com id equals the local one is skipped. The first private device with
     * another com id becomes a phone entry at index 0, and later ones are ignored. Example with
     * local id L: [public TV, private P, private L] gives [phone from P, TV].
     */
    private void parseDeviceList(String phoneNumber, List<RemoteDeviceEntity> remoteDeviceList) {
        List<CallDevice> deviceList = new ArrayList<>(0);
        String localDeviceComId = SharedPreferencesUtil.getDeviceComId(BaseApplication.sContext);
        boolean tvPhoneDeviceExist = false;
        for (int i = 0; i < remoteDeviceList.size(); i++) {
            RemoteDeviceEntity remoteDevice = remoteDeviceList.get(i);
            ProfileEntity profile = remoteDevice.getProfile();
            if (profile != null && (profile.isSupportVideo() || profile.isSupportAudio())) {
                // 获取到的私有设备为自已，不处理
                if (!remoteDevice.isPrivate() || TextUtils.equals(remoteDevice.getDeviceComId(), localDeviceComId)) {
                    if (!remoteDevice.isPrivate()) {
                        CallDevice deviceInfo = convertDeviceInfo(remoteDevice);
                        // setPhoneNumber
                        deviceInfo.setPhoneNumber(phoneNumber);
                        // Passes the device's index in the full response list, so naming counts
                        // every earlier entry, including ones this loop dropped.
                        markDeviceName(deviceInfo, remoteDeviceList, i);
                        deviceList.add(deviceInfo);
                    } else {
                        LogUtil.i(TAG, "other private device ignore");
                    }
                } else {
                    // Only the first such device is added, and it is placed at the front so the
                    // phone entry leads the list.
                    if (!tvPhoneDeviceExist) {
                        // 将手机设备插入首个
                        CallDevice deviceInfo = convertDeviceInfo(remoteDevice);
                        // setPhoneNumber
                        String phoneNickName = BaseApplication.sContext.getString(R.string.phone);
                        deviceInfo.setPhoneNumber(phoneNumber);
                        deviceInfo.setNickName(phoneNickName);
                        // The com id is cleared and the type forced to InitManager.TV_APP_TYPE, so
                        // this entry no longer carries the remote device's own id.
                        deviceInfo.setDeviceComId("");
                        deviceInfo.setDeviceType(InitManager.TV_APP_TYPE);
                        deviceList.add(0, deviceInfo);
                        tvPhoneDeviceExist = true;
                    }
                }
            } else {
                LogUtil.d(TAG, "RemoteDeviceEntity profile not support");
            }
        }

        LogUtil.d(TAG, "enDeviceInfoList size:" + deviceList.size());
        sendMessage(770, deviceList);
    }

    /**
     * Keeps a nickname that is already set, which comes from the device notes in
     * convertDeviceInfo. Without one, TV and TV app types get their base name, with the suffix
     * from getSameDeviceTypeNumber added when it is above 1. Other types get the unknown device
     * string. Example: two TVs without notes become the plain TV name and the TV name built with
     * 2.
     */
    private CallDevice markDeviceName(CallDevice device, List<RemoteDeviceEntity> deviceList, int index) {
        String deviceName = device.getNickName();
        if (!TextUtils.isEmpty(deviceName)) {
            return device;
        }

        // With no context there are no string resources, so the name is left empty.
        if (BaseApplication.sContext == null) {
            return device;
        }
        int number = getSameDeviceTypeNumber(deviceList, index);
        if (DeviceUtil.isTvDeviceType(device.getDeviceType())) {
            String tvNickName = BaseApplication.sContext.getString(R.string.videocall_tv);
            if (number > 1) { // 加上编号标识.
                tvNickName = Helpers.concatStringInt(tvNickName, number);
            }

            device.setNickName(tvNickName);
        } else if (DeviceUtil.isTvAppDeviceType(device.getDeviceType())) {
            String nickName = BaseApplication.sContext.getString(R.string.phone);
            if (number > 1) { // 加上编号标识.
                nickName = Helpers.concatStringInt(nickName, number);
            }

            device.setNickName(nickName);
        } else {
            LogUtil.i(TAG, "other type");
            device.setNickName(BaseApplication.sApplication.getString(R.string.unknow_device));
        }
        return device;
    }

    /**
     * Returns 1 plus the number of entries before pos with the same device type. For example,
     * types [TV, app, TV] at pos 2 give 2. Entries after pos are not counted, so earlier devices
     * keep the lower numbers.
     */
    private int getSameDeviceTypeNumber(List<RemoteDeviceEntity> remoteDeviceList, int pos) {
        int sameDeviceTypeNumber = 1;
        for (int i = 0; i < pos; i++) {
            if (remoteDeviceList.get(i).getDeviceType() == remoteDeviceList.get(pos).getDeviceType()) {
                sameDeviceTypeNumber++;
            }
        }
        return sameDeviceTypeNumber;
    }

    /**
     * Copies the basic and extended fields. The device notes become the nickname, and the phone
     * number is left for the caller to set.
     */
    private CallDevice convertDeviceInfo(RemoteDeviceEntity remoteDevice) {
        CallDevice callDevice = new CallDevice();
        // 基本字段
        callDevice.setDeviceType(remoteDevice.getDeviceType());
        callDevice.setDeviceTypeName(remoteDevice.getDeviceTypeName());
        callDevice.setIsPrivate(remoteDevice.isPrivate());
        callDevice.setDeviceComId(remoteDevice.getDeviceComId());
        callDevice.setProfileStr(remoteDevice.getProfileStr());
        // 扩展字段
        callDevice.setNickName(remoteDevice.getDeviceNotes());
        callDevice.setPolicyStr(remoteDevice.getPolicyStr());
        callDevice.setLatestLoginTime(remoteDevice.getLatestLoginTime());
        return callDevice;
    }

    /**
     * Builds one CallDevice per entity, with the profile, selected number list and policy
     * serialized to JSON by Gson. The stored table is rebuilt only when DbCallDevice.isEqual
     * reports a difference. The new list is returned either way, and parseOwnDeviceList posts it
     * with 768.
     */
    public static List<CallDevice> saveDeviceListToDb(List<DeviceEntity> deviceEntityList) {
        List<CallDevice> newsDevList = new ArrayList<>(0);
        for (DeviceEntity deviceEntity : deviceEntityList) {
            CallDevice dev = new CallDevice(null, deviceEntity.getUserName(), deviceEntity.getNickName(),
                    deviceEntity.getDeviceId(), deviceEntity.getDeviceType(), deviceEntity.getDeviceTypeName(),
                    deviceEntity.isPrivate(), false, deviceEntity.getDeviceModel(), deviceEntity.getProfileStr(),
                    new Gson().toJson(deviceEntity.getProfile()), deviceEntity.getPhoneNumber(),
                    new Gson().toJson(deviceEntity.getSelectedNumberList()), deviceEntity.getDeviceComId(),
                    deviceEntity.getPolicyStr(), new Gson().toJson(deviceEntity.getPolicy()),
                    deviceEntity.getLatestLoginTime(), deviceEntity.getDeviceNotes(),
                    deviceEntity.getDeviceStatus());

            newsDevList.add(dev);
        }

        // Skipping the rebuild when nothing changed avoids rewriting the table on every device
        // fetch.
        if (!DbCallDevice.isEqual(newsDevList)) {
            DbCallDevice.reBuild(newsDevList);
        }

        return newsDevList;
    }
}
