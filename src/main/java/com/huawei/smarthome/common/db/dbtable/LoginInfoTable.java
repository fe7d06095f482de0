package com.huawei.smarthome.common.db.dbtable;

/**
 * 用户登录后信息
 */
public class LoginInfoTable {
    /**
     * 默认站点ID
     */
    public static final int DEFAULT_HW_SITEID = -1;

    /**
     * login info table id
     */
    public int mId;

    /**
     * 登陆用户ID
     */
    public String mHwUserId;

    /**
     * 华为账号名
     */
    public String mHwAccountName;

    /**
     * 华为昵称
     */
    public String mHwNickName;

    /**
     * 华为mServiceToken
     */
    public String mHwServiceToken;

    /**
     * 华为mAccessToken
     */
    public String mHwAccessToken;

    /***
     * mHwExpireTime
     */
    public String mHwExpireTime;

    /**
     * 华为mDeviceId
     */
    public String mHwDeviceId;

    /**
     * 华为mDeviceType
     */
    public String mHwDeviceType;

    /**
     * 华为mHeadUrl
     */
    public String mHwHeadUrl;

    /**
     * 站点ID
     */
    public int mSiteId = DEFAULT_HW_SITEID;

    /**
     * 路由器信息
     */
    public String mRouterMap;

    /**
     * wifi信息
     */
    public String mWifiMap;

    /**
     * mHiHomeAi
     */
    public String mHiHomeAi;

    /**
     * mHiHomeExpireTime
     */
    public int mHiHomeExpireTime;

    /**
     * mHiHomeRefreshToken
     */
    public String mHiHomeRefreshToken;

    /**
     * mHiHomeTopic
     */
    public String mHiHomeTopic;

    /**
     * mHiHomeClientId
     */
    public String mHiHomeClientId;

    /**
     * mIsHiHomeFirstLogin
     */
    public boolean mIsHiHomeFirstLogin;

    /**
     * This field and the ones below have no column of their own. Like most fields here, they are
     * kept only inside the encrypted datas JSON written by LoginInfoManager.
     */
    public String mXiamiUserId;

    public String mCiamiAt;

    public String mXiamiExpireTime;

    public String mHimalayaUserId;

    public String mHimalayaAt;

    public String mHimalayaExpireTime;

    /**
     * Get String HiHome Access Token
     *
     * @return String HiHome Access Token
     */
    public String getHiHomeAt() {
        // getHiHomeAt and setHiHomeAt are backed by mHiHomeAi, so the accessor name and the field
        // name differ. Renaming either may change the key stored in datas.
        return mHiHomeAi;
    }

    /**
     * Get String HiHome Client Id
     *
     * @return String HiHome Client Id
     */
    public String getHiHomeClientId() {
        return mHiHomeClientId;
    }

    /**
     * Get int  HiHome Expire Time
     *
     * @return int  value.
     */
    public int getHiHomeExpireTime() {
        // This expire time is an int while the others are strings. Changing its type alters the
        // JSON stored in datas and may affect how older rows parse.
        return mHiHomeExpireTime;
    }

    /**
     * Gets String HiHome Refresh Token
     *
     * @return String HiHome Refresh Token
     */
    public String getHiHomeRefreshToken() {
        return mHiHomeRefreshToken;
    }

    /**
     * Get String HiHome Topic
     *
     * @return String HiHome Topic
     */
    public String getHiHomeTopic() {
        return mHiHomeTopic;
    }

    /**
     * Get String Himalaya Access Token
     *
     * @return String Himalaya Access Token
     */
    public String getHimalayaAt() {
        return mHimalayaAt;
    }

    /**
     * Get String Himalaya Expire Time
     *
     * @return String value.
     */
    public String getHimalayaExpireTime() {
        return mHimalayaExpireTime;
    }

    /**
     * Get String HimalayaUserId
     *
     * @return String value.
     */
    public String getHimalayaUserId() {
        return mHimalayaUserId;
    }

