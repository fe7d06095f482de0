/*
 * Keeps this device's phone number, communication id and contact-number list in shared preferences
 * through static helpers. It also sends device requests to the HwVoipManager singleton: profile,
 * nickname, phone number, notes, contact numbers and deletion. Each public request method rejects
 * missing arguments and stops if the singleton is absent. It then builds an entity from the
 * account id and device data and passes the access token, the entity and an inner callback. A
 * nonzero synchronous return sends a failure message through the base manager at once; otherwise
 * the callback later sends a success or failure message. The three modifyDevice* methods share one
 * private path that tags the request with an EnumModifyType.
 */
package com.huawei.belnevex.videocallshare.login;

import android.os.Handler;
import android.text.TextUtils;

import com.huawei.caas.common.ParsedResponse;
import com.huawei.caas.voipmgr.HwVoipManager;
import com.huawei.caas.voipmgr.common.GetDeviceDeleteEntity;
import com.huawei.caas.voipmgr.common.ModifyContactNumEntity;
import com.huawei.caas.voipmgr.common.ModifyDevInfoEntity;
import com.huawei.caas.voipmgr.common.ModifyDeviceNotesEntity;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.common.HiCallBaseManager;
import com.huawei.belnevex.videocallshare.common.VoipResponseCallback;
import com.huawei.belnevex.videocallshare.database.table.CallDevice;
import com.huawei.belnevex.videocallshare.hms.HmsInfo;
import com.huawei.belnevex.videocallshare.util.DeviceUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;

import java.util.Collections;
import java.util.List;

public class DeviceInfoManager extends HiCallBaseManager {
    public static final String TAG = "DeviceInfoManager";

    /**
     * Operation codes sent as operationType by modifyContactNum; they also choose which message a
     * result sends. Any other value is still sent to the server, but its result only logs a
     * warning.
     */
    public static final int CONTACT_NUM_OPERATION_ADD = 0;

    public static final int CONTACT_NUM_OPERATION_DELETE = 2;

    public DeviceInfoManager(Handler handler) {
        super(handler, false);
    }

    /**
     * Exact string match against getDeviceContactNumber(), which is the stored list plus the local
     * phone number; an empty or null number is never counted as own.
     */
    public static boolean isMyOwnNumber(String mNumber) {
        if (TextUtils.isEmpty(mNumber)) {
            return false;
        }

        return getDeviceContactNumber().contains(mNumber);
    }

    /**
     * Returns the stored contact numbers with the locally saved phone number appended at the end
     * when it is non-empty and not already present. Example: stored [A, B] with local C gives [A,
     * B, C]; local B leaves [A, B] unchanged. The list returned by SharedPreferencesUtil is added
     * to in place.
     */
    public static List<String> getDeviceContactNumber() {
        List<String> mNumberList =
            SharedPreferencesUtil.getDeviceContactNumber(BaseApplication.sContext);
        String mPhoneNumber = getPhoneNumberFromLocal();
        if (!TextUtils.isEmpty(mPhoneNumber) && !mNumberList.contains(mPhoneNumber)) {
            mNumberList.add(mPhoneNumber);
        }
        return mNumberList;
    }

    /**
     * Takes the last entry of getDeviceContactNumber(), which is the local phone number whenever
     * it had to be appended. Example: stored [A, B] with local C returns C; stored [B, A] with
     * local B returns A. An empty list gives an empty string.
     */
    public static String getRegisterNumberFromContactNumber() {
        List<String> mContactNumber = getDeviceContactNumber();
        if (mContactNumber.size() == 0) {
            return "";
        } else {
            return mContactNumber.get(mContactNumber.size() - 1);
        }
    }

    public static String getDeviceComIdFromLocal() {
        return SharedPreferencesUtil.getDeviceComId(BaseApplication.sContext);
    }

    public static String getPhoneNumberFromLocal() {
        return SharedPreferencesUtil.getPhoneNumber(BaseApplication.sContext);
    }

    public static void removeLocalePhoneNumber() {
        SharedPreferencesUtil.removeVoipInfo(BaseApplication.sContext);
    }

    public static void saveDeviceComIdToLocal(String mComId) {
        SharedPreferencesUtil.saveDeviceComId(BaseApplication.sContext, mComId);
    }

    public static void savePhoneNumberToLocal(String mPhone) {
        SharedPreferencesUtil.savePhoneNumber(BaseApplication.sContext, mPhone);
    }

