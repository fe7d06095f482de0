package com.huawei.caas.share.model;

/**
 * Represents the Sketch open request message class.
 */
public class SketchRequestMessage extends BaseMessage {
    /**
     * Panel size of the request. It is null until set, since no constructor fills it.
     */
    public PanelDescription panelDesc;

    public PanelDescription getPanelDesc() {
        return this.panelDesc;
    }

    public void setPanelDesc(PanelDescription panelDesc) {
        this.panelDesc = panelDesc;
    }
}