    /**
     * getHwAccessToken
     *
     * @return String Hw AccessToken
     */
    public String getHwAccessToken() {
        return mHwAccessToken;
    }

    /**
     * Get String HwAccountName
     *
     * @return String HwAccountName
     */
    public String getHwAccountName() {
        return mHwAccountName;
    }

    /**
     * Get String HwDeviceId
     *
     * @return String HwDeviceId
     */
    public String getHwDeviceId() {
        return mHwDeviceId;
    }

    /**
     * Get String HwDevicetype
     *
     * @return String HwDevicetype
     */
    public String getHwDeviceType() {
        return mHwDeviceType;
    }

    /**
     * getHwExpireTime
     *
     * @return String HwExpireTime
     */
    public String getHwExpireTime() {
        return mHwExpireTime;
    }

    /**
     * getHwHeadUrl
     *
     * @return String HwHeadUrl
     */
    public String getHwHeadUrl() {
        return mHwHeadUrl;
    }

    /**
     * getHwNickName
     *
     * @return String HwNickName
     */
    public String getHwNickName() {
        return mHwNickName;
    }

    /**
     * getHwServiceToken
     *
     * @return String Hw Service Token
     */
    public String getHwServiceToken() {
        return mHwServiceToken;
    }

    /**
     * getHwUserId
     *
     * @return String HwUser Id
     */
    public String getHwUserId() {
        // LoginInfoManager matches on this value in get, update and delete. It is also stored in
        // its own hwUserID column, which wins over the JSON copy on read.
        return mHwUserId;
    }

    /**
     * Get int  id
     *
     * @return int  value.
     */
    public int getId() {
        // Filled from the _id column on read. insert does not write it, so a record not read back
        // from the table holds 0.
        return mId;
    }

    /**
     * getRouterMap
     *
     * @return String RouterMap
     */
    public String getRouterMap() {
        // Stored twice: inside the datas JSON and encrypted in the routerMap column. On read, the
        // column value replaces the JSON one when non-empty.
        return mRouterMap;
    }

    /**
     * Get int Site Id
     *
     * @return int   value.
     */
    public int getSiteId() {
        // Starts at DEFAULT_HW_SITEID (-1), so -1 means no site was set. A record rebuilt without
        // datas JSON also reports -1.
        return mSiteId;
    }

    /**
     * getWifiMap
     *
     * @return String Wifi Map
     */
    public String getWifiMap() {
        // Stored twice like the router map, with its own copy in the wifiMap column.
        return mWifiMap;
    }

    /**
     * Get String Xiami Access Token
     *
     * @return String Xiami Access Token
     */
    public String getXiamiAt() {
        // Backed by mCiamiAt, so as with the HiHome token the accessor and field names differ.
        return mCiamiAt;
    }

    /**
     * Get String Xiami Expire Time
     *
     * @return String value.
     */
    public String getXiamiExpireTime() {
        return mXiamiExpireTime;
    }

    /**
     * Get String xiamiUserId
     *
     * @return String value.
     */
    public String getXiamiUserId() {
        return mXiamiUserId;
    }

    /**
     * Judge HiHome First Login
     *
     * @return boolean
     */
    public boolean isHiHomeFirstLogin() {
        return mIsHiHomeFirstLogin;
    }

    /**
     * Sets String HiHome Access Token
     *
     * @param hiHomeAt String HiHome Access Token
     */
    public void setHiHomeAt(String hiHomeAt) {
        this.mHiHomeAi = hiHomeAt;
    }

    /**
     * Set String HiHome Client Id
     *
     * @param hiHomeClientId String HiHome Client Id
     */
    public void setHiHomeClientId(String hiHomeClientId) {
        this.mHiHomeClientId = hiHomeClientId;
    }

