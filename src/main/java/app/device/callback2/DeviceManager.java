/*
 * Single shared entry point for device operations. It checks arguments and passes property
 * changes, deletions, room and snapshot requests on to DeviceControlWrap and CommControl, and it
 * fans bus events out to registered listeners. The constructor subscribes a DeviceEventListener to
 * five event keys, and handleEvent sends each key either to device listeners matched by device ID
 * or to every home listener. Listeners live in three HashMaps, each keyed by the listener with its
 * registered ID as the value, and no lock guards them. modifyDeviceProperty puts the service ID
 * into controlQueue, rejects a duplicate with -41, and wraps the callback in
 * QueueReleasingCallback so the queue is cleared when a result arrives.
 */
package app.device.callback2;

import android.text.TextUtils;

import app.bus.KeyedEventBus;
import app.cloud.account.CommControl;
import app.common.util.AppUtils;
import app.common.util.ValueUtil;
import app.log2.Logger;
import app.device.callback.ResultCallback;
import app.device.callback3.DeviceCallback;
import app.device.callback3.DeviceMarker;
import app.device.callback3.RefreshListener;
import app.device.config.RoomEntityUtils;
import app.http.HttpService;
import app.network.callback.RequestCallback;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DeviceListTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.AddDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.AddDeviceListEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.lib.constants.IotHostManager;
import com.huawei.smarthome.homeservice.manager.device.ControlQueue;
import com.huawei.smarthome.homeservice.manager.device.DeviceControlWrap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备管理接口
 *
 */
public class DeviceManager {

    public static final String TAG = DeviceManager.class.getSimpleName();

    /**
     * 单例锁
     */
    public static final Object LOCK = new Object();

    /**
     * 设备列表变更通知对象
     */
    public Map<DeviceCallback, String> deviceCallbacks = new HashMap<>(10);

    /**
     * 家庭状态变更通知对象
     */
    public Map<RefreshListener, String> homeCallbacks = new HashMap<>(10);

    /**
     * 设备事件监听对象
     */
    public KeyedEventBus.Subscriber eventListener = new DeviceEventListener(this);

    /**
     * 发送命令ID队列
     */
    public ControlQueue<String> controlQueue;

    /**
     * 设备控制处理类
     */
    public DeviceControlWrap deviceControlWrap;


    /**
     * 设备服务管理
     */
    public CommControl deviceService;

    /**
     * 当前家庭ID
     */
    public String homeId;

    /********************************************************************/

    /**
     * 缓存房间接口回调的对象列表
     */

    public Map<DeviceMarker, String> roomCallbacks = new HashMap<>(10);

    public DeviceManager() {
        // Subscribes to the five keys that handleEvent has cases for. Any other key reaching
        // handleEvent is only logged.
        KeyedEventBus.register(eventListener, 2, "device_Data_Changed", "device_Status", "DataBaseApi_Device_Change",
                "device_Deleted", "devices_changed");
        controlQueue = new ControlQueue<>();
        deviceControlWrap = new DeviceControlWrap();
        deviceService = CommControl.getInstance();
    }

    /********************************************************************/


    /**
     * 获取DeviceManager单例对象
     *
     * @return DeviceManager对象
     */
    public static DeviceManager getInstance() {
        // The lock is taken on every call, so the first caller creates the instance and later
        // callers get the same one.
        synchronized (LOCK) {
            if (sInstance == null) {
                sInstance = new DeviceManager();
            }
            return sInstance;
        }
    }


    /**
     * 设置当前家庭ID
     *
     * @param homeId 家庭ID
     */
    public void setCurrentHomeId(String homeId) {
        // Writes the home ID only to the database layer. The homeId field catches up the next time
        // getCurrentHomeId runs.
        DataBaseApiBase.setCurHomeId(homeId);
    }

    /**
     * 获取设备表
     *
     * @param homeId 查询ID
     * @return 设备表
     */
    public static DeviceListTable getDeviceTable(String homeId) {
        // An empty ID is only logged; the table lookup still runs with it.
        if (ValueUtil.isEmptyString(homeId)) {
            Logger.debug(false, TAG, "invalid argument");
        }
        return DataBaseApi.getSingleDeviceTable(homeId);
    }

