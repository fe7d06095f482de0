/*
 * Upload request entity that holds group ids and input file info next to the base fields. Its
 * toString prints only the base fields, and only when the result stays under a fixed length.
 */
package com.huawei.caas.messages.aidl.mts.model;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.aidl.urlhttp.model.InputFileInfoEntity;

import java.util.List;

/**
 * Upload entity.
 *
 */
public class UploadFileEntity extends BaseFileEntity {
    public List<String> groupIdList;
    public List<InputFileInfoEntity> inputFileInfoList;

    public List<String> getGroupIdList() {
        return groupIdList;
    }

    public List<InputFileInfoEntity> getInputFileInfoList() {
        return inputFileInfoList;
    }

    public void setGroupIdList(List<String> groupIdList) {
        this.groupIdList = groupIdList;
    }

    public void setInputFileInfoList(List<InputFileInfoEntity> inputFileInfoList) {
        this.inputFileInfoList = inputFileInfoList;
    }

    @Override
    public String toString() {
        // The four labelled pieces are built first, through MoreStrings.maskPhoneNumber and
        // toSafeString, so that their total length can be checked before anything is joined.
        StringBuilder logInfo = new StringBuilder(2048);
        String phoneNumberInfo = Helpers.newBuilderOf("phoneNumber = ").append(MoreStrings.maskPhoneNumber(phoneNumber)).toString();
        String accountIdInfo = Helpers.newBuilderOf(", accountId = ").append(MoreStrings.toSafeString(accountId)).toString();
        String deviceIdInfo = Helpers.newBuilderOf(", deviceId = ").append(MoreStrings.toSafeString(deviceId)).toString();
        String deviceTypeInfo = Helpers.newBuilderOf(", deviceType = ").append(String.valueOf(deviceType)).toString();
        // 18 is the length of the "UploadFileEntity {" prefix. For example, pieces of 30, 25, 20
        // and 16 characters add up to 109 with the prefix, which is under 2048, so the joined text
        // is returned. Any total of 2048 or more yields an empty string instead.
        if (phoneNumberInfo.length() + accountIdInfo.length() + deviceIdInfo.length()
                + deviceTypeInfo.length() + 18 < 2048) {
            Helpers.appendFourStrings(logInfo, "UploadFileEntity {", phoneNumberInfo, accountIdInfo, deviceIdInfo);
            return logInfo.append(deviceTypeInfo).toString();
        } else {
            return "";
        }
    }
}
