/*
 * Walks the user through a numbered setup flow held in mCurrentStep: 0 shows a settings screen, 1
 * starts a QR scan page, 2 asks the user to confirm with a check box, and 3 or -1 closes the page.
 * updateStepView redraws the same shared views for the current step and rebinds the single next
 * button, so each change to mCurrentStep must be followed by a call to it. The scan page is
 * started for request 1001; onActivityResult records the outcome in mIsScanLoginSuccess, and the
 * next onResume uses it to move from step 1 to step 2. Pressing the step 2 button registers a bus
 * subscriber and posts a 60-second timeout on the main handler. Static accessors at the end give
 * code holding an activity reference access to the handler, runnable, progress bar, step and
 * dialog.
 */
package com.huawei.belderel.launchersdkaddon.ui.activity;

import com.huawei.belderel.R;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.flavor.AddDeviceHelper;
import app.flavor.BelneVexServer;
import app.belderel.listener.MineQuickAddEventListener;
import app.belderel.listener.MineQuickAddResetListener;
import app.belderel.listener.MineQuickAddStateListener;
import app.belderel.listener.MineQuickAddTimeoutRunnable;
import account.login.LegalFileHelper;
import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.common.util.ClickThrottle;
import app.common.util.ValueUtil;
import app.ui.permission.PermissionDialogHelper;
import app.bus.KeyedEventBus;
import display.density.DensityUtils;
import app.device.timepicker.DialogHelper;
import app.locale.CountryUtils;

import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.family.activity.HomeGroupQRCodeActivity;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;

/**
 * Guides the user step by step through quickly adding a device.
 */
