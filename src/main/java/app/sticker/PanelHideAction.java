/*
 * Hide callback used when the toggle closes the panel: after the slide-out it shows the keyboard,
 * removes the field's touch listener and schedules the host notice.
 */
package app.sticker;

public class PanelHideAction implements StickerPanel.HideCallback {
    public final StickerPanel panel;

    public PanelHideAction(StickerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onHide() {
        StickerPanel.showKeyboardOf(panel);
        StickerPanel.getEditText(panel).setOnTouchListener(null);
        StickerPanel.hideDelayed(panel);
    }
}
