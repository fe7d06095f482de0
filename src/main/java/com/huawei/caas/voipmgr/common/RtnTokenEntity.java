/*
 * Holds an rtn app key, a token and the token's expiry, all as strings with plain accessors that
 * store and return values unchanged.
 */
package com.huawei.caas.voipmgr.common;

/**
 * RtnTokenEntity
 */
public class RtnTokenEntity {
    public String rtnAppKey;

    public String rtnToken;

    /**
     * Kept as text; nothing in this class parses the expiry or compares it to a time.
     */
    public String rtnTokenExpires;

    public String getRtnAppKey() {
        return this.rtnAppKey;
    }

    public String getRtnToken() {
        return this.rtnToken;
    }

    public String getRtnTokenExpires() {
        return this.rtnTokenExpires;
    }

    public void setRtnAppKey(String rtnAppKey) {
        this.rtnAppKey = rtnAppKey;
    }

    public void setRtnToken(String rtnToken) {
        this.rtnToken = rtnToken;
    }

    public void setRtnTokenExpires(String rtnTokenExpires) {
        this.rtnTokenExpires = rtnTokenExpires;
    }

    @Override
    public String toString() {
        // Fields are appended in declaration order, with a null value printed as the text null.
        return "RtnTokenEntity{"
                + "rtnAppKey = " + rtnAppKey
                + "rtnToken = " + rtnToken
                + "rtnTokenExpires = " + rtnTokenExpires
                + '}';
    }
}
