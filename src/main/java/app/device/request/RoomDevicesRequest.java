/*
 * Handles the response to a fetch of one room's devices. On a 200 with a string body, it parses a
 * JSON array whose items are themselves JSON strings and keeps each device that has a non-empty
 * device id. It then saves those devices to the local database under the room and passes them to
 * the listener. A timeout with retryCount above zero re-issues the fetch through CommControl
 * instead of reporting. Other failures, non-200 statuses, non-string bodies and empty lists reach
 * the listener as errors, and every path logs message 5019 with a count event.
 */
package app.device.request;

import android.text.TextUtils;

import app.common.util.ValueUtil;

import app.device.callback.ResultCallback;
import app.json.JsonHelper;
import app.log2.EventReporter;
import app.log2.Logger;
import app.cloud.account.CommControl;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;

import app.network.callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class RoomDevicesRequest implements RequestCallback {
    public static final String TAG = "o";

    public String homeId;
    public String userId;
    public String roomId;
    public ResultCallback listener;
    /**
     * Passed unchanged into the retry call, which receives the same listener.
     */
    public int retryCount;

    /**
     * 构造函数
     *
     * @param userId  userId
     * @param listener 结果回调
     * @param roomId 房间ID
     */
    public RoomDevicesRequest(String userId, String homeId, String roomId, ResultCallback listener, int retryCount) {
        this.userId = userId;
        this.homeId = homeId;
        this.roomId = roomId;
        this.listener = listener;
        this.retryCount = retryCount;
    }

    /**
     * 请求回调
     * 请求失败
     *
     * @param resultCode 结果码
     * @param error      异常对象
     */
    @Override
    public void onRequestFailure(int resultCode, Object error) {
        //请求超时
        if (resultCode == 0) {
            resultCode = -2;
        }
        // A code of 0 is mapped to -2 first, so both count as a timeout; for example, code 0 with
        // retryCount 2 retries, while code 500 reports at once.
        if (resultCode == -2 && retryCount > 0) {
            Logger.logError(TAG, resultCode, "msgno=", 5019L,"| request= failed ,get RoomDevices failed. retry");
            EventReporter.reportCount(5019L, resultCode);
            // The listener is not called here; it is handed to the re-issued request.
            CommControl.getInstance().getRoomDevices(true, userId, roomId, listener, retryCount);
        } else {
            listener.onResult(resultCode, "Error", "getRoomDevices");
            Logger.logError(TAG, resultCode, "msgno=", 5019L,"| request= failed , get RoomDevices failed. ");
            EventReporter.reportCount(5019L, resultCode);
        }
    }

    /**
     * 请求回调
     * 请求成功
     *
     * @param resultCode 结果码
     * @param result     请求结果
     */
    @Override
    public void onRequestSuccess(int resultCode, Object result) {
        // A non-200 status or a body that is not a String is reported through notifyFailure as -1.
        if (resultCode != 200 || !(result instanceof String)) {
            //请求失败
            notifyFailure(resultCode);
            return;
        }

        // Each array element is a string that is parsed on its own in the loop below.
        List<String> itemList = JsonHelper.parseList((String) result, String.class);
        // An empty list is also treated as a failure, so a room with no devices reports -1 and
        // nothing is saved.
        if (itemList == null || itemList.isEmpty()) {
            notifyFailure(resultCode);
            return;
        }

        List<HilinkDeviceEntity> entityList = new ArrayList<HilinkDeviceEntity>(10);
        for (String item : itemList) {
            HilinkDeviceEntity entity = JsonHelper.parseObject(item, HilinkDeviceEntity.class);
            // Entries that fail to parse or have an empty device id are dropped; for example,
            // three items with one missing its id leave two entities.
            if (null != entity && !TextUtils.isEmpty(entity.getDevId())) {
                entityList.add(entity);
            }
        }

        // The kept entities are converted to table rows and saved under the room id, which is
        // converted to a long.
        List<DeviceInfoTable> deviceList = DeviceDbHelper.toDeviceTables(homeId, userId, entityList);

        //保存到数据库
        DataBaseApi.setDeviceInfo(homeId, userId, ValueUtil.toLong(roomId), deviceList);

        listener.onResult(0, "OK", entityList);
        Logger.logInfo(true, TAG, "msgno=", 5019L, "| get RoomDevices success ");
        EventReporter.reportCount(5019L, 0L);
    }

    /**
     * The listener always receives -1 here, and the actual resultCode goes only to the log and the
     * count event.
     */
    public final void notifyFailure(int resultCode) {
        listener.onResult(-1,"Error", "getRoomDevices");
        Logger.logError(TAG, resultCode, "msgno=", 5019L,"| request|statusCode= ok|failed , get RoomDevices failed. ");
        EventReporter.reportCount(5019L, resultCode);
    }
}
