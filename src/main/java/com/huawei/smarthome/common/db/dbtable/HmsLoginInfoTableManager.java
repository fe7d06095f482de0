/*
 * Maps HmsLoginInfoTable records onto the HmsLoginInfo table of SmartHomeDatabase, using the uid
 * column as the key. Writes go through getContentValue, which skips empty strings and passes seven
 * string fields through AesCryptUtils.aesEncrypt. Reads come back as lists of column-to-value
 * maps, and getHmsLoginInfoTable and setTableValues turn each map into a record, decrypting the
 * same seven fields. get, update and the single-row delete all select on uid. The setters for
 * refresh token, server auth code and access token load the current record with get, change one
 * field and pass the whole record to DataBaseApi.setHmsLoginInfo.
 */
package com.huawei.smarthome.common.db.dbtable;

import android.content.ContentValues;
import android.text.TextUtils;

import app.log2.Logger;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.SmartHomeDatabase;
import com.huawei.smarthome.common.db.utils.AesCryptUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * hms登陆信息表管理类
 *
 */
public class HmsLoginInfoTableManager
{
    public static final String TAG = HmsLoginInfoTableManager.class.getSimpleName();

    /**
     * Returned by insert and update when they are given a null record, before the database is
     * touched.
     */
    public static final int DEFAULT_ERROR_CODE = -1;

    public static final String DATABASE_TABLE = "HmsLoginInfo";

    public static final String COLUMN_ID = "_id";

    public static final String COLUMN_USER_ID = "uid";

    public static final String COLUMN_OPEN_ID = "openId";

    public static final String COLUMN_DISPLAY_NAME = "displayName";

    public static final String COLUMN_PHOTO_URL = "photoUrl";

    public static final String COLUMN_ACCESS_TOKEN = "accessToken";

    public static final String COLUMN_STATUS = "status";

    public static final String COLUMN_GENDER = "gender";

    public static final String COLUMN_SERVICE_COUNTRY_CODE = "serviceCountryCode";

    public static final String COLUMN_SERVER_AUTH_CODE = "serverAuthCode";

    public static final String COLUMN_UNION_ID = "unionId";

    public static final String COLUMN_ACCOUNT_NAME = "accountName";

    public static final String COLUMN_SERVICE_TOKEN = "serviceToken";

    public static final String COLUMN_SITE_ID = "siteId";

    public static final String COLUMN_DEVICE_ID = "deviceId";

    public static final String COLUMN_DEVICE_TYPE = "deviceType";

    public static final String COLUMN_REFRESH_TOKEN = "refreshToken";

    /**
     * The projection for every query; each name is also the key under which a row map holds that
     * column's value. Keep it in step with CREATE_TABLE_SQL and the two row readers when adding a
     * column.
     */
    public static final String[] COLUMNS = new String[]{
            COLUMN_ID,
            COLUMN_USER_ID,
            COLUMN_OPEN_ID,
            COLUMN_DISPLAY_NAME,
            COLUMN_PHOTO_URL,
            COLUMN_ACCESS_TOKEN,
            COLUMN_STATUS,
            COLUMN_GENDER,
            COLUMN_SERVICE_COUNTRY_CODE,
            COLUMN_SERVER_AUTH_CODE,
            COLUMN_UNION_ID,
            COLUMN_ACCOUNT_NAME,
            COLUMN_SERVICE_TOKEN,
            COLUMN_SITE_ID,
            COLUMN_DEVICE_ID,
            COLUMN_DEVICE_TYPE,
            COLUMN_REFRESH_TOKEN
    };

