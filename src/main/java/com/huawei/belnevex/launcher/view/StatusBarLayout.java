/*
 * Builds the launcher's top status bar from layout_statusbar and wires its network, settings,
 * search and user-center icons, plus a back container that opens a drawer menu. Icon clicks share
 * one path: a rate limit from TimeUtils.isClickAllowed, then isAppLaunchBlocked, then the top
 * activity from ActivityStackManager, which starts the target screen and may send a command to the
 * TV through MessageSender. networkStatusCallback is created in onAttachedToWindow and cleared in
 * onDetachedFromWindow, so registerStatusCallback only works while the bar is attached. Status
 * replies are parsed as digits and posted to the UI thread, where setNetworkStatus picks an icon.
 */
package com.huawei.belnevex.launcher.view;

import java.util.Map;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import app.migration.CapabilityChecker;
import app.connection.StringCallback;
import app.device.dialog.DialogManager;
import app.blur.TopActivityChecker;
import app.blur.LogUtil;
import app.blur.TimeUtils;
import app.blur.ToastHelper;
import app.blur.MessageSender;
import app.blur.ScreenUtils;
import app.common.ui.util.AppEnvironment;
import app.common.util.ValueUtil;
import app.common.util.ActivityStackManager;
import app.common.util.GeneralUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.activity.SearchActivity;
import com.huawei.belnevex.launcher.activity.SettingsActivity;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.service.FloatService;

/**
 * LayoutParams in this class is RelativeLayout.LayoutParams, inherited as a nested type, so each
 * instanceof check only accepts children laid out by a RelativeLayout.
 */
public class StatusBarLayout extends RelativeLayout {
    public static final String TAG = "StatusBarLayout";
    public ImageView settingsIcon;
    public ImageView userCenterIcon;
    public ImageView searchIcon;
    public ImageView networkIcon;
    public LinearLayout systemBackTv;
    public DrawerLayout drawerLayout;
    public LinearLayout systemBackContainer;
    /**
     * Set in onAttachedToWindow from inside the drawer; hidden on attach and refreshed before each
     * drawer open.
     */
    public GlobalMenuLayout globalMenuLayout;
    public Context context;
    /**
     * Non-null only between attach and detach; registerStatusCallback hands this instance to
     * MessageSender, so a reply arriving after detach still runs the old lambda.
     */
    public StringCallback networkStatusCallback;

    /**
     * This constructor stores the context but inflates nothing, so the icon fields stay null and
     * no click listeners are attached.
     */
    public StatusBarLayout(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public StatusBarLayout(Context context, AttributeSet attrs) {
        // Order matters here: the layout must be inflated before any findViewById, and
        // setIconStyle must run after the four icon fields are assigned or it skips them as null.
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_statusbar, this);
        //  按屏幕适配调整返回按钮的左边距
        systemBackContainer = findViewById(R.id.system_back);
        if (systemBackContainer != null) {
            int margin = ScreenUtils.getWidthWithViewPadding(this.context);
            if (systemBackContainer.getLayoutParams() instanceof LayoutParams) {
                // A margin of 0 keeps whatever left margin the XML layout defined.
                if (margin != 0) {
                    LayoutParams params = (LayoutParams) systemBackContainer.getLayoutParams();
                    params.leftMargin = margin;
                    systemBackContainer.setLayoutParams(params);
                }
            }
        }
        networkIcon = findViewById(R.id.iv_network);
        settingsIcon = findViewById(R.id.iv_settings);
        userCenterIcon = findViewById(R.id.iv_user_center);
        searchIcon = findViewById(R.id.iv_search);
        // Standard layouts keep their XML sizes; every other layout gets the dimension overrides
        // in setIconStyle.
        if (!CapabilityChecker.isStandardLayout()) {
            setIconStyle(context);
        }
        // If the application context is missing the constructor returns here, after inflation and
        // styling but before any click listener is set, so all icons are inert.
        Context appContext = AppEnvironment.appContext;
        if (appContext == null) {
            LogUtil.logInfo(TAG, "app context is null");
            return;
        }
        if (userCenterIcon == null) {
            LogUtil.logInfo(TAG, "mUserCenterIcon is null.");
        } else {
            // The user-center icon only shows a "function developing" toast, and only when the
            // shared click rate limit allows it.
            userCenterIcon.setOnClickListener((View v) -> {
                if (TimeUtils.isClickAllowed()) {
                    ToastHelper.showToastResWithDuration(com.huawei.belderel.R.string.funtion_developing, Toast.LENGTH_SHORT);
                }
            });
        }
        // networkicon的点击事件
        setNetworkIconClickListener(appContext);
        //  settingsicon的点击事件
        setSettingIconClickListener(appContext);
        //  searchicon的点击事件
        setSearchIconClickListener(appContext);
    }

