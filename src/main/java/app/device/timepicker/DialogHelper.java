/*
 * Static helpers that build and show the app's dialogs: text confirm dialogs, NPS prompts, time
 * and date pickers, and a missing-permission dialog that can open the system app settings. Each
 * helper fills the dialog's fields before show. Most of them show only when given a
 * FragmentActivity; otherwise they return without showing anything and without an error.
 * showConfirmDialogArray and showConfirmDialog both delegate to showConfirmDialogWithOptions.
 */
package app.device.timepicker;

import com.huawei.belderel.R;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.device.timepicker.listener.TimeTextListener;

import com.huawei.smarthome.common.entity.entity.model.rule.DateEntity;
import com.huawei.smarthome.common.entity.entity.model.rule.TimeBean;
import com.huawei.smarthome.homecommon.ui.view.CommCustomDialog;

/**
 * 弹框类工具类
 *
 */
public class DialogHelper {
    /** TAG */
    public static final String TAG = "i";

    /**
     * 通用的询问语信息框,条幅按钮为确认和取消
     *
     * @param activity 相关的Activity
     * @param dialogTexts 信息框显示的语句, index为0 是标题, index为1 是正文, index为2 是确定按钮
     * @param titleTextColor 确定按钮的文字颜色
     * @param dialogInterface 信息框总体回调
     */
    public static void showConfirmDialogArray(Activity activity, String[] dialogTexts, int titleTextColor,
                                              TextDialog.DialogCallback dialogInterface) {
        // The array must hold at least three entries (title, body, ok text), so index 2 can be
        // read safely.
        if (dialogTexts == null) {
            Logger.warn(false, TAG, "showConfirmDialog(4params) dialogTexts is null");
            return;
        }
        if (dialogTexts.length <= 2) {
            Logger.warn(false, TAG, "showConfirmDialog(4params) Array index bigger then size.");
            return;
        }
        // titleTextColor is applied to the ok button text, not to the title.
        showConfirmDialogWithOptions(activity, dialogTexts, titleTextColor, true, dialogInterface);
    }

    /**
     * 通用的询问语信息框,条幅按钮为确认
     *
     * @param activity 相关的Activity
     * @param title 信息框的标题
     * @param primaryText 信息框正文
     * @param dialogInterface 信息框总体回调
     */
    public static void showConfirmDialog(Activity activity, String title, String primaryText,
                                          TextDialog.DialogCallback dialogInterface) {
        // The empty third entry keeps the dialog's default ok text, and -1 keeps its default ok
        // colour.
        showConfirmDialogWithOptions(activity, new String[]{title, primaryText, ""}, -1, true, dialogInterface);
    }

    public static void showConfirmDialogWithOptions(Activity activity, String[] dialogTexts, int titleTextColor,
                                                    boolean isConfirm, TextDialog.DialogCallback dialogInterface) {
        if (dialogTexts == null) {
            Logger.warn(false, TAG, "showConfirmDialog(5params) dialogTexts is null");
            return;
        }
        if (dialogTexts.length <= 2) {
            Logger.warn(false, TAG, "showConfirmDialog(5params) Array index bigger then size.");
            return;
        }
        TextDialog.DialogText dialogText = new TextDialog.DialogText();
        dialogText.primaryText = dialogTexts[1];
        // With no activity or no callback, nothing is shown and no warning is logged.
        if (activity != null && dialogInterface != null) {
            TextDialog dialog = new TextDialog();
            if (TextUtils.isEmpty(dialogTexts[0])) {
                dialog.setShowTitle(false);
            } else {
                dialog.setTitle(dialogTexts[0]);
            }
            dialog.setText(dialogText);
            if (!TextUtils.isEmpty(dialogTexts[2])) {
                dialog.setOkText(dialogTexts[2]);
            }
            // -1 means "leave the default colour".
            if (titleTextColor != -1) {
                dialog.setOkTextColor(titleTextColor);
            }
            dialog.setShowButtons(isConfirm);
            dialog.setCallback(dialogInterface);
            if (activity instanceof FragmentActivity) {
                dialog.show(((FragmentActivity)activity).getSupportFragmentManager(), "ConfirmDialog");
            }
        }
    }

