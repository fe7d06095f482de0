/*
 * Holds one snapshot of a device's monitoring status (signal, network type, battery, SIM, Wi-Fi,
 * WAN and IPv4/IPv6 connection details) so that fastjson can bind it from JSON or write it back
 * out. Each value sits in a public field whose @JSONField name is the JSON key, and the getter and
 * setter for that value carry the same key, so binding, serializing and direct access all agree.
 * Fields start at sentinel values (-1, -2, 0, false or the empty string), so a key missing from
 * the JSON leaves a known unset value. No method checks or converts anything: accessors only copy
 * values, and toString prints a fixed subset of them.
 */
package com.huawei.smarthome.hilink.entity.entity.model;

import app.log.Helpers;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;

/**
 * A mutable bean with no synchronization, so an instance filled on one thread and read on another
 * needs outside coordination. Any field can be read or written directly, bypassing the accessors,
 * because all of them are public.
 */
public class MonitoringStatusEntityModel extends BaseEntityModel {
    /**
     * Names the -2 value that mBatteryStatus starts at, so callers can compare against it to tell
     * whether a battery status was ever set. The field initializer repeats the literal -2 rather
     * than this constant, so changing one does not change the other.
     */
    public static final int INVALID_BATTERY_STATUS = -2;
    /**
     * Names the -2 value that mHvdcpOnline starts at. As with the battery constant, the field
     * initializer is a separate literal, so both must be edited together to keep them equal.
     */
    public static final int INVALID_HVDCP_STATUS = -2;
    /**
     * Java serialization compares this stamp between a stream and the class, so changing it makes
     * earlier serialized instances fail to load.
     */
    public static final long serialVersionUID = 464905135649548846L;

    /**
     * Has no initializer, so it stays at Java's default of 0 when the JSON has no such key, and 0
     * cannot be told apart from a real prefix length of 0.
     */
    @JSONField(name = "x_IPv6PrefixLength")
    public int mIpv6PrefixLength;

