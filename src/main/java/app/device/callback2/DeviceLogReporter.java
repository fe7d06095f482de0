/*
 * Sends a "logreport" property command to a device through the DeviceManager singleton, and keeps
 * at most one failed report in preferences under "log_report_to_device_failure_key" as
 * "<faultNumber>_<faultType>". LogReportCallback writes that value when a send fails and removes
 * it after a later success with the same fault number. sendLogReportToDevice reads the value back
 * and sends it again with report type 1. Each failure overwrites the stored value, so only the
 * most recent failed report can be resent.
 */
package app.device.callback2;

import android.text.TextUtils;

import app.common.ui.util.AppEnvironment;
import app.common.util.PrefsUtil;
import app.log2.Logger;
import app.device.callback.ResultCallback;

import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 向设备同步日志上报指令
 *
 */
public class DeviceLogReporter {
    public static final String TAG = DeviceLogReporter.class.getSimpleName();

    private static class InstanceHolder {
        /**
         * The holder class is first loaded when getInstance runs, so the shared instance is
         * created lazily and only once by class initialisation. It is built with a null token.
         */
        public static final DeviceLogReporter INSTANCE = new DeviceLogReporter(null);
    }

    public DeviceLogReporter(EmptyDeviceToken token) {
    }

    /**
     * 获取DeviceLogReporter对象
     *
     * @return DeviceLogReporter
     */
    public static DeviceLogReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 上报日志后同步给设备
     *
     * @param curDeviceEntity 目标设备
     * @param logReportType 日志上报类型
     * @param faultNumber   故障码
     * @param faultType     故障类型
     */
    public void sendLogReportCommand(
            HilinkDeviceEntity curDeviceEntity, int logReportType, String faultNumber, String faultType) {
        Logger.info(true, TAG, "enter sendLogReportCommond2Device method,faultNumber:", faultNumber, ",logReportType:",
                faultType);
        if (curDeviceEntity == null) {
            Logger.error(false, TAG, "sendLogReportCommond2Device method param curDeviceEntity is null.");
            return;
        }

        // 封装命令行
        Map<String, Object> keyValue = new HashMap<>(10);
        keyValue.put("logreporttype", logReportType);
        keyValue.put("faultnumber", faultNumber);
        keyValue.put("faulttype", faultType);

        // 发送iot 日志同步指令到指定的设备
        DeviceManager manager = DeviceManager.getInstance();
        // The command goes through DeviceManager's control queue. If another "logreport" command
        // is still pending, the callback gets -41, and that counts as a failure, so the report is
        // stored for a later resend.
        manager.modifyDeviceProperty(curDeviceEntity, "logreport", keyValue,
                new DeviceLogReporter.LogReportCallback(logReportType, faultNumber, faultType));
    }

    /**
     * Sends a stored failed report ("<code>_<id>") again to the device, when it is online and not
     * powered off. Nothing stored, or a value without "_", sends nothing.
     *
     * @param deviceEntity target device
     */
    public void sendLogReportToDevice(HilinkDeviceEntity deviceEntity) {
        if (deviceEntity == null || !"online".equalsIgnoreCase(deviceEntity.getStatus())
                || BelneVexUtils.isTvPowerOff(deviceEntity)) {
            Logger.warn(true, TAG, "device is not online");
            return;
        }
        String failureData = PrefsUtil.getStringDefault("log_report_to_device_failure_key");
        // Java's split drops trailing empty parts. For example, "E01_crash" gives ["E01", "crash"]
        // and is sent, while "E01_" gives ["E01"] and is skipped. Parts after the second are
        // ignored, so "A_B_C" sends faultNumber A and faultType B.
        String[] parts = TextUtils.isEmpty(failureData) ? new String[0] : failureData.split("_");
        if (parts.length <= 1) {
            Logger.warn(true, TAG, "Failed CrowdTest Fault info not exists");
            return;
        }
        // The stored value holds no report type, so a resend always uses type 1, whatever type the
        // first attempt used.
        sendLogReportCommand(deviceEntity, 1, parts[0], parts[1]);
    }

    static class LogReportCallback implements ResultCallback {
        public int logReportType;
        public String faultNumber;
        public String faultType;

        public LogReportCallback(int type, String num, String faultType) {
            this.logReportType = type;
            this.faultNumber = num;
            this.faultType = faultType;
        }

        @Override
        public void onResult(int errorCode, String errorMessage, Object result) {

            // Only 0 counts as success. Any other code, including -1 and -41 from DeviceManager's
            // checks, stores this report for a resend.
            if (errorCode == 0) {
                Logger.info(true, TAG, "sendLogReportCommond2Device success,logreporttype:",
                        logReportType, ",faultnumber:", faultNumber, ",faulttype:", faultType);
                // 从缓存中移除已经上报成功的指令
                String failureData = PrefsUtil.getStringDefault("log_report_to_device_failure_key");
                if (TextUtils.isEmpty(failureData)) {
                    return;
                }
                String[] cacheData = failureData.split("_");
                // 长度异常直接返回
                if (cacheData.length < 2) {
                    return;
                }
                //缓存故障码和当前上报的故障码，相等则从缓存中移除故障码
                String cacheFaultNumber = cacheData[0];
                // Only the fault number is compared, ignoring case. A stored report with a
                // different number is kept even though this one succeeded.
                if (faultNumber.equalsIgnoreCase(cacheFaultNumber)) {
                    // 删除SharedPreferences中的故障数据
                    PrefsUtil.removeKey(AppEnvironment.appContext, "log_report_to_device_failure_key");
                    Logger.info(true, TAG, "remove SharedPreferences log report to device:", failureData);
                }
            } else {
                Logger.warn(true, TAG, "sendLogReportCommond2Device failure,errorcode:",
                        errorCode, ",logreporttype:", logReportType, ",faultnumber:", faultNumber,
                        ",faulttype:", faultType);
                // 缓存上报失败的故障数据
                String failureData = faultNumber + "_" + faultType;
                PrefsUtil.saveStringDefault("log_report_to_device_failure_key", failureData);
                Logger.warn(true, TAG, "set SharedPreferences log report to device:", failureData);
            }
        }
    }
}
