/*
 * Carries the settings of one video stream: its stream id, a service type, a publish flag, width
 * and height, frame rate and a stream level, all as public fields with getters and setters.
 * Nothing is validated, so sizes and rates may be zero or negative, and the meaning of serviceType
 * and streamLevel is left to whoever fills the object.
 */
package com.huawei.caas.mpc;

public class VideoPublishInfo {
    public String streamId;

    public int serviceType;

    public boolean isPublish;

    public int width;

    public int height;

    public int frameRate;

    public int streamLevel;

    public int getFrameRate() {
        return frameRate;
    }

    public int getHeight() {
        return height;
    }

    public int getServiceType() {
        return serviceType;
    }

    public String getStreamId() {
        return streamId;
    }

    public int getStreamLevel() {
        return streamLevel;
    }

    public int getWidth() {
        return width;
    }

    public boolean isPublish() {
        return isPublish;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPublish(boolean publish) {
        this.isPublish = publish;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setStreamLevel(int streamLevel) {
        this.streamLevel = streamLevel;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Builds a single-line summary of every field in declaration order for logging; a null
        // streamId prints as null.
        StringBuilder sb = new StringBuilder();
        sb.append("VideoPublishInfo{ ");
        sb.append("streamId: ").append(this.streamId);
        sb.append(", serviceType: ").append(this.serviceType);
        sb.append(", isPublish: ").append(this.isPublish);
        sb.append(", width: ").append(this.width);
        sb.append(", height: ").append(this.height);
        sb.append(", frameRate: ").append(this.frameRate);
        sb.append(", streamLevel: ").append(this.streamLevel);
        sb.append(" }");
        return sb.toString();
    }
}
