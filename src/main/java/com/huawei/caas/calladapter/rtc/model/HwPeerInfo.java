/*
 * Mutable holder for one participant's name, number, uri, account id and integer device type, all
 * set by the constructor and replaceable through setters or the public fields. toString builds a
 * log line in which name, uri and accountId go through appendSafeField, number goes through
 * appendField, and deviceType closes it via appendIntAndBuild.
 */
package com.huawei.caas.calladapter.rtc.model;

import app.log.Helpers;

/**
 * 参会方信息
 *
 */
public class HwPeerInfo {
    public String name;
    public String number;
    public String uri;
    public String accountId;
    public int deviceType;

    public HwPeerInfo(String name, String number, String uri, String accountId,
        int deviceType) {
        this.name = name;
        this.number = number;
        this.uri = uri;
        this.accountId = accountId;
        this.deviceType = deviceType;
    }

    public String getAccountId() {
        return accountId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getUri() {
        return uri;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        // Each append call writes a value followed by the label of the next field, so the third
        // argument always belongs to the following value, e.g. name, then ", number=", then
        // number.
        StringBuilder builder = Helpers.newBuilder("HwPeerInfo { name=");
        Helpers.appendSafeField(name, builder, ", number=");
        Helpers.appendField(number, builder, ", uri=");
        Helpers.appendSafeField(uri, builder, ", accountId=");
        Helpers.appendSafeField(accountId, builder, ", deviceType=");
        return Helpers.appendIntAndBuild(builder, deviceType, " }");
    }
}
