/*
 * Checks one permission and, when it is missing, shows an explanation dialog whose title and
 * message are picked by the permission name. Confirming runs the caller's callback through
 * ConfirmDialogListener, and cancelling only dismisses. A single weakly held dialog is shared
 * across calls, so a new prompt replaces any one still showing. The method returns true only when
 * the permission is already held, and false for a null activity or when the dialog was shown.
 */
package app.ui.permission;

import android.app.Activity;
import android.app.Dialog;

import b.d.u.b.b.device.OverlayPermissionChecker;
import app.common.ui.util.AppEnvironment;
import app.log2.Logger;

import com.huawei.belderel.R;
import com.huawei.smarthome.homecommon.ui.view.CommCustomDialog;

import java.lang.ref.WeakReference;

public class PermissionDialogHelper {
    public static final String TAG = "c";

    /**
     * Held weakly so that this static field does not keep the dialog, and the activity it was
     * built on, alive; it may read null once they are collected.
     */
    public static WeakReference<Dialog> currentDialog;

    public static boolean checkOrShowPermissionDialog(Activity activity, String permission, PermissionDialogCallback callback) {
        if (activity == null)
            return false;
        // The check uses the application context; the activity is needed only to build the dialog.
        if (!OverlayPermissionChecker.getInstance().hasPermissions(AppEnvironment.appContext, new String[]{permission})) {
            Logger.info(true, TAG, "show permission dialog");
            CommCustomDialog.Builder builder = (new CommCustomDialog.Builder(activity)).setTitle(getPermissionTitle(permission));
            String message = getMessagePermissionPrompt(permission);
            // The cancel button gets no text of its own (the layout's Cancel) and only dismisses, so onConfirm runs only from the
            // OK button.
            CommCustomDialog commCustomDialog = builder.setMsg(message)
                    .setOkButtonClickListener(AppEnvironment.getString2(R.string.app_permission_ok_button), new ConfirmDialogListener(callback))
                    .setCancelButtonClickListener(null, new DismissDialogListener())
                    .create();
            // Dismissing the previous dialog first keeps at most one prompt on screen.
            if (currentDialog != null && currentDialog.get() != null)
                currentDialog.get().dismiss();
            currentDialog = new WeakReference<>(commCustomDialog);
            if (currentDialog != null && currentDialog.get() != null) {
                Dialog dialog = currentDialog.get();
                dialog.show();
            }
            // false here does not mean refused: the caller learns the outcome only through
            // onConfirm, which says only that the user pressed OK.
            return false;
        }
        return true;
    }

    private static String getPermissionTitle(String permission) {
        String title = "";
        byte index = -1;
        // The hash switch is only a first filter; equals confirms the exact string, so a colliding
        // name still ends at index -1.
        switch (permission.hashCode()) {

            default:
			 index = -1; break;
            case 1365911975:
                if (permission.equals("android.permission.WRITE_EXTERNAL_STORAGE"))
                    index = 0;
                break;
            case 463403621:
                if (permission.equals("android.permission.CAMERA"))
                    index = 1;
                break;
            case 1977429404:
                if (permission.equals("android.permission.READ_CONTACTS"))
                    index = 2;
                break;
		}     
        // Any other permission leaves the title empty.
        switch (index) {
            case 0:
                title = AppEnvironment.getString2(R.string.app_permission_store_title);
				break;
            case 1:
                title = AppEnvironment.getString2(R.string.app_permission_camera_title);
				break;
            case 2:
                title = AppEnvironment.getString2(R.string.app_permission_contact_title);
				break;
		}
		return title;
    }

    private static String getMessagePermissionPrompt(String permission) {
        String message = "";
        byte index = -1;
        switch (permission.hashCode()) {

            default:
			 index = -1;
			 break;
            case 1365911975:
                if (permission.equals("android.permission.WRITE_EXTERNAL_STORAGE"))
                    index = 0;
                break;
            case 463403621:
                if (permission.equals("android.permission.CAMERA"))
                    index = 1;
                break;
            case 1977429404:
                if (permission.equals("android.permission.READ_CONTACTS"))
                    index = 2;
                break;
		}
        // Indexes 0, 1 and 2 map to the store, camera and contact reason strings; any other
        // permission gets an empty message.
        switch (index) {
            case 0:
                message = AppEnvironment.getString2(R.string.common_app_permission_store_reason);
				break;
            case 1:
                message = AppEnvironment.getString2(R.string.common_app_permission_camera_reason);
				break;
            case 2:
                message = AppEnvironment.getString2(R.string.common_app_permission_contact_reason);
				break;
		}
		return message;
    }

    public interface PermissionDialogCallback {
        void onConfirm();
    }
}