    /**
     * A null device is ignored; otherwise both the phone number and the comId are written, the
     * same two values the separate save helpers write.
     */
    public static void saveCommInfoToLocal(CallDevice mDevice) {
        if (null != mDevice) {
            String mPhone = mDevice.getPhoneNumber();
            SharedPreferencesUtil.savePhoneNumber(BaseApplication.sContext, mPhone);
            String mComId = mDevice.getDeviceComId();
            SharedPreferencesUtil.saveDeviceComId(BaseApplication.sContext, mComId);
        }
    }

    public static void saveContactNumberToLocal(List<String> mPhone) {
        SharedPreferencesUtil.saveDeviceContactNumber(BaseApplication.sContext, mPhone);
    }

    /**
     * Uses this device's own id and app type int together with the user profile, and sends them as
     * a DISPLAY_METRICS change; the result arrives through ModifyDeviceInfoCallback.
     */
    public void modifyDeviceProfile(HmsInfo mEntity) {
        if (mEntity == null) {
            LogUtil.error(TAG, "modifyDeviceProfile invalid parameter");
            return;
        }

        LogUtil.debug(TAG, "modifyDeviceProfile");

        ModifyDevInfoEntity mRequestModifyEntity = new ModifyDevInfoEntity();
        mRequestModifyEntity.setAccountId(mEntity.getAccountId());
        mRequestModifyEntity.setDeviceId(DeviceUtil.getDeviceId());
        mRequestModifyEntity.setDeviceType(BaseApplication.getInstance().getTypeInt());
        mRequestModifyEntity.setProfile(HiCallLoginManager.getUserProfile());

        modifyDeviceInfo(EnumModifyType.DISPLAY_METRICS, mEntity.getAccessToken(),
            mRequestModifyEntity);
    }

    /**
     * Unlike modifyDeviceProfile, the id and type come from the given device rather than from this
     * one, so the request targets that device and sets its getNickName() value.
     */
    public void modifyDeviceNickName(HmsInfo mEntity, CallDevice mDevice) {
        if (mEntity == null || mDevice == null) {
            LogUtil.e(TAG, "invalid parameter");
            return;
        }

        LogUtil.d(TAG, "modify device nickName");

        ModifyDevInfoEntity mRequestModifyEntity = new ModifyDevInfoEntity();
        mRequestModifyEntity.setAccountId(mEntity.getAccountId());
        mRequestModifyEntity.setDeviceId(mDevice.getDeviceId());
        mRequestModifyEntity.setDeviceType(mDevice.getDeviceType());
        mRequestModifyEntity.setNickName(mDevice.getNickName());

        modifyDeviceInfo(EnumModifyType.DEVICE_NAME, mEntity.getAccessToken(),
            mRequestModifyEntity);
    }

    /**
     * The new number is sent both as the phone number and as a one-item selected-number list. A
     * null number is rejected, but an empty one is sent.
     */
    public void modifyDevicePhoneNum(HmsInfo mEntity, String newPhoneNum) {
        if (mEntity == null || newPhoneNum == null) {
            LogUtil.e(TAG, "invalid parameter");
            return;
        }

        LogUtil.d(TAG, "modify device phoneNumber");

        ModifyDevInfoEntity mRequestModifyEntity = new ModifyDevInfoEntity();
        mRequestModifyEntity.setAccountId(mEntity.getAccountId());
        mRequestModifyEntity.setDeviceId(DeviceUtil.getDeviceId());
        mRequestModifyEntity.setDeviceType(BaseApplication.getInstance().getTypeInt());

        mRequestModifyEntity.setPhoneNumber(newPhoneNum);
        mRequestModifyEntity.setSelectedNumberList(Collections.singletonList(newPhoneNum));

        modifyDeviceInfo(EnumModifyType.PHONE_NUMBER, mEntity.getAccessToken(),
            mRequestModifyEntity);
    }

    /**
     * The request carries this device's id and type as the requester, and the given id and type as
     * the device to remove. Message 773 is sent both when the call is refused at once and when the
     * callback reports failure.
     */
    public void deleteDevice(HmsInfo mEntity, String deleteDeviceId, int deleteDeviceType) {
        if (mEntity == null || TextUtils.isEmpty(deleteDeviceId)) {
            LogUtil.e(TAG, "deleteDevice parameter illegal");
            return;
        }

        HwVoipManager mVoipManager = HwVoipManager.getInstance();
        if (mVoipManager == null) {
            LogUtil.e(TAG, "HwVoipManager isn't initialized, do nothing");
            return;
        }
        GetDeviceDeleteEntity mRequestModifyEntity = new GetDeviceDeleteEntity();
        mRequestModifyEntity.setAccountId(mEntity.getAccountId());
        mRequestModifyEntity.setDeviceType(BaseApplication.getInstance().getTypeInt());
        mRequestModifyEntity.setDeviceId(DeviceUtil.getDeviceId());
        mRequestModifyEntity.setDeleteDeviceType(deleteDeviceType);
        mRequestModifyEntity.setDeleteDeviceId(deleteDeviceId);

        LogUtil.d(TAG, "[deleteDeviceInfo]start request");
        int mErr = mVoipManager.deleteDeviceInfo(mEntity.getAccessToken(),
            mRequestModifyEntity, new DeleteDeviceResponseCallback());
        if (mErr != 0) {
            LogUtil.e(TAG, "deleteDeviceInfo fail");
            sendEmptyMessage(773);
        }
    }