    /**
     * SQLite assigns _id through autoincrement, and getContentValue never writes it. status,
     * gender and siteId are integer columns; every other column is NVARCHAR(256), which for the
     * encrypted fields holds the encrypted text rather than the plain value. IF NOT EXISTS lets
     * this run against a database that already has the table.
     */
    public static final String CREATE_TABLE_SQL =
            "create table " + " IF NOT EXISTS " + DATABASE_TABLE + "(" + COLUMN_ID
                    + " integer primary key autoincrement," + COLUMN_USER_ID
                    + " NVARCHAR(256)," + COLUMN_OPEN_ID
                    + " NVARCHAR(256)," + COLUMN_DISPLAY_NAME
                    + " NVARCHAR(256)," + COLUMN_PHOTO_URL
                    + " NVARCHAR(256)," + COLUMN_ACCESS_TOKEN
                    + " NVARCHAR(256)," + COLUMN_STATUS
                    + " integer," + COLUMN_GENDER
                    + " integer," + COLUMN_SERVICE_COUNTRY_CODE
                    + " NVARCHAR(256)," + COLUMN_SERVER_AUTH_CODE
                    + " NVARCHAR(256)," + COLUMN_UNION_ID
                    + " NVARCHAR(256)," + COLUMN_ACCOUNT_NAME
                    + " NVARCHAR(256)," + COLUMN_SERVICE_TOKEN
                    + " NVARCHAR(256)," + COLUMN_SITE_ID
                    + " integer," + COLUMN_DEVICE_ID
                    + " NVARCHAR(256)," + COLUMN_DEVICE_TYPE
                    + " NVARCHAR(256)," + COLUMN_REFRESH_TOKEN
                    + " NVARCHAR(256)" + ")";

    /**
     * get Access Token
     * @param uid uid
     * @return returnValue
     */
    public static String getAccessToken(String uid)
    {
        // Returns null both when no row matches uid and when the matched row has no access token;
        // the row reader has already decrypted the value returned.
        String returnValue = null;
        HmsLoginInfoTable table = get(uid);
        if (table != null)
        {
            returnValue = table.getAccessToken();
        }

        return returnValue;
    }

    /**
     * 构建ContentValues
     * @param hmsLoginInfoTable hmsLoginInfoTable
     * @return contentValues;
     */
    public static ContentValues getContentValue(HmsLoginInfoTable hmsLoginInfoTable)
    {
        // Null and empty strings are left out, so insert leaves those columns NULL and update
        // keeps whatever the row already held in them.
        ContentValues contentValues = new ContentValues();
        if (!TextUtils.isEmpty(hmsLoginInfoTable.getUid()))
        {
            contentValues.put(COLUMN_USER_ID, hmsLoginInfoTable.getUid());
        }

        if (!TextUtils.isEmpty(hmsLoginInfoTable.getOpenId()))
        {
            contentValues.put(COLUMN_OPEN_ID, hmsLoginInfoTable.getOpenId());
        }

        // displayName
        if (!TextUtils.isEmpty(hmsLoginInfoTable.getDisplayName()))
        {
            // displayName, photoUrl, accessToken, serverAuthCode, accountName, serviceToken and
            // refreshToken are stored through AesCryptUtils.aesEncrypt. uid, openId,
            // serviceCountryCode, unionId, deviceId and deviceType are stored as given, which
            // keeps uid usable in where clauses.
            contentValues.put(COLUMN_DISPLAY_NAME,
                    AesCryptUtils.aesEncrypt(hmsLoginInfoTable.getDisplayName()));
        }

        if (!TextUtils.isEmpty(hmsLoginInfoTable.getPhotoUrl()))
        {
            contentValues.put(COLUMN_PHOTO_URL,
                    AesCryptUtils.aesEncrypt(hmsLoginInfoTable.getPhotoUrl()));
        }

        if (!TextUtils.isEmpty(hmsLoginInfoTable.getAccessToken()))
        {
            contentValues.put(COLUMN_ACCESS_TOKEN,
                    AesCryptUtils.aesEncrypt(hmsLoginInfoTable.getAccessToken()));
        }

        // Integer fields are written on every call with no emptiness test, so a record whose
        // status or gender was never set overwrites the stored value with 0.
        contentValues.put(COLUMN_STATUS, hmsLoginInfoTable.getStatus());
        contentValues.put(COLUMN_GENDER, hmsLoginInfoTable.getGender());
        if (!TextUtils.isEmpty(hmsLoginInfoTable.getServiceCountryCode()))
        {
            contentValues.put(COLUMN_SERVICE_COUNTRY_CODE, hmsLoginInfoTable.getServiceCountryCode());
        }

        if (!TextUtils.isEmpty(hmsLoginInfoTable.getServerAuthCode()))
        {
            contentValues.put(COLUMN_SERVER_AUTH_CODE
                    , AesCryptUtils.aesEncrypt(hmsLoginInfoTable.getServerAuthCode()));
        }

        if (!TextUtils.isEmpty(hmsLoginInfoTable.getUnionId()))
        {
            contentValues.put(COLUMN_UNION_ID, hmsLoginInfoTable.getUnionId());
        }

        if (!TextUtils.isEmpty(hmsLoginInfoTable.getAccountName()))
        {
            contentValues.put(COLUMN_ACCOUNT_NAME
                    , AesCryptUtils.aesEncrypt(hmsLoginInfoTable.getAccountName()));
        }

        if (!TextUtils.isEmpty(hmsLoginInfoTable.getServiceToken()))
        {
            contentValues.put(COLUMN_SERVICE_TOKEN
                    , AesCryptUtils.aesEncrypt(hmsLoginInfoTable.getServiceToken()));
        }

        // siteId is handled the same way as status and gender.
        contentValues.put(COLUMN_SITE_ID, hmsLoginInfoTable.getSiteId());
        if (!TextUtils.isEmpty(hmsLoginInfoTable.getDeviceId()))
        {
            contentValues.put(COLUMN_DEVICE_ID, hmsLoginInfoTable.getDeviceId());
        }

        if (!TextUtils.isEmpty(hmsLoginInfoTable.getDeviceType()))
        {
            contentValues.put(COLUMN_DEVICE_TYPE, hmsLoginInfoTable.getDeviceType());
        }

        if (!TextUtils.isEmpty(hmsLoginInfoTable.getRefreshToken()))
        {
            contentValues.put(COLUMN_REFRESH_TOKEN
                    , AesCryptUtils.aesEncrypt(hmsLoginInfoTable.getRefreshToken()));
        }

        return contentValues;
    }


