/*
 * Search page fragment with a non-focusable search field and a grid of recommended videos. Tapping
 * the field opens RemoteSearchActivity with a shared-element transition on the field itself.
 * onViewCreated starts loadRecommendations, whose result reaches renderRecommendations or
 * onRecommendError through RecommendObserver. The grid has 6 columns on wide layouts and 3
 * otherwise, and onConfigurationChanged keeps that up to date. From onCreate to onDestroy the
 * fragment is registered with EventBus, which it uses to dismiss the loading dialog.
 */
package app.search.detail;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.ArcMotion;
import android.transition.ChangeBounds;
import android.transition.Fade;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.Helpers;
import app.domain.grs.DomainManager;
import app.common.util.UiUtils;
import ui.banner.listener.BannerVisibilityListener;
import app.migration.CapabilityChecker;
import app.search.adapter2.RemoteSearchAdapter;
import app.device.dialog.DialogManager;
import app.blur.LogUtil;
import app.blur.ScreenUtils;
import app.blur.TimeUtils;
import app.search.SearchHistory;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.activity.VideoInfoActivity;
import com.huawei.belnevex.launcher.activity.remotesearch.RemoteSearchActivity;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.data.remotesearch.BasicShowItem;
import com.huawei.belnevex.launcher.data.remotesearch.MessageResponse;
import com.huawei.belnevex.launcher.data.remotesearch.RecomSubjectEntity;
import com.huawei.belnevex.launcher.http.core.RetrofitHelper;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

/**
 * 远程搜索fragment
 */
public class RemoteSearchFragment extends Fragment implements BannerVisibilityListener {
    public static final String TAG = "f";
    /**
     * Set at the end of onViewCreated. refreshRecommendations does nothing until then, because the
     * views it reads are looked up there.
     */
    public boolean viewCreated = false;
    public Activity activity;
    public EditText searchView;
    public RecyclerView contentList;
    public RemoteSearchAdapter adapter;
    public GridLayoutManager gridLayoutManager;
    public View recommendContainer;
    /**
     * True when SearchHistory.isLandscape reports landscape. It selects 6 columns and is also
     * passed to the adapter.
     */
    public boolean isWideScreen;
    public Drawable searchIcon;

    /**
     * Static entry points that RecommendObserver uses to reach the instance methods.
     */
    public static void handleRecommendError(RemoteSearchFragment remoteSearchFragment) {
        remoteSearchFragment.onRecommendError();
    }

