package lib.home.app.mode;

import com.huawei.smarthome.common.db.DataBaseApiBase;

/**
 * The app's run mode. Restricted mode is the one left after the user rejected the service on the
 * about page ("user.reject.service" stored as "true"); background work such as log upload stays
 * off in it.
 */
public class AppModeUtils {
    public static boolean isRestrictedMode() {
        return "true".equals(DataBaseApiBase.getInternalStorage("user.reject.service"));
    }
}
