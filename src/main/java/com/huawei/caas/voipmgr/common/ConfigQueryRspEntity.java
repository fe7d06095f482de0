/*
 * Reply from the config center carrying a config version and separate config strings for
 * single-login and multi-login use.
 */
package com.huawei.caas.voipmgr.common;

/**
 * 配置中心获取配置信息响应实体
 */
public class ConfigQueryRspEntity {
    /**
     * A primitive int, so a reply that has no version reads as 0.
     */
    public int configVer;

    public String singleLoginConfig;

    public String multiLoginConfig;

    public int getConfigVer() {
        return configVer;
    }

    public String getMultiLoginConfig() {
        return multiLoginConfig;
    }

    public String getSingleLoginConfig() {
        return singleLoginConfig;
    }

    public void setConfigVer(int configVer) {
        this.configVer = configVer;
    }

    public void setMultiLoginConfig(String multiLoginConfig) {
        this.multiLoginConfig = multiLoginConfig;
    }

    public void setSingleLoginConfig(String singleLoginConfig) {
        this.singleLoginConfig = singleLoginConfig;
    }

    @Override
    public String toString() {
        // The class extends only Object, so super.toString puts the class name and hash code
        // before configVer.
        return "ConfigQueryRspEntity{" +  super.toString() +
            ", configVer = " + configVer +
            ", singleLoginConfig = " + singleLoginConfig +
            ", multiLoginConfig = " + multiLoginConfig +
            '}';
    }
}
