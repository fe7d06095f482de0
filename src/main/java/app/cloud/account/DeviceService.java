/*
 * Static entry points that fetch, delete, rename and command devices, each reporting through a
 * ResultCallback. Four fetches take a mode flag. Mode 0 reads rows from the local device database
 * and answers at once, while other modes, or a database miss in two of them, build a
 * request-specific callback and hand it with the retry count to a CloudApi call, so the outcome
 * arrives later through that callback. Where a user id is needed, it is read from the stored
 * "last_id" value. sendCommand instead builds an MQTT message, records it in RequestCache and
 * RequestTimeoutTracker, and publishes it only while the MQTT login state is set.
 */
package app.cloud.account;

import android.os.Bundle;
import android.text.TextUtils;

import app.common.util.AppUtils;
import app.common.util.ValueUtil;
import app.device.callback.ResultCallback;
import app.device.request.ConfigVersionCallback;
import app.device.request.DeleteDeviceCallback;
import app.device.request.DeleteDeviceSimpleCallback;
import app.device.request.DeviceDbHelper;
import app.device.request.DeviceListLogger;
import app.device.request.DeviceProfileCallback;
import app.device.request.DevicePropertyCallback;
import app.device.request.DeviceVersionInfoCallback;
import app.device.request.HomeHilinkDevicesCallback;
import app.device.request.ModifyNameRequest;
import app.device.request.ReceiveDevicesCallback;
import app.device.request.RoomDevicesRequest;
import app.device.request.ShareDevicesCallback;
import app.device.request.SingleDeviceRequest;
import app.device.request.WhiteListCallback;
import app.device.util.MemberInfoUtils;
import app.http.CloudApi;
import app.json.JsonHelper;
import app.log2.Logger;
import app.log2.LogFileUtils;
import app.log2.RequestCache;
import app.log2.RequestTimeoutTracker;
import app.log2.model.RequestInfo;
import app.mqtt.MqttManager;
import app.res.HomeUtils;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.DeviceInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.ModifyDeviceNameEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.ServiceEntity;
import com.huawei.smarthome.common.entity.entity.model.remote.MqttPublishHeader;
import com.huawei.smarthome.common.entity.entity.model.remote.MqttPublishMsgEntity;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * 设备数据服务
 *
 */
public class DeviceService {
    public static final String TAG = DeviceService.class.getSimpleName();

    /**
     * getAllReceiveDevices
     *
     * @param devicesMode 查询模式
     * @param homeId      家庭id
     * @param callback    回调
     * @param retryCount  重试次数
     */
    public static void getAllReceiveDevices(int devicesMode, String homeId, ResultCallback callback, int retryCount) {
        // Without a callback there is nowhere to report, so the call returns silently; an empty
        // homeId is reported as -1 with the method name as data.
        if (callback == null) {
            return;
        }

        if (TextUtils.isEmpty(homeId)) {
            callback.onResult(-1, "Error", "getAllReceiveDevices");
            return;
        }

        // 用户id
        String userId = DataBaseApiBase.getInternalStorage("last_id");


        // Mode 0 answers only from the database: the devices of homeId, followed by the
        // name-sorted devices of every member entry whose home id differs from homeId, all in one
        // list.
        if (devicesMode == 0) {
            List<MemberInfoEntity> memberInfoEntities = MemberInfoUtils.toMemberInfoEntities(
                    //当前登录人  想查询的家庭
                    DataBaseApi.getMemberInfo(userId, homeId, 1));

            // Sorting the member entries fixes the order in which the other homes' devices are
            // appended after homeId's own devices.
            memberInfoEntities = MemberInfoUtils.sortMemberInfos(memberInfoEntities);

            // homeId's own devices stay first and unsorted; this list is extended by addAll below,
            // so the list returned by toHilinkDevices has to accept additions.
            List<HilinkDeviceEntity> hilinkDeviceEntities = DeviceDbHelper
                    .toHilinkDevices(DataBaseApi.getDeviceInfo(userId, homeId));


            if (!memberInfoEntities.isEmpty()) {

                for (MemberInfoEntity memberInfoEntity : memberInfoEntities) {
                    String eachMemberHomeId = memberInfoEntity.getHomeId();

                    // Skips the entry for homeId itself, whose devices are already in the list, so
                    // they are not added twice.
                    if (TextUtils.equals(homeId, eachMemberHomeId)) {
                        continue;
                    }

                    hilinkDeviceEntities.addAll(HomeUtils.sortDevicesByName(
                            DeviceDbHelper.toHilinkDevices(DataBaseApi.getDeviceInfo(userId, eachMemberHomeId))));
                }

                Logger.debug(true, TAG, "get Tv list from database, size : ", hilinkDeviceEntities.size());
                DeviceListLogger.logDeviceList("getAllReceiveDevices local", hilinkDeviceEntities);
                callback.onResult(0, "OK", hilinkDeviceEntities);

            } else {
                // With no member entries the answer is just homeId's devices; both branches report
                // code 0.
                Logger.info(true, TAG, new Object[]{" memberInfoEntities == null"});
                DeviceListLogger.logDeviceList("getAllReceiveDevices local", hilinkDeviceEntities);
                callback.onResult(0, "OK", hilinkDeviceEntities);
            }

            return;
        }

        // Every cloud path below calls getDefaultNetType before the first CloudApi call.
        CommControl.getInstance().getDefaultNetType();
        Logger.info(true, TAG, new Object[]{"getAllReceiveDevices from ", Integer.valueOf(0)});
        Logger.info(true, TAG, new Object[]{"getAllReceiveDevices from cloud"});
        // Cloud mode begins with the owner-info lookup for homeId; ReceiveDevicesCallback holds
        // homeId, userId, the caller's callback and the retry count and receives the reply.
        ReceiveDevicesCallback l = new ReceiveDevicesCallback(
                homeId, userId, callback, retryCount);

        CloudApi.getInstance().getOwnerInfo(homeId, l);
    }

