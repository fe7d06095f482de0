package b.d.u.b.b.device;

import android.view.View;
import android.view.WindowManager;

import app.launcher.ui.PermissionResultCallback;

/**
 * Runnable that reports whether the check view got attached to the window,
 * then removes it from the window manager.
 */
public class OverlayRemover implements Runnable {
    public final OverlayPermissionChecker.Callback2 callback;
    public final View view;
    public final WindowManager windowManager;

    public OverlayRemover(OverlayPermissionChecker checker, OverlayPermissionChecker.Callback2 callback2, View view, WindowManager wm) {
        this.callback = callback2;
        this.view = view;
        this.windowManager = wm;
    }

    @Override
    public void run() {
        ((PermissionResultCallback) callback).onPermissionResult(view.isAttachedToWindow());
        windowManager.removeView(view);
    }
}
