/*
 * Holds the user profile reply parsed by fastjson. Every instance field except mUnionId names its
 * JSON key through @JSONField on the field, its getter and its setter, so Java names can differ
 * from the keys (for example mServiceNationalCode for srvNationalCode, and mHeadPictureUrl for
 * headPictureURL). Accessors read and write the public fields with no checks or conversion.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 获取用户信息响应实体类
 */
@Keep
public class GetUserInfoResponseEntity {
    /**
     * 数组长度为0
     */
    public static final int EMPTY_ARRAY_SIZE = 0;

    /**
     * 用户ID
     */
    @JSONField(name = "userId")
    public String mUserId;

    /**
     * 登录用户名
     */
    @JSONField(name = "loginUserName")
    public String mLoginUserName;

    /**
     * 用户昵称
     */
    @JSONField(name = "nickName")
    public String mNickName;

    /**
     * 用户性别
     */
    @JSONField(name = "gender")
    public int mGender;

    /**
     * 用户头像地址
     */
    @JSONField(name = "headPictureURL")
    public String mHeadPictureUrl;

    /**
     * 国家码
     */
    @JSONField(name = "nationalCode")
    public String mNationalCode;

    /**
     * OpenID
     */
    @JSONField(name = "openId")
    public String mOpenId;

    /**
     * 服务国家码
     */
    @JSONField(name = "srvNationalCode")
    public String mServiceNationalCode;

    /**
     * 用户状态
     */
    @JSONField(name = "userState")
    public int mUserState;

    /**
     * siteId
     */
    @JSONField(name = "siteId")
    public int mSiteId;

    /**
     * 联合ID
     */
    public String mUnionId;

    /**
     * fastjson needs this public no-argument constructor to build the object before setting
     * fields.
     */
    public GetUserInfoResponseEntity() {
    }

    /**
     * 获取用户ID
     *
     * @return 用户ID
     */
    @JSONField(name = "userId")
    public String getUserId() {
        return mUserId;
    }

    /**
     * 获取登录用户名
     *
     * @return 登录用户名
     */
    @JSONField(name = "loginUserName")
    public String getLoginUserName() {
        return mLoginUserName;
    }

    /**
     * 获取用户昵称
     *
     * @return 用户昵称
     */
    @JSONField(name = "nickName")
    public String getNickName() {
        return mNickName;
    }

    /**
     * 获取用户性别
     *
     * @return 用户性别
     */
    @JSONField(name = "gender")
    public int getGender() {
        // mGender, like mUserState and mSiteId, is a primitive int, so a reply lacking the key
        // leaves 0 here rather than null.
        return mGender;
    }

    /**
     * 获取用户头像地址
     *
     * @return 用户头像地址
     */
    @JSONField(name = "headPictureURL")
    public String getHeadPictureUrl() {
        // The key is headPictureURL with upper-case URL, and the Java name differs only in case,
        // so keep the annotation when renaming.
        return mHeadPictureUrl;
    }

    /**
     * 获取国家码
     *
     * @return 国家码
     */
    @JSONField(name = "nationalCode")
    public String getNationalCode() {
        return mNationalCode;
    }

    /**
     * 获取OpenID
     *
     * @return OpenID
     */
    @JSONField(name = "openId")
    public String getOpenId() {
        // openId and userId are separate keys held in separate fields; nothing here derives one
        // from the other.
        return mOpenId;
    }

    /**
     * 获取服务国家码
     *
     * @return 服务国家码
     */
    @JSONField(name = "srvNationalCode")
    public String getServiceNationalCode() {
        // This reads srvNationalCode, a key separate from the nationalCode returned by
        // getNationalCode; the two are stored independently and never reconciled here.
        return mServiceNationalCode;
    }

    /**
     * 获取用户状态
     *
     * @return 用户状态
     */
    @JSONField(name = "userState")
    public int getUserState() {
        return mUserState;
    }

    /**
     * 获取siteId
     *
     * @return siteId
     */
    @JSONField(name = "siteId")
    public int getSiteId() {
        return mSiteId;
    }

    public String getUnionId() {
        return mUnionId;
    }

    /**
     * 设置用户ID
     *
     * @param userId 用户ID
     */
    @JSONField(name = "userId")
    public void setUserId(String userId) {
        // Setters only assign and do not validate format or length, so any string from the reply
        // or the caller is kept as given.
        this.mUserId = userId;
    }

    /**
     * 设置登录用户名
     *
     * @param loginUserName 登录用户名
     */
    @JSONField(name = "loginUserName")
    public void setLoginUserName(String loginUserName) {
        this.mLoginUserName = loginUserName;
    }

    /**
     * 设置用户昵称
     *
     * @param nickName 用户昵称
     */
    @JSONField(name = "nickName")
    public void setNickName(String nickName) {
        this.mNickName = nickName;
    }

    /**
     * 设置用户性别
     *
     * @param gender 用户性别
     */
    @JSONField(name = "gender")
    public void setGender(int gender) {
        this.mGender = gender;
    }

    /**
     * 设置用户头像地址
     *
     * @param headPictureUrl 用户头像地址
     */
    @JSONField(name = "headPictureURL")
    public void setHeadPictureUrl(String headPictureUrl) {
        this.mHeadPictureUrl = headPictureUrl;
    }

    /**
     * 设置国家码
     *
     * @param nationalCode 国家码
     */
    @JSONField(name = "nationalCode")
    public void setNationalCode(String nationalCode) {
        this.mNationalCode = nationalCode;
    }

    /**
     * 设置OpenID
     *
     * @param openId OpenID
     */
    @JSONField(name = "openId")
    public void setOpenId(String openId) {
        this.mOpenId = openId;
    }

    /**
     * 设置服务国家码
     *
     * @param serviceNationalCode 服务国家码
     */
    @JSONField(name = "srvNationalCode")
    public void setServiceNationalCode(String serviceNationalCode) {
        this.mServiceNationalCode = serviceNationalCode;
    }

    /**
     * 设置用户状态
     *
     * @param userState 用户状态
     */
    @JSONField(name = "userState")
    public void setUserState(int userState) {
        this.mUserState = userState;
    }

    /**
     * 设置siteId
     *
     * @param siteId siteId
     */
    @JSONField(name = "siteId")
    public void setSiteId(int siteId) {
        this.mSiteId = siteId;
    }

    /**
     * Plain assignment with no check; a null clears the union ID.
     */
    public void setUnionId(String unionId) {
        this.mUnionId = unionId;
    }
}