    /**
     * 将一行查询结果转换为HmsLoginInfoTable
     * @param row row
     * @return hms
     */
    public static HmsLoginInfoTable getHmsLoginInfoTable(Map<String, Object> row)
    {
        // Each column is copied only when its value has the expected Java type; a missing key, a
        // null or any other type leaves the field at null or 0.
        HmsLoginInfoTable hmsLoginInfoTable = new HmsLoginInfoTable();
        Object value;
        value = row.get(COLUMN_ID);
        // Integer columns are expected as Long and narrowed with intValue, which keeps only the
        // low 32 bits; for example, 4294967297 becomes 1.
        if (value instanceof Long)
        {
            hmsLoginInfoTable.setId(((Long) value).intValue());
        }

        value = row.get(COLUMN_USER_ID);
        if (value instanceof String)
        {
            hmsLoginInfoTable.setUid((String) value);
        }

        value = row.get(COLUMN_OPEN_ID);
        if (value instanceof String)
        {
            hmsLoginInfoTable.setOpenId((String) value);
        }

        value = row.get(COLUMN_DISPLAY_NAME);
        if (value instanceof String)
        {
            // Decrypts before storing, so the record holds the plain value, which getContentValue
            // encrypts again on the next write.
            hmsLoginInfoTable.setDisplayName(AesCryptUtils.aesDecrypt((String) value));
        }

        value = row.get(COLUMN_PHOTO_URL);
        if (value instanceof String)
        {
            hmsLoginInfoTable.setPhotoUrl(AesCryptUtils.aesDecrypt((String) value));
        }

        value = row.get(COLUMN_ACCESS_TOKEN);
        if (value instanceof String)
        {
            hmsLoginInfoTable.setAccessToken(AesCryptUtils.aesDecrypt((String) value));
        }

        value = row.get(COLUMN_STATUS);
        if (value instanceof Long)
        {
            hmsLoginInfoTable.setStatus(((Long) value).intValue());
        }

        value = row.get(COLUMN_GENDER);
        if (value instanceof Long)
        {
            hmsLoginInfoTable.setGender(((Long) value).intValue());
        }

        // setTableValues fills the remaining nine columns on this same record.
        setTableValues(row, hmsLoginInfoTable);
        return hmsLoginInfoTable;
    }

