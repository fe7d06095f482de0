package com.huawei.caas.mpc;

/**
 * AudioPublishInfo class.
 *
 */

public class AudioPublishInfo {
    /**
     * Publish StreamId.
     */
    public String streamId;

    /**
     * Indicates whether it is a publisher.
     */
    public boolean isPublish;

    /**
     * Get streamId
     *
     * @return streamId
     */
    public String getStreamId() {
        return streamId;
    }

    /**
     * Whether to publish.
     *
     * @return isPublish
     */
    public boolean isPublish() {
        return isPublish;
    }

    /**
     * Set publisher flag.
     *
     * @param isPublish isPublish
     */
    public void setPublish(boolean isPublish) {
        // A plain flag with no check against streamId; an object can be marked as publishing with
        // a null stream ID.
        this.isPublish = isPublish;
    }

    /**
     * Set paticipants Stream ID
     *
     * @param streamId streamId
     */
    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    /**
     * to string.
     *
     * @return Paticipants info
     */
    @Override
    public String toString() {
        // The stream ID is printed as it is, with no masking, and a null one prints as "null".
        // Both fields are public, so they can also be set without the setters.
        StringBuilder sb = new StringBuilder("AudioPublishInfo{ ");
        sb.append("streamId: ")
            .append(streamId)
            .append(", isPublish: ")
            .append(isPublish)
            .append(" }");
        return sb.toString();
    }
}
