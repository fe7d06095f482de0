/*
 * Acts as a static facade over the app's local database: account, gateway, device, home, room and
 * login-token tables, plus a string key-value store. Almost every setting goes through
 * setInternalStorage and getInternalStorage, which keep a shared in-memory ConcurrentHashMap cache
 * in front of the InternalStorage table. When called on the main thread, table writes and deletes
 * move to a pooled thread, so the cache is what readers see first. Per-account keys are built by
 * joining the current user id from LAST_HWID, often the current home id, and a fixed suffix.
 * clearData wipes the tables and resets keys in an order that depends on LAST_HWID still being
 * readable while cleanInternalStorage runs.
 */
package com.huawei.smarthome.common.db;

import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.text.TextUtils;

import app.common.ui.util.AppEnvironment;
import app.threadpool.ThreadPoolHelper;
import app.log2.Logger;
import app.common.util.PrefsUtil;
import app.common.util.AppUtils;
import app.log.Helpers;
import app.bus.KeyedEventBus;

import com.huawei.smarthome.common.db.dbtable.CustomerDataManager;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoManager;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.db.dbtable.GatewayLoginManager;
import com.huawei.smarthome.common.db.dbtable.GatewayLoginTable;
import com.huawei.smarthome.common.db.dbtable.HmsLoginInfoTable;
import com.huawei.smarthome.common.db.dbtable.HmsLoginInfoTableManager;
import com.huawei.smarthome.common.db.dbtable.HomeInfoManager;
import com.huawei.smarthome.common.db.dbtable.HomeInfoTable;
import com.huawei.smarthome.common.db.dbtable.InternalStorageManger;
import com.huawei.smarthome.common.db.dbtable.InternalStorageTable;
import com.huawei.smarthome.common.db.dbtable.IotLoginInfoManager;
import com.huawei.smarthome.common.db.dbtable.IotLoginInfoTable;
import com.huawei.smarthome.common.db.dbtable.LoginInfoManager;
import com.huawei.smarthome.common.db.dbtable.MemberInfoManager;
import com.huawei.smarthome.common.db.dbtable.MessageCenterDetailInfoTableManager;
import com.huawei.smarthome.common.db.dbtable.MessageCenterListInfoTableManager;
import com.huawei.smarthome.common.db.dbtable.RoomInfoManager;
import com.huawei.smarthome.common.db.dbtable.RoomInfoTable;
import com.huawei.smarthome.common.db.dbtablenew.SurveyInfoTableManager;
import com.huawei.smarthome.common.db.utils.AesCryptUtils;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds only static members and is used through static calls; the nested Event names are the
 * KeyedEventBus keys posted when device rows change.
 */
public class DataBaseApiBase {
    /**
     * Storage key for the account's service country code; getHwAccountRegisterCountryCode reads it
     * and clearData resets it to an empty string.
     */
    public static final String CURRENT_HW_ACCOUNT_REGISTER_COUNTRY_CODE = "current_hw_account_service_country_code";

    /**
     * 设备管理中存将新增设备Ids存储到数据库中
     */
    public static final String DEVICE_NEW_IDS = "device_new_ids";

    /**
     * 登录状态
     */
    public static final String SMARTHOME_LOGIN_STATE = "SmarthomeLogin";

    /**
     * Key for the MQTT connection flag, stored as "1" or "0" by setMqttLoginState.
     */
    public static final String MQTT_LOGIN_STATE = "MqttLogin";

    /**
     * Key for the HiLink connection flag, stored as "1" or "0" by setHiLinkLoginState.
     */
    public static final String HILINK_LOGIN_STATE = "HilinkLogin";

    /**
     * Key for the WebSocket connection flag, stored as "1" or "0" by setWebsocketLoginState.
     */
    public static final String WEBSOCKET_LOGIN_STATE = "WebsocketLogin";

    /**
     * Value written for a true flag; the boolean getters treat any parsed integer other than
     * LOGIN_STATUS_NOT_LOGIN as true, so "1" and "2" both read as logged in.
     */
    public static final int LOGIN_STATUS_LOGIN = 1;

    /**
     * Value written for a false flag, and the only integer the flag getters read back as false.
     */
    public static final int LOGIN_STATUS_NOT_LOGIN = 0;

    /**
     * SharedPreferences key, not an internal-storage key; clearNesscerrySharePrefrences resets it
     * to false.
     */
    public static final String TV_SERVER_DESTORY_FLAG = "tv_server_destroy_flag";

    /**
     * Suffix joined after the user id to form the per-account authorize-record key, for example
     * "u1" gives "u1tms_authorize_record".
     */
    public static final String TMS_AUTHORIZE_RECORD = "tms_authorize_record";

    /**
     * Storage key that clearData blanks to an empty string.
     */
    public static final String KEY_SKE = "ske";

    /**
     * 当前连接类型
     */
    public static final String CONNECT_TYPE = "ConnectType";

    /**
     * 当前的扫描类型
     */
    public static final String SCAN_TYPE = "ScanType";

    /**
     * 当前的网络类型
     */
    public static final String NETWORK_TYPE = "NetWorkType";

    /**
     * 当前账号登录的状态
     */
    public static final String HW_ACCOUNT_STATE = "hw_account_state";

    /**
     * 当前家庭ID
     */
    public static final String CUR_HOMEID = "CurHomeID";

    /**
     * 当前家庭角色
     */
    public static final String CUR_HOME_ROLE = "CurHomeRole";

    /**
     * Storage key that clearData blanks to an empty string.
     */
    public static final String UPDATE_MESURE_TIME_KEY = "update_mesure_time_key";

    /**
     * 用来保存当前账号的uid
     */
    public static final String LAST_HWID = "last_id";

    /**
     * Suffix for the key holding the custom device order of the ALL_DEVICE_LIST sort type.
     */
    public static final String DEVICE_ORDER_IDS = "device_order_ids";

    /**
     * Suffix for the key holding the custom device order of the ROOM_DEVICE_LIST sort type.
     */
    public static final String DEVICE_ROOM_ORDER_IDS = "device_room_order_ids";

    /**
     * Key whose value is "true" or "false", written by setForceLogin and parsed by isForceLogin.
     */
    public static final String HMS_STATUS_NO_LOGIN_FORCE_LOGIN = "hms_status_no_login_force_login";

    /**
     * Base value for derived numbers in this class: DATA_BASE_EMPTY - 1 gives the -1 error result,
     * and DATA_BASE_EMPTY + 10 gives the initial capacity of 10 used by the builders and lists.
     */
    public static final int DATA_BASE_EMPTY = 0;

    /**
     * Monitor that updateSingleDevice holds across its read-then-write of a device row, so two
     * callers cannot both see a row as missing and both insert it.
     */
    public static final Object LOCK = new Object();

    public static final int MOC_DEVICE_ID_LENGTH = 4;

