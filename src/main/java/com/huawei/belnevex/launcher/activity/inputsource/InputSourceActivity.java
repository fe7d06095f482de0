/*
 * Shows a full-screen "now showing" screen for the input source named in the launching intent, and
 * finishes when that name is missing. Behaviour splits on isPad, taken from CastHelper.isSink().
 * When it is true, the screen gets an expandable floating button and a locked drawer, the back key
 * is forwarded to the device, and cast-status events can close the screen. Otherwise the home main
 * screen is opened and the inherited float buttons are shown. onResume relies on cancelFloatButton
 * being assigned in onCreate, and both onResume and onConfigurationChanged resize the no-signal
 * layout through updateScreenSize.
 */
package com.huawei.belnevex.launcher.activity.inputsource;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import app.migration.CapabilityChecker;
import app.home.controller.link.MessageBean;
import app.device.dialog.HdControlCommands;
import app.blur.InputSourceLauncher;
import app.blur.JsonUtils;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import app.blur.CastHelper;
import app.blur.LauncherPrefs;
import app.blur.TimeUtils;
import app.blur.ToastHelper;
import app.blur.HomeLauncher;
import app.blur.ScreenUtils;
import app.ui.dialog.effect.DrawableHolder;
import app.common.ui.util.AppEnvironment;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.activity.BaseFloatServiceActivity;
import com.huawei.belnevex.launcher.data.entity.CastStatusInfo;
import com.huawei.belnevex.launcher.view.GlobalMenuLayout;
import com.huawei.belnevex.launcher.view.MarqueeTextView;
import com.huawei.belnevex.launcher.view.StatusBarLayout;
import com.huawei.belnevex.launcher.view.castplus.ExpandFloatingButton;
import com.huawei.belnevex.launcher.view.castplus.ExpandOrientation;
import com.huawei.belnevex.tvcontrollerclient.activity.InnerControllerActivity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.utils.SafeIntent;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * input source activity.
 *
 */
public class InputSourceActivity extends BaseFloatServiceActivity {
    public static final String TAG = "InputSourceActivity";
    public MarqueeTextView noSignalStatusText;
    public ExpandFloatingButton expandFloatingButton;
    public StatusBarLayout statusBarLayout;
    public DrawerLayout drawerLayout;
    public GlobalMenuLayout globalMenuLayout;
    /**
     * Holds the display name from the "source_name" extra; it stays null when the extra is absent
     * or not a String, and onCreate then exits.
     */
    public String sourceName;
    /**
     * Set once in onCreate and read by the event handler, onKeyDown, onResume and the HD setup
     * block.
     */
    public boolean isPad = false;

    /**
     * Sends a wake-up command before finishing; onCreate uses it when the intent has no usable
     * source name.
     */
    private void exitActivity() {
        HdControlCommands.sendWakeUp(true);
        finish();
    }

