/*
 * Holds one connection record as a flat set of values that fastjson maps to and from JSON through
 * the key names given in @JSONField. Each value lives in a public field, and most also have a
 * getter and setter annotated with the same key, so access through the field or through the
 * accessors reaches the same slot. No method checks or changes data. Keys missing from the input
 * leave ints at 0, booleans false and references null, and toString prints most of the values for
 * logging.
 */
package com.huawei.smarthome.common.entity.entity.model.home;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;

import java.util.List;

/**
 * Extends BaseEntityModel, so any shared behaviour comes from there; this class adds only the
 * values and their accessors.
 */
public class HilinkDownBandModel extends BaseEntityModel {
    /**
     * Explicit version for Java serialization: a stream written with a different value is rejected
     * on reading, so changing it stops older serialized forms from loading.
     */
    public static final long serialVersionUID = 1162857062791512459L;

    /**
     * Keys are matched by exact text, so the mixed casing used across this class, such as ID,
     * IPv4Addr and PPPIdletime, must be kept exactly as written when editing.
     */
    @JSONField(name = "ID")
    public String mId;

    @JSONField(name = "Name")
    public String mName;

    /**
     * Read back through getEnable rather than isEnable; both accessors carry the key Enable, so
     * the JSON name stays the same either way.
     */
    @JSONField(name = "Enable")
    public boolean mIsEnable;

    /**
     * Text values like this one are Strings and stay null when their key is missing from the JSON.
     */
    @JSONField(name = "DialNum")
    public String mDialNum;

    @JSONField(name = "Username")
    public String mUsername;

    /**
     * Stored and serialized exactly as given; toString leaves this value out of its output.
     */
    @JSONField(name = "Password")
    public String mPassword;

    @JSONField(name = "APN")
    public String mApn;

    @JSONField(name = "PPPAuthMode")
    public String mPppAuthMode;

    /**
     * Numeric values like this one are ints, so a missing key yields 0, and a caller cannot tell
     * an absent value from a real zero.
     */
    @JSONField(name = "NATType")
    public int mNatType;

    @JSONField(name = "MTU")
    public int mMtu;

    @JSONField(name = "MSS")
    public int mMss;

    @JSONField(name = "MRU")
    public int mMru;

    @JSONField(name = "WanType")
    public String mWanType;

    @JSONField(name = "AccessStatus")
    public String mAccessStatus;

    /**
     * Kept as one string rather than a list; any splitting into entries is left to the caller.
     */
    @JSONField(name = "ServiceList")
    public String mServiceList;

    /**
     * Each bandwidth value and its Max counterpart are independent ints; nothing here keeps a
     * value at or below its maximum.
     */
    @JSONField(name = "UpBandwidth")
    public int mUpBandwidth;

    @JSONField(name = "BandwidthTime")
    public String mBandwidthTime;

    @JSONField(name = "UpBandwidthMax")
    public int mUpBandwidthMax;

    @JSONField(name = "DownBandwidth")
    public int mDownBandwidth;

    @JSONField(name = "DownBandwidthMax")
    public int mDownBandwidthMax;

    /**
     * The IPv4 address, gateway, mask and DNS server values are plain strings with no format check
     * on set or parse.
     */
    @JSONField(name = "IPv4AddrType")
    public String mIpv4AddrType;
    @JSONField(name = "IPv4Addr")
    public String mIpv4Addr;

    @JSONField(name = "IPv4Gateway")
    public String mIpv4Gateway;

    @JSONField(name = "IPv4Mask")
    public String mIpv4Mask;

    @JSONField(name = "Alias")
    public String mAlias;

    /**
     * IsDefault and IsConfigured are ints rather than booleans, so they hold whatever number the
     * JSON carries, not just 0 or 1.
     */
    @JSONField(name = "IsDefault")
    public int mIsDefault;

    /**
     * Both history values are single strings whose contents are not parsed here.
     */
    @JSONField(name = "DownBandwidthHistory")
    public String mDownBandwidthHistory;

    @JSONField(name = "UpBandwidthHistory")
    public String mUpBandwidthHistory;

    @JSONField(name = "AccessType")
    public String mAccessType;

    /**
     * Boolean flags default to false, so a missing key reads the same as an explicit false.
     */
    @JSONField(name = "IPv4Enable")
    public boolean mIsIpv4Enable;