    public static final int DEFAULT_ERROR_VALUE = -1;

    /**
     * Key of the route-error flag, stored as "1" or "0" by setErrorRouteToken.
     */
    public static final String HAS_ERROR_ROUTE = "has_error_route";
    /**
     * Key of the generated default UUID; cleanInternalStorage blanks it, so the next
     * getDefaultUuid call creates a new UUID.
     */
    public static final String DEFAULT_UUID = "defualt_uuid";
    public static final String TAG = "DataBaseApiBase";

    /**
     * 清掉多账号功能中的各种Key
     */
    public static void cleanInternalStorage() {
        // The authorize-record key can only be built while LAST_HWID still holds the user id, so
        // clearData must call this method before it blanks LAST_HWID.
        String authRecordKey;
        // Setting an empty value rather than deleting keeps the key present in the cache, so
        // readers get "" instead of falling through to the table.
        setInternalStorage(DEFAULT_UUID, "");
        setInternalStorage("ownerhomeid", "");
        setInternalStorage("cursor_msg_center", "");
        // Reads the current user id; if it is null the concatenation gives
        // "nulltms_authorize_record", which then matches no stored record.
        String userId = DataBaseApiBase.getInternalStorage(LAST_HWID);
        StringBuilder authorizeRecord = new StringBuilder(userId + TMS_AUTHORIZE_RECORD);
        authRecordKey = authorizeRecord.toString();
        deleteKeyInternalStorage(authRecordKey);
        // The server host and port keys come from DataBaseApi and are removed from both the cache
        // and the table rather than blanked.
        deleteKeyInternalStorage(DataBaseApi.sCoapPortKey);
        deleteKeyInternalStorage(DataBaseApi.sCoapsPortKey);
        deleteKeyInternalStorage(DataBaseApi.sSmarthomeHostKey);
        deleteKeyInternalStorage(DataBaseApi.sHttpsPortKey);
        deleteKeyInternalStorage(DataBaseApi.sMqttsPortKey);
        deleteKeyInternalStorage(DataBaseApi.sIotHostKey);
        deleteKeyInternalStorage(DataBaseApi.sTimeOfValidityKey);
    }

    /**
     * Resets the local data of the signed-in account: clears the account, device, home, member,
     * room, customer, token and survey tables first, then blanks the stored keys, and clears the
     * message-center tables last.
     */
    public static void clearData() {
        Logger.logInfo(true, TAG, " clearData() ");
        LoginInfoManager.delete();
        IotLoginInfoManager.delete();
        DeviceInfoManager.delete();
        GatewayLoginManager.delete();
        HomeInfoManager.delete();
        MemberInfoManager.delete();
        RoomInfoManager.delete();
        new CustomerDataManager().delete();
        HmsLoginInfoTableManager.delete();
        SurveyInfoTableManager.deleteAll();
        // Must run before LAST_HWID is blanked a few lines below, because it builds the
        // authorize-record key from the current user id.
        cleanInternalStorage();
        setInternalStorage("feed_info_version_code", "");
        setInternalStorage(KEY_SKE, "");
        setInternalStorage(LAST_HWID, "");
        setInternalStorage(CUR_HOMEID, "");
        setInternalStorage(CUR_HOME_ROLE, "");
        setInternalStorage(UPDATE_MESURE_TIME_KEY, "");
        setInternalStorage("home_title", "");
        setInternalStorage(HW_ACCOUNT_STATE, "");
        setInternalStorage("is_first_start_app", "");
        setInternalStorage(CURRENT_HW_ACCOUNT_REGISTER_COUNTRY_CODE, "");
        setInternalStorage("search_nps_time", "");
        setInternalStorage("nps_active_time", "");
        setInternalStorage("nps_interval_update_time", "");
        setInternalStorage("nps_interval", "");
        setInternalStorage("nps_dialog_cancel_time", "");
        // Runs before putPushToken(""); the empty token is stored as "" without encryption, so
        // clearing the key first does not affect it.
        AesCryptUtils.cleanKey();
        putPushToken("");

        // 清除不需要多账号的sp
        clearNesscerrySharePrefrences();
        MessageCenterListInfoTableManager client = new MessageCenterListInfoTableManager();
        client.delete();
        MessageCenterDetailInfoTableManager detailClient = new MessageCenterDetailInfoTableManager();
        detailClient.delete();
    }

    /**
     * 清除不需要多账号的sp
     */
    public static void clearNesscerrySharePrefrences() {
        // These keys live in the app's SharedPreferences through PrefsUtil, outside the
        // internal-storage table and its cache.
        PrefsUtil.saveBoolean(AppEnvironment.appContext, TV_SERVER_DESTORY_FLAG, false);
        PrefsUtil.saveString(AppEnvironment.appContext, "key_current_device_udid", "");
        PrefsUtil.saveString(AppEnvironment.appContext, "key_current_device_commid", "");
        PrefsUtil.saveString(AppEnvironment.appContext, "key_device_id_from_ohter_app", "");
        PrefsUtil.saveString(AppEnvironment.appContext, "key_current_device_id", "");
        PrefsUtil.saveString(AppEnvironment.appContext, "bi_uuid_key", "");
    }

    /**
     * 添加网关登陆表
     *
     * @param gatewayLoginTable 网关登陆表
     * @return 添加成功后的ID，失败返回-1
     */
    public static long setHiLinkLoginInfo(GatewayLoginTable gatewayLoginTable) {
        // Returns -1 (DATA_BASE_EMPTY - 1) for a null table; otherwise returns the manager's
        // update or insert result, depending on whether a matching row already exists.
        long loginId;
        if (gatewayLoginTable == null) {
            loginId = DATA_BASE_EMPTY - 1;
        } else {
            // Works as an upsert: updates when isExist finds a matching row, otherwise inserts, so
            // calling it twice with the same table does not create a duplicate row.
            if (GatewayLoginManager.isExist(gatewayLoginTable)) {
                loginId = GatewayLoginManager.update(gatewayLoginTable);
            } else {
                loginId = GatewayLoginManager.insert(gatewayLoginTable);
            }
        }

        return loginId;
    }

    /**
     * 删除网关登陆表
     *
     * @param localUuid 本地UUID
     * @return 删除的个数,出错时返回 -1
     */
    public static int delHiLinkLoginInfo(String localUuid) {
        // Gives -1 for a null or empty uuid without touching the table; otherwise returns the
        // manager's delete count.
        int id;
        if (TextUtils.isEmpty(localUuid)) {
            id = DATA_BASE_EMPTY - 1;
        } else {
            id = GatewayLoginManager.delete(localUuid);
        }

        return id;
    }

