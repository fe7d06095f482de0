/*
 * Attaches a PanelDescription, the remote content's pixel size, to the inherited session id; the
 * field stays null until setPanelDesc is called.
 */
package com.huawei.caas.share.model;

/**
 * The Sketch open message class.
 */
public class SketchOpenMessage extends BaseMessage {
    public PanelDescription panelDesc;

    public PanelDescription getPanelDesc() {
        return this.panelDesc;
    }

    public void setPanelDesc(PanelDescription panelDesc) {
        this.panelDesc = panelDesc;
    }
}
