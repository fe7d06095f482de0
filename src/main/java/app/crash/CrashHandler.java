/*
 * Installs itself as the process-wide uncaught exception handler when constructed and keeps the
 * previous handler, so each crash is passed on after its own work. For a non-null throwable it
 * logs the masked message and stack and, when a context exists and the BiReporter session is
 * active, reports app and device details as a crash event. It then saves the crash through
 * CrashReporter and removes certain hidden saved Wi-Fi networks. getInstance creates the single
 * instance with double-checked locking on lock.
 */
package app.crash;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import app.common.util.AppUtils;
import app.log2.Logger;
import bi.analytics.BiReporter;
import bi.analytics.BiUtils;
import bi.analytics.SessionManager;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "a";

    /** 单例对象声明 */
    public static volatile CrashHandler instance;

    /** application context */
    public Context context;
    /** 之前的默认异常处理器 */
    public Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * First characters that mark a saved network for removal in removeHiddenSpecialNetworks.
     */
    public static final char[] specialChars = { ',', '.', '/', '`', '!', '@' };

    public static CrashHandler getInstance(Context context) {
        // 先检查对象是否初始化，不是的话，再向下更精确的判断
        // 保证大多数情况下，避免了排队等锁的消耗
        if (instance == null) {
            // 对象互斥锁
            synchronized (lock) {
                // 检查对象是否为空，第一次肯定为空，等第一执行结束之后，有值了，就不再赋值了
                if (instance == null) {
                    instance = new CrashHandler(context);
                }
            }
        }
        return instance;
    }

    /** 全局锁 */
    public static final Object lock = new Object();

    /**
     * Every new instance replaces the default handler and chains to whatever was installed before
     * it, so each extra construction adds another link to the chain.
     */
    public CrashHandler(Context context) {
        this.context = context;
        // 获取设备默认的UncaughtException处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 把我们的UncaughtException处理器设置成为默认的
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (ex != null) {
            Logger.info(false, TAG, "handleException");
            // A null message is appended as the text null, and each stack frame follows on its own
            // line before the whole text goes through AppUtils.maskSensitive and is logged.
            StringBuilder sb = new StringBuilder(16);
            String msg = ex.getMessage();
            sb.append(msg);
            sb.append(System.lineSeparator());
            StackTraceElement[] arrayOfStackTraceELement = ex.getStackTrace();
            StackTraceElement stackTraceElement;
            int length = arrayOfStackTraceELement.length;
            for (int i = 0; i < length; i++) {
                stackTraceElement = arrayOfStackTraceELement[i];
                sb.append(stackTraceElement.toString());
                sb.append(System.lineSeparator());
            }
            String throwableInfo = AppUtils.maskSensitive(sb.toString());
            Logger.info(true, TAG, throwableInfo);
            if (context != null) {
                String simpleName = ex.getClass().getSimpleName();
                LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>(10);
                linkedHashMap.put("key_app_ver", AppUtils.getAppVersionName(context));
                linkedHashMap.put("key_phone_manufacturer", Build.BRAND);
                linkedHashMap.put("key_phone_type", Build.MODEL);
                linkedHashMap.put("key_phone_os_ver", Build.VERSION.RELEASE);
                // Despite the key name, only the exception's simple class name is sent, not the
                // stack text built above.
                linkedHashMap.put("key_throwable_stack_info", simpleName);
                linkedHashMap.put("key_crash_date", String.valueOf(System.currentTimeMillis()));
                SessionManager sessionManager = BiReporter.getInstance(context).session;
                // The session id goes first, then the device fields in insertion order, then the
                // report time.
                if (sessionManager.isActive()) {
                    LinkedHashMap reportMap = new LinkedHashMap<>(10);
                    reportMap.put("key_app_session_id", sessionManager.sessionId);
                    reportMap.putAll(linkedHashMap);
                    reportMap.put("key_report_time", BiUtils.getFormattedTime());
                    sessionManager.reporter.reportEvent("key_app_crash", reportMap);
                }
            }
            CrashReporter.getInstance().saveCrashInfo(ex, context);
            removeHiddenSpecialNetworks();
        }
        // The earlier handler still runs after this one, even for a null throwable.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    // Removes hidden networks whose 32-character SSID starts with one of specialChars.
    private void removeHiddenSpecialNetworks() {
        // The service is looked up by the name wifi and checked with instanceof, so a missing
        // service only logs a warning.
        Object localObject = context.getApplicationContext()
                .getSystemService("wifi");

        if (!(localObject instanceof WifiManager)) {
            Logger.warn(true, TAG, "wifi manager is empty pointer");
        } else {
            WifiManager localWifiManager = (WifiManager) localObject;
            List<WifiConfiguration> configs = localWifiManager
                    .getConfiguredNetworks();
            if (configs == null) {
                Logger.warn(true, TAG, "configs is empty pointer");
            } else {
                Iterator iterator = configs.iterator();
                for (String ssid; iterator.hasNext();) {
                    WifiConfiguration localWifiConfiguration = (WifiConfiguration) iterator
                            .next();
                    if ((localWifiConfiguration != null)
                            && (!TextUtils
                                    .isEmpty(localWifiConfiguration.SSID))) {
                        ssid = localWifiConfiguration.SSID;
                        // Saved SSIDs are normally wrapped in double quotes; they are stripped
                        // only when both ends have one, so a quoted 34-character value becomes a
                        // 32-character name.
                        if ((ssid.length() > 1)
                                && (ssid.charAt(0) == '"')
                                && (ssid.charAt(ssid.length() - 1) == '"')) {
                            ssid = ssid.substring(1, ssid.length() - 1);
                        }
                        if (!TextUtils.isEmpty(ssid)) {
                            boolean match = false;
                            for (char ch : specialChars) {
                                if (ssid.charAt(0) == ch) {
                                    match = true;
                                    break;
                                }
                            }
                            // A network is removed only when its first character is in
                            // specialChars, hiddenSSID is set, and the stripped name has exactly
                            // 32 characters. For example, a hidden SSID of @ followed by 31
                            // letters, stored with quotes, is removed, while the same name not
                            // hidden, or one character shorter, is kept.
                            if (match) {
                                if (localWifiConfiguration.hiddenSSID) {
                                    if (ssid.length() == 32) {
                                        localWifiManager
                                                .removeNetwork(localWifiConfiguration.networkId);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
