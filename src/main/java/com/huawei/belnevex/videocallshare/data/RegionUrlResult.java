/*
 * Flattens a RegionUrlEntity into three public fields, turning its integer inventory flag into a
 * boolean where only 1 gives true (0 or 2 give false). A null entity leaves url and countryIso
 * null and inventoryUser false.
 */
package com.huawei.belnevex.videocallshare.data;

import com.huawei.caas.voipmgr.common.RegionUrlEntity;

public class RegionUrlResult {
    public String url;
    public String countryIso;
    public boolean inventoryUser;

    public RegionUrlResult(RegionUrlEntity regionUrlEntity) {
        if (regionUrlEntity == null) return;
        url = regionUrlEntity.getUrl();
        countryIso = regionUrlEntity.getCountryIso();
        inventoryUser = regionUrlEntity.getInventoryUser() == 1;
    }

    public String getCountryIso() {
        return countryIso;
    }

    public String getUrl() {
        return url;
    }

    public boolean isInventoryUser() {
        return inventoryUser;
    }
}
