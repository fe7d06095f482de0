/*
 * Handles the cloud reply listing members and the devices shared into their homes. Each array
 * element becomes a MemberDeviceEntity; the entry for this callback's homeId is moved to the front
 * and the rest are sorted. Each member's name is then completed, its devices are filtered and
 * written under its home, and the member rows are stored. After that, stored member and device
 * data for homes absent from the reply is deleted, and the collected devices go to the
 * ResultCallback with code 0. Failures either retry through CommControl or report an error code,
 * and every outcome records event 5018.
 */
package app.device.request;

import android.text.TextUtils;

import app.cloud.account.CommControl;
import app.log2.Logger;
import app.device.callback.ResultCallback;
import app.device.util.HomeInfoUtils;
import app.device.util.MemberInfoUtils;
import app.json.JsonHelper;
import app.log2.EventReporter;
import app.network.callback.RequestCallback;
import app.res.HomeUtils;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.db.dbtable.DeviceListManager;
import com.huawei.smarthome.common.db.dbtable.MemberInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.DeviceInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HomeInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 获取分享设备列表的回调类
 */
public class ReceiveDevicesCallback implements RequestCallback {
    // 定义tag
    public static final String LOG_TAG = ReceiveDevicesCallback.class.getSimpleName();

    // 定义属性
    public String homeId;
    public String userId;
    public ResultCallback callback;
    public int retryCount;

    /**
     * 构造函数
     *
     * @param homeId homeid
     * @param userId userid
     * @param callback cb
     * @param retryCount retrycount
     */
    public ReceiveDevicesCallback(String homeId, String userId, ResultCallback callback, int retryCount) {
        this.homeId = homeId;
        this.userId = userId;
        this.callback = callback;
        this.retryCount = retryCount;
    }

    /**
     * {@inheritDoc}
     *
     * @param statusCode 请求的状态码
     * @param obj        返回的数据
     */
    @Override
    public void onRequestFailure(int statusCode, Object obj) {
        Logger.warn(true, LOG_TAG, "---- onRequestFailure statusCode = ", statusCode);
        // Status 0 is treated as -2. Only -2 with retryCount above zero starts a new
        // getAllReceiveDevices request through CommControl, with the same homeId, callback and
        // retryCount, and the callback is not called on that path.
        if (statusCode == 0) {
            statusCode = -2;
        }
        if (statusCode == -2 && retryCount > 0) {
            EventReporter.reportCount(5018L, statusCode);
            CommControl.getInstance().getAllReceiveDevices(true, homeId, callback, retryCount);
        } else {
            // On the final failure the callback receives the remapped status code, whereas
            // reportFailure always sends -1.
            callback.onResult(statusCode, "Error", "getAllReceiveDevices");
            EventReporter.reportCount(5018L, statusCode);
        }
    }

