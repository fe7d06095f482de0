/*
 * Holds a geocode id and a flag telling whether that geocode supports the service, serialized by
 * Gson under the short keys gc and sp.
 */
package com.huawei.caas.voipmgr.common;

import com.google.gson.annotations.SerializedName;

public class GeoCodeEntity {
    // 地理围栏Id
    @SerializedName("gc")
    public String geocode;

    // 地理围栏Id是否支持业务
    @SerializedName("sp")
    public int isSupport;

    public String getGeocode() {
        return geocode;
    }

    public void setGeocode(String geocode) {
        this.geocode = geocode;
    }

    public int getIsSupport() {
        return isSupport;
    }

    /**
     * Kept as an int rather than a boolean, so the wire value is stored as given; nothing here
     * assigns meaning to particular numbers.
     */
    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }

    @Override
    public String toString() {
        return "GeoCodeEntity{" +
                "geocode = " + geocode +
                ", isSupport= " + isSupport +
                "}";
    }
}
