/*
 * Carries an account ID, a device identifier and free-text notes for that device; isValid and
 * toString read the three public fields directly.
 */
package com.huawei.caas.voipmgr.common;

import app.log.Helpers;

import com.huawei.caas.common.utils.RegexUtils;

public class ModifyDeviceNotesEntity {
    public String accountId;
    public String deviceComId;
    public String deviceNotes;

    public String getAccountId() {
        return this.accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getDeviceComId() {
        return this.deviceComId;
    }

    public void setDeviceComId(String deviceComId) {
        this.deviceComId = deviceComId;
    }

    public String getDeviceNotes() {
        return this.deviceNotes;
    }

    public void setDeviceNotes(String deviceNotes) {
        this.deviceNotes = deviceNotes;
    }

    public boolean isValid() {
        // Only the account ID and device identifier are checked, so any notes value, including
        // null or empty, passes.
        return RegexUtils.isAccountId(this.accountId, true) && RegexUtils.isDeviceComId(this.deviceComId);
    }

    @Override
    public String toString() {
        StringBuilder sb = Helpers.newBuilder("ModifyDeviceNotesEntity{", "accountId = ");
        // Each appendSafeStr call appends a value and then the label for the next field, so the
        // order of these calls fixes the output order.
        Helpers.appendSafeStr(this.accountId, sb, ", deviceComId = ");
        Helpers.appendSafeStr(this.deviceComId, sb, ", deviceNotes = ");
        return Helpers.appendSafeStringChar(this.deviceNotes, sb, '}');
    }
}