    /**
     * 获取网关登陆表信息
     *
     * @param urlDomain  域名
     * @param devSnToken 设备携带的随机码
     * @return 查询出的信息，返回空，未查询到
     */
    public static GatewayLoginTable getHiLinkLoginInfo(String urlDomain, String devSnToken) {
        GatewayLoginTable gatewayLoginTable;
        // Both the domain and the token are required; if either is null or empty the lookup is
        // skipped and null is returned.
        if (TextUtils.isEmpty(urlDomain) || TextUtils.isEmpty(devSnToken)) {
            gatewayLoginTable = null;
        } else {
            gatewayLoginTable = GatewayLoginManager.get(urlDomain, devSnToken);
        }
        return gatewayLoginTable;
    }

    /**
     * 添加登陆信息
     *
     * @param iotLoginInfoTable 数据
     */
    public static long setSmartHomeLoginInfo(IotLoginInfoTable iotLoginInfoTable) {
        // Same upsert pattern as setHiLinkLoginInfo: -1 for null input, otherwise the update or
        // insert result from IotLoginInfoManager.
        long loginId;
        if (iotLoginInfoTable == null) {
            loginId = DATA_BASE_EMPTY - 1;
        } else {
            if (IotLoginInfoManager.isExist(iotLoginInfoTable)) {
                loginId = IotLoginInfoManager.update(iotLoginInfoTable);
            } else {
                loginId = IotLoginInfoManager.insert(iotLoginInfoTable);
            }
        }
        return loginId;
    }

    /**
     * 获取登陆信息
     *
     * @param userId 用户Id
     * @return 返回先登录信息
     */
    public static IotLoginInfoTable getSmartHomeLoginInfo(String userId) {
        IotLoginInfoTable iotLoginInfoTable;
        // Null or empty user ids return null without a query.
        if (TextUtils.isEmpty(userId)) {
            iotLoginInfoTable = null;
        } else {
            iotLoginInfoTable = IotLoginInfoManager.get(userId);
        }
        return iotLoginInfoTable;
    }

    /**
     * 设置智慧登陆登陆信息
     *
     * @param isLoginIn 登陆状态
     */
    public static void setSmarthomeLoginState(Boolean isLoginIn) {
        // The parameter is a boxed Boolean, so passing null throws NullPointerException when it is
        // unboxed in the ternary.
        setInternalStorage(SMARTHOME_LOGIN_STATE,
                String.valueOf(isLoginIn ? LOGIN_STATUS_LOGIN : LOGIN_STATUS_NOT_LOGIN));
    }

    /**
     * Returns false when the key is missing or empty, or when the stored text is not an integer
     * (this case is logged); otherwise true for any value other than "0".
     */
    public static boolean getSmarthomeLoginState() {
        String databaseString = getInternalStorage(SMARTHOME_LOGIN_STATE);
        boolean loginState = false;
        if (!TextUtils.isEmpty(databaseString)) {
            try {
                loginState = Integer.parseInt(databaseString) != LOGIN_STATUS_NOT_LOGIN;
            } catch (NumberFormatException exception) {
                Logger.logError(true, TAG, "getSmarthomeLoginState NumberFormatException");
            }
        }
        return loginState;
    }

    /**
     * 设置Mqtt登陆状态信息
     *
     * @param isMqttCreateId 登陆状态
     */
    public static void setMqttLoginState(boolean isMqttCreateId) {
        setInternalStorage(MQTT_LOGIN_STATE,
                String.valueOf(isMqttCreateId ? LOGIN_STATUS_LOGIN : LOGIN_STATUS_NOT_LOGIN));
    }

    /**
     * Reads the MQTT flag with the same rules as getSmarthomeLoginState: missing, empty or
     * non-numeric gives false, and any integer but 0 gives true.
     */
    public static boolean getMqttLoginState() {
        String databaseString = getInternalStorage(MQTT_LOGIN_STATE);
        boolean loginState = false;
        if (!TextUtils.isEmpty(databaseString)) {
            try {
                loginState = Integer.parseInt(databaseString) != LOGIN_STATUS_NOT_LOGIN;
            } catch (NumberFormatException exception) {
                Logger.logError(true, TAG, "meet NumberFormatException");
            }
        }
        return loginState;
    }

    /**
     * 设置HiLink登陆状态信息
     *
     * @param isMqttCreateId 登陆状态
     */
    public static void setHiLinkLoginState(boolean isMqttCreateId) {
        setInternalStorage(HILINK_LOGIN_STATE,
                String.valueOf(isMqttCreateId ? LOGIN_STATUS_LOGIN : LOGIN_STATUS_NOT_LOGIN));
    }

    /**
     * Reads the HiLink flag with the same parsing rules as the other login-state getters.
     */
    public static boolean getHiLinkLoginState() {
        String databaseString = getInternalStorage(HILINK_LOGIN_STATE);
        boolean loginState = false;
        if (!TextUtils.isEmpty(databaseString)) {
            try {
                loginState = Integer.parseInt(databaseString) != LOGIN_STATUS_NOT_LOGIN;
            } catch (NumberFormatException exception) {
                Logger.logError(true, TAG, "getHiLinkLoginState NumberFormatException");
            }
        }
        return loginState;
    }

    /**
     * 设置WebSocket登陆状态信息
     *
     * @param isMqttCreateId 登陆状态
     */
    public static void setWebsocketLoginState(boolean isMqttCreateId) {
        setInternalStorage(WEBSOCKET_LOGIN_STATE,
                String.valueOf(isMqttCreateId ? LOGIN_STATUS_LOGIN : LOGIN_STATUS_NOT_LOGIN));
    }

    /**
     * Reads the WebSocket flag with the same parsing rules as the other login-state getters.
     */
    public static boolean getWebsocketLoginState() {
        String databaseString = getInternalStorage(WEBSOCKET_LOGIN_STATE);
        boolean loginState = false;
        if (!TextUtils.isEmpty(databaseString)) {
            try {
                loginState = Integer.parseInt(databaseString) != LOGIN_STATUS_NOT_LOGIN;
            } catch (NumberFormatException exception) {
                Logger.logError(true, TAG, "getWebsocketLoginState NumberFormatException");
            }
        }
        return loginState;
    }

    /**
     * 获取网络初始化校验结果
     *
     * @return 网络校验结果
     */
    public static boolean getNetworkInitState() {
        // Reuses the login-status parsing on the "IS_NETWORK_CHANGE_ING" key, so a stored "1"
        // gives true and a missing value gives false.
        String databaseString = getInternalStorage("IS_NETWORK_CHANGE_ING");
        boolean loginState = false;
        if (!TextUtils.isEmpty(databaseString)) {
            try {
                loginState = Integer.parseInt(databaseString) != LOGIN_STATUS_NOT_LOGIN;
            } catch (NumberFormatException exception) {
                Logger.logError(true, TAG, "meet NumberFormatException");
            }
        }
        return loginState;
    }