    /**
     * Delivered on the main thread, so it may touch views and finish the activity; every message
     * is dropped unless isPad is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detectConnectionStatus(MessageBean msg) {
        if (!isPad || msg == null) {
            LogUtil.i(TAG, "content is null.");
            return;
        }
        // The clamp runs for every accepted message, before its type or value is checked.
        if (expandFloatingButton != null) {
            expandFloatingButton.clampLocation();
        }
        String messageType = msg.type;
        if (!TextUtils.isEmpty(messageType) && !TextUtils.isEmpty(msg.value)) {
            if ("statusChange".equals(messageType)) {
                // The value must be a JSON object whose "castStatusInfo" field is itself a JSON
                // string, which is parsed a second time into CastStatusInfo.
                String statusInfo = JsonUtils.parseJsonObject(msg.value).getString("castStatusInfo");
                CastStatusInfo status = JsonUtils.parseObject(statusInfo, CastStatusInfo.class);
                if (status == null || TextUtils.isEmpty(status.getActivityName())) {
                    LogUtil.i(TAG, "Invalid cast status in InputSourceActivity");
                    return;
                }
                // For example, a status naming any other activity finishes this screen, while the
                // expected player activity name leaves it open.
                if (!"com.huawei.tvplayer.MainActivity".equals(status.getActivityName())) {
                    LogUtil.i(TAG, "exit InputSourceActivity.");
                    InputSourceActivity.this.finish();
                }
            } else if ("multiWindowStart".equals(messageType)) {
                LogUtil.w(TAG, "detect multi-window start in inputsource activity, exit and show toast");
                // The whole message is passed to CastHelper; this method does not finish the
                // activity on this path.
                CastHelper.showMultiWindowStart(msg);
            } else {
                // other message type.
                LogUtil.i(TAG, "unhandled content");
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the target density, re-clamps the floating button and recomputes the layout
        // size after rotation or other configuration changes.
        ScreenUtils.applyTargetDensity(this);
        if (expandFloatingButton != null) {
            expandFloatingButton.clampLocation();
        }
        updateScreenSize();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applying target density
        ScreenUtils.applyTargetDensity(this);
        // Computed before the layout is chosen, because later steps in onCreate read it.
        isPad = CastHelper.isSink();
        Window window = getWindow();
        if (window != null) {
            // Fullscreen and the black background are applied to the window before any content
            // view is set.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setBackgroundDrawableResource(R.color.black);
        }
        // The layout follows CapabilityChecker, but the HD block below follows isPad from
        // CastHelper. When isPad is true, the inflated layout must contain the status bar,
        // drawer and floating button ids, because they are used without null checks.
        if (CapabilityChecker.isPadDevice()) {
            setContentView(R.layout.activity_inputsource_pad);
        } else {
            setContentView(R.layout.activity_inputsource_sidebar);
        }
        // The base onCreate runs only after the content view has been set.
        super.onCreate(savedInstanceState);
        if (!isPad) {
            // In the non-HD case the main screen is opened with a null argument while this
            // activity still finishes its own setup.
            HomeLauncher.openMain(this, null);
        }
        // If resource is not found, exit activity.
        noSignalStatusText = findViewById(R.id.no_signal_status_txt);
        if (noSignalStatusText == null) {
            LogUtil.i(TAG, "component not found, exit activity.");
            finish();
        } else {
            Intent intent = getIntent();
            if (intent == null) {
                // A null intent shows a short error toast and finishes without reading any extras.
                ToastHelper.showToastResWithDuration(com.huawei.belderel.R.string.something_wrong, Toast.LENGTH_SHORT);
                finish();
            } else {
                SafeIntent safeIntent = new SafeIntent(intent);
                noSignalStatusText.setFocusable(true);
                noSignalStatusText.setFocusableInTouchMode(true);
                // The extra is read as a Serializable, and only a String is accepted.
                Serializable temp = safeIntent.getSerializableExtra("source_name");
                if (temp instanceof String) {
                    sourceName = (String) temp;
                }
                if (TextUtils.isEmpty(sourceName)) {
                    exitActivity();
                } else {
                    // In HD mode the DTMB label is swapped for the DTV label; for example, a
                    // source equal to the dtmb string is displayed with the dtv string.
                    if (TextUtils.equals(sourceName, getString(com.huawei.belderel.R.string.dtmb)) && isPad) {
                        sourceName = getString(com.huawei.belderel.R.string.dtv);
                    }
                    // The format comes from the channel_show_living resource with the source name
                    // substituted; Locale.ROOT keeps formatting independent of the device locale.
                    String text = String.format(Locale.ROOT, getString(com.huawei.belderel.R.string.channel_show_living), sourceName);
                    noSignalStatusText.setText(text);
                }

                // cancelFloatButton is an inherited field; its click sends the same wake-up
                // command and finishes, as exitActivity does.
                cancelFloatButton = findViewById(R.id.cancel_float_btn);
                if (cancelFloatButton != null) {
                    cancelFloatButton.setOnClickListener(v -> {
                        HdControlCommands.sendWakeUp(true);
                        InputSourceActivity.this.finish();
                    });
                }
                // Only for HD mode.
                if (isPad) {
                    statusBarLayout = findViewById(R.id.layout_statusbar);
                    statusBarLayout.setVisibility(View.GONE);
                    expandFloatingButton = findViewById(R.id.expand_floating_btn);
                    drawerLayout = findViewById(R.id.drawer_layout);
                    globalMenuLayout = findViewById(R.id.global_menu_layout);
                    if (globalMenuLayout != null) {
                        globalMenuLayout.hideViews();
                    }
                    // Locked closed, the drawer cannot be swiped open and opens only through the
                    // MORE action below.
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    expandFloatingButton.setVisibility(View.VISIBLE);
                    List<DrawableHolder> fabList = CastHelper.buildActionList();
                    expandFloatingButton.addSubButtons(fabList);
                    expandFloatingButton.setOrientation(ExpandOrientation.EXPAND_BOTTOM);
                    // Each tag maps to one remote command or screen action; unknown tags are only
                    // logged.
                    expandFloatingButton.setFabClickListener((view, tag) -> {
                        // Tags are compared by identity with the CastHelper constants.
                        if (tag == CastHelper.ACTION_HOME) {
                            // The HOME action sends a power command with the arguments true and
                            // false.
                            HdControlCommands.sendPowerCommand(true, false);
                        } else if (tag == CastHelper.ACTION_MORE) {
                            // Click throttling applies, and an already open drawer is not
                            // reopened; the global menu is refreshed before each opening.
                            if (TimeUtils.isClickAllowed() && !drawerLayout.isDrawerOpen(Gravity.END)) {
                                globalMenuLayout.refresh();
                                drawerLayout.openDrawer(Gravity.END);
                            }
                        } else if (tag == CastHelper.ACTION_MENU) {
                            HdControlCommands.sendKeyEvent(KeyEvent.KEYCODE_MENU);
                        } else if (tag == CastHelper.ACTION_CANCEL) {
                            if (!TimeUtils.isClickAllowed()) {
                                return;
                            }
                            HdControlCommands.sendKeyEvent(KeyEvent.KEYCODE_BACK);
                        } else if (tag == CastHelper.ACTION_CONTROLLER) {
                            HilinkDeviceEntity currentDeviceEntity = BelneVexUtils.getCurrentBelneVex();
                            // The inner controller needs the current device entity for its device
                            // name, so a null entity or a throttled click stops here.
                            if (!TimeUtils.isClickAllowed() || currentDeviceEntity == null) {
                                app.blur.LogUtil.message(true, TAG, "fast click or hiLink deviceEntity is null");
                                return;
                            }
                            app.blur.LogUtil.message(true, TAG, "go to InnerControllerActivity");
                            // Inside the lambda, "this" refers to the activity, so the intent and
                            // startActivity use the activity context.
                            Intent innerControllerIntent = new Intent(this, InnerControllerActivity.class);
                            innerControllerIntent.putExtra("device_name", currentDeviceEntity.getDevName());
                            this.startActivity(innerControllerIntent);
                        } else {
                            LogUtil.i(TAG, "Invalid tag, no need to handle");
                        }
                    });
                    // Triggers the button's own click handling once the sub-buttons, orientation
                    // and listener are in place.
                    expandFloatingButton.performClick();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Only delegates to the base class; nothing registered here is released.
        super.onDestroy();
    }

    /**
     * to handle specific onKeyDown event.
     *
     * @param keyCode keyCode
     * @param event   input event.
     * @return result
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In HD mode Back is forwarded to the device and consumed, so the activity stays;
        // otherwise a wake-up is sent before default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isPad) {
                HdControlCommands.sendKeyEvent(KeyEvent.KEYCODE_BACK);
                return true;
            }
            HdControlCommands.sendWakeUp(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateScreenSize();
        if (expandFloatingButton != null) {
            // The saved expanded state defaults to false when the "isExpand" preference has never
            // been written.
            boolean isExpand = LauncherPrefs.getBoolean(AppEnvironment.appContext, "isExpand", false);
            if (isExpand) {
                // The expand or collapse is posted 100 ms later on the main looper, after the
                // resumed layout has run; expandWithDuration(0) expands without animation.
                Handler handler = new Handler();
                handler.postDelayed(() -> expandFloatingButton.expandWithDuration(0), 100);
            } else {
                Handler handler = new Handler();
                handler.postDelayed(() -> expandFloatingButton.collapse(), 100);
            }
        }
        // The inherited float buttons are hidden in HD mode and shown otherwise; this requires
        // that both buttons are non-null by this point.
        if (isPad) {
            mainFloatButton.hide();
            cancelFloatButton.hide();
        } else {
            mainFloatButton.show();
            cancelFloatButton.show();
        }
    }

    /**
     * Sizes the no-signal layout from the screen height and width reported by ScreenUtils, then
     * updates the floating button's bounds and start position.
     */
    public final void updateScreenSize() {
        int height = ScreenUtils.getScreenHeight(getApplicationContext());
        int width = ScreenUtils.getScreenWidth(getApplicationContext());
        LinearLayout noSignalLinearLayout = findViewById(R.id.no_signal_layout);
        ViewGroup.LayoutParams layoutParams = noSignalLinearLayout.getLayoutParams();
        // adjustLayoutParams receives the layout's existing params object along with the height
        // and width, so any changes it makes are written into those params.
        InputSourceLauncher.adjustLayoutParams(height, width, layoutParams);
        // Setting the params back on the view makes the new size take effect.
        noSignalLinearLayout.setLayoutParams(layoutParams);
        if (expandFloatingButton != null) {
            // The button bounds come from the resource display metrics, not from the ScreenUtils
            // values used above.
            expandFloatingButton.setScreenWidth(getResources().getDisplayMetrics().widthPixels);
            expandFloatingButton.setScreenHeight(getResources().getDisplayMetrics().heightPixels);
            expandFloatingButton.initPosition();
        }
    }
}
