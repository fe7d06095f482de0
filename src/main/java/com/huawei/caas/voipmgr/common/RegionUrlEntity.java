/*
 * Pairs a URL with the region type, country ISO code and inventoryUser value it belongs to,
 * exposed as public fields and plain accessors that store and return values unchanged.
 */
package com.huawei.caas.voipmgr.common;

/**
 * RegionUrlEntity
 */
public class RegionUrlEntity {
    public String countryIso;

    /**
     * A primitive int, so an unset value reads as 0 rather than null.
     */
    public int inventoryUser;

    public String regionType;

    public String url;

    public String getCountryIso() {
        return countryIso;
    }

    public int getInventoryUser() {
        return inventoryUser;
    }

    public String getRegionType() {
        return regionType;
    }

    public String getUrl() {
        return url;
    }

    public void setCountryIso(String countryIso) {
        this.countryIso = countryIso;
    }

    public void setInventoryUser(int inventoryUser) {
        this.inventoryUser = inventoryUser;
    }

    public void setRegionType(String regionType) {
        this.regionType = regionType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Prints url first, then the fields describing where it applies.
        return "RegionUrlEntity{"
                + "url = " + url
                + ", regionType = " + regionType
                + ", countryIso = " + countryIso
                + ", inventoryUser = " + inventoryUser
                + '}';
    }
}