    /**
     * 清除发送命令队列
     *
     * @param object 设备管理对象
     */
    public static void clearControlQueue(DeviceManager object) {
        // Clears the whole queue, not just one service ID. QueueReleasingCallback calls this on
        // every result.
        object.controlQueue.clear();
    }

    /**
     * volatile, and written only inside getInstance while LOCK is held.
     */
    public static volatile DeviceManager sInstance;

    /**
     * 不带回调的设备服务接口（供内部模块使用）
     *
     * @param deviceInfo 设备信息
     * @param serviceId  服务ID
     * @param keyValue   键值对
     * @param callback   设备修改属性回调
     */
    public void modifyDevicePropertyWithoutCallback(HilinkDeviceEntity deviceInfo, String serviceId, Map<String, ?>
            keyValue, ResultCallback callback) {
        // With no callback the call returns silently; a missing device ID or service ID reports -1
        // "fail". Unlike modifyDeviceProperty, this path neither uses controlQueue nor wraps the
        // callback, so it never gets -41.
        if (callback == null) {
            Logger.warn(true, TAG, "modifyDevicePropertyWithoutCallback callback is null");
            return;
        }

        if (deviceInfo == null || TextUtils.isEmpty(deviceInfo.getDeviceId())) {
            callback.onResult(-1, "fail", "");
            Logger.warn(true, TAG, "modifyDevicePropertyWithoutCallback deviceId is null");
            return;
        }

        if (TextUtils.isEmpty(serviceId)) {
            callback.onResult(-1, "fail", "");
            Logger.warn(true, TAG, "modifyDevicePropertyWithoutCallback serviceId is null");
            return;
        }

        deviceControlWrap.modifyDeviceProperty(deviceInfo, serviceId, keyValue, callback);
    }

    /**
     * 事件通知接口
     *
     * @param className 事件源类型
     * @param id        设备ID
     * @param callback  回调消息
     */
    public void registerEventCallback(String className, String id, Object callback) {
        Logger.debug(false, TAG, "registerEventCallback type: ", className, ", id: ", AppUtils.maskSensitive(id));
        // A null argument, or a type name that does not match the callback's interface, is only
        // logged and registers nothing.
        if (className != null && id != null && callback != null) {
            if ("DEVICE".equals(className) && (callback instanceof DeviceCallback)) {
                String findedId = deviceCallbacks.get(callback);
                // The same listener with the same ID is a no-op. The same listener with a new ID
                // overwrites the entry, so a listener registered for "d1" and then "d2" only hears
                // about "d2".
                if (findedId != null && findedId.equals(id)) {
                    Logger.debug(false, TAG, AppUtils.maskSensitive(findedId), ": deviceId has register by ",
                            callback.getClass());
                    return;
                }
                Logger.debug(false, TAG, "register success: ", callback.getClass());
                deviceCallbacks.put((DeviceCallback) callback, id);
            } else if ("ROOM".equals(className) && (callback instanceof DeviceMarker)) {
                String findedId = roomCallbacks.get(callback);
                if (findedId != null && findedId.equals(id)) {
                    Logger.debug(false, TAG, findedId, ": roomId has register by ", callback.getClass());
                    return;
                }
                Logger.debug(false, TAG, "register success: " + callback.getClass());
                roomCallbacks.put((DeviceMarker) callback, id);
            } else if ("HOME".equals(className) && (callback instanceof RefreshListener)) {
                String findedId = homeCallbacks.get(callback);
                if (findedId != null && findedId.equals(id)) {
                    Logger.debug(false, TAG, findedId, ": homeId has register by ", callback.getClass());
                    return;
                }
                Logger.debug(false, TAG, "register success: " + callback.getClass());
                homeCallbacks.put((RefreshListener) callback, id);
            } else {
                Logger.debug(false, TAG, "registerEventCallback invalid argument");
            }
        } else {
            Logger.debug(false, TAG, "argument is null");
        }
    }

    /**
     * 删除设备
     *
     * @param deviceId 设备id
     * @param callback 回调结果
     */
    public void deleteDevice(String deviceId, ResultCallback callback){
        // With no callback the deletion is dropped and nothing is reported.
        if (callback == null){
            Logger.error(true,TAG,"del failed，callback is null");
            return;
        }
        // An empty device ID reports -1 "fail" and sends no request.
        if (TextUtils.isEmpty(deviceId)){
            callback.onResult(-1,"fail","");
            Logger.error(true,TAG,"del failed ,deviceId is null");
            return;
        }

        Logger.debug(true,TAG,"start to delete device...");
        CommControl.getInstance().deleteDevice(deviceId,callback);
    }

