/*
 * Runs when the user confirms the permission explanation dialog, then asks the system for
 * read-contacts access on the share account selection screen.
 */
package app.family.callback;

import android.Manifest;

import com.huawei.smarthome.family.activity.ShareSelectAccountActivity;

import app.log2.Logger;
import app.ui.permission.PermissionDialogHelper;

public class ContactsPermissionRequester implements PermissionDialogHelper.PermissionDialogCallback {

    private final ShareSelectAccountActivity activity;

    public ContactsPermissionRequester(ShareSelectAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Logger.log(false, ShareSelectAccountActivity.TAG,
                " CheckrequestContactsPemissions requestPermissions");
        // Request code 1 is returned to the activity's permission result callback, which is where
        // the answer is handled.
        activity.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1);
    }
}
