/*
 * Adds no fields to BaseRcsEntity; toString only wraps the parent's text in this class's name.
 */
package com.huawei.caas.voipmgr.common;

/**
 * SDK查询终端配置
 */
public class QueryRcsProfileEntity extends BaseRcsEntity {

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("QueryRcsProfileEntity{");
        sb.append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
