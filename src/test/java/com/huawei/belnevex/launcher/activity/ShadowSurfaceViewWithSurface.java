package com.huawei.belnevex.launcher.activity;

import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.HardwareBuffer;
import android.media.ImageReader;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

/**
 * Host fix for the pad screens: on a device a SurfaceView's holder always has a Surface (invalid until the
 * window gives it a buffer), while Robolectric's fake holder answers null, which the TV picture code reads. Under
 * native graphics a Surface made from a SurfaceTexture has no native object and is never valid, so there the surface
 * is the producer end of a buffer queue of Robolectric's native runtime (an ImageReader's own native surface, whatever
 * shadow the reader has), sized to the display: valid, as a device's window surface is once the window has given it
 * its buffers.
 */
@Implements(SurfaceView.class)
public class ShadowSurfaceViewWithSurface extends ShadowSurfaceView {
    /** The buffer queue behind the surface under native graphics (kept while the view lives). */
    private ImageReader queue;

    private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
        private final Surface surface = windowSurface();

        @Override
        public Surface getSurface() {
            return surface;
        }
    };

    private Surface windowSurface() {
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
            return new Surface(new SurfaceTexture(0));
        }
        DisplayMetrics display = Resources.getSystem().getDisplayMetrics();
        queue = ImageReader.newInstance(display.widthPixels, display.heightPixels, PixelFormat.RGBA_8888, 2);
        try {
            // The reader's shadow (the start's camera reader) answers some natives itself: the native runtime's own
            // ImageReader natives make the queue.
            Method classInit = ImageReader.class.getDeclaredMethod("$$robo$$nativeClassInit$nativeBinding");
            Method init = ImageReader.class.getDeclaredMethod("$$robo$$nativeInit$nativeBinding", Object.class,
                int.class, int.class, int.class, long.class, int.class, int.class);
            Method surface = ImageReader.class.getDeclaredMethod("$$robo$$nativeGetSurface$nativeBinding");
            classInit.setAccessible(true);
            init.setAccessible(true);
            surface.setAccessible(true);
            classInit.invoke(null);
            init.invoke(queue, new WeakReference<>(queue), display.widthPixels, display.heightPixels, 2,
                HardwareBuffer.USAGE_CPU_READ_OFTEN, HardwareBuffer.RGBA_8888, 0);
            return (Surface) surface.invoke(queue);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no native buffer queue", e);
        }
    }

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    public FakeSurfaceHolder getFakeSurfaceHolder() {
        return holder;
    }
}
