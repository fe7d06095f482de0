/*
 * Carries seven values decoded from one JSON object: six int counts and one boolean flag. Each
 * field and its getter and setter carry the same @JSONField name, so the capitalised keys such as
 * "ActiveDeviceNumbers" and "HiLinkDevNum" map onto the m-prefixed fields in both directions. The
 * class holds values and nothing more: there are no checks, totals or links between the counts, so
 * any int, including a negative one, is stored as given.
 */
package com.huawei.smarthome.common.entity.entity.model.home;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;

public class HilinkDeviceCountEntityModel extends BaseEntityModel {
    public static final long serialVersionUID = -3466384853834327507L;

    /**
     * The JSON keys differ in case and spelling from the field names, so this annotation, not the
     * field name, decides the key. Removing it on any of the field, getter or setter could let
     * fastjson bind a different name.
     */
    @JSONField(name = "ActiveDeviceNumbers")
    public int mActiveDeviceNumbers;

    @JSONField(name = "HiLinkDevNum")
    public int mHiLinkDevNum;

    @JSONField(name = "PrinterNumbers")
    public int mPrinterNumbers;

    @JSONField(name = "UsbNumbers")
    public int mUsbNumbers;

    @JSONField(name = "LanActiveNumber")
    public int mLanActiveNumber;

    @JSONField(name = "UserNumber")
    public int mUserNumber;

    /**
     * The boolean field, its getter isSupportWifiMps() and its setter setSupportWifiMps() are all
     * pinned to "isSupportWifiMps". Otherwise the accessor naming could yield a key without the
     * "is" prefix.
     */
    @JSONField(name = "isSupportWifiMps")
    public boolean mIsSupportWifiMps;

    @JSONField(name = "ActiveDeviceNumbers")
    public int getActiveDeviceNumbers() {
        return mActiveDeviceNumbers;
    }

    @JSONField(name = "HiLinkDevNum")
    public int getHiLinkDevNum() {
        return mHiLinkDevNum;
    }

    @JSONField(name = "LanActiveNumber")
    public int getLanActiveNumber() {
        return mLanActiveNumber;
    }

    @JSONField(name = "PrinterNumbers")
    public int getPrinterNumbers() {
        return mPrinterNumbers;
    }

    @JSONField(name = "UsbNumbers")
    public int getUsbNumbers() {
        return mUsbNumbers;
    }

    @JSONField(name = "UserNumber")
    public int getUserNumber() {
        return mUserNumber;
    }

    /**
     * The is-prefixed getter is for a primitive boolean, and the annotation keeps the serialised
     * key identical to the field's.
     */
    @JSONField(name = "isSupportWifiMps")
    public boolean isSupportWifiMps() {
        return mIsSupportWifiMps;
    }

    @JSONField(name = "ActiveDeviceNumbers")
    public void setActiveDeviceNumbers(int activeDeviceNumbers) {
        this.mActiveDeviceNumbers = activeDeviceNumbers;
    }

    @JSONField(name = "HiLinkDevNum")
    public void setHiLinkDevNum(int hiLinkDevNum) {
        this.mHiLinkDevNum = hiLinkDevNum;
    }

    @JSONField(name = "LanActiveNumber")
    public void setLanActiveNumber(int lanActiveNumber) {
        this.mLanActiveNumber = lanActiveNumber;
    }

    @JSONField(name = "PrinterNumbers")
    public void setPrinterNumbers(int printerNumbers) {
        this.mPrinterNumbers = printerNumbers;
    }

    @JSONField(name = "isSupportWifiMps")
    public void setSupportWifiMps(boolean supportWifiMps) {
        this.mIsSupportWifiMps = supportWifiMps;
    }

    @JSONField(name = "UsbNumbers")
    public void setUsbNumbers(int usbNumbers) {
        this.mUsbNumbers = usbNumbers;
    }

    @JSONField(name = "UserNumber")
    public void setUserNumber(int userNumber) {
        this.mUserNumber = userNumber;
    }

    @Override
    public String toString() {
        // This text is for logging only and is not the JSON form. Its labels do not match the keys
        // exactly ("activeDeviceNumbers" is lower-case and hiLinkDevNum is printed last), so do
        // not parse it back.
        return "HilinkDeviceCountEntityModel{"
            + "activeDeviceNumbers="
            + mActiveDeviceNumbers
            + ", PrinterNumbers="
            + mPrinterNumbers
            + ", UsbNumbers="
            + mUsbNumbers
            + ", LanActiveNumber="
            + mLanActiveNumber
            + ", UserNumber="
            + mUserNumber
            + ", isSupportWifiMps="
            + mIsSupportWifiMps
            + ", hiLinkDevNum="
            + mHiLinkDevNum
            + '}';
    }


}
