package com.huawei.rtc;

import com.huawei.usp.SrtpKey;

/**
 * SRTP key for the video stream.
 */
public class VideoSrtpKey extends SrtpKey {
}
