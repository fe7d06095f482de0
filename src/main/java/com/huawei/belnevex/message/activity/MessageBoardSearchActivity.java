/*
 * Runs the message search screen for one message thread. launch passes the thread id as an extra,
 * and onCreate hands it to a SearchHistoryViewModel. onCreate then observes the ViewModel's
 * searching, history and message LiveData to switch between the history list, an empty-result
 * panel and the result list. Typing calls onQueryTextChange, which either reloads history for
 * blank input or runs a live search; submitting also hides the keyboard and saves the query as
 * history. Back first clears the query while results are showing and only otherwise leaves the
 * screen, and the account-removal and force-logout hooks live from onCreate to onDestroy.
 */
package com.huawei.belnevex.message.activity;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import app.common.CommonUtils;


import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.message.board.SearchAccountRemovedReceiver;
import app.message.board.SearchActivityBinder;
import app.message.board.SearchResultClickHandler;
import app.messageboard.search.HistoryAdapter;
import app.messageboard.search.SearchResultAdapter;
import app.messageboard.search.DividerItemDecoration;
import app.dralador.SearchHistoryViewModel;
import app.common.ui.util.AppEnvironment;
import app.threadpool.ThreadPoolHelper;

import com.huawei.belnevex.message.R;
import com.huawei.belnevex.message.model.HistoryInfo;
import com.huawei.belnevex.message.view.HistoryViewGroup;
import com.huawei.belnevex.videocall.common.ForceLogoutResultListener;
import com.huawei.belnevex.videocallshare.login.LoginCommIdManager;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Objects;

