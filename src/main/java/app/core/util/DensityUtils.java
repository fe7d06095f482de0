package app.core.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * convert unit with density
 */

public final class DensityUtils {
    public static float density;

    static {
        DensityUtils.class.getSimpleName();
    }

    public static int dpToPx(Context context, float dpValue) {
        // Density is cached in a static field on the first call with a context. Until then it
        // stays 0, and so does every result.
        if (density == 0 && context != null) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            density = displayMetrics.density;
        }
        return NumberConverter.doubleToInt(dpValue * density + 0.5);
    }

    /**
     * sp to px.
     *
     * @param context context is used to get res,
     * @param spValue spValue
     * @return px value related to sp value
     */
    public static int spToPx(Context context, float spValue) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // scaledDensity is read on every call, not cached. Adding 0.5 before truncating rounds
        // positive values, e.g. 11 sp at 1.5 gives 16.5 + 0.5 = 17.
        return (int) (spValue * displayMetrics.scaledDensity + 0.5f);
    }
}
