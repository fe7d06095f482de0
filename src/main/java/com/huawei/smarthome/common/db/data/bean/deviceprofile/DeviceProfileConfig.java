/*
 * Forms the root of a device profile tree that fastjson builds from JSON. The "services" key holds
 * ServiceInfo entries whose characteristics describe the device's data. The "quickmenu" key holds
 * QuickMenuInfo entries whose content items carry conditions. The remaining keys give a UI type
 * string, a UriInfo and an integer voice control value.
 */
package com.huawei.smarthome.common.db.data.bean.deviceprofile;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.common.entity.entity.UriInfo;

import java.io.Serializable;
import java.util.List;

public class DeviceProfileConfig implements Serializable {

    public static final long serialVersionUID = -6445505403206209160L;

    public List<ServiceInfo> mServices;

    /**
     * The JSON key is the singular "quickmenu" even though the field and accessor names differ, so
     * renaming the accessors leaves the wire format unchanged as long as the annotations stay.
     */
    public List<QuickMenuInfo> mQuickmenus;

    public String mUiType;

    public UriInfo mUriInfo;

    /**
     * An int, so an absent "voiceControl" key reads back as 0.
     */
    public int mVoiceControl;

    @JSONField(name = "services")
    public List<ServiceInfo> getServices() {
        return mServices;
    }

    @JSONField(name = "services")
    public void setServices(List<ServiceInfo> services) {
        this.mServices = services;
    }

    @JSONField(name = "quickmenu")
    public List<QuickMenuInfo> getQuickmenu() {
        return mQuickmenus;
    }

    @JSONField(name = "quickmenu")
    public void setQuickmenu(List<QuickMenuInfo> quickmenus) {
        this.mQuickmenus = quickmenus;
    }

    @JSONField(name = "uiType")
    public String getUiType() {
        return mUiType;
    }

    @JSONField(name = "uiType")
    public void setUiType(String uiType) {
        this.mUiType = uiType;
    }

    @JSONField(name = "uriInfo")
    public UriInfo getUriInfo() {
        return mUriInfo;
    }

    @JSONField(name = "uriInfo")
    public void setUriInfo(UriInfo uriInfo) {
        this.mUriInfo = uriInfo;
    }

    @JSONField(name = "voiceControl")
    public int getVoiceControl() {
        return mVoiceControl;
    }

    @JSONField(name = "voiceControl")
    public void setVoiceControl(int voiceControl) {
        this.mVoiceControl = voiceControl;
    }

    @Override
    public String toString() {
        return "DeviceProfileConfig{"
                + "mServices=" + mServices
                + ", mQuickmenus=" + mQuickmenus
                + ", mUiType='" + mUiType + '\''
                + ", uriInfo=" + mUriInfo
                + ", mVoiceControl=" + mVoiceControl
                + '}';
    }
}
