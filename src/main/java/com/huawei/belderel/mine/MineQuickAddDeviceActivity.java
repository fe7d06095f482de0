/*
 * Guides the user through a quick device-adding flow as a small state machine held in mStep: 0
 * asks to open a setting, 1 asks to scan a QR code to log in, 2 asks to confirm an activation
 * step, and 3 waits for the device while a timeout runs. updateStep redraws the shared views for
 * the current step and rebinds the next button, and each button click, the back arrow and the back
 * key move mStep and call updateStep again. A successful scan is detected indirectly: startQrScan
 * raises a flag, onActivityResult may clear it, and onResume advances from step 1 to 2 if it is
 * still set. At step 3 a device-change subscriber and a 60-second timeout run together, and
 * onDestroy removes both.
 */
package com.huawei.belderel.mine;

import com.huawei.belderel.R;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.migration.CapabilityChecker;
import app.flavor.BelneVexServer;
import app.mine.AddDeviceTimeoutTask;
import app.mine.QuickAddEventListener;
import app.mine.QuickAddNavigationCallback;
import app.mine.QuickAddTimeoutCallback;
import app.locale.CountryUtils;
import app.common.util.ClickThrottle;
import app.common.util.ValueUtil;
import app.common.util.ScreenUtils;
import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.bus.KeyedEventBus;
import app.ui.permission.PermissionDialogHelper;
import app.device.timepicker.DialogHelper;
import display.density.DensityUtils;
import account.login.LegalFileHelper;

import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.family.activity.HomeGroupQRCodeActivity;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;

import java.lang.ref.SoftReference;

/**
 * 添加设备引导页
 */
