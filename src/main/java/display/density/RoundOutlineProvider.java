/*
 * Gives a view an outline that is a rounded rectangle over its full bounds, converting the 16 dp
 * radius to pixels.
 */
package display.density;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips the styled dialog window to a rectangle with 16 dp rounded corners.
 */
public class RoundOutlineProvider extends ViewOutlineProvider {
    private static final float CORNER_RADIUS_DP = 16.0f;

    public final DialogWindowStyler styler;

    public RoundOutlineProvider(DialogWindowStyler styler) {
        this.styler = styler;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Converts dp to pixels; at density 3.0, 16 dp gives a 48 px radius.
        float radius = CORNER_RADIUS_DP * view.getResources().getDisplayMetrics().density;
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
