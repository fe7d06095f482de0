/*
 * Shows a search bar over a grid of recommended items. onCreate sets up window transitions and the
 * search bar; a tap opens RemoteSearchActivity with the bar as a shared element. It then requests
 * recommended content on the IO scheduler, and a RemoteSearchMainObserver receives the result on
 * the main thread. The static hooks onRecommendLoaded and onRecommendError forward to
 * updateRecommend, which fills the grid, or to hideExpandView, which removes the area. The
 * activity registers with the default EventBus for MessageResponse events, which close the loading
 * dialog; onCreate registers it and onDestroy unregisters it.
 */
package com.huawei.belnevex.launcher.activity.remotesearch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.transition.ArcMotion;
import android.transition.ChangeBounds;
import android.transition.Fade;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.domain.grs.DomainManager;
import app.common.util.UiUtils;
import app.remotesearch.RemoteSearchMainObserver;
import app.blur.LogUtil;
import app.blur.ScreenUtils;
import app.blur.TimeUtils;
import app.search.SearchHistory;
import app.device.dialog.DialogManager;
import app.search.adapter2.RemoteSearchAdapter;
import app.log.Helpers;

import com.huawei.belnevex.launcher.R;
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

public class RemoteSearchMainActivity extends AppCompatActivity {
    public static final String TAG = "RemoteSearchMainActivity";

    public Activity activity = null;

    public ImageView backIcon = null;

    public EditText searchView = null;

    public RecyclerView itemContent;

    public Drawable searchIcon;

    public boolean useWideLayout;

    public NestedScrollView nestedScrollView;

    /**
     * onCreate
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every later step configures the window, so without one the activity finishes before
        // super.onCreate runs.
        if (getWindow() == null) {
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
        // The default bus keeps a subscriber until it is unregistered, so this call must stay
        // paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Window features must be requested before setContentView adds content, which is why this
        // comes early.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        getWindow().getDecorView()
            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().getDecorView()
            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setExitTransition(null);
        setContentView(R.layout.activity_remote_search_main);
        searchView = findViewById(R.id.search_view);
        // Minimum angles of 90 degrees make the shared search bar travel along a curved arc
        // instead of a straight line.
        ArcMotion arcMotion = new ArcMotion();
        arcMotion.setMinimumHorizontalAngle(90.0F);
        arcMotion.setMinimumVerticalAngle(90.0F);
        Interpolator interpolator = AnimationUtils
            .loadInterpolator(this, android.R.interpolator.fast_out_slow_in);
        ChangeBounds changeBounds = new ChangeBounds();
        changeBounds.setPathMotion(arcMotion);
        changeBounds.setInterpolator(interpolator);
        // Only the search view is targeted, and the same bounds change is used for both entering
        // and returning.
        changeBounds.addTarget(searchView);
        getWindow().setSharedElementEnterTransition(changeBounds);
        getWindow().setSharedElementReturnTransition(changeBounds);
        Fade fade = new Fade();
        // Fades for 900 ms when this screen reappears after the launched search screen returns.
        fade.setDuration(900);
        getWindow().setReenterTransition(fade);
        activity = this;
        searchView = findViewById(R.id.search_view);
        searchIcon = ContextCompat.getDrawable(activity, R.drawable.ic_search_black);
        // setCompoundDrawables draws with the drawable's own bounds, so the icon needs explicit 40
        // by 40 bounds to be visible at that size.
        searchIcon.setBounds(0, 0, 40, 40);
        // Puts the icon on the leading edge: left for left-to-right locales, right for
        // right-to-left ones.
        if (!UiUtils.isRtlLocale()) {
            searchView.setCompoundDrawables(searchIcon, null, null, null);
        } else {
            searchView.setCompoundDrawables(null, null, searchIcon, null);
        }
        ConstraintLayout searchButtonLayout = findViewById(R.id.search_btn_layout);
        backIcon = findViewById(R.id.back_icon);
        itemContent = findViewById(R.id.item_content);
        nestedScrollView = findViewById(R.id.nested_scroll_view);
        // Read once here; updateRecommend later uses it to choose the column count and passes it
        // to the adapter.
        useWideLayout = SearchHistory.isLandscape(this);
        ScreenUtils.expandTouchArea(searchView, 0, 50, 100, 10);
        // Without focus, a tap does not start editing here; it only runs the click listener, which
        // opens the real search screen.
        searchView.setFocusable(false);
        searchView.setFocusableInTouchMode(false);
        final int clickDelay = 300;
        backIcon.setOnClickListener(view -> onBackPressed());
        searchView.setOnClickListener(view -> {
            // The 300 value is passed to the rapid-click check, and a tap is dropped when that
            // check reports true.
            if (TimeUtils.isRapidClick(clickDelay)) {
                LogUtil.logDebug(TAG, "context invalid or fast click, return");
                return;
            }
            // The shared element is matched by the transition_name string, so the launched
            // screen's view needs the same transition name for the bounds animation to join them.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity, searchView, getString(com.huawei.belderel.R.string.transition_name));
            Intent intent = new Intent(getApplicationContext(), RemoteSearchActivity.class);
            // With CLEAR_TOP and SINGLE_TOP together, an existing RemoteSearchActivity in the task
            // is brought to the top and given the intent instead of a new copy being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ContextCompat.startActivity(activity, intent, options.toBundle());
        });
        // Puts initial focus on the scroll view rather than on a field.
        nestedScrollView.requestFocus();

        Map<String, String> map = SearchHistory.buildCommonParams();
        // putAll lets subject parameters overwrite common ones when keys are equal.
        map.putAll(SearchHistory.buildSubjectParams(DataBaseApiBase.getAccessToken(), 0, 18));
        // The request runs on the IO scheduler, and results are delivered on the main thread
        // because the observer ends up touching views.
        Helpers.wrapDimension(1, 300,
            RetrofitHelper.getHwVideoService(DomainManager.getInstance().getUrl("channel_video"))
                .getSearchRecmContent(map))
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new RemoteSearchMainObserver(this));

        // Stores the current device id in a static field, where other code can read it without a
        // context.
        HDDeviceId.sDeviceId = BelneVexUtils.getCurrentDeviceId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Closes the loading dialog with no delay so that it does not outlive the activity.
        DialogManager.sInstance.dismissLoadingLater(0L);
    }

    /**
     * messageEventBus
     *
     * @param messageResponse MessageResponse
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(MessageResponse messageResponse) {
        if (messageResponse == null) {
            LogUtil.logInfo(TAG, "messageEvent is null, no need to handle.");
            return;
        }
        String loadingFailedError = "failed";
        // A response whose message is exactly "failed", or one that arrives after destruction,
        // leaves the dialog untouched; any other response closes it after 300 ms.
        if (loadingFailedError.equals(messageResponse.getResponseMsg()) || isDestroyed()) {
            return;
        }
        DialogManager.sInstance.dismissLoadingLater(300L);
    }

    /**
     * Hides the recommend area of the given activity.
     *
     * @param activity RemoteSearchMainActivity
     */
    public static void onRecommendError(RemoteSearchMainActivity activity) {
        activity.hideExpandView();
    }

