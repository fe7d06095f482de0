/*
 * Holds one package descriptor read by Gson: string ids for the column, package, spId and
 * spPackageId, a package name, and two integer type codes, each under its @SerializedName key.
 * Accessors only return or assign fields. Absent keys leave strings null and the type codes 0, so
 * a sent 0 cannot be told apart from a missing key.
 */
package com.huawei.belnevex.launcher.data.entity.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DefinitionPackage implements Serializable {
    public static final long serialVersionUID = 3175520676816051758L;

    @Expose
    @SerializedName("columnId")
    public String mColumnId;

    @Expose
    @SerializedName("packageId")
    public String mPackageId;

    @Expose
    @SerializedName("packageName")
    public String mPackageName;

    /**
     * Integer code that this class never interprets; it is copied through unchanged.
     */
    @Expose
    @SerializedName("packageType")
    public int mPackageType;

    @Expose
    @SerializedName("spId")
    public String mSpId;

    @Expose
    @SerializedName("spPackageId")
    public String mSpPackageId;

    @Expose
    @SerializedName("subPackageType")
    public int mSubPackageType;

    public String getColumnId() {
        return this.mColumnId;
    }

    public void setColumnId(String mColumnId) {
        this.mColumnId = mColumnId;
    }

    public String getPackageId() {
        return this.mPackageId;
    }

    public void setPackageId(String mPackageId) {
        this.mPackageId = mPackageId;
    }

    public String getPackageName() {
        return this.mPackageName;
    }

    public void setPackageName(String mPackageName) {
        this.mPackageName = mPackageName;
    }

    public int getPackageType() {
        return this.mPackageType;
    }

    public void setPackageType(int mPackageType) {
        this.mPackageType = mPackageType;
    }

    public String getSpId() {
        return this.mSpId;
    }

    public void setSpId(String mSpId) {
        this.mSpId = mSpId;
    }

    public String getSpPackageId() {
        return this.mSpPackageId;
    }

    public void setSpPackageId(String mSpPackageId) {
        this.mSpPackageId = mSpPackageId;
    }

    public int getSubPackageType() {
        return this.mSubPackageType;
    }

    public void setSubPackageType(int mSubPackageType) {
        this.mSubPackageType = mSubPackageType;
    }
}