    /**
     * Sets int hiHome Expire Time value.
     *
     * @param hiHomeExpireTime int hiHome Expire Time value.
     */
    public void setHiHomeExpireTime(int hiHomeExpireTime) {
        this.mHiHomeExpireTime = hiHomeExpireTime;
    }

    /**
     * Sets boolean HiHome First Login
     *
     * @param HiHomeFirstLogin boolean HiHome First Login
     */
    public void setHiHomeFirstLogin(boolean HiHomeFirstLogin) {
        this.mIsHiHomeFirstLogin = HiHomeFirstLogin;
    }

    /**
     * Sets String hiHome Refresh Token
     *
     * @param hiHomeRefreshToken String hiHome Refresh Token
     */
    public void setHiHomeRefreshToken(String hiHomeRefreshToken) {
        this.mHiHomeRefreshToken = hiHomeRefreshToken;
    }

    /**
     * Sets String hiHome Topic
     *
     * @param hiHomeTopic String hiHome Topic
     */
    public void setHiHomeTopic(String hiHomeTopic) {
        this.mHiHomeTopic = hiHomeTopic;
    }

    /**
     * Sets String himalayaAt
     *
     * @param himalayaAt String himalayaAt
     */
    public void setHimalayaAt(String himalayaAt) {
        this.mHimalayaAt = himalayaAt;
    }

    /**
     * Sets String himalayaExpireTime
     *
     * @param himalayaExpireTime String himalayaExpireTime
     */
    public void setHimalayaExpireTime(String himalayaExpireTime) {
        this.mHimalayaExpireTime = himalayaExpireTime;
    }

    /**
     * Sets String himalayaUserId
     *
     * @param himalayaUserId String himalayaUserId
     */
    public void setHimalayaUserId(String himalayaUserId) {
        this.mHimalayaUserId = himalayaUserId;
    }

    /**
     * Sets String hwAccessToken
     *
     * @param hwAccessToken String hwAccessToken
     */
    public void setHwAccessToken(String hwAccessToken) {
        this.mHwAccessToken = hwAccessToken;
    }

    /**
     * Sets String hwAccountName
     *
     * @param hwAccountName String hwAccountName
     */
    public void setHwAccountName(String hwAccountName) {
        this.mHwAccountName = hwAccountName;
    }

    /**
     * Sets String hwDeviceId
     *
     * @param hwDeviceId String hwDeviceId
     */
    public void setHwDeviceId(String hwDeviceId) {
        this.mHwDeviceId = hwDeviceId;
    }

    /**
     * Sets String hwDeviceType
     *
     * @param hwDeviceType String hwDeviceType
     */
    public void setHwDeviceType(String hwDeviceType) {
        this.mHwDeviceType = hwDeviceType;
    }

    /**
     * Sets String HwExpireTime
     *
     * @param hwExpireTime String hwExpireTime
     */
    public void setHwExpireTime(String hwExpireTime) {
        this.mHwExpireTime = hwExpireTime;
    }

    /**
     * Sets String mHwHeadUrl
     *
     * @param hwHeadUrl String mHwHeadUrl
     */
    public void setHwHeadUrl(String hwHeadUrl) {
        this.mHwHeadUrl = hwHeadUrl;
    }

    /**
     * Sets String hwNickName
     *
     * @param hwNickName String hwNickName
     */
    public void setHwNickName(String hwNickName) {
        this.mHwNickName = hwNickName;
    }

    /**
     * Sets String mHwServiceToken
     *
     * @param hwServiceToken String mHwServiceToken
     */
    public void setHwServiceToken(String hwServiceToken) {
        this.mHwServiceToken = hwServiceToken;
    }

    /**
     * Sets String hwUserId
     *
     * @param hwUserId String hwUserId
     */
    public void setHwUserId(String hwUserId) {
        // Changing this on a loaded record makes LoginInfoManager.update target rows with the new
        // id, since the hwUserID column itself is never updated.
        this.mHwUserId = hwUserId;
    }

