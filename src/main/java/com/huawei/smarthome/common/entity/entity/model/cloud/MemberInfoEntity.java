/*
 * Holds one family member's profile as carried in JSON: member and user IDs, role, confirmation
 * status, name, account, avatar, birthday, height, weight, home ID and device count. Identity and
 * ordering use a display name, which is mName or, when that is empty, mAccountName, together with
 * mUserId. equals needs both the display name and the user ID to match. hashCode uses only the
 * display name. compareTo puts named members before unnamed ones, ordering them by name and then
 * by user ID. clone returns a field-by-field copy.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.common.entity.utils.ComparatorUtils;

import java.io.Serializable;

/**
 * 成员的信息抽象实体
 */
public class MemberInfoEntity implements Serializable, Cloneable, Comparable<MemberInfoEntity> {
    public static final long serialVersionUID = 5872348064097928801L;

    /**
     * 家庭成员唯一标识
     */
    @JSONField(name = "memberId")
    public String mMemberId;

    /**
     * 用户ID
     */
    @JSONField(name = "userId")
    public String mUserId;

    /**
     * 与该家庭的关系
     */
    @JSONField(name = "role")
    public String mRole;

    /**
     * 认证状态。
     */
    @JSONField(name = "confirmStatus")
    public String mConfirmStatus;

    // 昵称
    @JSONField(name = "name")
    public String mName;

    /**
     * 性别
     */
    @JSONField(name = "sex")
    public String mSex;

    /**
     * 排序（家庭成员管理界面）
     */
    @JSONField(name = "sort")
    public String mSort;

    /**
     * 家庭成员关联的账号名
     */
    @JSONField(name = "accountName")
    public String mAccountName;
    /**
     * 家庭成员的账号ID
     */
    @JSONField(name = "accountId")
    public String mAccountId;

    /**
     * 头像。
     */
    @JSONField(name = "headPortrait")
    public String mHeadPortrait;

    /**
     * 生日
     */
    @JSONField(name = "birthday")
    public String mBirthday;

    /**
     * 身高
     */
    @JSONField(name = "height")
    public String mHeight;

    /**
     * 体重
     */
    @JSONField(name = "weight")
    public String mWeight;

    /**
     * 家庭id
     */
    @JSONField(name = "homeId")
    public String mHomeId;

    /**
     * 头像Url
     */
    @JSONField(name = "icon")
    public String mIcon;

    /**
     * 设备数量
     */
    @JSONField(name = "devicenum")
    public int mDevicenum;

    @JSONField(name = "memberId")
    public String getMemberId() {
        return mMemberId;
    }

    @JSONField(name = "userId")
    public String getUserId() {
        return mUserId;
    }

    @JSONField(name = "role")
    public String getRole() {
        return mRole;
    }

    @JSONField(name = "confirmStatus")
    public String getConfirmStatus() {
        return mConfirmStatus;
    }

    /**
     * Never returns null: a null mName becomes "" here, while the field itself keeps null, and
     * toString prints it as the word null.
     */
    @JSONField(name = "name")
    public String getName() {
        return mName == null ? "" : mName;
    }

    @JSONField(name = "birthday")
    public String getBirthday() {
        return mBirthday;
    }

    @JSONField(name = "height")
    public String getHeight() {
        return mHeight;
    }

    @JSONField(name = "weight")
    public String getWeight() {
        return mWeight;
    }

    @JSONField(name = "sex")
    public String getSex() {
        return mSex;
    }

    @JSONField(name = "sort")
    public String getSort() {
        return mSort;
    }

    @JSONField(name = "accountName")
    public String getAccountName() {
        return mAccountName;
    }

    @JSONField(name = "accountId")
    public String getAccountId() {
        return mAccountId;
    }

    @JSONField(name = "headPortrait")
    public String getHeadPortrait() {
        return mHeadPortrait;
    }

    @JSONField(name = "homeId")
    public String getHomeId() {
        return mHomeId;
    }

    @JSONField(name = "memberId")
    public void setMemberId(String memberId) {
        mMemberId = memberId;
    }

    @JSONField(name = "userId")
    public void setUserId(String userId) {
        mUserId = userId;
    }

    @JSONField(name = "role")
    public void setRole(String role) {
        mRole = role;
    }

    @JSONField(name = "confirmStatus")
    public void setConfirmStatus(String confirmStatus) {
        mConfirmStatus = confirmStatus;
    }

    @JSONField(name = "name")
    public void setName(String name) {
        mName = name;
    }

    @JSONField(name = "birthday")
    public void setBirthday(String birthday) {
        mBirthday = birthday;
    }

    @JSONField(name = "height")
    public void setHeight(String height) {
        mHeight = height;
    }

    @JSONField(name = "weight")
    public void setWeight(String weight) {
        mWeight = weight;
    }

    @JSONField(name = "sex")
    public void setSex(String sex) {
        mSex = sex;
    }

    @JSONField(name = "sort")
    public void setSort(String sort) {
        mSort = sort;
    }