    /**
     * Like the prefix length, this defaults to 0 rather than a -1 sentinel, so a missing key and
     * an explicit 0 look the same.
     */
    @JSONField(name = "wanline")
    public int mWanline;
    /**
     * Integer status fields from here on mostly start at -1, so callers can test for -1 to spot a
     * key the JSON never supplied. The exceptions default to -2 or 0.
     */
    @JSONField(name = "signalStrength")
    public int mSignalStrength = -1;
    @JSONField(name = "signalIcon")
    public int mSignalIcon = -1;
    @JSONField(name = "currentNetworkType")
    public int mCurrentNetworkType = -1;
    @JSONField(name = "currentNetworkTypeEx")
    public int mCurrentNetworkTypeEx = -1;
    @JSONField(name = "currentSysmode")
    public int mCurrentSysmode = -1;
    @JSONField(name = "currentServiceDomain")
    public int mCurrentServiceDomain = -1;
    @JSONField(name = "roamingStatus")
    public int mRoamingStatus = -1;
    /**
     * Starts at -2 instead of -1, so -1 stays free as a possible real value and only -2 means
     * never set; it equals INVALID_BATTERY_STATUS.
     */
    @JSONField(name = "batteryStatus")
    public int mBatteryStatus = -2;
    /**
     * Uses the same -2 unset marker as the battery status; it equals INVALID_HVDCP_STATUS.
     */
    @JSONField(name = "hvdcp_online")
    public int mHvdcpOnline = -2;
    @JSONField(name = "batteryLevel")
    public int mBatteryLevel = -1;
    @JSONField(name = "batteryPercent")
    public int mBatteryPercent = -1;
    @JSONField(name = "simlockStatus")
    public int mSimlockStatus = -1;
    /**
     * String fields start as the empty string, so an instance whose JSON lacks the key returns ""
     * rather than null from its getter. A setter called with null still stores null, so callers
     * cannot rely on non-null after writes.
     */
    @JSONField(name = "wanIPAddress")
    public String mWanIpAddress = "";
    @JSONField(name = "wanIPv6Address")
    public String mWanIpv6Address = "";
    @JSONField(name = "primaryDns")
    public String mPrimaryDns = "";
    @JSONField(name = "primaryIPv6Dns")
    public String mPrimaryIpv6Dns = "";
    @JSONField(name = "secondaryDns")
    public String mSecondaryDns = "";
    @JSONField(name = "secondaryIPv6Dns")
    public String mSecondaryIpv6Dns = "";
    @JSONField(name = "currentWifiUser")
    public int mCurrentWifiUser = -1;
    @JSONField(name = "totalWifiUser")
    public int mTotalWifiUser = -1;
    @JSONField(name = "currentTotalWifiuser")
    public int mCurrentTotalWifiUser = -1;
    @JSONField(name = "serviceStatus")
    public int mServiceStatus = -1;
    @JSONField(name = "specialSrvStatus")
    public int mSpecialSrvStatus = -1;
    @JSONField(name = "specialSrvStatusStr")
    public String mSpecialSrvStatusStr = "";
    @JSONField(name = "simStatus")
    public int mSimStatus = -1;
    @JSONField(name = "wifiStatus")
    public int mWifiStatus = -1;
    @JSONField(name = "wifiConnectionStatus")
    public int mWifiConnectionStatus = -1;
    @JSONField(name = "wanPolicy")
    public int mWanPolicy = -1;
    /**
     * Defaults to 0, not -1, so an absent key reads as a signal maximum of 0 and is
     * indistinguishable from a sent 0.
     */
    @JSONField(name = "maxSignal")
    public int mMaxSignal = 0;
    @JSONField(name = "wifiIndoorOnly")
    public int mWifiIndoorOnly = -1;
    @JSONField(name = "wifiFrequence")
    public int mWifiFrequence = -1;
    @JSONField(name = "msisdn")
    public String mMsisdn = "";
    @JSONField(name = "flyMode")
    public int mFlyMode = -1;
    /**
     * Another 0 default: with no key in the JSON this reads as 0, with no separate unset marker.
     */
    @JSONField(name = "cellRoam")
    public int mCellRoam = 0;
    /**
     * The JSON key is bound to an int field, so whatever arrives under this key is read as a
     * number, and it starts at -1 when absent.
     */
    @JSONField(name = "currentnetworkstring")
    public int mCurrentNetwork = -1;
    @JSONField(name = "batterydisplay")
    public int mBatteryDisplay = -1;
    /**
     * Both vSIM status fields here default to 0, unlike mVsimActive further down, which defaults
     * to -1.
     */
    @JSONField(name = "vsim_load_status")
    public int mVsimLoadStatus = 0;
    @JSONField(name = "vsim_network_status")
    public int mVsimNetworkStatus = 0;
    @JSONField(name = "wanAccessType")
    public String mWanAccessType = "";
    @JSONField(name = "linkStatus")
    public String mLinkStatus = "";
    @JSONField(name = "status")
    public String mStatus = "";
    @JSONField(name = "errReason")
    public String mErrReason = "";
    @JSONField(name = "statusCode")
    public String mStatusCode = "";
    @JSONField(name = "uptime")
    public int mUptime = -1;
    @JSONField(name = "connectionStatus")
    public String mConnectionStatus = "";
    @JSONField(name = "externalIPAddress")
    public String mExternalIpAddress = "";
    @JSONField(name = "dnsServers")
    public String mDnsServers = "";
    @JSONField(name = "defaultGateway")
    public String mDefaultGateway = "";
    /**
     * Both enable flags are primitive booleans with no initializer, so they start false and an
     * absent key reads the same as an explicit false.
     */
    @JSONField(name = "x_IPv4Enable")
    public boolean mIsIpv4Enable;
    @JSONField(name = "x_IPv6Enable")
    public boolean mIsIpv6Enable;
    @JSONField(name = "x_IPv6ConnectionStatus")
    public String mIpv6ConnectionStatus = "";
    @JSONField(name = "x_IPv6Address")
    public String mIpv6Address = "";
    @JSONField(name = "x_IPv6DNSServers")
    public String mIpv6DnsServers = "";
    @JSONField(name = "x_IPv6AddressingType")
    public String mIpv6AddressingType = "";
    @JSONField(name = "x_IPv6PrefixList")
    public String mIpv6PrefixList = "";
    @JSONField(name = "x_IPv6DefaultGateway")
    public String mIpv6DefaultGateway = "";
    /**
     * Despite the "is" in its name this is an int, not a boolean, with -1 as the unset value.
     */
    @JSONField(name = "isAPExist")
    public int mIsApExist = -1;
    @JSONField(name = "twlanConnectStatus")
    public int mTwlanConnectStatus = -1;
    @JSONField(name = "vsimactive")
    public int mVsimActive = -1;

