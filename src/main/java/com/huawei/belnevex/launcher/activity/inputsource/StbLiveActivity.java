/*
 * Runs the live-channel screen for a set-top box: it asks the TV for the channel list, turns the
 * JSON reply into category tabs backed by StbLiveFragment pages, and offers a right-hand drawer
 * that shows either a channel search grid or a listening panel. onCreate wires the views and sends
 * the request with a StbLiveCallback holding this activity; the static helpers below take the
 * activity as an argument, so outside classes can drive parseChannelData, initTabs and
 * initChannelGrid. In sink mode, read once at creation, the exit and listening icons are hidden
 * and a floating button forwards home, menu, back and controller actions instead. EventBus
 * delivers connection and cast-status events between onResume and onDestroy. A lost connection
 * shows a dialog and starts a Timer-driven refresh task, which stopPolling, onStop and onDestroy
 * all tear down.
 */
package com.huawei.belnevex.launcher.activity.inputsource;

import androidx.fragment.app.FragmentStatePagerAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import app.home.controller.link.MessageBean;
import app.remote.model.SwitchState;
import app.stb.live.ChannelSearchWatcher;
import app.stb.live.StbLiveRefreshTask;
import app.stb.live.StbLiveCallback;
import app.stb.live.StbLiveScrollListener;
import app.stb.channel.ChannelAdapter;
import app.device.PlayingInfoManager;
import app.pagesync.PageSyncManager;
import app.stb.ui.StbLiveFragment;
import app.device.dialog.HdControlCommands;
import app.device.dialog.DialogManager;
import app.blur.InputSourceLauncher;
import app.blur.JsonUtils;
import app.blur.LogUtil;
import app.blur.SdkUtils;
import app.blur.CastHelper;
import app.blur.LauncherPrefs;
import app.blur.TimeUtils;
import app.blur.MessageSender;
import app.blur.ScreenUtils;
import app.ui.dialog.effect.DrawableHolder;
import app.common.ui.util.AppEnvironment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonSyntaxException;
import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.CastStatusInfo;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.data.stb.PlayingInfo;
import com.huawei.belnevex.launcher.view.CustomEditText;
import com.huawei.belnevex.launcher.view.GlobalMenuLayout;
import com.huawei.belnevex.launcher.view.WordDrawable;
import com.huawei.belnevex.launcher.view.castplus.ExpandFloatingButton;
import com.huawei.belnevex.launcher.view.castplus.ExpandOrientation;
import com.huawei.belnevex.launcher.view.stb.StbChannelGridView;
import com.huawei.belnevex.tvcontrollerclient.activity.InnerControllerActivity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StbLiveActivity extends AppCompatActivity {
    public static final String LOG_TAG = StbLiveActivity.class.getSimpleName();

    /**
     * One StbLiveFragment per entry of channelCategories, in the same order, so page i, tab i and
     * category i line up; ChannelPagerAdapter serves pages straight from this list.
     */
    public List<Fragment> mFragments = new ArrayList<>(16);

    /**
     * Category titles rebuilt by parseChannelData with the "all" label at index 0; initTabs
     * finishes the activity when this list is empty.
     */
    public List<String> channelCategories = new ArrayList<>(16);

    public ImageView liveExitButton;

    public DrawerLayout drawerLayout;

    public ViewPager viewPager;

    public TabLayout tabLayout;

    public LinearLayout searchChannelLayout;

    public CustomEditText keywordInput;

    public ImageView searchExitButton;

    public Button searchButton;

    public ImageView loadingIcon;

    public StbChannelGridView channelGridView;

    public TextView operatorNameView;

    public RelativeLayout listenLayout;

    public LinearLayout blankLayout;

    public LinearLayout searchConstraintLayout;

    public ImageView secretListenIcon;

    public LinearLayout searchResultLayout;

    public InputMethodManager inputMethodManager;

    public Context context;

    /**
     * pollTask and pollTimer are created together and cleared together by stopPolling, so both
     * null means no polling is running.
     */
    public TimerTask pollTask;

    public Timer pollTimer;

    // runs the delayed disconnect prompt; onDestroy drops what is still pending
    public Handler disconnectHandler = new Handler();

    /**
     * Assigned only in sink mode and null otherwise, which is why every use outside the sink
     * branch of onCreate checks it for null first.
     */
    public ExpandFloatingButton expandButton;

    public GlobalMenuLayout globalMenuLayout;

    /**
     * Read from CastHelper.isSink() once in onCreate and not updated afterwards.
     */
    public boolean sinkMode = false;

    /**
     * Null until initChannelGrid runs; each run replaces it with an adapter over the new list.
     */
    public ChannelAdapter channelAdapter;

    /**
     * Immersive mode and the target density are applied again on every focus change, gained or
     * lost, because the window flags may be reset while other windows are in front.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        Window window = getWindow();

        ScreenUtils.setImmersiveWindow(window);
        ScreenUtils.applyTargetDensity(this);
    }

    /**
     * Builds the screen in a fixed order: density before setContentView, then view lookups, then
     * sink-mode setup, and only then the channel request, so the reply can never reach views that
     * are not yet found.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        context = this;

        sinkMode = CastHelper.isSink();

        ScreenUtils.applyTargetDensity(this);

        setContentView(R.layout.stb_live_search);

        tabLayout = findViewById(R.id.tl_tabs);

        viewPager = findViewById(R.id.vp_content);

        liveExitButton = findViewById(R.id.stb_live_exit);
        liveExitButton.setImageDrawable(new WordDrawable(getString(com.huawei.belderel.R.string.remote_key_back), Color.WHITE));

        searchButton = findViewById(R.id.search_button);

        drawerLayout = findViewById(R.id.stb_live_search_view);

        operatorNameView = findViewById(R.id.operator_name);

        loadingIcon = findViewById(R.id.loading_icon);

        searchChannelLayout = findViewById(R.id.search_channel);

        keywordInput = findViewById(R.id.search_keyword_input);

        channelGridView = findViewById(R.id.stb_grid_view);

        searchExitButton = findViewById(R.id.stb_search_exit);

        searchConstraintLayout = findViewById(R.id.search_constraint_view);

        secretListenIcon = findViewById(R.id.secret_listen);
        secretListenIcon.setImageDrawable(new WordDrawable(getString(com.huawei.belderel.R.string.async_play_private_listening), Color.BLACK));

        searchResultLayout = findViewById(R.id.search_result_layout);

        listenLayout = findViewById(R.id.listen_layout);

        blankLayout = findViewById(R.id.blank_layout);

        globalMenuLayout = findViewById(R.id.global_menu_layout);

        // loadAnimation is null-checked before use, so the loading icon is simply left still if
        // the animation yields nothing.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.progress_rotate);

        if (anim != null) {

            loadingIcon.startAnimation(anim);
        }

        // 设置侧边栏的四边距
        int padding = ScreenUtils.getW100CorrectionPadding(AppEnvironment.appContext);

        // 侧边栏
        RelativeLayout sidebar = findViewById(R.id.header_sidebar);
        if (sidebar != null) {
            sidebar.setPadding(padding, 0, padding, 0);
        }

        // 设置搜索栏的四边距
        if (searchConstraintLayout != null) {
            searchConstraintLayout.setPadding(padding, 0, padding, 0);
        }

        // 侧滑栏不可点开
        if (drawerLayout != null) {
            // LOCKED_CLOSED only stops the user from swiping the drawer open; the openDrawer calls
            // in the click listeners below still open it from code.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        // 设置GlobalMenuLayout默认设置不显示
        if (globalMenuLayout != null) {
            globalMenuLayout.hideViews();
        }

        // 设置透传属性
        if (sinkMode) {
            if (liveExitButton != null) {
                liveExitButton.setVisibility(View.GONE);
            }

            if (secretListenIcon != null) {
                secretListenIcon.setVisibility(View.GONE);
            }
            // The floating button is looked up only here, so outside sink mode expandButton stays
            // null.
            expandButton = findViewById(R.id.expand_floating_btn);

            // 展开悬浮球
            List<DrawableHolder> buttons = CastHelper.buildActionList();

            expandButton.setVisibility(View.VISIBLE);
            expandButton.addSubButtons(buttons);
            expandButton.setOrientation(ExpandOrientation.EXPAND_BOTTOM);
            // 设置悬浮球点击事件回调
            expandButton.setFabClickListener((v, data) -> {
                if (data == CastHelper.ACTION_MORE) {
                    // 跳转到静听界面
                    if(!TimeUtils.isClickAllowed()) {
                        return;
                    }
                    // Opens the drawer in listening mode: the global menu is refreshed, search
                    // results are hidden, the listening panel is shown and the floating button is
                    // hidden while the drawer is open. Nothing happens if the drawer is already
                    // open.
                    if (!drawerLayout.isDrawerOpen(GravityCompat.END)) {
                        globalMenuLayout.refresh();

                        searchResultLayout.setVisibility(View.GONE);
                        listenLayout.setVisibility(View.VISIBLE);
                        if (expandButton != null) {
                            expandButton.setVisibility(View.INVISIBLE);
                        }
                        drawerLayout.openDrawer(GravityCompat.END);
                    }
                } else if (data == CastHelper.ACTION_HOME) {
                    // 唤醒
                    HdControlCommands.sendPowerCommand(true, false);
                } else if (data == CastHelper.ACTION_MENU) {
                    // 菜单键
                    HdControlCommands.sendKeyEvent(KeyEvent.KEYCODE_MENU);
                } else if (data == CastHelper.ACTION_CANCEL) {
                    // 返回
                    if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                        hideKeyboard();

                        drawerLayout.closeDrawer(GravityCompat.END);
                        if (sinkMode) {
                            if (expandButton != null) {
                                expandButton.setVisibility(View.VISIBLE);
                            }
                        }
                        keywordInput.setText("");
                    } else {
                        // With the drawer closed, back is forwarded to the remote device as a key
                        // event instead of acting on this screen.
                        HdControlCommands.sendKeyEvent(KeyEvent.KEYCODE_BACK);
                    }
                } else if (data == CastHelper.ACTION_CONTROLLER) {
                    // Opening the controller needs both a click that TimeUtils.isClickAllowed()
                    // accepts and a current device; the device name travels in the "device_name"
                    // extra.
                    HilinkDeviceEntity deviceInfo = BelneVexUtils.getCurrentBelneVex();
                    if (!TimeUtils.isClickAllowed() || deviceInfo == null) {
                        LogUtil.logMessage(true, LOG_TAG, "fast click or hiLink deviceEntity is null");
                        return;
                    }
                    LogUtil.logMessage(true, LOG_TAG, "go to InnerControllerActivity");
                    Intent intent = new Intent(context, InnerControllerActivity.class);
                    intent.putExtra("device_name", deviceInfo.getDevName());
                    startActivity(intent);
                } else {
                    LogUtil.logInfo(LOG_TAG, "Invalid tag");
                }
            });
            // Clicks the floating button once from code straight after its listener and
            // sub-buttons are set up.
            expandButton.performClick();
        }

        // 将窗口背景设置为黑色
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.black);
        }

        // 请求频道列表数据
        String data = MessageSender.buildCommandJson("7", "9", (Map) null);

        // The reply goes to a StbLiveCallback that holds this activity, so the channel data
        // arrives later, not within onCreate.
        MessageSender.sendToTv(HDDeviceId.getDeviceId(), data, new StbLiveCallback(this));

        // Outside sink mode, this exit path opens the main screen and then sends the wake-up
        // broadcast with false, the same two calls the back key makes.
        liveExitButton.setOnClickListener(v -> {
            // 推出后回到main
            HdControlCommands.openMainActivity();
            // 发送遥控器唤醒信源的启动广播
            HdControlCommands.sendWakeUp(false);
        });

        //整个右侧blank界面单击
        blankLayout.setOnClickListener(v -> {
            // Tapping the blank area closes the drawer and hides the keyboard but, unlike the
            // search-exit button, back key and cancel action, leaves the typed keyword in place.
            if (! TimeUtils.isClickAllowed()) {
                return;
            }
            if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                hideKeyboard();

                drawerLayout.closeDrawer(GravityCompat.END);
                if (sinkMode) {
                    if (expandButton != null) {
                        expandButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // IME_FLAG_NO_EXTRACT_UI表示无论手机在哪个方向都是小键盘展示
        keywordInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        // 搜索请求添加监听
        keywordInput.addTextChangedListener(new ChannelSearchWatcher(this));

        searchExitButton.setOnClickListener(v -> {
            if (! TimeUtils.isClickAllowed()) {
                return;
            }

            // Clearing the keyword after closing also fires ChannelSearchWatcher, since
            // setText("") is a text change.
            if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                hideKeyboard();

                drawerLayout.closeDrawer(GravityCompat.END);
                keywordInput.setText("");
                if (sinkMode) {
                    if (expandButton != null) {
                        expandButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Opens the drawer in search mode, the mirror image of the listening mode: results
        // visible, listening panel gone, floating button hidden, and the keyword field focused
        // with the keyboard shown.
        searchButton.setOnClickListener(v -> {
            if (! TimeUtils.isClickAllowed()) {
                return;
            }
            if (! drawerLayout.isDrawerOpen(GravityCompat.END)) {
                searchResultLayout.setVisibility(View.VISIBLE);
                listenLayout.setVisibility(View.GONE);
                drawerLayout.openDrawer(GravityCompat.END);
                if (expandButton != null) {
                    expandButton.setVisibility(View.INVISIBLE);
                }
                keywordInput.setFocusable(true);
                keywordInput.setFocusableInTouchMode(true);
                keywordInput.requestFocus();
                // The search action flag is added here, while the keyboard is being shown;
                // onCreate sets only the no-extract flag.
                keywordInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
                // The InputMethodManager is fetched once and cached in the field; hideKeyboard
                // does the same lookup, so whichever runs first fills it.
                if (inputMethodManager == null) {
                    Object object = context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (object instanceof InputMethodManager) {
                        inputMethodManager = (InputMethodManager) object;
                    }
                }
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(keywordInput, 0);
                }
            }
        });

        // Returning true for the search action tells the framework the event is consumed; other
        // actions return false and keep their default handling.
        keywordInput.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (textView == null) {
                return false;
            }

            // The search action only hides the keyboard; results are driven by ChannelSearchWatcher
            // as the text changes.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard();
                return true;
            }

            return false;
        });

        // Same listening-mode opening as the ACTION_MORE branch of the floating button, reachable
        // here outside sink mode, where this icon stays visible.
        secretListenIcon.setOnClickListener(
            v -> {
                if (!TimeUtils.isClickAllowed()) {
                    return;
                }
                if (!drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    globalMenuLayout.refresh();

                    searchResultLayout.setVisibility(View.GONE);
                    listenLayout.setVisibility(View.VISIBLE);
                    drawerLayout.openDrawer(GravityCompat.END);
                    if (expandButton != null) {
                        expandButton.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }

    /**
     * 处理物理遥控器按下
     *
     * @param keyCode 物理按键事件
     * @param event 键盘事件
     * @return true: 已处理; false：未处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in three tiers: close an open drawer first; in sink mode wake the source
        // and stay; otherwise open the main screen, wake the source and let the default handling
        // run too.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    hideKeyboard();
                    drawerLayout.closeDrawer(GravityCompat.END);
                    if (sinkMode) {
                        if (expandButton != null) {
                            expandButton.setVisibility(View.VISIBLE);
                        }
                    }
                    keywordInput.setText("");
                    return true;
                }

                // sink模式下只唤醒信源，不退出界面
                if (sinkMode) {
                    // Returning true here means the default back handling never runs in sink mode,
                    // so this screen stays open.
                    HdControlCommands.sendWakeUp(false);
                    return true;
                }
                HdControlCommands.openMainActivity();
                // 发送遥控器唤醒信源的启动广播
                HdControlCommands.sendWakeUp(false);

                // Breaking out instead of returning passes back on to super.onKeyDown, so the
                // framework's own back handling still applies after the main screen is opened.
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Uses the keyword field's window token, so the keyboard is hidden for this window whichever
     * view holds focus; if no InputMethodManager can be got, nothing happens.
     */
    public final void hideKeyboard() {
        if (inputMethodManager == null) {
            Object object = context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (object instanceof InputMethodManager) {
                inputMethodManager = (InputMethodManager) object;
            }
        }

        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(keywordInput.getWindowToken(), 0);
        }
    }

    /**
     * 反射调整Tab的宽度
     */
    public final void adjustTabWidths() {
        // Resizes each tab to fit its text plus a fixed margin by reading TabLayout's private
        // fields through reflection; if a field name is absent the exception is logged and the
        // tabs keep their default widths.
        try {
            // "slidingTabIndicator" is the private LinearLayout inside TabLayout whose children
            // are the tab views; anything other than a LinearLayout stops the method without
            // changes.
            Field declaredField = tabLayout.getClass().getDeclaredField("slidingTabIndicator");
            declaredField.setAccessible(true);
            Object layout = declaredField.get(tabLayout);
            if (!(layout instanceof LinearLayout)) {
                LogUtil.logInfo(LOG_TAG, "layout is not instance of LinearLayout.");
                return;
            }
            LinearLayout slidingTabIndicatorNew = (LinearLayout) layout;
            // A tab whose "textView" field is not a TextView is skipped with continue, so the
            // remaining tabs are still resized.
            for (int i = 0; i < slidingTabIndicatorNew.getChildCount(); i++) {
                View tabNew = slidingTabIndicatorNew.getChildAt(i);
                Field textViewField = tabNew.getClass().getDeclaredField("textView");
                textViewField.setAccessible(true);
                Object textViewFieldObj = textViewField.get(tabNew);
                if (!(textViewFieldObj instanceof TextView)) {
                    LogUtil.logDebug(LOG_TAG, "layout is not instance of TextView.");
                    continue;
                }
                TextView textViewNew = (TextView) textViewFieldObj;
                // Padding is cleared first so that the width computed below is the whole tab
                // width, with no padding added on top.
                tabNew.setPadding(0, 0, 0, 0);

                int w
                    = AppEnvironment.appContext.getResources().getDimensionPixelSize(com.huawei.belderel.R.dimen.w_29);
                // Width is the text's laid-out width plus the w_29 dimension on each side; for
                // example a 120 px label with w_29 of 10 px gives a 140 px tab.
                int width = textViewNew.getWidth() + 2 * w;
                // Only a zero sum, which needs both the text width and the dimension to be zero,
                // makes the code measure the TextView unconstrained and use that width instead.
                if (width == 0) {
                    textViewNew.measure(0, 0);
                    width = textViewNew.getMeasuredWidth() + 2 * w;
                }
                // The width is set only when the tab's params are LinearLayout params and the
                // result is non-zero; otherwise the tab keeps its width and is just invalidated.
                if (tabNew.getLayoutParams() instanceof LinearLayout.LayoutParams && width != 0) {
                    LinearLayout.LayoutParams params
                        = (LinearLayout.LayoutParams) tabNew.getLayoutParams();
                    params.width = width;
                    tabNew.setLayoutParams(params);
                }
                tabNew.invalidate();
            }
        } catch (NoSuchFieldException e) {
            LogUtil.logInfo(LOG_TAG, "NoSuchFieldException occurred.");
        } catch (IllegalAccessException e) {
            LogUtil.logInfo(LOG_TAG, "IllegalAccessException occurred.");
        }
    }

    /**
     * Builds the tab pager from channelCategories, so parseChannelData has to fill that list
     * before this runs; an empty or null list finishes the activity.
     */
    public static void initTabs(StbLiveActivity activity) {
        if (activity.channelCategories != null && !activity.channelCategories.isEmpty()) {
            activity.operatorNameView.setText(PlayingInfoManager.INSTANCE.currentCategory);

            // One fragment per category, each told its category through setChannelId; the
            // fragments are appended to mFragments without clearing it first.
            for (String category : activity.channelCategories) {
                Fragment fragment = new StbLiveFragment();
                ((StbLiveFragment) fragment).setChannelId(category);
                activity.mFragments.add(fragment);
            }

            // Keeps two pages on each side of the current one alive.
            activity.viewPager.setOffscreenPageLimit(2);

            ChannelPagerAdapter pagerAdapter
                = activity.new ChannelPagerAdapter(activity.getSupportFragmentManager());
            activity.viewPager.setAdapter(pagerAdapter);

            // setupWithViewPager creates tabs from the adapter, which gives no page titles, so
            // they are removed and re-added with the category names in the same order as the
            // fragments.
            activity.tabLayout.setupWithViewPager(activity.viewPager);
            activity.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            activity.tabLayout.removeAllTabs();
            for (String category : activity.channelCategories) {
                TabLayout.Tab tab = activity.tabLayout.newTab();
                tab.setText(category);
                activity.tabLayout.addTab(tab);
            }
            int currentPadding
                = ScreenUtils.getW100CorrectionPadding(AppEnvironment.appContext);
            // Only the left edge gets the correction padding, so the scrolling tabs start in line
            // with the sidebar while the right edge stays flush.
            activity.tabLayout.setPadding(
                currentPadding, 0, 0, 0);
            HorizontalScrollView layoutView = activity.tabLayout;
            if (layoutView == null) {
                LogUtil.logInfo(LOG_TAG, "tabLayout is null.");
            } else {
                // Posting defers adjustTabWidths until after the tab strip has been laid out, so
                // the TextView widths it reads are real.
                layoutView.post(() -> activity.adjustTabWidths());
            }

            // The first tab, which is the "all" category, is selected by default.
            TabLayout.Tab t = activity.tabLayout.getTabAt(0);
            if (t == null) {
                LogUtil.logInfo(LOG_TAG, "tab is null in setDefaultSelection");
            } else {
                t.select();
            }
            // Once tabs exist, the drawer layout is shown and the searchChannelLayout is hidden.
            activity.drawerLayout.setVisibility(View.VISIBLE);
            activity.searchChannelLayout.setVisibility(View.GONE);
        } else {
            LogUtil.logInfo(LOG_TAG, "titles is empty");
            activity.finish();
        }
    }

    /**
     * The static helpers take the activity as an argument and only forward to its instance methods
     * or fields.
     */
    public static void handleChannelData(StbLiveActivity activity, String json) {
        activity.parseChannelData(json);
    }

    public static ChannelAdapter getChannelAdapter(StbLiveActivity activity) {
        return activity.channelAdapter;
    }

    public static List<Fragment> getFragments(StbLiveActivity activity) {
        return activity.mFragments;
    }

    public static void showChannelGrid(StbLiveActivity activity, List<PlayingInfo> playingInfos) {
        activity.initChannelGrid(playingInfos);
    }

    /**
     * The dialog is dismissed only while the activity is not finishing, but polling is stopped in
     * every case.
     */
    public static void onNetworkResumed(StbLiveActivity activity) {
        if (!activity.isFinishing()) {
            DialogManager.sInstance.dismissDialog((Context) activity);
            LogUtil.logInfo(LOG_TAG, "dismiss dialog in network resumed");
        }
        activity.stopPolling();
    }

    /**
     * Fills the search grid with the given channels: side margins first, then a new adapter, a
     * scroll listener and a two-column grid manager.
     */
    public final void initChannelGrid(List<PlayingInfo> playingInfos) {
        int margin = ScreenUtils.getW100CorrectionPadding(AppEnvironment.appContext);
        if (channelGridView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params
                = (LinearLayout.LayoutParams) channelGridView.getLayoutParams();
            params.leftMargin = margin;
            params.rightMargin = margin;
            channelGridView.setLayoutParams(params);
        }
        channelAdapter = new ChannelAdapter(context, playingInfos, false);
        channelGridView.setAdapter(channelAdapter);
        // addOnScrollListener adds to the grid's listeners, so each call attaches one more
        // StbLiveScrollListener next to those from earlier calls.
        channelGridView.addOnScrollListener(new StbLiveScrollListener(this));
        channelGridView.setLayoutManager(new GridLayoutManager(context, 2));
        channelAdapter.notifyDataSetChanged();
    }

    /**
     * 解析频道数据，按分类整理后生成分类标题列表
     *
     * @param json 频道数据
     */
    public final void parseChannelData(String json) {
        // Rebuilds the shared category map in PlayingInfoManager.INSTANCE and the local category
        // list from the JSON channel array; malformed JSON logs and returns with both left as they
        // were.
        List<PlayingInfo> playingInfos;
        try {
            playingInfos = PageSyncManager.parseArray(json, PlayingInfo[].class);
        } catch (JsonSyntaxException e) {
            LogUtil.logInfo(LOG_TAG, "json exception");
            return;
        }

        // On a null or empty list nothing changes: channelCategories keeps its previous contents
        // and channelPlayingMap is not cleared.
        if (playingInfos != null && !playingInfos.isEmpty()) {
            // The map is cleared only once a non-empty list has parsed, so a failed or empty reply
            // keeps the previous channels.
            PlayingInfoManager.INSTANCE.channelPlayingMap.clear();
            PlayingInfoManager manager = PlayingInfoManager.INSTANCE;
            String allCategory = AppEnvironment.appContext.getString(com.huawei.belderel.R.string.channel_all_category);
            // The whole parsed list is stored under the "all" label before the per-category loop
            // runs.
            manager.channelPlayingMap.put(allCategory, playingInfos);
            for (PlayingInfo info : playingInfos) {
                PlayingInfoManager current = PlayingInfoManager.INSTANCE;
                // Each channel is filed under the category name that PlayingInfoManager derives
                // from its channel type.
                current.addPlayingInfo(current.getCategoryName(info.getChannelInfo().getType()), info);
            }
            // The "all" entry is always first. Other categories follow in the key order of
            // channelPlayingMap, and "all" is skipped there so it appears only once.
            channelCategories.clear();
            channelCategories.add(AppEnvironment.appContext.getString(com.huawei.belderel.R.string.channel_all_category));
            for (String category : PlayingInfoManager.INSTANCE.channelPlayingMap.keySet()) {
                if (!AppEnvironment.appContext.getString(com.huawei.belderel.R.string.channel_all_category).equals(category)) {
                    channelCategories.add(category);
                }
            }
        }
    }

    /**
     * 横竖屏切换时，界面Layout重新刷新
     *
     * @param newConfig newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // After the super call, density is reapplied and the sizes recomputed for the new screen
        // dimensions.
        super.onConfigurationChanged(newConfig);
        ScreenUtils.applyTargetDensity(this);
        updateLayoutSizes();
    }

    /**
     * Both the root layout and the search result layout get params recomputed from the current
     * screen width and height; each findViewById result is used without a null check.
     */
    public final void updateLayoutSizes() {
        int height = ScreenUtils.getScreenHeight(getApplicationContext());
        int width = ScreenUtils.getScreenWidth(getApplicationContext());
        RelativeLayout layout = findViewById(R.id.stb_live_rl);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        InputSourceLauncher.adjustLayoutParams(width, height, params);
        layout.setLayoutParams(params);
        LinearLayout searchResultLayout = findViewById(R.id.search_result_layout);
        ViewGroup.LayoutParams resultParams = searchResultLayout.getLayoutParams();
        InputSourceLauncher.adjustLayoutParams(width, height, resultParams);
        searchResultLayout.setLayoutParams(resultParams);

        // In sink mode the floating button is told the new display size and re-placed, since its
        // old position was relative to the previous dimensions.
        if (expandButton != null) {
            expandButton.setScreenWidth(getResources().getDisplayMetrics().widthPixels);
            expandButton.setScreenHeight(getResources().getDisplayMetrics().heightPixels);
            expandButton.initPosition();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restoring state restarts the app and kills this process, so a screen rebuilt after
        // process death never runs with its saved state.
        super.onRestoreInstanceState(savedInstanceState);
        LogUtil.logMessage(true, LOG_TAG, "onRestoreInstanceState PendingIntent restartApp");
        // 重启应用
        SdkUtils.restartApp();
        // 杀死自身进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.logMessage(true, LOG_TAG, "onSaveInstanceState");
    }

    /**
     * Acts only on a SwitchState whose enabled flag is false and only while the activity is not
     * finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detectConnectionStatus(SwitchState messageBean) {
        if (messageBean == null) {
            LogUtil.logInfo(LOG_TAG, " reponseResult is null.");
            return;
        }

        if (!messageBean.enabled && !isFinishing()) {
            // The dialog and polling start 500 ms after the event. isFinishing is checked only
            // before posting, not when the delayed code runs; onDestroy removes it if still pending.
            disconnectHandler.postDelayed(
                () -> {
                    LogUtil.logMessage(true, LOG_TAG, "show dialog by receiving unconnected hint");
                    DialogManager.sInstance.showStbConnectFailDialog(this);
                    // The null check on both fields means repeated disconnect events each show the
                    // dialog again but never start a second timer.
                    if (pollTimer == null && pollTask == null) {
                        pollTask = new StbLiveRefreshTask(this);
                        pollTimer = new Timer();
                        // The refresh task runs on the Timer's background thread, first 1 s after
                        // scheduling and then every 5 s; with the 500 ms post, an event at 0 ms
                        // shows the dialog at 500 ms and runs the task at about 1.5 s, 6.5 s, 11.5
                        // s and so on.
                        pollTimer.scheduleAtFixedRate(pollTask, 1000L, 5000L);
                    }
                }, 500L);
        }
    }

    /**
     * Safe to call repeatedly: each field is cancelled only when non-null and then nulled, which
     * lets a later disconnect start polling again.
     */
    public final void stopPolling() {
        LogUtil.logTrace(LOG_TAG, "stop ask data in StbLiveActivity");
        if (pollTimer != null) {
            pollTimer.cancel();
            // purge drops the cancelled tasks from the timer's queue after cancel.
            pollTimer.purge();
            pollTimer = null;
        }

        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
    }

    /**
     * Acts only in sink mode; this and the SwitchState handler share a name, and EventBus
     * dispatches by the parameter type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detectConnectionStatus(MessageBean content) {
        // 仅sink mode处理该事件
        if (!sinkMode || content == null) {
            LogUtil.logTrace(LOG_TAG, "content is null or it's not sink mode.");
            return;
        }

        // The floating button is clamped on every non-null event in sink mode, before type and
        // value are checked, so even events that are then ignored re-clamp it.
        ExpandFloatingButton button = this.expandButton;
        if (button != null) {
            button.clampLocation();
        }

        // Events without both a type and a value stop here, after the clamp.
        if (TextUtils.isEmpty(content.type) || TextUtils.isEmpty(content.value)) {
            return;
        }

        if ("statusChange".equals(content.type)) {
            // value must be a JSON object whose "castStatusInfo" entry is itself a JSON string
            // describing a CastStatusInfo.
            CastStatusInfo castStatusInfo = JsonUtils.parseObject(
                    JsonUtils.parseJsonObject(content.value).getString("castStatusInfo"),
                    CastStatusInfo.class);
            // Without a parsed status or with an empty activity name nothing is finished; only the
            // log is written.
            if (castStatusInfo == null || TextUtils.isEmpty(castStatusInfo.getActivityName())) {
                LogUtil.logInfo(LOG_TAG, "Invalid cast status in StbLiveActivity");
                return;
            }

            // 前台不再是播放页面时退出
            if (!"com.huawei.tvplayer.MainActivity".equals(castStatusInfo.getActivityName())) {
                LogUtil.logInfo(LOG_TAG, "exit StbLiveActivity.");
                finish();
            }
        } else if ("multiWindowStart".equals(content.type)) {
            // A multi-window start is handed to CastHelper.showMultiWindowStart with the whole
            // event; this handler does not finish the activity itself.
            LogUtil.logWarning(LOG_TAG, "detect multi-window start in Stb live activity, exit and show toast");
            CastHelper.showMultiWindowStart(content);
        } else {
            LogUtil.logInfo(LOG_TAG, "unhandled content");
        }
    }

    /**
     * Density and sizes are reapplied on each resume, and EventBus is registered here with a
     * guard, since onResume runs many times while registration lasts until onDestroy.
     */
    @Override
    public void onResume() {
        super.onResume();
        ScreenUtils.applyTargetDensity(this);

        updateLayoutSizes();

        Window window = getWindow();
        ScreenUtils.setImmersiveWindow(window);

        if (expandButton != null) {
            // The stored "isExpand" preference decides the button state, collapsed by default;
            // both actions run 100 ms later on a fresh main-thread Handler, after
            // updateLayoutSizes above has re-placed the button.
            if (LauncherPrefs.getBoolean(AppEnvironment.appContext, "isExpand", false)) {
                new Handler().postDelayed(
                    () -> expandButton.expandWithDuration(0), 100L
                );
            } else {
                // 默认折叠
                new Handler().postDelayed(
                    () -> expandButton.collapse(), 100L
                );
            }
        }

        if (! EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Only reapplies the target density; polling and the dialog are left to onStop.
     */
    @Override
    public void onPause() {
        super.onPause();

        ScreenUtils.applyTargetDensity(this);
    }

    /**
     * Polling is stopped and the dialog dismissed before super.onStop, so no refresh task keeps
     * running while the screen is not visible.
     */
    @Override
    public void onStop() {
        ScreenUtils.applyTargetDensity(this);

        stopPolling();

        DialogManager.sInstance.dismissDialog((Context) this);
        super.onStop();
    }

    /**
     * Unregistering from EventBus first stops new events from queueing work before the pending
     * posts and timer are cleared.
     */
    @Override
    public void onDestroy() {
        ScreenUtils.applyTargetDensity(this);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Passing null removes every pending callback and message, which drops a disconnect prompt
        // still inside its 500 ms delay.
        disconnectHandler.removeCallbacksAndMessages(null);
        stopPolling();

        DialogManager.sInstance.dismissDialog((Context) this);
        super.onDestroy();
    }

    /**
     * Inner class, so it reads the activity's mFragments directly; the page count follows that
     * list's size.
     */
    public class ChannelPagerAdapter extends FragmentStatePagerAdapter {
        public ChannelPagerAdapter(androidx.fragment.app.FragmentManager fm) {
            // 1 is the library's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT value, so only the selected
            // page's fragment reaches the resumed state.
            super(fm, 1);
        }

        @Override
        public androidx.fragment.app.Fragment getItem(int i) {
            int size = mFragments.size();
            // An index outside the list gets an empty Fragment instead of an exception.
            if (i >= 0 && i < size) {
                return mFragments.get(i);
            }

            return new androidx.fragment.app.Fragment();
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        /**
         * Only delegates to the superclass, which removes the fragment and saves its state.
         */
        @Override
        public void destroyItem(ViewGroup container, int position,
            Object object) {
            super.destroyItem(container, position, object);
        }
    }
}
