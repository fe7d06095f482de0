/*
 * Converts family member data between database rows and MemberInfoEntity objects, whose content is
 * kept as a JSON column, and uses those conversions for a membership check. saveSharedDevices
 * checks that a share is addressed to the given member, collects the shared device rows stored
 * under the "last_id" account, merges them with the target user's own devices for the home and
 * writes the merged list back. The sort helpers order lists in place by the element types' natural
 * ordering.
 */
package app.device.util;

import android.text.TextUtils;

import app.log2.Logger;
import app.json.JsonHelper;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.db.dbtable.MemberInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.ShareInfoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 家庭成员信息工具类
 */
public class MemberInfoUtils {

    public static final String TAG = "b";

    /**
     * 将数据库中查询出来的单个MemberInfoTable对象转换成对应的实体对象
     *
     * @param memberInfoTable 数据库中查询出来的单个MemberInfoTable对象
     * @return 转换后的实体对象
     */
    public static MemberInfoEntity toMemberInfoEntity(final MemberInfoTable memberInfoTable) {
        // A null row or null JSON column gives null; otherwise whatever the parser returns.
        if (memberInfoTable == null) {
            return null;
        }

        String memberInfoJsonStr = memberInfoTable.getMemberInfo();
        if (memberInfoJsonStr != null) {
            return JsonHelper.parseObject(memberInfoJsonStr, MemberInfoEntity.class);
        }

        return null;
    }

    /**
     * 对家庭成员设备列表进行有序化操作
     *
     * @param infos 待有序化的家庭成员设备列表
     * @return 有序的家庭成员设备列表
     */
    public static List<MemberDeviceEntity> sortMemberDevices(final List<MemberDeviceEntity> infos) {
        // A null list gives a new mutable list; otherwise the same list is sorted in place and
        // returned.
        if (infos == null) {
            return new ArrayList<>(10);
        }
        Collections.sort(infos);
        return infos;
    }

    /**
     * 将数据库中查询出来的单个或多个MemberInfoTable对象转换成对应的实体对象（List）
     *
     * @param memberInfoTables 数据库中查询出来的单个或多个MemberInfoTable对象
     * @return 转换后的实体对象（List）
     */
    public static List<MemberInfoEntity> toMemberInfoEntities(final List<MemberInfoTable> memberInfoTables) {
        // Null or empty input returns the immutable empty list; null rows, null JSON and failed
        // parses are skipped, so the output can be smaller than the input.
        if (memberInfoTables == null || memberInfoTables.isEmpty()) {
            return Collections.emptyList();
        }

        List<MemberInfoEntity> memberInfoEntities = new ArrayList<>(10);
        for (MemberInfoTable memberInfoTable : memberInfoTables) {
            if (memberInfoTable == null) {
                continue;
            }

            String memberInfoJson = memberInfoTable.getMemberInfo();
            if (memberInfoJson != null) {
                MemberInfoEntity memberInfoEntity = JsonHelper.parseObject(memberInfoJson, MemberInfoEntity.class);
                if (memberInfoEntity != null) {
                    memberInfoEntities.add(memberInfoEntity);
                }
            }
        }

        return memberInfoEntities;
    }

    /**
     * 将一个或多个的MemberInfoEntity转化成MemberInfoTable
     *
     * @param tableUserId         表项所属用户id
     * @param tableHomeId         表项所属家庭id
     * @param memberInfoEntityOld List<MemberInfoEntity> 待转换的memberInfo列表
     * @return List<MemberInfoTable>
     */
    public static List<MemberInfoTable> toMemberInfoTables(final String tableUserId,
                                                           final String tableHomeId,
                                                           final List<MemberInfoEntity> memberInfoEntityOld) {
        // Without a user id, home id or list nothing is converted and an immutable empty list
        // comes back; every row produced carries the same user and home id.
        if (memberInfoEntityOld == null ||
                TextUtils.isEmpty(tableUserId) ||
                TextUtils.isEmpty(tableHomeId)) {
            return Collections.emptyList();
        }

        List<MemberInfoTable> memberInfoTables = new ArrayList<>(10);
        for (MemberInfoEntity memberInfoEntity : memberInfoEntityOld) {
            // Null entities are skipped; toMemberInfoTable cannot return null here since both ids
            // were already checked non-empty.
            if (memberInfoEntity == null) {
                continue;
            }

            MemberInfoTable memberInfoTable = toMemberInfoTable(tableUserId, tableHomeId, memberInfoEntity);
            if (memberInfoTable == null) {
                continue;
            }

            memberInfoTables.add(memberInfoTable);
        }

        return memberInfoTables;
    }

