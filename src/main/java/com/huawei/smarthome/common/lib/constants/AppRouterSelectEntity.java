/*
 * Holds a host-selection record that fastjson reads and writes under the lowercase keys coap,
 * coaps, expires, https, iothost, mqtts and smarthomehost. The public fields and the getter/setter
 * pairs carry the same key names, so either access path maps to one JSON property. The
 * five-argument constructor takes the two host strings from a HostEntity and four integers from
 * its arguments. Expires is set only through setExpires or deserialization.
 */
package com.huawei.smarthome.common.lib.constants;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AppRouterSelectEntity implements Serializable {
    /**
     * Fixed so Java-serialized instances stay readable across builds for as long as this value is
     * unchanged.
     */
    public static final long serialVersionUID = 7682346162591238410L;
    @JSONField(name = "coap")
    public int mCoap;
    @JSONField(name = "coaps")
    public int mCoaps;
    @JSONField(name = "expires")
    public int mExpires;
    @JSONField(name = "https")
    public int mHttps;
    @JSONField(name = "iothost")
    public String mIothost;
    @JSONField(name = "mqtts")
    public int mMqtts;
    @JSONField(name = "smarthomehost")
    public String mSmarthomeHost;

    /**
     * Lets deserialization create an empty instance before filling it; the ints start at 0 and
     * both host strings at null.
     */
    public AppRouterSelectEntity() {
    }

    public AppRouterSelectEntity(HostEntity hostEntity, int https, int mqtts, int coap, int coaps) {
        // A null hostEntity gives empty strings for both hosts instead of null, and mExpires stays
        // 0 here.
        this.mSmarthomeHost = hostEntity == null ? "" : hostEntity.getSmartHomeHost();
        this.mIothost = hostEntity == null ? "" : hostEntity.getIotHost();
        this.mHttps = https;
        this.mMqtts = mqtts;
        this.mCoap = coap;
        this.mCoaps = coaps;
    }

    @JSONField(name = "coap")
    public int getCoap() {
        return this.mCoap;
    }

    @JSONField(name = "coaps")
    public int getCoaps() {
        return this.mCoaps;
    }

    @JSONField(name = "expires")
    public int getExpires() {
        return this.mExpires;
    }

    @JSONField(name = "https")
    public int getHttps() {
        return this.mHttps;
    }

    @JSONField(name = "iothost")
    public String getIothost() {
        return this.mIothost;
    }

    @JSONField(name = "mqtts")
    public int getMqtts() {
        return this.mMqtts;
    }

    /**
     * The lowercase h in the getter name does not change the key, because the annotation fixes it
     * as smarthomehost.
     */
    @JSONField(name = "smarthomehost")
    public String getSmarthomehost() {
        return this.mSmarthomeHost;
    }

    @JSONField(name = "coap")
    public void setCoap(int coap) {
        this.mCoap = coap;
    }

    @JSONField(name = "coaps")
    public void setCoaps(int coaps) {
        this.mCoaps = coaps;
    }

    @JSONField(name = "expires")
    public void setExpires(int expires) {
        this.mExpires = expires;
    }

    @JSONField(name = "https")
    public void setHttps(int https) {
        this.mHttps = https;
    }

    @JSONField(name = "iothost")
    public void setIothost(String iothost) {
        this.mIothost = iothost;
    }

    @JSONField(name = "mqtts")
    public void setMqtts(int mqtts) {
        this.mMqtts = mqtts;
    }

    @JSONField(name = "smarthomehost")
    public void setSmarthomehost(String smarthomehost) {
        this.mSmarthomeHost = smarthomehost;
    }
}
