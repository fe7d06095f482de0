/*
 * Fades a view in to 0.8 alpha for visibility 0 (View.VISIBLE); any other value fades it out over
 * 1500 ms, and ViewHideListener then hides it.
 */
package app.animation;

import android.view.View;

import app.blur.LogUtil;

public class ViewAnimator {
    public static final String logTag = "b";

    public static void animateVisibility(int visibility, View view) {
        if (view == null) {
            LogUtil.logInfo(logTag, "view is invalid");
        } else if (visibility == 0) {
            LogUtil.logWarning(logTag, "visible animation");
            view.setAlpha(0.0f);
            view.setVisibility(0);
            // Clearing the listener keeps a ViewHideListener left from an earlier fade-out from
            // hiding the view when this fade-in ends.
            view.animate().alpha(0.8f).setDuration(1500).setListener(null);
        } else {
            LogUtil.logWarning(logTag, "Gone animation");
            view.animate().alpha(0.0f).setDuration(1500).setListener(new ViewHideListener(view));
        }
    }
}