    /**
     * getHomeHilinkDevices
     *
     * @param devicesMode 查询模式
     * @param homeId      家庭id
     * @param callback    回调
     * @param retryCount  重试次数
     */
    public static void getHomeHilinkDevices(int devicesMode, String homeId,
                                            ResultCallback callback, int retryCount) {
        if (callback == null) {
            return;
        }

        if (TextUtils.isEmpty(homeId)) {
            callback.onResult(-1, "Error", "getHomeHilinkDevices");
            return;
        }

        // 用户id
        String userId = DataBaseApiBase.getInternalStorage("last_id");


        // In mode 0 the answer is always code 0: a null database result becomes an empty list,
        // otherwise the rows are converted to devices.
        if (devicesMode == 0) {
            List<DeviceInfoTable> deviceInfoTableList = DataBaseApi.getDeviceInfo(userId, homeId);

            Logger.info(true, TAG, new Object[]{"getHomeHilinkDevices : userId = ", AppUtils.maskSensitive(userId), ",homeId =", AppUtils.maskSensitive(homeId)});
            if (deviceInfoTableList == null) {
                callback.onResult(0, "OK", new ArrayList<>(10));
            } else {
                Logger.info(true, TAG, new Object[]{"getHomeHilinkDevices from database"});
                List<HilinkDeviceEntity> hilinkDeviceEntities = DeviceDbHelper
                        .toHilinkDevices(deviceInfoTableList);

                Logger.info(true, TAG, new Object[]{"the device list info from local database = ", hilinkDeviceEntities});

                DeviceListLogger.logDeviceList("getHomeHilinkDevices local", hilinkDeviceEntities);

                callback.onResult(0, "OK", hilinkDeviceEntities);
            }

            return;
        }


        CommControl.getInstance().getDefaultNetType();
        Logger.verbose(true, TAG, "getHomeHilinkDevices from ", Integer.valueOf(0));
        Logger.verbose(true, TAG, "getHomeHilinkDevices from cloud");


        //从云侧获取设备
        HomeHilinkDevicesCallback homeHilinkDevicesCallback = new HomeHilinkDevicesCallback(
                homeId, userId, callback, retryCount);

        // The result reaches the caller later through HomeHilinkDevicesCallback, which holds the
        // caller's callback and the retry count.
        CloudApi.getInstance().getHomeDevices(homeId, homeHilinkDevicesCallback);
    }

