/*
 * Animation listener for the panel's slide-out. When the animation ends it sets the panel GONE,
 * runs the optional HideCallback and posts a PanelDismissRunnable 100 ms later, which reaches the
 * StickerPanel through this listener's panel field. Visibility changes only at the end, so the
 * slide stays visible while it runs.
 */
package app.sticker;

import android.view.View;
import android.view.animation.Animation;

import app.core.util.TvLogger;

public class PanelHideListener implements Animation.AnimationListener {
    public final StickerPanel panel;
    public final StickerPanel.HideCallback callback;

    public PanelHideListener(final StickerPanel panel, StickerPanel.HideCallback callback) {
        this.panel = panel;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        TvLogger.logDebug(StickerPanel.TAG, "Hiding sticker panel animation end.");
        StickerPanel.getPanel(panel).setVisibility(View.GONE);

        if (callback != null) {
            callback.onHide();
        }

        StickerPanel.getPanel(panel).postDelayed(new PanelDismissRunnable(this), 100L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
