/*
 * Takes event strings that a background service delivers through a remote callback and passes them
 * on inside the UI process. getInstance2 creates the singleton, registers remoteCallback with the
 * given IRemoteService and starts a HandlerThread whose DispatchHandler receives the events. The
 * callback wraps each accepted event in a Message tagged 1 (MQTT), 2 (HiLink) or 3 (app), so all
 * JSON parsing and posting runs on that thread rather than on the binder thread. handleMqttMsg,
 * onEvent and handleAppMsg switch on the message subtype and forward parsed entities or plain
 * actions through Helpers.postEvent or postAction, KeyedEventBus, or a LocalBroadcastManager
 * broadcast. Until getInstance2 has built the handler, the callback drops every event.
 */
package app.device.home;

import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.bus.KeyedEventBus;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.common.util.AppUtils;
import app.hms.service.IRemoteService;
import app.hms.service.IRemoteServiceCallback;
import app.blur.WeakHandler;
import app.json.JsonHelper;
import app.log.Helpers;
import app.log2.EventReporter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberMqttEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.OtherSharedDeviceMqttEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.RoomMemberInfo;
import com.huawei.smarthome.common.entity.entity.model.cloud.RoomMqttEntity;
import com.huawei.smarthome.common.entity.entity.model.home.DevicePluginEntityModel;
import com.huawei.smarthome.common.entity.entity.model.remote.HiLinkResMsgEntity;
import com.huawei.smarthome.common.entity.entity.model.remote.HiLinkWanStatusEntity;
import com.huawei.smarthome.common.entity.entity.model.remote.HilinkNewDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.remote.MqttResHeaderEntity;
import com.huawei.smarthome.common.entity.entity.model.remote.MqttResMsgEntity;
import com.huawei.smarthome.hilink.entity.entity.model.DevicePluginInfo;
import com.huawei.smarthome.hilink.entity.entity.model.PluginWebSocketUpdateIoEntityModel;
import com.huawei.smarthome.hilink.entity.entity.model.WebSocketResponseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 后台服务发给UI主进程的消息数据，业务分发管理类 主要负责消息校验分发功能
 */
public class RemoteMessageDispatcher {

    /**
     * Passed to every Logger call in this class; the static nested handler reads it through
     * getTag.
     */
    public static final String TAG = "o";

    /**
     * Set only inside getInstance2, and only by the call that creates the instance with a non-null
     * service.
     */
    public static IRemoteService remoteService;

    /**
     * volatile is required for the double-checked locking in getInstance2, so a thread that skips
     * the lock never sees a reference to a partly constructed object.
     */
    public static volatile RemoteMessageDispatcher instance;

    /**
     * Shared static Handler bound to the dispatcher's HandlerThread looper. It stays null until
     * getInstance2 runs, and remoteCallback.onEvent discards events while it is null.
     */
    public static Handler handler;

    /**
     * Monitor for the second, locked check in getInstance2.
     */
    public static final Object lock = new Object();

