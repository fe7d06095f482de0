/*
 * Base for entities filled from the DeviceInfo JSON response. Subclasses implement the JSONObject
 * parser, and the String overload turns text into a JSONObject and hands it to that parser.
 * Instances can be cloned and serialized.
 */
package com.huawei.smarthome.common.entity.servicetype;

import app.log2.Logger;

import android.text.TextUtils;


import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实体基类，主要存放deviceInfo接口中返回内容
 */
public abstract class BaseServiceTypeEntity implements Cloneable, Serializable {
    /**
     * 序列化ID
     */
    public static final long serialVersionUID = 7432248767142530538L;

    /**
     * 日志TAG
     */
    public static final String TAG = BaseServiceTypeEntity.class.getSimpleName();

    /**
     * 解析设备DeviceInfo接口返回的JSON内容
     *
     * @param jsonObject DeviceInfo接口返回的JSON对象
     * @return 返回实体对象
     */
    public abstract BaseServiceTypeEntity parseJsonData(JSONObject jsonObject);

    /**
     * 根据DeviceInfo接口返回的JSON字符串进行解析，然后生成实体对象
     *
     * @param jsonContent DeviceInfo接口返回的JSON字符串
     * @return 返回实体对象
     */
    public BaseServiceTypeEntity parseJsonData(String jsonContent) {
        // Null or empty text, or text that is not valid JSON, leaves the entity unchanged and
        // returns this instead of null, so callers can keep chaining on the result.
        if (!TextUtils.isEmpty(jsonContent)) {
            try {
                return parseJsonData(new JSONObject(jsonContent));
            } catch (JSONException e) {
                Logger.error(true, TAG, " meet exception");
            }
        }
        return this;
    }

    /**
     * 重写对象的克隆方法
     *
     * @return 克隆对象
     */
    @Override
    public BaseServiceTypeEntity clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow field copy; the instanceof check only narrows the type for
        // the return.
        Object object = super.clone();
        if (object instanceof BaseServiceTypeEntity) {
            return (BaseServiceTypeEntity) object;
        }
        throw new CloneNotSupportedException();
    }
}
