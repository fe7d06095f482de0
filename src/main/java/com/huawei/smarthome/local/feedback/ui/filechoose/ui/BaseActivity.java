/*
 * Base activity for the file-chooser screens. `onCreate` hides the title, runs
 * `CapabilityChecker`, requests a dark status bar and clears a visible navigation bar's color. It
 * also registers `finishReceiver` for a local broadcast action, and `onDestroy` unregisters it.
 * `startActivityForResult` is gated by `canStartActivity`: one launch clears the flag, and
 * `onResume` sets it again.
 */
package com.huawei.smarthome.local.feedback.ui.filechoose.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.util.NavigationBarMonitor;
import app.common.util.StatusBarHelper;
import app.filechoose.album.FinishReceiver;
import app.migration.CapabilityChecker;

public class BaseActivity extends FragmentActivity {
    /**
     * The receiver is built with this activity and is registered only between `onCreate` and
     * `onDestroy`.
     */
    public BroadcastReceiver finishReceiver = new FinishReceiver(this);

    /**
     * Starts true. It is cleared by `disableStartActivity` and set again in `onResume`.
     */
    public boolean canStartActivity = true;

    /**
     * 修改状态栏的颜色
     *
     * @param color 颜色
     */
    public void setStatusBarColor(final int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0以上可用
            Window window = getWindow();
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
     * 获取能否使用startAcitivity的标签，需要判断，避免多次唤起
     *
     * @return boolean
     */
    public boolean getCanStartActivity() {
        return this.canStartActivity;
    }

    /**
     * 禁止使用startActivity
     */
    public void disableStartActivity() {
        canStartActivity = false;
    }

    /**
     * initStatusBar
     */
    public void initStatusBar() {
        StatusBarHelper.getInstance().setStatusBarDark(this, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before any `setContentView`, so subclasses should set their content only
        // after calling `super.onCreate`.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
        CapabilityChecker.check(this);
        initStatusBar();

        IntentFilter intentFilter = new IntentFilter();
        // Any `LocalBroadcastManager` sender in this process that posts this action reaches
        // `finishReceiver` in every live instance.
        intentFilter.addAction("com.huawei.smarthome.local.feedback.ui.filechoose.ui.finish");
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, intentFilter);

        if (!NavigationBarMonitor.getInstance().isNavigationBarHidden()) {
            setNavigationBarColor(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This matches the registration in `onCreate`, so the manager no longer holds the receiver
        // or its activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the foreground lets the next launch through.
        canStartActivity = true;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (getCanStartActivity()) {
            this.disableStartActivity();
            super.startActivityForResult(intent, requestCode, options);
        }
    }
}
