/*
 * Describes one allowed value of a characteristic: the integer under "enumVal", English and
 * Chinese descriptions, and a list of RelatedField entries that each carry a sid. The fastjson
 * annotations on the accessors map all of these to their JSON keys.
 */
package com.huawei.smarthome.common.db.data.bean.deviceprofile;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class CommonDbEnumInfo implements Serializable {

    public static final long serialVersionUID = 4962986546132000788L;

    /**
     * An int, so a missing "enumVal" key reads back as 0 and cannot be told apart from an explicit
     * 0.
     */
    public int mEnumVal;

    public String mDescEn;

    public String mDescCh;

    public List<RelatedField> mRelatedFields;

    @JSONField(name = "enumVal")
    public int getEnumVal() {
        return mEnumVal;
    }

    @JSONField(name = "enumVal")
    public void setEnumVal(int enumVal) {
        this.mEnumVal = enumVal;
    }

    @JSONField(name = "descEn")
    public String getDescEn() {
        return mDescEn;
    }

    @JSONField(name = "descEn")
    public void setDescEn(String descEn) {
        this.mDescEn = descEn;
    }

    @JSONField(name = "descCh")
    public String getDescCh() {
        return mDescCh;
    }

    @JSONField(name = "descCh")
    public void setDescCh(String descCh) {
        this.mDescCh = descCh;
    }

    @JSONField(name = "relatedFields")
    public List<RelatedField> getRelatedFields() {
        return mRelatedFields;
    }

    @JSONField(name = "relatedFields")
    public void setRelatedFields(List<RelatedField> relatedFields) {
        this.mRelatedFields = relatedFields;
    }

    @Override
    public String toString() {
        // Prints the related fields through RelatedField.toString, and null strings or lists
        // appear as the text null.
        return "CommonDbEnumInfo{"
                + "enumVal=" + mEnumVal
                + ", mDescEn='" + mDescEn + '\''
                + ", descCh='" + mDescCh + '\''
                + ", relatedFields=" + mRelatedFields
                + '}';
    }
}
