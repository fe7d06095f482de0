/*
 * Stores one login record per user in the LoginInfo SQLite table and reads it back. Writes
 * serialize the whole LoginInfoTable with fastjson, AES-encrypt that JSON into datas, and also
 * encrypt the router and wifi strings into their own columns, while hwUserID stays plain so rows
 * can be selected by it. Reads in get select rows by user, then convert2LoginInfoTable and
 * getLoginInfoTable decrypt and parse each row, letting the separate columns override what the
 * JSON held. Once past their argument checks, both delete methods set DataBaseCacheUtil's login
 * info to null before touching the table.
 */
package com.huawei.smarthome.common.db.dbtable;

import android.content.ContentValues;
import android.text.TextUtils;

import app.json.JsonHelper;
import app.log2.Logger;

import com.alibaba.fastjson.JSON;
import com.huawei.smarthome.common.db.DataBaseCacheUtil;
import com.huawei.smarthome.common.db.SmartHomeDatabase;
import com.huawei.smarthome.common.db.utils.AesCryptUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 获取登录信息的数据管理器
 */
public class LoginInfoManager {
    /**
     * LoginInfo
     */
    public static final String DATABASE_TABLE = "LoginInfo";

    /**
     * LoginInfoTable db table
     */
    public static final String COLUMN_ID = "_id";

    /**
     * 登陆用户ID
     */
    public static final String COLUMN_HW_USER_ID = "hwUserID";

    /**
     * 备份所有数据
     */
    public static final String COLUMN_DATAS = "datas";

    /**
     * 路由器信息
     */
    public static final String COLUMN_ROUTER_MAP = "routerMap";

    /**
     * wifi信息
     */
    public static final String COLUMN_WIFI_MAP = "wifiMap";

    /**
     * DATA_BASE_ERROR_CODE
     */
    public static final int DATA_BASE_ERROR_CODE = 0;

    /**
     * DEFAULT_DATA_BASE_ERROR_CODE
     */
    public static final int DEFAULT_DATA_BASE_ERROR_CODE = -1;

    /**
     * STRING_APPEND_FLAG
     */
    public static final String STRING_APPEND_FLAG = "= ?";

    /**
     * TAG
     */
    public static final String TAG = LoginInfoManager.class.getSimpleName();

    /**
     * 登录表字段
     */
    public static final String[] COLUMNS = new String[]{
        COLUMN_ID, COLUMN_HW_USER_ID, COLUMN_DATAS, COLUMN_ROUTER_MAP, COLUMN_WIFI_MAP
    };

    /**
     * Database creation sql statement
     */
    public static final String CREATE_TABLE_SQL = "create table  IF NOT EXISTS LoginInfo("
            + "_id integer primary key autoincrement,hwUserID NVARCHAR(300) not null,"
            + "datas varchar(3000) not null,routerMap varchar(3000),"
            + "wifiMap varchar(3000))";

    /**
     * LoginInfoManager
     */
    public LoginInfoManager() {
    }

    /**
     * 保存用户登录信息
     *
     * @param loginInfo 用户登录信息
     * @return 操作结果 插入的id值
     */
    public static long insert(LoginInfoTable loginInfo) {
        // A null record writes nothing and returns 0.
        if (loginInfo == null) {
            return DATA_BASE_ERROR_CODE;
        }
        SmartHomeDatabase instance = SmartHomeDatabase.getInstance();
        ContentValues initValues = new ContentValues();
        initValues.put(COLUMN_HW_USER_ID, loginInfo.getHwUserId());
        // The full object, router and wifi strings included, goes into the encrypted datas JSON;
        // those two strings are also kept in their own encrypted columns, which getLoginInfoTable
        // prefers on read when they are non-empty.
        String usersDataJson = JSON.toJSONString(loginInfo);
        initValues.put(COLUMN_DATAS, AesCryptUtils.aesEncrypt(usersDataJson));
        initValues.put(COLUMN_ROUTER_MAP, AesCryptUtils.aesEncrypt(loginInfo.getRouterMap()));
        initValues.put(COLUMN_WIFI_MAP, AesCryptUtils.aesEncrypt(loginInfo.getWifiMap()));
        return instance.insert(DATABASE_TABLE, null, initValues);
    }

    /**
     * 查询用户登录信息
     *
     * @param userId 用户ID
     * @return 操作结果 用户登录信息
     */
    public static LoginInfoTable get(String userId) {
        // A null or empty id returns null without querying.
        if (TextUtils.isEmpty(userId)) {
            Logger.logInfo(false, TAG, "LoginInfoManager get userId is null");
            return null;
        }
        SmartHomeDatabase instance = SmartHomeDatabase.getInstance();
        // Builds the selection "hwUserID= ?", so userId is bound as a parameter rather than placed
        // in the SQL text.
        String query = new StringBuilder().append(COLUMN_HW_USER_ID).append(STRING_APPEND_FLAG).toString();
        List<Map<String, Object>> mapList = instance.query(
                DATABASE_TABLE, COLUMNS, query, new String[]{userId}, null);
        ArrayList<LoginInfoTable> loginInfoList = convert2LoginInfoTable(mapList);
        if (loginInfoList.isEmpty()) {
            return null;
        }
        // Only the first converted row is returned, and it can itself be null when that row's
        // datas failed to parse, so callers must null-check even when a row exists.
        return loginInfoList.get(0);
    }

