/*
 * Adjusts activity windows and views for edge-to-edge display: system UI visibility flags are
 * chosen from the current bar colors, margins are offset by the status bar, and touch targets are
 * enlarged. Screen size is read from the default display and kept in static fields shared by every
 * caller, including the long-image test in MediaUtils. Once a field holds a nonzero value, reads
 * that use the cache return the stored value without asking the display again. The remaining
 * helpers show a dialog that closes its activity and replace fragments.
 */
package app.mediaselector.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import app.common.CommonUtils;
import app.log2.Logger;
import app.core.util.ScreenUtils;
import app.device.emui.EmuiInfo;

import com.huawei.mediaselector.R;

import java.util.Optional;

/**
 * 窗口工具类
 *
 */
public class WindowUtils {
    public static final String TAG = "k";

    /**
     * 屏幕显示区域高度
     */
    public static int displayHeight = 0;

    public static int realHeight = 0;

    public static int realWidth = 0;

    private static final boolean IS_FEATURE_DISPLAY_SIDE_CURVED =
        !TextUtils.isEmpty(EmuiInfo.getSystemProperty("ro.config.hw_curved_side_disp"));

    /**
     * Sets bit 8192 when CommonUtils.getContrastTextColor returns 0 for the status bar color, and
     * clears it otherwise. Bit 16 follows the navigation bar color the same way. All other bits of
     * the input come back unchanged.
     */
    public static int applyLightBarFlags(Activity activity, int systemUIVisibility) {
        if (activity == null) {
            return systemUIVisibility;
        }
        int result = systemUIVisibility;
        if (CommonUtils.getContrastTextColor(activity.getWindow().getStatusBarColor()) == 0) {
            result |= 8192;
        } else {
            result &= (~8192);
        }
        if (CommonUtils.getContrastTextColor(activity.getWindow().getNavigationBarColor()) == 0) {
            result |= 16;
        } else {
            result &= (~16);
        }
        return result;
    }

