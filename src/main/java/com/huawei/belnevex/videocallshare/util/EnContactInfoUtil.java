/*
 * Converts stored call devices into entries for the answer-settings screen. filterDeviceList(List,
 * boolean) keeps callable, available TV devices as copies and folds private devices of other
 * comIds into one synthesized own-phone entry. switchDevicesToContacts then drops the local
 * device, numbers the rest with negative contact ids and marks shared ones using
 * DeviceUtil.getSharedDeviceIds. The two getOwnEnContacts methods chain query, filter and
 * conversion in that order. Nickname lookup goes from the matching call device to the phone book
 * and finally to an own-number label.
 */
package com.huawei.belnevex.videocallshare.util;

import android.text.TextUtils;

import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.belderel.R;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.data.EnContactInfo;
import com.huawei.belnevex.videocallshare.database.DbCallDevice;
import com.huawei.belnevex.videocallshare.database.DbPhoneBook;
import com.huawei.belnevex.videocallshare.database.table.CallDevice;
import com.huawei.belnevex.videocallshare.database.table.PhoneBook;
import com.huawei.belnevex.videocallshare.login.DeviceInfoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 接听设置界面设备处理工具
 */
public class EnContactInfoUtil {
    /**
     * 自己手机设置为-5
     */
    public static final long OWN_CONTACT_ID = -5L;

    /**
     * 设备状态，可见不可用
     */
    public static final int CONTACT_STATUS_DISABLE = 0;

    /**
     * 设备状态，设备可见可用
     */
    public static final int CONTACT_STATUS_ENABLE = 1;

    public static final String TAG = EnContactInfoUtil.class.getSimpleName();

    /**
     * 筛选有效的电视设备用于通话
     *
     * @param deviceList      设备列表
     * @param isNeedFirstItem 为true时不在首位添加本机手机项
     * @return List<CallDevice> 通话设备
     */
    public static List<CallDevice> filterDeviceList(List<CallDevice> deviceList, boolean isNeedFirstItem) {
        // The result holds new CallDevice objects rather than the input elements.
        List<CallDevice> callDeviceList = new ArrayList<>(0);
        if (deviceList == null || deviceList.isEmpty()) {
            return callDeviceList;
        }
        // The local comId tells this device's private entries apart from private entries of other
        // devices.
        String deviceCommId = DeviceInfoManager.getDeviceComIdFromLocal();
        boolean hasPhoneDevice = false;
        for (CallDevice device : deviceList) {
            // 仅显示可用在线设备
            if (!DeviceUtil.isTvDeviceAvailable(device) || DeviceUtil.getCallCapability(device) == -1) {
                LogUtil.d(TAG, "own device not available or profile not support");
                continue;
            }
            // Private devices of another comId collapse into one entry: only the first builds it,
            // with its deviceId and number, an empty comId and the TV_APP type, and all later ones
            // are dropped. Example: [private A, TV B, private C] with isNeedFirstItem false gives
            // [own phone from A, copy of B]; with true it gives [copy of B].
            if (device.getIsPrivate() && !Objects.equals(device.getDeviceComId(), deviceCommId)) {
                if (!hasPhoneDevice) {
                    CallDevice callDevice = new CallDevice();
                    callDevice.setNickName(BaseApplication.sContext.getString(R.string.own_phone));
                    callDevice.setDeviceId(device.getDeviceId());
                    callDevice.setPhoneNumber(device.getPhoneNumber());
                    callDevice.setDeviceComId("");
                    callDevice.setDeviceType(DeviceTypeEnum.TV_APP.value());
                    if (!isNeedFirstItem) {
                        callDeviceList.add(0, callDevice);
                    }
                    // The flag is set even when the entry is not added, so with isNeedFirstItem
                    // true every such private device is skipped.
                    hasPhoneDevice = true;
                }
                continue;
            }
            // A private device with the local comId reaches this check and is kept only if it is a
            // TV type.
            if (!DeviceUtil.isTvDeviceType(device.getDeviceType())) {
                continue;
            }
            CallDevice callDevice = new CallDevice();
            callDevice.setDeviceId(device.getDeviceId());
            callDevice.setNickName(device.getNickName());
            callDevice.setDeviceType(device.getDeviceType());
            callDevice.setDeviceComId(device.getDeviceComId());
            callDevice.setPhoneNumber(device.getPhoneNumber());
            callDevice.setProfile(device.getProfile());
            callDevice.setProfileStr(device.getProfileStr());
            callDeviceList.add(callDevice);
        }
        return callDeviceList;
    }

    /**
     * 从号码簿列表中匹配指定手机号的昵称
     *
     * @param phoneNumber 手机号
     * @return String
     */
    public static String getNickNameFromPhoneBook(String phoneNumber) {
        // An empty number returns "" before querying. Otherwise the first phone-book row with an
        // exactly equal number supplies the nickname, and no match also gives "".
        if (TextUtils.isEmpty(phoneNumber)) {
            return "";
        }
        for (PhoneBook phoneBook : DbPhoneBook.query()) {
            if (phoneBook == null) {
                continue;
            }
            if (Objects.equals(phoneNumber, phoneBook.getPhoneNumber())) {
                return phoneBook.getNickName();
            }
        }
        return "";
    }

