/*
 * Reads and changes the rooms of a home and the room of each device, keeping the local database in
 * step with the cloud. getAllRoom answers from the database when source is 0 and otherwise asks
 * CloudApi. createRoom and addDevice2Room send requests whose callbacks write the returned rooms,
 * or the new device rooms, into the database before reporting success. Each of the three reads the
 * user id stored under last_id and hands it on for the database work. updateLocalDeviceRoom
 * rewrites one device row under LOCK and takes the room name from the stored room list.
 */
package app.cloud.account;

import android.text.TextUtils;

import app.common.util.AppUtils;
import app.common.util.ValueUtil;
import app.log2.Logger;
import app.device.callback.ResultCallback;
import app.device.config.RoomEntityUtils;
import app.http.CloudApi;
import app.json.JsonHelper;
import app.log2.EventReporter;
import app.network.callback.RequestCallback;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.db.dbtable.RoomInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.AddDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.AddDeviceListEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.RoomCloudEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.RoomInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.RoomInfoListEntity;

import java.util.ArrayList;
import java.util.List;

public class RoomService {
    public static final String TAG = "q";

    /**
     * Within this class only updateLocalDeviceRoom synchronizes on it, around its
     * read-modify-write of a device row.
     */
    public static final Object LOCK = new Object(); // 加锁，防止数据库中的数据冲突

    /**
     * A source of 0 reads rooms cached in the database, and any other value fetches them from the
     * cloud and rewrites the cache; retryCount matters only on the cloud path.
     */
    public static void getAllRoom(int source, String homeId, ResultCallback callback, int retryCount) {
        if (callback == null) {
            return;
        }
        // A null or empty homeId is rejected before any lookup, with -1 and the operation name as
        // payload.
        if (TextUtils.isEmpty(homeId)) {
            callback.onResult(-1, "ERROR", "getAllRoom");
            return;
        }
        CommControl.getInstance().getDefaultNetType();
        // The user id stored under last_id scopes the room rows, both for the read here and for
        // the write in the cloud callback.
        String userId = DataBaseApiBase.getInternalStorage("last_id");
        if (source == 0) {
            // 从本地数据库获取
            ArrayList<RoomInfoTable> roomInfoTableList = DataBaseApi.getRoomInfo(userId, homeId);
            // Only a null list is a failure; an empty list still takes the success branch.
            if (roomInfoTableList != null) {
                Logger.debug(true, TAG, "getAllRoom from database");
                List<RoomCloudEntity> roomCloudEntityList =
                    RoomEntityUtils.convertToRoomEntities(roomInfoTableList);
                callback.onResult(
                    0, "OK", roomCloudEntityList);
            } else {
                callback.onResult(-1, "ERROR", "getAllRoom");
            }
        } else {
            Logger.debug(true, TAG, "getAllRoom from cloud", 0);
            Logger.debug(true, TAG, "get room list from cloud，homeID= ",
                    AppUtils.maskSensitive(homeId), "callback = ", callback);
            // The callback keeps homeId, userId and retryCount so it can store the result under
            // the same user and home, or retry.
            RequestCallback callbackInner = new GetAllRoomCallback(homeId, userId, callback, retryCount);
            CloudApi.getInstance().getRooms(homeId, callbackInner);
        }
    }

    /**
     * Asks the cloud to create a room in homeId; on success the returned rooms are inserted
     * locally before the caller is told.
     */
    public static void createRoom(String homeId, RoomInfoEntity roomInfoEntity, ResultCallback callback, int retryCount) {
        if (callback == null) {
            return;
        }
        // A missing homeId or room entity fails at once with -1.
        if (TextUtils.isEmpty(homeId) || roomInfoEntity == null) {
            callback.onResult(-1, "ERROR", "createRoom");
            return;
        }
        String userID = DataBaseApiBase.getInternalStorage("last_id");
        Logger.trace(true, TAG, "modifyDeviceLocation_03_0 createRoom userID:", AppUtils.maskSensitive(userID));
        // userID is captured now, so the later insert uses the account that was current when the
        // request was made.
        RequestCallback callbackInner = new CreateRoomCallback(homeId, userID, roomInfoEntity, callback, retryCount);
        CloudApi.getInstance().createRoom(homeId, roomInfoEntity, callbackInner);
    }