    /**
     * 删除家庭: DELETE of the home on the cloud; a failed request is tried again until retryCount
     * attempts are used. The callback gets 0 on a 200 reply, else the failing status.
     *
     * @param homeId 家庭ID
     * @param callback 回调函数
     * @param retryCount 尝试次数
     */
    public void deleteHome(final String homeId, final ResultCallback callback, final int retryCount) {
        if (callback == null) {
            return;
        }
        // An empty home ID reports -1 "fail" before any request is made.
        if (TextUtils.isEmpty(homeId)) {
            callback.onResult(-1, "fail", "");
            return;
        }
        String url = IotHostManager.getInstance().getCloudUrl() + "/userApp/v1.2.0/homes/" + homeId;
        HttpService.delete(url, new RequestCallback() {
            @Override
            public void onRequestSuccess(int statusCode, Object data) {
                if (statusCode == 200) {
                    callback.onResult(0, "OK", data);
                } else {
                    // A reply other than 200 is treated as a failure, so it also uses up retries.
                    onRequestFailure(statusCode, data);
                }
            }

            @Override
            public void onRequestFailure(int statusCode, Object data) {
                // Each failure starts a fresh request right away with one fewer attempt. With
                // retryCount 3, up to three requests are sent and only the last failure reaches
                // the callback. A retryCount of 1 or less means one request only.
                if (retryCount > 1) {
                    deleteHome(homeId, callback, retryCount - 1);
                    return;
                }
                // A status of 0 is reported as -1; any other failing status is passed through
                // unchanged.
                callback.onResult(statusCode == 0 ? -1 : statusCode, "Error", "deleteHome");
            }
        });
    }

    /**
     * 通知设备列表变更
     * @param homeId 家庭ID
     */
    public final void notifyHomeDeviceListChanged(String homeId) {
        // homeId is used only in the log line. Every registered home listener is refreshed,
        // whatever ID it was registered with.
        if (homeCallbacks.isEmpty()) {
            return;
        }
        for (Map.Entry<RefreshListener, String> entry : homeCallbacks.entrySet()) {
            if (entry == null) {
                Logger.error(true, TAG, "entry list is null");
                continue;
            }
            RefreshListener observer = entry.getKey();
            String type = entry.getValue();
            Logger.debug(false, TAG, "home device list changed, home id:", homeId,
                    ", ----> id: ", type, ", observer: ", observer.getClass());
            observer.onRefresh();
        }
    }
/**
 * 分发事件
 * @param object 设备管理对象
 * @param value 数据
 * @param action 处理动作
 */
    public static void dispatchEvent(DeviceManager object, Serializable value, String action) {
        // handleEvent switches on the action string, so a null action throws NullPointerException.
        // DeviceEventListener only calls this with a non-empty key.
        object.handleEvent(value,action);
    }

