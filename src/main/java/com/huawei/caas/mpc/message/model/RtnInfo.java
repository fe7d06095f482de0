/*
 * Holds the RTN supplier and bcId shared by the RTN settings. Two instances are equal when both
 * fields match, and hashCode uses the same pair.
 */
package com.huawei.caas.mpc.message.model;

import app.log.Helpers;

import java.util.Objects;

/**
 * 各类RTN的通用参数
 */
public class RtnInfo {
    /**
     * A public field, so a direct write can hold any supplier even though the setter always stores
     * the same one.
     */
    public RtnSupplier rtnSupplier;

    public String bcId;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RtnInfo)) {
            return false;
        }
        RtnInfo rtnInfo = (RtnInfo) obj;
        return this.rtnSupplier == rtnInfo.rtnSupplier && Objects.equals(this.bcId, rtnInfo.bcId);
    }

    public String getBcId() {
        return bcId;
    }

    public RtnSupplier getRtnSupplier() {
        return rtnSupplier;
    }

    @Override
    public int hashCode() {
        return Objects.hash(rtnSupplier, bcId);
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    /**
     * 传入任何值均不影响结果
     * @param supplier
     */
    public void setRtnSupplier(RtnSupplier supplier) {
        // Always stores the constant whose value is 1, so after this setter two instances differ
        // in equals and hashCode only by bcId.
        this.rtnSupplier = RtnSupplier.HUAWEI_CLOUDBU;
    }

    @Override
    public String toString() {
        return Helpers.newBuilderTwo("RtnInfo { ", "rtnSupplier=").append(rtnSupplier)
                .append(", bcId=").append(bcId)
                .append(" }")
                .toString();
    }
}