    /**
     * 填充其余字段
     * @param row row
     * @param hmsLoginInfoTable hmsLoginInfoTable
     */
    public static void setTableValues(Map<String, Object> row,
            HmsLoginInfoTable hmsLoginInfoTable)
    {
        Object value;
        value = row.get(COLUMN_SERVICE_COUNTRY_CODE);
        if (value instanceof String)
        {
            hmsLoginInfoTable.setServiceCountryCode((String) value);
        }

        // serverAuthCode, accountName, serviceToken and refreshToken are decrypted here, matching
        // the fields that getContentValue encrypts.
        value = row.get(COLUMN_SERVER_AUTH_CODE);
        if (value instanceof String)
        {
            hmsLoginInfoTable.setServerAuthCode(AesCryptUtils.aesDecrypt((String) value));
        }

        value = row.get(COLUMN_UNION_ID);
        if (value instanceof String)
        {
            hmsLoginInfoTable.setUnionId((String) value);
        }

        value = row.get(COLUMN_ACCOUNT_NAME);
        if (value instanceof String)
        {
            hmsLoginInfoTable.setAccountName(AesCryptUtils.aesDecrypt((String) value));
        }

        value = row.get(COLUMN_SERVICE_TOKEN);
        if (value instanceof String)
        {
            hmsLoginInfoTable.setServiceToken(AesCryptUtils.aesDecrypt((String) value));
        }

        value = row.get(COLUMN_SITE_ID);
        if (value instanceof Long)
        {
            hmsLoginInfoTable.setSiteId(((Long) value).intValue());
        }

        value = row.get(COLUMN_DEVICE_ID);
        if (value instanceof String)
        {
            hmsLoginInfoTable.setDeviceId((String) value);
        }

        value = row.get(COLUMN_DEVICE_TYPE);
        if (value instanceof String)
        {
            hmsLoginInfoTable.setDeviceType((String) value);
        }

        value = row.get(COLUMN_REFRESH_TOKEN);
        if (value instanceof String)
        {
            hmsLoginInfoTable.setRefreshToken(AesCryptUtils.aesDecrypt((String) value));
        }
    }

    /**
     * 将map转换成List
     * @param cursor cursor
     * @return hms
     */
    public static List<HmsLoginInfoTable> convert2HmsLoginInfoTable(List<Map<String, Object>> cursor)
    {
        // Converts every row, decrypting fields along the way, and keeps the rows in the order the
        // query returned them; an empty list gives an empty result.
        final int resultSize = cursor.size();
        final List<HmsLoginInfoTable> results = new ArrayList<>(resultSize);
        for (final Map<String, Object> row : cursor)
        {
            results.add(getHmsLoginInfoTable(row));
        }

        return results;
    }

    /**
     * set RefreshToken
     * @param uid uid
     * @param refreshToken refreshToken
     */
    public static void setRefreshToken(String uid, String refreshToken)
    {
        if (TextUtils.isEmpty(uid))
        {
            return;
        }

        // Reads the current record first so that only the refresh token changes; if no row has
        // this uid, it logs a warning and writes nothing.
        HmsLoginInfoTable info = get(uid);
        if (info == null)
        {
            Logger.warn(false, TAG, "info is null");
            return;
        }

        // Null and empty tokens both end up as the empty string.
        if (TextUtils.isEmpty(refreshToken))
        {
            refreshToken = "";
        }

        info.setRefreshToken(refreshToken);
        // Passes the whole record, with its other fields as get read them, to
        // DataBaseApi.setHmsLoginInfo.
        DataBaseApi.setHmsLoginInfo(info);
    }

    /**
     * set ServerAuthCode
     * @param uid uid
     * @param serverAuthCode serverAuthCode
     */
    public static void setServerAuthCode(String uid, String serverAuthCode)
    {
        if (TextUtils.isEmpty(uid))
        {
            return;
        }

        // Takes the same steps as setRefreshToken: load by uid, stop with a warning if the row is
        // absent, replace one field, then pass the whole record on.
        HmsLoginInfoTable info = get(uid);
        if (info == null)
        {
            Logger.warn(false, TAG, "info is null");
            return;
        }

        if (TextUtils.isEmpty(serverAuthCode))
        {
            serverAuthCode = "";
        }

        info.setServerAuthCode(serverAuthCode);
        DataBaseApi.setHmsLoginInfo(info);
    }

