/*
 * Builds and shows the launcher's dialogs for region change, host selection, the security warning,
 * client selection and hidsc host selection, each through a CustomDialog builder wired to
 * listeners from this package. Four boolean flags carry each dialog's checkbox state from the
 * check listener that writes it to the button listener that persists it, so the builder and both
 * listeners must share one manager; getInstance offers a lazily created shared one. Listeners
 * reach the flags through static accessors that take the owner explicitly. Positive handlers call
 * back into LauncherActivity (checkTvClientTips, checkHidscHostTips, initUi) to move on.
 */
package app.login.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.CompoundButton;

import account.login.LoginManager;

import app.agreement.AppDataCleaner;
import app.log2.Logger;
import app.http.HttpService;
import app.image.picasso.PicassoHelper;
import app.locale.CountryUtils;

import com.huawei.belderel.R;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.lib.constants.IotHostManager;
import com.huawei.smarthome.homecommon.ui.view.CustomDialog;
import com.huawei.smarthome.login.LauncherActivity;

/**
 *  Launcher Activity中的所有对话框管理器
 */
public class LauncherDialogManager {
    /**
     * Also used as the log tag by the listener classes in this package.
     */
    public static final String TAG = LauncherDialogManager.class.getSimpleName();

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    public static volatile LauncherDialogManager instance = null;

    /**
     * Monitor guarding first creation in getInstance.
     */
    public static final Object lock = new Object();

    /**
     * Each flag starts true and is overwritten as the user toggles a checkbox; host, client and
     * hidsc button handlers set their flag back to true after use, while securityTipsChecked is
     * instead reset each time showSecurityDialog runs.
     */
    public boolean securityTipsChecked = true;
    public boolean hostTipsChecked = true;
    public boolean clientTipsChecked = true;
    public boolean hidscTipsChecked = true;


    public LauncherDialogManager() {
    }

    /**
     * 获取实例
     */
    public static LauncherDialogManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LauncherDialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * The static setters store the value on the given owner and return it unchanged; a null owner
     * throws.
     */
    public static boolean setHostTipsChecked(LauncherDialogManager owner, boolean state) {
        owner.hostTipsChecked = state;
        return state;
    }

    public static boolean setClientTipsChecked(LauncherDialogManager owner, boolean state){
        owner.clientTipsChecked = state;
        return state;
    }

    public static boolean setHidscTipsChecked(LauncherDialogManager owner, boolean state){
        owner.hidscTipsChecked = state;
        return state;
    }

    public static boolean setSecurityTipsChecked(LauncherDialogManager owner, boolean state){
        owner.securityTipsChecked = state;
        return state;
    }

    /**
     * Read by the listeners when logging and persisting checkbox state.
     */
    public static boolean isClientTipsChecked(LauncherDialogManager owner){
        return owner.clientTipsChecked;
    }

    public static boolean isHidscTipsChecked(LauncherDialogManager owner){
        return owner.hidscTipsChecked;
    }

    public static boolean isSecurityTipsChecked(LauncherDialogManager owner){
        return owner.securityTipsChecked;
    }

    /**
     * Static bridge used by CountrySwitchListener to reach the instance method applyCountryCode.
     */
    public static void applyCountryCodeStatic(LauncherDialogManager owner, Activity activity, String countryCode){
        owner.applyCountryCode(activity, countryCode);
    }


    /**
     * 国家更变时，弹出确认信息框，确认是否进行地区切换
     */
    public void showAreaDialog(final Activity activity,
                                      final String countryCode) {
        // Nothing is shown for a null activity or a null or empty country code.
        if (activity == null || TextUtils.isEmpty(countryCode)) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        // Cancelable dialog: the negative button finishes the activity through AreaCancelListener,
        // and the positive button applies the country code through CountrySwitchListener.
        CustomDialog dialog = builder.setStyle(CustomDialog.Style.NORMAL_NEW)
            .setTitle(R.string.dialog_area_title)
            .setMessage(R.string.dialog_area_content)
            .setCancelable(true)
            .setNegativeButtonColor(R.color.dialog_area_cancel_button_color)
            .setNegativeButton(R.string.dialog_area_cancel, new AreaCancelListener(this, activity))
            .setPositiveButtonColor(R.color.dialog_area_ensure_button_color)
            .setPositiveButton(R.string.dialog_area_ensure, new CountrySwitchListener(this, countryCode, activity)).create();
        dialog.show();
    }

