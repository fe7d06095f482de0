package com.huawei.belnevex.launcher.data.entity.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VodPackage implements Serializable {

    /**
     * Changing this value makes instances serialized with the old value fail to deserialize with
     * InvalidClassException.
     */
    public static final long serialVersionUID = -1674037817517609348L;

    @SerializedName("packageId")
    @Expose
    public String mPackageId;

    @SerializedName("packageName")
    @Expose
    public String mPackageName;

    /**
     * A missing "packageType" key leaves this at 0.
     */
    @SerializedName("packageType")
    @Expose
    public int mPackageType;

    /**
     * This is a String here, while VodInfo and SpVodId hold spId as an int. Matching across them
     * needs a conversion, and a non-numeric value will not convert.
     */
    @SerializedName("spId")
    @Expose
    public String mSpId;

    @SerializedName("spPackageId")
    @Expose
    public String mSpPackageId;

    /**
     * get package id
     * @return package id
     */
    public String getPackageId() {
        return mPackageId;
    }

    /***
     * get package name
     * @return package name
     */
    public String getPackageName() {
        return mPackageName;
    }

    /**
     *  get package type
     * @return package type
     */
    public int getPackageType() {
        return mPackageType;
    }

    /**
     * get sp id
     * @return sp id
     */
    public String getSpId() {
        return mSpId;
    }

    /**
     * get sp package id
     * @return sp package id
     */
    public String getSpPackageId() {
        return mSpPackageId;
    }

    /**
     * set package id
     * @param packageId package id
     */
    public void setPackageId(String packageId) {
        this.mPackageId = packageId;
    }

    /**
     * set package name
     * @param packageName package name
     */
    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }

    /**
     * set package type
     * @param packageType package type
     */
    public void setPackageType(int packageType) {
        this.mPackageType = packageType;
    }

    /**
     * set sp id
     * @param spId sp id
     */
    public void setSpId(String spId) {
        this.mSpId = spId;
    }

    /**
     * set sp package id
     * @param spPackageId sp package id
     */
    public void setSpPackageId(String spPackageId) {
        this.mSpPackageId = spPackageId;
    }
}
