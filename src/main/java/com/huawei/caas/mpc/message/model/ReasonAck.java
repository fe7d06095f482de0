/*
 * Base reply carrying a reason code and description, plus named codes for the possible request
 * outcomes. Equality and hashing use only those two fields, and MpTerminatedAck reuses them
 * unchanged.
 */
package com.huawei.caas.mpc.message.model;

import java.util.Objects;

/**
 * 请求的响应类
 */
public class ReasonAck extends BaseMessage {
    /**
     * 请求结果-正常
     */
    public static final int REASON_CODE_NORMAL = 500;

    /**
     * 请求结果-状态非法
     */
    public static final int REASON_CODE_STATUS_INCORRECT = 101;

    /**
     * 请求结果-参数错误
     */
    public static final int REASON_CODE_PARAM_ERROR = 110;

    /**
     * 请求结果-会议室禁会
     */
    public static final int REASON_CODE_FORBID = 501;

    /**
     * 请求结果-会议人数过多
     */
    public static final int REASON_CODE_INVITE_MORE = 502;

    /**
     * 请求结果-已在其他端接听
     */
    public static final int REASON_CODE_OTHER_ANSWERED = 503;

    /**
     * 请求结果-已在其他端被拒绝
     */
    public static final int REASON_CODE_OTHER_REJECTED = 504;

    /**
     * Holds one of the REASON_CODE_* values. Success is 500, not 0; 101 and 110 mark status and
     * parameter errors, and 501 to 504 the other outcomes.
     */
    public int reasonCode;

    public String reasonDescription;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof accepts subclasses, so a ReasonAck and an MpTerminatedAck with the same code
        // and description are equal.
        if (!(obj instanceof ReasonAck)) {
            return false;
        }
        ReasonAck mpResponse = (ReasonAck) obj;
        if (this.reasonCode != mpResponse.reasonCode) {
            return false;
        }
        return Objects.equals(this.reasonDescription, mpResponse.reasonDescription);
    }

    public int getReasonCode() {
        return reasonCode;
    }

    public String getReasonDescription() {
        return reasonDescription;
    }

    @Override
    public int hashCode() {
        return Objects.hash(reasonCode, reasonDescription);
    }

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    public void setReasonDescription(String reasonDescription) {
        this.reasonDescription = reasonDescription;
    }

    @Override
    public String toString() {
        // The base text is printed first, then a comma before reasonCode.
        return "ReasonAck{" + super.toString()
                + ", reasonCode=" + reasonCode
                + ", reasonDescription=" + reasonDescription + '}';
    }
}
