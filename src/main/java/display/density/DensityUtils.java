/*
 * Works out one app-wide screen density and applies it to activities, along with sp/dp to pixel
 * conversions. computeDensityDpi fills the static targetDensityDpi from the physical dpi, the
 * system's initial and stable densities, a phone cap and defaultDensityDpi. applyDensity then
 * writes that value into both the activity's and the application's DisplayMetrics. applyDensity
 * does nothing until targetDensityDpi is non-zero, so computeDensityDpi has to run first.
 */
package display.density;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.util.DisplayMetrics;

import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.common.util.DeviceCheck;
import app.common.util.ReflectUtils;

/**
 * 屏幕密度工具类
 */
public class DensityUtils {
    /**
     * 默认系统值
     */
    public static int defaultDensityDpi;

    /**
     * Result of computeDensityDpi and the only input to applyDensity; it is 0 until computed.
     */
    public static int targetDensityDpi;

    public static final String logTag = "a";

    /**
     * sp转换成px
     *
     * @param value sp值
     * @return 对应的px值
     */
    public static int spToPx(Context context, float value) {
        // A null context returns 0 instead of throwing.
        if (context == null) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds to the nearest pixel: 14 sp at scale 2.75 gives 38.5
        // + 0.5 = 39.
        return (int) (value * scale + 0.5F);
    }

    public static int dpToPx(Context context, int value) {

        if (context == null) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding as spToPx, but with density, so the user's font scale does not apply: 16
        // dp at density 3.0 gives 48.
        return (int) (value * scale + 0.5F);
    }

    /**
     * 计算密度dpi
     */
    public static void computeDensityDpi() {
        // The starting value is the diagonal of the physical dpi: with xdpi and ydpi both 400,
        // sqrt(160000 + 160000) is about 565.7, which truncates to 565.
        double xSpaceDeterminant = Math.pow(AppEnvironment.appContext.getResources().getDisplayMetrics().xdpi, 2);
        double ySpaceDeterminant = Math.pow(AppEnvironment.appContext.getResources().getDisplayMetrics().ydpi, 2);
        targetDensityDpi = (int) Math.sqrt(xSpaceDeterminant + ySpaceDeterminant);

        int density = 0;
        try {
            Class<?> serviceManager = Class.forName("android.os.ServiceManager");
            Object serviceManagerObject = ReflectUtils.invokeMethod(null,
                    ReflectUtils.getMethod(serviceManager, "getService", new Class[] {String.class}), "window");

            Object displayObj = ReflectUtils.invokeMethod(null, ReflectUtils.getMethod(
                    Class.forName("android.view.IWindowManager$Stub"), "asInterface",
                    new Class[] {IBinder.class}), serviceManagerObject);
            // This reads the initial density of display 0 through reflection; if either caught
            // exception occurs, density stays 0 and the next check ignores it.
            density = (int) ReflectUtils.invokeMethod(displayObj, ReflectUtils.getMethod(
                    displayObj.getClass(), "getInitialDisplayDensity", new Class[] {int.class}), 0);
        } catch (IllegalArgumentException ex) {
            Logger.error(false, logTag, "IllegalArgumentException");
        } catch (ClassNotFoundException ex) {
            Logger.error(false, logTag, "ClassNotFoundException");
        }

        // The initial and stable densities only lower the target, and only when they are at least
        // 320.
        if (density >= 320 && density < targetDensityDpi) {
            targetDensityDpi = density;
        }

        int stableDensity = DisplayMetrics.DENSITY_DEVICE_STABLE;
        if (stableDensity >= 320 && stableDensity < targetDensityDpi) {
            targetDensityDpi = stableDensity;
        }

        // Phones are capped at 560, while pads keep the higher value.
        if (!DeviceCheck.isPad()) {
            if (targetDensityDpi > 560) {
                targetDensityDpi = 560;
            }
        }

        // defaultDensityDpi has the last word: below 320 it forces 320; otherwise it caps the
        // target, so with a default of 480 and a target of 560 the result is 480.
        if (defaultDensityDpi < 320) {
            targetDensityDpi = 320;
        } else if (defaultDensityDpi >= 320 && targetDensityDpi > defaultDensityDpi) {
            targetDensityDpi = defaultDensityDpi;
        } else {
            Logger.error(false, logTag, "initial densityDpi is useless");
        }
    }

    public static void applyDensity(Activity activity) {
        // A target of 0 (nothing computed yet) leaves the metrics untouched.
        if (activity == null || targetDensityDpi == 0) {
            Logger.error(false, logTag, "activity is null or default density is invalid");
            return;
        }

        // Density is dpi over the 160 baseline: 480 dpi gives 3.0.
        float targetDensity = targetDensityDpi / 160.0F;
        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        // Setting scaledDensity equal to density removes font scaling, so after this, sp and dp
        // convert to the same pixels for these metrics.
        activityDisplayMetrics.scaledDensity = targetDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;

        // The application's metrics are overwritten too, so resources resolved through the app
        // context use the same density as the activity.
        DisplayMetrics applicationDisplayMetrics = AppEnvironment.appContext.getResources().getDisplayMetrics();
        applicationDisplayMetrics.density = targetDensity;
        applicationDisplayMetrics.scaledDensity = targetDensity;
        applicationDisplayMetrics.densityDpi = targetDensityDpi;
    }
}