    @JSONField(name = "PPPoEServiceName")
    public String mPppoeServiceName;

    @JSONField(name = "ConnectionStatus")
    public String mConnectionStatus;

    /**
     * This is the only key that starts with a lower-case letter and the only collection. It stays
     * null when the key is absent.
     */
    @JSONField(name = "downBandModelList")
    public List<Integer> mDownBandModelList;

    @JSONField(name = "ConnectionType")
    public String mConnectionType;

    /**
     * The key is spelled PPPIdletime with a lower-case t, and incoming JSON must match it exactly
     * for the value to be read.
     */
    @JSONField(name = "PPPIdletime")
    public int mPppIdleTime;

    @JSONField(name = "PPPDialIpMode")
    public String mPppDialIpMode;

    @JSONField(name = "PPPDialIpAddr")
    public String mPppDialIpAddr;

    @JSONField(name = "DNSOverrideAllowed")
    public boolean mIsDnsOverrideAllowed;

    @JSONField(name = "IPv4DnsServers")
    public String mIpv4DnsServers;

    @JSONField(name = "LowerLayer")
    public String mLowerLayer;

    @JSONField(name = "IsConfigured")
    public int mIsConfigured;

    @JSONField(name = "PPPTrigger")
    public String mPppTrigger;

    /**
     * The key text MACColone is kept as it appears in the JSON. Renaming it here would stop the
     * value from mapping.
     */
    @JSONField(name = "MACColone")
    public String mMacColone;

    @JSONField(name = "MACColoneEnable")
    public boolean mIsMacColoneEnable;

    @JSONField(name = "WANDHCPOption60")
    public String mWanDhcpOption60;

    /**
     * Getter and setter repeat the field's key, so fastjson uses the same name whether it goes
     * through the field or the accessors.
     */
    @JSONField(name = "Password")
    public String getPassword() {
        return mPassword;
    }

    @JSONField(name = "Password")
    public void setPassword(String password) {
        this.mPassword = password;
    }

    @JSONField(name = "AccessStatus")
    public String getAccessStatus() {
        return mAccessStatus;
    }

    @JSONField(name = "AccessStatus")
    public void setAccessStatus(String accessStatus) {
        this.mAccessStatus = accessStatus;
    }

    @JSONField(name = "DialNum")
    public String getDialNum() {
        return mDialNum;
    }

    @JSONField(name = "DialNum")
    public void setDialNum(String dialNum) {
        this.mDialNum = dialNum;
    }

    @JSONField(name = "APN")
    public String getApn() {
        return mApn;
    }

    @JSONField(name = "APN")
    public void setApn(String apn) {
        this.mApn = apn;
    }

    @JSONField(name = "WanType")
    public String getWanType() {
        return mWanType;
    }

    @JSONField(name = "WanType")
    public void setWanType(String wanType) {
        this.mWanType = wanType;
    }

    @JSONField(name = "Alias")
    public String getAlias() {
        return mAlias;
    }

    @JSONField(name = "Alias")
    public void setAlias(String alias) {
        this.mAlias = alias;
    }

    @JSONField(name = "PPPoEServiceName")
    public String getPppoeServiceName() {
        return mPppoeServiceName;
    }

    @JSONField(name = "PPPoEServiceName")
    public void setPppoeServiceName(String pppoeServiceName) {
        this.mPppoeServiceName = pppoeServiceName;
    }

    @JSONField(name = "MTU")
    public int getMtu() {
        return mMtu;
    }

    @JSONField(name = "MTU")
    public void setMtu(int mtu) {
        this.mMtu = mtu;
    }

    @JSONField(name = "AccessType")
    public String getAccessType() {
        return mAccessType;
    }

    @JSONField(name = "AccessType")
    public void setAccessType(String accessType) {
        this.mAccessType = accessType;
    }

    @JSONField(name = "ServiceList")
    public String getServiceList() {
        return mServiceList;
    }

    @JSONField(name = "ServiceList")
    public void setServiceList(String serviceList) {
        this.mServiceList = serviceList;
    }

    /**
     * The Username setter sits here and its getter further down. Both carry the same key, so their
     * order in the class does not matter.
     */
    @JSONField(name = "Username")
    public void setUsername(String username) {
        this.mUsername = username;
    }

