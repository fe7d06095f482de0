package app.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import app.log2.Logger;
import app.common.ui.util.AppEnvironment;

/**
 * layout util
 */
public class LayoutUtil {
    /**
     * The constant TAG.
     */
    public static final String TAG = LayoutUtil.class.getSimpleName();

    /**
     * The constant PORT.
     */
    private static final String PORT = "pad_port"; // 屏幕宽度[600, 840)
    /**
     * The constant LAND.
     */
    private static final String LAND = "pad_land"; // 屏幕宽度[840,无穷)

    /**
     * The constant TABLET.
     */
    private static final String TABLET = "pad_small"; // PAD屏幕宽度[360, 600)
    /**
     * The constant PHONE.
     */
    private static final String PHONE = "big_phone"; // 屏幕宽度(360, 600)
    /**
     * The constant NORMAL.
     */
    private static final String NORMAL = "normal"; // 其他场景，如屏幕宽度小于360

    /**
     * Cached magic-window state: -1 means not queried yet, 1 means enabled and 0 means disabled.
     * After the first call the cache is never reset here.
     */
    public static int sMagicStatus = -1;


    /**
     * Set when the first reflective call does not return a Boolean, which switches the lookup to
     * the per-app map.
     */
    public static boolean sIsException = false;
    /**
     * Reflection runs only while sMagicStatus is -1. Later calls answer from the cache.
     */
    public static boolean isMagicWindowEnable() {
        Logger.info(true, TAG, "getMagicWindowEnable sMagicStatus = ", sMagicStatus);
        boolean isEnable = false;
        boolean isEnableTemp = false;
        if (sMagicStatus == -1) {
            Class<?> hwMagicWindowManagerClass = ReflectUtils.forName("com.huawei.android.magicwin." +
                    "HwMagicWindowManagerEx");
            Method getHwMagicWindowEnabledMethod = ReflectUtils.getMethod(hwMagicWindowManagerClass,
                    "getHwMagicWinEnabled");
            // A null receiver means the reflected method is invoked as a static method.
            Object enabled = ReflectUtils.invokeNoArgs(null, getHwMagicWindowEnabledMethod);
            if (enabled instanceof Boolean) {
                isEnable = (boolean) enabled;
                sIsException = false;
                Logger.info(true, TAG, " getHwMagicWindowEnable isEnable = ", isEnable);

            } else {
                sIsException = true;
            }
            Logger.info(true, TAG, "getHwMagicWinEnabled sIsException = ", sIsException, " isEnable = ", isEnable);

            // Fallback: look up this package in the enabled apps map
            if (sIsException) {
                Class<?> hwMagicWindowManagerNoE = ReflectUtils.forName("com.huawei.android.magicwin." +
                        "HwMagicWindowManager");
                Method getHwMagicWindowEnabledAppsMethod = ReflectUtils.getMethod(hwMagicWindowManagerNoE,
                        "getHwMagicWinEnabledApps");
                Object magicWindowObj = ReflectUtils.invokeNoArgs(null, getHwMagicWindowEnabledAppsMethod);
                // This is an unchecked cast. Each value is checked with instanceof before it is
                // used.
                if (magicWindowObj instanceof Map) {
                    Map<String, Boolean> magicWindowEnableApp = (Map<String, Boolean>) magicWindowObj;
                    // The key is this app's package name. That name is "" when appContext is not
                    // set.
                    if (magicWindowEnableApp.containsKey(getPackageName())) {
                        Logger.info(true, TAG, " getHwMagicWinEnabled is true");
                        Object tempObj = magicWindowEnableApp.get(getPackageName());
                        if (tempObj instanceof Boolean) {
                            isEnableTemp = (boolean) tempObj;
                            isEnable = isEnableTemp;
                            Logger.info(true, TAG, " getHwMagicWinEnabled isEnableTemp = ", isEnableTemp);
                        }
                    }
                }
            }

            // A failed lookup is cached as 0 in the same way as a real "disabled", so it is not
            // retried.
            sMagicStatus = isEnable ? 1 : 0;
        } else if (sMagicStatus == 1) {
            isEnable = true;
        } else {
            isEnable = false;
        }
        Logger.info(true, TAG, "getMagicWindowEnable isEnable = ", isEnable);
        return isEnable;
    }

    /**
     * Returns "" when appContext is not set.
     */
    public static String getPackageName() {
        Context context = AppEnvironment.appContext;
        if (null == context) {
            Logger.debug(false, TAG, "getPackageName context is null");
            return "";
        }
        return context.getPackageName();
    }

