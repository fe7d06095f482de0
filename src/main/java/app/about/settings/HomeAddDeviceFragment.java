/*
 * Shows a pad home screen for adding a device, switching among a loading view, a no-network layout
 * and a device title according to network availability and HMS login state. onCreateView binds the
 * views, calls refreshViews(true) and schedules checkRunnable. refreshViews and checkRunnable
 * share one handler: without network the check repeats every 5000 ms, and while logged out and
 * resumed refreshViews posts it after 10000 ms. Clicks lead to the quick add flow, the account
 * screen, Wi-Fi settings or the QR scanner, which first requests camera permission and continues
 * in onRequestPermissionsResult. getInstance hands out one lazily created shared instance, and
 * onDestroy cancels everything pending on the handler.
 */
package app.about.settings;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.flavor.AddDeviceHelper;
import app.common.util.GeneralUtils;
import app.common.util.ClickThrottle;
import app.image.picasso.PicassoHelper;
import app.agreement.AgreementStore;
import app.common.ui.util.AppEnvironment;
import app.log.Helpers;
import app.device.timepicker.DialogHelper;
import app.locale.CountryUtils;
import account.login.HwAccountHelper;
import app.log2.Logger;
import display.density.DensityUtils;

import com.huawei.hdpartner.hdcommon.util.AppMigrationUtils;
import com.huawei.belderel.R;
import com.huawei.belderel.launchersdkaddon.ui.activity.MineActivity;
import com.huawei.belderel.launchersdkaddon.ui.activity.MineAddDeviceActivity;
import com.huawei.belderel.launchersdkaddon.ui.activity.MineQuickAddDeviceActivity;
import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.dbtable.HmsLoginInfoTable;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.family.activity.HomeGroupQRCodeActivity;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;

/**
 * Home add device fragment class.
 */
public class HomeAddDeviceFragment extends Fragment implements View.OnClickListener {
    /**
     * Log tag passed to the Logger calls and to startActivitySafe in this class.
     */
    public static final String TAG = "aa";

    /**
     * What-code of the empty message onResume sends with a 1000 ms delay; the handler has no
     * handleMessage override, so the message does nothing when delivered and only marks, through
     * hasMessages, that the migration check ran less than a second ago.
     */
    private static final int REFRESH_VIEWS_DELAYED = 1001;

    /**
     * Delay in milliseconds before checkRunnable runs again while there is no network.
     */
    private static final int REFRESH_VIEWS_CHECK_NETWORK = 5000;

    /**
     * Delay in milliseconds before checkRunnable runs after onCreateView, and after refreshViews
     * finds no HMS login while the fragment is resumed.
     */
    private static final int LOGIN_REFRESH_DELAY = 10000;

    /**
     * Request code for the camera permission request from the QR scan click, matched in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_CAMERA = 1;

    /**
     * Monitor that getInstance holds while it creates sInstance.
     */
    public static final Object INSTANCE_LOCK = new Object();

    /**
     * singleton instance.
     */
    public static volatile HomeAddDeviceFragment sInstance = null;

    /**
     * Host activity captured in onAttach and null before that; onClick, the loading animation, the
     * migration dialog and onStop use it.
     */
    public Activity activity;

    public Button nextButton;

    public Button goSettingNetworkButton;

    public RelativeLayout padLoadingView;

    public RelativeLayout padAddDeviceView;

    public RelativeLayout notNetworkLayout;

    public TextView titleText;

    public RelativeLayout handDeviceTitleLayout;

    public TextView openSwitchTitleText;

    public TextView openSwitchDesText;
    public TextView openSwitchRemarksText;

    // add device image
    public ImageView homeAddImage;

    // user logo image
    public ImageView userLogo;

    // loading Progress bar image
    public ImageView loadingProgressBar;

    // quick qr
    public ImageView qrCodeScanView;

    /**
     * Built with the no-argument constructor, so it runs work on the looper of the thread that
     * created the fragment; checkRunnable, pollRunnable and the REFRESH_VIEWS_DELAYED marker all
     * share it.
     */
    public Handler handler = new Handler();

    /**
     * Set back to true on each onResume; checkRunnable starts migration only while it is true, and
     * setCanAutoRefresh lets other classes clear it.
     */
    public boolean canAutoRefresh = true;

    // show and hide
    public boolean hidden = true;

    /**
     * Exposed together with the handler through getPollRunnable and getHandler.
     */
    public Runnable pollRunnable = new LoginRunnable(this);

