/*
 * Request for full resources, described by account, device, locale, model, resource type and a
 * JSON array of file names. Every field starts as null and is filled through plain setters.
 * isValid then decides whether the request is usable: it requires each regex check, at least one
 * short enough locale value, a JSON array of names and a non-null model. deviceType is carried and
 * printed but plays no part in validation.
 */
package com.huawei.caas.voipmgr.common;

import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.common.utils.RegexUtils;
import com.huawei.caas.voipmgr.resource.ResourceFileUtil;

/**
 * MAX_LANGUAGE_COUNTRY_CODE_LENGTH caps countryCode and osLanguage at 5 characters inside isValid.
 * A fresh instance always fails validation, because the locale clause needs at least one of those
 * two to be non-null.
 */
public class GetFullResV2Entity {
    /**
     * MAX Length of country code and osLanguage
     */
    public static final int MAX_LANGUAGE_COUNTRY_CODE_LENGTH = 5;

    /**
     * 账号Id
     */
    public String hwAccountId = null;

    /**
     * 设备Id
     */
    public String deviceId = null;

    /**
     * 设备类型
     */
    public DeviceTypeEnum deviceType = null;

    /**
     * 国家码
     */
    public String countryCode = null;

    /**
     * os语言
     */
    public String osLanguage = null;

    /**
     * 设备型号
     */
    public String deviceModel = null;

    /**
     * 资源类型
     */
    public String resourceType = null;

    /**
     * 文件名列表
     */
    public String fileNameJsonArray = null;

    /**
     * 获取账号Id
     *
     * @return 账号Id
     */
    public String getHwAccountId() {
        return hwAccountId;
    }

    /**
     * 设置账号Id
     *
     * @param hwAccountId 账号Id
     */
    public void setHwAccountId(String hwAccountId) {
        this.hwAccountId = hwAccountId;
    }

    /**
     * 获取设备Id
     *
     * @return 设备Id
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * 设置设备Id
     *
     * @param deviceId 设备Id
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 设备类型
     *
     * @return 设备类型
     */
    public DeviceTypeEnum getDeviceType() {
        return deviceType;
    }

    /**
     * 设置设备类型
     *
     * @param deviceType 设备类型
     */
    public void setDeviceType(DeviceTypeEnum deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * 获取国家码
     *
     * @return 国家码
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * 设置国家码
     *
     * @param countryCode 国家码
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * 获取os语言
     *
     * @return os语言
     */
    public String getOsLanguage() {
        return osLanguage;
    }

    /**
     * 设置os语言
     *
     * @param osLanguage os语言
     */
    public void setOsLanguage(String osLanguage) {
        this.osLanguage = osLanguage;
    }

    /**
     * 获取设备型号
     *
     * @return 设备型号
     */
    public String getDeviceModel() {
        return deviceModel;
    }

    /**
     * 设置设备型号
     *
     * @param deviceModel 设备型号
     */
    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    /**
     * 获取资源类型
     *
     * @return 资源类型
     */
    public String getResourceType() {
        return resourceType;
    }

    /**
     * 设置资源类型
     *
     * @param resourceType 资源类型
     */
    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    /**
     * 获取文件名列表
     *
     * @return 文件名列表
     */
    public String getFileNameJsonArray() {
        return fileNameJsonArray;
    }

    /**
     * 设置文件名列表
     *
     * @param fileNameJsonArray 文件名列表
     */
    public void setFileNameJsonArray(String fileNameJsonArray) {
        this.fileNameJsonArray = fileNameJsonArray;
    }

    /**
     * 参数校验
     *
     * @return 校验结果
     */
    public boolean isValid() {
        // The locale rule needs only one of countryCode or osLanguage to be non-null with a length
        // of at most 5, and the other may be null or longer. For example, countryCode null with
        // osLanguage "en-US" (5 characters) passes, and countryCode "CN" with a 10-character
        // language also passes, but both null fails. The clauses are evaluated in order and stop
        // at the first false one, so isJsonArray runs only after the id and locale checks have
        // passed.
        if (RegexUtils.isResourceType(resourceType, true)
                && RegexUtils.isAccountId(hwAccountId, true)
                && RegexUtils.isDeviceId(deviceId, true)
                && ((countryCode != null && countryCode.length() <= MAX_LANGUAGE_COUNTRY_CODE_LENGTH)
                || (osLanguage != null && osLanguage.length() <= MAX_LANGUAGE_COUNTRY_CODE_LENGTH))
                && ResourceFileUtil.isJsonArray(fileNameJsonArray) && deviceModel != null) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        // The account and device ids pass through MoreStrings.toSafeString. The other fields print
        // as stored, including the raw file-name JSON under the label fileNameList.
        return "GetFullResV2Entity{" + "hwAccountId='" + MoreStrings.toSafeString(hwAccountId)
                + '\'' + ", deviceId='" + MoreStrings.toSafeString(deviceId) + '\''
                + ", deviceType=" + deviceType + ", countryCode='" + countryCode + '\''
                + ", osLanguage='" + osLanguage + '\'' + ", deviceModel='" + deviceModel + '\''
                + ", resourceType='" + resourceType + '\'' + ", fileNameList=" + fileNameJsonArray
                + '}';
    }
}
