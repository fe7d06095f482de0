/*
 * Plays the system's side of screen capture under Robolectric. The capture intent opens Consent,
 * which returns a Token binder on Allow; the framework's getMediaProjection wraps that binder in
 * the app's MediaProjection. The Projection shadow passes that projection's createVirtualDisplay
 * on to the framework through ProjectionReflector and then posts a Mirror. Mirror redraws the
 * app's windows into the display's surface and reposts itself each second on the main looper until
 * the display is invalid, so frames appear only while the test runs that looper.
 */
package cast;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.display.VirtualDisplay;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.List;

/**
 * The system's part of screen capture, which Robolectric's host lacks: the capture intent opens the system's consent
 * ({@link Consent}: Allow hands the app back the system's projection, {@link Token}; Deny or back cancels), the
 * framework's getMediaProjection makes the app's MediaProjection of it, and a virtual display that projection creates
 * mirrors the phone's screen into its surface (the encoder's input surface) as the system does ({@link Projection}:
 * the shown windows in order, scaled to the display, once a second on the main looper while the display lives).
 */
@Implements(MediaProjectionManager.class)
public class ShadowMediaProjectionManager {
    /**
     * An explicit component makes startActivityForResult with this intent open Consent, since no
     * system activity exists here.
     */
    @Implementation
    protected Intent createScreenCaptureIntent() {
        return new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), Consent.class));
    }

    /** The system's consent to capture the screen: Allow and Deny. */
    public static class Consent extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout buttons = new LinearLayout(this);
            buttons.setOrientation(LinearLayout.VERTICAL);
            buttons.addView(button("Allow", view -> {
                Bundle projection = new Bundle();
                // The framework's getMediaProjection reads the projection binder from this extra,
                // and only for a RESULT_OK result.
                projection.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, new Token());
                setResult(RESULT_OK, new Intent().putExtras(projection));
                finish();
            }));
            buttons.addView(button("Deny", view -> {
                setResult(RESULT_CANCELED);
                finish();
            }));
            setContentView(buttons);
        }

        private Button button(String text, View.OnClickListener listener) {
            Button button = new Button(this);
            button.setText(text);
            button.setOnClickListener(listener);
            return button;
        }
    }

    /** The system's projection the user allowed: valid until stopped, video only. */
    public static class Token extends IMediaProjection.Stub {
        /**
         * Set by start and told of the stop; a stop before start only marks the token stopped.
         */
        private IMediaProjectionCallback callback;
        private boolean stopped;

        @Override
        public void start(IMediaProjectionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void stop() throws RemoteException {
            // Marked before the callback runs, so isValid is already false inside onStop.
            stopped = true;
            if (callback != null) {
                callback.onStop();
            }
        }

        @Override
        public boolean canProjectAudio() {
            // Audio and secure video are refused and only plain video is allowed.
            return false;
        }

        @Override
        public boolean canProjectVideo() {
            return true;
        }

        @Override
        public boolean canProjectSecureVideo() {
            return false;
        }

        @Override
        public int applyVirtualDisplayFlags(int flags) {
            // Flags pass through unchanged.
            return flags;
        }

        /**
         * Callbacks registered here are ignored; only the one given to start hears of a stop.
         */
        @Override
        public void registerCallback(IMediaProjectionCallback callback) {
        }

        @Override
        public void unregisterCallback(IMediaProjectionCallback callback) {
        }

        @Override
        public android.app.ActivityOptions.LaunchCookie getLaunchCookie() {
            // No launch cookie and no task (-1); the setters below keep nothing.
            return null;
        }

        @Override
        public int getTaskId() {
            return -1;
        }

        @Override
        public void setLaunchCookie(android.app.ActivityOptions.LaunchCookie cookie) {
        }

        @Override
        public void setTaskId(int taskId) {
        }

        @Override
        public boolean isValid() {
            return !stopped;
        }

        @Override
        public void notifyVirtualDisplayCreated(int displayId) {
        }
    }

    /** The app's MediaProjection: its virtual display shows the phone's screen in the display's surface. */
    @Implements(MediaProjection.class)
    public static class Projection {
        /**
         * The MediaProjection this shadow stands for, which the reflector calls through.
         */
        @RealObject
        private MediaProjection real;

        @Implementation
        protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags,
                Surface surface, VirtualDisplay.Callback callback, Handler handler) {
            // Goes through ProjectionReflector so the framework's own method builds the display;
            // calling it plainly would come back into this shadow.
            VirtualDisplay display = reflector(ProjectionReflector.class, real)
                .createVirtualDisplay(name, width, height, dpi, flags, surface, callback, handler);
            // Without a surface there is nothing to draw into, so no Mirror is started.
            if (display != null && surface != null) {
                new Handler(Looper.getMainLooper()).post(new Mirror(display.getDisplay(), surface, width, height));
            }
            return display;
        }
    }

    @ForType(MediaProjection.class)
    interface ProjectionReflector {
        @Direct
        VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags, Surface surface,
            VirtualDisplay.Callback callback, Handler handler);
    }

    /** Draws the phone's screen (its shown windows in order) into the display's surface, each second while it lives. */
    private static final class Mirror implements Runnable {
        private final Display display;
        private final Surface surface;
        private final int width;
        private final int height;

        Mirror(Display display, Surface surface, int width, int height) {
            this.display = display;
            this.surface = surface;
            this.width = width;
            this.height = height;
        }

        @Override
        public void run() {
            // Once the display is released its Display is no longer valid, and returning without
            // reposting ends the loop.
            if (!display.isValid()) {
                return;
            }
            // The windows Robolectric's window manager holds, drawn in the list's order so later
            // windows paint over earlier ones.
            List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(WindowManager.class))).getViews();
            // The system display metrics stand for the phone's screen size.
            DisplayMetrics screen = Resources.getSystem().getDisplayMetrics();
            Canvas canvas = surface.lockCanvas(null);
            canvas.drawColor(Color.BLACK);
            // Maps screen pixels onto the display; for example, a 1920x1080 screen mirrored into a
            // 960x540 display scales by 0.5 on both axes.
            canvas.scale((float) width / screen.widthPixels, (float) height / screen.heightPixels);
            int[] at = new int[2];
            for (View window : windows) {
                // Hidden windows, and ones not laid out yet with no width, are skipped.
                if (window.getVisibility() == View.VISIBLE && window.getWidth() > 0) {
                    window.getLocationOnScreen(at);
                    canvas.save();
                    // Window positions are in screen pixels, inside the scale above; save and
                    // restore undo the translation before the next window.
                    canvas.translate(at[0], at[1]);
                    window.draw(canvas);
                    canvas.restore();
                }
            }
            surface.unlockCanvasAndPost(canvas);
            // Repeats after 1 s, but only as the test runs the main looper; the validity check
            // above stops it.
            new Handler(Looper.getMainLooper()).postDelayed(this, 1000);
        }
    }
}
