/*
 * Converts rooms between the database row form, which keeps each cloud room entity serialized as
 * JSON in its roomInfo column, and the cloud entity form, and builds the room list offered for
 * devices. buildRoomInfoTable writes that JSON and convertToRoomEntities parses it back, restoring
 * the home id from the row. getOwnerRoomEntities collects the names of rooms holding devices the
 * user owns, converts the matching rows, adds placeholder entries for a fixed set of default room
 * names, and sorts the fixed names first in resource order.
 */
package app.device.config;

import com.huawei.belderel.R;
import android.text.TextUtils;

import app.common.ui.util.AppEnvironment;
import app.json.JsonHelper;
import app.log2.Logger;
import app.common.util.GeneralUtils;
import app.common.util.ValueUtil;

import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.db.dbtable.RoomInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.RoomCloudEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.RoomInfo;
import com.huawei.smarthome.common.entity.entity.model.cloud.RoomInfoEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RoomEntityUtils {
    public static final String TAG = "n";

    public static List<RoomCloudEntity> convertToRoomEntities(List<RoomInfoTable> roomInfoTableList) {
        // Returns a list in every case, empty for null or empty input. Null rows, rows with empty
        // JSON and JSON that parses to null are skipped; the first two also log a warning.
        List<RoomCloudEntity> roomEntities = new ArrayList(10);
        if (roomInfoTableList != null && !roomInfoTableList.isEmpty()) {
            for (RoomInfoTable roomInfoTable : roomInfoTableList) {
                RoomCloudEntity cloudEntity = null;
                if (roomInfoTable == null) {
                    Logger.logWarn(true, TAG, "convertRoomInfoTable2RoomCloudEntity roomInfoTable is null");
                } else {
                    String roomInfoTableRoomInfos = roomInfoTable.getRoomInfo();
                    if (TextUtils.isEmpty(roomInfoTableRoomInfos)) {
                        Logger.logWarn(true, TAG, "convertRoomInfoTable2RoomCloudEntity roomInfo is isEmpty");
                    } else {
                        cloudEntity = JsonHelper.parseObject(roomInfoTableRoomInfos, RoomCloudEntity.class);
                        if (cloudEntity != null) {
                            // The home id comes from the row and overrides whatever the stored
                            // JSON held.
                            cloudEntity.setHomeId(roomInfoTable.getHomeId());
                        }
                    }
                }
                if (cloudEntity != null) {
                    roomEntities.add(cloudEntity);
                }
            }
        }
        return roomEntities;
    }

    /**
     * 创建只含一个默认房间的房间信息
     *
     * @return 默认roominfo
     */
    public static RoomInfoEntity createDefaultRoomInfo(String name) {
        // The single room carries the given name and the description "default", the same
        // description getOwnerRoomEntities gives its placeholder rooms.
        ArrayList<RoomInfo> defauRoomInfoList = new ArrayList(10);
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.setName(name);
        roomInfo.setDescription("default");
        defauRoomInfoList.add(roomInfo);
        RoomInfoEntity roomInfoEntity = new RoomInfoEntity();
        roomInfoEntity.setRooms(defauRoomInfoList);
        return roomInfoEntity;
    }

    /**
     * 将云端房间实体转换为房间表数据
     */
    public static List<RoomInfoTable> buildRoomInfoTables(String userId, String homeId, List<RoomCloudEntity> roomInfoEntities) {
        // A null list or an empty user or home id yields a fresh empty list rather than null; null
        // entries in the list are skipped.
        if (roomInfoEntities != null && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(homeId)) {
            List<RoomInfoTable> roomInfoTableList = new ArrayList(roomInfoEntities.size());
            for (RoomCloudEntity info : roomInfoEntities) {
                if (info != null) {
                    RoomInfoTable roomInfoTable = buildRoomInfoTable(userId, homeId, info);
                    if (roomInfoTable != null) {
                        roomInfoTableList.add(roomInfoTable);
                    }
                }
            }
            return roomInfoTableList;
        } else {
            return GeneralUtils.newTypedList();
        }
    }

    public static RoomInfoTable buildRoomInfoTable(String userId, String homeId, RoomCloudEntity roomInfo) {
        if (roomInfo == null) {
            return null;
        }
        RoomInfoTable roomInfoTable = new RoomInfoTable();
        roomInfoTable.setUserId(userId);
        roomInfoTable.setHomeId(homeId);
        // Without an id the row's room id keeps the table's default value.
        if (roomInfo.getId() != null) {
            roomInfoTable.setRoomId(roomInfo.getId());
        }
        roomInfoTable.setRoomName(roomInfo.getName());
        // The whole entity is stored as JSON so convertToRoomEntities can rebuild it from the row.
        roomInfoTable.setRoomInfo(JsonHelper.toJsonString(roomInfo));
        return roomInfoTable;
    }

    /**
     * 获取有owner的设备的房间, 并补上默认房间
     *
     * @return 排序后的房间
     */
    public static List<RoomCloudEntity> getOwnerRoomEntities() {
        List<RoomInfoTable> ownerRoomInfoTableList;
        List<RoomCloudEntity> roomEntityList;
        String[] defaultRoomNames = AppEnvironment.appContext.
                getResources().getStringArray(R.array.room_name_default);
        List<RoomInfoTable> roomInfoTableList = DataBaseApiBase.getRoomInfo();
        Set<String> ownerRoomNameSet;
        // 获取用户下设备可用的房间, 且设备是房间的拥有者
        List<DeviceInfoTable> infoTables = DataBaseApiBase.getDeviceInfo();
        if (infoTables != null && !infoTables.isEmpty()) {
            ownerRoomNameSet = new HashSet(infoTables.size());
            for (DeviceInfoTable deviceInfoTable : infoTables) {
                if (deviceInfoTable != null) {
                    // Each device's room name is its local room name first, then its room name,
                    // else the default group name string; only devices whose role is "owner" add
                    // that name to the set.
                    String roomName = AppEnvironment.appContext.getString(R.string.homecommon_sdk_smarthome_device_default_groupname);
                    String localRoomName = deviceInfoTable.getLocalRoomName();
                    String devRoomName = deviceInfoTable.getRoomName();
                    if (!ValueUtil.isEmptyString(localRoomName)) {
                        roomName = localRoomName;
                    } else if (!ValueUtil.isEmptyString(devRoomName)) {
                        roomName = devRoomName;
                    }
                    String role = deviceInfoTable.getRole();
                    if (!ValueUtil.isEmptyString(roomName) && ValueUtil.isEqualString(role, "owner")) {
                        ownerRoomNameSet.add(roomName);
                    }
                }
            }
        } else {
            ownerRoomNameSet = new HashSet(0);
        }
        Map<String, RoomInfoTable> uniqueOwnUseRoomMap = new HashMap<>(10);
        // Several rows can share a name; only the first one in list order is kept.
        if (!roomInfoTableList.isEmpty()) {
            for (RoomInfoTable roomInfo : roomInfoTableList) {
                if (ownerRoomNameSet.contains(roomInfo.getRoomName())) { // 用户有该房间
                    //  同名房间可能多个，处理只需要多个不重复的roominfo
                    if (!uniqueOwnUseRoomMap.containsKey(roomInfo.getRoomName())) {
                        uniqueOwnUseRoomMap.put(roomInfo.getRoomName(), roomInfo);
                    }
                }
            }
        }
        ownerRoomInfoTableList = new ArrayList<>(uniqueOwnUseRoomMap.values());
        Logger.log(false, TAG, new Object[]{"getOwnwerUsedRoomCloudEntity size =", ownerRoomInfoTableList.size(), " ownerRoomInfoTableList ", ownerRoomInfoTableList});
        roomEntityList = convertToRoomEntities(ownerRoomInfoTableList);
        if (roomEntityList == null) {
            return GeneralUtils.newTypedList();
        }

        // 没有的补上默认名称
        Map<String, RoomCloudEntity> roomNameEntityMap = new HashMap<>(roomEntityList.size());
        Map<String, Integer> roomNameWeightMap = new HashMap<>(roomEntityList.size());
        for (RoomCloudEntity entity : roomEntityList) {
            roomNameEntityMap.put(entity.getName(), entity);
            roomNameWeightMap.put(entity.getName(), Integer.MAX_VALUE);
        }
        List<String> defaultWithDevice = Arrays.asList(defaultRoomNames);
        List<String> fixedRoomSortList = new ArrayList<>(defaultWithDevice);
        // The fixed order is the default group name followed by the resource array, with weights
        // 0, 1, 2 and so on. Any fixed name without an owned room gets a placeholder with id -1
        // and description "default".
        fixedRoomSortList.add(0, AppEnvironment.appContext.getResources()
                .getString(R.string.smarthome_device_default_groupname));
        int roomCount = fixedRoomSortList.size();
        for (int i = 0; i < roomCount; i++) {
            roomNameWeightMap.put(fixedRoomSortList.get(i), i);
            if (!roomNameEntityMap.containsKey(fixedRoomSortList.get(i))) {
                RoomCloudEntity emptyRoom = new RoomCloudEntity();
                emptyRoom.setName(fixedRoomSortList.get(i));
                emptyRoom.setId(-1L);
                emptyRoom.setDescription("default");
                roomNameEntityMap.put(fixedRoomSortList.get(i), emptyRoom);
            }
        }
        // Example: fixed names [G, A, B] and owned rooms B and Study give G and A as placeholders,
        // then the owned B, then Study. Owned rooms outside the fixed list share one weight, so
        // their relative order follows the HashMap's iteration order.
        roomEntityList = new ArrayList<>(roomNameEntityMap.values());
        // 排序
        roomEntityList.sort((room1, room2) -> {
            if (room1 != null && room2 != null) {
                int weight1 = roomNameWeightMap.get(room1.getName());
                int weight2 = roomNameWeightMap.get(room2.getName());
                // Weights lie between 0 and Integer.MAX_VALUE, so this subtraction cannot
                // overflow.
                return weight1 - weight2;
            } else {
                return 0;
            }
        });
        Logger.log(false, TAG, new Object[]{"roomEntityListSize=", roomEntityList.size(), " roomEntityList ", roomEntityList});
        return roomEntityList;
    }

    /**
     * Gives -1 when no row matches the name, the same value placeholder rooms carry as their id.
     */
    public static long getRoomIdByName(String mRoomName){
        RoomInfoTable roomInfo = DataBaseApiBase.getRoomInfoByName(mRoomName);
        if(roomInfo != null){
            return roomInfo.getRoomId();
        }
        return -1;
    }
}