    /**
     * {@inheritDoc}
     *
     * @param statusCode 请求的状态码
     * @param obj        返回的数据
     */
    @Override
    public void onRequestSuccess(int statusCode, Object obj) {
        Logger.warn(true, LOG_TAG, "Get devices info from cloud success, status code = ", statusCode);

        // 检查状态码
        if (statusCode != 200 || !(obj instanceof String)) {
            reportFailure(statusCode);
            return;
        }

        // 检查json中语中是否有内容
        List<String> strEntityList = JsonHelper.parseList((String) obj, String.class);
        // Unlike the single-home device list, an empty array counts as a failure here. When the
        // cloud returns no members, stored member and device data is left untouched and
        // deleteOthersInfo never runs.
        if ((strEntityList == null) || (strEntityList.isEmpty())) {
            reportFailure(statusCode);
            return;
        }

        Logger.warn(true, LOG_TAG, " onRequestSuccess() the size of getting member from cloud = ",
            strEntityList.size());

        // 对获取到的结果进行排序
        List<MemberDeviceEntity> sortedMemberDeviceEntityList = sortList(strEntityList);

        // 定义存放
        List<String> hilinkDeviceEntityList = new ArrayList<>(10);
        List<MemberInfoEntity> memberInfoEntityList = new ArrayList<>(10);
        MemberInfoTable ownerMemberInfoTable = null;
        List<HilinkDeviceEntity> receiveDevices = new ArrayList<>(10);
        for (MemberDeviceEntity memberDeviceEntity : sortedMemberDeviceEntityList) {
            if (memberDeviceEntity == null) {
                continue;
            }

            MemberInfoEntity memberInfoEntity = memberDeviceEntity.getMemberInfo();
            if (memberInfoEntity == null) {
                continue;
            }
            String curHomeId = memberInfoEntity.getHomeId();
            // A member without a home ID is skipped before its home is recorded, so it adds no
            // member row and no devices.
            if (TextUtils.isEmpty(curHomeId)) {
                Logger.info(true, LOG_TAG,
                    new Object[]{" onRequestSuccess() TextUtils.isEmpty(curHomeID) continue"});
                continue;
            }
            hilinkDeviceEntityList.add(curHomeId);
            // 名称适配处理，名称和账号名需要双向赋值
            if (!TextUtils.isEmpty(curHomeId)) {
                memberInfoEntity = deviceHomeMergeText(curHomeId, memberInfoEntity);
            }
            memberInfoEntityList.add(memberInfoEntity);

            // 获取分享过来的设备
            List<HilinkDeviceEntity> entityList = memberDeviceEntity.getDevInfos();

            // A member with a null device list is still recorded by home and member info, so its
            // stored data survives deleteOthersInfo, but no device rows are rewritten for it.
            if (entityList == null) {
                continue;
            }
            Logger.info(true, LOG_TAG,
                new Object[]{" onRequestSuccess() the size of device from cloud = ", entityList.size()});
            // processDeviceListToDb filters and tags the member's devices. handleMemberInfoTable
            // then writes them under curHomeId and may replace the owner-row candidate carried
            // through the loop.
            List<HilinkDeviceEntity> deviceEntityList =
                processDeviceListToDb(memberInfoEntity, entityList, curHomeId);

            // 将获取到的分享设备添加到列表里
            receiveDevices.addAll(deviceEntityList);

            // 更新表中数据，并处理设备状态
            ownerMemberInfoTable =
                handleMemberInfoTable(curHomeId, memberInfoEntity, ownerMemberInfoTable, deviceEntityList);
        }

        // The owner row is written once, after the loop. If several members match, the last match
        // wins; if none match, nothing is written here.
        if (ownerMemberInfoTable != null) {
            DataBaseApi.setMemberInfo(ownerMemberInfoTable);
        }

        // 根据上面获取到的分享人的信息构造分享表
        List<MemberInfoTable> otherInfoTables =
            MemberInfoUtils.toMemberInfoTables(userId, homeId, memberInfoEntityList);
        // Member rows for all accepted members are written with flag 1 before deleteOthersInfo
        // reads rows with that same flag, so the deletion pass already sees the fresh rows.
        DataBaseApi.setMemberInfo(userId, homeId, otherInfoTables, 1);
        deleteOthersInfo(hilinkDeviceEntityList);

        DeviceListLogger.logDeviceList("getAllReceiveDevices cloud", receiveDevices);

        Logger.warn(true, LOG_TAG, "get tv list from cloud, size : ", receiveDevices.size());

        // 返回用户所有电视列表
        callback.onResult(0, "OK", receiveDevices);
        EventReporter.reportCount(5018L, 0L);
    }

    /**
     * Used for every success-path rejection. The callback gets -1 with a fixed payload string, and
     * the event records the raw status.
     */
    public final void reportFailure(int statusCode) {
        Logger.warn(true, LOG_TAG, "get tv list from cloud failed!");
        callback.onResult(-1, "Error", "getHomeHilinkDevices");
        EventReporter.reportCount(5018L, statusCode);
    }

    /**
     * Returns a new owner table only when both the member's user ID and home ID equal this
     * callback's userId and homeId; otherwise it returns the table passed in unchanged. Devices of
     * the current home use the three-argument toDeviceTables. Devices of any other home pass true
     * as the fourth argument, the flag HomeHilinkDevicesCallback fills from the "family" role.
     * Control status is updated for every home, even when the device list is empty.
     */
    private MemberInfoTable handleMemberInfoTable(String curHomeId, MemberInfoEntity memberInfoEntity,
        MemberInfoTable ownerMemberInfoTable, List<HilinkDeviceEntity> deviceEntityList) {
        if (TextUtils.equals(userId, memberInfoEntity.getUserId()) && TextUtils.equals(homeId,
            memberInfoEntity.getHomeId())) {
            ownerMemberInfoTable = MemberInfoUtils.toMemberInfoTable(userId, homeId, memberInfoEntity);
        }

        if (TextUtils.equals(homeId, curHomeId)) {
            // 将分享设备信息转换为设备数据库相关的信息
            List<DeviceInfoTable> deviceTables =
                DeviceDbHelper.toDeviceTables(userId, curHomeId, deviceEntityList);

            // 将这堆对象写入数据库里
            DataBaseApi.setDeviceInfo(userId, curHomeId, deviceTables);
            Logger.info(true, LOG_TAG, new Object[]{"getHomeHilinkDevices setDeviceInfo ", true});
        } else {
            List<DeviceInfoTable> deviceTables = DeviceDbHelper
                .toDeviceTables(userId, curHomeId, deviceEntityList, true);
            DataBaseApi.setDeviceInfo(userId, curHomeId, deviceTables);
            Logger.info(true, LOG_TAG, new Object[]{"getHomeHilinkDevices setDeviceInfo ", true});
        }

        DeviceDbHelper.updateDeviceControlStatus(userId, curHomeId, deviceEntityList);
        return ownerMemberInfoTable;
    }

