/*
 * Checks device security conditions: a device counts as rooted when the ro.secure system property
 * reads "0" or an su binary exists at either fixed path, and a secure lock screen is reported by
 * KeyguardManager. initWhiteList only logs and asks DeviceConfigUpdater to refresh its device
 * list.
 */
package app.security.root;

import android.app.KeyguardManager;

import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.device.config.DeviceConfigUpdater;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Root 检测工具类
 *
 */
public class RootDetector {
    public static final String TAG = RootDetector.class.getSimpleName();

    /**
     * Checked only for file existence by isDeviceRooted; both paths are mutable static fields.
     */
    public static String suBinPath = "/system/bin/su";

    public static String suXbinPath = "/system/xbin/su";

    public static void initWhiteList() {
        Logger.info(true, TAG, new Object[]{"loadDefaultWhiteList"});
        DeviceConfigUpdater.refreshDeviceInfoList();
    }

    /**
     * 判断是否开启安全锁屏
     *
     * @return 安全锁屏
     */
    public static boolean hasSecureLockScreen() {
        // Any result that is not a KeyguardManager, including null, yields false.
        Object object = AppEnvironment.appContext.getSystemService("keyguard");
        if (!(object instanceof KeyguardManager)) {
            return false;
        }
        KeyguardManager keyguardmanager = (KeyguardManager) object;
        return keyguardmanager.isDeviceSecure();
    }

    /**
     * 检查手机是否ROOT
     *
     * @return 手机是否ROOT
     */
    public static boolean isDeviceRooted() {
        // Returns false only when all three checks fail: ro.secure "1" with neither file present
        // gives false, while an empty property from a failed read still falls back to the two file
        // checks.
        if (!"0".equals(getRootProperty()) && !new File(suBinPath).exists() && !new File(suXbinPath).exists()) {
            return false;
        }
        return true;
    }

    /**
     * 读取 ro.secure 系统属性
     *
     * @return 属性值，读取失败时为空字符串
     */

    private static String getRootProperty() {
        // Starts empty, so a reflection failure or a non-String result returns "".
        String rootProperty = "";
        try {
            Class claClass = Class.forName("android.os.SystemProperties");
            // Reflection reaches SystemProperties.get(String); because the method is static, the
            // receiver passed to invoke is ignored.
            Method method = claClass.getDeclaredMethod("get", new Class[]{String.class});
            Object obj = method.invoke(claClass, new Object[]{"ro.secure"});
            if (obj instanceof String) {
                rootProperty = (String) obj;
            }
            Logger.info(true, TAG, new Object[]{"getRootProperty, Root Property info: ", rootProperty});
        } catch (ClassNotFoundException e) {
            Logger.error(true, TAG, "getProductConfig, ClassNotFoundException.");
        } catch (NoSuchMethodException e2) {
            Logger.error(true, TAG, "getProductConfig NoSuchMethodException.");
        } catch (IllegalArgumentException e3) {
            Logger.error(true, TAG, "getProductConfig IllegalArgumentException.");
        } catch (IllegalAccessException e4) {
            Logger.error(true, TAG, "getProductConfig IllegalAccessException.");
        } catch (InvocationTargetException e5) {
            Logger.error(true, TAG, "getProductConfig InvocationTargetException.");
        }
        return rootProperty;
    }

}
