package app.core.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.provider.Settings;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Screen utils
 *
 */
public class ScreenUtils {
    /**
     * default scale for inner fit mode.
     */
    private static final float DEFAULT_SCALE = 1.3f;
    /**
     * Assigned in the static block after the text measurement.
     */
    public static final String TAG;
    public static int navigationBarHeight = 0;

    static {
        // the measured width is not used
        Math.round(new TextPaint().measureText("..."));
        TAG = ScreenUtils.class.getSimpleName();
    }

    /**
     * get real screen height
     *
     * @return screenHeight
     */
    public static int getRealScreenHeight(WindowManager windowManager) {
        // Returns 0 when windowManager is null or any reflective step fails, so callers must treat
        // 0 as unknown.
        int screenHeight = 0;
        if (windowManager == null) {
            TvLogger.logWarning(TAG, "getAccurateScreenDpiHeight windowManager is null.");
            return screenHeight;
        }
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            @SuppressLint("PrivateApi")
            Class<?> displayClazz = Class.forName("android.view.Display");
            Method method = displayClazz.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);
            screenHeight = displayMetrics.heightPixels;
        } catch (ClassNotFoundException e) {
            TvLogger.logWarning(TAG, "getAccurateScreenDpiHeight ClassNotFoundException happened");
        } catch (NoSuchMethodException e) {
            TvLogger.logWarning(TAG, "getAccurateScreenDpiHeight NoSuchMethodException happened");
        } catch (InvocationTargetException e) {
            TvLogger.logWarning(TAG, "getAccurateScreenDpiHeight InvocationTargetException happened");
        } catch (IllegalAccessException e) {
            TvLogger.logWarning(TAG, "getAccurateScreenDpiHeight IllegalAccessException happened");
        }
        return screenHeight;
    }

    /**
     * whether current orientation is landscape
     *
     * @param context current context
     * @return if is landscape, return true, else return false
     */
    public static boolean isLandscape(Context context) {
        return context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * whether the navigationBar is not minimized
     *
     * @param context context
     * @return if the navigationBar is not minimized, return true;
     */
    public static boolean hasNavigationBar(Context context) {
        // Reads a global setting by name. A missing value defaults to 0, which counts as not
        // minimized, so the bar is reported as present.
        return context != null && (Settings.Global.getInt(context.getApplicationContext().getContentResolver(), "navigationbar_is_min", 0) == 0);
    }

    public static float getDefaultScale() {
        return DEFAULT_SCALE;
    }

    /**
     * get height of navigationBar
     *
     * @param context context
     * @return the height of navigationBar
     */
    public static int getNavigationBarHeight(Context context, boolean isBottomBarVisible) {
        // With a null context the cached value is returned, which stays 0 until an earlier call
        // has filled it.
        if (context == null) {
            return navigationBarHeight;
        }
        // The height is read once and cached in the static field. A cached 0 is read again on the
        // next call.
        if (navigationBarHeight == 0) {
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            navigationBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        if (isBottomBarVisible) {
            // One pixel less when the bottom bar is visible, e.g. 126 becomes 125.
            return navigationBarHeight - 1;
        }
        return navigationBarHeight;
    }

    /**
     * get height of statusBar
     *
     * @param context context
     * @return the height of statusBar
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        // get the id of statusBar
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Status bar height in pixels, taken from the platform dimen of that name.
        return resources.getDimensionPixelSize(resourceId);
    }
}