    /**
     * Parses every string into a MemberDeviceEntity. The first entry whose member home ID equals
     * homeId is removed and placed first, and the remaining entries are sorted by
     * MemberInfoUtils.sortMemberDevices and appended. For example, homes [h2, h1, h3] with homeId
     * h1 give h1 followed by the sorted result of [h2, h3]. If no entry matches, only the sorted
     * list is returned. If the sorter returns null, only the matched entry is returned.
     */
    private List<MemberDeviceEntity> sortList(List<String> strEntityList) {
        if (strEntityList.isEmpty()) {
            return new ArrayList<>(10);
        }
        List<MemberDeviceEntity> memberDeviceEntityList = new ArrayList<>(10);
        strEntityList.forEach(
            value -> memberDeviceEntityList.add(JsonHelper.parseObject(value, MemberDeviceEntity.class)));

        // 调整列表顺序，将接收分享的设备放在第一位
        MemberDeviceEntity myMemberDeviceEntity = null;
        Logger.info(true, LOG_TAG, new Object[]{" memberDeviceEntityList = ", memberDeviceEntityList.size()});

        Iterator<MemberDeviceEntity> iterator = memberDeviceEntityList.iterator();
        while (iterator.hasNext()) {
            MemberDeviceEntity item = iterator.next();
            if (item == null) {
                continue;
            }
            MemberInfoEntity memberInfoEntity = item.getMemberInfo();
            if (memberInfoEntity == null) {
                continue;
            }

            // 查询自己的设备，自己的设备应该放在第一位
            if (TextUtils.equals(memberInfoEntity.getHomeId(), homeId)) {
                myMemberDeviceEntity = item;
                iterator.remove();
                // The break stops at the first match, so a second entry for the same home stays in
                // the list and is sorted with the others.
                break;
            }
        }

        // 将当前家庭的数据放在第一位，其余的排序后追加
        List<MemberDeviceEntity> sortedMemberDeviceEntityList = new ArrayList<>(10);
        if (myMemberDeviceEntity != null) {
            sortedMemberDeviceEntityList.add(myMemberDeviceEntity);
        } else {
            Logger.info(true, LOG_TAG, new Object[]{" myMemberDeviceEntity == null!"});
        }

        // customDeviceEntityList 指排序后的entity对象
        List<MemberDeviceEntity> customDeviceEntityList = MemberInfoUtils.sortMemberDevices(
            memberDeviceEntityList);
        if (customDeviceEntityList != null) {
            sortedMemberDeviceEntityList.addAll(customDeviceEntityList);
        }
        return sortedMemberDeviceEntityList;
    }

    /**
     * For homes other than this one, the devices are first sorted by name. A device is then
     * dropped if it is null, has no device ID, has no device info, has an empty product ID or a
     * product ID unknown to DeviceListManager. For other homes it is also dropped if its device
     * type is rejected by HomeUtils.hasDeviceType; devices of the current home skip that type
     * check. Kept devices get an owner name and are tagged with curHomeId.
     */
    private List<HilinkDeviceEntity> processDeviceListToDb(MemberInfoEntity memberInfoEntity,
        List<HilinkDeviceEntity> deviceEntityList, String curHomeId) {
        List<HilinkDeviceEntity> deviceList = new ArrayList<>(10);
        //检查分享过来的设备列表
        if (deviceEntityList.isEmpty() || TextUtils.isEmpty(curHomeId)) {
            return deviceList;
        }

        if (!TextUtils.equals(curHomeId, homeId)) {
            deviceEntityList = HomeUtils.sortDevicesByName(deviceEntityList);
        }
        deviceList = new ArrayList<>(10);
        // This second check covers sortDevicesByName returning an empty list.
        if (deviceEntityList.isEmpty() || TextUtils.isEmpty(curHomeId)) {
            return deviceList;
        }
        for (HilinkDeviceEntity device : deviceEntityList) {
            if (device == null) {
                continue;
            }

            Logger.info(true, LOG_TAG, new Object[]{" onRequestSuccess() entity = ", device});
            boolean ifDeviceNull = TextUtils.isEmpty(device.getDevId());
            if (ifDeviceNull) {
                continue;
            }
            DeviceInfoEntity deviceInfoEntity = device.getDevInfo();
            if (deviceInfoEntity == null) {
                continue;
            }

            String deviceType = deviceInfoEntity.getProdId();
            if (TextUtils.isEmpty(deviceType)) {
                continue;
            }
            //如果设备不在允许支持的设备列表里面则过滤,表示不支持
            if (DeviceListManager.getDeviceListTableByDeviceId(deviceType) == null) {
                Logger.warn(true, LOG_TAG, "---not support device---", deviceType);
                continue;
            }
            // 电视过滤
            String devType = deviceInfoEntity.getDevType();
            if (!TextUtils.equals(curHomeId, homeId) && !HomeUtils.hasDeviceType(devType)) {
                Logger.info(true, LOG_TAG, new Object[]{" filter tv device by member"});
                continue;
            }
            //设备目标homeId
            device.setOwnerName(
                TextUtils.isEmpty(memberInfoEntity.getName()) ? memberInfoEntity.getAccountName()
                    : memberInfoEntity.getName());
            device.setFrom(curHomeId);
            deviceList.add(device);
        }
        return deviceList;
    }

