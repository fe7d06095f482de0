package com.huawei.caas.messages.aidl.im.model;

/**
 * Content object of a new-pipeline message (MTS files, voice emotion); invalid content is refused.
 */
public interface INewContentType {
    boolean isValid();
}
