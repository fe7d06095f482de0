/*
 * Pairs a message sent by the client with its response, tagged by a chat index. Values come from
 * the constructor or setters, with no checks.
 */
package com.huawei.belnevex.launcher.data.remotesearch;

public class MessageResponse {
    public int mMsgIndex;

    public String mResponseMsg;

    public String mSendMsg;

    /**
     * The constructor
     * 
     * @param msgIndex chat index
     * @param sendMsg client message
     * @param responseMsg response message
     */
    public MessageResponse(int msgIndex, String sendMsg, String responseMsg) {
        // Takes the index first, then the sent message, then the response; the two Strings share a
        // type, so swapping them at a call site still compiles.
        mMsgIndex = msgIndex;
        mSendMsg = sendMsg;
        mResponseMsg = responseMsg;
    }

    public int getMsgIndex() {
        return mMsgIndex;
    }

    public String getResponseMsg() {
        return mResponseMsg;
    }

    public String getSendMsg() {
        return mSendMsg;
    }

    public void setMsgIndex(int msgIndex) {
        mMsgIndex = msgIndex;
    }

    public void setResponseMsg(String responseMsg) {
        mResponseMsg = responseMsg;
    }

    public void setSendMsg(String sendMsg) {
        mSendMsg = sendMsg;
    }
}
