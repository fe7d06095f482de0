/*
 * Base activity for the feedback screens. Before `super.onCreate` it applies the theme from
 * `LogUploadUtils` and locks the screen to portrait. After that it asks `StatusBarHelper` for a
 * dark status bar and clears the navigation bar color when the bar is shown. `DensityUtils` is
 * applied again after creation, after each configuration change and in every lifecycle callback
 * that follows. The two bar-color helpers do nothing below API 21.
 */
package com.huawei.smarthome.local.feedback.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import app.common.util.NavigationBarMonitor;
import app.common.util.StatusBarHelper;
import display.density.DensityUtils;
import app.feedback.files.LogUploadUtils;

public class BaseActivity extends FragmentActivity {
    /**
     * 修改状态栏的颜色
     *
     * @param color 颜色
     */
    public void setStatusBarColor(final int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0以上可用
            Window window = getWindow();
            // The system bar color set on the next line only shows once this flag lets the window
            // draw the bar backgrounds.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * 修改导航栏的颜色
     *
     * @param color 颜色
     */
    public void setNavigationBarColor(final int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0以上可用
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(color);
        }
    }

    /**
     * init status bar
     */
    public void initStatusBar() {
        StatusBarHelper.getInstance().setStatusBarDark(this, true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The superclass handles the new configuration first, so the density is then applied again
        // to the updated resources.
        DensityUtils.applyDensity(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before `super.onCreate` so that it applies to the views inflated
        // afterwards.
        super.setTheme(LogUploadUtils.getThemeId(this));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        DensityUtils.applyDensity(this);
        initStatusBar();
        // Color 0 is ARGB 0x00000000, which is fully transparent. A visible navigation bar then
        // shows the window content behind it.
        if (!NavigationBarMonitor.getInstance().isNavigationBarHidden()) {
            setNavigationBarColor(0);
        }
    }

    /**
     * `onDestroy`, `onPause`, `onResume`, `onStop` and window focus changes all call the
     * superclass first and then reapply the density.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DensityUtils.applyDensity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        DensityUtils.applyDensity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        DensityUtils.applyDensity(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        DensityUtils.applyDensity(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        DensityUtils.applyDensity(this);
    }
}
