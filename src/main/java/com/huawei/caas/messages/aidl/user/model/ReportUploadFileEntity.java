/*
 * Plain holder for an upload request: an account ID, a list of input file descriptions and an
 * integer segment flag. It is not Parcelable, so it is used only through its getters, setters and
 * toString.
 */
package com.huawei.caas.messages.aidl.user.model;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.aidl.urlhttp.model.InputFileInfoEntity;

import java.util.List;

public class ReportUploadFileEntity {
    public String accountId;
    public List<InputFileInfoEntity> inputFileInfoList;
    public int segmentFlag;

    public String getAccountId() {
        return this.accountId;
    }

    public List<InputFileInfoEntity> getInputFileInfoList() {
        return this.inputFileInfoList;
    }

    public int getSegmentFlag() {
        return this.segmentFlag;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setInputFileInfoList(List<InputFileInfoEntity> inputFileInfoList) {
        this.inputFileInfoList = inputFileInfoList;
    }

    public void setSegmentFlag(int segmentFlag) {
        this.segmentFlag = segmentFlag;
    }

    /**
     * Produces text such as "ReportUploadFileEntity{ segmentFlag = 0,accountId =
     * ...,inputFileInfoList = null}". The account ID passes through MoreStrings.toSafeString,
     * while a null list is concatenated as "null".
     */
    @Override
    public String toString() {
        StringBuilder segmentBuilder = Helpers.newBuilder(" segmentFlag = ");
        segmentBuilder.append(this.segmentFlag);
        String segmentPart = segmentBuilder.toString();
        String accountPart = ",accountId = " + MoreStrings.toSafeString(this.accountId);
        String filesPart = ",inputFileInfoList = " + this.inputFileInfoList;
        return "ReportUploadFileEntity{" + segmentPart + accountPart + filesPart + "}";
    }
}
