package com.huawei.caas.messages.engine.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatatypeMismatchException;
import android.net.Uri;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * SQL工具类
 *
 */
public class SqlUtil {

    public static final String TAG = "SqlUtil";

    public static final String SQL_LEFT_BRACKETS = "(";

    public static final String SQL_RIGHT_BRACKETS = ")";

    /**
     * 安全关闭Closeable（ resultSet... ）
     *
     * @param closeable Closeable变量
     */
    public static void closeQuietly(Closeable closeable) {
        // Only IOException is swallowed; runtime exceptions from close still propagate.
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // 忽略关闭异常
        }
    }

    /**
     * delete执行方法
     *
     * @param context 上下文
     * @param uri 需要删除的数据URI
     * @param where 要删除的条件
     * @param selectionArgs sql条件替换参数
     * @return 删除数据的行数
     */
    public static int delete(Context context, Uri uri, String where, String[] selectionArgs) {
        // A null context, any exception and a delete matching no rows all return 0, so callers
        // cannot tell these cases apart.
        if (context == null) {
            return 0;
        }
        try {
            return context.getContentResolver().delete(uri, where, selectionArgs);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Builds the clause from the set's elements joined with ", ", e.g. column "id" with {1, 2} gives "id IN(1, 2)".
     * Values are inserted as their toString text; the List overload quotes strings before calling
     * this. Returns null for a null or empty set or an empty column.
     */
    public static StringBuilder getColumnValueIn(String column, Set<?> values) {
        if ((values == null) || (values.size() == 0) || TextUtils.isEmpty(column)) {
            return null;
        } else {
            return new StringBuilder(column).append(" IN").append(SQL_LEFT_BRACKETS).append(TextUtils.join(", ", values)).append(SQL_RIGHT_BRACKETS);
        }
    }

    /**
     * 从Cursor中获取int类型的值
     *
     * @param cursor 游标
     * @param column 要获取此列的索引所对应的值
     * @return int型
     * @throws SQLiteDatatypeMismatchException 异常
     * @throws IllegalArgumentException 参数异常
     */
    public static int getInt(Cursor cursor, String column) throws SQLiteDatatypeMismatchException, IllegalArgumentException {
        // Unlike the overloads taking a default, a missing column throws;
        // SQLiteDatatypeMismatchException is used to signal it.
        if (cursor == null || TextUtils.isEmpty(column)) {
            throw new IllegalArgumentException("getInt invalide param");
        }
        int ret = cursor.getColumnIndex(column);
        if (ret < 0) {
            throw new SQLiteDatatypeMismatchException("getInt no such colomn " + column);
        }
        return cursor.getInt(ret);
    }

    /**
     * 分析出Uri中最后一个分支segment，并转换为long类型返回
     *
     * @param uri an URI to parse. (URI may be specify.)
     * @param defVal 如果最后一段无法解析，则返回defvale。
     * @return 如果没有解析，则返回defval，否则为解析后的long类型的结果。
     */
    public static long getLastLongSegmentOfUri(Uri uri, long defVal) {
        // getLastPathSegment can return null, and Long.parseLong(null) throws
        // NumberFormatException, so a path with no segments also yields defVal. A path ending in
        // "/42" gives 42; one ending in "/abc" gives defVal.
        if (uri == null) {
            return defVal;
        }
        try {
            return Long.parseLong(uri.getLastPathSegment());
        } catch (NumberFormatException ignor) {
            return defVal;
        }
    }

    /**
     * 从Cursor中获取long类型的值
     *
     * @param cursor 游标
     * @param column 要获取此列的索引所对应的值
     * @return long型
     * @throws SQLiteDatatypeMismatchException sql语句异常
     */
    public static long getLong(Cursor cursor, String column) throws SQLiteDatatypeMismatchException {
        // Only the cursor is checked here; unlike getInt and getString, a null or empty column is
        // passed on to getColumnIndex.
        if (cursor == null) {
            throw new IllegalArgumentException("getLong invalid param");
        }
        int ret = cursor.getColumnIndex(column);
        if (ret < 0) {
            throw new SQLiteDatatypeMismatchException("no such colomn " + column);
        }
        return cursor.getLong(ret);
    }

    /**
     * 分析并返回Uri的queryParameter参数
     *
     * @param uri 要分析的Uri
     * @param key key of query parameter to find.
     * @return query parameter value
     */
    public static String getQueryParameter(Uri uri, String key) {
        // Uri.getQueryParameter throws UnsupportedOperationException for non-hierarchical URIs;
        // that case returns null.
        if (uri == null || key == null) {
            return null;
        }
        try {
            return uri.getQueryParameter(key);
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }

    /**
     * 分析并返回Uri的queryParameter列表
     *
     * @param uri 要分析的Uri
     * @param key 要找的query parameter的key
     * @return query parameter列表
     */
    public static List<String> getQueryParameters(Uri uri, String key) {
        // A non-hierarchical URI gives null rather than an empty list.
        if (uri == null || key == null) {
            return null;
        }
        try {
            return uri.getQueryParameters(key);
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }

    /**
     * 从Cursor中获取字符串类型的值
     *
     * @param cursor 游标
     * @param column 要获取此列的索引所对应的值
     * @return String型
     * @throws SQLiteDatatypeMismatchException sql语句异常
     * @throws IllegalArgumentException 入参异常
     */
    public static String getString(Cursor cursor, String column) throws SQLiteDatatypeMismatchException, IllegalArgumentException {
        if (cursor == null || TextUtils.isEmpty(column)) {
            throw new IllegalArgumentException("getString invalide param");
        }
        int ret = cursor.getColumnIndex(column);
        if (ret < 0) {
            throw new SQLiteDatatypeMismatchException("getString no such colomn " + column);
        }
        return cursor.getString(ret);
    }

    /**
     * insert执行方法
     *
     * @param context 上下文
     * @param uri 需要添加的数据中的URI
     * @param values 键值对
     * @return uri 返回添加数据的URI对象
     */
    public static Uri insert(Context context, Uri uri, ContentValues values) {
        // Returns null when any argument is null or the insert throws.
        Uri insertUri = null;
        if (context != null && uri != null && values != null) {
            try {
                insertUri = context.getContentResolver().insert(uri, values);
            } catch (Exception e) {
                return insertUri;
            }
        }
        return insertUri;
    }

    /**
     * query执行方法
     *
     * @param context 上下文
     * @param uri 需要查询的数据URI
     * @param columns 需要查询的字段
     * @param selection 查询的sql条件语句
     * @param selectionArgs sql条件替换参数
     * @return 查询结果游标
     */
    public static Cursor query(Context context, Uri uri, String[] columns, String selection, String[] selectionArgs) {
        // Returns null for a null context or any query exception. A non-null cursor belongs to the
        // caller, who must close it, e.g. with closeQuietly.
        if (context == null) {
            return null;
        }
        Cursor cursor = null;

        try {
            cursor = context.getContentResolver().query(uri, columns, selection, selectionArgs, null);
        } catch (Exception e) {
            // 查询异常时返回null
        }
        return cursor;
    }

    /**
     * update执行方法
     *
     * @param context 上下文
     * @param uri 需要更新的数据中的URI
     * @param values 键值对
     * @param where 要更新的条件
     * @param selectionArgs sql条件替换参数
     * @return 更新数据的行数
     */
    public static int update(Context context, Uri uri, ContentValues values, String where, String[] selectionArgs) {
        // Invalid arguments and exceptions both return 0, the same as an update matching no rows.
        int updateCount = 0;
        if (context != null && uri != null && values != null) {
            try {
                updateCount = context.getContentResolver().update(uri, values, where, selectionArgs);
            } catch (Exception e) {
                return updateCount;
            }
        }
        return updateCount;
    }

    /**
     * query执行方法
     *
     * @param context 上下文
     * @param uri 需要查询的数据URI
     * @param columns 需要查询的字段
     * @param selection 查询的sql条件语句
     * @param selectionArgs sql条件替换参数
     * @param sortOrder 查询结果排序方式
     * @return 查询结果游标
     */
    public static Cursor query(Context context, Uri uri, String[] columns, String selection, String[] selectionArgs, String sortOrder) {
        // Same contract as the five-argument query, with sortOrder passed through.
        if (context == null) {
            return null;
        }
        Cursor cursor = null;

        try {
            cursor = context.getContentResolver().query(uri, columns, selection, selectionArgs, sortOrder);
        } catch (Exception e) {
            // 查询异常时返回null
        }
        return cursor;
    }

    /**
     * update执行方法
     *
     * @param db SQLiteDatabase
     * @param table 数据表名称
     * @param values 键值对
     * @param where 要更新的条件
     * @param selectionArgs sql条件替换参数
     * @return 更新数据的行数
     */
    public static int update(SQLiteDatabase db, String table, ContentValues values, String where, String[] selectionArgs) {
        int updateCount = 0;
        if (db != null && table != null && values != null) {
            try {
                updateCount = db.update(table, values, where, selectionArgs);
            } catch (Exception e) {
                return updateCount;
            }
        }
        return updateCount;
    }

    /**
     * query执行方法
     *
     * @param db SQLiteDatabase对象
     * @param table 数据表名称
     * @param columns 需要查询的字段
     * @param where 查询的sql条件语句
     * @param selectionArgs sql条件替换参数
     * @param groupBy 分组方式
     * @param having having子句
     * @param orderBy 排序方式
     * @param limit 一次查询返回数据条数
     * @return 查询结果游标
     */
    public static Cursor query(SQLiteDatabase db, String table, String[] columns, String where, String[] selectionArgs, String groupBy, String having,
        String orderBy, String limit) {
        // Any exception from db.query is swallowed and null returned; the caller must close a
        // non-null cursor.
        if (db == null) {
            return null;
        }
        Cursor cursor = null;

        try {
            cursor = db.query(table, columns, where, selectionArgs, groupBy, having, orderBy, limit);
        } catch (Exception e) {
            // 查询异常时返回null
        }
        return cursor;
    }

    /**
     * Each value is wrapped in single quotes with inner quotes doubled, e.g. it's becomes 'it''s'.
     * A null element becomes 'null' through String.valueOf. The HashSet drops duplicates and does
     * not keep list order.
     */
    public static StringBuilder getColumnValueIn(String column, List<String> values) {
        if (TextUtils.isEmpty(column) || (values == null) || values.isEmpty()) {
            return null;
        } else {
            Set<String> quotedValues = new HashSet<String>(values.size());
            for (String value : values) {
                // 转义单引号，防止SQL注入
                String escaped = String.valueOf(value).replace("'", "''");
                quotedValues.add("'" + escaped + "'");
            }
            return getColumnValueIn(column, quotedValues);
        }
    }

    /**
     * Unlike the other overloads there are no null or empty checks. An empty array gives "id
     * IN()", and {3, 5} gives "id IN(3,5)" with no spaces.
     */
    public static StringBuilder getColumnValueIn(String column, long[] values) {
        StringBuilder sb = new StringBuilder(column);

        sb.append(" IN");
        sb.append("(");
        for (int i = 0; i < values.length; i++) {
            sb.append(String.valueOf(values[i]));
            if (i < (values.length - 1)) {
                sb.append(",");
            }
        }
        sb.append(")");
        return sb;
    }

    /**
     * A missing column gives def instead of throwing. Only the cursor is checked, so the column
     * goes to getColumnIndex unchecked.
     */
    public static long getLong(Cursor cursor, String column, long def) {
        if (cursor == null) {
            return def;
        }

        int index = cursor.getColumnIndex(column);
        return index >= 0 ? cursor.getLong(index) : def;
    }

    /**
     * An empty column or a missing column both fall back to def rather than throwing.
     */
    public static int getInt(Cursor cursor, String column, int def) {
        if (cursor == null || TextUtils.isEmpty(column)) {
            return def;
        }

        int index = cursor.getColumnIndex(column);
        return index >= 0 ? cursor.getInt(index) : def;
    }

    public static String getString(Cursor cursor, String column, String def) {
        if (cursor == null || TextUtils.isEmpty(column)) {
            return def;
        }

        int index = cursor.getColumnIndex(column);
        return index >= 0 ? cursor.getString(index) : def;
    }
}
