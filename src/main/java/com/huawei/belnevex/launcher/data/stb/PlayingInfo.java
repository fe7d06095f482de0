/*
 * Wraps the ChannelInfo that is playing, which Gson reads from the "channelInfo" JSON key, and
 * defines equality by that channel's id alone.
 */
package com.huawei.belnevex.launcher.data.stb;

import com.google.gson.annotations.SerializedName;

public class PlayingInfo {
    @SerializedName("channelInfo")
    public ChannelInfo mChannelInfo;

    public ChannelInfo getChannelInfo() {
        return mChannelInfo;
    }

    public void setChannelInfo(ChannelInfo mChannelInfo) {
        this.mChannelInfo = mChannelInfo;
    }

    /**
     * Two objects are equal only when both hold a non-null ChannelInfo with the same getId().
     * Names, logos and all other fields are ignored, so two entries for channel 5 with different
     * names compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PlayingInfo)) {
            return false;
        }

        PlayingInfo other = (PlayingInfo) obj;

        //频道
        return (getChannelInfo() != null)
                && (other.getChannelInfo() != null)
                && (getChannelInfo().getId()
                == other.getChannelInfo().getId());
    }

    @Override
    public int hashCode() {
        // equals compares channel ids only, so the hash depends on the id only
        if (mChannelInfo == null) {
            return 0;
        }

        return mChannelInfo.getId();
    }
}