    /**
     * 设置网络初始化校验结果
     *
     * @param isChangeIng 网络是否可用标识
     */
    public static void setNetworkInitState(boolean isChangeIng) {
        // Stores "1" for true and "0" for false in the same format the other flags use.
        setInternalStorage("IS_NETWORK_CHANGE_ING",
                String.valueOf(isChangeIng ? LOGIN_STATUS_LOGIN : LOGIN_STATUS_NOT_LOGIN));
    }

    /**
     * 设置连接方式信息
     *
     * @param connectType 连接方式信息
     */
    public static void setConnectType(int connectType) {
        // Stores the integer as decimal text, for example 3 becomes "3", which getConnectType
        // parses back.
        setInternalStorage(CONNECT_TYPE, String.valueOf(connectType));
    }

    /**
     * 获取连接方式信息
     *
     * @return 连接方式,有值返回连接方式,无值返回-1
     */
    public static int getConnectType() {
        String databaseString = getInternalStorage(CONNECT_TYPE);
        // -1 is the result when nothing is stored or the stored text is not a number.
        int connectType = -1;
        if (!TextUtils.isEmpty(databaseString)) {
            try {
                connectType = Integer.parseInt(databaseString);
            } catch (NumberFormatException exception) {
                Logger.logError(true, TAG, "getConnectType,NumberFormatException");
            }
        }
        return connectType;
    }

    /**
     * 设置scan-type
     *
     * @param scanType 连接方式信息
     */
    public static void setScanType(int scanType) {
        // Integer.toString and String.valueOf give the same text here, so getScanType reads it
        // back with Integer.parseInt.
        setInternalStorage(SCAN_TYPE, Integer.toString(scanType));
    }

    /**
     * 获取Scan信息。先默认找下数据库，
     * 1.有值返回连接方式信息
     * 无值返回-1
     *
     * @return 当前的扫描的信息
     */
    public static int getScanType() {
        String databaseString = getInternalStorage(SCAN_TYPE);
        // Defaults to -1, the same value resetSmartState stores, so after a reset or when the key
        // is absent callers see -1 in both cases.
        int scanType = -1;
        if (!TextUtils.isEmpty(databaseString)) {
            try {
                scanType = Integer.parseInt(databaseString);
            } catch (NumberFormatException exception) {
                Logger.logError(true, TAG, "getScanType NumberFormatException");
            }
        }
        return scanType;
    }

    /**
     * 设置network-type
     *
     * @param networkType 网络类型信息
     */
    public static void setNetworkType(int networkType) {
        // Stored as decimal text; resetSmartState writes -1 through this method.
        setInternalStorage(NETWORK_TYPE, String.valueOf(networkType));
    }

    /**
     * 获取network-type
     *
     * @return 网络类型, 有值返回类型, 无值返回-1
     */
    public static int getNetworkType() {
        String databaseString = getInternalStorage(NETWORK_TYPE);
        // Defaults to -1 for a missing, empty or unparsable value.
        int networkType = -1;
        if (!TextUtils.isEmpty(databaseString)) {
            try {
                networkType = Integer.parseInt(databaseString);
            } catch (NumberFormatException exception) {
                Logger.logError(true, TAG, " getNetworkType NumberFormatException");
            }
        }
        return networkType;
    }

    /**
     * 重置智慧登陆状态
     * 1.重置与云端是否连接状态
     */
    public static void resetSmartState() {
        // Writes "0" to all four connection flags and "-1" to the network and scan types; connect
        // type is not reset here.
        setSmarthomeLoginState(false);
        setMqttLoginState(false);
        setHiLinkLoginState(false);
        setWebsocketLoginState(false);
        setNetworkType(-1);
        setScanType(-1);
    }

    /**
     * 获取家庭信息
     *
     * @return 家庭信息集合
     */
    public static ArrayList<HomeInfoTable> getHomeInfo() {
        // Looks up homes by the user id in LAST_HWID; a null result becomes a new empty list with
        // capacity 10, so callers never receive null.
        ArrayList<HomeInfoTable> homeInfoList = HomeInfoManager.get(getInternalStorage(LAST_HWID));
        if (homeInfoList == null) {
            homeInfoList = new ArrayList<>(DataBaseApiBase.DATA_BASE_EMPTY + 10);
        }

        return homeInfoList;
    }

    /**
     * Upserts one device row while holding LOCK; when a row already exists for the same user,
     * home, device id and shared flag, the incoming object is mutated to keep the stored timestamp
     * and control status before the update.
     */
    public static void updateSingleDevice(DeviceInfoTable deivce, boolean isPost) {
        synchronized (DataBaseApiBase.LOCK) {
            // A null device returns early, and no change event is posted for it.
            if (deivce == null) {
                return;
            }
            DeviceInfoTable tem = DeviceInfoManager.get(deivce.getUserId(), deivce.getHomeId(),
                    deivce.getDeviceId(), deivce.getSharedFlag());
            if (tem != null) {
                Object[] homeIdAndRoomId = new Object[]{"updateSingleDevice homeId =", deivce.getHomeId(),
                        " roomId =", deivce.getRoomId()};
                Logger.logObjects(true, TAG, homeIdAndRoomId);
                // Copying the stored timestamp and control status means an update never changes
                // these two fields; only a fresh insert sets them.
                deivce.setTimestamp(tem.getTimestamp());
                deivce.setControlStatus(tem.getControlStatus());
                String oldRoomName = tem.getLocalRoomName();
                Object[] roomNameArray = new Object[]{"updateSingleDevice() localRoomName = "
                        , oldRoomName, ", roomName = ", deivce.getLocalRoomName()};
                Logger.logObjects(true, TAG, roomNameArray);
                // An empty incoming local room name does not overwrite a stored one; for example,
                // new "" and old "Kitchen" keeps "Kitchen".
                if (TextUtils.isEmpty(deivce.getLocalRoomName())
                        && !TextUtils.isEmpty(oldRoomName)) {
                    deivce.setLocalRoomName(oldRoomName);
                }
                String oldLocalStatus = tem.getLocalStatus();
                Object[] localStatusArray = new Object[]{"updateSingleDevice() old localStatus = "
                        , oldLocalStatus, ", new status = ", deivce.getLocalStatus()};
                Logger.logObjects(true, TAG, localStatusArray);
                // Local status follows the same rule: an empty incoming value keeps the stored
                // status, and a non-empty one replaces it.
                if (TextUtils.isEmpty(deivce.getLocalStatus())
                        && !TextUtils.isEmpty(oldLocalStatus)) {
                    deivce.setLocalStatus(oldLocalStatus);
                }
                DeviceInfoManager.update(deivce);
            } else {
                // New rows start with the current time as timestamp and control status 0.
                deivce.setTimestamp(System.currentTimeMillis());
                deivce.setControlStatus(0);
                DeviceInfoManager.insert(deivce);
            }
            // The DEVICE_CHAGE event is posted while LOCK is still held, after the row has been
            // written, so listeners that reload see the new data.
            if (isPost) {
                KeyedEventBus.post(new KeyedEventBus.Event(Event.DEVICE_CHAGE));
            }
        }
    }

