/*
 * Bundles three result lists: output media, output file info and forward output file info, each
 * settable and readable on its own. No field is checked or given a default, so any list may be
 * null, and toString converts each list only when it is non-null.
 */
package com.huawei.caas.messages.rcsmts;

import com.huawei.caas.messages.rcsmts.common.ForwardOutputFileInfoEntity;
import com.huawei.caas.messages.rcsmts.common.OutputMediaEntity;
import com.huawei.caas.messages.rcsutil.urlhttp.OutputFileInfoEntity;

import java.util.List;

/**
 * File response
 */
public class FileResponseEntity {
    public List<OutputMediaEntity> outputMediaEntityList;

    public List<OutputFileInfoEntity> outputFileInfoList;

    /**
     * Typed by ForwardOutputFileInfoEntity, unlike outputFileInfoList, which holds
     * OutputFileInfoEntity from the urlhttp package.
     */
    public List<ForwardOutputFileInfoEntity> forwardOutputFileInfoList;

    public List<ForwardOutputFileInfoEntity> getForwardOutputFileInfoList() {
        return forwardOutputFileInfoList;
    }

    public List<OutputFileInfoEntity> getOutputFileInfoList() {
        return outputFileInfoList;
    }

    public List<OutputMediaEntity> getOutputMediaEntityList() {
        return outputMediaEntityList;
    }

    public void setForwardOutputFileInfoList(List<ForwardOutputFileInfoEntity>
            forwardOutputFileInfoList) {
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
        // Each list is null-checked before toString so a missing list yields null instead of an
        // exception; the labels in the output string are fixed text.
        String mediaStr = outputMediaEntityList == null ? null : outputMediaEntityList.toString();
        String infoStr = outputFileInfoList == null ? null : outputFileInfoList.toString();
        String forwardStr = forwardOutputFileInfoList == null ? null
                : forwardOutputFileInfoList.toString();
        return "ForwardFileRespEntity{" + ", outputMediaIdList = " + mediaStr
                + ", outputFileInfoList = " + infoStr
                + ", forwardOutputFileInfoList = " + forwardStr + '}';
    }
}
