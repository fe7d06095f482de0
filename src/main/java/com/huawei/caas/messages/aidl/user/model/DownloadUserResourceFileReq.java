/*
 * Holds the parameters of a request to download a user resource file and checks them before use.
 * isValid always requires a non-empty resource type, then applies rules chosen by downloadType:
 * type 2 needs exactly one file name, and type 3 needs a device type accepted by
 * RegexUtils.isDeviceType, a country code, a device model and at least one file name. Types 1 and
 * 4 need nothing more, and any other value fails. toString builds a log line that masks the file
 * names and shows only whether the country code is empty.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.aidl.common.utils.RegexUtils;

import java.util.List;

/**
 * 下载用户资源文件请求
 *
 */
public class DownloadUserResourceFileReq {
    public static final String TAG = "DownloadUserResourceFileReq";

    /**
     * Selects the rule set in isValid; the initial 0 matches no case, so a request whose type is
     * never set is rejected.
     */
    public int downloadType = 0;
    public int versionId = 0;
    public String resourceType = null;
    public List<String> fileNameList = null;
    public boolean needDownload = false;
    public String countryCode = null;
    public int deviceType = 0;
    public String deviceModel = null;

    public String getCountryCode() {
        return countryCode;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public List<String> getFileNameList() {
        return fileNameList;
    }

    public String getResourceType() {
        return resourceType;
    }

    public int getVersionId() {
        return versionId;
    }

    public boolean isNeedDownload() {
        return needDownload;
    }

    /**
     * Returns false at the first failed check, so the order of checks only decides which one ends
     * the call; true comes only after the resource type and the rules for the chosen type all
     * pass.
     */
    public final boolean isValid() {
        if (TextUtils.isEmpty(resourceType)) {
            String tag = TAG;
            return false;
        }

        // Download types 1 and 4 need nothing beyond the resource type
        switch (downloadType) {
            case 2:
                // A null list fails, and so does any size other than one. Example: two names give
                // size 2 and fail, and an empty list gives size 0 and fails, while exactly one
                // name passes.
                if (fileNameList == null || fileNameList.size() != 1) {
                    String tag = TAG;
                    return false;
                }
                break;
            case 3:
                // Type 3 checks the device type, then the country code, then the device model,
                // then the file names; unlike type 2, any number of names above zero is accepted.
                if (!RegexUtils.isDeviceType(deviceType, true)) {
                    String tag = TAG;
                    return false;
                } else if (TextUtils.isEmpty(countryCode)) {
                    String tag = TAG;
                    return false;
                } else if (TextUtils.isEmpty(deviceModel)) {
                    String tag = TAG;
                    return false;
                } else if (fileNameList == null || fileNameList.isEmpty()) {
                    String tag = TAG;
                    return false;
                }
                break;
            case 1:
            case 4:
                break;
            // Catches 0 and every value other than 1 to 4.
            default:
                String tag = TAG;
                return false;
        }
        return true;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public void setFileNameList(List<String> fileNameList) {
        this.fileNameList = fileNameList;
    }

    public void setNeedDownload(boolean needDownload) {
        this.needDownload = needDownload;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    @Override
    public String toString() {
        // File names go through MoreStrings.maskListString under the label thumbFileName, and
        // countryCode is reduced to an isEmpty flag so its value is not written;
        // Helpers.appendStringChar adds deviceModel and the closing brace.
        return Helpers.appendStringChar(
                new StringBuilder(Helpers.appendTwoStrings(new StringBuilder(), TAG, " {")).append(
                "downloadType = ").append(this.downloadType).append(", versionId = ").append(this.versionId).append(
                ", resourceType = ").append(this.resourceType).append(", thumbFileName = ").append(
                MoreStrings.maskListString(this.fileNameList)).append(
                ", needDownload = ").append(this.needDownload).append(
                ", countryCode is empty = ").append(TextUtils.isEmpty(this.countryCode)).append(
                ", deviceType = ").append(this.deviceType).append(
                ", deviceModel = "), this.deviceModel, '}');
    }
}
