/*
 * Builds the settings screen, loads each switch from stored values and saves changes the user
 * makes back to them. Switch listeners write through AppSettings, PrefsUtil or outside listener
 * classes, and row clicks open other screens or start update checks. A SettingsHandler on the main
 * looper takes a map in message 100 and applies it to the sound and vibrate switches. The static
 * accessors let those outside listener classes reach the handler, the running flag and the
 * switches. The sign-in subscriber is registered in onStart and removed in onStop, and onStop also
 * saves AppSettings.
 */
package com.huawei.belderel.mine;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.migration.CapabilityChecker;
import app.mine.SignInEventListener;
import app.mine.MapResultHandler;
import app.mine.SoundSwitchListener;
import app.mine.VibrateSwitchListener;
import app.mine.VoiceStateListener;
import app.mine.VoiceControlSwitchListener;
import app.locale.CountryUtils;
import b.d.u.b.b.device.ClickFeedbackManager;
import app.common.util.UiUtils;
import app.common.util.LayoutUtil;
import app.common.util.ObjectConverter;
import app.common.util.PrefsUtil;
import app.bus.KeyedEventBus;
import app.device.config.AppSettings;
import app.device.config.AppVersionUtils;
import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.devicesettings.PackageChecker;
import app.devicesettings.TextLinkHelper;
import app.log.Helpers;
import app.report.ReportHelper;
import app.update.UpdateHelper;
import app.upgrade.AppUpgradeChecker;

