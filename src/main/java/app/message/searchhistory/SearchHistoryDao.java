/*
 * Reads and deletes rows of a search history table through a shared database helper. Every
 * operation gets the database with acquireDatabase and calls releaseHelper in a finally block, so
 * each acquire is paired with one release even when a SQLException is caught and logged.
 * readHistoryList turns rows into HistoryInfo objects and relies on the order of columns. Failures
 * never reach the caller: the query returns an empty or partial list, and deletes only log.
 */
package app.message.searchhistory;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import app.threadpool.ThreadPoolHelper;
import app.log2.Logger;

import com.huawei.belnevex.message.database.HwMessageDataBaseHelper;
import com.huawei.belnevex.message.model.HistoryInfo;
import com.huawei.belnevex.videocallshare.messageboard.InstantMessageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history dao.
 */
public class SearchHistoryDao {
    /**
     * The class holds no per-instance state, so callers share this one instance.
     */
    public static SearchHistoryDao INSTANCE = new SearchHistoryDao();
    public static final String TAG = SearchHistoryDao.class.getSimpleName();
    private static final String SEARCH_HISTORY_TABLE = "SearchHistoryTable";
    /**
     * This order fixes the cursor positions read in readHistoryList (0 id, 1 thread id, 2 body, 3
     * date) and the indexes used to build selections; reordering it breaks both.
     */
    public static final String[] columns = new String[] {
            "_id",
            "thread_id",
            "body",
            "date",
    };

    static {
        // Full column list; not used
        String[] allColumns = {"_id", "thread_id", "address", "subject", "body", "content_type", "date", "date_sent",
                "read", "type", "status", "locked", "error_code"};
    }

    /**
     * Delete a piece of search information
     *
     * @param context context
     * @param searchInfo item to delete
     */
    public void deleteSearchHistoryItem(Context context, HistoryInfo searchInfo) {
        // A missing context or item is logged and ignored; nothing has been acquired yet, so no
        // release is needed.
        if (context == null || searchInfo == null) {
            Logger.logError(false, TAG, "deleteSearchHistoryItem failed.");
            return;
        }

        try {
            SQLiteDatabase database = HwMessageDataBaseHelper.getInstance(context).acquireDatabase();
            // The row is matched on _id through a bound argument, with the int id turned into text
            // for the argument array.
            String selection = columns[0] + " = ? ";
            String[] selectionArgs = new String[] {Integer.toString(searchInfo.getId())};
            Logger.logDebug(false, TAG, "delete args: ", selection, " , ", selectionArgs);
            database.delete(SEARCH_HISTORY_TABLE, selection, selectionArgs);
        } catch (SQLException e) {
            Logger.logError(false, TAG, "deleteSearchHistoryItem failed.");
        } finally {
            releaseHelper(context);
        }
    }

    /**
     * Query the saved history of a thread, newest first
     *
     * @param context context
     * @param threadID threadID
     * @return saved history
     */
    public List<HistoryInfo> querySearchHistory(Context context, long threadID) {
        Cursor cursor = null;
        // This list is returned in every case: empty on a null context, on no rows or after a
        // caught SQLException. The value 6 is only an initial capacity, not a limit.
        List<HistoryInfo> historyList = new ArrayList<>(6);
        if (context == null) {
            return historyList;
        }
        try {
            SQLiteDatabase database = HwMessageDataBaseHelper.getInstance(context).acquireDatabase();
            // Sorting on date in descending order returns the newest entries first.
            String orderBy = columns[3] + " DESC";
            String selection = columns[1] + " = ? ";
            String[] selectionArgs = new String[]{Long.toString(threadID)};
            cursor = database.query(SEARCH_HISTORY_TABLE, columns,
                    selection, selectionArgs, null, null, orderBy);
            // The early return still runs the finally block, which closes the cursor and releases
            // the database.
            if (cursor == null || cursor.getCount() == 0) {
                Logger.logObjects(false, TAG, "can't not get history!");
                return historyList;
            }
            readHistoryList(historyList, cursor);
        } catch (SQLException e) {
            Logger.logError(false, TAG, "querySearchHistoryByDate failed.");
        } finally {
            // The cursor is closed before the database is released.
            if (cursor != null) {
                cursor.close();
            }
            releaseHelper(context);
        }
        return historyList;
    }

    /**
     * Delete all history of a thread
     * @param context Context
     * @param threadID threadID
     */
    public void deleteSearchHistoryByThreadId(Context context, long threadID) {
        if (context == null) {
            Logger.logError(false, TAG, "deleteAllSearchHistory failed.");
            return;
        }

        try {
            SQLiteDatabase database = HwMessageDataBaseHelper.getInstance(context).acquireDatabase();
            // Removes every row of the given thread, matched on thread_id.
            String selection = columns[1] + " = ? ";
            String[] selectionArgs = new String[]{Long.toString(threadID)};
            Logger.logDebug(false, TAG, "delete args: ", selection, " , ", selectionArgs);
            database.delete(SEARCH_HISTORY_TABLE, selection, selectionArgs);
        } catch (SQLException e) {
            Logger.logError(false, TAG, "deleteAllSearchHistory failed.");
        } finally {
            releaseHelper(context);
        }
    }

    /**
     * Must follow each acquireDatabase on the same helper; every finally block in this class calls
     * it.
     */
    public final void releaseHelper(Context context) {
        HwMessageDataBaseHelper.getInstance(context).releaseDatabase();
    }

    /**
     * Advances the cursor from its current position to the end and appends one HistoryInfo per
     * row. The caller must have queried in the order of columns and remains responsible for
     * closing the cursor.
     */
    public final void readHistoryList(List<HistoryInfo> historyList, Cursor cursor) {
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            long threadID = cursor.getLong(1);
            String content = cursor.getString(2);
            long date = cursor.getLong(3);
            HistoryInfo searchInfo = new HistoryInfo();
            searchInfo.setId(id);
            searchInfo.setThreadId(threadID);
            searchInfo.setBody(content);
            searchInfo.setDate(date);
            historyList.add(searchInfo);
        }
    }

    /**
     * Clean the history data
     *
     * @param context context
     */
    public void cleanAllHistoryInfo(Context context) {
        if (context == null) {
            return;
        }
        // The work runs on a pool thread, so this method returns before the table is emptied.
        ThreadPoolHelper.getInstance().execute(() -> {
            Logger.logDebug(true, TAG, "cleanAllHistoryInfo");
            try {
                SQLiteDatabase database = HwMessageDataBaseHelper.getInstance(context).acquireDatabase();
                // A null selection deletes every row of the table.
                database.delete(SEARCH_HISTORY_TABLE, null, null);
            } catch (SQLException e) {
                Logger.logError(true, TAG, "cleanAllHistoryInfo failed.");
            } finally {
                releaseHelper(context);
            }
            // Runs after the database is released, whether or not the delete succeeded.
            InstantMessageManager.getInstance().cleanMessageData(context, null);
        });
    }
}
