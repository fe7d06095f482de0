/*
 * Classifies the device and its display from Build fields, from system properties read through
 * SystemPropsHelper, and from the shared AppEnvironment.appContext. isPad chains several of the
 * other checks, and setAutoOrientation uses isPad to fix an activity's orientation. Methods that
 * read AppEnvironment.appContext return false while it is null, so their results depend on it
 * being set first.
 */
package app.common.util;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.log2.Logger;
import app.common.ui.util.AppEnvironment;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class DeviceCheck {
    public static final String TAG = "h";
    /**
     * isPad matches these by substring, so a model name that contains a listed entry also counts.
     */
    public static final List<String> specialModels = Arrays.asList("ARS-AL00", "ARS-TL00", "EVR-AL00", "EVR-TL00", "MCN-AL00", "MCN-TL00", "ARE-AL10", "ARE-TL00", "ARE-AL00", "EVR-AN00", "EVR-N29", "RVL-AL09", "NX616J", "V1821", "V1813", "SKW-H0", "SM-F907", "SM-F916");

    /**
     * Compares the uppercased value with a fixed manufacturer name; null or empty gives false.
     */
    public static boolean isVendorName(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return TextUtils.equals(str.toUpperCase(Locale.ENGLISH), "HUAWEI");
    }

    /**
     * Returns false up to API 28. Above that, it is true only when UiModeManager reports 2
     * (MODE_NIGHT_YES); a missing context or service falls back to 1 and so gives false.
     */
    public static boolean isNightMode() {
        if (Build.VERSION.SDK_INT <= 28) {
            return false;
        }
        Context context = AppEnvironment.appContext;
        Object systemService = context == null ? null : context.getSystemService("uimode");
        return (systemService instanceof UiModeManager ? ((UiModeManager) systemService).getNightMode() : 1) == 2;
    }

    /**
     * Any one of the three checks is enough. A missing property reads as "", which isVendorName
     * treats as false.
     */
    public static boolean isVendorDevice() {
        return isVendorName(Build.MANUFACTURER) || isVendorName(SystemPropsHelper.getProperty("ro.product.manufacturer", "")) || SystemPropsHelper.isEmui();
    }

    /**
     * The default "unknown" stands for an absent property, so any set value other than that exact
     * text marks the device as foldable.
     */
    public static boolean isFoldScreen() {
        return !TextUtils.equals(SystemPropsHelper.getProperty("ro.config.hw_fold_disp", "unknown"), "unknown");
    }

    public static boolean isTahModel() {
        return Build.MODEL.toUpperCase(Locale.ENGLISH).startsWith("TAH");
    }

    public static boolean isTxlModel() {
        return Build.MODEL.toUpperCase(Locale.ENGLISH).startsWith("TXL");
    }

    /**
     * The checks run in a fixed order. A foldable is never a pad, even if its model is listed;
     * after that come the model list, the configured screen size and finally the physical
     * diagonal.
     */
    public static boolean isPad() {
        String model = Build.MODEL;
        boolean isSpecialModel = false;
        if (isFoldScreen()) {
            return false;
        }
        if (!TextUtils.isEmpty(model)) {
            Iterator<String> it = specialModels.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                if (model.contains(it.next())) {
                    isSpecialModel = true;
                    break;
                }
            }
        }
        if (isSpecialModel || isPadScreen()) {
            return true;
        }
        // Screen diagonal in inches above 7 counts as a pad.
        Context context = AppEnvironment.appContext;
        Object systemService = context == null ? null : context.getSystemService("window");
        if (!(systemService instanceof WindowManager)) {
            return false;
        }
        Display defaultDisplay = ((WindowManager) systemService).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        float xdpi = displayMetrics.xdpi;
        // A zero dpi would make the division give Infinity and wrongly pass the size test, so the
        // method returns false first.
        if (xdpi == 0.0f || displayMetrics.ydpi == 0.0f) {
            return false;
        }
        // Example: 1600x2560 pixels at 320 dpi is 5 by 8 inches, and sqrt(25 + 64) is about 9.4,
        // which counts as a pad.
        double pow = Math.pow(displayMetrics.widthPixels / xdpi, 2.0d);
        if (Math.sqrt(Math.pow(displayMetrics.heightPixels / displayMetrics.ydpi, 2.0d) + pow) > 7.0d) {
            Logger.info(true, TAG, "device is pad");
            return true;
        }
        return false;
    }

    public static boolean isPadScreen() {
        boolean isPadScreen = false;
        Context context = AppEnvironment.appContext;
        if (context == null || context.getResources() == null || context.getResources().getConfiguration() == null) {
            return false;
        }
        // Masking with 15 keeps the screen-layout size bits; 3 and 4 are the large and extra-large
        // size classes.
        if ((context.getResources().getConfiguration().screenLayout & 15) >= 3) {
            isPadScreen = true;
        }
        Logger.info(true, TAG, "check device type is pad, isPadScreen:", Boolean.valueOf(isPadScreen));
        return isPadScreen;
    }

    /**
     * True when height divided by width is below 1.78: 1080x1920 gives 1.777 and passes, while
     * 1080x2340 gives 2.17 and fails. Any landscape size, where width exceeds height, also passes.
     * A zero height or width returns false before the division.
     */
    public static boolean isTallScreen() {
        Context context = AppEnvironment.appContext;
        if (context == null) {
            return false;
        }
        Object systemService = context.getSystemService("window");
        if (!(systemService instanceof WindowManager)) {
            return false;
        }
        Display defaultDisplay = ((WindowManager) systemService).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        if (height == 0) {
            return false;
        }
        int width = displayMetrics.widthPixels;
        return width != 0 && ((((float) height) * 1.0f) / ((float) width)) * 1.0f < 1.78f;
    }

    public static boolean isLandscape(Context context) {
        if (context == null || context.getResources() == null) {
            Logger.error(false, TAG, "context invalid");
            return false;
        }
        Configuration configuration = context.getResources().getConfiguration();
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE.
        return configuration != null && configuration.orientation == 2;
    }

    /**
     * Requests landscape (0) on pads and portrait (1) otherwise. An IllegalStateException from the
     * request is only logged, so the activity keeps its current orientation.
     */
    public static void setAutoOrientation(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            if (isPad()) {
                activity.setRequestedOrientation(0);
            } else {
                activity.setRequestedOrientation(1);
            }
        } catch (IllegalStateException unused) {
            Logger.warn(true, TAG, "Only fullscreen activities can request orientation");
        }
    }

    /**
     * Reference equality comes first, so two nulls are equal; otherwise t.equals decides.
     */
    public static <T> boolean isEqual(T t, T t2) {
        return t == t2 || (t != null && t.equals(t2));
    }

    /**
     * A zero divisor gives 0 instead of ArithmeticException. Integer.MIN_VALUE / -1 still
     * overflows back to Integer.MIN_VALUE.
     */
    public static int safeDivide(int dividend, int divisor) {
        return divisor == 0 ? 0 : dividend / divisor;
    }
}
