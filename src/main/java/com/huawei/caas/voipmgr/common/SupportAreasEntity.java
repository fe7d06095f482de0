/*
 * Wraps a list of GeoCodeEntity items, storing and returning the caller's list reference
 * unchanged.
 */
package com.huawei.caas.voipmgr.common;

import java.util.List;

/**
 * SupportAreasEntity
 */
public class SupportAreasEntity {
    public List<GeoCodeEntity> geoCodeList;

    public List<GeoCodeEntity> getGeoCodeList() {
        return geoCodeList;
    }

    public void setGeoCodeList(List<GeoCodeEntity> geoCodeList) {
        this.geoCodeList = geoCodeList;
    }

    @Override
    public String toString() {
        // A null list prints as null rather than throwing.
        return "SupportAreasEntity{" + "geocodeList = "
                + (geoCodeList == null ? null : geoCodeList.toString()) + "}";
    }
}
