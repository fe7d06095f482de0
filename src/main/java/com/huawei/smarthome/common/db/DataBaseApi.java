/*
 * Acts as a single static entry point to the app's local storage, handing each call to a table
 * manager (login, HMS login, home, member, room, device info, device list, message detail) or to
 * the key-value internal storage read and written through getInternalStorage and
 * setInternalStorage. The login setters hand off to ThreadPoolHelper when called on the main
 * thread, and write DataBaseCacheUtil before the database. The login getters first need a user id
 * stored under "last_id", then try the cache, then the database. Several home and device writes
 * post a "DataBaseApi_Home_Change" or "DataBaseApi_Device_Change" event after the database call.
 * Device list writes run inside a lock on LOCK, and version 0 writes first copy the local room
 * name and the control and local status over from the devices already stored. Most overloads
 * without a version argument pass version 0.
 */
package com.huawei.smarthome.common.db;

import android.content.ContentValues;
import android.os.Looper;
import android.text.TextUtils;

import app.bus.KeyedEventBus;
import app.json.JsonHelper;
import app.log2.Logger;
import app.threadpool.ThreadPoolHelper;
import app.common.util.AppUtils;
import app.common.util.DeviceCheck;
import app.common.util.ValueUtil;
import app.log.Helpers;

import com.alibaba.fastjson.JSONObject;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoManager;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.db.dbtable.DeviceListManager;
import com.huawei.smarthome.common.db.dbtable.DeviceListTable;
import com.huawei.smarthome.common.db.dbtable.HmsLoginInfoTable;
import com.huawei.smarthome.common.db.dbtable.HmsLoginInfoTableManager;
import com.huawei.smarthome.common.db.dbtable.HomeInfoManager;
import com.huawei.smarthome.common.db.dbtable.HomeInfoTable;
import com.huawei.smarthome.common.db.dbtable.LoginInfoManager;
import com.huawei.smarthome.common.db.dbtable.LoginInfoTable;
import com.huawei.smarthome.common.db.dbtable.MemberInfoManager;
import com.huawei.smarthome.common.db.dbtable.MemberInfoTable;
import com.huawei.smarthome.common.db.dbtable.MessageCenterDetailInfoTableManager;
import com.huawei.smarthome.common.db.dbtable.RoomInfoManager;
import com.huawei.smarthome.common.db.dbtable.RoomInfoTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 与数据库相关的API统一入口类
 *
 */
public class DataBaseApi extends DataBaseApiBase {
    /**
     * Log tag used by every Logger call in this class.
     */
    public static final String TAG = DataBaseApi.class.getSimpleName();

    /**
     * 默认错误码
     */
    public static final int DEFAULT_ERROR_VALUE = -1;

    /**
     * 最小值为0
     */
    public static final int MIN_VALUE_ZERO = 0;

    /**
     * 最后一次查询时间
     */
    public static final String LAST_QUERY_TIME = "time";

    /**
     * 下载版本信息的时间
     */
    public static final String QUERY_VERSION_TIME = "query_version_time";

    /**
     * 升级公告的版本标识
     */
    public static final String SMARTHOME_NOTICE_VERSION = "smarthome_notice_version";

    /**
     * app下载的时间戳
     */
    public static final String LAST_GET_AT_TIME_STAMP = "last_get_at_time_stamp";

    /**
     * 下载版本信息的接口数据
     */
    public static final String UPDATE_APP_INFO = "update_app_info_key";

    /**
     * 用户是否同意
     */
    public static final String KEY_IS_AGREEMENT = "is_agreement";

    /**
     * 用户是否同意声明
     */
    public static final String KEY_IS_CLAIM = "is_agreement_claim";

    /**
     * 高级设置 app版本分支
     */
    public static final String KEY_VERSION_BRANCH_INDEX = "key_version_branch_index";

    /**
     * smarthome host的存储键
     */
    public static final String FINAL_SMARTHOME_HOST_KEY = "smarthome_host_key";

    /**
     * device_info_list版本号
     */
    public static final String DEVICE_INFO_LIST_VERSION_CODE = "DeviceInfoListVersionCode";

    /**
     * feed信息版本号
     */
    public static final String FEED_INFO_VERSION_CODE = "feed_info_version_code";

    /**
     * device info list下载完成标志
     */
    public static final String DEVICE_INFO_DOWNLODA_FLAG = "DeviceInfoDownloadFlag";

    /**
     * 正在绑定子设备的网关ID
     */
    public static final String REGISTING_GATEWAY_ID = "registing_gateway_id";

    /**
     * 当前语言
     */
    public static final String CURRENT_LANGUAGE = "current_language";

    /**
     * 用户签署结果
     */
    public static final String USER_SIGN_RESULT = "user_sign_result";

    /**
     * 是否需要签署
     */
    public static final String KEY_IS_NEED_SIGN = "is_need_sign";

    /**
     * 是否进入guide页面
     */
    public static final String IS_HILINK_GUIDING = "is_hilink_guiding";

    /**
     * hilink引导到hilink扫码 标志
     */
    public static final String IS_AFTER_HILINK_GUIDE_TO_ADD = "is_after_hilink_guide_to_add";

    /**
     * 获取智能天气的经纬度
     */
    public static final String WEATHER_LOCATION = "weather_location";

    /**
     * 获取智能天气的温度
     */
    public static final String WEATHER_TEMP = "weather_temp";

    /**
     * 获取智能天气的空气质量
     */
    public static final String WEATHER_QUALITY = "weather_quality";

    /**
     * 获取智能天气的环境数据
     */
    public static final String ENVIRONMENT_LIST = "environment_list";

    /**
     * 上次HiLink信息
     */
    public static final String LAST_HILINK_INFO = "last_hilink_info";

    /**
     * 本次HiLink信息
     */
    public static final String CUR_HILINK_INFO2 = "cur_hilink_info2";

    /**
     * 当前应用使用的版本号
     */
    public static final String APP_VERSION = "app_version";

    /** 成员排序 */
    public static final String MEMBER_ORDER = "member_order";

    /** 真实所有者的家庭 */
    public static final String TRUE_OWNER_HOME = "true_owner_home";

