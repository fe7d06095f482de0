package com.huawei.hisight.hisight.media.config;

/**
 * A received frame. AvRecvQueue treats timestamps as microseconds and compares recvTimestamp with
 * System.nanoTime() / 1000.
 */
public class MediaFrame {
    public byte[] payloads;

    public long timestamp;

    public long rtpTimestamp;

    public long recvTimestamp;

    public long netDelayUs;

    public long decryptTimeUs;

    public boolean keyFrame;

    public int bufferInfoFlag = 0;

    /**
     * Bits set by AvRecvQueue. Value 1 marks silent audio or a restart video frame, and value 2
     * marks low frame rate video or an audio cache start. Starts at 0.
     */
    public int flag;

    public MediaFrame(byte[] payloads, long timestamp, long rtpTimestamp, long recvTimestamp,
                      long netDelayUs, long decryptTimeUs) {
        this.payloads = payloads;
        this.timestamp = timestamp;
        this.keyFrame = false;
        this.rtpTimestamp = rtpTimestamp;
        this.recvTimestamp = recvTimestamp;
        this.netDelayUs = netDelayUs;
        this.keyFrame = false;
        this.decryptTimeUs = decryptTimeUs;
    }

    /**
     * Rtp, receive, net delay and decrypt times stay 0 here. A zero rtp timestamp keeps
     * AvRecvQueue from computing an arrival diff.
     */
    public MediaFrame(byte[] payloads, long timestamp, boolean keyFrame) {
        this.payloads = payloads;
        this.timestamp = timestamp;
        this.keyFrame = keyFrame;
    }

    /**
     * <p>描述：设置是否为关键帧</p>.
     *
     * @param isKeyFrame whether this frame is a key frame
     */
    public void setKeyFrame(boolean isKeyFrame) {
        // Set by AvRecvQueue on put from the payload header, replacing the constructor value.
        this.keyFrame = isKeyFrame;
    }

    /**
     * <p>描述：Getter method for get bufferInfoFlag.</p>.
     * @return the bufferInfoFlag
     */
    public int getBufferInfoFlag() {
        return this.bufferInfoFlag;
    }

    /**
     * <p>描述：Gets the decrypt time.</p>.
     * @return the decrypt time
     */
    public long getDecryptTimeUs() {
        return this.decryptTimeUs;
    }

    /**
     * <p>描述：Gets the flag.</p>.
     * @return the flag
     */
    public int getFlag() {
        return this.flag;
    }

    /**
     * <p>描述：Getter method for get netDelayUs.</p>.
     * @return the netDelayUs
     */
    public long getNetDelayUs() {
        return this.netDelayUs;
    }

    /**
     * <p>描述：Gets the payloads.</p>.
     * @return the payloads
     */
    public byte[] getPayloads() {
        return this.payloads;
    }

    /**
     * <p>描述：Getter method for get recvTimestamp.</p>.
     * @return the recvTimestamp
     */
    public long getRecvTimestamp() {
        return this.recvTimestamp;
    }

    /**
     * <p>描述：Getter method for get rtpTimestamp.</p>.
     * @return the rtpTimestamp
     */
    public long getRtpTimestamp() {
        return this.rtpTimestamp;
    }

    /**
     * <p>描述：Gets the timestamp.</p>.
     * @return the timestamp
     */
    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * <p>描述：Getter method for is keyFrame.</p>.
     * @return the keyFrame
     */
    public boolean isKeyFrame() {
        return this.keyFrame;
    }

    /**
     * <p>描述：Setter method for set bufferInfoFlag.</p>.
     * @param bufferInfoFlag the bufferInfoFlag to set
     */
    public void setBufferInfoFlag(int bufferInfoFlag) {
        this.bufferInfoFlag = bufferInfoFlag;
    }

    /**
     * <p>描述：Sets the flag.</p>.
     * @param flag the flag to set
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * <p>描述：Sets the payloads.</p>.
     * @param payloads the payloads to set
     */
    public void setPayloads(byte[] payloads) {
        this.payloads = payloads;
    }

    /**
     * <p>描述：Sets the RTP timestamp.</p>.
     * @param timestamp the RTP timestamp to set
     */
    public void setRtpTimestamp(long timestamp) {
        this.rtpTimestamp = timestamp;
    }

    /**
     * <p>描述：Sets the timestamp.</p>.
     * @param timestamp the timestamp to set
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
