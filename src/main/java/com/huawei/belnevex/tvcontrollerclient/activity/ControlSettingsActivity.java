/*
 * Settings screen for the remote control: it inflates its layout, binds the back button and the
 * vibrate and lock-screen switches to listener objects, and restores the switch states from stored
 * preferences. A control mode chooser appears only when the flavor check passes, and
 * "control_mode" is written as 2 if absent. Root margins depend on orientation and are recomputed
 * on create and on each configuration change. Static getters expose a given instance's mode icons
 * and preferences.
 */
package com.huawei.belnevex.tvcontrollerclient.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import app.log2.Logger;
import app.common.util.LayoutUtil;
import app.common.util.PrefsUtil;
import app.flavor.FlavorUtils;
import app.migration.CapabilityChecker;
import controller.listeners.KeypadModeClickListener;
import controller.listeners.LockScreenSwitchListener;
import controller.listeners.SettingsFinishClickListener;
import controller.listeners.SlidingModeClickListener;
import controller.listeners.VibrateSwitchListener;

import com.huawei.belnevex.tvcontrollerclient.R;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;
import com.huawei.uikit.hwswitch.widget.HwSwitch;

/**
 * The activity of Settings
 */
public class ControlSettingsActivity extends BaseActivity {
    public final static String TAG = ControlSettingsActivity.class.getSimpleName();

    public HwSwitch vibrateRadioButton;

    public HwSwitch screenLockRadioButton;

    public SharedPreferences preferences;

    public ImageView slideModeIcon;

    public ImageView keyModeIcon;

    /**
     * Set in onCreate before initView, which reads it to decide whether the mode chooser is shown.
     */
    public boolean isModeSwitchEnabled = false;

    public RelativeLayout slideModeLayout;

    public RelativeLayout keyModeLayout;

    public LinearLayout modeLayout;

    public LinearLayout rootLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the window and views are created with it.
        setThemeByDeviceType(getApplicationInfo().theme);
        super.onCreate(savedInstanceState);

        Logger.debug(false, TAG, "onCreate()");
        setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        isModeSwitchEnabled = FlavorUtils.isVersionSupported();
        initView();
    }

    private void initView() {
        Logger.debug(false, TAG, "initView()");
        setContentView(R.layout.activity_control_settings);

        rootLayout = findViewById(R.id.root_activity_settings);

        ImageView backImage = findViewById(R.id.settings_img_back);
        backImage.setOnClickListener(new SettingsFinishClickListener(this));

        vibrateRadioButton = findViewById(R.id.setting_btn_remote_control_vibrate_switch);
        vibrateRadioButton.setOnCheckedChangeListener(new VibrateSwitchListener(this));
        screenLockRadioButton =
                findViewById(R.id.setting_btn_remote_control_lock_screen_switch);
        screenLockRadioButton.setOnCheckedChangeListener(new LockScreenSwitchListener(this));
        // Private preferences file named after the package.
        preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        // control mode
        if (!preferences.contains("control_mode")) {
            // Storing the default 2 here means later reads of "control_mode" find the key present.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("control_mode", 2);
            editor.apply();
        }

        modeLayout = findViewById(R.id.mode_layout);

        if (isModeSwitchEnabled) {
            modeLayout.setVisibility(View.VISIBLE);
            slideModeLayout = findViewById(R.id.slide_mode_layout);
            keyModeLayout = findViewById(R.id.key_mode_layout);
            slideModeIcon = findViewById(R.id.rb_selected_location_1);
            keyModeIcon = findViewById(R.id.rb_selected_location_2);
            slideModeLayout.setOnClickListener(new SlidingModeClickListener(this));
            keyModeLayout.setOnClickListener(new KeypadModeClickListener(this));
            // Mode 1 selects the key icon and 2 the slide icon; any other value leaves both
            // unselected state untouched and logs.
            int mode = preferences.getInt("control_mode", 2);

            if (mode == 1) {
                slideModeIcon.setSelected(false);
                keyModeIcon.setSelected(true);
            } else if (mode == 2) {
                slideModeIcon.setSelected(true);
                keyModeIcon.setSelected(false);
            } else {
                Logger.warn(false, TAG, "don't handle this branch");
            }
        } else {
            modeLayout.setVisibility(View.GONE);
        }

        // Called here as well as on configuration change so the first layout already has the right
        // margins.
        updateLayoutMargins();

        // Both switches default to on when nothing is stored.
        boolean isOpen = PrefsUtil.getBoolean(this, "key_remote_control_vibrate", true);
        vibrateRadioButton.setChecked(isOpen);

        boolean isScreenLock =
                PrefsUtil.getBoolean(this, "key_current_control_lock_screen", true);
        screenLockRadioButton.setChecked(isScreenLock);
    }

    /**
     * These accessors return the instance's fields; the icons stay null when the mode chooser is
     * hidden, because initView looks them up only when it is enabled.
     */
    public static ImageView getSlideModeIcon(ControlSettingsActivity activity) {
        return activity.slideModeIcon;
    }

    public static ImageView getKeyModeIcon(ControlSettingsActivity activity) {
        return activity.keyModeIcon;
    }

    public static SharedPreferences getPreferences(ControlSettingsActivity activity) {
        return activity.preferences;
    }

    /**
     * Applies 8 dp start and end margins in landscape and 0 dp otherwise. Nothing changes when the
     * capability check fails, the root view is missing, or its params are not FrameLayout params.
     * Setting the params back makes the view request a new layout.
     */
    public final void updateLayoutMargins() {
        if (!CapabilityChecker.supportsMarginAdjust()) {
            return;
        }

        if (rootLayout == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        if (!(layoutParams instanceof FrameLayout.LayoutParams)) {
            return;
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;

        if (CapabilityChecker.isLandscape()) {
            params.setMarginStart(LayoutUtil.dpToPx(this, 8.0F));
            params.setMarginEnd(LayoutUtil.dpToPx(this, 8.0F));
        } else {
            params.setMarginStart(LayoutUtil.dpToPx(this, 0.0F));
            params.setMarginEnd(LayoutUtil.dpToPx(this, 0.0F));
        }

        rootLayout.setLayoutParams(params);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotating the device switches between the landscape and portrait margins here.
        updateLayoutMargins();
    }
}
