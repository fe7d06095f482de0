/*
 * Describes a device plugin package by name and status, plus the list of device entries it covers,
 * as fastjson maps them from the pkgName, status and devices keys. Each Devices entry holds a
 * product id, manufacturer, identifier and status, and JSONField keys tie its differently named
 * fields and accessors to the same JSON keys. The list and its entries are stored and returned by
 * reference. toString prints the package values and then the list's own text.
 */
package com.huawei.smarthome.common.entity.entity.model.home;

import app.log.Helpers;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;

import java.io.Serializable;
import java.util.List;

public class DevicePluginEntityModel extends BaseEntityModel {

    public static final long serialVersionUID = -1627843564685571456L;

    /**
     * pkgName
     */
    @JSONField(name = "pkgName")
    public String mPkgName = "";

    /**
     * status
     */
    @JSONField(name = "status")
    public int mStatus;

    /**
     * devices
     */
    @JSONField(name = "devices")
    public List<Devices> mDevices;

    /**
     * 获取Devices
     *
     * @return List<Devices>
     */
    @JSONField(name = "devices")
    public List<Devices> getDevices() {
        // Returns the list instance itself; null when the devices key was absent, since the field
        // has no initializer, while an empty JSON array yields an empty list.
        return mDevices;
    }

    /**
     * 获取 pkgName
     *
     * @return String
     */
    @JSONField(name = "pkgName")
    public String getPkgName() {
        return mPkgName;
    }

    /**
     * 获取 status
     *
     * @return int
     */
    @JSONField(name = "status")
    public int getStatus() {
        // 0 when status is absent; the model attaches no meaning to particular values.
        return mStatus;
    }

    /**
     * 设置Devices
     *
     * @param devices devices
     */
    @JSONField(name = "devices")
    public void setDevices(List<Devices> devices) {
        mDevices = devices;
    }

    /**
     * 设置pkgName
     *
     * @param pkgName pkgName
     */
    @JSONField(name = "pkgName")
    public void setPkgName(String pkgName) {
        mPkgName = pkgName;
    }

    /**
     * setStatus
     *
     * @param status status
     */
    @JSONField(name = "status")
    public void setStatus(int status) {
        mStatus = status;
    }

    @Override
    public String toString() {
        // The label text DevicePluginInfoForInitiative differs from the class name, so searching
        // printed output means matching that string.
        StringBuilder builder = Helpers.newBuilderTwo("DevicePluginInfoForInitiative{", "pkgName='");

        Helpers.appendStrCharStr(builder, mPkgName, '\'', ", status=");
        builder.append(mStatus);
        builder.append(", devices=");
        // A null list prints as null; otherwise a standard list's toString includes each Devices
        // entry's own text.
        return Helpers.appendObjectChar(builder, mDevices, '}');
    }

    /**
     * Devices内部类
     */
    public static class Devices implements Serializable {

        /**
         * Devices implements Serializable directly, and Java serialization checks this value when
         * reading an entry back, so changing it stops entries written earlier from being read.
         */
        public static final long serialVersionUID = -5048216670188296931L;
        /**
         * status
         */
        @JSONField(name = "status")
        public int mStatus;

        /**
         * identifier
         */
        @JSONField(name = "identifier")
        public String mIdentifier;

        /**
         * prodId
         */
        @JSONField(name = "prodId")
        public String mProductId;

        /**
         * manu
         */
        @JSONField(name = "manu")
        public String mManufactor;

        /**
         * 获取identifier
         *
         * @return String
         */
        @JSONField(name = "identifier")
        public String getIdentifier() {
            return mIdentifier;
        }

        /**
         * 获取Manu
         *
         * @return String
         */
        @JSONField(name = "manu")
        public String getManu() {
            // getManu returns mManufactor; the annotation, not the field name, ties both to the
            // manu key.
            return mManufactor;
        }

        /**
         * 获取ProdId
         *
         * @return String
         */
        @JSONField(name = "prodId")
        public String getProdId() {
            return mProductId;
        }

        /**
         * 获取Status
         *
         * @return int
         */
        @JSONField(name = "status")
        public int getStatus() {
            return mStatus;
        }

        /**
         * 设置identifier
         *
         * @param identifier identifier
         */
        @JSONField(name = "identifier")
        public void setIdentifier(String identifier) {
            mIdentifier = identifier;
        }

        /**
         * 设置Manu
         *
         * @param manu manu
         */
        @JSONField(name = "manu")
        public void setManu(String manu) {
            mManufactor = manu;
        }

        /**
         * 设置ProdId
         *
         * @param prodId prodId
         */
        @JSONField(name = "prodId")
        public void setProdId(String prodId) {
            mProductId = prodId;
        }

        /**
         * 设置Status
         *
         * @param status status
         */
        @JSONField(name = "status")
        public void setStatus(int status) {
            mStatus = status;
        }

        @Override
        public String toString() {
            StringBuilder builder = Helpers.newBuilderTwo("Devices{", "prodId='");

            Helpers.appendStrCharStr(builder, mProductId, '\'', ", manu='");
            Helpers.appendStrCharStr(builder, mManufactor, '\'', ", identifier='");
            // The label ends with an opening quote and the int follows, so a status of 2 prints as
            // status='2'.
            Helpers.appendStrCharStr(builder, mIdentifier, '\'', ", status='");
            builder.append(mStatus);
            builder.append('\'');
            return builder.append('}').toString();
        }
    }
}
