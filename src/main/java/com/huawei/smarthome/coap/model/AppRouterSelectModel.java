/*
 * Serializable bean with a no-arg constructor and setters, so the body can be filled field by
 * field or built in one step; either field may stay null.
 */
package com.huawei.smarthome.coap.model;

import java.io.Serializable;

/**
 * Body of the cloud's app route selection (/trs/v1/app/route/select): the user and app version.
 */
public class AppRouterSelectModel implements Serializable {
    /**
     * Fixed at 1, so serialized forms stay readable while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String huid;

    private String version;

    public AppRouterSelectModel() {
    }

    public AppRouterSelectModel(String huid, String version) {
        this.huid = huid;
        this.version = version;
    }

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
