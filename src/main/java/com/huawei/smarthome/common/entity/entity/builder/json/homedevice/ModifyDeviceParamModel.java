/*
 * Request body for a property update, holding the property map, an action word and a CSRF pair.
 * ModifyDevicePropertyBuilder fills it and serialises it with fastjson, so the top-level JSON keys
 * follow the getters: data, action and csrf.
 */
package com.huawei.smarthome.common.entity.entity.builder.json.homedevice;

import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;
import com.huawei.smarthome.common.entity.entity.model.home.CsrfModel;

import java.util.Map;

/**
 * 修改属性参数
 */
public class ModifyDeviceParamModel extends BaseEntityModel {
    public static final long serialVersionUID = 6042080423200790366L;

    /**
     * Stored by reference in setData, so later changes to the caller's map show up in this model.
     */
    public Map<String, ?> mData;

    public String mAction;

    public CsrfModel mCsrf;

    public Map<String, ?> getData() {
        return mData;
    }

    public void setData(Map<String, ?> data) {
        this.mData = data;
    }

    public String getAction() {
        return mAction;
    }

    public void setAction(String action) {
        this.mAction = action;
    }

    public CsrfModel getCsrf() {
        return mCsrf;
    }

    public void setCsrf(CsrfModel csrf) {
        this.mCsrf = csrf;
    }

    @Override
    public String toString() {
        // mAction is printed in single quotes, while the map and CSRF model use their own
        // toString.
        StringBuilder stringBuilder = new StringBuilder("ModifyDeviceParamModel{");
        stringBuilder.append("mData=");
        stringBuilder.append(mData);
        stringBuilder.append(", mAction='");
        stringBuilder.append(mAction);
        stringBuilder.append('\'');
        stringBuilder.append(", mCsrf=");
        stringBuilder.append(mCsrf);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
