/*
 * Holds update data on top of BaseCmd: address, city and province text, lat and lng as Strings, a
 * display type, a projection state and a share-video status. Each is a public field with a plain
 * getter and setter that does no validation. Coordinates stay Strings, so their format is whatever
 * the caller supplies.
 */
package com.huawei.caas.call.model;

import com.huawei.caas.common.utils.MoreStrings;

public class UpdateCmd extends BaseCmd {
    public String address;
    public String city;
    public int displayType;
    /**
     * These use the short names lat and lng, and so do their accessors, unlike the latitude and
     * longitude fields in InviteCmd.
     */
    public String lat;
    public String lng;
    public int projectionState;
    public String province;
    public int shareVideoStatus;

    public String getAddress() {
        return this.address;
    }

    public String getCity() {
        return this.city;
    }

    public int getDisplayType() {
        return this.displayType;
    }

    public String getLat() {
        return this.lat;
    }

    public String getLng() {
        return this.lng;
    }

    public int getProjectionState() {
        return this.projectionState;
    }

    public String getProvince() {
        return this.province;
    }

    public int getShareVideoStatus() {
        return this.shareVideoStatus;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setProjectionState(int projectionState) {
        this.projectionState = projectionState;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setShareVideoStatus(int shareVideoStatus) {
        this.shareVideoStatus = shareVideoStatus;
    }

    @Override
    public String toString() {
        // toString shows only the masked remote device id, displayType and projectionState. The
        // location fields and shareVideoStatus are left out.
        StringBuilder builder = new StringBuilder("UpdateCmd { remoteComId=");
        builder.append(MoreStrings.maskPhoneNumber(getRemoteDeviceComId()));
        builder.append(", displayType=");
        builder.append(this.displayType);
        builder.append(", projectionState=");
        builder.append(this.projectionState);
        builder.append(" }");
        return builder.toString();
    }
}