    @JSONField(name = "batterydisplay")
    public int getBatteryDisplay() {
        return this.mBatteryDisplay;
    }

    @JSONField(name = "batteryLevel")
    public int getBatteryLevel() {
        return this.mBatteryLevel;
    }

    @JSONField(name = "batteryPercent")
    public int getBatteryPercent() {
        return this.mBatteryPercent;
    }

    /**
     * Returns -2 (INVALID_BATTERY_STATUS) until a value has been set or bound, so callers should
     * check for that before treating the result as a real status.
     */
    @JSONField(name = "batteryStatus")
    public int getBatteryStatus() {
        return this.mBatteryStatus;
    }

    @JSONField(name = "cellRoam")
    public int getCellRoam() {
        return this.mCellRoam;
    }

    @JSONField(name = "connectionStatus")
    public String getConnectionStatus() {
        return this.mConnectionStatus;
    }

    @JSONField(name = "currentnetworkstring")
    public int getCurrentNetwork() {
        return this.mCurrentNetwork;
    }

    @JSONField(name = "currentNetworkType")
    public int getCurrentNetworkType() {
        return this.mCurrentNetworkType;
    }

    @JSONField(name = "currentNetworkTypeEx")
    public int getCurrentNetworkTypeEx() {
        return this.mCurrentNetworkTypeEx;
    }

    @JSONField(name = "currentServiceDomain")
    public int getCurrentServiceDomain() {
        return this.mCurrentServiceDomain;
    }

    @JSONField(name = "currentSysmode")
    public int getCurrentSysmode() {
        return this.mCurrentSysmode;
    }

    @JSONField(name = "currentTotalWifiuser")
    public int getCurrentTotalWifiUser() {
        return this.mCurrentTotalWifiUser;
    }

    @JSONField(name = "currentWifiUser")
    public int getCurrentWifiUser() {
        return this.mCurrentWifiUser;
    }

    @JSONField(name = "defaultGateway")
    public String getDefaultGateway() {
        return this.mDefaultGateway;
    }

    @JSONField(name = "dnsServers")
    public String getDnsServers() {
        return this.mDnsServers;
    }

    @JSONField(name = "errReason")
    public String getErrReason() {
        return this.mErrReason;
    }

    @JSONField(name = "externalIPAddress")
    public String getExternalIpAddress() {
        return this.mExternalIpAddress;
    }

    @JSONField(name = "flyMode")
    public int getFlyMode() {
        return this.mFlyMode;
    }

    /**
     * Returns -2 (INVALID_HVDCP_STATUS) until set, the same way as the battery status getter.
     */
    @JSONField(name = "hvdcp_online")
    public int getHvdcpOnline() {
        return this.mHvdcpOnline;
    }

    @JSONField(name = "x_IPv6Address")
    public String getIpv6Address() {
        return this.mIpv6Address;
    }

    @JSONField(name = "x_IPv6AddressingType")
    public String getIpv6AddressingType() {
        return this.mIpv6AddressingType;
    }

    @JSONField(name = "x_IPv6ConnectionStatus")
    public String getIpv6ConnectionStatus() {
        return this.mIpv6ConnectionStatus;
    }

    @JSONField(name = "x_IPv6DefaultGateway")
    public String getIpv6DefaultGateway() {
        return this.mIpv6DefaultGateway;
    }

    @JSONField(name = "x_IPv6DNSServers")
    public String getIpv6DnsServers() {
        return this.mIpv6DnsServers;
    }

    /**
     * Returns 0 when never set, because the field has no sentinel initializer.
     */
    @JSONField(name = "x_IPv6PrefixLength")
    public int getIpv6PrefixLength() {
        return this.mIpv6PrefixLength;
    }

    @JSONField(name = "x_IPv6PrefixList")
    public String getIpv6PrefixList() {
        return this.mIpv6PrefixList;
    }