    /** 增加的是否同意隐私声明相关字段 */
    public static final String PRIVACY_STATEMENT_IS_AGREEMENT = "privacy_statement_version";

    /** 需要重试 */
    public static final int NEED_RETRY = 1;

    /** 不需要重试 */
    public static final int NOT_NEED_RETRY = 0;

    /** 用户协议 */
    public static final String USER_AGREEMENT_IS_AGREEMENT = "user_agreement_version";

    /**
     * 设备白名单相关键
     */
    public static final String KEY_DEVICE_WHITR_LIST_SWITCH = "device_white_list_flag";
    /**
     * Storage key names for the device white list data; they are plain constants with no logic in
     * this class.
     */
    public static final String KEY_WHITE_LIST = "white_list";
    public static final String KEY_LOAD_WHITE_LIST_STATUS = "load_white_list_status";

    /**
     * Storage key name, separate from CUR_HILINK_INFO2 above; nothing in this class reads or
     * writes it.
     */
    public static final String CUR_HILINK_INFO = "cur_hilink_info";

    /**
     * 是否需要检查设备控制状态
     */
    public static final String IS_NEED_CHECK_DEVICES_CONTROL_STATUS = "IsNeedCheckDevicesControlStatus";

    /**
     * 是否已处理用户更新隐私声明
     */
    public static final String KEY_HAS_HANDLE_AGREEMENT_CHANGED = "has_handle_agreement_changed";

    /**
     * 安全提示是否已确认
     */
    public static final String KEY_IS_SECURITY_TIPS_CHECKED = "is_security_tips_checked";

    /**
     * Storage key for whether the host tip has been confirmed; it sits beside the security-tip and
     * hidsc-host-tip keys.
     */
    public static final String KEY_IS_HOST_TIPS_CHECKED = "is_host_tips_checked";

    /**
     * hidsc主机提示是否已确认
     */
    public static final String KEY_IS_HIDSC_HOST_TIPS_CHECKED = "is_hidsc_host_tips_checked";

    /**
     * tv界面点击确认按钮后，不再显示
     */
    public static final String KEY_IS_TV_CLIENT_TIPS_CHECKED = "is_tv_client_tips_checked";

    /**
     * tv客户端位置
     */
    public static final String KEY_TV_CLIENT_POSITION = "tv_client_position";

    /**
     * 语音控制是否开启
     */
    public static final String KEY_IS_VOICE_CONTROL_ON = "is_voice_control_on";

    /**
     * 主机索引标志
     */
    public static final String KEY_IS_HOST_INDEX = "is_host_index";

    /**
     * 允许控制升级设备列表为113L和113E
     */
    public static final List<String> CONTROL_IN_UPGRADE_LIST = Arrays.asList("113E", "113L");

    /**
     * 控制状态2表示正在升级
     */
    public static final int DEVICE_CONTROL_STATUS_UPDATE = 2;

    /**
     * wifi下日志文件占用大小
     */
    public static final String CUR_LOGFILE_SIZE_WIFI = "cur_logfile_size_wifi";

    /**
     * 日志上传服务器域名
     */
    public static final String LOG_UPLOAD_SERVER_DOMAIN = "log_upload_server_domain";

    /**
     * 日志上传策略
     */
    public static final String LOG_UPLOAD_PATCH_POLICY = "log_upload_patch_policy";

    /**
     * 海外应用版本名称
     */
    public static final String OVER_SEARS_APP_VERSION_NAME = "over_seas_app_version_name";

    /**
     * Storage key name for the log upload execution time; no method in this class uses it.
     */
    public static final String LOG_UPLOAD_EXC_TIME = "log_upload_exc_time";

    /**
     * Storage key read and written by setUploadSuccessTimes and getUploadSuccessTimes, holding the
     * count as a decimal string.
     */
    public static final String LOG_UPLOAD_SUCSS_TIMES = "log_upload_sucss_times";

    /**
     * Storage key for the retry flag, stored as the string form of NEED_RETRY (1) or
     * NOT_NEED_RETRY (0) by setNeedUploadRetry.
     */
    public static final String LOG_UPLOAD_NEED_RETRY = "log_upload_need_retry";

    /**
     * 所有者家庭信息
     */
    public static final String OWNER_HOME_INFO = "owner_home_info";

    /**
     * 设置设备信息时的锁对象。
     */
    public static final Object LOCK = new Object();

    /**
     * smarthome host的存储键
     */
    public static String sSmarthomeHostKey = FINAL_SMARTHOME_HOST_KEY;

    /**
     * Unlike the final constants above, these key names are mutable statics, changed only by the
     * matching setters further down; every later getter call returns the last value set.
     */
    public static String sIotHostKey = "iot_host_key";

    public static String sHttpsPortKey = "https_port_key";

    public static String sMqttsPortKey = "mqtts_port_key";

    public static String sCoapPortKey = "coap_port_key";

    public static String sCoapsPortKey = "coaps_port_key";

    public static String sTimeOfValidityKey = "time_of_validity_key";

    /**
     * 排序设备列表
     *
     */
    public enum SortDeviceListType {
        /**
         * 房间设备列表
         */
        ROOM_DEVICE_LIST,

        /**
         * 所有设备列表
         */
        ALL_DEVICE_LIST
    }