    /**
     * comId and notes are passed on unchecked. The notes text is kept in the callback so that the
     * success message can carry it back.
     */
    public void modifyContactDeviceInfo(HmsInfo mEntity, String mComId, String mDeviceNotes) {
        if (mEntity == null) {
            LogUtil.e(TAG, "invalid parameter");
            return;
        }
        HwVoipManager mVoipManager = HwVoipManager.getInstance();
        if (mVoipManager == null) {
            LogUtil.e(TAG, "HwVoipManager isn't initialized, do nothing");
            return;
        }
        ModifyDeviceNotesEntity notesEntity = new ModifyDeviceNotesEntity();
        notesEntity.setAccountId(mEntity.getAccountId());
        notesEntity.setDeviceComId(mComId);
        notesEntity.setDeviceNotes(mDeviceNotes);

        LogUtil.d(TAG, "[modifyDeviceNotes]start request");
        int err = mVoipManager.modifyDeviceNotes(mEntity.getAccessToken(), notesEntity,
            new ModifyDeviceNotesCallback(mDeviceNotes));
        // Same message 281 that the callback sends on failure.
        if (err != 0) {
            sendEmptyMessage(281);
        }
    }

    /**
     * Shared by the three modifyDevice* methods. mType travels in the callback so that success
     * message 260 tells the receiver which field changed, while failure message 261 carries no
     * type.
     */
    private void modifyDeviceInfo(EnumModifyType mType, String mAccessToken,
        ModifyDevInfoEntity mModifyEntity) {
        HwVoipManager mVoipManager = HwVoipManager.getInstance();
        if (mVoipManager == null) {
            LogUtil.e(TAG, "HwVoipManager isn't initialized, do nothing");
            return;
        }

        LogUtil.d(TAG, "[modifyDeviceInfo]start request, modifyType:" + mType);
        int mErr = mVoipManager.modifyDeviceInfo(mAccessToken, mModifyEntity,
            new ModifyDeviceInfoCallback(mType));
        if (mErr != 0) {
            sendEmptyMessage(261);
        }
    }

    /**
     * The SMS code is read from preferences only when adding. A delete passes an empty code, which
     * the four-argument overload never puts on the entity.
     */
    public void modifyContactNum(HmsInfo mEntity, int operationType, String number) {
        String smsCode = "";
        if (operationType == CONTACT_NUM_OPERATION_ADD) {
            smsCode = SharedPreferencesUtil.getSmsCode(BaseApplication.sContext);
        }
        modifyContactNum(mEntity, operationType, number, smsCode);
    }

    public void modifyContactNum(HmsInfo mEntity, int operationType, String number,
        String smsCode) {
        if (mEntity == null || TextUtils.isEmpty(number)) {
            LogUtil.e(TAG, "invalid parameter");
            return;
        }

        HwVoipManager mVoipManager = HwVoipManager.getInstance();
        if (mVoipManager == null) {
            LogUtil.e(TAG, "HwVoipManager isn't initialized, do nothing");
            return;
        }

        ModifyContactNumEntity mModEntity = new ModifyContactNumEntity();
        mModEntity.setAccountId(mEntity.getAccountId());
        mModEntity.setDeviceId(DeviceUtil.getDeviceId());
        mModEntity.setOperationType(operationType);
        mModEntity.setPhoneNumber(number);
        // Only additions carry an SMS code.
        if (operationType == CONTACT_NUM_OPERATION_ADD) {
            mModEntity.setSmsCode(smsCode);
        }

        LogUtil.d(TAG, "[modifyContactNum]start request, operationType=" + operationType);
        int ret = mVoipManager.modifyContactNum(mEntity.getAccessToken(), mModEntity,
            new ModifyContactNumCallback(operationType));
        // An immediate refusal maps to the same messages the callback uses on failure (277 for
        // add, 279 for delete), but without the error code the callback attaches to 277.
        if (ret != 0) {
            if (operationType == CONTACT_NUM_OPERATION_ADD) {
                sendEmptyMessage(277);
            } else if (operationType == CONTACT_NUM_OPERATION_DELETE) {
                sendEmptyMessage(279);
            } else {
                LogUtil.w(TAG, "invalid operationType");
            }
        }
    }

