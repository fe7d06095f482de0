/*
 * Styles an activity's window as a dialog. It always sets the decor background color. In landscape
 * it also docks the window to the end edge, sizes it from layout-grid helpers, clears the window
 * background and dimming, rounds its corners, and lets a tap outside finish the activity. Every
 * window access is null-checked and returns early, so an activity without a window is left
 * unstyled.
 */
package display.density;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import app.common.util.DeviceCheck;
import app.common.util.LayoutUtil;
import app.common.util.ScreenUtils;

import com.huawei.smarthome.homecommon.R;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;

/**
 * 弹窗风格控制器
 */
public class DialogWindowStyler {
    /**
     * 日志tag
     */
    private static final String TAG = DialogWindowStyler.class.getSimpleName();

    /**
     * 展示窗口
     *
     * @param activity Activity
     */
    public void styleWindow(Activity activity) {
        // A null activity returns before any styling.
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.setBackgroundColor(ContextCompat.getColor(activity, R.color.common_emui_background_color));
            }
        }

        // Everything below applies only in landscape; in portrait the background color set above
        // is the only change.
        if (DeviceCheck.isLandscape(activity)) {
            // landscape
            window = activity.getWindow();
            if (window == null) {
                return;
            }
            window.setGravity(Gravity.END);
            View decorView = window.getDecorView();
            if (decorView == null) {
                return;
            }
            // Night mode uses a translucent black decor instead of the regular background color.
            if (DeviceCheck.isNightMode()) {
                decorView.setBackgroundColor(ContextCompat.getColor(activity, R.color.black_40alpha));
            } else {
                decorView.setBackgroundColor(ContextCompat.getColor(activity, R.color.common_emui_background_color));
            }
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (layoutParams == null) {
                return;
            }
            // The width comes from a grid item width measured on BaseActivity.currentActivity, not
            // on the activity passed in.
            int itemWidth = (int) LayoutUtil.getItemWidth(BaseActivity.currentActivity, 4, 3);
            layoutParams.width = (int) LayoutUtil.getLandPadding(itemWidth);
            // Height is twice the width minus the status bar and 12 dp: a width of 600 px, a
            // status bar of 72 px and 36 px for 12 dp give 1200 - 72 - 36 = 1092.
            layoutParams.height = layoutParams.width * 2 - ScreenUtils.getStatusBarHeight(activity) - LayoutUtil.dpToPxDefault(
                    12.0F);
            // With END gravity, x is an offset from the end edge, so the window sits 24 dp in from
            // that side.
            layoutParams.x = LayoutUtil.dpToPxDefault(24.0F);
            window.setAttributes(layoutParams);
            window.setBackgroundDrawableResource(R.color.transparent);
            // The dim flag is set but the amount is 0, so the content behind is not visibly
            // darkened.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.0f);
            // 设置圆角
            decorView.setOutlineProvider(new RoundOutlineProvider(this));
            decorView.setClipToOutline(true);
            // A touch outside the shrunken window finishes the activity, the way a dialog closes.
            activity.setFinishOnTouchOutside(true);
        }
    }
}
