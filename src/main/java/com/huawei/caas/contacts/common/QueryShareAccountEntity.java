package com.huawei.caas.contacts.common;

import outline.text.builder.support.StringBuilderHelper;

/**
 * 查询分享账号实体
 *
 */
public class QueryShareAccountEntity extends BaseRequestEntity {
    @Override
    public String toString() {
        // Adds no fields; it only wraps the base entity's text in its own name.
        return StringBuilderHelper.finish(new StringBuilder("QueryShareAccountEntity{"), super.toString(), '}');
    }
}
