/*
 * Delete-party message model identifying the party by a single device com id, which alone defines
 * equality and hash.
 */
package com.huawei.caas.mpc.message.model;

import com.huawei.caas.common.utils.MoreStrings;

import java.util.Objects;

/**
 * Delete the party
 */
public class MpDelParty extends BaseMessage {
    public String deviceComId;

    /**
     * Inherited BaseMessage fields are not compared, so two messages naming the same deviceComId
     * are equal, and a null id matches only another null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof MpDelParty)) {
            return false;
        }

        MpDelParty party = (MpDelParty)o;
        return Objects.equals(deviceComId, party.deviceComId);
    }

    public String getDeviceComId() {
        return deviceComId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceComId);
    }

    public void setDeviceComId(String deviceComId) {
        this.deviceComId = deviceComId;
    }

    /**
     * deviceComId is printed only after passing through MoreStrings.maskPhoneNumber, following the
     * inherited text.
     */
    @Override
    public String toString() {
        return "MpDelParty{" + super.toString()
                + "deviceComId=" + MoreStrings.maskPhoneNumber(deviceComId) + '}';
    }
}
