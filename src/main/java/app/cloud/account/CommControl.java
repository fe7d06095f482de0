/*
 * Sends account, home, room, device, member, privacy and message-center requests to cloud
 * services, mostly by packing the arguments into an Android Message and queueing it on one handler
 * thread. The public request methods check their input and answer most bad input, or a missing
 * handler, at once through the ResultCallback. Otherwise they store the callback in msg.obj, the
 * retry count less one in arg1, a full-query flag in arg2 and other arguments under the keys
 * "para1" to "para5". MessageHandler.handleMessage, running on that thread, picks the service call
 * by the message code. getInstance must run before any queued method can send, because it is what
 * creates the shared handler. Customer data, device deletion, GDPR signing, device commands and
 * the connection check skip the queue and call CloudApi, the thread pool, DeviceService or the
 * system directly.
 */
package app.cloud.account;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.entity.entity.model.cloud.AddDeviceListEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HomeInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.LoginEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberUnshareInfoListEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MessageParamEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.ModifyDeviceNameEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.PrivacySignData;
import com.huawei.smarthome.common.entity.entity.model.cloud.RoomInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.ShareInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.ShareOwnerInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.UnShareInfoEntity;
import com.huawei.smarthome.common.entity.sdk.GetDeviceInfoUtils;

import app.blur.WeakHandler;
import app.common.ui.util.AppEnvironment;
import com.huawei.smarthome.common.entity.entity.model.home.WandetectInfoEntityModel;
import app.json.JsonHelper;
import app.log2.Logger;
import app.commonpool.CommonThreadPool;
import app.bus.KeyedEventBus;
import app.device.request.DeviceConfigVersionCallback;
import app.http.CloudApi;
import app.http.NetTypeHelper;
import app.device.callback.ResultCallback;
import app.network.callback.RequestCallback;
import app.log.Helpers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Locale;

/**
 * Front end for cloud requests. Most calls become a Message with a numeric code and are run on one
 * shared background handler thread. Results come back through the ResultCallback passed in. Most
 * methods drop a request without any result when that callback is null.
 */
public class CommControl {
    /**
     * Log tag used by most log calls here, including those in the nested handler and callback
     * classes.
     */
    public static final String TAG = "f";

    /**
     * The single shared instance, created lazily by getInstance under lock. The constructor is
     * public, so other instances can exist, but the handler is bound to this one.
     */
    public static CommControl instance = null;

    /**
     * Guards creation of both instance and handler, so two threads calling getInstance at once
     * create only one of each.
     */
    public static final Object lock = new Object();

    /**
     * The queue that every queued request method posts to. It stays null until getInstance first
     * runs, and each request method checks for null and reports -1 "Error" instead of posting.
     */
    public static Handler handler;

    /**
     * Only logs; building an instance this way does not start the handler thread.
     */
    public CommControl(){
        Logger.logInfo(true, TAG, new Object[]{"new CommControl() "});
    }

    /**
     * On the first call this creates the instance and then, in a separate check, the handler
     * thread; later calls return the same instance. Because the handler is checked on its own, it
     * is still built if instance was assigned some other way first. The started thread is never
     * quit here, so its Looper lasts for the rest of the process.
     */
    public static CommControl getInstance(){
        synchronized (lock) {
            if (instance == null) {
                instance = new CommControl();
            }

            if (handler == null) {
                HandlerThread thread = new HandlerThread("CommControlThread");
                thread.start();
                // The handler receives the instance when it is created, and handleMessage gets it
                // back as outerClassInstance for each message.
                handler = new MessageHandler(instance, thread.getLooper());
            }

            return instance;
        }
    }

    /**
     * Runs on the "CommControlThread" looper, so queued requests are handled one at a time, in the
     * order they were posted.
     */
    private static class MessageHandler extends WeakHandler<CommControl> {

        public MessageHandler(CommControl innerClassInstance, Looper looper) {
            super(innerClassInstance, looper);
        }