    /**
     * Moves the listed devices into roomId in the cloud and then locally; unlike the other calls
     * it takes no retryCount and is never retried.
     */
    public static void addDevice2Room(String homeId, String roomId, AddDeviceListEntity devices, ResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(homeId) || TextUtils.isEmpty(roomId) || devices == null) {
            callback.onResult(-1, "ERROR", "addDevice2Room");
            return;
        }
        // connectType is read only for the trace log.
        int connectType = CommControl.getInstance().getCommNetType();
        Logger.trace(true, TAG, "modifyDeviceLocation_04_0 addDevice2Room connectType:", connectType);
        String userId = DataBaseApiBase.getInternalStorage("last_id");
        // The device list travels with the callback, which uses it on success to update each
        // device's room in the database.
        RequestCallback callbackInner =
            new AddDeviceToRoomCallback(homeId, userId, roomId, devices, callback);
        CloudApi.getInstance().addDevices(homeId, roomId, devices, callbackInner);
    }

    /**
     * Stores the cloud's room list on 201 and reports it; a failure with code 0 or -2 and retries
     * left is retried through CommControl.
     */
    private static class CreateRoomCallback implements RequestCallback {
        public ResultCallback callback;
        public String userId;
        public String homeId;
        public RoomInfoEntity roomInfoEntity;
        public int retryCount;

        public CreateRoomCallback(String homeId, String userId, RoomInfoEntity roomInfoEntity, ResultCallback callback, int retryCount) {
            this.homeId = homeId;
            this.userId = userId;
            this.roomInfoEntity = roomInfoEntity;
            this.callback = callback;
            this.retryCount = retryCount;
        }

        @Override
        public void onRequestFailure(int responseCode, Object responseEntity) {
            Logger.trace(true, TAG, "modifyDeviceLocation_03_1 createRoom onRequestFailure statusCode:", responseCode);
            int statusCode = responseCode;
            if (statusCode == 0) {
                statusCode = -2;
            }

            // The retry is delegated to CommControl.createRoom with the same inputs and retryCount
            // unchanged.
            if ((statusCode == -2) && retryCount > 0) {
                // 重试
                Logger.logError(TAG,
                    statusCode, "msgno=", 5010L,
                    "| request failed due to createRoom failed ,retry");
                EventReporter.reportCount(5010L, -2L);
                CommControl.getInstance().createRoom(homeId,roomInfoEntity,callback,retryCount);
            } else {
                callback.onResult(statusCode, "ERROR", "createRoom");
                Logger.logError(TAG,
                    statusCode, "msgno=", 5010L,
                    "| request failed due to createRoom failed");
                EventReporter.reportCount(5010L, statusCode);
            }
        }

        @Override
        public void onRequestSuccess(int responseCode, Object responseEntity) {
            Logger.trace(true, TAG, "modifyDeviceLocation_03_1 createRoom onRequestSuccess statusCode:", responseCode);
            // Only 201 counts as created; any other code here, including 200, is reported as -1.
            if (responseCode == 201) {
                if (responseEntity instanceof String) {
                    // 如果请求成功,则更新本地room信息
                    RoomInfoListEntity roomInfoListEntity = JsonHelper.parseObject((String)responseEntity, RoomInfoListEntity.class);
                    if (roomInfoListEntity != null) {
                        // The reply's rooms become table rows for userId and homeId and are
                        // inserted before the callback runs, so the database is written first.
                        List<RoomCloudEntity> roomCloudEntityList = roomInfoListEntity.getRooms();
                        List<RoomInfoTable> roomInfoTableList = RoomEntityUtils.buildRoomInfoTables(userId, homeId, roomCloudEntityList);
                        DataBaseApi.insertRoomInfo(roomInfoTableList);
                        // The caller receives the whole parsed RoomInfoListEntity, not only the
                        // new room.
                        callback.onResult(0, "OK", roomInfoListEntity);

                        // log
                        Logger.logInfo(true, TAG, "msgno=", 5010L, "| createRoom success ");
                        EventReporter.reportCount(5010L, 0L);
                    } else {
                        callback.onResult(-1, "ERROR", "createRoom");
                        Logger.logError(TAG,
                            responseCode, "msgno=", 5010L,
                            "|  request success,but createRoom failed. response data is null");
                        EventReporter.reportCount(5010L, -1L);
                    }
                }
            } else {
                callback.onResult(-1, "ERROR", "createRoom");
                Logger.logError(TAG,
                    responseCode,"msgno=", 5010L,
                    "| request success,but createRoom failed. response is null");
                EventReporter.reportCount(5010L, responseCode);
            }
        }
    }

    /**
     * Turns the cloud room list into the local room table for this user and home, then passes the
     * parsed list to the caller.
     */
    private static class GetAllRoomCallback implements RequestCallback {
        public ResultCallback callback;
        public String userId;
        public String homeId;
        public int retryCount;

        public GetAllRoomCallback(String homeId, String userId, ResultCallback callback, int retryCount) {
            this.homeId = homeId;
            this.userId = userId;
            this.callback = callback;
            this.retryCount = retryCount;
        }

        @Override
        public void onRequestFailure(int responseCode, Object responseEntity) {
            Logger.debug(true, TAG, "get room list failure:", responseCode);
            int statusCode = responseCode;

            if (statusCode == 0) {
                statusCode = -2;
            }

            if ((statusCode == -2) && retryCount > 0) {
                // 重试
                Logger.logError(TAG,
                    statusCode, "msgno=", 5009L,
                    "| request failed due to getAllRoom failed. ");
                EventReporter.reportCount(5009L, statusCode);
                // Retries through CommControl.getAllRoom with the stored homeId and callback and
                // with retryCount unchanged.
                CommControl.getInstance().getAllRoom(true, this.homeId, this.callback, this.retryCount);
            } else {
                // 不重试
                callback.onResult(statusCode, "ERROR", "getAllRoom");
                Logger.logError(TAG,
                    statusCode, "msgno=", 5009L,
                    "| request failed due to getAllRoom failed. ");
                EventReporter.reportCount(5009L, statusCode);
            }
        }

        @Override
        public void onRequestSuccess(int responseCode, Object responseEntity) {
            Logger.debug(true, TAG, "get room list success:", responseCode);
            // A 200 is success only when the body is a String that parses to a list; any other
            // body falls through to the -1 report below.
            if (responseCode == 200) {
                // 如果请求成功,则更新本地房间信息
                if (responseEntity instanceof String) {
                    Logger.debug(true, TAG, "getAllRoom!");
                    List<RoomCloudEntity> listData = JsonHelper.parseList((String)responseEntity, RoomCloudEntity.class);

                    if (listData != null) {
                        List<RoomInfoTable> roomInfoTableList = RoomEntityUtils.buildRoomInfoTables(userId, homeId, listData);
                        // The room table is written before the callback, so code reacting to OK
                        // can read the database.
                        DataBaseApi.setRoomInfo(userId, homeId, roomInfoTableList);
                        callback.onResult(0, "OK", listData);

                        // log
                        Logger.logInfo(true, TAG, "msgno=", 5009L, "| getAllRoom success ");
                        EventReporter.reportCount(5009L, 0L);
                        // Returning here keeps the failure report below from also running.
                        return;
                    }
                }
                callback.onResult(-1, "ERROR", "getAllRoom");
                Logger.logError(TAG,
                    responseCode, "msgno=", 5009L, "| request success ,but getAllRoom failed. ");
                EventReporter.reportCount(5009L, responseCode);
            } else {
                callback.onResult(-1, "ERROR", "getAllRoom");
                Logger.logError(TAG,
                    responseCode, "msgno=", 5009L, "| request success ,but getAllRoom failed. ");
                EventReporter.reportCount(5009L, responseCode);
            }
        }
    }

    /**
     * After the cloud accepts the move, updates each requested device's room in the local
     * database; failures are reported without retry.
     */
    private static class AddDeviceToRoomCallback implements RequestCallback {
        public ResultCallback callback;
        public String userId;
        public String homeId;
        public String roomId;
        public AddDeviceListEntity deviceList;

        public AddDeviceToRoomCallback(String homeId, String userId, String roomId, AddDeviceListEntity devices, ResultCallback callback) {
            this.homeId = homeId;
            this.userId = userId;
            this.roomId = roomId;
            this.deviceList = devices;
            this.callback = callback;
        }

        @Override
        public void onRequestFailure(int responseCode, Object responseEntity) {
            Logger.trace(true, TAG, "modifyDeviceLocation_04_1 addDevice2Room onRequestFailure statusCode:", responseCode);
            int statusCode = responseCode;
            if (statusCode == 0) {
                statusCode = -2;
            }
            // A raw 0 is reported to the caller as -2.
            callback.onResult(statusCode, "ERROR", "addDevice2Room");
            Logger.logError(TAG,
                statusCode, "msgno=", 5013L,
                "| request failed due to addDevice to Room failed. ");
            EventReporter.reportCount(5013L, statusCode);
        }

        @Override
        public void onRequestSuccess(int responseCode, Object responseEntity) {
            Logger.trace(true, TAG, "modifyDeviceLocation_04_1 addDevice2Room onRequestSuccess statusCode:", responseCode);
            if (responseCode == 200) {
                // The devices to update come from the original request, because the reply body is
                // not parsed here.
                List<AddDeviceEntity> devList = deviceList.getDevices();
                if (devList != null) {
                    String userIdLocal = this.userId;
                    String homeIdLocal = this.homeId;
                    String roomIdLocal = this.roomId;
                    Logger.trace(true, TAG, "modifyDeviceLocation_04_2 addDevice2Room devList.size()=:", devList.size());
                    for (int i = 0; i < devList.size(); i++) {
                        AddDeviceEntity dev = devList.get(i);
                        // 逐个更新
                        if (dev != null) {
                            RoomService.updateLocalDeviceRoom(dev, userIdLocal, homeIdLocal, roomIdLocal);
                        }
                    }
                }
                // OK is reported even when some devices had no local row, because
                // updateLocalDeviceRoom skips those without signalling.
                callback.onResult(0, "OK", responseEntity);
                // log
                Logger.logInfo(true, TAG, "msgno=", 5013L, "| addDevice to Room success ");
                EventReporter.reportCount(5013L, 0L);
            } else {
                callback.onResult(-1, "ERROR", "addDevice2Room");
                Logger.logError(TAG,
                    responseCode, "msgno=", 5013L,
                    "| request success ,but addDevice to Room failed. ");
                EventReporter.reportCount(5013L, responseCode);
            }
        }
    }

    /**
     * Sets one stored device row to roomId. When both the device JSON and a stored room with that
     * id are found, it also writes the room name into the row and into the JSON. addDevEntity must
     * not be null.
     */
    public static void updateLocalDeviceRoom(AddDeviceEntity addDevEntity, String userId, String homeId, String roomId) {
        String devId = addDevEntity.getDevId();
        // Update device information in database
        synchronized (LOCK) {
            DeviceInfoTable tbDevInfo = DataBaseApi.getSingleDevice(userId, homeId, devId);
            if (tbDevInfo != null) {
                // The row's roomId is set regardless; if no room name is found, its roomName and
                // the room fields in its JSON keep their old values.
                tbDevInfo.setRoomId(ValueUtil.toLong(roomId));
                // Update roomName of device dynamic data
                HilinkDeviceEntity devInfo = JsonHelper.parseObject(tbDevInfo.getDeviceInfo(), HilinkDeviceEntity.class);
                if (devInfo != null) {
                    // Rooms are looked up under the last_id value read here, not under the userId
                    // parameter used to find the device row.
                    String householdID = DataBaseApiBase.getInternalStorage("last_id");
                    ArrayList<RoomInfoTable> roomInfoTbList = DataBaseApi.getRoomInfo(householdID, homeId);
                    String roomNameDev = null;
                    if (roomInfoTbList != null) {
                        // 在本地数据库中逐个查找出与房间id一致的房间信息
                        for (RoomInfoTable roomInfoTableTemp : roomInfoTbList) {
                            if (roomInfoTableTemp == null) {
                                continue;
                            }
                            // The ids are compared as longs; for example, roomId "12" matches a
                            // stored room whose getRoomId is 12.
                            if (ValueUtil.toLong(roomId) == roomInfoTableTemp.getRoomId()) {
                                RoomCloudEntity room = JsonHelper.parseObject(roomInfoTableTemp.getRoomInfo(), RoomCloudEntity.class);
                                // A matching room whose JSON fails to parse is skipped and the
                                // search goes on.
                                if (room == null) {
                                    continue;
                                }
                                roomNameDev = room.getName();
                                break;
                            }
                        }
                    }
                    // Name, id and the re-serialized JSON are set together so that the row's
                    // columns and its device JSON agree.
                    if (roomNameDev != null) {
                        devInfo.setRoomName(roomNameDev);
                        devInfo.setRoomId(ValueUtil.toLong(roomId));
                        tbDevInfo.setDeviceInfo(JsonHelper.toJsonString(devInfo));
                        tbDevInfo.setRoomName(roomNameDev);
                    }
                }
                Logger.trace(true, TAG, "modifyDeviceLocation_04_3 updateDeviceInfo :",tbDevInfo);
                // The row is written back even when only its roomId changed.
                DataBaseApi.updateDeviceInfo(tbDevInfo);
            }
        }
    }
}