    /**
     * 展示询问语信息框
     *
     * @param params 信息框的参数
     * @see TextDialog 信息框
     */
    public static TextDialog showTextDialog(DialogParams params) {
        // The dialog is created and returned even if params is null or it was never shown, so
        // callers always get a non-null object.
        TextDialog dialog = new TextDialog();
        if (params == null) {
            return dialog;
        }
        TextDialog.DialogText dialogText = new TextDialog.DialogText();
        dialogText.primaryText = params.primaryText;
        if (TextUtils.isEmpty(params.title)) {
            dialog.setShowTitle(false);
        } else {
            dialog.setTitle(params.title);
        }
        dialog.setText(dialogText);
        if (!TextUtils.isEmpty(params.secondaryText)) {
            dialog.setOkText(params.secondaryText);
        }
        // contentRes colours the ok button text, and buttonText is used as the cancel button
        // label.
        if (params.contentRes != -1) {
            dialog.setOkTextColor(params.contentRes);
        }
        // An empty buttonText hides both buttons.
        if (TextUtils.isEmpty(params.buttonText)) {
            dialog.setShowButtons(false);
        } else {
            dialog.setCancelText(params.buttonText);
            if (params.buttonRes != -1) {
                dialog.setCancelTextColor(params.buttonRes);
            }
        }
        dialog.setCallback(params.callback);
        if (params.activity instanceof FragmentActivity) {
            // FragmentManager throws IllegalStateException when showing after the activity's state
            // has been saved; it is logged and the unshown dialog is still returned.
            try {
                dialog.show(((FragmentActivity)params.activity).getSupportFragmentManager(), TAG);
            } catch (IllegalStateException e) {
                Logger.error(false, TAG, "showConfirmDialog exception");
            }
        }
        return dialog;
    }

    /**
     * 时间选择器
     *
     * @param activity 相关Activity
     * @param time 初始时间
     * @param listener 时间选择器监听器
     * @see TimeSelectDialog 时间选择器
     */
    public static void showTimeSelectDialog(Activity activity, TimeBean time, TimeTextListener listener) {
        if (activity == null || time == null || listener == null) {
            return;
        }
        TimePickerDialog noTitleTimeDialog = new TimePickerDialog();
        // Both the initial and the selected hour and minute start at the given time.
        noTitleTimeDialog.initialHour = time.getHour();
        noTitleTimeDialog.selectedHour = time.getHour();
        noTitleTimeDialog.initialMinute = time.getMinute();
        noTitleTimeDialog.selectedMinute = time.getMinute();
        noTitleTimeDialog.circularScroll = time.isToday();
        noTitleTimeDialog.setTitle(AppEnvironment.appContext.getString(R.string.hw_select_time));
        noTitleTimeDialog.setTimeListener(listener);
        if (activity instanceof FragmentActivity) {
            noTitleTimeDialog.show(((FragmentActivity)activity).getSupportFragmentManager(), "NoTitleTimeSelectDialog");
        }
    }

    /**
     * 日期选择器
     *
     * @param activity 相关的Activity
     * @param dateEntity 初始日期时间
     * @param listener 日期选择器选项回调
     * @see DateDialog 日期选择器
     */
    public static void showDateSelectDialog(Activity activity, DateEntity dateEntity, TimeTextListener listener) {
        if (activity == null || dateEntity == null || listener == null) {
            return;
        }
        DateDialog dateDialog = new DateDialog();
        // The init and selected fields must both be set before show, because DateDialog builds its
        // wheel ranges from the init values.
        dateDialog.initYear = dateEntity.getYear();
        dateDialog.initMonth = dateEntity.getMonth();
        dateDialog.initDay = dateEntity.getDay();
        dateDialog.selectedYear = dateEntity.getYear();
        dateDialog.selectedMonth = dateEntity.getMonth();
        dateDialog.selectedDay = dateEntity.getDay();
        dateDialog.setTitle(AppEnvironment.appContext.getString(R.string.homecommon_sdk_select_date));
        dateDialog.setListener(listener);
        if (activity instanceof FragmentActivity) {
            dateDialog.show(((FragmentActivity)activity).getSupportFragmentManager(), "DateSelectDialog");
        }
    }

