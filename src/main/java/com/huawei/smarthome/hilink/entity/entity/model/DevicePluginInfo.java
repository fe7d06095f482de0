/*
 * Holds four string properties of a device plugin and binds each to a short JSON key through
 * fastjson, so the Java names differ from the wire names; for example, mManual reads and writes
 * the key "manu" and mProductId the key "prodId".
 */
package com.huawei.smarthome.hilink.entity.entity.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;

public class DevicePluginInfo extends BaseEntityModel {
    public static final long serialVersionUID = -3783667741585127657L;
    @JSONField(name = "apkName")
    public String mApkName;
    @JSONField(name = "manu")
    public String mManual;
    @JSONField(name = "pkgName")
    public String mPkgName;
    @JSONField(name = "prodId")
    public String mProductId;

    /**
     * Each getter and setter repeats its field's JSON name, so fastjson uses the same key whether
     * it binds through the field or through the accessor.
     */
    @JSONField(name = "apkName")
    public String getApkName() {
        return this.mApkName;
    }

    @JSONField(name = "manu")
    public String getManual() {
        return this.mManual;
    }

    @JSONField(name = "pkgName")
    public String getPkgName() {
        return this.mPkgName;
    }

    @JSONField(name = "prodId")
    public String getProductId() {
        return this.mProductId;
    }

    @JSONField(name = "apkName")
    public void setApkName(String apkName) {
        this.mApkName = apkName;
    }

    @JSONField(name = "manu")
    public void setManual(String manual) {
        this.mManual = manual;
    }

    @JSONField(name = "pkgName")
    public void setPkgName(String pkgName) {
        this.mPkgName = pkgName;
    }

    @JSONField(name = "prodId")
    public void setProductId(String productId) {
        this.mProductId = productId;
    }
}
