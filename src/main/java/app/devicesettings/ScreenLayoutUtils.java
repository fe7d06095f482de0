/*
 * Sizes views from the screen height. The height is converted to dp, scaled by the second entry of
 * a caller's scale array, and converted back to px. That base is then split into padding, margins
 * and a square size using fixed ratios and a 16:9 width. isSpecialRegion separately tests the
 * device's country code against a fixed set.
 */
package app.devicesettings;

import android.view.View;
import android.view.ViewGroup;

import app.common.ui.util.AppEnvironment;

import app.common.util.AppUtils;
import app.common.util.ScreenUtils;

import app.locale.CountryUtils;

public class ScreenLayoutUtils {
    /**
     * Fractions of the base height for top and bottom, then of the 16:9 width for the two sides.
     */
    public static final float[] paddingRatios = new float[]{0.01F, 0.0455F, 0.006F, 0.006F};

    public static void applyPadding(float[] scales, View view) {
        if (view == null)
            return;
        int screenHeight = ScreenUtils.getScreenHeight();
        float result = AppUtils.pxToDp(AppEnvironment.appContext, screenHeight) * 1.0F;
        // Only scales[1] is read, so the array needs at least two entries; a non-positive product
        // leaves the padding unchanged.
        double d = (result * scales[1]);
        if (d > 0.0D) {
            screenHeight = (int)d;
            screenHeight = AppUtils.dpToPx(AppEnvironment.appContext, screenHeight);
            // Example: a base of 1000 px gives top 10, bottom 45, width 1777 and sides of 10 px
            // each.
            int top = (int)((paddingRatios[0]) * screenHeight);
            int bottom = (int)((paddingRatios[1]) * screenHeight);
            // 16:9 width for the given height
            int width = (int)((1.7778F) * screenHeight);
            int left = (int)((paddingRatios[2]) * width);
            int right = (int)((paddingRatios[3]) * width);
            view.setPadding(left, top, right, bottom);
        }
    }

    public static void applyMargins(float[] scales, View view, float[] sizeRatios) {
        if (view == null)
            return;
        int screenHeight = ScreenUtils.getScreenHeight();
        int sideMargin = AppUtils.pxToDp(AppEnvironment.appContext, screenHeight);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        float result = sideMargin * 1.0F;
        result *= scales[1];
        double d = result;
        // Layout params without margin support are left untouched; otherwise they are reapplied
        // even when the scaled height is not positive.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)params;
            if (d > 0.0D) {
                sideMargin = (int)d;
                sideMargin = AppUtils.dpToPx(AppEnvironment.appContext, sideMargin);
                // 16:9 width for the given height
                int left = (int)((1.7778F) * sideMargin);
                int top = (int)((paddingRatios[0]) * sideMargin);
                int bottom = (int)((paddingRatios[1]) * sideMargin);
                int right = (int)((paddingRatios[2]) * left);
                int finalLeft = (int)((paddingRatios[3]) * left);
                // The view becomes square, with a side of sizeRatios[0] times the base; sizeRatios
                // needs three entries.
                marginLayoutParams.height = (int)((sizeRatios[0]) * sideMargin);
                marginLayoutParams.width = marginLayoutParams.height;
                // Example with base 1000 and sizeRatios {0.1, 0.5, 0.2}: size 100, end margin
                // (1777-10-10)*0.5 = 878, top margin (1000-10-45)*0.2 = 189.
                int margin = (int)(((left - right - finalLeft) * sizeRatios[1]));
                sideMargin = (int)(((sideMargin - top - bottom)) * sizeRatios[2]);
                marginLayoutParams.setMarginEnd(margin);
                marginLayoutParams.topMargin = sideMargin;
            }
            view.setLayoutParams(params);
        }
    }

    public static boolean isSpecialRegion() {
        String countryCode = CountryUtils.getCountryCode(AppEnvironment.appContext);
        byte b = -1;
        // The case value is matched first and equals then confirms the code, so another string
        // sharing a hash never counts; the code must be non-null, since hashCode is called on it
        // directly. Returns true only for CN, MY, RU, SA and PH.
        switch (countryCode.hashCode()) {
            default:
                b = -1;
                break;
            case 2638:
                if (countryCode.equals("SA"))
                    b = 3;
                break;
            case 2627:
                if (countryCode.equals("RU"))
                    b = 2;
                break;
            case 2552:
                if (countryCode.equals("PH"))
                    b = 4;
                break;
            case 2476:
                if (countryCode.equals("MY"))
                    b = 1;
                break;
            case 2155:
                if (countryCode.equals("CN"))
                    b = 0;
                break;
        }
        return ((b == 0 || b == 1 || b == 2 || b == 3 || b == 4));
    }
}
