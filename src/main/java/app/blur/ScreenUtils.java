/*
 * Reads real display metrics, derives column widths from dimension resources and the screen width,
 * and computes an app-wide target density. initDensity fills targetDensityDpi, and
 * applyTargetDensity writes it into the activity's and application's DisplayMetrics.
 * applyTargetDensity does nothing while the value is still 0. The column-width helpers share
 * getCorrectionPadding and getScreenWidthByRatio, so a change to either affects every caller.
 */
package app.blur;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

import app.common.ui.util.AppEnvironment;
import app.migration.CapabilityChecker;
import app.log.Helpers;

import com.huawei.belderel.R;

import java.lang.reflect.Method;
import java.util.Locale;

public final class ScreenUtils {
    public static final String TAG = "xa";
    public static int initialDensityDpi = 0;
    public static int targetDensityDpi = 0;

    public static void initDensity() {
        // Starts from the physical diagonal dpi and lowers it to the display's initial and stable densities.
        double xdpiSquare = Math.pow(AppEnvironment.appContext.getResources().getDisplayMetrics().xdpi, 2.0);
        // The diagonal density is the square root of xdpi² + ydpi². For example, xdpi = ydpi = 320
        // gives 452.
        targetDensityDpi = (int) Math.sqrt(xdpiSquare + Math.pow(AppEnvironment.appContext.getResources().getDisplayMetrics().ydpi, 2.0));
        int initialDensity = 0;
        // Reads the window manager's initial display density through reflection. Any
        // RuntimeException or missing class leaves initialDensity at 0, which the check below
        // ignores.
        try {
            Method getServiceMethod = ReflectUtils.findMethod(Class.forName("android.os.ServiceManager"), "getService", String.class);
            Object windowServiceIBinder = ReflectUtils.invokeMethod(null, getServiceMethod, "window");
            Object wm = ReflectUtils.invokeMethod(null, ReflectUtils.findMethod(Class.forName("android.view.IWindowManager$Stub"), "asInterface", IBinder.class), windowServiceIBinder);
            int displayId = 0;
            Method getInitialDisplayDensityMethod = ReflectUtils.findMethod(wm.getClass(), "getInitialDisplayDensity", int.class);
            initialDensity = (int) ReflectUtils.invokeMethod(wm, getInitialDisplayDensityMethod, displayId);
        } catch (RuntimeException e) {
            LogUtil.logInfo(TAG, e.getClass().getSimpleName());
        } catch (ClassNotFoundException e) {
            LogUtil.logInfo(TAG, "ClassNotFoundException");
        }
        // Only a density of at least 320 that is below the current target replaces it.
        if (initialDensity >= 320 && initialDensity < targetDensityDpi) {
            targetDensityDpi = initialDensity;
        }
        if (DisplayMetrics.DENSITY_DEVICE_STABLE >= 320 && DisplayMetrics.DENSITY_DEVICE_STABLE < targetDensityDpi) {
            targetDensityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE;
        }
        // Without high-density support, the target is capped at 560.
        if (!CapabilityChecker.supportsHighDensity() && targetDensityDpi > 560) {
            targetDensityDpi = 560;
        }
        // This checks the static field initialDensityDpi, not the local initialDensity. While the
        // field is below 320, as it is at its starting value of 0, the computed target is replaced
        // with 320.
        if (initialDensityDpi < 320) {
            targetDensityDpi = 320;
        } else if (initialDensityDpi < 320 || targetDensityDpi <= initialDensityDpi) {
            LogUtil.logInfo(ScreenUtils.TAG, "initial densityDpi is useless");
        } else {
            targetDensityDpi = initialDensityDpi;
        }
    }

    /**
     * Returns 0 for a null context.
     */
    public static int getScreenHeight(Context context) {
        int screenHeight = 0;
        if (context == null) {
            LogUtil.logInfo(TAG, "context in getScreenHeight is null.");
        } else {
            screenHeight = getScreenMetrics(context).heightPixels;
        }
        return screenHeight;
    }

