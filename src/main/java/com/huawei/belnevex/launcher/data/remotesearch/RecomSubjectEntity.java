package com.huawei.belnevex.launcher.data.remotesearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson response with a return code, message and vod list. It is also Parcelable, but only retCode
 * and retMsg travel through the parcel.
 */
public class RecomSubjectEntity implements Parcelable {
    @Expose
    @SerializedName("retCode")
    public int mRetCode;

    @Expose
    @SerializedName("retMsg")
    public String mRetMsg;

    @Expose
    @SerializedName("vods")
    public List<RecomVod> mVods = new ArrayList<>();

    /**
     * The construct method
     *
     * @param in the input parcel
     */
    public RecomSubjectEntity(Parcel in) {
        // A null parcel is rejected here, while writeToParcel ignores a null destination.
        if (in == null) {
            throw new IllegalArgumentException("input invalid");
        }
        // Read order must match writeToParcel: the int code first, then the message string.
        mRetCode = in.readInt();
        mRetMsg = in.readString();
    }

    public static final Parcelable.Creator<RecomSubjectEntity> CREATOR = new Parcelable.Creator<RecomSubjectEntity>() {
        @Override
        public RecomSubjectEntity createFromParcel(Parcel in) {
            return new RecomSubjectEntity(in);
        }

        @Override
        public RecomSubjectEntity[] newArray(int size) {
            return new RecomSubjectEntity[size];
        }
    };

    /**
     * The describe contents
     *
     * @return 0
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the mRetCode.
     *
     * @return the value of mRetCode property
     */
    public int getRetCode() {
        return mRetCode;
    }

    /**
     * Returns the mRetMsg.
     *
     * @return the value of mRetMsg property
     */
    public String getRetMsg() {
        return mRetMsg;
    }

    /**
     * Returns the mVods.
     *
     * @return the value of mVods property
     */
    public List<RecomVod> getVods() {
        // Returns the live list, not a copy; changes to it show up in this entity.
        return mVods;
    }

    /**
     * Sets the mRetCode.
     *
     * @param retCode 待设置的mRetCode
     */
    public void setRetCode(int retCode) {
        this.mRetCode = retCode;
    }

    /**
     * Sets the mRetMsg.
     *
     * @param retMsg 待设置的mRetMsg
     */
    public void setRetMsg(String retMsg) {
        this.mRetMsg = retMsg;
    }

    /**
     * Sets the mVods.
     *
     * @param vods 待设置的mVods
     */
    public void setVods(List<RecomVod> vods) {
        // Stores the list as passed, so null replaces the empty default.
        this.mVods = vods;
    }

    /**
     * 将它扁平化成一个parcel
     * 
     * @param dest the dest parcel
     * @param flags the flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // With a null destination, nothing is written and no error is raised.
        if (dest == null) {
            return;
        }
        dest.writeInt(mRetCode);
        dest.writeString(mRetMsg);
    }
}
