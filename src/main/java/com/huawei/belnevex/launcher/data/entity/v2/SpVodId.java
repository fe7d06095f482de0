package com.huawei.belnevex.launcher.data.entity.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SpVodId implements Serializable {

    /**
     * Changing this value makes instances serialized with the old value fail to deserialize with
     * InvalidClassException.
     */
    public static final long serialVersionUID = 957859681940020575L;

    @SerializedName("appUrl")
    @Expose
    public String mAppUrl;

    @SerializedName("contentCode")
    @Expose
    public String mContentCode;

    @SerializedName("cpId")
    @Expose
    public String mCpId;

    @SerializedName("emui")
    @Expose
    public String mEmui;

    @SerializedName("foreignSn")
    @Expose
    public String mForeignSn;

    @SerializedName("minVersion")
    @Expose
    public String mMinVersion;

    /**
     * The key stays "pakageName", spelled as the payload spells it. Changing this string stops the
     * field from being filled.
     */
    @SerializedName("pakageName")
    @Expose
    public String mPakageName;

    @SerializedName("playUrl")
    @Expose
    public String mPlayUrl;

    /**
     * This is numeric here, while VodPackage holds spId as a String, so comparing the two needs a
     * conversion.
     */
    @SerializedName("spId")
    @Expose
    public int mSpId;

    @SerializedName("spVodId")
    @Expose
    public String mSpVodId;

    /**
     * If the key is missing from the JSON, an int field keeps its default of 0. A 0 here therefore
     * cannot be told apart from an absent value.
     */
    @SerializedName("settlementType")
    @Expose
    public int mSettlementType;

    /**
     * Same rule as above: a missing "playMode" reads back as 0.
     */
    @SerializedName("playMode")
    @Expose
    public int mPlayMode;

    /**
     * get app url
     * @return app url
     */
    public String getAppUrl() {
        return mAppUrl;
    }

    /**
     * get content code
     * @return content code
     */
    public String getContentCode() {
        return mContentCode;
    }

    /**
     * get cp id
     * @return cp id
     */
    public String getCpId() {
        return mCpId;
    }

    /**
     * get emui
     * @return emui
     */
    public String getEmui() {
        return mEmui;
    }

    /**
     * get foreign sn
     * @return foreign sn
     */
    public String getForeignSn() {
        return mForeignSn;
    }

    /**
     * get min version
     * @return min version
     */
    public String getMinVersion() {
        return mMinVersion;
    }

    /**
     * get pakage name
     * @return pakage name
     */
    public String getPakageName() {
        return mPakageName;
    }

    /**
     * get play mode
     * @return play mode
     */
    public int getPlayMode() {
        return mPlayMode;
    }

    /**
     * get play url
     * @return play url
     */
    public String getPlayUrl() {
        return mPlayUrl;
    }

    /**
     * get settlement type
     * @return settlement type
     */
    public int getSettlementType() {
        return mSettlementType;
    }

    /**
     * get sp id
     * @return sp id
     */
    public int getSpId() {
        return mSpId;
    }

    /**
     * get sp vod id
     * @return sp vod id
     */
    public String getSpVodId() {
        return mSpVodId;
    }

    /**
     * set app url
     * @param appUrl app url
     */
    public void setAppUrl(String appUrl) {
        this.mAppUrl = appUrl;
    }

    /**
     * set content code
     * @param contentCode content code
     */
    public void setContentCode(String contentCode) {
        this.mContentCode = contentCode;
    }

    /**
     * set cp id
     * @param cpId cp id
     */
    public void setCpId(String cpId) {
        this.mCpId = cpId;
    }

    /**
     * set emui
     * @param emui emui
     */
    public void setEmui(String emui) {
        this.mEmui = emui;
    }

    /**
     * set foreign sn
     * @param foreignSn foreign sn
     */
    public void setForeignSn(String foreignSn) {
        this.mForeignSn = foreignSn;
    }

    /**
     * set min version
     * @param minVersion min version
     */
    public void setMinVersion(String minVersion) {
        this.mMinVersion = minVersion;
    }

    /**
     * set pakage name
     * @param pakageName pakage name
     */
    public void setPakageName(String pakageName) {
        this.mPakageName = pakageName;
    }

    /**
     * set play mode
     * @param playMode play mode
     */
    public void setPlayMode(int playMode) {
        this.mPlayMode = playMode;
    }

    /**
     * set play url
     * @param playUrl play url
     */
    public void setPlayUrl(String playUrl) {
        this.mPlayUrl = playUrl;
    }

    /**
     * set settlement type
     * @param settlementType settlement type
     */
    public void setSettlementType(int settlementType) {
        this.mSettlementType = settlementType;
    }

    /**
     * set sp id
     * @param spId sp id
     */
    public void setSpId(int spId) {
        this.mSpId = spId;
    }

    /**
     * set sp vod id
     * @param spVodId sp vod id
     */
    public void setSpVodId(String spVodId) {
        this.mSpVodId = spVodId;
    }
}