public class MineQuickAddDeviceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag passed to every Logger call in this class.
     */
    public static final String TAG = MineQuickAddDeviceActivity.class.getSimpleName();

    public static final String logTag = TAG;

    // Current connection step
    public int mCurrentStep = 0;
    /**
     * The one button shared by all steps; updateStepView replaces its click listener each time, so
     * what a click does depends on the step it was last bound for.
     */
    public Button mNextButton;
    public ImageView mHomeAddImageView;
    public TextView mOpenSwitchTitle;
    public TextView mOpenSwitchDesc;
    public TextView mOpenSwitchRemarks;
    public TextView mCheckboxText;
    public ProgressBar mConnectingProgress;
    /**
     * Hidden by every step view and shown only after the step 2 button is pressed, when it holds
     * the connecting progress bar.
     */
    public LinearLayout mNextButtonLayout;
    public CheckBox mEnterToNextCheckBox;
    public RelativeLayout mCheckBoxLayout;
    /**
     * Starts true and is cleared on each resume. onActivityResult sets it for the scan request, so
     * a return from the scan page advances unless that result blocks it.
     */
    public boolean mIsScanLoginSuccess = true;
    // Whether the page was started directly at the scan step
    public boolean mIsGuideStart = false;
    /**
     * Bound to the main looper, so the timeout runnable runs on the UI thread; onDestroy clears
     * all its callbacks so nothing posted here runs after the page is gone.
     */
    public Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted 60000 ms after the step 2 button is pressed and removed whenever step 2 is redrawn.
     */
    public Runnable mTimeoutRunnable = new MineQuickAddTimeoutRunnable(this);
    /**
     * Registered under the key "DataBaseApi_Device_Change" only from the step 2 button;
     * unregistered when step 2 is redrawn and in onDestroy.
     */
    public KeyedEventBus.Subscriber deviceChangeListener = new MineQuickAddEventListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pad_quick_add_device);
        Intent intent = getIntent();
        if (intent != null) {
            SafeIntent safeIntent = new SafeIntent(intent);
            // Defaults to 0 when the extra is missing; any other value is taken as is, so a start
            // step of 3 makes the first updateStepView call finish the page.
            mCurrentStep = safeIntent.getIntExtra("add_device_guide_step", 0);
            // Only a direct start at step 1 counts, so the first onResume after creation does not
            // mistake the initial display for a return from the scan page.
            mIsGuideStart = mCurrentStep == 1;
        }
        // initView ends by calling updateStepView, so the starting step is drawn before the first
        // resume.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(true, TAG, "onResume " + mCurrentStep + " mIsScanLoginSuccess " + mIsScanLoginSuccess);
        if (mCurrentStep == 1) {
            // Trace: at step 1 the scan page returns with any result other than 20008, so the flag
            // is true and mIsGuideStart is false; the step becomes 2 and the confirmation screen
            // is drawn. A resume right after a direct start at step 1 leaves the step unchanged.
            if (mIsScanLoginSuccess && !mIsGuideStart) {
                mCurrentStep++;
                updateStepView();
            }
        }
        mIsGuideStart = false;
        // Cleared as well, so a resume without a new scan result does not advance the step.
        mIsScanLoginSuccess = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AddDeviceHelper.setImageWidth(mHomeAddImageView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Step 3 is reached only by pressing the step 2 button, so leaving the page while it shows
        // the connecting progress closes it.
        if (mCurrentStep >= 3) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        Logger.info(true, TAG, "onDestroy");
        // Called even when the subscriber was never registered, as on pages closed before step 2
        // was confirmed.
        KeyedEventBus.unregister(deviceChangeListener);
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back only moves one step: 0 goes to -1 and finishes, 1 goes to 0
        // (or finishes after a direct start at 1), and 3 goes to 2, which redraws step 2 and so
        // cancels the subscription and the timeout.
        mCurrentStep--;
        updateStepView();
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            Logger.warn(true, TAG, "onClick view is null");
            return;
        }
        // Only the check box row is handled; tapping it flips the box, which triggers the
        // checked-change listener set in initView and with it the enabled state of the next
        // button.
        if (view.getId() == R.id.cb_layout) {
            // Steps 0 and 1 hide the box, so taps on the row do nothing there.
            if (mEnterToNextCheckBox.getVisibility() != View.VISIBLE) {
                Logger.debug(true, TAG, "mCheckBoxLayout click return");
                return;
            }
            if (mEnterToNextCheckBox.isChecked()) {
                mEnterToNextCheckBox.setChecked(false);
            } else {
                mEnterToNextCheckBox.setChecked(true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug(true, TAG, "onActivityResult " + requestCode + " resultCode " + resultCode);
        // Only this result code for request 1001 blocks advancing. Any other result for 1001,
        // including a plain cancel, sets the flag true, and onResume moves on to step 2.
        if (resultCode == 20008 && requestCode == 1001) {
            Logger.debug(false, TAG, "onActivityResult end back");
            mIsScanLoginSuccess = false;
        } else if (requestCode == 1001) {
            mIsScanLoginSuccess = true;
        } else {
            Logger.debug(false, TAG, "on activity result nothing to do");
        }
    }

    public final void updateStepView() {
        // Values outside -1 to 3 match no case and leave the screen as it is.
        switch (mCurrentStep) {
            case 0:
                // Reads the start step from the launching intent again, because mCurrentStep no
                // longer holds it.
                if (getIntent() != null) {
                    SafeIntent safeIntent = new SafeIntent(getIntent());
                    int mineAddDeviceStep = safeIntent.getIntExtra("add_device_guide_step", 0);
                    // Started directly at the scan step, so there is no earlier step to go back to.
                    if (mineAddDeviceStep == 1) {
                        finish();
                        return;
                    }
                }
                mHomeAddImageView.setImageResource(R.drawable.img_quick_open_setting);
                mOpenSwitchTitle.setText(R.string.step_open_setting);
                mOpenSwitchDesc.setText(R.string.quick_open_setting_desc);
                mEnterToNextCheckBox.setVisibility(View.GONE);
                mCheckBoxLayout.setVisibility(View.INVISIBLE);
                // The remarks text is hidden when CountryUtils.isNotChina() is true and shown
                // otherwise.
                mOpenSwitchRemarks.setVisibility(CountryUtils.isNotChina() ? View.GONE : View.VISIBLE);
                AddDeviceHelper.setHelpText(this, mOpenSwitchRemarks);
                mNextButton.setText(R.string.belnevex_next_step);
                mNextButton.setEnabled(true);
                mNextButton.setAlpha(1.0f);
                mNextButton.setVisibility(View.VISIBLE);
                mNextButtonLayout.setVisibility(View.INVISIBLE);
                // Moves from step 0 to step 1 and redraws.
                mNextButton.setOnClickListener(v -> {
                    mCurrentStep++;
                    updateStepView();
                });
                break;
            case 1:
                mHomeAddImageView.setImageResource(R.drawable.img_quick_login);
                mOpenSwitchTitle.setText(R.string.step_login_tv);
                mOpenSwitchDesc.setText(R.string.quick_login_tv_desc);
                // Cleared because step 2 is the only step that shows this text.
                mCheckboxText.setText("");
                mEnterToNextCheckBox.setVisibility(View.INVISIBLE);
                mCheckBoxLayout.setVisibility(View.INVISIBLE);
                mOpenSwitchRemarks.setVisibility(View.VISIBLE);
                View nextBtn = mNextButton;
                String language = LegalFileHelper.getResourceLanguage();
                // For these three language tags the button is given a fixed width of 312 dp. No
                // other step resets this width.
                if (ValueUtil.isEqualString(language, "tl-PH")
                        || ValueUtil.isEqualString(language, "es-ES")
                        || ValueUtil.isEqualString(language, "es-US")) {
                    ViewGroup.LayoutParams layoutParams = nextBtn.getLayoutParams();
                    if (layoutParams instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) layoutParams;
                        // 312 dp converted to pixels
                        Context context = AppEnvironment.appContext;
                        int width;
                        if (context == null) {
                            Logger.error(false, TAG, "dip2px context is null.");
                            width = 0;
                        } else {
                            // Worked example: with a density of 2.0, 2.0 × 312 + 0.5 = 624.5,
                            // which the int cast truncates to 624 px; adding 0.5 before the cast
                            // rounds to the nearest pixel.
                            width = (int) (context.getResources().getDisplayMetrics().density * 312.0f + 0.5f);
                        }
                        linearParams.width = width;
                        nextBtn.setLayoutParams(linearParams);
                    }
                }
                mNextButton.setText(R.string.quick_scan_login);
                mOpenSwitchRemarks.setText(R.string.step_tips_login);
                mNextButton.setEnabled(true);
                mNextButton.setAlpha(1.0f);
                mNextButton.setVisibility(View.VISIBLE);
                mNextButtonLayout.setVisibility(View.INVISIBLE);
                mNextButton.setOnClickListener(v -> {
                    // Clicks that ClickThrottle reports as rapid show a toast and start nothing.
                    if (ClickThrottle.isRapidClick()) {
                        ToastUtil.showShortToast(R.string.belnevex_click_too_fast);
                        return;
                    }
                    // The returned value tells whether the camera permission is already held. The
                    // lambda passed in requests CAMERA with request code 1; that answer reaches
                    // onRequestPermissionsResult, which starts the scan if the permission is
                    // granted.
                    boolean hasCameraPermission = PermissionDialogHelper.checkOrShowPermissionDialog(
                            MineQuickAddDeviceActivity.this, Manifest.permission.CAMERA, () -> {
                                Logger.debug(false, TAG, " checkRequestCameraPermission MineAddDevice requestPermissions");
                                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                            });
                    if (!hasCameraPermission) {
                        Logger.warn(true, TAG, "no camera permission");
                        return;
                    }
                    startScanActivity();
                });
                break;
            case 2:
                // Step 2 is also drawn when backing out of step 3, so any active subscription and
                // pending timeout from a pressed step 2 button are dropped before the screen is
                // reset.
                KeyedEventBus.unregister(deviceChangeListener);
                mMainHandler.removeCallbacks(mTimeoutRunnable);
                mHomeAddImageView.setImageResource(R.drawable.img_quick_enhanced);
                mOpenSwitchTitle.setText(R.string.step_enhanced_activate);
                mOpenSwitchDesc.setText(R.string.quick_enhanced_activate_desc);
                mCheckboxText.setText(R.string.belnevex_has_finish_before_operation);
                mCheckboxText.setMovementMethod(null);
                // Starting unchecked keeps the button disabled at 0.38 alpha until the user checks
                // the box, via the listener set in initView.
                mEnterToNextCheckBox.setChecked(false);
                mEnterToNextCheckBox.setVisibility(View.VISIBLE);
                mCheckBoxLayout.setVisibility(View.VISIBLE);
                mOpenSwitchRemarks.setVisibility(View.GONE);
                mNextButton.setText(R.string.belnevex_welcome_start_btn_txt);
                mNextButton.setEnabled(false);
                mNextButton.setAlpha(0.38f);
                mNextButton.setVisibility(View.VISIBLE);
                mNextButtonLayout.setVisibility(View.INVISIBLE);
                mNextButton.setOnClickListener(v -> {
                    // The step becomes 3 without calling updateStepView, so the page stays open
                    // showing progress instead of finishing; from here back, pause or the bus and
                    // timeout objects decide what happens next.
                    mCurrentStep++;
                    mNextButton.setVisibility(View.INVISIBLE);
                    // show the connecting layout
                    mNextButtonLayout.setVisibility(View.VISIBLE);
                    mConnectingProgress.setVisibility(View.VISIBLE);
                    mNextButtonLayout.setEnabled(false);
                    mNextButtonLayout.setAlpha(0.38f);
                    // monitor whether the device is bound
                    KeyedEventBus.register(deviceChangeListener, 2, "DataBaseApi_Device_Change");
                    // 60000 ms is 60 seconds of waiting before the timeout runnable runs.
                    mMainHandler.postDelayed(mTimeoutRunnable, 60000L);
                });
                break;
            case -1:
            // -1 is reached by going back from step 0; 3 is reached only when updateStepView is
            // called after the step has become 3, for example through setCurrentStep followed by
            // callUpdateStepView.
            case 3:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Reached from the step 1 button when the permission is already held, or from a granted
     * permission request.
     */
    public final void startScanActivity() {
        Intent intent = new Intent();
        intent.setClass(MineQuickAddDeviceActivity.this, HomeGroupQRCodeActivity.class);
        MineQuickAddDeviceActivity.this.startActivityForResult(intent, 1001);
        // Cleared for each scan attempt, so only the result of this attempt decides whether the
        // return advances.
        mIsScanLoginSuccess = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, is only logged.
        if (grantResults.length <= 0) {
            Logger.debug(false, TAG, "onRequestPermissionsResult MineAddDevice grantResults len=",
                    grantResults.length);
            return;
        }
        // Only request code 1, the camera request from step 1, is handled, and only its first
        // result is read since only one permission is asked for.
        if (requestCode == 1) {
            boolean isGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            Logger.debug(false, TAG, "onRequestPermissionsResult MineAddDevice isGranted = ", isGranted);
            if (isGranted) {
                startScanActivity();
            } else {
                String title = getString(R.string.permission_open_camera);
                // On denial the missing-permission dialog is shown and the page stays at step 1.
                DialogHelper.showMissingPermissionDialog(this, title, false);
            }
        }
    }

    /**
     * Initialize the layout and properties
     */
    private void initView() {
        // Must run before any updateStepView call, because it looks up every view that method
        // writes to; onCreate calls it once, after setContentView.
        Logger.info(true, TAG, "initView");

        mNextButton = findViewById(R.id.btn_next);
        mHomeAddImageView = findViewById(R.id.iv_home_add);
        mOpenSwitchTitle = findViewById(R.id.tv_open_switch_title);
        mOpenSwitchDesc = findViewById(R.id.tv_open_switch_des);
        mOpenSwitchRemarks = findViewById(R.id.tv_open_switch_remarks);
        mCheckboxText = findViewById(R.id.checkbox_text);
        mConnectingProgress = findViewById(R.id.connecting_device);
        mNextButtonLayout = findViewById(R.id.btn_layout_next);

        ImageView backImg = findViewById(R.id.common_title_back);
        backImg.setImageResource(R.drawable.ic_back);
        // The title-bar back icon moves back one step the same way onBackPressed does.
        backImg.setOnClickListener(v -> {
            mCurrentStep--;
            updateStepView();
        });

        TextView titleText = findViewById(R.id.common_title_text);
        titleText.setText(R.string.belnevex_add_device);
        mNextButton.setVisibility(View.VISIBLE);
        mNextButtonLayout.setVisibility(View.INVISIBLE);
        mEnterToNextCheckBox = findViewById(R.id.cb_enter_to_next);
        mCheckBoxLayout = findViewById(R.id.cb_layout);
        mCheckBoxLayout.setOnClickListener(this);
        // Enable the next button only while the check box is checked
        mEnterToNextCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Density is reapplied on every change of the box, before the button state is updated.
            DensityUtils.applyDensity(MineQuickAddDeviceActivity.this);
            if (isChecked) {
                // The button can be clicked and the transparency is 1.
                mNextButton.setEnabled(true);
                mNextButton.setAlpha(1.0f);
            } else {
                // The button cannot be clicked and the transparency is 0.38
                mNextButton.setEnabled(false);
                mNextButton.setAlpha(0.38f);
            }
        });
        // The image width is also set again on each configuration change.
        AddDeviceHelper.setImageWidth(mHomeAddImageView);
        updateStepView();
    }

    /**
     * Shows the dialog for a failed device addition, or closes the page if a device is already bound.
     */
    public final void showAddFailDialog() {
        // If a device is already bound, the page simply closes and no dialog is shown.
        if (BelneVexServer.hasBoundDevice()) {
            finish();
            return;
        }
        // Outside China the dialog has the failure text and a retry text with a reset listener;
        // otherwise it adds a retry button and a help text, with a state listener as callback.
        if (CountryUtils.isNotChina()) {
            DialogHelper.DialogParams params = new DialogHelper.DialogParams();
            params.activity = MineQuickAddDeviceActivity.this;
            params.title = "";
            params.primaryText = getString(R.string.quick_tips_fail_to_add_oversea);
            params.secondaryText = getString(R.string.CS_retry);
            params.contentRes = -1;
            params.callback = new MineQuickAddResetListener(this);
            DialogHelper.showTextDialog(params);
        } else {
            Logger.info(true, TAG, "show add fail dialog");
            DialogHelper.DialogParams params = new DialogHelper.DialogParams();
            params.activity = MineQuickAddDeviceActivity.this;
            params.title = "";
            params.primaryText = getString(R.string.quick_tips_fail_to_add);
            params.buttonText = getString(R.string.CS_retry);
            params.buttonRes = -1;
            params.secondaryText = getString(R.string.quick_goto_help);
            params.contentRes = -1;
            params.callback = new MineQuickAddStateListener(this);
            DialogHelper.showTextDialog(params);
        }
    }

    /**
     * These static helpers expose private state and methods to code that holds an activity
     * reference.
     */
    public static Handler getMainHandler(MineQuickAddDeviceActivity activity) {
        return activity.mMainHandler;
    }

    public static Runnable getTimeoutRunnable(MineQuickAddDeviceActivity activity) {
        return activity.mTimeoutRunnable;
    }

    /**
     * Only stores the step; the screen changes only after callUpdateStepView.
     */
    public static void setCurrentStep(MineQuickAddDeviceActivity activity, int step) {
        activity.mCurrentStep = step;
    }

    public static ProgressBar getConnectingProgress(MineQuickAddDeviceActivity activity) {
        return activity.mConnectingProgress;
    }

    public static void callUpdateStepView(MineQuickAddDeviceActivity activity) {
        activity.updateStepView();
    }

    public static void callShowAddFailDialog(MineQuickAddDeviceActivity activity) {
        activity.showAddFailDialog();
    }
}
