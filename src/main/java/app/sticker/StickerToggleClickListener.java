/*
 * Connects the sticker button to the panel: a single click does nothing, and only a double click,
 * as reported by DoubleClickListener for the given id, toggles the panel.
 */
package app.sticker;

import android.view.View;

import app.core.util.DoubleClickListener;

public class StickerToggleClickListener extends DoubleClickListener {

    public final StickerPanel panel;

    public StickerToggleClickListener(StickerPanel panel, int resId) {
        super(resId);
        this.panel = panel;
    }
    @Override
    public void onSingleClick() {
        // do nothing.
    }

    @Override
    public void onDoubleClick(View v) {
        panel.toggleStickerPanel();
    }
}