    @JSONField(name = "UpBandwidthHistory")
    public String getUpBandwidthHistory() {
        return mUpBandwidthHistory;
    }

    @JSONField(name = "UpBandwidthHistory")
    public void setUpBandwidthHistory(String upBandwidthHistory) {
        this.mUpBandwidthHistory = upBandwidthHistory;
    }

    @JSONField(name = "IPv4AddrType")
    public String getIpv4AddrType() {
        return mIpv4AddrType;
    }

    @JSONField(name = "IPv4AddrType")
    public void setIpv4AddrType(String ipv4AddrType) {
        this.mIpv4AddrType = ipv4AddrType;
    }

    @JSONField(name = "IPv4Addr")
    public String getIpv4Addr() {
        return mIpv4Addr;
    }

    @JSONField(name = "IPv4Addr")
    public void setIpv4Addr(String ipv4Addr) {
        this.mIpv4Addr = ipv4Addr;
    }

    @JSONField(name = "IPv4Gateway")
    public String getIpv4Gateway() {
        return mIpv4Gateway;
    }

    @JSONField(name = "IPv4Gateway")
    public void setIpv4Gateway(String ipv4Gateway) {
        this.mIpv4Gateway = ipv4Gateway;
    }

    @JSONField(name = "IPv4Mask")
    public String getIpv4Mask() {
        return mIpv4Mask;
    }

    @JSONField(name = "IPv4Mask")
    public void setIpv4Mask(String ipv4Mask) {
        this.mIpv4Mask = ipv4Mask;
    }

    @JSONField(name = "ConnectionStatus")
    public String getConnectionStatus() {
        return mConnectionStatus;
    }

    @JSONField(name = "ConnectionStatus")
    public void setConnectionStatus(String connectionStatus) {
        this.mConnectionStatus = connectionStatus;
    }

    /**
     * Boolean setters are paired with getX-style getters further down: getEnable,
     * getDnsOverrideAllowed and getIpv4Enable. Each pair carries the same key.
     */
    @JSONField(name = "Enable")
    public void setEnable(boolean enable) {
        this.mIsEnable = enable;
    }

    @JSONField(name = "DNSOverrideAllowed")
    public void setDnsOverrideAllowed(boolean dnsOverrideAllowed) {
        this.mIsDnsOverrideAllowed = dnsOverrideAllowed;
    }

    @JSONField(name = "IPv4Enable")
    public void setIpv4Enable(boolean ipv4Enable) {
        this.mIsIpv4Enable = ipv4Enable;
    }

    @JSONField(name = "IPv4DnsServers")
    public String getIpv4DnsServers() {
        return mIpv4DnsServers;
    }

    @JSONField(name = "IPv4DnsServers")
    public void setIpv4DnsServers(String ipv4DnsServers) {
        this.mIpv4DnsServers = ipv4DnsServers;
    }

    @JSONField(name = "downBandModelList")
    public List<Integer> getDownBandModelList() {
        return mDownBandModelList;
    }

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list show
     * through this model.
     */
    @JSONField(name = "downBandModelList")
    public void setDownBandModelList(List<Integer> downBandModelList) {
        this.mDownBandModelList = downBandModelList;
    }

    @JSONField(name = "DownBandwidthHistory")
    public String getDownBandwidthHistory() {
        return mDownBandwidthHistory;
    }

    @JSONField(name = "DownBandwidthHistory")
    public void setDownBandwidthHistory(String downBandwidthHistory) {
        this.mDownBandwidthHistory = downBandwidthHistory;
    }

    @JSONField(name = "UpBandwidthMax")
    public int getUpBandwidthMax() {
        return mUpBandwidthMax;
    }

    @JSONField(name = "UpBandwidthMax")
    public void setUpBandwidthMax(int upBandwidthMax) {
        this.mUpBandwidthMax = upBandwidthMax;
    }

    @JSONField(name = "BandwidthTime")
    public String getBandwidthTime() {
        return mBandwidthTime;
    }

    @JSONField(name = "BandwidthTime")
    public void setBandwidthTime(String bandwidthTime) {
        this.mBandwidthTime = bandwidthTime;
    }

    @JSONField(name = "DownBandwidthMax")
    public int getDownBandwidthMax() {
        return mDownBandwidthMax;
    }

