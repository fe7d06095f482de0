/*
 * Adds no fields to BaseRcsEntity; toString only wraps the parent's text in this class's name.
 */
package com.huawei.caas.voipmgr.common;

/**
 * SDK注销请求共享体
 */
public class RcsDeregistrationRequestEntity extends BaseRcsEntity {

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RcsDeregistrationRequestEntity{");
        sb.append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
