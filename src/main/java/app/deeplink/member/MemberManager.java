/*
 * Provides one shared instance, obtained through getInstance, for a home owner's member operations
 * against the cloud and for reading the member list from the local database. Each cloud method
 * checks its inputs, resolves a home id and builds a request entity. It then hands that entity,
 * together with the caller's ResultCallback, to CommControl. Owner-side add, update and delete use
 * HomeInfoUtils.getOwnerHomeId, while invite, share and unshare use the current home id.
 * removeHomeMembers chains two cloud calls through DeleteMemberCallback, and getCurrentMemberList
 * reads the database and records the owner home id under "ownerhomeid".
 */
package app.deeplink.member;

import android.text.TextUtils;

import app.log2.Logger;
import app.common.util.AppUtils;
import app.common.util.GeneralUtils;
import app.cloud.account.CommControl;
import app.device.callback.ResultCallback;
import app.device.util.HomeInfoUtils;
import app.device.util.MemberInfoUtils;
import app.res.HomeUtils;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.db.dbtable.HomeInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HomeInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInviteMqttEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberUnshareInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberUnshareInfoListEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.ShareInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.ShareOwnerInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.UnShareInfoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * MemberManager
 *
*/
public class MemberManager {
    public static final String TAG = "c";

    /**
     * MemberManager
     *
     * @param callback DeleteMemberCallback
     */
    public MemberManager(DeleteMemberCallback callback) {
    }

    /**
     * Get instance method.
     *
     * @return singleton instance
     */
    public static MemberManager getInstance() {
        // The JVM initializes the holder class on the first call, so the one instance is created
        // lazily and then shared by every caller.
        return SingletonHolder.INSTANCE;
    }

    /**
     * Homeowner deletes family members.
     *
     * @param memberInfo MemberInfoEntity
     * @param callback ResultCallback
     */
    public void deleteMember(MemberInfoEntity memberInfo, ResultCallback callback) {
        Logger.info(true, TAG, "owner deleteMember");
        // A null member or a null callback only logs and returns, so the caller is not notified in
        // either case.
        if (memberInfo == null) {
            Logger.error(true, TAG, "MemberInfoEntity is null");
            return;
        }
        if (callback == null) {
            Logger.error(true, TAG, "callback is null");
            return;
        }
        // The request targets the owner's home rather than the current one. Without an owner home
        // id the call is dropped after logging and the callback is not called.
        String homeId = HomeInfoUtils.getOwnerHomeId();
        if (!TextUtils.isEmpty(homeId)) {
            // Only the member id is taken from memberInfo for this request.
            CommControl.getInstance().deleteMember(homeId, memberInfo.getMemberId(), callback, 3);
        } else {
            Logger.error(true, TAG, "owner deleteMember homeId is null");
        }
    }

    /**
     * Member information modification
     *
     * @param memberInfo MemberInfoEntity
     * @param callback ResultCallback
     */
    public void updateMember(MemberInfoEntity memberInfo, ResultCallback callback) {
        Logger.info(true, TAG, "updateMember");
        if (memberInfo == null) {
            Logger.error(true, TAG, "MemberInfoEntity is null");
            return;
        }
        if (callback == null) {
            Logger.error(true, TAG, "callback is null");
            return;
        }
        // As in deleteMember, a missing owner home id ends the call without notifying the
        // callback; otherwise the member id and the whole entity are sent together.
        String homeId = HomeInfoUtils.getOwnerHomeId();
        if (!TextUtils.isEmpty(homeId)) {
            CommControl.getInstance().updateMember(homeId, memberInfo.getMemberId(), memberInfo, callback, 3);
        } else {
            Logger.error(true, TAG, "updateMember homeId is null");
        }
    }

    /**
     * Add family members
     *
     * @param memberInfo MemberInfoEntity
     * @param callback ResultCallback
     */
    public void addMember(MemberInfoEntity memberInfo, ResultCallback callback) {
        Logger.info(true, TAG, "owner addMember");
        if (memberInfo == null) {
            Logger.error(true, TAG, "MemberInfoEntity is null");
            return;
        }
        if (callback == null) {
            Logger.error(true, TAG, "callback is null");
            return;
        }
        // The whole entity is sent with no separate member id. A missing owner home id is only
        // logged and the callback is not called.
        String homeId = HomeInfoUtils.getOwnerHomeId();
        if (!TextUtils.isEmpty(homeId)) {
            CommControl.getInstance().addMember(homeId, memberInfo, callback, 3);
        } else {
            Logger.print(true, TAG, new Object[] {" homeId is null"});
        }
    }