    public static void deliverRecommendations(RemoteSearchFragment remoteSearchFragment, RecomSubjectEntity recomSubjectEntity) {
        remoteSearchFragment.renderRecommendations(recomSubjectEntity);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_remote_search_main, viewGroup, false);
    }

    @Override
    public void onVisibilityChanged(boolean z) {
        LogUtil.logMessage(true, TAG, "refreshView.");
        // A visibility change only logs and refreshes the shared static device ID; the
        // recommendations are not reloaded.
        HDDeviceId.sDeviceId = BelneVexUtils.getCurrentDeviceId();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered here and unregistered in onDestroy, so events keep arriving while the view is
        // recreated.
        EventBus.getDefault().register(this);
        this.activity = getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        LogUtil.logTrace(TAG, "onViewCreated.");
        ArcMotion arcMotion = new ArcMotion();
        arcMotion.setMinimumHorizontalAngle(90.0f);
        arcMotion.setMinimumVerticalAngle(90.0f);
        Interpolator loadInterpolator = AnimationUtils.loadInterpolator(this.activity, android.R.interpolator.fast_out_slow_in);
        // A single ChangeBounds, moving along an arc with fast-out-slow-in easing, serves as both
        // the enter and the return shared-element transition for the search field.
        ChangeBounds changeBounds = new ChangeBounds();
        changeBounds.setPathMotion(arcMotion);
        changeBounds.setInterpolator(loadInterpolator);
        this.searchView = view.findViewById(R.id.search_view);
        changeBounds.addTarget(this.searchView);
        setSharedElementEnterTransition(changeBounds);
        setSharedElementReturnTransition(changeBounds);
        Fade fade = new Fade();
        fade.setDuration(900);
        setReenterTransition(fade);

        Drawable drawable = ContextCompat.getDrawable(this.activity, R.drawable.ic_search_black);
        this.searchIcon = drawable;
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
        // first, here to 40 by 40 pixels.
        drawable.setBounds(0, 0, 40, 40);
        // In right-to-left locales the icon goes on the right side instead of the left.
        if (!UiUtils.isRtlLocale()) {
            this.searchView.setCompoundDrawables(this.searchIcon, null, null, null);
        } else {
            this.searchView.setCompoundDrawables(null, null, this.searchIcon, null);
        }
        this.contentList = view.findViewById(R.id.item_content);
        this.recommendContainer = view.findViewById(R.id.tl_expand);
        this.isWideScreen = SearchHistory.isLandscape(this.activity);
        ScreenUtils.expandTouchArea(this.searchView, 0, 50, 100, 10);
        // Without focus the field never takes text input; taps go to the click listener below
        // instead.
        this.searchView.setFocusable(false);
        this.searchView.setFocusableInTouchMode(false);
        this.searchView.setOnClickListener(view2 -> {
            // Ignores a tap that TimeUtils.isRapidClick, with threshold 300, reports as too soon
            // after the previous one.
            if (TimeUtils.isRapidClick(300)) {
                LogUtil.logDebug(TAG, "context invalid or fast click, return");
                return;
            }
            // Passing searchView under the shared transition name lets RemoteSearchActivity
            // animate its own field from this one.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this.activity, this.searchView, getString(com.huawei.belderel.R.string.transition_name));
            Intent intent = new Intent(this.activity, RemoteSearchActivity.class);
            intent.setFlags(603979776);
            ContextCompat.startActivity(this.activity, intent, options.toBundle());
        });
        loadRecommendations();
        HDDeviceId.sDeviceId = BelneVexUtils.getCurrentDeviceId();
        this.viewCreated = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dismisses any loading dialog with no delay when the fragment is destroyed.
        DialogManager.sInstance.dismissLoadingLater(0L);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshRecommendations();
    }

    public final void onRecommendError() {
        LogUtil.logDebug(TAG, "recommend error");
        View view = this.recommendContainer;
        // Skipped when the container is null, that is, before onViewCreated has looked it up.
        if (view != null) {
            view.setVisibility(8);
        }
    }

    public final void loadRecommendations() {
        String url = DomainManager.getInstance().getUrl("url_video");
        // Without a video URL from DomainManager no request is sent, and the recommendation area
        // stays as it is.
        if (TextUtils.isEmpty(url)) {
            LogUtil.logInfo(TAG, "url invalid ");
            return;
        }
        Map<String, String> buildCommonParams = SearchHistory.buildCommonParams();
        buildCommonParams.putAll(SearchHistory.buildSubjectParams(DataBaseApiBase.getAccessToken(), 0, 18));
        // The service base URL comes from channel_video, while url_video is only checked for
        // presence. The request runs on the io scheduler and its results arrive on the main
        // thread, so RecommendObserver can touch views.
        Helpers.wrapDimension(1, 300, RetrofitHelper.getHwVideoService(DomainManager.getInstance().getUrl("channel_video")).getSearchRecmContent(buildCommonParams)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RecommendObserver(this));
    }

    public final void renderRecommendations(RecomSubjectEntity recomSubjectEntity) {
        ArrayList<BasicShowItem> showItems = SearchHistory.toShowItems(recomSubjectEntity);
        // An empty item list is handled the same way as a failed request.
        if (showItems.isEmpty()) {
            onRecommendError();
            return;
        }
        // Six columns when the landscape flag is set or the adaptive layout reports a wide screen.
        // Otherwise three; for example, a portrait screen without adaptive layout gets 3.
        if (this.isWideScreen || (CapabilityChecker.isAdaptiveLayout() && CapabilityChecker.isWideLayout())) {
            this.gridLayoutManager = new GridLayoutManager(this.activity, 6);
        } else {
            this.gridLayoutManager = new GridLayoutManager(this.activity, 3);
        }
        this.recommendContainer.setVisibility(0);
        this.contentList.setLayoutManager(this.gridLayoutManager);
        // A new layout manager and adapter are created on every render and replace the earlier
        // ones.
        RemoteSearchAdapter remoteSearchAdapter = new RemoteSearchAdapter(this.activity, showItems, this.isWideScreen);
        this.adapter = remoteSearchAdapter;
        this.contentList.setAdapter(remoteSearchAdapter);
        this.contentList.setHasFixedSize(true);
        // The handler reads from the same showItems list the adapter was built with, so click
        // positions match list indexes.
        this.adapter.itemClickListener = (view, i) -> {
            if (i >= 0 && i <= showItems.size()) {
                BasicShowItem basicShowItem = showItems.get(i);
                if (TimeUtils.isRapidClick(300)) {
                    LogUtil.logDebug(TAG, "context invalid or fast click, return");
                } else if (basicShowItem != null) {
                    String playUrl = basicShowItem.getPlayUrl();
                    // Items without a type open VideoInfoActivity with their play URL and title.
                    // Items with a type show a confirmation dialog instead.
                    if (basicShowItem.getType() == null) {
                        Intent intent = new Intent();
                        intent.setClass(activity, VideoInfoActivity.class);
                        intent.putExtra("playUrl", playUrl);
                        intent.putExtra("playName", basicShowItem.getTitle());
                        startActivity(intent);
                        return;
                    }
                    DialogManager.sInstance.showItemConfirmDialog(activity, basicShowItem);
                }
            } else {
                LogUtil.logInfo(TAG, "position invalid");
            }
        };
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver on the main thread, so the dialog calls below run
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(MessageResponse messageResponse) {
        if (messageResponse == null) {
            LogUtil.logInfo(TAG, "messageEvent is null, no need to handle.");
        } else if (!"failed".equals(messageResponse.getResponseMsg()) && !isDetached()) {
            DialogManager.sInstance.dismissLoadingLater(300L);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Columns change only in adaptive layout. Before the first successful render there is no
        // layout manager, so nothing is updated.
        if (CapabilityChecker.isAdaptiveLayout()) {
            GridLayoutManager gridLayoutManager2 = this.gridLayoutManager;
            if (gridLayoutManager2 == null) {
                LogUtil.logInfo(TAG, "mGridLayoutManager is null");
                return;
            }
            // 6 or 3 columns, matching renderRecommendations. The adapter then recomputes its
            // screen width and rebinds every item.
            gridLayoutManager2.setSpanCount(CapabilityChecker.isWideLayout() ? 6 : 3);
            if (this.adapter != null) {
                this.adapter.updateScreenWidth();
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Called from onResume. It reloads only after the views exist and while the recommendation
     * container is not VISIBLE, for example after onRecommendError changed it, so a grid already
     * on screen is not fetched again on each resume.
     */
    public void refreshRecommendations() {
        if (this.viewCreated) {
            View view = this.recommendContainer;
            if (view != null && view.getVisibility() != View.VISIBLE) {
                LogUtil.logMessage(true, TAG, "refresh recommendation view");
                loadRecommendations();
            }
        }
    }
}
