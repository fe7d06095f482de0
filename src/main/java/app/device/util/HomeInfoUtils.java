/*
 * Reads an account's homes from the local database and works with them. Rows become HomeInfoEntity
 * objects by parsing their stored JSON; resetCurHome2 and getOwnerHomeId scan those entities for
 * the first home with role "owner" and a non-empty id, the first also making it current, and
 * getSharedHomeList joins member rows to home rows to list the other homes the account belongs to.
 * The querying methods read the account id stored under "last_id". Sorting relies on
 * HomeInfoEntity's natural ordering.
 */
package app.device.util;

import android.text.TextUtils;

import app.common.util.AppUtils;
import app.log2.Logger;
import app.device.callback2.DeviceManager;
import app.json.JsonHelper;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.HomeInfoTable;
import com.huawei.smarthome.common.db.dbtable.MemberInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.HomeInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 家庭(相关)信息工具类
 */
public class HomeInfoUtils {

    public static final String TAG = "a";

    // 查询共享家庭列表时使用的锁
    public static final Object LOCK = new Object();

    /**
     * 将数据库中查询出来的单个HomeInfoTable对象转换成对应的实体对象
     *
     * @param homeInfoTable 数据库中查询出来的单个HomeInfoTable对象
     * @return 转换后的实体对象
     */
    public static HomeInfoEntity toHomeInfoEntity(final HomeInfoTable homeInfoTable) {
        // A null row yields null, as does a row whose JSON column is null; otherwise the parser's
        // result is returned unchanged.
        if (homeInfoTable == null) {
            return null;
        }

        String homeInfoJsonStr = homeInfoTable.getHomeInfo();
        if (homeInfoJsonStr != null) {
            return JsonHelper.parseObject(homeInfoJsonStr, HomeInfoEntity.class);
        }

        return null;
    }

    /**
     * 将数据库中查询出来的单个或多个HomeInfoTable对象转换成对应的实体对象（List）
     *
     * @param homeInfoTables 数据库中查询出来的单个或多个HomeInfoTable对象
     * @return 转换后的实体对象（List）
     */
    public static List<HomeInfoEntity> toHomeInfoEntities(final List<HomeInfoTable> homeInfoTables) {
        // Null or empty input returns the immutable empty list, so callers must not add to the
        // result in that case.
        if (homeInfoTables == null || homeInfoTables.isEmpty()) {
            return Collections.emptyList();
        }

        // Rows that are null, hold no JSON or fail to parse are skipped, so the result can be
        // shorter than the input; three rows with one null JSON give two entities.
        List<HomeInfoEntity> homeInfoEntities = new ArrayList<>(10);
        for (HomeInfoTable homeInfoTable : homeInfoTables) {
            if (homeInfoTable == null) {
                continue;
            }

            String homeInfoJsonStr = homeInfoTable.getHomeInfo();
            if (homeInfoJsonStr == null) {
                continue;
            }

            HomeInfoEntity homeInfoEntity = JsonHelper.parseObject(homeInfoJsonStr, HomeInfoEntity.class);
            if (homeInfoEntity == null) {
                continue;
            }

            homeInfoEntities.add(homeInfoEntity);
        }

        return homeInfoEntities;
    }

    /**
     * 将当前家庭重置为自己建的家庭，找不到时清空当前家庭信息
     */
    public static String[] resetCurHome2() {
        // The first owner home with a non-empty id is made current through DeviceManager and
        // returned as {homeId, role}; when none exists the stored current home id and role are set
        // to empty strings and a zero-length array is returned.
        Logger.log(true, TAG, " resetCurHome()");

        // 未找到自己建的家庭时返回空数组
        String[] homeIdAndRole = new String[0];

        // 读取内部账号
        String homeUserId = DataBaseApiBase.getInternalStorage("last_id");

        // 查询所有家庭信息
        List<HomeInfoTable> homeInfoTables = DataBaseApi.getHomeInfo(homeUserId);
        List<HomeInfoEntity> curHomeInfoEntityList = HomeInfoUtils.toHomeInfoEntities(homeInfoTables);
        if (!curHomeInfoEntityList.isEmpty()) {
            for (HomeInfoEntity homeInfo : curHomeInfoEntityList) {
                // 判断是否是自己建的家庭
                String homeRole = homeInfo.getRole();
                if (!TextUtils.equals(homeRole, "owner")) {
                    continue;
                }

                // 找到自己建的家庭，跳出循环
                String homeId = homeInfo.getHomeId();
                // An owner entry without an id is passed over and the search goes on with the next
                // home.
                if (TextUtils.isEmpty(homeId)) {
                    continue;
                }

                DeviceManager.getInstance().setCurrentHomeId(homeId);
                homeIdAndRole = new String[]{homeId, homeRole};
                Logger.log(true, TAG,
                        " resetCurHome() homeId = ", homeId, " homeRole = ", homeRole);
                break;
            }
        }
        if (homeIdAndRole.length == 0) {
            Logger.log(true, TAG, " resetCurHome() clear homeId");

            // 清空当前家庭ID和角色
            DataBaseApiBase.setInternalStorage("CurHomeID", "");
            DataBaseApiBase.setInternalStorage("CurHomeRole", "");
        }

        return homeIdAndRole;
    }

