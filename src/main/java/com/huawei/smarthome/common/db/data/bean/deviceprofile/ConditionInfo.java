/*
 * Holds one condition of a content entry as four strings, type, path, operator and value, each
 * bound to the JSON key of the same name. This class only stores them and does not parse the
 * operator or compare the value.
 */
package com.huawei.smarthome.common.db.data.bean.deviceprofile;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ConditionInfo implements Serializable {

    public static final long serialVersionUID = -302241395829787240L;

    public String mType;

    public String mPath;

    public String mOperator;

    /**
     * Every field stays null until its setter runs, so readers must allow for a condition that has
     * no operator or value.
     */
    public String mValue;

    @JSONField(name = "type")
    public String getType() {
        return mType;
    }

    @JSONField(name = "type")
    public void setType(String type) {
        this.mType = type;
    }

    @JSONField(name = "path")
    public String getPath() {
        return mPath;
    }

    @JSONField(name = "path")
    public void setPath(String path) {
        this.mPath = path;
    }

    @JSONField(name = "operator")
    public String getOperator() {
        return mOperator;
    }

    @JSONField(name = "operator")
    public void setOperator(String operator) {
        this.mOperator = operator;
    }

    @JSONField(name = "value")
    public String getValue() {
        return mValue;
    }

    @JSONField(name = "value")
    public void setValue(String value) {
        this.mValue = value;
    }

    @Override
    public String toString() {
        // Wraps each string in single quotes, so a null field shows as 'null'.
        return "ConditionInfo{"
                + "mType='" + mType + '\''
                + ", mPath='" + mPath + '\''
                + ", mOperator='" + mOperator + '\''
                + ", mValue='" + mValue + '\''
                + '}';
    }
}
