/*
 * Device information change for an account: contact numbers, devices, device notes, version
 * numbers for the picture, account and notes, restriction status, and last verification times.
 * Most setters store what they receive as it is. setContactNumberList instead builds a new list
 * and normalizes each number with PhoneNumberUtils.formatPhoneNumberWithCountryCode. The three
 * constants give the codes that accountRestrictedStatus takes.
 */
package com.huawei.caas.voipmgr.common;

import com.huawei.caas.common.utils.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备信息变更
 */
public class DevInfoEntity {
    /**
     * Codes 0, 1 and 2 are the accountRestrictedStatus values, in the same order as the field's
     * own comment lists them.
     */
    public static final int ACCOUNT_REGISTER_COUNTRY_AUTH_NORMAL = 0;

    public static final int ACCOUNT_REGISTER_COUNTRY_RESTRICTED = 1;

    public static final int ACCOUNT_REGISTER_COUNTRY_ISO_NO_AUTH = 2;

    // 账号联系人列表
    public List<String> contactNumberList;

    // 设备列表
    public List<DeviceEntity> deviceList;

    // 关联账号头像版本号
    public Integer profilePictureVer;

    // 头像隐私设置
    public String profilePicturePrivacy;

    // 账号修改版本号
    public Integer accountVer;

    // 终端标签版本号
    public Integer deviceNotesVer;

    // 号码是否地域受限,0:地域非受限；1：号码认证地域受限；2：国家码未认证
    public Integer accountRestrictedStatus;

    // 设备标签列表
    public List<DeviceNotesEntity> deviceNotesList;

    // 上次验证时间
    public List<Long> numberVerifyTime;

    public Integer getAccountRestrictedStatus() {
        return accountRestrictedStatus;
    }

    public Integer getAccountVer() {
        return accountVer;
    }

    public List<String> getContactNumberList() {
        return contactNumberList;
    }

    public List<DeviceEntity> getDeviceList() {
        return deviceList;
    }

    public List<DeviceNotesEntity> getDeviceNotesList() {
        return deviceNotesList;
    }

    public Integer getDeviceNotesVer() {
        return deviceNotesVer;
    }

    public List<Long> getNumberVerifyTime() {
        return numberVerifyTime;
    }

    public String getProfilePicturePrivacy() {
        return profilePicturePrivacy;
    }

    public Integer getProfilePictureVer() {
        return profilePictureVer;
    }

    public void setAccountRestrictedStatus(Integer accountRestrictedStatus) {
        this.accountRestrictedStatus = accountRestrictedStatus;
    }

    public void setAccountVer(Integer accountVer) {
        this.accountVer = accountVer;
    }

    public void setContactNumberList(List<String> contactNumberList) {
        // A null argument is ignored and leaves any earlier list in place, so this setter cannot
        // clear the field.
        if (contactNumberList == null) {
            return;
        }
        // A fresh list is built on each call, so a second call replaces the numbers instead of
        // adding to them, and later changes to the caller's list do not reach this object. Numbers
        // keep their order and duplicates are kept.
        this.contactNumberList = new ArrayList<>();
        for (String number : contactNumberList) {
            this.contactNumberList.add(PhoneNumberUtils.formatPhoneNumberWithCountryCode(number));
        }
    }

    /**
     * Unlike the contact numbers, the device list is stored by reference and is not normalized.
     */
    public void setDeviceList(List<DeviceEntity> deviceList) {
        this.deviceList = deviceList;
    }

    public void setDeviceNotesList(List<DeviceNotesEntity> deviceNotesList) {
        this.deviceNotesList = deviceNotesList;
    }

    public void setDeviceNotesVer(Integer deviceNotesVer) {
        this.deviceNotesVer = deviceNotesVer;
    }

    public void setNumberVerifyTime(List<Long> numberVerifyTime) {
        this.numberVerifyTime = numberVerifyTime;
    }

    public void setProfilePicturePrivacy(String profilePicturePrivacy) {
        this.profilePicturePrivacy = profilePicturePrivacy;
    }

    public void setProfilePictureVer(Integer profilePictureVer) {
        this.profilePictureVer = profilePictureVer;
    }

    @Override
    public String toString() {
        // Each list is printed through its own toString when present and as "null" otherwise.
        // profilePicturePrivacy is left out of the output.
        return "DevInfoEntity{" +
                "contactNumberList = " +  (contactNumberList == null ? null : contactNumberList.toString()) +
                ", deviceList = " + (deviceList == null ? null : deviceList.toString()) +
                ", profilePictureVer = " + profilePictureVer +
                ", accountVer = " + accountVer +
                ", deviceNotesVer = " + deviceNotesVer +
                ", accountRestrictedStatus = " + accountRestrictedStatus +
                ", deviceNotesList = " + (deviceNotesList == null ? null : deviceNotesList.toString()) +
                ", numberVerifyTime = " + numberVerifyTime +
                '}';
    }
}
