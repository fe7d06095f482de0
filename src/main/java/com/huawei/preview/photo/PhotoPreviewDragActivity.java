/*
 * A full-screen preview that pages through media in a drag-to-dismiss pager. onCreate decodes a
 * JSON PreviewConfig from the intent's "config" extra with Gson, takes the media list from
 * PreviewCache, and calls finish before any view setup if any of these steps fails. It then sets
 * up the toolbar, an optional "show more" action, a page indicator and the pager. The lifecycle
 * callbacks play and pause video, register the nav-bar observer between onStart and onStop, and
 * may show a pending alert in onResume. Static accessors expose the config, the index view, the
 * pager and the action-class lookup to other handlers.
 */
package com.huawei.preview.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.util.ListUtils;
import app.core.util.SafeExtras;
import app.log2.Logger;
import media.observer.MediaChangeListener;
import media.observer.MediaObserver;
import preview.cache.PreviewCache;
import preview.action.ActivityAction;
import preview.action.CloseAction;
import preview.action.OpenAction;
import preview.action.PreviewAction;
import preview.action.ReportAction;
import preview.action.ShareAction;
import preview.dispatch.ActivityClickHandler;
import preview.dispatch.DragPositionListener;
import preview.dispatch.PreviewTypeDeserializer;
import app.preview.config.PreviewConfig;
import preview.model.EmptyModel;
import app.mediaselector.util.NavBarUtils;
import app.mediaselector.util.WindowUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.huawei.mediaselector.R;
import com.huawei.mediaselector.bean.MediaEntity;
import com.huawei.preview.widget.DragViewPager;
import com.huawei.preview.widget.PhotoDragViewPager;
import com.huawei.preview.widget.PhotoPagerOverScrollView;

