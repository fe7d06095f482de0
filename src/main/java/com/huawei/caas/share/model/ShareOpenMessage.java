/*
 * Describes a share to open: what to share (ShareSource), how (ShareMode) and which remote actions
 * this side supports, on top of the inherited session id. The constructor fills all three, so a
 * new instance is ready to send without further setters.
 */
package com.huawei.caas.share.model;

/**
 * The share open message class.
 */
public class ShareOpenMessage extends BaseMessage {
    public ShareSource shareSource;

    public ShareMode shareMode;

    /**
     * Indicates on having a bit for each remote action indicating whether it is supported by the local side.
     */
    public int supportActions;

    /**
     * The defaults are screen content, source only, and supportActions set to
     * RemoteAction.DRAW_LINE's value 1, so draw-line is the one action announced unless
     * setSupportActions changes it.
     */
    public ShareOpenMessage() {
        shareSource = ShareSource.SCREEN;
        shareMode = ShareMode.SOURCE_ONLY;
        supportActions = RemoteAction.DRAW_LINE.getValue();
    }

    public ShareMode getShareMode() {
        return this.shareMode;
    }

    public ShareSource getShareSource() {
        return this.shareSource;
    }

    public int getSupportActions() {
        return this.supportActions;
    }

    public void setShareMode(ShareMode shareMode) {
        this.shareMode = shareMode;
    }

    public void setShareSource(ShareSource shareSource) {
        this.shareSource = shareSource;
    }

    public void setSupportActions(int supportActions) {
        this.supportActions = supportActions;
    }

    @Override
    public String toString() {
        // Prints the enums' numeric values rather than their names, e.g. "shareSource=0
        // shareMode=0 supportActions=1" for the defaults. It dereferences both enums, so passing
        // null to either setter makes this call fail.
        return "ShareOpenMessage { shareSource=" + shareSource.getValue() + " shareMode=" + shareMode.getValue() + " supportActions="
                + supportActions + " }";
    }
}