    /**
     * Returns the id of the first owner home whose id is non-empty, or "" when the account has no
     * homes or no owner home. If owner entries exist but none has a non-empty id, the value from
     * the last such entry is returned, which may be null.
     */
    public static String getOwnerHomeId() {
        Logger.log(true, TAG, " getOwnerHomeId()");

        // 获取自己建的家庭homeId
        String ownerHomeId = "";

        // 读取内部账号
        String homeUserId = DataBaseApiBase.getInternalStorage("last_id");

        // 查询所有家庭信息
        List<HomeInfoTable> homeInfoTables = DataBaseApi.getHomeInfo(homeUserId);
        List<HomeInfoEntity> homeInfoEntities = HomeInfoUtils.toHomeInfoEntities(homeInfoTables);
        if (homeInfoEntities.isEmpty()) {
            return ownerHomeId;
        }

        for (HomeInfoEntity homeInfo : homeInfoEntities) {
            // 获取自己建的家庭homeId
            if (!TextUtils.equals(homeInfo.getRole(), "owner")) {
                continue;
            }

            // 找到自己建的家庭，跳出循环
            ownerHomeId = homeInfo.getHomeId();
            if (!TextUtils.isEmpty(ownerHomeId)) {
                break;
            }
        }

        return ownerHomeId;
    }

    /**
     * 对家庭列表进行有序化操作
     *
     * @param infos 待有序化的家庭信息列表
     * @return 有序的家庭信息列表
     */
    public static List<HomeInfoEntity> sortHomeInfos(final List<HomeInfoEntity> infos) {
        // A null list gives a new mutable empty list; otherwise the caller's list is sorted in
        // place by HomeInfoEntity's compareTo and the same instance is returned.
        if (infos == null) {
            return new ArrayList<>(10);
        }
        // 调用Collections.sort函数对infos进行有序化
        Collections.sort(infos);
        return infos;
    }

    /**
     * The signed-in user's homes from the local database.
     *
     * @return homes of the user stored under "last_id"
     */
    public static List<HomeInfoEntity> getHomeList() {
        String lastId = DataBaseApiBase.getInternalStorage("last_id");
        return toHomeInfoEntities(DataBaseApi.getHomeInfo(lastId));
    }

    /**
     * 获取自己作为成员加入的其它家庭列表
     *
     * @return 自己作为成员加入的家庭列表
     */
    public static List<HomeInfoEntity> getSharedHomeList() {
        // LOCK serializes whole calls, so concurrent callers build their lists one at a time from
        // the same storage reads.
        synchronized (LOCK) {
            List<HomeInfoEntity> sharedHomeList = new ArrayList<>(10);

            // 查询当前家庭下的成员信息
            String lastId = DataBaseApiBase.getInternalStorage("last_id");
            String curHomeId = DataBaseApiBase.getCurrentHomeId();

            List<MemberInfoTable> memberInfoTables = DataBaseApi.getMemberInfo(lastId, curHomeId, 1);
            List<MemberInfoEntity> memberInfoList = MemberInfoUtils.toMemberInfoEntities(memberInfoTables);

            if (memberInfoList.isEmpty()) {
                return HomeInfoUtils.sortHomeInfos(sharedHomeList);
            }

            for (MemberInfoEntity memberInfo : memberInfoList) {
                if (memberInfo == null) {
                    continue;
                }

                // Membership in the current home itself is not a shared home; TextUtils.equals
                // also treats two null ids as equal, so such rows are skipped too.
                String sharedHomeId = memberInfo.getHomeId();
                // 当前homeId和被分享的homeId相同，跳过
                if (TextUtils.equals(curHomeId, sharedHomeId)) {
                    continue;
                }

                // 找到自己作为member加入的且不是当前母节点家庭的家庭，查询对应的家庭信息
                HomeInfoTable sharedHomeInfoTable = DataBaseApi.getHomeInfo(lastId, sharedHomeId);
                // Each remaining member row is resolved to its home row under the same account;
                // members whose home row is missing or unparsable are dropped.
                HomeInfoEntity sharedHomeInfo = HomeInfoUtils.toHomeInfoEntity(sharedHomeInfoTable);
                if (sharedHomeInfo == null) {
                    continue;
                }

                // 设置被分享家庭的账号名
                String hwAccountName = memberInfo.getAccountName();
                // The member's account name is run through maskAccountName and stored on the home
                // entity before it is added.
                String sharedHomeMemberSignature = AppUtils.maskAccountName(hwAccountName);
                sharedHomeInfo.setHwAccountName(sharedHomeMemberSignature);
                sharedHomeList.add(sharedHomeInfo);
            }

            return HomeInfoUtils.sortHomeInfos(sharedHomeList);
        }
    }
}
