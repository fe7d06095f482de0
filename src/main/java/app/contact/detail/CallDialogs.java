/*
 * Builds and shows the confirmation dialogs used around video calling: an unsupported-country
 * notice, a no-network prompt, an account removal confirmation and a login failure prompt. Each
 * show method first rejects a null activity or listener with IllegalArgumentException. It then
 * configures a CommCustomDialog.Builder, creates the dialog, shows it and returns it so the caller
 * can dismiss it later. Every button handler dismisses the dialog before calling the caller's
 * ClickListener, so the listener runs with the dialog already closed. The login failure dialog
 * gets its message from getLoginErrorMessage, which maps a numeric error code to a string
 * resource.
 */
package app.contact.detail;

import android.app.Activity;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.smarthome.homecommon.ui.view.CommCustomDialog;

/**
 * 作用:    视频通话相关的提示弹窗
 */
public class CallDialogs {
    /**
     * 打印标识TAG
     */
    public static final String TAG = "pa";

    /**
     * 回调接口点击事件
     */
    public interface ClickListener {
        /**
         * 点击事件
         */
        void onClick();
    }

    /**
     * 显示弹窗: 当前设备国家不在服务范围内
     *
     * @param activity                界面
     * @param cancelBtnClickListener  取消按钮点击事件
     * @return
     *   CommCustomDialog
     */
    public static CommCustomDialog showUnsupportedNoticeDialog(Activity activity, ClickListener cancelBtnClickListener) {
        // Both arguments are required: the activity hosts the dialog and the listener is called
        // from its only button, so a null is rejected before anything is built or shown.
        if (activity == null || cancelBtnClickListener == null) {
            throw new IllegalArgumentException("activity or cancelBtnClickListener is null");
        }

        LogUtil.info(TAG, "showUnsupportedNoticeDialog");
        // setCancelable(false) stops back presses and outside taps from closing it, so the user
        // leaves through the single btn_relink_ok button, which is wired as the cancel button.
        CommCustomDialog dialog = new CommCustomDialog.Builder(activity)
                // 设置弹出框是否支持被取消
                .setCancelable(false)
                // 设置标题
                .setTitle(R.string.register_fail_notice)
                // 设置提示内容
                .setMsg(R.string.not_support_country_tips)
                // 设置取消按钮点击事件
                .setCancelButtonClickListener(R.string.btn_relink_ok, (builder, dialogUtil, content) -> {
                    LogUtil.debug(TAG, "btn_relink_ok click");
                    // The builder handed to the click handler is null-checked before dismissing,
                    // and the listener is still called when it is null.
                    if (builder != null) {
                        builder.dismiss();
                    }
                    cancelBtnClickListener.onClick();
                }).create();
        // The dialog is already visible when returned; callers keep the reference only to dismiss
        // it later.
        dialog.show();
        return dialog;
    }

    /**
     * 显示弹窗: 无网络通知弹窗
     *
     * @param activity                 界面
     * @param cancelBtnClickListener   取消按钮点击事件
     * @param okBtnClickListener       确定按钮点击事件
     * @return
     *  CommCustomDialog
     */
    public static CommCustomDialog showNoNetworkDialog(Activity activity, ClickListener cancelBtnClickListener,
                                                       ClickListener okBtnClickListener) {
        // All three arguments are required because each button calls its own listener.
        if (activity == null || cancelBtnClickListener == null || okBtnClickListener == null) {
            throw new IllegalArgumentException("activity or btnClickListener is null");
        }

        LogUtil.info(TAG, "showNoNetworkDialog");
        // This dialog has no title, only a message. Cancel runs cancelBtnClickListener and the
        // belnevex_setting_network button runs okBtnClickListener.
        CommCustomDialog dialog = new CommCustomDialog.Builder(activity)
                // 设置弹出框是否支持被取消
                .setCancelable(false)
                // 设置提示内容
                .setMsg(R.string.login_error_no_network_first)
                // 设置取消按钮点击事件
                .setCancelButtonClickListener(R.string.quit_prompt_cancel, (builder, dialogUtil, content) -> {
                    LogUtil.debug(TAG, "quit_prompt_cancel click");
                    if (builder != null) {
                        builder.dismiss();
                    }
                    cancelBtnClickListener.onClick();
                })
                // 设置确定按钮点击事件
                .setOkButtonClickListener(R.string.belnevex_setting_network, (builder, dialogUtil, content) -> {
                    // Because the dialog is dismissed first, the caller's action starts with the
                    // dialog already gone.
                    LogUtil.debug(TAG, "setting_network click");
                    if (builder != null) {
                        builder.dismiss();
                    }
                    okBtnClickListener.onClick();
                }).create();
        dialog.show();
        return dialog;
    }