    /**
     * Resizes the bar for non-standard layouts: the network, settings, user-center and search
     * icons each become squares whose side equals their right margin, both taken from dimension
     * w_72 rounded to whole pixels. The logo is set to w_96 by w_31, and the time text gets the
     * same right margin. Any view that is missing or not in a RelativeLayout is left unchanged.
     */
    private void setIconStyle(Context context) {
        if (context == null) {
            LogUtil.logInfo(TAG, "app context is null");
            return;
        }
        int margin = Math.round(context.getResources().getDimension(com.huawei.belderel.R.dimen.w_72));
        if (networkIcon != null && networkIcon.getLayoutParams() instanceof LayoutParams) {
            LayoutParams params = (LayoutParams) networkIcon.getLayoutParams();
            params.width = margin;
            params.height = margin;
            params.rightMargin = margin;
            networkIcon.setLayoutParams(params);
            //  网络
        }
        if (settingsIcon != null && settingsIcon.getLayoutParams() instanceof LayoutParams) {
            LayoutParams params = (LayoutParams) settingsIcon.getLayoutParams();
            params.width = margin;
            params.height = margin;
            params.rightMargin = margin;
            settingsIcon.setLayoutParams(params);
            //  设置
        }
        if (userCenterIcon != null && userCenterIcon.getLayoutParams() instanceof LayoutParams) {
            LayoutParams params = (LayoutParams) userCenterIcon.getLayoutParams();
            params.width = margin;
            params.height = margin;
            params.rightMargin = margin;
            userCenterIcon.setLayoutParams(params);
            //  用户中心
        }
        if (searchIcon != null && searchIcon.getLayoutParams() instanceof LayoutParams) {
            LayoutParams params = (LayoutParams) searchIcon.getLayoutParams();
            params.width = margin;
            params.height = margin;
            params.rightMargin = margin;
            searchIcon.setLayoutParams(params);
            //  搜索
        }
        ImageView tvLogo = findViewById(R.id.iv_logo);
        if (tvLogo != null) {
            ViewGroup.LayoutParams params = tvLogo.getLayoutParams();
            params.width = Math.round(context.getResources().getDimension(com.huawei.belderel.R.dimen.w_96));
            params.height = Math.round(context.getResources().getDimension(com.huawei.belderel.R.dimen.w_31));
            tvLogo.setLayoutParams(params);
        }
        // The tv_time view must be a TimeText, otherwise this cast throws ClassCastException.
        TextView timeText = (TimeText) findViewById(R.id.tv_time);
        if (timeText != null && timeText.getLayoutParams() instanceof LayoutParams) {
            LayoutParams params = (LayoutParams) timeText.getLayoutParams();
            params.rightMargin = margin;
            timeText.setLayoutParams(params);
            // 时间
        }
    }

