/*
 * Provides static checks used by the guide screens. It tests whether the selected TV version is
 * strictly newer than a fixed minimum and whether login has succeeded. It also reads and writes a
 * guide-shown flag in shared preferences, and tests membership in a shared key set.
 */
package app.videocall.guide.login;

import android.content.Context;

import app.log2.Logger;
import app.log.Helpers;

import com.huawei.belnevex.videocall.util.VersionUtil;
import com.huawei.belnevex.videocallshare.login.LoginCommIdManager;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.smarthome.common.entity.utils.TvVersion;

import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public class VersionGuideHelper {
    /**
     * A thread-safe set backed by ConcurrentHashMap, which containsKey reads.
     */
    public static Set<String> KEYS = ConcurrentHashMap.newKeySet(0);
    public static final String TAG = "D";
    /**
     * The comparison against this version is strict, so a device at exactly this version does not
     * count as above it.
     */
    public static final TvVersion mMinTvVersion = new TvVersion(2, 0, 0, 160);

    public static boolean isNotLoggedIn() {
        return !LoginCommIdManager.isLoginSuccess();
    }

    public static boolean isTvVersionAbove() {
        Optional<TvVersion> selectedTvVersion = VersionUtil.getSelectedTvVersion();
        // When no version is selected, "Unknown" is logged.
        Logger.log(false, TAG,
                Helpers.newBuilder("device version:")
                .append(selectedTvVersion.isPresent() ? selectedTvVersion.toString() : "Unknown").toString());
        // An empty Optional gives false. A present version gives whatever isAboveMinVersion
        // returns.
        return selectedTvVersion.filter(new Predicate() {
            @Override // java.util.function.Predicate
            public final boolean test(Object version) {
                return VersionGuideHelper.isAboveMinVersion((TvVersion) version);
            }
        }).isPresent();
    }

    static boolean isAboveMinVersion(TvVersion tvVersion) {
        return tvVersion.compareTo(mMinTvVersion) > 0;
    }

    public static void setGuideShowed(Context context, boolean show) {
        // A null context is ignored here, and isGuideShowed returns false for a null context.
        if (context != null) {
            SharedPreferencesUtil.setGuideShowed(context, show);
        }
    }

    public static boolean isGuideShowed(Context context) {
        if (context == null) {
            return false;
        }
        return SharedPreferencesUtil.isGuideShowed(context);
    }

    public static boolean containsKey(String key) {
        return KEYS.contains(key);
    }
}