    /**
     * 更新用户登录信息
     *
     * @param loginInfo 用户登录信息
     * @return 操作结果 修改的数量
     */
    public static int update(LoginInfoTable loginInfo) {
        // A null record returns 0, the same result as a call that matched no rows.
        if (loginInfo == null) {
            return DATA_BASE_ERROR_CODE;
        }
        ContentValues value = new ContentValues();
        // The hwUserID column is not among the updated values, so the stored user id never
        // changes; the object's user id only selects the row.
        value.put(COLUMN_DATAS, AesCryptUtils.aesEncrypt(JSON.toJSONString(loginInfo)));
        value.put(COLUMN_ROUTER_MAP, AesCryptUtils.aesEncrypt(loginInfo.getRouterMap()));
        value.put(COLUMN_WIFI_MAP, AesCryptUtils.aesEncrypt(loginInfo.getWifiMap()));
        String selection = new StringBuilder().append(COLUMN_HW_USER_ID).append(STRING_APPEND_FLAG).toString();
        String[] selectionArgs = {loginInfo.getHwUserId()};
        // Returns the number of rows changed, which is 0 when no row exists for that user, because
        // update never inserts.
        return SmartHomeDatabase.getInstance().update(DATABASE_TABLE, value, selection, selectionArgs);
    }

    /**
     * 删除用户登录信息
     *
     * @return 操作结果 删除的数量
     */
    public static int delete() {
        // 清空缓存
        DataBaseCacheUtil.setLoginInfo(null);
        // A null where clause and null arguments delete every row in the table, not only the
        // current user's.
        SmartHomeDatabase instance = SmartHomeDatabase.getInstance();
        return instance.delete(DATABASE_TABLE, null, null);
    }

    /**
     * 删除用户登录信息
     *
     * @param userId 删除的用户ID
     * @return 操作结果 删除的数量
     */
    public static int delete(String userId) {
        // An empty id returns -1 before the cache is touched, so callers can tell it apart from 0
        // rows deleted.
        if (TextUtils.isEmpty(userId)) {
            return DEFAULT_DATA_BASE_ERROR_CODE;
        }
        // 清空缓存
        DataBaseCacheUtil.setLoginInfo(null);
        SmartHomeDatabase instance = SmartHomeDatabase.getInstance();
        String whereClause = new StringBuilder()
                .append(COLUMN_HW_USER_ID).append(STRING_APPEND_FLAG).toString();
        return instance.delete(DATABASE_TABLE, whereClause, new String[]{userId});
    }

    /**
     * Inverse of dataToJson; it reads the JSON that insert and update encrypt into datas, once
     * getLoginInfoTable has decrypted it.
     */
    public static LoginInfoTable jsonToData(String json) {
        return JsonHelper.parseObject(json, LoginInfoTable.class);
    }

    public static String dataToJson(LoginInfoTable infoTable) {
        return JSON.toJSONString(infoTable);
    }

    /**
     * Rebuilds one record from a query row map: the decrypted datas JSON is the base, then the
     * plain _id and hwUserID and the separately decrypted router and wifi columns overwrite it
     * when present.
     */
    public static LoginInfoTable getLoginInfoTable(Map<String, Object> map) {
        LoginInfoTable loginInfoTable = new LoginInfoTable();
        Object values = map.get(COLUMN_DATAS);
        // A missing or non-string datas value counts as empty, leaving a blank LoginInfoTable with
        // mSiteId at -1 as the base.
        String valueString = values instanceof String ? (String) values : "";
        if (!TextUtils.isEmpty(valueString)) {
            String decryptData = AesCryptUtils.aesDecrypt(valueString);
            loginInfoTable = jsonToData(decryptData);
            // Returning null here drops the whole row even if its other columns are readable.
            if (loginInfoTable == null) {
                Logger.logError(true, TAG, " LoginInfoManager | get() return null");
                return null;
            }
        }
        Object valuesId = map.get(COLUMN_ID);
        // Only a Long id is used, and it is narrowed to int: 7L becomes 7, while ids above
        // Integer.MAX_VALUE lose their high bits.
        if (valuesId instanceof Long) {
            loginInfoTable.setId((int) ((Long) valuesId).longValue());
        }
        Object valuesHwUserId = map.get(COLUMN_HW_USER_ID);
        if (valuesHwUserId instanceof String) {
            loginInfoTable.setHwUserId((String) valuesHwUserId);
        }
        Object valuesRouterMap = map.get(COLUMN_ROUTER_MAP);
        String routerMap = valuesRouterMap instanceof String ? (String) valuesRouterMap : "";
        // An empty or missing column keeps whatever routerMap the JSON held instead of clearing
        // it; the wifi column below works the same way.
        if (!TextUtils.isEmpty(routerMap)) {
            loginInfoTable.setRouterMap(AesCryptUtils.aesDecrypt(routerMap));
        }
        Object valuesRouterWifi = map.get(COLUMN_WIFI_MAP);
        String wifiMap = valuesRouterWifi instanceof String ? (String) valuesRouterWifi : "";
        if (!TextUtils.isEmpty(wifiMap)) {
            loginInfoTable.setWifiMap(AesCryptUtils.aesDecrypt(wifiMap));
        }
        return loginInfoTable;
    }

    /**
     * Produces one entry per input row in the same order, with a null entry wherever
     * getLoginInfoTable could not parse the row.
     */
    public static ArrayList<LoginInfoTable> convert2LoginInfoTable(List<Map<String, Object>> maps) {
        ArrayList<LoginInfoTable> list = new ArrayList<>(maps.size());
        for (Map<String, Object> map : maps) {
            LoginInfoTable loginInfoTable = getLoginInfoTable(map);
            list.add(loginInfoTable);
        }
        return list;
    }
}
