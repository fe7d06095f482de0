/*
 * Common base for the app's activities: each lifecycle callback logs, reapplies DensityUtils
 * density and keeps shared state current. onCreate registers the per-activity handler with
 * AppEnvironment, applies the dark status bar, records itself in the static currentActivity and
 * makes the navigation bar transparent. finish unregisters the handler and onDestroy clears its
 * pending messages, while onPause and onResume send ReportHelper reports keyed by the stored
 * "last_id" value. Helper methods colour the system bars and window, size a layout by screen
 * width, set responsive side margins and choose a theme by device type.
 */
package com.huawei.smarthome.homecommon.ui.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.common.util.DeviceCheck;
import app.common.util.LayoutUtil;
import app.common.util.StatusBarHelper;
import app.report.ReportHelper;
import app.util.file.LanguageUtils;
import display.density.DensityUtils;
import display.density.DialogWindowStyler;

import com.huawei.smarthome.common.db.DataBaseApiBase;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Activity Base activity
 */
public abstract class BaseActivity extends FragmentActivity {
    public static final String TAG = "BaseActivity";
    /**
     * Registered with AppEnvironment in onCreate and unregistered in finish; onDestroy also drops
     * its queued callbacks and messages.
     */
    public BaseActivity.WeakActivityHandler handler = new BaseActivity.WeakActivityHandler(this);
    /**
     * Mirrors the last value passed to onWindowFocusChanged and stays false until the first focus
     * event.
     */
    public boolean windowFocus = false;
    /**
     * Static and shared by every subclass: it holds whichever activity last ran onCreate or
     * onResume.
     */
    public static Context currentActivity;
    /**
     * Created anew on each setThemeByDeviceType call and used there only on the pad path.
     */
    public DialogWindowStyler themeHelper;

    /**
     * Only writes log lines; when reconnecting is true, a second line is logged under the
     * LanguageUtils tag.
     */
    public static void setReconnecting(boolean reconnecting) {
        Logger.info(false, TAG, "setReconnecting:", reconnecting);
        if (reconnecting) {
            Logger.info(false, LanguageUtils.TAG,
                    "setReceiveWifiConnectMsg:", false);
        }
    }