    /**
     * 登录成功后设置用户信息到数据库
     *
     * @param loginInfoTable 登录信息对象
     */
    public static void setHwLoginInfo(final LoginInfoTable loginInfoTable) {
        // A null table returns with nothing written, and a blank hwUserId returns after logging,
        // because doSetHwLoginInfo uses that id as the lookup key for the existing record.
        Logger.info(true, TAG, "setHwLoginInfo() enter ------ ");
        if (loginInfoTable == null) {
            return;
        }
        if (ValueUtil.isBlank(loginInfoTable.getHwUserId())) {
            Logger.error(true, TAG, "setHwLoginInfo() return with hwUserID is null");
            return;
        }
        // On the main thread the database work goes to the thread pool, so this method returns
        // before the cache and database are written. On any other thread it runs synchronously in
        // the caller.
        if (DeviceCheck.isEqual(Looper.myLooper(), Looper.getMainLooper())) {
            ThreadPoolHelper.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    doSetHwLoginInfo(loginInfoTable);
                }
            });
        } else {
            doSetHwLoginInfo(loginInfoTable);
        }
    }

    /**
     * 逻辑抽出，能分线程走
     *
     * @param loginInfoTable LoginInfoTable
     */
    public static void doSetHwLoginInfo(final LoginInfoTable loginInfoTable) {
        // Looks up the stored record by hwUserId. If none exists, the given object is cached and
        // inserted as-is. Otherwise its usable fields are merged into the stored record, and the
        // merged record is cached and updated, so values the new login leaves blank keep their old
        // stored values. The argument is dereferenced at once, so callers that skip setHwLoginInfo
        // must pass a non-null table.
        LoginInfoTable tmpLoginInfoTable = LoginInfoManager.get(loginInfoTable.getHwUserId());
        if (tmpLoginInfoTable == null) {
            DataBaseCacheUtil.setLoginInfo(loginInfoTable);
            LoginInfoManager.insert(loginInfoTable);
        } else {
            tmpLoginInfoTable = setHwLoginInfoFields(tmpLoginInfoTable, loginInfoTable);
            DataBaseCacheUtil.setLoginInfo(tmpLoginInfoTable);
            LoginInfoManager.update(tmpLoginInfoTable);
        }
    }

    /**
     * 将新登录信息中的有效字段合并到旧记录
     *
     * @param old     oldLog
     * @param loginIn newLog
     * @return LoginInfoTable
     */
    public static LoginInfoTable setHwLoginInfoFields(LoginInfoTable old, LoginInfoTable loginIn) {
        // String fields overwrite the old value only when ValueUtil.isBlank reports them as not
        // blank, so a login response that omits a token does not wipe the stored one.
        if (!ValueUtil.isBlank(loginIn.getHwAccountName())) {
            old.setHwAccountName(loginIn.getHwAccountName());
        }
        if (!ValueUtil.isBlank(loginIn.getHwServiceToken())) {
            old.setHwServiceToken(loginIn.getHwServiceToken());
        }
        if (!ValueUtil.isBlank(loginIn.getHwAccessToken())) {
            old.setHwAccessToken(loginIn.getHwAccessToken());
        }
        if (!ValueUtil.isBlank(loginIn.getHwExpireTime())) {
            old.setHwExpireTime(loginIn.getHwExpireTime());
        }
        if (!ValueUtil.isBlank(loginIn.getHwDeviceType())) {
            old.setHwDeviceType(loginIn.getHwDeviceType());
        }
        if (!ValueUtil.isBlank(loginIn.getHwDeviceId())) {
            old.setHwDeviceId(loginIn.getHwDeviceId());
        }
        // siteId uses a numeric rule instead: any value of 0 or more overwrites, while a negative
        // one such as -1 keeps the stored site. For example, old 3 with new 0 gives 0, and old 3
        // with new -1 stays 3.
        if (loginIn.getSiteId() >= MIN_VALUE_ZERO) {
            old.setSiteId(loginIn.getSiteId());
        }
        if (!ValueUtil.isBlank(loginIn.getHwNickName())) {
            old.setHwNickName(loginIn.getHwNickName());
        }
        // The head URL is copied whenever it is non-null, so an empty string does replace a stored
        // URL, unlike the blank-checked fields.
        if (loginIn.getHwHeadUrl() != null) {
            old.setHwHeadUrl(loginIn.getHwHeadUrl());
        }

        if (!ValueUtil.isBlank(loginIn.getWifiMap())) {
            old.setWifiMap(loginIn.getWifiMap());
        }
        // The old instance is mutated in place and returned, not a copy.
        return old;
    }

    /**
     * 从缓存或数据库中根据UserId查询用户信息
     *
     * @return LoginInfo
     */
    public static LoginInfoTable getLoginInfo() {
        Logger.info(true, TAG, "getLoginInfo");
        // The current user id is read from internal storage under "last_id". When it is empty, the
        // result is null and neither the cache nor the database is consulted.
        String lastId = getInternalStorage("last_id");
        if (TextUtils.isEmpty(lastId)) {
            Logger.warn(true, TAG, "getLoginInfo() userId == null ");
            return null;
        }

        // A cache hit is returned directly. On a miss the record is read from the database by
        // lastId, and that disk result is not written back into the cache here.
        LoginInfoTable loginInfoTable = DataBaseCacheUtil.getLoginInfo();
        if (loginInfoTable != null) {
            Logger.info(true, TAG, "getLoginInfo, hit cache");
            return loginInfoTable;
        } else {
            Logger.info(true, TAG, "getLoginInfo, hit disk");
            return LoginInfoManager.get(lastId);
        }
    }

    /**
     * 登录成功后设置HMS用户信息到数据库
     *
     * @param loginInfoTable 登录信息对象
     */
    public static void setHmsLoginInfo(final HmsLoginInfoTable loginInfoTable) {
        // A null table or a null uid stops here. Only null is checked, so an empty uid still
        // proceeds.
        Logger.debug(true, TAG, new Object[]{"setHmsLoginInfo, table = ", loginInfoTable});
        if (loginInfoTable == null || loginInfoTable.getUid() == null) {
            return;
        }
        // Looper.myLooper() is null on threads without a looper, so those threads, like any
        // non-main thread, run the write synchronously.
        if (Looper.myLooper() != null && Looper.myLooper().equals(Looper.getMainLooper())) {
            ThreadPoolHelper.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    doSetHmsLoginInfo(loginInfoTable);
                }
            });
        } else {
            doSetHmsLoginInfo(loginInfoTable);
        }
    }

    /**
     * 写入缓存，并插入或更新数据库中的HMS登录信息
     *
     * @param loginInfoTable HmsLoginInfoTable
     */
    public static void doSetHmsLoginInfo(final HmsLoginInfoTable loginInfoTable) {
        // Unlike the Hw login path, no field merge happens: the cache receives this object first,
        // then the whole object is inserted or updated depending on whether a record with its uid
        // already exists.
        DataBaseCacheUtil.setHmsLoginInfo(loginInfoTable);
        if (HmsLoginInfoTableManager.get(loginInfoTable.getUid()) == null) {
            HmsLoginInfoTableManager.insert(loginInfoTable);
        } else {
            HmsLoginInfoTableManager.update(loginInfoTable);
        }
    }

    /**
     * HMS用户登录信息
     *
     * @return HmsLoginInfoTable
     */
    public static HmsLoginInfoTable getHmsLoginInfo() {
        Logger.info(true, TAG, "getLoginInfo");
        // Same lookup order as getLoginInfo: a "last_id" user id is needed, then the cache, then
        // the HMS table by that id.
        String lastId = getInternalStorage("last_id");
        if (TextUtils.isEmpty(lastId)) {
            Logger.warn(true, TAG, "getHmsLoginInfo() userId == null ");
            return null;
        }
        HmsLoginInfoTable loginInfoTable = DataBaseCacheUtil.getHmsLoginInfo();
        if (loginInfoTable != null) {
            Logger.info(true, TAG, "getHmsLoginInfo, hit cache");
            return loginInfoTable;
        } else {
            Logger.info(true, TAG, "getHmsLoginInfo, hit disk");
            return HmsLoginInfoTableManager.get(lastId);
        }
    }

    /**
     * 删除账号登录信息
     *
     * @return 删除成功返回0，否则返回-1
     */
    public static int delLoginInfo() {
        Logger.info(true, TAG, "delLoginInfo() enter ------ ");
        // The delete takes no user argument. A result of 0 rows counts as failure, as does a
        // negative one, so the return is -1 for both and 0 only when at least one row was removed.
        long result = LoginInfoManager.delete();
        if (result <= 0) {
            return -1;
        }

        return 0;
    }

    /**
     * 查询当前的家庭信息列表（此方法未校验homeId的合法性，如homeId为空），默认插叙参数
     *
     * @param homelist : 家庭homeId
     * @return 当前家庭信息列表
     */
    public static ArrayList<HomeInfoTable> getHomeInfo(String homelist) {
        // Empty or null input returns null instead of an empty list, so callers must null-check
        // the result.
        if (TextUtils.isEmpty(homelist)) {
            return null;
        }
        return HomeInfoManager.get(homelist);
    }

    /**
     * 查询当前的家庭信息（此方法未校验homeId及userId的合法性），默认插叙参数
     *
     * @param homeId 家庭id
     * @param userId 用户id
     * @return 当前家庭信息
     */
    public static HomeInfoTable getHomeInfo(String homeId, String userId) {
        // Both ids must be non-empty; otherwise null is returned without a query.
        if (TextUtils.isEmpty(homeId) || TextUtils.isEmpty(userId)) {
            return null;
        }
        return HomeInfoManager.get(homeId, userId);
    }

    /**
     * 更新homeinfo表
     *
     * @param homeInfo 家庭信息
     * @return 更新或插入的结果
     */
    public static long updateHomeInfo(HomeInfoTable homeInfo) {
        // A null home returns -1 with no event posted.
        if (homeInfo == null) {
            return -1L;
        }

        long num;
        // Upsert: isExist decides between update and insert, and num carries whichever of the two
        // results was returned.
        if (HomeInfoManager.isExist(homeInfo)) {
            num = HomeInfoManager.update(homeInfo);
        } else {
            num = HomeInfoManager.insert(homeInfo);
        }

        // 家庭信息发生变化，发送事件broadcast
        Helpers.sendEventString("DataBaseApi_Home_Change");

        return num;
    }

    /**
     * 取值homeList
     * 注意为null的时候不予处理
     *
     * @param homeList 设置的家庭列表
     */
    public static void setHomeInfo(String userId, List<HomeInfoTable> homeList) {
        // Replaces every home of the user: all of the user's rows are deleted, then the new list
        // is inserted. A non-null empty list therefore clears the user's homes, while a null list
        // leaves them unchanged.
        if (TextUtils.isEmpty(userId) || homeList == null) {
            return;
        }
        // The delete and the insert are separate manager calls, and the delete runs first, so the
        // new rows are not removed by it.
        HomeInfoManager.delete(userId);
        // 插入新的家庭列表
        HomeInfoManager.insert(homeList);

        // Same event name as the other home changes, but posted through KeyedEventBus rather than
        // Helpers.sendEventString.
        KeyedEventBus.post(new KeyedEventBus.Event("DataBaseApi_Home_Change"));
    }

    /**
     * 删除家庭信息
     *
     * @param userId 用户id参数
     * @param homeId 家庭id参数
     * @return 返回结果
     */
    public static int deleteHomeInfo(String userId, String homeId) {
        if (TextUtils.isEmpty(homeId) || TextUtils.isEmpty(userId)) {
            return -1;
        }
        // The change event is sent even when num shows that no row was deleted.
        int num = HomeInfoManager.delete(userId, homeId);
        // 家庭信息发生变化，发送事件broadcast
        Helpers.sendEventString("DataBaseApi_Home_Change");
        return num;
    }

    /**
     * 插叙成员信息，默认参数
     *
     * @param userId 用户id
     * @param homeId 家庭id
     * @return 成员信息列表
     */
    public static ArrayList<MemberInfoTable> getMemberInfo(String userId, String homeId) {
        // Version 0 is the default passed to the four-argument overload.
        return getMemberInfo(userId, homeId, 0);
    }

    public static ArrayList<MemberInfoTable> getMemberInfo(String userId, String homeId, int version) {
        // Both ids must be non-empty. The version value goes to MemberInfoManager unchanged.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(homeId)) {
            return null;
        }
        return MemberInfoManager.get(userId, homeId, version);
    }

    /**
     * 获取指定用户下某个家庭某个成员的所有信息
     *
     * @param userId   用户id
     * @param homeId   家庭id
     * @param memberId 成员id
     * @return MemberInfoTable
     */
    public static MemberInfoTable getMemberInfo(String userId, String homeId, String memberId) {
        return getMemberInfo(userId, homeId, memberId, 0);
    }

    public static MemberInfoTable getMemberInfo(String userId, String homeId, String memberId,
                                                int version) {
        // All three ids must be non-empty, or null is returned without a query.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(homeId)
                || TextUtils.isEmpty(memberId)) {
            return null;
        }
        return MemberInfoManager.get(userId, homeId, memberId, version);
    }

    /**
     * 取值memberList，默认参数
     *
     * @param memberList 设置的成员列表
     */
    public static boolean setMemberInfo(String userId, String homeId, List<MemberInfoTable> memberList) {
        return setMemberInfo(userId, homeId, memberList, 0);
    }

    public static boolean setMemberInfo(String userId, String homeId,
                                        List<MemberInfoTable> memberList,
                                        int version) {
        // A null list returns false, but an empty list is passed on, so the outcome for empty
        // input depends on clearOldAddNewBatch.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(homeId) || memberList == null) {
            return false;
        }
        return MemberInfoManager.clearOldAddNewBatch(userId, homeId, memberList, version);
    }

    /**
     * setSigleMemberInfo
     *
     * @param table MemberInfoTable
     * @return 是否设置成员信息成功
     */
    public static boolean setMemberInfo(MemberInfoTable table) {
        Logger.debug(true, TAG, " setMemberInfo()");
        // No null check here; the table goes straight to the single-record clearOldAddNewBatch
        // overload.
        return MemberInfoManager.clearOldAddNewBatch(table);
    }

    /**
     * 删除成员信息
     *
     * @param userId   用户id参数
     * @param homeId   家庭id参数
     * @param memberId 员成id参数
     * @return int 结果
     */
    public static int deleteMember(String userId, String homeId, String memberId) {
        return deleteMember(userId, homeId, memberId, 0);
    }

    /**
     * 删除成员信息
     *
     * @param table MemberInfoTable
     * @return int
     */
    public static int deleteMember(MemberInfoTable table) {
        // A null table returns -1 without calling the manager.
        if (table == null) {
            return -1;
        }
        return MemberInfoManager.delete(table);
    }

    public static int deleteMember(String userId, String homeId, String memberId, int version) {
        // Returns -1 when any id is empty; otherwise it returns whatever count
        // MemberInfoManager.delete gives.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(homeId) || TextUtils
                .isEmpty(memberId)) {
            return -1;
        }
        return MemberInfoManager.delete(userId, homeId, memberId, version);
    }

    /**
     * 查询房间信息
     *
     * @param userId 用户id
     * @param homeId 家庭id
     * @return 房间信息列表
     */
    public static ArrayList<RoomInfoTable> getRoomInfo(String userId, String homeId) {
        // Null for empty ids, not an empty list.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(homeId)) {
            return null;
        }
        return RoomInfoManager.get(userId, homeId);
    }

    /**
     * 取值roomList
     *
     * @param homeId   家庭id，参数类型
     * @param userId   用户id，参数类型
     * @param roomList 设置的房间列表
     */
    public static void setRoomInfo(String userId, String homeId, List<RoomInfoTable> roomList) {
        // Same replace-all pattern as setHomeInfo, limited to one user's home: delete then insert.
        // An empty list clears the rooms, and no change event is posted.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(homeId) || roomList == null) {
            return;
        }
        RoomInfoManager.delete(userId, homeId);
        RoomInfoManager.insert(roomList);
    }

    /**
     * 把房间信息插入到数据库
     *
     * @param roomList 房间信息列表
     */
    public static void insertRoomInfo(List<RoomInfoTable> roomList) {
        // Null and empty lists are skipped, so the manager only ever receives at least one room.
        if (roomList != null && roomList.size() > 0) {
            RoomInfoManager.insert(roomList);
        }
    }

    /**
     * 删除房间信息
     *
     * @param roomTable 房间表
     */
    public static void delRoomInfo(RoomInfoTable roomTable) {
        if (roomTable == null) {
            return;
        }
        RoomInfoManager.delete(roomTable);
    }

    /**
     * 更新room表
     *
     * @param roomInfo 房间信息
     */
    public static void updateRoomInfo(RoomInfoTable roomInfo) {
        if (roomInfo == null) {
            return;
        }
        // A room that does not exist yet is silently ignored; unlike updateHomeInfo, there is no
        // insert fallback.
        if (RoomInfoManager.isExist(roomInfo)) {
            RoomInfoManager.update(roomInfo);
        }
    }

    /**
     * @param deviceTable DeviceInfoTable
     */
    public static void updateDeviceInfo(DeviceInfoTable deviceTable) {
        // Delegates to updateSingleDevice, passing true as its second argument.
        updateSingleDevice(deviceTable, true);
    }

    /**
     * 获取设备列表，默认参数
     *
     * @param userId 用户id参数
     * @param homeId 家庭id参数
     * @return 设备列表
     */
    public static ArrayList<DeviceInfoTable> getDeviceInfo(String userId, String homeId) {
        return getDeviceInfo(userId, homeId, 0);
    }

    public static ArrayList<DeviceInfoTable> getDeviceInfo(String userId, String homeId,
                                                           int version) {
        // Only userId is checked, so an empty homeId still reaches the manager. -1L is passed as
        // serviceId, the same value the setDeviceInfo overloads use when no serviceId is given.
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        return DeviceInfoManager.get(userId, homeId, -1L, version);
    }

    public static ArrayList<DeviceInfoTable> getDeviceInfo(String userId, String homeId, long serviceId) {
        return getDeviceInfo(userId, homeId, serviceId, 0);
    }

    public static ArrayList<DeviceInfoTable> getDeviceInfo(String userId, String homeId, long serviceId,
                                                           int version) {
        // Same as the version overload without serviceId, except the caller's serviceId is passed
        // through instead of -1L.
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        return DeviceInfoManager.get(userId, homeId, serviceId, version);
    }

    /**
     * 获取设备信息
     *
     * @param userId   String
     * @param homeId   String
     * @param deviceId String
     * @return DeviceInfoTable
     */
    public static DeviceInfoTable getDeviceInfo(String userId, String homeId, String deviceId) {
        return getDeviceInfo(userId, homeId, deviceId, 0);
    }

    public static DeviceInfoTable getDeviceInfo(String userId, String homeId, String deviceId,
                                                int version) {
        // userId and deviceId are required, while homeId may be empty.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(deviceId)) {
            return null;
        }
        return DeviceInfoManager.get(userId, homeId, deviceId, version);
    }

    /**
     * 单个device信息
     *
     * @param userId   string
     * @param homeId   string
     * @param deviceId string
     * @return DeviceInfoTable
     */
    public static DeviceInfoTable getSingleDevice(String userId, String homeId, String deviceId) {
        return getSingleDevice(userId, homeId, deviceId, 0);
    }

    public static DeviceInfoTable getSingleDevice(String userId, String homeId, String deviceId,
                                                  int version) {
        // Performs the same check and the same DeviceInfoManager call as the four-argument
        // getDeviceInfo with a device id.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(deviceId)) {
            return null;
        }
        return DeviceInfoManager.get(userId, homeId, deviceId, version);
    }

    /**
     * 取值deviceList 默认参数
     *
     * @param deviceList 设置的设备列表
     * @return 是否设置设备成功
     */
    public static boolean setDeviceInfo(String userId, String homeId, List<DeviceInfoTable> deviceList) {
        // Defaults serviceId to -1L and version to 0, so this path runs setSsharedDevice.
        return setDeviceInfo(userId, homeId, -1L, deviceList,
                0);
    }

    public static boolean setDeviceInfo(String userId, String homeId, List<DeviceInfoTable> deviceList,
                                        int version) {
        return setDeviceInfo(userId, homeId, -1L, deviceList,
                version);
    }

    public static boolean setDeviceInfo(String userId, String homeId, long serviceId,
                                        List<DeviceInfoTable> deviceList) {
        return setDeviceInfo(userId, homeId, serviceId, deviceList, 0);
    }

    /**
     * 取值deviceList
     *
     * @param userId     用户id
     * @param homeId     家庭id
     * @param serviceId  long
     * @param deviceList DeviceInfoTable
     * @param version    int
     * @return 是否设置设备信息成功
     */
    public static boolean setDeviceInfo(String userId, String homeId, long serviceId,
                                        List<DeviceInfoTable> deviceList, int version) {
        // A null list counts as success: nothing is written and no change event is sent.
        if (deviceList == null) {
            return true;
        }

        // Only version 0 writes copy the local room name and the control and local status from
        // already stored devices into the incoming entries, before they are saved.
        if (version == 0) {
            setSsharedDevice(deviceList);
        }

        // Holding LOCK means that two calls through this method cannot run
        // DeviceInfoManager.setDeviceInfo at the same time.
        synchronized (LOCK) {
            DeviceInfoManager.setDeviceInfo(userId, homeId, serviceId, deviceList, version);
        }

        // 通知其他视图更新
        Helpers.sendEventString("DataBaseApi_Device_Change");

        // Returns true whenever the list is non-null; nothing returned by the manager call is
        // inspected.
        return true;
    }

    /**
     * 删除设备（根据设备id）
     *
     * @param userId   用户id参数
     * @param deviceId 设备id参数
     * @return 删除结果
     */
    public static int deleteDevice(String userId, String deviceId) {
        return deleteDevice(userId, deviceId, 0);
    }

    public static int deleteDevice(String userId, String deviceId, int version) {
        // A blank userId or deviceId returns DEFAULT_ERROR_VALUE (-1) without touching the
        // database.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(deviceId)) {
            return DEFAULT_ERROR_VALUE;
        }
        return DeviceInfoManager.delete(userId, deviceId, version);
    }

    /**
     * 删除设备（根据DeviceInfo）
     *
     * @param deviceInfoTable DeviceInfoTable
     * @return 设备删除的结果
     */
    public static long delDeviceInfo(DeviceInfoTable deviceInfoTable) {
        // A null table returns -1 and posts no event. Otherwise the change event is posted after
        // the delete, whatever count it returns.
        if (deviceInfoTable == null) {
            return DEFAULT_ERROR_VALUE;
        }

        long num = DeviceInfoManager.delete(deviceInfoTable);

        // 通知其他视图更新
        Helpers.sendEventString("DataBaseApi_Device_Change");

        return num;
    }

    /**
     * getSingleDeviceTable
     *
     * @param deviceId String
     * @return DeviceListTable
     */
    public static DeviceListTable getSingleDeviceTable(String deviceId) {
        // The deviceId is passed through unchecked.
        return DeviceListManager.getDeviceListTableByDeviceId(deviceId);
    }

    /**
     * getDeviceList
     *
     * @return ArrayList<DeviceListTable>
     */
    public static ArrayList<DeviceListTable> getDeviceList() {
        return DeviceListManager.getDeviceList();
    }

    /**
     * 根据设备ID 获取设备的产品ID
     *
     * @param userId   String
     * @param homeId   String
     * @param deviceId String
     * @return String
     */
    public static String getDeviceProdId(String userId, String homeId, String deviceId) {
        // Reads the device's deviceInfo JSON string and returns devInfo.prodId from it. For
        // example, {"devInfo":{"prodId":"113E"}} yields "113E". A missing device, an empty string,
        // or a missing devInfo object all yield "".
        DeviceInfoTable deviceInfoTable = getDeviceInfo(userId, homeId, deviceId);
        if (deviceInfoTable != null) {
            String deviceInfo = deviceInfoTable.getDeviceInfo();
            if (!TextUtils.isEmpty(deviceInfo)) {
                JSONObject deviceInfoObject = JsonHelper.parseJsonObject(deviceInfo);
                JSONObject devInfoInt = deviceInfoObject.getJSONObject("devInfo");
                if (devInfoInt != null) {
                    // fastjson's getString returns null when the key is absent, so a devInfo
                    // object without prodId gives null, not "".
                    return devInfoInt.getString("prodId");
                }
            }
        }
        return "";
    }

    /**
     * 取得设备图标与类型ID的对应Map
     *
     * @return 设备图标与类型ID的对应Map
     */
    public static Map<String, String> getDeviceTypeIdIconMap() {
        return DeviceListManager.getDeviceTypeIdIconMap();
    }

    /**
     * 取得设备图标与类型ID的对应Map
     *
     * @return 设备图标与类型ID的对应Map
     */
    public static Map<String, String> getDeviceIdIconMap() {
        // Calls the same manager method as getDeviceTypeIdIconMap, so both methods return the same
        // map.
        return DeviceListManager.getDeviceTypeIdIconMap();
    }

    public static String getTrueOwnerHomeId() {
        // The storage key is the current user id followed by "true_owner_home". For example, user
        // "u1" reads key "u1true_owner_home". With no stored user id the result stays "".
        String trueOwnerHomeId = "";
        String userId = getInternalStorage("last_id");
        if (!TextUtils.isEmpty(userId)) {
            trueOwnerHomeId = getInternalStorage(userId + TRUE_OWNER_HOME);
        } else {
            Logger.warn(true, TAG, " getTrueOwnerHomeId() userId isEmpty! ");
        }
        return trueOwnerHomeId;
    }

    public static void setTrueOwnerHomeId(String account, String trueOwnerHomeId) {
        // Both values must be non-empty. The key uses the caller's account as its prefix, not the
        // "last_id" user read by getTrueOwnerHomeId, so the two match only when callers pass that
        // same id.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(trueOwnerHomeId)) {
            Logger.debug(true, TAG, new Object[]{" setTrueOwnerHomeId(): trueOwnerHomeId = ", trueOwnerHomeId});
            setInternalStorage(account + TRUE_OWNER_HOME, trueOwnerHomeId);
        } else {
            Logger.warn(true, TAG, " setTrueOwnerHomeId() userId isEmpty || trueOwnerHomeId isEmpty! ");
        }
    }

    public static String getMemberOrderIds() {
        String orderIds;
        // Member order is stored per home: the key is the current home id followed by
        // "member_order", and an empty home id returns "".
        String orderAccount = getCurrentHomeId();
        if (!TextUtils.isEmpty(orderAccount)) {
            orderIds = getInternalStorage(orderAccount + MEMBER_ORDER);
        } else {
            Logger.warn(true, TAG, " getMemberOrderIds() userId isEmpty! ");
            orderIds = "";
        }
        return orderIds;
    }

    public static void setMemberOrderIds(String memberOrderIds) {
        // Only memberOrderIds is checked. The home id is used exactly as getCurrentHomeId returns
        // it, unlike the getter, which falls back to "" when the id is empty.
        if (!TextUtils.isEmpty(memberOrderIds)) {
            String orderAccount = getCurrentHomeId();
            Logger.debug(true, TAG, new Object[]{" setMemberOrderIds(): memberOrderIds = ", memberOrderIds});
            setInternalStorage(orderAccount + MEMBER_ORDER, memberOrderIds);
        } else {
            Logger.warn(true, TAG, " setMemberOrderIds() homeId isEmpty || memberOrderIds isEmpty! ");
        }
    }

    /**
     * 用已保存设备的本地房间名和状态填充新的设备列表
     *
     * @param entryIn device
     */
    public static void setSsharedDevice(List<DeviceInfoTable> entryIn) {
        // Mutates the incoming entries in place and returns nothing. Input that is null or empty,
        // or a store with no devices, leaves them unchanged.
        if (entryIn == null || entryIn.isEmpty()) {
            return;
        }

        List<DeviceInfoTable> tableListAll = getDeviceInfo();
        if (tableListAll == null || tableListAll.isEmpty()) {
            return;
        }

        // Indexes the stored devices by device id. If the stored list holds the same id twice, the
        // later entry wins, because put replaces the earlier value.
        Map<String, DeviceInfoTable> tmpShared = new HashMap<>(tableListAll.size());
        for (DeviceInfoTable i : tableListAll) {
            tmpShared.put(i.getDeviceId(), i);
        }
        // Only incoming devices whose id is already stored get the three local fields; new devices
        // keep the values they arrived with. For example, stored "d1" with room "Kitchen" makes
        // incoming "d1" take "Kitchen", while incoming "d2" is untouched.
        for (DeviceInfoTable inEntry : entryIn) {
            if (tmpShared.containsKey(inEntry.getDeviceId())) {
                inEntry.setLocalRoomName(tmpShared.get(inEntry.getDeviceId()).getLocalRoomName());
                inEntry.setControlStatus(tmpShared.get(inEntry.getDeviceId()).getControlStatus());
                inEntry.setLocalStatus(tmpShared.get(inEntry.getDeviceId()).getLocalStatus());
            }
        }
    }

    /**
     * 更改设备控制状态
     *
     * @param userId : 用户Id
     * @param homeId : 家庭Id
     * @param devId  : 设备Id
     * @param status : 设备Id状态
     */
    public static void setDeviceControlStatus(String userId, String homeId, String devId, int status) {
        Logger.info(false, TAG, "DeviceInfoTable_setDeviceControlStatus devId=", AppUtils.maskSensitive(devId), " status=", status);
        // An empty device id returns before any lookup, and no event is posted.
        if (TextUtils.isEmpty(devId)) {
            return;
        }

        // 控制升级列表中的设备处于升级状态时按状态0处理
        String prodId = getDeviceProdId(userId, homeId, devId);
        Logger.info(true, TAG, " status = ", status);
        // Products listed in CONTROL_IN_UPGRADE_LIST stay controllable during an upgrade, so their
        // status 2 is stored as 0. For example, prodId "113L" with status 2 writes 0; "113L" with
        // status 1 writes 1; any other product with status 2 writes 2.
        if (!TextUtils.isEmpty(prodId) && CONTROL_IN_UPGRADE_LIST.contains(prodId)
                && status == DEVICE_CONTROL_STATUS_UPDATE) {
            Logger.info(true, TAG, "control in upgrade");
            status = 0;
        }

        // The record is fetched with an empty home id, so the caller's homeId only affects the
        // product id lookup above.
        DeviceInfoTable table = DeviceInfoManager.get(userId, "", devId);
        ContentValues values = new ContentValues();
        if (table != null) {
            table.setControlStatus(status);
            // The ContentValues carries only the "controlstatus" column, so the update touches
            // that column. If no device is found, nothing is written, but the change event below
            // is still posted.
            values.put("controlstatus", status);
            DeviceInfoManager.updateDeviceInfo(table, values);
        }

        // 通知其他视图更新
        Helpers.sendEventString("DataBaseApi_Device_Change");
    }

    /**
     * 获取smarthome host的存储键
     *
     * @return String
     */
    public static String getSmarthomeHostKey() {
        return sSmarthomeHostKey;
    }

    /**
     * Replaces the key that getSmarthomeHostKey returns for all later callers.
     * FINAL_SMARTHOME_HOST_KEY keeps the initial value, so it can be restored from there.
     */
    public static void setSmarthomeHostKey(String smarthomeHostKey) {
        sSmarthomeHostKey = smarthomeHostKey;
    }

    public static String getTimeOfValidityKey() {
        return sTimeOfValidityKey;
    }

    public static void setTimeOfValidityKey(String timeOfValidityKey) {
        sTimeOfValidityKey = timeOfValidityKey;
    }

    public static String getIotHostKey() {
        return sIotHostKey;
    }

    public static void setIotHostKey(String iotHostKey) {
        sIotHostKey = iotHostKey;
    }

    public static String getHttpsPortKey() {
        return sHttpsPortKey;
    }

    public static void setHttpsPortKey(String httpsPort) {
        sHttpsPortKey = httpsPort;
    }

    public static String getMqttsPortKey() {
        return sMqttsPortKey;
    }

    public static void setMqttsPortKey(String mqttsPort) {
        sMqttsPortKey = mqttsPort;
    }

    public static String getCoapPortKey() {
        return sCoapPortKey;
    }

    public static void setCoapPortKey(String coapPort) {
        sCoapPortKey = coapPort;
    }

    public static String getCoapsPortKey() {
        return sCoapsPortKey;
    }

    public static void setCoapsPortKey(String coapsPort) {
        sCoapsPortKey = coapsPort;
    }

    /**
     * 获取消息详情的数量
     *
     * @param userId : 用户ID
     * @param homeId : 家庭号
     * @return 消息详情的数量
     */
    public static int getMessageDetailInfoSize(String userId, String homeId) {
        // A new manager instance is created for each call, and the size of the list it returns is
        // reported.
        MessageCenterDetailInfoTableManager messageCenterDetailInfoTableManager =
                new MessageCenterDetailInfoTableManager();
        return messageCenterDetailInfoTableManager.get(userId, homeId).size();
    }

    public static int getMessageTotalNum() {
        // Reads the total from the "total" storage key. An empty value or one that is not an
        // integer gives 0; for example, "12" gives 12 and "abc" gives 0.
        String messageTotal = getInternalStorage("total");
        Logger.info(true, TAG, "getMessageTotalNumNew: ", messageTotal);
        if (TextUtils.isEmpty(messageTotal)) {
            return 0;
        }
        try {
            return Integer.parseInt(messageTotal);
        } catch (NumberFormatException e) {
            Logger.error(false, TAG, "getMessageTotalNumNew valueOf error");
            return 0;
        }
    }

    /**
     * 设置日志上传是否需要重试
     *
     * @param tBoolean 是否需要重试
     */
    public static void setNeedUploadRetry(Boolean tBoolean) {
        // The flag is stored as "1" for true and "0" for false, using NEED_RETRY and
        // NOT_NEED_RETRY.
        setInternalStorage(LOG_UPLOAD_NEED_RETRY, String.valueOf(tBoolean ? NEED_RETRY : NOT_NEED_RETRY));
    }

    public static boolean getNeedUploadRetry() {
        String measureValue = getInternalStorage(LOG_UPLOAD_NEED_RETRY);
        boolean retryBoolean = false;
        if (!TextUtils.isEmpty(measureValue)) {
            try {
                // Any stored integer other than 0 reads as true, so "1" or "5" gives true. Empty
                // or non-numeric text leaves the default false.
                retryBoolean = Integer.parseInt(measureValue) != NOT_NEED_RETRY;
            } catch (NumberFormatException e) {
                Logger.error(true, TAG, "getNeedUploadRetry NumberFormatException");
            }
        }
        return retryBoolean;
    }

    public static void setUploadSuccessTimes(int times) {
        // Stored as a decimal string and read back by getUploadSuccessTimes.
        setInternalStorage(LOG_UPLOAD_SUCSS_TIMES, String.valueOf(times));
    }

    public static int getUploadSuccessTimes() {
        String measureValue = getInternalStorage(LOG_UPLOAD_SUCSS_TIMES);
        // A missing or non-numeric value gives 0, the same result as zero successes.
        int times = 0;
        if (!TextUtils.isEmpty(measureValue)) {
            try {
                times = Integer.parseInt(measureValue);
            } catch (NumberFormatException e) {
                Logger.error(true, TAG, "getUploadSuccessTimes NumberFormatException ");
            }
        }
        return times;
    }

    /**
     * 设置wifi网络下日志占用空间
     *
     * @param logSize 日志文件大小
     */
    public static void setUsedDataWifi(long logSize) {
        // The size is stored as a decimal string under CUR_LOGFILE_SIZE_WIFI.
        setInternalStorage(CUR_LOGFILE_SIZE_WIFI, String.valueOf(logSize));
    }

    /**
     * 获取wifi网络下日志占用空间
     *
     * @return 日志占用空间，无法读取时为0
     */
    public static long getUsedDataWifi() {
        String measureValue = getInternalStorage(CUR_LOGFILE_SIZE_WIFI);
        if (!TextUtils.isEmpty(measureValue)) {
            try {
                return Long.parseLong(measureValue);
            } catch (NumberFormatException e) { // 数字格式异常
                Logger.error(true, TAG, "getUsedDataWifi NumberFormatException");
            }
        }
        return 0;
    }

    /**
     * insertAll
     *
     * @param deviceListTables list
     * @param isProcess        isProcess
     * @return bool isSuccess
     */
    public static boolean insertDevice(List<DeviceListTable> deviceListTables, boolean isProcess) {
        // A null or empty list returns false without calling the manager.
        if (deviceListTables == null || deviceListTables.isEmpty()) {
            Logger.warn(true, TAG, "insertDevice ------ tables = null or empty");
            return false;
        }
        long result;
        // isProcess selects insertOtherList; otherwise the plain insert is used. Both return a
        // long that is judged the same way below.
        if (isProcess) {
            result = DeviceListManager.insertOtherList(deviceListTables);
        } else {
            result = DeviceListManager.insert(deviceListTables);
        }
        // Only a positive result counts as success; 0 or a negative value returns false.
        if (result > 0) {
            Logger.info(true, TAG, "insertDevice ------ success");
            return true;
        } else {
            Logger.info(true, TAG, "insertDevice ------ failure");
            return false;
        }
    }
}
