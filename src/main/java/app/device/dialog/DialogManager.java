/*
 * Builds and shows the app's pop-up dialogs on whatever Activity or Context the caller passes:
 * connection failure, quit, outdated version, update prompts, the sync or kids-mode dialog,
 * device-status notices, playback confirmations and a loading sheet. Each manager has one centred
 * AlertDialog slot, `dialog`, shared by the connect-fail, set-top-box-fail and version-check
 * dialogs; while it is non-null, further dialogs of those kinds are refused. Bottom sheets are
 * kept in deviceDialog, confirmDialog and loadingDialog, and the last Activity used is kept in
 * `activity` for later callbacks. Static state (sSyncDialog under sLock, the shown cancel-hint
 * IDs, and a main-thread Handler) is shared by all managers. Most show methods follow the same
 * order: validate the context, create and show the dialog, size its window, inflate a layout, wire
 * the buttons, then set the window content and a transparent background.
 */
package app.device.dialog;

import com.huawei.belderel.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import bi.analytics.BiUtils;
import report.event.BiReporter;
import app.migration.CapabilityChecker;
import app.home.controller.link.MessageBean;
import app.flavor.FlavorUtils;
import app.device.FloatServiceController;
import app.device.ToggleState;
import app.device.CategoryCounter;
import app.blur.LogUtil;
import app.blur.SendVoiceController;
import app.blur.LauncherPrefs;
import app.blur.TimeUtils;
import app.blur.TvConnectionManager;
import app.blur.DensityUtils;
import app.blur.ScreenUtils;
import app.blur.VodHelper;
import app.blur.SdkUtils;
import app.blur.CastHelper;
import app.security.flags.SecurityFlags;
import app.home.view.SafeAlertDialog;
import app.home.view.BottomLoadingDialog;
import app.home.view.BottomDialog;
import app.browse.MainFragment;
import app.device.timepicker.TextDialog;
import app.common.CommonUtils;
import app.common.util.ActivityStackManager;
import app.common.ui.util.AppEnvironment;
import app.locale.CountryUtils;
import app.log.Helpers;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.huawei.belnevex.launcher.activity.BaseActivity;
import com.huawei.belnevex.launcher.activity.MainActivity;
import com.huawei.belnevex.launcher.data.entity.CornerTag;
import com.huawei.belnevex.launcher.data.remotesearch.BasicShowItem;
import com.huawei.belnevex.launcher.service.FloatService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class DialogManager {

    /**
     * Held by showSyncDialog so that checking whether sSyncDialog is showing and creating a new
     * one happen as one step when two threads call it.
     */
    public static final Object sLock = new Object();

    public static final String TAG = "I";

    /**
     * Process-wide instance; showDialogWithResId builds its dialogs through this instance's
     * createDeviceDialog rather than through the receiver.
     */
    public static DialogManager sInstance = new DialogManager();

    /**
     * Static so dismissSyncDialog and the buttons wired by setupQuitLayout can reach the dialog
     * opened by showSyncDialog without a manager. It keeps pointing at the last dialog after
     * dismissal, and showSyncDialog uses isShowing rather than null to decide whether one is open.
     */
    public static AlertDialog sSyncDialog;

    /**
     * Bound to the main looper, so dismissDialog and the delayed loading dismissals touch views on
     * the UI thread whichever thread calls them.
     */
    public static Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * Slot for the connect-fail, set-top-box-fail and version-check dialogs. While non-null, those
     * show methods return early, so it has to be cleared when the dialog closes (by dismissDialog,
     * by the version-check dismiss listener, or by the dismiss listener objects attached in the
     * other two). Otherwise no further dialog of these kinds appears.
     */
    public AlertDialog dialog;

    /**
     * Last Activity passed to a bottom-dialog method or to checkDeviceState.
     * dismissLoadingThenShowError shows its error dialog on it, and getActivity exposes it to
     * other classes.
     */
    public Activity activity;

    public TextDialog mainPresenter;

    public TextDialog secondaryPresenter;

    /**
     * Most recent device-status or error bottom sheet. showConnectErrorDialog declines to open
     * another while this one is showing.
     */
    public BottomDialog deviceDialog;

    /**
     * Most recent playback confirmation sheet, replaced on each show call and exposed through
     * getConfirmDialog.
     */
    public BottomDialog confirmDialog;

    /**
     * Only the latest loading sheet is tracked; dismissLoadingLater closes whichever one this
     * field holds when its delay runs out.
     */
    public BottomLoadingDialog loadingDialog;

    /**
     * Filled by buildPlayScheme instead of being returned, and read back through getSchemeUrl.
     */
    public String schemeUrl;

    /**
     * 已显示的取消弹窗的提示文案ID
     */
    public static List<Integer> sCancelDialogCodes = new ArrayList<>();

    /**
     * The static helpers from here to forwardShowDeviceChangedDialog each read, write or call
     * exactly one member of the given manager, giving other classes a static entry point to its
     * fields. The setters return the value they store.
     */
    public static AlertDialog setDialog(DialogManager manager, AlertDialog dialog) {
        manager.dialog = dialog;
        return dialog;
    }

    public static BottomDialog getConfirmDialog(DialogManager manager) {
        return manager.confirmDialog;
    }

    public static BottomLoadingDialog getLoadingDialog(DialogManager manager) {
        return manager.loadingDialog;
    }

    public static String getSchemeUrl(DialogManager manager) {
        return manager.schemeUrl;
    }

    /**
     * Returns checkDeviceState's answer. That call also shows a status sheet whenever the device
     * status is not 1, and overwrites the manager's activity.
     */
    public static boolean forwardCheckDeviceState(DialogManager manager, Activity activity) {
        return manager.checkDeviceState(activity);
    }

    public static BottomDialog getDeviceDialog(DialogManager manager) {
        return manager.deviceDialog;
    }

    public static TextDialog setSecondaryPresenter(DialogManager manager, TextDialog presenter) {
        manager.secondaryPresenter = presenter;
        return presenter;
    }

    public static void forwardBuildPlayScheme(DialogManager manager, BasicShowItem item) {
        manager.buildPlayScheme(item);
    }

    public static Activity getActivity(DialogManager manager) {
        return manager.activity;
    }

    public static TextDialog setMainPresenter(DialogManager manager, TextDialog presenter) {
        manager.mainPresenter = presenter;
        return presenter;
    }

    public static void forwardShowDeviceChangedDialog(DialogManager manager, Activity activity) {
        manager.showDeviceChangedDialog(activity);
    }

    /**
     * 连接失败弹窗
     */
    public void showConnectFailDialog(Context context) {
        // In flavours where isVersionSupported is true, this centred dialog is never shown;
        // showConnectErrorDialog has a separate text branch for them instead.
        if (FlavorUtils.isVersionSupported()) {
            LogUtil.logInfo(TAG, "Plato will not show this dialog");
            return;
        }
        // A non-null slot means a connect-fail, set-top-box or version-check dialog is already up,
        // so nothing is stacked. A non-Activity context passes isActivityValid and is accepted.
        if (context == null || !isActivityValid(context) || dialog != null) {
            return;
        }
        dialog = SafeAlertDialog.create(context, true);
        // The dialog is shown before it is sized and given content. If show throws
        // IllegalArgumentException, the method still carries on configuring the same dialog.
        try {
            dialog.show();
        } catch (IllegalArgumentException e) {
            LogUtil.logTrace(TAG, "showDialog Already in another activity");
        }
        // Fixes the window at 400 x 280 dp, centred, then re-applies the activity's target
        // density.
        setDialogLayoutParams(context);
        DialogManager.applyActivityLayout(context);

        View view = View.inflate(context, R.layout.connect_fail_dialog, null);
        if (view == null) {
            LogUtil.logTrace(TAG, "showDialog view is null.");
            return;
        }

        TextView content = view.findViewById(R.id.connect_fail_hint);
        TextView btn = view.findViewById(R.id.connect_fail_dialog_btn);

        if (btn == null || content == null) {
            LogUtil.logInfo(TAG, "initDialogListener the component is not found.");
        } else {
            content.setMovementMethod(ScrollingMovementMethod.getInstance());
            // The hint joins two string resources: the first gets 1, 2 and 3 as format arguments,
            // the second gets 4. ScrollingMovementMethod lets long text scroll inside the
            // fixed-height window.
            content.setText(
                AppEnvironment.appContext.getResources()
                    .getString(R.string.connect_fail_hint_all, 1, 2, 3) + AppEnvironment.appContext
                    .getResources().getString(R.string.connect_fail_hint_new, 4));
            // The button does more than dismiss. It refreshes the floating buttons, stops the
            // MainFragment check timer on a MainActivity, stops data polling on a BaseActivity,
            // then restarts the float service. If a MainActivity has no MainFragment under
            // "mainFragmentTag", the click returns early and skips stopAskingData and
            // startFloatService.
            btn.setOnClickListener(v -> {
                if (dialog != null) {
                    try {
                        LogUtil.logMessage(true, TAG, "Cancel the dialog manually");
                        dialog.dismiss();
                    } catch (IllegalArgumentException e) {
                        LogUtil.logTrace(TAG, "setCancelOnClickListener Cannot dismiss dialog properly");
                    }
                    refreshFloatingButtons(context);
                }
                if (context instanceof MainActivity) {
                    FragmentManager fragmentManager = ((MainActivity) context).getSupportFragmentManager();
                    Fragment fragment = fragmentManager.findFragmentByTag("mainFragmentTag");
                    MainFragment mainFragment = fragment instanceof MainFragment ? ((MainFragment) fragment)
                        : null;
                    if (mainFragment == null) {
                        return;
                    }
                    mainFragment.stopCheckTimer();
                }
                if (context instanceof BaseActivity) {
                    BaseActivity activity = (BaseActivity) context;
                    activity.stopAskingData();
                }
                FloatServiceController.INSTANCE.startFloatService(context);
            });
        }
        dialog.setOnDismissListener(new DialogDismissListener2(this));
        // Content and a transparent background are set on the window after show, so the custom
        // layout replaces the default AlertDialog frame.
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // If the floating service is showing, pendingStart is set to true first and then the
        // service is stopped for the dialog. The button handler later calls startFloatService, and
        // exitApp clears the same flag.
        if (FloatService.sIsShow) {
            FloatServiceController.INSTANCE.pendingStart = true;
            context.stopService(new Intent(context.getApplicationContext(), FloatService.class));
        }
    }

    /**
     * Requires `dialog` to be non-null, since its window is used without a check. Converts 400 x
     * 280 dp with dip2px; for example, at a density of 2.0 that would be 800 x 560 px. The window
     * is centred.
     */
    public final void setDialogLayoutParams(Context context) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DensityUtils.dip2px(context, 400.0F);
        params.height = DensityUtils.dip2px(context, 280.0F);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
    }

    /**
     * 机顶盒连接失败弹窗
     */
    public void showStbConnectFailDialog(Context context) {
        // Same guard as the connect-fail dialog: it returns when the slot is occupied or the
        // activity is finishing or destroyed.
        if (context == null || !isActivityValid(context) || dialog != null) {
            return;
        }
        dialog = SafeAlertDialog.create(context, true);
        try {
            dialog.show();
        } catch (IllegalArgumentException e) {
            LogUtil.logTrace(TAG, "showStbDialog Already in another activity");
        }
        setDialogLayoutParams(context);
        DialogManager.applyActivityLayout(context);

        View view = View.inflate(context, R.layout.stb_connect_fail_dialog, null);
        if (view == null) {
            LogUtil.logTrace(TAG, "showStbDialog view is null.");
            return;
        }

        TextView hintOne = view.findViewById(R.id.stb_fail_hint_one);
        TextView hintTwo = view.findViewById(R.id.stb_fail_hint_two);
        TextView btn = view.findViewById(R.id.connect_fail_dialog_btn);

        if (hintOne == null || btn == null || hintTwo == null) {
            LogUtil.logInfo(TAG, "the component is not found.");
        } else {
            // When CountryUtils.isNotChina is true, the first hint uses the Wi-Fi wording
            // resource, otherwise the WLAN one. Both receive 1 as a format argument, and the
            // second hint receives 2 and 3.
            int hint = CountryUtils.isNotChina() ? R.string.stb_connect_fail_hint_one_wifi : R.string.stb_connect_fail_hint_one_wlan;
            hintOne.setText(AppEnvironment.appContext.getResources().getString(hint, 1));
            hintTwo.setText(AppEnvironment.appContext.getResources().getString(R.string.connect_fail_hint_two, 2, 3));

            // Unlike the connect-fail button, this one only dismisses and refreshes the floating
            // buttons; it doesn't stop timers or restart the float service.
            btn.setOnClickListener(v -> {
                if (dialog != null) {
                    try {
                        LogUtil.logMessage(true, TAG, "Cancel the stb dialog manually");
                        dialog.dismiss();
                    } catch (IllegalArgumentException e) {
                        LogUtil.logTrace(TAG, "Cannot dismiss the stb dialog properly");
                    }
                    refreshFloatingButtons(context);
                }
            });
        }
        // This dialog gets DialogDismissListener, while showConnectFailDialog attaches
        // DialogDismissListener2.
        dialog.setOnDismissListener(new DialogDismissListener(this));
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * 弹窗dismiss后需要刷新FloatView的位置
     */
    public static void refreshFloatingButtons(Context context) {
        // Hiding the buttons, reapplying density and showing them again re-lays them out. This is
        // skipped during a phone call (IncomingCallReceiver refreshes them when the call ends) and when
        // either button is missing.
        if (context instanceof MainActivity && !SecurityFlags.isIncomingCall) {
            // If a MainActivity is also a BaseActivity, both blocks run and the buttons are hidden
            // and shown again through each accessor pair.
            MainActivity mainAct = (MainActivity) context;
            FloatingActionButton mainButton = mainAct.getMainButton();
            FloatingActionButton cancelButton = mainAct.getCancelButton();
            if (mainButton != null && cancelButton != null) {
                mainButton.hide();
                cancelButton.hide();
                ScreenUtils.applyTargetDensity(mainAct);
                mainButton.show();
                cancelButton.show();
            }
        }
        if (context instanceof BaseActivity && !SecurityFlags.isIncomingCall) {
            BaseActivity active = (BaseActivity) context;
            FloatingActionButton mainButton = active.getMainFloatButton();
            FloatingActionButton cancelButton = active.getCancelFloatButton();
            if (mainButton != null && cancelButton != null) {
                mainButton.hide();
                cancelButton.hide();
                ScreenUtils.applyTargetDensity(active);
                mainButton.show();
                cancelButton.show();
            }
        }
    }

    /**
     * 消失connect dialog
     */
    public void dismissDialog(Context context) {
        // Returns at once for a null or finishing context. Otherwise the dismissal is posted to
        // the main thread, so the slot is cleared only after this method returns.
        if (context == null || !isActivityValid(context)) {
            return;
        }
        // The null check happens inside the posted task because the slot may change between
        // posting and running. Clearing it allows the next centred dialog, and the float service
        // is restarted.
        sHandler.post(() -> {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
                FloatServiceController.INSTANCE.startFloatService(context);
            }
        });
    }

    /**
     * Only Activities can fail this check: any non-Activity context, null included, returns true.
     * That is why callers test for null separately first.
     */
    public static boolean isActivityValid(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Re-applies the target screen density after a dialog is shown; it does nothing for
     * non-Activity contexts.
     */
    public static void applyActivityLayout(Context context) {
        if (context instanceof Activity) {
            ScreenUtils.applyTargetDensity((Activity) context);
        }
    }

    /**
     * Stricter than isActivityValid: the context must be non-null, an Activity, and not finishing
     * or destroyed. An application context fails here.
     */
    public static boolean checkContext(Context context) {
        if (context == null || !DialogManager.isActivityValid(context)) {
            LogUtil.logInfo(TAG, "context is not valid.");
            return false;
        }
        if (!(context instanceof Activity)) {
            LogUtil.logInfo(TAG, "context is not instance of Activity.");
            return false;
        }
        return true;
    }

    /**
     * 显示取消弹窗布局以及设置按钮监听事件
     */
    public static void showCancelDialog(Context context, int hintId) {
        // Each hint ID is shown at most once per process. The ID is recorded when show succeeds,
        // and no code in this class removes it, so a later call with the same ID returns even
        // after the first dialog was closed.
        if (sCancelDialogCodes.contains(hintId)) {
            LogUtil.logDebug(TAG, "cancel dialog is already shown.");
            return;
        }
        if (!checkContext(context)) {
            return;
        }
        // Kept only in this local variable and the button's lambda; the manager holds no reference
        // to it.
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        DialogManager.applyActivityLayout(context);
        try {
            dialog.show();
            // Recorded only after show succeeds, so a failed show doesn't block later attempts
            // with this ID.
            sCancelDialogCodes.add(hintId);
        } catch (IllegalArgumentException e) {
            LogUtil.logInfo(TAG, "showCancelDialog Cannot show dialog properly");
        }
        // Sized to 400 x 160 dp without clamping to the screen width, unlike createDialog.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DensityUtils.dip2px(context, 400.0F);
        params.height = DensityUtils.dip2px(context, 160.0F);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);

        View view = View.inflate(context, R.layout.cancel_dialog_layout, null);
        if (view == null) {
            LogUtil.logInfo(TAG, "setCancelLayoutAndClick view is null.");
            return;
        }

        TextView title = view.findViewById(R.id.cancel_title);
        Button dismissBtn = view.findViewById(R.id.dismiss_btn);
        if (dismissBtn == null || title == null) {
            return;
        }
        // hintId is a string resource ID and goes straight to setText(int).
        title.setText(hintId);
        dismissBtn.setOnClickListener(v -> {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                LogUtil.logInfo(TAG, "setCancelLayoutAndClick Cannot dismiss dialog properly");
            }
        });
        Window contentWindow = dialog.getWindow();
        if (contentWindow != null) {
            contentWindow.setContentView(view);
            contentWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    /**
     * Shows the dialog first, then sizes it to 400 x 160 dp, no wider than the screen. The dialog is
     * returned even if show() threw.
     */
    public static AlertDialog createDialog(Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        DialogManager.applyActivityLayout(context);
        try {
            dialog.show();
        } catch (IllegalArgumentException e) {
            LogUtil.logInfo(TAG, "Cannot show dialog properly");
        }
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is clamped to the screen. If 400 dp converts to more pixels than
        // getScreenWidth reports, the screen width is used; on a wider display it stays 400 dp.
        params.width = Math.min(DensityUtils.dip2px(context, 400.0F), ScreenUtils.getScreenWidth(context));
        params.height = DensityUtils.dip2px(context, 160.0F);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        return dialog;
    }

    /**
     * 显示退出布局以及按钮监听事件
     */
    public static void showQuitDialog(Context context) {
        // 判断context是否有效，防止出现runtime的exception
        if (!checkContext(context)) {
            return;
        }
        // createDialog has already shown and sized the dialog by this point, so the layout is
        // attached afterwards.
        AlertDialog dialog = createDialog(context);
        View view = View.inflate(context, R.layout.quit_dialog_layout, null);
        if (view == null) {
            LogUtil.logTrace(TAG, "view is null.");
            return;
        }

        // 退出APP弹窗中两个按钮的ID
        Button cancelBtn = view.findViewById(R.id.quit_cancel_button);
        Button closeBtn = view.findViewById(R.id.quit_ensure_button);
        if (cancelBtn == null || closeBtn == null) {
            return;
        }
        // Cancel only closes the dialog and re-lays out the floating buttons. The ensure button,
        // wired below, closes it and calls exitApp.
        cancelBtn.setOnClickListener(v -> {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                LogUtil.logInfo(TAG, "Cannot dismiss dialog properly");
            }
            refreshFloatingButtons(context);
        });
        closeBtn.setOnClickListener(v -> {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                LogUtil.logInfo(TAG, "Cannot dismiss dialog properly");
            }
            exitApp(context);
        });
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Winds the app down without ending the process. It pops activities back to MainActivity,
     * closes voice sending, and posts a "finish" MessageBean on EventBus. It then sets the exit
     * flag, clears pendingStart so the float service isn't restarted, and stops that service if it
     * is showing.
     */
    public static void exitApp(Context context) {
        ActivityStackManager.getInstance().popUntilMainActivity();
        SendVoiceController.INSTANCE.closeSendVoice();
        EventBus.getDefault().post(new MessageBean("finish", "finish"));
        ToggleState.INSTANCE.exitFlag = true;
        FloatServiceController.INSTANCE.pendingStart = false;
        if (FloatService.sIsShow) {
            Context appContext = AppEnvironment.appContext;
            Intent intent = new Intent(appContext, FloatService.class);
            appContext.stopService(intent);
        }
        // The home category's position is saved under "lastPos" and also copied into
        // MainFragment.sLastPageIndex, so the stored value and the in-memory value both point at
        // the home tab.
        int lastPos = CategoryCounter.INSTANCE.getCategoryCountByResId(R.string.catalog_home);
        LauncherPrefs.saveInt(AppEnvironment.appContext, "lastPos", lastPos);
        MainFragment.sLastPageIndex = lastPos;
        refreshFloatingButtons(context);
    }

    /**
     * 显示旧版本提示布局以及按钮监听事件
     */
    public static void showOldVersionDialog(Context context) {
        // An empty suffix leaves nothing to put into the title text, so no dialog is shown.
        String version = CastHelper.getEmuiSuffix();
        if ("".equals(version)) {
            LogUtil.logInfo(TAG, "can't get correct emui version");
            return;
        }
        // 判断context是否有效，防止出现runtime的exception
        if (!checkContext(context)) {
            return;
        }
        AlertDialog dialog = createDialog(context);
        View view = View.inflate(context, R.layout.old_version_dialog_layout, null);
        if (view == null) {
            LogUtil.logTrace(TAG, "setOldVersionLayoutAndClick view is null.");
            return;
        }

        TextView textView = view.findViewById(R.id.old_version_title);
        if (textView != null) {
            // Formats with Locale.ROOT so the result doesn't depend on the device locale.
            String desc = String.format(Locale.ROOT,
                context.getResources().getString(R.string.old_version_title_hint), version);
            textView.setText(desc);
        }

        // 版本过低弹窗中两个按钮的ID
        Button okBtn = view.findViewById(R.id.old_version_ensure);
        Button notHintBtn = view.findViewById(R.id.no_hint_anymore_btn);
        if (notHintBtn == null || okBtn == null) {
            return;
        }
        okBtn.setOnClickListener(v -> {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                LogUtil.logInfo(TAG, "setOldVersionLayoutAndClick Cannot dismiss dialog properly");
            }
        });
        // Dismissal and saving oldVersionHint as true share one try block, so if dismiss throws,
        // the preference is not written.
        notHintBtn.setOnClickListener(v -> {
            try {
                dialog.dismiss();
                LauncherPrefs.saveBoolean(AppEnvironment.appContext, "oldVersionHint",
                    true);
            } catch (IllegalArgumentException e) {
                LogUtil.logInfo(TAG, "setOldVersionLayoutAndClick Cannot dismiss dialog properly");
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(view);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    /**
     * 显示版本更新布局以及版本更新按钮监听事件
     *
     * @param context
     * @param versionKey
     */
    public void showVersionCheckDialog(Context context, String versionKey) {
        if (context == null || !isActivityValid(context)) {
            return;
        }
        if (TextUtils.isEmpty(versionKey)) {
            LogUtil.logInfo(TAG, "tips is null or empty.");
            return;
        }
        // Double quotes are stripped first, so a quoted value such as "app_must_upgrade" with its
        // quote marks still matches.
        final String tips = versionKey.replaceAll("\"", "");
        final int res;
        // Maps the four known keys to string resources. Any other key yields 0, and the method
        // returns before checking or touching the dialog slot.
        switch (tips) {
            case "app_suggest_upgrade":
                res = R.string.app_suggest_upgrade;
                break;
            case "app_must_upgrade":
                res = R.string.app_must_upgrade;
                break;
            case "hd_suggest_upgrade":
                res = R.string.hd_suggest_upgrade;
                break;
            case "hd_must_upgrade":
                res = R.string.hd_must_upgrade;
                break;
            default:
                res = 0;
                break;
        }
        if (res == 0) {
            LogUtil.logInfo(TAG, "tips cant be showed.");
            return;
        }

        // The slot is shared with the connect-fail dialogs, so an open one of those suppresses the
        // update prompt.
        if (dialog != null) {
            return;
        }
        dialog = SafeAlertDialog.create(context, false);
        try {
            dialog.show();
        } catch (IllegalArgumentException e) {
            LogUtil.logTrace(TAG, "showVersionCheckDialog Already in another activity");
        }
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Only the width (355 dp) is set; the height stays as the window's default.
        params.width = DensityUtils.dip2px(context, 355.0F);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        DialogManager.applyActivityLayout(context);
        View view = View.inflate(context, R.layout.version_check_dialog, null);
        if (view == null) {
            LogUtil.logTrace(TAG, "view is null.");
            return;
        }

        TextView title = view.findViewById(R.id.version_check_tips);
        if (title != null) {
            title.setText(res);
        }
        TextView okButton = view.findViewById(R.id.ensure_btn);
        if (okButton != null) {
            okButton.setOnClickListener(v -> {
                try {
                    dialog.dismiss();
                    // For the two must-upgrade resources, confirming also runs exitApp; the
                    // suggest variants only close the dialog.
                    if (res == R.string.app_must_upgrade || res == R.string.hd_must_upgrade) {
                        exitApp(context);
                    }
                } catch (IllegalArgumentException e) {
                    LogUtil.logTrace(TAG, "Already in another activity");
                }
            });
        }
        // Clears the slot on any dismissal so later centred dialogs can show. The lambda parameter
        // shadows the field name, which is why this.dialog is needed to reach the field.
        dialog.setOnDismissListener(dialog -> this.dialog = null);
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Unlike dismissDialog, this runs on the caller's thread and leaves sSyncDialog set;
     * showSyncDialog checks isShowing before opening a new one.
     */
    public static void dismissSyncDialog(Context context) {
        if (context == null || !isActivityValid(context) || sSyncDialog == null) {
            return;
        }
        try {
            sSyncDialog.dismiss();
        } catch (IllegalArgumentException e) {
            LogUtil.logTrace(TAG, "Already in another activity");
        }
    }

    /**
     * 显示儿童模式退出码那里的弹窗
     *
     * @param context
     * @param noKidsKey
     */
    public static void showSyncDialog(Context context, String noKidsKey) {
        if (FlavorUtils.isVersionSupported()) {
            LogUtil.logInfo(TAG, "Plato will not show this dialog");
            return;
        }
        // Holding sLock stops two concurrent calls from both finding no dialog showing and each
        // creating one.
        synchronized (sLock) {
            if (sSyncDialog != null && sSyncDialog.isShowing()) {
                LogUtil.logInfo(TAG, "dialog is already shown.");
                return;
            }
            if (!checkContext(context)) {
                LogUtil.logInfo(TAG, "context is not valid");
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Not cancelable, so the back key doesn't close it; its buttons or dismissSyncDialog
            // do.
            builder.setCancelable(false);
            sSyncDialog = builder.create();
            sSyncDialog.show();
            DialogManager.applyActivityLayout(context);

            Window window = sSyncDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = Math.min(DensityUtils.dip2px(context, 400.0F), ScreenUtils.getScreenWidth(context));
            params.height = DensityUtils.dip2px(context, 160.0F);
            window.setGravity(Gravity.CENTER);
            window.setAttributes(params);
            // The key "isInKidsMode" selects the kids-mode layout with a single exit button
            // handled by StopCastClickListener. Any other key, null included, selects the quit
            // layout wired by setupQuitLayout.
            int layoutId =
                "isInKidsMode".equals(noKidsKey) ? R.layout.kidsmode_dialog_layout
                    : R.layout.quit_dialog_layout;
            View view = View.inflate(context, layoutId, null);
            if (view == null) {
                return;
            }
            if ("isInKidsMode".equals(noKidsKey)) {
                TextView exitButton = view.findViewById(R.id.exit_button);
                if (exitButton == null) {
                    LogUtil.logInfo(TAG, "cancel componnet is not found.");
                } else {
                    exitButton.setOnClickListener(new StopCastClickListener(context));
                }
            } else {
                setupQuitLayout(view, context);
            }
            sSyncDialog.getWindow().setContentView(view);
            sSyncDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    /**
     * Reuses the quit layout with back-to-home wording. Both buttons dismiss sSyncDialog and start
     * the background task. Cancel first re-enables ToggleState. Ensure also sends a power command
     * with (false, true), clears pendingStart and stops the float service if showing. Each button
     * then refreshes the floating buttons, even when dismissal threw.
     */
    public static void setupQuitLayout(View view, Context context) {
        TextView content = view.findViewById(R.id.quit_title);
        Button offBtn = view.findViewById(R.id.quit_cancel_button);
        Button closeBtn = view.findViewById(R.id.quit_ensure_button);
        if (content == null || offBtn == null || closeBtn == null) {
            LogUtil.logInfo(TAG, "the component is not found.");
            return;
        }
        content.setText(context.getString(R.string.ensure_hd_back_home));
        closeBtn.setText(R.string.ensure_to_home);
        offBtn.setOnClickListener(v -> {
            try {
                ToggleState.INSTANCE.setEnabled(true);
                // Reads the static sSyncDialog at click time, so the button closes whichever sync
                // dialog is current then.
                sSyncDialog.dismiss();
                SdkUtils.startBackgroundTask(context);
            } catch (IllegalArgumentException e) {
                LogUtil.logTrace(TAG, "normalSyncDialog Activity already been destroyed");
            }
            refreshFloatingButtons(context);
        });
        closeBtn.setOnClickListener(v -> {
            try {
                sSyncDialog.dismiss();
                HdControlCommands.sendPowerCommand(false, true);
                FloatServiceController.INSTANCE.pendingStart = false;
                if (FloatService.sIsShow) {
                    Context appContext = AppEnvironment.appContext;
                    Intent intent = new Intent(appContext, FloatService.class);
                    appContext.stopService(intent);
                }
                SdkUtils.startBackgroundTask(context);
            } catch (IllegalArgumentException e) {
                LogUtil.logTrace(TAG, "Activity already been destroyed");
            }
            refreshFloatingButtons(context);
        });
    }

    public static void forwardOpenWebPage(DialogManager instance, String sn, String uploadId, String url) {
        instance.openWebPage(sn, uploadId, url);
    }

    /**
     * Sets the reporting fields before opening: the serial, a member ID fixed at "0", uploadId
     * stored as homeId, and a formatted time as deviceTag. "&fullscreen=1" is appended to the URL
     * as given, and the detail page is opened with the application context.
     */
    public final void openWebPage(String sn, String uploadId, String url) {
        BiReporter.deviceSn = sn;
        BiReporter.memberId = "0";
        BiReporter.homeId = uploadId;
        BiReporter.deviceTag = BiUtils.getFormattedTime();
        Context context = CommonUtils.getAppContext();
        VodHelper.openVodDetail(context, Helpers.concat(url, "&fullscreen=1"), null, false, true);
    }

    public void showVideoConfirmDialog(Activity context, String type, String url) {
        // A rapid repeat click, as judged by TimeUtils.isRapidClick(300), or a null activity is
        // dropped first. Then a finishing or destroyed activity, or an empty type or url, is
        // rejected.
        if (TimeUtils.isRapidClick(300) || context == null) {
            LogUtil.logInfo(TAG, "context invalid or fast click, return");
            return;
        } else if (context.isFinishing()
            || context.isDestroyed() || TextUtils.isEmpty(type)
            || TextUtils.isEmpty(url)) {
            LogUtil.logInfo(TAG, "params invalid, show video confirm dialog failed");
            return;
        }
        // Stored before the sheet opens, so code reached through getActivity after the user
        // answers sees this activity.
        activity = context;
        LogUtil.logVerbose(TAG, "show dialog");
        confirmDialog = new BottomDialog(context, R.style.Custom_Dialog_Style);
        confirmDialog.title = AppEnvironment.appContext.getResources().getString(R.string.smart_hd_control);
        confirmDialog.content = AppEnvironment.appContext.getString(R.string.control_video_tips, url);
        confirmDialog.positiveTextRes = R.string.agree_button;
        confirmDialog.negativeTextRes = R.string.cancel_button;
        confirmDialog.dividerVisibility = View.GONE;
        // The user's answer goes to EpisodePlayTask, built with this manager, the activity, the
        // type and the url.
        confirmDialog.listener = new EpisodePlayTask(this, context, type, url);
        confirmDialog.show();
    }

    /**
     * Same flow as showVideoConfirmDialog but for a BasicShowItem: the prompt names
     * item.getMusicName(), and ContentPlayTask receives the whole item.
     */
    public void showItemConfirmDialog(Activity context, BasicShowItem item) {
        if (TimeUtils.isRapidClick(300) || context == null) {
            LogUtil.logInfo(TAG, "context invalid or fast click, return");
            return;
        } else if (context.isFinishing()
            || context.isDestroyed() || item == null) {
            LogUtil.logInfo(TAG, "params invalid, show video confirm dialog failed");
            return;
        }
        activity = context;
        LogUtil.logVerbose(TAG, "show dialog");
        confirmDialog = new BottomDialog(context, R.style.Custom_Dialog_Style);
        confirmDialog.title = AppEnvironment.appContext.getResources().getString(R.string.smart_hd_control);
        confirmDialog.content = AppEnvironment.appContext.getString(R.string.control_video_tips, item.getMusicName());
        confirmDialog.positiveTextRes = R.string.agree_button;
        confirmDialog.negativeTextRes = R.string.cancel_button;
        confirmDialog.dividerVisibility = View.GONE;
        confirmDialog.listener = new ContentPlayTask(this, context, item);
        confirmDialog.show();
    }

    /**
     * Builds a deep link and stores it in schemeUrl. It takes the contentType query parameter from
     * the item's play URL and uses the item ID as contentInfo, after fixed leading parameters. For
     * example, ID "42" with contentType=5 in the play URL ends in
     * "&contentType=5&contentInfo=42&showPlayer=1".
     */
    public final void buildPlayScheme(BasicShowItem item) {
        String contentId = item.getId();
        String playUrl = item.getPlayUrl();
        String contentType = VodHelper.getQueryParam(playUrl, "contentType");
        CornerTag cornerTag = new CornerTag();
        String title = item.getTitle();
        String picAddress = item.getVerticalPicAddress();
        StringBuilder builder = new StringBuilder();
        builder.append("hwmediacenter://com.android.mediacenter/playMusicEx?pver=121103000&portal=ut&needback=0&");
        builder.append("contentType=");
        builder.append(contentType);
        builder.append("&");
        builder.append("contentInfo=");
        builder.append(contentId);
        builder.append("&");
        builder.append("showPlayer=1");
        schemeUrl = builder.toString();
    }

    /**
     * device control confirm dialog
     *
     * @param context context
     * @param mediaId mediaId
     * @param playUrl playUrl
     * @param title title shown in the tips
     */
    public void showDeviceControlDialog(Activity context, String mediaId, String playUrl, String title) {
        // Returns silently on a rapid click or a null activity, with no log line.
        if (TimeUtils.isRapidClick(300) || context == null) {
            return;
        }
        // check device status
        int status = TvConnectionManager.INSTANCE.getCurrentDeviceStatus();
        // Any status other than 1 ends here. checkDeviceState reads the status again; normally it
        // shows the matching status sheet and returns false. The can't-find-device sheet appears
        // only if the status became 1 between the two reads.
        if (status != 1) {
            if (context.isDestroyed() || context.isFinishing()) {
                LogUtil.logInfo(TAG, "context invalid, show device removed dialog failed");
            } else if (checkDeviceState(context)) {
                deviceDialog = new BottomDialog(context, R.style.Custom_Dialog_Style);
                deviceDialog.title = AppEnvironment.appContext.getString(R.string.user_center_cant_find_device);
                deviceDialog.content = AppEnvironment.appContext.getString(R.string.user_center_ensure_device_open);
                deviceDialog.positiveTextRes = R.string.agree_button;
                deviceDialog.negativeVisibility = View.GONE;
                deviceDialog.dividerVisibility = View.GONE;
                deviceDialog.listener = new HdDialogHideCallback(this);
                deviceDialog.show();
            } else {
                LogUtil.logDebug(TAG, "current device is not power on");
            }
            return;
        }
        activity = context;
        LogUtil.logVerbose(TAG, "show dialog");
        confirmDialog = new BottomDialog(context, R.style.Custom_Dialog_Style);
        confirmDialog.title = AppEnvironment.appContext.getResources().getString(R.string.smart_hd_control);
        confirmDialog.content = AppEnvironment.appContext.getString(R.string.control_video_tips, title);
        confirmDialog.positiveTextRes = R.string.agree_button;
        confirmDialog.negativeTextRes = R.string.cancel_button;
        confirmDialog.dividerVisibility = View.GONE;
        // The confirmed playback is handed to VodPlayTask along with mediaId and playUrl.
        confirmDialog.listener = new VodPlayTask(this, context, mediaId, playUrl);
        confirmDialog.show();
    }

    /**
     * Returns true only for status 1. Otherwise it picks the sheet text from the status (0
     * screen-off, 2 power-off, 3 offline, any other value device-deleted), shows it and returns
     * false. It stores the activity in either case.
     */
    public final boolean checkDeviceState(Activity context) {
        if (context == null) {
            return false;
        }
        activity = context;
        int status = TvConnectionManager.INSTANCE.getCurrentDeviceStatus();
        if (status != 1) {
            LogUtil.logDebug(TAG, "current device is not power on");
            if (status == 0) {
                showDialogWithResId(activity, R.string.device_screen_off_tips);
            } else if (status == 3) {
                showDialogWithResId(activity, R.string.device_offline_tips);
            } else if (status == 2) {
                showDialogWithResId(activity, R.string.device_power_off_tips);
            } else {
                showDialogWithResId(activity, R.string.device_delete_tips);
            }
            return false;
        }
        return true;
    }

    /**
     * Builds the sheet through sInstance.createDeviceDialog and attaches DialogDismissTask with
     * this manager and the sheet itself. The sheet is not stored in deviceDialog, so
     * showConnectErrorDialog's showing check doesn't see it.
     */
    public final void showDialogWithResId(Activity context, int resId) {
        String title = context.getString(resId);
        BottomDialog dialog = sInstance.createDeviceDialog(context, title);
        dialog.listener = new DialogDismissTask(this, dialog);
        dialog.show();
    }

    /**
     * display device offline dialog
     *
     * @param context context
     */
    public void showDeviceOfflineDialog(Activity context) {
        if (context == null || context.isDestroyed() || context.isFinishing()) {
            LogUtil.logInfo(TAG, "context invalid, show device removed dialog failed");
            return;
        }
        // Single-button sheet: the negative button and divider are hidden, and
        // PlayerDialogHideCallback handles the answer. This method leaves the activity field
        // unchanged.
        deviceDialog = new BottomDialog(context, R.style.Custom_Dialog_Style);
        deviceDialog.title = AppEnvironment.appContext.getString(R.string.app_center_device_offline_title);
        deviceDialog.content = AppEnvironment.appContext.getString(R.string.app_center_device_offline_text);
        deviceDialog.positiveTextRes = R.string.agree_button;
        deviceDialog.negativeVisibility = View.GONE;
        deviceDialog.dividerVisibility = View.GONE;
        deviceDialog.listener = new PlayerDialogHideCallback(this);
        deviceDialog.show();
    }

    /**
     * display device changed dialog
     *
     * @param context context
     */
    public final void showDeviceChangedDialog(Activity context) {
        if (context == null) {
            LogUtil.logInfo(TAG, "context is null, show device deleted dialog failed");
            return;
        } else if (context.isDestroyed() || context.isFinishing()) {
            LogUtil.logInfo(TAG, "context invalid, show device removed dialog failed");
            return;
        }
        activity = context;
        deviceDialog = new BottomDialog(context, R.style.Custom_Dialog_Style);
        // On any dismissal, if CapabilityChecker reports no support, the activity stack is popped
        // back to MainActivity.
        deviceDialog.setOnDismissListener(dialogInterface -> {
            if (!CapabilityChecker.isSupported()) {
                LogUtil.logInfo(TAG, "exit remote control");
                ActivityStackManager.getInstance().popUntilMainActivity();
            }
        });
        Resources res = AppEnvironment.appContext.getResources();
        deviceDialog.title = res.getString(R.string.smart_hd_control);
        deviceDialog.content = res.getString(R.string.device_changed_tips);
        deviceDialog.positiveTextRes = R.string.agree_button;
        deviceDialog.negativeVisibility = View.GONE;
        deviceDialog.dividerVisibility = View.GONE;
        deviceDialog.listener = new DialogDismissCallbackA(this);
        deviceDialog.show();
    }

    /**
     * display device removed dialog
     *
     * @param context context
     */
    public void showDeviceDeletedDialog(Activity context, String text) {
        if (context == null) {
            LogUtil.logInfo(TAG, "context is null, show device deleted dialog failed");
            return;
        } else if (context.isDestroyed() || context.isFinishing()) {
            LogUtil.logInfo(TAG, "context invalid, show device deleted dialog failed");
            return;
        }

        Resources res = AppEnvironment.appContext.getResources();
        // A null or empty text falls back to the generic device-deleted tips.
        if (TextUtils.isEmpty(text)) {
            text = res.getString(R.string.device_delete_tips);
        }
        activity = context;
        deviceDialog = new BottomDialog(context, R.style.Custom_Dialog_Style);
        deviceDialog.title = res.getString(R.string.smart_hd_control);
        deviceDialog.content = text;
        deviceDialog.positiveTextRes = R.string.agree_button;
        deviceDialog.negativeVisibility = View.GONE;
        deviceDialog.dividerVisibility = View.GONE;
        deviceDialog.listener = new DialogDismissCallbackB(this);
        deviceDialog.show();
    }

    public void showLoadingDialog(Activity context, String title) {
        // A null, finishing or destroyed activity, or an empty title, makes the call a no-op. The
        // new sheet replaces the loadingDialog reference.
        if (context == null || context.isDestroyed() || context.isFinishing() || TextUtils.isEmpty(title)) {
            LogUtil.logInfo(TAG, "no content, show loading failed");
            return;
        }

        activity = context;
        loadingDialog = new BottomLoadingDialog(context, R.style.Custom_Dialog_Style);
        loadingDialog.titleView.setText(title);
        loadingDialog.show();
    }

    /**
     * The check runs on the main thread after delayMillis, so it closes whatever loadingDialog
     * holds at that moment, if it is still showing.
     */
    public void dismissLoadingLater(long delayMillis) {
        sHandler.postDelayed(() -> {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }, delayMillis);
    }

    /**
     * Takes the sheet explicitly rather than reading loadingDialog. The error sheet appears only
     * if that sheet is still showing when the delay expires, so one closed earlier by another path
     * produces no error. The error uses the stored activity.
     */
    public void dismissLoadingThenShowError(long delayMillis, BottomLoadingDialog dialog) {
        sHandler.postDelayed(() -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                showConnectErrorDialog(activity);
            }
        }, delayMillis);
    }

    public void showConnectErrorDialog(Activity context) {
        if (context == null || context.isDestroyed() || context.isFinishing()) {
            LogUtil.logInfo(TAG, "context invalid，show dialog failed");
            return;
        }
        // Avoids stacking a second error or status sheet while the current deviceDialog is still
        // showing.
        if (deviceDialog != null && deviceDialog.isShowing()) {
            return;
        }
        LogUtil.logDebug(TAG, "show error tips");
        deviceDialog = new BottomDialog(context, R.style.Custom_Dialog_Style);
        deviceDialog.negativeVisibility = View.GONE;
        deviceDialog.title = AppEnvironment.getString2(R.string.connect_fail_title);
        deviceDialog.dividerVisibility = View.GONE;
        deviceDialog.positiveTextRes = R.string.IDS_plugin_harddisk_storage_notice;
        deviceDialog.listener = new DialogDismissCallbackC(this);
        Resources res = AppEnvironment.appContext.getResources();
        // The flavour check only swaps the first string resource (both get 1, 2 and 3). Both
        // branches append the same second hint with 4, matching showConnectFailDialog's text.
        if (FlavorUtils.isVersionSupported()) {
            String connectFail = res
                .getString(R.string.connect_fail_hint_plato_remote, 1, 2, 3);
            deviceDialog.content = connectFail + res
                .getString(R.string.connect_fail_hint_new, 4);
        } else {
            String connectFail = res
                .getString(R.string.connect_fail_hint_all, 1, 2, 3);
            deviceDialog.content = connectFail + res
                .getString(R.string.connect_fail_hint_new, 4);
        }
        deviceDialog.show();
    }

    /**
     * Never returns null. With a null, finishing or destroyed activity, it logs and builds on the
     * application context instead. It only configures the sheet, and an empty text falls back to
     * the device-deleted tips; callers attach a listener and call show.
     */
    public BottomDialog createDeviceDialog(Activity context, String text) {
        BottomDialog dialog;
        if (context == null || context.isDestroyed() || context.isFinishing()) {
            LogUtil.logInfo(TAG, "context invalid, show device deleted dialog failed");
            dialog = new BottomDialog(AppEnvironment.appContext, R.style.Custom_Dialog_Style);
        } else {
            dialog = new BottomDialog(context, R.style.Custom_Dialog_Style);
        }

        Resources res = AppEnvironment.appContext.getResources();
        if (TextUtils.isEmpty(text)) {
            text = res.getString(R.string.device_delete_tips);
        }
        dialog.title = res.getString(R.string.smart_hd_control);
        dialog.content = text;
        dialog.positiveTextRes = R.string.agree_button;
        dialog.negativeVisibility = View.GONE;
        dialog.dividerVisibility = View.GONE;
        return dialog;
    }

}