    /**
     * 设置状态栏颜色
     *
     * @param res 颜色值
     */
    public void setStatusBarColor(int res) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // The system-bar background flag is added before the colour, because the window draws a
        // custom status bar colour only while that flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(res);
    }

    /**
     * Paints the window background with a colour value, not a resource id. With no window this
     * does nothing.
     */
    public void setWindowBackgroundColor(int color) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.getDecorView().setBackgroundColor(color);
    }

    /**
     * set navigation bar color
     *
     * @param res color value
     */
    public void setNavigationBarColor(int res) {
        Window window = getWindow();
        if (window == null) {
            return;
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(res);
    }

    /**
     * 设置状态栏颜色
     *
     * @param resId 颜色值
     */
    public void setStatusBarColorIfAttached(int resId) {
        // Same steps as setStatusBarColor: the flag is set first, then the colour.
        Window window = getWindow();
        if (window == null) {
            return;
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(resId);
    }

    /**
     * 按屏幕宽度调整布局的权重和宽度
     *
     * @param layoutId layoutId
     */
    public void adjustLayoutWidth(int layoutId) {
        View layout = findViewById(layoutId);
        if (layout == null) {
            return;
        }
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        if (params == null) {
            return;
        }
        // 当前屏幕宽度
        int screenWidthDp = LayoutUtil.getScreenWidthDp(this);
        // On medium and wide screens the weight is set to 0 so the fixed width below decides the
        // size; on narrow screens weight 1 with width 0 lets the view fill the remaining space in
        // its LinearLayout.
        if (params instanceof LinearLayout.LayoutParams) {
            // 调整参数权重
            if (screenWidthDp >= 600) {
                ((LinearLayout.LayoutParams) params).weight = 0;
            } else {
                ((LinearLayout.LayoutParams) params).weight = 1;
            }
        }
        // Example: at 700 dp the view gets weight 0 and the dp width that LayoutUtil.getItemWidth
        // reports for 3 columns, converted to pixels; at 900 dp it uses 4 columns; at 400 dp the
        // width is 0.
        if (screenWidthDp >= 840) {
            // 最多占用4列
            params.width = LayoutUtil.dpToPxDefault(
                    LayoutUtil.getItemWidth(this, 4, 1));
        } else if (screenWidthDp >= 600) {
            // 最多占用3列
            params.width = LayoutUtil.dpToPxDefault(
                    LayoutUtil.getItemWidth(this, 3, 1));
        } else {
            // 其他情况
            params.width = LayoutUtil.dpToPxDefault(0);
        }
        // Setting the params back makes the view request a new layout with the changed width and
        // weight.
        layout.setLayoutParams(params);
    }

    @Override
    public void finish() {
        // A BadParcelableException from the framework finish is caught and logged so the handler
        // is still unregistered below.
        try {
            super.finish();
        } catch (BadParcelableException error) {
            Logger.warn(true, TAG, "finish meet bad parcelable exception");
        }
        AppEnvironment.instance.unregisterHandler(handler);
    }

    /**
     * isWindowFocus
     *
     * @return Boolean
     */
    public boolean isWindowFocus() {
        return windowFocus;
    }

    /**
     * init display state
     */
    public void initDisplayState() {
        // 默认开启
        StatusBarHelper.getInstance().setStatusBarDark(this, true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DensityUtils.applyDensity(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DensityUtils.applyDensity(this);
        AppEnvironment.instance.registerHandler(handler);
        initDisplayState();
        Logger.info(true, TAG, getComponentName().getClassName(), " onCreate");
        currentActivity = this;
        // This calls the overridable setNavigationBarColor, so a subclass override runs here,
        // before the subclass's own onCreate body continues.
        setNavigationBarColor(0x00000000);
    }

    @Override
    public void onDestroy() {
        Logger.info(true, TAG, getComponentName().getClassName(), " onDestroy");
        super.onDestroy();
        DensityUtils.applyDensity(this);
        // Pending callbacks and messages are removed so none of them run against the destroyed
        // activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        DensityUtils.applyDensity(this);
        Logger.info(true, TAG, "onPause(),activtity name = ", getClass().getSimpleName());
        // Reports with the id that DataBaseApiBase stores under "last_id"; onResume makes the
        // paired call through reportUserExit.
        ReportHelper.reportUserEnter(this, DataBaseApiBase.getInternalStorage("last_id"));
    }

    @Override
    public void onResume() {
        super.onResume();
        DensityUtils.applyDensity(this);
        Logger.info(true, TAG, "onResume(),activity name = ", getClass().getSimpleName());
        // Refreshed on each resume, so currentActivity follows the activity in front and not only
        // the last one created.
        currentActivity = this;
        ReportHelper.reportUserExit(this, DataBaseApiBase.getInternalStorage("last_id"));
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // An IllegalStateException from saving state is logged and swallowed; the trailing 1 or 2
        // in the log tells which overload hit it.
        try {
            super.onSaveInstanceState(outState, outPersistentState);
        } catch (IllegalStateException error) {
            Logger.info(true, TAG, "get IllegalStateException onSaveInstanceState 2");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
        } catch (IllegalStateException error) {
            Logger.info(true, TAG, "get IllegalStateException onSaveInstanceState 1");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.info(true, TAG, getComponentName().getClassName(), " onStart");
    }

    @Override
    public void onStop() {
        // As in finish, a BadParcelableException from the framework is caught so the density and
        // logging steps still run.
        try {
            super.onStop();
        } catch (BadParcelableException error) {
            Logger.warn(true, TAG, "onStop meet bad parcelable exception");
        }
        DensityUtils.applyDensity(this);
        Logger.info(true, TAG, getComponentName().getClassName(), " onStop");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        DensityUtils.applyDensity(this);
        windowFocus = hasFocus;
    }

    /**
     * updateContentLayoutMargin
     *
     * @param contentLayout contentLayout
     */
    public void updateContentLayoutMargin(View contentLayout) {
        // setContentMargins subtracts 16 from every margin, so the normal margin becomes 16 - 16 =
        // 0 and the big-phone margin 24 - 16 = 8 dp before conversion.
        int commonOffset = 16;
        setContentMargins(contentLayout, commonOffset);
    }

    /**
     * setContentMargins
     *
     * @param contentLayout contentLayout
     * @param commonOffset  commonOffset
     */
    public void setContentMargins(View contentLayout, int commonOffset) {
        if (contentLayout == null) {
            return;
        }
        int columnNumber2 = 2;
        int columnNumber9 = 9;
        int columnStart = 0;
        // getColumnMargins returns a pair: element 0 becomes the left margin and element 1 the
        // right, each reduced by commonOffset before dp conversion; the pad-portrait pair below is
        // built the same way with arguments 1, 6 and 0.
        float[] landContentMargin = LayoutUtil.getColumnMargins(this, columnNumber2, columnNumber9,
                columnStart);

        int padLandLeft = LayoutUtil.dpToPxDefault(landContentMargin[0] - commonOffset);
        int padLandRight = LayoutUtil.dpToPxDefault(landContentMargin[1] - commonOffset);
        int[] padLandMargin = LayoutUtil.makeMargins(padLandLeft, 0, padLandRight, 0);

        int columnNumber1 = 1;
        int columnNumber6 = 6;
        int padPortColumnStart = 0;
        float[] padPortContentMargin = LayoutUtil.getColumnMargins(this, columnNumber1,
                columnNumber6, padPortColumnStart);

        int padPortLeft = LayoutUtil.dpToPxDefault(padPortContentMargin[0] - commonOffset);
        int padPortRight = LayoutUtil.dpToPxDefault(padPortContentMargin[1] - commonOffset);
        int[] padPortMargin = LayoutUtil.makeMargins(padPortLeft, 0, padPortRight, 0);

        int bigPhoneMargin = LayoutUtil.dpToPxDefault(24 - commonOffset);
        int[] bigPhoneContentMargin = LayoutUtil.makeMargins(bigPhoneMargin,
                0, bigPhoneMargin, 0);

        int normalMargin = LayoutUtil.dpToPxDefault(16 - commonOffset);
        int[] normalContentMargin = LayoutUtil.makeMargins(normalMargin, 0, normalMargin, 0);

        // Four margin sets keyed by layout class are passed with this activity to
        // applyMarginsFromMap; the top and bottom margins are 0 in every set.
        HashMap<String, int[]> contentMarginMap = new HashMap<String, int[]>(4);
        contentMarginMap.put("big_phone", bigPhoneContentMargin);
        contentMarginMap.put("pad_land", padLandMargin);
        contentMarginMap.put("pad_port", padPortMargin);
        contentMarginMap.put("normal", normalContentMargin);
        LayoutUtil.applyMarginsFromMap(contentLayout, this, contentMarginMap);
    }

    /**
     * WeakActivityHandler
     */
    public static class WeakActivityHandler extends Handler { // 注意这里要定义为内部静态类
        public WeakActivityHandler(BaseActivity obj) {
            new WeakReference<>(obj);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * 按设备类型设置主题和窗口样式
     *
     * @param themeId theme id
     */
    public void setThemeByDeviceType(int themeId) {
        // A pad outside magic-window mode gets the platform's translucent, title-less theme and a
        // window restyled by DialogWindowStyler, while every other device gets themeId; as with
        // any setTheme call, only views inflated afterwards pick it up.
        themeHelper = new DialogWindowStyler();
        boolean isMagicWindow = LayoutUtil.isMagicWindowEnable();
        if (DeviceCheck.isPad() && !isMagicWindow) {
            setTheme(android.R.style.Theme_Translucent_NoTitleBar);
            themeHelper.styleWindow(this);
        } else {
            setTheme(themeId);
        }
    }
}
