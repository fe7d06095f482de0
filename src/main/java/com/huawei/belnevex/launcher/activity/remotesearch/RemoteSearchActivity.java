/*
 * Full-screen search page that shows search history, server hot words and a recommendation grid,
 * then runs a cloud search and shows the grouped results in a tabbed pager. onCreate wires the
 * views and starts the hot-word and recommendation requests on the io scheduler, with responses
 * delivered on the main thread to observer objects; it also loads history through an Observable.
 * The public static methods at the end of the class take the activity explicitly and give code
 * outside it access to private members. A search runs doSearch, then requestSearch, then
 * handleSearchResult, which either retries through retrySearch with a changing search type or
 * fills the shared collections list, the pager and the tabs. The search box is locked while a
 * request is pending and unlocked when a result arrives or the network check fails.
 */
package com.huawei.belnevex.launcher.activity.remotesearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.transition.ArcMotion;
import android.transition.ChangeBounds;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.log.Helpers;
import bi.analytics.BiUtils;
import app.migration.CapabilityChecker;
import report.event.BiReporter;
import report.event.BiSession;
import app.remotesearch.RemoteSearchErrorMapper;
import app.remotesearch.RemoteSearchJsonObserver;
import app.remotesearch.RemoteSearchPageListener;
import app.remotesearch.RemoteSearchRecomObserver;
import app.remotesearch.RemoteSearchResultHandler;
import app.remotesearch.RemoteSearchTextWatcher;
import app.remotesearch.RemoteSearchWordsSubscriber;
import app.search.adapter2.RemoteSearchAdapter;
import app.search.adapter2.RemoteSearchPagerAdapter;
import app.search.adapter2.SearchHintAdapter;
import app.device.dialog.DialogManager;
import app.ui.transition.RemoteSearchBoundsTransition;
import app.blur.LogUtil;
import app.blur.TimeUtils;
import app.auth.CloudSearchHelper;
import app.search.SearchHistory;
import app.domain.grs.DomainManager;
import app.core.util.AppContextHolder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.activity.VideoInfoActivity;
import com.huawei.belnevex.launcher.data.entity.search.DetailUrl;
import com.huawei.belnevex.launcher.data.entity.search.MusicInfo;
import com.huawei.belnevex.launcher.data.entity.search.Picture;
import com.huawei.belnevex.launcher.data.entity.search.SearchResult;
import com.huawei.belnevex.launcher.data.entity.search.VideoInfo;
import com.huawei.belnevex.launcher.data.remotesearch.BasicShowItem;
import com.huawei.belnevex.launcher.data.remotesearch.MessageResponse;
import com.huawei.belnevex.launcher.data.remotesearch.RecomSubjectEntity;
import com.huawei.belnevex.launcher.data.remotesearch.RemoteSearchCollection;
import com.huawei.belnevex.launcher.http.core.RetrofitHelper;
import com.huawei.belnevex.launcher.widget.SearchEditText;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 遥控器全局搜索界面
 *
 */