    /**
     * Returns zeroed metrics for a null context or when the "window" service is not a
     * WindowManager. getRealMetrics gives the full display size, including areas covered by system
     * bars.
     */
    public static DisplayMetrics getScreenMetrics(Context context) {
        DisplayMetrics screenMetrics = new DisplayMetrics();
        if (context == null) {
            LogUtil.logInfo(TAG, "context in getScreenProperty is null.");
            return screenMetrics;
        }
        if (context.getSystemService("window") instanceof WindowManager) {
            WindowManager wm = (WindowManager) context.getSystemService("window");
            if (wm != null) {
                wm.getDefaultDisplay().getRealMetrics(screenMetrics);
            }
            String screenProperty = "====>screen width: " + screenMetrics.widthPixels + " screen height: " + screenMetrics.heightPixels + " screen density: " + screenMetrics.density + " screen densityDpi" + screenMetrics.densityDpi;
            LogUtil.logTrace(TAG, screenProperty);
        }
        return screenMetrics;
    }

    /**
     * Returns width divided by height, or 0 when the height is 0. For example, 1920×1080 gives
     * about 1.78.
     */
    public static double getScreenAspectRatio(Context context) {
        int width = getScreenWidth(context);
        int height = getScreenHeight(context);
        return height == 0 ? 0.0d : (double) width / height;
    }

    public static int getScreenWidth(Context context) {
        int width = 0;
        if (context == null) {
            LogUtil.logInfo(TAG, "context in getScreenWidth is null.");
        } else {
            width = getScreenMetrics(context).widthPixels;
        }
        return width;
    }

    /**
     * Returns the width in pixels used for column layout, taken from the real display metrics.
     */
    public static int getScreenWidthByRatio(Context context) {
        if (context == null) {
            LogUtil.logInfo(TAG, "context in getScreenWidthByRatio is null.");
            return 0;
        }
        DisplayMetrics displayMetrics = getScreenMetrics(context);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // The condition reduces to portrait-capable and portrait-enabled. Only then is the current
        // orientation kept as measured.
        if (CapabilityChecker.isPortraitCapable() && (!CapabilityChecker.isPortraitCapable() || CapabilityChecker.isPortraitEnabled())) {
            width = displayMetrics.widthPixels;
            height = displayMetrics.heightPixels;
        } else {
            // Measure in landscape: the longer side is the width.
            if (width <= height) {
                int change = width;
                width = height;
                height = change;
            }
        }
        // Screens wider than 1.8:1 are treated as a 16:9 area of the same height.
        if ((double) width / height > 1.8d) {
            // For example, 2400×1080 has a ratio of about 2.22 and gives 1080 × 1920 / 1080 =
            // 1920. 1920×1080 has a ratio of about 1.78 and keeps 1920. A zero height with a
            // non-zero width gives an infinite ratio and returns 0.
            return (height * 1920) / 1080;
        }
        return width;
    }

    /**
     * Rounds the w_100 dimension to pixels and passes it through getCorrectionPadding.
     */
    public static int getW100CorrectionPadding(Context context) {
        if (context == null) {
            LogUtil.logInfo(TAG, "getW100CorrectionPadding context is null.");
            return 0;
        }
        int width = Math.round(context.getResources().getDimension(R.dimen.w_100));
        return getCorrectionPadding(context, width);
    }

    /**
     * Passes the corrected w_100 value, the ratio-adjusted screen width and the column count to
     * Helpers.divideDiff. The result then goes through Helpers.subtractScaledDimen with
     * roundimageview_padding and 2, the same final step as getWidthWithPadding.
     */
    public static int getWidthByVisibleCols(Context context, int visibleColsCount) {
        if (context == null) {
            LogUtil.logInfo(TAG, "getWidthByVisibleCols context is null.");
            return 0;
        }
        int w100CorrectionPadding = getW100CorrectionPadding(context);
        int cols = Helpers.divideDiff(w100CorrectionPadding, 2, getScreenWidthByRatio(context), visibleColsCount);
        return Helpers.subtractScaledDimen(context.getResources(), R.dimen.roundimageview_padding, 2, cols);
    }

    public static boolean isRtlLayout() {
        // 1 is the right-to-left layout direction.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
    }

    /**
     * Uses the raw widthPixels instead of getScreenWidthByRatio, so there is no landscape swap and
     * no 16:9 clamp, and no padding step at the end.
     */
    public static int getWidthWithoutPadding(Context context, int visibleColsCount) {
        if (context == null) {
            LogUtil.logInfo(TAG, "getWidthWithoutPadding context is null.");
            return 0;
        }
        int allWidth = Math.round(context.getResources().getDimension(R.dimen.w_100));
        DisplayMetrics meatrics = getScreenMetrics(context);
        return Helpers.divideDiff(allWidth, 2, meatrics.widthPixels, visibleColsCount);
    }