        // Dispatches queued requests by ranges of message codes.
        @Override
        public void handleMessage(CommControl outerClassInstance, Message msg) {
            // If either argument is null, the message is dropped and no callback is called.
            if (outerClassInstance == null || msg == null) {
                return;
            }

            // Code 903232 is handled before the range checks. A String payload is saved under
            // "app_version" in internal storage before the "action_app_version_download_finished"
            // event is posted, so listeners can read the stored value. Any other payload is
            // ignored.
            if (msg.what == 903232) {
                Object object = msg.obj;
                if (object instanceof String) {
                    String version = (String) object;
                    try {
                        DataBaseApiBase.setInternalStorage("app_version", version);
                        KeyedEventBus.post(new KeyedEventBus.Event("action_app_version_download_finished"));
                    } catch (NumberFormatException e) {
                        Logger.logWarn(true, TAG, "meet NumberFormatException");
                    }
                }
                return;
            }

            // The remaining codes are grouped in ascending ranges, tested in order: below 10 for
            // HomeManager, 10–14 for RoomService, 15–39 for DeviceService, 40–69 for
            // AccountManager, 70–99 for PrivacyTerms, 100–109 for MemberService and 110–119 for
            // MessageCenterCloud. Example: code 28 fails the first two tests and lands in the
            // below-40 branch.
            int what = msg.what;
            if (what < 10) {
                // msg.obj must be a ResultCallback or null. Any other type makes this cast throw
                // on the handler thread. The same holds for every range below.
                ResultCallback callback = (ResultCallback) msg.obj;
                switch (what) {
                    case 0:
                        // arg2 carries the full-query flag as 1 or 0, and arg1 carries the retry
                        // count, which the sender has already lowered by one.
                        HomeManager.getAllHome(msg.arg2, callback, msg.arg1);
                        break;
                    case 1:
                        // Unlike most cases, this cast has no instanceof guard, so para1 must hold
                        // a HomeInfoEntity or nothing.
                        HomeInfoEntity entity = (HomeInfoEntity) msg.getData().getSerializable("para1");
                        HomeManager.createHome(entity, callback);
                        break;
                    default:
                        break;
                }
            } else if (what < 15) {
                if (msg.getData() == null) {
                    return;
                }

                ResultCallback callback = (ResultCallback) msg.obj;
                switch (msg.what) {
                    case 10:
                        String homeId = msg.getData().getString("para1");
                        // arg2 is getAllRoom's full-query flag, and arg1 is its retry count less
                        // one.
                        RoomService.getAllRoom(msg.arg2, homeId, callback, msg.arg1);
                        break;
                    case 11:
                        String homeId1 = msg.getData().getString("para1");
                        Serializable serializable = msg.getData().getSerializable("para2");
                        // When para2 is missing or has another type, the call is skipped and the
                        // callback never gets a result. The other instanceof checks in this
                        // handler behave the same way.
                        if (serializable instanceof RoomInfoEntity) {
                            RoomInfoEntity roomInfoEntity = (RoomInfoEntity) serializable;
                            RoomService.createRoom(homeId1, roomInfoEntity, callback, msg.arg1);
                        }
                        break;
                    case 12:
                        String homeId2 = msg.getData().getString("para1");
                        String roomId = msg.getData().getString("para2");
                        Serializable serializable1 = msg.getData().getSerializable("para3");
                        if (serializable1 instanceof AddDeviceListEntity) {
                            AddDeviceListEntity list = (AddDeviceListEntity) serializable1;
                            RoomService.addDevice2Room(homeId2, roomId, list, callback);
                        }
                        break;
                    default:
                        break;
                }
            } else if (what < 40) {
                // para1 is read once for the whole range. It is the home id for cases 20, 21, 23,
                // 24, 28, 32 and 33, and the product id for case 18.
                String homeId = msg.getData().getString("para1");
                ResultCallback callback = (ResultCallback) msg.obj;
                switch (msg.what) {
                    case 27:
                        String deleteHomeId = msg.getData().getString("para1");
                        String deviceId = msg.getData().getString("para2");
                        String hilinkId = msg.getData().getString("para3");
                        // Code 27 reads para1 itself, which is the same value as homeId above. An
                        // empty or missing para3 selects deleteDevice; any text in para3 selects
                        // deleteDeviceWithSecret with that text.
                        if (TextUtils.isEmpty(hilinkId)) {
                            DeviceService.deleteDevice(deleteHomeId, deviceId, callback);
                        } else {
                            DeviceService.deleteDeviceWithSecret(deleteHomeId, deviceId, hilinkId, callback);
                        }
                        break;
                    case 16:
                        DeviceService.getHomeList(callback);
                        break;
                    case 20:
                        // The arg2 flag from getHomeHilinkDevices is passed on unchanged. Case 28
                        // below makes the same call but fixes the flag at 1.
                        DeviceService.getHomeHilinkDevices(msg.arg2, homeId, callback, msg.arg1);
                        break;
                    case 28:
                        // getHomeDevices always asks the cloud (mode 0 would read the database).
                        DeviceService.getHomeHilinkDevices(1, homeId, callback, msg.arg1);
                        break;
                    case 17:
                        DeviceService.getDeviceList(callback);
                        break;
                    case 29:
                        // para1 here is the home id sent by downloadDeviceVersionInfo, and no
                        // retry count goes with it.
                        DeviceService.downloadDeviceVersionInfo(msg.getData().getString("para1"), callback);
                        break;
                    case 24:
                        String hilinkId1 = msg.getData().getString("para2");
                        Serializable serializable2 = msg.getData().getSerializable("para3");
                        if (serializable2 instanceof ModifyDeviceNameEntity) {
                            ModifyDeviceNameEntity newName = (ModifyDeviceNameEntity) serializable2;
                            DeviceService.modifyDeviceName(homeId, hilinkId1, newName, callback);
                        }
                        break;
                    case 23:
                        String hilinkDeviceId = msg.getData().getString("para2");
                        // arg2 is getDeviceSnapshot's isCacheData flag, 1 when it was true.
                        DeviceService.getDeviceSnapshot(msg.arg2, homeId, hilinkDeviceId, callback, msg.arg1);
                        break;
                    case 22:
                        // In this case para1 holds a boolean, so the homeId read above the switch
                        // gets no string (Bundle returns null for a key of another type). The home
                        // id comes from para3 instead.
                        boolean isNeedCahche = msg.getData().getBoolean("para1");
                        String deviceHomeId = msg.getData().getString("para3");
                        String hilinkDeviceId2 = msg.getData().getString("para4");
                        String gatewayId = msg.getData().getString("para2");
                        int retryCount1 = msg.arg1;

                        // The values that getDeviceProperty took out of its params Bundle are put
                        // back under the same key names, with retryCount already lowered by one.
                        // Example: a caller passing retryCount 3 ends up with 2 in this Bundle.
                        Bundle bundle1 = new Bundle();
                        bundle1.putBoolean("isNeedCahche", isNeedCahche);
                        bundle1.putString("gatewayId", gatewayId);
                        bundle1.putInt("retryCount", retryCount1);
                        // para5 is the product id.
                        DeviceService.getDeviceProperty(bundle1, deviceHomeId, hilinkDeviceId2,
                                msg.getData().getString("para5"), callback);
                        break;
                    case 19:
                        boolean isCentralDataPlatform = msg.getData().getBoolean("para3");
                        DeviceService.getDeviceStatus(msg.getData().getString("para1"),
                                msg.getData().getString("para2"), isCentralDataPlatform, callback);
                        break;
                    case 18:
                        String prodId = msg.getData().getString("para1");
                        // Only this case checks the callback itself: a null callback stops here
                        // with a log, before any request is made.
                        if (callback == null) {
                            Logger.logInfo(true, DeviceService.TAG, new Object[]{"callback is null!"});
                            return;
                        }
                        Logger.info(true, DeviceService.TAG, new Object[]{"msgno=", 6004L,
                                "|  download DeviceConfigVersion prodId=", prodId});
                        // The caller's callback is wrapped so that the CloudApi version request
                        // can report back through it.
                        DeviceConfigVersionCallback requestCallback =
                                new DeviceConfigVersionCallback(callback);
                        CloudApi.getInstance().getVersion(prodId, requestCallback);
                        break;
                    case 21: {
                        String roomId = msg.getData().getString("para2");
                        // The home id comes from para1 and the room id from para2; arg2 is the
                        // full-query flag.
                        DeviceService.getRoomDevices(msg.arg2, homeId, roomId, callback,
                                msg.arg1);
                    }
                     break;
                    case 32:
                        // Both lookups get the same home id, callback and retry count, and they
                        // are started one after the other on this thread. Code 32 is sent by
                        // getAllReceiveDevices and, through it, by getAllHilinkDevicesFromCloud.
                        DeviceService.getAllReceiveDevices(msg.arg2, homeId, callback,
                                msg.arg1);
                        DeviceService.getAllShareDevices(homeId, callback, msg.arg1);
                        break;
                    case 33:
                        DeviceService.getAllShareDevices(homeId, callback, msg.arg1);
                        break;
                    default:
                        break;
                }
            } else if (what < 70) {
                // Code 61 is the only code handled in this range. Its entity cast has no type
                // guard, so para1 must hold a LoginEntity or nothing.
                if (what == 61) {
                    ResultCallback callback = (ResultCallback)msg.obj;
                    LoginEntity entity = (LoginEntity)msg.getData().getSerializable("para1");
                    AccountManager.login(entity, callback, msg.arg1);
                }
            } else if (what < 100) {
                if (msg.what == 91) {
                    ResultCallback callback = (ResultCallback) msg.obj;
                    Serializable serializable = msg.getData().getSerializable("para1");
                    // Code 91 signs terms and code 92 queries the GDPR version. Both read a
                    // PrivacySignData from para1 and skip the call, with no result, when it is
                    // missing or has another type.
                    if (serializable instanceof PrivacySignData) {
                        PrivacySignData signData = (PrivacySignData) serializable;
                        PrivacyTerms.signTerms(signData, callback);
                    }
                } else if (msg.what == 92) {
                    ResultCallback callback = (ResultCallback) msg.obj;
                    Serializable serializable = msg.getData().getSerializable("para1");
                    if (serializable instanceof PrivacySignData) {
                        PrivacySignData signData = (PrivacySignData) serializable;
                        PrivacyTerms.queryGdprVersion(signData, callback);
                    }
                }
            } else if (what < 110) {
                // The callback, home id and para2 payload are read once for all of codes 100–109,
                // and each case then checks para2's type before it uses it.
                ResultCallback callback = (ResultCallback) msg.obj;
                String homeId = msg.getData().getString("para1");
                Serializable serializable = msg.getData().getSerializable("para2");
                switch (msg.what) {
                    case 101:
                        MemberService.getAllMember(msg.arg2, homeId, null, callback, msg.arg1);
                        break;
                    case 102:
                        if (serializable instanceof MemberInfoEntity) {
                            MemberInfoEntity entity = (MemberInfoEntity) serializable;
                            MemberService.addMember(homeId, entity, callback, msg.arg1);
                        }
                        break;
                    case 103:
                        if (serializable instanceof MemberInfoEntity) {
                            MemberInfoEntity entity = (MemberInfoEntity) serializable;
                            // para3 is the member id, which is set only for codes 103 and 104.
                            MemberService.updateMember(homeId, msg.getData().getString("para3"),
                                    entity, callback, msg.arg1);
                        }
                        break;
                    case 104:
                        MemberService.deleteMember(homeId, msg.getData().getString("para3"),
                                callback, msg.arg1);
                        break;
                    case 105:
                        if (serializable instanceof ShareInfoEntity) {
                            ShareInfoEntity shareInfoEntity = (ShareInfoEntity) serializable;
                            // para3 is the int number passed to shareToMember; a missing key reads
                            // as 0.
                            int number = msg.getData().getInt("para3");
                            MemberService.shareToMember(homeId, shareInfoEntity, number, callback,
                                    msg.arg1);
                        }
                        break;
                    case 106:
                        if (serializable instanceof UnShareInfoEntity) {
                            UnShareInfoEntity unShareInfoEntity = (UnShareInfoEntity) serializable;
                            MemberService.unshareToMember(homeId, unShareInfoEntity, callback,
                                    msg.arg1);
                        }
                        break;
                    case 107:
                        if (serializable instanceof MemberUnshareInfoListEntity) {
                            MemberUnshareInfoListEntity memberList =
                                    (MemberUnshareInfoListEntity) serializable;
                            MemberService.unshareMemberList(homeId, memberList, callback, msg.arg1);
                        }
                        break;
                    case 108:
                        MemberService.getAllMemberList(msg.arg2, homeId, callback, msg.arg1);
                        break;
                    case 109:
                        if (serializable instanceof ShareOwnerInfoEntity) {
                            ShareOwnerInfoEntity shareOwnerInfoEntity =
                                    (ShareOwnerInfoEntity) serializable;
                            MemberService.acceptOwnerInvite(homeId, shareOwnerInfoEntity, callback,
                                    msg.arg1);
                        }
                        break;
                    default:
                        break;
                }
            } else if (what < 120) {
                // data is read once for codes 110–119. A missing or null type or subId reads as ""
                // through the default argument.
                Bundle data = msg.getData();
                ResultCallback callback = (ResultCallback) msg.obj;
                if(data != null){
                    String type = data.getString("para1", "");
                    String subId = data.getString("para2","");
                    // para5 carries a MessageParamEntity as a Parcelable for codes 111 and 112.
                    // Code 113 builds its own entity instead.
                    Parcelable messageParam = data.getParcelable("para5");
                    switch (msg.what) {
                        case 111:
                            if (messageParam instanceof MessageParamEntity) {
                                MessageParamEntity paramEntity = (MessageParamEntity) messageParam;
                                MessageCenterCloud.getMessageListInfo(type, paramEntity, callback, msg.arg1);
                            }
                            break;
                        case 112:
                            if(messageParam instanceof MessageParamEntity){
                                MessageParamEntity paramEntity = (MessageParamEntity)messageParam;
                                MessageCenterCloud.getMessageDetailInfo(paramEntity,callback,msg.arg1);
                            }
                            break;
                        case 113:
                            ArrayList<String> idList;
                            // If reading the list fails, the error is logged and the delete still
                            // goes ahead with a null id list.
                            try {
                                idList = data.getStringArrayList("para3");
                            } catch (ArrayIndexOutOfBoundsException e) {
                                Logger.logWarn(true, CommControl.TAG, "get List error");
                                idList = null;
                            }
                            // The entity is rebuilt from the separate keys that deleteMessageInfo
                            // packed: the type from para1, subId from para2 and the id list from
                            // para3.
                            MessageParamEntity paramEntity = new MessageParamEntity(null);
                            paramEntity.setType(type);
                            paramEntity.setSubId(subId);
                            paramEntity.setMsgIdList(idList);
                            MessageCenterCloud.deleteMessageInfo(paramEntity,callback, msg.arg1);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Posts code 0 for all homes. A null callback drops the request silently. Example:
     * getAllHome(true, cb, 3) posts arg1 2 and arg2 1.
     */
    public void getAllHome(boolean fullQuery, ResultCallback callback, int retryCount) {
        if (callback == null) {
            return;
        }
        if (handler == null) {
            Logger.logInfo(true, TAG, new Object[]{"mHandle is null!"});
            callback.onResult(-1, "Error", "");
            return;
        }
        Message msg = handler.obtainMessage(0);
        msg.obj = callback;
        // The methods that take a retry count store it lowered by one, and the handler passes that
        // lowered value on to the services.
        msg.arg1 = retryCount - 1;
        msg.arg2 = fullQuery ? 1 : 0;
        msg.sendToTarget();
    }

    /**
     * Calls CloudApi directly instead of going through the queue. It gives the listener this
     * instance together with the key, the retry count and the callback. The callback is not
     * checked for null here.
     */
    public void getCustomerData(String key, ResultCallback callback, int retryCount) {
        CloudApi.getInstance().getUserSettingData(key,
                new CustomerDataRequestListener(this, retryCount, key, callback));
    }

    /**
     * Also skips the queue. The CustomerDataCallback keeps the key, value and retry count so that
     * a failed store can be sent again.
     */
    public void storeCustomerData(String key, Object value, int retryCount, ResultCallback callback) {
        CustomerDataCallback customerDataCallback = new CustomerDataCallback(key, value, callback, retryCount);
        CloudApi.getInstance().storeUserSettingData(key, value, customerDataCallback);
    }

    /**
     * Reports 0 with the parsed JSON object of the first "customerDatas" entry's "value" when the
     * status is 200, the result is a String and the array is not empty. Every other case reports
     * -1 with null. The callback is always called, so it must not be null.
     */
    public final void onCustomerDataSuccess(int statusCode, int retryCount, String key, Object result,
                                            ResultCallback callback) {
        // The logged retry figure is 3 - retryCount, so retryCount 3 logs 0 and retryCount 1 logs
        // 2.
        String message = String.format(Locale.ENGLISH,
                "getCustomerData.onRequestSuccess [key=%s, statusCode=%s, retryCount=%s]",
                key, statusCode, 3 - retryCount);
        if (statusCode == 200 && result instanceof String) {
            String response = (String) result;
            JSONObject object = JsonHelper.parseJsonObject(response);
            // Only the first element is used, even when the array holds several.
            JSONArray array = object.getJSONArray("customerDatas");
            if (array != null && array.size() > 0) {
                Logger.logInfo(true, TAG, new Object[]{message});
                // The stored value is itself JSON text, so it is parsed a second time into an
                // object before it reaches the callback.
                callback.onResult(0, "getCustomerData.onRequestSuccess", JsonHelper.parseJsonObject(
                        array.getJSONObject(0).getString("value")));
                return;
            }
        }

        // Reached for a status other than 200, a result that is not a String, or a missing or
        // empty array.
        Logger.logInfo(true, TAG, new Object[]{message});
        callback.onResult(-1, "onRequestSuccess", null);
    }

    /**
     * Holds the state of one storeCustomerData request. Its fields let onRequestFailure send the
     * same store again with a lower count.
     */
    private static class CustomerDataCallback implements RequestCallback {
        public String key;
        public Object value;
        public ResultCallback callback;
        public int retryCount;

        public CustomerDataCallback(String key, Object value, ResultCallback callback, int retryCount) {
            this.key = key;
            this.value = value;
            this.callback = callback;
            this.retryCount = retryCount;
        }

        @Override
        public void onRequestFailure(int statusCode, Object error) {
            String message = String.format(Locale.ROOT,
                    "storeCustomerData.onRequestFailure [key=%s, statusCode=%s]",
                    key, statusCode);
            Logger.logInfo(true, TAG, new Object[]{message});

            // A status code of 0 is treated as -2 and retried while retries remain.
            int errorStatusCode = statusCode == 0 ? -2 : statusCode;
            // Example: if a store starting with retryCount 3 fails with status 0 each time, the
            // count goes 3, 2, 1, 0, so the request is sent four times before -1 is reported. Any
            // nonzero failure status reports -1 after the first failure. The resend goes through
            // getInstance, not this object.
            if (errorStatusCode == -2 && retryCount > 0) {
                CommControl.getInstance().storeCustomerData(key, value, retryCount - 1, callback);
                return;
            }

            callback.onResult(-1, "storeCustomerData", null);
        }

        @Override
        public void onRequestSuccess(int statusCode, Object result) {
            String message = String.format(Locale.ENGLISH,
                    "storeCustomerData.onRequestSuccess [key=%s, statusCode=%s, retryCount=%s]",
                    key, statusCode, 3 - retryCount);
            Logger.logInfo(true, TAG, new Object[]{message});
            callback.onResult(0, "storeCustomerData", null);
        }
    }

    /**
     * Posts code 61. A null entity or a missing handler is answered with -1 "Error", and a null
     * callback drops the request silently.
     */
    public void login(LoginEntity entity, ResultCallback callback, int retryCount) {
        if (callback == null) {
            return;
        }
        if (handler == null || entity == null) {
            Logger.logInfo(true, TAG, new Object[]{"mHandle is null!"});
            callback.onResult(-1, "Error", "");
            return;
        }
        Message msg = handler.obtainMessage(61);
        msg.obj = callback;
        msg.arg1 = retryCount - 1;
        Bundle data = new Bundle();
        data.putSerializable("para1", entity);
        msg.setData(data);
        msg.sendToTarget();
    }
    /**
     * Posts code 1. The entity travels as a Serializable under para1 and is read back there with
     * an unguarded cast.
     */
    public void createHome(HomeInfoEntity entity, ResultCallback callback, int retryCount) {
        if (callback == null) {
            return;
        }
        if (handler == null || entity == null) {
            Logger.logInfo(true, TAG, new Object[]{"mHandle is null!"});
            callback.onResult(-1, "Error", "");
            return;
        }
        Message msg = handler.obtainMessage(1);
        msg.obj = callback;
        msg.arg1 = retryCount - 1;
        Bundle data = new Bundle();
        data.putSerializable("para1", entity);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * Posts code 3 with the home id in para1. An empty id is answered with -1, not the 201803 that
     * several other home-id checks use.
     */
    public void queryHome(String homeId, ResultCallback callback, int retryCount) {
        if (callback == null) {
            return;
        }
        if (handler == null || TextUtils.isEmpty(homeId)) {
            Logger.logInfo(true, TAG, new Object[]{"mHandle is null!"});
            callback.onResult(-1, "Error", "");
            return;
        }

        Message msg = handler.obtainMessage(3);
        msg.obj = callback;
        msg.arg1 = retryCount - 1;
        Bundle data = new Bundle();
        data.putString("para1", homeId);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * Posts code 2 with the home id in para1 and the entity in para2. An empty id or a null entity
     * gets -1.
     */
    public void updateHomeInfo(String homeId, HomeInfoEntity entity, ResultCallback callback, int retryCount) {
        if (callback == null) {
            return;
        }
        if (handler == null || TextUtils.isEmpty(homeId) || entity == null) {
            Logger.logInfo(true, TAG, new Object[]{"mHandle is null!"});
            callback.onResult(-1, "Error", "");
            return;
        }

        Message msg = handler.obtainMessage(2);
        msg.obj = callback;
        msg.arg1 = retryCount - 1;
        Bundle data = new Bundle();
        data.putString("para1", homeId);
        data.putSerializable("para2", entity);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * Uses the current home id from the database and a fixed retry count of 3, and goes through
     * getAllReceiveDevices. Code 32 is therefore posted with arg1 2 and arg2 1, and an empty
     * current home id gets 201803.
     */
    public void getAllHilinkDevicesFromCloud(ResultCallback callback) {
        if (callback == null) {
            Logger.logWarn(true, TAG, "getAllHilinkDevicesFromCloud callback is null");
            return;
        }
        String homeId = DataBaseApiBase.getCurrentHomeId();
        getAllReceiveDevices(true, homeId, callback, 3);
    }

    /**
     * Hands the request to GetDeviceInfoUtils on the calling thread without using the queue.
     */
    public void getAllHilinkDevicesFromLocal(ResultCallback callback) {
        GetDeviceInfoUtils.getAllHilinkDevicesFromLocal(callback);
    }

    /**
     * An empty home id is answered with 201803 before the handler is checked, and a null handler
     * then gets -1. The other methods that return 201803 check in the same order.
     */
    public void getAllReceiveDevices(boolean fullQuery, String homeId,
                                     ResultCallback callback, int retryCount) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(homeId)) {
            callback.onResult(201803, "Error", "");
            return;
        }
        if (handler == null) {
            Logger.logInfo(true, TAG, new Object[]{" getAllReceiveDevices() mHandle is null!"});
            callback.onResult(-1, "Error", "");
            return;
        }
        Message msg = handler.obtainMessage(32);
        msg.obj = callback;
        msg.arg1 = retryCount - 1;
        msg.arg2 = fullQuery ? 1 : 0;
        Bundle data = new Bundle();
        data.putString("para1", homeId);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * Code 33 runs only the share-device lookup, while code 32 runs that same lookup after the
     * receive-device lookup.
     */
    public void getAllShareDevices(String homeId, ResultCallback callback, int retryCount) {
        Logger.logDebug(true, TAG, "getAllShareDevices start");
        if (callback == null) {
            Logger.logWarn(true, TAG, "getAllShareDevices callback is null");
            return;
        }
        if (TextUtils.isEmpty(homeId)) {
            callback.onResult(201803, "Error", "");
            return;
        }
        if (handler == null) {
            Logger.logInfo(true, TAG, new Object[]{" getAllShareDevices() mHandle is null!"});
            callback.onResult(-1, "Error", "");
            return;
        }
        Message msg = handler.obtainMessage(33);
        msg.obj = callback;
        msg.arg1 = retryCount - 1;
        Bundle data = new Bundle();
        data.putString("para1", homeId);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * Posts code 28, which the handler sends with the full-query flag fixed at 1, so this method
     * takes no fullQuery argument.
     */
    public void getHomeDevices(String homeId, ResultCallback callback, int retryCount) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(homeId)) {
            callback.onResult(201803, "Error", "");
            return;
        }
        if (handler == null) {
            Logger.logInfo(true, TAG, new Object[]{" getHomeDevices() mHandle is null!"});
            callback.onResult(-1, "Error", "");
            return;
        }
        Message msg = handler.obtainMessage(28);
        msg.obj = callback;
        msg.arg1 = retryCount - 1;
        Bundle data = new Bundle();
        data.putString("para1", homeId);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * Posts code 20, which passes fullQuery on as arg2 unchanged.
     */
    public void getHomeHilinkDevices(boolean fullQuery, String homeId, ResultCallback callback,
                                     int retryCount) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(homeId)) {
            callback.onResult(201803, "Error", "");
            return;
        }
        if (handler == null) {
            Logger.logError(true, TAG, " getHomeDevices() mHandle is null!");
            callback.onResult(-1, "Error", "");
            return;
        }
        Message msg = handler.obtainMessage(20);
        msg.obj = callback;
        msg.arg1 = retryCount - 1;
        msg.arg2 = fullQuery ? 1 : 0;
        Bundle data = new Bundle();
        data.putString("para1", homeId);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * params must hold "retryCount", "isNeedCahche" and "gatewayId". If params or homeId fails
     * this check, the method returns before the callback is examined, so the caller gets no result
     * at all.
     */
    public void getDeviceProperty(Bundle params, String homeId, String deviceId,
                                  String productId, ResultCallback callback) {
        if (params == null
                || TextUtils.isEmpty(homeId)
                || !params.containsKey("retryCount")
                || !params.containsKey("isNeedCahche")
                || !params.containsKey("gatewayId")) {
            return;
        }
        if (callback == null) {
            return;
        }
        // A missing handler or an empty device or product id does get -1.
        if (handler == null || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(productId)) {
            Logger.logInfo(true, TAG, new Object[]{"mHandle is null!"});
            callback.onResult(-1, "Error", "");
            return;
        }

        Message msg = handler.obtainMessage(22);
        msg.obj = callback;
        // Example: params holding retryCount 3 posts arg1 2, and case 22 puts that back into a
        // Bundle as retryCount 2.
        msg.arg1 = params.getInt("retryCount") - 1;
        Bundle data = new Bundle();
        // The five values go under para1 to para5 in this order, and case 22 reads them back under
        // the same keys.
        data.putBoolean("para1", params.getBoolean("isNeedCahche"));
        data.putString("para2", params.getString("gatewayId"));
        data.putString("para3", homeId);
        data.putString("para4", deviceId);
        data.putString("para5", productId);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * Posts code 19. isDP becomes para3, which the handler passes on as the central data platform
     * flag. No retry count is set.
     */
    public void getDeviceStatus(String homeId, String deviceId, boolean isDP,
                                ResultCallback callback) {
        if (callback == null) {
            return;
        }
        // An empty home id returns without calling the callback.
        if (TextUtils.isEmpty(homeId)) {
            return;
        }
        if (handler == null) {
            Logger.logInfo(true, TAG, new Object[]{"mHandle is null!"});
            callback.onResult(-1, "Error", "");
            return;
        }
        Message msg = handler.obtainMessage(19);
        msg.obj = callback;
        Bundle data = new Bundle();
        data.putString("para1", homeId);
        data.putString("para2", deviceId);
        data.putBoolean("para3", isDP);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * Runs a DeleteDeviceTask on the shared thread pool instead of posting to the handler, so it
     * does not depend on the handler.
     */
    public void deleteDevice(String deviceId, ResultCallback callback) {
        if (callback == null) {
            return;
        }

        CommonThreadPool.execute(new DeleteDeviceTask(this, deviceId, callback));
    }

    /**
     * Code 29 carries only the home id. As in getDeviceStatus, an empty id returns with no result.
     */
    public void downloadDeviceVersionInfo(String homeId, ResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(homeId)) {
            return;
        }

        if (handler == null) {
            Logger.logInfo(true, TAG, new Object[]{"mHandle is null!"});
            callback.onResult(-1, "Error", "");
            return;
        }
        Message msg = handler.obtainMessage(29);
        msg.obj = callback;
        Bundle data = new Bundle();
        data.putString("para1", homeId);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * Posts code 18. The handler wraps the callback in a DeviceConfigVersionCallback and asks
     * CloudApi for the product's version. An empty product id returns with no result.
     */
    public void downloadDeviceConfigVersion(String prodId, ResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(prodId)) {
            return;
        }
        if (handler == null) {
            Logger.logInfo(true, TAG, new Object[]{"mHandle is null!"});
            callback.onResult(-1, "Error", "");
            return;
        }
        Message msg = handler.obtainMessage(18);
        msg.obj = callback;
        Bundle data = new Bundle();
        data.putString("para1", prodId);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * getRoomDevices
     *
     * @param fullQuery fullQuery
     * @param homeId homeId
     * @param roomId roomId
     * @param callback callback
     * @param retryCount retryCount
     */
    public void getRoomDevices(boolean fullQuery, String homeId, String roomId, ResultCallback callback,
                               int retryCount) {
        if (callback == null) {
            return;
        }
        // Unlike getAllRoom, this method answers an empty home or room id with -1, not 201803, and
        // logs it with the same handler message.
        if (handler == null || TextUtils.isEmpty(homeId) || TextUtils.isEmpty(roomId)) {
            Logger.logInfo(true, TAG, new Object[]{"mHandle is null!"});
            callback.onResult(-1, "Error", "");
            return;
        }
        Message msg = handler.obtainMessage(21);
        msg.obj = callback;
        msg.arg1 = retryCount - 1;
        msg.arg2 = fullQuery ? 1 : 0;
        Bundle data = new Bundle();
        data.putString("para1", homeId);
        data.putString("para2", roomId);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * Posts code 23. homeId is not checked and is passed on as it is, while an empty device id
     * gets -1.
     */
    public void getDeviceSnapshot(boolean isCacheData, String homeId, String hilinkDeviceId,
                                  ResultCallback callback, int retryCount) {
        if (callback == null) {
            return;
        }
        if (handler == null || TextUtils.isEmpty(hilinkDeviceId)) {
            Logger.logInfo(true, TAG, new Object[]{"mHandle is null!"});
            callback.onResult(-1, "Error", "");
            return;
        }

        Message msg = handler.obtainMessage(23);
        msg.obj = callback;
        msg.arg1 = retryCount - 1;
        // arg2 carries isCacheData as 1 or 0, and case 23 passes it on to getDeviceSnapshot.
        msg.arg2 = isCacheData ? 1 : 0;
        Bundle data = new Bundle();
        data.putString("para1", homeId);
        data.putString("para2", hilinkDeviceId);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * Reads the channel from NetTypeHelper and logs it before returning it.
     */
    public int getCommNetType() {
        int commChannel = NetTypeHelper.getCommNetType();
        Logger.logInfo(true, TAG, new Object[]{"restful getCommNetType = ", commChannel});
        return commChannel;
    }

    /**
     * Calls NetTypeHelper.getDefaultNetType and then logs and returns 0.
     */
    public int getDefaultNetType() {
        NetTypeHelper.getDefaultNetType();
        Logger.logInfo(true, TAG, new Object[]{"restful commChannel = ", 0});
        return 0;
    }

    /**
     * Posts code 10. An empty home id gets 201803, and a missing handler gets -1.
     */
    public void getAllRoom(boolean fullQuery, String homeId, ResultCallback callback,
                           int retryCount) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(homeId)) {
            callback.onResult(201803, "Error", "");
            return;
        }
        if (handler == null) {
            Logger.logInfo(true, TAG, new Object[]{" getAllRoom() mHandle is null!"});
            callback.onResult(-1, "Error", "");
            return;
        }
        Message msg = handler.obtainMessage(10);
        msg.obj = callback;
        msg.arg1 = retryCount - 1;
        msg.arg2 = fullQuery ? 1 : 0;
        Bundle data = new Bundle();
        data.putString("para1", homeId);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * The order of the checks decides the code. An empty home id gets 201803 even if roomInfo is
     * also null, and a null roomInfo with a valid id gets -1.
     */
    public void createRoom(String homeId, RoomInfoEntity roomInfo, ResultCallback callback,
                           int retryCount) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(homeId)) {
            callback.onResult(201803, "Error", "");
            return;
        }
        if (handler == null || roomInfo == null) {
            Logger.logInfo(true, TAG, new Object[]{"mHandle is null!"});
            callback.onResult(-1, "Error", "");
            return;
        }
        Message msg = handler.obtainMessage(11);
        msg.obj = callback;
        msg.arg1 = retryCount - 1;
        Bundle data = new Bundle();
        data.putString("para1", homeId);
        data.putSerializable("para2", roomInfo);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * Code 12 takes no retry count, so arg1 keeps the default 0 of an obtained message. Any
     * missing argument gets -1.
     */
    public void addDevice2Room(String homeId, String roomId, AddDeviceListEntity addDeviceInfo,
                               ResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (handler == null || TextUtils.isEmpty(homeId) || TextUtils.isEmpty(roomId)
                || addDeviceInfo == null) {
            Logger.logInfo(true, TAG, new Object[]{"mHandle is null!"});
            callback.onResult(-1, "Error", "");
            return;
        }
        Message msg = handler.obtainMessage(12);
        msg.obj = callback;
        Bundle data = new Bundle();
        data.putString("para1", homeId);
        data.putString("para2", roomId);
        data.putSerializable("para3", addDeviceInfo);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * Posts code 108. It uses the same argument layout as getAllMember but leads to
     * MemberService.getAllMemberList.
     */
    public void getAllMemberList(boolean fullQuery, String homeId, ResultCallback callback,
                                 int retryCount) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(homeId)) {
            callback.onResult(201803, "Error", "");
            return;
        }
        if (handler == null) {
            Logger.logInfo(true, TAG, new Object[]{" getAllMember() mHandle is null!"});
            callback.onResult(-1, "Error", "");
            return;
        }
        Message msg = handler.obtainMessage(108);
        msg.obj = callback;
        msg.arg1 = retryCount - 1;
        msg.arg2 = fullQuery ? 1 : 0;
        Bundle data = new Bundle();
        data.putString("para1", homeId);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * Posts code 101. The handler passes null as the third argument of MemberService.getAllMember.
     */
    public void getAllMember(boolean fullQuery, String homeId, ResultCallback callback, int retryCount) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(homeId)) {
            callback.onResult(201803, "Error", "");
            return;
        }
        if (handler == null) {
            Logger.logInfo(true, TAG, new Object[]{" getAllMember() mHandle is null!"});
            callback.onResult(-1, "Error", "");
            return;
        }
        Message msg = handler.obtainMessage(101);
        msg.obj = callback;
        msg.arg1 = retryCount - 1;
        msg.arg2 = fullQuery ? 1 : 0;
        Bundle data = new Bundle();
        data.putString("para1", homeId);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * Posts code 102 with the member in para2. The handler skips the call when para2 is not a
     * MemberInfoEntity.
     */
    public void addMember(String homeId, MemberInfoEntity memberInfo, ResultCallback callback,
                          int retryCount) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(homeId)) {
            callback.onResult(201803, "Error", "");
            return;
        }
        if (handler == null || memberInfo == null) {
            Logger.logInfo(true, TAG, new Object[]{"mHandle is null!"});
            callback.onResult(-1, "Error", "");
            return;
        }
        Message msg = handler.obtainMessage(102);
        msg.obj = callback;
        msg.arg1 = retryCount - 1;
        Bundle data = new Bundle();
        data.putString("para1", homeId);
        data.putSerializable("para2", memberInfo);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * Code 103 puts the member id under para3 and the entity under para2, so the handler can read
     * para2 once for the whole member range.
     */
    public void updateMember(String homeId, String memberId, MemberInfoEntity memberInfo,
                             ResultCallback callback, int retryCount) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(homeId)) {
            callback.onResult(201803, "Error", "");
            return;
        }
        // An empty member id gets -1, but only after the home id check, so a call with both ids
        // empty gets 201803.
        if (TextUtils.isEmpty(memberId)) {
            callback.onResult(-1, "Error", "");
            return;
        }
        if (handler == null || memberInfo == null) {
            Logger.logInfo(true, TAG, new Object[]{"mHandle is null!"});
            callback.onResult(-1, "Error", "");
            return;
        }
        Message msg = handler.obtainMessage(103);
        msg.obj = callback;
        msg.arg1 = retryCount - 1;
        Bundle data = new Bundle();
        data.putString("para1", homeId);
        data.putSerializable("para2", memberInfo);
        data.putString("para3", memberId);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * Code 104 has no payload in para2; the member id travels in para3.
     */
    public void deleteMember(String homeId, String memberId, ResultCallback callback,
                             int retryCount) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(homeId)) {
            callback.onResult(201803, "Error", "");
            return;
        }
        if (TextUtils.isEmpty(memberId)) {
            callback.onResult(-1, "Error", "");
            return;
        }
        if (handler == null) {
            Logger.logInfo(true, TAG, new Object[]{"mHandle is null!"});
            callback.onResult(-1, "Error", "");
            return;
        }
        Message msg = handler.obtainMessage(104);
        msg.obj = callback;
        msg.arg1 = retryCount - 1;
        Bundle data = new Bundle();
        data.putString("para1", homeId);
        data.putString("para3", memberId);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * Posts code 109. Unlike the other member methods, this one logs the callback on entry, and it
     * passes false as the first argument of that log call.
     */
    public void acceptOwnerInvite(String homeId, ShareOwnerInfoEntity ownerInfo,
                                  ResultCallback callback, int retryCount) {
        if (callback == null) {
            Logger.logInfo(false, TAG, new Object[]{" comm acceptOwnerInvite callback == null"});
            return;
        }
        Logger.logInfo(false, TAG, new Object[]{" comm acceptOwnerInvite callback = ", callback});
        if (TextUtils.isEmpty(homeId)) {
            callback.onResult(201803, "Error", "");
            return;
        }
        if (handler == null || ownerInfo == null) {
            Logger.logInfo(true, TAG, new Object[]{"mHandle is null!"});
            callback.onResult(-1, "Error", "");
            return;
        }
        Message msg = handler.obtainMessage(109);
        msg.obj = callback;
        msg.arg1 = retryCount - 1;
        Bundle data = new Bundle();
        data.putString("para1", homeId);
        data.putSerializable("para2", ownerInfo);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * Posts code 105. number travels as an int in para3, next to the share entity in para2.
     */
    public void shareToMember(String homeId, ShareInfoEntity shareInfo, int number,
                              ResultCallback callback, int retryCount) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(homeId)) {
            callback.onResult(201803, "Error", "");
            return;
        }
        if (handler == null || shareInfo == null) {
            Logger.logInfo(true, TAG, new Object[]{"mHandle is null!"});
            callback.onResult(-1, "Error", "");
            return;
        }
        Message msg = handler.obtainMessage(105);
        msg.obj = callback;
        msg.arg1 = retryCount - 1;
        Bundle data = new Bundle();
        data.putString("para1", homeId);
        data.putSerializable("para2", shareInfo);
        data.putInt("para3", number);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * Posts code 106 with the UnShareInfoEntity in para2.
     */
    public void unshareToMember(String homeId, UnShareInfoEntity unShareInfo,
                                ResultCallback callback, int retryCount) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(homeId)) {
            callback.onResult(201803, "Error", "");
            return;
        }
        if (handler == null || unShareInfo == null) {
            Logger.logInfo(true, TAG, new Object[]{"mHandle is null!"});
            callback.onResult(-1, "Error", "");
            return;
        }
        Message msg = handler.obtainMessage(106);
        msg.obj = callback;
        msg.arg1 = retryCount - 1;
        Bundle data = new Bundle();
        data.putString("para1", homeId);
        data.putSerializable("para2", unShareInfo);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * Posts code 107 with the MemberUnshareInfoListEntity in para2.
     */
    public void unshareMemberList(String homeId, MemberUnshareInfoListEntity unshareMemberInfo,
                                  ResultCallback callback, int retryCount) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(homeId)) {
            callback.onResult(201803, "Error", "");
            return;
        }
        if (handler == null || unshareMemberInfo == null) {
            Logger.logInfo(true, TAG, new Object[]{"mHandle is null!"});
            callback.onResult(-1, "Error", "");
            return;
        }
        Message msg = handler.obtainMessage(107);
        msg.obj = callback;
        msg.arg1 = retryCount - 1;
        Bundle data = new Bundle();
        data.putString("para1", homeId);
        data.putSerializable("para2", unshareMemberInfo);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * Posts code 91 through the shared privacy sender.
     */
    public void signTerms(PrivacySignData signData, ResultCallback callback) {
        sendPrivacyMessage(91, signData, callback);
    }

    public void getGdprVersion(PrivacySignData signData, ResultCallback callback) {
        sendPrivacyMessage(92, signData, callback);
    }

    /**
     * Shared by signTerms (code 91) and getGdprVersion (code 92). A null signData gets -1, and no
     * retry count is set.
     */
    private void sendPrivacyMessage(int what, PrivacySignData signData, ResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (handler == null || signData == null) {
            Logger.logInfo(true, TAG, new Object[]{"mHandle is null!"});
            callback.onResult(-1, "Error", "");
            return;
        }
        Message msg = handler.obtainMessage(what);
        msg.obj = callback;
        Bundle data = new Bundle();
        data.putSerializable("para1", signData);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * Runs on the thread pool instead of the queue. The tag passed to the task is TAG followed by
     * "_039_signGdpr", and the callback is not checked here.
     */
    public void signGdpr(PrivacySignData signData, ResultCallback callback) {
        String tag = new StringBuilder().append(TAG).append("_039_signGdpr").toString();
        CommonThreadPool.execute(new PrivacySignTask(this, signData, callback, tag));
    }

    /**
     * Same pattern as signGdpr, with a PrivacyRevokeTask and a tag that ends in "_040_signGdpr".
     */
    public void revokeGdpr(PrivacySignData signData, ResultCallback callback) {
        String tag = new StringBuilder().append(TAG).append("_040_signGdpr").toString();
        CommonThreadPool.execute(new PrivacyRevokeTask(this, signData, callback, tag));
    }

    /**
     * Posts code 111. homeId travels as para1, which the handler reads as the type argument of
     * getMessageListInfo, so a null homeId arrives there as "". The entity travels as a Parcelable
     * in para5.
     */
    public void getMessageListInfo(String homeId, MessageParamEntity paramEntity,
                                   ResultCallback callback, int retryCount) {
        if (callback == null) {
            return;
        }
        if (handler == null || paramEntity == null) {
            Logger.logInfo(true, TAG, new Object[]{"mHandle is null!"});
            callback.onResult(-1, "Error", "");
            return;
        }
        Message msg = handler.obtainMessage(111);
        msg.obj = callback;
        msg.arg1 = retryCount - 1;
        Bundle data = new Bundle();
        data.putString("para1",homeId);
        data.putParcelable("para5",paramEntity);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * Posts code 112. Only para5 is set, and the handler skips the call when it is not a
     * MessageParamEntity.
     */
    public void getMessageDetail(MessageParamEntity paramEntity, ResultCallback callback,
                                 int retryCount) {
        if (callback == null) {
            return;
        }
        if (handler == null || paramEntity == null) {
            Logger.logInfo(true, TAG, new Object[]{"mHandle is null!"});
            callback.onResult(-1, "Error", "");
            return;
        }
        Message msg = handler.obtainMessage(112);
        msg.obj = callback;
        msg.arg1 = retryCount - 1;
        Bundle data = new Bundle();
        data.putParcelable("para5",paramEntity);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * Posts code 113. The entity is split into type, subId and id list because the handler builds
     * a new entity from those keys.
     */
    public void deleteMessageInfo(MessageParamEntity paramEntity, ResultCallback callback,
                                  int retryCount) {
        if (callback == null) {
            return;
        }
        if (handler == null || paramEntity == null) {
            Logger.logInfo(true, TAG, new Object[]{"mHandle is null!"});
            callback.onResult(-1, "Error", "");
            return;
        }
        Message msg = handler.obtainMessage(113);
        msg.obj = callback;
        msg.arg1 = retryCount - 1;
        Bundle data = new Bundle();
        data.putString("para1", paramEntity.getType());
        data.putString("para2", paramEntity.getSubId());
        // The id list is copied into an ArrayList for the Bundle, so getMsgIdList must not return
        // null here.
        data.putStringArrayList("para3", new ArrayList<>(paramEntity.getMsgIdList()));
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * Packs the level, path, value type and value under para1 to para4 and passes them to
     * Helpers.sendMessageWithData with code 133. There is no callback, and a null handler only
     * causes a log entry.
     */
    public void sendRequest133(int level, String path, String valueType, String value) {
        if (handler == null) {
            Logger.logInfo(true, TAG, new Object[]{"mHandle is null!"});
            return;
        }
        Bundle data = new Bundle();
        data.putInt("para1", level);
        data.putString("para2", path);
        data.putString("para3", valueType);
        data.putString("para4", value);
        Helpers.sendMessageWithData(handler, 133, data);
    }

    /**
     * Code 134, with cmd, product id, sn, path and value under para1 to para5.
     */
    public void sendRequest134(int cmd, String productId, String sn, String path, String value) {
        if (handler == null) {
            Logger.logInfo(true, TAG, new Object[]{"mHandle is null!"});
            return;
        }
        Bundle data = new Bundle();
        data.putInt("para1", cmd);
        data.putString("para2", productId);
        data.putString("para3", sn);
        data.putString("para4", path);
        data.putString("para5", value);
        Helpers.sendMessageWithData(handler, 134, data);
    }

    /**
     * Code 135, with level, path and value under para1 to para3.
     */
    public void sendRequest135(int level, String path, String value) {
        if (handler == null) {
            Logger.logInfo(true, TAG, new Object[]{"mHandle is null!"});
            return;
        }
        Bundle data = new Bundle();
        data.putInt("para1", level);
        data.putString("para2", path);
        data.putString("para3", value);
        Helpers.sendMessageWithData(handler, 135, data);
    }

    /**
     * Code 136. isRoot travels as a boolean in para4, after cmd, product id and sn.
     */
    public void sendRequest136(int cmd, String productId, String sn, boolean isRoot) {
        if (handler == null) {
            Logger.logInfo(true, TAG, new Object[]{"mHandle is null!"});
            return;
        }
        Bundle data = new Bundle();
        data.putInt("para1", cmd);
        data.putString("para2", productId);
        data.putString("para3", sn);
        data.putBoolean("para4", isRoot);
        Helpers.sendMessageWithData(handler, 136, data);
    }

    /**
     * Code 137, with command, product id and sn under para1 to para3.
     */
    public void sendRequest137(int command, String productId, String sn) {
        if (handler == null) {
            Logger.logInfo(true, TAG, new Object[]{"mHandle is null!"});
            return;
        }
        Bundle data = new Bundle();
        data.putInt("para1", command);
        data.putString("para2", productId);
        data.putString("para3", sn);
        Helpers.sendMessageWithData(handler, 137, data);
    }

    /**
     * Code 138, with the same layout as code 137.
     */
    public void sendRequest138(int command, String productId, String sn) {
        if (handler == null) {
            Logger.logInfo(true, TAG, new Object[]{"mHandle is null!"});
            return;
        }
        Bundle data = new Bundle();
        data.putInt("para1", command);
        data.putString("para2", productId);
        data.putString("para3", sn);
        Helpers.sendMessageWithData(handler, 138, data);
    }

    /**
     * Code 139 carries only the callback in msg.obj and no Bundle. A null handler only causes a
     * log entry, so the callback then gets no result.
     */
    public void sendRequest139(ResultCallback callback) {
        if (handler == null) {
            Logger.logInfo(true, TAG, new Object[]{"mHandle is null!"});
            return;
        }

        Message msg = handler.obtainMessage(139);
        msg.obj = callback;
        msg.sendToTarget();
    }

    /**
     * Code 142, with level, path and value laid out as in code 135.
     */
    public void sendRequest142(int level, String path, String value) {
        if (handler == null) {
            Logger.logInfo(true, TAG, new Object[]{"mHandle is null!"});
            return;
        }
        Bundle data = new Bundle();
        data.putInt("para1", level);
        data.putString("para2", path);
        data.putString("para3", value);
        Helpers.sendMessageWithData(handler, 142, data);
    }

    /**
     * A GET on a device's service, sent through the cloud (MQTT) under the request id account;
     * the answer comes back as a command response with that request id.
     */
    public void hilinkGet(int sign, String account, String deviceId, String serviceId) {
        DeviceService.sendCommand(sign, account, deviceId, serviceId, null);
    }

    /**
     * A POST of cmd (a JSON object) on a device's service, sent like hilinkGet. A cmd that is not
     * a JSON object is sent as an empty body.
     */
    public void hilinkPost(int sign, String account, String deviceId, String serviceId, String cmd) {
        DeviceService.sendCommand(sign, account, deviceId, serviceId, JsonHelper.parseJsonObject(cmd));
    }

    /**
     * The JSON text is sent as the "json" parameter of the "deviceHostInfo" service.
     */
    public void getRouteDeviceHostInfoByCloud(int sign, String account, String json) {
        sendRouterRequest(sign, account, "deviceHostInfo", "json", json);
    }

    /**
     * The filter is sent as the "filter" parameter of the "capability" service.
     */
    public void getRouteCapByCloud(int sign, String account, String filter) {
        sendRouterRequest(sign, account, "capability", "filter", filter);
    }

    /**
     * The filter is sent as the "filter" parameter of the "deviceCount" service.
     */
    public void getRouteDeviceCountByCloud(int sign, String account, String filter) {
        sendRouterRequest(sign, account, "deviceCount", "filter", filter);
    }

    /**
     * The only router request with two parameters: the MAC goes under "mac" and has5G goes as a
     * Boolean under "has5G". For that reason it builds its own map instead of using the one-key
     * overload.
     */
    public void getRouteSpeedByCloud(int sign, String account, String macAddress, boolean has5G) {
        Map<String, Object> params = new HashMap<>(10);
        params.put("mac", macAddress);
        params.put("has5G", has5G);
        sendRouterRequest(sign, account, "speed", params);
    }

    /**
     * The JSON text is sent as the "json" parameter of the "token" service.
     */
    public void getRouteTokenByCloud(int sign, String account, String json) {
        sendRouterRequest(sign, account, "token", "json", json);
    }

    /**
     * Router requests go to the current gateway ("current_gateway_id") through the cloud, under
     * the request id account, like hilinkPost. Without a gateway nothing is sent.
     */
    private void sendRouterRequest(int sign, String account, String serviceId, String key, String value) {
        // Wraps the single key and value in a map, so that every router request ends up in the map
        // overload.
        Map<String, Object> params = new HashMap<>(10);
        params.put(key, value);
        sendRouterRequest(sign, account, serviceId, params);
    }

    private void sendRouterRequest(int sign, String account, String serviceId, Map<String, Object> params) {
        // The gateway id is read from internal storage on every call, so a new
        // "current_gateway_id" takes effect from the next request.
        String gatewayId = DataBaseApiBase.getInternalStorage("current_gateway_id");
        if (TextUtils.isEmpty(gatewayId)) {
            Logger.logInfo(true, TAG, new Object[]{"no gateway, ", serviceId, " not sent"});
            return;
        }
        DeviceService.sendCommand(sign, account, gatewayId, serviceId, params);
    }

    /**
     * Reports the home network's WAN state: code 0 with a WandetectInfoEntityModel whose status is
     * "901" (connected) while the phone is on Wi-Fi and that network reaches the internet;
     * otherwise -1 with no data.
     */
    public void requestConnectionStatus(ResultCallback callback) {
        if (callback == null) {
            return;
        }
        // Runs on the caller's thread, so unlike the queued requests, the callback gets its result
        // before this method returns.
        ConnectivityManager manager = (ConnectivityManager) AppEnvironment.appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the ConnectivityManager is missing or there is no active network, capabilities stays
        // null and the check below reports -1.
        NetworkCapabilities capabilities = manager == null ? null
                : manager.getNetworkCapabilities(manager.getActiveNetwork());
        // VALIDATED means the system has confirmed internet access on that network, so a Wi-Fi
        // network without it reports -1.
        if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            WandetectInfoEntityModel model = new WandetectInfoEntityModel();
            model.setConnectionStatus("901");
            callback.onResult(0, "OK", model);
        } else {
            callback.onResult(-1, "Error", null);
        }
    }
}