    @JSONField(name = "isAPExist")
    public int getIsApExist() {
        return this.mIsApExist;
    }

    @JSONField(name = "linkStatus")
    public String getLinkStatus() {
        return this.mLinkStatus;
    }

    @JSONField(name = "maxSignal")
    public int getMaxSignal() {
        return this.mMaxSignal;
    }

    @JSONField(name = "msisdn")
    public String getMsisdn() {
        return this.mMsisdn;
    }

    @JSONField(name = "primaryDns")
    public String getPrimaryDns() {
        return this.mPrimaryDns;
    }

    @JSONField(name = "primaryIPv6Dns")
    public String getPrimaryIpv6Dns() {
        return this.mPrimaryIpv6Dns;
    }

    @JSONField(name = "roamingStatus")
    public int getRoamingStatus() {
        return this.mRoamingStatus;
    }

    @JSONField(name = "secondaryDns")
    public String getSecondaryDns() {
        return this.mSecondaryDns;
    }

    @JSONField(name = "secondaryIPv6Dns")
    public String getSecondaryIpv6Dns() {
        return this.mSecondaryIpv6Dns;
    }

    @JSONField(name = "serviceStatus")
    public int getServiceStatus() {
        return this.mServiceStatus;
    }

    @JSONField(name = "signalIcon")
    public int getSignalIcon() {
        return this.mSignalIcon;
    }

    @JSONField(name = "signalStrength")
    public int getSignalStrength() {
        return this.mSignalStrength;
    }

    @JSONField(name = "simStatus")
    public int getSimStatus() {
        return this.mSimStatus;
    }

    @JSONField(name = "simlockStatus")
    public int getSimlockStatus() {
        return this.mSimlockStatus;
    }

    @JSONField(name = "specialSrvStatus")
    public int getSpecialSrvStatus() {
        return this.mSpecialSrvStatus;
    }

    @JSONField(name = "specialSrvStatusStr")
    public String getSpecialSrvStatusStr() {
        return this.mSpecialSrvStatusStr;
    }

    @JSONField(name = "status")
    public String getStatus() {
        return this.mStatus;
    }

    @JSONField(name = "statusCode")
    public String getStatusCode() {
        return this.mStatusCode;
    }

    @JSONField(name = "totalWifiUser")
    public int getTotalWifiUser() {
        return this.mTotalWifiUser;
    }

    @JSONField(name = "twlanConnectStatus")
    public int getTwlanConnectStatus() {
        return this.mTwlanConnectStatus;
    }

    @JSONField(name = "uptime")
    public int getUptime() {
        return this.mUptime;
    }

    @JSONField(name = "vsimactive")
    public int getVsimActive() {
        return this.mVsimActive;
    }

    @JSONField(name = "vsim_load_status")
    public int getVsimLoadStatus() {
        return this.mVsimLoadStatus;
    }

    @JSONField(name = "vsim_network_status")
    public int getVsimNetworkStatus() {
        return this.mVsimNetworkStatus;
    }

    @JSONField(name = "wanAccessType")
    public String getWanAccessType() {
        return this.mWanAccessType;
    }

    @JSONField(name = "wanIPAddress")
    public String getWanIpAddress() {
        return this.mWanIpAddress;
    }

    @JSONField(name = "wanIPv6Address")
    public String getWanIpv6Address() {
        return this.mWanIpv6Address;
    }

    @JSONField(name = "wanPolicy")
    public int getWanPolicy() {
        return this.mWanPolicy;
    }

    @JSONField(name = "wanline")
    public int getWanline() {
        return this.mWanline;
    }

    @JSONField(name = "wifiConnectionStatus")
    public int getWifiConnectionStatus() {
        return this.mWifiConnectionStatus;
    }

    @JSONField(name = "wifiFrequence")
    public int getWifiFrequence() {
        return this.mWifiFrequence;
    }

    @JSONField(name = "wifiIndoorOnly")
    public int getWifiIndoorOnly() {
        return this.mWifiIndoorOnly;
    }

    @JSONField(name = "wifiStatus")
    public int getWifiStatus() {
        return this.mWifiStatus;
    }

