/*
 * Holds the integer session id that the share and sketch message classes extending it inherit,
 * through a public field plus accessors.
 */
package com.huawei.caas.share.model;

/**
 * Basic class of sharing message.
 */
public class BaseMessage {
    public int sessionId;

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }
}