    /**
     * dpToPx
     *
     * @param context the context
     * @param dpValue the dpValue
     * @return result
     */
    public static int dpToPx(Context context, float dpValue) {
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return 0;
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        if (metrics == null) {
            return 0;
        }
        // Adding 0.5 before truncating rounds non-negative values to the nearest pixel. For
        // example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        float floatPx = (dpValue * metrics.density) + 0.5f;
        return (int) floatPx;
    }

    /**
     * dpToPxScaled
     *
     * @param context the context
     * @param dpValue the dpValue
     * @return result
     */
    public static int dpToPxScaled(Context context, float dpValue) {
        // Returns -1 when resources are unavailable, where dpToPx returns 0. scaledDensity also
        // includes the user's font scale.
        if (context == null || context.getResources() == null || context.getResources().getDisplayMetrics() == null) {
            return -1;
        }
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (dpValue * scale + 0.5F);
    }

    /**
     * Applies default and safe dpToPx
     * @param dpValue the dpValue
     * @return result
     */
    public static int dpToPxDefault(float dpValue) {
        // Uses the application context. Without it the dp value is returned truncated and
        // unscaled.
        return dpToPxSafe(AppEnvironment.appContext, dpValue);
    }

    /**
     * Applies symmetrical padding to given view.
     * @param view View to apply padding
     */
    public static void applyPadding(View view) {
        if (view == null) {
            return;
        }
        Context context = AppEnvironment.appContext;
        View mainView = view;
        // The width is taken from the view's own context, but pixels are converted with the
        // application context. A width of exactly 360dp gets no padding.
        int widthDp = getScreenWidthDp(mainView.getContext());
        if (widthDp >= 840) {
            mainView.setPadding(dpToPxSafe(context, 32), 0, dpToPxSafe(context, 32), 0);
        } else if (widthDp >= 600) {
            mainView.setPadding(dpToPxSafe(context, 16),
                0, dpToPxSafe(context, 16), 0);
        } else if (widthDp > 360) {
            mainView.setPadding(dpToPxSafe(context, 8), 0, dpToPxSafe(context, 8), 0);
        } else {
            mainView.setPadding(dpToPxSafe(context, 0), 0, dpToPxSafe(context, 0), 0);
        }
    }

    /**
     * Gets the display metrics of the window's default display.
     *
     * @param window the window
     * @return display metrics, empty if unavailable
     */
    public static DisplayMetrics getDisplayMetrics(Window window) {
        // When any step is unavailable, an empty DisplayMetrics with zero fields is returned
        // instead of null.
        DisplayMetrics metrics = new DisplayMetrics();
        if (window == null) {
            return metrics;
        }
        WindowManager windowManager = window.getWindowManager();
        if (windowManager == null) {
            return metrics;
        }
        Display defaultDisplay = windowManager.getDefaultDisplay();
        if (defaultDisplay == null) {
            return metrics;
        }
        defaultDisplay.getMetrics(metrics);
        return metrics;
    }

