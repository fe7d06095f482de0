/*
 * Reports the audio volume for one user as a list of per-frame samples, each with a strength, a
 * timestamp and the duration of its packet. toString masks the user id through
 * HwLogUtil.getMaskedUserId and prints the list through each frame's own toString.
 */
package com.huawei.caas.rtx.model;

import com.huawei.caas.rtx.utils.HwLogUtil;

import java.util.List;

public class RtxVolumeInfo {

    public String mUserId;

    public List<RtxVolumeFrameInfo> mFrameInfos;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    /**
     * Named getFrameInfo while the setter is setFrameInfos. Both work on the same list, which is
     * returned and stored without copying.
     */
    public List<RtxVolumeFrameInfo> getFrameInfo() {
        return mFrameInfos;
    }

    public void setFrameInfos(List<RtxVolumeFrameInfo> mFrameInfos) {
        this.mFrameInfos = mFrameInfos;
    }

    @Override
    public String toString() {
        StringBuffer result = new StringBuffer("RtxVolumeInfo: ");
        result.append("mUserId = ").append(HwLogUtil.getMaskedUserId(mUserId));
        // Appending the list calls its toString, which prints each RtxVolumeFrameInfo in turn, and
        // a null list prints as null.
        result.append(", mFrameInfos = " + mFrameInfos);
        return result.toString();
    }

    public static class RtxVolumeFrameInfo {

        /**
         * 音量强度
         */
        public int mStrength;

        /**
         * 时间戳
         */
        public long mTimeStamp;

        /**
         * 单个数据包时长
         */
        public int mPacketDuration;

        public int getStrength() {
            return mStrength;
        }

        public void setStrength(int strength) {
            this.mStrength = strength;
        }

        public long getTimeStamp() {
            return mTimeStamp;
        }

        public void setTimeStamp(long timeStamp) {
            this.mTimeStamp = timeStamp;
        }

        public int getPacketDuration() {
            return mPacketDuration;
        }

        public void setPacketDuration(int duration) {
            this.mPacketDuration = duration;
        }

        @Override
        public String toString() {
            StringBuffer result = new StringBuffer("RtxVolumeFrameInfo: ");
            // The numbers print as stored, and the units of mTimeStamp and mPacketDuration are not
            // fixed here.
            result.append("mStrength = ").append(mStrength);
            result.append(", mPacketDuration = " + mPacketDuration);
            result.append(", mTimeStamp = " + mTimeStamp);
            return result.toString();
        }
    }
}
