/*
 * Captures the device screen through MediaProjection into a VirtualDisplay whose Surface feeds a
 * GL external texture, re-renders each frame with GLES, and hands it to native code either as a
 * texture in an offscreen framebuffer or as RGBA pixels read back through an ImageReader. EGL and
 * projection setup and teardown run on a private Looper thread created in init, and the public
 * start and stop calls post to its handler and block briefly for the result. Callers go init,
 * setProjectionResult, optionally setDeliverFrameType, startProjection, stopProjection, then
 * release. A vertical and a horizontal path exist, picked by display rotation, and checkRotation
 * rebuilds the virtual display whenever the rotation changes.
 */
package com.huawei.videoengine;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class HarmonyCaptureScreen {
    public static final String TAG = "ScreenCap";

    public static final int VIRTUAL_DISPLAY_FLAGS = DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY | DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC;

    /**
     * Volatile because the Looper thread assigns it while init's calling thread polls it for
     * readiness.
     */
    public volatile Handler handler;

    /**
     * Native handle passed back on every provide call; release sets it to 0.
     */
    public long mNativeObj;
    public Context mContext;
    public Display mDisplay = null;
    public int mDensityDpi = 0;

    public EglCore mEglCore = null;
    public WindowSurface mWindowSurfaceVertical = null;
    public WindowSurface mWindowSurfaceHorizontal = null;
    public FullFrameRect mFullFrameBlit = null;

    public MediaProjectionManager mProjectionManager;

    public MediaProjection mMediaProjection = null;
    public VirtualDisplay mVirtualDisplay = null;

    public int mTextureIdVertical = 0;
    public Surface mGlSurfaceVertical = null;
    public SurfaceTexture mTextureVertical = null;

    public int mTextureIdHorizontal = 0;
    public Surface mGlSurfaceHorizontal = null;
    public SurfaceTexture mTextureHorizontal = null;

    /**
     * Shared by both texture listeners and rewritten per frame, either by getMVP or by replacement
     * with an identity matrix.
     */
    public float[] mDisplayProjectionMatrix = new float[16];
    public ImageReader mImageReaderVertical = null;

    public ImageReader mImageReaderHorizontal = null;

    public OrientationChangeCallback mOrientationChangeCallback;

    public MediaProjectionStopCallback mProjectionStopCallback =
            new MediaProjectionStopCallback();

    /**
     * Surface rotation constant 0..3 from Display.getRotation; odd values are the 90 and 270 cases
     * and select the horizontal path.
     */
    public int mRotation = 0;
    public int mWidth = 0;
    public int mHeight = 0;

    /**
     * Set true at the end of the start task on the handler thread; read by the caller, the monitor
     * thread, the image listener and queued rotation rebuilds.
     */
    public boolean mStarted = false;

    public boolean mStopSucceed = false;

    /**
     * Starts true, is cleared just before the projection is stopped and set again in the stop
     * callback; startProjection refuses to run while it is false.
     */
    public boolean mOnStopCalled = true;
    /**
     * Lock and flag pair used by stopProjection to wait for its teardown task on the handler
     * thread.
     */
    public  final Object mHandlerWait  = new Object();
    public boolean mHandlerWaitSecNotified = false;

    /**
     * Static projection permission result shared by every instance; startProjection returns -1
     * until the Intent is set.
     */
    public static int mResultCode;
    public static Intent mResultData;


    /**
     * True delivers GL textures through mFrameBuffer; false renders into ImageReader surfaces and
     * delivers pixel buffers.
     */
    public boolean mDeliverTexture = true;
    public EglFrameBuffer mFrameBuffer = null;

    public OffscreenSurface mOffScreenSurface = null;

    /**
     * When true, landscape frames are rotated into the portrait-sized output, so the delivered
     * size stays mWidth by mHeight.
     */
    public boolean mOnlyPortrait = true;

    public TextureListenr mTextureVerticalListener = null;
    public TextureListenr mTextureHorizontalListener = null;

    /**
     * Pixel-mode consumer attached to both ImageReaders; skips frames once capture has stopped.
     */
    private class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
        @Override
        public void onImageAvailable(ImageReader reader) {
            if (!mStarted) {
                return;
            }
            Image image = reader.acquireLatestImage();
            if (image == null) {
                return;
            }
            Image.Plane[] planes = image.getPlanes();
            // Orientation in degrees sent to native: rotation 1 gives 90, 2 gives 180, 3 gives
            // 270.
            int oriateZ = mRotation*90;
            // In portrait-only mode rotations 2 and 3 are shifted by 90: rotation 2 gives
            // (180+90)%360 = 270 and rotation 3 gives (270+90)%360 = 0, while 0 and 1 keep 0 and
            // 90.
            if (mOnlyPortrait) {
                if (mRotation / 2 != 0){
                    oriateZ = (mRotation * 90 + 90) % 360;
                }
            }
            // RGBA_8888 images carry a single plane. The buffer belongs to the Image closed on the
            // next line, so the native side must finish with it during this call.
            provideScreenFrame(image.getWidth(), image.getHeight(), planes[0].getBuffer(), planes[0].getPixelStride(), planes[0].getRowStride(), mNativeObj, oriateZ);
            image.close();
        }
    }

    /**
     * One instance per orientation path, each bound to its own external texture; it draws that
     * texture into either the framebuffer or the current EGL window surface.
     */
    private class TextureListenr implements SurfaceTexture.OnFrameAvailableListener {

        public int mTexureInID;

        public int mWidthOut;
        public int mHeightOut;

        public String mName;

        public WindowSurface mWindowSurface = null;
        public boolean mPortrait = false;

        public boolean mStart = false;

        public TextureListenr(String mName, int texureInID, WindowSurface windowSurface) {
            this.mTexureInID = texureInID;
            this.mWindowSurface = windowSurface;
            this.mName = mName;
        }

        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            try {
                // Latched before the start check so an inactive path still consumes each queued
                // buffer rather than leaving it pending.
                surfaceTexture.updateTexImage();
                if (!mStart) {
                    return;
                }
                // Portrait-only horizontal input is rotated 90 degrees to fill the portrait
                // output; every other case draws unrotated.
                if (mPortrait) {
                    getMVP(mDisplayProjectionMatrix, 90, mWidthOut, mHeightOut);
                } else {
                    mDisplayProjectionMatrix = GlUtil.getIdentityMatrix();
                }
                // Texture mode: resize the framebuffer to the output size, render into it, then
                // pass its texture id to native with index 0.
                if (mDeliverTexture) {
                    mFrameBuffer.resize(mWidthOut, mHeightOut);
                    mFrameBuffer.bind();
                    GLES20.glViewport(0, 0, mWidthOut, mHeightOut);
                    mFullFrameBlit.drawFrame(mTexureInID, mDisplayProjectionMatrix, GlUtil.getIdentityMatrix());
                    mFrameBuffer.unbind();
                    provideTextureFrame(mFrameBuffer.getTextureId(), mWidthOut, mHeightOut, 0, mNativeObj);
                } else {
                    // Pixel mode: the draw lands on whichever window surface createVirtualDisplay
                    // made current, and swapBuffers queues it into that surface's ImageReader,
                    // which fires ImageAvailableListener.
                    GLES20.glViewport(0, 0, mWidthOut, mHeightOut);
                    mFullFrameBlit.drawFrame(mTexureInID, mDisplayProjectionMatrix, GlUtil.getIdentityMatrix());
                    mWindowSurface.swapBuffers();
                    GlUtil.checkGlesError("draw done");
                }
            } catch (Exception e) {
                // a frame that fails to draw is skipped
            }

        }

        public void setOutSize(int width, int height) {
            mWidthOut = width;
            mHeightOut = height;
        }

        public void portraitTextureIn() {
            mPortrait= true;
        }

        public void start() {
            mStart = true;
        }

        public void stop() {
            mStart = false;
        }
    }

    /**
     * Registered with the handler, so it runs on the Looper thread; it drops the virtual display
     * and projection and sets mOnStopCalled so a new start is allowed.
     */
    private class MediaProjectionStopCallback extends MediaProjection.Callback {
        @Override
        public void onStop() {
            if (mVirtualDisplay != null) {
                mVirtualDisplay.release();
                mVirtualDisplay = null;
            }
            mMediaProjection.unregisterCallback(this);
            mMediaProjection = null;
            mOnStopCalled = true;
        }
    }

    /**
     * The reported angle is ignored; any orientation event just triggers a rotation check.
     */
    private class OrientationChangeCallback extends OrientationEventListener {

        public OrientationChangeCallback(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            checkRotation();
        }
    }

    public HarmonyCaptureScreen(long nativeObj, Context context) {
        this.mNativeObj = nativeObj;
        this.mContext = context;
    }

    /**
     * Returns 0 once the Looper thread's handler exists, and -1 if the projection service or
     * window manager is missing or the handler is not ready after 100 polls of 10 ms. EGL context
     * creation is only posted, so it may still be pending on return.
     */
    public int init() {
        int ret = -1;
        mProjectionManager =(MediaProjectionManager) mContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if(mProjectionManager == null)
            return ret;

        WindowManager windowManager =
                (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            mDisplay = windowManager.getDefaultDisplay();
            mDisplay.getMetrics(metrics);
            mDensityDpi = metrics.densityDpi;

            mOrientationChangeCallback = new OrientationChangeCallback(mContext);

            // This thread owns the Looper, and every EGL object is created and used on it because
            // an EGL context is current per thread.
            Thread handlerThread = new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    handler = new Handler();
                    Looper.loop();
                }
            };

            handlerThread.start();
            final int waitTime = 100;
            int numTimes = 0;
            while (numTimes++ < waitTime) {
                if (handler != null) {
                    break;
                }else {
                    try {
                        Thread.sleep(10);
                    } catch (final InterruptedException e) {
                        // keep polling for the handler
                    }
                }
            }
            // Context creation is queued here, so regEglClient relies on this task having run
            // before it reads mEglCore.
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        eglContextInit();
                    }
                });
                ret = 0;
            }
        }
        return ret;
    }

    public void setDeliverFrameType(boolean frameType) {
        mDeliverTexture = frameType;
    }

    public static void setProjectionResult(int resultCode, Intent resultData) {
        mResultCode = resultCode;
        mResultData = resultData;
    }

    /**
     * Width and height are the portrait capture size. Returns -1 with no permission result, while
     * a previous projection's onStop is still outstanding, or when the start task did not finish
     * within its 1 s wait.
     */
    public int startProjection(int width, int height) {
        int ret = -1;
        if (mResultData == null) {
            return ret;
        }

        if (!mOnStopCalled) {
            return ret;
        }
        mWidth = width;
        mHeight = height;

        // Cleared first so a start task that fails or times out leaves it false and the check
        // below returns -1.
        mStarted = false;

        postStartProjection();
        if (!mStarted) {
            return ret;
        }

        // Polls rotation once a second while started, covering devices where the orientation
        // listener cannot detect orientation.
        Thread monitorThread = new Thread() {
            @Override
            public void run() {
                while (mStarted) {
                    checkRotation();
                    try {
                        Thread.sleep(1000);
                    } catch (final InterruptedException e) {
                        // keep monitoring while started
                    }
                }
            }
        };

        monitorThread.start();
        ret = 0;
        return ret;
    }

    /**
     * Runs the setup on the handler thread as a FutureTask and blocks the caller for at most 1000
     * ms; errors and timeouts are only printed, and success is read from mStarted.
     */
    private void postStartProjection() {
        FutureTask<String> task = new FutureTask<>(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Must come first: it creates the Surfaces and listeners that
                            // createVirtualDisplay wires up.
                            eglProjectionInit();
                            mMediaProjection = mProjectionManager.getMediaProjection(mResultCode, mResultData);
                            // Rotation is sampled before createVirtualDisplay so the right path
                            // and display size are chosen.
                            mRotation = mDisplay.getRotation();
                            createVirtualDisplay();
                            mMediaProjection.registerCallback(mProjectionStopCallback, handler);
                            if (mOrientationChangeCallback.canDetectOrientation()) {
                                mOrientationChangeCallback.enable();
                            }
                            mStarted = true;
                        } catch (IllegalStateException ex) {
                            // Without a projection only the GL objects need freeing; otherwise the
                            // projection is stopped before they are released.
                            if (mMediaProjection == null) {
                                eglProjectionUninit();
                                return;
                            }
                            mMediaProjection.stop();
                            eglProjectionUninit();
                            ex.printStackTrace();
                        }
                    }
                },
                "complete");
        handler.post(task);

        try {
            task.get(1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 only when the teardown task finished before the wait ended; after a timeout it
     * returns -1 even though the task may still complete later.
     */
    public int stopProjection() {

        int ret = -1;
        if (!mStarted) {
            return ret;
        }

        mStarted = false;
        // Listeners are stopped before teardown so no frame is drawn into GL objects being
        // released.
        mTextureHorizontalListener.stop();
        mTextureVerticalListener.stop();

        if (mOrientationChangeCallback != null) mOrientationChangeCallback.disable();
        mStopSucceed = false;
        synchronized (mHandlerWait) {
            mHandlerWaitSecNotified = false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mMediaProjection != null) {
                        // Cleared before stop, and the stop callback sets it back, which holds off
                        // startProjection until onStop has run.
                        mOnStopCalled = false;
                        mMediaProjection.stop();
                    }
                    eglProjectionUninit();
                    mStopSucceed = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    synchronized (mHandlerWait) {
                        mHandlerWaitSecNotified = true;
                        mHandlerWait.notifyAll();
                    }
                }
            }
        });

        try {
            synchronized (mHandlerWait) {
                while (!mHandlerWaitSecNotified) {
                    long waitMillis = 1000;
                    mHandlerWait.wait(waitMillis);
                    // Forced true after one wait, so whether notified or timed out the loop exits
                    // after roughly one second at most.
                    mHandlerWaitSecNotified = true;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (mStopSucceed) {
            ret = 0;
        }
        return ret;
    }

    /**
     * Hands the shared EGL context to the client; needs the context task posted by init to have
     * run.
     */
    public int regEglClient(EglFrameCallback callback) {
        int ret;
        ret = callback.onEglContextChanged(mEglCore.getContext(), false);
        return ret;
    }

    public int unregEglClient(EglFrameCallback callback) {
        int ret;
        ret = callback.onEglContextChanged(null, false);
        return ret;
    }

    /**
     * Must be the last call, since handler is nulled here. quitSafely still lets the
     * already-queued eglContextUninit task run before the Looper stops.
     */
    public void release() {
        handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        eglContextUninit();
                    }
                });
        mNativeObj = 0;
        handler.getLooper().quitSafely();
        handler = null;
        mOrientationChangeCallback = null;
        mProjectionStopCallback = null;
        mDisplayProjectionMatrix = null;
    }

    private void createVirtualDisplay() {
        // Odd rotation means landscape, so the display is created height by width (1280x720 for a
        // 720x1280 capture) and feeds the horizontal texture.
        if (mRotation % 2 != 0) {
            mTextureHorizontalListener.start();
            mTextureVerticalListener.stop();
            mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenCapHorizontal",
                    mHeight, mWidth, mDensityDpi, VIRTUAL_DISPLAY_FLAGS, mGlSurfaceHorizontal, null,
                    handler);
            // In portrait-only mode the horizontal listener was given the vertical window surface,
            // so that surface is made current. In texture mode both are null and the offscreen
            // surface stays current.
            if (mOnlyPortrait) {
                if (mWindowSurfaceVertical != null) {
                    mWindowSurfaceVertical.makeCurrent();;
                }
            }else {
                if (mWindowSurfaceHorizontal != null){
                mWindowSurfaceHorizontal.makeCurrent();
                }
            }

        } else {
            mTextureHorizontalListener.stop();
            mTextureVerticalListener.start();

            mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenCapVertical",
                    mWidth, mHeight, mDensityDpi, VIRTUAL_DISPLAY_FLAGS, mGlSurfaceVertical, null,
                    handler);
            if(mWindowSurfaceVertical != null){
                mWindowSurfaceVertical.makeCurrent();
            }
        }
    }

    /**
     * Compares and records the rotation on the calling thread, then rebuilds the virtual display
     * on the handler thread.
     */
    private void checkRotation() {
        int curRotation = mDisplay.getRotation();

        if (curRotation != mRotation) {
            mRotation = curRotation;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The queued rebuild may run after stopProjection or after the projection
                    // ended, so it bails out then.
                    if (!mStarted || mMediaProjection == null) {
                        return;
                    }
                    if (mVirtualDisplay != null) {
                        mVirtualDisplay.release();
                        mVirtualDisplay = null;
                    }
                    // The stop callback is unregistered around the rebuild and re-registered once
                    // the new display exists.
                    mMediaProjection.unregisterCallback(mProjectionStopCallback);
                    createVirtualDisplay();

                    mMediaProjection.registerCallback(mProjectionStopCallback, handler);
                }
            });
        }
    }

    private void eglContextInit() {
        // A small offscreen surface is made current so GL calls have a context before any window
        // surface exists.
        mEglCore = new EglCore(null, 1);
        mOffScreenSurface = new OffscreenSurface(mEglCore, 180, 180);
        mOffScreenSurface.makeCurrent();

    }

    private void eglContextUninit() {
        if (mOffScreenSurface != null) {
            mOffScreenSurface.release();
            mOffScreenSurface = null;
        }

        if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }

    }

    /**
     * Texture mode creates only the framebuffer and leaves both window surfaces null. Pixel mode
     * creates two double-buffered ImageReaders with swapped sizes, such as 720x1280 and 1280x720,
     * each wrapped in a window surface.
     */
    private void eglProjectionInit() {

        if (mDeliverTexture) {
            mFrameBuffer = new EglFrameBuffer(mWidth, mHeight, false);
        } else {
            mImageReaderVertical = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 2);
            mImageReaderVertical.setOnImageAvailableListener(new ImageAvailableListener(), handler);

            mImageReaderHorizontal = ImageReader.newInstance(mHeight,mWidth ,PixelFormat.RGBA_8888, 2);
            mImageReaderHorizontal.setOnImageAvailableListener(new ImageAvailableListener(), handler);

            mWindowSurfaceVertical = new WindowSurface(mEglCore, mImageReaderVertical.getSurface());
            mWindowSurfaceHorizontal = new WindowSurface(mEglCore, mImageReaderHorizontal.getSurface());
        }

        // One blit program serves both paths and creates both external textures.
        mFullFrameBlit = new FullFrameRect(
                new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));

        mTextureIdVertical = mFullFrameBlit.createTextureObject();
        mTextureVertical = new SurfaceTexture(mTextureIdVertical);
        mTextureVertical.setDefaultBufferSize(mWidth, mHeight);
        mTextureVerticalListener = new TextureListenr("vertical", mTextureIdVertical, mWindowSurfaceVertical);
        mTextureVerticalListener.setOutSize(mWidth, mHeight);
        mTextureVertical.setOnFrameAvailableListener(mTextureVerticalListener);
        mGlSurfaceVertical = new Surface(mTextureVertical);

        mTextureIdHorizontal = mFullFrameBlit.createTextureObject();
        mTextureHorizontal = new SurfaceTexture(mTextureIdHorizontal);
        // The horizontal producer buffer is landscape-sized to match its virtual display.
        mTextureHorizontal.setDefaultBufferSize(mHeight, mWidth);
        mTextureHorizontalListener = new TextureListenr("Horizon", mTextureIdHorizontal, mOnlyPortrait ? mWindowSurfaceVertical : mWindowSurfaceHorizontal);
        // Portrait-only: 1280x720 input is rotated into a 720x1280 output; otherwise the output
        // stays 1280x720.
        if (mOnlyPortrait) {
            mTextureHorizontalListener.portraitTextureIn();
            mTextureHorizontalListener.setOutSize(mWidth, mHeight);
        }
        else{
        mTextureHorizontalListener.setOutSize(mHeight, mWidth);
        }
        mTextureHorizontal.setOnFrameAvailableListener(mTextureHorizontalListener);
        mGlSurfaceHorizontal = new Surface(mTextureHorizontal);
    }

    /**
     * Each release is null- or id-guarded so this can run after a start that failed part way;
     * texture ids are deleted through the blit before the blit itself is released.
     */
    private void eglProjectionUninit() {
        if (mGlSurfaceVertical != null) {
            mGlSurfaceVertical.release();
            mGlSurfaceVertical = null;
        }

        if (mGlSurfaceHorizontal != null) {
            mGlSurfaceHorizontal.release();
            mGlSurfaceHorizontal = null;
        }

        if (mTextureVertical != null) {
            mTextureVertical.release();
            mTextureVertical = null;
        }

        if (mTextureHorizontal != null) {
            mTextureHorizontal.release();
            mTextureHorizontal = null;
        }

        if (mTextureIdVertical > 0) {
            mFullFrameBlit.deleteTextureObject(mTextureIdVertical);
            mTextureIdVertical = 0;
        }

        if (mTextureIdHorizontal > 0) {
            mFullFrameBlit.deleteTextureObject(mTextureIdHorizontal);
            mTextureIdHorizontal = 0;
        }

        if (mFrameBuffer != null) {
            mFrameBuffer.destroy();
            mFrameBuffer = null;
        }
        if (mFullFrameBlit != null) {
            mFullFrameBlit.release(true);
            mFullFrameBlit = null;
        }

        if (mWindowSurfaceVertical != null) {
            mWindowSurfaceVertical.release();
            mWindowSurfaceVertical = null;
        }

        if (mWindowSurfaceHorizontal != null) {
            mWindowSurfaceHorizontal.release();
            mWindowSurfaceHorizontal = null;
        }

        if (mImageReaderVertical != null) {
            // Listeners are detached before close so no callback reaches a closed reader.
            mImageReaderVertical.setOnImageAvailableListener(null, null);
            mImageReaderVertical.close();
            mImageReaderVertical = null;
        }

        if (mImageReaderHorizontal != null) {
            mImageReaderHorizontal.setOnImageAvailableListener(null, null);
            mImageReaderHorizontal.close();
            mImageReaderHorizontal = null;
        }
    }

    /**
     * Orthographic projection over 0..width and 0..height, with a model that stretches the unit
     * quad to full size and flips y; for 720x1280 the translate is (360,640) and the scale
     * (360,-640), so vertex (-1,-1) lands at (0,1280).
     */
    private void getMVP(final float[] mtx, final int width,final int height) {
        float[] model = new float[16];
        float[] project = new float[16];

        Matrix.orthoM(project, 0, 0, width, 0, height, -1.0f, 1.0f);

        Matrix.setIdentityM(model, 0);
        Matrix.translateM(model, 0, width / 2.0f, height / 2.0f, 0);
        Matrix.scaleM(model, 0, width / 2.0f, -height / 2.0f, 1);
        Matrix.multiplyMM(mtx, 0, project, 0, model, 0);
    }

    /**
     * Transforms apply to vertices in reverse order: scale, then rotate, then translate. At 90
     * degrees with 720x1280 the quad is scaled to 1280x720, turned upright to 720x1280 and centred
     * at (360,640), filling the output without a y flip.
     */
    private void getMVP(final float[] mtx, final int rotation, final int width,final int height) {

        float[] model = new float[16];
        float[] project = new float[16];

        Matrix.orthoM(project, 0, 0, width, 0, height, -1.0f, 1.0f);

        Matrix.setIdentityM(model, 0);
        Matrix.translateM(model, 0, width / 2.0f, height / 2.0f, 0);
        Matrix.rotateM(model, 0, rotation, 0, 0, 1);

        if (rotation == 90 || rotation == 270) {
            Matrix.scaleM(model, 0, height / 2.0f, width / 2.0f, 1);
        } else {

            Matrix.scaleM(model, 0, width / 2.0f, -height / 2.0f, 1);
        }
        Matrix.multiplyMM(mtx, 0, project, 0, model, 0);
    }

    /**
     * Called from the texture listener with the framebuffer texture, output size and index 0.
     */
    public native void provideTextureFrame(int texture, int width, int height, int index, long obj);

    /**
     * Receives the first plane's buffer, strides and the orientation in degrees computed in
     * ImageAvailableListener.
     */
    public native void provideScreenFrame(
            int width,
            int height,
            ByteBuffer buffer,
            int pixelStride,
            int rowPadding,
            long obj,
            int oriateZ);
}
