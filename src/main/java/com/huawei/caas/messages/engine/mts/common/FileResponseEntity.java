/*
 * Mutable holder for three result lists describing files after an operation: forwarded-file
 * results, plain output file info, and output media entries. Any list may be null. toString prints
 * each list or null.
 */
package com.huawei.caas.messages.engine.mts.common;

import com.huawei.caas.messages.aidl.urlhttp.model.OutputFileInfoEntity;

import java.util.List;

public class FileResponseEntity {
    /**
     * Each entry pairs a copy flag with file info and media info; see ForwardOutputFileInfoEntity.
     */
    public List<ForwardOutputFileInfoEntity> forwardOutputFileInfoList;

    public List<OutputFileInfoEntity> outputFileInfoList;

    public List<OutputMediaEntity> outputMediaEntityList;

    public List<ForwardOutputFileInfoEntity> getForwardOutputFileInfoList() {
        return forwardOutputFileInfoList;
    }

    public List<OutputFileInfoEntity> getOutputFileInfoList() {
        return outputFileInfoList;
    }

    public List<OutputMediaEntity> getOutputMediaEntityList() {
        return outputMediaEntityList;
    }

    public void setForwardOutputFileInfoList(List<ForwardOutputFileInfoEntity> forwardOutputFileInfoList) {
        this.forwardOutputFileInfoList = forwardOutputFileInfoList;
    }

    public void setOutputFileInfoList(List<OutputFileInfoEntity> outputFileInfoList) {
        this.outputFileInfoList = outputFileInfoList;
    }

    public void setOutputMediaEntityList(List<OutputMediaEntity> outputMediaEntityList) {
        this.outputMediaEntityList = outputMediaEntityList;
    }

    @Override
    public String toString() {
        return "ForwardFileRespEntity{" + ", outputMediaIdList = "
            + (outputMediaEntityList == null ? null : outputMediaEntityList.toString()) + ", outputFileInfoList = "
            + (outputFileInfoList == null ? null : outputFileInfoList.toString()) + ", forwardOutputFileInfoList = "
            + (forwardOutputFileInfoList == null ? null : forwardOutputFileInfoList.toString()) + '}';
    }
}