public class RemoteSearchActivity extends AppCompatActivity
        implements TabLayout.OnTabSelectedListener {
    private static final String TAG = RemoteSearchActivity.class.getSimpleName();
    private TabLayout classificationTabs;
    private RecyclerView resultRecycler;
    private GridLayoutManager gridLayoutManager;
    /**
     * History words shown in the hint grid. loadSearchHints replaces this reference with the
     * emitted list, while showHintsView refills the current list in place, so it stays the same
     * object that was handed to hintAdapter.
     */
    public List<String> searchHints = new ArrayList<>(10);
    /**
     * Hot words parsed from the server response; showHintsView checks whether it is empty to
     * decide whether to show the hot section again.
     */
    private List<String> hotWords = new ArrayList<>(10);
    private View noSearchLayout;
    private TextView noSearchText;
    /**
     * Original text of noSearchText, captured in onCreate, because doSearch overwrites that view
     * with the network tip and retrySearch has to put the no-result text back.
     */
    private CharSequence noResultText;
    /**
     * Main-thread handler for delayed work; onDestroy removes every pending message on it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Number of retries made for the current query; doSearch resets it to 0, and retrySearch
     * raises it and stops once it exceeds 3.
     */
    private int retryCount;
    private TabLayout tabLayout;
    /**
     * This activity, used as the Context for adapters, intents and dialogs that are created inside
     * lambdas.
     */
    private Activity currentActivity;
    /**
     * Set once in onCreate from SearchHistory.isLandscape; selects 3 instead of 2 columns for the
     * hint grids and 6 columns for the recommendation grid.
     */
    private boolean compactMode;
    private SearchEditText searchEditText;
    private InputMethodManager inputMethodManager;
    /**
     * Frame animation of the loading icon, kept so that handleSearchResult can stop it once
     * results are shown.
     */
    private AnimationDrawable loadingAnimation;
    private LinearLayout loadingView;
    private ImageView loadingIcon;
    private RemoteSearchAdapter recomAdapter;
    private ViewPager resultPager;
    private RemoteSearchPagerAdapter pagerAdapter;
    /**
     * Result categories backing pagerAdapter. The same list object is handed to the adapter in
     * onCreate, so it is cleared and refilled rather than replaced, and the adapter is then
     * notified.
     */
    private List<RemoteSearchCollection> collections;
    private View expandView;
    private NestedScrollView scrollView;
    private ConstraintLayout hintTitleLayout;
    private RecyclerView hintRecycler;
    private ConstraintLayout hotTitleLayout;
    private RecyclerView hotRecycler;
    private SearchHintAdapter hintAdapter;
    private SearchHintAdapter hotAdapter;
    private ImageView backImage;
    /**
     * Localized category titles, used both as keys of the per-search grouping map and as
     * collection titles; each is set only once a result containing that kind of data arrives.
     */
    private String videoTypeName;
    private String mediaTypeName;
    private String musicTypeName;
    private String bookTypeName;

    @Override
    public void finish() {
        super.finish();
        // Closing uses no enter animation for the screen below and slides this one out to the
        // right.
        overridePendingTransition(0, android.R.anim.slide_out_right);
    }

    /**
     * Hides the pager, the tab strip and the history/hot scroll area together; each caller then
     * decides whether loading or the empty message is visible.
     */
    private void hideResultViews() {
        resultPager.setVisibility(View.GONE);
        classificationTabs.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
    }

    /**
     * 接收到Eventbus消息事件，关闭加载框
     *
     * @param messageEvent 消息实体
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(MessageResponse messageEvent) {
        if (messageEvent == null) {
            LogUtil.logInfo(TAG, "messageEvent is null, no need to handle.");
            return;
        }
        // Any response other than the exact message "failed" closes the shared loading dialog
        // after 300 ms; a "failed" response does not dismiss it here.
        if (!"failed".equals(messageEvent.getResponseMsg())) {
            DialogManager.sInstance.dismissLoadingLater(300L);
        }
    }

    /**
     * Returns at most the first 10 saved history words: 14 stored words give the first 10, and 4
     * give all 4. In the long case the result is a subList view of a freshly built list.
     */
    private List<String> getHistoryWords() {
        List<String> list = new ArrayList<>(50);
        list.addAll(SearchHistory.loadHistory(this));
        return list.size() > 10
                ? list.subList(0, 10)
                : list;
    }

    /**
     * Hides the recommendation block when the recommendation request fails or yields no items; the
     * null check covers a layout without that view.
     */
    private void onRecommendError() {
        LogUtil.logDebug(TAG, "recommend error");
        View view = findViewById(R.id.remote_search_tl_expand);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Dispatches back to the registered callbacks and then finishes explicitly, so the exit
        // animation set in finish is used.
        getOnBackPressedDispatcher().onBackPressed();
        finish();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only pads re-layout on rotation; other devices keep the span chosen when the grid was
        // built.
        if (!CapabilityChecker.isPadDevice()) {
            return;
        }
        // The grid manager exists only after recommendations have been shown, so rotations before
        // that are ignored.
        if (gridLayoutManager == null) {
            LogUtil.logInfo(TAG, "mGridLayoutManager is null");
            return;
        }
        // Landscape pads get 6 columns and portrait pads 3, matching the choice in showRecom; the
        // adapter recomputes its width for the new screen before redrawing.
        gridLayoutManager.setSpanCount(
                CapabilityChecker.isPadLandscape()
                        ? 6
                        : 3);
        if (recomAdapter != null) {
            recomAdapter.updateScreenWidth();
            recomAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Without a window none of the flags, transitions or content can be set, so the activity
        // closes at once.
        if (getWindow() == null) {
            finish();
            return;
        }
        // This flag is added before super.onCreate so the window draws its own system bar
        // backgrounds; the light status bar flag below then asks for dark status icons.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setEnterTransition(null);
        // Registration here is paired with unregister in onDestroy; messageEventBus receives
        // MessageResponse events only while the activity is registered.
        EventBus.getDefault().register(this);
        currentActivity = this;
        setContentView(R.layout.activity_remote_search);
        searchEditText = findViewById(R.id.search_view_back);
        backImage = findViewById(R.id.search_img_back);
        resultRecycler = findViewById(R.id.remote_search_item_content);
        classificationTabs = findViewById(R.id.search_result_classification);
        expandView = findViewById(R.id.remote_search_tl_expand);
        scrollView = findViewById(R.id.remote_search_scroll_view);
        hintTitleLayout = findViewById(R.id.remote_search_hint_title);
        hintRecycler = findViewById(R.id.remote_search_hint_content);
        hotTitleLayout = findViewById(R.id.remote_search_hot_title);
        hotRecycler = findViewById(R.id.remote_search_hot_content);
        tabLayout = findViewById(R.id.search_result_classification);
        loadingView = findViewById(R.id.search_loading_view);
        loadingIcon = findViewById(R.id.loading_icon);
        noSearchLayout = findViewById(R.id.no_search_layout);
        noSearchText = findViewById(R.id.no_search_text);
        noResultText = noSearchText.getText();
        backImage.setVisibility(View.VISIBLE);
        searchEditText.requestFocus();
        backImage.setOnClickListener(view -> {
            onBackPressed();
        });
        // Focus is requested a second time 800 ms later; onDestroy removes this pending task
        // through removeCallbacksAndMessages.
        mainHandler.postDelayed(
                () -> {
                    if (searchEditText != null) {
                        searchEditText.requestFocus();
                    }
                },
                800L);
        compactMode = SearchHistory.isLandscape(this);
        // Hot words are fetched only when a video domain is configured; an empty domain just logs
        // and leaves the hot section as laid out. The request runs on the io scheduler, and
        // RemoteSearchJsonObserver receives the result on the main thread.
        String domain = DomainManager.getInstance().getUrl("url_video");
        if (TextUtils.isEmpty(domain)) {
            LogUtil.logInfo(TAG, "url invalid, init hot words failed");
        } else {
            Map<String, String> params = SearchHistory.buildCommonParams();
            Helpers.wrapDimension(1, 300, RetrofitHelper.getHwVideoService(domain).getSearchHotKeys(params))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RemoteSearchJsonObserver(this));
        }
        // History hints load on the io scheduler alongside the network requests.
        loadSearchHints();
        // This activity is the tab listener, so selecting a tab moves the pager through
        // onTabSelected.
        tabLayout.addOnTabSelectedListener(this);
        // 调整下划线样式
        adjustTabIndicator();
        resultPager = findViewById(R.id.search_result_pager);
        collections = new ArrayList<>();
        // 结果分类平铺
        pagerAdapter = new RemoteSearchPagerAdapter(getSupportFragmentManager(), collections);
        resultPager.setAdapter(pagerAdapter);
        // 结果tab滚动的适应
        resultPager.addOnPageChangeListener(new RemoteSearchPageListener(this));

        // 监听搜索框文本改变，实时获取editText
        searchEditText.addTextChangedListener(new RemoteSearchTextWatcher(this));
        // Only the IME search action is handled. Empty text consumes the action without searching;
        // when no view has focus the method returns false so default handling runs; otherwise the
        // text is searched and the action is consumed.
        searchEditText.setOnEditorActionListener(
                (view, actionId, event) -> {
                    boolean isCustomClick = false;
                    if (view != null && actionId == EditorInfo.IME_ACTION_SEARCH) {
                        CharSequence searchText = view.getText();
                        // 搜索文本为空时结束本次回调
                        if (TextUtils.isEmpty(searchText)) {
                            LogUtil.logInfo(TAG, " searchText is empty");
                            return true;
                        }
                        if (getCurrentFocus() == null) {
                            return false;
                        }
                        doSearch(searchText.toString());
                        isCustomClick = true;
                    }
                    return isCustomClick;
                });
        // 设置搜索框的圆弧动画效果
        ArcMotion arcMotion = new ArcMotion();
        // The 50 degree minimum angles make the bounds change follow a visible arc rather than a
        // nearly straight line.
        arcMotion.setMinimumHorizontalAngle(50.0F);
        arcMotion.setMinimumVerticalAngle(50.0F);
        Interpolator interpolator =
                AnimationUtils.loadInterpolator(this, android.R.interpolator.fast_out_slow_in);
        ChangeBounds targetBoundsTransition = new ChangeBounds();
        targetBoundsTransition.setPathMotion(arcMotion);
        targetBoundsTransition.setInterpolator(interpolator);
        targetBoundsTransition.addTarget(searchEditText);

        // Entering and returning use separate ChangeBounds instances with the same arc and
        // interpolator; the return one is the custom subclass.
        ChangeBounds returnBoundsTransition = new RemoteSearchBoundsTransition();
        returnBoundsTransition.setPathMotion(arcMotion);
        returnBoundsTransition.setInterpolator(interpolator);
        returnBoundsTransition.addTarget(searchEditText);

        getWindow().setSharedElementEnterTransition(targetBoundsTransition);
        getWindow().setSharedElementReturnTransition(returnBoundsTransition);
        // Recommendations need the channel domain; without it the recommendation block is hidden
        // immediately.
        String channelDomain =
                DomainManager.getInstance().getUrl("channel_video");
        if (TextUtils.isEmpty(channelDomain)) {
            LogUtil.logInfo(TAG, "url invalid");
            onRecommendError();
        } else {
            Map<String, String> params = SearchHistory.buildCommonParams();
            String accessToken = DataBaseApiBase.getAccessToken();
            // The common parameters are merged with subject parameters built from the stored
            // access token and the values 0 and 18, and RemoteSearchRecomObserver receives the
            // response on the main thread.
            Map<String, String> subjectParams = SearchHistory.buildSubjectParams(accessToken, 0, 18);
            params.putAll(subjectParams);
            Helpers.wrapDimension(1, 300, RetrofitHelper.getHwVideoService(channelDomain)
                    .getSearchRecmContent(params))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RemoteSearchRecomObserver(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the delayed focus task and any other posted work, stops EventBus delivery, and
        // closes the loading dialog with no delay so that it does not outlive the screen.
        mainHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        DialogManager.sInstance.dismissLoadingLater(0L);
    }

    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        // Tab positions match indices in collections because handleSearchResult adds one tab per
        // collection, in list order.
        if (tab != null) {
            resultPager.setCurrentItem(tab.getPosition());
        }
    }

    private void loadSearchHints() {
        // History words are produced by RemoteSearchWordsSubscriber on the io scheduler.
        // RemoteSearchErrorMapper turns errors into a value, so the stream ends in the consumer; a
        // null or empty list only logs.
        io.reactivex.rxjava3.core.Observable.create(new RemoteSearchWordsSubscriber(this))
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn(RemoteSearchErrorMapper.INSTANCE)
            .subscribe(
                (Consumer<List>)
                    (hints) -> {
                        if (hints != null && !hints.isEmpty()) {
                            // The field now points at the emitted list, which also becomes the
                            // data list of the new hintAdapter.
                            searchHints = hints;
                            if (searchHints.size() <= 0) {
                                LogUtil.logDebug(TAG, "no search hint");
                                hintTitleLayout.setVisibility(View.GONE);
                                hintRecycler.setVisibility(View.GONE);
                                return;
                            }
                            hintTitleLayout.setVisibility(View.VISIBLE);
                            hintRecycler.setVisibility(View.VISIBLE);
                            TextView title = hintTitleLayout.findViewById(R.id.subtitle);
                            ImageView iconView = hintTitleLayout.findViewById(R.id.right_icon);
                            // 清除历史搜索
                            TextView rightView = hintTitleLayout.findViewById(R.id.right_text);
                            title.setText(getText(com.huawei.belderel.R.string.search_history));
                            iconView.setVisibility(View.GONE);
                            rightView.setText(getText(com.huawei.belderel.R.string.search_history_delete));
                            rightView.setVisibility(View.VISIBLE);
                            // Clearing wipes the stored history and hides the section; searchHints
                            // itself is not emptied here, and showHintsView reloads it from
                            // storage later.
                            rightView.setOnClickListener(
                                    view -> {
                                        SearchHistory.clearHistory(getApplicationContext());
                                        hintTitleLayout.setVisibility(View.GONE);
                                        hintRecycler.setVisibility(View.GONE);
                                    });
                            // The layout manager is set before the adapter, giving the hint grid
                            // its column count from compactMode.
                            setHotLayout(hintRecycler);
                            hintAdapter =
                                    new SearchHintAdapter(currentActivity, searchHints, compactMode);
                            hintRecycler.setAdapter(hintAdapter);
                            // Tapping a hint fills the search box with it and searches it.
                            hintAdapter.itemClickListener =
                                    (view, position) -> onHintClicked(view);
                        } else {
                            LogUtil.logInfo(TAG, "params invalid");
                        }
                    });
    }

    /**
     * Reads the keywords array. A fastjson JSONException hides the hot section and returns null,
     * so the caller skips the rest.
     */
    private JSONArray jugeIfJsonArrayToGetHotWords(JSONObject hotWordsResponse) {
        try {
            return hotWordsResponse.getJSONArray("keywords");
        } catch (JSONException e) {
            LogUtil.logInfo(TAG, "json error, load hot words failed");
            hotTitleLayout.setVisibility(View.GONE);
            hotRecycler.setVisibility(View.GONE);
            return null;
        }
    }

    /**
     * Turns the hot-word response into the hot grid. A null response, an unreadable keywords field
     * or an empty list hides the section; a missing keywords key yields null and leaves the
     * section as it is; otherwise the list is shown under the hot-words title with no right icon.
     */
    private void judgeIfResponseIsNullToGetResources(JSONObject response) {
        if (response == null) {
            LogUtil.logInfo(TAG, "json invalid, load hot words error");
            hotTitleLayout.setVisibility(View.GONE);
            hotRecycler.setVisibility(View.GONE);
        } else {
            JSONArray jsonArray = jugeIfJsonArrayToGetHotWords(response);
            if (jsonArray != null) {
                // The parsed list replaces hotWords, which showHintsView checks later.
                hotWords = jsonArray.toJavaList(String.class);

                // 热词数据为空
                if (hotWords.isEmpty()) {
                    LogUtil.logInfo(TAG, "search hot words invalid");
                    hotTitleLayout.setVisibility(View.GONE);
                    hotRecycler.setVisibility(View.GONE);
                    return;
                }

                // 显示搜索热词
                hotTitleLayout.setVisibility(View.VISIBLE);
                hotRecycler.setVisibility(View.VISIBLE);
                TextView title = hotTitleLayout.findViewById(R.id.subtitle);
                ImageView iconView = hotTitleLayout.findViewById(R.id.right_icon);

                title.setText(com.huawei.belderel.R.string.search_hot_words);
                iconView.setVisibility(View.GONE);

                setHotLayout(hotRecycler);
                hotAdapter = new SearchHintAdapter(currentActivity, hotWords, compactMode);
                hotRecycler.setAdapter(hotAdapter);
                hotAdapter.itemClickListener = (view, pos) -> onHintClicked(view);
            }
        }

    }

    // 调整下划线
    private void adjustTabIndicator() {
        if (tabLayout == null) {
            LogUtil.logInfo(TAG, "tabLayout is null");
            return;
        }
        // Posted so that it runs after the tab strip has been laid out. It reads the TabLayout's
        // private slidingTabIndicator field by reflection to reach the LinearLayout that holds the
        // tab views.
        tabLayout.post(
                () -> {
                    try {
                        Field field =
                                tabLayout.getClass().getDeclaredField("slidingTabIndicator");
                        boolean isAccessible = field.isAccessible();
                        if (!isAccessible) {
                            field.setAccessible(true);
                        }
                        Object object = field.get(tabLayout);
                        if (!(object instanceof LinearLayout)) {
                            LogUtil.logInfo(TAG, "layout is not instance of LinearLayout.");
                            return;
                        }
                        adjustTabPadding((LinearLayout) object);
                    } catch (NoSuchFieldException notExistEx) {
                        LogUtil.logInfo(TAG, "NoSuchFieldException occurred");
                    } catch (IllegalAccessException notAllowedEx) {
                        LogUtil.logInfo(TAG, "IllegalAccessException occurred");
                    }
                });
    }

    /**
     * Returns the page to its idle state. It hides results, loading and the empty message, shows
     * the scroll area, shows the hot section again if hot words were loaded, and reloads up to 10
     * history words into the same searchHints list.
     */
    public void showHintsView() {
        noSearchLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        resultPager.setVisibility(View.GONE);
        classificationTabs.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        if (!hotWords.isEmpty()) {
            hotTitleLayout.setVisibility(View.VISIBLE);
            hotRecycler.setVisibility(View.VISIBLE);
        }

        searchHints.clear();
        searchHints.addAll(getHistoryWords());
        // With no history, the hint section's visibility is left as it was.
        if (searchHints.isEmpty()) {
            LogUtil.logInfo(TAG, "no search hint");
        } else {
            // 进入页面初始化历史搜索
            hintTitleLayout.setVisibility(View.VISIBLE);
            hintRecycler.setVisibility(View.VISIBLE);
            // An existing adapter is only notified of the change; if none has been built yet,
            // loadSearchHints creates it.
            if (hintAdapter != null) {
                hintAdapter.notifyDataSetChanged();
            } else {
                loadSearchHints();
            }
        }
    }

    /**
     * Only TextView items are accepted, because their text is the query. The cursor is placed at
     * the end of the filled text before searching, and the query is then saved to history.
     */
    private void onHintClicked(View view) {
        if (!(view instanceof TextView)) {
            return;
        }
        TextView hintView = (TextView) view;
        CharSequence clickText = hintView.getText();
        searchEditText.setText(hintView.getText());
        searchEditText.setSelection(clickText.length());
        doSearch(clickText.toString());
        SearchHistory.saveHistory(clickText.toString(), this);
    }

    /**
     * Builds the recommendation grid from the entity; an empty item list hides the block instead.
     */
    private void showRecom(RecomSubjectEntity entity) {
        ArrayList<BasicShowItem> list = SearchHistory.toShowItems(entity);
        if (list.isEmpty()) {
            onRecommendError();
            return;
        }
        expandView.setVisibility(View.VISIBLE);
        // Six columns in compact mode or on a landscape pad, three otherwise;
        // onConfigurationChanged later adjusts only the pad case.
        if (compactMode || (CapabilityChecker.isPadDevice() && CapabilityChecker.isPadLandscape())) {
            gridLayoutManager = new GridLayoutManager(this, 6);
        } else {
            gridLayoutManager =
                    new GridLayoutManager(this, 3);
        }
        resultRecycler.setLayoutManager(gridLayoutManager);
        recomAdapter = new RemoteSearchAdapter(this, list, compactMode);
        recomAdapter.itemClickListener =
            (view, position) -> {
                // Negative positions and positions above the list size are logged and ignored
                // before list.get is called.
                if (position < 0 || position > list.size()) {
                    LogUtil.logInfo(TAG, "position invalid");
                    return;
                }
                BasicShowItem item = list.get(position);
                // 快速点击
                if (TimeUtils.isRapidClick(300)) {
                    LogUtil.logDebug(TAG, "context invalid or fast click, return");
                } else {
                    if (item != null) {
                        String playUrl = item.getPlayUrl();
                        // An item with a null type opens VideoInfoActivity with its play URL and
                        // title; an item with any type, including an empty string, goes to the
                        // confirm dialog instead.
                        if (item.getType() == null) {
                            Intent intent = new Intent();
                            intent.setClass(currentActivity, VideoInfoActivity.class);
                            intent.putExtra("playUrl", playUrl);
                            intent.putExtra("playName", item.getTitle());
                            startActivity(intent);
                        } else {
                            DialogManager.sInstance.showItemConfirmDialog(
                                    RemoteSearchActivity.this.currentActivity, item);
                        }
                    }
                }
            };
        resultRecycler.setAdapter(recomAdapter);
    }

    /**
     * Locks or unlocks the search box around a request. TYPE_NULL marks it as not editable text
     * for the input method, and TYPE_CLASS_TEXT restores normal text entry.
     */
    public void setSearchFocusable(boolean canFocus) {
        searchEditText.setFocusable(canFocus);
        searchEditText.setFocusableInTouchMode(canFocus);
        if (canFocus) {
            searchEditText.enable();
            searchEditText.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        } else {
            searchEditText.disable();
            searchEditText.setInputType(EditorInfo.TYPE_NULL);
        }
    }

    /**
     * Hint and hot grids use 3 columns in compact mode and 2 otherwise.
     */
    private void setHotLayout(RecyclerView recyclerView) {
        // 动态设置一行的数量
        GridLayoutManager gridLayoutManager =
                compactMode
                        ? new GridLayoutManager(this, 3)
                        : new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * Throws when a tab view has no textView field; the caller's catch then stops the loop for the
     * remaining tabs.
     */
    private void adjustTabPadding(LinearLayout layout)
            throws NoSuchFieldException, IllegalAccessException {
        // 利用反射拿到TabView设置左边的间距
        for (int index = 0; index < layout.getChildCount(); index++) {
            View tabView = layout.getChildAt(index);

            // The private textView field of each tab view is read reflectively; a tab whose field
            // holds something other than a TextView is skipped.
            Field textViewField = tabView.getClass().getDeclaredField("textView");
            boolean isAccessible = textViewField.isAccessible();
            if (!isAccessible) {
                textViewField.setAccessible(true);
            }
            Object object = textViewField.get(tabView);
            if (!(object instanceof TextView)) {
                continue;
            }
            // 拿到tabView的mTextView
            TextView mTextView = (TextView) object;
            tabView.setPadding(0, 0, 0, 0);

            // 因为想要的效果是字多宽线就多宽，所以测量mTextView的宽度
            int width = mTextView.getWidth();
            // Before the text has been laid out its width is 0, so it is measured with both
            // MeasureSpecs 0, which means UNSPECIFIED, to get its natural width. If that is still
            // 0, the params are only reapplied unchanged.
            if (width == 0) {
                mTextView.measure(0, 0);
                width = mTextView.getMeasuredWidth();
            }

            // 设置tabView的padding
            tabView.setPadding(0, 0, 0, 0);
            // 最后设置左边的外边距
            if (tabView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params =
                        (LinearLayout.LayoutParams) tabView.getLayoutParams();
                // A nonzero width sizes the tab exactly to its text and adds a 30 px left margin;
                // for example, a 120 px label gives a 120 px tab with 30 px before it.
                if (width != 0) {
                    params.width = width;
                    params.leftMargin = 30;
                }
                tabView.setLayoutParams(params);
            }
            tabView.invalidate();
        }
    }

    /**
     * Runs one user search: hides the keyboard, locks the search box and shows the loading
     * animation. It then either shows the network tip and unlocks the box, or resets the retry
     * count, requests search type "2" and stores the query in history.
     */
    private void doSearch(String params) {
        // The input method manager is looked up once and cached.
        if (inputMethodManager == null) {
            Object object = getSystemService(Context.INPUT_METHOD_SERVICE);
            if (object instanceof InputMethodManager) {
                inputMethodManager = (InputMethodManager) object;
            }
        }
        // Hiding the keyboard needs the focused view's window token, so nothing is hidden when no
        // view has focus.
        if (inputMethodManager != null && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        setSearchFocusable(false);
        LogUtil.logWarning(TAG, "show loading");
        // 显示加载中
        hideResultViews();
        noSearchLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // The drawable is kept in loadingAnimation so that handleSearchResult can stop it.
        loadingIcon.setImageResource(R.drawable.loading_anim);
        Drawable animationDrawable = loadingIcon.getDrawable();
        if (animationDrawable instanceof AnimationDrawable) {
            loadingAnimation = (AnimationDrawable) (animationDrawable);
            loadingAnimation.start();
        }
        boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(AppContextHolder.INSTANCE.appContext);
        // 网络不可用展示提示
        if (!isNetworkAvailable) {
            noSearchLayout.setVisibility(View.VISIBLE);
            // The tip text replaces the no-result text on the shared empty view; retrySearch
            // restores it from noResultText.
            noSearchText.setText(com.huawei.belderel.R.string.network_not_available_tips);
            loadingView.setVisibility(View.GONE);
            hideResultViews();
        }

        // 搜索
        if (!isNetworkAvailable) {
            LogUtil.logInfo(TAG, "network not available，search failed");
            setSearchFocusable(true);
            return;
        }

        // Each new query starts a fresh retry sequence.
        retryCount = 0;
        requestSearch(params, "2");
        SearchHistory.saveHistory(params, getBaseContext());
    }

    private void handleHotWords(JSONObject response) {
        judgeIfResponseIsNullToGetResources(response);
    }

    /**
     * Logs the error and returns a null list.
     */
    public static List onScheduleError(Throwable e) throws Throwable {
        LogUtil.logInfo(TAG, "schedulers error");
        return null;
    }

    /**
     * Reports a search-start event when analytics is ready, then starts the cloud search with a
     * handler bound to this activity and the query.
     */
    private void requestSearch(final String searchText, String searchType) {
        // 上报搜索开始事件
        BiReporter.deviceTag = BiUtils.getFormattedTime();
        if (BiReporter.session != null && !TextUtils.isEmpty(BiReporter.deviceTag)) {
            BiSession session = BiReporter.session;
            String startTime = BiReporter.deviceTag;
            // The event carries the common parameters plus the session id and start time, kept in
            // insertion order by the LinkedHashMap.
            if (session.isReady() && BiReporter.commonParams != null) {
                LinkedHashMap<String, String> argsMap = new LinkedHashMap<>(10);
                argsMap.putAll(BiReporter.commonParams.toMap());
                argsMap.put("key_session_id", session.sessionId);
                argsMap.put("key_start_time", startTime);
                session.tracker.onEvent("BIReportSearch", argsMap);
            }
            BiReporter.deviceTag = null;
        }
        CloudSearchHelper.INSTANCE.search(
            searchText, searchType, new RemoteSearchResultHandler(this, searchText));
    }

    /**
     * Handles one search response. The search box is unlocked first and an empty list goes to
     * retrySearch. Otherwise items are grouped into media, video, music and book categories, empty
     * groups are dropped, and the rest become collections and tabs.
     */
    public void handleSearchResult(List list, String searchText) {
        setSearchFocusable(true);
        if (list.isEmpty()) {
            LogUtil.logDebug(TAG, "no search result");
            retrySearch(searchText);
        } else {
            // 先清空，再添加，不然因为一个collection会有内容一样的collection，重复添加进去
            collections.clear();
            // Keyed by localized category title. put replaces any earlier value, so when several
            // SearchResults carry the same category only the last one's items remain.
            Map<String, ArrayList<BasicShowItem>> typedListMap = new HashMap<>();
            for (SearchResult searchResult : (List<SearchResult>) list) {
                // videoInfo
                List<VideoInfo> videoList = searchResult.getVideoInfos();
                if (videoList != null) {
                    videoTypeName =
                            getApplicationContext().getResources()
                                    .getString(com.huawei.belderel.R.string.search_result_video_type);
                    mediaTypeName =
                            getApplicationContext().getResources()
                                    .getString(com.huawei.belderel.R.string.search_result_media_type);
                    ArrayList<BasicShowItem> videoItems =
                        new ArrayList<>(50);
                    ArrayList<BasicShowItem> mediaItems =
                        new ArrayList<>(50);
                    for (VideoInfo video : videoList) {
                        if (video == null) {
                            continue;
                        }
                        // Videos whose category equals the short-video string go to the video
                        // group; all others, including those with a null category, go to the media
                        // group.
                        if (TextUtils.equals(
                                getString(com.huawei.belderel.R.string.short_video_type), video.getCategoryType())) {
                            videoItems.add(toVideoItem(video));
                        } else {
                            mediaItems.add(toVideoItem(video));
                        }
                    }
                    if (!mediaItems.isEmpty()) {
                        typedListMap.put(mediaTypeName, mediaItems);
                    }
                    if (!videoItems.isEmpty()) {
                        typedListMap.put(videoTypeName, videoItems);
                    }
                }
                // musicInfo
                List<MusicInfo> bookList = searchResult.getMusicInfos();
                if (bookList == null) {
                    continue;
                }
                musicTypeName =
                        getApplicationContext().getResources()
                                .getString(com.huawei.belderel.R.string.search_result_music_type);
                bookTypeName =
                        getApplicationContext().getResources()
                                .getString(com.huawei.belderel.R.string.search_result_book_type);
                ArrayList<BasicShowItem> musicItems =
                    new ArrayList<>(50);
                ArrayList<BasicShowItem> bookItems =
                    new ArrayList<>(50);
                for (MusicInfo music : bookList) {
                    if (music == null) {
                        continue;
                    }
                    // Type "1" items form the music group; any other type, including null, forms
                    // the book group.
                    if ("1".equals(music.getType())) {
                        musicItems.add(toMusicItem(music));
                    } else {
                        bookItems.add(toMusicItem(music));
                    }
                }
                if (!musicItems.isEmpty()) {
                    typedListMap.put(musicTypeName, musicItems);
                }
                if (!bookItems.isEmpty()) {
                    typedListMap.put(bookTypeName, bookItems);
                }
            }
            // Collections are added in a fixed order (media, video, music, book), which sets the
            // order of pages and tabs; a category whose title field is still null finds no entry.
            if (typedListMap.get(mediaTypeName) != null) {
                    RemoteSearchCollection collection =
                        new RemoteSearchCollection(
                            mediaTypeName, typedListMap.get(mediaTypeName));
                    collections.add(collection);
            }
            if (typedListMap.get(videoTypeName) != null) {
                RemoteSearchCollection collection =
                    new RemoteSearchCollection(
                        videoTypeName, typedListMap.get(videoTypeName));
                collections.add(collection);
            }
            if (typedListMap.get(musicTypeName) != null) {
                RemoteSearchCollection collection =
                    new RemoteSearchCollection(
                        musicTypeName, typedListMap.get(musicTypeName));
                collections.add(collection);
            }
            if (typedListMap.get(bookTypeName) != null) {
                RemoteSearchCollection collection =
                    new RemoteSearchCollection(
                        bookTypeName, typedListMap.get(bookTypeName));
                collections.add(collection);
            }

            // Info lists that held only null entries produce no groups, so this case is retried
            // like an empty response.
            if (collections.isEmpty()) {
                LogUtil.logDebug(TAG, "no video result");
                retrySearch(searchText);
                return;
            }

            // 调整显示
            LogUtil.logWarning(TAG, "stop loading");
            loadingView.setVisibility(View.GONE);
            if (loadingAnimation != null) {
                loadingAnimation.stop();
            }
            resultPager.setVisibility(View.VISIBLE);
            classificationTabs.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            noSearchLayout.setVisibility(View.GONE);
            // Tabs are rebuilt from the same collections list, so tab i names page i. A collection
            // titled with the film_and_tv_main_film string gets the film_and_tv label on its tab,
            // while the page keeps its own title.
            pagerAdapter.notifyDataSetChanged();
            tabLayout.removeAllTabs();
            for (RemoteSearchCollection collection : collections) {
                if (TextUtils.equals(
                        collection.getTitle(), getString(com.huawei.belderel.R.string.film_and_tv_main_film))) {
                    tabLayout.addTab(tabLayout.newTab().setText(com.huawei.belderel.R.string.film_and_tv));
                } else {
                    tabLayout.addTab(tabLayout.newTab().setText(collection.getTitle()));
                }
            }
            // Tab widths are adjusted again because the tab views were recreated.
            adjustTabIndicator();
        }
    }

    /**
     * Retry schedule for empty results: each call raises retryCount and requests type "2" while
     * the count is at most 2, and type "1" after that. Starting from doSearch's 0, this gives
     * requests of type 2, 2, 2, 1, 1. If the fifth also comes back empty, retryCount is 4, which
     * is over 3, so the no-result message is shown with loading and results hidden.
     */
    private void retrySearch(String searchText) {
        if (retryCount > 3) {
            noSearchText.setText(noResultText);
            noSearchLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            hideResultViews();
            return;
        }
        retryCount++;
        if (retryCount > 2) {
            requestSearch(searchText, "1");
        } else {
            requestSearch(searchText, "2");
        }
    }

    /**
     * Copies a video's fields into a show item; each missing value becomes "" or a score of 0. The
     * play URL and picture come from the first non-null entry of their lists. Optional.of needs a
     * non-null video, and the caller skips null entries.
     */
    private BasicShowItem toVideoItem(VideoInfo videoInfo) {
        BasicShowItem basicShowItem = new BasicShowItem((String)
                Optional.of(videoInfo).map(VideoInfo::getVideoName).orElse(""));

        basicShowItem.setPlayUrl(
                (String) Optional.of(videoInfo)
                        .map(VideoInfo::getDetailUrls)
                        .flatMap(list -> list.stream()
                                .filter(Objects::nonNull)
                                .findFirst())
                        .map(DetailUrl::getUrl)
                        .orElse(""));

        basicShowItem.setVerticalPicAddress(
                (String) Optional.of(videoInfo)
                        .map(VideoInfo::getPictures)
                        .flatMap(list -> list.stream()
                                .filter(Objects::nonNull)
                                .findFirst())
                        .map(Picture::getUrl)
                        .orElse(""));

        basicShowItem.setFilmType((String) Optional.of(videoInfo).map(VideoInfo::getFilmType)
                .orElse(""));

        basicShowItem.setScore((Float) Optional.of(videoInfo).map(VideoInfo::getScore).orElse(0f));

        basicShowItem.setPlayCount((String) Optional.of(videoInfo).map(VideoInfo::getPlayCount)
                .orElse(""));

        basicShowItem.setVideoDescription(
                (String) Optional.of(videoInfo).map(VideoInfo::getVideoDescription).orElse(""));

        basicShowItem.setId((String) Optional.of(videoInfo).map(VideoInfo::getId).orElse(""));

        return basicShowItem;
    }

    /**
     * Same mapping for music and book entries, also copying author, times, type and music name;
     * the type defaults to "" rather than null.
     */
    private BasicShowItem toMusicItem(MusicInfo musicInfo) {
        BasicShowItem basicShowItem = new BasicShowItem((String)
                Optional.of(musicInfo).map(MusicInfo::getMusicName).orElse(""));

        basicShowItem.setPlayUrl(
                (String) Optional.of(musicInfo)
                        .map(MusicInfo::getDetailUrls)
                        .flatMap(list -> list.stream()
                                .filter(Objects::nonNull)
                                .findFirst())
                        .map(DetailUrl::getUrl)
                        .orElse(""));

        basicShowItem.setVerticalPicAddress(
                (String) Optional.of(musicInfo)
                        .map(MusicInfo::getPictures)
                        .flatMap(list -> list.stream()
                                .filter(Objects::nonNull)
                                .findFirst())
                        .map(Picture::getUrl)
                        .orElse(""));

        basicShowItem.setAuthor((String) Optional.of(musicInfo).map(MusicInfo::getAuthor)
                .orElse(""));

        basicShowItem.setTimes((String) Optional.of(musicInfo).map(MusicInfo::getTimes)
                .orElse(""));

        basicShowItem.setType((String) Optional.of(musicInfo).map(MusicInfo::getType).orElse(""));

        basicShowItem.setId((String) Optional.of(musicInfo).map(MusicInfo::getId).orElse(""));

        basicShowItem.setMusicName((String)
                Optional.of(musicInfo).map(MusicInfo::getMusicName).orElse(""));

        return basicShowItem;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Static entry points that take the activity explicitly, giving code outside the class access
     * to private members; each one forwards to a member or touches a field.
     */
    public static void onRecomLoaded(RemoteSearchActivity activity, RecomSubjectEntity entity) {
        activity.showRecom(entity);
    }

    public static void onRecomFailed(RemoteSearchActivity activity) {
        activity.onRecommendError();
    }

    public static void showHints(RemoteSearchActivity activity) {
        activity.showHintsView();
    }

    public static void onSearchResult(RemoteSearchActivity activity, List list, String searchText) {
        activity.handleSearchResult(list, searchText);
    }

    public static void onHotWordsLoaded(RemoteSearchActivity activity, JSONObject response) {
        activity.handleHotWords(response);
    }

    /**
     * Hides the hot section directly, as the hot-word parsing paths do on failure.
     */
    public static void hideHotWords(RemoteSearchActivity activity) {
        activity.hotTitleLayout.setVisibility(View.GONE);
        activity.hotRecycler.setVisibility(View.GONE);
    }

    public static List queryHistoryWords(RemoteSearchActivity activity) {
        return activity.getHistoryWords();
    }

    /**
     * Exposes the result tab strip, which is the same view as classificationTabs.
     */
    public static TabLayout getTabLayout(RemoteSearchActivity activity) {
        return activity.tabLayout;
    }

    public static void updateSearchFocusable(
            RemoteSearchActivity activity, boolean canFocus) {
        activity.setSearchFocusable(canFocus);
    }
}
