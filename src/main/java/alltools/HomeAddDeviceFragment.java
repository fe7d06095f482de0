/*
 * Shows the home page's add-device screen and switches between a loading view, an add-device view
 * and a no-network view according to network and login state. onCreateView binds the views, routes
 * clicks to onClick and calls refreshViews, which picks the view and schedules mNoNetworkRunnable
 * on mHandler to re-check after 5 or 10 seconds; onStop cancels that poll and onResume restarts
 * it. A version radio group and a confirmation check box each gate a button, and the version
 * button passes the chosen version on to MineAddDeviceActivity. The scan icon asks for the camera
 * permission before it opens the QR code screen, and layout sizes are scaled to the screen height
 * and adjusted for MateX screens.
 */
package alltools;

import com.huawei.belderel.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.migration.CapabilityChecker;
import app.common.util.AppUtils;
import app.common.util.ClickThrottle;
import app.common.util.GeneralUtils;
import app.common.util.ScreenUtils;
import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.agreement.AgreementStore;
import display.density.DensityUtils;
import app.device.timepicker.DialogHelper;
import account.login.HwAccountHelper;

import com.huawei.hdpartner.hdcommon.util.AppMigrationUtils;
import com.huawei.belderel.mine.MineAddDeviceActivity;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.family.activity.HomeGroupQRCodeActivity;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;

public class HomeAddDeviceFragment extends Fragment implements View.OnClickListener {
    /**
     * Guards the one-time creation of sInstance in getInstance.
     */
    public static final Object LOCK = new Object();
    public static final String TAG = "I";
    /**
     * scaleViewLayout skips zero entries. As a result, the three version views only get a scaled
     * top margin and the version next button only gets a scaled bottom margin.
     */
    public static final float[] VERSION_TEXT_FACTORS = new float[] {0.027f, 0.000f, 0.000f, 0.000f};
    public static final float[] VER_ONE_FACTORS = new float[] {0.037f, 0.000f, 0.000f, 0.000f};
    public static final float[] VER_TWO_FACTORS = new float[] {0.020f, 0.000f, 0.000f, 0.000f};
    public static final float[] NEXT_BUTTON_FACTORS = new float[] {0.000f, 0.000f, 0.000f, 0.055f};

    public CheckBox mEnterNextCheckBox;
    public RelativeLayout mCheckBoxLayout;
    public Button mNextButton;
    public TextView mSwitchDescText;
    public RelativeLayout mLoadingLayout;
    public RelativeLayout mAddDeviceLayout;
    public RelativeLayout mNoNetworkLayout;
    public Button mNetworkSettingButton;
    public Button mVersionNextButton;
    public TextView mVersionChooseText;
    public RadioGroup mVersionRadioGroup;
    public RadioButton mPlatRadioButton;
    public TextView mTitleText;
    public ImageView mScanIcon;
    public ImageView mVersionOneImage;
    public ImageView mVersionTwoImage;
    /**
     * Screen height in dp, set in onCreateView. scaleViewLayout reads it, so it must be set before
     * any call to that method.
     */
    public float mScreenHeightDp;
    /**
     * 1 when the plat radio button is checked and 2 for any other choice; it stays 0 until a radio
     * button is checked.
     */
    public int mVersion;

    /**
     * Set in onAttach. Several handlers check it for null before they use it.
     */
    public Activity mActivity;

    /**
     * Runs the network poll and carries message 1001, which onResume uses as a throttle. It is
     * bound to the looper of the thread that creates the fragment.
     */
    public Handler mHandler = new Handler();

    /**
     * Re-checks the state after a delay. Without a network it shows the no-network view and
     * re-posts itself after 5 s, removing any pending copy first so only one stays queued. With a
     * network but no HMS login, it starts the migration dialog if the agreement is signed and
     * stops polling either way. Once the user is logged in, it hides all three layouts and stops.
     */
    public Runnable mNoNetworkRunnable = () -> {
        if (!NetworkUtil.isNetworkAvailable(AppEnvironment.appContext)) {
            showNoNetworkView();
            this.mHandler.removeCallbacks(this.mNoNetworkRunnable);
            this.mHandler.postDelayed(this.mNoNetworkRunnable, 5000);
        } else {
            if (!HwAccountHelper.isHmsLoggedIn()) {
                if (AgreementStore.isAgreementSigned()) {
                    startAppMigration();
                    return;
                }
                return;
            }
            hideLayouts();
        }
    };