    /**
     * Sets int id
     *
     * @param id int id
     */
    public void setId(int id) {
        // LoginInfoManager passes the _id column here after narrowing it from long to int.
        this.mId = id;
    }

    /**
     * Sets String routerMap
     *
     * @param routerMap String routerMap
     */
    public void setRouterMap(String routerMap) {
        this.mRouterMap = routerMap;
    }

    /**
     * Sets int mSiteId
     *
     * @param siteId int siteId
     */
    public void setSiteId(int siteId) {
        this.mSiteId = siteId;
    }

    /**
     * Sets String mWifiMap
     *
     * @param wifiMap String mWifiMap
     */
    public void setWifiMap(String wifiMap) {
        this.mWifiMap = wifiMap;
    }

    /**
     * Sets String xiamiAt
     *
     * @param xiamiAt String xiamiAt
     */
    public void setXiamiAt(String xiamiAt) {
        this.mCiamiAt = xiamiAt;
    }

    /**
     * Sets String xiamiExpireTime
     *
     * @param xiamiExpireTime String xiamiExpireTime
     */
    public void setXiamiExpireTime(String xiamiExpireTime) {
        this.mXiamiExpireTime = xiamiExpireTime;
    }

    /**
     * Sets String xiamiUserId
     *
     * @param xiamiUserId String xiamiUserId
     */
    public void setXiamiUserId(String xiamiUserId) {
        this.mXiamiUserId = xiamiUserId;
    }

    /**
     * To String
     *
     * @return String value.
     */
    @Override
    public String toString() {
        // Lists every field in declaration order. A null string field prints as 'null' inside the
        // quotes, and a new field appears only if added here.
        StringBuilder sb = new StringBuilder();
        sb.append("LoginInfoTable{");
        sb.append("mId=").append(mId);
        sb.append(", mHwUserId='").append(mHwUserId).append('\'');
        sb.append(", mHwAccountName='").append(mHwAccountName).append('\'');
        sb.append(", mHwNickName='").append(mHwNickName).append('\'');
        sb.append(", mHwServiceToken='").append(mHwServiceToken).append('\'');
        sb.append(", mHwAccessToken='").append(mHwAccessToken).append('\'');
        sb.append(", mHwExpireTime='").append(mHwExpireTime).append('\'');
        sb.append(", mHwDeviceId='").append(mHwDeviceId).append('\'');
        sb.append(", mHwDeviceType='").append(mHwDeviceType).append('\'');
        sb.append(", mHwHeadUrl='").append(mHwHeadUrl).append('\'');
        sb.append(", mSiteId=").append(mSiteId);
        sb.append(", mRouterMap='").append(mRouterMap).append('\'');
        sb.append(", mWifiMap='").append(mWifiMap).append('\'');
        sb.append(", mHiHomeAi='").append(mHiHomeAi).append('\'');
        sb.append(", mHiHomeExpireTime=").append(mHiHomeExpireTime);
        sb.append(", mHiHomeRefreshToken='").append(mHiHomeRefreshToken).append('\'');
        sb.append(", mHiHomeTopic='").append(mHiHomeTopic).append('\'');
        sb.append(", mHiHomeClientId='").append(mHiHomeClientId).append('\'');
        sb.append(", mIsHiHomeFirstLogin=").append(mIsHiHomeFirstLogin);
        sb.append(", mXiamiUserId='").append(mXiamiUserId).append('\'');
        sb.append(", mCiamiAt='").append(mCiamiAt).append('\'');
        sb.append(", mXiamiExpireTime='").append(mXiamiExpireTime).append('\'');
        sb.append(", mHimalayaUserId='").append(mHimalayaUserId).append('\'');
        sb.append(", mHimalayaAt='").append(mHimalayaAt).append('\'');
        sb.append(", mHimalayaExpireTime='").append(mHimalayaExpireTime).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
