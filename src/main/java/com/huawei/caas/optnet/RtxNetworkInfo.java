/*
 * Mutable holder for one network interface's name, type and IPv4 and IPv6 addresses, with plain
 * getters and setters.
 */
package com.huawei.caas.optnet;

import android.text.TextUtils;

public class RtxNetworkInfo {
    public String mIpV4Addr;

    public String mIpV6Addr;

    public String mNicName;

    public int mNetType;

    public String getIpV4Addr() {
        return mIpV4Addr;
    }

    public String getIpV6Addr() {
        return mIpV6Addr;
    }

    public int getNetType() {
        return mNetType;
    }

    public String getNicName() {
        return mNicName;
    }

    public void setIpV4Addr(String ipV4Addr) {
        mIpV4Addr = ipV4Addr;
    }

    public void setIpV6Addr(String ipV6Addr) {
        mIpV6Addr = ipV6Addr;
    }

    public void setNetType(int netType) {
        mNetType = netType;
    }

    public void setNicName(String nicName) {
        mNicName = nicName;
    }

    /**
     * Prints only whether each address is non-empty, never the address itself. 64 is only the
     * builder's starting capacity.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(64);
        builder.append(super.toString())
            .append("{nic=").append(mNicName)
            .append(" ipv4=").append(!TextUtils.isEmpty(mIpV4Addr))
            .append(" ipv6=").append(!TextUtils.isEmpty(mIpV6Addr));
        return builder.toString();
    }
}
