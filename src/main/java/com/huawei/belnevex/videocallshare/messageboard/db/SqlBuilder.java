package com.huawei.belnevex.videocallshare.messageboard.db;

import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * Builds a WHERE selection, its bound arguments, and a sort-order string for a query call. String
 * conditions bind their values as ? arguments. Numeric and in-list conditions write their values
 * directly into the selection text, so mSelectionArgs holds only the string values.
 */
public class SqlBuilder {
    public static final String SORT_ORDER_DESC = "desc";

    public static final String SORT_ORDER_ASC = "asc";

    public static final String TAG = "SqlBuilder";

    public static final String WILDCARD_PERCENT = "%";

    public static final String OPERATOR_ADD = " and ";

    /**
     * Argument order must match the order of the ? placeholders in mSelection, which holds because
     * both are appended in the same call.
     */
    public List<String> mSelectionArgs;

    public StringBuilder mSelection;

    public StringBuilder mOrders;

    public StringBuilder mLimit;

    public SqlBuilder() {
        mSelection = new StringBuilder(16);
        mSelectionArgs = new LinkedList<>();
        mOrders = new StringBuilder(16);
        mLimit = new StringBuilder(16);
    }

    /**
     * " and " is added only when a condition already exists. For example, andEqual("a", "x") then
     * andLike("b", "y") gives "a=? and b like ? escape '/' " with arguments ["x", "%y%"].
     */
    private void addAndCondition(String field, String value, String resultSign) {
        if (!TextUtils.isEmpty(mSelection)) {
            mSelection.append(OPERATOR_ADD);
        }
        mSelection.append(field);
        mSelection.append(resultSign);
        mSelectionArgs.add(value);
    }

    /**
     * SQL:WHERE field=path
     *
     * @param field cannot be empty
     * @param path  cannot be empty
     * @return SqlBuilder
     */
    public SqlBuilder andEqual(String field, Integer path) {
        // The Integer overloads unbox their argument, so passing null throws NullPointerException.
        return andEqual(field, (long) path.intValue());
    }

    /**
     * SQL:WHERE field in (path)
     *
     * @param field cannot be empty
     * @param path  cannot be empty
     * @return SqlBuilder
     */
    public SqlBuilder andIn(String field, Integer path) {
        return andIn(field, new Integer[]{path});
    }

    public SqlBuilder andLargeOrEq(String field, Integer largeOrEqValue) {
        return andLargeOrEq(field, (long) largeOrEqValue.intValue());
    }

    public SqlBuilder andLargeThan(String field, Integer largeValue) {
        return andLargeThan(field, (long) largeValue.intValue());
    }

    /**
     * SQL:andLike WHERE field like %value%
     *
     * @param field cannot be empty
     * @param value cannot be empty
     * @return SqlBuilder
     */
    public SqlBuilder andLike(String field, String value) {
        if (TextUtils.isEmpty(field) || TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException();
        }

        // The value is wrapped in % on both sides to match anywhere. Under escape '/', a % or _ in
        // the value acts as a wildcard unless it is preceded by '/'.
        addAndCondition(
                field, WILDCARD_PERCENT + value + WILDCARD_PERCENT,
                " like ? escape '/' ");
        return this;
    }

    public SqlBuilder andLittleOrEq(String field, Integer littleOrEqValue) {
        return andLittleOrEq(field, (long) littleOrEqValue.intValue());
    }

    /**
     * SQL:WHERE field!=path AND field!=path1
     *
     * @param field cannot be empty
     * @param path  cannot be empty
     * @return SqlBuilder
     */
    public SqlBuilder andNotEqual(String field, Integer path) {
        return andNotEqual(field, (long) path.intValue());
    }

    /**
     * get sql SELECTION
     *
     * @return SELECTION
     */
    public String getSelection() {
        return mSelection.toString();
    }

    /**
     * get SELECTION path
     *
     * @return SELECTION path
     */
    public String[] getSelectionArgs() {
        return mSelectionArgs.toArray(new String[0]);
    }

    /**
     * get sql sortOrder for query
     *
     * @return order
     */
    public String getSortOrder() {
        // The result holds no ORDER BY or LIMIT keyword for the order part. For example,
        // orderBy("time", "desc").limit(20) gives "time desc limit 20". With only a limit set, the
        // result is " limit 20".
        StringBuilder builder = new StringBuilder(16);
        if (mOrders.length() > 0) {
            builder.append(mOrders);
        }

        if (mLimit.length() > 0) {
            builder.append(mLimit);
        }
        return builder.toString();
    }

    /**
     * SQL:WHERE key limit n
     *
     * @param limit limit
     * @return SqlBuilder
     */
    public SqlBuilder limit(int limit) {
        // The limit must be positive and can be set only once per builder. A second call throws
        // IllegalStateException.
        if (limit <= 0) {
            throw new IllegalArgumentException();
        }

        if (!TextUtils.isEmpty(mLimit)) {
            throw new IllegalStateException();
        }
        mLimit.append(" limit ").append(limit);
        return this;
    }

    /**
     * SQL:WHERE key desc/asc
     *
     * @param field     orderKey cannot be empty
     * @param direction orderType cannot be empty
     * @return SqlBuilder
     */
    public SqlBuilder orderBy(String field, String direction) {
        // direction must be exactly the lowercase "desc" or "asc". field is written into the text
        // unquoted.
        if (TextUtils.isEmpty(field)
                || (!SORT_ORDER_DESC.equals(direction) && !SORT_ORDER_ASC.equals(direction))) {
            throw new IllegalArgumentException();
        }

        // Repeated calls are joined by commas, and the earlier call takes sort priority, giving
        // for example "a asc,b desc".
        if (!TextUtils.isEmpty(mOrders)) {
            mOrders.append(",");
        }
        mOrders.append(field).append(" ").append(direction);
        return this;
    }