    @JSONField(name = "x_IPv4Enable")
    public boolean isIpv4Enable() {
        return this.mIsIpv4Enable;
    }

    @JSONField(name = "x_IPv6Enable")
    public boolean isIpv6Enable() {
        return this.mIsIpv6Enable;
    }

    /**
     * Setters store the argument as given, with no range check or null check. Writing -1, -2 or 0
     * therefore makes a field look unset again under the sentinel scheme above.
     */
    @JSONField(name = "batterydisplay")
    public void setBatteryDisplay(int batteryDisplay) {
        this.mBatteryDisplay = batteryDisplay;
    }

    @JSONField(name = "batteryLevel")
    public void setBatteryLevel(int batteryLevel) {
        this.mBatteryLevel = batteryLevel;
    }

    @JSONField(name = "batteryPercent")
    public void setBatteryPercent(int batteryPercent) {
        this.mBatteryPercent = batteryPercent;
    }

    /**
     * Accepts any int. Passing INVALID_BATTERY_STATUS returns the field to its unset state.
     */
    @JSONField(name = "batteryStatus")
    public void setBatteryStatus(int batteryStatus) {
        this.mBatteryStatus = batteryStatus;
    }

    @JSONField(name = "cellRoam")
    public void setCellRoam(int cellRoam) {
        this.mCellRoam = cellRoam;
    }

    /**
     * A null argument is stored as null, replacing the empty-string default that getters otherwise
     * return.
     */
    @JSONField(name = "connectionStatus")
    public void setConnectionStatus(String connectionStatus) {
        this.mConnectionStatus = connectionStatus;
    }

    @JSONField(name = "currentnetworkstring")
    public void setCurrentNetwork(int currentNetwork) {
        this.mCurrentNetwork = currentNetwork;
    }

    @JSONField(name = "currentNetworkType")
    public void setCurrentNetworkType(int currentNetworkType) {
        this.mCurrentNetworkType = currentNetworkType;
    }

    @JSONField(name = "currentNetworkTypeEx")
    public void setCurrentNetworkTypeEx(int currentNetworkTypeEx) {
        this.mCurrentNetworkTypeEx = currentNetworkTypeEx;
    }

    @JSONField(name = "currentServiceDomain")
    public void setCurrentServiceDomain(int currentServiceDomain) {
        this.mCurrentServiceDomain = currentServiceDomain;
    }

    @JSONField(name = "currentSysmode")
    public void setCurrentSysmode(int currentSysmode) {
        this.mCurrentSysmode = currentSysmode;
    }

    @JSONField(name = "currentTotalWifiuser")
    public void setCurrentTotalWifiUser(int currentTotalWifiUser) {
        this.mCurrentTotalWifiUser = currentTotalWifiUser;
    }

    @JSONField(name = "currentWifiUser")
    public void setCurrentWifiUser(int currentWifiUser) {
        this.mCurrentWifiUser = currentWifiUser;
    }

    @JSONField(name = "defaultGateway")
    public void setDefaultGateway(String defaultGateway) {
        this.mDefaultGateway = defaultGateway;
    }

    @JSONField(name = "dnsServers")
    public void setDnsServers(String dnsServers) {
        this.mDnsServers = dnsServers;
    }

    @JSONField(name = "errReason")
    public void setErrReason(String errReason) {
        this.mErrReason = errReason;
    }

    @JSONField(name = "externalIPAddress")
    public void setExternalIpAddress(String externalIpAddress) {
        this.mExternalIpAddress = externalIpAddress;
    }

    @JSONField(name = "flyMode")
    public void setFlyMode(int flyMode) {
        this.mFlyMode = flyMode;
    }

    @JSONField(name = "hvdcp_online")
    public void setHvdcpOnline(int hvdcpOnline) {
        this.mHvdcpOnline = hvdcpOnline;
    }

    /**
     * The parameter is named isIpv4Enable, but the stored flag is mIsIpv4Enable, which both the
     * field and isIpv4Enable() use under key "x_IPv4Enable".
     */
    @JSONField(name = "x_IPv4Enable")
    public void setIpv4Enable(boolean isIpv4Enable) {
        this.mIsIpv4Enable = isIpv4Enable;
    }

