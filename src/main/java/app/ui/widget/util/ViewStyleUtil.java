package app.ui.widget.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import app.log2.Logger;

/**
 * Styles views from values a server sends, such as a message button's background colour.
 */
public class ViewStyleUtil {
    public static final String TAG = "ViewStyleUtil";

    /**
     * Sets the colour given as "#RRGGBB" or "#AARRGGBB" as the view's background; an empty or
     * unparsable value leaves the background as it is.
     */
    public static void applyBackground(View view, String color) {
        if (view == null || TextUtils.isEmpty(color)) {
            return;
        }
        try {
            view.setBackgroundColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            Logger.warn(true, TAG, "bad color");
        }
    }
}
