/*
 * Looks up the app's own version name and whether a given package is installed, through a lazily
 * created shared instance. Both read the package manager and take package data from
 * AppEnvironment.appContext, so that context must be set before either method is called.
 */
package b.d.u.b.b.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.List;

import app.common.ui.util.AppEnvironment;
import app.log2.Logger;

public class AppInfoHelper {
    public static final String TAG = "a";
    public static volatile AppInfoHelper instance = null;
    public static final Object LOCK = new Object();


    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside LOCK stops two racing threads from each creating one.
     */
    public static AppInfoHelper getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null)
                    instance = new AppInfoHelper();
            }
        }
        return instance;
    }

    /**
     * Returns an empty string for a null context or an unknown package. Otherwise it returns the
     * version name with every space turned into an underscore, then trimmed, e.g. "2.1 beta"
     * becomes "2.1_beta".
     */
    public String getVersionName(Context context) {
        String version = "";
        if (context == null) {
            return version;
        }
        try {
            version = context.getPackageManager().getPackageInfo(AppEnvironment.appContext.getPackageName(), 0).versionName;
            if (version.contains(" ")) {
                version = version.replaceAll(" ", "_");
            }
            return version.trim();
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(false, TAG, "APP version name not found");
            return version;
        }
    }

    /**
     * Result codes: 1 means installed and 0 means not found. -1 means the installed list is null
     * or has fewer than 10 entries, and then no search is made even if the package is present. -2
     * means a null name or no package manager.
     */
    public int checkAppInstalled(String packageName) {

        if (packageName == null) {
            return -2;
        }
        //当前安装的应用
        PackageManager pm = AppEnvironment.appContext.getPackageManager();
        if (pm != null) {
            List<PackageInfo> packgeList = pm.getInstalledPackages(0);
            if (packgeList != null && packgeList.size() >= 10) {
                for (PackageInfo info : packgeList) {
                    if (TextUtils.equals(packageName, info.applicationInfo.packageName)) {
                        Logger.log(true, TAG, "checkInstallApp------ 1", packageName);
                        return 1;
                    }
                }
                Logger.log(true, TAG, "checkInstallApp------ 0", packageName);
                return 0;
            } else {
                //应用列表为空或少于10个
                Logger.log(true, TAG, "checkInstallApp------ -1", packageName);
                return -1;
            }
        } else {
            Logger.log(true, TAG, "checkInstallApp------ -2", packageName);
            return -2;
        }
    }

}
