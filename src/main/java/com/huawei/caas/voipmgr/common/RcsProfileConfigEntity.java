/*
 * Holds one nullable message-service value and is nested as profileStr in registration requests.
 */
package com.huawei.caas.voipmgr.common;

/**
 * SDK Profile配置信息
 */
public class RcsProfileConfigEntity {
    /**
     * Boxed, so null stays distinct from 0 and toString prints it as null.
     */
    public Long supportMessageService;

    public Long getSupportMessageService() {
        return supportMessageService;
    }

    public void setSupportMessageService(Long supportMessageService) {
        this.supportMessageService = supportMessageService;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RcsProfileConfigEntity{");
        sb.append(", supportMessageService = ");
        sb.append(supportMessageService);
        sb.append('}');
        return sb.toString();
    }
}
