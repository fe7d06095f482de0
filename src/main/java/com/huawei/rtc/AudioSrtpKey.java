/*
 * Audio SRTP key settings that add RTP and RTCP security flags and authentication tag lengths to
 * SrtpKey.
 */
package com.huawei.rtc;

import com.huawei.usp.SrtpKey;

public class AudioSrtpKey extends SrtpKey {
    /**
     * SRTP
     */
    public int iRtpSecurity;

    /**
     * RTCP
     */
    public int iRtcpSecurity;

    /**
     * RTP
     */
    public int ucRtpAuthTagLen;

    /**
     * RTCP
     */
    public int ucRtcpAuthTagLen;

}
