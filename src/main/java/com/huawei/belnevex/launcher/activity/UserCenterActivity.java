/*
 * Shows a video history or favorites list, chosen by the "dataType" intent extra, and loads it
 * page by page from VideoRecordManager. onCreate first fills the list from records the manager
 * already holds, then requestData asks for records in windows of 32. Each result comes back
 * through onDataResult, which drops it unless its flag matches the current sessionFlag and
 * otherwise posts a REFRESH_VIEW message; refreshView appends that page and requests the next
 * window until totalCount is reached. The first request also arms a delayed TIME_OUT message that
 * any result cancels, and onLoadTimeout covers the case where nothing arrived. onDestroy rotates
 * sessionFlag so late results are ignored, and reports how long the page was open.
 */
package com.huawei.belnevex.launcher.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.transition.Fade;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import report.event.BiReporter;
import report.event.BiSession;
import app.launcher.listeners.KidsModeListener;
import app.launcher.listeners.UserCenterHandler;
import app.launcher.listeners.UserCenterVideoListCallback;
import app.search.adapter.VideoListAdapter;
import app.device.VideoRecordManager;
import app.device.dialog.DialogManager;
import app.blur.LogUtil;
import app.blur.TimeUtils;
import app.blur.ToastHelper;
import app.blur.VodHelper;
import app.home.view.ItemSpacingDecoration;
import app.common.ui.util.AppEnvironment;
import app.log.Helpers;
import bi.analytics.BiUtils;
import display.density.DensityUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.data.remotesearch.MessageResponse;
import com.huawei.belnevex.launcher.data.usercenter.VideoItemBean;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenterActivity extends AppCompatActivity implements VideoListAdapter.ItemClickListener<VideoItemBean>, View.OnClickListener {
    public static final String TAG = "UserCenterActivity";
    /**
     * Window size per request. Requests use an inclusive end index, so the first window asks for
     * indexes 0 to 31.
     */
    private static final int REQUEST_NUM_EACH_TIME = 32;
    /**
     * Delay in milliseconds, 10 seconds, between the first request and the TIME_OUT message when
     * no result cancels it.
     */
    private static final int TIMEOUT_CLEAR_FLAG = 10000;
    /**
     * Message what codes posted to handler; onDestroy removes both so no queued message reaches
     * torn-down views.
     */
    private static final int REFRESH_VIEW = 1;
    private static final int TIME_OUT = 2;
    /**
     * Values of clickPos passed to onItemClick: the item name opens details, the more button opens
     * the device control dialog.
     */
    private static final int UC_ITEM_NAME = 1;
    private static final int UC_MORE_BUTTON = 2;
    /**
     * Items loaded so far; its size is the start index of the next window that refreshView
     * requests.
     */
    public List<VideoItemBean> beans = new ArrayList<>(128);
    /**
     * Snapshot of the records the manager held when the page opened, because onCreate clears the
     * manager's list. onLoadTimeout writes it back when the manager has no records.
     */
    public List<VideoItemBean> cachedBeans = new ArrayList<>(128);
    public VideoListAdapter adapter;
    /**
     * Total record count reported by the first item of the latest non-empty page; an empty page
     * sets it to 0.
     */
    public int totalCount = 0;
    public String dataType;
    /**
     * Static, so a newly created or destroyed instance replaces the flag for every instance. Each
     * request carries the flag it was made with, and onDataResult drops results whose flag no
     * longer matches.
     */
    public static volatile String sessionFlag = "";
    public RecyclerView contentList;
    public SecureRandom random = new SecureRandom();

    public RelativeLayout tipsLayout;
    public ImageView tipsImage;
    public TextView tipsText;
    /**
     * The tips layout acts as a retry button only while this is false; failure paths clear it, and
     * nothing shown sets it back.
     */
    public boolean retryEnabled = true;
    public CollapsingToolbarLayout collapsingToolbar;
    public AppBarLayout.LayoutParams appBarParams;
    public TextView subtitleText;
    public TextView kidsModeText;
    /**
     * True when onCreate seeded beans from local records; the first refreshView clears those items
     * so the server's page replaces them instead of being appended.
     */
    public boolean hasLocalData;
    public RelativeLayout loadingLayout;
    public Activity activity;
    public ImageView loadingImage;
    public AnimationDrawable loadingAnimation;
    public ImageView backIcon;

    /**
     * Receives the REFRESH_VIEW and TIME_OUT messages this class posts.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new UserCenterHandler(this);

    /**
     * Static bridge to refreshView for code that holds only the activity reference.
     */
    public static void handleRefreshMessage(UserCenterActivity activity, Message message) {
        activity.refreshView(message);
    }

    public static String getDataType(UserCenterActivity activity) {
        return activity.dataType;
    }

    public static TextView getKidsModeText(UserCenterActivity activity) {
        return activity.kidsModeText;
    }

    /**
     * Static bridge to onLoadTimeout, matching handleRefreshMessage.
     */
    public static void handleLoadTimeout(UserCenterActivity activity) {
        activity.onLoadTimeout();
    }

    /**
     * Hides the spinner. If the adapter already shows items, nothing else changes. Otherwise it
     * shows the network tip, pins the toolbar, and tries to fall back to the snapshot taken in
     * onCreate.
     */
    public final void onLoadTimeout() {
        LogUtil.logMessage(true, TAG, "receiver msg wait data timeout");
        stopLoading();

        if (adapter.itemsBeans.size() > 0) {
            return;
        }

        tipsLayout.setVisibility(View.VISIBLE);
        setScrollEnabled(false);
        tipsImage.setImageResource(R.drawable.img_uc_network);
        updateTipsText();

        // The manager's list was cleared in onCreate, so with no fresh records the pre-open
        // snapshot is put back. When that snapshot has items, a toast replaces the tip.
        if (VideoRecordManager.INSTANCE.getRecords(dataType) == null || VideoRecordManager.INSTANCE.getRecords(dataType).size() == 0) {
            VideoRecordManager.INSTANCE.replaceData(dataType, cachedBeans);
            if (cachedBeans != null && cachedBeans.size() != 0) {
                LogUtil.logDebug(TAG, "old data saved in cache\uff0c show toast");
                ToastHelper.showToastRes(com.huawei.belderel.R.string.user_center_cant_get_latest);
                tipsLayout.setVisibility(View.GONE);
                setScrollEnabled(true);
            }
        }
        // Lets a tap on the tips layout start a new request from index 0.
        retryEnabled = false;
    }

    /**
     * Runs on the main thread through EventBus. For any non-null response that is not "failed",
     * and while the activity is alive, it dismisses the loading dialog after 300 ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(MessageResponse msgRsp) {
        LogUtil.logMessage(true, TAG, "this is in eventbus , receiver msgRsp");
        if (msgRsp == null) {
            LogUtil.logInfo(TAG, "messageEvent is null, no need to handle.");
            return;
        }

        if ("failed".equals(msgRsp.getResponseMsg()) || isDestroyed()) {
            return;
        }

        DialogManager.sInstance.dismissLoadingLater(300L);
    }

    /**
     * Chooses the "can't get" message for the current data type, with a generic one for any other
     * value.
     */
    public final void updateTipsText() {
        if (TextUtils.equals(dataType, "history")) {
            tipsText.setText(com.huawei.belderel.R.string.user_center_cant_get_history);
        } else if (TextUtils.equals(dataType, "favorites")) {
            tipsText.setText(com.huawei.belderel.R.string.user_center_cant_get_favorites);
        } else {
            tipsText.setText(com.huawei.belderel.R.string.user_center_cant_get_data);
        }
    }

    /**
     * Starts the spinner only when the resource resolves to an AnimationDrawable, and keeps it in
     * loadingAnimation so stopLoading can stop it. Toolbar scrolling is pinned while loading;
     * stopLoading does not undo that, so callers re-enable it.
     */
    public final void startLoading() {
        LogUtil.logWarning(TAG, "start loading");
        loadingImage.setImageResource(R.drawable.loading_anim);
        Drawable drawable = loadingImage.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            loadingAnimation = (AnimationDrawable) drawable;
            loadingAnimation.start();
        }
        loadingImage.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        setScrollEnabled(false);
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            LogUtil.logInfo(TAG, "onClick view is null");
            return;
        }
        int id = view.getId();

        LogUtil.logMessage(true, TAG, "onClick...");

        if (id == R.id.tips_layout && !retryEnabled && beans.size() == 0) {
            LogUtil.logMessage(true, TAG, "onClick tips layout...");
            tipsLayout.setVisibility(View.INVISIBLE);
            setScrollEnabled(true);
            startLoading();
            requestData(dataType, 0, REQUEST_NUM_EACH_TIME - 1, sessionFlag);
        } else {
            LogUtil.logInfo(TAG, "onclick, ignore");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() == null) {
            LogUtil.logInfo(TAG, "window error");
            finish();
        } else {
            // Window features must be requested before setContentView, which is why this block
            // comes first.
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // This second call replaces the flags set by the line above, leaving only the light
            // status bar flag.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setExitTransition(null);
            Fade fade = new Fade();
            fade.setDuration(900);
            // A 900 ms fade plays when the page returns from an activity it started, such as the
            // details page.
            getWindow().setReenterTransition(fade);
        }

        setContentView(R.layout.activity_usercenter);
        activity = this;

        // Fresh flag: current milliseconds followed by a random non-negative int, so results of
        // requests made by an earlier instance no longer match.
        sessionFlag = System.currentTimeMillis() + "" + random.nextInt(Integer.MAX_VALUE);
        LogUtil.logTrace(TAG, Helpers.newBuilderOf("oncreate flag = ").append(sessionFlag).toString());

        Intent intent = getIntent();
        // finish() does not end onCreate, so setup continues. The dataType checks further down
        // keep list setup and requests from running for a missing or unknown type.
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra("dataType"))) {
            LogUtil.logInfo(TAG, "intent or dataType error");
            finish();
        } else {
            dataType = intent.getStringExtra("dataType");
        }

        // collapsing toolbar
        collapsingToolbar = findViewById(R.id.collapsing_bar);
        // appBarParams stays null when the toolbar's parent is not an AppBarLayout;
        // setScrollEnabled then only logs.
        if (collapsingToolbar.getLayoutParams() instanceof AppBarLayout.LayoutParams) {
            appBarParams = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        }
        setScrollEnabled(true);

        backIcon = findViewById(R.id.back_icon);
        subtitleText = findViewById(R.id.app_subtitle);

        loadingImage = findViewById(R.id.loading_dialog_img);
        loadingLayout = findViewById(R.id.loading_layout);

        backIcon.setOnClickListener(v -> onBackPressed());

        contentList = findViewById(R.id.item_content_uc);
        tipsLayout = findViewById(R.id.tips_layout);
        tipsImage = findViewById(R.id.tips_img);
        tipsText = findViewById(R.id.tips_content);
        kidsModeText = findViewById(R.id.kids_mode_tv);

        // Stores the open time in a BiReporter field for this type; onDestroy pairs it with a
        // close time and reports the range.
        if (TextUtils.equals(dataType, "history")) {
            subtitleText.setText(com.huawei.belderel.R.string.user_center_title_history);
            BiReporter.phoneUdid = BiUtils.getFormattedTime();
        } else if (TextUtils.equals(dataType, "favorites")) {
            subtitleText.setText(com.huawei.belderel.R.string.user_center_title_favorites);
            BiReporter.phoneLocation = BiUtils.getFormattedTime();
        } else {
            LogUtil.logInfo(TAG, "unknown data type");
            finish();
        }

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        contentList.setLayoutManager(layoutManager);
        contentList.setHasFixedSize(true);

        // Moves the manager's locally held records into this page: beans feeds the list,
        // cachedBeans keeps a copy for onLoadTimeout, and the manager's list is cleared.
        if (TextUtils.equals(dataType, "history")) {
            beans.addAll(VideoRecordManager.INSTANCE.historyList);
            cachedBeans.addAll(VideoRecordManager.INSTANCE.historyList);
            VideoRecordManager.INSTANCE.clearHistory();
        } else if (TextUtils.equals(dataType, "favorites")) {
            beans.addAll(VideoRecordManager.INSTANCE.favoriteList);
            cachedBeans.addAll(VideoRecordManager.INSTANCE.favoriteList);
            VideoRecordManager.INSTANCE.clearFavorites();
        } else {
            LogUtil.logInfo(TAG, "unknown data type");
        }

        // the list is only set up for a known data type
        if (TextUtils.equals(dataType, "history") || TextUtils.equals(dataType, "favorites")) {
            // With no local records the spinner shows until the first page or the timeout arrives.
            if (beans.isEmpty()) {
                hasLocalData = false;
                LogUtil.logDebug(TAG, "init data not exist, show loading view");
                startLoading();
            } else {
                hasLocalData = true;
            }

            contentList.setVisibility(View.VISIBLE);

            contentList.addItemDecoration(new ItemSpacingDecoration(20, 20, 0, 0));
            adapter = new VideoListAdapter(getBaseContext(), beans, dataType);
            contentList.setAdapter(adapter);
            RecyclerView.ItemAnimator animator = contentList.getItemAnimator();
            // Turning off change animations lets notifyDataSetChanged redraw rows without a
            // cross-fade.
            if (animator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            }

            adapter.listener = this::onItemClick;
            // The first window, 0 to 31, is requested with start 0, so requestData also arms the
            // TIME_OUT message.
            requestData(dataType, 0, REQUEST_NUM_EACH_TIME - 1, sessionFlag);
            VideoRecordManager.INSTANCE.requestTvSettings(new KidsModeListener(this));
        }

        // Registered after views are set up so messageEventBus can use them; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        tipsLayout.setOnClickListener(this);

        HDDeviceId.sDeviceId = BelneVexUtils.getCurrentDeviceId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Rotating the flag makes onDataResult drop every result still in flight from this
        // instance's earlier requests.
        sessionFlag = System.currentTimeMillis() + "" + random.nextInt(Integer.MAX_VALUE);
        LogUtil.logTrace(TAG, Helpers.newBuilderOf("ondestroy flag = ").append(sessionFlag).toString());

        EventBus.getDefault().unregister(this);

        // Start 0 with end -1 is the one request shape that does not arm a timeout in requestData.
        requestData(dataType, 0, -1, sessionFlag);

        handler.removeMessages(REFRESH_VIEW);
        handler.removeMessages(TIME_OUT);

        stopLoading();

        // Reports only when both open and close times are set, then clears both so the next visit
        // starts a new range.
        if (TextUtils.equals(dataType, "history")) {
            BiReporter.appResolution = BiUtils.getFormattedTime();
            if (!TextUtils.isEmpty(BiReporter.phoneUdid) && !TextUtils.isEmpty(BiReporter.appResolution)) {
                BiSession.getInstance(AppEnvironment.appContext).reportTimeRange(BiReporter.phoneUdid, BiReporter.appResolution, "BIReportVideoHistory");
                BiReporter.phoneUdid = null;
                BiReporter.appResolution = null;
            }
        } else if (TextUtils.equals(dataType, "favorites")) {
            BiReporter.userTag = BiUtils.getFormattedTime();
            if (!TextUtils.isEmpty(BiReporter.phoneLocation) && !TextUtils.isEmpty(BiReporter.userTag)) {
                BiSession.getInstance(AppEnvironment.appContext).reportTimeRange(BiReporter.phoneLocation, BiReporter.userTag, "BIReportVideoFavorites");
                BiReporter.phoneLocation = null;
                BiReporter.userTag = null;
            }
        } else {
            LogUtil.logInfo(TAG, "unknown data type");
        }
        LogUtil.logMessage(true, TAG, "ondestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.logMessage(true, TAG, "onpause");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Density is computed and applied on every resume, not only at creation.
        DensityUtils.computeDensityDpi();
        DensityUtils.applyDensity(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.logMessage(true, TAG, "onstop");
    }

    /**
     * Safe to call before any animation started, since loadingAnimation is null until startLoading
     * finds an AnimationDrawable.
     */
    public final void stopLoading() {
        LogUtil.logWarning(TAG, "stop loading");
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        loadingImage.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Scroll plus enter-always lets the collapsing toolbar scroll away and return on any upward
     * scroll; 0 pins it. The params are set again so the new flags take effect.
     */
    public final void setScrollEnabled(boolean isNeedScroll) {
        LogUtil.logMessage(true, TAG, "set scroll is need scroll = " + isNeedScroll);
        if (appBarParams != null) {
            if (isNeedScroll) {
                appBarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            } else {
                appBarParams.setScrollFlags(0);
            }
            collapsingToolbar.setLayoutParams(appBarParams);
        } else {
            LogUtil.logInfo(TAG, "params is null");
        }
    }

    /**
     * Keeps only the VideoItemBean entries of msg.obj; a null or non-list object gives an empty
     * page.
     */
    public final void refreshView(Message msg) {
        LogUtil.logMessage(true, TAG, "handle refresh view");

        Object mO = msg.obj;
        List<VideoItemBean> itemBeans = new ArrayList<>();

        if (mO != null && mO instanceof List) {
            itemBeans = new ArrayList<>(((List<?>) mO).size());

            for (Object tmp : (List<?>) mO) {
                if (tmp instanceof VideoItemBean) {
                    itemBeans.add((VideoItemBean) tmp);
                }
            }
        }

        LogUtil.logMessage(true, TAG, Helpers.newBuilderOf("before refresh beans size = ").append(beans.size()).toString());

        // An empty page shows the type's "no records" tip and sets totalCount to 0, so the paging
        // check below stops. The local-data clearing below still runs.
        if (itemBeans == null || itemBeans.size() <= 0) {
            LogUtil.logDebug(TAG, "list is null in refresh view");
            totalCount = 0;
            stopLoading();
            tipsLayout.setVisibility(View.VISIBLE);
            setScrollEnabled(false);

            if (TextUtils.equals(dataType, "history")) {
                tipsImage.setImageResource(R.drawable.img_uc_history);
                tipsText.setText(com.huawei.belderel.R.string.user_center_no_history);
            } else if (TextUtils.equals(dataType, "favorites")) {
                tipsImage.setImageResource(R.drawable.img_uc_favorites);
                tipsText.setText(com.huawei.belderel.R.string.user_center_no_favorites);
            } else {
                tipsImage.setImageResource(R.drawable.img_uc_network);
                retryEnabled = false;
                LogUtil.logInfo(TAG, "total count error");
                updateTipsText();
            }
        } else {
            LogUtil.logMessage(true, TAG, Helpers.newBuilderOf("current size = ").append(itemBeans.size()).append(" total num = ").append(itemBeans.get(0).getTotalNum()).toString());
            // Every page's first item carries the total, so totalCount follows the latest page.
            totalCount = itemBeans.get(0).getTotalNum();
            stopLoading();
            tipsLayout.setVisibility(View.GONE);
            setScrollEnabled(true);
        }

        // Clearing both lists is what stops the seeded local records from staying ahead of the
        // server's page.
        if (hasLocalData) {
            LogUtil.logMessage(true, TAG, "old data exist, need clear old data");
            beans.clear();
            adapter.itemsBeans.clear();
            hasLocalData = false;
        }

        beans.addAll(itemBeans);
        LogUtil.logMessage(true, TAG, Helpers.newBuilderOf("beans size = ").append(beans.size()).append(" totalCount = ").append(totalCount).toString());

        // Worked example with totalCount 70: after 32 items endIndex is 63, so 32 to 63 is
        // requested; after 64 items 95 is clamped to 69; at 70 items paging stops. These starts
        // are non-zero, so no new timeout is armed.
        if (beans.size() < totalCount) {
            int endIndex = beans.size() + REQUEST_NUM_EACH_TIME - 1;
            if (endIndex > (totalCount - 1)) {
                endIndex = totalCount - 1;
            }
            requestData(dataType, beans.size(), endIndex, sessionFlag);
        } else {
            stopLoading();
            LogUtil.logMessage(true, TAG, Helpers.newBuilderOf("load data over, beans size = ").append(beans.size()).toString());
        }

        // The adapter gets only this page, so it grows page by page alongside beans.
        adapter.addItems(itemBeans);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int pos, VideoItemBean item, int clickPos) {
        if (!TimeUtils.isClickAllowed() || view == null || item == null) {
            LogUtil.logInfo(TAG, "fast click, return");
            return;
        }

        String vodId = Optional.of(item).map(VideoItemBean::getVodId).orElse("");
        String playUrl = Optional.of(item).map(VideoItemBean::getPlayUrl).orElse("");
        String title = Optional.of(item).map(VideoItemBean::getVodName).orElse("");
        // The more button opens the device control dialog for the item and reports the resource
        // with "0" as its second argument.
        if (clickPos == UC_MORE_BUTTON) {
            DialogManager.sInstance.showDeviceControlDialog(activity, vodId, playUrl, title);
            VodHelper.reportResource(title, "0", playUrl);
        } else if (clickPos == UC_ITEM_NAME) {
            // When an item has a vod id but no play URL, a deep link is built from its vod id and
            // sp id, so the details page still gets a playable address.
            if (TextUtils.isEmpty(playUrl) && !TextUtils.isEmpty(vodId)) {
                String spId = Optional.of(item).map(VideoItemBean::getSpId).orElse("");
                playUrl = "himovietv://com.huawei.himovie.tv/showextvod?vodid=" + vodId + "&spid=" + spId;
            }

            Intent intent = new Intent();
            intent.setClass(activity, VideoInfoActivity.class);
            intent.putExtra("playUrl", playUrl);
            intent.putExtra("playName", title);
            startActivity(intent);
        } else {
            LogUtil.logInfo(TAG, "onItemClick, ignore");
        }
    }

    /**
     * Only the first window of a load arms the timeout; later pages rely on the first having
     * succeeded. The callback keeps end and flag so each result can be matched to its session.
     */
    public final void requestData(String dataType, int start, int end, String flag) {
        if (start == 0 && end != -1) {
            Message handlerMsg = Message.obtain();
            handlerMsg.what = TIME_OUT;
            handler.sendMessageDelayed(handlerMsg, TIMEOUT_CLEAR_FLAG);
        }

        VideoRecordManager.INSTANCE.requestRecords(dataType, start, end, new UserCenterVideoListCallback(this, end, flag));
    }

    /**
     * The timeout and spinner are cleared even for stale results, before the flag check drops
     * them.
     */
    public static void onDataResult(UserCenterActivity host, int errorCode, List<?> list, String flag) {
        host.handler.removeMessages(TIME_OUT);
        host.stopLoading();

        if (!TextUtils.equals(flag, sessionFlag)) {
            LogUtil.logDebug(TAG, "invalid flag, ignore data");
            return;
        }

        // An error (code -1) with nothing on screen shows the network tip and enables retry. Any
        // other case, including an error while items are already shown, is posted as REFRESH_VIEW
        // for refreshView to handle on the handler's thread.
        if (errorCode == -1 && !host.hasLocalData && host.adapter.getItemCount() <= 0) {
            host.tipsLayout.setVisibility(View.VISIBLE);
            host.setScrollEnabled(false);
            host.tipsImage.setImageResource(R.drawable.img_uc_network);
            host.updateTipsText();
            host.retryEnabled = false;
        } else {
            Message handlerMsg = Message.obtain();
            handlerMsg.what = REFRESH_VIEW;
            handlerMsg.obj = list;
            host.handler.sendMessage(handlerMsg);
        }
    }
}