    @JSONField(name = "DownBandwidthMax")
    public void setDownBandwidthMax(int downBandwidthMax) {
        this.mDownBandwidthMax = downBandwidthMax;
    }

    /**
     * The key is the upper-case ID, while the property derived from the accessor name would be id;
     * the annotation keeps the JSON name.
     */
    @JSONField(name = "ID")
    public String getId() {
        return mId;
    }

    @JSONField(name = "ID")
    public void setId(String id) {
        this.mId = id;
    }

    @JSONField(name = "Name")
    public String getName() {
        return mName;
    }

    @JSONField(name = "Name")
    public void setName(String name) {
        this.mName = name;
    }

    @JSONField(name = "Username")
    public String getUsername() {
        return mUsername;
    }

    @JSONField(name = "PPPAuthMode")
    public String getPppAuthMode() {
        return mPppAuthMode;
    }

    @JSONField(name = "PPPAuthMode")
    public void setPppAuthMode(String pppAuthMode) {
        this.mPppAuthMode = pppAuthMode;
    }

    @JSONField(name = "NATType")
    public int getNatType() {
        return mNatType;
    }

    @JSONField(name = "NATType")
    public void setNatType(int natType) {
        this.mNatType = natType;
    }

    @JSONField(name = "MSS")
    public int getMss() {
        return mMss;
    }

    @JSONField(name = "MSS")
    public void setMss(int mss) {
        this.mMss = mss;
    }

    @JSONField(name = "MRU")
    public int getMru() {
        return mMru;
    }

    @JSONField(name = "MRU")
    public void setMru(int mru) {
        this.mMru = mru;
    }

    @JSONField(name = "UpBandwidth")
    public int getUpBandwidth() {
        return mUpBandwidth;
    }

    @JSONField(name = "UpBandwidth")
    public void setUpBandwidth(int upBandwidth) {
        this.mUpBandwidth = upBandwidth;
    }

    public int getDownBandwidth() {
        return mDownBandwidth;
    }

    public void setDownBandwidth(int downBandwidth) {
        this.mDownBandwidth = downBandwidth;
    }

    @JSONField(name = "IPv4Enable")
    public boolean getIpv4Enable() {
        return mIsIpv4Enable;
    }

    @JSONField(name = "Enable")
    public boolean getEnable() {
        return mIsEnable;
    }

    @JSONField(name = "DNSOverrideAllowed")
    public boolean getDnsOverrideAllowed() {
        return mIsDnsOverrideAllowed;
    }

    @JSONField(name = "ConnectionType")
    public String getConnectionType() {
        return mConnectionType;
    }

    @JSONField(name = "ConnectionType")
    public void setConnectionType(String connectionType) {
        this.mConnectionType = connectionType;
    }

    @JSONField(name = "PPPDialIpMode")
    public String getPppDialIpMode() {
        return mPppDialIpMode;
    }

    @JSONField(name = "PPPDialIpMode")
    public void setPppDialIpMode(String pppDialIpMode) {
        this.mPppDialIpMode = pppDialIpMode;
    }

    @JSONField(name = "PPPDialIpAddr")
    public String getPppDialIpAddr() {
        return mPppDialIpAddr;
    }

    @JSONField(name = "PPPDialIpAddr")
    public void setPppDialIpAddr(String pppDialIpAddr) {
        this.mPppDialIpAddr = pppDialIpAddr;
    }

    @JSONField(name = "PPPIdletime")
    public int getPppIdleTime() {
        return mPppIdleTime;
    }

    @JSONField(name = "PPPIdletime")
    public void setPppIdleTime(int pppIdleTime) {
        this.mPppIdleTime = pppIdleTime;
    }

    @JSONField(name = "LowerLayer")
    public String getLowerLayer() {
        return mLowerLayer;
    }

    @JSONField(name = "LowerLayer")
    public void setLowerLayer(String lowerLayer) {
        this.mLowerLayer = lowerLayer;
    }

    /**
     * The method name getIsConfigured would give a different bean property name; the annotation
     * pins the key to IsConfigured.
     */
    @JSONField(name = "IsConfigured")
    public int getIsConfigured() {
        return mIsConfigured;
    }

    @JSONField(name = "IsConfigured")
    public void setIsConfigured(int isConfigured) {
        this.mIsConfigured = isConfigured;
    }

