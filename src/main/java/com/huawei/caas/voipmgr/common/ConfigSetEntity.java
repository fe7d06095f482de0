/*
 * Config that the config center pushes: several periods as ints, and the capability switch,
 * red-packet text and keepalive interval as strings. supportUploadAllContacts is the only boxed
 * field, which keeps "never set" apart from a real value; its getter maps null to -1. toString
 * prints the periods, the upload setting and the keepalive, but leaves out capabilitySetSwitch and
 * redPacketSettings.
 */
package com.huawei.caas.voipmgr.common;

/**
 * 配置中心推送配置信息消息体实体
 */
public class ConfigSetEntity {
    /**
     * 能力探测周期
     */
    public int capabilityDiscoveryPeriod;

    /**
     * 能力集开关
     */
    public String capabilitySetSwitch;

    /**
     * 号码验证周期
     */
    public int numberVerifyPeriod;

    /**
     * 在线状态刷新周期
     */
    public int onlineStatusQueryPeriod;

    /**
     * 按时间筛选本地联系人进行批量查询的周期
     */
    public int queryPeriodByContacts;

    /**
     * 按时间筛选本地近期联系人进行批量查询的周期
     */
    public int queryPeriodByRecentContacts;

    /**
     * 红包标签文本
     */
    public String redPacketSettings;

    /**
     * RTX心跳时间间隔
     */
    public String rtxKeepAliveTimeInSecond;

    /**
     * 是否支持上传联系人号码，未设置时为null
     */
    public Integer supportUploadAllContacts;

    /**
     * The period fields are primitive ints, so a period that was never set reads as 0, and no
     * range is checked here.
     */
    public int getCapabilityDiscoveryPeriod() {
        return capabilityDiscoveryPeriod;
    }

    public String getCapabilitySetSwitch() {
        return capabilitySetSwitch;
    }

    public int getNumberVerifyPeriod() {
        return numberVerifyPeriod;
    }

    public int getOnlineStatusQueryPeriod() {
        return onlineStatusQueryPeriod;
    }

    public int getQueryPeriodByContacts() {
        return queryPeriodByContacts;
    }

    public int getQueryPeriodByRecentContacts() {
        return queryPeriodByRecentContacts;
    }

    public String getRedPacketSettings() {
        return redPacketSettings;
    }

    /**
     * Stored and returned as a string even though the name gives the unit as seconds, so callers
     * have to convert it.
     */
    public String getRtxKeepAliveTimeInSecond() {
        return rtxKeepAliveTimeInSecond;
    }

    /**
     * Returns -1 while the field is null. For example, it gives -1 if nothing was set, and 1 after
     * setSupportUploadAllContacts(1).
     */
    public int getSupportUploadAllContacts() {
        return supportUploadAllContacts == null ? -1 : supportUploadAllContacts;
    }

    public void setCapabilityDiscoveryPeriod(int capabilityDiscoveryPeriod) {
        this.capabilityDiscoveryPeriod = capabilityDiscoveryPeriod;
    }

    public void setCapabilitySetSwitch(String capabilitySetSwitch) {
        this.capabilitySetSwitch = capabilitySetSwitch;
    }

    public void setNumberVerifyPeriod(int numberVerifyPeriod) {
        this.numberVerifyPeriod = numberVerifyPeriod;
    }

    public void setOnlineStatusQueryPeriod(int onlineStatusQueryPeriod) {
        this.onlineStatusQueryPeriod = onlineStatusQueryPeriod;
    }

    public void setQueryPeriodByContacts(int queryPeriodByContacts) {
        this.queryPeriodByContacts = queryPeriodByContacts;
    }

    public void setQueryPeriodByRecentContacts(int queryPeriodByRecentContacts) {
        this.queryPeriodByRecentContacts = queryPeriodByRecentContacts;
    }

    public void setRedPacketSettings(String redPacketSettings) {
        this.redPacketSettings = redPacketSettings;
    }

    public void setRtxKeepAliveTimeInSecond(String rtxKeepAliveTimeInSecond) {
        this.rtxKeepAliveTimeInSecond = rtxKeepAliveTimeInSecond;
    }

    /**
     * Takes a primitive int, so once it has been called the field can no longer go back to null
     * and the getter's -1 case cannot occur.
     */
    public void setSupportUploadAllContacts(int supportUploadAllContacts) {
        this.supportUploadAllContacts = supportUploadAllContacts;
    }

    @Override
    public String toString() {
        // supportUploadAllContacts is read from the field, so an unset value prints as "null"
        // rather than the -1 that the getter returns.
        return "ConfigSetEntity{" +
            "capabilityDiscoveryPeriod = " + capabilityDiscoveryPeriod +
            ", queryPeriodByRecentContacts = " + queryPeriodByRecentContacts +
            ", queryPeriodByContacts = " + queryPeriodByContacts +
            ", supportUploadAllContacts = " + supportUploadAllContacts +
            ", numberVerifyPeriod = " + numberVerifyPeriod +
            ", onlineStatusQueryPeriod = " + onlineStatusQueryPeriod +
            ", rtxKeepAliveTimeInSecond = " + rtxKeepAliveTimeInSecond +
            '}';
    }
}