    /**
     * getScreenWidthDp
     *
     * @param context the context
     * @return result
     */
    public static int getScreenWidthDp(Context context) {
        if (context == null) {
            return 0;
        }

        if (context.getResources() == null) {
            return 0;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 0.5 is added before conversion. For example, 1080px at density 3.0 gives 360.5, which
        // yields 360dp.
        return (int) (metrics.widthPixels / metrics.density + 0.5f);
    }

    /**
     * Gets pixels following density for density-independent pixels
     * @param context context for resources
     * @param dpValue density-independent pixels
     * @return converted pixels
     */
    public static int dpToPxSafe(Context context, float dpValue) {
        // Fallback when no metrics are available: the dp value truncated to int, with no density
        // applied.
        int pixels = (int) dpValue;
        if (context == null) {
            return pixels;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return pixels;
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        if (metrics == null) {
            return pixels;
        }
        float scale = metrics.density;
        pixels = (int) (dpValue * scale + 0.5f);
        return pixels;
    }

    /**
     * Gets PAD screen type by width from context for most common layout parameters:
     * "pad_port": width in [600, 840), "pad_land": width in [840, +INF)
     * "pad_small": for unusual PAD width in range [360, 600)
     * "big_phone": for small PHONE width in (360, 600),
     * "normal": width between [0, 360]
     * @param context context for resources
     * @return screen type in string
     */
    public static String getScreenType(Context context) {
        // A null context yields "" rather than NORMAL. Callers treat "" as "no screen type".
        if (context == null) {
            return "";
        }
        String screenType = NORMAL;
        int widthDp = getScreenWidthDp(context);
        if (widthDp >= 840) {
            screenType = LAND;
        } else if (widthDp >= 600) {
            screenType = PORT;
        } else if (widthDp >= 360 && DeviceCheck.isPad()) {
            screenType = TABLET;
        } else if (widthDp > 360) {
            screenType = PHONE;
        } else {
            screenType = NORMAL;
        }
        return screenType;
    }

    /**
     * Set adjacent margins for two views, requiring two interface,
     * This method sets the end margins for the left view and
     * the start margins for the right view.
     * */
    public static void setAdjacentMargins(Context context, View leftView, View rightView) {
        // Both views must have MarginLayoutParams. Otherwise neither view is changed.
        if (context == null || leftView == null || rightView == null) {
            return;
        }
        ViewGroup.LayoutParams leftLayoutParams = leftView.getLayoutParams();
        ViewGroup.LayoutParams rightLayoutParams = rightView.getLayoutParams();
        ViewGroup.MarginLayoutParams leftMarginLayoutParams = null;
        ViewGroup.MarginLayoutParams rightMarginLayoutParams = null;
        if ((leftLayoutParams instanceof ViewGroup.MarginLayoutParams)
            && (rightLayoutParams instanceof ViewGroup.MarginLayoutParams)) {
            leftMarginLayoutParams = (ViewGroup.MarginLayoutParams) leftLayoutParams;
            rightMarginLayoutParams = (ViewGroup.MarginLayoutParams) rightLayoutParams;
        }
        if (leftMarginLayoutParams == null || rightMarginLayoutParams == null) {
            Logger.error(true, TAG, "layoutParams is null");
            return;
        }
        int dp8 = 8;
        int dp6 = 6;
        // Set left view end margins
        int viewMargin = getScreenWidthDp(context) >= 600 ? dp6 : dp8;
        leftMarginLayoutParams.setMarginEnd(dpToPxSafe(context, (float) viewMargin));

        // Set right view start margins
        rightMarginLayoutParams.setMarginStart(dpToPxSafe(context, (float) viewMargin));
        // Reassigning the params makes the views lay out again with the new margins.
        leftView.setLayoutParams(leftLayoutParams);
        rightView.setLayoutParams(rightLayoutParams);
    }

    /**
     * Gets margins arrays like [left,top, right, bottom]
     * @param left  the left
     * @param top       the top
     * @param right the right
     * @param bottom    the bottom
     * @return results int [ ]
     */
    public static int[] makeMargins(int left, int top, int right, int bottom) {
        return new int[]{left, top, right, bottom};
    }

    /**
     * Apply margins for given View, with margins set denoted
     * by different screen types.
     *
     * @param view    The view whose margins to be changed
     * @param context The context to get screen size
     * @param margins The map with margins for each screen type, keyed by
     *                screen type, like {@code LAND}.
     *                The margin array should have its length at least 4,as to
     *                represent left, top, right, bottom respectively.Specifically,
     *                if the margin array length exceeds 4， only the first 4 elements
     *                will be used.
     */
    public static void applyMarginsFromMap(View view, Context context, HashMap<String, int[]> margins) {
        // The map keys are the screen-type strings, such as "pad_land". Values are applied as
        // given, with no dp conversion. A null context gives width 0, which selects NORMAL.
        if (view == null || margins == null || margins.isEmpty()) {
            Logger.error(true, TAG, "view||margins is null");
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        }
        if (marginLayoutParams == null) {
            Logger.error(true, TAG, "layoutParams is null");
            return;
        }
        int[] marginRes = new int[4];
        // Get margins for current screen type
        int widthDp = getScreenWidthDp(context);
        // Same width rules and branch order as getScreenType.
        if (widthDp >= 840) {
            marginRes = margins.get(LAND);
        } else if (widthDp >= 600) {
            marginRes = margins.get(PORT);
        } else if (widthDp >= 360 && DeviceCheck.isPad()) {
            marginRes = margins.get(TABLET);
        } else if (widthDp > 360) {
            marginRes = margins.get(PHONE);
        } else {
            marginRes = margins.get(NORMAL);
        }
        int minMargin = 4;
        // A missing entry or an array shorter than four leaves the margins unchanged.
        if (marginRes == null || marginRes.length < minMargin) {
            Logger.error(true, TAG, "margins is null");
            return;
        }

        // With relative margins, [0] and [2] become start and end, so they swap sides in RTL
        // layouts.
        if (marginLayoutParams.isMarginRelative()) {
            // Use relative margins if available
            marginLayoutParams.setMarginStart(marginRes[0]);
            marginLayoutParams.setMarginEnd(marginRes[2]);
            marginLayoutParams.topMargin = marginRes[1];
            marginLayoutParams.bottomMargin = marginRes[3];
        } else {
            // Just use the whole four values
            marginLayoutParams.setMargins(marginRes[0], marginRes[1], marginRes[2], marginRes[3]);
        }
        view.setLayoutParams(marginLayoutParams);
        view.requestLayout();
    }

    /**
     * Apply default margins by screen type
     * @param view view
     *
     */
    public static void applyDefaultMargins(View view) {
        if (view == null || view.getContext() == null) {
            Logger.error(true, TAG, "view||margins is null");
            return;
        }
        // Magic-window type 0 is used for the default margins.
        int[] margins = getMarginsArray(view.getContext(), 0);

        updateMargin(view, margins);
    }

    /**
     * updateMargin
     *
     * @param view   view
     * @param margin margin
     */
    public static void updateMargin(View view, int[] margin) {
        if (view == null || margin == null || margin.length < 4) {
            Logger.error(true, TAG, "updateMargin param is null!");
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        }
        if (marginLayoutParams == null) {
            Logger.error(true, TAG, "updateMargin layoutParams is null!");
            return;
        }

        // Relative margins map [0] to start and [2] to end. Otherwise they map to left and right.
        if (marginLayoutParams.isMarginRelative()) {
            // Use relative margins if available
            marginLayoutParams.setMarginStart(margin[0]);
            marginLayoutParams.setMarginEnd(margin[2]);
        } else {
            marginLayoutParams.leftMargin = margin[0];
            marginLayoutParams.rightMargin = margin[2];
        }
        marginLayoutParams.topMargin = margin[1];
        marginLayoutParams.bottomMargin = margin[3];
        view.setLayoutParams(marginLayoutParams);
        view.requestLayout();
    }

    /**
     * Get Margins Array
     *
     * @param context the context
     * @param magicWindowType magicWindowType
     * @return results
     */
    public static int[] getMarginsArray(Context context, int magicWindowType) {
        // Returns {side, 0, side, 0} in px. It stays all zeros for a null context, for TABLET and
        // for an unknown screen type.
        int[] result = new int[4];
        int margin;
        if (context == null) {
            return result;
        }
        String screenType = getScreenType(context);
        if (ValueUtil.isEmptyString(screenType)) {
            return result;
        }
        if (ValueUtil.isEqualString(LAND, screenType)) {
            margin = LayoutUtil.getLandPadding(magicWindowType);
        } else if (ValueUtil.isEqualString(PORT, screenType)) {
            margin = LayoutUtil.getPortPadding(magicWindowType);
        } else if (ValueUtil.isEqualString(PHONE, screenType)) {
            margin = LayoutUtil.getBigPhonePadding(magicWindowType);
        } else if (ValueUtil.isEqualString(NORMAL, screenType)) {
            margin = 16;
        } else {
            return result;
        }
        int defaultMargin = 16;
        // Side margins are expressed relative to 16dp. For example, LAND with type 0 gives 24 - 16
        // = 8dp on each side and NORMAL gives 0. A type other than 0 to 2 pads to 0, so the result
        // becomes -16dp.
        float margin1 = margin - defaultMargin;
        result[0] = dpToPxDefault(margin1);
        result[2] = dpToPxDefault(margin1);
        result[1] = 0;
        result[3] = 0;
        return result;
    }

    /**
     * get Item Width
     *
     * @param context context
     * @param spanCount spanCount
     * @param type type
     * @return Item Width
     */
    public static float getItemWidth(Context context, int spanCount, int type) {
        // The result is in dp, not px. It is the width spanned by columns 0 to spanCount - 1. A
        // zero margin from getColumnMargins is taken as failure and returns 0.
        if (context == null) {
            return 0.0f;
        }
        if (spanCount <= 0) {
            return 0.0f;
        }
        float[] margin = getColumnMargins(context, 0, spanCount - 1, type);
        if (Float.compare(margin[0], 0.0F) == 0 || Float.compare(margin[1], 0.0F) == 0) {
            return 0.0f;
        }
        return getScreenWidthDp(context) - margin[0] - margin[1];
    }

    /**
     * Returns the start and end margins value for the specified (left, right)
     * offsets,For continuous columns only.
     * @param context the context
     * @param leftColumn the index of the left column, must between 0
     *                   and (column size-1), inclusive
     * @param rightColumn the index of the right column,must between 0
     *                    and (column size-1), inclusive;must not smaller
     *                    than `leftColumn`
     * @param type the gutter and margin type
     * @return margin array (start,end)
     */
    public static float[] getColumnMargins(Context context, int leftColumn, int rightColumn, int type) {
        // Returns start and end offsets in dp from the screen edges, or {0, 0} for bad indices, a
        // missing context, an unknown type, a TABLET screen, or columns beyond the grid.
        if (leftColumn < 0 || rightColumn < 0 || leftColumn > rightColumn) {
            return new float[] {0.0F, 0.0F};
        }
        if (context == null) {
            return new float[] {0.0F, 0.0F};
        }

        String screenType = getScreenType(context);
        if (ValueUtil.isEmptyString(screenType)) {
            return new float[] {0.0F, 0.0F};
        }
        int margin = 0;
        int columnCount = 12;
        int gutter = 0;
        // Only types 0, 1 and 2 have a gutter. Any other type returns {0, 0}.
        if (type == 0) {
            gutter = 24; // 固定24 间距
        } else if (type == 1 || type == 2) {
            gutter = 12; // 固定12 间距
        }
        if (gutter == 0) {
            return new float[] {0.0F, 0.0F};
        }
        // LAND keeps 12 columns, PORT uses 8, and PHONE and NORMAL use 4.
        if (ValueUtil.isEqualString(LAND, screenType)) {
            margin = getLandPadding(type);
        } else if (ValueUtil.isEqualString(PORT, screenType)) {
            columnCount = 8;
            margin = getPortPadding(type);
        } else if (ValueUtil.isEqualString(PHONE, screenType)) {
            margin = getBigPhonePadding(type);
            columnCount = 4;
        } else if (ValueUtil.isEqualString(NORMAL, screenType)) {
            margin = 16;
            columnCount = 4;
        } else {
            return new float[] {0.0F, 0.0F};
        }

        // The indices must be below the column count of the current screen type.
        if (leftColumn >= columnCount || rightColumn >= columnCount) {
            return new float[] {0.0F, 0.0F};
        }
        // 获取一列宽度(dp)
        float columnWidth = (float) (getScreenWidthDp(context) - margin * 2 - gutter * (columnCount - 1))
            / columnCount + gutter;

        // columnWidth includes one gutter, so it is the pitch from one column to the next. For
        // example, PORT, type 0 and 700dp give (700 - 48 - 168) / 8 + 24 = 84.5. Columns 1 to 3
        // then give start 24 + 84.5 = 108.5 and end 24 + 84.5 * 4 = 362.
        float start = margin + columnWidth * leftColumn;
        float end = margin + columnWidth * (columnCount - rightColumn - 1);
        return new float[] {start, end};
    }

    /**
     * Gets left and right margin for PAD landscape mode.
     * @param magicWindowType magic window type
     * @return left and right margins
     */
    public static int getLandPadding(int magicWindowType) {
        // Types 0 and 1 give 24dp and type 2 gives 12dp. Any other type gives 0. getPortPadding
        // and getBigPhonePadding return the same values.
        if (magicWindowType == 0) {
            return 24;
        } else if (magicWindowType == 1) {
            return 24;
        } else if (magicWindowType == 2) {
            return 12;
        }
        return 0;
    }

    /**
     * Gets left and right margin for PAD portrait mode.
     * @param magicWindowType magic window type
     * @return left and right margins
     */
    public static int getPortPadding(int magicWindowType) {
        if (magicWindowType == 0) {
            return 24;
        } else if (magicWindowType == 1) {
            return 24;
        } else if (magicWindowType == 2) {
            return 12;
        }
        return 0;
    }

    /**
     * Gets left and right margin for big phone screens.
     * @param magicWindowType magic window type
     * @return left and right margins
     */
    public static int getBigPhonePadding(int magicWindowType) {
        if (magicWindowType == 0) {
            return 24;
        } else if (magicWindowType == 1) {
            return 24;
        } else if (magicWindowType == 2) {
            return 12;
        }
        return 0;
    }
}
