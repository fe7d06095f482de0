/*
 * Holds the two result lists of a forward: output file infos and output media entries. Both lists
 * are only stored and returned, never copied or checked.
 */
package com.huawei.caas.messages.rcsmts.common;

import app.log.Helpers;

import com.huawei.caas.messages.rcsutil.urlhttp.OutputFileInfoEntity;

import java.util.List;

public class ForwardFileRespEntity {
    public List<OutputFileInfoEntity> outputFileInfoList;

    public List<OutputMediaEntity> outputMediaEntityList;

    /**
     * Leaves both lists null until their setters are called.
     */
    public ForwardFileRespEntity() {
    }

    public List<OutputFileInfoEntity> getOutputFileInfoList() {
        return this.outputFileInfoList;
    }

    public List<OutputMediaEntity> getOutputMediaEntityList() {
        return this.outputMediaEntityList;
    }

    public void setOutputFileInfoList(List<OutputFileInfoEntity> outputFileInfoList) {
        this.outputFileInfoList = outputFileInfoList;
    }

    public void setOutputMediaEntityList(List<OutputMediaEntity> outputMediaIdList) {
        this.outputMediaEntityList = outputMediaIdList;
    }

    @Override
    public String toString() {
        // The label written for outputMediaEntityList is outputMediaIdList, matching the setter's
        // parameter name rather than the field's.
        StringBuilder sb = Helpers.startBuilder("ForwardFileRespEntity{", ", outputMediaIdList = ");
        // Each list is null-checked before toString is called on it, so an empty response still
        // prints.
        sb.append(this.outputMediaEntityList == null ? null : this.outputMediaEntityList.toString())
                .append(", outputFileInfoList = ");
        return Helpers.appendAndClose(sb,
                this.outputFileInfoList != null ? this.outputFileInfoList.toString() : null, '}');
    }
}