    /**
     * 重置所有设备控制状态
     *
     * @return 数据库操作结果
     */
    public static long resetAllDevicesControlStatus() {
        // Passes the manager's database result through unchanged.
        return DeviceInfoManager.resetAllDevicesControlStatus();
    }

    /**
     * 根据设备ID更新当前状态
     *
     * @param proidId 设备ID
     * @param status  设备状态
     */
    public static void updateDeviceLocalStatus(String proidId, String status) {
        // Logging runs before the empty check, so a blank id is still logged, and the id is masked
        // first.
        Logger.logInfo(false, TAG, "DeviceInfoTable_updateDeviceLocalStatus proidId=",
                AppUtils.maskSensitive(proidId), " localStatus", status);
        if (TextUtils.isEmpty(proidId)) {
            return;
        }
        // The change event is posted only after the status update, and only for a non-empty id.
        DeviceInfoManager.updateDeviceLocalStatus(proidId, status);
        KeyedEventBus.post(new KeyedEventBus.Event(Event.DEVICE_CHAGE));
    }

    /**
     * 获取数据库中存储的所有设备信息
     *
     * @return 设备信息集合
     */
    public static ArrayList<DeviceInfoTable> getDeviceInfo() {
        return DeviceInfoManager.getAllDeviceInfoTables();
    }

    /**
     * 指定 deviceId 获取设备信息
     *
     * @param deviceId 设备Id
     * @return 单条设备信息
     */
    public static DeviceInfoTable getSingleDevice(String deviceId) {
        // Empty ids return null without querying DeviceInfoManager.
        DeviceInfoTable deviceInfo;
        if (TextUtils.isEmpty(deviceId)) {
            deviceInfo = null;
        } else {
            deviceInfo = DeviceInfoManager.getDevice(deviceId);
        }
        return deviceInfo;
    }

    /**
     * 获取设备所在家庭的ID，设备不存在时返回当前家庭ID
     *
     * @param deviceId 索引的设备Id
     * @return 家庭ID
     */
    public static String getDeviceHomeId(String deviceId) {
        String homeId;
        // getSingleDevice returns null for an empty id, so empty or unknown ids both fall back to
        // the current home id, which may itself be null if none was ever stored.
        DeviceInfoTable deviceInfoTable = getSingleDevice(deviceId);
        if (deviceInfoTable != null) {
            homeId = deviceInfoTable.getHomeId();
        } else {
            homeId = getCurrentHomeId();
            Object[] homeInfo = new Object[]{"getDeviceHomeId", AppUtils.maskSensitive(deviceId),
                    " not exitst", " return default homeId", homeId};
            Logger.logObjects(false, TAG, homeInfo);
        }
        return homeId;
    }

    /**
     * 更新单台设备
     *
     * @param device 更新的设备
     */
    public static void updateSingleDevice(DeviceInfoTable device) {
        // Convenience overload that always posts DEVICE_CHAGE after the upsert.
        updateSingleDevice(device, true);
    }

    /**
     * 设置当前家庭ID
     *
     * @param currentHomeId 当前家庭 Id
     */
    public static void setCurHomeId(String currentHomeId) {
        // An empty id is ignored, so this method cannot clear the current home; clearData clears
        // it by writing CUR_HOMEID directly.
        if (TextUtils.isEmpty(currentHomeId)) {
            return;
        } else {
            setInternalStorage(CUR_HOMEID, currentHomeId);
        }
    }

    /**
     * 获取当前家庭 Id
     *
     * @return 当前家庭ID
     */
    public static String getCurrentHomeId() {
        // Returns null when the key has never been stored, and "" after clearData.
        return getInternalStorage(CUR_HOMEID);
    }

    /**
     * 获取默认UUID，没有时生成并保存
     *
     * @return 默认UUID
     */
    public static String getDefaultUuid() {
        // Generates a random UUID once and stores it, so later calls return the same value until
        // the key is blanked.
        String defaultUuid = getInternalStorage(DEFAULT_UUID);
        if (TextUtils.isEmpty(defaultUuid)) {
            defaultUuid = UUID.randomUUID().toString();
            setInternalStorage(DEFAULT_UUID, defaultUuid);
        }
        return defaultUuid;
    }