import com.huawei.belderel.R;
import com.huawei.smarthome.about.AboutActivity;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;
import com.huawei.smarthome.homecommon.ui.view.NewSwitchButton;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 设置界面
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "SettingsActivity";
    private NewSwitchButton soundSwitch;
    private NewSwitchButton vibrateSwitch;
    private NewSwitchButton logCollectionSwitch;
    private TextView logCollectionText;
    private NewSwitchButton remoteVibrateSwitch;
    private NewSwitchButton remoteLockScreenSwitch;
    private ImageView aboutDeviceTips;
    private ImageView aboutSoftwareTips;
    private ImageView checkUpdateRedDot;
    private SettingsHandler handler;
    private Context context;
    private LinearLayout rootLayout;
    private View divider;
    private RelativeLayout countrySelect;
    /**
     * Volatile so a value set through setRunning on one thread is seen by readers on another.
     */
    private volatile boolean isRunning = true;
    private KeyedEventBus.Subscriber mEventBus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.warn(false, TAG, "onCreate()");

        context = this;
        // Bound to the main looper so handleMessage runs on the UI thread and may change the
        // switches directly.
        handler = new SettingsHandler(Looper.getMainLooper());
        setStatusBarColorIfAttached(ContextCompat.getColor(context, R.color.white));
        // Created here but registered only in onStart and unregistered in onStop, so events arrive
        // only while the screen is started.
        mEventBus = new SignInEventListener(this);
        initView();
    }

    /**
     * The sound and vibrate switches must be found before applySettings runs, or applySettings
     * would dereference null fields.
     */
    private void initView() {
        Logger.warn(false, TAG, "initView()");
        setContentView(R.layout.activity_settings);
        rootLayout = findViewById(R.id.root_activity_settings);

        // 设置返回按钮
        ImageView backBtn = findViewById(R.id.settings_img_back);
        backBtn.setOnClickListener(this);

        RelativeLayout accountItem = findViewById(R.id.setting_my_card);
        accountItem.setOnClickListener(this);
        RelativeLayout softwareUpgrade = findViewById(R.id.setting_software_upgrade);
        softwareUpgrade.setOnClickListener(this);
        RelativeLayout deviceUpgrade = findViewById(R.id.setting_device_upgrade);
        deviceUpgrade.setOnClickListener(this);
        RelativeLayout checkUpdate = findViewById(R.id.check_update);
        checkUpdateRedDot = findViewById(R.id.check_update_red_pot);
        checkUpdate.setOnClickListener(this);
        RelativeLayout about = findViewById(R.id.vision_about);
        about.setOnClickListener(this);
        RelativeLayout remoteVibrate = findViewById(R.id.setting_btn_remote_control_vibrate);
        remoteVibrate.setOnClickListener(this);
        RelativeLayout remoteLockScreen = findViewById(R.id.setting_btn_remote_control_lock_screen);
        remoteLockScreen.setOnClickListener(this);
        remoteVibrateSwitch = findViewById(R.id.setting_btn_remote_control_vibrate_switch);
        remoteLockScreenSwitch = findViewById(R.id.setting_btn_remote_control_lock_screen_switch);
        aboutDeviceTips = findViewById(R.id.setting_about_device_item_tips);
        aboutSoftwareTips = findViewById(R.id.setting_about_software_item_tips);
        soundSwitch = findViewById(R.id.setting_btn_sound_bt);
        vibrateSwitch = findViewById(R.id.setting_btn_vibrate_bt);
        Logger.warn(false, AppSettings.TAG, "===============getLocalSettingStatus=============");
        // initAppSettings runs first so that settingsMap is filled before it is applied to the
        // switches.
        AppSettings.initAppSettings();
        applySettings(AppSettings.settingsMap);
        divider = findViewById(R.id.divider_push_switch_line_2);
        countrySelect = findViewById(R.id.country_select);
        divider.setVisibility(View.VISIBLE);
        countrySelect.setVisibility(View.VISIBLE);
        // Outside China the log collection row is hidden and reported as off, and
        // logCollectionSwitch stays null, so getLogCollectionSwitch returns null in that case.
        if (CountryUtils.isNotChina()) {
            findViewById(R.id.setting_btn_log_collection).setVisibility(View.GONE);
            ReportHelper.reportSettingsToggle("join", false, "null");
            findViewById(R.id.divider_push_switch_line).setVisibility(View.GONE);
        } else {
            logCollectionSwitch = findViewById(R.id.setting_btn_log_collection_switch);
            AppSettings.setLogListener(new VoiceStateListener(this));
            logCollectionSwitch.setCheckedChangeListener((buttonView, isChecked) -> {
                // The cloud log flag is stored as the string "true" or "false", not as a boolean.
                AppSettings.writeCloudLog(isChecked ? "true" : "false");
                ReportHelper.reportSettingsToggle("join", isChecked, "null");
            });
            setupUserExperienceText();
        }
        if (AppVersionUtils.hasNewDeviceVersion()) {
            showAboutDeviceTip();
        }
        soundSwitch.setCheckedChangeListener(new SoundSwitchListener(this));
        vibrateSwitch.setCheckedChangeListener(new VibrateSwitchListener(this));
        remoteVibrateSwitch.setCheckedChangeListener((buttonView, isChecked) -> {
            // This key must match the one read near the end of this method, or the switch would
            // not restore its state.
            PrefsUtil.saveBoolean(this, "key_remote_control_vibrate", isChecked);
        });
        remoteLockScreenSwitch.setCheckedChangeListener((buttonView, isChecked) -> {
            // The same key string is read back when the switch is restored below, so both places
            // must change together.
            PrefsUtil.saveBoolean(this, "key_current_control_lock_screen", isChecked);
        });
        countrySelect.setOnClickListener(this);
        View voiceSettingItem = findViewById(R.id.voice_setting_item);
        if (PackageChecker.isPackageInstalled("com.huawei.vassistant")) {
            NewSwitchButton voiceControlSwitch = findViewById(R.id.settings_voice_switch);
            // Only the exact string "false" turns the switch off; null or any other value leaves
            // voice control on.
            String isVoiceControlOn = DataBaseApiBase.getInternalStorage("is_voice_control_on");
            Logger.warn(true, TAG, "initMineVoiceControl isVoiceControlOn:", isVoiceControlOn);
            if (TextUtils.equals(isVoiceControlOn, "false")) {
                voiceControlSwitch.setChecked(false);
            } else {
                voiceControlSwitch.setChecked(true);
            }
            voiceControlSwitch.setCheckedChangeListener(new VoiceControlSwitchListener(this));
        } else {
            voiceSettingItem.setVisibility(View.GONE);
        }
        // Applied here for the first layout and again from onConfigurationChanged.
        updateRootLayoutMargins();
        // A key that was never saved reads as true, so both remote-control switches start on.
        boolean remoteVibrateBoolean = PrefsUtil.getBoolean(this, "key_remote_control_vibrate", true);
        remoteVibrateSwitch.setChecked(remoteVibrateBoolean);
        boolean remotLockScreenBoolean = PrefsUtil.getBoolean(this, "key_current_control_lock_screen", true);
        remoteLockScreenSwitch.setChecked(remotLockScreenBoolean);
    }

    /**
     * Formats the tip text around the plan name and turns the first place that name occurs into a
     * link to UserExperiencePlanActivity.
     */
    private void setupUserExperienceText() {
        logCollectionText = findViewById(R.id.setting_btn_log_collection_tv1);
        String plugName = AppEnvironment
                .getString2(R.string.IDS_plugin_guide_user_experience_project).trim();
        SpannableString experienceSpan = new SpannableString(getString(R.string.add_user_experience_tip, plugName));
        // If the text is empty or lacks the name, the index stays -1 and the tip is appended as
        // plain text with no link.
        int privacyPolicyIndex = TextUtils.isEmpty(experienceSpan.toString()) ? -1
                : experienceSpan.toString().indexOf(plugName);
        if (privacyPolicyIndex != -1) {
            Helpers.setSpanAt(plugName, privacyPolicyIndex, experienceSpan,
                    new TextLinkHelper.LinkSpan(SettingsActivity.this, UserExperiencePlanActivity.class),
                    privacyPolicyIndex, 33);
        }
        logCollectionText.append(experienceSpan);
        // Without LinkMovementMethod the TextView would not pass taps on to the link span.
        logCollectionText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Checks for a new app version on every resume, so the marks follow changes made while the
     * screen was away.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The software tip is only shown here and never hidden again, unlike the update red dot
        // below.
        if (AppVersionUtils.hasNewAppVersion(context)) {
            showAboutSoftwareTip();
        }
        if (AppVersionUtils.hasNewAppVersion(context)) {
            if (this.checkUpdateRedDot != null && this.checkUpdateRedDot.getVisibility() != View.VISIBLE) {
                this.checkUpdateRedDot.setVisibility(View.VISIBLE);
            }
        } else if (this.checkUpdateRedDot != null && this.checkUpdateRedDot.getVisibility() == View.VISIBLE) {
            this.checkUpdateRedDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        KeyedEventBus.register(mEventBus, 2, "hms_get_sign_in_result_suc");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saving here writes switch changes back before the screen leaves view, even if it is
        // never destroyed.
        AppSettings.saveSettings();
        KeyedEventBus.unregister(mEventBus);
    }

    @Override
    public void onClick(View view) {
        // A null view only logs and is ignored.
        if (view == null) {
            Logger.e(true, TAG, "view is null");
            return;
        }
        // Repeated taps are dropped so a single action does not start the same screen or check
        // twice.
        if (UiUtils.isDuplicateClick(view)) {
            return;
        }
        // Rows such as the account card, device upgrade and remote-control rows also use this
        // listener but have no case, so their taps do nothing here.
        switch (view.getId()) {
            case R.id.country_select: {
                Intent countryIntent = new Intent(context, CountrySelectActivity.class);
                Logger.warn(true, TAG, "start region select activity");
                // The current country code is passed so the picker can start on it.
                countryIntent.putExtra("country_code", CountryUtils.getCountryCode(context));
                startActivity(countryIntent);
                break;
            }
            case R.id.settings_img_back:
                getOnBackPressedDispatcher().onBackPressed();
                break;
            case R.id.check_update:
                AppUpgradeChecker.manualCheckUpgrade(context);
                break;
            case R.id.setting_software_upgrade:
                UpdateHelper.checkUpdate(context);
                break;
            case R.id.vision_about:
                Intent aboutIntent = new Intent(context, AboutActivity.class);
                startActivity(aboutIntent);
                break;
            default:
                break;
        }
    }


    /**
     * Starts a cloud fetch whose result goes to MapResultHandler; callers outside the class reach
     * it through refreshSettings.
     */
    private void loadSettings() {
        AppSettings.fetchSettingsFromCloud(new MapResultHandler(this));
    }

    private class SettingsHandler extends Handler {
        SettingsHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            // The conversion runs before msg.what is checked, but its result is used only for
            // message 100.
            ConcurrentHashMap<String, Boolean> map = ObjectConverter.toConcurrentMap(msg.obj);
            switch (msg.what) {
                case 100: {
                    // A null map means msg.obj could not be converted, so the message is dropped
                    // and the switches stay unchanged.
                    if (map == null) {
                        return;
                    }
                    applySettings(map);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * A key that is missing or maps to null counts as false; for example
     * {"dev_scense_click_sound": true} turns sound on and vibrate off.
     */
    private void applySettings(Map<String, Boolean> map) {
        boolean scenseSound = false;
        Boolean sound = map.get("dev_scense_click_sound");
        if (sound != null && sound) {
            scenseSound = true;
        }
        boolean senseVibrate = false;
        Boolean vibrate = map.get("dev_scense_click_vibrate");
        if (vibrate != null && vibrate) {
            senseVibrate = true;
        }
        soundSwitch.setChecked(scenseSound);
        vibrateSwitch.setChecked(senseVibrate);
        // The same values go to ClickFeedbackManager's static fields so click feedback follows the
        // switches.
        ClickFeedbackManager.loaded = scenseSound;
        ClickFeedbackManager.vibrationEnabled = senseVibrate;
    }

    /**
     * 显示关于软件tips
     */
    public void showAboutSoftwareTip() {
        // The null check covers calls made before initView has found the view; a tip already
        // showing is left alone.
        if (aboutSoftwareTips != null && aboutSoftwareTips.getVisibility() != View.VISIBLE) {
            aboutSoftwareTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示关于设备tips
     */
    public void showAboutDeviceTip() {
        if (aboutDeviceTips != null && aboutDeviceTips.getVisibility() != View.VISIBLE) {
            aboutDeviceTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateRootLayoutMargins();
    }

    /**
     * Runs only when screen adaptation is needed and the root sits in a FrameLayout; other layout
     * params are left untouched.
     */
    private void updateRootLayoutMargins() {
        if (rootLayout == null || !CapabilityChecker.isScreenAdaptationNeeded()) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        if (!(layoutParams instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams newLayoutParams = (FrameLayout.LayoutParams) layoutParams;
        // Wide screens get 8 dp on each side, and others are reset to 0 so the margins go away
        // when the window narrows again.
        if (CapabilityChecker.isWideScreen()) {
            newLayoutParams.setMarginStart(LayoutUtil.dpToPx(this, 8.0F));
            newLayoutParams.setMarginEnd(LayoutUtil.dpToPx(this, 8.0F));
        } else {
            newLayoutParams.setMarginStart(LayoutUtil.dpToPx(this, 0.0F));
            newLayoutParams.setMarginEnd(LayoutUtil.dpToPx(this, 0.0F));
        }
        rootLayout.setLayoutParams(newLayoutParams);
    }

    /**
     * These static accessors let listener classes outside this one read and change the screen's
     * private state.
     */
    public static Handler getHandler(SettingsActivity activity) {
        return activity.handler;
    }

    public static boolean isRunning(SettingsActivity activity) {
        return activity.isRunning;
    }

    public static void setRunning(SettingsActivity activity, boolean running) {
        activity.isRunning = running;
    }

    public static void refreshSettings(SettingsActivity activity) {
        activity.loadSettings();
    }

    public static NewSwitchButton getSoundSwitch(SettingsActivity activity) {
        return activity.soundSwitch;
    }

    public static NewSwitchButton getVibrateSwitch(SettingsActivity activity) {
        return activity.vibrateSwitch;
    }

    public static NewSwitchButton getLogCollectionSwitch(SettingsActivity activity) {
        return activity.logCollectionSwitch;
    }
}
