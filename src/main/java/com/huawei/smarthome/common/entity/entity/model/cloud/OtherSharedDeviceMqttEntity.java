/*
 * Holds one member's profile together with the devices shared into a home, as fastjson maps them.
 * It carries home id and name, member and user ids, role and confirmation status, personal details
 * (name, sex, birthday, height, weight, sort order, head portrait and icon), an account name, and
 * a list of device entities. Every scalar is a String, so no number or date parsing happens here.
 * Each field pairs with a getter and setter under the same JSON key, and the setters assign
 * without checks. toString prints the stored values directly.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 共享设备信息实体类
 *
 */
public class OtherSharedDeviceMqttEntity implements Serializable
{
    /**
     * Fixed version id; changing it breaks deserialization of earlier stored instances.
     */
    public static final long serialVersionUID = 3489377188439938571L;

    @JSONField(name = "homeId")
    public String mHomeId;

    @JSONField(name = "homeName")
    public String mHomeName;

    @JSONField(name = "memberId")
    public String mMemberId;

    @JSONField(name = "userId")
    public String mUserId;

    @JSONField(name = "role")
    public String mRole;

    @JSONField(name = "confirmStatus")
    public String mConfirmStatus;

    @JSONField(name = "name")
    public String mName;

    @JSONField(name = "sex")
    public String mSex;

    /**
     * Kept in whatever text form the JSON uses; no date format is imposed or checked.
     */
    @JSONField(name = "birthday")
    public String mBirthday;

    /**
     * Height and weight are text, so "170" and "170.5" are both kept verbatim. Any arithmetic or
     * comparison needs explicit parsing first.
     */
    @JSONField(name = "height")
    public String mHeight;

    @JSONField(name = "weight")
    public String mWeight;

    /**
     * As a String this sorts lexically if compared as-is: "10" comes before "9". A numeric display
     * order has to parse the value.
     */
    @JSONField(name = "sort")
    public String mSort;

    /**
     * The head portrait and the icon are independent values under separate keys; setting one never
     * touches the other.
     */
    @JSONField(name = "headPortrait")
    public String mHeadPortrait;

    @JSONField(name = "icon")
    public String mIcon;

    // 共享设备列表
    @JSONField(name = "devices")
    public List<HilinkDeviceEntity> mDevices;

    /**
     * 获取家庭Id
     *
     * @return 家庭Id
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
    @JSONField(name = "homeName")
    public String getHomeName() {
        return mHomeName;
    }

    /**
     * 获取成员id
     *
     * @return 成员id
     */
    @JSONField(name = "memberId")
    public String getMemberId() {
        return mMemberId;
    }

    /**
     * 获取用户id
     *
     * @return 用户id
     */
    @JSONField(name = "userId")
    public String getUserId() {
        return mUserId;
    }

    /**
     * 获取共享设备列表
     *
     * @return 共享设备列表
     */
    @JSONField(name = "devices")
    public List<HilinkDeviceEntity> getDevices() {
        // Returns the stored device list itself, so edits through it change this entity; it is
        // null when the JSON had no "devices".
        return mDevices;
    }

    /**
     * 获取角色
     *
     * @return 角色
     */
    @JSONField(name = "role")
    public String getRole() {
        return mRole;
    }

    /**
     * 获取确认状态
     *
     * @return 确认状态
     */
    @JSONField(name = "confirmStatus")
    public String getConfirmStatus() {
        return mConfirmStatus;
    }

    /**
     * 设置家庭id
     *
     * @param homeId 家庭id
     */
    @JSONField(name = "homeId")
    public void setHomeId(String homeId) {
        mHomeId = homeId;
    }

    /**
     * 设置家庭名称
     *
     * @param homeName 家庭名称
     */
    @JSONField(name = "homeName")
    public void setHomeName(String homeName) {
        mHomeName = homeName;
    }

    /**
     * 设置成员id
     *
     * @param memberId 成员id
     */
    @JSONField(name = "memberId")
    public void setMemberId(String memberId) {
        mMemberId = memberId;
    }

    /**
     * 设置用户id
     *
     * @param userId 用户id
     */
    @JSONField(name = "userId")
    public void setUserId(String userId) {
        mUserId = userId;
    }

    /**
     * 设置共享设备列表
     *
     * @param devices 共享设备列表
     */
    @JSONField(name = "devices")
    public void setDevices(List<HilinkDeviceEntity> devices) {
        // Stores the caller's list object without copying.
        mDevices = devices;
    }

    /**
     * 设置角色
     *
     * @param role 角色
     */
    @JSONField(name = "role")
    public void setRole(String role) {
        mRole = role;
    }

    /**
     * 设置确认状态
     *
     * @param confirmStatus 确认状态
     */
    @JSONField(name = "confirmStatus")
    public void setConfirmStatus(String confirmStatus) {
        mConfirmStatus = confirmStatus;
    }

