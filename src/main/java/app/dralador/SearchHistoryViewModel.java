/*
 * Keeps search history for one chat thread and runs keyword searches in it, publishing results
 * through LiveData. threadId, set by setThreadId, scopes every history query, delete, insert and
 * message search, so it should be set before those calls. saveSearchHistory keeps the history
 * short: it skips a repeat of the first returned entry, removes exact duplicates, drops the last
 * listed entry when the limit is reached, and inserts the new body with the current time.
 * searchMessageData runs its query on a pool thread and brackets it with a searching flag of true,
 * then false.
 */
package app.dralador;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;


import android.app.Application;
import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.log2.Logger;
import app.message.searchhistory.SearchHistoryDao;
import app.threadpool.ThreadPoolHelper;

import com.huawei.belnevex.message.database.HwMessageDataBaseHelper;
import com.huawei.belnevex.message.model.HistoryInfo;
import com.huawei.belnevex.videocallshare.data.MessageInfo;
import com.huawei.belnevex.videocallshare.messageboard.InstantMessageManager;
import com.huawei.belnevex.videocallshare.util.LogUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class SearchHistoryViewModel extends AndroidViewModel {
    public static final String TAG = "s";

    /**
     * Stays 0 until setThreadId is called; each method reads it at the moment it runs.
     */
    public long threadId = 0L;

    public MutableLiveData<List<HistoryInfo>> historyLiveData = new MutableLiveData<>();

    public MutableLiveData<List<MessageInfo>> messagesLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> searchingLiveData = new MutableLiveData<>();

    public SearchHistoryViewModel(Application application) {
        super(application);
    }

    public void setThreadId(long threadId) {
        LogUtil.d(TAG, "setThreadId: " + threadId);
        this.threadId = threadId;
    }

    public MutableLiveData<List<HistoryInfo>> getHistoryLiveData() {
        return historyLiveData;
    }

    public MutableLiveData<List<MessageInfo>> getMessagesLiveData() {
        return messagesLiveData;
    }

    public long getThreadId() {
        LogUtil.d(TAG, "getThreadId");
        return threadId;
    }

    public MutableLiveData<Boolean> getSearchingLiveData() {
        return searchingLiveData;
    }

    public void loadSearchHistory() {
        LogUtil.d(TAG, "loadSearchHistory enter");
        List<HistoryInfo> allHistory = SearchHistoryDao.INSTANCE.querySearchHistory(getApplication(), threadId);
        // postValue lets this be called from a background thread, although the query itself runs
        // synchronously on the caller's thread.
        historyLiveData.postValue(allHistory);
        LogUtil.d(TAG, "loadSearchHistory exit");
    }

    public void clearHistoryInfo() {
        LogUtil.d(TAG, "clearHistoryInfo");
        SearchHistoryDao.INSTANCE.deleteSearchHistoryByThreadId(getApplication(), threadId);
        // Reloading publishes the now-empty list to observers.
        loadSearchHistory();
    }

    public void saveSearchHistory(String body) {
        LogUtil.debug(TAG, "saveSearchHistory");
        final int maxRememberCount = 6;
        if (TextUtils.isEmpty(body)) {
            return;
        }
        List<HistoryInfo> allHistory = SearchHistoryDao.INSTANCE.querySearchHistory(getApplication(), threadId);
        // Case-insensitive check against the first entry only; e.g. saving "Cat" when the first
        // entry is "cat" changes nothing.
        if (!allHistory.isEmpty() && body.equalsIgnoreCase(allHistory.get(0).getBody())) {
            LogUtil.w(TAG, "no need remember.");
            return;
        }
        List<HistoryInfo> historyList = new ArrayList<>(maxRememberCount);
        Iterator<HistoryInfo> history = allHistory.iterator();
        while (history.hasNext()) {
            HistoryInfo item = history.next();
            // This match is case-sensitive, so an entry differing only in case further down the
            // list survives.
            if (TextUtils.equals(body, item.getBody())) {
                SearchHistoryDao.INSTANCE.deleteSearchHistoryItem(getApplication(), item);
                continue;
            }
            historyList.add(item);
        }
        int size = historyList.size();
        LogUtil.w(TAG, "history size: " + size);
        // Drop the oldest entry so the new one keeps the history within its limit
        if (size >= maxRememberCount) {
            // With 6 remaining entries, index 5 is deleted, leaving 5 plus the new one, which
            // makes 6. Only one entry is removed per save.
            HistoryInfo historyItem = historyList.get(size - 1);
            SearchHistoryDao.INSTANCE.deleteSearchHistoryItem(getApplication(), historyItem);
        }
        long currentThreadId = threadId;
        long time = new Date().getTime();
        Application application = getApplication();
        try {
            SQLiteDatabase database = HwMessageDataBaseHelper.getInstance(application).acquireDatabase();
            ContentValues values = new ContentValues();
            values.put("thread_id", currentThreadId);
            values.put("body", body);
            values.put("date", time);
            database.insert("SearchHistoryTable", null, values);
        } catch (SQLException e) {
            Logger.error(false, SearchHistoryDao.TAG, "insertSearchHistory failed.");
        } finally {
            // Runs whether the insert succeeds or throws SQLException.
            SearchHistoryDao.INSTANCE.releaseHelper(application);
        }
    }

    public void searchMessageData(String keyWord) {
        LogUtil.debug(TAG, "searchMessageData");
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        searchingLiveData.postValue(true);
        // The task reads threadId when it executes, so a setThreadId call made before then changes
        // which thread is searched.
        ThreadPoolHelper.getInstance().execute(() -> {
            List<MessageInfo> messages = InstantMessageManager.getInstance().queryMessagesByKeyword(threadId, 1, keyWord);
            LogUtil.d(TAG, String.format(Locale.ROOT, "searchMessageData queryResultFromDB: size[%s]", messages.size()));
            messagesLiveData.postValue(messages);
            // The flag clears only after the results have been posted.
            searchingLiveData.postValue(false);
        });
    }

    public interface SearchHistoryCallback {
    }

}
