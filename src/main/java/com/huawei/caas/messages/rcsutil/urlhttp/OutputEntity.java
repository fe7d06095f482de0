/*
 * Wraps a list of OutputFileInfoEntity records behind a getter, a setter and a toString.
 */
package com.huawei.caas.messages.rcsutil.urlhttp;

import app.log.Helpers;

import java.util.List;

public class OutputEntity {

    public List<OutputFileInfoEntity> outputFileInfoList;

    public List<OutputFileInfoEntity> getOutputFileInfoList() {
        return outputFileInfoList;
    }

    public void setOutputFileInfoList(List<OutputFileInfoEntity> outputFileInfoList) {
        this.outputFileInfoList = outputFileInfoList;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.startBuilder("OutputEntity{", ", outputFileInfoList = ");
        // A null list is passed on as null instead of having toString called on it, so printing an
        // entity with no list does not throw.
        return Helpers.appendStringChar(builder,
                outputFileInfoList == null ? null : outputFileInfoList.toString(), '}');
    }
}
