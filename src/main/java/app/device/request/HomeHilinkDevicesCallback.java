/*
 * Handles the cloud reply for one home's device list. On success it parses a JSON array of device
 * strings and keeps the devices whose product ID is found by DeviceListManager. It stores them
 * through DataBaseApi and DeviceDbHelper, then hands the kept list to the ResultCallback with code
 * 0. On failure it either asks CommControl to repeat the request or reports the error code to the
 * callback. The fields are set once at construction and carry the home, user, callback and retry
 * count from the request into both handlers. Every outcome records event 5018 through
 * EventReporter.
 */
package app.device.request;

import android.text.TextUtils;

import app.cloud.account.CommControl;
import app.log2.Logger;
import app.device.callback.ResultCallback;
import app.json.JsonHelper;
import app.log2.Logger;
import app.log2.EventReporter;
import app.network.callback.RequestCallback;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.db.dbtable.DeviceListManager;
import com.huawei.smarthome.common.db.dbtable.HomeInfoManager;
import com.huawei.smarthome.common.db.dbtable.HomeInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.DeviceInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeHilinkDevicesCallback implements RequestCallback {
    public static final String LOG_TAG = HomeHilinkDevicesCallback.class.getSimpleName();

    public String homeId;
    public String userId;
    public ResultCallback callback;
    public int retryCount;

    public HomeHilinkDevicesCallback(String homeId, String userId, ResultCallback callback, int retryCount) {
        this.homeId = homeId;
        this.userId = userId;
        this.callback = callback;
        this.retryCount = retryCount;
    }

    @Override
    public void onRequestFailure(int statusCode, Object obj) {
        Logger.debug(true, LOG_TAG, "---- onRequestFailure statusCode");
        // A status of 0 is folded into -2, so both values can take the retry branch below; any
        // other failure code goes straight to the callback.
        if (statusCode == 0) {
            statusCode = -2;
        }
        // The retry passes the same homeId, callback and retryCount to
        // CommControl.getHomeHilinkDevices, which starts a new request. The callback is not called
        // on this path, so the caller hears only from that later request.
        if (statusCode == -2 && retryCount > 0) {
            Logger.logError(LOG_TAG, statusCode,
                    new Object[] {"msgno=", 5018L,
                    "| request= failed , getHomeHiLinkDevices failed. retry"});
            EventReporter.reportCount(5018L, statusCode);
            CommControl.getInstance().getHomeHilinkDevices(true, homeId, callback, retryCount);
        } else {
            // On a final failure the callback gets the remapped status code (for example 0 arrives
            // as -2), with "Error" and the request name as payload.
            callback.onResult(statusCode, "Error", "getHomeHilinkDevices");
            Logger.logError(LOG_TAG, statusCode,
                    new Object[] {"msgno=", 5018L,
                    "| request= failed , getHomeHilinkDevices failed. "});
            EventReporter.reportCount(5018L, statusCode);
        }
    }

    @Override
    public void onRequestSuccess(int statusCode, Object obj) {
        Logger.debug(true, LOG_TAG,
                "---- onRequestSuccess statusCode = ", statusCode);
        // Only an HTTP 200 with a String body is parsed; anything else, such as a 200 with a null
        // body, goes to reportFailure.
        if (statusCode != 200 || !(obj instanceof String)) {
            reportFailure(statusCode);
            return;
        }
        // The body is a JSON array whose elements are parsed again below, one HilinkDeviceEntity
        // each. A null result means the array could not be parsed. An empty array is still a
        // success: an empty list is stored and returned.
        List<String> strEntityList = JsonHelper.parseList((String) obj, String.class);
        if (strEntityList == null) {
            reportFailure(statusCode);
            return;
        }
        Logger.debug(true, LOG_TAG,
                " onRequestSuccess(),the device size from cloud = ", strEntityList.size());
        List<HilinkDeviceEntity> deviceEntitylist = new ArrayList<>(10);
        if (!strEntityList.isEmpty()) {
            for (String aStrEntityList : strEntityList) {
                HilinkDeviceEntity hilinkDeviceEntity = JsonHelper.parseObject(aStrEntityList,
                    HilinkDeviceEntity.class);
                // Entries that fail to parse, lack a device ID or lack device info are dropped
                // without a log. Each supported device is tagged with this homeId through setFrom
                // before it is kept.
                if (hilinkDeviceEntity != null && !TextUtils.isEmpty(hilinkDeviceEntity.getDevId())) {
                    //设备基本信息
                    DeviceInfoEntity deviceInfoEntity = hilinkDeviceEntity.getDevInfo();
                    if (deviceInfoEntity == null) {
                        continue;
                    }

                    String deviceType = deviceInfoEntity.getProdId();
                    hilinkDeviceEntity.setFrom(homeId);
                    // 如果该设备不在允许支持的设备列表里面,则表示不支持,直接过滤掉
                    if (DeviceListManager.getDeviceListTableByDeviceId(deviceType) != null) {
                        deviceEntitylist.add(hilinkDeviceEntity);
                    } else {
                        Logger.info(true, LOG_TAG,
                                 new Object[] {hilinkDeviceEntity.getDevName(), "---unsupport device---"});
                    }
                }
            }
        }
        //把设备列表的数据写入数据库
        boolean isFamily = false;
        // isFamily stays false when no HomeInfoTable exists for this user and home. It becomes
        // true only when the stored role is exactly "family", and it is passed on to
        // toDeviceTables.
        HomeInfoTable homeInfoTable = HomeInfoManager.get(userId, homeId);
        if (homeInfoTable != null) {
            isFamily = "family".equals(homeInfoTable.getRole());
            Logger.info(false, LOG_TAG,
                    new Object[] {"getHomeHilinkDevices isFamily = ", isFamily});
        }

        // Conversion, storage, the control-status update and logging all run before the callback
        // is told of success.
        List<DeviceInfoTable> deviceTables = DeviceDbHelper
                .toDeviceTables(userId, homeId, deviceEntitylist, isFamily);
        //将设备列表存进数据库
        DataBaseApi.setDeviceInfo(userId, homeId, deviceTables);
        Logger.debug(true, LOG_TAG,
                "getHomeHilinkDevices setDeviceInfo ", true);
        DeviceDbHelper.updateDeviceControlStatus(userId, homeId, deviceEntitylist);
        DeviceListLogger.logDeviceList("getHomeHilinkDevices cloud", deviceEntitylist);
        // Success always reports code 0 with the filtered list, not the HTTP status.
        callback.onResult(0, "OK", deviceEntitylist);
        Logger.logInfo(true, LOG_TAG,
                new Object[] {"msgno=", 5018L,
                "| getHomeHiLinkDevices success "});
        EventReporter.reportCount(5018L, 0L);
    }

    /**
     * Covers a non-200 status, a non-String body or an unparseable array. The callback always
     * receives -1, while the raw status goes to the log and the event. For example, a 200 with bad
     * JSON reports -1 to the callback and 200 to event 5018.
     */
    public final void reportFailure(int statusCode) {
        callback.onResult(-1, "Error", "getHomeHilinkDevices");
        Logger.logError(LOG_TAG, statusCode,
                new Object[] {"msgno=", 5018L,
                "| request|statusCode= ok|failed , getHomeHiLinkDevices failed."});
        EventReporter.reportCount(5018L, statusCode);
    }
}
