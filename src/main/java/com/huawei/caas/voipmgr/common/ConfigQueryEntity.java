/*
 * Request to the config center carrying the client's current config version and a scenario name,
 * on top of BaseEntity's common fields.
 */
package com.huawei.caas.voipmgr.common;

/**
 * 配置中心请求参数实体
 */
public class ConfigQueryEntity extends BaseEntity {
    public int configVer;

    public String scenario;

    public int getConfigVer() {
        return configVer;
    }

    public String getScenario() {
        return scenario;
    }

    /**
     * Delegates to BaseEntity only, so a configVer of 0 or a null scenario still passes.
     */
    @Override
    public boolean isValid() {
        return super.isValid();
    }

    public void setConfigVer(int configVer) {
        this.configVer = configVer;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    @Override
    public String toString() {
        return "ConfigQueryEntity{" +  super.toString() +
            ", configVer = " + configVer +
            ", scenario = " + scenario +
            '}';
    }
}