import java.util.List;
import java.util.Optional;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoPreviewDragActivity extends Activity implements MediaChangeListener {
    public static final String TAG = "PhotoPreviewDragActivity";

    /**
     * Created in onCreate on the main looper with this activity as listener; it is registered as a
     * nav-bar observer in onStart, and onMediaChanged is its callback.
     */
    public MediaObserver handler;

    public PhotoDragViewPager pager;

    public List<MediaEntity> mediaList;

    /**
     * Index into mediaList of the page being shown, taken from config.previewIndex.
     */
    public int currentPosition;

    public PreviewConfig config;

    public ImageView showMoreView;

    public Context context;

    public ConstraintLayout guideGroup;

    public PhotoPagerOverScrollView overScrollLayout;

    public TextView currPageIndex;

    public TextView totalPageCounts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.info(true, TAG, "onCreate: ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_photo_preview_drag_fragment);

        Optional<Bundle> extra = SafeExtras.getExtrasSafe(getIntent());
        // Becomes false at the first failed check; the nesting then skips every later check.
        boolean extractResult = true;
        if (!extra.isPresent()) {
            Logger.error(true, TAG, "extractFromIntent: extra invalid");
            extractResult = false;
        } else {
            Bundle extraData = extra.get();
            Optional<String> prevOption = SafeExtras.getOptionalString(extraData, "config");
            if (!prevOption.isPresent()) {
                Logger.error(true, TAG, "extractFromIntent: config invalid");
                extractResult = false;
            } else {
                String configValue = prevOption.get();
                if (TextUtils.isEmpty(configValue)) {
                    Logger.error(true, TAG, "extractFromIntent: config empty");
                    extractResult = false;
                } else {
                    // The registered deserializer, given this activity, lets PreviewAction-typed
                    // fields such as config.listener be decoded from the JSON.
                    Gson gson = new GsonBuilder().registerTypeAdapter(PreviewAction.class,
                            new PreviewTypeDeserializer(this)).create();
                    try {
                        this.config = gson.fromJson(configValue, PreviewConfig.class);
                    } catch (JsonSyntaxException e) {
                        Logger.error(true, TAG, "extractFromIntent: deserialize error");
                        extractResult = false;
                    }
                    if (extractResult) {
                        // A null result from Gson is treated the same as a syntax error.
                        if (this.config == null) {
                            Logger.error(true, TAG, "extractFromIntent: config deserialize error");
                            extractResult = false;
                        } else {
                            // 获取此次预览图片数据
                            this.mediaList = PreviewCache.getInstance().getEntries("drag media");
                            // A null or empty cached list also ends the activity, since the pager
                            // would have nothing to show.
                            if (ListUtils.isListEmpty(this.mediaList)) {
                                Logger.error(true, TAG, "extractFromIntent: empty photo list.");
                                extractResult = false;
                            } else {
                                currentPosition = config.previewIndex;
                            }
                        }
                    }
                }
            }
        }

        // Returning right after finish means all code below can assume config and mediaList are
        // set.
        if (!extractResult) {
            finish();
            return;
        }

        this.context = this;
        WindowUtils.setTransparentSystemBars(this, true);
        this.handler = new MediaObserver(new Handler(Looper.getMainLooper()), this);
        // When config.visible is false, the window is marked secure through WindowUtils.setSecure.
        if (!config.visible) {
            WindowUtils.setSecure(getWindow());
        }
        WindowUtils.applyStatusBarTopMargin(findViewById(R.id.toolbar), this);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());

        showMoreView = findViewById(R.id.media_show_more);
        if (config.listener != null) {
            Logger.info(true, TAG, "initShowMore: ");
            // 适配状态栏位置
            WindowUtils.applyStatusBarTopMargin(showMoreView, this);
            PreviewAction previewAction = config.listener;
            // Only an ActivityAction gets a click handler; any other action type leaves the button
            // visible but without a listener.
            if (previewAction instanceof ActivityAction) {
                ActivityAction action = (ActivityAction) previewAction;
                showMoreView.setOnClickListener(new ActivityClickHandler(this, action));
            }
        } else {
            showMoreView.setVisibility(View.GONE);
        }

        guideGroup = findViewById(R.id.guide_group);
        currPageIndex = findViewById(R.id.curr_page_index);
        totalPageCounts = findViewById(R.id.total_page_counts);
        // The indicator starts at "1" whatever currentPosition is; with 5 items it reads "1" and
        // "/5".
        if (!config.dragEnabled) {
            // 在不能下滑退出模式下才显示 【2/2】样式
            if (mediaList != null && !mediaList.isEmpty()) {
                // 媒体数量为1，不显示指示器；否则显示第一张图标标识
                if (mediaList.size() == 1) {
                    guideGroup.setVisibility(View.GONE);
                } else {
                    guideGroup.setVisibility(View.VISIBLE);
                    currPageIndex.setText(String.valueOf(1));
                    totalPageCounts.setText("/" + mediaList.size());
                }
            }
        }

        View dynamicGroup = findViewById(R.id.dynamic_content_container);
        dynamicGroup.setVisibility(View.GONE);

        // pager逻辑
        pager = findViewById(R.id.pager);
        // The pager gets its data and config before initView and setupListeners, and only then
        // moves to the starting page.
        pager.setMedias(this.mediaList);
        pager.applyConfig(config);
        pager.setParentView(findViewById(R.id.tool));

        View v = View.inflate(PhotoPreviewDragActivity.this, R.layout.ms_media_browser_drag_item,
                null);
        // The inflated item layout and the starting index are passed together so the pager can
        // build its first page.
        pager.initView(v, currentPosition, true);

        pager.setDragListener(new DragPositionListener(this));

        // 设置此页面长按无效果
        pager.setOnLongClickListener(view -> true);

        pager.setupListeners();
        pager.setCurrentItem(currentPosition);

        overScrollLayout = findViewById(R.id.pager_over_scroll_layout);
        // The over-scroll layout is cast to the pager's AlphaListener; a layout of another type
        // would throw ClassCastException here.
        pager.addAlphaListener((DragViewPager.AlphaListener) overScrollLayout);

        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        Logger.info(true, TAG, "onDestroy.");
        // pager is null when onCreate ended early, so this check and the similar ones in the
        // lifecycle callbacks prevent a null dereference.
        if (pager != null) {
            pager.pauseVideo();
        }
        EventBus.getDefault().unregister(this);

        // activiy退出，取消订阅
        if (handler != null && handler.listener != null) {
            // Dropping the listener stops the observer from calling back into this destroyed
            // activity.
            handler.listener = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EmptyModel message) {
        // A non-null message is ignored; only a null message is logged.
        if (message != null) {
            return;
        }
        Logger.warn(true, TAG, "onGetMessage: null");
    }

    @Override
    public void onPause() {
        Logger.info(true, TAG, "onPause.");
        if (pager != null) {
            // Playback is toggled when pausing and playVideo is called again in onResume.
            pager.toggleVideoPlayback();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // -1 means nothing is pending; the id is matched as a substring of the current media id,
        // so pendingId 42 matches an id containing "42".
        long pendingId = PreviewCache.getInstance().pendingId;
        if (mediaList != null && mediaList.size() > currentPosition &&
                pendingId != -1L &&
                mediaList.get(currentPosition).getMediaId().contains(pendingId + "")) {
            // Resetting to -1 before showing the dialog means it appears only once per pending id.
            PreviewCache.getInstance().pendingId = -1L;
            WindowUtils.showAlertDialog(this, PreviewCache.getInstance().titleText);
        }
        Logger.info(true, TAG, "onResume.");
        if (pager != null) {
            pager.playVideo();
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // handler is null after an early finish, and guideGroup is null then as well, so this
        // check also guards the visibility read below.
        if (handler != null) {
            NavBarUtils.registerNavBarObserver(context, handler);
            if (guideGroup.getVisibility() == View.VISIBLE) {
                NavBarUtils.applyNavBarBottomMargin(this, guideGroup, 0);
            }
        }
    }

    @Override
    public void onMediaChanged() {
        // Re-applies the bottom margin whenever the observer reports a nav-bar change, so the
        // indicator stays above the bar.
        if (guideGroup.getVisibility() == View.VISIBLE) {
            // 适配导航位置
            NavBarUtils.applyNavBarBottomMargin(PhotoPreviewDragActivity.this, guideGroup, 0);
        }
    }

    @Override
    public void onStop() {
        Logger.info(true, TAG, "onStop.");
        super.onStop();
        if (handler != null) {
            // Mirrors the registration in onStart so the observer is active only while the
            // activity is started.
            NavBarUtils.unregisterNavBarObserver(context, handler);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed to the pager's exit animation instead of the default finish.
        pager.performExitAnimation(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info(true, TAG,
                "onActivityResult: requestCode" + requestCode + ",resultCode:" + resultCode
        );
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
        // Zero enter and exit animations suppress the window transition after finishing.
        overridePendingTransition(0, 0);
    }

    /**
     * Maps an action name to a PreviewAction subclass; any unknown name falls back to OpenAction,
     * and a null name throws NullPointerException in the String switch.
     */
    public final Class<? extends PreviewAction> findActionClass(String action) {
        Class<? extends PreviewAction> activityClass;
        switch (action) {
            case "jump to":
                activityClass = ActivityAction.class;
                break;
            case "save":
                activityClass = ShareAction.class;
                break;
            case "send to friends":
                activityClass = ReportAction.class;
                break;
            case "jump back with result":
                activityClass = CloseAction.class;
                break;
            default:
                activityClass = OpenAction.class;
                break;
        }
        return activityClass;
    }

    /**
     * Static accessors let helper classes outside this activity read its config, index view,
     * action mapping and pager.
     */
    public static PreviewConfig getConfig(PhotoPreviewDragActivity preActivity) {
        return preActivity.config;
    }

    public static TextView getCurrPageIndex(PhotoPreviewDragActivity preActivity) {
        return preActivity.currPageIndex;
    }

    public static Class<? extends PreviewAction> getActionClass(PhotoPreviewDragActivity photoPreviewDragActivity, String listener) {
        return photoPreviewDragActivity.findActionClass(listener);
    }

    public static PhotoDragViewPager getPager(PhotoPreviewDragActivity photoPreviewDragActivity) {
        return photoPreviewDragActivity.pager;
    }
}