    /**
     * Binder callback that is handed to the remote service. Its methods run on binder threads, so
     * onEvent only repackages events into Messages and leaves parsing to DispatchHandler.
     */
    public static IRemoteServiceCallback remoteCallback = new IRemoteServiceCallback.Stub() {
        @Override
        public List<String> getResults() {
            // Names exactly the three event types that onEvent switches on. An initial capacity of
            // 10 only sizes the list; any other name reaching onEvent falls to default and is
            // dropped.
            List<String> results = new ArrayList<String>(10);
            results.add("remote_mqtt_msg");
            results.add("remote_hilink_msg");
            results.add("remote_app_msg");
            return results;
        }

        /**
         * 事件通知实现
         *
         * @param eventName 事件名
         * @param eventData 事件，一般是JSON结构字符串
         */
        @Override
        public void onEvent(String eventName, String eventData) {
            // Only a null eventData is rejected here. An empty string is still enqueued and is
            // then discarded by DispatchHandler after unbundling.
            if (TextUtils.isEmpty(eventName) || (eventData == null) || (handler == null)) {
                return;
            }
            Message message;
            Bundle bundle;
            // Every case builds the same Bundle with key "data", and only what differs: 1 for
            // MQTT, 2 for HiLink, 3 for app messages. These values must match the cases in
            // DispatchHandler.handleMessage, or the message falls to its default and is dropped.
            switch (eventName) {
                // MQTT message
                case "remote_mqtt_msg":
                    // obtainMessage returns a pooled Message whose target is handler, which is
                    // what lets sendToTarget enqueue it on the dispatcher thread.
                    message = handler.obtainMessage();
                    bundle = new Bundle();
                    bundle.putString("data", eventData);
                    message.setData(bundle);
                    message.what = 1;
                    message.sendToTarget();
                    break;

                // HILINK message
                case "remote_hilink_msg":
                    message = handler.obtainMessage();
                    bundle = new Bundle();
                    bundle.putString("data", eventData);
                    message.setData(bundle);
                    message.what = 2;
                    message.sendToTarget();
                    break;

                // APP自身消息
                case "remote_app_msg":
                    message = handler.obtainMessage();
                    bundle = new Bundle();
                    bundle.putString("data", eventData);
                    message.setData(bundle);
                    message.what = 3;
                    message.sendToTarget();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Runs on the "LocalDataMangerThread" looper created in getInstance2. handleMessage receives
     * the dispatcher as its object argument, unbundles the "data" string and routes it by
     * msg.what.
     */
    private static class DispatchHandler extends WeakHandler {
        public DispatchHandler(RemoteMessageDispatcher instance, Looper looper) {
            super(instance, looper);
        }

        @Override
        public void handleMessage(Object object, Message msg) {
            RemoteMessageDispatcher instance = (RemoteMessageDispatcher) object;
            // A missing dispatcher or message is logged and the event is dropped.
            if (instance == null || msg == null) {
                Logger.error(false, getTag(), "data handle object or msg is null!");
                return;
            }

            Bundle bundle = msg.getData();
            if (bundle == null) {
                return;
            }

            // A BadParcelableException from getString is logged and leaves data null, so the
            // emptiness check below treats it the same as missing data.
            String data = null;
            try {
                data = bundle.getString("data");
            } catch (BadParcelableException runtimeE) {
                Logger.error(true, getTag(), "getString got an exception");
            }

            if (TextUtils.isEmpty(data)) {
                return;
            }

            // Case 1 parses an MqttResMsgEntity and needs a header with a non-empty notifyType;
            // that notifyType becomes the subtype for handleMqttMsg.
            switch (msg.what) {
                case 1: {
                    if (!TextUtils.isEmpty(data)) {
                        MqttResMsgEntity mqttResMsgEntity = JsonHelper.parseObject(data, MqttResMsgEntity.class);
                        // A null from parseObject, a missing header or an empty notifyType ends
                        // handling silently, with no log.
                        if (mqttResMsgEntity == null) {
                            return;
                        }
                        MqttResHeaderEntity headerEntity = mqttResMsgEntity.getHeader();
                        if (headerEntity == null) {
                            return;
                        }
                        String notifyType = headerEntity.getNotifyType();
                        if (TextUtils.isEmpty(notifyType)) {
                            return;
                        }
                        instance.handleMqttMsg(notifyType, mqttResMsgEntity);
                    }
                    break;
                }
                // Case 2 needs a non-empty eventType. The raw payload goes to onEvent first, then
                // the whole entity goes to sendPluginBroadcast, which acts only on downloadStatus
                // and installStatus. Plugin progress events therefore reach both Helpers.postEvent
                // and a local broadcast, and the EventReporter count is recorded for every typed
                // HiLink message.
                case 2: {
                    if (!TextUtils.isEmpty(data)) {
                        HiLinkResMsgEntity hiLinkResMsgEntity = JsonHelper.parseObject(data, HiLinkResMsgEntity.class);
                        if (hiLinkResMsgEntity != null) {
                            String type = hiLinkResMsgEntity.getEventType();
                            if (TextUtils.isEmpty(type)) {
                                return;
                            }
                            instance.onEvent(type, hiLinkResMsgEntity.getPayload());
                            sendPluginBroadcast(type, hiLinkResMsgEntity);
                            EventReporter.reportCount(3004L, 0L);
                        }
                    }
                    break;
                }
                // For app messages the data string is itself the subtype, and no JSON parsing
                // takes place.
                case 3:
                    instance.handleAppMsg(data);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Tag
     *
     * @return TAG
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * 构造函数
     */
    public RemoteMessageDispatcher() {
    }

    /**
     * 获取Instance唯一应用
     *
     * @param iRemoteService 后台服务句柄
     * @return 单例
     */
    public static RemoteMessageDispatcher getInstance2(IRemoteService iRemoteService) {
        // The first check avoids locking once the instance exists, and the second check inside the
        // lock stops two threads from both creating it. Only the creating call uses
        // iRemoteService; later calls return the existing instance and ignore whatever service
        // they pass.
        if (instance == null) {
            synchronized (lock) {
                Logger.info(false, TAG, "getInstance(IRemoteService service)");
                if (instance == null) {
                    instance = new RemoteMessageDispatcher();
                    if (iRemoteService != null) {
                        try {
                            // The field is assigned before registerCallback, so it stays set even
                            // if registration throws. A RemoteException is only logged, and the
                            // instance and handler are still created.
                            remoteService = iRemoteService;
                            remoteService.registerCallback(remoteCallback);
                        } catch (RemoteException e) {
                            Logger.error(true, TAG, "RemoteException 89");
                        }
                    }
                    // The handler is created after the callback is registered. An event that the
                    // service delivers before this assignment finds handler null and is dropped by
                    // onEvent.
                    if (handler == null) {
                        // The thread has to be started before getLooper is called, because
                        // getLooper waits for the looper of a running thread. Nothing here quits
                        // it.
                        HandlerThread handlerThread = new HandlerThread("LocalDataMangerThread");
                        handlerThread.start();
                        handler = new DispatchHandler(instance, handlerThread.getLooper());
                    }
                }
            }
        }
        return instance;
    }

    /**
     * 处理MQTT数据消息分发
     *
     * @param type   MQTT子类型
     * @param entity MQTT数据消息实体
     */
    public final void handleMqttMsg(String type, MqttResMsgEntity entity) {
        // Calls with an empty type or an empty body return before logging. The type is the
        // header's notifyType.
        if (TextUtils.isEmpty(type) || (entity == null) || TextUtils.isEmpty(entity.getBody())) {
            return;
        }
        String mqttBody = entity.getBody();
        Logger.info(false, TAG, " handleMqttMsg type = ", type);
        // The four device cases rename the type for the action, for example "deviceStatus" becomes
        // "device_Status", and pass isFromMqtt true. The room, member and shared-device cases use
        // the raw type as the action.
        switch (type) {
            case "deviceStatus":
                reportDeviceStatus("device_Status", mqttBody, true);
                break;

            case "deviceDeleted":
                reportDeviceStatus("device_Deleted", mqttBody, true);
                break;

            case "bindDevice":
                reportDeviceStatus("bind_Device", mqttBody, true);
                break;

            case "deviceAdded":
                reportDeviceStatus("device_Added", mqttBody, true);
                break;


            case "roomAdded":
                handleRoomMsg("roomAdded", mqttBody);
                break;

            case "roomDeleted":
                handleRoomMsg("roomDeleted", mqttBody);
                break;

            case "ruleExecuted":
                // Reads the "eventObject" string from the body and hands it to onEventObject; an
                // unparseable body skips it.
                JSONObject jsonObject = JsonHelper.parseJsonObject(mqttBody);
                if (jsonObject != null) {
                    String eventObject = jsonObject.getString("eventObject");
                    onEventObject(eventObject);
                }
                break;

            case "roomNameUpdated":
                handleRoomMsg("roomNameUpdated", mqttBody);
                break;

            case "deviceNameUpdated":
                handleDeviceUpdateMsg("deviceNameUpdated", mqttBody);
                break;

            case "deviceMoved":
                handleDeviceUpdateMsg("deviceMoved", mqttBody);
                break;

            case "addHomeMember":
                handleMemberMsg("addHomeMember", mqttBody);
                break;

            case "deleteHomeMember":
                handleMemberMsg("deleteHomeMember", mqttBody);
                break;

            case "addHomeDevice":
                handleSharedDeviceMsg("addHomeDevice", mqttBody);
                break;

            case "deleteHomeDevice":
                handleSharedDeviceMsg("deleteHomeDevice", mqttBody);
                break;

            case "commandRsp":
                // The intent carries the whole MQTT entity, not only its body. A body containing
                // the case-sensitive substring "Token" anywhere, for example inside a key such as
                // "accessToken", selects "cmmandRsp_Token" instead of "cmmandRsp".
                Intent commandResponseIntent = Helpers.createIntent("entity_key", entity);
                if (mqttBody.contains("Token")) {
                    Helpers.postEvent("cmmandRsp_Token", commandResponseIntent);
                } else {
                    Helpers.postEvent("cmmandRsp", commandResponseIntent);
                }

                break;

            case "deviceDataChanged":
                // The Report_Type 2 used here differs from the 1 that onEvent passes, so receivers
                // can tell MQTT from HiLink device data through that extra.
                sendDeviceReport("device_Data_Changed", mqttBody,
                        2);
                break;

            case "InviteEvent":
                if (!TextUtils.isEmpty("inviteEvent") && !TextUtils.isEmpty(mqttBody)) {
                    Logger.info(false,
                            TAG,
                            Helpers.concat(" publishInviteMemberMessage eventType = ",
                                    "inviteEvent"));
                    // The invite body is posted as a raw string without parsing, under the
                    // lower-case action "inviteEvent".
                    Intent inviteIntent = new Intent();
                    inviteIntent.putExtra("entity_key", mqttBody);
                    Helpers.postEvent("inviteEvent", inviteIntent);
                }
                break;
            default:
                break;

        }
    }

    //房间消息处理
    public final void handleRoomMsg(String action, String eventData) {
        // Room added, deleted and renamed events post the parsed entity unchanged under the action
        // they arrived with.
        RoomMqttEntity roomMqttEntity = JsonHelper.parseObject(eventData, RoomMqttEntity.class);
        if (roomMqttEntity == null) {
            return;
        }
        Helpers.postEvent(action, Helpers.createIntent("entity_key", roomMqttEntity));
    }

    //处理智能设备相关消息
    public final void handleDeviceUpdateMsg(String action, String eventData) {
        // Only the first room and its first member are used, and any further entries are ignored.
        // A fresh HilinkDeviceEntity carries just the fields for the action, plus the device id.
        RoomMqttEntity roomMqttEntity = JsonHelper.parseObject(eventData, RoomMqttEntity.class);
        if (roomMqttEntity == null) {
            return;
        }
        List<RoomMemberInfo> roomMemberInfos = roomMqttEntity.getRoomMemberInfo();
        if ((roomMemberInfos == null) || roomMemberInfos.isEmpty()) {
            return;
        }
        RoomMemberInfo roomMemberInfo = roomMemberInfos.get(0);
        if (roomMemberInfo == null) {
            return;
        }
        List<RoomMemberInfo.Members> members = roomMemberInfo.getMembers();
        if ((members == null) || members.isEmpty()) {
            return;
        }
        RoomMemberInfo.Members member = members.get(0);
        if (member == null) {
            return;
        }
        Logger.info(true, TAG, "device name update message report ", member.getDeviceName());
        HilinkDeviceEntity hilinkDeviceEntity = new HilinkDeviceEntity();
        if (TextUtils.equals("deviceNameUpdated", action)) {
            hilinkDeviceEntity.setDevName(member.getDeviceName());
        }
        if (TextUtils.equals("deviceMoved", action)) {
            try {
                // Long.valueOf throws NumberFormatException on a null or non-numeric room id such
                // as "r12". The catch then also skips setRoomName, but the event is still posted
                // with the device id.
                hilinkDeviceEntity.setRoomId(Long.valueOf(roomMemberInfo.getRoomId()));
                hilinkDeviceEntity.setRoomName(roomMemberInfo.getName());
            } catch (NumberFormatException e) {
                Logger.error(true, TAG, "NumberFormatException 408");
            }

        }
        hilinkDeviceEntity.setDeviceId(member.getDeviceId());
        Intent intent = new Intent();
        intent.putExtra("entity_key", hilinkDeviceEntity);
        Helpers.postEvent(action, intent);
    }

    //家庭成员数据同步 消息处理
    public final void handleMemberMsg(String action, String eventData) {
        // Add-member and delete-member events post the parsed MemberMqttEntity under the incoming
        // action.
        MemberMqttEntity memberMqttEntity = JsonHelper.parseObject(eventData, MemberMqttEntity.class);
        if (memberMqttEntity == null) {
            return;
        }
        Intent intent = Helpers.createIntent("entity_key", memberMqttEntity);
        Helpers.postEvent(action, intent);
    }

    //家庭共享设备数据同步 消息处理
    public final void handleSharedDeviceMsg(String action, String eventData) {
        OtherSharedDeviceMqttEntity sharedDeviceMqttEntity = JsonHelper.parseObject(eventData,
                OtherSharedDeviceMqttEntity.class);
        if (sharedDeviceMqttEntity == null) {
            return;
        }
        // Logs the shared-device entity's toString through AppUtils.maskSensitive before posting
        // it.
        Logger.info(true, TAG,
                AppUtils.maskSensitive(sharedDeviceMqttEntity.toString()));
        Intent intent = new Intent();
        intent.putExtra("entity_key", sharedDeviceMqttEntity);
        Helpers.postEvent(action, intent);
    }

    /**
     * 处理HILINK数据消息分发
     *
     * @param type     HILINK子类型
     * @param hilinkBody HILINK数据消息实体
     */
    public final void onEvent(String type, String hilinkBody) {
        // type is the HiLink eventType and hilinkBody is the raw payload string; both must be
        // non-empty.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(hilinkBody)) {
            return;
        }
        Logger.info(true, TAG, Helpers.concat("handleHilinkMsg type is :", type));

        switch (type) {
            case "deviceNew":
                if (!TextUtils.isEmpty(hilinkBody)) {
                    // A new device is posted under "device_New" only if the payload parses into a
                    // HilinkNewDeviceEntity.
                    HilinkNewDeviceEntity hilinkNewDeviceEntity = JsonHelper.parseObject(hilinkBody,
                            HilinkNewDeviceEntity.class);
                    if (hilinkNewDeviceEntity != null) {
                        Intent intent = Helpers.createIntent("entity_key", hilinkNewDeviceEntity);
                        Helpers.postEvent("device_New", intent);
                    }
                }
                break;

            case "deviceStatus":
                // Shares reportDeviceStatus with the MQTT path; isFromMqtt false only changes the
                // log wording.
                reportDeviceStatus("device_Status", hilinkBody, false);
                break;

            case "deviceDataChanged":
                if (TextUtils.isEmpty(hilinkBody)) {
                    return;
                }

                // A payload containing both substrings "rule" and "actionResults" is treated as a
                // rule result: services[0].data.event goes to onEventObject. Any other payload is
                // posted as device data with Report_Type 1.
                if (hilinkBody.contains("rule") && hilinkBody.contains("actionResults")) {
                    JSONObject jsonObject = JsonHelper.parseJsonObject(hilinkBody);
                    if (jsonObject == null) {
                        return;
                    }
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("services");
                        if (jsonArray != null && !jsonArray.isEmpty()) {
                            JSONObject object = jsonArray.getJSONObject(0);
                            if (object == null) {
                                return;
                            }
                            JSONObject dataObject = object.getJSONObject("data");
                            if (dataObject != null) {
                                String eventObject = dataObject.getString("event");
                                onEventObject(eventObject);
                            }
                        }
                    } catch (JSONException e2) {
                        // A JSONException raised while reading that structure is logged, and
                        // nothing is posted.
                        Logger.error(true, TAG, "handleDeviceDataChangedMsg failed");
                    }

                } else {
                    sendDeviceReport("device_Data_Changed", hilinkBody,
                            1);
                }
                break;

            case "wanStatus":
                // A WAN status payload is posted as HiLinkWanStatusEntity under "wan_Status".
                HiLinkWanStatusEntity hiLinkWanStatusEntity = JsonHelper.parseObject(hilinkBody,
                        HiLinkWanStatusEntity.class);
                if (hiLinkWanStatusEntity != null) {
                    Intent intent = Helpers.createIntent("entity_key", hiLinkWanStatusEntity);
                    Helpers.postEvent("wan_Status", intent);
                }
                break;

            case "bundleNew":
                if (TextUtils.isEmpty(hilinkBody)) {
                    return;
                }
                // A payload containing "devices" anywhere is parsed as a DevicePluginEntityModel
                // and posted as "device_bundle_new". Otherwise it is parsed as a single
                // DevicePluginInfo and posted as "device_new_plugin".
                if (hilinkBody.contains("devices")) {
                    DevicePluginEntityModel entityModel = JsonHelper.parseObject(hilinkBody,
                            DevicePluginEntityModel.class);
                    if (entityModel != null) {
                        Intent intent = Helpers.createIntent("entity_key", entityModel);
                        Helpers.postEvent("device_bundle_new", intent);
                    }
                } else {
                    DevicePluginInfo pluginInfo = JsonHelper.parseObject(hilinkBody,
                            DevicePluginInfo.class);
                    if (pluginInfo != null) {
                        Intent intent = Helpers.createIntent("entity_key", pluginInfo);
                        Helpers.postEvent("device_new_plugin", intent);
                    }
                }
                break;
            //设备压缩包下载与安装进度的websocket通知广播回调
            case "downloadStatus":
                if (TextUtils.isEmpty(hilinkBody)) {
                    return;
                }

                PluginWebSocketUpdateIoEntityModel model = JsonHelper.parseObject(hilinkBody,
                        PluginWebSocketUpdateIoEntityModel.class);
                if (model != null) {
                    // Download and install progress share the action
                    // "device_plugin_install_status". setType with "downLoad" or "install" is the
                    // only thing that tells the two apart for receivers.
                    model.setType("downLoad");
                    Intent downLoadIntent = new Intent();
                    downLoadIntent.putExtra("entity_key", model);
                    Helpers.postEvent("device_plugin_install_status", downLoadIntent);
                }
                break;

            case "installStatus":
                if (TextUtils.isEmpty(hilinkBody)) {
                    return;
                }

                PluginWebSocketUpdateIoEntityModel installModel = JsonHelper.parseObject(hilinkBody,
                        PluginWebSocketUpdateIoEntityModel.class);
                if (installModel != null) {
                    installModel.setType("install");
                    Intent installIntent = new Intent();
                    installIntent.putExtra("entity_key", installModel);
                    Helpers.postEvent("device_plugin_install_status", installIntent);
                }
                break;
            default:
                break;

        }
    }

    /**
     * Both the MQTT ruleExecuted path and the HiLink rule-result path end here, with the string
     * read from "eventObject" or from services[0].data.event, which may be null.
     */
    public final void onEventObject(String event) {
        // 空实现
    }

    /**
     * 处理APP数据消息分发
     *
     * @param type APP子类型
     */
    public final void handleAppMsg(String type) {
        // type is the raw app message data. Each known type is reposted with Helpers.postAction
        // under the same string, except "start_hilink_login_for_websocket", which becomes
        // "hilink_login_for_websocket"; unknown types are dropped.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        Logger.info(true, TAG, "handleAppMsg type is :", type);
        switch (type) {
            case "network_changed":
                Helpers.postAction("network_changed");

                break;

            case "connecttion_changed":
                Helpers.postAction("connecttion_changed");
                break;

            case "start_hilink_login_for_websocket":
                Helpers.postAction("hilink_login_for_websocket");
                break;

            case "hilink_local_login_done":
                Helpers.postAction("hilink_local_login_done");
                break;

            case "wifi_changed":
                Helpers.postAction("wifi_changed");
                break;

            case "mqttlogin_change":
                Helpers.postAction("mqttlogin_change");
                break;

            case "scantype_changed":
                Helpers.postAction("scantype_changed");
                break;
            default:
                break;
        }
    }

    /**
     * 分类统计设备状态
     *
     * @param action     action
     * @param eventData  设备数据
     * @param isFromMqtt 是否来至mqtt
     */
    public final void reportDeviceStatus(String action, String eventData, boolean isFromMqtt) {
        // Used for both MQTT and HiLink device events. Every parsed entity is posted, and only
        // "device_Status" continues to the logging below.
        if (TextUtils.isEmpty(action) || TextUtils.isEmpty(eventData)) {
            return;
        }
        HilinkDeviceEntity hilinkDeviceEntity = JsonHelper.parseObject(eventData, HilinkDeviceEntity.class);
        if (hilinkDeviceEntity == null) {
            return;
        }
        Intent intent = Helpers.createIntent("entity_key", hilinkDeviceEntity);
        // Posted on KeyedEventBus for every action. The lines below only log, and only for
        // device_Status.
        KeyedEventBus.post(new KeyedEventBus.Event(action, intent));

        if (!"device_Status".equals(action)) {
            return;
        }

        // prodId falls back to "" when the entity has no device info, so the log line still has a
        // product field.
        String prodId = "";
        if (hilinkDeviceEntity.getDeviceInfo() == null) {
            prodId = "";
        } else {
            prodId = hilinkDeviceEntity.getDeviceInfo().getProdId();
        }
        if (isFromMqtt) {
            Logger.warn(false, TAG, "The APP receive mqttMsg current device status, productID = ",
                    prodId, ", deviceID = ", AppUtils.maskSensitive(hilinkDeviceEntity.getDeviceId()),
                    ", deviceStatus = ", hilinkDeviceEntity.getStatus(), ", deviceName = ", hilinkDeviceEntity.getDevName());
        } else {
            Logger.warn(false, TAG, "The APP receive hilinkMsg current device status, productID = ",
                    prodId, ", deviceID = ", AppUtils.maskSensitive(hilinkDeviceEntity.getDeviceId()),
                    ", deviceStatus = ", hilinkDeviceEntity.getStatus(), ", deviceName = ", hilinkDeviceEntity.getDevName());
        }
    }

    /**
     * 发送device数据
     *
     * @param action     action
     * @param eventData  设备数据
     * @param reportType 上报类型
     */
    public final void sendDeviceReport(String action, String eventData, int reportType) {
        // Unlike reportDeviceStatus, this posts through Helpers.postEvent and adds a "Report_Type"
        // int extra next to the parsed entity.
        if (TextUtils.isEmpty(action) || TextUtils.isEmpty(eventData)) {
            return;
        }
        HilinkDeviceEntity hilinkDeviceEntity = JsonHelper.parseObject(eventData, HilinkDeviceEntity.class);
        if (hilinkDeviceEntity == null) {
            return;
        }
        Intent deviceIntent = new Intent();
        deviceIntent.putExtra("entity_key", hilinkDeviceEntity);
        deviceIntent.putExtra("Report_Type", reportType);
        Helpers.postEvent(action, deviceIntent);
    }

    /**
     * 根据插件websocket回调发送全局广播更新插件列表
     *
     * @param action   action
     * @param response 回调结果
     */
    public static void sendPluginBroadcast(String action, HiLinkResMsgEntity response) {
        // Static so DispatchHandler calls it directly. Both warnings log every typed HiLink
        // message, before the filter lets only downloadStatus and installStatus through.
        if (TextUtils.isEmpty(action) || (response == null)) {
            return;
        }
        Logger.warn(false, TAG, "--sentPluginBroadcast--" + "install or download");
        Logger.warn(false, TAG, "sendWebSocketData eventType = ", action);
        if (!TextUtils.equals(action, "downloadStatus") && !TextUtils.equals(action,
                "installStatus")) {
            return;
        }
        // Copies the header fields from the HiLink entity and parses the payload again into its
        // own PluginWebSocketUpdateIoEntityModel, separate from the model onEvent posts, so the
        // type set there is not on this copy.
        WebSocketResponseModel webSocketResponseModel = new WebSocketResponseModel();
        webSocketResponseModel.setMethod(response.getMethod());
        webSocketResponseModel.setModule(response.getModule());
        webSocketResponseModel.setEventType(response.getEventType());
        webSocketResponseModel.setTimestamp(response.getTimestamp());

        PluginWebSocketUpdateIoEntityModel comDownLoadWebSocketModel =
                JsonHelper.parseObject(response.getPayload(), PluginWebSocketUpdateIoEntityModel.class);
        webSocketResponseModel.setPluginUpdateMessage(comDownLoadWebSocketModel);
        Intent intent = new Intent();
        intent.putExtra("downloadResult", webSocketResponseModel);
        intent.putExtra("Status", "webSocketResult");
        intent.setAction("pluginStatus_changed");
        // Sent as an in-process local broadcast with action "pluginStatus_changed", using
        // AppEnvironment.appContext as the context.
        LocalBroadcastManager.getInstance(AppEnvironment.appContext).sendBroadcast(intent);
    }
}