public class MineQuickAddDeviceActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = MineQuickAddDeviceActivity.class.getSimpleName();

    public Button mNextButton;

    public ImageView mImageView;

    public TextView mTitle;

    public TextView mDesc;

    public TextView mRemarks;

    /**
     * Current step; -1 finishes the page, 0 to 3 are the screens drawn by updateStep, and it
     * starts at 0 so initView renders the first screen.
     */
    public int mStep = 0;

    public CheckBox mCheckBox;

    /**
     * Raised by startQrScan and cleared by onActivityResult; onResume reads it to decide whether
     * the scan succeeded.
     */
    public boolean mIsScanLoginSuccess = false; // 是否有扫描登录

    public LinearLayout mBtnLayoutNext;

    public ProgressBar mConnectingDeviceCorner;

    public TextView mCheckBoxText;

    public RelativeLayout mCheckBoxLayout;

    public Handler mHandler = new Handler(Looper.getMainLooper()); // 用于连接可视化设备后60秒之后提示用户添加超时

    /**
     * Posted for 60000 ms when step 2 is confirmed, and removed again whenever step 2 is redrawn
     * or the activity is destroyed.
     */
    public Runnable mLoginTimeoutTask = new AddDeviceTimeoutTask(this);

    /**
     * Static entry points that take the activity as an argument, giving outside objects access to
     * its failure dialog, timeout runnable, handler, progress bar and step state.
     */
    public static void accessShowAddFailDialog(MineQuickAddDeviceActivity activity) {
        activity.showAddFailDialog();
    }

    public static Runnable accessLoginTimeoutTask(MineQuickAddDeviceActivity activity) {
        return activity.mLoginTimeoutTask;
    }

    public static Handler accessHandler(MineQuickAddDeviceActivity activity) {
        return activity.mHandler;
    }

    public static ProgressBar accessConnectingDeviceCorner(MineQuickAddDeviceActivity activity) {
        return activity.mConnectingDeviceCorner;
    }

    public static void accessUpdateStep(MineQuickAddDeviceActivity activity) {
        activity.updateStep();
    }

    /**
     * Assigns the step without redrawing and returns the same value; pair it with accessUpdateStep
     * to show the new screen.
     */
    public static int accessSetStep(MineQuickAddDeviceActivity activity, int step) {
        activity.mStep = step;
        return step;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_add_device);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.error(true, TAG, "onResume " + mStep + " mIsScanLoginSuccess " + mIsScanLoginSuccess);
        // 当扫码登录可视化设备成功时，直接跳转到下一个步骤
        if (mStep == 1 && mIsScanLoginSuccess) {
            mIsScanLoginSuccess = false;
            mStep++;
            updateStep();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // mStep reaches 3 only once the connection wait has started, so leaving the app during
        // that wait closes the page.
        if (mStep >= 3) {
            // 页面不需要存在后台，所以页面暂停就关闭掉
            MineQuickAddDeviceActivity.this.finish();
        }
    }

    @Override
    public void onDestroy() {
        Logger.info(true, TAG, "onDestroy");
        // Undoes the registration made when step 2 is confirmed, so the subscriber does not
        // outlive the activity.
        KeyedEventBus.unregister(mDeviceChange);
        if (mHandler != null) {
            // 移除所有消息
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateImageWidth();
        updateRemarksGravity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug(true, TAG, "onActivityResult " + requestCode + " resultCode " + resultCode);
        // Only this exact pair (request 1001 from startQrScan, result 20008) counts as a failed
        // scan login; every other result leaves the flag as startQrScan set it.
        if (resultCode == 20008 && requestCode == 1001) {
            Logger.debug(false, TAG, "onActivityResult end back");
            mIsScanLoginSuccess = false; // 扫码未登录成功
        } else {
            Logger.debug(false, TAG, "on activity result nothing to do");
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back without calling super: from 0 this gives -1 and updateStep finishes the page,
        // and from 3 it redraws step 2, which cancels the pending timeout and device subscription.
        mStep -= 1;
        updateStep();
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            Logger.warn(true, TAG, "onClick view is null");
            return;
        }
        switch (v.getId()) {
            case R.id.cb_layout:
                // The checkbox is visible only on step 2, so taps on its row do nothing on the
                // other steps.
                if (mCheckBox.getVisibility() != View.VISIBLE) {
                    Logger.debug(true, TAG, "mCheckBoxLayout click return");
                    return;
                }

                // Toggling fires the checked-change listener set in initView, which enables or
                // disables the next button.
                if (mCheckBox.isChecked()) {
                    mCheckBox.setChecked(false);
                } else {
                    mCheckBox.setChecked(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request ended without an answer, so neither the scan nor
        // the missing-permission dialog is shown.
        if (grantResults.length <= 0) {
            Logger.debug(false, TAG, "onRequestPermissionsResult MineAddDevice grantResults len=",
                grantResults.length);
            return;
        }

        // Code 1 is the request code used by the camera request in step 1's button handler.
        if (requestCode == 1) {
            boolean isGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            Logger.debug(false, TAG, "onRequestPermissionsResult MineAddDevice isGranted = ", isGranted);
            if (isGranted) {
                startQrScan();
            } else {
                DialogHelper.showMissingPermissionDialog(MineQuickAddDeviceActivity.this,
                    getString(R.string.permission_open_camera), false);
            }
        }
    }

    private void initView() {
        Logger.info(true, TAG, "initView");
        mNextButton = findViewById(R.id.btn_next);
        mImageView = findViewById(R.id.iv_home_add);
        mTitle = findViewById(R.id.tv_open_switch_title);
        mDesc = findViewById(R.id.tv_open_switch_des);
        mRemarks = findViewById(R.id.tv_open_switch_remarks);
        mCheckBoxText = findViewById(R.id.checkbox_text);
        mConnectingDeviceCorner = findViewById(R.id.connecting_device);
        mBtnLayoutNext = findViewById(R.id.btn_layout_next);

        // 标题栏
        ImageView backBtn = findViewById(R.id.common_title_back);
        backBtn.setImageResource(R.drawable.ic_back);
        // The title-bar arrow behaves the same as the system back key.
        backBtn.setOnClickListener(view -> {
            mStep -= 1;
            updateStep();
        });
        TextView textView = findViewById(R.id.common_title_text);
        textView.setText(R.string.belnevex_add_device);
        mNextButton.setVisibility(View.VISIBLE);
        mBtnLayoutNext.setVisibility(View.INVISIBLE);

        mCheckBox = findViewById(R.id.cb_enter_to_next);
        mCheckBoxLayout = findViewById(R.id.cb_layout);
        mCheckBoxLayout.setOnClickListener(this);
        // Checked enables the next button at full opacity; unchecked disables it and dims it to
        // 0.38 alpha, matching the initial look of step 2.
        mCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // 重新应用屏幕密度适配
            DensityUtils.applyDensity(MineQuickAddDeviceActivity.this);
            if (isChecked) {
                mNextButton.setEnabled(true);
                mNextButton.setAlpha(1f);
            } else {
                mNextButton.setEnabled(false);
                mNextButton.setAlpha(0.38f);
            }
        });

        updateImageWidth();
        updateRemarksGravity();
        // Called after all views are found, because updateStep touches nearly every one of them.
        updateStep();
    }

    public final void updateImageWidth() {
        // Only tablets are resized; on other devices the layout's own width is kept.
        if (!CapabilityChecker.isPadDevice()) {
            return;
        }
        if (mImageView == null) {
            Logger.warn(true, TAG, "mImageView is null!");
            return;
        }
        ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
        if (CapabilityChecker.isPadLandscape()) {
            // 大平板横屏，宽度为屏幕的一半
            layoutParams.width = (int) (ScreenUtils.getScreenWidth() / 2f);
        } else {
            // 其他屏幕，宽度为屏幕总宽
            layoutParams.width = ScreenUtils.getScreenWidth();
        }
        mImageView.setLayoutParams(layoutParams);
    }

    public final void updateRemarksGravity() {
        if (!CapabilityChecker.isPadDevice()) {
            return;
        }
        if (mRemarks == null) {
            Logger.warn(true, TAG, "mRemarks is null!");
            return;
        }
        // 大平板横屏下设置居中
        if (CapabilityChecker.isPadLandscape() && (mStep == 0)) {
            mRemarks.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            mRemarks.setGravity(Gravity.START);
        }
    }

    public final void updateStep() {
        if (mStep == -1) {
            finish(); // 结束该页面
        } else if (mStep == 0) {
            mImageView.setImageResource(R.drawable.img_quick_open_setting);
            mTitle.setText(R.string.step_open_setting);
            mDesc.setText(R.string.quick_open_setting_desc);
            mCheckBox.setVisibility(View.GONE);
            mCheckBoxLayout.setVisibility(View.INVISIBLE);
            // 海外版本不显示帮助链接
            mRemarks.setVisibility(CountryUtils.isNotChina() ? View.GONE : View.VISIBLE);
            updateRemarksGravity();
            showHelpLink();
            mNextButton.setText(R.string.belnevex_next_step);
            mNextButton.setEnabled(true);
            mNextButton.setAlpha(1f);
            mNextButton.setVisibility(View.VISIBLE);
            mBtnLayoutNext.setVisibility(View.INVISIBLE);
            // Step 0 just advances; the listener is replaced each time updateStep runs, so each
            // step keeps only one click handler.
            mNextButton.setOnClickListener(view -> {
                mStep += 1;
                updateStep();
            });
        } else if (mStep == 1) {
            mImageView.setImageResource(R.drawable.img_quick_login);
            mTitle.setText(R.string.step_login_tv);
            mDesc.setText(R.string.quick_login_tv_desc);
            // Clearing the label keeps text from step 2 out of view when returning by back.
            mCheckBoxText.setText("");
            mCheckBox.setVisibility(View.INVISIBLE);
            mCheckBoxLayout.setVisibility(View.INVISIBLE);
            mRemarks.setVisibility(View.VISIBLE);
            updateRemarksGravity();

            // 解决tl-PH、es-ES、es-US语言在此页面的适配问题
            View nextStep = mNextButton;
            String languageLocal = LegalFileHelper.getResourceLanguage();
            if (ValueUtil.isEqualString(languageLocal, "tl-PH") || ValueUtil.isEqualString(languageLocal, "es-ES")
                || ValueUtil.isEqualString(languageLocal, "es-US")) {
                ViewGroup.LayoutParams layoutParams = nextStep.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams btnLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
                    // 312dp转换为像素
                    Context context = AppEnvironment.appContext;
                    int width;
                    if (context == null) {
                        Logger.error(false, TAG, "dip2px context is null.");
                        width = 0;
                    } else {
                        // Converts 312 dp to pixels with rounding: at density 3.0, 312 × 3 + 0.5 =
                        // 936.5, which truncates to 936. Without an application context the width
                        // falls back to 0.
                        width = (int) (context.getResources().getDisplayMetrics().density * 312f + 0.5f);
                    }
                    btnLayoutParams.width = width;
                    nextStep.setLayoutParams(btnLayoutParams);
                }
            }

            mNextButton.setText(R.string.quick_scan_login);
            mRemarks.setText(R.string.step_tips_login);
            mNextButton.setEnabled(true);
            mNextButton.setAlpha(1f);
            mNextButton.setVisibility(View.VISIBLE);
            mBtnLayoutNext.setVisibility(View.INVISIBLE);
            mNextButton.setOnClickListener(view -> { // 步骤1的逻辑
                // Rapid repeated taps only show a toast, so at most one scan page is launched per
                // burst.
                if (ClickThrottle.isRapidClick()) {
                    ToastUtil.showShortToast(R.string.belnevex_click_too_fast);
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On Android M and later the helper either reports the camera as usable or
                    // shows its own prompt, whose callback requests the permission with code 1;
                    // the answer then arrives in onRequestPermissionsResult, which starts the
                    // scan.
                    if (!PermissionDialogHelper.checkOrShowPermissionDialog(MineQuickAddDeviceActivity.this,
                        Manifest.permission.CAMERA,
                        () -> {
                            Logger.debug(false, TAG,
                                " checkRequestCameraPermission MineAddDevice requestPermissions");
                            requestPermissions(new String[] {Manifest.permission.CAMERA}, 1);
                        })) {
                        Logger.warn(true, TAG, "no camera permission");
                        return;
                    }
                }
                startQrScan();
            });
        } else if (mStep == 2) {
            // Step 2 can be reached by going back from step 3, so any pending timeout and device
            // subscription from that wait are cancelled first.
            mHandler.removeCallbacks(mLoginTimeoutTask);
            KeyedEventBus.unregister(mDeviceChange);
            mImageView.setImageResource(R.drawable.img_quick_enhanced);
            mTitle.setText(R.string.step_enhanced_activate);
            mDesc.setText(R.string.quick_enhanced_activate_desc);
            mCheckBoxText.setText(R.string.belnevex_has_finish_before_operation);
            mCheckBoxText.setMovementMethod(null);
            // Unchecking on every entry forces the user to confirm again, and the button starts
            // disabled to match.
            mCheckBox.setChecked(false);
            mCheckBox.setVisibility(View.VISIBLE);
            mCheckBoxLayout.setVisibility(View.VISIBLE);
            mRemarks.setVisibility(View.GONE);
            mNextButton.setText(R.string.belnevex_welcome_start_btn_txt);
            mNextButton.setEnabled(false);
            mNextButton.setAlpha(0.38f);
            mNextButton.setVisibility(View.VISIBLE);
            mBtnLayoutNext.setVisibility(View.INVISIBLE); // 当执行连接中等待按钮的点击事件时，这个位置会显示连接中和找设备
            mNextButton.setOnClickListener(view -> { // 步骤2的逻辑
                // The step moves to 3 without calling updateStep, because step 3 in updateStep
                // finishes the page; the screen instead switches to the disabled connecting layout
                // with the spinner.
                mStep += 1;
                mNextButton.setVisibility(View.INVISIBLE);
                mBtnLayoutNext.setVisibility(View.VISIBLE);
                mConnectingDeviceCorner.setVisibility(View.VISIBLE);
                mBtnLayoutNext.setEnabled(false);
                mBtnLayoutNext.setAlpha(0.38f);
                // The subscriber is registered only while waiting and is removed by step 2,
                // onDestroy or the subscriber's own handling.
                KeyedEventBus.register(mDeviceChange, 2, "DataBaseApi_Device_Change");
                // 延迟60秒，超时需要提示用户添加失败
                mHandler.postDelayed(mLoginTimeoutTask, 60000L);
            });
        } else if (mStep == 3) { // 成功后关闭自己
            // Reached when outside code sets step 3 and redraws, for example after a successful
            // connection.
            this.finish();
        } else {
            // Any step outside -1 to 3 only logs and leaves the screen as it was.
            Logger.error(true, TAG, "onClick view is null");
        }
    }

    /**
     * 打开二维码扫描页面
     */
    public final void startQrScan() {
        // Request code 1001 is the one onActivityResult checks.
        Intent intent = new Intent();
        intent.setClass(MineQuickAddDeviceActivity.this, HomeGroupQRCodeActivity.class);
        startActivityForResult(intent, 1001);
        // 跳转到二维码扫描页面后默认true，如果扫码未登录成功会返回false
        mIsScanLoginSuccess = true;
    }

    /**
     * 显示添加失败的提示框
     */
    public final void showAddFailDialog() {
        // If a device is already bound when the wait ends, the page simply closes and no failure
        // dialog is shown.
        if (BelneVexServer.hasBoundDevice()) {
            finish();
            return;
        }
        // Overseas users get a dialog with only a retry action, while users in China get a retry
        // button plus a help action, each handled by its own callback.
        if (CountryUtils.isNotChina()) {
            DialogHelper.DialogParams params = new DialogHelper.DialogParams();
            params.activity = this;
            params.title = "";
            params.primaryText = getString(R.string.quick_tips_fail_to_add_oversea);
            params.secondaryText = getString(R.string.CS_retry);
            params.contentRes = -1;
            params.callback = new QuickAddTimeoutCallback(this);
            DialogHelper.showTextDialog(params);
            return;
        }
        Logger.info(true, TAG, "show add fail dialog");
        DialogHelper.DialogParams params = new DialogHelper.DialogParams();
        params.activity = this;
        params.title = "";
        params.primaryText = getString(R.string.quick_tips_fail_to_add);
        params.buttonText = getString(R.string.CS_retry);
        params.buttonRes = -1;
        params.secondaryText = getString(R.string.quick_goto_help);
        params.contentRes = -1;
        params.callback = new QuickAddNavigationCallback(this);
        DialogHelper.showTextDialog(params);
    }

    /**
     * Field initialisers run in source order before the constructor body, so this subscriber
     * exists even though it is declared after the methods that use it.
     */
    public KeyedEventBus.Subscriber mDeviceChange = new QuickAddEventListener(this);
    private static class ScanLoginSpan extends ClickableSpan {
        /**
         * A soft reference keeps the span, which lives on in the remarks text, from holding the
         * activity strongly; clicks after collection do nothing.
         */
        public SoftReference<MineQuickAddDeviceActivity> activityRef;

        public ScanLoginSpan(MineQuickAddDeviceActivity activity) {
            this.activityRef = new SoftReference<>(activity);
        }

        @Override
        public void onClick(View view) {
            // Ignores a second tap on the link arriving in quick succession, so only one
            // add-device page opens.
            if (AppUtil.isFastClick(view)) {
                return;
            }
            if (activityRef != null && activityRef.get() != null) {
                Intent intent = new Intent();
                intent.setClass(activityRef.get(), MineAddDeviceActivity.class);
                activityRef.get().startActivity(intent);
            }
        }
    }

    public final void showHelpLink() {
        String remarkContent = getString(R.string.quick_goto_help);
        // The help text is inserted into a formatted sentence along with "1.2x", then located
        // again so that only that part becomes the clickable link.
        String formatTip = getString(R.string.step_add_goto_help, "1.2x", remarkContent);
        SpannableString spannableString = new SpannableString(formatTip);
        // For example, if the sentence were "Need help here" and the help text "help", the link
        // would cover indices 5 to 9.
        int linkStart = spannableString.toString().indexOf(remarkContent);
        int linkEnd = linkStart + remarkContent.length();
        // If the formatted sentence does not contain the help text, the remarks keep their
        // previous text and no link is added.
        if (linkStart == -1) {
            return;
        }
        spannableString.setSpan(new ScanLoginSpan(this), linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRemarks.setText(spannableString);
        // LinkMovementMethod is required for the ClickableSpan to receive taps; step 2 clears it
        // again with setMovementMethod(null) on the checkbox label.
        mRemarks.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
