/*
 * Holds one package descriptor parsed by Gson, with the same seven JSON keys and field types as
 * DefinitionPackage. It is a separate type, so a value of one cannot be passed where the other is
 * expected. Each documented accessor only returns or assigns its field without validation, and the
 * setters keep the caller's string as given.
 */
package com.huawei.belnevex.launcher.data.entity.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DownloadPackage implements Serializable {
    /**
     * Fixed Java serialization version for this class; changing it breaks reading instances
     * serialized with the old value.
     */
    public static final long serialVersionUID = 2884590667644477400L;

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
     * Left at 0 when packageType is missing from the JSON, the same value that an explicit 0
     * produces.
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

    /**
     * Like mPackageType, this defaults to 0 when subPackageType is absent; a non-numeric string
     * under this key makes Gson fail the whole parse with a JsonSyntaxException.
     */
    @Expose
    @SerializedName("subPackageType")
    public int mSubPackageType;

    /**
     * 获取columnId
     *
     * @return 返回columnId
     */
    public String getColumnId() {
        return this.mColumnId;
    }

    /**
     * 设置columnId
     *
     * @param columnId 要设置的columnId
     */
    public void setColumnId(String columnId) {
        this.mColumnId = columnId;
    }

    /**
     * 获取packageId
     *
     * @return 返回packageId
     */
    public String getPackageId() {
        return this.mPackageId;
    }

    /**
     * 设置packageId
     *
     * @param packageId 要设置的packageId
     */
    public void setPackageId(String packageId) {
        this.mPackageId = packageId;
    }

    /**
     * 获取packageName
     *
     * @return 返回packageName
     */
    public String getPackageName() {
        return this.mPackageName;
    }

    /**
     * 设置packageName
     *
     * @param packageName 要设置的packageName
     */
    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }

    /**
     * 获取packageType
     *
     * @return 返回packageType
     */
    public int getPackageType() {
        return this.mPackageType;
    }

    /**
     * 设置packageType
     *
     * @param packageType 要设置的packageType
     */
    public void setPackageType(int packageType) {
        this.mPackageType = packageType;
    }

    /**
     * 获取spId
     *
     * @return 返回spId
     */
    public String getSpId() {
        return this.mSpId;
    }

    /**
     * 设置spId
     *
     * @param spId 要设置的spId
     */
    public void setSpId(String spId) {
        this.mSpId = spId;
    }

    /**
     * 获取spPackageId
     *
     * @return 返回spPackageId
     */
    public String getSpPackageId() {
        return this.mSpPackageId;
    }

    /**
     * 设置spPackageId
     *
     * @param spPackageId 要设置的spPackageId
     */
    public void setSpPackageId(String spPackageId) {
        this.mSpPackageId = spPackageId;
    }

    /**
     * 获取subPackageType
     *
     * @return 返回subPackageType
     */
    public int getSubPackageType() {
        return this.mSubPackageType;
    }

    /**
     * 设置subPackageType
     *
     * @param subPackageType 要设置的subPackageType
     */
    public void setSubPackageType(int subPackageType) {
        this.mSubPackageType = subPackageType;
    }
}
