package com.huawei.hdpartner.hdcommon.common;

/**
 * class for resource
 */
public class ResourceEntity {
    /**
     * resource url
     */
    public String mResourceUrl;
    /**
     * resource type
     */
    public String mResourceType;
    /**
     * device ID
     */
    public String mDeviceId;
    /**
     * rsource validity start time
     */
    public String mResourceStartTime;
    /**
     * rsource validity end time
     */
    public String mResourceEndTime;
    /**
     * resource name
     */
    public String mResourceName;
    /**
     * result code
     */
    public String mResultCode;

    /**
     * Gets resource url.
     *
     * @return Returns resource url
     */
    public String getResourceUrl() {
        // The fields are public and the accessors neither validate nor convert, so any value may
        // be null when read.
        return mResourceUrl;
    }

    /**
     * Gets resource type.
     *
     * @return Returns resource type
     */
    public String getmResourceType() {
        // This getter pairs with setResourceType. Its name keeps the field's "m" prefix, so
        // callers must use it exactly as written.
        return mResourceType;
    }

    /**
     * Gets device id.
     *
     * @return Returns device id
     */
    public String getDeviceId() {
        return mDeviceId;
    }

    /**
     * Gets resource start time.
     *
     * @return Returns resource start time
     */
    public String getResourceStartTime() {
        // The start and end times are kept as the strings supplied. They are not parsed, and
        // nothing checks that the start comes before the end.
        return mResourceStartTime;
    }

    /**
     * Gets resource end time.
     *
     * @return Returns resource end time
     */
    public String getResourceEndTime() {
        return mResourceEndTime;
    }

    /**
     * Sets resource name.
     *
     * @param mResourceName resource name
     */
    public void setResourceName(String mResourceName) {
        this.mResourceName = mResourceName;
    }

    /**
     * Gets resource name.
     *
     * @return Returns resource name
     */
    public String getResourceName() {
        return mResourceName;
    }

    /**
     * Sets result code.
     *
     * @param mResultCode result code
     */
    public void setResultCode(String mResultCode) {
        this.mResultCode = mResultCode;
    }

    /**
     * Gets result code.
     *
     * @return Returns result code
     */
    public String getResultCode() {
        // The result code is stored as a String, so callers compare it as text, not as a number.
        return mResultCode;
    }

    /**
     * Sets resource url.
     *
     * @param mResourceUrl resource url
     */
    public void setResourceUrl(String mResourceUrl) {
        this.mResourceUrl = mResourceUrl;
    }

    /**
     * Sets resource type.
     *
     * @param mResourceType resource type
     */
    public void setResourceType(String mResourceType) {
        this.mResourceType = mResourceType;
    }

    /**
     * Sets device id.
     *
     * @param mDeviceId device id
     */
    public void setDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    /**
     * Sets resource start time.
     *
     * @param mResourceStartTime resource start time
     */
    public void setResourceStartTime(String mResourceStartTime) {
        this.mResourceStartTime = mResourceStartTime;
    }

    /**
     * Sets resource end time.
     *
     * @param mResourceEndTime resource end time
     */
    public void setResourceEndTime(String mResourceEndTime) {
        this.mResourceEndTime = mResourceEndTime;
    }
}
