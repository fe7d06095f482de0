/*
 * Static helpers that react to account, device, member, share and screen events by ending the HD
 * control session, plus version-string parsing and platform checks. Most event handlers first
 * confirm the event concerns the current device, then call stopServiceIfNeeded and exitHdControl,
 * either directly or after 800 ms through scheduleExit on the main looper. exitHdControl stops
 * voice prompts and the float service, resets the toggle state, then pops the activity stack or
 * opens the main activity depending on CapabilityChecker. extractNumbers, compareVersion and
 * parseHdVersion turn firmware strings into numeric parts, and getHarmonyVersion combines them
 * with the device-model checks. Shared mutable state is the static displayItems list and the two
 * timestamps that limit repeated toasts.
 */
package app.blur;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.device.FloatServiceController;
import app.device.ToggleState;
import app.device.dialog.HdControlCommands;
import app.voice.play.RequestDispatcher;
import app.common.ui.util.AppEnvironment;
import app.common.util.ActivityStackManager;
import app.common.util.ValueUtil;
import app.home.controller.link.MessageBean;
import app.migration.CapabilityChecker;

import com.huawei.belderel.R;
import com.huawei.belnevex.launcher.data.entity.CatalogList;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;
import com.huawei.belnevex.launcher.service.FloatService;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberMqttEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.OtherSharedDeviceMqttEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class SdkUtils {
    public static final String TAG = SdkUtils.class.getSimpleName();

    /**
     * 显示应用列表
     */
    public static List<DisplayItem> displayItems = new ArrayList<>(16);

    /**
     * Wall-clock millis of the last screen-off event handled in onScreenStatusChanged; the toast
     * is shown only if more than 2000 ms passed since this value, and since it starts at 0 the
     * first event always shows it.
     */
    public static long lastScreenOffTime = 0L;

    /**
     * Same role as lastScreenOffTime, but for screen status 2, so the two kinds of event are
     * limited independently.
     */
    public static long lastSwitchOffTime = 0L;

    /**
     * stop floatWindow service
     */
    public static void stopFloatService() {
        // pendingStart is reset even when the window is not showing. stopService is only issued while
        // FloatService reports it is shown.
        FloatServiceController.INSTANCE.pendingStart = false;

        if (FloatService.sIsShow) {
            Context context = AppEnvironment.appContext;
            context.stopService(new Intent(context, FloatService.class));
        }
    }

    /**
     * 判断是否支持5GHZ和P2P功能
     */
    public static boolean is5GHzAndP2pSupported(Context context) {
        // A null context or a service that is not a WifiManager both report unsupported instead of
        // throwing.
        if (context == null) {
            return false;
        }
        Object wifiService = context.getSystemService(Context.WIFI_SERVICE);
        if (!(wifiService instanceof WifiManager)) {
            return false;
        }

        WifiManager wm = (WifiManager) wifiService;
        LogUtil.logMessage(true, TAG, "5GHZ support:" + wm.is5GHzBandSupported()
                + "; p2p support:" + wm.isP2pSupported());

        // Both capabilities are required; either one missing gives false.
        return wm.is5GHzBandSupported() && wm.isP2pSupported();
    }

    /**
     * 提取HD版本号最后一段开头的数字
     *
     * @param curHdVer 当前版本
     */
    public static int parseHdVersion(String curHdVer) {
        if (TextUtils.isEmpty(curHdVer)) {
            LogUtil.logInfo(TAG, "curHdVer is null or empty.");
            return -1;
        }
        // Splits on literal dots; a string with no dot gives one element and is rejected below,
        // e.g. "19" returns -1.
        final String[] firmwareVerArray = curHdVer.split("\\.");
        final int arrayLength = firmwareVerArray.length;

        if (arrayLength < 2) {
            return -1;
        }

        String[] endOfVerArray = firmwareVerArray[arrayLength - 1].split("\\D");

        // String.split drops trailing empty strings, so a last segment made only of non-digits
        // such as "abc" yields an empty array and returns -1 here.
        if (endOfVerArray.length < 1) {
            return -1;
        }

        return ValueUtil.toInt(endOfVerArray[0], -1);
    }

    /**
     * 提取版本号或字符串中的数字{@link String}到列表{@link List}中。
     *
     * @param strNormalizer 待提取的字符串
     */
    public static List<String> extractNumbers(String strNormalizer) {
        // 将数字全角转换为半角，提高兼容性
        strNormalizer = Normalizer.normalize(strNormalizer, Normalizer.Form.NFKC);
        // Matches maximal runs of ASCII digits, which after NFKC also covers full-width digits,
        // e.g. "V1.0.12" gives ["1", "0", "12"]; compareVersion screens out null and empty input
        // before calling this.
        Matcher matcher = Pattern.compile("[0-9]+").matcher(strNormalizer);
        List<String> numbersList = new ArrayList<>(4);
        while (matcher.find()) {
            numbersList.add(matcher.group().trim());
        }
        return numbersList;
    }

    /**
     * 检查应用是否在显示列表中
     *
     * @param pkg 包名
     */
    public static boolean isPkgInDisplayList(String pkg) {
        // An empty or null package never counts as displayed.
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }

        // 如果是launcher应用，返回true
        if ("com.huawei.belnevex.launcher".equals(pkg)) {
            return true;
        }

        // Under this content version every package is treated as shown, without looking at the
        // list.
        if ("smarthome_ver_1.0".equals(CatalogList.sContentVer)) {
            return true;
        }

        // When no display list is loaded there is no filtering, so any package passes.
        if (displayItems == null || displayItems.isEmpty()) {
            return true;
        }

        // A list of exactly two items also lets every package pass without checking its entries.
        if (displayItems.size() == 2) {
            return true;
        }

        // Otherwise the package must equal some item's target package name; null items and null
        // targets are skipped.
        for (DisplayItem item : displayItems) {
            if (item != null && item.getTarget() != null && pkg.equals(item.getTarget().getPkgName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * 获取当前设备的固件版本号
     */
    public static String getFirmwareVersion() {
        // Goes through getCurrentDevice, so the BelneVex device is read first and the connected
        // device only as fallback; "" is returned when neither has device info.
        HilinkDeviceEntity device = getCurrentDevice();
        if (device == null || device.getDevInfo() == null) {
            return "";
        }

        return device.getDevInfo().getFwv();
    }

    /**
     * 获取HarmonyOS版本
     *
     * @return 版本号
     */
    public static int getHarmonyVersion() {
        // hwv 以HEGE打头的是Hege设备
        if (!isHegeDevice()) {
            // Only HEGE-model devices have a Harmony version here; every other model, or no
            // device, gives -1.
            return -1;
        }

        // isHegeDevice succeeded on a non-null BelneVex entity, so getCurrentDevice reads that
        // same entity's firmware here.
        String firmwareVersion = getFirmwareVersion();
        if (TextUtils.isEmpty(firmwareVersion)) {
            return -1;
        }

        int ret = compareVersion(firmwareVersion, "HarmonyOS 1.0.1.19");
        if (ret == 1 || ret == 0) {
            return 19;
        }

        // 获取版本号结尾数字
        return parseHdVersion(firmwareVersion);
    }

    /**
     * 处理账号登出，退出HD控制
     */
    public static void handleLogout() {
        int hmsLoginState = DataBaseApiBase.getHmsLoginState();

        // 账号未登录，退出HD控制
        if (hmsLoginState != 1) {
            LogUtil.logInfo(TAG, "account is log out, exit hdcontrol.");

            // The float window and voice prompts are torn down before any navigation decision, so
            // they end even if the app is in the background.
            stopFloatService();
            SendVoiceController.INSTANCE.sendAbnormalPrompt();
            SendVoiceController.INSTANCE.stopAbnormal();

            // Without the capability the stack is popped to main and the foreground check is never
            // reached.
            if (!CapabilityChecker.isSupported()) {
                ActivityStackManager.getInstance().popUntilMainOnly();
                return;
            }

            if (!isAppForeground()) {
                LogUtil.logInfo(TAG, "app is on background, no need to handle.");
                return;
            }

            // canOpen turns false when the main page or either account login page is already on
            // top, so the user is not pulled away from them.
            boolean canOpen = true;
            if (TopActivityChecker.isTopActivity(AppEnvironment.appContext,
                    "com.huawei.belnevex.launcher.activity.MainActivity")) {
                LogUtil.logInfo(TAG, "app is already in mainActivity.");
                canOpen = false;
            } else if (TopActivityChecker.isTopActivity(AppEnvironment.appContext,
                    "com.huawei.hwid.ui.extend.setting.StartUpGuideLoginActivity")) {
                LogUtil.logInfo(TAG, "app is already in loginActivity.");
                canOpen = false;
            } else if (TopActivityChecker.isTopActivity(AppEnvironment.appContext,
                    "com.huawei.hwid.cloudsettings.ui.LoginByPasswordActivity")) {
                LogUtil.logInfo(TAG, "app is already in passwordActivity.");
                canOpen = false;
            }

            // The main activity is opened only when the cast flag is also set.
            if (canOpen && CastHelper.isCastFlag()) {
                HdControlCommands.openMainActivity();
            }
        }
    }

    /**
     * 判断本设备是否被owner删除，被删除，则退出HD控制
     */
    public static void handleDeviceDeleted() {
        // Nothing happens unless isNewDevice reports true.
        if (TvConnectionManager.INSTANCE.isNewDevice()) {
            LogUtil.logWarning(TAG, "exit hd control when device is deleted by owner");

            stopServiceIfNeeded();
            exitHdControl();
            // Exit already ran, so a missing toast string only logs and does not affect the
            // teardown.
            try {
                ToastHelper.showToast(AppEnvironment.getString2(R.string.shared_device_deleted), 1);
            } catch (Resources.NotFoundException e) {
                LogUtil.logInfo(TAG, "toast string not found");
            }
        }
    }

    /**
     * 日志记录 WebSocket 初始化结果。
     */
    public static void logWebSocketInit() {
        // pushDeviceConfig runs on the single executor, off the calling thread; its result is only
        // logged.
        RequestDispatcher.singleExecutor.execute(() -> LogUtil.logTrace(TAG,
                "init WebSokcet Result is " + TvConnectionManager.INSTANCE.pushDeviceConfig()));
    }

    /**
     * 检查程序是否在前台运行 ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND 等于 100
     */
    public static boolean isAppForeground() {
        Object service = AppEnvironment.appContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (!(service instanceof ActivityManager)) {
            return false;
        }

        ActivityManager activityManager = (ActivityManager) service;
        List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses may return null, which is treated as not foreground.
        if (list == null) {
            return false;
        }
        String packageName = AppEnvironment.appContext.getPackageName();
        if (packageName == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : list) {
            // The process name must equal the package name, so only the main process at importance
            // 100 counts as foreground.
            if (packageName.equals(process.processName) && process.importance == 100) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hege设备判断 hwv对应的值以HEGE打头的设备为Hege设备
     */
    public static boolean isHegeDevice() {
        // Reads only the BelneVex device, with no fallback to the connected device as
        // getCurrentDevice has.
        HilinkDeviceEntity entity = BelneVexUtils.getCurrentBelneVex();

        if (entity == null || entity.getDevInfo() == null) {
            return false;
        }

        String hwv = entity.getDevInfo().getHwv();

        // Case-sensitive prefix test; a null hardware version is never HEGE.
        return hwv != null && hwv.startsWith("HEGE");
    }

    /**
     * LOK、OSCA设备判断 hwv对应的值以LOK或OSCA打头的设备为Lok或OSCA设备
     */
    public static boolean isLokOrOscaDevice() {
        HilinkDeviceEntity entity = BelneVexUtils.getCurrentBelneVex();

        if (entity == null || entity.getDevInfo() == null) {
            return false;
        }

        String hwv = entity.getDevInfo().getHwv();
        LogUtil.logMessage(true, TAG, "device model is:" + hwv);

        // Either prefix qualifies, e.g. "OSCA-X" and "LOK1" both give true.
        return hwv != null && (hwv.startsWith("LOK") || hwv.startsWith("OSCA"));
    }

    /**
     * HEGE or  HUME 设备判断判断 hwv对应的值以HEGE或HUME打头的设备为Hege或者HUME设备
     */
    public static boolean isHegeOrHumeDevice() {
        HilinkDeviceEntity entity = BelneVexUtils.getCurrentBelneVex();
        if (entity == null || entity.getDevInfo() == null) {
            return false;
        }

        String hwv = entity.getDevInfo().getHwv();

        LogUtil.logMessage(true, TAG, "device model is:" + hwv);

        // Either prefix qualifies; null hardware version or no device gives false.
        return hwv != null && (hwv.startsWith("HEGE") || hwv.startsWith("HUME"));
    }

    /**
     * OSCA设备判断 hwv对应的值以OSCA打头的设备为OSCA设备
     */
    public static boolean isOscaDevice() {
        HilinkDeviceEntity entity = BelneVexUtils.getCurrentBelneVex();

        if (entity == null || entity.getDevInfo() == null) {
            return false;
        }

        String hwv = entity.getDevInfo().getHwv();

        LogUtil.logMessage(true, TAG, "device model is:" + hwv);

        // Case-sensitive prefix test on the BelneVex device only.
        return hwv != null && hwv.startsWith("OSCA");
    }

    /**
     * 重启app，500毫秒后通过闹钟重新拉起应用启动页。
     */
    public static void restartApp() {
        Context context = AppEnvironment.appContext;
        if (context == null) {
            return;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            LogUtil.logInfo(TAG, "restartApp getPackageManager error");
            return;
        }
        // Resolves the launcher entry of this app; with no launch intent nothing is scheduled.
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        LogUtil.logInfo(TAG, "restartApp BaseUtil.getAppContext().getPackageName() " + context.getPackageName());
        if (intent == null) {
            LogUtil.logInfo(TAG, "restartApp getLaunchIntentForPackage error");
            return;
        }
        // FLAG_ONE_SHOT lets the pending intent fire only once, with request code 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        if (!(context.getSystemService(Context.ALARM_SERVICE) instanceof AlarmManager)) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            long delayMillis = 500;
            // An RTC alarm, which does not wake the device, relaunches the app 500 ms from now;
            // this method does not stop the current process itself.
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + delayMillis, pendingIntent);
        }
    }

    /**
     * 判断是否开启多窗口状态。
     *
     * @param state 传递入的多窗口状态。
     * @return 返回值为true代表开启多窗口模式，返回值为false代表未开启多窗口模式。
     */
    public static boolean isMultiWindowActive(String state) {
        // Only a parsed positive state means active, e.g. "2" gives true, while "0", "-1", empty
        // or non-numeric input give false.
        return parseWindowState(state) > 0;
    }

    /**
     * start device refresh task async
     *
     * @param ctx Context
     */
    public static void startBackgroundTask(Context ctx) {
        // The refresh runs on the HTTP executor, so the caller returns at once.
        RequestDispatcher.httpExecutor.execute(new DeviceRefreshTask(ctx));
    }

    /**
     * 设备状态变化处理。
     *
     * @param args 处理的数据
     */
    public static void onDeviceStatusChanged(Serializable args) {
        LogUtil.logMessage(true, TAG, "device status changed");
        // The payload must be a device entity; anything else is logged and ignored.
        if (!(args instanceof HilinkDeviceEntity)) {
            LogUtil.logInfo(TAG, "invalid current device info");
            return;
        }
        HilinkDeviceEntity currentDevice = (HilinkDeviceEntity) args;
        // Compares against the connected device, not the BelneVex device.
        HilinkDeviceEntity currDevInfo = TvConnectionManager.INSTANCE.currentDevice;
        if (currDevInfo == null) {
            LogUtil.logInfo(TAG, "invalid current device status");
            return;
        }
        // Events for any other device id are ignored.
        if (!TextUtils.equals(currentDevice.getDeviceId(), currDevInfo.getDeviceId())) {
            return;
        }
        LogUtil.logInfo(TAG, "device status changed:" + currentDevice.getStatus());

        // Only the exact status "offline" acts: it shows a long toast and exits after 800 ms;
        // other statuses are just logged.
        if (TextUtils.equals("offline", currentDevice.getStatus())) {
            // 设备下线
            ToastUtil.showLongToast(AppEnvironment.appContext, R.string.hd_offline);

            scheduleExit();
        }
    }

    /**
     * 比较两个版本号的大小，如 1.1.0.0 、 1.1.0
     *
     * @param version1 版本号 1
     * @param version2 版本号 2
     * @return 比较结果 1:version1 大于 version2，-1: version1 小于 version2，0: version1 等于 version2. 2:抛出异常
     */
    public static int compareVersion(String version1, String version2) {
        // 2 is the error code, used both for empty input and for number-parse failure.
        if (TextUtils.isEmpty(version1) || TextUtils.isEmpty(version2)) {
            LogUtil.logInfo(TAG, "The input version is invalid.");
            return 2;
        }

        // Identical strings return 0 without extracting numbers.
        if (Objects.equals(version1, version2)) {
            return 0;
        }

        // 提取数字
        List<String> versionList1 = extractNumbers(version1);
        List<String> versionList2 = extractNumbers(version2);

        // version1 is checked first, so two digit-free strings such as ("abc", "xyz") return 1.
        if (versionList1.isEmpty()) {
            return 1;
        } else if (versionList2.isEmpty()) {
            return -1;
        }

        // Only the common prefix is compared part by part as integers, so "1.10" against "1.9"
        // gives 10 > 9 and returns 1.
        int size = Math.min(versionList1.size(), versionList2.size());

        try {
            for (int index = 0; index < size; index++) {
                int subVer1 = ValueUtil.toIntObject(versionList1.get(index));
                int subVer2 = ValueUtil.toIntObject(versionList2.get(index));
                if (subVer2 == subVer1) {
                    continue;
                }
                return subVer2 > subVer1 ? -1 : 1;
            }
            return versionList2.size() > size ? -1 : (versionList1.size() > size ? 1 : 0);
        } catch (NumberFormatException e) {
            LogUtil.logInfo(TAG, "Parse number failure.");
            return 2;
        }
    }

    /**
     * 家庭成员变化处理
     *
     * @param args 处理的数据
     */
    public static void onMemberChanged(Serializable args) {
        HilinkDeviceEntity currentBelneVex = BelneVexUtils.getCurrentBelneVex();
        // Without a current BelneVex device id the session ends at once, whatever the payload is.
        if (currentBelneVex == null || TextUtils.isEmpty(currentBelneVex.getDeviceId())) {
            LogUtil.logInfo(TAG, "getTvSettings can't get deviceId !");
            stopServiceIfNeeded();
            exitHdControl();
            return;
        }
        // Payloads of any other type are ignored once a device id exists.
        if (args instanceof MemberMqttEntity) {
            MemberMqttEntity memberMqttEntity = (MemberMqttEntity) args;
            if (memberMqttEntity == null || TextUtils.isEmpty(memberMqttEntity.getHomeId())
                    || TextUtils.isEmpty(memberMqttEntity.getMemberName())) {
                LogUtil.logInfo(TAG, "can't get getHomeId or MemberName!");
                return;
            }
            // Exit happens only when the event's home id equals the device's from value and its
            // member name equals the owner name.
            if (!TextUtils.equals(currentBelneVex.getFrom(), memberMqttEntity.getHomeId())
                    || !TextUtils.equals(currentBelneVex.getOwnerName(), memberMqttEntity.getMemberName())) {
                return;
            }
            stopServiceIfNeeded();
            exitHdControl();
        }
    }

    /**
     * 判断设备的热点是否开启状态
     *
     * @param ctx 上下文[Context]
     * @return 设备的热点WIFI_AP_STATE_ENABLED为true，关闭 / 开启过程为false
     */
    public static boolean isWifiApEnabled(Context ctx) {
        if (ctx == null) {
            return false;
        }
        Object wifiService = ctx.getSystemService(Context.WIFI_SERVICE);
        if (!(wifiService instanceof WifiManager)) {
            return false;
        }
        try {
            WifiManager wifiManager = (WifiManager) wifiService;
            // The hidden getWifiApState method is looked up by reflection on the runtime class of
            // the service.
            Method method = wifiManager.getClass().getDeclaredMethod("getWifiApState");
            Object wifiApState = method.invoke(wifiManager);
            // Only an Integer result equal to 13 counts; other states, non-Integer results and the
            // caught reflection exceptions all give false.
            if (wifiApState instanceof Integer) {
                int civ = (int) wifiApState;
                LogUtil.logDebug(TAG, "got wifi ap status: " + wifiApState);
                if (civ == 13) {
                    // 13 对应的wifiApState 为 WIFI_AP_STATE_ENABLED，热点已开启
                    return true;
                }
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            LogUtil.logDebug(TAG, "can't get ap status.");
        }
        return false;
    }

    /**
     * 获取当前设备，优先取当前HomeVision设备，没有时取当前连接的设备。
     *
     * @return 互联媒体设备实体 [HilinkDeviceEntity]
     */
    public static HilinkDeviceEntity getCurrentDevice() {
        HilinkDeviceEntity entity = BelneVexUtils.getCurrentBelneVex();
        // The connected device is used only when no BelneVex device is set, and it may also be
        // null.
        if (entity == null) {
            // Here the connected device is returned, which may also be null.
            return TvConnectionManager.INSTANCE.currentDevice;
        }
        return entity;
    }

    /**
     * 屏幕状态处理
     *
     * @param args 处理的数据
     */
    public static void onScreenStatusChanged(Serializable args) {
        LogUtil.logWarning(TAG, "handleScreenStatusChange");
        if (!(args instanceof HilinkDeviceEntity)) {
            LogUtil.logInfo(TAG, "invalid current device info");
            return;
        }
        HilinkDeviceEntity deviceEntity = (HilinkDeviceEntity) args;
        HilinkDeviceEntity curDevInfo = TvConnectionManager.INSTANCE.currentDevice;
        if (curDevInfo == null) {
            LogUtil.logInfo(TAG, "current device is null");
            return;
        }

        if (!TextUtils.equals(curDevInfo.getDeviceId(),
                deviceEntity.getDeviceId())) {
            return;
        }

        // Status 0 shows the screen-off toast and status 2 the switch-off toast; any other value
        // is only logged.
        int curStatus = BelneVexUtils.getDeviceScreenStatus(deviceEntity);
        LogUtil.logMessage(true, TAG, "screen status changed:" + curStatus);

        long currentMillis = System.currentTimeMillis();
        if (curStatus == 0) {
            // The interval is taken before the timestamp is updated, e.g. events at 10000 and
            // 11500 ms give 1500, so the second toast is skipped.
            long lastScreenOffInterval = currentMillis - lastScreenOffTime;
            lastScreenOffTime = currentMillis;
            if (lastScreenOffInterval > 2000) {
                ToastUtil.showShortToast(R.string.hd_screen_off);
            }
            // The exit is queued on every matching event, whether or not the toast showed, so each
            // event queues its own delayed exit.
            scheduleExit();
        } else if (curStatus == 2) {
            long lastSwitchOffInterval = currentMillis - lastSwitchOffTime;
            lastSwitchOffTime = currentMillis;
            if (lastSwitchOffInterval > 2000) {
                ToastUtil.showShortToast(R.string.hd_switch_off);
            }
            scheduleExit();
        } else {
            LogUtil.logInfo(TAG, "Invalid screen status:" + curStatus);
        }
    }

    /**
     * 设备解绑处理。
     *
     * @param args 处理的数据
     */
    public static void onDeviceUnbind(Serializable args) {
        if (!(args instanceof HilinkDeviceEntity)) {
            return;
        }
        HilinkDeviceEntity unbindDevice = (HilinkDeviceEntity) args;
        // Matches against the BelneVex current device id, not the connected device.
        if (TextUtils.equals(BelneVexUtils.getCurrentDeviceId(), unbindDevice.getDeviceId())) {
            LogUtil.logInfo(TAG, "launcher device is unbind, exit HDControl.");
            stopServiceIfNeeded();
            exitHdControl();
        }
    }

    /**
     * 共享设备处理
     *
     * @param args 处理的数据
     */
    public static void onSharedDeviceChanged(Serializable args) {
        if (!(args instanceof OtherSharedDeviceMqttEntity)) {
            return;
        }
        OtherSharedDeviceMqttEntity sharedDev = (OtherSharedDeviceMqttEntity) args;
        List<HilinkDeviceEntity> deleteDevices = sharedDev.getDevices();
        // A null or empty device list is logged and ignored.
        if (deleteDevices == null || deleteDevices.isEmpty()) {
            LogUtil.logWarning(TAG, "share deleted devices is null or empty.");
            return;
        }
        for (HilinkDeviceEntity entity : deleteDevices) {
            // Null entries are skipped so the remaining devices are still checked.
            if (entity == null) {
                continue;
            }
            if (TextUtils.equals(BelneVexUtils.getCurrentDeviceId(), entity.getDeviceId())) {
                LogUtil.logInfo(TAG, "share device is unbind, exit HDControl.");
                stopServiceIfNeeded();
                // Only the owner role gets the toast and the full exit; other roles get only
                // stopServiceIfNeeded.
                if (TextUtils.equals(sharedDev.getRole(), "owner")) {
                    // 当前创建方才弹出提示
                    ToastUtil.showShortToast(R.string.shared_device_deleted);
                    exitHdControl();
                }
                // The loop stops at the first matching device.
                break;
            }
        }
    }

    /**
     * exit HDControl
     */
    public static void exitHdControl() {
        // When supported, a finish event is posted first, before any teardown.
        if (CapabilityChecker.isSupported()) {
            EventBus.getDefault().post(new MessageBean("finish", "finish"));
        }
        SendVoiceController.INSTANCE.sendAbnormalPrompt();
        SendVoiceController.INSTANCE.stopAbnormal();
        stopFloatService();

        // The toggle is reset to enabled on every exit.
        ToggleState.INSTANCE.enabled = true;

        // Without the capability the stack is popped to main; with it the main activity is opened,
        // here without the cast-flag check that handleLogout uses.
        if (!CapabilityChecker.isSupported()) {
            ActivityStackManager.getInstance().popUntilMainOnly();
            return;
        }

        HdControlCommands.openMainActivity();
    }

    public static String extractVersionSuffix(String version) {
        String[] versionStr = version.split(" ");

        if (versionStr.length == 2) {
            return versionStr[1];
        }

        return version;
    }

    /**
     * 解析窗口状态。
     *
     * @param state 待解析的状态字符串。
     * @return 解析出的窗口状态，为空或无法解析时返回0
     */
    public static int parseWindowState(String state) {
        if (TextUtils.isEmpty(state)) {
            LogUtil.logInfo(TAG, "Invalid received msg");
            return 0;
        }
        try {
            // parseInt accepts a leading sign, so "-1" gives -1, but surrounding spaces such as "
            // 1" fail and give 0.
            int curStatus = Integer.parseInt(state);
            LogUtil.logWarning(TAG, "Multi-Window state:" + curStatus);
            return curStatus;
        } catch (NumberFormatException e) {
            LogUtil.logInfo(TAG, "received msg cannot transfer to number");
            return 0;
        }
    }

    /**
     * Only deletes the cached EPG file, and only while the cast flag is off.
     */
    public static void stopServiceIfNeeded() {
        if (!CastHelper.isCastFlag()) {
            EpgContentStore.deleteCacheFile();
        }
    }

    public static void scheduleExit() {
        // A new main-looper handler runs exitHdControl on the main thread 800 ms later from any
        // calling thread; the handler is not kept, so the exit cannot be cancelled.
        new Handler(Looper.getMainLooper()).postDelayed(SdkUtils::exitHdControl,
                /* delay */ 800);
    }
}
