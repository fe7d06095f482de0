/*
 * Defines the DeviceControlTimeoutTable schema and writes DeviceControlTimeoutInfo records to it
 * through DatabaseAccess. createTableSql is built once in the static block and run by
 * EventDatabaseHelper.onCreate. Rows are keyed by requestID: insert adds a row, while
 * updateIfExists counts matching rows first and changes the row only if it is already there, never
 * adding one.
 */
package app.eventdb;

import android.content.ContentValues;
import android.text.TextUtils;

import app.log2.Logger;

public class DeviceControlTimeoutTable {
    public static final String logTag = "a";

    public static final String createTableSql;

    private static final String TABLE_NAME = "DeviceControlTimeoutTable";

    /**
     * 请求id
     */
    private static final String TABLE_COL_REQUEST_ID = "requestID";

    /**
     * 事件发生时间
     */
    private static final String TABLE_COL_HAPPEN_TIME = "happenTime";

    /** 
     * 设备类型id
     */
    private static final String TABLE_COL_DEV_TYPE_ID = "devTypeID";

    /** 
     * 服务id 
     */
    private static final String TABLE_COL_SERVICE_ID = "serviceID";

    /** 
     * 设备firm版本
     */
    private static final String TABLE_COL_DEV_FWV = "devFwv";

    /** 
     * 控制指令超时耗时 
     */
    private static final String TABLE_COL_TIME_COST = "timeCost";


    static {
        StringBuilder s = new StringBuilder(10);

        s.append("create table ").append(" if not exists ");
        s.append(TABLE_NAME).append("(");
        s.append(TABLE_COL_REQUEST_ID).append(" nvarchar(64) primary key not null,");
        s.append(TABLE_COL_HAPPEN_TIME).append(" nvarchar(24) not null,");
        s.append(TABLE_COL_DEV_TYPE_ID).append(" nvarchar(20) not null,");
        s.append(TABLE_COL_SERVICE_ID).append(" nvarchar(20) not null,");
        s.append(TABLE_COL_DEV_FWV).append(" nvarchar(20) not null,");
        // toContentValues leaves out a timeCost of 0, so an inserted row then takes this -1
        // default.
        s.append(TABLE_COL_TIME_COST).append(" integer default -1");

        s.append(")");

        createTableSql = s.toString();
    }



    /**
     * An empty requestId leaves the not-null primary key out and a repeated one clashes with it,
     * so either way the row is rejected and DatabaseAccess returns -1.
     */
    public static void insert(DeviceControlTimeoutInfo info) {
        if (null == info) {
            return;
        }

        ContentValues cv = toContentValues(info);

        DatabaseAccess.getInstance().insert(TABLE_NAME, null, cv);

    }



    public static void updateIfExists(DeviceControlTimeoutInfo info) {
        if (null == info) {
            return;
        }

        ContentValues cv = toContentValues(info);

        String where = TABLE_COL_REQUEST_ID + "= ?";
        String tableName = TABLE_NAME;

        String[] whereArgs = new String[]{info.requestId};
        StringBuilder sb = new StringBuilder(10);

        sb.append("select count(*) from ").append(tableName).append(" where ").append(where);

        // queryCount gives -1 on any failure, so the update below runs only for a row seen to
        // exist.
        int count = DatabaseAccess.getInstance().queryCount(sb.toString(), whereArgs);

        if (count > 0) {
            DatabaseAccess.getInstance().update(TABLE_NAME, cv, where, whereArgs);
        }
    }



    /**
     * Empty strings and a zero timeCost are left out rather than written, so an update keeps the
     * stored values of those columns instead of blanking them.
     */
    public static ContentValues toContentValues(DeviceControlTimeoutInfo info) {
        ContentValues cv = new ContentValues();

        if (null == info) {
            return cv;
        }

        if (!TextUtils.isEmpty(info.requestId)) {
            cv.put(TABLE_COL_REQUEST_ID, info.requestId);
        }

        if (!TextUtils.isEmpty(info.happenTime)) {
            cv.put(TABLE_COL_HAPPEN_TIME, info.happenTime);
        }

        if (!TextUtils.isEmpty(info.devTypeId)) {
            cv.put(TABLE_COL_DEV_TYPE_ID, info.devTypeId);
        }

        if (!TextUtils.isEmpty(info.serviceId)) {
            cv.put(TABLE_COL_SERVICE_ID, info.serviceId);
        }

        if (!TextUtils.isEmpty(info.devFwv)) {
            cv.put(TABLE_COL_DEV_FWV, info.devFwv);
        }

        if (0 != info.timeCost) {
            cv.put(TABLE_COL_TIME_COST, info.timeCost);
        }

        Logger.logInfo(true, logTag, "getContentValues() table=", info.toString());

        return cv;
    }


}