    /**
     * Removes the signed-in user's own membership of homeId in two cloud steps: getAllMember lists
     * the members, then DeleteMemberCallback picks the entry that matches the stored user id and
     * issues deleteMember with callback. An empty homeId only logs, and the callback is not
     * called.
     */
    public void removeHomeMembers(String homeId, ResultCallback callback) {
        Logger.print(true, TAG, new Object[] {"deleteMember"});
        if (!TextUtils.isEmpty(homeId)) {
            DeleteMemberCallback deleteMemberCallback =
                    new DeleteMemberCallback(this, homeId, callback);
            CommControl.getInstance().getAllMember(true, homeId, deleteMemberCallback, 3);
        } else {
            Logger.print(true, TAG, new Object[] {" homeId is null"});
        }
    }

    /**
     * Delete family members
     *
     * @param homeId String
     * @param deletedMemberList ArrayList<MemberInfoEntity>
     * @param callback ResultCallback
     */
    public void deleteMembers(String homeId, ArrayList<MemberInfoEntity> deletedMemberList,
            ResultCallback callback) {
        Logger.print(true, TAG, new Object[] {"deleteMembers"});
        if (!TextUtils.isEmpty(homeId)) {
            // Deleting several members is handed to MemberDeleter; this method checks only homeId,
            // and an empty homeId drops the call without notifying the callback.
            MemberDeleter.getInstance().deleteMembers(homeId, deletedMemberList, callback);
        } else {
            Logger.print(true, TAG, new Object[] {" homeId is null"});
        }
    }

    /**
     * acceptOwnerInvite
     *
     * @param memberInviteMqttEntity MemberInviteMqttEntity
     * @param confirm String
     * @param callback ResultCallback
     */
    public void acceptOwnerInvite(MemberInviteMqttEntity memberInviteMqttEntity, String confirm,
            ResultCallback callback) {
        Logger.info(true, TAG, "acceptOwnerInvite");
        String homeId = DataBaseApiBase.getCurrentHomeId();
        // The home id is checked before the callback, so an empty current home id returns without
        // notifying anyone. From the null-entity check onward, invalid input is reported to the
        // callback as -1.
        if (TextUtils.isEmpty(homeId)) {
            Logger.error(true, TAG, " homeId is null");
            return;
        }

        if (callback == null) {
            Logger.error(false, TAG, " acceptOwnerInvite callback is null ");
            return;
        }

        if (memberInviteMqttEntity == null) {
            Logger.error(false, TAG, " acceptOwnerInvite entity is null ");
            callback.onResult(-1, "Error", "acceptOwnerInvite");
            return;
        }

        // Only the share code and nickname are taken from the invite; confirm is passed through
        // exactly as given.
        ShareOwnerInfoEntity shareOwnerInfoEntity = new ShareOwnerInfoEntity();
        shareOwnerInfoEntity.setShareCode(memberInviteMqttEntity.getShareCode());
        shareOwnerInfoEntity.setNickName(memberInviteMqttEntity.getNickName());
        shareOwnerInfoEntity.setConfirm(confirm);
        Logger.print(false, TAG, new Object[] {" acceptOwnerInvite shareOwnerInfoEntity = ",
                shareOwnerInfoEntity.getShareCode(), " ,", shareOwnerInfoEntity.getNickName()});
        // A missing share code fails with -1, while a missing nickname is replaced by a fixed
        // default before the request is sent.
        if (shareOwnerInfoEntity.getShareCode() == null) {
            callback.onResult(-1, "Error", "acceptOwnerInvite");
            return;
        }
        if (shareOwnerInfoEntity.getNickName() == null) {
            shareOwnerInfoEntity.setNickName("成员");
        }
        CommControl.getInstance().acceptOwnerInvite(homeId, shareOwnerInfoEntity, callback, 3);
    }