    /**
     * 处理设备相关事件
     *
     * @param value  数据
     * @param action 处理动作
     */
    public final void handleEvent(Serializable value, String action) {
        //判断消息类型
        switch (action) {
            //设备状态发生变化
            case "device_Status":
                Logger.info(true, TAG, "event: DEVICE_STATUS");
                // A payload of another type is ignored, so no listener hears about it.
                if (value instanceof HilinkDeviceEntity) {
                    notifyDeviceStatusChanged((HilinkDeviceEntity) value);
                }
                break;

            //设备数据发生变化
            case "device_Data_Changed":
                Logger.info(true, TAG, "event: DEVICE_DATA_CHANGED");
                if (value instanceof HilinkDeviceEntity) {
                    HilinkDeviceEntity deviceInfo = (HilinkDeviceEntity) value;
                    if (!deviceCallbacks.isEmpty()) {
                        for (Map.Entry<DeviceCallback, String> entry : deviceCallbacks.entrySet()) {
                            if (entry == null) {
                                Logger.error(true, TAG, "entry info is null");
                                continue;
                            }
                            DeviceCallback callback = entry.getKey();
                            // Only listeners registered for this device ID are called, and the
                            // data change reaches them as onDeviceAdded rather than
                            // onDeviceUpdated.
                            if (ValueUtil.isEqualString(entry.getValue(), deviceInfo.getDeviceId())) {
                                callback.onDeviceAdded(deviceInfo);
                            }
                        }
                    }
                }
                break;

            //在家庭中的设备变化
            case "DataBaseApi_Device_Change":
                Logger.info(true, TAG, "event: DEVICE_CHAGE");
                // Both home-level keys trigger the same refresh, and the current home ID is read
                // again from the database first.
                notifyHomeDeviceListChanged(getCurrentHomeId());
                break;

            // 在家庭中的设备列表变化
            case "devices_changed":
                Logger.info(true, TAG, "event: DEVICES_CHANGED");
                notifyHomeDeviceListChanged(getCurrentHomeId());
                break;

            case "device_Deleted":
                Logger.info(true, TAG, "event: DEVICE_DELETED");
                if (value instanceof HilinkDeviceEntity) {
                    HilinkDeviceEntity deviceInfo = (HilinkDeviceEntity) value;
                    // Marks the received entity itself as deleted, then sends it as a status
                    // update, so listeners learn of the deletion through onDeviceUpdated.
                    deviceInfo.setIsDeleted(true);
                    notifyDeviceStatusChanged(deviceInfo);
                }
                break;

            default:
                // Keys without a case are only logged.
                Logger.info(true, TAG, "event-action = ", action);
                break;
        }
    }


    /**
     * 解除订阅事件
     *
     * @param callback 被反注册设备列表变更通知对象
     */
    public void unregisterEventCallback(Object callback) {
        // Removal is by listener, so the listener's registered ID goes with it. An object that
        // implements more than one of these interfaces is removed only from the first map that
        // matches, in the order device, room, home.
        if (callback instanceof DeviceCallback) {
            deviceCallbacks.remove(callback);
        } else if (callback instanceof DeviceMarker) {
            roomCallbacks.remove(callback);
        } else if (callback instanceof RefreshListener) {
            homeCallbacks.remove(callback);
        } else {
            Logger.info(true, TAG, "callback is not define");
        }
    }

    /********************************************************************/

    /**
     * 查询当前家庭的所有设备信息
     *
     * @param callback 回调函数
     * @param flag     true表示从云端获取，false表示从本地获取
     */
    public void getDevices(boolean flag, ResultCallback callback) {
        if (callback == null) {
            Logger.error(true, TAG, "getDevices is fail callback is null");
            return;
        }

        // true reads the devices from the cloud; false reads the local copy.
        if (flag) {
            Logger.warn(true, TAG, "getDevices from clound");
            deviceService.getAllHilinkDevicesFromCloud(callback);
        } else {
            deviceService.getAllHilinkDevicesFromLocal(callback);
        }
    }


    /**
     * 获取账号当前家庭Id
     *
     * @return id
     */
    public String getCurrentHomeId() {
        // Reads the database on every call and refreshes the cached field.
        homeId = DataBaseApiBase.getCurrentHomeId();
        return homeId;
    }

    /********************************************************************/

    /**
     * 在当前家庭创建房间（名称为roomId），云端返回房间列表
     *
     * @param roomId   房间名称
     * @param callback 回调函数
     */
    public void queryRoomDevices(String roomId, ResultCallback callback) {
        String homeId = getCurrentHomeId();
        // Creates a default room named roomId in the current home through CommControl. The result
        // goes to the caller's callback.
        CommControl.getInstance().createRoom(homeId, RoomEntityUtils.createDefaultRoomInfo(roomId),
                callback, 3);
    }


    /********************************************************************/

    /**
     * 查询设备属性
     *
     * @param homeId   家庭ID
     * @param deviceId 设备ID
     * @param callback 回调函数
     * @param fromLoc  查询方式标志
     */
    public void getDeviceProperty(boolean fromLoc, String homeId, String deviceId, ResultCallback callback) {
        // An empty home ID or device ID returns without calling the callback, so the caller gets
        // no result in those cases.
        if (TextUtils.isEmpty(homeId)) {
            Logger.warn(true, TAG, "getDeviceProperty, homeid is null");
            return;
        }
        if (TextUtils.isEmpty(deviceId)) {
            Logger.warn(true, TAG, "getDeviceProperty, deviceid is null");
            return;
        }
        CommControl.getInstance().getDeviceSnapshot(fromLoc, homeId, deviceId, callback, 3);
    }

