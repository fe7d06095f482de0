/*
 * Holds one integer quality type that starts at 2 until setQualityType overwrites it with any int,
 * unchecked; toString reports the current value.
 */
package com.huawei.hms.framework.netdiag.info;

public class NetworkQualityTypeImpl implements NetworkQualityType {
    public int qualityType = 2;

    @Override
    public int getQualityType() {
        return qualityType;
    }

    public void setQualityType(int qualityType) {
        this.qualityType = qualityType;
    }

    @Override
    public String toString() {
        return "NetworkQualityTypeImpl{NetworkQualityType=" + qualityType + '}';
    }
}
