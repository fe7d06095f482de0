// Stand-in for the absent native USP engine (com.huawei.usp): the voice strength samples of one
// user that its RTX media module returns (UspHiRtx.getVolumeInfo).
package com.huawei.usp;

public class VolumeInfo {
    /** One strength sample with its time stamp. */
    public static class FrameInfo {
        public int strength;

        public long timeStamp;
    }

    public String userId;

    public FrameInfo[] frameInfos;
}
