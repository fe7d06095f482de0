/*
 * Holds the addresses resolved for one domain, together with the time the result was created, a
 * numeric source tag and a record type. Each Address carries its own ttl in milliseconds, but
 * every address is checked against the one shared createTime rather than a timestamp of its own.
 * getIpList keeps only the addresses still inside their ttl window, and isTimeOut reports whether
 * none are. Addresses are built through Address.Builder, whose ttl defaults to Integer.MAX_VALUE
 * when ttl() is never called.
 */
package com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.dnkeeper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DomainResult {
    public static final String KEY_ADDRESSLIST = "addressList";

    public static final String KEY_ATN_CODE = "atnCode";

    public static final String KEY_CREATE_TIME = "createTime";

    public static final String KEY_TTL = "ttl";

    public static final String KEY_TYPE = "type";

    public static final String KEY_VALUE = "value";

    public static final String TYPE_A = "A";

    public static final String TYPE_AAAA = "AAAA";

    public static final String TYPE_CNAME = "CNAME";

    /**
     * Public and mutable; setAddressList can swap in a caller's list, so later changes the caller
     * makes to that list show up here.
     */
    public List<Address> addressList = new ArrayList<>();

    /**
     * Start of every address's ttl window. It is set at construction and overwritten by
     * setCreateTime when a result is rebuilt from cached data.
     */
    public long createTime = System.currentTimeMillis();

    public int source;

    public String type = "A";

    public DomainResult() {
    }

    public void addAddress(Address ip) {
        addressList.add(ip);
    }

    public void addAddress(List<Address> list) {
        addressList.addAll(list);
    }

    public List<Address> getAddressList() {
        return addressList;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Returns the values whose ttl window still covers the current time. The window is open on
     * both sides, so a createTime slightly in the future also counts. Example: with ttl 600000 and
     * createTime 100000 ms ago, elapsed is 100000 and the value is kept; once elapsed reaches
     * 700000 it is dropped.
     */
    public List<String> getIpList() {
        List<String> ipLists = new ArrayList<>(addressList.size());
        long now = System.currentTimeMillis();
        for (Address address : addressList) {
            long elapsedTime = now - createTime;
            if (-address.getTtl() < elapsedTime && elapsedTime < address.getTtl()) {
                ipLists.add(address.getValue());
            }
        }
        return ipLists;
    }

    /**
     * Returns 0 for an empty list, otherwise the smallest ttl; for example, ttls 300, 100 and 200
     * yield 100. The value 0 marks the running minimum as not yet set.
     */
    public long getMinTtl() {
        long minTtl = 0;
        for (Address entity : addressList) {
            if (minTtl == 0) {
                minTtl = entity.getTtl();
            } else {
                minTtl = Math.min(minTtl, entity.getTtl());
            }
        }
        return minTtl;
    }

    public int getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    public boolean isEmpty() {
        return addressList.isEmpty();
    }

    /**
     * Strictly newer: equal creation times return false.
     */
    public boolean isNewly(DomainResult rightDomainResult) {
        return createTime > rightDomainResult.getCreateTime();
    }

    /**
     * Applies the same window test as getIpList and stops at the first live address. An empty list
     * counts as timed out.
     */
    public boolean isTimeOut() {
        boolean isTimeOut = true;
        long now = System.currentTimeMillis();
        for (Address address : addressList) {
            long elapsedTime = now - createTime;
            if (-address.getTtl() < elapsedTime && elapsedTime < address.getTtl()) {
                isTimeOut = false;
                break;
            }
        }
        return isTimeOut;
    }

    /**
     * A null list is replaced by a new empty one so the other methods never see null. A non-null
     * list is stored as given, not copied.
     */
    public void setAddressList(List<Address> addressList) {
        if (addressList == null) {
            this.addressList = new ArrayList<>();
        } else {
            this.addressList = addressList;
        }
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DnsResult{");
        sb.append("type='").append(type).append('\'');
        sb.append(", addressList=").append(Arrays.toString(addressList.toArray()));
        sb.append(", createTime=").append(createTime);
        sb.append(", source=").append(source);
        sb.append('}');
        return sb.toString();
    }

    public static class Address {
        public String type;

        public String value;

        public long ttl;

        private Address(Builder builder) {
            this.type = builder.type;
            this.value = builder.value;
            this.ttl = builder.ttl;
        }

        public long getTtl() {
            return ttl;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Address{");
            sb.append("type='").append(type).append('\'');
            sb.append(", value='").append(value).append('\'');
            sb.append(", ttl=").append(ttl);
            sb.append('}');
            return sb.toString();
        }

        public static final class Builder {
            public String type;

            public String value;

            /**
             * Used when ttl() is never called, which keeps an address valid for a very long
             * window.
             */
            public long ttl = Integer.MAX_VALUE; // ms

            public Builder() {
            }

            public Address build() {
                return new Address(this);
            }

            public Builder ttl(long ttl) {
                this.ttl = ttl;
                return this;
            }

            public Builder type(String type) {
                this.type = type;
                return this;
            }

            public Builder value(String value) {
                this.value = value;
                return this;
            }
        }
    }
}