    /**
     * getDeviceSnapshot
     *
     * @param devicesMode 查询模式
     * @param homeId      家庭id
     * @param deviceId    设备id
     * @param callback    回调
     * @param retryCount  重试次数
     */
    public static void getDeviceSnapshot(int devicesMode, String homeId, String deviceId, ResultCallback callback,
                                         int retryCount) {
        if (callback == null) {
            return;
        }

        // Only deviceId is required here; an empty homeId is handled below by looking up the
        // device's stored home.
        if (TextUtils.isEmpty(deviceId)) {
            callback.onResult(-1, "Error", "getDeviceSnapshot");
            return;
        }

        String userId = DataBaseApiBase.getInternalStorage("last_id");
        // Set only when a row exists and its JSON parses into a device, so a missing row or
        // unparsable JSON falls through to the cloud request even in mode 0.
        boolean successGetData = false;

        if (devicesMode == 0) {
            DeviceInfoTable deviceInfoTable = DataBaseApi.getSingleDevice(userId, homeId, deviceId);

            if (deviceInfoTable != null) {
                HilinkDeviceEntity hilinkDeviceEntity = JsonHelper.parseObject(deviceInfoTable.getDeviceInfo(), HilinkDeviceEntity.class);
                if (hilinkDeviceEntity != null) {
                    successGetData = true;
                    Logger.info(true, TAG, new Object[]{"getSingleDevice from db = ", hilinkDeviceEntity.toString()});
                    callback.onResult(0, "OK", hilinkDeviceEntity);
                }
            }

            if (successGetData) {
                return;
            }
        }

        Logger.log(true, TAG, new Object[]{"messageNumber=", Long.valueOf(5020L), "| get SingleDevice deviceId=",
                LogFileUtils.maskName(deviceId)});

        CommControl.getInstance().getDefaultNetType();

        // When homeId is empty, the home id stored for this device in the database is used
        // instead; that value keys the CloudApi call and is kept as accountId.
        String deviceHomeId;
        if (ValueUtil.isEmptyString(homeId)) {
            deviceHomeId = DataBaseApiBase.getDeviceHomeId(deviceId);
        } else {
            deviceHomeId = homeId;
        }

        SingleDeviceRequest.RequestParams param = new SingleDeviceRequest.RequestParams(callback, retryCount);
        param.userId = homeId;
        param.homeId = userId;
        param.deviceId = deviceId;
        param.accountId = deviceHomeId;

        SingleDeviceRequest request = new SingleDeviceRequest(param, null);
        CloudApi.getInstance().getDevice(deviceHomeId, deviceId, request);
    }

    /**
     * getAllShareDevices
     *
     * @param homeId     家庭id
     * @param callback   回调
     * @param retryCount 重试次数
     */
    public static void getAllShareDevices(String homeId, ResultCallback callback, int retryCount) {
        // After validation this fetch always goes to the cloud, and unlike the others it logs why
        // it rejects input.
        if (callback == null) {
            Logger.warn(true, TAG, "getAllShareDevices callback is null");
            return;
        }

        if (TextUtils.isEmpty(homeId)) {
            Logger.warn(true, TAG, "getAllShareDevices homeID is null");
            callback.onResult(-1, "Error", "getAllShareDevices");
            return;
        }


        CommControl.getInstance().getDefaultNetType();


        String userId = DataBaseApiBase.getInternalStorage("last_id");
        Logger.verbose(true, TAG, "getAllShareDevices from ", Integer.valueOf(0));
        Logger.info(true, TAG, new Object[]{"getAllShareDevices from cloud"});


        ShareDevicesCallback l = new ShareDevicesCallback(
                homeId, userId, callback, retryCount);

        // The share-device lookup starts with the rooms of homeId; ShareDevicesCallback receives
        // the reply together with the caller's callback and retry count.
        CloudApi.getInstance().getRooms(homeId, l);
    }

    /**
     * getRoomDevices
     *
     * @param devicesMode 查询模式
     * @param homeId      家庭id
     * @param roomId      房间id
     * @param callback    回调
     * @param retryCount  重试次数
     */
    public static void getRoomDevices(int devicesMode, String homeId, String roomId,
                                      ResultCallback callback, int retryCount) {
        if (callback == null) {
            return;
        }

        // Both ids are required; roomId is converted with ValueUtil.toLong for the database query
        // but passed to the cloud call as the original string.
        if (TextUtils.isEmpty(homeId) || TextUtils.isEmpty(roomId)) {
            callback.onResult(-1, "Error", "getRoomDevices");
            return;
        }

        String userId = DataBaseApiBase.getInternalStorage("last_id");

        if (devicesMode == 0) {
            List<DeviceInfoTable> deviceInfoTableList = DataBaseApi.getDeviceInfo(
                    userId, homeId, ValueUtil.toLong(roomId));

            // Only a null database result falls through to the cloud; an empty list is reported as
            // a successful empty answer.
            if (deviceInfoTableList != null) {
                Logger.info(true, TAG, new Object[]{"getRoomDevices from database"});
                callback.onResult(0, "OK", DeviceDbHelper.toHilinkDevices(deviceInfoTableList));
                return;
            }
        }


        CommControl.getInstance().getDefaultNetType();
        RoomDevicesRequest l = new RoomDevicesRequest(homeId, userId, roomId, callback, retryCount);
        // Reached for non-zero modes and for a null database result in mode 0.
        CloudApi.getInstance().getDevice(homeId, roomId, l);
    }

