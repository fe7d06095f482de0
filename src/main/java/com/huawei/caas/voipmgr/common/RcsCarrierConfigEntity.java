/*
 * Holds a single carrier code string, reached through getCarrierCode and setCarrierCode or the
 * public field strCarrierCode, and nested in registration requests as rcsCarrierConfig.
 */
package com.huawei.caas.voipmgr.common;

/**
 * 运营商信息
 */
public class RcsCarrierConfigEntity {
    public String strCarrierCode;

    public String getCarrierCode() {
        return strCarrierCode;
    }

    public void setCarrierCode(String strCarrierCode) {
        this.strCarrierCode = strCarrierCode;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RcsCarrierConfigEntity{");
        sb.append(", carrierCode = ");
        sb.append(strCarrierCode);
        sb.append('}');
        return sb.toString();
    }
}