    /**
     * 显示弹窗: 删除 Inventory 信息设备弹窗
     *
     * @param activity                 界面
     * @param cancelBtnClickListener   取消按钮点击事件
     * @param okBtnClickListener       确定按钮点击事件
     * @return CommCustomDialog
     */
    public static CommCustomDialog showDeleteInventoryDeviceDialog(Activity activity, ClickListener cancelBtnClickListener,
                                                                   ClickListener okBtnClickListener) {
        if (activity == null || cancelBtnClickListener == null || okBtnClickListener == null) {
            throw new IllegalArgumentException("activity or btnClickListener is null");
        }

        LogUtil.info(TAG, "showDeleteInventoryDeviceDialog");
        // Title and message come from the oversea_account_unregister strings. agree_view confirms
        // through okBtnClickListener and cancel goes through cancelBtnClickListener.
        CommCustomDialog dialog = new CommCustomDialog.Builder(activity)
                // 设置弹出框是否支持被取消
                .setCancelable(false)
                // 设置标题
                .setTitle(R.string.oversea_account_unregister_notice)
                // 设置提示内容
                .setMsg(R.string.oversea_account_unregister_text)
                // 设置取消按钮点击事件
                .setCancelButtonClickListener(R.string.quit_prompt_cancel, (builder, dialogUtil, content) -> {
                    LogUtil.debug(TAG, "quit_prompt_cancel click");
                    if (builder != null) {
                        builder.dismiss();
                    }
                    cancelBtnClickListener.onClick();
                })
                // 设置确定按钮点击事件
                .setOkButtonClickListener(R.string.agree_view, (builder, dialogUtil, content) -> {
                    LogUtil.debug(TAG, "agree_view click");
                    if (builder != null) {
                        builder.dismiss();
                    }
                    okBtnClickListener.onClick();
                }).create();
        dialog.show();
        return dialog;
    }

    /**
     * 显示弹窗: 通用的登录失败弹窗
     *
     * @param errorCode              登录失败错误码
     * @param activity               界面
     * @param cancelBtnClickListener 取消按钮点击事件
     * @param okBtnClickListener     登录按钮点击事件
     * @return  CommCustomDialog
     */
    public static CommCustomDialog showLoginErrorDialog(int errorCode, Activity activity, ClickListener cancelBtnClickListener,
                                                        ClickListener okBtnClickListener) {
        // errorCode is not validated: any value is accepted, and unknown codes get the generic
        // message.
        if (activity == null || cancelBtnClickListener == null || okBtnClickListener == null) {
            throw new IllegalArgumentException("activity or btnClickListener is null");
        }

        LogUtil.info(TAG, "show common LoginErrorDialog");
        // The message is resolved once, when the dialog is built. The login_retry button runs
        // okBtnClickListener.
        CommCustomDialog dialog = new CommCustomDialog.Builder(activity)
                // 设置弹出框是否支持被取消
                .setCancelable(false)
                // 设置提示内容
                .setMsg(getLoginErrorMessage(errorCode))
                // 设置取消按钮点击事件
                .setCancelButtonClickListener(R.string.quit_prompt_cancel, (builder, dialogUtil, content) -> {
                    LogUtil.debug(TAG, "cancel click");
                    if (builder != null) {
                        builder.dismiss();
                    }
                    cancelBtnClickListener.onClick();
                })
                // 设置登录按钮点击事件
                .setOkButtonClickListener(R.string.login_retry, (builder, dialogUtil, content) -> {
                    LogUtil.debug(TAG, "login_retry click");
                    if (builder != null) {
                        builder.dismiss();
                    }
                    okBtnClickListener.onClick();
                }).create();
        dialog.show();
        return dialog;
    }

    /**
     * 获取登录失败弹窗内容
     *
     * @param errorCode 登录失败错误码
     * @return  登录失败弹窗内容
     */
    public static int getLoginErrorMessage(int errorCode) {
        int errorMessageResId;

        // Codes 1 to 7, 10 and 12 to 15 each have their own string. Anything else, such as 0, 8,
        // 9, 11 or a negative value, falls to server_request_fail. For example, 13 gives
        // login_error_register_number_exceeded_limit and 11 gives server_request_fail.
        switch (errorCode) {
            case 1:
                errorMessageResId = R.string.login_error_get_at_error;
                break;
            case 2:
                errorMessageResId = R.string.login_error_need_register;
                break;
            case 3:
                errorMessageResId = R.string.login_error_register_failed;
                break;
            case 4:
                errorMessageResId = R.string.login_error_login_error;
                break;
            case 5:
                errorMessageResId = R.string.login_error_get_own_dev_fail;
                break;
            case 6:
                errorMessageResId = R.string.login_error_already_register_failed;
                break;
            case 7:
                errorMessageResId = R.string.login_error_already_usepn_failed;
                break;
            case 13:
                errorMessageResId = R.string.login_error_register_number_exceeded_limit;
                break;
            case 14:
                errorMessageResId = R.string.login_error_register_number_used;
                break;
            case 15:
                errorMessageResId = R.string.smscode_error;
                break;
            // The cases are not in numeric order, with 10 and 12 placed after 15; a switch matches
            // by value, so this does not change the result.
            case 10:
                errorMessageResId = R.string.force_logout;
                break;
            case 12:
                errorMessageResId = R.string.login_error_register_device_exceeded_limit;
                break;
            default:
                errorMessageResId = R.string.server_request_fail;
                break;
        }

        return errorMessageResId;
    }
}
