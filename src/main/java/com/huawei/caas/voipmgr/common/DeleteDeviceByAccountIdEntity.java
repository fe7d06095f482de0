/*
 * Request to delete device-management records for an account, keyed only by account id. isValid
 * checks that id with RegexUtils.isAccountId and passes true, the same flag that BaseEntity uses.
 */
package com.huawei.caas.voipmgr.common;

import com.huawei.caas.common.utils.RegexUtils;

/**
 * 根据accountId入参删除设备管理的设备信息
 */
public class DeleteDeviceByAccountIdEntity {
    public String accountId;

    public String getAccountId() {
        return accountId;
    }

    public boolean isValid() {
        return RegexUtils.isAccountId(accountId, true);
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public String toString() {
        return "DeleteDeviceByAccountIdEntity{" +
            "accountId = " + accountId +
            '}';
    }
}