    @JSONField(name = "x_IPv6Address")
    public void setIpv6Address(String ipv6Address) {
        this.mIpv6Address = ipv6Address;
    }

    @JSONField(name = "x_IPv6AddressingType")
    public void setIpv6AddressingType(String ipv6AddressingType) {
        this.mIpv6AddressingType = ipv6AddressingType;
    }

    @JSONField(name = "x_IPv6ConnectionStatus")
    public void setIpv6ConnectionStatus(String ipv6ConnectionStatus) {
        this.mIpv6ConnectionStatus = ipv6ConnectionStatus;
    }

    @JSONField(name = "x_IPv6DefaultGateway")
    public void setIpv6DefaultGateway(String ipv6DefaultGateway) {
        this.mIpv6DefaultGateway = ipv6DefaultGateway;
    }

    @JSONField(name = "x_IPv6DNSServers")
    public void setIpv6DnsServers(String ipv6DnsServers) {
        this.mIpv6DnsServers = ipv6DnsServers;
    }

    @JSONField(name = "x_IPv6Enable")
    public void setIpv6Enable(boolean isIpv6Enable) {
        this.mIsIpv6Enable = isIpv6Enable;
    }

    /**
     * No range check, so values outside the usual 0 to 128 IPv6 prefix range are kept as given.
     */
    @JSONField(name = "x_IPv6PrefixLength")
    public void setIpv6PrefixLength(int ipv6PrefixLength) {
        this.mIpv6PrefixLength = ipv6PrefixLength;
    }

    @JSONField(name = "x_IPv6PrefixList")
    public void setIpv6PrefixList(String ipv6PrefixList) {
        this.mIpv6PrefixList = ipv6PrefixList;
    }

    @JSONField(name = "isAPExist")
    public void setIsApExist(int isApExist) {
        this.mIsApExist = isApExist;
    }

    @JSONField(name = "linkStatus")
    public void setLinkStatus(String linkStatus) {
        this.mLinkStatus = linkStatus;
    }

    /**
     * Setting 0 is indistinguishable from never setting this field, because 0 is also its default.
     */
    @JSONField(name = "maxSignal")
    public void setMaxSignal(int maxSignal) {
        this.mMaxSignal = maxSignal;
    }

    @JSONField(name = "msisdn")
    public void setMsisdn(String msisdn) {
        this.mMsisdn = msisdn;
    }

    @JSONField(name = "primaryDns")
    public void setPrimaryDns(String primaryDns) {
        this.mPrimaryDns = primaryDns;
    }

    @JSONField(name = "primaryIPv6Dns")
    public void setPrimaryIpv6Dns(String primaryIpv6Dns) {
        this.mPrimaryIpv6Dns = primaryIpv6Dns;
    }

    @JSONField(name = "roamingStatus")
    public void setRoamingStatus(int roamingStatus) {
        this.mRoamingStatus = roamingStatus;
    }

    @JSONField(name = "secondaryDns")
    public void setSecondaryDns(String secondaryDns) {
        this.mSecondaryDns = secondaryDns;
    }

    @JSONField(name = "secondaryIPv6Dns")
    public void setSecondaryIpv6Dns(String secondaryIpv6Dns) {
        this.mSecondaryIpv6Dns = secondaryIpv6Dns;
    }

    @JSONField(name = "serviceStatus")
    public void setServiceStatus(int serviceStatus) {
        this.mServiceStatus = serviceStatus;
    }

    @JSONField(name = "signalIcon")
    public void setSignalIcon(int signalIcon) {
        this.mSignalIcon = signalIcon;
    }

    @JSONField(name = "signalStrength")
    public void setSignalStrength(int signalStrength) {
        this.mSignalStrength = signalStrength;
    }

    @JSONField(name = "simStatus")
    public void setSimStatus(int simStatus) {
        this.mSimStatus = simStatus;
    }

    @JSONField(name = "simlockStatus")
    public void setSimlockStatus(int simlockStatus) {
        this.mSimlockStatus = simlockStatus;
    }

    @JSONField(name = "specialSrvStatus")
    public void setSpecialSrvStatus(int specialSrvStatus) {
        this.mSpecialSrvStatus = specialSrvStatus;
    }

