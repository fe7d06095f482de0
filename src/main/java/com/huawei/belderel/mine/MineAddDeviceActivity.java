/*
 * Runs a guided, step-by-step "add device" flow that starts from the Mine page and swaps the
 * content of one layout for each step. The step field picks the page: 1 shows the platform
 * chooser, 2 the account login help, 3 the control-switch help, 4 the activation help, and 5 opens
 * LoadingActivity. onClick and onBackPressed change step and then call updateStepView, which
 * redraws the page and may finish the activity. A KeyedEventBus subscriber reacts to device bind
 * and delete events and reads the device's TV control status from the local database. When that
 * status is off, it posts a delayed message through ActivityHandler so onBindDevice checks again
 * later. Margins and sizes are scaled from the screen size in onCreate and adjusted again for
 * foldable screens on configuration changes.
 */
package com.huawei.belderel.mine;

import com.huawei.belderel.R;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.flavor.FlavorUtils;
import app.flavor.BelneVexServer;
import app.migration.CapabilityChecker;
import display.density.DensityUtils;
import app.common.ui.util.AppEnvironment;
import app.blur.WeakHandler;
import app.json.JsonHelper;
import app.log2.Logger;
import app.common.util.AppUtils;
import app.common.util.ClickThrottle;
import app.common.util.ScreenUtils;
import app.ui.permission.PermissionDialogHelper;
import app.bus.KeyedEventBus;
import app.device.timepicker.DialogHelper;
import app.log.Helpers;

import com.huawei.belderel.launchersdkaddon.ui.activity.LoadingActivity;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.family.activity.HomeGroupQRCodeActivity;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;

import java.io.Serializable;
import java.util.Locale;

/**
 * Mine添加设备界面: 处理从"我"里面添加设备,流程识别
 */
