/*
 * Checks runtime permissions and whether the app may draw overlay windows, through a shared
 * instance. The overlay check first asks Settings.canDrawOverlays. If that says no, it adds an
 * invisible zero-size overlay view, and 300 ms later OverlayRemover reports whether the view got
 * attached and then removes it. Results are delivered through the callback, which must also
 * implement PermissionResultCallback or the cast throws ClassCastException.
 */
package b.d.u.b.b.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.launcher.ui.PermissionResultCallback;

/**
 * 悬浮窗管理类
 */
public class OverlayPermissionChecker {

    public interface Callback2 {

    }

    public static volatile OverlayPermissionChecker instance;

    public static final Object LOCK = new Object();

    /**
     * Every call takes the lock, so the null check and the creation always happen under it, unlike
     * the double-checked pattern in the other helpers here.
     */
    public static OverlayPermissionChecker getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new OverlayPermissionChecker();
            }
            return instance;
        }
    }

    /**
     * Null entries are skipped, so an empty or all-null array yields true. Any single denied
     * permission yields false at once.
     */
    public boolean hasPermissions(Context context, String[] permissions) {
        if (permissions == null || context == null) {
            return false;
        }
        for (String str : permissions) {
            if (str != null && ContextCompat.checkSelfPermission(context, str) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * A null callback makes the method return at once with no result. A missing application
     * context reports false.
     */
    public void checkOverlay(Callback2 callback2) {
        Context context = AppEnvironment.appContext;
        if (callback2 == null)
            return;
        if (context == null) {
            ((PermissionResultCallback)callback2).onPermissionResult(false);
            return;
        }
        isOverlaySupported();
        if (Settings.canDrawOverlays(context)) {
            ((PermissionResultCallback)callback2).onPermissionResult(true);
            return;
        }
        try {
            // Add a View with type TYPE_APPLICATION_OVERLAY that's
            // not focusable/touchable, to perform the check.
            if (!(context.getSystemService(Context.WINDOW_SERVICE) instanceof
                    WindowManager)) {
                return;
            }

            WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
            if (windowManager == null) {
                ((PermissionResultCallback)callback2).onPermissionResult(false);
                return;
            }
            View checkView = new View(context);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(0, 0,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSPARENT);

            checkView.setLayoutParams(params);
            windowManager.addView(checkView, params);
            // After 300 ms report whether the view got attached and remove it again.
            Handler handler = new Handler();
            handler.postDelayed(new OverlayRemover(this, callback2, checkView, windowManager), 300);
        } catch (IllegalStateException e) {
            Logger.log(true, "get IllegalStateException canDrawOverlays");
            ((PermissionResultCallback)callback2).onPermissionResult(false);
        }catch (WindowManager.BadTokenException e) {
            ((PermissionResultCallback)callback2).onPermissionResult(false);
        }
    }

    /**
     * Overlay windows are always treated as supported.
     */
    public static boolean isOverlaySupported() {
        return true;
    }
}