    /**
     * Remembers the operation type so the asynchronous result can be routed to the add or delete
     * message.
     */
    private class ModifyContactNumCallback extends VoipResponseCallback {
        public int mOperationType;

        public ModifyContactNumCallback(int operationType) {
            mOperationType = operationType;
        }

        @Override
        public void doRequestSuccess(Object responseData) {
            LogUtil.d(TAG, "[modifyContactNum]requestSuccess, operationType="
                + mOperationType);
            if (mOperationType == CONTACT_NUM_OPERATION_ADD) {
                sendEmptyMessage(276);
            } else if (mOperationType == CONTACT_NUM_OPERATION_DELETE) {
                sendEmptyMessage(278);
            } else {
                LogUtil.w(TAG, "invalid operationType");
            }
        }

        @Override
        public void doRequestFailure(int errorCode, ParsedResponse response) {
            LogUtil
                .e(TAG,
                          "[modifyContactNum]requestFailure:"
                              + outputFailureMsg(errorCode, response));
            // Only an add failure passes the server's error response code along with the message;
            // a delete failure sends just the message code.
            if (mOperationType == CONTACT_NUM_OPERATION_ADD) {
                sendMessage(277,
                    getErrorResponseCode(response));
            } else if (mOperationType == CONTACT_NUM_OPERATION_DELETE) {
                sendEmptyMessage(279);
            } else {
                LogUtil.w(TAG, "invalid operationType");
            }
            // Runs after the message is sent, for every operation type; the notes and delete
            // callbacks do not call it.
            checkErrAndRefreshComToken(errorCode, response);
        }
    }

    private class ModifyDeviceInfoCallback extends VoipResponseCallback {

        public EnumModifyType mModifyType;

        public ModifyDeviceInfoCallback(EnumModifyType mType) {
            this.mModifyType = mType;

        }

        @Override
        public void doRequestSuccess(Object responseData) {
            LogUtil.d(TAG, "[modifyDeviceInfo]requestSuccess, modifyType:"
                + mModifyType);
            // The modify type is the message payload, so the receiver can tell name, profile and
            // phone-number updates apart.
            sendMessage(260, mModifyType);
        }

        @Override
        public void doRequestFailure(int errorCode, ParsedResponse response) {
            LogUtil.e(TAG,
                "[modifyDeviceInfo]requestFailure:" + outputFailureMsg(errorCode, response));
            sendEmptyMessage(261);
            checkErrAndRefreshComToken(errorCode, response);
        }
    }

    private class ModifyDeviceNotesCallback extends VoipResponseCallback {
        public String mDeviceNote;

        public ModifyDeviceNotesCallback(String deviceNote) {
            mDeviceNote = deviceNote;
        }

        @Override
        public void doRequestSuccess(Object responseData) {
            LogUtil.d(TAG, "[modifyDeviceNotes]requestSuccess");
            sendMessage(280, mDeviceNote);
        }

        @Override
        public void doRequestFailure(int errorCode, ParsedResponse response) {
            LogUtil.e(TAG, "[modifyDeviceNotes]requestFailure:"
                + outputFailureMsg(errorCode, response));
            sendEmptyMessage(281);
        }
    }

    private class DeleteDeviceResponseCallback extends VoipResponseCallback {
        public DeleteDeviceResponseCallback() {
        }

        @Override
        public void doRequestSuccess(Object responseData) {
            LogUtil.d(TAG, "[deleteDeviceInfo]request Success");
            sendEmptyMessage(772);
        }

        @Override
        public void doRequestFailure(int errorCode, ParsedResponse response) {
            LogUtil.e(TAG,
                "[deleteDeviceInfo]requestFailure:" + outputFailureMsg(errorCode, response));
            sendEmptyMessage(773);
        }
    }

    /**
     * Tags which field a modifyDeviceInfo request changes: DEVICE_NAME comes from
     * modifyDeviceNickName, DISPLAY_METRICS from modifyDeviceProfile, PHONE_NUMBER from
     * modifyDevicePhoneNum.
     */
    enum EnumModifyType {
        DEVICE_NAME, DISPLAY_METRICS, PHONE_NUMBER
    }
}
