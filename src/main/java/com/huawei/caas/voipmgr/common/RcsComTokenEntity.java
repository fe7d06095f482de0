/*
 * Holds a token string and its expiry value, set and read through plain accessors and printed by
 * toString.
 */
package com.huawei.caas.voipmgr.common;

/**
 * 协同票据共享体
 */
public class RcsComTokenEntity {

    public String comToken;

    public Long comTokenExpires;

    public String getComToken() {
        return comToken;
    }

    public Long getComTokenExpires() {
        return comTokenExpires;
    }

    public void setComToken(String comToken) {
        this.comToken = comToken;
    }

    public void setComTokenExpires(Long comTokenExpires) {
        this.comTokenExpires = comTokenExpires;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RcsComTokenEntity{");
        sb.append("comToken = ");
        // Masks the token in text output: null prints as null, and any other value, even an empty
        // one, prints as the same fixed run of asterisks, so toString never exposes the token.
        sb.append(comToken == null ? null : "******");
        sb.append("comTokenExpires = ");
        sb.append(comTokenExpires);
        sb.append('}');
        return sb.toString();
    }
}