    /********************************************************************/

    /**
     * 修改设备属性
     *
     * @param deviceInfo   设备信息
     * @param nodeId 服务ID
     * @param keyValue 修改属性键值对
     * @param callback 修改方法回调函数
     */
    public void modifyDeviceProperty(HilinkDeviceEntity deviceInfo,
                              String nodeId,
                              Map<String, ?> keyValue,
                              ResultCallback callback) {
        // With no callback the command is dropped silently.
        if (callback == null) {
            Logger.debug(true, TAG, "modify device property failed ，callback is null");
            return;
        }

        if (deviceInfo == null || TextUtils.isEmpty(deviceInfo.getDeviceId())) {
            // 设备信息或设备ID为空
            callback.onResult(-1, "fail", "");
            Logger.debug(true, TAG, "modify device property failed ，device or device id is null");
            return;
        }

        // Unlike the device check above, an empty key-value map or an empty service ID returns
        // without calling the callback.
        if (keyValue == null || keyValue.isEmpty()) {
            Logger.debug(true, TAG, "modify device property failed ，keyValue is null");
            return;
        }

        if (TextUtils.isEmpty(nodeId)) {
            Logger.debug(true, TAG, "modify device property failed ，serviceId is empty");
            return;
        }

        //设备命令队列中已经存在
        if (!controlQueue.add(nodeId)) {
            Logger.debug(true, TAG, "device is controling");
            // -41 means a command for this service ID is still pending, and nothing is sent to the
            // device.
            callback.onResult(-41, "fail", "");
            return;
        }

        //包装回调，结果返回时清空命令队列
        ResultCallback wappedCB = new QueueReleasingCallback(this, callback);
        // The wrapped callback clears the queue when the result comes in. Until then, every other
        // modifyDeviceProperty call for this service ID gets -41.
        deviceControlWrap.modifyDeviceProperty(deviceInfo, nodeId, keyValue, wappedCB);
    }

    /**
     * 设备修改房间
     *
     * @param deviceIds 设备列表
     * @param roomId    房间id
     * @param callback  回调结果
     */
    public void modifyDeviceLocation(List<String> deviceIds, String roomId,
                              ResultCallback callback) {
        if (callback == null) {
            Logger.debug(true, TAG, "callback is null");
            return;
        }
        // A null room ID is rejected, but an empty one is passed through.
        if (deviceIds == null || deviceIds.isEmpty() || roomId == null) {
            Logger.debug(true, TAG, "modify device location failed ，invalid argument");
            callback.onResult(-1, "fail", "");
            return;
        }
        String mHomeId = getCurrentHomeId();
        AddDeviceListEntity deviceList = new AddDeviceListEntity();
        List<AddDeviceEntity> devices = new ArrayList<>(deviceIds.size());
        for (String device : deviceIds) {
            AddDeviceEntity deviceEntity = new AddDeviceEntity();
            deviceEntity.setDevId(device);
            // Each entry gets the literal four-character name "null", and only the device ID is
            // taken from the input list.
            deviceEntity.setName("null");
            devices.add(deviceEntity);
        }
        deviceList.setDevices(devices);
        // All listed devices are moved in one request to the room in the current home.
        CommControl.getInstance().addDevice2Room(mHomeId, roomId, deviceList, callback);
    }

    /**
     * 通知设备状态变化
     *
     * @param deviceInfo 被监听的设备详细信息类
     */
    public final void notifyDeviceStatusChanged(HilinkDeviceEntity deviceInfo) {
        // Each device listener registered for this device's ID gets onDeviceUpdated. Listeners
        // registered for other IDs are skipped.
        if (deviceCallbacks.isEmpty()) {
            return;
        }
        for (Map.Entry<DeviceCallback, String> entry : deviceCallbacks.entrySet()) {
            if (entry == null) {
                Logger.error(true, TAG, "entry is null");
                continue;
            }
            DeviceCallback callback = entry.getKey();
            if (ValueUtil.isEqualString(entry.getValue(), deviceInfo.getDeviceId())) {
                callback.onDeviceUpdated(deviceInfo);
            }
        }
    }
}
