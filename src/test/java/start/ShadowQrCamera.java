package start;

import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.impl.CameraCaptureSessionImpl;
import android.hardware.camera2.impl.CameraDeviceImpl;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraDeviceImpl;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The phone's back camera as a device gives its frames (the start step qr:): what is held in front of the lens (a QR
 * code zxing encodes) reaches, while a session's repeating request runs, every ImageReader that request targets as a
 * YUV_420_888 image (Y = the scene's luminance, U = V = 128), and the reader's listener hears of it. Robolectric's
 * own reader makes no YUV images, its capture session runs no request, and its device needs a handler for a session.
 */
public final class ShadowQrCamera {
    /** The scene in front of the lens: the text a QR code encodes, or null for nothing. */
    static volatile String scene;

    /** The repeating request the camera runs (null when stopped). */
    static volatile CaptureRequest repeating;

    static final List<ImageReader> readers = new CopyOnWriteArrayList<>();

    private ShadowQrCamera() {
    }

    /** Holds a QR code of the text in front of the lens; the running request's readers get a frame of it. */
    static void show(String text) {
        scene = text;
        frame();
    }

    /** One frame of the running repeating request to the readers it targets. */
    static void frame() {
        CaptureRequest request = repeating;
        String text = scene;
        if (request == null || text == null) {
            System.out.println("qr: no repeating request runs" + (request == null ? "" : ", nothing in front of the lens"));
            return;
        }
        for (ImageReader reader : readers) {
            if (!request.containsTarget(reader.getSurface())) {
                continue;
            }
            Reader shadow = org.robolectric.shadow.api.Shadow.extract(reader);
            synchronized (shadow.frames) {
                shadow.frames.add(yuv(text, reader.getWidth(), reader.getHeight()));
            }
            ImageReader.OnImageAvailableListener listener = ReflectionHelpers.getField(reader, "mListener");
            Executor executor = ReflectionHelpers.getField(reader, "mListenerExecutor");
            if (listener == null) {
                continue;
            }
            if (executor != null) {
                executor.execute(() -> listener.onImageAvailable(reader));
            } else {
                listener.onImageAvailable(reader);
            }
        }
    }

    /** A w x h YUV_420_888 frame: the QR code of the text, black on white, centred with a quiet zone. */
    static Image yuv(String text, int w, int h) {
        byte[] y = new byte[w * h];
        java.util.Arrays.fill(y, (byte) 0xff);
        try {
            int side = Math.min(w, h) * 3 / 4;
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            int left = (w - code.getWidth()) / 2;
            int top = (h - code.getHeight()) / 2;
            for (int row = 0; row < code.getHeight(); row++) {
                for (int col = 0; col < code.getWidth(); col++) {
                    if (code.get(col, row)) {
                        y[(top + row) * w + left + col] = 0;
                    }
                }
            }
        } catch (WriterException e) {
            System.out.println("qr: cannot encode " + text + ": " + e);
        }
        byte[] chroma = new byte[w * h / 4];
        java.util.Arrays.fill(chroma, (byte) 128);
        return new Frame(w, h, new Frame.Plane[] {new Frame.Plane(y, w), new Frame.Plane(chroma, w / 2),
            new Frame.Plane(chroma.clone(), w / 2)});
    }

    /** A camera frame in YUV_420_888, planes of pixel stride 1. */
    static final class Frame extends Image {
        private final int width;
        private final int height;
        private final Plane[] planes;
        private final long timestamp = System.nanoTime();

        Frame(int width, int height, Plane[] planes) {
            this.width = width;
            this.height = height;
            this.planes = planes;
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Image.Plane[] getPlanes() {
            return planes;
        }

        @Override
        public void close() {
        }

        static final class Plane extends Image.Plane {
            private final byte[] bytes;
            private final int rowStride;

            Plane(byte[] bytes, int rowStride) {
                this.bytes = bytes;
                this.rowStride = rowStride;
            }

            @Override
            public int getRowStride() {
                return rowStride;
            }

            @Override
            public int getPixelStride() {
                return 1;
            }

            @Override
            public ByteBuffer getBuffer() {
                return ByteBuffer.wrap(bytes);
            }
        }
    }

    /** An ImageReader that hands out the camera's frames (acquireNextImage / acquireLatestImage). */
    @Implements(ImageReader.class)
    public static class Reader extends ShadowImageReader {
        @RealObject
        private ImageReader real;

        final Deque<Image> frames = new ArrayDeque<>();

        @Implementation
        protected Surface nativeGetSurface() {
            Surface surface = super.nativeGetSurface();
            if (!readers.contains(real)) {
                readers.add(real);
            }
            return surface;
        }

        @Implementation
        @Override
        protected void close() {
            readers.remove(real);
            super.close();
        }

        /** The camera's next frame; with none queued, what Robolectric's reader gives. */
        @Implementation
        protected Image acquireNextImage() {
            synchronized (frames) {
                if (!frames.isEmpty()) {
                    return frames.pollFirst();
                }
            }
            return reflector(ReaderReflector.class, real).acquireNextImage();
        }

        /** The camera's newest frame, dropping older ones; with none queued, what Robolectric's reader gives. */
        @Implementation
        protected Image acquireLatestImage() {
            synchronized (frames) {
                if (!frames.isEmpty()) {
                    Image latest = frames.pollLast();
                    frames.clear();
                    return latest;
                }
            }
            return reflector(ReaderReflector.class, real).acquireLatestImage();
        }
    }

    @ForType(ImageReader.class)
    interface ReaderReflector {
        @Direct
        Image acquireNextImage();

        @Direct
        Image acquireLatestImage();
    }

    @ForType(CameraCaptureSessionImpl.class)
    interface SessionReflector {
        @Direct
        void stopRepeating();
    }

    /** A camera device that, like a device's, calls a session's callback on the caller's looper when given no handler. */
    @Implements(CameraDeviceImpl.class)
    public static class Device extends ShadowCameraDeviceImpl {
        @Implementation
        @Override
        protected void createCaptureSession(List<Surface> outputs, CameraCaptureSession.StateCallback callback,
                Handler handler) throws CameraAccessException {
            super.createCaptureSession(outputs, callback, handler != null ? handler : new Handler(Looper.myLooper()));
        }
    }

    /** A capture session whose repeating request the camera runs until it is stopped or the session closes. */
    @Implements(CameraCaptureSessionImpl.class)
    public static class Session extends ShadowCameraCaptureSessionImpl {
        @Implementation
        @Override
        protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback,
                Handler handler) throws CameraAccessException {
            int id = super.setRepeatingRequest(request, callback, handler);
            repeating = request;
            if (scene != null) {
                frame();
            }
            return id;
        }

        @RealObject
        private CameraCaptureSessionImpl session;

        @Implementation
        protected void stopRepeating() throws CameraAccessException {
            repeating = null;
            reflector(SessionReflector.class, session).stopRepeating();
        }

        /** The session closes with the scanner: the code held before it goes too, so a later session sees only the next. */
        @Implementation
        @Override
        protected void close() {
            repeating = null;
            scene = null;
            super.close();
        }
    }
}
