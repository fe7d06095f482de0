/*
 * Writes one log line per device of a home's device list, to help diagnose a refresh. An empty
 * homeId stops before anything else is logged, and a null or empty list logs a warning after the
 * header line. Each device line carries product id, firmware version, status and screen status in
 * clear. The serial number, device id and device name go through AppUtils.maskMiddle.
 */
package app.device.request;

import app.log2.Logger;
import android.text.TextUtils;

import app.common.util.AppUtils;

import com.huawei.smarthome.common.entity.entity.model.cloud.DeviceInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import java.util.List;

public class DeviceListLogger {
    public static final String TAG = "d";

    public static void logDeviceList(String homeId, List<HilinkDeviceEntity> devices) {
        if (TextUtils.isEmpty(homeId)) {
            Logger.warn(true, TAG, "logTag is null");
            return;
        }

        Logger.info(true, TAG, "Refresh device list status from:", homeId);
        if (devices == null || devices.isEmpty()) {
            Logger.warn(true, TAG, "no devices from:", homeId);
            return;
        }

        Logger.info(true, TAG, "user device number: ", devices.size(), ", from:", homeId);
        for (HilinkDeviceEntity device : devices) {
            // homeId was already checked above, so in practice only null device entries are
            // skipped here.
            if (TextUtils.isEmpty(homeId) || device == null) {
                continue;
            }
            StringBuilder sb = new StringBuilder(10);
            DeviceInfoEntity info = device.getDeviceInfo();
            // A device without device info logs empty strings for these three fields instead of
            // failing.
            String prodId = info == null ? "" : info.getProdId();
            String firmVersion = info == null ? "" : info.getFwv();
            String stone = info == null ? "" : info.getSn();
            sb.append("stone=[").append(AppUtils.maskMiddle(stone))
                    .append("]").append(",prodId=").append(prodId).append(",firmVersion=").append(firmVersion)
                    .append(",devId=").append(AppUtils.maskMiddle(device.getDeviceId()))
                    .append(",devName=").append(AppUtils.maskMiddle(device.getDevName()))
                    .append(",status=").append(device.getStatus())
                    .append(",ScreenStatus=").append(BelneVexUtils.getDeviceScreenStatus(device));
            Logger.info(true, TAG, sb.toString(), ", from:", homeId);
        }
    }
}