    /**
     * Mutates the entity and returns the same object. For example, name "A" with an empty account
     * name sets the account name to "A". An empty name with account name "B" sets the name to "B".
     * When both are empty, both are set to the stored home name for curHomeId if that name is
     * non-empty; otherwise both stay empty.
     */
    private MemberInfoEntity deviceHomeMergeText(String curHomeId, MemberInfoEntity memberInfoEntity) {
        // 名称和账号名互相补全，都为空时使用家庭名称
        if (TextUtils.isEmpty(memberInfoEntity.getName())) {
            if (TextUtils.isEmpty(memberInfoEntity.getAccountName())) {
                HomeInfoEntity homeInfoEntity =
                    HomeInfoUtils.toHomeInfoEntity(DataBaseApi.getHomeInfo(userId, curHomeId));
                if (homeInfoEntity != null && !TextUtils.isEmpty(homeInfoEntity.getName())) {
                    memberInfoEntity.setName(homeInfoEntity.getName());
                    memberInfoEntity.setAccountName(homeInfoEntity.getName());
                }
            } else {
                memberInfoEntity.setName(memberInfoEntity.getAccountName());
            }
        } else {
            if (TextUtils.isEmpty(memberInfoEntity.getAccountName())) {
                memberInfoEntity.setAccountName(memberInfoEntity.getName());
            } else {
                Logger.info(true, LOG_TAG,
                    new Object[]{"memberName is not empty | memberAccountName is not empty."});
            }
        }
        return memberInfoEntity;
    }

    /**
     * Does nothing when no home IDs were collected. Otherwise, each stored flag-1 member row with
     * a non-empty home ID not in the list triggers DataBaseApi.deleteDevice(userId, that home ID).
     * Then every row from DataBaseApiBase.getDeviceInfo with a non-empty home ID not in the list
     * is deleted. That call takes no user, so rows are matched by home ID alone. For example, with
     * reply homes [h1, h2], rows for h3 are removed, while rows for h1, h2 or an empty home ID
     * stay.
     */
    private void deleteOthersInfo(List<String> hilinkDeviceEntityList) {
        // 检查是否有变化，比如该共享的设备不在了，是否有这个设备的共享信息需要删除
        if (!hilinkDeviceEntityList.isEmpty()) {
            // 获取数据库中的所有分享用户和自己的关系数据
            ArrayList<MemberInfoTable> allInfoTables = DataBaseApi.getMemberInfo(userId, homeId, 1);
            MemberInfoEntity memberInfoEntity;
            if (allInfoTables != null) {
                for (MemberInfoTable memberInfoTable : allInfoTables) {
                    // 找到分享过来的用户
                    memberInfoEntity = MemberInfoUtils.toMemberInfoEntity(memberInfoTable);
                    if (memberInfoEntity == null) {
                        continue;
                    }
                    String id = memberInfoEntity.getHomeId();
                    if (TextUtils.isEmpty(id) || hilinkDeviceEntityList.contains(id)) {
                        continue;
                    }

                    // 删除分享用户和自己的关系数据
                    DataBaseApi.deleteDevice(userId, id);
                }
            }

            // 获取数据库中的所有设备数据
            ArrayList<DeviceInfoTable> allDIT = DataBaseApiBase.getDeviceInfo();
            if (allDIT != null) {
                for (DeviceInfoTable deviceInfoTable : allDIT) {
                    String id = deviceInfoTable.getHomeId();
                    if (TextUtils.isEmpty(id) || hilinkDeviceEntityList.contains(id)) {
                        continue;
                    }
                    // 删除不再属于任何家庭的设备数据
                    DataBaseApi.delDeviceInfo(deviceInfoTable);
                }
            }
        }
    }
}