    /**
     * shareAllResToMember
     *
     * @param deviceInfoEntities a List including devices
     * @param memberInfoEntities a List including members information
     * @param desc share resource mode
     * @param callback ResultCallback
     */
    public void shareResourcesToMembers(List<HilinkDeviceEntity> deviceInfoEntities,
            List<MemberInfoEntity> memberInfoEntities, int desc, ResultCallback callback) {
        Logger.print(true, TAG, new Object[] {"shareAllResToMember"});
        String homeId = DataBaseApiBase.getCurrentHomeId();
        // An empty home id or a null callback returns without any notification; a null or empty
        // list is reported as -1.
        if (TextUtils.isEmpty(homeId)) {
            Logger.print(true, TAG, new Object[] {" homeId is null"});
            return;
        }

        if (callback == null) {
            return;
        }

        if (deviceInfoEntities == null || memberInfoEntities == null) {
            callback.onResult(-1, "Error", "shareDeviceToMembers");
            return;
        }
        if (deviceInfoEntities.isEmpty() || memberInfoEntities.isEmpty()) {
            callback.onResult(-1, "Error", "shareDeviceToMembers");
            return;
        }

        // One request carries all members. User ids and member ids are collected into two separate
        // lists, null members are skipped and empty ids are left out, so the two lists can differ
        // in length.
        ShareInfoEntity shareInfoEntity = new ShareInfoEntity();
        shareInfoEntity.setUserIds(new ArrayList<String>());
        shareInfoEntity.setMemberIds(new ArrayList<String>());
        for (MemberInfoEntity memberInfoEntity : memberInfoEntities) {
            if (memberInfoEntity != null) {
                if (!TextUtils.isEmpty(memberInfoEntity.getUserId())) {
                    shareInfoEntity.getUserIds().add(memberInfoEntity.getUserId());
                }
                if (!TextUtils.isEmpty(memberInfoEntity.getAccountId())) {
                    // accountId is a single field, so each member with a non-empty account id
                    // overwrites it and the last such member wins.
                    shareInfoEntity.setAccountId(memberInfoEntity.getAccountId());
                }
                if (!TextUtils.isEmpty(memberInfoEntity.getMemberId())) {
                    shareInfoEntity.getMemberIds().add(memberInfoEntity.getMemberId());
                }

                Logger.print(false, TAG, new Object[] {
                        " shareDeviceToMember mUserId , accountId , mMemberId = ",
                        AppUtils.maskSensitive(memberInfoEntity.getUserId()),
                        " , ",
                        memberInfoEntity.getAccountId(),
                        " , ",
                        memberInfoEntity.getMemberId()});
            }
        }

        // Each device with a non-empty id becomes one DEVICE resource. For example, members with
        // user ids u1 and u2 plus device d1 and a device without an id give userIds [u1, u2] and
        // one resource for d1. desc is passed to shareToMember unchanged.
        shareInfoEntity.setResources(new ArrayList<ShareInfoEntity.Resources>());
        for (HilinkDeviceEntity deviceInfoEntity : deviceInfoEntities) {
            if (!TextUtils.isEmpty(deviceInfoEntity.getDeviceId())) {
                ShareInfoEntity.Resources resources = new ShareInfoEntity.Resources();
                resources.setResourceType("DEVICE");
                resources.setResourceId(deviceInfoEntity.getDeviceId());
                shareInfoEntity.getResources().add(resources);
            }
        }
        CommControl.getInstance().shareToMember(homeId, shareInfoEntity, desc, callback, 3);
    }

