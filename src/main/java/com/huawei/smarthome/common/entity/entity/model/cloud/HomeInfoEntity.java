/*
 * Holds one home as read from JSON and defines how homes compare. equals, hashCode and compareTo
 * all use the home ID plus a display name, which is mName, or mHwAccountName when mName is null or
 * empty. Sorting puts named homes before unnamed ones and orders by display name, then home ID.
 * Role, description, device count, confirm status and mUserId play no part in identity or order.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.common.entity.utils.ComparatorUtils;

import java.io.Serializable;

/**
 * 家庭数据实体类
 */
public class HomeInfoEntity implements Serializable, Comparable<HomeInfoEntity> {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across compatible edits of this
     * class.
     */
    public static final long serialVersionUID = 5340831758441413791L;

    /**
     * 家庭ID
     */
    @JSONField(name = "homeId")
    public String mHomeId;

    /**
     * 家庭名称。
     * 此字段需判空!!!
     */
    @JSONField(name = "name")
    public String mName;

    /**
     * 家庭描述。
     */
    @JSONField(name = "description")
    public String mDescription;

    /**
     * 家庭拥有的设备数量。
     */
    @JSONField(name = "devicenum")
    public int mDevicenum;

    /**
     * 用户在家庭中的角色。
     */
    @JSONField(name = "role")
    public String mRole;

    /**
     * 用户在家庭中的状态。
     */
    @JSONField(name = "confirmStatus")
    public String mConfirmStatus;

    /**
     * 家庭名称为空时用作名称
     * 此字段需判空!!!
     */
    @JSONField(name = "hwAccountName")
    public String mHwAccountName;

    public String mUserId;

    /**
     * Public no-argument constructor for reflective creation before fields are set; string fields
     * start null and mDevicenum starts at 0.
     */
    public HomeInfoEntity() {
    }

    /**
     * 获取家庭ID
     *
     * @return 家庭ID
     */
    @JSONField(name = "homeId")
    public String getHomeId() {
        return mHomeId;
    }

    /**
     * 获取家庭名称
     *
     * @return 家庭名称
     */
    @JSONField(name = "name")
    public String getName() {
        return mName;
    }

    /**
     * 获取家庭描述
     *
     * @return 家庭描述
     */
    @JSONField(name = "description")
    public String getDescription() {
        return mDescription;
    }

    /**
     * 获取家庭拥有的设备数量
     *
     * @return 家庭拥有的设备数量
     */
    @JSONField(name = "devicenum")
    public int getDevicenum() {
        // A primitive int, so an absent devicenum key leaves 0.
        return mDevicenum;
    }

    /**
     * 获取用户在家庭中的角色
     *
     * @return 用户在家庭中的角色
     */
    @JSONField(name = "role")
    public String getRole() {
        return mRole;
    }

    /**
     * 获取用户在家庭中的状态
     *
     * @return 用户在家庭中的状态
     */
    @JSONField(name = "confirmStatus")
    public String getConfirmStatus() {
        return mConfirmStatus;
    }

    /**
     * 获取华为帐号名称
     *
     * @return 华为帐号名称
     */
    @JSONField(name = "hwAccountName")
    public String getHwAccountName() {
        return mHwAccountName;
    }

    public String getUserId() {
        return mUserId;
    }

    /**
     * 设置家庭ID
     *
     * @param homeId 家庭ID
     */
    @JSONField(name = "homeId")
    public void setHomeId(String homeId) {
        this.mHomeId = homeId;
    }

    /**
     * 设置家庭名称
     *
     * @param name 家庭名称
     */
    @JSONField(name = "name")
    public void setName(String name) {
        this.mName = name;
    }

    /**
     * 设置家庭描述
     *
     * @param description 家庭描述
     */
    @JSONField(name = "description")
    public void setDescription(String description) {
        this.mDescription = description;
    }

    /**
     * 设置家庭拥有的设备数量
     *
     * @param devicenum 家庭拥有的设备数量
     */
    @JSONField(name = "devicenum")
    public void setDevicenum(int devicenum) {
        this.mDevicenum = devicenum;
    }

    /**
     * 设置用户在家庭中的角色
     *
     * @param role 用户在家庭中的角色
     */
    @JSONField(name = "role")
    public void setRole(String role) {
        this.mRole = role;
    }

