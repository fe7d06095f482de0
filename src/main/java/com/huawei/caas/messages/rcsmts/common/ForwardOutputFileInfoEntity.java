/*
 * Pairs one output file info with one output media entry and an int copy flag. toString prints all
 * three, handing the media entry to a Helpers call that appends it and closes the brace.
 */
package com.huawei.caas.messages.rcsmts.common;

import app.log.Helpers;

import com.huawei.caas.messages.rcsutil.urlhttp.OutputFileInfoEntity;

public class ForwardOutputFileInfoEntity {
    /**
     * The two named flag values are 1 and 2; a new instance holds 0, which matches neither until
     * setFileCopyFlag is called.
     */
    public static final int FILE_COPY_FLAG_FALSE = 1;

    public static final int FILE_COPY_FLAG_TRUE = 2;

    public int fileCopyFlag;

    public OutputFileInfoEntity outputFileInfo;

    public OutputMediaEntity outputMediaId;

    public ForwardOutputFileInfoEntity() {
    }

    public int getFileCopyFlag() {
        return this.fileCopyFlag;
    }

    public OutputFileInfoEntity getOutputFileInfo() {
        return this.outputFileInfo;
    }

    public OutputMediaEntity getOutputMediaId() {
        return this.outputMediaId;
    }

    public void setFileCopyFlag(int fileCopyFlag) {
        this.fileCopyFlag = fileCopyFlag;
    }

    public void setOutputFileInfo(OutputFileInfoEntity outputFileInfo) {
        this.outputFileInfo = outputFileInfo;
    }

    public void setOutputMediaId(OutputMediaEntity outputMediaId) {
        this.outputMediaId = outputMediaId;
    }

    @Override
    public String toString() {
        StringBuilder sb = Helpers.newBuilder("ForwardOutputFileInfoEntity{, fileCopyFlag=");
        sb.append(this.fileCopyFlag);
        // StringBuilder.append(Object) prints null for a missing outputFileInfo instead of
        // throwing.
        sb.append(", outputFileInfo=").append(this.outputFileInfo);
        sb.append(", outputMediaId=");
        return Helpers.appendObjectAndClose(sb, this.outputMediaId, '}');
    }
}
