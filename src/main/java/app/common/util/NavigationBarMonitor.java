/*
 * Determines whether the on-screen navigation bar is hidden and notifies listeners when that
 * changes. A single instance, created lazily through InstanceHolder, registers a NavBarObserver on
 * a global setting; the observer calls isNavigationBarHidden and dispatches the result to the
 * listeners list. On API 28 and later the check reads that setting, and on older systems it uses
 * display metrics or hardware keys. AppEnvironment's application context must be set before the
 * first getInstance call, because the constructor dereferences it.
 */
package app.common.util;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import app.log2.Logger;
import app.common.ui.util.AppEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听虚拟导航栏展示隐藏
 */
public class NavigationBarMonitor {
    public static final String TAG = "u";
    /**
     * Callers fill this list directly, and NavBarObserver reads it through getListeners.
     */
    public List<NavBarListener> listeners = new ArrayList<>(10);
    public final Context context;
    /**
     * The observer argument is not used. A new NavBarObserver with a null handler is registered
     * instead, and changes to descendant URIs also trigger it.
     */
    public NavigationBarMonitor(NavBarObserver observer) {
        this.context = AppEnvironment.appContext;
        Uri uri = Settings.Global.getUriFor("navigationbar_is_min");
        AppEnvironment.appContext.getContentResolver().registerContentObserver(uri, true,
            new NavBarObserver(this, null));
    }

    public static List getListeners(NavigationBarMonitor navigationBarMonitor) {
        return navigationBarMonitor.listeners;
    }

    /**
     * 判断是否为华为手机
     *
     * @return 是否是华为设备
     */
    public boolean isHuaweiDevice() {
        Logger.debug(false, TAG, "MANUFACTURER ", Build.MANUFACTURER);
        // An exact, case-sensitive match on Build.MANUFACTURER.
        return TextUtils.equals(Build.MANUFACTURER, "HUAWEI");
    }

    /**
     * 功能描述:判断底部虚拟导航栏是否隐藏
     *
     * @return 底部虚拟栏是否隐藏
     */
    public boolean isNavigationBarHidden() {
        // Returns false when the context is missing or the window manager can't be obtained.
        boolean isNavigationBarHide = false;
        if (context == null) {
            Logger.error(true, TAG, "mContext is null");
            return isNavigationBarHide;
        }
        ViewConfiguration vc = ViewConfiguration.get(context);
        boolean hasPermanentMenuKey = vc.hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // From API 28 only the global setting counts: any nonzero value means hidden, and 0 or an
        // absent setting means shown.
        if (Build.VERSION.SDK_INT >= 28) {
            int value = Settings.Global.getInt(AppEnvironment.appContext.getContentResolver(),
                "navigationbar_is_min", 0);
            if (value != 0) {
                isNavigationBarHide = true;
            } else {
                isNavigationBarHide = false;
            }
        } else {
            Object object = context.getSystemService(Context.WINDOW_SERVICE);
            if (!(object instanceof WindowManager)) {
                Logger.error(true, TAG, "get manager failed");
                return false;
            }
            WindowManager wManager = (WindowManager) object;
            Display display = wManager.getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            DisplayMetrics realOut = new DisplayMetrics();
            // outMetrics receives the real full-screen size, and realOut receives the size
            // available to the app.
            display.getRealMetrics(outMetrics);
            display.getMetrics(realOut);
            Point smallSize = new Point();
            Point largeSize = new Point();
            display.getCurrentSizeRange(smallSize, largeSize);
            Logger.debug(false, TAG, "display =  ", display);

            if (!isXiaomiDevice()) {
                // Differing heights mean the bar takes screen space, so it is shown. Real 2340
                // against available 2208 gives shown, while 2340 against 2340 gives hidden.
                if (outMetrics.heightPixels != realOut.heightPixels) {
                    isNavigationBarHide = false;
                } else {
                    isNavigationBarHide = true;
                }
                Logger.debug(false, TAG, "pixels ", outMetrics.heightPixels, " ",
                    realOut.heightPixels);
            } else {
                // On devices whose manufacturer matches, a hardware menu or back key counts as
                // hidden. Otherwise a nonzero force_fsg_nav_bar setting means hidden.
                if (hasPermanentMenuKey || hasBackKey) {
                    isNavigationBarHide = true;
                } else {
                    int isNotchProp = Settings.Global.getInt(context.getContentResolver(),
                        "force_fsg_nav_bar", 0);
                    if (isNotchProp != 0) {
                        isNavigationBarHide = true;
                    } else {
                        isNavigationBarHide = false;
                    }
                }
            }
        }
        Logger.debug(false, TAG, "is navigation bar hide ", isNavigationBarHide);
        return isNavigationBarHide;
    }

    /**
     * 判断是否为小米手机
     *
     * @return 判断是否为小米设备
     */
    public boolean isXiaomiDevice() {
        Logger.debug(false, TAG, "MANUFACTURER ", Build.MANUFACTURER);
        return TextUtils.equals(Build.MANUFACTURER, "Xiaomi");
    }

    public interface NavBarListener {
        /**
         * 有虚拟导航栏时客户端特殊配置实现该接口
         */
        void onNavigationBarShown();

        /**
         * 没有虚拟导航栏时客户端特殊配置实现该接口
         */
        void onNavigationBarHidden();
    }

    private static class InstanceHolder {
        /**
         * Created on the first getInstance call through the holder-class idiom, which the JVM
         * initializes exactly once and in a thread-safe way.
         */
        static final NavigationBarMonitor INSTANCE = new NavigationBarMonitor(null);
    }

    /**
     * 单例实例化
     */
    public static NavigationBarMonitor getInstance() {
        return InstanceHolder.INSTANCE;
    }

}