    /**
     * Single shared instance. volatile lets the double-checked lock in getInstance publish a fully
     * built fragment to other threads.
     */
    public static volatile HomeAddDeviceFragment sInstance = null;

    /**
     * Static accessor for mActivity; activityOf returns the same field.
     */
    public static Activity getHostActivity(HomeAddDeviceFragment homeAddDeviceFragment) {
        return homeAddDeviceFragment.mActivity;
    }

    public static HomeAddDeviceFragment getInstance() {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    Logger.info(true, TAG, "getInstance HomeAddDeviceFragment instance init");
                    sInstance = new HomeAddDeviceFragment();
                }
            }
        }
        return sInstance;
    }

    /**
     * Does nothing unless the device is a MateX with an attached activity. It sets the description
     * text and check box margins to 32 dp when the screen is unfolded and 24 dp when folded, then
     * sets both button widths. It runs on creation and on each configuration change, so folding or
     * unfolding re-applies the values.
     */
    public final void adjustForMateX() {
        if (!CapabilityChecker.isMateX()) {
            Logger.info(true, TAG, "init4MateX is not MateX");
            return;
        }
        if (this.mActivity == null) {
            Logger.info(true, TAG, "init4MateX mActivity is null");
            return ;
        }
        TextView textView = this.mSwitchDescText;
        if (textView != null) {
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            // Only FrameLayout parameters receive these margins; any other type is logged and left
            // unchanged.
            if (!(layoutParams instanceof FrameLayout.LayoutParams)) {
                Logger.error(true, TAG, "handleContentText4MateX layoutParamsTv is not instanceof NestedScrollView.LayoutParams");
            } else {
                FrameLayout.LayoutParams layoutParamsNew = (FrameLayout.LayoutParams)layoutParams;
                if (CapabilityChecker.isScreenExpanded()) {
                    layoutParamsNew.setMarginStart(app.blur.DensityUtils.dip2px(this.mActivity, 32.0f));
                    layoutParamsNew.setMarginEnd(app.blur.DensityUtils.dip2px(this.mActivity, 32.0f));
                } else {
                    layoutParamsNew.setMarginStart(app.blur.DensityUtils.dip2px(this.mActivity, 24.0f));
                    layoutParamsNew.setMarginEnd(app.blur.DensityUtils.dip2px(this.mActivity, 24.0f));
                }
                this.mSwitchDescText.setLayoutParams(layoutParamsNew);
            }
        }
        RelativeLayout relativeLayout = this.mCheckBoxLayout;
        if (relativeLayout == null) {
            Logger.error(true, TAG, "handleCheckBox4MateX mCheckBoxLayout is null");
        } else {
            ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
            if (!(layoutParams instanceof RelativeLayout.LayoutParams)) {
                Logger.error(true, TAG, "handleCheckBox4MateX layoutParams is not instanceof RelativeLayout.LayoutParams");
            } else {
                RelativeLayout.LayoutParams checkBoxLayoutParams = (RelativeLayout.LayoutParams)layoutParams;
                if (CapabilityChecker.isScreenExpanded()) {
                    checkBoxLayoutParams.setMarginStart(app.blur.DensityUtils.dip2px(this.mActivity, 32.0f));
                } else {
                    checkBoxLayoutParams.setMarginStart(app.blur.DensityUtils.dip2px(this.mActivity, 24.0f));
                }
                this.mCheckBoxLayout.setLayoutParams(checkBoxLayoutParams);
            }
        }
        // The button widths are set even when the text or check box parameters were skipped above.
        adjustButtonWidth(this.mNextButton);
        adjustButtonWidth(this.mNetworkSettingButton);
    }

    /**
     * Chooses the layout to show from the current network and login state. The pending poll is
     * removed first, so each call leaves at most one copy queued.
     */
    public void refreshViews() {
        DensityUtils.applyDensity(getActivity());
        this.mHandler.removeCallbacks(this.mNoNetworkRunnable);
        // No network: show the no-network view and poll again in 5 s.
        if (!NetworkUtil.isNetworkAvailable(AppEnvironment.appContext)) {
            showNoNetworkView();
            this.mHandler.postDelayed(this.mNoNetworkRunnable, 5000);
        } else if (!HwAccountHelper.isHmsLoggedIn()) {
            RelativeLayout loadingLayout = this.mLoadingLayout;
            // 0 is View.VISIBLE, so this runs only when the loading view is not already showing.
            if (loadingLayout != null && loadingLayout.getVisibility() != 0) {
                this.mLoadingLayout.setVisibility(View.VISIBLE);
                this.mTitleText.setVisibility(View.GONE);
                this.mNextButton.setVisibility(View.GONE);
            }
            RelativeLayout addDeviceLayout = this.mAddDeviceLayout;
            if (addDeviceLayout != null && addDeviceLayout.getVisibility() != View.GONE) {
                this.mAddDeviceLayout.setVisibility(View.GONE);
                this.mNextButton.setVisibility(View.GONE);
                this.mTitleText.setVisibility(View.GONE);
            }
            RelativeLayout noNetworkLayout = this.mNoNetworkLayout;
            if (noNetworkLayout != null && noNetworkLayout.getVisibility() != View.GONE) {
                this.mNoNetworkLayout.setVisibility(View.GONE);
                this.mNextButton.setVisibility(View.GONE);
                this.mTitleText.setVisibility(View.GONE);
            }
            // Without a login, the poll runs less often (every 10 s) while the loading view stays
            // up.
            this.mHandler.postDelayed(this.mNoNetworkRunnable, 10000);
        } else {
            // Logged in with a network: every layout is hidden and no poll is scheduled.
            hideLayouts();
        }
    }

    /**
     * Hides the loading, add-device and no-network layouts together with their buttons and title.
     * A layout is only touched when it is not already gone.
     */
    public final void hideLayouts() {
        RelativeLayout loadingLayout = this.mLoadingLayout;
        if (loadingLayout != null && loadingLayout.getVisibility() != View.GONE) {
            this.mLoadingLayout.setVisibility(View.GONE);
            this.mNextButton.setVisibility(View.GONE);
        }
        RelativeLayout noDeviceLl = this.mAddDeviceLayout;
        if (noDeviceLl != null && noDeviceLl.getVisibility() != View.GONE) {
            this.mAddDeviceLayout.setVisibility(View.GONE);
            this.mVersionNextButton.setVisibility(View.GONE);
            this.mNextButton.setVisibility(View.GONE);
            this.mTitleText.setVisibility(View.GONE);
        }
        RelativeLayout noNetworkLl = this.mNoNetworkLayout;
        if (noNetworkLl != null && noNetworkLl.getVisibility() != View.GONE) {
            this.mNoNetworkLayout.setVisibility(View.GONE);
            this.mNextButton.setVisibility(View.GONE);
        }
    }

    public final void startAppMigration() {
        // Hands the migration dialog check a listener bound to this fragment; onResume makes the
        // same call directly.
        AppMigrationUtils.checkAndShowDialog(this.mActivity, new MigrationStatusListener(this));
    }

    /**
     * Hides the loading and add-device layouts and shows the no-network layout together with the
     * next button and the title.
     */
    public final void showNoNetworkView() {
        RelativeLayout loadingLayout = this.mLoadingLayout;
        if (loadingLayout != null && loadingLayout.getVisibility() != View.GONE) {
            this.mLoadingLayout.setVisibility(View.GONE);
            this.mNextButton.setVisibility(View.GONE);
        }
        RelativeLayout addDeviceLayout = this.mAddDeviceLayout;
        if (addDeviceLayout != null && addDeviceLayout.getVisibility() != View.GONE) {
            this.mAddDeviceLayout.setVisibility(View.GONE);
            this.mNextButton.setVisibility(View.GONE);
        }
        RelativeLayout noNetworkLayout = this.mNoNetworkLayout;
        if (noNetworkLayout != null && noNetworkLayout.getVisibility() != View.VISIBLE) {
            this.mNoNetworkLayout.setVisibility(View.VISIBLE);
            this.mNextButton.setVisibility(View.VISIBLE);
            this.mTitleText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        // Cached here so later handlers and the layout code can use the host activity.
        this.mActivity = getActivity();
        super.onAttach(context);
        Logger.debug(false, TAG, new Object[] {"onAttach() HomeAddDevice"});
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            Logger.error(true, TAG, "onClick viewId is null");
            return ;
        }
        DensityUtils.applyDensity(getActivity());
        int viewId = view.getId();
        if (this.mActivity == null) {
            Logger.error(true, TAG, "mActivity is null");
            return ;
        }

        // Scan icon: opens the QR code screen at once if the camera permission is granted.
        // Otherwise it requests the permission with request code 1, which
        // onRequestPermissionsResult handles.
        if (viewId == R.id.iv_icon_right) {
            Logger.info(true, TAG, "checkRequestCameraPermission() HomeAddDevice enter");
            if (getContext() == null) {
                Logger.error(true, TAG, "checkRequestCameraPermission() getContext null");
                return ;
            }
            boolean hasPermission;
            // Any result other than 0 (PackageManager.PERMISSION_GRANTED) counts as not granted.
            if (ContextCompat.checkSelfPermission(getContext(), "android.permission.CAMERA") != 0) {
                hasPermission = false;
            } else {
                hasPermission = true;
            }
            if (!hasPermission) {
                Logger.debug(true, TAG, new Object[] {"checkRequestCameraPermission HomeAddDevice requestPermissions"});
                requestPermissions(new String[] {"android.permission.CAMERA"}, 1);
            } else {
                startQrCodeActivity();
            }
        } else if (viewId == R.id.btn_version_next) {
            // A rapid repeated tap only shows a toast, so the next activity is not started twice.
            if (ClickThrottle.isRapidClick()) {
                ToastUtil.showShortToast(R.string.belnevex_click_too_fast);
                return ;
            }

            // Passes mVersion and guide step 2 to MineAddDeviceActivity. It then unchecks the
            // confirmation box, and the box's listener disables the next button.
            Intent intent = new Intent();
            intent.putExtra("version", this.mVersion);
            intent.putExtra("add_device_guide_step", 2);
            intent.setClass(this.mActivity, MineAddDeviceActivity.class);
            GeneralUtils.startActivitySafe(TAG, this.mActivity, intent);
            this.mEnterNextCheckBox.setChecked(false);
        } else {
            if (viewId == R.id.go_setting_network_bt) {
                NetworkUtil.openWifiSetting(this.mActivity);
                return ;
            }
            // Tapping the row flips the check box, and its change listener then enables or
            // disables the next button.
            if (viewId == R.id.cb_layout) {
                if (this.mEnterNextCheckBox.isChecked()) {
                    this.mEnterNextCheckBox.setChecked(false);
                } else {
                    this.mEnterNextCheckBox.setChecked(true);
                }
            } else if (viewId == R.id.img_ver_one) {
                // Tapping a version image checks the matching radio button. The group's listener
                // then sets mVersion and makes the version button opaque.
                this.mVersionRadioGroup.check(R.id.rbtn_plat);
                this.mVersionNextButton.setEnabled(true);
            } else if (viewId == R.id.img_ver_two) {
                this.mVersionRadioGroup.check(R.id.rbtn_hegel_osca);
                this.mVersionNextButton.setEnabled(true);
            } else {
                // Any other id, including the next button, is only logged.
                Logger.error(true, TAG, "onClick not implements view");
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DensityUtils.applyDensity(getActivity());
        // Re-applies the MateX margins and widths, because folding or unfolding changes the result
        // of isScreenExpanded.
        adjustForMateX();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps this instance across activity re-creation, so the single fragment from getInstance
        // and its fields stay in use.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        Logger.info(true, TAG, "onCreate() HomeAddDevice");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null inflater yields no view at all.
        if (inflater == null) {
            Logger.warn(true, TAG, "inflater == null HomeAddDevice");
            return null;
        }

        DensityUtils.computeDensityDpi();
        DensityUtils.applyDensity(getActivity());
        View view = inflater.inflate(R.layout.fragment_home_no_devices, container, false);
        this.mLoadingLayout = (RelativeLayout)view.findViewById(R.id.loading_view);
        this.mAddDeviceLayout = (RelativeLayout)view.findViewById(R.id.add_device_view);
        this.mNoNetworkLayout = (RelativeLayout)view.findViewById(R.id.not_network_layout);
        this.mNetworkSettingButton = (Button)view.findViewById(R.id.go_setting_network_bt);
        this.mNetworkSettingButton.setOnClickListener(this);
        this.mTitleText = (TextView)view.findViewById(R.id.common_title_text);
        this.mTitleText.setText(R.string.belnevex_add_device);
        this.mScanIcon = (ImageView)view.findViewById(R.id.iv_icon_right);
        this.mScanIcon.setImageResource(R.drawable.ic_scan);
        this.mScanIcon.setVisibility(View.GONE);
        this.mScanIcon.setOnClickListener(this);
        this.mEnterNextCheckBox = view.findViewById(R.id.cb_enter_to_next);
        this.mNextButton = view.findViewById(R.id.btn_next);
        this.mNextButton.setOnClickListener(this);
        // Both buttons start disabled at 0.38 alpha. The check box enables the next button and the
        // radio group enables the version button.
        this.mNextButton.setEnabled(false);
        this.mNextButton.setAlpha(0.38f);
        this.mVersionNextButton = (Button)view.findViewById(R.id.btn_version_next);
        this.mVersionNextButton.setOnClickListener(this);
        this.mVersionNextButton.setEnabled(false);
        this.mVersionNextButton.setAlpha(0.38f);
        this.mVersionRadioGroup = view.findViewById(R.id.family_radioGroup);
        this.mPlatRadioButton = view.findViewById(R.id.rbtn_plat);
        // Any checked button enables the version button and makes it opaque. The plat button maps
        // to version 1 and every other button maps to 2.
        this.mVersionRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            DensityUtils.applyDensity(getActivity());
            RadioButton radioButton = view.findViewById(checkedId);
            mVersionNextButton.setEnabled(true);
            mVersionNextButton.setAlpha(1.0f);
            if (radioButton.getId() == mPlatRadioButton.getId()) {
                mVersion = 1;
            } else {
                mVersion = 2;
            }
        });
        this.mEnterNextCheckBox.setChecked(false);
        // The next button follows the check box: it is enabled and opaque when checked, and
        // disabled at 0.38 alpha otherwise.
        this.mEnterNextCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DensityUtils.applyDensity(getActivity());
            if (isChecked) {
                mNextButton.setEnabled(true);
                mNextButton.setAlpha(1.0f);
            } else {
                mNextButton.setEnabled(false);
                mNextButton.setAlpha(0.38f);
            }
        });
        this.mSwitchDescText = view.findViewById(R.id.tv_open_switch_des);
        this.mCheckBoxLayout = view.findViewById(R.id.cb_layout);
        this.mCheckBoxLayout.setVisibility(View.GONE);
        this.mCheckBoxLayout.setOnClickListener(this);
        this.mVersionChooseText = (TextView)view.findViewById(R.id.version_choose_text);
        this.mVersionOneImage = (ImageView)view.findViewById(R.id.img_ver_one);
        this.mVersionOneImage.setOnClickListener(this);
        this.mVersionTwoImage = (ImageView)view.findViewById(R.id.img_ver_two);
        this.mVersionTwoImage.setOnClickListener(this);
        // Picks the visible layout as soon as the views exist and may start the network poll.
        refreshViews();
        int screenHeight = ScreenUtils.getScreenHeight();
        // Converted to dp once here. The scaleViewLayout calls below depend on this value, so it
        // has to be set first.
        this.mScreenHeightDp = AppUtils.pxToDp(AppEnvironment.appContext, screenHeight);
        scaleViewLayout(this.mVersionChooseText, VERSION_TEXT_FACTORS);
        scaleViewLayout(this.mVersionOneImage, VER_ONE_FACTORS);
        scaleViewLayout(this.mVersionTwoImage, VER_TWO_FACTORS);
        scaleViewLayout(this.mVersionNextButton, NEXT_BUTTON_FACTORS);
        // Runs last, so the MateX margins and widths replace whatever the steps above left.
        adjustForMateX();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DensityUtils.applyDensity(getActivity());
        Handler handler = this.mHandler;
        if (handler != null) {
            // Passing null clears every pending runnable and message, including the network poll
            // and throttle message 1001.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array is logged and ignored.
        if (grantResults.length <= 0) {
            Logger.warn(false, TAG, new Object[] {"onRequestPermissionsResult grantResults len=", grantResults.length});
            return ;
        }

        // Only request code 1, the camera request made in onClick, is handled.
        if (requestCode != 1) {
            return ;
        }

        boolean isGranted = false;
        if (grantResults[0] == 0) {
            isGranted = true;
        }

        Logger.debug(false, TAG, new Object[] {"onRequestPermissionsResult=", isGranted});
        if (isGranted) {
            startQrCodeActivity();
        } else {
            // If the permission is denied, the missing-permission dialog is shown with the camera
            // permission text instead of opening the scanner.
            DialogHelper.showMissingPermissionDialog(this.mActivity, this.getString(R.string.permission_open_camera), false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DensityUtils.applyDensity(getActivity());
        // Restarts the poll that onStop removed while the no-network view is shown.
        if (this.mNoNetworkLayout != null && this.mNoNetworkLayout.getVisibility() == View.VISIBLE) {
            refreshViews();
        }
        // Nothing more happens while either a Huawei ID login or an HMS login is present.
        if (HwAccountHelper.hasHuaweiIdLogin() || HwAccountHelper.isHmsLoggedIn()) {
            Logger.info(true, TAG, "hms or hwId is not login");
            return ;
        } else {
            if (this.mHandler.hasMessages(1001)) {
                return ;
            }
            if (this.mActivity == null) {
                return ;
            }
            // The dialog only appears once the user has signed the agreement, but the throttle
            // message is posted either way.
            if (AgreementStore.isUserSigned()) {
                AppMigrationUtils.checkAndShowDialog(this.mActivity, new MigrationStatusListener(this));
            }
            // Pending message 1001 keeps the migration check from running again within a second
            this.mHandler.sendEmptyMessageDelayed(1001, 1000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        DensityUtils.applyDensity(getActivity());
        // When the host is MineAddDeviceActivity, stopping finishes that activity unless it is
        // already finishing.
        if (this.mActivity instanceof MineAddDeviceActivity && !this.mActivity.isFinishing()) {
            this.mActivity.finish();
        }
        // The poll stops while the fragment is stopped; onResume restarts it if the no-network
        // view is showing.
        this.mHandler.removeCallbacks(this.mNoNetworkRunnable);
    }

    public final void startQrCodeActivity() {
        // Scanning requires an HMS login; without one the user gets a toast and nothing starts.
        if (!HwAccountHelper.isHmsLoggedIn()) {
            Logger.warn(true, TAG, "startQrCodeActivity() HomeAddDevice belnevex_please_scan_after_login");
            ToastUtil.showShortToast(R.string.belnevex_please_scan_after_login);
            return ;
        }
        if (this.getActivity() == null) {
            Logger.error(true, TAG, "startQrCodeActivity() HomeAddDevice getActivity null");
            return ;
        }

        Intent intent = new Intent();
        intent.setClass(this.getActivity(), HomeGroupQRCodeActivity.class);
        this.startActivity(intent);
    }

    // Factors are {top margin, height, width, bottom margin}, relative to the screen height in dp;
    // on screens shorter than 770dp the result is scaled down proportionally.
    public final void scaleViewLayout(View view, float[] fArr) {
        if (view == null) {
            return ;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        float ratio = 1.00f;
        float screenHeightDp = this.mScreenHeightDp;
        // Example: at a 700 dp screen height, ratio = 700/770 ≈ 0.909, so the 0.037 in
        // VER_ONE_FACTORS gives 700 × 0.909 × 0.037 ≈ 23.5, truncated to a 23 dp top margin. At
        // 800 dp the ratio stays 1 and the margin is 29 dp.
        if (screenHeightDp < 770) {
            ratio = screenHeightDp / 770;
        }
        // Only views whose parameters support margins are changed; any other view keeps its
        // layout.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            double pixelWidth = this.mScreenHeightDp * ratio * fArr[2];
            // Products that are not positive are skipped, so a zero factor leaves the XML value in
            // place. Each result is truncated to whole dp before it is converted to pixels.
            if (pixelWidth > 0) {
                marginLayoutParams.width = AppUtils.dpToPx(AppEnvironment.appContext, (int) pixelWidth);
            }
            double pixelBottomMargin = this.mScreenHeightDp * ratio * fArr[3];
            if (pixelBottomMargin > 0) {
                marginLayoutParams.bottomMargin = AppUtils.dpToPx(AppEnvironment.appContext, (int) pixelBottomMargin);
            }
            double pixelTopMargin = this.mScreenHeightDp * ratio * fArr[0];
            if (pixelTopMargin > 0) {
                marginLayoutParams.topMargin = AppUtils.dpToPx(AppEnvironment.appContext, (int) pixelTopMargin);
            }
            double pixelHeight = ratio * this.mScreenHeightDp * fArr[1];
            if (pixelHeight > 0) {
                marginLayoutParams.height = AppUtils.dpToPx(AppEnvironment.appContext, (int) pixelHeight);
            }
            view.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * Sets a fixed width of 244 dp when the screen is expanded and 180 dp otherwise. It is called
     * only from adjustForMateX.
     */
    public final void adjustButtonWidth(Button button) {
        if (button == null) {
            Logger.error(true, TAG, "handleButton4MateX button is null");
            return ;
        }
        ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
        if (CapabilityChecker.isScreenExpanded()) {
            layoutParams.width = app.blur.DensityUtils.dip2px(this.mActivity, 244.0f);
        } else {
            layoutParams.width = app.blur.DensityUtils.dip2px(this.mActivity, 180.0f);
        }
        button.setLayoutParams(layoutParams);
    }

    /**
     * Same as getHostActivity: returns the cached activity without a null check.
     */
    public static Activity activityOf(HomeAddDeviceFragment fragment) {
        return fragment.mActivity;
    }
}