    /**
     * unshareToMember
     *
     * @param userId String
     * @param memberId String
     * @param deviceInfoEntities List<HilinkDeviceEntity>
     * @param callback ResultCallback
     * @param isDeleteDownToZero boolean
     */
    public void unshareDevicesFromMember(String userId, String memberId,
            List<HilinkDeviceEntity> deviceInfoEntities,
            ResultCallback callback, boolean isDeleteDownToZero) {
        Logger.print(true, TAG, new Object[] {"unshareToMember"});
        String homeId = DataBaseApiBase.getCurrentHomeId();
        if (TextUtils.isEmpty(homeId)) {
            Logger.print(true, TAG, new Object[] {" homeId is null"});
            return;
        }
        if (callback == null) {
            return;
        }

        // Invalid input fails with -1, and the message object names the failed check, so a null
        // list, a missing user id and a missing member id can be told apart.
        if (deviceInfoEntities == null) {
            callback.onResult(-1, "Error", "unshareUserToDevices");
            return;
        }
        if (deviceInfoEntities.isEmpty() || TextUtils.isEmpty(userId)) {
            callback.onResult(-1, "Error", "unshareUserToDevices userId");
            return;
        }

        if (deviceInfoEntities.isEmpty() || TextUtils.isEmpty(memberId)) {
            callback.onResult(-1, "Error", "unshareUserToDevices memberId");
            return;
        }
        // The request names exactly one user and one member. Null devices and devices without an
        // id are skipped, so the resource list can be empty even when the input list was not.
        UnShareInfoEntity unShareInfoEntity = new UnShareInfoEntity();
        unShareInfoEntity.setMemberIds(new ArrayList<String>());
        unShareInfoEntity.getMemberIds().add(memberId);
        unShareInfoEntity.setUserIds(new ArrayList<String>());
        unShareInfoEntity.getUserIds().add(userId);

        unShareInfoEntity.setResources(new ArrayList<UnShareInfoEntity.Resources>());
        for (HilinkDeviceEntity deviceInfoEntity : deviceInfoEntities) {
            if (deviceInfoEntity != null) {
                if (!TextUtils.isEmpty(deviceInfoEntity.getDeviceId())) {
                    UnShareInfoEntity.Resources resources = new UnShareInfoEntity.Resources();
                    resources.setResourceType("DEVICE");
                    resources.setResourceId(deviceInfoEntity.getDeviceId());
                    unShareInfoEntity.getResources().add(resources);
                }
            }
        }
        CommControl.getInstance().unshareToMember(homeId, unShareInfoEntity, callback, 3);
    }

    /**
     * memberUnshareDevices
     *
     * @param userId String
     * @param memberId String
     * @param shareHomeId String
     * @param deviceInfoEntities List<HilinkDeviceEntity>
     * @param callback ResultCallback
     */
    public void unshareDevicesFromMemberById(String userId, String memberId,
            String shareHomeId,
            List<HilinkDeviceEntity> deviceInfoEntities,
            ResultCallback callback) {
        Logger.print(true, TAG, new Object[] {"memberUnshareDevices"});
        // The request is addressed to the current home id, while shareHomeId is set as the home id
        // of the single entry below.
        String homeId = DataBaseApiBase.getCurrentHomeId();
        if (TextUtils.isEmpty(homeId)) {
            Logger.print(true, TAG, new Object[] {" homeId is null"});
            return;
        }

        if (callback == null) {
            return;
        }

        if (deviceInfoEntities == null) {
            callback.onResult(-1, "Error", "memberUnshareDevices");
            return;
        }

        // shareHomeId is required along with userId, and both failures report the same message.
        if (deviceInfoEntities.isEmpty()
                || TextUtils.isEmpty(userId)
                || TextUtils.isEmpty(shareHomeId)) {
            callback.onResult(-1, "Error", "memberUnshareDevices userId");
            return;
        }

        if (deviceInfoEntities.isEmpty() || TextUtils.isEmpty(memberId)) {
            callback.onResult(-1, "Error", "unshareUserToDevices memberId");
            return;
        }
        // The list entity wraps a single entry for this member and its DEVICE resources; null
        // devices and devices without an id are skipped.
        MemberUnshareInfoListEntity memberUnshareInfoListEntity =
                new MemberUnshareInfoListEntity();
        memberUnshareInfoListEntity
                .setMemberUnshareInfoList(new ArrayList<MemberUnshareInfoEntity>());
        MemberUnshareInfoEntity unShareInfoEntity = new MemberUnshareInfoEntity();

        unShareInfoEntity.setUserId(userId);
        unShareInfoEntity.setMemberId(memberId);
        unShareInfoEntity.setHomeId(shareHomeId);

        unShareInfoEntity.setResources(new ArrayList<MemberUnshareInfoEntity.Resources>());
        for (HilinkDeviceEntity deviceInfoEntity : deviceInfoEntities) {
            if (deviceInfoEntity != null) {
                if (!TextUtils.isEmpty(deviceInfoEntity.getDeviceId())) {
                    MemberUnshareInfoEntity.Resources resources =
                            new MemberUnshareInfoEntity.Resources();
                    resources.setResourceType("DEVICE");
                    resources.setResourceId(deviceInfoEntity.getDeviceId());
                    unShareInfoEntity.getResources().add(resources);
                }
            }
        }
        memberUnshareInfoListEntity.getMemberUnshareInfoList().add(unShareInfoEntity);
        CommControl.getInstance().unshareMemberList(homeId, memberUnshareInfoListEntity, callback, 3);
    }

