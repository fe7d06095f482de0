package start;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.pm.ApplicationInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLoadedApk;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The host's part that Robolectric leaves out: an installed app has a native library folder. This one is
 * target/native, where the build puts the empty stand-ins of the native libraries that the app loads by path
 * (tools/android_res.py).
 */
@Implements(className = "android.app.LoadedApk", isInAndroidSdk = false)
public class ShadowNativeLibraryDir extends ShadowLoadedApk {
    @RealObject
    private Object realLoadedApk;

    @Implementation
    protected ApplicationInfo getApplicationInfo() {
        ApplicationInfo info = reflector(LoadedApkReflector.class, realLoadedApk).getApplicationInfo();
        if (info != null && info.nativeLibraryDir == null) {
            info.nativeLibraryDir = new java.io.File("target/native").getAbsolutePath();
        }
        return info;
    }

    @ForType(className = "android.app.LoadedApk")
    interface LoadedApkReflector {
        @Direct
        ApplicationInfo getApplicationInfo();
    }
}