    /**
     * 获取号码昵称
     *
     * @param comId 公共唯一标识
     * @param phoneNumber 手机号
     * @return nickName
     */
    public static String getNickNameWithPhoneNumber(String comId, String phoneNumber) {
        // The first device whose comId equals comId decides: a non-private device returns its
        // nickname at once, while a private one only sets the flag. Rows with a null comId are
        // skipped, so a null comId never matches.
        List<CallDevice> allDeviceList = DbCallDevice.query();
        boolean isPrivate = false;
        for (CallDevice device : allDeviceList) {
            if (device == null || device.getDeviceComId() == null) {
                continue;
            }
            if (Objects.equals(device.getDeviceComId(), comId)) {
                // 非私有设备直接使用设备昵称
                if (!device.getIsPrivate()) {
                    return device.getNickName();
                }
                isPrivate = true;
                break;
            }
        }
        // Example: a private match with no phone-book name and the user's own number gives
        // own_phone. No device match with the own number gives my_account_tv. Any other number
        // gives "".
        String nickName = getNickNameFromPhoneBook(phoneNumber);
        if (!TextUtils.isEmpty(nickName)) {
            return nickName;
        }
        if (DeviceInfoManager.isMyOwnNumber(phoneNumber)) {
            nickName = isPrivate ? BaseApplication.sContext.getString(R.string.own_phone)
                    : BaseApplication.sContext.getString(R.string.my_account_tv);
        }
        return nickName;
    }

