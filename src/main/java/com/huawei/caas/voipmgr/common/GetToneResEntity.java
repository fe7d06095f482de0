/*
 * Request for tone resources. It holds account and device identity, country code, OS language,
 * device model, a resource type and a JSON array text of file names. Defaults are a handset device
 * type, device model "unknow", resource type "1" and a fixed list of six ogg file names. It has no
 * validation method. toString passes the account id and device id through MoreStrings.toSafeString
 * and prints the rest as they are.
 */
package com.huawei.caas.voipmgr.common;

import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.caas.common.utils.MoreStrings;

public class GetToneResEntity {
    /**
     * Used as the default resourceType.
     */
    public static final String RESOURCE_TYPE_AUDIO = "1";

    public String hwAccountId = null;

    public String deviceId = null;

    /**
     * Defaults to HANDSET until setDeviceType is called.
     */
    public DeviceTypeEnum deviceType = DeviceTypeEnum.HANDSET;

    public String countryCode = null;

    public String osLanguage = null;

    /**
     * Default model string kept until setDeviceModel is called.
     */
    public String deviceModel = "unknow";

    // name of resource type, audio by default
    public String resourceType = RESOURCE_TYPE_AUDIO;

    // default file name list.
    public String fileNameJsonArray = "[\"0001_busy.ogg\", \"3_waiting.ogg\", " +
            "\"0020_unreachable.ogg\", \"0080_no_response.ogg\", \"power_off.ogg\", " +
            "\"1_peer_hicall_disable.ogg\"]";

    /**
     * Country code.
     *
     * @return Country code.
     */
    public String getCountryCode() {
        return countryCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public DeviceTypeEnum getDeviceType() {
        return deviceType;
    }

    public String getFileNameJsonArray() {
        return fileNameJsonArray;
    }

    public String getHwAccountId() {
        return hwAccountId;
    }

    public String getOsLanguage() {
        return osLanguage;
    }

    /**
     * Resource type name.
     *
     * @return Name of resource type.
     */
    public String getResourceType() {
        return resourceType;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceType(DeviceTypeEnum deviceType) {
        this.deviceType = deviceType;
    }

    public void setFileNameJsonArray(String fileNameJsonArr) {
        this.fileNameJsonArray = fileNameJsonArr;
    }

    public void setHwAccountId(String hwAccountId) {
        this.hwAccountId = hwAccountId;
    }

    public void setOsLanguage(String osLanguage) {
        this.osLanguage = osLanguage;
    }

    /**
     * Resource type name.
     *
     * @param resourceType Name of resource type.
     */
    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    @Override
    public String toString() {
        // The output starts with "GetFullResV2Entity{", not this class's name, so log searches
        // need that prefix.
        final StringBuilder sb = new StringBuilder("GetFullResV2Entity{");
        // Only the two identifiers go through MoreStrings.toSafeString; countryCode, osLanguage,
        // deviceModel and the file list print as they are.
        sb.append("hwAccountId='").append(MoreStrings.toSafeString(hwAccountId)).append('\'');
        sb.append(", deviceId='").append(MoreStrings.toSafeString(deviceId)).append('\'');
        sb.append(", deviceType=").append(deviceType);
        sb.append(", countryCode='").append(countryCode).append('\'');
        sb.append(", osLanguage='").append(osLanguage).append('\'');
        sb.append(", deviceModel='").append(deviceModel).append('\'');
        sb.append(", resourceType='").append(resourceType).append('\'');
        sb.append(", fileNameList=").append(fileNameJsonArray);
        sb.append('}');
        return sb.toString();
    }
}