    /**
     * Without network it shows the no-network layout and reposts itself after 5000 ms, removing
     * any pending copy first so only one stays queued. With network but no HMS login it starts
     * migration only when resumed, auto refresh is allowed and the agreement is signed, and does
     * not repost. Once logged in it shows the device title.
     */
    public Runnable checkRunnable = () -> {
        if (!NetworkUtil.isNetworkAvailable(AppEnvironment.appContext)) {
            // no network state
            showNoNetworkLayout();
            handler.removeCallbacks(this.checkRunnable);
            handler.postDelayed(this.checkRunnable, REFRESH_VIEWS_CHECK_NETWORK);
            return;
        }
        // has network and hms has not login state
        if (!HwAccountHelper.isHmsLoggedIn()) {
            if (isResumed() && canAutoRefresh && AgreementStore.isUserSigned()) {
                runAppMigration();
            }
            return;
        }
        // has network and hms had login state
        showDeviceTitle();
    };

    /**
     * Static accessors that return the host activity, poll runnable and handler of the given
     * fragment.
     */
    public static Activity getHostActivity(HomeAddDeviceFragment fragment) {
        return fragment.activity;
    }

    public static Runnable getPollRunnable(HomeAddDeviceFragment fragment) {
        return fragment.pollRunnable;
    }

    public static Handler getHandler(HomeAddDeviceFragment fragment) {
        return fragment.handler;
    }

    /**
     * Set whether to auto refresh
     *
     * @param fragment fragment to update
     * @param autoRefresh is auto refresh
     * @return auto refresh
     */
    public static boolean setCanAutoRefresh(HomeAddDeviceFragment fragment, boolean autoRefresh) {
        // Returns the value just stored so the caller can use it inline.
        fragment.canAutoRefresh = autoRefresh;
        return autoRefresh;
    }

