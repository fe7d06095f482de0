package com.huawei.belnevex.launcher.data.entity.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Carries a VOD recommendation response made of a return code, a message and a list of VodList
 * pages. It is read from JSON and passed between components as a Parcelable. CREATOR hands the
 * parcel to the constructor, which reads the values in the order writeToParcel writes them. A null
 * parcel or destination is skipped without raising an error. The list's accessors are named
 * getVodInfo and setVodInfo.
 */
public class VodRecommResults implements Parcelable {
    /**
     * Gson reads the code from either "retCode" or "mRetCode", so JSON written with field names
     * also parses. When writing it always uses "retCode", and if both keys appear, the one read
     * last wins.
     */
    @Expose
    @SerializedName(value = "retCode", alternate = {"mRetCode"})
    public int mRetCode;
    @Expose
    @SerializedName("retMsg")
    public String mRetMsg;
    @Expose
    @SerializedName("vods")
    public List<VodList> mVods = null;
    public static final Parcelable.Creator<VodRecommResults> CREATOR = new Parcelable.Creator<VodRecommResults>() {
        @Override
        public VodRecommResults createFromParcel(Parcel source) {
            return new VodRecommResults(source);
        }

        @Override
        public VodRecommResults[] newArray(int size) {
            return new VodRecommResults[size];
        }
    };

    /**
     * A null parcel leaves mRetCode at 0 and mRetMsg at null. Otherwise the code, message and list are
     * read in the order writeToParcel writes them, so both methods must change together.
     */
    public VodRecommResults(Parcel parcel) {
        if (parcel == null) {
            return;
        }
        mRetCode = parcel.readInt();
        mRetMsg = parcel.readString();
        // VodList's class loader resolves the element classes, and a list written as null is read
        // back as null.
        mVods = parcel.readArrayList(VodList.class.getClassLoader());
    }

    public int getRetCode() {
        return mRetCode;
    }

    public String getRetMsg() {
        return mRetMsg;
    }

    public List<VodList> getVodInfo() {
        return mVods;
    }

    public void setRetCode(int retCode) {
        mRetCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        mRetMsg = retMsg;
    }

    public void setVodInfo(List<VodList> vods) {
        mVods = vods;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest == null) {
            return;
        }
        dest.writeInt(mRetCode);
        dest.writeString(mRetMsg);
        // Each page goes through Parcel.writeValue, so the elements must be of a type that method
        // accepts, or writing throws.
        dest.writeList(mVods);
    }

    @Override
    public String toString() {
        return "VodRecommResults{" + "mRetCode=" + mRetCode + ", retMsg='" + mRetMsg + '\'' + ", mVods=" + mVods + '}';
    }
}
