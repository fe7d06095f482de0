/*
 * Handles the cloud reply listing the users this home's devices are shared with. Each array
 * element becomes a MemberDeviceEntity keyed by the member's user ID. Its devices are filtered and
 * tagged with that user as the target, then written per user under this homeId with flag 1. Stored
 * members missing from the reply lose their device rows, and the stored owner row is carried into
 * the new set of member rows. The kept devices go to the ResultCallback with code 0; failures
 * retry through CommControl or report an error code, and each outcome records event 5018.
 */
package app.device.request;

import android.text.TextUtils;

import app.log2.Logger;
import app.device.callback.ResultCallback;
import app.json.JsonHelper;
import app.log2.EventReporter;
import app.network.callback.RequestCallback;
import app.res.HomeUtils;
import app.cloud.account.CommControl;
import app.device.util.MemberInfoUtils;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.db.dbtable.DeviceListManager;
import com.huawei.smarthome.common.db.dbtable.MemberInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.DeviceInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class ShareDevicesCallback implements RequestCallback {
    public static final String LOG_TAG = ShareDevicesCallback.class.getSimpleName();

    public ResultCallback callback;
    public String homeId;
    public String userId;
    public int retryCount;

    public ShareDevicesCallback(String homeId, String userId, ResultCallback callback, int retryCount) {
        this.homeId = homeId;
        this.userId = userId;
        this.callback = callback;
        this.retryCount = retryCount;
    }

    @Override
    public void onRequestFailure(int statusCode, Object obj) {
        Logger.info(true, LOG_TAG,
                 new Object[] {"---- onRequestFailure statusCode = ", statusCode});
        // Status 0 becomes -2. A -2 with retryCount above zero restarts getAllShareDevices with
        // the same homeId, callback and retryCount and leaves the callback uncalled here; any
        // other code is passed to the callback.
        if (statusCode == 0) {
            statusCode = -2;
        }
        if (statusCode == -2 && retryCount > 0) {
            EventReporter.reportCount(5018L, statusCode);
            //网络错误，重新连接
            CommControl.getInstance().getAllShareDevices(homeId, callback, retryCount);
        } else {
            callback.onResult(statusCode, "Error", "getAllShareDevices");
            EventReporter.reportCount(5018L, statusCode);
        }
    }

    @Override
    public void onRequestSuccess(int statusCode, Object obj) {
        Logger.info(true, LOG_TAG,
                 new Object[] {"---- onRequestSuccess statusCode = ", statusCode});
        // A non-200 status, a non-String body, an unparseable array or an empty array all give -1
        // to the callback, while event 5018 records the raw status. Stored data is not touched on
        // any of these paths.
        if (statusCode != 200 || !(obj instanceof String)) {
            callback.onResult(-1, "Error", "getAllShareDevices");
            EventReporter.reportCount(5018L, statusCode);
            return;
        }
        List<String> strEntityList = JsonHelper.parseList((String) obj, String.class);
        if ((strEntityList == null) || (strEntityList.isEmpty())) {
            callback.onResult(-1, "Error", "getAllShareDevices");
            EventReporter.reportCount(5018L, statusCode);
            return;
        }

        Logger.info(true, LOG_TAG,
                 new Object[] {" onRequestSuccess() the member size from cloud = ", strEntityList.size()});
        List<String> userIdList = new ArrayList<>(10);
        List<MemberInfoEntity> memberInfoEntityList = new ArrayList<>(10);
        List<HilinkDeviceEntity> receiveDevices = new ArrayList<>(10);
        // 循环解析返回的分享设备的数据
        for (String aStrEntityList : strEntityList) {
            MemberDeviceEntity memberDeviceEntity = JsonHelper.parseObject(aStrEntityList,
                MemberDeviceEntity.class);
            if (memberDeviceEntity == null) {
                continue;
            }
            MemberInfoEntity memberInfoEntity = memberDeviceEntity.getMemberInfo();
            if (memberInfoEntity == null) {
                continue;
            }
            String curUserId = memberInfoEntity.getUserId();
            // Members without a user ID are skipped before they are recorded, so they add no
            // member row and no devices.
            if (TextUtils.isEmpty(curUserId)) {
                Logger.info(true, LOG_TAG,
                         new Object[] {" onRequestSuccess() TextUtils.isEmpty(curUserId) continue"});
                continue;
            }
            userIdList.add(curUserId);
            memberInfoEntityList.add(memberInfoEntity);
            //获取分享过来的设备
            List<HilinkDeviceEntity> entityList = memberDeviceEntity.getDevInfos();
            // A member with a null device list is still recorded in userIdList and
            // memberInfoEntityList, so its stored devices are not deleted, but no device rows are
            // written for it.
            if (entityList == null) {
                continue;
            }
            Logger.info(true, LOG_TAG,
                     new Object[] {" onRequestSuccess() the size of device from cloud = ", entityList.size()});
            // Each member's kept devices are stored under that member's user ID and this homeId
            // with flag 1. An empty list is written too when every device was filtered out.
            List<HilinkDeviceEntity> deviceEntityList = processDeviceListToDb(memberInfoEntity, entityList, curUserId);
            // 将获取到的分享设备添加到列表里
            receiveDevices.addAll(deviceEntityList);

            // 将分享设备信息转换为设备数据库相关的信息
            List<DeviceInfoTable> deviceTables = DeviceDbHelper
                    .toDeviceTables(curUserId, homeId, deviceEntityList);
            // 将这堆对象写入数据库里
            DataBaseApi.setDeviceInfo(curUserId, homeId, deviceTables, 1);
            Logger.info(true, LOG_TAG,
                     new Object[] {"getAllShareDevices setDeviceInfo ", true});
        }

        // 删除已不再分享的用户的设备，并找出拥有者的成员信息
        MemberInfoTable ownerMemberInfo = deleteOthersShareInfo(userIdList);

        // The returned owner row is read from storage before the new member rows are written, so
        // it holds the previously stored owner data.
        DeviceListLogger.logDeviceList("getAllReceiveDevices cloud", receiveDevices);

        // 根据上面获取到的分享人的信息构造分享表，然后将数据写入数据库里
        List<MemberInfoTable> memberInfoTables = MemberInfoUtils.toMemberInfoTables(userId, homeId,
            memberInfoEntityList);
        // The owner row is appended only when both it and the converted list exist, and then the
        // whole set is written for this user and home.
        if ((ownerMemberInfo != null) && (memberInfoTables != null)) {
            memberInfoTables.add(ownerMemberInfo);
        }
        DataBaseApi.setMemberInfo(userId, homeId, memberInfoTables);
        // The callback receives the kept devices of all members, in the order the reply listed
        // them.
        callback.onResult(0, "OK", receiveDevices);
        EventReporter.reportCount(5018L, 0L);
    }

    /**
     * A device is kept only if it has a non-empty ID, device info, a type accepted by
     * HomeUtils.hasDeviceType, and a non-empty product ID known to DeviceListManager. Unlike the
     * receive path, the type check applies to every member and no name sort happens. The owner
     * name is the member's name, or its account name when the name is empty, and setTo marks
     * curUserId as the target.
     */
    private List<HilinkDeviceEntity> processDeviceListToDb(MemberInfoEntity memberInfoEntity,
        List<HilinkDeviceEntity> deviceEntityList, String curUserId) {
        List<HilinkDeviceEntity> deviceList = new ArrayList<>(10);
        //检查分享过来的设备列表
        if (deviceEntityList.isEmpty() || TextUtils.isEmpty(curUserId)) {
            return deviceList;
        } else {
            deviceList = new ArrayList<>(10);
            for (HilinkDeviceEntity device : deviceEntityList) {
                if ((device != null) && !TextUtils.isEmpty(device.getDevId())) {
                    //设备基本信息
                    DeviceInfoEntity deviceInfoEntity = device.getDevInfo();
                    if (deviceInfoEntity == null) {
                        continue;
                    }
                    if (!HomeUtils.hasDeviceType(deviceInfoEntity.getDevType())) {
                        //只获取电视设备
                        continue;
                    }
                    String prodId = deviceInfoEntity.getProdId();
                    if (TextUtils.isEmpty(prodId)) {
                        continue;
                    }
                    // 如果该设备不在允许支持的设备列表里面,则表示不支持,直接过滤掉
                    if (DeviceListManager.getDeviceListTableByDeviceId(prodId) == null) {
                        continue;
                    }
                    //如果名称为空，使用分享者昵称
                    if (TextUtils.isEmpty(memberInfoEntity.getName())) {
                        device.setOwnerName(memberInfoEntity.getAccountName());
                    } else {
                        //否则使用用户昵称
                        device.setOwnerName(memberInfoEntity.getName());
                    }

                    //设置分享的目标userId
                    device.setTo(curUserId);
                    deviceList.add(device);
                }
            }
            return deviceList;
        }
    }

    /**
     * Runs only when at least one user ID was collected; otherwise it returns null and deletes
     * nothing. It reads the stored member rows for this user and home and returns the last row
     * whose role is exactly "owner", even when that owner's user ID is in the list. Each row with
     * a non-empty user ID not in the list has that user's shared device rows removed. For example,
     * with list [u1], stored u1 is kept and u2 is deleted.
     */
    private MemberInfoTable deleteOthersShareInfo(List<String> userIdList) {
        MemberInfoTable ownerMemberInfo = null;
        // 检查是否有变化，比如该共享的设备不在了，是否有这个设备的共享信息需要删除
        if (!userIdList.isEmpty()) {
            ArrayList<MemberInfoTable> allInfoTables = DataBaseApi.getMemberInfo(userId, homeId);
            if (allInfoTables != null) {
                for (MemberInfoTable memberInfoTable : allInfoTables) {
                    MemberInfoEntity memberInfoEntity = MemberInfoUtils.toMemberInfoEntity(memberInfoTable);
                    if (memberInfoEntity == null) {
                        continue;
                    }
                    if (TextUtils.equals("owner", memberInfoEntity.getRole())) {
                        ownerMemberInfo = memberInfoTable;
                    }

                    String id = memberInfoEntity.getUserId();
                    if (TextUtils.isEmpty(id) || userIdList.contains(id)) {
                        continue;
                    }
                    // 删除该分享用户的所有设备
                    DataBaseApi.deleteDevice(id, homeId, 1);
                }
            }
        }
        return ownerMemberInfo;
    }
}