    /**
     * 获取成员名称
     *
     * @return 成员名称
     */
    @JSONField(name = "name")
    public String getName() {
        return mName;
    }

    /**
     * 设置成员名称
     *
     * @param name 成员名称
     */
    @JSONField(name = "name")
    public void setName(String name) {
        mName = name;
    }

    /**
     * 获取成员性别
     *
     * @return 成员性别
     */
    @JSONField(name = "sex")
    public String getSex() {
        return mSex;
    }

    /**
     * 设置成员性别
     *
     * @param sex 成员性别
     */
    @JSONField(name = "sex")
    public void setSex(String sex) {
        mSex = sex;
    }

    /**
     * 获取成员生日
     *
     * @return 成员生日
     */
    @JSONField(name = "birthday")
    public String getBirthday() {
        return mBirthday;
    }

    /**
     * 设置成员生日
     *
     * @param birthday 成员生日
     */
    @JSONField(name = "birthday")
    public void setBirthday(String birthday) {
        mBirthday = birthday;
    }

    /**
     * 获取身高
     *
     * @return 身高
     */
    @JSONField(name = "height")
    public String getHeight() {
        return mHeight;
    }

    /**
     * 设置身高
     *
     * @param height 身高
     */
    @JSONField(name = "height")
    public void setHeight(String height) {
        mHeight = height;
    }

    /**
     * 获取体重
     *
     * @return 体重
     */
    @JSONField(name = "weight")
    public String getWeight() {
        return mWeight;
    }

    /**
     * 设置体重
     *
     * @param weight 体重
     */
    @JSONField(name = "weight")
    public void setWeight(String weight) {
        mWeight = weight;
    }

    /**
     * 获取显示顺序
     *
     * @return 显示顺序
     */
    @JSONField(name = "sort")
    public String getSort() {
        return mSort;
    }

    /**
     * 设置显示顺序
     *
     * @param sort 显示顺序
     */
    @JSONField(name = "sort")
    public void setSort(String sort) {
        mSort = sort;
    }

    /**
     * 获取头像url
     *
     * @return 头像
     */
    @JSONField(name = "headPortrait")
    public String getHeadPortrait() {
        return mHeadPortrait;
    }

    /**
     * 设置头像url
     *
     * @param headPortrait 头像url
     */
    @JSONField(name = "headPortrait")
    public void setHeadPortrait(String headPortrait) {
        mHeadPortrait = headPortrait;
    }

    /**
     * 获取默认头像地址
     *
     * @return 默认头像地址
     */
    @JSONField(name = "icon")
    public String getIcon()
    {
        return mIcon;
    }

    /**
     * 设置默认头像地址
     *
     * @param headIcon 默认头像地址
     */
    @JSONField(name = "icon")
    public void setIcon(String headIcon)
    {
        // The parameter is named headIcon, but it writes mIcon under the key "icon", not
        // "headPortrait".
        mIcon = headIcon;
    }

    /**
     * 获取账号名
     *
     * @return 账号名
     */
    @JSONField(name = "accountName")
    public String getAccountName() {
        // Maps to "accountName" like the field declared further down; where the field sits in the
        // class does not affect the mapping.
        return mAccountName;
    }

    /**
     * 设置账号名
     *
     * @param accountName 账号名
     */
    @JSONField(name = "accountName")
    public void setAccountName(String accountName) {
        mAccountName = accountName;
    }

    /**
     * The field's annotation matches its accessors above, so all three agree on the key
     * "accountName".
     */
    @JSONField(name = "accountName")
    public String mAccountName;

    /**
     * Builds key='value' pairs by string concatenation, so unset fields print as 'null'. With only
     * homeId "h1" set, the text starts MemberInfoEntity{homeId='h1', homeName='null'. The devices
     * part comes from the list's own toString, and the account name is not included.
     */
    @Override
    public String toString() {
        return "MemberInfoEntity{" +
                "homeId='" + mHomeId + '\'' +
                ", homeName='" + mHomeName + '\'' +
                ", memberId='" + mMemberId + '\'' +
                ", userId='" + mUserId + '\'' +
                ", role='" + mRole + '\'' +
                ", confirmStatus='" + mConfirmStatus + '\'' +
                ", name='" + mName + '\'' +
                ", sex='" + mSex + '\'' +
                ", birthday='" + mBirthday + '\'' +
                ", height='" + mHeight + '\'' +
                ", weight='" + mWeight + '\'' +
                ", sort='" + mSort + '\'' +
                ", headPortrait='" + mHeadPortrait + '\'' +
                ", icon='" + mIcon + '\'' +
                ", devices='" + mDevices + '\'' +
                '}';
    }
}
