/*
 * Runnable posted by PanelHideListener 100 ms after the slide-out ends; it reaches the
 * StickerPanel through the listener and calls the host's onPanelChanged.
 */
package app.sticker;

import com.huawei.belnevex.message.chat.ui.inputbar.InputBarWidget;

public class PanelDismissRunnable implements Runnable {
    public final PanelHideListener panel;

    public PanelDismissRunnable(PanelHideListener panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        ((InputBarWidget.EmptyPanelListener) StickerPanel.getHost(panel.panel)).onPanelChanged();
    }
}
