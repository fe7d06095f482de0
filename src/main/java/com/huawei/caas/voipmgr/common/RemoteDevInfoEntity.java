/*
 * Describes a remote account: account ID, phone number, device list, profile picture version and
 * privacy value, home device shield flag and assigned room type. The constructor seeds
 * assignRoomType with RoomTypeEnum.ROOM_BOTHSIDE, so an instance whose setter is never called
 * still carries that value. The phone number setter stores numbers in country-code form through
 * PhoneNumberUtils. RemoteDevInfoEntityV3 extends this class and reads these public fields
 * directly.
 */
package com.huawei.caas.voipmgr.common;

import com.huawei.caas.common.RoomTypeEnum;
import com.huawei.caas.common.utils.PhoneNumberUtils;

import java.util.List;

/**
 * RemoteDevInfoEntity
 */
public class RemoteDevInfoEntity {
    public String accountId;

    /**
     * Holds a RoomTypeEnum value as its int form.
     */
    public int assignRoomType;

    public List<RemoteDeviceEntity> deviceList;

    /**
     * Boxed types here and in profilePictureVer let null mean not provided, apart from false or 0.
     */
    public Boolean homeDeviceShield;

    public String phoneNumber;

    public String profilePicturePrivacy;

    public Integer profilePictureVer;

    public RemoteDevInfoEntity() {
        this.assignRoomType = RoomTypeEnum.ROOM_BOTHSIDE.value();
    }

    public String getAccountId() {
        return accountId;
    }

    public int getAssignRoomType() {
        return assignRoomType;
    }

    public List<RemoteDeviceEntity> getDeviceList() {
        return deviceList;
    }

    public Boolean getHomeDeviceShield() {
        return homeDeviceShield;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getProfilePicturePrivacy() {
        return profilePicturePrivacy;
    }

    public Integer getProfilePictureVer() {
        return profilePictureVer;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAssignRoomType(int assignRoomType) {
        this.assignRoomType = assignRoomType;
    }

    /**
     * Stores the caller's list reference without copying it.
     */
    public void setDeviceList(List<RemoteDeviceEntity> deviceList) {
        this.deviceList = deviceList;
    }

    public void setHomeDeviceShield(Boolean homeDeviceShield) {
        this.homeDeviceShield = homeDeviceShield;
    }

    /**
     * Formats before storing, so getPhoneNumber returns the country-code form rather than the raw
     * input. Assigning the public field directly skips this step.
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = PhoneNumberUtils.formatPhoneNumberWithCountryCode(phoneNumber);
    }

    public void setProfilePicturePrivacy(String profilePicturePrivacy) {
        this.profilePicturePrivacy = profilePicturePrivacy;
    }

    public void setProfilePictureVer(Integer profilePictureVer) {
        this.profilePictureVer = profilePictureVer;
    }

    @Override
    public String toString() {
        // The label reads RemoteDeviceEntity, and a null deviceList prints as null instead of
        // throwing.
        return "RemoteDeviceEntity{"
            + "phoneNumber = " + phoneNumber
            + "accountId = " + accountId
            + ", deviceList = " + (deviceList == null ? null : deviceList.toString())
            + ", profilePictureVer = " + profilePictureVer
            + ", profilePicturePrivacy = " + profilePicturePrivacy
            + ", homeDeviceShield = " + homeDeviceShield
            + ", assignRoomType = " + assignRoomType
            + '}';
    }
}