    /**
     * 将一个MemberInfoEntity转化成MemberInfoTable
     *
     * @param tableUserId       MemberInfoTable
     * @param tableHomeId       MemberInfoTable
     * @param memberInfoEntityOld MemberInfoEntity
     * @return MemberInfoTable
     */
    public static MemberInfoTable toMemberInfoTable(final String tableUserId,
                                                    final String tableHomeId,
                                                    final MemberInfoEntity memberInfoEntityOld) {
        if (TextUtils.isEmpty(tableUserId) ||
                TextUtils.isEmpty(tableHomeId) ||
                memberInfoEntityOld == null) {
            return null;
        }

        // The row's user and home come from the arguments, not from the entity, so an entity is
        // stored under whatever home is passed in.
        MemberInfoTable memberInfoTableNew = new MemberInfoTable();
        memberInfoTableNew.setUserId(tableUserId);
        memberInfoTableNew.setHomeId(tableHomeId);

        // The member id column is filled only when the entity has a non-empty one; the whole
        // entity is serialized into the info column either way.
        if (!TextUtils.isEmpty(memberInfoEntityOld.getMemberId())) {
            memberInfoTableNew.setMemberId(memberInfoEntityOld.getMemberId());
        }
        memberInfoTableNew.setMemberInfo(JsonHelper.toJsonString(memberInfoEntityOld));

        return memberInfoTableNew;
    }

