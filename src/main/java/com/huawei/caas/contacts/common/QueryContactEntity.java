/*
 * Contact query request that adds a query type and an optional Long version to the inherited
 * fields.
 */
package com.huawei.caas.contacts.common;

import app.log.Helpers;

import com.huawei.caas.common.utils.RegexUtils;

/**
 * 查询联系人请求实体
 *
 */
public class QueryContactEntity extends BaseRequestEntity {
    // 获取联系人类型
    public int queryType;

    public Long version;

    public int getQueryType() {
        return queryType;
    }

    public Long getVersion() {
        return version;
    }

    @Override
    public boolean isValid() {
        // Replaces rather than extends the parent validation: only accountId is checked, with
        // false as the second argument, and super.isValid is not called.
        return RegexUtils.isAccountId(accountId, false);
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // version is a Long and may reach finish as null.
        return Helpers.finish(new StringBuilder("QueryContactEntity{").append(super.toString())
                .append(", queryType = ").append(queryType).append(", version = "), version, '}');
    }
}
