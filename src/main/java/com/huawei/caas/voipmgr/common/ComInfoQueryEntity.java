/*
 * Request for collaboration info. It adds the list of ids to query and the list of info types to
 * BaseEntity's account id, device id and device type. isValid rejects the request when either list
 * is null, and only then runs the base checks.
 */
package com.huawei.caas.voipmgr.common;

import com.huawei.caas.common.utils.MoreStrings;

import java.util.List;

/**
 * 协同信息查询入参
 */
public class ComInfoQueryEntity extends BaseEntity {
    public List<String> comIdToQuery;

    public List<String> comInfoTypes;

    public List<String> getComIdToQuery() {
        return comIdToQuery;
    }

    public List<String> getComInfoTypes() {
        return comInfoTypes;
    }

    @Override
    public boolean isValid() {
        // Only null is rejected: empty lists pass and move on to BaseEntity's regex checks.
        if (comIdToQuery == null || comInfoTypes  == null) {
            return false;
        }
        return super.isValid();
    }

    public void setComIdToQuery(List<String> comIdToQuery) {
        this.comIdToQuery = comIdToQuery;
    }

    public void setComInfoTypes(List<String> comInfoTypes) {
        this.comInfoTypes = comInfoTypes;
    }

    @Override
    public String toString() {
        // Both lists go through MoreStrings.maskListString, and the base fields are printed before
        // them.
        return "ComInfoQueryEntity{" +  super.toString() +
            ", comIdToQuery = " + MoreStrings.maskListString(comIdToQuery) +
            ", comInfoTypes = " + MoreStrings.maskListString(comInfoTypes) +
            '}';
    }
}