    /**
     * nps弹框
     *
     * @param activity 相关的Activity
     * @param linkMode 是否链接
     * @param title 信息框的标题
     * @param content 信息框正文
     * @param dialogInterface 信息框总体回调
     */
    public static TextDialog showNpsDialog(Activity activity, int linkMode, String title, String content,
                                           TextDialog.DialogCallback dialogInterface) {
        // Returns null when no dialog was attached. This happens when activity is null or the
        // fragment manager is null.
        if (activity == null) {
            Logger.warn(true, TAG, "showNpsDialog activity is null");
            return null;
        }
        TextDialog npsDialog = new TextDialog();
        if (TextUtils.isEmpty(title)) {
            npsDialog.setShowTitle(false);
        } else {
            npsDialog.setTitle(title);
        }
        npsDialog.setLinkMode(linkMode);
        npsDialog.setOkText(activity.getString(R.string.button_ok));
        // The cancel button is the one that opens the questionnaire (SurveyCallbackTask.onCancel).
        npsDialog.setCancelText(activity.getString(R.string.belnevex_nps_dialog_take_part));
        npsDialog.setPrimaryText(content);
        npsDialog.setCallback(dialogInterface);
        if (activity instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();
            if (fragmentManager == null) {
                Logger.warn(true, TAG, "showNpsDialog fragmentManager is null");
                return null;
            }
            // A manual transaction with commitAllowingStateLoss adds the dialog without throwing
            // after state has been saved. Container id 0 means it is not placed in any layout
            // container.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(0, npsDialog, "NpsDialog");
            ft.commitAllowingStateLoss();
        }
        return npsDialog;
    }

    /**
     * 显示权限缺失信息框
     *
     * @param activity 相关的Activity
     * @param content 信息框正文
     * @param needFinish 是否需要结束
     */
    public static void showMissingPermissionDialog(Activity activity, String content, boolean needFinish) {
        if (activity == null) {
            Logger.warn(true, TAG, "showMissingPermissionDialog activity is null");
            return;
        }
        // The dialog cannot be cancelled, so the user must choose one of its two buttons. Ok goes
        // to the app settings; cancel, with no label text given, may finish the activity depending
        // on needFinish.
        new CommCustomDialog.Builder(activity).setMsg(content)
            .setCancelable(false)
            .setOkButtonClickListener(activity.getString(R.string.CS_go_settings), new SettingsDialogListener(activity))
            .setCancelButtonClickListener(null, new FinishDialogListener(needFinish, activity))
            .create()
            .show();
    }

    /**
     * 通过意图跳转到系统设置
     *
     * @param context 相关的Activity
     */
    public static void openAppSettings(Activity context) {
        if (context == null) {
            Logger.warn(false, TAG, "context is null");
            return;
        }

        // 权限设置
        try {
            // Opens this package's details page in system settings. If no activity can handle
            // that, the general app list is opened instead. Both use request code 101.
            context.startActivityForResult(
                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + context.getPackageName())),
                101);
        } catch (ActivityNotFoundException ex) {
            context.startActivityForResult(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS), 101);
        }
    }

    /**
     * 信息框参数
     *
     */
    public static final class DialogParams {
        /**
         * 相关activity
         */
        public Activity activity;
        /**
         * 标题
         */
        public String title;

        /**
         * 正文
         */
        public String primaryText;

        /**
         * 按钮文字
         */
        public String secondaryText;

        /**
         * 文字颜色
         */
        public int contentRes;

        /**
         * 按钮文字
         */
        public String buttonText;

        /**
         * 按钮文字颜色
         */
        public int buttonRes;

        /**
         * 回调入口
         */
        public TextDialog.DialogCallback callback;
    }
}
