/*
 * Dialog button listener that only dismisses the dialog; the activity passed to the constructor is
 * not stored.
 */
package app.family.callback;

import android.content.DialogInterface;

import com.huawei.smarthome.family.activity.SharedPhoneMemberInfoActivity;

public class DialogDismissClickListener implements DialogInterface.OnClickListener {
    public DialogDismissClickListener(SharedPhoneMemberInfoActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The null guard keeps a missing dialog from throwing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
