/*
 * Holds one characteristic of a device profile service as a plain bean that fastjson reads and
 * writes through the annotated accessors, each mapping a JSON key such as "characteristicName" or
 * "maxLength" to an m-prefixed field. A characteristic can nest further characteristics under
 * "properties" and list allowed values under "enumList". Together these make a tree, and toString
 * prints that tree depth first.
 */
package com.huawei.smarthome.common.db.data.bean.deviceprofile;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class CharacteristicInfo implements Serializable {
    /**
     * Kept fixed so that Java serialization can still read stored instances after the class is
     * recompiled; changing it makes earlier serialized data fail to load.
     */
    public static final long serialVersionUID = 7322765828337185178L;

    public String mCharacteristicName;

    /**
     * The numeric fields mMin, mMax, mStep and mMaxLength are stored exactly as given; nothing
     * here checks that min is not above max or that step is positive, and a key absent from the
     * JSON leaves its int at 0.
     */
    public int mMax;

    public String mMethod;

    public String mUnit;

    public String mCharacteristicType;

    /**
     * Child characteristics of this same type, which makes the structure recursive; this stays
     * null when the JSON has no "properties" key.
     */
    public List<CharacteristicInfo> mProperties;

    public int mMin;

    public List<CommonDbEnumInfo> mEnumList;

    public int mStep;

    public int mMaxLength;

    @JSONField(name = "characteristicName")
    public String getCharacteristicName() {
        return mCharacteristicName;
    }

    @JSONField(name = "characteristicName")
    public void setCharacteristicName(String characteristicName) {
        this.mCharacteristicName = characteristicName;
    }

    @JSONField(name = "max")
    public int getMax() {
        return mMax;
    }

    @JSONField(name = "max")
    public void setMax(int max) {
        this.mMax = max;
    }

    @JSONField(name = "method")
    public String getMethod() {
        return mMethod;
    }

    @JSONField(name = "method")
    public void setMethod(String method) {
        this.mMethod = method;
    }

    @JSONField(name = "unit")
    public String getUnit() {
        return mUnit;
    }

    @JSONField(name = "unit")
    public void setUnit(String unit) {
        this.mUnit = unit;
    }

    @JSONField(name = "characteristicType")
    public String getCharacteristicType() {
        return mCharacteristicType;
    }

    @JSONField(name = "characteristicType")
    public void setCharacteristicType(String characteristicType) {
        this.mCharacteristicType = characteristicType;
    }

    @JSONField(name = "properties")
    public List<CharacteristicInfo> getProperties() {
        return mProperties;
    }

    @JSONField(name = "properties")
    public void setProperties(List<CharacteristicInfo> properties) {
        this.mProperties = properties;
    }

    @JSONField(name = "min")
    public int getMin() {
        return mMin;
    }

    @JSONField(name = "min")
    public void setMin(int min) {
        this.mMin = min;
    }

    @JSONField(name = "enumList")
    public List<CommonDbEnumInfo> getEnumList() {
        return mEnumList;
    }

    @JSONField(name = "enumList")
    public void setEnumList(List<CommonDbEnumInfo> enumList) {
        this.mEnumList = enumList;
    }

    @JSONField(name = "step")
    public int getStep() {
        return mStep;
    }

    @JSONField(name = "step")
    public void setStep(int step) {
        this.mStep = step;
    }

    @JSONField(name = "maxLength")
    public int getMaxLength() {
        return mMaxLength;
    }

    @JSONField(name = "maxLength")
    public void setMaxLength(int maxLength) {
        this.mMaxLength = maxLength;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, and the nested lists print through each element's
        // own toString, so the output covers the whole subtree.
        return "CharacteristicInfo{"
                + "mCharacteristicName='" + mCharacteristicName + '\''
                + ", mCharacteristicType='" + mCharacteristicType + '\''
                + ", mMin=" + mMin
                + ", mMax=" + mMax
                + ", mStep=" + mStep
                + ", mMaxLength=" + mMaxLength
                + ", mMethod='" + mMethod + '\''
                + ", uint='" + mUnit + '\''
                + ", mProperties=" + mProperties
                + ", mEnumList=" + mEnumList
                + '}';
    }
}