    /**
     * 是否是某个家庭的家庭成员
     *
     * @param userId    hwAccount
     * @param homeId    家庭id
     * @param memberId  与成员的userId比较的id
     * @return true：是；false：不是
     */
    public static boolean isMemberOfHome(String userId, String homeId, String memberId) {
        // Reads every member row of the home under the given account and returns true at the first
        // member whose userId equals memberId; TextUtils.equals counts two nulls as equal, so a
        // null memberId matches a member with no userId.
        List<MemberInfoTable> tables = DataBaseApi.getMemberInfo(userId, homeId);
        List<MemberInfoEntity> memberInfoEntities = toMemberInfoEntities(tables);
        if (memberInfoEntities == null || memberInfoEntities.isEmpty()) {
            return false;
        }

        for (MemberInfoEntity memberInfo : memberInfoEntities) {
            if (TextUtils.equals(memberInfo.getUserId(), memberId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 对家庭成员列表进行有序化操作
     *
     * @param infos 待有序化的家庭成员信息列表
     * @return 有序的家庭成员信息列表
     */
    public static List<MemberInfoEntity> sortMemberInfos(final List<MemberInfoEntity> infos) {
        // Sorted in place by MemberInfoEntity's compareTo; a null list gives a new empty list.
        if (infos == null) {
            return new ArrayList<>(10);
        }
        // 调用Collections.sort函数对infos进行有序化
        Collections.sort(infos);
        return infos;
    }

    /**
     * 将共享给当前成员的设备与已有设备合并后保存到数据库
     *
     * @param homeId          共享设备所在的家庭id
     * @param shareInfoEntity 共享信息实体
     * @param tempUserId      设备保存到的用户id
     * @param memberInfo      接受共享的memberInfo
     */
    public static void saveSharedDevices(final String homeId,
                                         final ShareInfoEntity shareInfoEntity,
                                         final String tempUserId,
                                         final MemberInfoEntity memberInfo) {
        // Nothing is saved unless both objects are present and the share lists at least one member
        // id.
        if (shareInfoEntity == null
                || memberInfo == null
                || shareInfoEntity.getMemberIds() == null
                || shareInfoEntity.getMemberIds().isEmpty()) {
            return;
        }

        // Only the first listed member id is compared with the member's id; a share that lists
        // this member second is ignored.
        String shareToMemberId = shareInfoEntity.getMemberIds().get(0);
        Logger.log(false, TAG,
                "setDeviceDataToDb curMemberId getMemberId",
                shareToMemberId, ", ", memberInfo.getMemberId());
        if (!TextUtils.equals(shareToMemberId, memberInfo.getMemberId())) {
            return;
        }

        Logger.log(false, TAG,
                " setDeviceDataToDb tempUserId = ", tempUserId);
        // Shared device rows are read under the account stored as "last_id" but written below
        // under tempUserId.
        String deviceUserId = DataBaseApiBase.getInternalStorage("last_id");
        // 分类获取共享设备
        ArrayList<DeviceInfoTable> shareDeviceInfoTables = new ArrayList<>(10);
        // With an empty home id or account no shared rows are collected, and the write below holds
        // only the user's own devices, or nothing.
        if (!TextUtils.isEmpty(homeId) && !TextUtils.isEmpty(deviceUserId)) {
            List<ShareInfoEntity.Resources> resources = shareInfoEntity.getResources();
            if (resources != null && !resources.isEmpty()) {
                for (ShareInfoEntity.Resources resource : resources) {
                    // Only resources typed "DEVICE" whose row exists in the database are
                    // collected; other resource types are ignored.
                    if ("DEVICE".equals(resource.getResourceType())) {
                        DeviceInfoTable table = DataBaseApi.getDeviceInfo(deviceUserId,
                                homeId, resource.getResourceId());
                        if (table != null) {
                            shareDeviceInfoTables.add(table);
                        }
                    }
                }
            }
        }

        // 创建存储共享设备与我的设备的列表
        ArrayList<DeviceInfoTable> sharedAndMyDeviceList = new ArrayList<>(10);
        // 用于设备集合存储的变量
        ArrayList<DeviceInfoTable> myDevices;
        // 在已有我的设备的条件下
        myDevices = DataBaseApi.getDeviceInfo(tempUserId, homeId, 1);
        // Merge order is shared rows first, then the user's remaining devices. With own devices A,
        // B, C and shared B, D, own B is removed and the write holds shared B, shared D, A, C, so
        // a shared device replaces the own row with the same id.
        if (myDevices != null && !myDevices.isEmpty()) {
            for (DeviceInfoTable sharedDevice : shareDeviceInfoTables) {
                // 在我的设备中找到该共享设备则将该设备由我的列表删除
                for (Iterator<DeviceInfoTable> iterator = myDevices.iterator(); iterator.hasNext(); ) {
                    DeviceInfoTable myDevice = iterator.next();
                    // Removal goes through the iterator because the list is being iterated; break
                    // stops after the first own row with that id.
                    if (TextUtils.equals(sharedDevice.getDeviceId(), myDevice.getDeviceId())) {
                        // 不能记录下标，遍历指针删除
                        iterator.remove();
                        break;
                    }
                }
                // Each shared row is reassigned to tempUserId and marked with shared flag 1 before
                // being written.
                sharedDevice.setUserId(tempUserId);
                sharedDevice.setSharedFlag(1);
                // 将已经经过共享设备的检查与设置原共享者的设备经整合与我的列表中
                sharedAndMyDeviceList.add(sharedDevice);

            }
            // 已经过是否为公共设备的检查的我的列表加入整合列表
            sharedAndMyDeviceList.addAll(myDevices);

            DataBaseApi.setDeviceInfo(tempUserId, homeId, sharedAndMyDeviceList, 1);
            Logger.log(false, TAG,
                    " DataBaseApi.setDeviceInfo succeed");
        } else {
            // With no own devices the shared rows alone, marked the same way, are written; an
            // empty list is written when nothing was shared.
            for (DeviceInfoTable deviceInfoTable : shareDeviceInfoTables) {
                deviceInfoTable.setUserId(tempUserId);
                deviceInfoTable.setSharedFlag(1);
                sharedAndMyDeviceList.add(deviceInfoTable);
            }
            DataBaseApi.setDeviceInfo(tempUserId, homeId, sharedAndMyDeviceList, 1);
        }
    }
}