public class MessageBoardSearchActivity extends BaseActivity implements SearchView.OnQueryTextListener,
    SearchHistoryViewModel.SearchHistoryCallback {
    public static final String TAG = MessageBoardSearchActivity.class.getSimpleName();
    // login logout
    public final LoginCommIdManager.LoginResultListener forceLogoutListener = new ForceLogoutResultListener(this,
        this::finish);
    /**
     * Receiver for the remove-account action. It is set to null once unregistered, so onDestroy
     * unregisters it at most once.
     */
    public BroadcastReceiver logoutReceiver = new SearchAccountRemovedReceiver(this);
    public SearchView searchView;
    public SearchResultAdapter searchAdapter;
    public HistoryViewGroup historyView;
    public HistoryAdapter historyAdapter;
    public SearchHistoryViewModel viewModel;
    public ProgressBar progressBar;
    public LinearLayout historyArea;
    public RecyclerView resultList;
    public FrameLayout resultArea;
    public RelativeLayout emptyArea;
    public RelativeLayout dataArea;
    public TextView messageCount;

    /**
     * start message search activity
     *
     */
    public static SearchView getSearchView(MessageBoardSearchActivity activity) {
        // Static accessor for the activity's SearchView field, which stays null until onCreate has
        // looked it up.
        return activity.searchView;
    }

    /**
     * Starts search for a result, so the caller receives this screen's result under requestCode; a
     * null activity is ignored.
     */
    public static void launch(Activity activity, long threadId, int requestCode) {
        if (Objects.isNull(activity)) {
            return;
        }
        Intent intent = new Intent(activity, MessageBoardSearchActivity.class);
        // The thread id travels under the message_thread_id key, which onCreate reads back with a
        // default of 0.
        intent.putExtra("message_thread_id", threadId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_search);
        int windowBackground = ContextCompat.getColor(AppEnvironment.appContext,
            R.color.white);
        setWindowBackgroundColor(windowBackground);

        // bind UI and ViewModel
        viewModel = new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(SearchHistoryViewModel.class);

        // get threadId of this thread
        Intent intent = getIntent();
        // Without an intent, the ViewModel keeps whatever thread id it already has; a missing
        // extra yields 0.
        if (intent != null) {
            SafeIntent safeIntent = new SafeIntent(intent);
            long threadId = safeIntent.getLongExtra("message_thread_id", 0L);
            viewModel.setThreadId(threadId);
        }

        // add observer for isSearching
        viewModel.getSearchingLiveData().observe(this, isSearching ->  {
            LogUtil.debug(TAG, "observe isShowLoadingView");
            // The loading state toggles the progress bar between VISIBLE and GONE, and nothing
            // happens while the bar field is still null.
            if (progressBar == null) {
                return;
            }
            if (isSearching) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        });

        // add history observer
        viewModel.getHistoryLiveData().observe(this, historyList -> {
            LogUtil.debug(TAG, "observe historyInfoList");
            if (Objects.isNull(historyList)) {
                return;
            }
            // Only each history entry's body text is shown, and the string list is rebuilt on
            // every emission.
            ArrayList<String> stringArrayList = new ArrayList<>(6);
            LogUtil.info(TAG, "historyList size: " + historyList.size());
            for (HistoryInfo info : historyList) {
                stringArrayList.add(info.getBody());
            }
            // An empty history hides the whole history area, but the adapter still receives the
            // empty list, so old rows are cleared.
            if (stringArrayList.isEmpty()) {
                hideHistoryArea();
            }
            historyAdapter.items = stringArrayList;
            historyView.setAdapter(historyAdapter);
            historyAdapter.notifyDataSetChanged();
        });

        // add messages observer
        viewModel.getMessagesLiveData().observe(this, messageList -> {
            LogUtil.debug(TAG, "observe messageInfoList");
            if (Objects.isNull(messageList)) {
                return;
            }
            LogUtil.info(TAG, "messageList size: " + messageList.size());
            // Any non-null result emission, even an empty list, switches the screen from history
            // to the result area.
            hideHistoryArea();
            resultArea.setVisibility(View.VISIBLE);

            // Empty results show the empty panel and hide the data area; the adapter is not
            // updated, so its previous rows stay behind the hidden area.
            if (messageList.isEmpty()) {
                emptyArea.setVisibility(View.VISIBLE);
                dataArea.setVisibility(View.GONE);
            } else {
                emptyArea.setVisibility(View.GONE);
                dataArea.setVisibility(View.VISIBLE);
                int messageNumber = messageList.size();
                // The count text is plural-aware: for example, 3 results selects the plural form
                // for 3 and inserts 3 as its argument.
                String quantityStr = getResources().getQuantityString(
                    R.plurals.message_search_nums, messageNumber, messageNumber);
                messageCount.setText(quantityStr);
                searchAdapter.updateMessages(messageList);
                searchAdapter.notifyDataSetChanged();
            }
        });

        // bind click event
        findViewById(R.id.title_back).setOnClickListener(v -> navigateBack());

        // bind click event
        findViewById(R.id.search_history_clear).setOnClickListener(v -> clearSearchHistory());

        // bind search input
        searchView = findViewById(R.id.search_view);

        // set background color to full transparent
        int transparent = ContextCompat.getColor(AppEnvironment.appContext,
            R.color.fullTransparent);
        // The search plate is found through its framework id name in the android package, so its
        // background can be made transparent.
        View plate = searchView.findViewById(Resources.getSystem()
            .getIdentifier("search_plate", "id", "android"));
        plate.setBackgroundColor(transparent);

        // set searchText size
        int id =  getResources().getIdentifier("android:id/search_src_text", null, null);
        // The query text field is also found by its framework id name. getDimension already
        // returns pixels, so COMPLEX_UNIT_PX applies the size without a second scaling.
        TextView textView = searchView.findViewById(id);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
            .getDimension(com.huawei.belderel.R.dimen.cs_text_size));

        // set text color
        int textColor = Color.BLACK;
        textView.setTextColor(textColor);

        // set hint text color
        int alphaBlack = ContextCompat.getColor(AppEnvironment.appContext,
            R.color.black_38alpha);
        textView.setHintTextColor(alphaBlack);

        // set searchIcon
        int resource = getResources().getIdentifier("android:id/search_mag_icon", null, null);
        // The magnifier icon, again found by framework id name, gets a left padding of 4 scaled by
        // screen density.
        ImageView imageView = searchView.findViewById(resource);
        int searchIconPadding = 4;
        // density is multiplied before the cast to int, e.g. density 2.75 gives 2.75 * 4 = 11 px.
        imageView.setPadding((int) (getResources().getDisplayMetrics().density * searchIconPadding), 0, 0, 0);

        // add query change listener
        searchView.setOnQueryTextListener(this);

        // set history adapter and start layout
        historyView = findViewById(R.id.search_history_list);
        historyArea = findViewById(R.id.search_history_area);
        resultArea = findViewById(R.id.search_result_area);
        dataArea = findViewById(R.id.message_data_area);
        messageCount = findViewById(R.id.message_count);
        // History rows are bound through a SearchActivityBinder that wraps this activity.
        historyAdapter = new HistoryAdapter(this, new SearchActivityBinder(this));

        // set result list adapter
        LinearLayout recyclerLayout = findViewById(R.id.recycler_layout);
        MessageBoardSearchActivity activity = this;
        resultList = findViewById(R.id.message_thread_search_result_list);

        // The result adapter is built after the intent's thread id reaches the ViewModel, so both
        // use the same thread id.
        searchAdapter = new SearchResultAdapter(this, viewModel.getThreadId(),
            new SearchResultClickHandler(activity));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
            LinearLayoutManager.VERTICAL, false);
        resultList.setLayoutManager(layoutManager);
        resultList.addItemDecoration(new DividerItemDecoration(this, 1));
        resultList.setAdapter(searchAdapter);

        // add progress bar when searching
        progressBar = findViewById(R.id.search_progress);

        emptyArea = findViewById(R.id.empty_background);

        // init to show user search history
        viewModel.loadSearchHistory();

        // register device remove account receiver
        IntentFilter intentFilter = new IntentFilter();
        // The filter matches only the account-removal action; the same receiver instance is
        // unregistered in onDestroy.
        intentFilter.addAction("com.huawei.hwid.ACTION_REMOVE_ACCOUNT");
        CommonUtils.registerReceiverSafely(this, logoutReceiver, intentFilter);

        // register force logout broadcast
        forceLogoutListener.activceListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregister remove account receiver
        if (logoutReceiver != null) {
            CommonUtils.unregisterReceiverSafely(this, logoutReceiver);
            logoutReceiver = null;
        }

        // unregister listener
        forceLogoutListener.disableListener();
    }

    @Override
    public boolean onQueryTextSubmit(String eventQuery) {
        // An empty submission returns false, which leaves SearchView to perform its default
        // action.
        if (eventQuery.isEmpty()) {
            return false;
        }
        LogUtil.debug(TAG, "onQueryTextSubmit");

        // The keyboard is hidden only when the input method is active and the focused view still
        // has a window token. A failed service lookup just logs a warning, and the search still
        // runs.
        View view = getCurrentFocus();
        Object object = getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!(object instanceof InputMethodManager)) {
            LogUtil.warn(TAG, "get inputMethodManager failed.");
        } else {
            InputMethodManager inputMethodManager = (InputMethodManager) object;
            if (inputMethodManager.isActive() && view != null && view.getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        // Focus is cleared, then the query is stored as history before it is searched. Results
        // arrive later through the messages observer.
        searchView.clearFocus();
        viewModel.saveSearchHistory(eventQuery);
        // search messages
        viewModel.searchMessageData(eventQuery);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String event) {
        // A null text returns false, so SearchView handles it by default.
        if (event == null) {
            return false;
        }
        // search box is empty, show search history
        if (event.isEmpty() || TextUtils.isEmpty(event.trim())) {
            viewModel.loadSearchHistory();
            resultArea.setVisibility(View.GONE);
            historyArea.setVisibility(View.VISIBLE);
            return true;
        }
        // limit query length
        if (event.length() >= 100) {
            ToastUtil.showLongToast(this, com.huawei.belderel.R.string.Toast_maximum_limit);
            return false;
        }
        // A query with a space sets the adapter's wholeWord flag, so "a b" gives true and "ab"
        // false. The query is stored on the adapter before the search runs.
        boolean containsSpace = event.contains(" ");
        searchAdapter.query = event;
        searchAdapter.wholeWord = containsSpace;
        LogUtil.debug(TAG, "onQueryTextChange");
        // search messages
        viewModel.searchMessageData(event);
        return true;
    }

    @Override
    public void onBackPressed() {
        // isShown also requires every ancestor to be visible, so results count as displayed only
        // when they are actually on screen.
        boolean isShowSearchResults = resultArea != null && resultArea.isShown();
        LogUtil.debug(TAG, "onBackPressed: " + isShowSearchResults);
        // when search results displayed, clean title and hide search results
        if (isShowSearchResults) {
            // Setting an empty query fires onQueryTextChange with an empty string, which reloads
            // history and hides the results.
            searchView.setQuery("", false);
            searchView.clearFocus();
        } else {
            super.onBackPressed();
        }
    }

    public void navigateBack() {
        onBackPressed();
    }

    public void clearSearchHistory() {
        // History clearing is skipped if the ViewModel has not been created yet.
        if (Objects.isNull(viewModel)) {
            return;
        }

        viewModel.clearHistoryInfo();
    }

    public final void hideHistoryArea() {
        historyArea.setVisibility(View.GONE);
    }

    /**
     * Saves a result item's body text as search history on a ThreadPoolHelper worker instead of
     * the calling thread; null or empty bodies are skipped.
     */
    public void onSearchResultItemClick(String body) {
        LogUtil.debug(TAG, "onClickSearchResultItem");
        if (TextUtils.isEmpty(body)) {
            return;
        }

        ThreadPoolHelper.getInstance().execute(() -> {
            if (Objects.isNull(viewModel)) {
                return;
            }
            viewModel.saveSearchHistory(body);
        });
    }
}