    /**
     * The visibility checks skip redundant setVisibility calls; the views are null until
     * onCreateView runs, hence the null checks and the early return before the title views are
     * touched.
     */
    public final void showDeviceTitle() {
        if (padLoadingView != null && padLoadingView.getVisibility() != View.GONE) {
            padLoadingView.setVisibility(View.GONE);
        }
        if (padAddDeviceView != null && padAddDeviceView.getVisibility() != View.GONE) {
            padAddDeviceView.setVisibility(View.GONE);
        }
        if (notNetworkLayout != null && notNetworkLayout.getVisibility() != View.GONE) {
            notNetworkLayout.setVisibility(View.GONE);
        }
        if (titleText == null || handDeviceTitleLayout == null) {
            return;
        }
        titleText.setVisibility(View.VISIBLE);
        handDeviceTitleLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the loading view visible and hides the add-device and no-network layouts; the title
     * views keep whatever visibility they had.
     */
    public final void showAddDeviceView() {
        if (padLoadingView != null && padLoadingView.getVisibility() != View.VISIBLE) {
            padLoadingView.setVisibility(View.VISIBLE);
        }
        if (padAddDeviceView != null && padAddDeviceView.getVisibility() != View.GONE) {
            padAddDeviceView.setVisibility(View.GONE);
        }
        if (notNetworkLayout != null && notNetworkLayout.getVisibility() != View.GONE) {
            notNetworkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the no-network layout and hides the loading and add-device views, leaving the title
     * views as they are.
     */
    public final void showNoNetworkLayout() {
        if (padLoadingView != null && padLoadingView.getVisibility() != View.GONE) {
            padLoadingView.setVisibility(View.GONE);
        }
        if (padAddDeviceView != null && padAddDeviceView.getVisibility() != View.GONE) {
            padAddDeviceView.setVisibility(View.GONE);
        }
        if (notNetworkLayout != null && notNetworkLayout.getVisibility() != View.VISIBLE) {
            notNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Get an instance object
     *
     * @return instance object
     */
    public static HomeAddDeviceFragment getInstance() {
        // Double-checked locking: the unlocked read of the volatile field returns quickly once the
        // instance exists, and the second null check inside the lock stops two threads that both
        // saw null from creating two instances.
        if (sInstance != null) {
            return sInstance;
        }
        synchronized (INSTANCE_LOCK) {
            if (sInstance == null) {
                Logger.logInfo(true, TAG, "getInstance instance init");
                sInstance = new HomeAddDeviceFragment();
            }
        }
        return sInstance;
    }

    /**
     * Run app migration
     */
    public final void runAppMigration() {
        // Passes the activity captured in onAttach and a fresh callback bound to this fragment.
        AppMigrationUtils.checkAndShowDialog(activity, new MigrationDialogCallback(this));
    }

    /**
     * onAttach
     *
     * @param context context object
     */
    @Override
    public void onAttach(Context context) {
        // Keeps the host so later callbacks can use it without calling getActivity again.
        activity = getActivity();
        super.onAttach(context);
    }

    /**
     * onClick
     *
     * @param view click view
     */
    @Override
    public void onClick(View view) {
        // Rapid clicks are rejected before any other check, so even a null view gets only the
        // toast.
        if (ClickThrottle.isRapidClick()) {
            ToastUtil.showShortToast(R.string.belnevex_click_too_fast);
            return;
        }
        if (view == null) {
            Logger.logError(true, TAG, "onClick viewId is null");
            return;
        }
        if (activity == null) {
            Logger.logError(true, TAG, "mActivity is null");
            return;
        }
        // Density is reapplied to the host before any screen is launched.
        DensityUtils.applyDensity(getActivity());
        int viewId = view.getId();
        if (viewId == R.id.btn_next) {
            // next button
            if (HwAccountHelper.isHmsLoggedIn()) {
                // The quick add screen receives step 1 in the add_device_guide_step extra.
                Intent intent = new Intent();
                intent.putExtra("add_device_guide_step", 1);
                intent.setClass(activity, MineQuickAddDeviceActivity.class);
                GeneralUtils.startActivitySafe(TAG, activity, intent);
            }
            else {
                // Not logged in to Huawei account
                Logger.logInfo(true, TAG, "onClick hms has not login");
                // Without network the account screen is not opened; the user only sees a toast.
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    HwAccountHelper.startAccountDetail(activity.getBaseContext(), activity);
                }
                else {
                    // no internet access
                    ToastUtil.showShortToast(R.string.msg_no_network);
                }
            }
        }
        else if (viewId == R.id.iv_qr_code_scan) {
            // qr scan view
            int sdkVersion = Build.VERSION.SDK_INT;
            // Missing camera permission triggers a request whose result comes back through
            // onRequestPermissionsResult; with permission already granted the scanner opens at
            // once.
            Context context = getContext();
            if (context == null) {
                Logger.logError(true, TAG, "checkRequestCameraPemission get null context");
            }
            else if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                Logger.logDebug(false, TAG, new Object[]{" checkRequestCameraPemission requestPermissions"});
                requestPermissions(new String[] {Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
            }
            else {
                goToQrCodeActivity();
            }
        }
        else if (viewId == R.id.user_logo) {
            // goto mine activity
            if (activity == null) {
                Logger.logError(true, TAG, "goToMineActivity mContext is null");
            }
            else if (!ClickThrottle.active) {
                // MineActivity opens only while ClickThrottle.active is false; otherwise a
                // too-fast toast is shown.
                Intent intent = new Intent(activity, MineActivity.class);
                GeneralUtils.startActivitySafe(TAG, activity, intent);
            }
            else {
                Logger.logInfo(true, TAG, "goToMineActivity click too fast");
                ToastUtil.showShortToast(R.string.belnevex_click_too_fast);
            }
        }
        else if (viewId == R.id.go_setting_network_bt) {
            // The network setup button is used to enter the wireless and Internet network settings interface.
            NetworkUtil.openWifiSetting(activity);
        }
        else {
            // Any other view id that reaches this listener is only logged.
            Logger.logError(true, TAG, "onClick not implements view");
        }
    }

    /**
     * Requires an HMS login, then uses getActivity() instead of the activity field and stops if
     * the fragment is no longer attached.
     */
    public final void goToQrCodeActivity() {
        if (!HwAccountHelper.isHmsLoggedIn()) {
            ToastUtil.showShortToast(R.string.belnevex_please_scan_after_login);
            return;
        }
        Intent intent = new Intent();
        FragmentActivity activity = getActivity();
        if (activity == null) {
            Logger.logError(true, TAG, "goToQrCodeActivity get null activity");
            return;
        }
        intent.setClass(activity, HomeGroupQRCodeActivity.class);
        startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Density is reapplied after each configuration change.
        DensityUtils.applyDensity(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment object and its fields are kept when the host is recreated for a
        // configuration change, matching the single shared instance from getInstance.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null inflater yields no view, and none of the fields below are bound.
        if (inflater == null) {
            return null;
        }
        // Density is computed and applied before inflating, so the layout is measured with it.
        DensityUtils.computeDensityDpi();
        DensityUtils.applyDensity(getActivity());
        View rootView = inflater.inflate(R.layout.fragment_pad_home_no_devices, container, false);
        padLoadingView = rootView.findViewById(R.id.pad_loading_view);
        loadingProgressBar = rootView.findViewById(R.id.load_dialog_progress_bar);
        notNetworkLayout = rootView.findViewById(R.id.not_network_layout);
        if (activity == null) {
            Logger.logError(true, TAG, "showLoadingAnimation mActivity is null");
        }
        else {
            // The rotating loading animation starts only when a host activity was captured in
            // onAttach.
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.pad_progress_rotate);
            if (animation != null && loadingProgressBar != null) {
                loadingProgressBar.startAnimation(animation);
            }
        }
        goSettingNetworkButton = rootView.findViewById(R.id.go_setting_network_bt);
        // These lookups are not null-checked, so the layout must contain these ids or
        // setOnClickListener throws a NullPointerException.
        goSettingNetworkButton.setOnClickListener(this);
        padAddDeviceView = rootView.findViewById(R.id.pad_add_device_view);
        nextButton = rootView.findViewById(R.id.btn_next);
        userLogo = rootView.findViewById(R.id.user_logo);
        userLogo.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // qr code scan view
        qrCodeScanView = rootView.findViewById(R.id.iv_qr_code_scan);
        qrCodeScanView.setOnClickListener(this);
        homeAddImage = rootView.findViewById(R.id.iv_home_add);

        openSwitchTitleText = rootView.findViewById(R.id.tv_open_switch_title);
        openSwitchDesText = rootView.findViewById(R.id.tv_open_switch_des);
        openSwitchRemarksText = rootView.findViewById(R.id.tv_open_switch_remarks);
        titleText = rootView.findViewById(R.id.common_title_text1);
        titleText.setText(R.string.belnevex_add_device);
        // INVISIBLE keeps the space reserved; only showDeviceTitle makes the title and its layout
        // visible.
        titleText.setVisibility(View.INVISIBLE);
        handDeviceTitleLayout = rootView.findViewById(R.id.hand_device_title_1st_page_no_device);
        handDeviceTitleLayout.setVisibility(View.INVISIBLE);
        // With network and a login, refreshViews(true) shows the loading view; ten seconds later
        // checkRunnable finds the login and switches to the title. Logged out, the fragment is not
        // yet resumed, so refreshViews posts nothing and only the post below schedules the check.
        refreshViews(true);

        AddDeviceHelper.setImageWidth(homeAddImage);
        homeAddImage.setImageResource(R.drawable.img_quick_open_setting);
        openSwitchTitleText.setText(R.string.step_open_setting);
        openSwitchDesText.setText(R.string.quick_open_setting_desc);
        // The remarks text is hidden when CountryUtils.isNotChina() returns true.
        openSwitchRemarksText.setVisibility(CountryUtils.isNotChina() ? View.GONE : View.VISIBLE);
        AddDeviceHelper.setHelpText(activity, openSwitchRemarksText);
        nextButton.setText(R.string.belnevex_next_step);
        // The next button is always enabled, fully opaque and visible on this screen.
        nextButton.setEnabled(true);
        nextButton.setAlpha(1.0f);
        nextButton.setVisibility(View.VISIBLE);
        // Without network refreshViews has already queued a 5000 ms check, so two may be pending;
        // the first run removes the other before reposting.
        handler.postDelayed(checkRunnable, LOGIN_REFRESH_DELAY);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes every pending runnable and message, ending the no-network loop and dropping
            // the REFRESH_VIEWS_DELAYED marker.
            handler.removeCallbacksAndMessages(null);
        }
        DensityUtils.applyDensity(getActivity());
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        // The log shows isHidden() while the field stores the argument that getHidden later
        // returns.
        Logger.logInfo(true, TAG, Helpers.newBuilderOf("HomeAddDeviceFragment hidden:").append(isHidden()).toString());
        hidden = isHidden;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Null arrays are ignored, and an empty result array, which Android delivers when the
        // request is cancelled, is logged and ignored.
        if (permissions == null || grantResults == null) {
            return;
        }
        if (grantResults.length <= 0) {
            Logger.logDebug(false, TAG,
                new Object[]{"onRequestPermissionsResult grantResults len=", grantResults.length});
            return;
        }
        if (requestCode == REQUEST_CODE_CAMERA) {
            // Only the first result is read because the camera request asks for a single
            // permission.
            boolean cameraAccessGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            Logger.logDebug(false, TAG, new Object[]{"onRequestPermissionsResult=", cameraAccessGranted});
            if (cameraAccessGranted) {
                goToQrCodeActivity();
            }
            else {
                // Denial opens the missing-permission dialog with the camera permission text.
                DialogHelper.showMissingPermissionDialog(activity, getString(R.string.permission_open_camera), false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DensityUtils.applyDensity(getActivity());
        Logger.logInfo(true, TAG, "onResume");
        // Each resume re-enables the auto refresh that setCanAutoRefresh may have turned off.
        canAutoRefresh = true;
        // With a Huawei ID login no migration check happens on resume.
        if (HwAccountHelper.hasHuaweiIdLogin()) {
            return;
        }
        /* Hms not login state
         * First check whether hms is logged in
         */
        if (isResumed() && !HwAccountHelper.isHmsLoggedIn() && canAutoRefresh) {
            // A pending marker means migration was checked less than 1000 ms ago, so a quick
            // second resume returns here instead of showing the dialog twice.
            if (handler.hasMessages(REFRESH_VIEWS_DELAYED)) {
                Logger.logInfo(true, TAG, "onResume mHandler hasMessages");
                return;
            }
            if (AgreementStore.isUserSigned()) {
                // Shows the migration dialog, then sends the marker that blocks the same check for
                // the next 1000 ms.
                AppMigrationUtils.checkAndShowDialog(activity, new MigrationDialogCallback(this));
                handler.sendEmptyMessageDelayed(REFRESH_VIEWS_DELAYED, 1000);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        DensityUtils.applyDensity(getActivity());
        // When the host is a MineAddDeviceActivity, stopping this fragment finishes the host; the
        // isFinishing check avoids finishing it twice.
        if (activity instanceof MineAddDeviceActivity) {
            Logger.logInfo(true, TAG, "mActivity instanceof MineAddDeviceActivity");
            if (!activity.isFinishing()) {
                activity.finish();
            }
            return;
        }
        Logger.logInfo(true, TAG, "mActivity is not instanceof MineAddDeviceActivity");
    }

    /**
     * Get the display status of this view
     *
     * @return display status
     */
    public boolean getHidden() {
        // True until onHiddenChanged first stores a value.
        return hidden;
    }

    /**
     * Refresh views
     *
     * @param isHmsLoggedIn when hms is logged in, true shows the loading view and false the device title
     */
    public void refreshViews(boolean isHmsLoggedIn) {
        DensityUtils.applyDensity(getActivity());
        // Any pending check is removed first, so each branch leaves at most one queued.
        handler.removeCallbacks(checkRunnable);
        if (!NetworkUtil.isNetworkAvailable(AppEnvironment.appContext)) {
            showNoNetworkLayout();
            // Without network the check is retried after 5000 ms.
            handler.postDelayed(checkRunnable, REFRESH_VIEWS_CHECK_NETWORK);
        }
        else if (!HwAccountHelper.isHmsLoggedIn()) {
            showAddDeviceView();
            handler.removeCallbacks(checkRunnable);
            // While not resumed, for example during onCreateView, no check is queued.
            if (!isResumed()) {
                return;
            }
            handler.postDelayed(checkRunnable, LOGIN_REFRESH_DELAY);
        }
        else {
            // has network and hms has login state
            if (isHmsLoggedIn) {
                showAddDeviceView();
            }
            else {
                showDeviceTitle();
            }
        }
        // update user logo
        if (userLogo == null) {
            Logger.logError(true, TAG, "updateUserLogo mUserLogo is null");
        }
        else {
            // With no stored login row the default logo is shown; otherwise the photo URL loads as
            // a circle image with the default logo as placeholder and error image.
            HmsLoginInfoTable hmsLoginInfoTable = DataBaseApi.getHmsLoginInfo();
            if (hmsLoginInfoTable == null) {
                userLogo.setImageResource(R.drawable.ic_user_logo_default);
            }
            else {
                String photoUrl = hmsLoginInfoTable.getPhotoUrl();
                PicassoHelper.loadCircleImageByUrl(userLogo, photoUrl, R.drawable.ic_user_logo_default,
                    R.drawable.ic_user_logo_default);
            }
        }
    }

}
