/*
 * Extends ForwardMessageInfo with a local message id and process id. The constructor takes every
 * inherited field from an existing ForwardMessageInfo. The two extra fields are set afterwards
 * through their setters.
 */
package com.huawei.caas.messages.engine.mts.common;

import com.huawei.caas.messages.aidl.im.model.ForwardMessageInfo;

/**
 * Forward Message Info
 *
 */
public class MtsForwardMessageInfo extends ForwardMessageInfo {
    /**
     * Transient, so default Java serialization leaves out both extra ids.
     */
    public transient long mMsgId;

    public transient long mProcessId;

    /**
     * A null info leaves all inherited fields at their defaults, but the object is still built.
     */
    public MtsForwardMessageInfo(ForwardMessageInfo info) {
        if (info != null) {
            mCalleeAccountInfo = info.getCalleeAccountInfo();
            mCallerAccountInfo = info.getCallerAccountInfo();
            mContentType = info.getMsgContentType();
            mFileContent = info.getFileContent();
            mFileContentList = info.getFileContentList();
            mForwardMessageInfo = info.getForwardMessageInfo();
            mForwardMessageInfoList = info.getForwardMessageInfoList();
            mMsgTime = info.getMsgTime();
            mServiceType = info.getMsgServiceType();
            mTextContent = info.getTextContent();
            mShareInfo = info.getShareInfo();
            mSplitMediaTag = info.getSplitMediaTag();
            mBase64MsgSignature = info.getBase64MsgSignature();
            mBase64PubKeySignature = info.getBase64PubKeySignature();
        }
        // Runs for both null and non-null info, so a new instance always starts with msgId -1 and
        // processId 0 until the setters are called.
        mMsgId = -1;
        mProcessId = 0;
    }

    public long getMsgId() {
        return mMsgId;
    }

    public long getProcessId() {
        return mProcessId;
    }

    public void setMsgId(long msgId) {
        mMsgId = msgId;
    }

    public void setProcessId(long processId) {
        mProcessId = processId;
    }
}