    @JSONField(name = "PPPTrigger")
    public String getPppTrigger() {
        return mPppTrigger;
    }

    @JSONField(name = "PPPTrigger")
    public void setPppTrigger(String pppTrigger) {
        this.mPppTrigger = pppTrigger;
    }

    @JSONField(name = "IsDefault")
    public int getIsDefault() {
        return mIsDefault;
    }

    @JSONField(name = "IsDefault")
    public void setIsDefault(int isDefault) {
        this.mIsDefault = isDefault;
    }

    @JSONField(name = "MACColone")
    public String getMacColone() {
        return mMacColone;
    }

    @JSONField(name = "MACColone")
    public void setMacColone(String macColone) {
        this.mMacColone = macColone;
    }

    @JSONField(name = "MACColoneEnable")
    public boolean getMacColoneEnable() {
        return mIsMacColoneEnable;
    }

    @JSONField(name = "MACColoneEnable")
    public void setMacColoneEnable(boolean macColoneEnable) {
        this.mIsMacColoneEnable = macColoneEnable;
    }

    @JSONField(name = "WANDHCPOption60")
    public String getWanDhcpOption60() {
        return mWanDhcpOption60;
    }

    @JSONField(name = "WANDHCPOption60")
    public void setWanDhcpOption60(String wanDhcpOption60) {
        this.mWanDhcpOption60 = wanDhcpOption60;
    }

    /**
     * Builds a one-line dump for logs. Labels do not always match the JSON keys (for example
     * upBandwidthMax versus UpBandwidthMax), and string values are wrapped in single quotes.
     * Password and downBandModelList are not printed, so the text cannot be parsed back into this
     * model.
     */
    @Override
    public String toString() {
        return "HilinkDownBandModel{" + "IPv4DnsServers='" + mIpv4DnsServers + '\'' + ", upBandwidthMax=" + mUpBandwidthMax
            + ", DNSOverrideAllowed=" + mIsDnsOverrideAllowed + ", enable=" + mIsEnable + ", MRU=" + mMru + ", bandwidthTime='"
            + mBandwidthTime + '\'' + ", PPPDialIpMode='" + mPppDialIpMode + '\'' + ", PPPDialIpAddr='" + mPppDialIpAddr + '\''
            + ", connectionType='" + mConnectionType + '\'' + ", IPv4Addr='" + mIpv4Addr + '\'' + ", PPPTrigger='"
            + mPppTrigger + '\'' + ", serviceList='" + mServiceList + '\'' + ", APN='" + mApn + '\'' + ", lowerLayer='"
            + mLowerLayer + '\'' + ", MTU=" + mMtu + ", IPv4AddrType='" + mIpv4AddrType + '\'' + ", IPv4Mask='" + mIpv4Mask + '\''
            + ", connectionStatus='" + mConnectionStatus + '\'' + ", dialNum='" + mDialNum + '\'' + ", WANDHCPOption60='"
            + mWanDhcpOption60 + '\'' + ", username='" + mUsername + '\'' + ", MACColone='" + mMacColone + '\''
            + ", isConfigured=" + mIsConfigured + ", IPv4Gateway='" + mIpv4Gateway + '\'' + ", isDefault=" + mIsDefault
            + ", downBandwidthHistory='" + mDownBandwidthHistory + '\'' + ", upBandwidth=" + mUpBandwidth + ", MSS=" + mMss
            + ", PPPIdletime=" + mPppIdleTime + ", NATType=" + mNatType + ", downBandwidthMax=" + mDownBandwidthMax
            + ", downBandwidth=" + mDownBandwidth + ", MACColoneEnable=" + mIsMacColoneEnable + ", upBandwidthHistory='"
            + mUpBandwidthHistory + '\'' + ", accessStatus='" + mAccessStatus + '\'' + ", wanType='" + mWanType + '\''
            + ", alias='" + mAlias + '\'' + ", ID='" + mId + '\'' + ", name='" + mName + '\'' + ", PPPoEServiceName='"
            + mPppoeServiceName + '\'' + ", accessType='" + mAccessType + '\'' + ", PPPAuthMode='" + mPppAuthMode
            + '\'' + ", IPv4Enable=" + mIsIpv4Enable + '}';
    }
}
