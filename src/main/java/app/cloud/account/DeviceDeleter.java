/*
 * Deletes a device in the cloud and, once the cloud accepts the request, removes it from the local
 * database together with the shared copies held for each home member. deleteDevice checks its
 * input and looks the device up locally, closes local connections, then sends the request.
 * DeleteDeviceCallback cleans the database only on status 200 and reports the result.
 */
package app.cloud.account;

import android.text.TextUtils;

import app.connection.local2.LocalConnectionManager;
import app.device.callback.ResultCallback;
import app.device.config.DeviceTableConverter;
import app.device.util.MemberInfoUtils;
import app.http.CloudApi;
import app.log2.Logger;
import app.network.callback.RequestCallback;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;

import java.util.List;

public class DeviceDeleter {
    public static final String TAG = "h";

    /**
     * Holds the device row read before the request, so that same row can be deleted once the cloud
     * answers.
     */
    static class DeleteDeviceCallback implements RequestCallback {
        public ResultCallback callback;

        public DeviceInfoTable device = null;

        public DeleteDeviceCallback(DeviceInfoTable device, ResultCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        @Override
        public void onRequestFailure(int errCode, Object errMsg) {
            // A zero error code is turned into -2, so the caller never receives 0 on failure.
            int error = errCode == 0 ? -2 : errCode;
            callback.onResult(error, DeviceTableConverter.getErrorMessage(error), "deleteDevice");
        }

        @Override
        public void onRequestSuccess(int statusCode, Object res) {
            // Only status 200 counts as deleted; any other status, such as 204, leaves the
            // database unchanged and is reported as -1.
            if (statusCode == 200) {
                //data db
                DataBaseApi.delDeviceInfo(device);
                //shared device data db
                deleteSharedDeviceDb(device.getUserId(), device.getHomeId(), device.getDeviceId());

                callback.onResult(0, "OK", res);
            } else {
                callback.onResult(-1, DeviceTableConverter.getErrorMessage(-1), "deleteDevice");
            }
        }
    }

    /**
     * Nothing is sent and no result is given when the callback is null; an empty id or a device
     * absent from the database ends with -1 at once.
     */
    public static void deleteDevice(final String deviceId, final ResultCallback callback) {
        if (callback == null) {
            return;
        }

        if (TextUtils.isEmpty(deviceId)) {
            callback.onResult(-1, "Error", "deleteDevice");
            return;
        }

        DeviceInfoTable device = DataBaseApiBase.getSingleDevice(deviceId);
        if (device == null) {
            callback.onResult(-1, "Devices not exists ", "deleteDevice");
            return;
        }
        DeleteDeviceCallback deleteCallback = new DeleteDeviceCallback(device, callback);

        // All local connections are closed before the delete request is sent, whatever its
        // outcome turns out to be.
        LocalConnectionManager.getInstance().closeAll();

        // The home id comes from the stored row, not from the caller, so the request targets the
        // home the database records.
        String homeId = device.getHomeId();
        CloudApi.getInstance().deleteDevice(homeId, deviceId, deleteCallback);
    }

    /**
     * delete the shared device from DB
     *
     * @param userId   userId
     * @param deviceId deviceId
     * @param homeId   homeId
     */
    public static void deleteSharedDeviceDb(final String userId, final String homeId,
        final String deviceId) {
        // Each member of the home has its own shared row for the device, so one row per member,
        // keyed by that member's user id, is deleted.
        List<MemberInfoEntity> memberInfoEntities =
            MemberInfoUtils.toMemberInfoEntities(DataBaseApi.getMemberInfo(userId, homeId));
        if (memberInfoEntities == null || memberInfoEntities.isEmpty()) {
            Logger.logInfo(true, TAG, " deleteSharedDeviceDbAndPublish() memberInfoEntities is empty");
            return;
        }
        for (MemberInfoEntity item : memberInfoEntities) {
            String friendUserId = item.getUserId();
            DeviceInfoTable deviceInfoTable = new DeviceInfoTable();
            deviceInfoTable.setUserId(friendUserId);
            deviceInfoTable.setHomeId(homeId);
            deviceInfoTable.setDeviceId(deviceId);
            deviceInfoTable.setSharedFlag(1);
            DataBaseApi.delDeviceInfo(deviceInfoTable);
        }
    }
}
