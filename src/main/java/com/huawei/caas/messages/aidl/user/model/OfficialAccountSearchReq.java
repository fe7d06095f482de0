package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

/**
 * Search official account request info
 *
 */
public class OfficialAccountSearchReq extends SdkBaseEntity implements Parcelable {
    /**
     * Default constructor
     */
    public OfficialAccountSearchReq() {
    }

    /**
     * Rebuilds instances from a Parcel through the Parcel constructor, so both sides must use the
     * field order fixed in writeToParcel.
     */
    public static final Creator<OfficialAccountSearchReq> CREATOR = new Creator<OfficialAccountSearchReq>() {
        @Override
        public OfficialAccountSearchReq createFromParcel(Parcel parcel) {
            return new OfficialAccountSearchReq(parcel);
        }

        @Override
        public OfficialAccountSearchReq[] newArray(int size) {
            return new OfficialAccountSearchReq[size];
        }
    };

    /**
     * Device metadata
     */
    public String deviceInfo;

    /**
     * Locale
     */
    public String locale;

    /**
     * Keyword for searching official account
     */
    public String searchKey;

    /**
     * Maximum number of items to get
     */
    public Integer limit;

    /**
     * Starting location from a search key
     */
    public String start;

    /**
     * Reads the base entity fields first, then deviceInfo, locale, searchKey, the limit flag and
     * value, and start. This order must match writeToParcel exactly, or every later field is
     * misread.
     */
    public OfficialAccountSearchReq(Parcel parcel) {
        super(parcel);
        deviceInfo = parcel.readString();
        locale = parcel.readString();
        searchKey = parcel.readString();
        // A zero flag byte means limit was null and no int follows. Any other value means the next
        // int is the limit.
        if (parcel.readByte() == 0) {
            limit = null;
        } else {
            limit = parcel.readInt();
        }
        start = parcel.readString();
    }

    /**
     * Get account id
     *
     * @return return account id
     */
    @Override
    public String getAccountId() {
        return accountId;
    }

    /**
     * Get device id
     *
     * @return return device id
     */
    @Override
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Get device info
     *
     * @return return device info string
     */
    public String getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Get device type
     *
     * @return return device type
     */
    @Override
    public Integer getDeviceType() {
        return deviceType;
    }

    /**
     * Get max limit count
     *
     * @return int count
     */
    public Integer getLimit() {
        return limit;
    }

    /**
     * Get locale
     *
     * @return return local language info
     */
    public String getLocale() {
        return locale;
    }

    /**
     * Get search key
     *
     * @return return search key
     */
    public String getSearchKey() {
        return searchKey;
    }

    /**
     * Get start number
     *
     * @return return search start number
     */
    public String getStart() {
        return start;
    }

    /**
     * Set account id
     *
     * @param accountId account id
     */
    @Override
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Set device id
     *
     * @param deviceId device id
     */
    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * set device info
     *
     * @param deviceInfo device info string
     */
    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * Set device type
     *
     * @param deviceType device type
     */
    @Override
    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Set max limit count
     *
     * @param limit max limit count
     */
    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    /**
     * Set locale
     *
     * @param locale local language info
     */
    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * Set search key
     *
     * @param searchKey search key
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * Set start number
     *
     * @param start start number
     */
    public void setStart(String start) {
        this.start = start;
    }

    @Override
    public String toString() {
        // Only the length of deviceInfo is logged, never its text. A null deviceInfo prints as 0,
        // so null and empty look the same in the log.
        StringBuilder sb = Helpers.newBuilder("accountId = ");
        Helpers.appendField(accountId, sb, ", deviceId = ");
        Helpers.appendField(deviceId, sb, ", deviceType = ");
        sb.append(deviceType)
                .append(", deviceInfo = ").append(deviceInfo == null ? 0 : deviceInfo.length())
                .append(", locale = ").append(locale)
                .append(", searchKey = ").append(searchKey)
                .append(", limit = ").append(limit)
                .append(", start = ").append(start);
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The base entity is written first, to mirror the super(parcel) call that opens the Parcel
        // constructor.
        super.writeToParcel(parcel, flags);
        parcel.writeString(deviceInfo);
        parcel.writeString(locale);
        parcel.writeString(searchKey);
        // Integer can be null, so a presence byte is written first. For example, null writes just
        // 0, and 20 writes 1 followed by 20.
        if (limit == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(limit);
        }
        parcel.writeString(start);
    }
}
