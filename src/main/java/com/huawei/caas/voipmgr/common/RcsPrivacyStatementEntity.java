/*
 * Records whether the user agreed to a privacy statement, along with the statement's version and
 * update time, on top of the device fields of BaseRcsEntity. isValid replaces the parent's check
 * rather than extending it. It tests the inherited deviceId and deviceType through RegexUtils,
 * then the update time and version through the two private helpers. toString prints the parent's
 * text first, under the label PrivacyStatementEntity.
 */
package com.huawei.caas.voipmgr.common;

import android.text.TextUtils;

import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.RegexUtils;

/**
 * 隐私声明共享体
 */

public class RcsPrivacyStatementEntity extends BaseRcsEntity {
    public static final String TAG = "RcsPrivacyStatementEntity";

    /**
     * Not checked by isValid, so both agreeing and declining pass validation.
     */
    public boolean isAgreePrivacyStatement;

    public Long privacyStatementUpdateTime;

    public String privacyStatementVersion;

    public boolean isAgreePrivacyStatement() {
        return isAgreePrivacyStatement;
    }

    public Long getPrivacyStatementUpdateTime() {
        return privacyStatementUpdateTime;
    }

    public String getPrivacyStatementVersion() {
        return privacyStatementVersion;
    }

    public void setAgreePrivacyStatement(boolean mIsAgreePrivacyStatement) {
        this.isAgreePrivacyStatement = mIsAgreePrivacyStatement;
    }

    public void setPrivacyStatementUpdateTime(Long mPrivacyStatementUpdateTime) {
        this.privacyStatementUpdateTime = mPrivacyStatementUpdateTime;
    }

    public void setPrivacyStatementVersion(String mPrivacyStatementVersion) {
        this.privacyStatementVersion = mPrivacyStatementVersion;
    }

    /**
     * Null, 0 and negative times all fail with a log entry; for example, 0 fails and 1 passes.
     */
    private boolean isPrivacyStatementUpdateTimeValid(Long privacyStatementUpdateTime) {
        if (privacyStatementUpdateTime == null || privacyStatementUpdateTime <= 0) {
            HwLogUtil.e(TAG, "Param (statementUpdateTime) validate fail."
                    + "It is can not be zero", true);
            return false;
        }
        return true;
    }

    private boolean isPrivacyStatementVersionValid(String privacyStatementVersion) {
        // Null and empty strings fail; a string of spaces is not empty and passes.
        if (TextUtils.isEmpty(privacyStatementVersion)) {
            HwLogUtil.e(TAG, "Param (statementVersion) validate fail."
                    + "It is can not be null or empty", true);
            return false;
        }
        return true;
    }

    @Override
    public boolean isValid() {
        // Evaluated left to right with short-circuit, so at most one helper logs, and only for the
        // first field that fails; super.isValid is not called.
        return RegexUtils.isDeviceIdValid(deviceId)
               && RegexUtils.isDeviceType(deviceType, true)
               && isPrivacyStatementUpdateTimeValid(privacyStatementUpdateTime)
               && isPrivacyStatementVersionValid(privacyStatementVersion);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PrivacyStatementEntity{");
        sb.append(super.toString());
        sb.append(", isAgreePrivacyStatement = ");
        sb.append(isAgreePrivacyStatement);
        sb.append(", privacyStatementUpdateTime = ");
        sb.append(privacyStatementUpdateTime);
        sb.append(", privacyStatementVersion = ");
        sb.append(privacyStatementVersion);
        sb.append('}');
        return sb.toString();
    }
}
