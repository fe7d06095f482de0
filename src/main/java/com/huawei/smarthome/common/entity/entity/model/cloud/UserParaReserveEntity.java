/*
 * Holds five free-form string slots that fastjson maps to the keys reserve1 through reserve5, with
 * no parsing or validation, and renders them as text through toString. Unlike the other cloud
 * entities here it does not implement Serializable, so a non-null instance inside a
 * Java-serialized object graph would fail with NotSerializableException.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import app.log.Helpers;

import com.alibaba.fastjson.annotation.JSONField;

public class UserParaReserveEntity {
    /**
     * 保留字段1
     */
    @JSONField(name = "reserve1")
    public String mReserve1;

    /**
     * 保留字段2
     */
    @JSONField(name = "reserve2")
    public String mReserve2;

    /**
     * 保留字段3
     */
    @JSONField(name = "reserve3")
    public String mReserve3;

    /**
     * 保留字段4
     */
    @JSONField(name = "reserve4")
    public String mReserve4;

    /**
     * 保留字段5
     */
    @JSONField(name = "reserve5")
    public String mReserve5;

    @JSONField(name = "reserve1")
    public String getReserve1() {
        return mReserve1;
    }

    @JSONField(name = "reserve2")
    public String getReserve2() {
        return mReserve2;
    }

    @JSONField(name = "reserve3")
    public String getReserve3() {
        return mReserve3;
    }

    @JSONField(name = "reserve4")
    public String getReserve4() {
        return mReserve4;
    }

    @JSONField(name = "reserve5")
    public String getReserve5() {
        return mReserve5;
    }

    @JSONField(name = "reserve1")
    public void setReserve1(String reserve1) {
        mReserve1 = reserve1;
    }

    @JSONField(name = "reserve2")
    public void setReserve2(String reserve2) {
        mReserve2 = reserve2;
    }

    @JSONField(name = "reserve3")
    public void setReserve3(String reserve3) {
        mReserve3 = reserve3;
    }

    @JSONField(name = "reserve4")
    public void setReserve4(String reserve4) {
        mReserve4 = reserve4;
    }

    @JSONField(name = "reserve5")
    public void setReserve5(String reserve5) {
        mReserve5 = reserve5;
    }

    @Override
    public String toString() {
        // Each Helpers call receives the current field value, the closing quote and the label of
        // the next field, so the label for field n+1 travels with field n, and the last call
        // closes with '}' instead. The output begins with the literal prefix UserparaIEntity{, not
        // the class name.
        StringBuilder builderForValue = Helpers.startBuilder("UserparaIEntity{", "reserve1='");
        Helpers.appendValueAndNext(builderForValue, mReserve1, '\'', ", reserve2='");
        Helpers.appendValueAndNext(builderForValue, mReserve2, '\'', ", reserve3='");
        Helpers.appendValueAndNext(builderForValue, mReserve3, '\'', ", reserve4='");
        Helpers.appendValueAndNext(builderForValue, mReserve4, '\'', ", reserve5='");
        return Helpers.appendValueAndFinish(builderForValue, mReserve5, '\'', '}');
    }
}
