/*
 * Runs a step-by-step guide for adding a device, where the int field step selects what
 * updateViewByStep shows. The starting step and device version come from the launching intent
 * through getGuideStepAndVersion. A radio choice sets deviceType, and the back, next and
 * version-next clicks move step down or up before redrawing. Step 0 closes the screen, steps 1 to
 * 4 fill the picker, images and texts, and step 5 opens LoadingActivity and finishes. Each redraw
 * of steps 1 to 4 unchecks the confirmation box, whose listener disables next until it is checked
 * again.
 */
package com.huawei.belderel.launchersdkaddon.ui.activity;

import app.log2.Logger;
import com.huawei.belderel.R;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.migration.CapabilityChecker;
import app.flavor.FlavorUtils;
import app.flavor.BelneVexServer;
import app.ui.permission.PermissionDialogHelper;
import app.common.util.ClickThrottle;
import display.density.DensityUtils;
import app.device.timepicker.DialogHelper;

import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.family.activity.HomeGroupQRCodeActivity;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;

import java.util.Locale;

/**
 * 添加设备界面
 */
public class MineAddDeviceActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "MineAddDeviceActivity";

    private static final int SCAN_REQUEST_CODE = 1001;

    // Intent 参数键
    private static final String ADD_DEVICE_GUIDE_STEP = "add_device_guide_step";

    private static final String VERSION = "version";

    /**
     * Current guide step. updateViewByStep handles 0 to 5, and any other value falls to its
     * default branch. onCreate overwrites it from the intent.
     */
    public int step = 1;

    /**
     * PHONE_VERSION and PAD_VERSION double as the intent defaults, the step numbers 1 and 2, the
     * deviceType values, a format argument and the alpha multiplier. Changing either value shifts
     * all of these uses.
     */
    private static final int PHONE_VERSION = 1;

    private static final int PAD_VERSION = 2;

    /**
     * 标题栏返回键
     */
    public ImageView titleBackImage;

    /**
     * 标题
     */
    public TextView titleText;

    /**
     * 标题栏右侧图片
     */
    public ImageView titleRightImage;

    public Button nextButton;

    public Button versionNextButton;

    /**
     * 设备图示
     */
    public ImageView homeAddImage;

    /**
     * 账户登录第一步
     */
    public ImageView loginStepOneImage;

    /**
     * 账户登录第二步
     */
    public ImageView loginStepTwoImage;

    public TextView openSwitchDes;

    /**
     * Set to 1 (PHONE_VERSION) when radio_button_plato is picked and to 2 (PAD_VERSION) for any
     * other option; steps 2 to 4 pick images and texts by it. It stays 0 until set, and steps 2 to
     * 4 treat 0 like 2.
     */
    public int deviceType;

    /**
     * 选择设备版本的视图
     */
    public RelativeLayout pickDeviceView;

    /**
     * 勾选后可进入下一步
     */
    public CheckBox enterToNextCheckBox;

    public RadioGroup versionRadioGroup;

    /**
     * When true, back and next close the screen instead of changing step, and a bound device with
     * the guide off jumps straight to step 3.
     */
    public boolean isFromHomeFlow = false;

    public RelativeLayout loginTwoStep;

    public TextView openSwitchTitle;

    /**
     * Cleared by getGuideStepAndVersion when the intent's step is not 1; while true,
     * updateViewByStep ignores an already bound device.
     */
    public boolean guideEnabled = true;
    /**
     * 获取入参
     */
    public final int[] getGuideStepAndVersion() {
        // Returns {step, version}, each defaulting to 1 when its extra is missing; a null intent
        // yields {1, 1} and leaves guideEnabled unchanged. updateViewByStep calls this again on
        // each redraw of steps 1 and 2 rather than caching it.
        Intent intent = this.getIntent();
        int[] results = new int[2];
        if (intent == null) {
            Logger.error(true, TAG, "getIntent is null");
            results[0] = PHONE_VERSION;
            results[1] = PHONE_VERSION;
            return results;
        }

        SafeIntent safeIntent = new SafeIntent(intent);
        // This local step shadows the field; the field is set from the result only in onCreate.
        int step = safeIntent.getIntExtra(ADD_DEVICE_GUIDE_STEP, PHONE_VERSION);
        int version = safeIntent.getIntExtra(VERSION, PHONE_VERSION);
        if (step != 1) {
            guideEnabled = false;
        }
        results[0] = step;
        results[1] = version;

        return results;
    }

    @Override
    public void onBackPressed() {
        if (isFromHomeFlow) {
            finish();
            return;
        }
        // Going back from step 1 reaches step 0, which updateViewByStep turns into finish.
        step -= 1;
        updateViewByStep();
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            Logger.error(true, TAG, "onClick view is null");
            return;
        }
        DensityUtils.applyDensity(this);
        int viewId = view.getId();
        // Both back views in the layout behave like the system back key.
        if (viewId == R.id.common_title_back || viewId == R.id.common_title_back1) {
            if (isFromHomeFlow) {
                finish();
                return;
            }
            step -= 1;
            updateViewByStep();
        } else if (viewId == R.id.btn_next) {
            if (isFromHomeFlow) {
                finish();
                return;
            }
            step += 1;
            updateViewByStep();
        } else if (viewId == R.id.btn_version_next) {
            // The picker is hidden and step advances from the 1 that the radio listener set,
            // giving step 2.
            pickDeviceView.setVisibility(View.INVISIBLE);
            step += 1;
            updateViewByStep();
        } else if (viewId == R.id.iv_icon_right || viewId == R.id.iv_icon_right1) {
            // Rapid repeat taps only show a toast, so the scanner is not launched twice.
            if (ClickThrottle.isRapidClick()) {
                ToastUtil.showShortToast(R.string.belnevex_click_too_fast);
                return;
            }
            final int sdkVersion = Build.VERSION.SDK_INT;
            // The lambda asks for CAMERA with request code 1, which onRequestPermissionsResult
            // matches. Without the permission this click stops here, and the scanner opens later
            // from that result if the user grants it.
            boolean hasPermissionCamera = PermissionDialogHelper.checkOrShowPermissionDialog(this, Manifest.permission.CAMERA,
                    () -> {
                        Logger.info(false, TAG, new Object[]{" checkRequestCameraPermission requestPermissions"});
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                    });
            if (!hasPermissionCamera) {
                Logger.warn(true, TAG, "no camera permission");
                return;
            }

            openQrCodeScanner();
        } else {
            Logger.warn(true, TAG, "onClick not implements view id");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        DensityUtils.applyDensity(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Density is computed, then applied before the layout is inflated. The apply call is
        // repeated in most lifecycle callbacks, click handlers and listeners below.
        DensityUtils.computeDensityDpi();
        DensityUtils.applyDensity(this);
        CapabilityChecker.applyStyle(this);
        setContentView(R.layout.activity_home_pad_no_device);
        int statusBarColor = ContextCompat.getColor(this, R.color.white_100alpha);
        setStatusBarColor(statusBarColor);

        // The layout carries two title bars, the ids with suffix 1 and those without. Both get the
        // same icon, text and click handling.
        final ImageView commonTitleBackPad = findViewById(R.id.common_title_back1);
        commonTitleBackPad.setImageResource(R.drawable.ic_back);
        commonTitleBackPad.setOnClickListener(this);

        final TextView commonTitleTextPad = findViewById(R.id.common_title_text1);
        commonTitleTextPad.setText(R.string.belnevex_add_device);

        final ImageView commonTitleRightPad = findViewById(R.id.iv_icon_right1);
        commonTitleRightPad.setImageResource(R.drawable.ic_scan);
        commonTitleRightPad.setVisibility(View.VISIBLE);
        commonTitleRightPad.setOnClickListener(this);

        titleBackImage = findViewById(R.id.common_title_back);
        titleBackImage.setImageResource(R.drawable.ic_back);
        titleBackImage.setOnClickListener(this);

        titleText = findViewById(R.id.common_title_text);
        titleText.setText(R.string.belnevex_add_device);

        titleRightImage = findViewById(R.id.iv_icon_right);
        titleRightImage.setImageResource(R.drawable.ic_scan);
        titleRightImage.setVisibility(View.VISIBLE);
        titleRightImage.setOnClickListener(this);

        RelativeLayout handDeviceTitle = findViewById(R.id.hand_device_title);

        nextButton = findViewById(R.id.btn_next);
        versionNextButton = findViewById(R.id.btn_version_next);
        nextButton.setOnClickListener(this);
        // Next starts disabled and is enabled only by the checkbox listener below.
        nextButton.setEnabled(false);
        nextButton.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_add_next_btn_pad_disable));
        versionNextButton.setOnClickListener(this);
        versionNextButton.setEnabled(false);
        // 0.38 alpha (2 × 0.19) marks version-next as disabled; the radio listener raises it to
        // 1.0 (2 × 0.5).
        versionNextButton.setAlpha(PAD_VERSION * 0.19f);

        pickDeviceView = findViewById(R.id.pad_pick_device_view);

        loginTwoStep = findViewById(R.id.login_two_step);
        enterToNextCheckBox = findViewById(R.id.cb_enter_to_next);
        // Keeps the next button's enabled state and background matched to the checkbox, including
        // when updateViewByStep unchecks it.
        enterToNextCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DensityUtils.applyDensity(this);
            if (isChecked) {
                nextButton.setEnabled(true);
                nextButton.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_add_next_btn_pad_enable));
            } else {
                nextButton.setEnabled(false);
                nextButton.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_add_next_btn_pad_disable));
            }
        });

        homeAddImage = findViewById(R.id.iv_home_add);

        loginStepOneImage = findViewById(R.id.login_step_one);
        loginStepTwoImage = findViewById(R.id.login_step_two);

        openSwitchTitle = findViewById(R.id.tv_open_switch_title);
        openSwitchDes = findViewById(R.id.tv_open_switch_des);
        // The intent's step picks the first screen, and reading it also sets guideEnabled.
        step = getGuideStepAndVersion()[0];
        versionRadioGroup = findViewById(R.id.pick_version_radio_group);
        versionRadioGroup.setOnCheckedChangeListener((group, checkId) -> {
            DensityUtils.applyDensity(this);
            versionNextButton.setEnabled(true);
            versionNextButton.setAlpha(PAD_VERSION * 0.5f);
            // Resets step to 1 so a following version-next tap always lands on step 2.
            step = PHONE_VERSION;
            RadioButton radioButton = findViewById(checkId);
            if (radioButton.getId() == R.id.radio_button_plato) {
                deviceType = PHONE_VERSION;
            } else {
                deviceType = PAD_VERSION;
            }
        });
        // Runs last because it touches the views bound above.
        updateViewByStep();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DensityUtils.applyDensity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        DensityUtils.applyDensity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Null arrays return before super is called.
        if (permissions == null || grantResults == null) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when the request is cancelled, is only logged.
        if (grantResults.length <= 0) {
            Logger.info(false, TAG, new Object[]{"onRequestPermissionsResult grantResults len=", grantResults.length});
            return;
        }

        // Request code 1 is the one used by the camera request in onClick. Only the first result
        // is checked because that request holds a single permission.
        if (requestCode == 1) {
            boolean granted = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
            Logger.info(false, TAG, new Object[]{"onRequestPermissionsResult=", granted});
            if (granted) {
                DensityUtils.applyDensity(this);
                Intent intent = new Intent();
                intent.setClass(this, HomeGroupQRCodeActivity.class);
                // Starts the same scanner as openQrCodeScanner, with the same request code.
                startActivityForResult(intent, SCAN_REQUEST_CODE);
            } else {
                DialogHelper.showMissingPermissionDialog(this, getString(
                    R.string.permission_open_camera), false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DensityUtils.applyDensity(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        DensityUtils.applyDensity(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        DensityUtils.applyDensity(this);
    }

    /**
     * 打开二维码扫描页面
     */
    public final void openQrCodeScanner() {
        DensityUtils.applyDensity(this);
        Intent intent = new Intent();
        intent.setClass(this, HomeGroupQRCodeActivity.class);
        startActivityForResult(intent, SCAN_REQUEST_CODE);
    }

    /**
     * 根据 step 值更新页面板块内容。并执行预定操作。
     */
    public final void updateViewByStep() {
        // With a device already bound and the guide off, a normal entry closes the screen. The
        // home flow instead fixes deviceType from FlavorUtils and jumps to step 3 (PAD_VERSION +
        // 1).
        if (BelneVexServer.hasBoundDevice() && !guideEnabled) {
            if (!isFromHomeFlow) {
                Logger.warn(true, TAG, "has found device!");
                finish();
                return;
            } else {
                if (FlavorUtils.isVersionSupported()) {
                    deviceType = PHONE_VERSION;
                } else {
                    deviceType = PAD_VERSION;
                }
                pickDeviceView.setVisibility(View.INVISIBLE);
                step = PAD_VERSION + 1;
            }
        }
        switch (step) {
            // Step 0 is reached by going back from step 1; returning skips the checkbox reset.
            case 0:
                finish();
                return;
            case 1:
                // A guide launched at step 2 shows no picker page, so backing into step 1 closes
                // it.
                if (getGuideStepAndVersion()[0] == PAD_VERSION) {
                    finish();
                } else {
                    pickDeviceView.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                // When launched at step 2, the version comes from the intent instead of the
                // picker; for example, a version extra of 1 selects the deviceType 1 images below.
                if (getGuideStepAndVersion()[0] == PAD_VERSION) {
                    pickDeviceView.setVisibility(View.INVISIBLE);
                    deviceType = getGuideStepAndVersion()[1];
                }
                if (deviceType == PHONE_VERSION) {
                    homeAddImage.setImageResource(R.drawable.mine_plat_setting);
                    loginStepOneImage.setImageResource(R.drawable.mine_plat_setting);
                    loginStepTwoImage.setImageResource(R.drawable.mine_user_login_setting);
                    loginStepOneImage.setVisibility(View.VISIBLE);
                    loginStepTwoImage.setVisibility(View.VISIBLE);
                    homeAddImage.setVisibility(View.INVISIBLE);
                    loginTwoStep.setVisibility(View.VISIBLE);
                    openSwitchDes.setText(R.string.belnevex_account_on_pad_to_use_in_plat);
                } else {
                    homeAddImage.setImageResource(R.drawable.mine_hegel_oscal_setting);
                    loginStepOneImage.setImageResource(R.drawable.mine_hegel_oscal_setting);
                    loginStepTwoImage.setImageResource(R.drawable.mine_user_login_setting);
                    loginStepOneImage.setVisibility(View.VISIBLE);
                    loginStepTwoImage.setVisibility(View.VISIBLE);
                    homeAddImage.setVisibility(View.INVISIBLE);
                    loginTwoStep.setVisibility(View.VISIBLE);
                    openSwitchDes.setText(R.string.belnevex_account_on_pad_to_use);
                }
                openSwitchTitle.setText(R.string.belnevex_please_login_huawei_account_on_device);
                nextButton.setText(R.string.belnevex_next_step);
                break;
            case 3:
                openSwitchTitle.setText(R.string.belnevex_open_control_switch_title);
                if (deviceType == PHONE_VERSION) {
                    homeAddImage.setImageResource(R.drawable.mine_control_setting);
                    loginStepOneImage.setVisibility(View.INVISIBLE);
                    loginStepTwoImage.setVisibility(View.INVISIBLE);
                    homeAddImage.setVisibility(View.VISIBLE);
                    loginTwoStep.setVisibility(View.VISIBLE);
                    openSwitchDes.setText(R.string.belnevex_operate_fail_plat_content);
                } else {
                    homeAddImage.setImageResource(R.drawable.mine_control_setting);
                    loginStepOneImage.setVisibility(View.INVISIBLE);
                    loginStepTwoImage.setVisibility(View.INVISIBLE);
                    homeAddImage.setVisibility(View.VISIBLE);
                    loginTwoStep.setVisibility(View.VISIBLE);
                    openSwitchDes.setText(R.string.belnevex_operate_fail_content);
                }
                // For the home flow, btn_next finishes the screen from here, and the button shows
                // the start text instead of next.
                if (isFromHomeFlow) {
                    titleText.setText(R.string.belnevex_open_control_switch_title);
                    nextButton.setText(R.string.belnevex_welcome_start_btn_txt);
                } else {
                    nextButton.setText(R.string.belnevex_next_step);
                }
                break;
            case 4:
                openSwitchTitle.setText(R.string.belnevex_active_device);
                if(deviceType == PHONE_VERSION) {
                    loginStepOneImage.setImageResource(R.drawable.mine_activate_plat_smarthome);
                    loginStepTwoImage.setImageResource(R.drawable.mine_activate_plat_aggre);
                    loginStepOneImage.setVisibility(View.VISIBLE);
                    loginStepTwoImage.setVisibility(View.VISIBLE);
                    homeAddImage.setVisibility(View.INVISIBLE);
                    loginTwoStep.setVisibility(View.VISIBLE);
                    // The format string receives 1 and 2 in that order; Locale.ROOT keeps the
                    // digits independent of the device locale.
                    openSwitchDes.setText(String.format(Locale.ROOT,getResources().getString(R.string.belnevex_plat_find_smarthome),PHONE_VERSION, PAD_VERSION)) ;
                } else {
                    homeAddImage.setImageResource(R.drawable.mine_activate_hegel_osca);
                    loginStepOneImage.setVisibility(View.INVISIBLE);
                    loginStepTwoImage.setVisibility(View.INVISIBLE);
                    homeAddImage.setVisibility(View.VISIBLE);
                    loginTwoStep.setVisibility(View.VISIBLE);
                    openSwitchDes.setText(R.string.belnevex_step_active_device);
                }
                // Next from here gives step 5.
                nextButton.setText(R.string.belnevex_welcome_start_btn_txt);

                break;
            case 5:
                // Step 5 hands over to LoadingActivity and finishes this screen; returning skips
                // the checkbox reset.
                Intent intent = new Intent();
                intent.setClass(this, LoadingActivity.class);
                startActivity(intent);
                finish();
                return;
            // Any value outside 0 to 5 only logs and then falls through to the checkbox reset.
            default:
                Logger.warn(true, TAG, "setViewStatusByStep view is null");
                break;
        }
        // Unchecking fires the checkbox listener, which disables next, so each shown step must be
        // confirmed again.
        enterToNextCheckBox.setChecked(false);
    }
}
