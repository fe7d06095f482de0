/*
 * Screen that walks the user through adding a device as a sequence of guide pages, where guideStep
 * selects the page that updateStepView draws. onCreate binds the views, reads the starting step
 * and the TV-control-off origin from the launch intent, draws the first page and sizes views from
 * a screen measurement. The back and next buttons then move guideStep down or up and redraw. The
 * next button stays disabled until the confirmation checkbox is ticked, and each redrawn page
 * clears the checkbox again. Bind and delete events from KeyedEventBus set flags that
 * updateStepView reads, and a title-bar icon opens a QR scan screen once the camera permission is
 * held.
 */
package com.huawei.belderel.mine;

import com.huawei.belderel.R;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.migration.CapabilityChecker;
import app.flavor.BelneVexServer;
import app.devicesettings.ScreenLayoutUtils;
import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.common.util.AppUtils;
import app.common.util.ClickThrottle;
import app.common.util.ScreenUtils;
import app.bus.KeyedEventBus;
import app.device.timepicker.DialogHelper;
import display.density.DensityUtils;

import com.huawei.belderel.launchersdkaddon.ui.activity.LoadingActivity;
import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.family.activity.HomeGroupQRCodeActivity;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;

import java.util.Locale;

public class MineAddDeviceOverseaActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = MineAddDeviceOverseaActivity.class.getSimpleName();

    /**
     * Ratios read by setMarginsByRatio in the order top margin, height, width, bottom margin. Each
     * is multiplied by the scaled screen measurement in dp, and a zero entry leaves that layout
     * value untouched.
     */
    public static final float[] DEFAULT_MARGIN_RATIOS = new float[] {0.023f, 0.2f, 0.0f, 0.0f};
    /**
     * The button and check-row sets carry only a bottom ratio, so setMarginsByRatio changes just
     * their bottomMargin.
     */
    public static final float[] BUTTON_MARGIN_RATIOS = new float[] {0.0f, 0.0f, 0.0f, 0.062f};
    public static final float[] SWITCH_MARGIN_RATIOS = new float[] {0.0f, 0.0f, 0.0f, 0.044f};
    /**
     * Three-entry sets passed together with DEFAULT_MARGIN_RATIOS to
     * ScreenLayoutUtils.applyMargins for the two user icons. They are never given to
     * setMarginsByRatio, which reads a fourth entry.
     */
    public static final float[] USER_ICON_1_RATIOS = new float[] {0.297f, 0.300f, 0.069f};
    public static final float[] USER_ICON_2_RATIOS = new float[] {0.297f, 0.170f, 0.072f};

    public FrameLayout firstLayout;
    public FrameLayout secondLayout;
    public FrameLayout homeAddLayout;

    // 第一页第二页的ImageView
    public ImageView firstImage;
    public ImageView secondImage;
    public ImageView homeAddImage;
    public ImageView userIcon1;
    public ImageView userIcon2;

    // 标题打开控制开关
    public TextView switchTitle;
    // 标题第1/2页
    public TextView switchDes;
    public RelativeLayout titleLayout;
    public ImageView backIcon;
    public TextView titleText;

    public Button nextButton;
    public CheckBox enterCheckBox;
    public RelativeLayout checkLayout;

    /**
     * Created in the constructor, registered in onCreate for the bind_Device and device_Deleted
     * keys, and unregistered in onDestroy.
     */
    public KeyedEventBus.Subscriber eventListener;
    /**
     * Screen measurement in dp. It is 0 until onCreate sets it, just before the setMarginsByRatio
     * calls that scale by it.
     */
    public float screenWidth;

    // 引导步骤: 2登录帐号, 3打开控制开关, 4激活设备, 5加载页
    public int guideStep = 2;
    /**
     * Cleared by getGuideStep when the intent asks for a step other than 2. Together with a bound
     * device, updateStepView then either closes the screen or forces step 3.
     */
    public boolean isDefaultStep = true;
    /**
     * Set in onCreate when the add_device_guide_from extra equals from_tv_control_off. While it is
     * set, back and next both close the screen instead of stepping.
     */
    public boolean isFromTvControlOff = false;
    /**
     * Written only by eventListener: a bind clears the deleted flag and a delete clears the bound
     * flag, so at most one of the two is true at any time.
     */
    public boolean isDeviceBound = false;
    public boolean isDeviceDeleted = false;
    public MineAddDeviceOverseaActivity()
    {
        // A bind event while the activation page (step 4) is showing closes the screen at once. On
        // other pages only the flags change, and step 4 checks them later in updateStepView.
        this.eventListener = event -> {
            if (event == null) {
                return;
            }
            if (TextUtils.equals(event.key, "bind_Device")) {
                this.isDeviceBound = true;
                this.isDeviceDeleted = false;
                if (this.guideStep == 4) {
                    finish();
                    return;
                }
            }
            if (TextUtils.equals(event.key, "device_Deleted")) {
                this.isDeviceBound = false;
                this.isDeviceDeleted = true;
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Density is set before setContentView, so the layout is inflated with it.
        DensityUtils.computeDensityDpi();
        DensityUtils.applyDensity(this);
        CapabilityChecker.adaptScreen(this);
        setContentView(R.layout.activity_home_no_device_oversea);
        setStatusBarColor(ContextCompat.getColor(this, R.color.white));

        firstLayout = findViewById(R.id.plat_login_first);
        secondLayout = findViewById(R.id.plat_login_second);
        firstImage = findViewById(R.id.plat_login_first_img);
        secondImage = findViewById(R.id.plat_login_second_img);
        userIcon1 = findViewById(R.id.user_icon_1);
        userIcon2 = findViewById(R.id.user_icon_2);

        backIcon = findViewById(R.id.common_title_back);
        backIcon.setImageResource(R.drawable.ic_back);
        backIcon.setOnClickListener(this);
        titleText = findViewById(R.id.common_title_text);
        titleText.setText(R.string.belnevex_add_device);
        ImageView scanImage = findViewById(R.id.iv_icon_right);
        scanImage.setImageResource(R.drawable.ic_scan);
        scanImage.setVisibility(View.VISIBLE);
        scanImage.setOnClickListener(this);
        titleLayout = findViewById(R.id.hand_device_title);
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

        nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        // The button starts disabled and dimmed to 0.38 alpha; only the checkbox listener below
        // re-enables it.
        nextButton.setEnabled(false);
        nextButton.setAlpha(0.38f);

        enterCheckBox = findViewById(R.id.cb_enter_to_next);
        checkLayout = findViewById(R.id.cb_layout);
        checkLayout.setOnClickListener(this);

        // 当checkbox状态变化后，按钮可用状态根据checkbox的状态来设置
        enterCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DensityUtils.applyDensity(this);
            if (isChecked) {
                nextButton.setEnabled(true);
                nextButton.setAlpha(1.0f);
            } else {
                nextButton.setEnabled(false);
                nextButton.setAlpha(0.38f);
            }
        });

        homeAddLayout = findViewById(R.id.iv_home_add);
        homeAddImage = findViewById(R.id.iv_home_add_img);

        switchTitle = findViewById(R.id.tv_open_switch_title);
        switchDes = findViewById(R.id.tv_open_switch_des);

        // Must run before updateStepView, because it may clear isDefaultStep, which the first page
        // draw reads.
        guideStep = getGuideStep();
        Intent intent = getIntent();
        if (intent != null) {
            String startFrom = new SafeIntent(intent).getStringExtra("add_device_guide_from");
            if (startFrom != null && TextUtils.equals(startFrom, "from_tv_control_off")) {
                isFromTvControlOff = true;
            }
        }
        // Drawing the page can finish the activity straight away, for example when a device is
        // already bound and the intent asked for a non-default step.
        updateStepView();
        updateLayoutParams();

        // The dp value is stored before the setMarginsByRatio calls below, which scale every
        // margin by it.
        int screenWidth = ScreenUtils.getScreenHeight();
        this.screenWidth = AppUtils.pxToDp(AppEnvironment.appContext, screenWidth);
        setMarginsByRatio(firstLayout, DEFAULT_MARGIN_RATIOS);
        setMarginsByRatio(secondLayout, DEFAULT_MARGIN_RATIOS);
        ScreenLayoutUtils.applyPadding(DEFAULT_MARGIN_RATIOS, firstImage);
        ScreenLayoutUtils.applyPadding(DEFAULT_MARGIN_RATIOS, secondImage);
        ScreenLayoutUtils.applyMargins(DEFAULT_MARGIN_RATIOS, userIcon1, USER_ICON_1_RATIOS);
        ScreenLayoutUtils.applyMargins(DEFAULT_MARGIN_RATIOS, userIcon2, USER_ICON_2_RATIOS);
        setMarginsByRatio(checkLayout, SWITCH_MARGIN_RATIOS);
        setMarginsByRatio(nextButton, BUTTON_MARGIN_RATIOS);
        // Subscribes eventListener to the two keys it handles; onDestroy removes this
        // subscription.
        KeyedEventBus.register(this.eventListener, 2, "bind_Device", "device_Deleted");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(false, TAG, new Object[]{" onResume"});
        // The density is reapplied in each lifecycle callback, as it also is in the click and
        // checkbox handlers.
        DensityUtils.applyDensity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug(false, TAG, new Object[]{" onPause"});
        DensityUtils.applyDensity(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug(false, TAG, new Object[]{" onStop"});
        DensityUtils.applyDensity(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        DensityUtils.applyDensity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DensityUtils.applyDensity(this);
        // Pairs with the register call in onCreate, so the listener cannot finish this screen
        // after it is destroyed.
        KeyedEventBus.unregister(eventListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
        int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array is only logged; nothing is opened and no dialog is shown.
        if (grantResults.length <= 0) {
            Logger.debug(false, TAG, new Object[]{"onRequestPermissionsResult MineAddDevice grantResults len=", grantResults.length});
            return;
        }
        // Request code 1 matches the camera request from the scan icon in onClick. Only the first
        // result is checked because that request asks for the camera alone.
        if (requestCode == 1) {
            boolean isGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            Logger.debug(false, TAG, new Object[]{"onRequestPermissionsResult MineAddDevice isGranted = ", isGranted});
            if (isGranted) {
                openQRCodeScan();
            } else {
                String permissionResult = getString(R.string.permission_open_camera);
                // A denial shows the missing-permission dialog instead of opening the scanner.
                DialogHelper.showMissingPermissionDialog(MineAddDeviceOverseaActivity.this, permissionResult, false);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DensityUtils.applyDensity(this);
        // Rerun so the fold-screen margins and widths match the new folded or expanded state.
        updateLayoutParams();
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            Logger.warn(true, TAG, "onClick view is null");
            return;
        }
        DensityUtils.applyDensity(this);
        int viewId = v.getId();
        if (viewId == R.id.common_title_back) {
            if (isFromTvControlOff) {
                finish();
            } else {
                // From step 2, back subtracts two and reaches 0, which updateStepView treats as
                // closing the screen. From steps 3 or 4 it goes one page back; for example, 4
                // becomes 3.
                if (guideStep == 2) {
                    guideStep = guideStep - 1;
                }
                guideStep = guideStep - 1;
                updateStepView();
            }
        } else if (viewId == R.id.btn_next) {
            if (isFromTvControlOff) {
                finish();
            } else {
                // Next walks 2, 3, 4 and then 5, which updateStepView turns into opening
                // LoadingActivity and closing this screen.
                guideStep = guideStep + 1;
                updateStepView();
            }
        } else if (viewId == R.id.iv_icon_right) {
            // Rapid repeat taps only show a toast, so at most one scanner or permission request
            // starts per burst.
            if (ClickThrottle.isRapidClick()) {
                ToastUtil.showShortToast(R.string.belnevex_click_too_fast);
                return;
            }
            int sdkInt = Build.VERSION.SDK_INT;
            // Without the camera permission, the scan waits for onRequestPermissionsResult with
            // request code 1.
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                Logger.debug(false, TAG, new Object[]{" checkRequestCameraPermission MineAddDevice requestPermissions"});
                String[] permissions = new String[] {Manifest.permission.CAMERA};
                requestPermissions(permissions, 1);
            } else {
                openQRCodeScan();
            }
        } else if (viewId == R.id.cb_layout) {
            // Tapping the row flips the checkbox, which fires its listener and so enables or
            // disables the next button.
            if (enterCheckBox.isChecked()) {
                enterCheckBox.setChecked(false);
            } else {
                enterCheckBox.setChecked(true);
            }
        } else {
            Logger.warn(true, TAG, "onClick not implements view");
        }
    }

    /**
     * 从intent中读取引导步骤，默认为2
     *
     * @return 引导步骤
     */
    public final int getGuideStep() {
        Intent intent = getIntent();
        if (intent == null) {
            Logger.error(true, TAG, "getIntent is null");
            return 2;
        }
        // Any value other than 2 marks the start as non-default. updateStepView calls this method
        // again, so the intent is re-read each time.
        int startBy = new SafeIntent(intent).getIntExtra("add_device_guide_step", 2);
        if (startBy != 2) {
            isDefaultStep = false;
        }
        return startBy;
    }

    /**
     * Redraws the page for guideStep or closes the screen, then unticks the checkbox so the next
     * button is disabled on every newly shown page.
     */
    public final void updateStepView() {
        boolean hasDevice = BelneVexServer.hasBoundDevice();
        // With a bound device and a non-default start, a TV-control-off launch is forced onto the
        // control switch page (step 3), and any other launch closes.
        if (hasDevice && !isDefaultStep) {
            if (isFromTvControlOff) {
                Logger.info(true, TAG, "mIsStartFromTvControlOff");
                guideStep = 3;
            } else {
                Logger.info(true, TAG, "!mIsStartFromTvControlOff has found device!");
                finish();
                return;
            }
        }
        // Step 0 is reached only by pressing back on step 2.
        if (guideStep == 0) {
            finish();
        } else if (guideStep == 1) {
            // Step 1 closes when the intent's step is 2; otherwise no page changes and only the
            // checkbox is cleared.
            if (getGuideStep() == 2) {
                finish();
                return;
            }
        } else if (guideStep == 2) {
            // A launch that started at step 3 closes when backed onto step 2, so it never shows
            // the login page.
            if (getGuideStep() == 3) {
                finish();
                return;
            }
            homeAddLayout.setVisibility(View.GONE);
            firstLayout.setVisibility(View.VISIBLE);
            firstImage.setImageResource(R.drawable.guide_page_2_1_and_3);
            secondLayout.setVisibility(View.VISIBLE);
            secondImage.setImageResource(R.drawable.guide_page_2_2);
            userIcon1.setVisibility(View.VISIBLE);
            userIcon2.setVisibility(View.VISIBLE);

            switchDes.setText(String.format(Locale.ROOT, getResources().getString(
                R.string.belnevex_plat_login_step_one), 1, 2));
            switchTitle.setText(R.string.belnevex_please_login_huawei_account_on_device);

            nextButton.setText(R.string.belnevex_next_step);
        } else if (guideStep == 3) {
            switchTitle.setText(R.string.belnevex_open_control_switch_title);

            // The control switch page reuses the step-2 first image in the single home frame and
            // hides both page frames and both user icons.
            homeAddLayout.setVisibility(View.VISIBLE);
            firstLayout.setVisibility(View.INVISIBLE);
            secondLayout.setVisibility(View.INVISIBLE);
            userIcon1.setVisibility(View.INVISIBLE);
            userIcon2.setVisibility(View.INVISIBLE);

            homeAddImage.setImageResource(R.drawable.guide_page_2_1_and_3);
            switchDes.setText(R.string.belnevex_operate_fail_plat_content);

            // For a TV-control-off launch, the title and button text change, and pressing next
            // then closes the screen in onClick.
            if (isFromTvControlOff) {
                titleText.setText(R.string.belnevex_open_control_switch_title);
                nextButton.setText(R.string.belnevex_welcome_start_btn_txt);
            } else {
                nextButton.setText(R.string.belnevex_next_step);
            }
        } else if (guideStep == 4) {
            if (isDeviceBound && !isDeviceDeleted) {
                finish();
            }
            homeAddLayout.setVisibility(View.GONE);
            firstLayout.setVisibility(View.VISIBLE);
            firstImage.setImageResource(R.drawable.guide_page_4_1);
            secondLayout.setVisibility(View.VISIBLE);
            secondImage.setImageResource(R.drawable.guide_page_4_2);
            userIcon1.setVisibility(View.INVISIBLE);
            userIcon2.setVisibility(View.INVISIBLE);

            switchDes.setText(String.format(Locale.ROOT, getResources().getString(R.string
                    .belnevex_plat_find_smarthome), 1, 2));
            switchTitle.setText(R.string.belnevex_active_device);

            nextButton.setText(R.string.belnevex_welcome_start_btn_txt);

        } else if (guideStep == 5) {
            // Step 5 returns before the checkbox reset because this screen is closing.
            Intent intent = new Intent();
            intent.setClass(this, LoadingActivity.class);
            startActivity(intent);
            finish();
            return;
        } else {
            Logger.error(true, TAG, "onClick view is null");
        }
        // Unticking fires the checkbox listener, which disables and dims the next button until the
        // user ticks again. A box that is already unticked raises no change event.
        enterCheckBox.setChecked(false);
    }

    public final void updateLayoutParams() {
        // Only fold-screen devices are adjusted, and the expanded state gets the larger value each
        // time: 32 dp versus 24 dp side margins, 244 dp versus 180 dp button width, and 450 dp
        // versus 360 dp image frame width. Each view is skipped if null, and switchDes and
        // checkLayout also need RelativeLayout params.
        if (!CapabilityChecker.isFoldScreen()) {
            return;
        }

        if (switchDes != null) {
            ViewGroup.LayoutParams switchDesParams = switchDes.getLayoutParams();
            if (switchDesParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams switchDesRelativeParams = (RelativeLayout.LayoutParams)switchDesParams;
                if (CapabilityChecker.isFoldExpanded()) {
                    switchDesRelativeParams.setMarginStart(app.blur.DensityUtils.dip2px(this, 32.0f));
                    switchDesRelativeParams.setMarginEnd(app.blur.DensityUtils.dip2px(this, 32.0f));
                } else {
                    switchDesRelativeParams.setMarginStart(app.blur.DensityUtils.dip2px(this, 24.0f));
                    switchDesRelativeParams.setMarginEnd(app.blur.DensityUtils.dip2px(this, 24.0f));
                }
                switchDes.setLayoutParams(switchDesRelativeParams);
            }
        }

        if (checkLayout != null) {
            ViewGroup.LayoutParams checkLayoutParams = checkLayout.getLayoutParams();
            if (checkLayoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams checkLayoutRelativeParams = (RelativeLayout.LayoutParams)checkLayoutParams;

                if (CapabilityChecker.isFoldExpanded()) {
                    checkLayoutRelativeParams.setMarginStart(app.blur.DensityUtils.dip2px(this, 32.0f));
                } else {
                    checkLayoutRelativeParams.setMarginStart(app.blur.DensityUtils.dip2px(this, 24.0f));
                }
                checkLayout.setLayoutParams(checkLayoutRelativeParams);
            }
        }

        if (nextButton != null) {
            ViewGroup.LayoutParams nextButtonParams = nextButton.getLayoutParams();
            if (CapabilityChecker.isFoldExpanded()) {
                nextButtonParams.width = app.blur.DensityUtils.dip2px(this, 244.0f);
            } else {
                nextButtonParams.width = app.blur.DensityUtils.dip2px(this, 180.0f);
            }
            nextButton.setLayoutParams(nextButtonParams);
        }

        if (homeAddLayout != null) {
            ViewGroup.LayoutParams homeAddParams = homeAddLayout.getLayoutParams();
            if (CapabilityChecker.isFoldExpanded()) {
                homeAddParams.width = app.blur.DensityUtils.dip2px(this, 450.0f);
            } else {
                homeAddParams.width = app.blur.DensityUtils.dip2px(this, 360.0f);
            }
            homeAddLayout.setLayoutParams(homeAddParams);
        } else {
            Logger.warn(true, TAG, "handleImage4MateX, mImageView is null!");
        }
    }

    /**
     * Request code 1001 marks the scan result. This method is called only once the camera
     * permission is held.
     */
    public final void openQRCodeScan() {
        Intent intent = new Intent();
        intent.setClass(MineAddDeviceOverseaActivity.this, HomeGroupQRCodeActivity.class);
        startActivityForResult(intent, 1001);
    }

    /**
     * Sets a view's top margin, height, width and bottom margin from marginRatios[0..3] times
     * screenWidth, in dp converted to px. layout must be non-null and marginRatios needs four
     * entries. A view whose params are not MarginLayoutParams is left unchanged.
     */
    public final void setMarginsByRatio(View layout, float[] marginRatios) {
        // 根据屏幕尺寸获取布局信息
        ViewGroup.LayoutParams marginRelativeParams = layout.getLayoutParams();

        double ratioTop;
        float ratioRate = 1f;
        // 小屏按比例缩小
        if (screenWidth < 670) {
            // Below 670 the rate is itself screenWidth/670, so sizes shrink with the square of the
            // measurement. For example, screenWidth 400 gives a rate of 0.597 and an effective
            // base of 238.8 dp.
            ratioRate = screenWidth / 670;
        }

        // 设置MarginLayoutParams
        if (marginRelativeParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginRelativeParamsMargin = (ViewGroup.MarginLayoutParams) marginRelativeParams;
            ratioTop = screenWidth * ratioRate * marginRatios[0];
            double ratioHeight = screenWidth * ratioRate * marginRatios[1];
            double ratioWidth = screenWidth * ratioRate * marginRatios[2];
            // A zero product skips the assignment and keeps the inflated value. With DEFAULT
            // ratios and screenWidth 400, top is (int)5.49 = 5 dp, height is (int)47.76 = 47 dp,
            // and width stays as inflated.
            if (ratioTop > 0) {
                marginRelativeParamsMargin.topMargin = AppUtils.dpToPx(AppEnvironment.appContext,
                    (int) ratioTop);
            }
            if (ratioHeight > 0) {
                marginRelativeParamsMargin.height = AppUtils.dpToPx(AppEnvironment.appContext,
                        (int) ratioHeight);
            }
            if (ratioWidth > 0) {
                marginRelativeParamsMargin.width = AppUtils.dpToPx(AppEnvironment.appContext,
                        (int) ratioWidth);
            }

            // Bottom follows the same rule. At screenWidth 700 (rate 1), the button ratio 0.062
            // gives (int)43.4 = 43 dp.
            double ratioBottom = screenWidth * ratioRate * marginRatios[3];
            if (ratioBottom > 0) {
                marginRelativeParamsMargin.bottomMargin = AppUtils.dpToPx(AppEnvironment.appContext,
                    (int) ratioBottom);
            }
            // Reassigning the params makes the view request a new layout with the changed values.
            layout.setLayoutParams(marginRelativeParamsMargin);
        }
    }
}