    public static void setImmersiveWindow(Window window) {
        if (window == null) {
            LogUtil.logInfo(TAG, "window param is null.");
            return;
        }
        // Window flags are added only on API 21 and above, and the system UI visibility is set on
        // API 19 and above. On API 19–20 only the visibility changes.
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(134217728);
            window.addFlags(-2147483648);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            window.getDecorView().setSystemUiVisibility(2310);
        }
    }

    /**
     * Same as getWidthByVisibleCols, but uses the caller's imgW instead of the corrected w_100
     * value.
     */
    public static int getWidthWithPadding(Context context, int visibleColsCount, int imgW) {
        if (context == null) {
            LogUtil.logInfo(TAG, "getWidthWithPadding context is null.");
            return 0;
        }
        int cols = Helpers.divideDiff(imgW, 2, getScreenWidthByRatio(context), visibleColsCount);
        return Helpers.subtractScaledDimen(context.getResources(), R.dimen.roundimageview_padding, 2, cols);
    }

    public static int getWidthWithViewPadding(Context context) {
        if (context == null) {
            LogUtil.logInfo(TAG, "context is null.");
            return 0;
        }
        // Each dimension is rounded on its own before the two are added.
        int bgWidth = getCorrectionPadding(context, Math.round(context.getResources().getDimension(R.dimen.w_100)));
        return bgWidth + Math.round(context.getResources().getDimension(R.dimen.view_padding));
    }

    /**
     * Passes imgW to Helpers.subtractScaledDimen with roundimageview_padding and factor 2.
     */
    public static int getCorrectionPadding(Context context, int imgW) {
        if (context == null) {
            LogUtil.logInfo(TAG, "getCorrectionPadding context is null.");
            return 0;
        }
        return Helpers.subtractScaledDimen(context.getResources(), R.dimen.roundimageview_padding, 2, imgW);
    }

    /**
     * The order here is left, top, right, bottom, and each offset is added to its edge. Negative
     * left and top values and positive right and bottom values enlarge the area, unlike
     * BizItemViewUtils.expandTouchArea.
     */
    public static void expandTouchArea(View delegateView, int leftOffset, int topOffset, int rightOffset, int bottomOffset) {
        if (delegateView == null) {
            LogUtil.logInfo(TAG, "delegateView is null.");
            return;
        }
        ViewParent parentObj = delegateView.getParent();
        if (!(parentObj instanceof View)) {
            LogUtil.logInfo(TAG, "parentObj is not a view");
            return;
        }
        View parentView = (View) parentObj;
        parentView.post(new TouchAreaExpander(delegateView, leftOffset, topOffset, rightOffset, bottomOffset, parentView));
    }

    public static void applyTargetDensity(Activity activity) {
        if (activity == null || targetDensityDpi == 0) {
            LogUtil.logInfo(TAG, "activity is null or default density is invalid");
            return;
        }
        // Converts dpi to density using the 160-dpi baseline. For example, 320 gives 2.0.
        float targetDensity = targetDensityDpi / 160.0f;
        // Changes the live DisplayMetrics objects of both the activity and the application in
        // place, so later pixel conversions through either Resources use the new density.
        DisplayMetrics appMetrics = activity.getResources().getDisplayMetrics();
        appMetrics.density = targetDensity;
        appMetrics.scaledDensity = targetDensity;
        appMetrics.densityDpi = targetDensityDpi;
        DisplayMetrics metrics = AppEnvironment.appContext.getResources().getDisplayMetrics();
        metrics.density = targetDensity;
        metrics.scaledDensity = targetDensity;
        metrics.densityDpi = targetDensityDpi;
    }

    /**
     * Sets rotationY only when the default locale is right-to-left. In a left-to-right locale the
     * view's rotation is left as it was.
     */
    public static void mirrorViewIfRtl(View rotateView, float degree) {
        if (rotateView == null) {
            LogUtil.logInfo(TAG, "rotate view is null");
        } else if (isRtlLayout()) {
            rotateView.setRotationY(degree);
        }
    }
}