    /**
     * 获取本端设备信息在通信里的信息，根据设备唯一标识
     *
     * @param deviceId 设备唯一标识
     * @return EnContactInfo
     */
    public static Optional<EnContactInfo> getOwnEnContactsByDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return Optional.empty();
        }
        // 获取本端设备通话列表信息
        List<CallDevice> callDeviceList = DbCallDevice.query();
        // 筛选本端设备并去除第一条无效显示
        List<CallDevice> deviceList = filterDeviceList(callDeviceList, true);
        // Passing true keeps the synthesized own-phone entry out, so only real TV device copies
        // can match deviceId.
        List<EnContactInfo> enContactList =
            switchDevicesToContacts(deviceList.stream()
                    .filter(device -> deviceId.equals(device.getDeviceId()))
                    .collect(Collectors.toList()));
        if (enContactList.isEmpty()) {
            return Optional.empty();
        }
        // Contact ids are assigned within the filtered sublist, so the returned entry is numbered
        // from OWN_CONTACT_ID, not by its position in the full list.
        return Optional.of(enContactList.get(0));
    }

    /**
     * 获取本端设备信息在通信里的信息，除去第一条伪装信息
     *
     * @return List
     */
    public static List<EnContactInfo> getOwnEnContactsFromDatabase() {
        // 获取本端设备通话列表信息
        List<CallDevice> callDeviceList = DbCallDevice.query();
        // 筛选本端设备并去除第一条无效显示
        List<CallDevice> deviceList = filterDeviceList(callDeviceList, true);
        // The result is empty when no local comId is stored, because switchDevicesToContacts
        // returns nothing in that case.
        return switchDevicesToContacts(deviceList);
    }

    /**
     * 查询当前电视是否打开视频通话功能
     *
     * @param deviceId 当前电视设备uid
     * @return boolean 是否打开
     */
    public static boolean isOpenVideoCall(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }
        List<CallDevice> deviceList = DbCallDevice.query();
        // Matches any stored call device with that id, whatever its type, status or phone number.
        return deviceList.stream().anyMatch(callDevice -> Objects.equals(deviceId, callDevice.getDeviceId()));
    }

    /**
     * 设备实体转化为接听通话设置页实体
     *
     * @param callDevice 设备实体
     * @return EnContactInfo 接听通话设置页实体
     */
    public static Optional<EnContactInfo> switchDeviceToContact(CallDevice callDevice) {
        if (Objects.isNull(callDevice)) {
            return Optional.empty();
        }
        EnContactInfo contactInfo = new EnContactInfo();
        contactInfo.setNickName(callDevice.getNickName());
        contactInfo.setPhoneNumber(callDevice.getPhoneNumber());
        contactInfo.setCallContactCommid(callDevice.getDeviceComId());
        contactInfo.setCallDeviceType(callDevice.getDeviceType());
        // Capability can be -1 when the profile is missing or unsupported, and the entry is still
        // produced. Every converted device is flagged as the user's own, and contactStatus mirrors
        // the device's status flag.
        contactInfo.setCallCapability(DeviceUtil.getCallCapability(callDevice));
        contactInfo.setIsMyOwnDevices(true);
        contactInfo.setContactStatus(callDevice.getDeviceStatus() ? CONTACT_STATUS_ENABLE : CONTACT_STATUS_DISABLE);

        return Optional.of(contactInfo);
    }

    /**
     * 设备实体转化为消息板接听通话设置页实体
     *
     * @param callDevice 设备实体
     * @return EnContactInfo 接听通话设置页实体
     */
    public static Optional<EnContactInfo> switchDeviceToContactOfMessageBoard(CallDevice callDevice) {
        if (Objects.isNull(callDevice)) {
            return Optional.empty();
        }
        String phoneNumber = callDevice.getPhoneNumber();
        // The account id is attached only when the device's number is non-empty and is the user's
        // own; otherwise it is the empty string. The other fields match switchDeviceToContact.
        String accountId = TextUtils.isEmpty(phoneNumber) || !AppUtil.isMyOwnNumber(phoneNumber) ? ""
                : SharedPreferencesUtil.getAccountId(BaseApplication.sContext);
        EnContactInfo contactInfo = new EnContactInfo();
        contactInfo.setAccountId(accountId);
        contactInfo.setNickName(callDevice.getNickName());
        contactInfo.setPhoneNumber(callDevice.getPhoneNumber());
        contactInfo.setCallContactCommid(callDevice.getDeviceComId());
        contactInfo.setCallDeviceType(callDevice.getDeviceType());
        contactInfo.setCallCapability(DeviceUtil.getCallCapability(callDevice));
        contactInfo.setIsMyOwnDevices(true);
        contactInfo.setContactStatus(callDevice.getDeviceStatus() ? CONTACT_STATUS_ENABLE : CONTACT_STATUS_DISABLE);
        return Optional.of(contactInfo);
    }

    /**
     * 通话设备列表转化为接听通话设置页实体列表，并设置ContactId
     *
     * @param callDevices 通话设备列表
     * @return List 接听通话设置页实体列表
     */
    public static List<EnContactInfo> switchDevicesToContacts(List<CallDevice> callDevices) {
        List<EnContactInfo> enContactList = new ArrayList<>(0);
        if (callDevices == null || callDevices.isEmpty()) {
            return enContactList;
        }
        String localDeviceComId = SharedPreferencesUtil.getDeviceComId(BaseApplication.sContext);
        // Without a stored local comId the own device cannot be excluded, so an empty list is
        // returned instead.
        if (TextUtils.isEmpty(localDeviceComId)) {
            LogUtil.e(TAG, "switchDevicesToContacts:deviceComId is null");
            return enContactList;
        }
        // Shared ids are read once for the whole list rather than once per device.
        Set<String> sharedDeviceSet = DeviceUtil.getSharedDeviceIds();
        for (int i = 0; i < callDevices.size(); i++) {
            CallDevice device = callDevices.get(i);
            // 去除本端设备信息，视图中不显示自己的设备信息
            if (localDeviceComId.equals(device.getDeviceComId())) {
                continue;
            }
            Optional<EnContactInfo> optionalContact = switchDeviceToContact(device);
            if (optionalContact.isPresent()) {
                EnContactInfo enContactInfo = optionalContact.get();
                // ContactId从-5起按列表序号递减
                enContactInfo.setContactId(OWN_CONTACT_ID - i);
                enContactInfo.setShared(sharedDeviceSet.contains(device.getDeviceId()));
                enContactList.add(enContactInfo);
            }
        }
        return enContactList;
    }

    /**
     * 筛选有效的电视设备用于修改通话，将可用设备排在前面
     *
     * @param deviceList deviceList
     * @return result
     */
    public static List<CallDevice> filterDeviceList(List<CallDevice> deviceList) {
        List<CallDevice> callDeviceList = new ArrayList<>(0);
        if (deviceList == null || deviceList.isEmpty()) {
            // Null or empty input returns an immutable empty list, unlike the mutable list
            // returned otherwise.
            return Collections.emptyList();
        }
        for (CallDevice device : deviceList) {
            // Keeps the original objects, not copies, for TV-type devices whose capability is not
            // -1. Availability is not required here.
            if (device == null || !DeviceUtil.isTvDeviceType(device.getDeviceType())) {
                continue;
            }
            if (DeviceUtil.getCallCapability(device) == -1) {
                continue;
            }
            callDeviceList.add(device);
        }
        // 将可用设备排在前面
        Collections.sort(callDeviceList, (o1, o2) -> {
            // Available devices map to 0 and the others to 1. Collections.sort is stable, so
            // devices keep their input order within each group. Example: [X unavailable, Y
            // available, Z available] becomes [Y, Z, X].
            boolean isDevice1Available = DeviceUtil.isTvDeviceAvailable(o1);
            boolean isDevice2Available = DeviceUtil.isTvDeviceAvailable(o2);
            return (isDevice1Available ? 0 : 1) - (isDevice2Available ? 0 : 1);
        });
        return callDeviceList;
    }
}
