/*
 * Request data for listing supported areas, standing alone rather than extending BaseEntity. It
 * has its own account id, device id and device type, plus a list of GeoCode wrappers. isValid
 * checks the three identity fields through RegexUtils; geoCodeList is not checked.
 */
package com.huawei.caas.voipmgr.common;

import com.huawei.caas.common.utils.RegexUtils;

import java.util.List;

public class GetSupportAreasListEntity {
    public String accountId;

    public String deviceId;

    public int deviceType;

    public List<GeoCode> geoCodeList;

    public String getAccountId() {
        return accountId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public List<GeoCode> getGeoCodeList() {
        return geoCodeList;
    }

    /**
     * All three checks are given true as their second argument.
     */
    public boolean isValid() {
        return RegexUtils.isAccountId(accountId,true) &&
                RegexUtils.isDeviceId(deviceId, true)&&
                RegexUtils.isDeviceType(deviceType, true);
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up in this entity.
     */
    public void setGeoCodeList(List<GeoCode> geocodeList) {
        this.geoCodeList = geocodeList;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("GetSupportAreasListEntity{");
        sb.append("accountId = ").append(accountId);
        sb.append(", deviceId = ").append(deviceId);
        sb.append(", deviceType = ").append(deviceType);
        // Each GeoCode prints through its own toString, for example "[GeoCode{geoCode = X}]".
        sb.append(", geocodeList = ").append(((geoCodeList == null) ? null : geoCodeList.toString()));
        sb.append("}");
        return sb.toString();
    }

    /**
     * Wrapper for one geo code string; it is package-private, so code outside this package cannot
     * name the type.
     */
    static class GeoCode {
        public String geoCode;

        public GeoCode() {
        }

        public String getGeoCode() {
            return geoCode;
        }

        public void setGeoCode(String geocode) {
            this.geoCode = geocode;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("GeoCode{");
            sb.append("geoCode = ").append(geoCode);
            sb.append("}");
            return sb.toString();
        }
    }
}
