/*
 * Extends the common publish header with an access token and a mode, both strings under the JSON
 * keys accessToken and mode. The method, request id and timestamp it also prints are fields
 * inherited from BasePubHeader.
 */
package com.huawei.smarthome.common.entity.entity.model.remote;

import app.common.util.AppUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.common.entity.entity.model.cloud.BasePubHeader;

/**
 * mqtt publish header
 *
 */
public class MqttPublishHeader extends BasePubHeader {
    /**
     * accessToken
     */
    @JSONField(name = "accessToken")
    public String mAccessToken;

    /**
     * mode
     */
    @JSONField(name = "mode")
    public String mMode;

    /**
     * accessToken
     *
     * @return accessToken
     */
    @JSONField(name = "accessToken")
    public String getAccessToken() {
        return mAccessToken;
    }

    /**
     * accessToken
     *
     * @param accessToken accessToken
     */
    @JSONField(name = "accessToken")
    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    /**
     * mode
     *
     * @return mode
     */
    @JSONField(name = "mode")
    public String getMode() {
        return mMode;
    }

    /**
     * mode
     *
     * @param mode mode
     */
    @JSONField(name = "mode")
    public void setMode(String mode) {
        mMode = mode;
    }


    @Override
    public String toString() {
        // StringBuffer is synchronized, unlike the StringBuilder used in the other classes, but
        // the buffer is local, so the result is the same.
        final StringBuffer sb = new StringBuffer("MqttPublishHeader{");
        // Only the token is passed through AppUtils.maskSensitive; mode and the inherited mMethod,
        // mRequestId and mTimestamp are appended as they are.
        sb.append("accessToken='").append(AppUtils.maskSensitive(mAccessToken)).append('\'')
                .append(", mode='").append(mMode).append('\'')
                .append(", method='").append(mMethod).append('\'')
                .append(", requestId='").append(mRequestId).append('\'')
                .append(", timestamp='").append(mTimestamp).append('\'')
                .append('}');
        return sb.toString();
    }
}