    /**
     * getHomeList
     *
     * @param callback 回调
     */
    public static void getHomeList(ResultCallback callback) {
        if (callback == null) {
            Logger.info(true, TAG, new Object[]{"callback is null!"});
            return;
        }

        // Neither a user id nor a network type is read here; the result of getMainHelp is
        // delivered through WhiteListCallback.
        WhiteListCallback l = new WhiteListCallback(callback);
        CloudApi.getInstance().getMainHelp(l);
    }

    /**
     * deleteDevice
     *
     * @param homeId   家庭id
     * @param deviceId 设备id
     * @param callback 回调
     */
    public static void deleteDevice(String homeId, String deviceId, ResultCallback callback) {
        if (callback == null) {
            return;
        }

        if (TextUtils.isEmpty(homeId) || TextUtils.isEmpty(deviceId)) {
            callback.onResult(-1, "Error", "deleteDevice");
            return;
        }

        // The device must already have a local row; a missing row is reported as -1 before any
        // network call, with the same description as for invalid ids.
        DeviceInfoTable deviceInfoTable = DataBaseApiBase.getSingleDevice(deviceId);

        if (null == deviceInfoTable) {
            callback.onResult(-1, "Error", "deleteDevice");
            return;
        }

        Logger.log(true, TAG, new Object[]{"messageNumber=", Long.valueOf(5017L), "| deleteDevice deviceId=",
                LogFileUtils.maskName(deviceId)});
        CommControl.getInstance().getDefaultNetType();

        String userId = DataBaseApiBase.getInternalStorage("last_id");
        // The callback object receives the home, user and device ids along with the caller's
        // callback; the outcome reaches the caller only through it.
        DeleteDeviceSimpleCallback request = new DeleteDeviceSimpleCallback(
                homeId, userId, deviceId, callback);

        CloudApi.getInstance().deleteDevice(homeId, deviceId, request);
    }

    /**
     * deleteDevice
     *
     * @param homeId   家庭id
     * @param deviceId 设备id
     * @param secret   安全信息
     * @param callback 回调
     */
    public static void deleteDeviceWithSecret(String homeId, String deviceId, String secret, ResultCallback callback) {
        // Same checks as deleteDevice; the difference lies in how the deletion is sent.
        if (callback == null) {
            return;
        }

        if (TextUtils.isEmpty(homeId) || TextUtils.isEmpty(deviceId)) {
            callback.onResult(-1, "Error", "deleteDevice");
            return;
        }

        DeviceInfoTable deviceInfoTable = DataBaseApiBase.getSingleDevice(deviceId);

        if (null == deviceInfoTable) {
            callback.onResult(-1, "Error", "deleteDevice");
            return;
        }

        Logger.log(true, TAG, new Object[]{"messageNumber=", Long.valueOf(5017L), "| deleteDevice m2 deviceId=",
                LogFileUtils.maskName(deviceId)});
        CommControl.getInstance().getDefaultNetType();


        String userId = DataBaseApiBase.getInternalStorage("last_id");
        DeleteDeviceCallback request = new DeleteDeviceCallback(
                homeId, userId, deviceId, callback);

        // The deletion goes out as a device action carrying secret, rather than through
        // CloudApi.deleteDevice, and DeleteDeviceCallback receives the reply.
        CloudApi.getInstance().sendDeviceAction(homeId, deviceId, secret, request);
    }