    /**
     * 设置新增设备信息到数据库
     *
     * @param newDeviceIds 新增设备Ids,多个之间以‘，’分割
     */
    public static void setNewDeviceIds(String newDeviceIds) {
        // The key joins user id, home id and suffix, for example "u1" and "h1" give
        // "u1h1device_new_ids"; nothing is stored when either id is missing.
        String userId = getInternalStorage(LAST_HWID);
        String currentHomeId = getCurrentHomeId();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(currentHomeId)) {
            Logger.logWarn(true, TAG, " setNewDeviceIds() userId isEmpty || newDeviceIds"
                    + " isEmpty! ");
        } else {
            Object[] homeId = new Object[]{" setNewDeviceIds() userId = ",
                    AppUtils.maskSensitive(userId),
                    " curHomeId = ", currentHomeId, "newDeviceIds = ", AppUtils.maskSensitive(newDeviceIds)};
            Logger.logObjects(true, TAG, homeId);
            // Capacity 10 (DATA_BASE_EMPTY + 10) is only the builder's starting size; it grows as
            // needed.
            StringBuilder builder = new StringBuilder(DATA_BASE_EMPTY + 10);
            builder.append(userId);
            builder.append(currentHomeId);
            builder.append(DEVICE_NEW_IDS);
            String newDeviceIdKey = builder.toString();
            setInternalStorage(newDeviceIdKey, newDeviceIds);
        }
    }

    /**
     * 获取新增设备ID信息
     *
     * @return 新增设备Ids，多个之间以‘，’分割
     */
    public static String getNewDeviceIds() {
        // Returns "" when the user id or home id is missing, so callers always get a string in
        // that case.
        String userId = getInternalStorage(LAST_HWID);
        String curHomeId = getCurrentHomeId();
        String deviceOrderIds;
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(curHomeId)) {
            deviceOrderIds = "";
            Logger.logWarn(true, TAG, " getNewDeviceIds() userId isEmpty! ");
        } else {
            StringBuilder builder = new StringBuilder(DATA_BASE_EMPTY + 10);
            builder.append(userId);
            builder.append(curHomeId);
            builder.append(DEVICE_NEW_IDS);
            String newDeviceIdKey = builder.toString();

            deviceOrderIds = getInternalStorage(newDeviceIdKey);

            // When the home-scoped key is empty, falls back to the key built from only the user id
            // and suffix, for example "u1device_new_ids".
            if (TextUtils.isEmpty(deviceOrderIds)) {
                StringBuilder builderNew = new StringBuilder(DATA_BASE_EMPTY + 10);
                builderNew.append(userId);
                builderNew.append(DEVICE_NEW_IDS);
                String newDeviceIdKeyNew = builderNew.toString();
                deviceOrderIds = getInternalStorage(newDeviceIdKeyNew);
            }
        }

        // The result is logged in full; only the user id is masked.
        Object[] homeId = new Object[]{" getNewDeviceIds() userId = ", AppUtils.maskSensitive(userId), " curHomeId = ",
                curHomeId, " deviceOrderIds = ", deviceOrderIds};
        Logger.logObjects(true, TAG, homeId);
        return deviceOrderIds;
    }

    /**
     * 获取设备排序
     *
     * @param sortListType 列表的排序
     * @return 设备Id排序列表字符串，多个用‘，’分隔开来
     */
    public static String getDeviceOrderIds(String sortListType) {
        // Chooses the key suffix from sortListType: DEVICE_ORDER_IDS for ALL_DEVICE_LIST and
        // DEVICE_ROOM_ORDER_IDS for ROOM_DEVICE_LIST.
        String deviceOrderIds;
        String userId = getInternalStorage(LAST_HWID);
        String curHomeId = getCurrentHomeId();
        // A missing user id or home id gives "" without reading any key.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(curHomeId)) {
            deviceOrderIds = "";
            Logger.logWarn(true, TAG, " getDeviceOrderIds() userId isEmpty! ");
        } else {
            // 优先读取带家庭ID的键，取不到再读只带用户ID的键
            StringBuilder builderNew = new StringBuilder(DATA_BASE_EMPTY + 10);
            builderNew.append(userId);
            builderNew.append(curHomeId);
            // sortListType is compared with the enum constant's toString text, so callers must
            // pass that exact text.
            if (TextUtils.equals(sortListType, DataBaseApi.SortDeviceListType.ALL_DEVICE_LIST.toString())) {
                builderNew.append(DEVICE_ORDER_IDS);
            } else if (TextUtils.equals(sortListType, DataBaseApi.SortDeviceListType.ROOM_DEVICE_LIST.toString())) {
                builderNew.append(DEVICE_ROOM_ORDER_IDS);
            } else {
                Logger.logInfo(true, TAG, " getDeviceOrderIds() do nothing ! ");
            }
            String deviceIdKeyNew = builderNew.toString();
            deviceOrderIds = getInternalStorage(deviceIdKeyNew);

            // Fallback read of the key without the home id, used when the home-scoped order is
            // empty or absent.
            if (TextUtils.isEmpty(deviceOrderIds)) {
                StringBuilder builder = Helpers.newBuilderWithCapacity(DATA_BASE_EMPTY + 10, userId);
                if (TextUtils.equals(sortListType, DataBaseApi.SortDeviceListType.ALL_DEVICE_LIST.toString())) {
                    builder.append(DEVICE_ORDER_IDS);
                } else if (TextUtils.equals(sortListType,
                        DataBaseApi.SortDeviceListType.ROOM_DEVICE_LIST.toString())) {
                    builder.append(DEVICE_ROOM_ORDER_IDS);
                } else {
                    Logger.logInfo(true, TAG, " getDeviceOrderIds() do nothing! ");
                }
                String deviceIdKey = builder.toString();
                deviceOrderIds = getInternalStorage(deviceIdKey);
            }
            Object[] userIds = new Object[]{" getDeviceOrderIds() userId = ", AppUtils.maskSensitive(userId),
                    " curHomeId = ", curHomeId, " deviceOrderIds = ", deviceOrderIds};
            Logger.logObjects(true, TAG, userIds);
        }
        return deviceOrderIds;
    }

    /**
     * 将自定义排序后的设备Ids列表存到数据库
     *
     * @param deviceOrderIds  多个用‘，’分隔开来
     * @param sortListType 列表排序
     */
    public static void setDeviceOrderIds(String deviceOrderIds, String sortListType) {
        // Writes only the home-scoped key, never the user-only key that getDeviceOrderIds falls
        // back to.
        String userId = getInternalStorage(LAST_HWID);
        String currentHomeId = getCurrentHomeId();
        // An empty order string is rejected together with missing ids, so this method cannot clear
        // a saved order.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(currentHomeId) || TextUtils.isEmpty(deviceOrderIds)) {
            Logger.logWarn(true, TAG, " setDeviceOrderIds() userId isEmpty || deviceOrderIds isEmpty! ");
        } else {
            StringBuilder builder = new StringBuilder(DATA_BASE_EMPTY + 10);
            builder.append(userId);
            builder.append(currentHomeId);
            if (TextUtils.equals(sortListType, DataBaseApi.SortDeviceListType.ALL_DEVICE_LIST.toString())) {
                builder.append(DEVICE_ORDER_IDS);
            } else if (TextUtils.equals(sortListType, DataBaseApi.SortDeviceListType.ROOM_DEVICE_LIST.toString())) {
                builder.append(DEVICE_ROOM_ORDER_IDS);
            } else {
                Logger.logInfo(true, TAG, " setDeviceOrderIds() do nothing! ");
            }
            String deviceIdKey = builder.toString();
            setInternalStorage(deviceIdKey, deviceOrderIds);
        }
    }

    /**
     * 设置网络连接状态
     *
     * @param isError 网络状态
     */
    public static void setErrorRouteToken(boolean isError) {
        // Reuses the login-status constants, so an error is stored as "1" and no error as "0".
        setInternalStorage(HAS_ERROR_ROUTE, String.valueOf(isError ? LOGIN_STATUS_LOGIN : LOGIN_STATUS_NOT_LOGIN));
    }

    /**
     * 连接状态是否错误
     *
     * @return 错误true
     */
    public static boolean hasErrorRouteToken() {
        // Reads the flag with the login-state rules: missing, empty or non-numeric gives false.
        String databaseString = getInternalStorage(HAS_ERROR_ROUTE);
        boolean isRouteError = false;
        if (!TextUtils.isEmpty(databaseString)) {
            try {
                isRouteError = Integer.parseInt(databaseString) != LOGIN_STATUS_NOT_LOGIN;
            } catch (NumberFormatException exception) {
                Logger.logError(true, TAG, "hasErrorRouteToken NumberFormatException");
            }
        }
        return isRouteError;
    }

    /**
     * 根据房间名获取房间信息
     *
     * @param roomName 房间名
     * @return 房间表
     */
    public static RoomInfoTable getRoomInfoByName(String roomName) {
        // Both ids are passed through as read, including null when they are unset, and the room
        // lookup is left to RoomInfoManager.
        String userId = getInternalStorage(LAST_HWID);
        String curHomeId = getCurrentHomeId();
        return RoomInfoManager.getRoomInfoTableByName(userId, curHomeId, roomName);
    }

    /**
     * 获取房间列表
     *
     * @return 房间列表
     */
    public static ArrayList<RoomInfoTable> getRoomInfo() {
        // Unlike getRoomInfoByName, this passes no user or home id.
        return RoomInfoManager.get();
    }

    /**
     * 获取服务国家码
     *
     * @return serviceCountryCode 服务国家码
     */
    public static String getHwAccountRegisterCountryCode() {
        return getInternalStorage(CURRENT_HW_ACCOUNT_REGISTER_COUNTRY_CODE);
    }

    /**
     * 获取设置跟云端账户是否连接信息
     *
     * @return 返回连接信息状态， 如果为空或者为获取失败，返回-8
     */
    public static int getHmsLoginState() {
        // -8 is returned when the value is missing, empty or not an integer; any stored integer is
        // returned as it is.
        int loginState = -8;
        String databaseString = getInternalStorage(HW_ACCOUNT_STATE);
        if (!TextUtils.isEmpty(databaseString)) {
            try {
                loginState = Integer.parseInt(databaseString);
            } catch (NumberFormatException exception) {
                Logger.logError(true, TAG, "meet NumberFormatException.2050");
            }
        }
        return loginState;
    }

    /**
     * 设置当前跟云端账户是否连接信息
     *
     * @param loginState 连接状态信息
     */
    public static void setHmsLoginState(int loginState) {
        // Stored as decimal text so getHmsLoginState can parse it back.
        setInternalStorage(HW_ACCOUNT_STATE, String.valueOf(loginState));
    }

    /**
     * 是否强制登录
     *
     * @return 强制登录返回true
     */
    public static boolean isForceLogin() {
        // Boolean.parseBoolean gives false for null or any text other than "true" (case ignored),
        // so an unset key means no forced login.
        return Boolean.parseBoolean(getInternalStorage(HMS_STATUS_NO_LOGIN_FORCE_LOGIN));
    }

    /**
     * 设置是否强制登录
     *
     * @param isForceLogin 是否强制登录
     */
    public static void setForceLogin(boolean isForceLogin) {
        // Writes "true" or "false", the form isForceLogin parses.
        setInternalStorage(HMS_STATUS_NO_LOGIN_FORCE_LOGIN, String.valueOf(isForceLogin));
    }

    /**
     * 设置访问 Token
     *
     * @param aToken 访问 Token
     */
    public static void setAccessToken(String aToken) {
        // Only null is rejected; an empty string is passed on and stored for the user in
        // LAST_HWID.
        if (aToken == null) {
            Logger.logObjects(false, TAG, new Object[]{"accessToken = null, param error"});
            return;
        }
        HmsLoginInfoTableManager.setAccessToken(getInternalStorage(LAST_HWID), aToken);
    }

    /**
     * 获取访问 Token
     *
     * @return 当前用户的 AToken
     */
    public static String getAccessToken() {
        // The token row is looked up by the user id currently in LAST_HWID.
        return HmsLoginInfoTableManager.getAccessToken(getInternalStorage(LAST_HWID));
    }

    /**
     * 设置授权码
     *
     * @param sAuthCode 授权码
     */
    public static void setServerAuthCode(String sAuthCode) {
        // Null is rejected with a warning; any other string, including an empty one, is stored
        // under the current user id.
        if (sAuthCode == null) {
            Logger.logWarn(false, TAG, "authCode is null");
            return;
        }
        HmsLoginInfoTableManager.setServerAuthCode(getInternalStorage(LAST_HWID),
                sAuthCode);
    }

    /**
     * 获取授权码
     *
     * @return 当前用户的 AuthCode
     */
    public static String getServerAuthCode() {
        HmsLoginInfoTable hmsLoginInfoTable = HmsLoginInfoTableManager.get(getInternalStorage(LAST_HWID));
        // Returns "" when the current user has no login row; otherwise whatever the row holds.
        String serverAuthCode = "";
        if (hmsLoginInfoTable != null) {
            serverAuthCode = hmsLoginInfoTable.getServerAuthCode();
        }
        return serverAuthCode;
    }

    /**
     * 设置刷新token
     *
     * @param rToken 设备刷新Token
     */
    public static void setRefreshToken(String rToken) {
        // Null is rejected; otherwise the token is stored against the user in LAST_HWID.
        if (rToken == null) {
            Logger.logWarn(false, TAG, "refreshToken is null");
            return;
        }
        HmsLoginInfoTableManager.setRefreshToken(getInternalStorage(LAST_HWID), rToken);
    }

    /**
     * 获取刷新Token
     *
     * @return 当前用户的 RToken
     */
    public static String getRefreshToken() {
        HmsLoginInfoTable hmsLoginInfoTable = HmsLoginInfoTableManager.get(getInternalStorage(LAST_HWID));
        // Returns "" when no login row exists for the current user.
        String refreshToken = "";
        if (hmsLoginInfoTable != null) {
            refreshToken = hmsLoginInfoTable.getRefreshToken();
        }
        return refreshToken;
    }

    /**
     * 设置会话级id
     *
     * @param session 会话级ID
     */
    public static void setSession(String session) {
        // Empty sessions are stored as "" without encryption; non-empty ones are stored as the
        // output of aesEncrypt.
        if (TextUtils.isEmpty(session)) {
            setInternalStorage("session", "");
        } else {
            String sessionEncrypt = AesCryptUtils.aesEncrypt(session);
            setInternalStorage("session", sessionEncrypt);
        }
    }

    /**
     * 获取当前用户的会话级ID
     *
     * @return session 会话级ID
     */
    public static String getSession() {
        // The stored value goes to aesDecrypt, and a null result is turned into "", so callers
        // never receive null.
        String session = AesCryptUtils.aesDecrypt(getInternalStorage("session"));
        if (session == null) {
            session = "";
        }
        return session;
    }

    /**
     * description: 存储赋权回调信息
     *
     * @param stringAuthorizeRecord 赋权数据
     */
    public static void setCurrentAccountAuthorizeRecord(String stringAuthorizeRecord) {
        // The key is the user id plus TMS_AUTHORIZE_RECORD, the same key cleanInternalStorage
        // deletes; nothing is stored without a user id.
        String userId = getInternalStorage(LAST_HWID);
        if (TextUtils.isEmpty(userId)) {
            Logger.logWarn(true, TAG, " setCurrentAccountAuthorizeRecord() userId isEmpty || "
                    + "stringAuthorizeRecord isEmpty! ");
        } else {
            String authRecord = stringAuthorizeRecord;
            // A null record becomes "", because setInternalStorage rejects null values.
            if (TextUtils.isEmpty(authRecord)) {
                authRecord = "";
            }
            Object[] authorizeRecordArray = new Object[]{" setCurrentAccountAuthorizeRecord() userId = ",
                    AppUtils.maskSensitive(userId),
                    "stringAuthorizeRecord = ", authRecord};
            Logger.logObjects(true, TAG, authorizeRecordArray);
            StringBuilder builder = new StringBuilder(DATA_BASE_EMPTY + 10);
            builder.append(userId);
            builder.append(TMS_AUTHORIZE_RECORD);

            String key = builder.toString();
            setInternalStorage(key, authRecord);
        }
    }

    /**
     * description: 获取赋权回调信息
     *
     * @return 当前用户的赋权信息
     */
    public static String getCurrentAccountAuthorizeRecord() {
        // Returns "" without a user id; otherwise the stored record, which can be null if it was
        // never saved.
        String userId = getInternalStorage(LAST_HWID);
        String settingStatus;
        if (!TextUtils.isEmpty(userId)) {
            StringBuilder builder = new StringBuilder(DATA_BASE_EMPTY + 10);
            builder.append(userId);
            builder.append(TMS_AUTHORIZE_RECORD);

            String key = builder.toString();
            settingStatus = getInternalStorage(key);
        } else {
            settingStatus = "";
            Logger.logWarn(true, TAG, " getCurrentAccountAuthorizeRecord() userId isEmpty! ");
        }

        return settingStatus;
    }

    /**
     * 加密保存消息推送的Token
     *
     * @param pushToken 消息推送的Token
     */
    public static void putPushToken(String pushToken) {
        // Same scheme as setSession: empty tokens are stored as "" and others are stored encrypted
        // under "push_token".
        if (TextUtils.isEmpty(pushToken)) {
            setInternalStorage("push_token", "");
        } else {
            String pushTokenEncrypt = AesCryptUtils.aesEncrypt(pushToken);
            setInternalStorage("push_token", pushTokenEncrypt);
        }
    }

    /**
     * 在配置中获取消息推送的Token
     *
     * @return 当前用户的 pushToken
     */
    public static String getPushToken() {
        // If aesDecrypt returns null the stored text itself is returned, so a value that was saved
        // without encryption, such as "", is still returned.
        String pushDate = getInternalStorage("push_token");
        String pushToken = AesCryptUtils.aesDecrypt(pushDate);
        if (null != pushToken) {
            return pushToken;
        } else {
            return pushDate;
        }
    }

    /**
     * 键值存储
     *
     * @param key       存储使用的key
     * @param dbValue   存储使用的value
     */
    public static void setInternalStorage(String key, String dbValue) {
        // Null keys and null values are refused because ConcurrentHashMap cannot hold nulls; to
        // clear a value, store "" or call deleteKeyInternalStorage.
        if (key == null || dbValue == null) {
            Logger.logError(true, TAG, "setInternalStorage value exception");
            return;
        }
        // The cache is written before the table, so a getInternalStorage call right after this one
        // sees the new value even while the table write is still pending.
        ConcurrentHashMap<String, String> cacheMap = DataBaseCacheUtil.getInternalStorageMap();
        if (cacheMap != null) {
            cacheMap.put(key, dbValue);
        }

        // On the main thread the table write goes to the thread pool; on any other thread it runs
        // inline, so the caller returns after the row is written.
        if (Looper.myLooper() != null && Looper.myLooper().equals(Looper.getMainLooper())) {
            ThreadPoolHelper.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    doSetInternalStorage(key, dbValue);
                }
            });
        } else {
            doSetInternalStorage(key, dbValue);
        }
    }

    /**
     * Upsert into the key-value table: inserts when the key is absent and updates it otherwise; a
     * result of 0 or less is only logged and is not reported to the caller.
     */
    public static void doSetInternalStorage(String key, String dbValue) {
        InternalStorageTable table = new InternalStorageTable();
        table.setKey(key);
        table.setValue(dbValue);
        if (!InternalStorageManger.isExist(key)) {
            long result = InternalStorageManger.insert(table);
            if (result <= 0) {
                Logger.logError(true, TAG, "doSetInternalStorage insert <= 0");
            }
            return;
        }
        int updateResult = InternalStorageManger.update(table);
        if (updateResult <= 0) {
            Logger.logError(true, TAG, "doSetInternalStorage update <= 0");
        }
    }

    /**
     * Serves from the cache when the key is present there; otherwise it queries the table and
     * caches the value it finds.
     */
    public static String getInternalStorage(String key) {
        ConcurrentHashMap<String, String> internalStorageMap = DataBaseCacheUtil.getInternalStorageMap();
        if (internalStorageMap != null && internalStorageMap.containsKey(key)) {
            return internalStorageMap.get(key);
        }
        InternalStorageTable internalStorageTable = null;
        try {
            // A SQLiteException is logged and handled the same way as a missing row.
            internalStorageTable = InternalStorageManger.get(key);
        } catch (SQLiteException e) {
            Logger.logError(true, TAG, "getInternalStorage() Exception");
        }
        // Misses return null and are not cached, so each later read of an absent key queries the
        // table again.
        if (internalStorageTable == null) {
            Logger.logWarn(true, TAG, "getInternalStorage() DBMgr do not contain, so we return null");
            Object[] params = new Object[]{"getInternalStorage() key = ", AppUtils.maskSensitive(key)};
            Logger.logObjects(true, TAG, params);
            return null;
        }
        if (internalStorageMap != null) {
            internalStorageMap.put(key, internalStorageTable.getValue());
        }
        return internalStorageTable.getValue();
    }

    /**
     * Removes the key from the cache first, then deletes the row, using the same main-thread rule
     * as setInternalStorage.
     */
    public static void deleteKeyInternalStorage(String key) {
        if (key == null) {
            Logger.logError(true, TAG, "setInternalStorage key exception");
            return;
        }
        ConcurrentHashMap<String, String> cacheMap = DataBaseCacheUtil.getInternalStorageMap();
        if (cacheMap != null) {
            cacheMap.remove(key);
        }
        // Main-thread callers hand the delete to the thread pool; other threads delete inline.
        if (Looper.myLooper() != null && Looper.myLooper().equals(Looper.getMainLooper())) {
            ThreadPoolHelper.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    doDeleteInternalStorage(key);
                }
            });
        } else {
            doDeleteInternalStorage(key);
        }
    }

    /**
     * A key that is absent from the table is skipped without error, so deleting the same key twice
     * is harmless.
     */
    public static void doDeleteInternalStorage(String key) {
        InternalStorageTable table = new InternalStorageTable();
        table.setKey(key);
        if (!InternalStorageManger.isExist(key)) {
            return;
        }

        // A delete count of 0 or less is logged, not thrown.
        int updateResult = InternalStorageManger.deleteKey(table);
        if (updateResult <= 0) {
            Logger.logError(true, TAG, "doDeleteInternalStorage update <= 0");
        }
    }

    /**
     * Event names posted through KeyedEventBus. DEVICE_CHAGE is sent after device rows change.
     */
    public static final class Event {
        /**
         * 家庭数据发生变化时的事件
         */
        public static final String HOME_CHAGE = "DataBaseApi_Home_Change";

        /**
         * 设备数据发生变化时的事件
         */
        public static final String DEVICE_CHAGE = "DataBaseApi_Device_Change";
    }
}
