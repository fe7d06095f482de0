/*
 * Carries a call id, a stream id, a subscribe flag and a video stream priority as public fields
 * with matching getters and setters. Nothing is checked or defaulted, so a new instance holds null
 * ids, false and zero.
 */
package com.huawei.caas.mpc;

public class SubscribeInfo {
    public String callId;

    public boolean isSubscribe;

    public String streamId;

    public int videoStreamPriority;

    public String getCallId() {
        return callId;
    }

    public String getStreamId() {
        return streamId;
    }

    public int getVideoStreamPriority() {
        return videoStreamPriority;
    }

    public boolean isSubscribe() {
        return isSubscribe;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setSubscribe(boolean subscribe) {
        this.isSubscribe = subscribe;
    }

    public void setVideoStreamPriority(int videoStreamPriority) {
        this.videoStreamPriority = videoStreamPriority;
    }

    @Override
    public String toString() {
        // Builds a one-line debug form of all four fields in declaration order; a null id prints
        // as the text null.
        StringBuilder sb = new StringBuilder();
        sb.append("SubscribeInfo").append(" {");
        sb.append(" callId=").append(this.callId);
        sb.append(", isSubscribe=").append(this.isSubscribe);
        sb.append(", streamId=").append(this.streamId);
        sb.append(", videoStreamPriority=").append(this.videoStreamPriority);
        sb.append(" }");
        return sb.toString();
    }
}
