/*
 * Builds an alert dialog whose title, message, button texts and checkbox text are taken by
 * position from labels, with any missing entry left null. The positive button starts a video
 * preview from the callback's owner, adapter and file item. The negative button reports a state
 * change and dismisses. Each tap on the checkbox stores its state in preferences through the
 * owner's context. Set labels and callback before the dialog is created; a callback that is not a
 * MessageFileCallback fails the casts in every handler.
 */
package app.message.alert;

import androidx.fragment.app.DialogFragment;


import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.core.util.ActivityUtils;
import app.core.util.PreferenceStore;
import app.log2.Logger;
import app.chat.adapter.item.MediaMessageViewHolder;
import app.chat.adapter.item.MessageFileCallback;

import com.huawei.belderel.R;

public class AlertCheckboxDialog extends DialogFragment {
    public static final String tag = "e";

    // title, message, positive, negative and checkbox texts
    public String[] labels;

    public interface ConfirmCallback {
    }

    public ConfirmCallback callback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String dayPref = "androidhwext";
        // getIdentifier returns 0 when the style name does not resolve, and the builder then falls
        // back to the context's default alert dialog theme.
        int themeId =
            getResources()
                .getIdentifier(dayPref + ":style/Theme.Emui.Dialog.Alert",
                    null, null);
        AlertDialog.Builder builder =
            new AlertDialog.Builder(getContext(), themeId);
        // Each part checks its own index, so a labels array of length 2 sets only the title and
        // message, and both buttons and the checkbox get null text.
        builder.setTitle(labels != null && labels.length > 0 ? labels[0] : null);
        builder.setMessage(
            labels != null && labels.length > 1 ? labels[1] : null);
        builder.setPositiveButton(
            labels != null && labels.length > 2 ? labels[2] : null,
            (dialog, which) -> {
                if (callback != null) {
                    MessageFileCallback fileCallback = (MessageFileCallback) callback;
                    MediaMessageViewHolder.callVideoPreview(fileCallback.owner, fileCallback.adapter,
                        fileCallback.fileItem);
                }
            });
        builder.setNegativeButton(
            labels != null && labels.length > 3 ? labels[3] : null,
            (dialog, which) -> {
                if (callback != null) {
                    ((MessageFileCallback) callback).onStateChanged();
                }
                dismiss();
            });

        AlertDialog dialog = builder.create();
        // The custom view is set on the created dialog before it is shown, so the checkbox sits
        // below the message and buttons from the builder.
        final View dialogView =
            dialog.getLayoutInflater()
                .inflate(com.huawei.belderel.R.layout.alert_dialog_with_checkbox, null);
        dialog.setView(dialogView);

        final CheckBox dontShowAgain =
            dialogView.findViewById(com.huawei.belderel.R.id.do_not_tips_again);
        dontShowAgain.setText(
            labels != null && labels.length > 4 ? labels[4] : null);
        // The click listener runs after the toggle, so the stored value is the new checked state;
        // nothing is written while callback is null.
        dontShowAgain.setOnClickListener(v -> {
            if (callback != null) {
                boolean isCheck = dontShowAgain.isChecked();
                PreferenceStore.putPreference(((MessageFileCallback) callback).owner.context,
                    "isShowMobileConnectWarningVideo",
                        isCheck);
            }
        });

        // AlertDialog buttons exist only once the dialog is shown, so the colors are applied here;
        // the guard skips it if the fragment or activity is gone by then.
        dialog.setOnShowListener(dialogInterface -> {
            FragmentActivity activity = getActivity();
            if (activity == null || !ActivityUtils.isFragmentAlive(this)) {
                Logger.warn(true, tag, "onCreateDialog: inactive");
                return;
            }
            int textColor =
                ContextCompat.getColor(activity,
                    com.huawei.belderel.R.color.msg_dialog_confirm_button_text_color);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(textColor);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(textColor);
        });

        // When the activity is no longer alive, dismissal is requested but the dialog is still
        // returned to the fragment.
        if (!ActivityUtils.isActivityAlive(getActivity())) {
            dismiss();
        }

        return dialog;
    }
}
