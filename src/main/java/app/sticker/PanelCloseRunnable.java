/*
 * Runnable that calls the host's onPanelOpened; StickerPanel.scheduleHide posts it 200 ms later on
 * the main thread.
 */
package app.sticker;

import com.huawei.belnevex.message.chat.ui.inputbar.InputBarWidget;

public class PanelCloseRunnable implements Runnable {
    public final StickerPanel panel;

    public PanelCloseRunnable(StickerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        ((InputBarWidget.EmptyPanelListener) StickerPanel.getHost(panel)).onPanelOpened();
    }
}