    /**
     * 选择后台地址的对话框
     */
    public void showHostDialog(Activity activity) {
        // Shown only for a LauncherActivity that is not finishing; any other activity is ignored
        // without notice.
        if (activity != null && !activity.isFinishing() && (activity instanceof LauncherActivity)) {
            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            // Not cancelable with item 0 preselected: the checkbox feeds hostTipsChecked, the
            // negative button finishes the activity, and the positive button applies the chosen
            // host through EnvSelectListener.
            CustomDialog dialog = builder.setStyle(CustomDialog.Style.ITEMS)
                    .setTitle(R.string.host_title)
                    .setItems(R.array.host_items)
                    .setSelectedIndex(0)
                    .setCancelable(false)
                    .setOnCheckedChangeListener(new HostTipsCheckListener(this))
                    .setNegativeButton(R.string.add_device_dialog_btn_indeed, new DismissFinishListener(this, activity))
                    .setPositiveButton(R.string.IDS_plugin_isp_negative_button, new EnvSelectListener(this, activity))
                    .create();
            dialog.show();
        }
    }

    /**
     * 安全管控告警弹窗
     */
    public void showSecurityDialog(Activity activity,  boolean isRootedDevice,  boolean hasKeyGuard) {
        if (activity != null && !activity.isFinishing()) {
            // Reset before showing, so a value toggled during an earlier showing is not what
            // SecurityTipsOkListener persists this time.
            securityTipsChecked = true;
            CustomDialog.Builder builder = new CustomDialog.Builder(activity)
                .setStyle(CustomDialog.Style.NORMAL_NEW)
                .setTitle(R.string.launcher_security_check_title)
                .setOnCheckedChangeListener(new SecurityCheckListener(this))
                .setCancelable(false)
                .setNegativeButton(R.string.launcher_security_check_cancel, new CancelOnlyListener(activity))
                .setPositiveButton(R.string.launcher_security_check_ok, new SecurityTipsOkListener(activity,this))
                .setOnCancelListener(new CancelFinishListener(activity));

            // Each warning message is added only when its condition holds, so a rooted device
            // without a secure lock screen gets both.
            if (isRootedDevice) {
                builder.setRootMessage(R.string.launcher_dialog_root_content);
            }
            if (!hasKeyGuard) {
                builder.setKeyGuardMessage(R.string.launcher_dialog_key_guard_content);
            }
            // The dialog is built first so its window can be moved to the bottom before show; the
            // null check covers a dialog without a window.
            CustomDialog dialog = builder.create();

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
            dialog.show();
        }
    }

    /**
     * Persists the security checkbox as "true" or "false" under is_security_tips_checked and, for
     * a LauncherActivity, moves on to the agreement screen; it neither dismisses the dialog nor
     * resets the flag.
     */
    private static class SecurityTipsOkListener implements DialogInterface.OnClickListener {
        public Activity activity;
        public LauncherDialogManager owner;

        public SecurityTipsOkListener(Activity activity,LauncherDialogManager launcherDialogManager) {
            this.activity = activity;
            this.owner = launcherDialogManager;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            DataBaseApiBase.setInternalStorage("is_security_tips_checked", String.valueOf(LauncherDialogManager.isSecurityTipsChecked(owner)));
            if (activity instanceof LauncherActivity) {
                ((LauncherActivity) activity).showAgreementActivity();
            }
        }
    }

    /**
     * 手动取消弹窗
     */
    private static class CancelOnlyListener implements DialogInterface.OnClickListener {
        /**
         * Activity finished by the security dialog's negative button; a null activity makes the
         * click a no-op, and the dialog is not dismissed here.
         */
        public Activity activity;

        public CancelOnlyListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * 系统取消弹窗
     */
    private static class CancelFinishListener implements DialogInterface.OnCancelListener {
        /**
         * Activity finished when the security dialog reports a cancel; a null activity makes it a
         * no-op.
         */
        public Activity activity;

        public CancelFinishListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Writes the security checkbox state into the owner's flag; with a null owner the change is
     * ignored.
     */
    private static class SecurityCheckListener implements CompoundButton.OnCheckedChangeListener {
        public LauncherDialogManager owner;