    /**
     * modifyDeviceName
     *
     * @param homeId             家庭id
     * @param deviceId           设备id
     * @param modifyDeviceNameEx 需要修改的设备信息
     * @param callback           回调
     */
    public static void modifyDeviceName(String homeId, String deviceId, ModifyDeviceNameEntity modifyDeviceNameEx,
                                        ResultCallback callback) {
        if (callback == null) {
            return;
        }

        if (TextUtils.isEmpty(homeId) || TextUtils.isEmpty(deviceId) || modifyDeviceNameEx == null) {
            callback.onResult(-1, "Error", "modifyDeviceName");
            return;
        }

        Logger.log(true, TAG, new Object[]{"messageNumber=", Long.valueOf(5015L), "| modify DeviceName deviceId=",
                LogFileUtils.maskName(deviceId)});

        int stateValue = CommControl.getInstance().getCommNetType();
        String userId = DataBaseApiBase.getInternalStorage("last_id");

        // This method reads getCommNetType instead of calling getDefaultNetType and uses it as a
        // gate: only types 0 and 1 proceed, and any other value, e.g. 2, is reported as -3 with no
        // request sent.
        if (stateValue != 0 && stateValue != 1) {
            callback.onResult(-3, "Error", "modifyDeviceName");
            return;
        }

        ModifyNameRequest request = new ModifyNameRequest(
                homeId, userId, deviceId, modifyDeviceNameEx, callback);

        CloudApi.getInstance().modifyDeviceName(homeId, deviceId, modifyDeviceNameEx, request);
    }

    /**
     * getDeviceProperty
     *
     * @param extraParam 额外参数
     * @param account    家庭id
     * @param deviceId   设备id
     * @param serviceId  设备服务id
     * @param callback   回调
     */
    public static void getDeviceProperty(Bundle extraParam, String account, String deviceId,
                                         String serviceId, ResultCallback callback) {
        // A null Bundle or callback returns silently; empty ids are reported as -1.
        if (extraParam == null
                || callback == null) {
            return;
        }

        if (TextUtils.isEmpty(account)
                || TextUtils.isEmpty(deviceId)
                || TextUtils.isEmpty(serviceId)) {
            callback.onResult(-1, "Error", "getDeviceProperty");
            return;
        }

        // If any of the three keys is absent, the method returns without calling the callback, so
        // the caller gets no result at all.
        if (!extraParam.containsKey("isNeedCahche")
                || !extraParam.containsKey("gatewayId")
                || !extraParam.containsKey("retryCount")) {
            return;
        }

        boolean needCache = extraParam.getBoolean("isNeedCahche");
        String gatewayId = extraParam.getString("gatewayId");
        int retryCount = extraParam.getInt("retryCount");

        // The row is read once and used twice: for the cache lookup and to choose the home id of
        // the cloud request.
        DeviceInfoTable tb = DataBaseApiBase.getSingleDevice(deviceId);

        // Get cache from database
        if (needCache) {
            Logger.info(true, TAG, new Object[]{"start to get data from cache"});

            boolean isDBExist = false;

            if (!TextUtils.isEmpty(serviceId) && tb != null) {
                String deviceInfo = tb.getDeviceInfo();
                HilinkDeviceEntity hilinkDeviceEntity = JsonHelper.parseObject(deviceInfo, HilinkDeviceEntity.class);

                if (hilinkDeviceEntity != null) {
                    List<ServiceEntity> serviceEntities = hilinkDeviceEntity.getServices();

                    if (serviceEntities != null) {
                        // The cached answer is the data of the first non-null service whose sid
                        // equals serviceId; null entries are skipped.
                        for (ServiceEntity serviceEntity : serviceEntities) {
                            if (serviceEntity == null) {
                                continue;
                            }
                            if (TextUtils.equals(serviceId, serviceEntity.getSid())) {
                                String data = serviceEntity.getData();
                                isDBExist = true;
                                Logger.info(true, TAG, new Object[]{"get data from cache,and then refresh"});
                                callback.onResult(0, "OK", data);
                                break;
                            }
                        }
                    }
                }
            }

            // A cache hit ends the call with no cloud request. A miss (no row, unparsable JSON or
            // no matching service) continues to the cloud even with needCache set.
            if (isDBExist) {
                return;
            }
        }

        Logger.log(true, TAG, new Object[]{"messageNumber=",
                Long.valueOf(5020L),
                " get DeviceProperty deviceId=", LogFileUtils.maskName(deviceId),
                "sid=", serviceId});

        // The device's stored home takes precedence over account: for example, account A with a
        // row in home H sends the request for H, and account is used only when no row exists.
        String requestHomeId = tb != null ? tb.getHomeId() : account;

        CommControl.getInstance().getDefaultNetType();


        DevicePropertyCallback.RequestParams param = new DevicePropertyCallback.RequestParams(callback, retryCount);
        param.homeId = account;
        param.userId = deviceId;
        param.gatewayId = gatewayId;
        param.deviceId = serviceId;
        param.needCache = needCache;

        DevicePropertyCallback requestCallback = new DevicePropertyCallback(param, null);

        CloudApi.getInstance().getDevice(requestHomeId, deviceId, requestCallback);
    }

