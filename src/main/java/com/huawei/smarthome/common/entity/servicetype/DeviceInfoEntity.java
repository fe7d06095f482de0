/*
 * Entity for the DeviceInfo service type that copies name, udid, deviceCommId, loginStatus and
 * extend from a JSON object into public fields, which getters and setters also expose. Parsing
 * updates the current instance in place and returns it, so repeated calls accumulate values, and
 * toString prints every field for logging.
 */
package com.huawei.smarthome.common.entity.servicetype;

import org.json.JSONObject;

/**
 * 实体子类
 *
 * 对应服务类型为：DeviceInfo
 *
 */
public class DeviceInfoEntity extends BaseServiceTypeEntity {
    /**
     * 序列化UID
     */
    public static final long serialVersionUID = 2048645780188152663L;

    /**
     * 网关名称
     */
    public String mName;

    /**
     * 终端unique id
     */
    public String mUdid;

    /**
     * 设备的通信ID
     */
    public String mDeviceCommId;

    /**
     * 登录状态
     */
    public int mLoginStatus;

    /**
     * 扩展块
     */
    public String mExtend;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getUdid() {
        return mUdid;
    }

    public void setUdid(String udid) {
        mUdid = udid;
    }

    public String getDeviceCommId() {
        return mDeviceCommId;
    }

    public void setDeviceCommId(String deviceCommId) {
        mDeviceCommId = deviceCommId;
    }

    public int getLoginStatus() {
        return mLoginStatus;
    }

    public void setLoginStatus(int loginStatus) {
        mLoginStatus = loginStatus;
    }

    public String getExtend() {
        return mExtend;
    }

    public void setExtend(String extend) {
        mExtend = extend;
    }

    /**
     * 实体类方法：根据JSON对象进行解析，同时填充实体对象的数据
     *
     * @param jsonObject 实体参数对应的JSON
     * @return 实体类的对象
     */
    @Override
    public BaseServiceTypeEntity parseJsonData(JSONObject jsonObject) {
        // A null object is ignored and the unchanged instance is returned.
        if (jsonObject != null) {
            // Each optString or optInt call passes the current field as its fallback, so a key
            // missing from the JSON keeps the value already held, and a second, partial object
            // merges into the first instead of clearing it. Example: with mName "A" and input
            // {"udid":"u1"}, mName stays "A" and mUdid becomes "u1".
            mName = jsonObject.optString("name", mName);
            mUdid = jsonObject.optString("udid", mUdid);
            mDeviceCommId = jsonObject.optString("deviceCommId", mDeviceCommId);
            // optInt also accepts numeric strings; a value that cannot be read as a number keeps
            // the previous loginStatus.
            mLoginStatus = jsonObject.optInt("loginStatus", mLoginStatus);
            mExtend = jsonObject.optString("extend", mExtend);
        }
        return this;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BaseServiceTypeEntity{");
        sb.append("name=").append(mName);
        sb.append(", udid=").append(mUdid);
        sb.append(", deviceCommId='").append(mDeviceCommId);
        sb.append(", loginStatus=").append(mLoginStatus);
        sb.append(", extend=").append(mExtend);
        sb.append('}');
        return sb.toString();
    }
}
