/*
 * Switches an activity's status bar between dark and light icons, and on some devices also its
 * navigation bar, adapting to the device ROM. A lazily created singleton caches the ROM type.
 * setStatusBarDark detects it on its first call from build.prop properties and the manufacturer.
 * It then picks one of three paths: MIUI's hidden window flag through reflection, an OPPO path
 * that edits the existing system UI flags, or a generic path that also tints the navigation bar.
 * setNavigationBarDark ignores the ROM type and acts only when NavigationBarMonitor and
 * SystemPropsHelper both report support.
 */
package app.common.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Window;

import androidx.core.content.ContextCompat;

import app.log2.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Properties;

public class StatusBarHelper {
    public static final String TAG = "b";
    /**
     * Created on the first getInstance call, where every read and write of it happens under lock.
     */
    public static volatile StatusBarHelper instance;
    public static final Object lock = new Object();
    /**
     * Cached ROM label: sys_miui, sys_oppo, sys_not_miui, or sys_not_sure when build.prop could
     * not be read. It stays null until the first setStatusBarDark call.
     */
    public String romType;

    public static StatusBarHelper getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new StatusBarHelper();
            }
            return instance;
        }
    }

    public void setStatusBarDark(Activity activity, boolean isDark) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        Properties props;
        FileInputStream propFile = null;
        // The ROM type is read once from build.prop and cached
        if (TextUtils.isEmpty(this.romType) && TextUtils.isEmpty(this.romType)) {
            try {
                props = new Properties();
                propFile = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                props.load(propFile);
                // Any one of the three MIUI properties marks the ROM as MIUI. Without them, the
                // manufacturer string decides between the OPPO and the generic label.
                if (props.getProperty("ro.miui.ui.version.code", null) == null && props.getProperty("ro.miui.ui.version.name", null) == null && props.getProperty("ro.miui.internal.storage", null) == null) {
                    if (Build.MANUFACTURER.equalsIgnoreCase("OPPO")) {
                        this.romType = "sys_oppo";
                    } else {
                        this.romType = "sys_not_miui";
                    }
                } else {
                    this.romType = "sys_miui";
                }
            } catch (IOException ioException) {
                // A failed read is cached as well, so the file is not read again and the generic
                // branch below handles the device.
                this.romType = "sys_not_sure";
                Logger.info(true, TAG, new Object[]{"getSystem IOException"});
            } finally {
                if (propFile != null) {
                    try {
                        propFile.close();
                    } catch (IOException e) {
                        Logger.info(true, TAG, new Object[]{"getSystem IOException"});
                    }
                }
            }
        }
        if (TextUtils.equals("sys_miui", this.romType)) {
            Class<? extends Window> clazz = window.getClass();
            try {
                // MIUI exposes the dark status bar mode through a hidden window flag
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                // The flag goes in as the second argument, and either the flag or 0 as the first,
                // so one call turns MIUI dark mode on or off.
                clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE).invoke(window, new Object[]{Integer.valueOf(isDark ? darkModeFlag : 0), Integer.valueOf(darkModeFlag)});
                // Replaces every system UI visibility flag with only the light status bar flag
                // (8192), or with none.
                if (isDark) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(8192);
                } else {
                    activity.getWindow().getDecorView().setSystemUiVisibility(0);
                }
            } catch (ClassNotFoundException e) {
                // Reflection failures are only logged. Because the visibility update comes after
                // invoke, it is skipped too, and the window keeps its previous state.
                Logger.error(true, TAG, "setTranslucentWindows ClassNotFoundException");
            } catch (NoSuchFieldException e) {
                Logger.error(true, TAG, "setTranslucentWindows NoSuchFieldException");
            } catch (NoSuchMethodException e) {
                Logger.error(true, TAG, "setTranslucentWindows NoSuchMethodException");
            } catch (IllegalAccessException e) {
                Logger.error(true, TAG, "setTranslucentWindows IllegalAccessException");
            } catch (InvocationTargetException e) {
                Logger.error(true, TAG, "setTranslucentWindows InvocationTargetException");
            }
        } else if (TextUtils.equals("sys_oppo", this.romType)) {
            Logger.info(false, TAG, new Object[]{"---->>>>setOPPOStatusTextColor == "});
            Window oppoWindow = activity.getWindow();
            // Integer.MIN_VALUE is 0x80000000, the flag that lets the window draw system bar
            // backgrounds, which setStatusBarColor needs in order to take effect.
            oppoWindow.addFlags(Integer.MIN_VALUE);
            // Unlike the generic branch, this path keeps the decor view's other flags and toggles
            // only 8192, since -8193 equals ~8192.
            int flag = oppoWindow.getDecorView().getSystemUiVisibility();
            if (isDark) {
                flag |= 8192;
                // Dark icons get a white bar behind them, while light mode uses colour 0, which is
                // fully transparent.
                oppoWindow.setStatusBarColor(ContextCompat.getColor(activity, android.R.color.white));
            } else {
                flag &= -8193;
                oppoWindow.setStatusBarColor(0);
            }
            oppoWindow.getDecorView().setSystemUiVisibility(flag);
        } else {
            boolean isSupported = NavigationBarMonitor.getInstance().isHuaweiDevice();
            // 1792: layout stable, hide navigation and fullscreen layout flags
            int baseFlag = 1792;
            // The navigation bar is tinted only on supported devices where the tint property is on
            // or the SDK is above 28.
            if (isSupported && (SystemPropsHelper.isHwTintEnabled() || Build.VERSION.SDK_INT > 28)) {
                // 134217728 is 0x08000000, the translucent navigation flag. It is cleared so that
                // the navigation bar colour and light flag can apply.
                window.clearFlags(134217728);
                if (isDark) {
                    // Adds the light navigation bar flag: 1792 | 16 = 1808, which the dark status
                    // flag then raises to 1808 | 8192 = 10000.
                    baseFlag = 1792 | 16;
                }
            }
            int flag = baseFlag;
            if (isDark) {
                flag |= 8192;
                // The alpha byte 00 makes this colour fully transparent, so the content shows
                // behind the dark icons.
                window.setStatusBarColor(Color.parseColor("#00fcfcfc"));
            } else {
                flag &= -8193;
                window.setStatusBarColor(0);
            }
            // Overwrites the decor view's existing visibility flags with the computed set instead
            // of merging with them.
            activity.getWindow().getDecorView().setSystemUiVisibility(flag);
            window.addFlags(Integer.MIN_VALUE);
        }
    }

    /**
     * Reads the current visibility flags and toggles only the light navigation bar flag 16,
     * keeping the rest, since -17 equals ~16. It does nothing on unsupported devices.
     */
    @TargetApi(28)
    public void setNavigationBarDark(Activity activity, boolean isDark) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        boolean isSupported = NavigationBarMonitor.getInstance().isHuaweiDevice();
        if (isSupported && (SystemPropsHelper.isHwTintEnabled() || Build.VERSION.SDK_INT > 28)) {
            window.clearFlags(134217728);
            int flag = activity.getWindow().getDecorView().getSystemUiVisibility();
            if (isDark) {
                flag |= 16;
                window.setNavigationBarColor(Color.parseColor("#00fcfcfc"));
            } else {
                flag &= -17;
                window.setNavigationBarColor(0);
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(flag);
            window.addFlags(Integer.MIN_VALUE);
        }
    }
}