    /**
     * sendCommand
     *
     * @param messageNumber 请求编号
     * @param msgId         消息id
     * @param deviceId      设备id
     * @param serviceId     服务节点id
     * @param serviceParams 服务控制参数 ，如果为空，则发送Mqtt get操作
     */
    public static void sendCommand(int messageNumber, String msgId, String deviceId, String serviceId, Map<String, ? extends Object> serviceParams) {
        // Missing ids mark the request with resend flag 0 and return; the early returns just below
        // set no flag.
        if (TextUtils.isEmpty(msgId) || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(serviceId)) {
            Logger.info(true, TAG, new Object[]{"uuid or deviceId or serviceId is null !!!"});
            RequestCache.addReqResendFlag(msgId, 0);
            return;
        }

        String userId = DataBaseApiBase.getInternalStorage("last_id");
        String accessToken = DataBaseApiBase.getAccessToken();

        // Without a stored user id and access token, or without login info for that user, nothing
        // is recorded or published.
        if (TextUtils.isEmpty(userId) ||
                TextUtils.isEmpty(accessToken)) {
            Logger.info(true, TAG, new Object[]{"userId or accessToken is null !!!"});
            return;
        }

        if (DataBaseApiBase.getSmartHomeLoginInfo(userId) == null) {
            Logger.info(true, TAG, new Object[]{"smartHomeLoginInfo is null !!!"});
            return;
        }


        String method;
        // A null serviceParams means a read: an empty map is sent as the body with GET. Any
        // non-null map, even an empty one, is sent with POST.
        if (serviceParams == null) {
            //get操作
            serviceParams = new HashMap<>(10);
            method = "GET";
        } else {
            method = "POST";
        }

        MqttPublishMsgEntity mqttPublishMsgEntity = new MqttPublishMsgEntity();
        MqttPublishHeader header = new MqttPublishHeader();
        accessToken = DataBaseApiBase.getAccessToken();
        header.setMethod(method);
        header.setAccessToken(accessToken);
        header.setMode("ACK");
        header.setRequestId(msgId);
        String from = "/users/" + userId;
        header.setFrom(from);
        // The target path is filled in by regex replacement, e.g. device d1 and service s1 give
        // /devices/d1/services/s1.
        String to = "/devices/{deviceId}/services/{serviceId}";
        to = to.replaceAll("\\{deviceId\\}", deviceId);
        to = to.replaceAll("\\{serviceId\\}", serviceId);
        header.setTo(to);
        Date date = new Date(System.currentTimeMillis());
        // The timestamp is the current time in UTC in the compact ISO 8601 basic form with literal
        // T and Z; a new formatter is created on each call.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        header.setTimestamp(dateFormat.format(date));
        mqttPublishMsgEntity.setHeader(header);
        mqttPublishMsgEntity.setBody(serviceParams);

        // 缓存网关的型号与软件版本，取不到网关信息时记为 1
        String gatewayId = DataBaseApiBase.getInternalStorage("current_gateway_id");
        // routerState is 0 only when a gateway id is stored and its device entity is found; that
        // branch also overwrites the cached model and software version under their fixed keys.
        int routerState;
        if (TextUtils.isEmpty(gatewayId)) {
            routerState = 1;
        } else {
            DeviceInfoEntity gatewayInfo = DeviceDbHelper.getDeviceEntity(gatewayId);

            if (gatewayInfo == null) {
                routerState = 1;
            } else {
                String model = gatewayInfo.getModel();
                String swv = gatewayInfo.getSwv();
                RequestCache.routerTypeIds.put("routertypeid", model);
                RequestCache.routerSoftwareVersions.put("routerswv", swv);
                routerState = 0;
            }
        }

        Logger.info(false, TAG, new Object[]{"traceId addSendTimeQueue requestId : ", msgId});
        Logger.info(true, RequestCache.TAG, new Object[]{"addSendTimeQueue|requestId = ", AppUtils.maskSensitive(msgId)});
        // A repeated msgId only logs a warning; its stored send time is then replaced by the new
        // one.
        if (RequestCache.receiveTimes.containsKey(msgId)) {
            Logger.warn(true, RequestCache.TAG, "addSendTimeQueue|already added");
        }
        RequestCache.receiveTimes.put(msgId, System.currentTimeMillis());
        // Flag 1 is set for every request that reaches this point, whether or not it is published
        // below.
        RequestCache.addReqResendFlag(msgId, 1);

        String modelId = DeviceDbHelper.getProdId(deviceId);
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.requestId = msgId;
        requestInfo.prodId = modelId;
        requestInfo.deviceId = deviceId;
        requestInfo.routerState = routerState;
        requestInfo.serviceId = serviceId;
        requestInfo.body = serviceParams;

        RequestCache.addRequestInfo(requestInfo);

        DeviceInfoEntity deviceInfoEntity = DeviceDbHelper.getDeviceEntity(deviceId);

        // The timeout is started only for devices found in the local database; unknown devices are
        // still recorded and published but not timed.
        if (deviceInfoEntity != null) {
            RequestTimeoutTracker.startRequestTimeout(msgId);

            RequestTimeoutTracker.putRequestInfo(msgId, serviceId, deviceInfoEntity.getFwv(), deviceInfoEntity.getProdId());
        }

        // When MQTT is not logged in, the request remains recorded in RequestCache with flag 1,
        // but nothing is sent.
        if (DataBaseApiBase.getMqttLoginState()) {
            String publishContent = JsonHelper.toJsonString(mqttPublishMsgEntity);
            //发送json数据
            try {
                byte[] publishBytes = publishContent.getBytes("UTF-8");

                // The payload is the message JSON encoded as UTF-8, published with messageNumber
                // on the fixed command topic.
                MqttManager.getInstance().publish(messageNumber, publishBytes, "/smartHome/signaltrans/v2/categories/command", 1);
            } catch (UnsupportedEncodingException e) {
                Logger.info(true, TAG, new Object[]{"sendCommand() UnsupportedEncodingException"});
            }
        }
    }

