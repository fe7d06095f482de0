/*
 * Shows one confirmation dialog for deleting selected messages and sends its two buttons to a
 * caller-supplied Callback2. showDeleteDialog dismisses any dialog still held before building a
 * new one, so this singleton holds at most one. The button listeners call the static dismissDialog
 * after their callback runs, which closes the held dialog and drops the reference.
 */
package app.deeplink;

import android.content.Context;

import com.huawei.smarthome.family.R;
import com.huawei.smarthome.homecommon.ui.view.CustomDialog;

/**
 * 消息删除的确认框
 *
 */
public class MessageDeleteDialog {
    public static final Object LOCK = new Object();
    public static volatile MessageDeleteDialog instance;

    public CustomDialog dialog;

    public static MessageDeleteDialog getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new MessageDeleteDialog();
                }
            }
        }
        return instance;
    }

    /**
     * 告警消息删除的询问框
     *
     * @param context            上下文
     * @param onConfirmCallback2 回调接口
     */
    public void showDeleteDialog(Context context, Callback2 onConfirmCallback2) {
        // A null context or callback shows nothing and leaves any current dialog as it is.
        if (context == null || onConfirmCallback2 == null) {
            return;
        }

        dismissDialog();

        dialog = new CustomDialog.Builder(context)
                .setMessage(R.string.message_center_delete_selected_msg_notice)
                .setCancelable(true)
                .setNegativeButton(R.string.button_cancle, new CancelClickListener(this, onConfirmCallback2))
                .setStyle(CustomDialog.Style.NORMAL_NEW_NO_TITLE)
                .setPositiveButton(R.string.str_message_delete, new ConfirmClickListener(this, onConfirmCallback2))
                .setPositiveButtonColor(R.color.color_fa2a2d).create();
        dialog.show();
    }

    public final void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * Works like the instance method but takes the owner as a parameter, for use by the button
     * listeners; a null owner throws NullPointerException.
     */
    public static void dismissDialog(MessageDeleteDialog dialog) {
        if (dialog.dialog != null && dialog.dialog.isShowing()) {
            dialog.dialog.dismiss();
        }
        dialog.dialog = null;
    }

    public static class Callback2 {

        /**
         * 点击取消按钮
         */
        public void onCancel() {
            throw null;
        }

        /**
         * 点击删除按钮
         */
        public void onConfirm() {
            throw null;
        }
    }
}
