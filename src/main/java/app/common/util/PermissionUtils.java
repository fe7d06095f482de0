package app.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

import app.log2.Logger;
import app.common.ui.util.AppEnvironment;

/**
 * permission helper
 */
public class PermissionUtils {
    public static final String TAG = "w";

    /**
     * check whether have permission
     *
     * @param permission permission need check
     * @return true if have permission or false
     */
    public static boolean hasPermission(String permission) {
        // False when the permission is null, the app context is unavailable, or the permission is
        // not granted.
        if (permission == null) {
            return false;
        }
        Context context = AppEnvironment.appContext;
        if (context != null && androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        Logger.error(true, TAG, "no permission:", permission);
        return false;
    }
}
