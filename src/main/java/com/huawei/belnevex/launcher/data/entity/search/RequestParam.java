/*
 * Holds the parameters of a search query, covering the query itself, paging, video filter, token,
 * app version, locale and device. Callers fill it through setters, and either JSON library can
 * write it out: Gson reads the fields by their annotated names, and fastjson reads the getters,
 * whose annotations name the same keys.
 */
package com.huawei.belnevex.launcher.data.entity.search;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 传递参数
 */
public class RequestParam implements Serializable {

    /**
     * Version stamp for Java serialization; changing it makes instances serialized earlier fail to
     * load.
     */
    public static final long serialVersionUID = -7862835591973861947L;
    /**
     * 查询关键字
     */
    @Expose
    @SerializedName("keyWord")
    public String mKeyWord;

    /**
     * 接入模式
     */
    @Expose
    @SerializedName("interMode")
    public int mInterMode;

    /**
     * 切页信息
     */
    @Expose
    @SerializedName("cutPage")
    public CutPage mCutPage;

    /**
     * Null unless set, like mCutPage: no object is created here. Both Gson and fastjson skip null
     * values by default, so an unset field drops its key from the JSON.
     */
    @Expose
    @SerializedName("videoVertical")
    public VideoVertical mVideoVertical;

    /**
     * The only field with a default value: a new request carries searchType "2" until
     * setSearchType replaces it. It alone lacks the m prefix, which does not affect its JSON key.
     */
    @Expose
    @SerializedName("searchType")
    public String searchType = "2";

    /**
     * 请求生成时间
     */
    @Expose
    @SerializedName("ts")
    public String mTs;

    /**
     * 鉴权信息
     */
    @Expose
    @SerializedName("accessToken")
    public String mAccessToken;

    /**
     * 安装包版本号
     */
    @Expose
    @SerializedName("apkVersion")
    public String mApkVersion;

    /**
     * 归属国家码
     */
    @Expose
    @SerializedName("country")
    public String mCountry;

    /**
     * 语言代码
     */
    @Expose
    @SerializedName("language")
    public String mLanguage;

    /**
     * 请求来源
     */
    @Expose
    @SerializedName("requestOrgin")
    public int mRequestOrgin;

    /**
     * appSwitch
     */
    @Expose
    @SerializedName("appSwitch")
    public String mAppSwitch;

    /**
     * 设备类型
     */
    @Expose
    @SerializedName("deviceType")
    public int mDeviceType;

    /**
     * 设备号
     */
    @Expose
    @SerializedName("deviceId")
    public String mDeviceId;

    /**
     * Each JSONField name must match the SerializedName on the matching field, or the output will
     * differ between the two libraries.
     */
    @JSONField(name = "keyWord")
    public String getKeyWord() {
        return mKeyWord;
    }

    /**
     * The int fields interMode, requestOrgin and deviceType are always written, as 0 when never
     * set, unlike null strings, which are left out.
     */
    @JSONField(name = "interMode")
    public int getInterMode() {
        return mInterMode;
    }

    @JSONField(name = "cutPage")
    public CutPage getCutPage() {
        return mCutPage;
    }

    @JSONField(name = "videoVertical")
    public VideoVertical getVideoVertical() {
        return mVideoVertical;
    }

    @JSONField(name = "searchType")
    public String getSearchType() {
        return searchType;
    }

    @JSONField(name = "ts")
    public String getTs() {
        return mTs;
    }

    @JSONField(name = "accessToken")
    public String getAccessToken() {
        return mAccessToken;
    }

    @JSONField(name = "apkVersion")
    public String getApkVersion() {
        return mApkVersion;
    }

    @JSONField(name = "country")
    public String getCountry() {
        return mCountry;
    }

    @JSONField(name = "language")
    public String getLanguage() {
        return mLanguage;
    }

    /**
     * "requestOrgin" is the key as the receiver gets it; renaming the Java members does no harm,
     * but changing this string changes the JSON sent.
     */
    @JSONField(name = "requestOrgin")
    public int getRequestOrgin() {
        return mRequestOrgin;
    }

    @JSONField(name = "appSwitch")
    public String getAppSwitch() {
        return mAppSwitch;
    }

    @JSONField(name = "deviceType")
    public int getDeviceType() {
        return mDeviceType;
    }

    @JSONField(name = "deviceId")
    public String getDeviceId() {
        return mDeviceId;
    }

    /**
     * Setters store the value as given with no validation, so an empty keyword or a null token
     * passes through unchanged.
     */
    @JSONField(name = "keyWord")
    public void setKeyWord(String keyword) {
        this.mKeyWord = keyword;
    }

    @JSONField(name = "interMode")
    public void setInterMode(int interMode) {
        this.mInterMode = interMode;
    }

    /**
     * Stores the reference, not a copy; changing the CutPage afterwards changes this request.
     */
    @JSONField(name = "cutPage")
    public void setCutPage(CutPage cutPage) {
        this.mCutPage = cutPage;
    }

    @JSONField(name = "videoVertical")
    public void setVideoVertical(VideoVertical videoVertical) {
        this.mVideoVertical = videoVertical;
    }

    @JSONField(name = "searchType")
    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    @JSONField(name = "ts")
    public void setTs(String ts) {
        this.mTs = ts;
    }

    @JSONField(name = "accessToken")
    public void setAccessToken(String accessToken) {
        this.mAccessToken = accessToken;
    }

    @JSONField(name = "apkVersion")
    public void setApkVersion(String apkVersion) {
        this.mApkVersion = apkVersion;
    }

    @JSONField(name = "country")
    public void setCountry(String country) {
        this.mCountry = country;
    }

    @JSONField(name = "language")
    public void setLanguage(String language) {
        this.mLanguage = language;
    }

    @JSONField(name = "requestOrgin")
    public void setRequestOrgin(int requestOrgin) {
        this.mRequestOrgin = requestOrgin;
    }

    @JSONField(name = "appSwitch")
    public void setAppSwitch(String appSwitch) {
        this.mAppSwitch = appSwitch;
    }

    @JSONField(name = "deviceType")
    public void setDeviceType(int deviceType) {
        this.mDeviceType = deviceType;
    }

    @JSONField(name = "deviceId")
    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }
}
