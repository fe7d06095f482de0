/*
 * Carries a channel recommendation response made of a return code, a message and a list of
 * LiveDetail entries. It is filled from JSON through the @SerializedName keys and passed between
 * Android components as a Parcelable. CREATOR rebuilds an instance through the Parcel constructor,
 * which reads the three values back in the order writeToParcel writes them. toString prints at
 * most the first channel.
 */
package com.huawei.belnevex.launcher.data.entity.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.huawei.belnevex.launcher.data.entity.LiveDetail;

import java.util.List;

/**
 * Channel recommendation list
 */
public class ChannelRecommResults implements Parcelable {
    @Expose
    @SerializedName("retCode")
    public int mRetCode;
    @Expose
    @SerializedName("retMsg")
    public String mRetMsg;
    @Expose
    @SerializedName("liveChannel")
    public List<LiveDetail> mLiveDetails;

    /**
     * Android finds this field by name when unparceling the class, so it must stay public, static
     * and named CREATOR.
     */
    public static final Parcelable.Creator<ChannelRecommResults> CREATOR = new Parcelable.Creator<ChannelRecommResults>() {
        @Override
        public ChannelRecommResults createFromParcel(Parcel source) {
            return new ChannelRecommResults(source);
        }

        @Override
        public ChannelRecommResults[] newArray(int size) {
            return new ChannelRecommResults[size];
        }
    };

    /**
     * A null parcel leaves mRetCode at 0 and mRetMsg at null. The values are read in the order
     * writeToParcel writes them, so both methods must change together.
     */
    public ChannelRecommResults(Parcel parcel) {
        if (parcel == null) {
            return;
        }
        mRetCode = parcel.readInt();
        mRetMsg = parcel.readString();
        // readArrayList uses LiveDetail's class loader to resolve each element's class, and a list
        // written as null comes back as null.
        mLiveDetails = parcel.readArrayList(LiveDetail.class.getClassLoader());
    }

    public List<LiveDetail> getChannels() {
        return mLiveDetails;
    }

    public int getRetCode() {
        return mRetCode;
    }

    public String getRetMsg() {
        return mRetMsg;
    }

    public void setChannels(List<LiveDetail> channels) {
        mLiveDetails = channels;
    }

    public void setRetCode(int retCode) {
        mRetCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        mRetMsg = retMsg;
    }

    @Override
    public String toString() {
        // With a null or empty list the channel part is left out. With three channels, only index
        // 0 is printed, through its own toString.
        if (mLiveDetails == null || mLiveDetails.isEmpty()) {
            return "ChannelRecommResults{" + "mRetCode=" + mRetCode + ", mRetMsg='" + mRetMsg + '\'' + '}';
        }
        return "ChannelRecommResults{" + "mRetCode=" + mRetCode + ", mRetMsg='" + mRetMsg + '\'' + ", mLiveDetails="
            + mLiveDetails.get(0).toString() + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null destination writes nothing and returns without error.
        if (dest == null) {
            return;
        }
        dest.writeInt(mRetCode);
        dest.writeString(mRetMsg);
        // writeList passes each element to Parcel.writeValue, which throws for an element type it
        // cannot write.
        dest.writeList(mLiveDetails);
    }
}