        public SecurityCheckListener(LauncherDialogManager launcherDialogManager) {
            this.owner = launcherDialogManager;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (owner != null) {
                LauncherDialogManager.setSecurityTipsChecked(owner, isChecked);
            }
        }
    }


    /**
     * Same item layout as the host dialog but accepted for any activity that is not finishing: the
     * checkbox feeds hidscTipsChecked, cancel exits through HidscCancelListener, and confirm saves
     * the position through HidscHostSelectListener.
     */
    public void showHidscDialog(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            CustomDialog dialog = builder.setStyle(CustomDialog.Style.ITEMS)
                    .setTitle(R.string.hidsc_title)
                    .setItems(R.array.hidsc_items)
                    .setSelectedIndex(0)
                    .setCancelable(false)
                    .setOnCheckedChangeListener(new HidscCheckListener(this))
                    .setNegativeButton(R.string.hidsc_cancel, new HidscCancelListener(this, activity))
                    .setPositiveButton(R.string.hidsc_ok, new HidscHostSelectListener(this, activity))
                    .create();
            dialog.show();
        }
    }

    /**
     * Saves hostTipsChecked before resetting it to true, points IotHostManager at the chosen host,
     * reconfigures the HTTP client, and marks MQTT as not initialized. It then sets the
     * environment list, fills in a default branch index, clears stored data and reinitializes
     * image loading.
     */
    public static void applyHostSelection(LauncherDialogManager owner, int which) {
        DataBaseApiBase.setInternalStorage("is_host_tips_checked", String.valueOf(owner.hostTipsChecked));
        setHostTipsChecked(owner, true);
        IotHostManager.getInstance().setHostMessage(which);
        HttpService.configureClient();
        LoginManager.getInstance().mqttInitialized = false;
        // Positions 0 and 1 always use "/device/guide/"; any other position gets "/device/debug/"
        // only when no list is stored yet. For example, which 3 with an empty store writes the
        // debug list, while which 3 with "/device/guide/" already stored keeps it and logs a
        // warning.
        if (which == 0 || which == 1) {

            DataBaseApiBase.setInternalStorage("environment_list", "/device/guide/");
            IotHostManager.getInstance().setEnvironmentList("/device/guide/");
        } else if (TextUtils.isEmpty(DataBaseApiBase.getInternalStorage("environment_list"))) {
            DataBaseApiBase.setInternalStorage("environment_list", "/device/debug/");
            IotHostManager.getInstance().setEnvironmentList("/device/debug/");
        } else {
            Logger.warn(true, TAG, "DataBase ENVIRONMENT_LIST is null");
        }
        // The branch index defaults to 2 only when none is stored, so an existing value survives a
        // host change.
        if (TextUtils.isEmpty(DataBaseApiBase.getInternalStorage("key_version_branch_index"))) {
            DataBaseApiBase.setInternalStorage("key_version_branch_index", String.valueOf(2));
            IotHostManager.setBranchVersionIndex(2);
        }
        DataBaseApiBase.clearData();
        PicassoHelper.init();
    }

    /**
     * Client-selection dialog: not cancelable, with item 0 preselected; the negative button resets
     * the client flag and finishes the activity, and the positive button persists the flag and the
     * chosen position.
     */
    public void showClientDialog(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            CustomDialog dialog = builder.setStyle(CustomDialog.Style.ITEMS)
                    .setTitle(R.string.client_title)
                    .setItems(R.array.client_items)
                    .setSelectedIndex(0)
                    .setCancelable(false)
                    .setOnCheckedChangeListener(new ClientTipsCheckListener(this))
                    .setNegativeButton(R.string.client_cancel, new TipsConfirmListener(this, activity))
                    .setPositiveButton(R.string.client_ok, new TvClientSelectListener(this, activity))
                    .create();
            dialog.show();
        }
    }

    public final void applyCountryCode(Activity activity, String countryCode) {
        // A null or empty code, or a null activity, does nothing.
        if (TextUtils.isEmpty(countryCode) || activity == null) {
            return;
        }
        CountryUtils.setUserSelectedCountry(activity, countryCode);
        // Inside a LauncherActivity only the stored country selection changes; from any other
        // activity the code is also passed to AppDataCleaner.clearAllDataAndRestart.
        if (activity instanceof LauncherActivity) {
            Logger.debug(true, TAG, "in launcher activity, do nothing");
        } else {
            AppDataCleaner.clearAllDataAndRestart(activity, countryCode);
        }
    }
}