    /**
     * downloadDeviceVersionInfo
     *
     * @param prodId   产品id
     * @param callback 回调
     */
    public static void downloadDeviceVersionInfo(String prodId, ResultCallback callback) {
        // Here an empty prodId is not reported to the callback; the call only logs and returns.
        if (callback == null || TextUtils.isEmpty(prodId)) {
            Logger.info(true, TAG, new Object[]{"param exception!"});
            return;
        }

        Logger.log(true, TAG, new Object[]{"msgno=", Long.valueOf(5015L),
                "| download DeviceVersionInfo prodId=", prodId});

        DeviceVersionInfoCallback l = new DeviceVersionInfoCallback(callback);
        CloudApi.getInstance().getVersionInfo(prodId, l);
    }


    /**
     * 下载设备配置
     *
     * @param homeId           家庭id
     * @param deviceId         设备id
     * @param isNeedRequest    是否需要请求
     * @param resultMsgHandler 回调
     */
    public static void getDeviceStatus(String homeId, String deviceId, boolean isNeedRequest, ResultCallback resultMsgHandler) {
        // Returns silently, without reporting, when the handler or homeId is null; an empty homeId
        // string passes this check.
        if (resultMsgHandler == null || homeId == null) {
            Logger.info(true, TAG, new Object[]{"callback is null!"});
            return;
        }

        DeviceProfileCallback callback = new DeviceProfileCallback(resultMsgHandler);
        CloudApi.getInstance().downloadDeviceProfile(homeId, deviceId, isNeedRequest, callback);
    }

    /**
     * 下载配置版本
     *
     * @param callback 回调
     */
    public static void getDeviceList(ResultCallback callback) {
        if (callback == null) {
            Logger.info(true, TAG, new Object[]{"callback is null!"});
            return;
        }

        // Requests the config version from CloudApi; ConfigVersionCallback holds callback and
        // receives the reply.
        ConfigVersionCallback cb = new ConfigVersionCallback(callback);
        CloudApi.getInstance().downloadConfigVersion(cb);
    }
}
