/*
 * One result of a collaboration info query: the item that was queried and its info as a JSON
 * string.
 */
package com.huawei.caas.voipmgr.common;

import com.huawei.caas.common.utils.MoreStrings;

/**
 *协同信息查询响应实体
 */
public class ComInfoRspEntity {
    public String queryItem;

    public String comInfoJson;

    public String getComInfoJson() {
        return comInfoJson;
    }

    public String getQueryItem() {
        return queryItem;
    }

    public void setComInfoJson(String comInfoJson) {
        this.comInfoJson = comInfoJson;
    }

    public void setQueryItem(String queryItem) {
        this.queryItem = queryItem;
    }

    @Override
    public String toString() {
        // The JSON goes through MoreStrings.toSafeString before it is printed, while queryItem is
        // printed as stored.
        return "ComInfoRspEntity{" +
            "queryItem = " + queryItem +
            ", comInfoJson= " + MoreStrings.toSafeString(comInfoJson) +
            '}';
    }
}