    /**
     * 设置全屏
     *
     * @param activity activity
     * @param bFullScreen 是否全屏
     */
    public static void setFullScreen(Activity activity, boolean bFullScreen) {
        if (activity == null) {
            return;
        }
        int systemUIVisibility = 0;
        if (bFullScreen) {
            // In full screen, the current visibility is kept with its bar bits recomputed. Leaving
            // full screen replaces every earlier flag with just IMMERSIVE and LAYOUT_STABLE.
            systemUIVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | applyLightBarFlags(activity, activity.getWindow().getDecorView().getSystemUiVisibility());
        } else {
            systemUIVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(systemUIVisibility);

        if (bFullScreen) {
            // Translucent status is cleared and bar backgrounds are enabled, so the window paints
            // the bars itself. The other branch only adds the translucent flag back.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The cutout mode field exists from API 28. Short-edges mode lets the layout extend into a
        // display cutout along the short edges.
        boolean isSupportSuchUi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
        if (isSupportSuchUi) {
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * 设置底部导航栏和上导航栏透明
     *
     * @param activity activity
     * @param bDarkNavigation 是否让布局延伸到导航栏下方
     */
    public static void setTransparentSystemBars(Activity activity, boolean bDarkNavigation) {
        if (activity == null) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The colors are set before applyLightBarFlags reads them, so its bits are chosen for
        // transparent bars.
        activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        int systemUIVisibility = applyLightBarFlags(activity, activity.getWindow().getDecorView().getSystemUiVisibility())
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        if (bDarkNavigation) {
            // When bDarkNavigation is true, the layout also extends under the navigation bar.
            systemUIVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }

        activity.getWindow().getDecorView().setSystemUiVisibility(systemUIVisibility);
    }

    /**
     * 扩展view的可触摸区域
     *
     * @param view 扩展的view
     */
    public static void expandTouchArea(View view, int expandPx) {
        if (view == null) {
            return;
        }
        ViewParent viewParent = view.getParent();
        if (viewParent instanceof View) {
            View parentView = (View) viewParent;

            // Posted to the parent's queue, so the hit rect is read later, once the view has had a
            // chance to be laid out. Example: a rect of (10, 10, 50, 50) with expandPx 20 becomes
            // (-10, -10, 70, 70). A parent holds only one TouchDelegate, so expanding a second
            // child of the same parent replaces the first.
            parentView.post(() -> {
                Rect rect = new Rect();
                view.getHitRect(rect);

                rect.top = rect.top - expandPx;
                rect.bottom = rect.bottom + expandPx;
                rect.left = rect.left - expandPx;
                rect.right = rect.right + expandPx;

                parentView.setTouchDelegate(new TouchDelegate(rect, view));
            });
        }
    }

    public static int getScreenWidth(Context context, boolean reflash) {
        if (context == null) {
            return 0;
        }
        final int temp = 0;
        // With reflash true, a nonzero cached width is returned as is; with reflash false, the
        // display is always queried. Both query paths store the real width and height.
        if (reflash && realWidth != temp) {
            return realWidth;
        }

        WindowManager windowManager = context.getSystemService(WindowManager.class);
        Point point = new Point();
        Optional.ofNullable(windowManager).ifPresent(manager -> {
            manager.getDefaultDisplay().getRealSize(point);
            realWidth = point.x;
            realHeight = point.y;
        });
        // If no WindowManager is available, the Point stays at 0, so 0 is returned and nothing is
        // cached.
        return point.x;
    }

    public static int getScreenWidth(Context context) {
        return getScreenWidth(context, true);
    }

    /**
     * Behaves like getScreenWidth(context): it reads the cache whenever the cache is set.
     */
    public static int getScreenWidth2(Context context) {
        return getScreenWidth(context, true);
    }

    public static int getScreenHeight(Context context, boolean reflash) {
        if (context == null) {
            return 0;
        }
        final int temp = 0;
        // reflash true uses the real-size cache, which covers the full display including system
        // decorations. reflash false uses getSize and the separate displayHeight cache, which only
        // that branch fills.
        if (reflash && realHeight != temp) {
            return realHeight;
        } else if (!reflash && displayHeight != temp) {
            return displayHeight;
        }

        WindowManager windowManager = null;
        Point point = new Point();
        if (reflash) {
            windowManager = context.getSystemService(WindowManager.class);
            Optional.ofNullable(windowManager).ifPresent(manager -> {
                manager.getDefaultDisplay().getRealSize(point);
                realHeight = point.y;
                realWidth = point.x;
            });
        } else {
            windowManager = context.getSystemService(WindowManager.class);
            Optional.ofNullable(windowManager).ifPresent(manager -> {
                manager.getDefaultDisplay().getSize(point);
                displayHeight = point.y;
            });
        }
        return point.y;
    }

    /**
     * {@link Window}
     *
     * @param window activity's window
     */
    public static void setSecure(Window window) {
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays; a null window
        // is ignored.
        Optional.ofNullable(window).ifPresent(window1 -> window1.addFlags(WindowManager.LayoutParams.FLAG_SECURE));
    }

    /**
     * 适配状态栏
     *
     * @param context 相应的上下文
     */
    public static void applyStatusBarTopMargin(View view, Context context) {
        if (view == null || context == null) {
            return;
        }
        int statusBarHeight = ScreenUtils.getStatusBarHeight(context);
        if (view.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) view.getLayoutParams();
            // The top margin becomes the status bar height and the other three margins are set to
            // 0. Layout types other than these two are only logged.
            layoutParams.setMargins(0, statusBarHeight, 0, 0);
            view.setLayoutParams(layoutParams);
        } else if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.setMargins(0, statusBarHeight, 0, 0);
            view.setLayoutParams(layoutParams);
        } else {
            Logger.info(true, TAG, "fitStatusBar: not support!");
        }
    }

    /**
     * showAlertDialog，点击确认按钮后关闭页面
     *
     * @param activity {@link Activity}
     * @param message message
     */
    public static void showAlertDialog(Activity activity, CharSequence message) {
        if (activity == null) {
            return;
        }
        // The theme is looked up by resource name. If it isn't found, getIdentifier returns 0 and
        // the builder falls back to the default alert theme.
        int dialogStyle = activity.getResources().getIdentifier("androidhwext:style/Theme.Emui.Dialog.Alert", null,
            null);
        AlertDialog mDummyDialog = new AlertDialog.Builder(activity, dialogStyle).setMessage(
                message)
            .setPositiveButton(activity.getString(R.string.guide_tips_ok), (dialog, index) -> {
                activity.finish();
            })
            .create();
        // The button color is set in the show listener because getButton returns null until the
        // dialog has been shown.
        mDummyDialog.setOnShowListener(dialog ->
            mDummyDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColorStateList(activity,
                    R.color.msg_dialog_confirm_button_text_color)));
        mDummyDialog.show();
    }

    /**
     * 替换fragment
     *
     * @param fragment fragment
     * @param fragmentContainerId 容器ID
     * @param fragmentManager {@link FragmentManager}
     */
    public static void replaceFragment(Fragment fragment, FragmentManager fragmentManager, int fragmentContainerId) {
        if (fragment == null || fragmentManager == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(fragmentContainerId, fragment, null);
        // commit schedules the transaction rather than running it at once. It throws
        // IllegalStateException if the manager has already saved its state.
        fragmentTransaction.commit();
    }
}
