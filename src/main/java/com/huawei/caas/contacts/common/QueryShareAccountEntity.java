/*
 * Adds no fields; its toString wraps the inherited text in its own class label.
 */
package com.huawei.caas.contacts.common;

import app.log.Helpers;

/**
 * 查询分享账号实体
 *
 */
public class QueryShareAccountEntity extends BaseRequestEntity {
    @Override
    public String toString() {
        return Helpers.finish(new StringBuilder("QueryShareAccountEntity{"), super.toString(), '}');
    }
}
