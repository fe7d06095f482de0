/*
 * Static helpers for activity windows and screen metrics. They convert between dp, sp and px using
 * display density, and read the status bar height with a dp fallback. They post work to the main
 * thread and set or clear the window flags that keep the screen on and show it over the lock
 * screen. changeFullScreenWindow applies the immersive layout and then calls addScreenWindowFlag,
 * while clearScreenWindowFlag undoes part of that. isTelephoneInUse reports whether a phone call
 * is active.
 */
package com.huawei.belnevex.videocall.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.util.LogUtil;

public class ActivityUtil {
    public static final String TAG = "ActivityUtil";

    /**
     * Fallback status bar height in dp, used when the platform dimension cannot be found.
     */
    public static final int DEFAULT_STATUS_HEIGHT = 25;

    /**
     * Uses the system display density and truncates: 10.3 dp at density 2.625 gives 27.04, which
     * becomes 27.
     */
    public static int dpToPx(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Convert dp units to pixels
     *
     * @param dp value in dp
     * @return value in pixels
     */
    public static int dpToPx(int dp) {
        // The int overload uses the application context's density and rounds: 10 dp at 2.625 gives
        // 26.25, which becomes 26.
        int pixel = Math.round(dp * BaseApplication.sContext.getResources()
            .getDisplayMetrics().density);
        return pixel;
    }

    /**
     * Convert sp units to pixels
     *
     * @param sp value in sp
     * @return value in pixels
     */
    public static int spToPx(int sp) {
        // Uses scaledDensity, which includes the user's font scale: 14 sp at 3.0 gives 42.
        int pixel = Math.round(sp * BaseApplication.sContext.getResources()
            .getDisplayMetrics().scaledDensity);
        return pixel;
    }

    /**
     * Convert px units to dp
     *
     * @param px value in pixels
     * @return value in dp
     */
    public static int pxToDp(int px) {
        // densityDpi / 160 is the density factor: at 420 dpi the factor is 2.625, so 100 px
        // becomes 38.09, truncated to 38.
        final float scale = Resources.getSystem().getDisplayMetrics().densityDpi;
        return (int) (px / (scale / 160));
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension is not found, which leads to the fallback: 25
        // dp through the int overload, for example 50 px at density 2.0.
        if (identifier > 0) {
            LogUtil.d(TAG,"getStatusBarHeight success");
            return resources.getDimensionPixelSize(identifier);
        }
        LogUtil.d(TAG,"getStatusBarHeight fail");
        return dpToPx(DEFAULT_STATUS_HEIGHT);
    }

    public static void runOnUiThread(Runnable action) {
        if (action == null) {
            return;
        }
        // The action is always posted, even when the caller is already on the main thread, so it
        // runs later and never inline.
        android.os.Looper looper = android.os.Looper.getMainLooper();
        final Handler handler = new Handler(looper);
        handler.post(action);
    }

    public static void addScreenWindowFlag(Activity activity) {
        if (activity == null) {
            return;
        }
        // From O_MR1 on, show-when-locked and turn-screen-on are set through the Activity methods,
        // and only keep-screen-on remains a window flag; older versions use all three window
        // flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            activity.setShowWhenLocked(true);
            activity.setTurnScreenOn(true);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }

    public static void changeFullScreenWindow(Activity activity) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Full-screen setup also applies the lock screen and keep-screen-on settings.
        addScreenWindowFlag(activity);
    }

    public static void clearScreenWindowFlag(Activity activity) {
        if (activity == null) {
            return;
        }
        // From O_MR1 on, only keep-screen-on is cleared; the show-when-locked and turn-screen-on
        // settings made by addScreenWindowFlag stay as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }

    public static boolean isTelephoneInUse(Context context) {
        if (context == null) {
            return false;
        }
        Object tService = context.getSystemService(Context.TELEPHONY_SERVICE);
        // The instanceof check also covers a null service.
        if (!(tService instanceof TelephonyManager)) {
            LogUtil.e(TAG, "invalid TELEPHONY_SERVICE");
            return false;
        }
        TelephonyManager telephonyManager = (TelephonyManager) tService;
        int callState = telephonyManager.getCallState();
        // Both ringing and off-hook count as in use; only idle returns false.
        return callState != TelephonyManager.CALL_STATE_IDLE;
    }
}
