/*
 * Adds the peer's chosen ShareMode and an integer of supported remote actions to the inherited
 * session id. A caller fills it through setters.
 */
package com.huawei.caas.share.model;

/**
 * Represents the shared message class after receiving a share response from the peer device.
 */
public class ShareAcceptMessage extends BaseMessage {
    public ShareMode shareMode;

    public int supportActions;

    public ShareMode getShareMode() {
        return this.shareMode;
    }

    public int getSupportActions() {
        return this.supportActions;
    }

    public void setShareMode(ShareMode shareMode) {
        this.shareMode = shareMode;
    }

    public void setSupportActions(int supportActions) {
        this.supportActions = supportActions;
    }

    @Override
    public String toString() {
        // toString calls shareMode.getValue(), so shareMode must be set before printing; the field
        // has no default.
        return "ShareAcceptMessage { shareMode=" + shareMode.getValue() + " supportActions=" + supportActions + " }";
    }
}
