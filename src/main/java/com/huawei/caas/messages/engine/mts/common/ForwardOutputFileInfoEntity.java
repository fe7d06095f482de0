/*
 * Mutable holder for one forwarded file's result, pairing a copy flag with the output file info
 * and output media entry. FileResponseEntity collects these in a list.
 */
package com.huawei.caas.messages.engine.mts.common;

import com.huawei.caas.messages.aidl.urlhttp.model.OutputFileInfoEntity;

public class ForwardOutputFileInfoEntity {
    /**
     * The flag values are 1 and 2, so the default 0 of fileCopyFlag matches neither until it is
     * set.
     */
    public static final int FILE_COPY_FLAG_FALSE = 1;

    public static final int FILE_COPY_FLAG_TRUE = 2;

    /**
     * Expected to hold FILE_COPY_FLAG_FALSE or FILE_COPY_FLAG_TRUE, but any int is accepted.
     */
    public int fileCopyFlag;

    public OutputFileInfoEntity outputFileInfo;

    public OutputMediaEntity outputMediaId;

    public int getFileCopyFlag() {
        return fileCopyFlag;
    }

    public OutputFileInfoEntity getOutputFileInfo() {
        return outputFileInfo;
    }

    public OutputMediaEntity getOutputMediaId() {
        return outputMediaId;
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
        return "ForwardOutputFileInfoEntity{" + "fileCopyFlag=" + fileCopyFlag + ", outputFileInfo=" + outputFileInfo
            + ", outputMediaId=" + outputMediaId + '}';
    }
}
