/*
 * Pairs a product id with a version string. It has no fastjson annotations and no toString, so any
 * JSON key mapping depends on the library's default naming.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import java.io.Serializable;

/**
 * 设备版本实体类
 *
 */
public class DeviceVersionEntity implements Serializable {
    public static final long serialVersionUID = 6615661443179819377L;

    public String mProductId;

    public String mVersion;

    public String getProductId() {
        return this.mProductId;
    }

    public String getVersion() {
        return this.mVersion;
    }

    public void setProductId(String productId) {
        this.mProductId = productId;
    }

    public void setVersion(String version) {
        this.mVersion = version;
    }
}
