/*
 * Holds a WAN connection report as two strings, the connection status under JSON key connStatus
 * and the error reason under errReason, with fastjson-tagged accessors for each.
 */
package com.huawei.smarthome.common.entity.entity.model.remote;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;

/**
 * hi link WAN status entity
 *
 */
public class HiLinkWanStatusEntity extends BaseEntityModel {
    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = -567656669927349397L;

    /**
     * 联网状态
     */
    @JSONField(name = "connStatus")
    public String mConnectStatus;

    /**
     * 错误原因
     */
    @JSONField(name = "errReason")
    public String mErrorReason;

    /**
     * 联网状态
     *
     * @return 联网状态
     */
    @JSONField(name = "connStatus")
    public String getConnectStatus() {
        return mConnectStatus;
    }

    /**
     * 联网状态
     *
     * @param connectStatus 联网状态
     */
    @JSONField(name = "connStatus")
    public void setConnectStatus(String connectStatus) {
        // Stored as received; nothing here maps the status text to a fixed set of values or checks
        // it.
        mConnectStatus = connectStatus;
    }

    /**
     * 错误原因
     *
     * @return 错误原因
     */
    @JSONField(name = "errReason")
    public String getErrorReason() {
        return mErrorReason;
    }

    /**
     * 错误原因
     *
     * @param errorReason 错误原因
     */
    @JSONField(name = "errReason")
    public void setErrorReason(String errorReason) {
        // A null or empty reason is kept as is; nothing ties it to the status value.
        mErrorReason = errorReason;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("HiLinkWanStatusEntity{");
        // Labels use the JSON key names, not the Java field names, so the printed line matches the
        // wire format.
        sb.append("connStatus='").append(mConnectStatus).append('\'')
                .append(", errReason='").append(mErrorReason).append('\'')
                .append('}');
        return sb.toString();
    }
}