    private void setNetworkIconClickListener(Context context) {
        if (networkIcon == null) {
            LogUtil.logInfo(TAG, "mNetworkIcon is null.");
            return;
        }
        // Network icon: after the rate limit and the input-source check, it refuses with a toast
        // while FloatService reports its float window shown. Otherwise it opens SettingsActivity
        // with clickSource set to "networkIcon" and sends command "9"/"8" for this device.
        networkIcon.setOnClickListener((View view) -> {
            if (TimeUtils.isClickAllowed()) {
                // 相同界面不再跳转
                if (isAppLaunchBlocked(context,
                        "com.huawei.belnevex.launcher.activity.inputsource.InputSourceActivity")) {
                    return;
                }
                Activity activity = ActivityStackManager.getInstance().getTopActivity();
                if (activity == null) {
                    LogUtil.logInfo(TAG, "network icon get activity is null when clicking.");
                } else if (FloatService.sIsShow) {
                    ToastHelper.showToastResWithDuration(com.huawei.belderel.R.string.exit_choose_video, Toast.LENGTH_SHORT);
                } else {
                    Intent intent = new Intent(activity, SettingsActivity.class);
                    intent.putExtra("clickSource", "networkIcon");
                    GeneralUtils.startActivitySafe(TAG, activity, intent);
                    if (!FloatService.sIsShow) {
                        // The command is built with no extra parameters and addressed with the id
                        // from HDDeviceId.
                        String sendMessage = MessageSender.buildCommandJson("9", "8", (Map<String, Object>) null);
                        String deviceId = HDDeviceId.getDeviceId();
                        MessageSender.sendToTv(deviceId, sendMessage);
                    }
                }
            }
        });
    }

    /**
     * Maps a numeric status to the icon background: 1 selects ic_ethernet, 21 to 24 select
     * icon_wlan_1 to icon_wlan_4, and 0, 2 and 20 select icon_wlan. For example, a reply of "23"
     * reaches here as 23 and sets icon_wlan_3. Any other value keeps the previous background.
     */
    private void setNetworkStatus(int networkStatus) {
        if (networkIcon == null) {
            LogUtil.logInfo(TAG, "networkIcon is null.");
            return;
        }
        switch (networkStatus) {
            case 1:
                networkIcon.setBackground(getResources().getDrawable(R.drawable.ic_ethernet, null));
                break;
            case 24:
                networkIcon.setBackground(getResources().getDrawable(R.drawable.icon_wlan_4, null));
                break;
            case 23:
                networkIcon.setBackground(getResources().getDrawable(R.drawable.icon_wlan_3, null));
                break;
            case 22:
                networkIcon.setBackground(getResources().getDrawable(R.drawable.icon_wlan_2, null));
                break;
            case 21:
                networkIcon.setBackground(getResources().getDrawable(R.drawable.icon_wlan_1, null));
                break;
            case 20:
            case 2:
            case 0:
                networkIcon.setBackground(getResources().getDrawable(R.drawable.icon_wlan, null));
                break;
            default:
                break;
        }
        // postInvalidate schedules a redraw without requiring the caller to be on the UI thread.
        networkIcon.postInvalidate();
    }

