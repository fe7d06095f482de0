/*
 * Runnable that calls the host's onPanelClosed; StickerPanel.scheduleShow posts it 200 ms after
 * the panel starts its 200 ms slide-in.
 */
package app.sticker;

import com.huawei.belnevex.message.chat.ui.inputbar.InputBarWidget;

public class PanelOpenRunnable implements Runnable {
    public final StickerPanel panel;

    public PanelOpenRunnable(StickerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        ((InputBarWidget.EmptyPanelListener) StickerPanel.getHost(panel)).onPanelClosed();
    }
}