    /**
     * Get the current family members of list information.
     *
     * @param getDeviceNum whether to count the devices of each member
     * @return A list of member data
     */
    public synchronized List<MemberInfoEntity> getCurrentMemberList(boolean getDeviceNum) {
        // The method is synchronized on the shared instance, so concurrent callers read the
        // database and write "ownerhomeid" one at a time.
        List<MemberInfoEntity> memberInfo;
        List<MemberInfoEntity> sortMember;
        ArrayList<DeviceInfoTable> deviceList;
        // The signed-in user id stored under "last_id" scopes both the home query and the member
        // query.
        String strUserid = DataBaseApiBase.getInternalStorage("last_id");
        ArrayList<HomeInfoTable> homeDataTables = DataBaseApi.getHomeInfo(strUserid);
        List<HomeInfoEntity> homeInfo = HomeInfoUtils.toHomeInfoEntities(homeDataTables);
        MemberInfoEntity currentMember;
        String ownerHomeId = null;
        // Null home info returns a new empty list from GeneralUtils, while null member info below
        // returns Collections.emptyList(), which cannot be added to.
        if (homeInfo == null) {
            Logger.print(true, TAG, new Object[] {" Current home no member datas"});
            return GeneralUtils.newTypedList();
        }
        // The first home whose role is "owner" supplies the owner home id and is also saved under
        // "ownerhomeid". If no home matches, ownerHomeId stays null and is passed to the member
        // query as is.
        for (int i = 0; i < homeInfo.size(); i++) {
            if (TextUtils.equals("owner", homeInfo.get(i).getRole())) {
                ownerHomeId = homeInfo.get(i).getHomeId();
                DataBaseApiBase.setInternalStorage("ownerhomeid", ownerHomeId);
                break;
            }
        }
        // Use owner's home id
        memberInfo = MemberInfoUtils.toMemberInfoEntities(DataBaseApi.getMemberInfo(strUserid, ownerHomeId));
        if (memberInfo == null) {
            return Collections.emptyList();
        }
        // An explicit Iterator is used because the user's own entry is removed during the loop;
        // removing through the list inside a for-each would throw ConcurrentModificationException.
        for (Iterator<MemberInfoEntity> it = memberInfo.iterator(); it.hasNext();) {
            currentMember = it.next();
            if (strUserid.equals(currentMember.getUserId())) {
                it.remove();
            } else {
                // Device counts are looked up by each member's user id in the current home, not in
                // the owner home used for the member query.
                if (getDeviceNum) {
                    deviceList = DataBaseApi.getDeviceInfo(currentMember.getUserId(),
                            DataBaseApiBase.getCurrentHomeId(), 1);
                    currentMember.setDevicenum(countSupportedDevices(deviceList));
                    Logger.print(false, TAG, new Object[] {" getCurrentMemberDatas device = ",
                            deviceList});
                }
            }
        }
        // Sorting is left to MemberInfoUtils and happens after the user's own entry has been
        // removed.
        sortMember =  MemberInfoUtils.sortMemberInfos(memberInfo);
        return sortMember;
    }

    /**
     * Counts devices whose product id HomeUtils.hasDeviceId accepts, skipping null entries; a null
     * or empty list gives 0. For example, [device with an accepted prodId, null, device with a
     * rejected prodId] gives 1.
     */
    public int countSupportedDevices(ArrayList<DeviceInfoTable> deviceList) {
        int count = 0;
        boolean canCount = deviceList == null || deviceList.isEmpty();
        if (canCount) {
            return count;
        }
        for (int i = 0; i < deviceList.size(); i++) {
            DeviceInfoTable deviceInfoTable = deviceList.get(i);
            boolean hasDeviceId = deviceInfoTable != null
                    && HomeUtils.hasDeviceId(deviceInfoTable.getProdId());
            if (hasDeviceId) {
                count++;
            }
        }
        return count;
    }

    /**
     * Singleton instance holder class.
     */
    private static class SingletonHolder {
        public static final MemberManager INSTANCE = new MemberManager(null);
    }

}