    /**
     * Shows the given recommend content in the given activity.
     *
     * @param activity RemoteSearchMainActivity
     * @param recomSubjectEntity RecomSubjectEntity
     */
    public static void onRecommendLoaded(RemoteSearchMainActivity activity, RecomSubjectEntity recomSubjectEntity) {
        activity.updateRecommend(recomSubjectEntity);
    }

    /**
     * updateRecommend
     *
     * @param recomSubjectEntity RecomSubjectEntity
     */
    public final void updateRecommend(RecomSubjectEntity recomSubjectEntity) {
        // An empty conversion hides the recommend area instead of showing an empty grid.
        ArrayList<BasicShowItem> basicShowItems = SearchHistory.toShowItems(recomSubjectEntity);
        if (basicShowItems.isEmpty()) {
            hideExpandView();
            return;
        }
        // The wide layout uses 6 columns and the narrow one uses 3; for example, 7 items fill
        // narrow rows of 3, 3 and 1.
        int columnCount = 3;
        int columnCountNum = 6;
        GridLayoutManager mainLayoutManager;
        if (useWideLayout) {
            mainLayoutManager = new GridLayoutManager(this, columnCountNum);
        } else {
            mainLayoutManager = new GridLayoutManager(this, columnCount);
        }
        itemContent.setLayoutManager(mainLayoutManager);
        RemoteSearchAdapter remoteSearchAdapter =
            new RemoteSearchAdapter(this, basicShowItems, useWideLayout);
        itemContent.setAdapter(remoteSearchAdapter);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // relayout of itself.
        itemContent.setHasFixedSize(true);
        // A click asks, in a confirm dialog, to play the item's URL with its title.
        remoteSearchAdapter.itemClickListener = (view, position) -> {
            if (position >= 0 && position <= basicShowItems.size()) {
                BasicShowItem item = basicShowItems.get(position);
                String playUrl = item.getPlayUrl();
                DialogManager.sInstance.showVideoConfirmDialog(activity, playUrl, item.getTitle());
            } else {
                LogUtil.logInfo(TAG, "position invalid");
            }
        };
    }

    public final void hideExpandView() {
        LogUtil.logDebug(TAG, "recommend error");
        // The layout may lack tl_expand, and the null check makes the hide a no-op in that case.
        View expandLayout = findViewById(R.id.tl_expand);
        if (expandLayout != null) {
            expandLayout.setVisibility(View.GONE);
        }
    }
}