    @JSONField(name = "specialSrvStatusStr")
    public void setSpecialSrvStatusStr(String specialSrvStatusStr) {
        this.mSpecialSrvStatusStr = specialSrvStatusStr;
    }

    @JSONField(name = "status")
    public void setStatus(String status) {
        this.mStatus = status;
    }

    @JSONField(name = "statusCode")
    public void setStatusCode(String statusCode) {
        this.mStatusCode = statusCode;
    }

    @JSONField(name = "totalWifiUser")
    public void setTotalWifiUser(int totalWifiUser) {
        this.mTotalWifiUser = totalWifiUser;
    }

    @JSONField(name = "twlanConnectStatus")
    public void setTwlanConnectStatus(int twlanConnectStatus) {
        this.mTwlanConnectStatus = twlanConnectStatus;
    }

    @JSONField(name = "uptime")
    public void setUptime(int uptime) {
        this.mUptime = uptime;
    }

    /**
     * mVsimActive is one of the fields toString prints, so values set here show up in that output.
     */
    @JSONField(name = "vsimactive")
    public void setVsimActive(int vsimActive) {
        this.mVsimActive = vsimActive;
    }

    @JSONField(name = "vsim_load_status")
    public void setVsimLoadStatus(int vsimLoadStatus) {
        this.mVsimLoadStatus = vsimLoadStatus;
    }

    @JSONField(name = "vsim_network_status")
    public void setVsimNetworkStatus(int vsimNetworkStatus) {
        this.mVsimNetworkStatus = vsimNetworkStatus;
    }

    @JSONField(name = "wanAccessType")
    public void setWanAccessType(String wanAccessType) {
        this.mWanAccessType = wanAccessType;
    }

    @JSONField(name = "wanIPAddress")
    public void setWanIpAddress(String wanIpAddress) {
        this.mWanIpAddress = wanIpAddress;
    }

    @JSONField(name = "wanIPv6Address")
    public void setWanIpv6Address(String wanIpv6Address) {
        this.mWanIpv6Address = wanIpv6Address;
    }

    @JSONField(name = "wanPolicy")
    public void setWanPolicy(int wanPolicy) {
        this.mWanPolicy = wanPolicy;
    }

    @JSONField(name = "wanline")
    public void setWanline(int wanline) {
        this.mWanline = wanline;
    }

    @JSONField(name = "wifiConnectionStatus")
    public void setWifiConnectionStatus(int wifiConnectionStatus) {
        this.mWifiConnectionStatus = wifiConnectionStatus;
    }

    @JSONField(name = "wifiFrequence")
    public void setWifiFrequence(int wifiFrequence) {
        this.mWifiFrequence = wifiFrequence;
    }

    @JSONField(name = "wifiIndoorOnly")
    public void setWifiIndoorOnly(int wifiIndoorOnly) {
        this.mWifiIndoorOnly = wifiIndoorOnly;
    }

    /**
     * Last setter; like the others it has no side effects beyond this single field.
     */
    @JSONField(name = "wifiStatus")
    public void setWifiStatus(int wifiStatus) {
        this.mWifiStatus = wifiStatus;
    }

    /**
     * Prints only signal strength, signal icon, WAN access type, link status, status, error
     * reason, status code, uptime, connection status and vSIM active state. Addresses, DNS
     * servers, MSISDN and battery fields never appear in the text.
     */
    @Override
    public String toString() {
        // Starts from Helpers.newBuilderOf with the first label, then appends alternating labels
        // and values, separating each pair with a semicolon. With default values the chain ends in
        // ";uptime:-1;connectionStatus:;vsimactive:-1", because uptime and vsimactive start at -1
        // and connectionStatus starts as "".
        return Helpers.newBuilderOf("signalStrength:").append(this.mSignalStrength).append(";signalIcon:").append(this.mSignalIcon)
                .append(";wanAccessType").append(this.mWanAccessType).append(";linkStatus:").append(this.mLinkStatus)
                .append(";status").append(this.mStatus).append(";errReason:").append(this.mErrReason).append(";statusCode:")
                .append(this.mStatusCode).append(";uptime:").append(this.mUptime).append(";connectionStatus:").append(this.mConnectionStatus)
                .append(";vsimactive:").append(this.mVsimActive).toString();
    }
}
