/*
 * Shows a channel's program guide for up to seven days. onCreate reads the channel name from the
 * intent and takes the schedules shared through PlayingInfoManager. A posted task sorts them by
 * date, fills the day list and shows the first day's programs. In sink mode an expandable floating
 * button opens the end drawer, sends commands to the device, closes the screen or opens
 * InnerControllerActivity, and MessageBean posts can finish the activity when the cast target
 * changes. onResume posts a start-async-control message, and onDestroy posts the matching stop
 * message and clears the shared schedules.
 */
package com.huawei.belnevex.launcher.activity.inputsource;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.home.controller.link.MessageBean;
import app.home.controller.link.NameClassPair;
import app.common.ui.util.AppEnvironment;
import app.stb.live.ChannelItemClickListener;
import app.stb.channel.EpgDayAdapter;
import app.device.dialog.DialogManager;
import app.device.dialog.HdControlCommands;
import app.device.PlayingInfoManager;
import app.blur.CastHelper;
import app.blur.InputSourceLauncher;
import app.blur.JsonUtils;
import app.blur.LauncherPrefs;
import app.blur.LogUtil;
import app.blur.ScreenUtils;
import app.blur.TimeUtils;
import app.ui.dialog.effect.DrawableHolder;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.activity.BaseActivity;
import com.huawei.belnevex.launcher.data.entity.CastStatusInfo;
import com.huawei.belnevex.launcher.data.stb.ScheduleResult;
import com.huawei.belnevex.launcher.view.GlobalMenuLayout;
import com.huawei.belnevex.launcher.view.WordDrawable;
import com.huawei.belnevex.launcher.view.castplus.ExpandFloatingButton;
import com.huawei.belnevex.launcher.view.castplus.ExpandOrientation;
import com.huawei.belnevex.launcher.view.stb.StbEpgListView;
import com.huawei.belnevex.tvcontrollerclient.activity.InnerControllerActivity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.utils.SafeIntent;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChannelInfoActivity extends BaseActivity {
    public static final String TAG = "ChannelInfoActivity";

    /**
     * Read once in onCreate from CastHelper.isSink. It gates the floating button setup and
     * MessageBean handling.
     */
    public boolean sinkMode = false;
    public ImageView backButton;
    /**
     * Refers first to PlayingInfoManager's shared list, then to a sorted copy made by the task
     * posted from onCreate.
     */
    public List<ScheduleResult> epgList;
    public StbEpgListView epgListView;
    public ListView dayList;
    public EpgDayAdapter dayAdapter;
    /**
     * Holds one entry per schedule, capped at seven, so a date that appears in two schedules is
     * listed twice.
     */
    public List<String> dates;
    public RelativeLayout headerLayout;
    public LinearLayout epgListLayout;
    public Handler handler = new Handler(Looper.getMainLooper());
    public TextView channelNameView;
    public String channelName;
    public DrawerLayout drawerLayout;
    public GlobalMenuLayout globalMenuLayout;
    /**
     * Assigned only in sink mode, so it is null otherwise, which is why later uses check it.
     */
    public ExpandFloatingButton floatingButton;
    public ImageView secretListenImage;

    /**
     * These static accessors let code that holds only the activity read its state. dates and
     * dayAdapter stay null until the task posted from onCreate has run.
     */
    public static List<String> getDates(ChannelInfoActivity activity) {
        return activity.dates;
    }

    public static EpgDayAdapter getDayAdapter(ChannelInfoActivity activity) {
        return activity.dayAdapter;
    }

    public static List<ScheduleResult> getEpgList(ChannelInfoActivity activity) {
        return activity.epgList;
    }

    public static StbEpgListView getEpgListView(ChannelInfoActivity activity) {
        return activity.epgListView;
    }

    public static boolean isToday(ChannelInfoActivity activity, String date) {
        return activity.checkToday(date);
    }

    /**
     * Any non-null message in sink mode first clamps the floating button's position, even when its
     * type is unhandled or its value is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detectConnectionStatus(MessageBean castContent) {
        if (sinkMode && castContent != null) {
            String  action  = castContent.type;
            if (floatingButton != null) {
                floatingButton.clampLocation();
            }
            if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(castContent.value)) {
                if ("statusChange".equals(action)) {
                    // The message value is a JSON object whose "castStatusInfo" field holds a
                    // second JSON string, which is then parsed into CastStatusInfo.
                    String castStatus = JsonUtils.parseJsonObject(castContent.value).getString("castStatusInfo");
                    CastStatusInfo castStatusInfo = JsonUtils.parseObject(castStatus, CastStatusInfo.class);
                    if (castStatusInfo == null || TextUtils.isEmpty(castStatusInfo.getActivityName())) {
                        LogUtil.logInfo(TAG, "Invalid cast status");
                        return;
                    }
                    // The screen stays open only while the reported foreground activity is this
                    // exact player activity. Any other name closes it.
                    if (!"com.huawei.tvplayer.MainActivity".equals(castStatusInfo.getActivityName())) {
                        LogUtil.logInfo(TAG, "exit channelInfoActivity.");
                        finish();
                    }
                } else if ("multiWindowStart".equals(action)) {
                    LogUtil.logWarning(TAG, "detect multi-window start in channel info activity, exit and show toast");
                    // Passes the whole message to CastHelper.showMultiWindowStart.
                    CastHelper.showMultiWindowStart(castContent);
                } else {
                    LogUtil.logInfo(TAG, "unhandled content");
                }
            }
        } else {
            LogUtil.logInfo(TAG, "castContent is null or it's not sink mode.");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the channel info size and the floating button bounds for the new screen size.
        this.adjustLayoutForScreen();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sinkMode = CastHelper.isSink();
        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.black);
        }
        setContentView(R.layout.stb_channel_sound);
        headerLayout = findViewById(R.id.header_sidebar);
        backButton = findViewById(R.id.stb_channel_back);
        epgListView = findViewById(R.id.stb_epg_list_sub);
        dayList = findViewById(R.id.day_list);
        epgListLayout = findViewById(R.id.epg_list_layout);
        channelNameView = findViewById(R.id.channel_name);
        drawerLayout = findViewById(R.id.stb_sound_view);
        globalMenuLayout = findViewById(R.id.global_menu_layout);
        secretListenImage = findViewById(R.id.secret_listen);
        // The text comes from a string resource in another module's R class and is drawn in black
        // as the image.
        secretListenImage.setImageDrawable(new WordDrawable(getString(com.huawei.belderel.R.string.async_play_private_listening), Color.BLACK));

        if (sinkMode) {
            // INVISIBLE keeps the image's space in the layout. In sink mode the floating button's
            // MORE action opens the menu instead.
            secretListenImage.setVisibility(View.INVISIBLE);
            floatingButton = findViewById(R.id.expand_floating_btn);
            List<DrawableHolder> subImages = CastHelper.buildActionList();
            floatingButton.addSubButtons(subImages);
            floatingButton.setOrientation(ExpandOrientation.EXPAND_BOTTOM);
            /* Set click event. */
            floatingButton.setFabClickListener((selectIndex, drawableHolderTag) -> {
                if (drawableHolderTag == CastHelper.ACTION_MORE) {
                    // The menu is refreshed just before opening, and only if the drawer is closed,
                    // so repeated taps do not reopen it.
                    if (TimeUtils.isClickAllowed()) {
                        if (!drawerLayout.isDrawerOpen(GravityCompat.END)) {
                            globalMenuLayout.refresh();
                            drawerLayout.openDrawer(GravityCompat.END);
                        }
                    }
                } else if (drawableHolderTag == CastHelper.ACTION_HOME) {
                    // The HOME action sends a power command to the device rather than a home key.
                    HdControlCommands.sendPowerCommand(true, false);
                } else if (drawableHolderTag == CastHelper.ACTION_MENU) {
                    HdControlCommands.sendKeyEvent(KeyEvent.KEYCODE_MENU);
                } else if (drawableHolderTag == CastHelper.ACTION_CANCEL) {
                    // CANCEL closes an open drawer first. Only a second CANCEL, with the drawer
                    // closed, finishes the activity.
                    if (TimeUtils.isClickAllowed()) {
                        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                            drawerLayout.closeDrawer(GravityCompat.END);
                        } else {
                            finish();
                        }
                    }
                } else if (drawableHolderTag == CastHelper.ACTION_CONTROLLER) {
                    HilinkDeviceEntity deviceEntity = BelneVexUtils.getCurrentBelneVex();
                    // Both the throttle and a current BelneVex device are required before the
                    // controller screen opens. The device name is passed as "device_name".
                    if (!TimeUtils.isClickAllowed() || deviceEntity == null) {
                        LogUtil.logMessage(true, TAG, "fast click or hiLink deviceEntity is null");
                        return;
                    }
                    LogUtil.logMessage(true, TAG, "go to InnerControllerActivity");
                    final Intent intent = new Intent(this, InnerControllerActivity.class);
                    intent.putExtra("device_name", deviceEntity.getDevName());
                    startActivity(intent);
                } else {
                    LogUtil.logInfo(TAG, "Invalid tag");
                }
            });
            floatingButton.setVisibility(View.VISIBLE);
            floatingButton.performClick();
        }

        if (globalMenuLayout != null) {
            globalMenuLayout.hideViews();
        }

        // Get channelName
        Intent intent = new SafeIntent(getIntent());
        // With no extra the name is null, and TextView treats setText(null) as empty text.
        channelName = intent.getStringExtra("channelName");
        channelNameView.setText(channelName);
        // Shared with PlayingInfoManager, so whoever opens this screen must fill schedules
        // beforehand. onDestroy sets it back to null.
        epgList = PlayingInfoManager.INSTANCE.schedules;

        if (epgList == null || epgList.isEmpty()) {
            LogUtil.logInfo(TAG, "mEpgList is null or empty.");
            // finish does not return from onCreate, so the drawer lock, padding and click
            // listeners below are still set up.
            finish();
        } else {
            // Posted to the main looper, so the sorting and adapter setup run after onCreate
            // returns.
            handler.post(() -> {
                // getDate returns a String (dates is a List<String>), so the order is
                // lexicographic, which matches calendar order for year-first zero-padded text such
                // as the yyyy-MM-dd form that checkToday uses.
                epgList = epgList.stream()
                        .sorted(Comparator.comparing(ScheduleResult::getDate))
                        .collect(Collectors.toList());
                dates = epgList.stream()
                        .map(ScheduleResult::getDate)
                        .limit(7L)
                        .collect(Collectors.toList());
                if (dates != null && !dates.isEmpty()) {
                    // The earliest schedule is shown first and row 0 is selected to match.
                    // checkToday decides whether it is treated as today.
                    epgListView.showPrograms(epgList.get(0).getPrograms(), checkToday(epgList.get(0).getDate()));
                    dayAdapter = new EpgDayAdapter(ChannelInfoActivity.this, dates);
                    dayList.setAdapter(dayAdapter);
                    dayList.setVerticalScrollBarEnabled(false);
                    dayList.setSelection(0);
                    dayList.setOnItemClickListener(new ChannelItemClickListener(ChannelInfoActivity.this));
                } else {
                    LogUtil.logInfo(TAG, "mDates is null or empty.");
                    finish();
                }
                epgListLayout.setVisibility(View.VISIBLE);
            });
        }
        // The drawer cannot be opened by swiping
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Padding from ScreenUtils.getW100CorrectionPadding is applied to the left and right only.
        int margin = ScreenUtils.getW100CorrectionPadding(AppEnvironment.appContext);
        headerLayout.setPadding(margin, 0, margin, 0);
        backButton.setOnClickListener(view -> finish());
        secretListenImage.setOnClickListener(view -> {
            if (!TimeUtils.isClickAllowed()) {
                return;
            }

            if (!drawerLayout.isDrawerOpen(GravityCompat.END)) {
                globalMenuLayout.refresh();
                drawerLayout.openDrawer(GravityCompat.END);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Matches the startAsyncControl post in onResume. That start is posted on every resume,
        // while this stop is posted once, at destroy.
        EventBus.getDefault().post(new NameClassPair("stopAsyncControl"));
        ScreenUtils.applyTargetDensity(this);
        DialogManager.sInstance.dismissDialog((Context) this);
        // Cleared so that a later launch without freshly set schedules finishes at the empty check
        // in onCreate.
        PlayingInfoManager.INSTANCE.schedules = null;
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the drawer open, Back only closes it and returns false. Otherwise the usual key
        // handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenUtils.setImmersiveWindow(getWindow());
        this.adjustLayoutForScreen();
        EventBus.getDefault().post(new NameClassPair("startAsyncControl", ChannelInfoActivity.class));
        ScreenUtils.applyTargetDensity(this);
        if (handler != null && floatingButton != null) {
            // The saved "isExpand" flag decides whether the button is expanded or collapsed 100 ms
            // after each resume.
            if (LauncherPrefs.getBoolean(AppEnvironment.appContext, "isExpand", false)) {
                handler.postDelayed(() -> floatingButton.expandWithDuration(0), 100);
            } else {
                handler.postDelayed(() -> floatingButton.collapse(), 100);
            }
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        ScreenUtils.applyTargetDensity(this);
        // Dismissed here and again in onDestroy, so no dialog tied to this activity stays open
        // once it is hidden.
        DialogManager.sInstance.dismissDialog((Context) this);
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean focus) {
        super.onWindowFocusChanged(focus);
        ScreenUtils.setImmersiveWindow(this.getWindow());
        ScreenUtils.applyTargetDensity(this);
    }

    /**
     * Sizes the channel_info layout with InputSourceLauncher.adjustLayoutParams from ScreenUtils'
     * screen size. The floating button instead takes its bounds from the resources' DisplayMetrics
     * and then resets its position.
     */
    public final void adjustLayoutForScreen() {
        ScreenUtils.applyTargetDensity(this);
        int height = ScreenUtils.getScreenHeight(getApplicationContext());
        int width = ScreenUtils.getScreenWidth(getApplicationContext());
        LinearLayout channelInfoLayout = findViewById(R.id.channel_info);
        ViewGroup.LayoutParams params = channelInfoLayout.getLayoutParams();
        InputSourceLauncher.adjustLayoutParams(width, height, params);
        channelInfoLayout.setLayoutParams(params);
        if (floatingButton != null) {
            floatingButton.setScreenWidth(getResources().getDisplayMetrics().widthPixels);
            floatingButton.setScreenHeight(getResources().getDisplayMetrics().heightPixels);
            floatingButton.initPosition();
        }
    }

    /**
     * Formats the current date as yyyy-MM-dd in the default time zone. Objects.equals makes a null
     * date return false rather than throw.
     */
    public final boolean checkToday(String date) {
        return Objects.equals(date, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    }
}
