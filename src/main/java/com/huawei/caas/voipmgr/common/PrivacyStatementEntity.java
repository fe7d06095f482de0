/*
 * Records a privacy statement agreement on top of BaseEntity: an agreement flag, the statement
 * version, an update time and free-form privacy info. isValid accepts either of two field
 * combinations and relies on four private checks. Each of these checks logs an error through
 * HwLogUtil when its field fails. toString appends the fields directly, ending with privacyInfo
 * through Helpers.
 */
package com.huawei.caas.voipmgr.common;

import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.common.utils.HwLogUtil;

public class PrivacyStatementEntity extends BaseEntity {
    public static final String TAG = "PrivacyStatementEntity";
    public boolean isAgreePrivacyStatement;
    public String privacyInfo;
    public String privacyStatementUpdateTime;
    public String privacyStatementVersion;

    public String getPrivacyStatementVersion() {
        return this.privacyStatementVersion;
    }

    public void setPrivacyStatementVersion(String privacyStatementVersion) {
        this.privacyStatementVersion = privacyStatementVersion;
    }

    public String getPrivacyStatementUpdateTime() {
        return this.privacyStatementUpdateTime;
    }

    public void setPrivacyStatementUpdateTime(String privacyStatementUpdateTime) {
        this.privacyStatementUpdateTime = privacyStatementUpdateTime;
    }

    public boolean isAgreePrivacyStatement() {
        return this.isAgreePrivacyStatement;
    }

    public void setAgreePrivacyStatement(boolean isAgreePrivacyStatement) {
        this.isAgreePrivacyStatement = isAgreePrivacyStatement;
    }

    public String getPrivacyInfo() {
        return this.privacyInfo;
    }

    public void setPrivacyInfo(String privacyInfo) {
        this.privacyInfo = privacyInfo;
    }

    @Override
    public boolean isValid() {
        // Accepts either an agreement (flag true, non-empty version and update time) or info
        // (non-empty update time and privacy info), so the update time is needed in both. Because
        // the second branch runs when the first fails, errors can be logged even for a valid
        // entity: with the flag false, time "t" and info "i", the flag failure is logged yet
        // isValid is true. With the flag true, a version set and an empty time, the time failure
        // is logged twice.
        return super.isValid() && ((isAgreePrivacyStatementValid() && isPrivacyStatementVersionValid() && isPrivacyStatementUpdateTimeValid()) || (isPrivacyStatementUpdateTimeValid() && isPrivacyInfoValid()));
    }

    private boolean isAgreePrivacyStatementValid() {
        if (this.isAgreePrivacyStatement) {
            return true;
        }
        HwLogUtil.e(TAG, "Param (isAgreePrivacyStatement) validate fail.It is must be true", true);
        return false;
    }

    private boolean isPrivacyStatementVersionValid() {
        // TextUtils.isEmpty treats both null and the empty string as missing, so either one fails
        // this check.
        if (!TextUtils.isEmpty(this.privacyStatementVersion)) {
            return true;
        }
        HwLogUtil.e(TAG, "Param (privacyStatementVersion) validate fail.It is can not be null or empty", true);
        return false;
    }

    private boolean isPrivacyStatementUpdateTimeValid() {
        if (!TextUtils.isEmpty(this.privacyStatementUpdateTime)) {
            return true;
        }
        HwLogUtil.e(TAG, "Param (privacyStatementUpdateTime) validate fail.It is can not be null or empty", true);
        return false;
    }

    private boolean isPrivacyInfoValid() {
        if (!TextUtils.isEmpty(this.privacyInfo)) {
            return true;
        }
        HwLogUtil.e(TAG, "Param (privacyInfo) validate fail.It is can not be null or empty", true);
        return false;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("PrivacyStatementEntity{");
        sb.append(super.toString());
        sb.append(", privacyStatementUpdateTime = ");
        sb.append(this.privacyStatementUpdateTime);
        sb.append(", privacyStatementVersion = ");
        sb.append(this.privacyStatementVersion);
        sb.append(", isAgreePrivacyStatement = ");
        sb.append(this.isAgreePrivacyStatement);
        sb.append(", privacyInfo = ");
        return Helpers.appendStringChar(sb, this.privacyInfo, '}');
    }
}