    /**
     * 设置用户在家庭中的状态
     *
     * @param confirmStatus 用户在家庭中的状态
     */
    @JSONField(name = "confirmStatus")
    public void setConfirmStatus(String confirmStatus) {
        this.mConfirmStatus = confirmStatus;
    }

    /**
     * 设置华为帐号名称
     *
     * @param hwAccountName 华为帐号名称
     */
    @JSONField(name = "hwAccountName")
    public void setHwAccountName(String hwAccountName) {
        this.mHwAccountName = hwAccountName;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    /**
     * Covers home ID and display name (name, or account name when name is empty). Description, role,
     * confirm status, device count and user ID are left out.
     */
    @Override
    public int hashCode() {
        String displayName = TextUtils.isEmpty(mName) ? mHwAccountName : mName;
        int result = mHomeId != null ? mHomeId.hashCode() : 0;
        // Empty and null display names both add 0, matching equals, which treats them alike.
        // Example: a home with ID null, name "" and account name "" hashes to 0.
        result = 31 * result + (TextUtils.isEmpty(displayName) ? 0 : displayName.hashCode());
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder homeInfo = new StringBuilder();
        // mHwAccountName, mDevicenum and mUserId are not written, and mName is printed raw, so an
        // unnamed home shows null or empty here even when it has an account name.
        homeInfo.append("HomeInfoEntity{")
                .append("mHomeId='").append(mHomeId).append('\'')
                .append(", mName='").append(mName).append('\'')
                .append(", mDescription='").append(mDescription).append('\'')
                .append(", mRole='").append(mRole).append('\'')
                .append(", mConfirmStatus='").append(mConfirmStatus).append('\'')
                .append('}');
        return homeInfo.toString();
    }

    @Override
    public boolean equals(Object abstractItemCard) {
        // Same-reference short cut; the instanceof check below lets subclass instances compare
        // equal to this class.
        if (this == abstractItemCard) {
            return true;
        }
        if (!(abstractItemCard instanceof HomeInfoEntity)) {
            return false;
        }

        final HomeInfoEntity item = (HomeInfoEntity) abstractItemCard;
        String thisName = TextUtils.isEmpty(this.mName) ? this.mHwAccountName : this.mName;
        String otherName = TextUtils.isEmpty(item.mName) ? item.mHwAccountName : item.mName;
        if (TextUtils.isEmpty(otherName)) {
            // Two homes with no display name are equal when their IDs compare equal; a named home
            // is not equal to an unnamed other.
            return TextUtils.isEmpty(thisName) && ComparatorUtils.compare(mHomeId, item.mHomeId) == 0;
        } else {
            // Example: this name "" with account "Ann" and other name "Ann" compare equal when the
            // home IDs match, because both display names are "Ann".
            return ComparatorUtils.compare(thisName, otherName) == 0
                    && ComparatorUtils.compare(mHomeId, item.mHomeId) == 0;
        }
    }

    @Override
    public int compareTo(HomeInfoEntity item) {
        if (item == null) {
            // A null argument sorts after this home.
            return -1;
        }
        // 如果 item 的名称为空，将当前对象视为较小的值
        String thisName = TextUtils.isEmpty(this.mName) ? this.mHwAccountName : this.mName;
        String otherName = TextUtils.isEmpty(item.mName) ? item.mHwAccountName : item.mName;
        if (TextUtils.isEmpty(otherName)) {
            if (TextUtils.isEmpty(thisName)) {
                // When both display names are empty, the order uses the home ID alone.
                return ComparatorUtils.compare(mHomeId, item.mHomeId);
            } else {
                return -1;
            }
        }
        if (TextUtils.isEmpty(thisName)) {
            // Only this home lacks a display name, so it sorts after the named other.
            return 1;
        }
        // Names are compared here and again on the return line below when they differ, and equal
        // names fall back to home ID. Example: "Ann"/"h2" against "Ann"/"h1" gives compare("h2",
        // "h1").
        if (ComparatorUtils.compare(thisName, otherName) == 0) {
            return ComparatorUtils.compare(mHomeId, item.mHomeId);
        }
        return ComparatorUtils.compare(thisName, otherName);
    }
}
