/*
 * Collects account id strings in a list that starts empty and has no setter.
 */
package com.huawei.caas.contacts.common;

import app.log.Helpers;

import com.huawei.caas.common.utils.MoreStrings;

import java.util.ArrayList;
import java.util.List;

/**
 * ShareAccountListEntity 分享账号列表
 *
 */
public class ShareAccountListEntity {
    public List<String> shareAccountIdList = new ArrayList<>();

    /**
     * Adds without duplicate or null checks; getAccountList returns this same live list.
     */
    public void addAccountList(String id) {
        this.shareAccountIdList.add(id);
    }

    public List<String> getAccountList() {
        return shareAccountIdList;
    }

    @Override
    public String toString() {
        return Helpers.start("ShareAccountListEntity{", "shareAccountIdList = ")
                .append(MoreStrings.toSafeString(shareAccountIdList.toString())).append('}').toString();
    }
}
