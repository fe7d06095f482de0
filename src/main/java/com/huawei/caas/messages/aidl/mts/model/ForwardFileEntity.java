/*
 * Forward request entity that adds a list of ForwardInputFileInfoEntity items to the base account
 * and device fields. It declares no Parcel code or CREATOR of its own.
 */
package com.huawei.caas.messages.aidl.mts.model;

import app.log.Helpers;

import java.util.List;

/**
 * Forward file entity.
 *
 */
public class ForwardFileEntity extends BaseFileEntity {
    public List<ForwardInputFileInfoEntity> forwardInputFileInfoList;

    public List<ForwardInputFileInfoEntity> getInputFileInfoList() {
        return forwardInputFileInfoList;
    }

    public void setInputFileInfoList(List<ForwardInputFileInfoEntity> forwardInputFileInfoList) {
        this.forwardInputFileInfoList = forwardInputFileInfoList;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ForwardFileEntity{").append(super.toString())
            .append(", inputFileInfoList = ");
        // A null list is handed to Helpers as null. Otherwise the list's toString prints each
        // element through that element's own toString.
        String listString = forwardInputFileInfoList == null ? null : forwardInputFileInfoList.toString();
        return Helpers.appendStringChar(sb, listString, '}');
    }
}