    /**
     * SQL:andEqual WHERE field=value
     *
     * @param field Field cannot be empty
     * @param value value cannot be empty
     * @return SqlBuilder
     */
    public SqlBuilder andEqual(String field, Long value) {
        // Unlike most other methods, an empty field is silently ignored here instead of throwing.
        // The same is true of the Long andNotEqual.
        if (TextUtils.isEmpty(field)) {
            return this;
        }

        if (!TextUtils.isEmpty(mSelection)) {
            mSelection.append(OPERATOR_ADD);
        }
        mSelection.append(field).append("=").append(value);
        return this;
    }

    /**
     * SQL:WHERE field in (path, path1)
     *
     * @param field cannot be empty
     * @param path  cannot be empty
     * @return SqlBuilder
     */
    public SqlBuilder andIn(String field, Integer path, Integer path1) {
        return andIn(field, new Integer[]{path, path1});
    }

    /**
     * andLargeOrEq SQL:WHERE field>=largeOrEqValue
     *
     * @param field          cannot be empty
     * @param largeOrEqValue cannot be empty
     * @return SqlBuilder
     */
    public SqlBuilder andLargeOrEq(String field, Long largeOrEqValue) {
        if (TextUtils.isEmpty(field)) {
            throw new IllegalArgumentException();
        }

        if (!TextUtils.isEmpty(mSelection)) {
            mSelection.append(OPERATOR_ADD);
        }
        mSelection.append(field).append(">=").append(largeOrEqValue);
        return this;
    }

    /**
     * andLargeThan SQL:WHERE field>value
     *
     * @param field     cannot be empty
     * @param largValue cannot be empty
     * @return SqlBuilder
     */
    public SqlBuilder andLargeThan(String field, Long largValue) {
        if (TextUtils.isEmpty(field)) {
            throw new IllegalArgumentException();
        }

        if (!TextUtils.isEmpty(mSelection)) {
            mSelection.append(OPERATOR_ADD);
        }
        mSelection.append(field).append(">").append(largValue);
        return this;
    }

    /**
     * andLittleOrEq SQL:WHERE field<=littleOrEqValue
     *
     * @param field          cannot be empty
     * @param littleOrEqValue cannot be empty
     * @return SqlBuilder
     */
    public SqlBuilder andLittleOrEq(String field, Long littleOrEqValue) {
        if (TextUtils.isEmpty(field)) {
            throw new IllegalArgumentException();
        }

        if (!TextUtils.isEmpty(mSelection)) {
            mSelection.append(OPERATOR_ADD);
        }
        mSelection.append(field).append("<=").append(littleOrEqValue);
        return this;
    }

    /**
     * SQL:WHERE field!=path
     *
     * @param field cannot be empty
     * @param path  cannot be empty
     * @return SqlBuilder
     */
    public SqlBuilder andNotEqual(String field, Long path) {
        if (TextUtils.isEmpty(field)) {
            return this;
        }

        if (!TextUtils.isEmpty(mSelection)) {
            mSelection.append(OPERATOR_ADD);
        }
        mSelection.append(field).append("!=").append(path);
        return this;
    }

    /**
     * SQL:WHERE field in (path, path1, path2)
     *
     * @param field cannot be empty
     * @param path  cannot be empty
     * @return SqlBuilder
     */
    public SqlBuilder andIn(String field, Integer path, Integer path1, Integer path2) {
        return andIn(field, new Integer[]{path, path1, path2});
    }

    /**
     * SQL:WHERE field in (path, path1, path2, path3)
     *
     * @param field cannot be empty
     * @param path  cannot be empty
     * @return SqlBuilder
     */
    public SqlBuilder andIn(
            String field, Integer path, Integer path1, Integer path2, Integer path3) {
        return andIn(field, new Integer[]{path, path1, path2, path3});
    }

    /**
     * SQL:WHERE field in (path, path1, path2 ...)
     *
     * @param field cannot be empty
     * @param path  path
     * @return SqlBuilder
     */
    public SqlBuilder andIn(String field, Integer[] path) {
        // Values are written inline. For example, andIn("type", 1, 3) gives "type in (1,3)".
        if (TextUtils.isEmpty(field) || path == null || path.length == 0) {
            throw new IllegalArgumentException();
        }

        if (!TextUtils.isEmpty(mSelection)) {
            mSelection.append(OPERATOR_ADD);
        }

        mSelection.append(field).append(" in (");
        for (int i = 0; i < path.length; i++) {
            mSelection.append(path[i]);
            if (i == path.length - 1) {
                mSelection.append(")");
            } else {
                mSelection.append(",");
            }
        }
        return this;
    }

    /**
     * SQL:andEqual WHERE field = path AND field1 = path1
     *
     * @param field cannot be empty
     * @param value cannot be empty
     * @return SqlBuilder
     */
    public SqlBuilder andEqual(String field, String value) {
        // An empty value is rejected, so this method cannot match an empty string.
        if (TextUtils.isEmpty(field) || TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException();
        }
        addAndCondition(field, value, "=?");
        return this;
    }

    /**
     * SQL:WHERE field!=?
     *
     * @param field cannot be empty
     * @param value cannot be empty
     * @return SqlBuilder
     */
    public SqlBuilder andNotEqual(String field, String value) {
        if (TextUtils.isEmpty(field) || TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException();
        }
        addAndCondition(field, value, "!=?");
        return this;
    }
}