    private void setSearchIconClickListener(Context context) {
        if (searchIcon == null) {
            LogUtil.logInfo(TAG, "mSearchIcon is null.");
            return;
        }
        // Search icon: after the same rate limit and input-source check, it starts SearchActivity
        // from the top activity, with no float-window check and no command sent.
        searchIcon.setOnClickListener((View view) -> {
            if (TimeUtils.isClickAllowed()) {
                // 相同界面不再跳转
                if (isAppLaunchBlocked(context,
                        "com.huawei.belnevex.launcher.activity.inputsource.InputSourceActivity")) {
                    return;
                }
                Activity activity = ActivityStackManager.getInstance().getTopActivity();
                if (activity == null) {
                    LogUtil.logInfo(TAG, "search icon get activity is null when clicking.");
                } else {
                    Intent intent = new Intent(activity, SearchActivity.class);
                    try {
                        // SINGLE_TOP with CLEAR_TOP reuses an existing SearchActivity at the top
                        // of its task instead of stacking a new one, and NEW_TASK lets the start
                        // run from any context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
                              | Intent.FLAG_ACTIVITY_NEW_TASK);
                        GeneralUtils.startActivitySafe(TAG, activity, intent);
                    } catch (ActivityNotFoundException exception) {
                        LogUtil.logInfo(TAG, "Failed to find activity");
                        ToastHelper.showToastResWithDuration(com.huawei.belderel.R.string.something_wrong, Toast.LENGTH_SHORT);
                    }
                }
            }
        });
    }

    private void setSettingIconClickListener(Context context) {
        if (settingsIcon == null) {
            LogUtil.logInfo(TAG, "mSettingsIcon is null.");
            return;
        }
        // Settings icon: this path matches the network icon, but the intent carries no clickSource
        // extra and sends command "9"/"5" instead of "9"/"8".
        settingsIcon.setOnClickListener(view -> {
            if (TimeUtils.isClickAllowed()) {
                // 相同界面不再跳转
                if (isAppLaunchBlocked(context,
                        "com.huawei.belnevex.launcher.activity.inputsource.InputSourceActivity")) {
                    return;
                }
                Activity activity = ActivityStackManager.getInstance().getTopActivity();
                if (activity == null) {
                    LogUtil.logInfo(TAG, "setting icon get activity is null when clicking.");
                } else if (FloatService.sIsShow) {
                    ToastHelper.showToastResWithDuration(com.huawei.belderel.R.string.exit_choose_video, Toast.LENGTH_SHORT);
                } else {
                    Intent intent = new Intent(activity, SettingsActivity.class);
                    GeneralUtils.startActivitySafe(TAG, activity, intent);
                    String sendMessage = MessageSender.buildCommandJson("9", "5", (Map<String, Object>) null);
                    String deviceId = HDDeviceId.getDeviceId();
                    MessageSender.sendToTv(deviceId, sendMessage);
                }
            }
        });
    }

    /**
     * Exposes the network icon so callers can change it outside the status flow.
     */
    public ImageView getNetworkIcon() {
        return networkIcon;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.logWarning(TAG, "status bar onAttach");
        // The drawer is looked up by a tag string across the whole root view rather than among
        // this bar's children, so it must live in the same window. It can only be found once the
        // view is attached.
        drawerLayout = (DrawerLayout) getRootView().findViewWithTag(
                getContext().getString(com.huawei.belderel.R.string.hd_voice_drawer));
        if (drawerLayout == null) {
            LogUtil.logInfo(TAG, "no DrawerLayout");
        } else {
            // Locked closed, so the user cannot swipe it open; the back container's click listener
            // is the way this class opens it.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            globalMenuLayout = drawerLayout.findViewById(R.id.hv_old_menu);
            if (globalMenuLayout != null) {
                globalMenuLayout.hideViews();
            }
            systemBackTv = findViewById(R.id.system_back);
            if (systemBackTv != null) {
                // This listener captures no drawer reference of its own: it reads the drawerLayout
                // and globalMenuLayout fields when clicked, so later reassignments take effect.
                // The menu is refreshed before openDrawer so it shows current content.
                systemBackTv.setOnClickListener(view -> {
                    if (!TimeUtils.isClickAllowed()) {
                        LogUtil.logWarning(TAG, "fast click");
                    } else {
                        if (getRootView() == null) {
                            LogUtil.logInfo(TAG, "no rootView");
                            throw new IllegalArgumentException("rootView is null");
                        }
                        if (drawerLayout == null) {
                            LogUtil.logInfo(TAG, "drawerLayout is null");
                        } else {
                            if (globalMenuLayout != null) {
                                globalMenuLayout.refresh();
                            }
                            drawerLayout.openDrawer(Gravity.START);
                        }
                    }
                });
            }
        }
        // Created only when absent; because onDetachedFromWindow clears it, every re-attach builds
        // a new callback.
        if (networkStatusCallback == null) {
            networkStatusCallback = message -> {
                if (message == null) {
                    LogUtil.logInfo(TAG, "no message");
                    return;
                }
                // Replies with any non-digit character are dropped without changing the icon.
                if (!TextUtils.isDigitsOnly(message)) {
                    return;
                }
                int status = ValueUtil.toIntObject(message);
                Activity activity = ActivityStackManager.getInstance().getTopActivity();
                if (activity != null) {
                    // The status is applied on the top activity's UI thread; if the activity stack
                    // is empty the update is lost.
                    activity.runOnUiThread(() -> setNetworkStatus(status));
                }
            };
        }
    }

    /**
     * 在window上被剥离了将调用此方法
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.logWarning(TAG, "status bar onDetached");
        // Clearing the field makes registerStatusCallback a no-op until the next attach.
        networkStatusCallback = null;
    }

    /**
     * 发起网络状态信息回调
     */
    public void registerStatusCallback() {
        // Precondition: the view must be attached, because only then does networkStatusCallback
        // exist. The request is command "9"/"9", and its replies come back through that callback
        // into setNetworkStatus.
        if (networkStatusCallback == null) {
            LogUtil.logInfo(TAG, "callback invalid ");
            return;
        }
        String sendMessage = MessageSender.buildCommandJson("9", "9", (Map<String, Object>) null);
        String deviceId = HDDeviceId.getDeviceId();
        MessageSender
                .sendToTvWithoutCheck(deviceId, sendMessage, networkStatusCallback);
    }

    /**
     * Returns true, with a "back to app" toast, when the named activity is already on top. Each
     * icon click handler then returns early so the same screen is not opened again.
     */
    public final boolean isAppLaunchBlocked(Context context, String activity) {
        boolean result = TopActivityChecker.isTopActivity(context, activity);
        if (result) {
            ToastHelper.showToastRes(com.huawei.belderel.R.string.back_app);
        }
        return result;
    }

    /**
     * 隐藏搜索框
     */
    public void hideSearchIcon(){
         // INVISIBLE keeps the layout space, so the other icons do not shift. The search-word view
         // is hidden only when searchIcon exists.
         if (searchIcon != null) {
             searchIcon.setVisibility(View.INVISIBLE);
             findViewById(com.huawei.belderel.R.id.iv_search_word).setVisibility(View.INVISIBLE);
         }
    }

    /**
     * 更新搜索框
     *
     * @param needGone 用于判断搜索框是否展示
     */
    public void updateSearchVisibility(boolean needGone) {
        if (searchIcon == null) {
            LogUtil.logInfo(TAG, "mSearchIcon is null.");
            return;
        }
        // Emits 1 when search should show and 0 when it should not. The emission happens on the io
        // scheduler and is observed on the main thread, so the view changes below happen on the UI
        // thread.
        io.reactivex.rxjava3.core.Observable.create((ObservableOnSubscribe<Integer>) emitter ->{
            if (!needGone) {
                emitter.onNext(1);
            } else {
                LogUtil.logDebug(TAG, "search gone");
                emitter.onNext(0);
            }
        }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                //  1: 可搜索,0: 不可搜索
                .subscribe((Consumer<Integer>) (Integer integer) -> {
                    Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
                    String activityName = topActivity == null ? null : topActivity.getClass().getName();
                    LogUtil.logDebug(TAG, "search control status is " + integer);
                    // Visibility changes only while MainActivity is on top. For example,
                    // needGone=false with another activity on top emits 1 but leaves both views
                    // unchanged.
                    if ("com.huawei.belnevex.launcher.activity.MainActivity".equals(activityName)) {
                        if (integer == 1) {
                            searchIcon.setVisibility(View.VISIBLE);
                        } else {
                            LogUtil.logWarning(TAG, "hd not supported");
                            searchIcon.setVisibility(View.INVISIBLE);
                        }
                        // The search-word view copies the icon's final visibility, so the two
                        // always match after this runs.
                        findViewById(com.huawei.belderel.R.id.iv_search_word).setVisibility(searchIcon.getVisibility());
                    }
                });
    }

    /**
     * 隐藏更多按钮
     */
    public void dismissMoreButton() {
        // Looks up the back container itself in case onAttachedToWindow has not run yet.
        if (systemBackTv == null) {
            systemBackTv = findViewById(R.id.system_back);
        }
        ImageView imageHome = findViewById(R.id.system_back_icon);
        TextView textExit = findViewById(R.id.text_exit_control);
        LogUtil.logWarning(TAG, "dismiss more btn");
        if (imageHome != null) {
            imageHome.setImageResource(R.drawable.ic_system_back);
        }
        if (textExit != null) {
            textExit.setText(com.huawei.belderel.R.string.remote_key_exit);
            textExit.setVisibility(View.VISIBLE);
        }
        if (systemBackTv != null) {
            // Replaces the drawer-opening listener with one that shows the quit dialog, without
            // the click rate limit. A later attach that finds the drawer installs the drawer
            // listener again.
            systemBackTv.setOnClickListener(view -> {
                DialogManager.showQuitDialog(context);
            });
        }
    }

}