public class MineAddDeviceActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = MineAddDeviceActivity.class.getSimpleName();
    /**
     * Wait before onBindDevice checks the control switch again after a bind event whose device
     * still has control off.
     */
    private static final int DEVICE_BIND_DELAYED_MILLIS = 3000;
    /**
     * Request code for the camera permission; onRequestPermissionsResult acts only on this code.
     */
    private static final int PERMISSION_CAMERA_REQUEST_CODE = 1;
    /**
     * Request code for HomeGroupQRCodeActivity, used by openQRCodeScan and again right after the
     * camera permission is granted.
     */
    private static final int SCAN_QR_CODE = 1001;
    /**
     * Page numbers held in step; updateStepView also handles the literal values 0 (finish) and 5
     * (open LoadingActivity).
     */
    private static final int STEP_ONE = 1;
    private static final int STEP_TWO = 2;
    private static final int STEP_THREE = 3;
    private static final int STEP_FOUR = 4;
    /**
     * platformType values; updateStepView compares platformType with the literal 1, so any value
     * other than 1, including the default 0, takes the PLAT_HILLK_OV_CA branch.
     */
    private static final int PLAT_FLAG = 1;
    private static final int PLAT_HILLK_OV_CA = 2;

    /**
     * What value for ActivityHandler; the event listener removes any pending message of this kind
     * before posting, so at most one recheck is waiting.
     */
    private static final int MSG_BIND_DEVICE = 0;

    /**
     * Each margin array is read by applyMargins as {top margin, height, width, bottom margin},
     * each a fraction of screenWidth; a zero entry leaves that layout value as it is.
     */
    public static final float[] VERSION_CHOOSE_MARGINS = new float[] { 0.031f, 0f, 0f, 0f };

    public static final float[] VERSION_ONE_MARGINS = new float[] { 0.041f, 0f, 0f, 0f };

    public static final float[] VERSION_TWO_MARGINS = new float[] { 0.023f, 0f, 0f, 0f };

    public static final float[] HOME_ADD_MARGINS = new float[] { 0.192f, 0.235f, 0f, 0f };

    public static final float[] PLAT_LOGIN_MARGINS = new float[] { 0.023f, 0.2f, 0f, 0f };

    public static final float[] NEXT_BUTTON_MARGINS = new float[] { 0f, 0f, 0f, 0.062f };

    public static final float[] CHECK_BOX_MARGINS = new float[] { 0f, 0f, 0f, 0.044f };

    /**
     * Threshold in dp for applyMargins: below it every size is scaled down again by screenWidth /
     * 670, and at or above it the scale is 1.
     */
    private static final float COMPARISON_RATIO = 670.0f;
    public TextView versionChooseText;
    public ImageView platLoginFirstImage;
    public ImageView platLoginSecondImage;

    /**
     * Current page; onCreate replaces it with the intent's "add_device_guide_step" extra, and the
     * radio group listener resets it to STEP_ONE.
     */
    public int step = STEP_ONE;

    /**
     * Chosen platform; set by the radio group, by updateStepView when entered from the TV
     * control-off path, or from the intent's "version" extra at step two.
     */
    public int platformType;

    public RadioButton platRadioButton;

    public RadioGroup familyRadioGroup;

    public ImageView versionOneImage;

    public ImageView versionTwoImage;

    public TextView openSwitchTitleText;

    public TextView openSwitchDesText;

    public RelativeLayout checkBoxLayout;

    public ImageView homeAddImage;

    public RelativeLayout handDeviceTitleLayout;

    public RelativeLayout stepContainer;

    public Button nextButton;

    public TextView titleText;

    public Button versionNextButton;

    public ImageView backImage;

    /**
     * Holds ScreenUtils.getScreenHeight converted to dp in onCreate; applyMargins multiplies every
     * margin fraction by it.
     */
    public float screenWidth;

    /**
     * Cleared by getGuideStepInfo when the intent asks for a step other than 1; when it is false
     * and a device is already bound, updateStepView either finishes or jumps to step three.
     */
    public boolean isDefaultGuideStep = true;

    public boolean isStartFromTvControlOff = false; // 是否从TV控制开关关闭的入口进入

    /**
     * Set by bind events and cleared by delete events; isDeviceDeleted always holds the opposite
     * value once any event has arrived.
     */
    public  boolean isDeviceBound = false;

    public  boolean isDeviceDeleted = false;

    public CheckBox enterToNextCheckBox;

    /**
     * Last result of isTvControlOn, refreshed on each bind event and again when the delayed
     * recheck runs.
     */
    public boolean isControlOn = false;

    /**
     * Created at the end of onCreate; onDestroy clears its queue.
     */
    public Handler activityHandler;

    /**
     * Receives the bind and delete events registered in onCreate; events with other keys pass
     * through both checks and change nothing.
     */
    public KeyedEventBus.Subscriber eventListener = event -> {

        if (event == null) {
            return;
        }
        if (TextUtils.equals(event.key, "bind_Device")) {
            isDeviceBound = true;
            isDeviceDeleted = false;
            // Stays empty when the event has no intent or no HilinkDeviceEntity; isTvControlOn
            // then returns false and no recheck is posted.
            String deviceId = "";
            Intent eventIntent = event.intent;
            if (eventIntent == null) {
                Logger.info(true, TAG, "getDeviceIdFromIntent eventIntent null");
            } else {
                Serializable serializableObj = Helpers.getSerializableSafe(eventIntent, "entity_key");
                if (serializableObj instanceof HilinkDeviceEntity) {
                    deviceId = ((HilinkDeviceEntity) serializableObj).getDeviceId();
                } else {
                    Logger.info(true, TAG, "getDeviceIdFromIntent serializableExtra null");
                }
            }
            isControlOn = isTvControlOn(deviceId);
            Logger.info(true, TAG, Helpers.newBuilderOf("BIND_DEVICE, control status ")
                    .append(isControlOn).toString());
            // Control is still off for a known device, so the check is retried
            // DEVICE_BIND_DELAYED_MILLIS later; any earlier pending retry is replaced, so only the
            // newest deviceId is rechecked.
            if (!isControlOn && !TextUtils.isEmpty(deviceId)) {
                if (activityHandler.hasMessages(MSG_BIND_DEVICE)) {
                    Logger.info(true, TAG, "MSG_BIND_DEVICE exist，remove ");
                    activityHandler.removeMessages(MSG_BIND_DEVICE);
                }
                Message msg = Message.obtain();
                msg.what = MSG_BIND_DEVICE;
                msg.obj = deviceId;
                activityHandler.sendMessageDelayed(msg, DEVICE_BIND_DELAYED_MILLIS);
            }
            // On step three the page closes only if control is already on; on step four any bind
            // event closes it.
            if ((step == STEP_THREE && isControlOn) || (step == STEP_FOUR)) {
                finish();
            }
        }
        // A delete only flips the flags; step three and step four read them the next time
        // updateStepView runs.
        if (TextUtils.equals(event.key, "device_Deleted")) {
            isDeviceBound = false;
            isDeviceDeleted = true;
        }
    };

    /**
     * Routes delayed messages back to the activity; WeakHandler passes the owner as obj, and the
     * message is dropped when the owner or the message is null.
     */
    private static class ActivityHandler extends WeakHandler {
        public ActivityHandler(MineAddDeviceActivity owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Object obj, Message msg) {
            MineAddDeviceActivity activity = (MineAddDeviceActivity) obj;
            if (msg == null || activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_BIND_DEVICE:
                    // Only String payloads are forwarded, which matches the deviceId posted by the
                    // event listener.
                    if (msg.obj instanceof String) {
                        activity.onBindDevice((String) msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs when the delayed recheck fires: it reads the control status again and closes the page
     * only on step three, since step four was already closed by the bind event itself.
     */
    public void onBindDevice(String deviceId) {
        isControlOn = isTvControlOn(deviceId);
        Logger.info(true, TAG, Helpers.newBuilderOf(" MSG_BIND_DEVICE control status ").append(isControlOn).toString());
        if (step == STEP_THREE && isControlOn) {
            finish();
        }
    }

    /**
     * Returns {step, version} from the intent extras, both defaulting to 1; for example, extras
     * step=2 and version=2 give {2, 2} and clear isDefaultGuideStep. updateStepView calls it
     * several times, and each call reads the same intent again.
     */
    public final int[] getGuideStepInfo() {
        int stepInfo = 1;
        int version = 1;
        Intent mineAddDeviceIntent = getIntent();
        if (mineAddDeviceIntent == null) {
            Logger.error(true, TAG, "getIntent is null");
            return new int[]{stepInfo,version};
        }
        SafeIntent safeIntent = new SafeIntent(mineAddDeviceIntent);
        stepInfo = safeIntent.getIntExtra("add_device_guide_step", 1);
        version = safeIntent.getIntExtra("version", 1);
        if (stepInfo != 1) {
            isDefaultGuideStep = false;
        }
        return new int[]{stepInfo, version};
    }

    @Override
    public void onBackPressed() {
        // From step one the decrement gives 0, which updateStepView treats as finish.
        if (isStartFromTvControlOff) {
            finish();
        } else {
            step--;
            updateStepView();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            Logger.warn(true, TAG, "onClick view is null");
            return;
        }
        // Density is applied again before handling the click, as it is in most lifecycle callbacks
        // here.
        DensityUtils.applyDensity(this);
        int id = v.getId();
        if (id == R.id.common_title_back) {
            if (isStartFromTvControlOff) {
                finish();
            } else {
                step--;
                updateStepView();
            }
        } else if (id == R.id.btn_next) {
            if (isStartFromTvControlOff) {
                finish();
            } else {
                step++;
                updateStepView();
            }
        } else if (id == R.id.btn_version_next) {
            stepContainer.setVisibility(View.GONE);
            step++;
            updateStepView();
        } else if (id == R.id.iv_icon_right) {
            // Rapid repeated taps on the scan icon show a toast and do not open the scanner.
            if (ClickThrottle.isRapidClick()) {
                ToastUtil.showShortToast(R.string.belnevex_click_too_fast);
                return;
            }
            int sdkVersion = Build.VERSION.SDK_INT;
            // When the helper returns false, scanning stops here; the lambda asks for the camera
            // permission with PERMISSION_CAMERA_REQUEST_CODE, and onRequestPermissionsResult opens
            // the scanner if it is granted.
            if (!PermissionDialogHelper.checkOrShowPermissionDialog(this, Manifest.permission.CAMERA,
                    () -> {
                        Logger.debug(false, TAG," checkRequestCameraPermission MineAddDevice requestPermissions");
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA_REQUEST_CODE);
                    })) {
                Logger.warn(true, TAG, "no camera permission");
                return;
            }
            openQRCodeScan();
        } else if (id == R.id.cb_layout) {
            // Toggling the box fires its change listener, which enables or disables nextButton.
            if (enterToNextCheckBox.isChecked()) {
                enterToNextCheckBox.setChecked(false);
            } else {
                enterToNextCheckBox.setChecked(true);
            }
        } else if (id == R.id.img_ver_one) {
            // Checking the radio button fires the group listener, which enables versionNextButton
            // and sets platformType.
            familyRadioGroup.check(R.id.rbtn_plat);
            nextButton.setEnabled(true);
        } else if (id == R.id.img_ver_two) {
            familyRadioGroup.check(R.id.rbtn_hegel_osca);
            nextButton.setEnabled(true);
        } else {
            Logger.warn(true, TAG, "onClick not implements view");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DensityUtils.applyDensity(this);
        // Foldable margins and widths depend on the fold state, so they are recomputed after each
        // configuration change.
        updateLayoutSizes();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DensityUtils.computeDensityDpi();
        DensityUtils.applyDensity(this);
        CapabilityChecker.init(this);
        setContentView(R.layout.activity_home_no_device);
        setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        versionChooseText = (TextView) findViewById(R.id.version_choose_text);
        platLoginFirstImage = (ImageView) findViewById(R.id.plat_login_first);
        platLoginSecondImage = (ImageView) findViewById(R.id.plat_login_second);

        versionOneImage = (ImageView) findViewById(R.id.img_ver_one);
        versionOneImage.setOnClickListener(this);

        versionTwoImage = (ImageView) findViewById(R.id.img_ver_two);
        versionTwoImage.setOnClickListener(this);

        backImage = (ImageView) findViewById(R.id.common_title_back);
        backImage.setImageResource(R.drawable.ic_back);
        backImage.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.common_title_text);
        titleText.setText(R.string.belnevex_add_device);

        ImageView scanIcon = (ImageView) findViewById(R.id.iv_icon_right);
        scanIcon.setImageResource(R.drawable.ic_scan);
        scanIcon.setVisibility(View.VISIBLE);
        scanIcon.setOnClickListener(this);

        handDeviceTitleLayout = (RelativeLayout) findViewById(R.id.hand_device_title);
        handDeviceTitleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

        nextButton = (Button) findViewById(R.id.btn_next);
        versionNextButton = (Button) findViewById(R.id.btn_version_next);
        nextButton.setOnClickListener(this);
        // Both buttons start disabled at 0.38 alpha; the checkbox enables nextButton and the radio
        // group enables versionNextButton.
        nextButton.setEnabled(false);
        nextButton.setAlpha(0.38f);

        versionNextButton.setOnClickListener(this);
        versionNextButton.setEnabled(false);
        versionNextButton.setAlpha(0.38f);

        enterToNextCheckBox = (CheckBox) findViewById(R.id.cb_enter_to_next);

        checkBoxLayout = (RelativeLayout) findViewById(R.id.cb_layout);
        checkBoxLayout.setOnClickListener(this);

        // Ties nextButton to the checkbox, so a page can be left only after ticking it or after
        // the platform images enable the button directly.
        enterToNextCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DensityUtils.applyDensity(this);
            if (isChecked) {
                nextButton.setEnabled(true);
                nextButton.setAlpha(1.0f);
            } else {
                nextButton.setEnabled(false);
                nextButton.setAlpha(0.38f);
            }
        });

        // Container of the platform chooser; it is visible on step one and hidden once the flow
        // moves past it.
        stepContainer = (RelativeLayout) findViewById(R.id.RELATIVE);
        stepContainer.setVisibility(View.VISIBLE);

        homeAddImage = (ImageView) findViewById(R.id.iv_home_add);
        openSwitchTitleText = (TextView) findViewById(R.id.tv_open_switch_title);
        openSwitchDesText = (TextView) findViewById(R.id.tv_open_switch_des);

        // The starting page comes from the intent; the radio listener below is attached only after
        // this, so the initial value is not overwritten here.
        int[] guideStepValue = getGuideStepInfo();
        step = guideStepValue[0];
        familyRadioGroup = (RadioGroup) findViewById(R.id.family_radioGroup);
        platRadioButton = (RadioButton) findViewById(R.id.rbtn_plat);
        // Selecting a platform resets step to STEP_ONE and maps the checked id to platformType:
        // rbtn_plat gives PLAT_FLAG and any other button gives PLAT_HILLK_OV_CA.
        familyRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            DensityUtils.applyDensity(this);
            versionNextButton.setEnabled(true);
            versionNextButton.setAlpha(1.0f);
            step = STEP_ONE;
            RadioButton radioButton = (RadioButton) findViewById(checkedId);
            if (radioButton.getId() == platRadioButton.getId()) {
                platformType = PLAT_FLAG;
            } else {
                platformType = PLAT_HILLK_OV_CA;
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            SafeIntent safeIntent = new SafeIntent(intent);
            String entryKey = safeIntent.getStringExtra("add_device_guide_from");
            // Only this exact entry value turns on the shortcut where back and next close the
            // page.
            if (entryKey != null
                    && TextUtils.equals(entryKey, "from_tv_control_off")) {
                isStartFromTvControlOff = true;
            }
        }
        // Runs after the entry flag is known, because with a bound device it either finishes or
        // forces step three depending on that flag.
        updateStepView();
        // Must run before applyMargins, which reads screenWidth; if it ran later, every margin
        // fraction would be multiplied by 0 and skipped.
        int screenHeight = ScreenUtils.getScreenHeight();
        screenWidth = AppUtils.pxToDp(AppEnvironment.appContext, screenHeight);

        applyMargins(versionChooseText, VERSION_CHOOSE_MARGINS);
        applyMargins(versionOneImage, VERSION_ONE_MARGINS);
        applyMargins(versionTwoImage, VERSION_TWO_MARGINS);
        applyMargins(homeAddImage, HOME_ADD_MARGINS);
        applyMargins(platLoginFirstImage, PLAT_LOGIN_MARGINS);
        applyMargins(platLoginSecondImage, PLAT_LOGIN_MARGINS);
        applyMargins(checkBoxLayout, CHECK_BOX_MARGINS);
        applyMargins(nextButton, NEXT_BUTTON_MARGINS);
        applyMargins(versionNextButton, NEXT_BUTTON_MARGINS);

        updateLayoutSizes();

        // Subscribes to both event keys; onDestroy unregisters the same listener.
        KeyedEventBus.register(eventListener, 2, "bind_Device", "device_Deleted");
        activityHandler = new ActivityHandler(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DensityUtils.applyDensity(this);
        // Drops any pending recheck so onBindDevice does not run after destruction.
        activityHandler.removeCallbacksAndMessages(null);
        KeyedEventBus.unregister(eventListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug(false, TAG," onPause");
        DensityUtils.applyDensity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, such as a cancelled request, is only logged.
        if (grantResults.length <= 0) {
            Logger.debug(false, TAG,"onRequestPermissionsResult MineAddDevice grantResults len=", grantResults.length);
            return;
        }
        if (requestCode == PERMISSION_CAMERA_REQUEST_CODE) {
            // Only the first result is read, since the request asks for the camera alone; a grant
            // opens the scanner the same way openQRCodeScan does.
            boolean isGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            Logger.debug(false, TAG,"onRequestPermissionsResult MineAddDevice isGranted = ", isGranted);
            if (isGranted) {
                Intent intent = new Intent();
                intent.setClass(this, HomeGroupQRCodeActivity.class);
                startActivityForResult(intent, SCAN_QR_CODE);
            } else {
                DialogHelper.showMissingPermissionDialog(this, getString(R.string.permission_open_camera), false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(false, TAG," onResume");
        DensityUtils.applyDensity(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug(false, TAG," onStop");
        DensityUtils.applyDensity(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        DensityUtils.applyDensity(this);
    }

    /**
     * Does nothing on non-foldable devices. When unfolded it uses 32 dp side margins, a 244 dp
     * next button and a 450 dp image; when folded it uses 24 dp, 180 dp and 360 dp.
     */
    public final void updateLayoutSizes() {
        if (!CapabilityChecker.isFoldableDevice()) {
            return;
        }
        if (openSwitchDesText != null) {
            ViewGroup.LayoutParams layoutParams = openSwitchDesText.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) layoutParams;
                if (CapabilityChecker.isUnfolded()) {
                    rllp.setMarginStart(app.blur.DensityUtils.dip2px(MineAddDeviceActivity.this, 32));
                    rllp.setMarginEnd(app.blur.DensityUtils.dip2px(MineAddDeviceActivity.this, 32));
                } else {
                    rllp.setMarginStart(app.blur.DensityUtils.dip2px(MineAddDeviceActivity.this, 24));
                    rllp.setMarginEnd(app.blur.DensityUtils.dip2px(MineAddDeviceActivity.this, 24));
                }
                openSwitchDesText.setLayoutParams(rllp);
            }
        }
        if (checkBoxLayout != null) {
            ViewGroup.LayoutParams checkBoxLayoutParams = checkBoxLayout.getLayoutParams();
            if (checkBoxLayoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) checkBoxLayoutParams;
                if (CapabilityChecker.isUnfolded()) {
                    rllp.setMarginStart(app.blur.DensityUtils.dip2px(MineAddDeviceActivity.this, 32));
                } else {
                    rllp.setMarginStart(app.blur.DensityUtils.dip2px(MineAddDeviceActivity.this, 24));
                }
                checkBoxLayout.setLayoutParams(rllp);
            }
        }
        if (nextButton != null) {
            ViewGroup.LayoutParams nextButtonLayoutParams = nextButton.getLayoutParams();
            if (CapabilityChecker.isUnfolded()) {
                nextButtonLayoutParams.width = app.blur.DensityUtils.dip2px(MineAddDeviceActivity.this, 244);
            } else {
                nextButtonLayoutParams.width = app.blur.DensityUtils.dip2px(MineAddDeviceActivity.this, 180);
            }
            nextButton.setLayoutParams(nextButtonLayoutParams);
        }
        if (homeAddImage == null) {
            Logger.warn(true, TAG, "handleImage4MateX, mImageView is null!");
        } else {
            ViewGroup.LayoutParams imageViewParams = homeAddImage.getLayoutParams();
            if (CapabilityChecker.isUnfolded()) {
                imageViewParams.width = app.blur.DensityUtils.dip2px(MineAddDeviceActivity.this, 450);
            } else {
                imageViewParams.width = app.blur.DensityUtils.dip2px(MineAddDeviceActivity.this, 360);
            }
            homeAddImage.setLayoutParams(imageViewParams);
        }
    }

    public final void updateStepView() {
        // With a device already bound and a non-default starting step, a normal entry closes the
        // page, and the TV control-off entry skips to step three with the platform chosen by
        // FlavorUtils.
        if (BelneVexServer.hasBoundDevice() && (!isDefaultGuideStep)) {
            if (!isStartFromTvControlOff) {
                Logger.info(true, TAG, "!mIsStartFromTvControlOff has found device!");
                finish();
                return;
            }
            Logger.info(true, TAG, "mIsStartFromTvControlOff");
            if (FlavorUtils.isVersionSupported()) {
                platformType = PLAT_FLAG;
            } else {
                platformType = PLAT_HILLK_OV_CA;
            }
            stepContainer.setVisibility(View.GONE);
            step = STEP_THREE;
        }
        // Reached by going back from step one.
        if (step == 0) {
            finish();
        } else if (step == STEP_ONE) {
            // When the intent started the flow at step two, going back to step one closes the page
            // instead of showing the chooser.
            int[] guideStepValue = getGuideStepInfo();
            int stepValue = guideStepValue[0];
            if (stepValue == STEP_TWO) {
                finish();
                return;
            }
            stepContainer.setVisibility(View.VISIBLE);
        } else if (step == STEP_TWO) {
            int[] guideStepValue = getGuideStepInfo();
            int stepValue = guideStepValue[0];
            // When the intent started the flow at step two, there was no chooser, so platformType
            // comes from the intent's "version" extra.
            if (stepValue == STEP_TWO) {
                stepContainer.setVisibility(View.GONE);
                platformType = getGuideStepInfo()[1];
            }
            if (platformType == 1) {
                homeAddImage.setVisibility(View.INVISIBLE);
                platLoginFirstImage.setVisibility(View.VISIBLE);
                platLoginFirstImage.setImageResource(R.drawable.mine_plat_setting);
                platLoginSecondImage.setVisibility(View.VISIBLE);
                platLoginSecondImage.setImageResource(R.drawable.mine_user_login_setting);
                // The format arguments are PLAT_FLAG and STEP_TWO, that is 1 and 2.
                openSwitchDesText.setText(String.format(Locale.ROOT, getResources().getString(R.string.belnevex_plat_login_step_one),
                        PLAT_FLAG, STEP_TWO));
            } else {
                homeAddImage.setVisibility(View.INVISIBLE);
                platLoginFirstImage.setVisibility(View.VISIBLE);
                platLoginFirstImage.setImageResource(R.drawable.mine_hegel_oscal_setting);
                platLoginSecondImage.setVisibility(View.VISIBLE);
                platLoginSecondImage.setImageResource(R.drawable.mine_user_login_setting);
                openSwitchDesText.setText(R.string.belnevex_load_hw_account_description);
            }
            openSwitchTitleText.setText(R.string.belnevex_please_login_huawei_account_step_one);
            nextButton.setText(R.string.belnevex_next_step);
        } else if (step == STEP_THREE) {
            // If the device is bound, not deleted and already has control on, this page is skipped
            // by moving on to step four through a recursive call.
            if (isDeviceBound && !isDeviceDeleted && isControlOn) {
                step++;
                updateStepView();
                return;
            }
            openSwitchTitleText.setText(R.string.belnevex_open_control_switch_step_two);
            if (platformType == 1) {
                homeAddImage.setVisibility(View.VISIBLE);
                platLoginFirstImage.setVisibility(View.INVISIBLE);
                platLoginSecondImage.setVisibility(View.INVISIBLE);
                homeAddImage.setImageResource(R.drawable.mine_control_setting);
                openSwitchDesText.setText(R.string.belnevex_operate_fail_plat_content);
            } else {
                homeAddImage.setVisibility(View.VISIBLE);
                platLoginFirstImage.setVisibility(View.INVISIBLE);
                platLoginSecondImage.setVisibility(View.INVISIBLE);
                homeAddImage.setImageResource(R.drawable.mine_control_setting);
                openSwitchDesText.setText(R.string.belnevex_operate_fail_content);
            }
            if (isStartFromTvControlOff) {
                titleText.setText(R.string.belnevex_open_control_switch_title);
                nextButton.setText(R.string.belnevex_welcome_start_btn_txt);
            } else {
                nextButton.setText(R.string.belnevex_next_step);
            }
        } else if (step == STEP_FOUR) {
            // A bound, not deleted device closes the flow at step four; the view updates below
            // still run on the finishing activity.
            if (isDeviceBound && !isDeviceDeleted) {
                finish();
            }
            if (platformType == 1) {
                homeAddImage.setVisibility(View.INVISIBLE);
                platLoginFirstImage.setVisibility(View.VISIBLE);
                platLoginFirstImage.setImageResource(R.drawable.mine_activate_plat_smarthome);
                platLoginSecondImage.setVisibility(View.VISIBLE);
                platLoginSecondImage.setImageResource(R.drawable.mine_activate_plat_aggre);
                homeAddImage.setImageResource(R.drawable.activate_plato);
                openSwitchDesText.setText(String.format(Locale.ROOT, getResources().getString(R.string.belnevex_plat_find_smarthome),
                        PLAT_FLAG, STEP_TWO));
            } else {
                homeAddImage.setVisibility(View.VISIBLE);
                platLoginFirstImage.setVisibility(View.INVISIBLE);
                platLoginSecondImage.setVisibility(View.INVISIBLE);
                homeAddImage.setImageResource(R.drawable.mine_activate_hegel_osca);
                openSwitchDesText.setText(R.string.belnevex_step_active_device);
            }
            openSwitchTitleText.setText(R.string.belnevex_active_device_step_three);
            nextButton.setText(R.string.belnevex_welcome_start_btn_txt);
        } else if (step == 5) {
            Intent intent = new Intent();
            intent.setClass(this, LoadingActivity.class);
            startActivity(intent);
            finish();
            return;
        } else {
            // Any other step value is only logged.
            Logger.error(true, TAG, "onClick view is null");
        }
        // If the box was ticked, unchecking it fires its listener and disables nextButton, so each
        // new page must be confirmed again.
        enterToNextCheckBox.setChecked(false);
    }

    public final void openQRCodeScan() {
        Intent intent = new Intent();
        intent.setClass(this, HomeGroupQRCodeActivity.class);
        startActivityForResult(intent, SCAN_QR_CODE);
    }

    /**
     * Scales each fraction by screenWidth and the comparison ratio, then converts dp to px. For
     * example, with screenWidth 335 dp the ratio is 0.5, so VERSION_ONE_MARGINS gives a top of 0.5
     * × 335 × 0.041 ≈ 6.87, which is cut to 6 dp.
     */
    public final void applyMargins(View view, float[] margins) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        float compsRatio;
        if (screenWidth < COMPARISON_RATIO) {
            compsRatio = screenWidth / COMPARISON_RATIO;
        } else {
            compsRatio = 1.0f;
        }
        // Views whose params are not MarginLayoutParams are left unchanged.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mllp = (ViewGroup.MarginLayoutParams) layoutParams;
            // top height width bottom
            double top = compsRatio * screenWidth * margins[0];
            double height = compsRatio * screenWidth * margins[1];
            double width = compsRatio * screenWidth * margins[2];
            // Only positive values are written, so zero entries keep the values from the XML
            // layout.
            if (top > 0) {
                mllp.topMargin = AppUtils.dpToPx(AppEnvironment.appContext, (int) top);
            }
            if (height > 0) {
                mllp.height = AppUtils.dpToPx(AppEnvironment.appContext, (int) height);
            }
            if (width > 0) {
                mllp.width = AppUtils.dpToPx(AppEnvironment.appContext, (int) width);
            }
            double bottom = compsRatio * screenWidth * margins[3];
            if (bottom > 0) {
                mllp.bottomMargin = AppUtils.dpToPx(AppEnvironment.appContext, (int) bottom);
            }
            view.setLayoutParams(mllp);
        }
    }

    /**
     * Returns false for an empty id, a device not in the database, or device info that does not
     * parse. Otherwise it returns the second element of the BelneVexUtils result.
     */
    public final boolean isTvControlOn(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }
        // Reads the stored record for this id; its device info JSON is parsed into a
        // HilinkDeviceEntity before the control status is read.
        DeviceInfoTable deviceInfoTable = DataBaseApiBase.getSingleDevice(deviceId);
        if (deviceInfoTable == null) {
            return false;
        }
        HilinkDeviceEntity hilinkDeviceEntity = JsonHelper.parseObject(deviceInfoTable.getDeviceInfo(),
                HilinkDeviceEntity.class);
        if (hilinkDeviceEntity == null) {
            return false;
        }
        return (Boolean)BelneVexUtils.isTvControlOn(hilinkDeviceEntity).second;
    }
}