    /**
     * set AccessToken
     * @param uid uid
     * @param accessToken accessToken
     */
    public static void setAccessToken(String uid, String accessToken)
    {
        // Looks up the record by uid with no emptiness test first; if no row is found, it logs a
        // warning and writes nothing.
        HmsLoginInfoTable info = get(uid);
        if (info == null)
        {
            Logger.warn(false, TAG, "No such user");
            return;
        }

        info.setAccessToken(accessToken);
        DataBaseApi.setHmsLoginInfo(info);
    }
    /**
     * 获取数据HmsLoginInfo数据
     *
     * @param uid uid
     * @return HmsLoginInfoTable
     */
    public static HmsLoginInfoTable get(final String uid)
    {
        // uid is bound as a selection argument rather than concatenated into the clause.
        String stringBuilder = COLUMN_USER_ID + "= ?";
        String[] selectionArgs = new String[]{uid};

        final List<Map<String, Object>> cursor =
                SmartHomeDatabase.getInstance()
                        .query(DATABASE_TABLE, COLUMNS, stringBuilder, selectionArgs,
                                null);
        HmsLoginInfoTable hmsLoginInfoTable = null;
        // When several rows share a uid, all of them are converted and decrypted, but only the
        // first is returned; no match returns null.
        if (!cursor.isEmpty())
        {
            hmsLoginInfoTable = convert2HmsLoginInfoTable(cursor).get(0);
        }

        return hmsLoginInfoTable;
    }

    /**
     * 删除HmsLoginInfo数据
     *
     * @param uid uid
     * @return int
     */
    public static int delete(final String uid)
    {
        // Deletes every row whose uid matches, not just one.
        String stringBuilder = COLUMN_USER_ID + "= ?";
        String[] whereArgs = new String[]{uid};
        return SmartHomeDatabase.getInstance().delete(DATABASE_TABLE, stringBuilder, whereArgs);
    }

    /**
     * 删除全部数据
     *
     * @return 删除成功的个数
     */
    public static int delete()
    {
        // A null where clause with null arguments selects every row of the table.
        return SmartHomeDatabase.getInstance().delete(DATABASE_TABLE, null, null);
    }

    /**
     * 增加一条HmsLoginInfo数据
     *
     * @param hmsDataInfo hmsDataInfo
     * @return 成功 大于0，失败返回-1
     */
    public static long insert(final HmsLoginInfoTable hmsDataInfo)
    {
        if (hmsDataInfo == null)
        {
            return DEFAULT_ERROR_CODE;
        }

        // Fields that are empty in the record are absent from values, so the inserted row holds
        // NULL in those columns; the id comes from the autoincrement column, not from the record.
        ContentValues values = getContentValue(hmsDataInfo);
        return SmartHomeDatabase.getInstance().insert(DATABASE_TABLE, null, values);
    }

    /**
     * 更新HmsLoginInfo数据
     *
     * @param hmsLoginInfoTable hmsLoginInfoTable
     * @return 成功大于0，失败小于等于0，默认为-1
     */
    public static int update(final HmsLoginInfoTable hmsLoginInfoTable)
    {
        if (hmsLoginInfoTable == null)
        {
            return DEFAULT_ERROR_CODE;
        }

        // The record's own uid is both the filter and, through getContentValue, one of the written
        // values, so every row with that uid receives the same field values.
        String stringBuilder = COLUMN_USER_ID + "= ?";
        String[] whereArgs = new String[]{hmsLoginInfoTable.getUid()};
        ContentValues contentValues = getContentValue(hmsLoginInfoTable);
        return SmartHomeDatabase.getInstance()
                .update(DATABASE_TABLE, contentValues, stringBuilder, whereArgs);
    }

    /**
     * 获取数据HmsLoginInfo数据
     *
     * @return 查询结果
     */
    public static List<HmsLoginInfoTable> get()
    {
        // With no filter, every stored record is read and decrypted.
        final List<Map<String, Object>> cursor =
                SmartHomeDatabase.getInstance().query(DATABASE_TABLE, COLUMNS, null, null, null);
        return convert2HmsLoginInfoTable(cursor);
    }
}
