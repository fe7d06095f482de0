/*
 * Wraps a list of OutputFileInfoEntity objects with a getter, a setter and a toString. It is not
 * Parcelable and performs no checks.
 */
package com.huawei.caas.messages.aidl.user.model;

import com.huawei.caas.messages.aidl.urlhttp.model.OutputFileInfoEntity;

import java.util.List;

/**
 * 文件出入参实体类
 *
 */
public class ReportFileResponseEntity {
    /**
     * 输入/出文件信息列表
     */
    public List<OutputFileInfoEntity> outputFileInfoList;

    /**
     * 获取输入/出文件信息列表
     *
     * @return 输入/出文件信息列表
     */
    public List<OutputFileInfoEntity> getOutputFileInfoList() {
        // Returns the stored list reference itself, not a copy.
        return outputFileInfoList;
    }

    /**
     * 设置输入/出文件信息列表
     *
     * @param outputFileInfoList 输入/出文件信息列表
     */
    public void setOutputFileInfoList(List<OutputFileInfoEntity> outputFileInfoList) {
        // Keeps the caller's list reference without copying it.
        this.outputFileInfoList = outputFileInfoList;
    }

    /**
     * toString
     *
     * @return ReportFileResponseEntity信息
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // A null list passes a null String to append, which prints "null". Otherwise the list's
        // own toString is used.
        builder.append("ReportFileResponseEntity{")
                .append(", outputFileInfoList = ").append(
                        outputFileInfoList == null ? null : outputFileInfoList.toString())
                .append('}');
        return builder.toString();
    }
}