    @JSONField(name = "accountName")
    public void setAccountName(String accountName) {
        mAccountName = accountName;
    }

    @JSONField(name = "accountId")
    public void setAccountId(String accountId) {
        mAccountId = accountId;
    }

    @JSONField(name = "headPortrait")
    public void setHeadPortrait(String headPortrait) {
        mHeadPortrait = headPortrait;
    }

    @JSONField(name = "homeId")
    public void setHomeId(String homeId) {
        mHomeId = homeId;
    }

    @JSONField(name = "icon")
    public String getIcon() {
        return mIcon;
    }

    @JSONField(name = "icon")
    public void setIcon(String icon) {
        mIcon = icon;
    }

    /**
     * Primitive int, so a response without "devicenum" leaves 0.
     */
    @JSONField(name = "devicenum")
    public int getDevicenum() {
        return mDevicenum;
    }

    @JSONField(name = "devicenum")
    public void setDevicenum(int devicenum) {
        mDevicenum = devicenum;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemberInfoEntity)) {
            return false;
        }
        MemberInfoEntity another = (MemberInfoEntity) obj;

        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the account
        // name; e.g. mName null with mAccountName "alice" gives "alice".
        String name = TextUtils.isEmpty(mName) ? mAccountName : mName;
        String anotherName = TextUtils.isEmpty(another.mName) ? another.mAccountName : another.mName;
        // An unnamed other side matches only when this side is also unnamed and the user IDs
        // agree; memberId, homeId and the other fields are never compared.
        if (TextUtils.isEmpty(anotherName)) {
            return (TextUtils.isEmpty(name)) // 如果两个都是空，还要比较Userid等于0
                    && ComparatorUtils.compare(mUserId, another.mUserId) == 0;
        }
        // When both sides are named, the display names and the user IDs must both match, so "Ann"
        // with user ID "1" and "Ann" with user ID "2" are not equal.
        return ComparatorUtils.compare(name, anotherName) == 0 // 比较昵称
                && ComparatorUtils.compare(mUserId, another.mUserId) == 0;
    }

    /**
     * Built from the display name used by equals; a null or empty display name contributes 0.
     */
    @Override
    public int hashCode() {
        // mUserId takes no part here, so members that differ only by user ID share a hash code.
        String name = TextUtils.isEmpty(mName) ? mAccountName : mName;
        return TextUtils.isEmpty(name) ? 0 : name.hashCode();
    }

    @Override
    public String toString() {
        // accountName, accountId, homeId and devicenum are not appended, and null fields print as
        // the word null.
        final StringBuilder sb = new StringBuilder("MemberInfoEntity{");
        sb.append("memberId='").append(mMemberId).append('\'');
        sb.append(", userId='").append(mUserId).append('\'');
        sb.append(", role='").append(mRole).append('\'');
        sb.append(", confirmStatus='").append(mConfirmStatus).append('\'');
        sb.append(", name='").append(mName).append('\'');
        sb.append(", sex='").append(mSex).append('\'');
        sb.append(", birthday='").append(mBirthday).append('\'');
        sb.append(", height='").append(mHeight).append('\'');
        sb.append(", weight='").append(mWeight).append('\'');
        sb.append(", sort='").append(mSort).append('\'');
        sb.append(", headPortrait='").append(mHeadPortrait).append('\'');
        sb.append(", icon='").append(mIcon).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public MemberInfoEntity clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy of every field; the fields are Strings and one int, so
        // the copy shares the same immutable String objects.
        Object clone = super.clone();
        // The class implements Cloneable, so super.clone returns a MemberInfoEntity here, and this
        // check only guards the cast.
        if (!(clone instanceof MemberInfoEntity)) {
            throw new CloneNotSupportedException();
        }
        return (MemberInfoEntity) clone;
    }

    @Override
    public int compareTo(MemberInfoEntity another) {
        // A null argument gives -1, so a non-null member sorts ahead of it.
        if (another == null) {
            return -1;
        }
        String name = TextUtils.isEmpty(mName) ? mAccountName : mName;
        String anotherName = TextUtils.isEmpty(another.mName) ? another.mAccountName : another.mName;
        // If the other side is unnamed, an unnamed member here is ordered by user ID, and a named
        // one returns -1, which puts named members first.
        if (TextUtils.isEmpty(anotherName)) {
            return TextUtils.isEmpty(name) ? ComparatorUtils.compare(mUserId, another.mUserId) : -1;
        }
        // If this member is unnamed and the other is named, the result is 1; e.g. empty name and
        // account name against "Bob" gives 1.
        if (TextUtils.isEmpty(name)) {
            return 1;
        }
        // With both sides named, members are ordered by name and by user ID only on a tie; e.g.
        // "Ann" with user ID "1" against "Ann" with user ID "2" is decided by comparing "1" and
        // "2".
        return ComparatorUtils.compare(name, anotherName) == 0 ? ComparatorUtils.compare(mUserId, another.mUserId)
                : ComparatorUtils.compare(name, anotherName);
    }
}
