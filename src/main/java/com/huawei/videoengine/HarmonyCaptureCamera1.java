/*
 * Drives a camera through the legacy android.hardware.Camera API and hands each frame to native
 * code as a GL texture and, when enabled, as RGBA pixels. EGL setup and teardown, camera open and
 * close, and preview-surface swaps run on one looper thread created by init. startCapture,
 * stopCapture and setPreviewSurface post their work to that thread and block on a monitor until
 * the task signals or a timeout passes. Camera frames land in a SurfaceTexture and are copied into
 * a framebuffer by TextureClient. From that framebuffer they go to native code, to an optional
 * preview Surface through PreviewClient, and into an ImageReader through ImageClient; the expected
 * order is init, startCapture, stopCapture, uninit.
 */
package com.huawei.videoengine;

import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.Image;
import android.media.ImageReader;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import app.log.Helpers;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class HarmonyCaptureCamera1 {

    public static final String TAG = "hme-video";
    public static final String java_version = "HME 3.0.1.12";
    public static final String model = Build.MODEL;

    public static int LOGLEVEL = 2;
    /**
     * Evaluated once when the class loads, so changing LOGLEVEL afterwards does not change DEBUG.
     */
    public static boolean DEBUG = (LOGLEVEL > 1);
    /**
     * Static, so construction, start, stop and flash changes are serialized across every instance,
     * not just within one.
     */
    public static ReentrantLock captureSysLock = new ReentrantLock();

    public Camera mCamera;
    /**
     * Written by the looper thread and polled by init on the caller's thread, hence volatile.
     */
    public volatile Handler mHandler = null;
    final public Object mHandlerStartWait = new Object();
    /**
     * Guarded by mHandlerStartWait: cleared before the start task is posted, set by the task's
     * finally block; the stop and surface pairs below follow the same pattern.
     */
    public Boolean mHandlerStartWaitNotified = false;
    final public Object mHandlerStopWait = new Object();
    public Boolean mHandlerStopWaitNotified = false;
    final public Object mHandlerSurfaceWait = new Object();
    public boolean mHandlerSurfaceWaitNotified = false;

    /**
     * Opaque handle passed back unchanged on every native frame call.
     */
    public long mNativeInstance;
    public String mCameraName;
    public boolean mIsFaceFront;
    public EglCore mEglCore = null;
    public OffscreenSurface mOffscreenSurface = null;
    public FullFrameRect mFullFrameBlitExt = null;
    public FullFrameRect mFullFrameBlit2D = null;
    public PreviewClient mPreviewClient = null;
    public SurfaceTexture mSurfaceTexture = null;
    /**
     * -1 until eglCapInit creates the texture; eglCapUninit resets it to 0, and only values above
     * 0 are deleted.
     */
    public int mTextureId = -1;
    public boolean isRunning = false;
    /**
     * Rotation in degrees; getMVP acts only on 0, 90, 180 and 270.
     */
    public int mOrientation = 0;
    /**
     * Value 2 selects fill-and-crop in getMVP; any other value fits the picture inside the
     * surface.
     */
    public int mAspectMode = 2;
    public Surface mPreviewSurface = null;
    public CaptureCapabilityAndroid mCapability = null;
    public TextureClient mTextureClient = null;
    public boolean mEnableMipmap = true;

    public ImageReader mImageReader = null;
    public ImageClient mImageClient = null;
    /**
     * Read only by eglCapInit, so a change takes effect at the next startCapture.
     */
    public boolean mDeliverYUV = false;
    public boolean mDeliverTexture = true;

    public ImageReader.OnImageAvailableListener mImageAvailable =
        new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader imageReader) {
                // acquireLatestImage drops any older queued images and returns null when nothing
                // new is ready.
                Image img = imageReader.acquireLatestImage();
                if (img == null) {
                    return;
                }
                Image.Plane[] planes = img.getPlanes();
                // RGBA_8888 has a single plane, so plane 0 holds the whole frame; its strides let
                // native code step over row padding.
                provideArgbFrame(img.getWidth(), img.getHeight(), planes[0].getBuffer(),
                    planes[0].getPixelStride(), planes[0].getRowStride(), mNativeInstance);
                // Returns the image to the reader; with only two images allowed, images that are
                // never closed would soon leave the reader with none to hand out.
                img.close();
            }
        };

    public HarmonyCaptureCamera1(String name, long nativeInstance) {
        if (LogFile.mOpenLogcat) {
            Helpers.concat("Enter HarmonyCaptureCamera1. name ", name);
        }

        // Taken even in the constructor so that construction cannot interleave with another
        // instance's start or stop.
        captureSysLock.lock();
        try {
            mCapability = new CaptureCapabilityAndroid();
            mNativeInstance = nativeInstance;
            mCameraName = name;
            // Decides front-camera mirroring in PreviewClient.getMVP.
            mIsFaceFront = mCameraName.contains("Facing front");
        } finally {
            captureSysLock.unlock();
        }
    }

    public void setPreviewSurface(final Surface surf) {
        mPreviewSurface = surf;
        // While capture is stopped the surface is only stored; eglCapInit builds the preview
        // client from it at the next startCapture.
        if (!isRunning) {
            return;
        }

        // Cleared before posting so a true left over from an earlier call cannot end the wait
        // early.
        synchronized(mHandlerSurfaceWait) {
            mHandlerSurfaceWaitNotified = false;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {

                    // Switches the context to the offscreen surface before the old preview's
                    // window surface is released.
                    if (mPreviewClient != null) {
                        mOffscreenSurface.makeCurrent();
                        mPreviewClient.destroy();
                        mPreviewClient = null;
                    }
                    // Reads the field when the task runs, so the latest surface wins; a null
                    // surface only removes the preview.
                    if (mPreviewSurface != null) {
                        mPreviewClient = new PreviewClient(mPreviewSurface);
                        mPreviewClient.init(mEglCore);
                    }
                } finally {
                    // In finally so the waiting caller is woken even if building the new client
                    // throws.
                    synchronized(mHandlerSurfaceWait) {
                        mHandlerSurfaceWaitNotified = true;
                        mHandlerSurfaceWait.notifyAll();
                    }
                }
            }
        });
        try {
            synchronized (mHandlerSurfaceWait) {
                // Waits at most one 1000 ms period: the flag is forced true afterwards, so the
                // loop ends after a single wait whether or not the task finished, and is then
                // cleared for the next call.
                while (!mHandlerSurfaceWaitNotified) {
                    mHandlerSurfaceWait.wait(1000);
                    mHandlerSurfaceWaitNotified = true;
                }
                mHandlerSurfaceWaitNotified = false;
            }
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
    }

    public int setDisplayMode(int aspectMode) {
        Helpers.concat("Enter setDisplayMode mode = ", aspectMode);

        // Only stored; PreviewClient.getMVP reads it when it draws the next frame.
        mAspectMode = aspectMode;
        return 0;
    }

    public int setPreviewRotation(int rotation) {
        if (LogFile.mOpenLogcat) {
            Helpers.concat("SetPreviewRotation start, rotation=", rotation);
        }

        // Only stored; read per frame by getMVP and passed along with each delivered frame.
        mOrientation = rotation;
        return 0;
    }

    public int openFlashLight(boolean open) {
        Helpers.concat("OpenFlashLight:", open);

        // Shares the capture lock so a flash change cannot overlap a start or stop that is opening
        // or releasing mCamera.
        captureSysLock.lock();
        try {
            // No camera while capture is stopped, so the call reports -1.
            if (mCamera == null) {
                return -1;
            }
            Camera.Parameters parameters = mCamera.getParameters();
            if (open) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            } else {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            StringBuilder error = new StringBuilder();
            error.append("Message");
            error.append(e.getMessage());
            return -1;
        } finally {
            captureSysLock.unlock();
        }

        return 0;
    }

    public void setDeliverFrameType(boolean deliverYUV, boolean deliverTexture) {
        mDeliverYUV = deliverYUV;
        mDeliverTexture = deliverTexture;
    }

    /**
     * Requires the eglContextInit task to have run on the looper; until then mEglCore is null. The
     * client receives the mipmap setting chosen by the last startCapture.
     */
    public int regEglClient(EglFrameCallback client) {
        return client.onEglContextChanged(mEglCore.getContext(), mEnableMipmap);
    }

    public int unregEglClient(EglFrameCallback client) {
        // A null context with mipmaps off tells the client to drop its link to this capture's
        // context.
        return client.onEglContextChanged(null, false);
    }

    /**
     * Runs on the looper thread. The small offscreen surface gives the context something to be
     * current on when no preview exists; the external-texture program draws the camera's
     * SurfaceTexture and the 2D program draws the framebuffer texture.
     */
    private void eglContextInit() {
        mEglCore = new EglCore(null, 1);
        mOffscreenSurface = new OffscreenSurface(mEglCore, 180, 180);
        mOffscreenSurface.makeCurrent();
        mFullFrameBlitExt = new FullFrameRect(
                new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
        mFullFrameBlit2D = new FullFrameRect(
                new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
    }

    /**
     * Programs are freed while the context is still current, the context is detached before its
     * surface is released, and the core goes last because both belong to it.
     */
    private void eglContextUninit() {
        if (mFullFrameBlitExt != null) {
            mFullFrameBlitExt.release(true);
            mFullFrameBlitExt = null;
        }
        if (mFullFrameBlit2D != null) {
            mFullFrameBlit2D.release(true);
            mFullFrameBlit2D = null;
        }
        if (mEglCore != null) {
            mEglCore.makeNothingCurrent();
        }
        if (mOffscreenSurface != null) {
            mOffscreenSurface.release();
            mOffscreenSurface = null;
        }
        if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }
    }

    /**
     * Runs on the looper thread inside the start task, after startCapture has filled mCapability
     * and mEnableMipmap.
     */
    private void eglCapInit() {
        if (mDeliverYUV) {
            // Reader sized to the capture size with room for two images; its listener is bound to
            // mHandler so pixel reads happen on the looper thread.
            mImageReader = ImageReader.newInstance(mCapability.width, mCapability.height,
                    PixelFormat.RGBA_8888, 2);
            mImageReader.setOnImageAvailableListener(mImageAvailable, mHandler);
            mImageClient = new ImageClient(mImageReader.getSurface());
            mImageClient.init(mEglCore);
        }
        // TextureClient's framebuffer reads mEnableMipmap here, so that flag must already be set.
        mTextureClient =
                new TextureClient(mCapability.width, mCapability.height);
        if (mPreviewSurface != null) {
            mPreviewClient = new PreviewClient(mPreviewSurface);
            mPreviewClient.init(mEglCore);
        }
        // The texture comes from the external-texture program because the SurfaceTexture needs
        // one; startCapture later attaches this SurfaceTexture to the camera with
        // setPreviewTexture.
        mTextureId = mFullFrameBlitExt.createTextureObject();
        mSurfaceTexture = new SurfaceTexture(mTextureId);
        mSurfaceTexture.setDefaultBufferSize(mCapability.width, mCapability.height);

        mSurfaceTexture.setOnFrameAvailableListener(
            new SurfaceTexture.OnFrameAvailableListener() {
                @Override
                public void onFrameAvailable(SurfaceTexture st) {
                    try {
                        long stamp = System.currentTimeMillis();
                        // Latches the newest camera frame into mTextureId; this must happen before
                        // TextureClient draws from that texture.
                        st.updateTexImage();
                        // Milliseconds are multiplied by 90, e.g. 1000 ms becomes 90000.
                        mTextureClient.onFrameAvailable(mTextureId, mCapability.width,
                                mCapability.height, mOrientation, stamp * 90);
                    }
                    catch (Exception e) {
                        // Errors are logged here so a failing frame does not escape the callback.
                        Helpers.appendMessage(e, Helpers.builder("onFrameAvailable : failed message ="));
                    }
                }
            });
    }

    /**
     * Needs mOffscreenSurface from eglContextInit. Clients go before what they draw into or from:
     * ImageClient before the reader whose surface it wraps, and the SurfaceTexture before its
     * texture.
     */
    private void eglCapUninit() {
        mOffscreenSurface.makeCurrent();

        if (mPreviewClient != null) {
            mPreviewClient.destroy();
            mPreviewClient = null;
        }
        if (mImageClient != null) {
            mImageClient.destroy();
            mImageClient = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        if (mTextureClient != null) {
            mTextureClient.destroy();
            mTextureClient = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        if (mTextureId > 0) {
            mFullFrameBlitExt.deleteTextureObject(mTextureId);
            mTextureId = 0;
        }
    }

    /**
     * Called only from the start task, after Camera.open succeeded, so mCamera is non-null.
     */
    private int setupCameraParam(int capWidth,  int capHeight,  int frame_rate) {
        Camera.Parameters parameters = mCamera.getParameters();

        parameters.setPreviewSize(capWidth,  capHeight);

        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous video focus is set only when the camera lists it; otherwise the default focus
        // mode stays.
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }

        List<int[]> rangeList = parameters.getSupportedPreviewFpsRange();
        final int UNIT = 1000;

        // Without a range list the fixed rate of 30 is set instead.
        if (rangeList != null) {
            // Ranges are reported in thousandths of a frame per second
            if ((rangeList.get(0))[0] > UNIT) {
                // Only the first range's minimum is checked: with ranges like 15000..30000 a
                // request of 15 becomes 15000, while a camera reporting whole frames leaves it at
                // 15.
                frame_rate = UNIT * frame_rate;
            }
            // Only ranges whose upper bound lies from 0 to 29999 above the request can be chosen.
            // If none qualifies, the range with the highest upper bound is set.
            int diff = 30 * 1000;
            int nMin = 0;
            int nMax = 0;

            // Pick the range whose upper bound is closest above the requested rate
            for (int i = 0; i < rangeList.size(); i++) {
                int[] range = (int[]) rangeList.get(i);
                if (frame_rate > range[1]) {
                    continue;
                }

                if (range[1] - frame_rate < diff) {
                    diff = range[1] - frame_rate;
                    nMin = range[0];
                    nMax = range[1];
                }
            }
            // nMax stays 0 when every upper bound is below the request, or is 30000 or more above
            // it; then the highest upper bound is taken.
            if (nMax == 0) {
                for (int[] range : rangeList) {
                    if (range[1] > nMax) {
                        nMin = range[0];
                        nMax = range[1];
                    }
                }
            }
            if (LogFile.mOpenLogcat) {
                Helpers.concatFourB("set fps range ", nMin, " ", nMax);
            }
            parameters.setPreviewFpsRange(nMin, nMax);
        } else {
            parameters.setPreviewFrameRate(30);
        }

        int[] range = new int[2];
        // Read back only for logging; the camera has not received these parameters yet.
        parameters.getPreviewFpsRange(range);
        if (LogFile.mOpenLogcat) {
            Helpers.builder("minFps:").append(range[0]).append(" maxFps:").append(range[1])
                    .append(" model:").append(model).toString();
        }

        // Everything is applied in one call; a rejected setting throws a RuntimeException, which
        // the start task catches.
        mCamera.setParameters(parameters);

        return 0;
    }

    public int init() {
        // The looper thread prepares a Looper, publishes its Handler and then loops until uninit
        // quits it.
        Thread thread = new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                mHandler = new Handler();
                Looper.loop();
            }
        };
        thread.setName("CapLooper");
        thread.start();
        // Polls up to 500 times at 2 ms, about one second, for the thread to publish mHandler.
        for (int i = 0; i < 500; i++) {
            if (mHandler != null) {
                break;
            }
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
            }
        }
        // -1 means the looper thread did not come up in time.
        if (mHandler == null) {
            return -1;
        }

        // EGL setup is queued, not waited for: init returns 0 before it runs, but tasks posted
        // later on the same queue run after it.
        mHandler.post(new Runnable() {
            @Override public void run() {
                eglContextInit();
            }
        });

        return 0;
    }

    public void uninit() {
        // quitSafely still runs the queued eglContextUninit task before the loop ends; with
        // mHandler null, the posting methods need init again.
        mHandler.post(new Runnable() {
            @Override public void run() {
                eglContextUninit();
            }
        });
        mHandler.getLooper().quitSafely();
        mHandler = null;
    }

    /**
     * Runs on the looper thread.
     */
    private void tryStopCapture() {
        try {
            if (mCamera != null) {
                // Cleared first so setPreviewSurface stops posting surface swaps while the camera
                // is torn down.
                isRunning = false;
                // Preview is stopped before the camera is released, and GL objects go only after
                // the camera no longer feeds the SurfaceTexture.
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
                eglCapUninit();
            }
        } finally {
            // In finally so stopCapture's wait ends even if teardown throws.
            synchronized(mHandlerStopWait) {
                mHandlerStopWaitNotified = true;
                mHandlerStopWait.notifyAll();
            }
        }
    }

    public int startCapture(final int frameWidth,  final int frameHeight, final int fps) {
        if (DEBUG && LogFile.mOpenLogcat) {
            Helpers.builder("StartCapture width:", frameWidth, " height:", frameHeight, " fps:")
                    .append(fps).toString();
        }

        captureSysLock.lock();
        try {
            if (mCapability == null) {
                return -1;
            }
            mCapability.width = frameWidth;
            mCapability.height = frameHeight;
            mCapability.maxFPS = fps;
            // Mipmaps only above 640*480 = 307200 pixels: 1280x720 (921600) enables them, 640x480
            // does not. This must be set before eglCapInit builds TextureClient.
            mEnableMipmap = ((frameWidth * frameHeight) > (640 * 480));
            synchronized(mHandlerStartWait) {
                mHandlerStartWaitNotified = false;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // GL objects first, because setPreviewTexture below needs the
                        // SurfaceTexture.
                        eglCapInit();
                        int id = VideoCaptureDeviceInfoAndroid.getIndex(mCameraName);
                        mCamera = Camera.open(id);
                        // A null camera ends the task with isRunning still false, so startCapture
                        // returns -1.
                        if (mCamera == null) {
                            return;
                        }
                        mCamera.setPreviewTexture(mSurfaceTexture);
                        // Parameters go in before startPreview; a rejected setting throws here and
                        // leaves isRunning false.
                        setupCameraParam(mCapability.width, mCapability.height, mCapability.maxFPS);
                        mCamera.startPreview();
                        isRunning = true;
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                    } finally {
                        synchronized(mHandlerStartWait) {
                            mHandlerStartWaitNotified = true;
                            mHandlerStartWait.notifyAll();
                        }
                    }
                }
            });
            try {
                synchronized (mHandlerStartWait) {
                    // A single wait of at most 2000 ms, after which the flag is forced true.
                    while (!mHandlerStartWaitNotified) {
                        mHandlerStartWait.wait(2000);
                        mHandlerStartWaitNotified = true;
                    }
                    mHandlerStartWaitNotified = false;
                }
            } catch (InterruptedException e) {
            }
            // isRunning is read after the wait; if the task is still running past the timeout this
            // returns -1 even though the camera may start later.
            if (isRunning) {
                return 0;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            return -2;
        } finally {
            captureSysLock.unlock();
        }
        return -1;
    }

    public int stopCapture() {
        if (DEBUG && LogFile.mOpenLogcat) {
            Helpers.builder("Enter java StopCapture! isRunning:").append(isRunning).toString();
        }
        captureSysLock.lock();
        try {
            synchronized(mHandlerStopWait) {
                mHandlerStopWaitNotified = false;
            }
            // All teardown runs on the looper thread, where the camera was opened and the GL
            // objects were made.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                     tryStopCapture();
                }
            });
            try {
                synchronized (mHandlerStopWait) {
                    // A single wait of at most 1000 ms; the method then returns 0 whether or not
                    // teardown finished.
                    while (!mHandlerStopWaitNotified) {
                        mHandlerStopWait.wait(1000);
                        mHandlerStopWaitNotified = true;
                    }
                    mHandlerStopWaitNotified = false;
                }
            } catch (InterruptedException e) {
            }
            return 0;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            StringBuilder error = new StringBuilder();
            error.append("Message");
            error.append(e.getMessage());
        } finally {
            captureSysLock.unlock();
        }

        if (LogFile.mOpenLogcat) {
            Helpers.builder("leave java StopCapture! isRunning:").append(isRunning).toString();
        }

        return 0;
    }

    /**
     * Receives plane 0 of each ImageReader image with its strides and the handle stored at
     * construction.
     */
    public native void provideArgbFrame(int width, int height,  ByteBuffer buffer,
            int pixelStride, int rowStride, long native_instance);

    /**
     * Receives the framebuffer's texture id, its size and the current preview rotation.
     */
    public native void provideTextureFrame(int width, int height, int textureId,
            int rotation, long native_instance);

    /**
     * Copies each camera frame from the external texture into a framebuffer that native code, the
     * preview and the image reader then read.
     */
    class TextureClient extends EglFrameCallback {
        public EglFrameBuffer mFrameBuffer;

        public TextureClient(int width, int height) {
            // The framebuffer starts at the capture size and reads the mipmap flag once, at
            // construction.
            mFrameBuffer = new EglFrameBuffer(width, height, HarmonyCaptureCamera1.this.mEnableMipmap);
        }

        public void destroy() {
            mFrameBuffer.destroy();
        }

        @Override
        public int onEglContextChanged(EGLContext context, boolean enableMipmap) {
            return 0;
        }

        @Override
        public void processFrame() {
            // The framebuffer is resized to the current texture size before drawing, so a frame
            // whose size differs from the capture size still fits.
            mFrameBuffer.resize(mTextureWidth, mTextureHeight);
            mFrameBuffer.bind();
            GLES20.glViewport(0, 0, mTextureWidth, mTextureHeight);
            // Draws the external texture into the bound framebuffer, passing identity for both
            // matrices.
            mFullFrameBlitExt.drawFrame(mTextureId,
                    GlUtil.getIdentityMatrix(),
                    GlUtil.getIdentityMatrix());
            if (HarmonyCaptureCamera1.this.mEnableMipmap) {
                mFrameBuffer.generateMipmap();
            }
            // Unbound before the texture is handed on, so later draws go to their own surfaces,
            // not into this framebuffer.
            mFrameBuffer.unbind();
            if (mDeliverTexture) {
                provideTextureFrame(mTextureWidth, mTextureHeight, mFrameBuffer.getTextureId(),
                        mOrientation, mNativeInstance);
            }
            // The preview and image clients each draw the framebuffer texture into their own
            // window surface.
            if (mPreviewClient != null) {
                mPreviewClient.onFrameAvailable(mFrameBuffer.getTextureId(),
                        mTextureWidth, mTextureHeight, mOrientation, mTimeStamp);
            }
            if (mImageClient != null) {
                mImageClient.onFrameAvailable(mFrameBuffer.getTextureId(),
                        mTextureWidth, mTextureHeight, mOrientation, mTimeStamp);
            }
        }
    }

    /**
     * Draws frames to the app-supplied Surface, scaled by getMVP for the aspect mode, rotation and
     * camera facing.
     */
    class PreviewClient extends EglFrameCallback {
        public float[] mDisplayProjectionMatrix = new float[16];
        public float[] mProjectionM = new float[16];
        public float[] mModelViewM = new float[16];
        public WindowSurface mWindowSurface;
        public Surface mSurface;

        public PreviewClient(Surface surface) {
            mSurface = surface;
        }

        /**
         * Leaves mWindowSurface set; callers drop the whole client after destroying it.
         */
        public void destroy() {
            mWindowSurface.release();
        }

        /**
         * Makes the new window surface current, so callers that need the offscreen surface must
         * switch back.
         */
        public void init(EglCore core) {
            mWindowSurface = new WindowSurface(core, mSurface);
            mWindowSurface.makeCurrent();
        }

        @Override
        public int onEglContextChanged(EGLContext context, boolean enableMipmap) {
            return 0;
        }

        @Override
        public void processFrame() {
            try {
                // Once the Surface is no longer valid, frames are skipped instead of drawn.
                if (!mSurface.isValid()) {
                    return;
                }
                if (mWindowSurface != null) {
                    mWindowSurface.makeCurrent();
                    final int width = mWindowSurface.getWidth();
                    final int height = mWindowSurface.getHeight();

                    getMVP(mDisplayProjectionMatrix, width, height);
                    GLES20.glViewport(0, 0, width, height);
                    mFullFrameBlit2D.drawFrame(mTextureId,
                        mDisplayProjectionMatrix, GlUtil.getIdentityMatrix());
                    // Presents the drawn frame on the Surface.
                    mWindowSurface.swapBuffers();
                    GlUtil.checkGlesError("draw done");
                }
            }
            catch (Exception e) {
                Helpers.appendMessage(e, Helpers.builder("onFrameAvailable : failed message ="));
            }
        }

        /**
         * Computes w and h, the on-screen size of the picture in pixels, then builds projection
         * times model-view into matrix.
         */
        private void getMVP(float[] matrix, int width, int height) {
            float w, h;

            // Aspect mode 2 fills the surface (crop), other modes fit inside it
            if (mOrientation % 180 != 0) {
                if (mAspectMode == 2) {
                    if (mTextureWidth * width > height * mTextureHeight) {
                        w = (float)(mTextureWidth * width) / mTextureHeight;
                        h = width;
                    } else {
                        w = height;
                        h = (float)(mTextureHeight * height) / mTextureWidth;
                    }
                } else {
                    if (mTextureWidth * width <= height * mTextureHeight) {
                        w = (float)(mTextureWidth * width) / mTextureHeight;
                        h = width;
                    } else {
                        w = height;
                        h = (float)(mTextureHeight * height) / mTextureWidth;
                    }
                }
            } else {
                // Trace for 1280x720 on a 720x720 surface: 1280*720 > 720*720, so crop gives
                // w=1280, h=720 with the sides cut off, while fit gives w=720, h=720*720/1280=405
                // with bars above and below.
                if (mAspectMode == 2) {
                    if (mTextureWidth * height > width * mTextureHeight) {
                        w = (float)(mTextureWidth * height) / mTextureHeight;
                        h = height;
                    } else {
                        w = width;
                        h = (float)(mTextureHeight * width) / mTextureWidth;
                    }
                } else {
                    if (mTextureWidth * height <= width * mTextureHeight) {
                        w = (float)(mTextureWidth * height) / mTextureHeight;
                        h = height;
                    } else {
                        w = width;
                        h = (float)(mTextureHeight * width) / mTextureWidth;
                    }
                }
            }

            // The orthographic projection maps pixel coordinates 0..width and 0..height onto clip
            // space.
            Matrix.orthoM(mProjectionM, 0, 0, width, 0, height, -1, 1);
            Matrix.setIdentityM(mModelViewM, 0);
            // Centers the picture on the surface before rotation and scale.
            Matrix.translateM(mModelViewM, 0, width / 2f, height / 2f, 0f);
            // The negative y scale flips vertically; at 0 and 180 the sign of the x scale mirrors
            // the front camera. Any other rotation value leaves only the translation.
            if (mOrientation == 0) {
                Matrix.scaleM(mModelViewM, 0, mIsFaceFront ? -w / 2 : w / 2,
                        -h / 2, 1);
            } else if (mOrientation == 90) {
                Matrix.rotateM(mModelViewM, 0, -90, 0, 0, 1);
                Matrix.scaleM(mModelViewM, 0, w / 2, -h / 2, 1);
            } else if (mOrientation == 180) {
                Matrix.scaleM(mModelViewM, 0, mIsFaceFront ? w / 2 : -w / 2,
                        h / 2, 1);
            } else if (mOrientation == 270) {
                Matrix.rotateM(mModelViewM, 0, 90, 0, 0, 1);
                Matrix.scaleM(mModelViewM, 0, w / 2, h / 2, 1);
            }
            // Projection is applied after the model-view, so the scaled, rotated pixel quad lands
            // in clip space.
            Matrix.multiplyMM(matrix, 0, mProjectionM, 0, mModelViewM, 0);
        }
    }

    /**
     * Draws each frame into the ImageReader's surface so its pixels reach provideArgbFrame through
     * the reader listener.
     */
    class ImageClient extends EglFrameCallback {
        public float[] mDisplayProjectionMatrix = new float[16];
        public float[] mProjectionM = new float[16];
        public float[] mModelViewM = new float[16];
        public WindowSurface mWindowSurface;
        public Surface mSurface;

        public ImageClient(Surface surface) {
            mSurface = surface;
        }

        public void destroy() {
            mWindowSurface.release();
            // Nulled so processFrame skips drawing after destroy.
            mWindowSurface = null;
        }

        public void init(EglCore core) {
            mWindowSurface = new WindowSurface(core, mSurface);
            mWindowSurface.makeCurrent();
        }

        @Override
        public int onEglContextChanged(EGLContext context, boolean enableMipmap) {
            return 0;
        }

        public void makeCurrent() {
            mWindowSurface.makeCurrent();
        }

        @Override
        public void processFrame() {
            try {
                if (mWindowSurface != null) {
                    mWindowSurface.makeCurrent();
                    final int width = mWindowSurface.getWidth();
                    final int height = mWindowSurface.getHeight();

                    getMVP(mDisplayProjectionMatrix, width, height);
                    GLES20.glViewport(0, 0, width, height);
                    mFullFrameBlit2D.drawFrame(mTextureId,
                        mDisplayProjectionMatrix, GlUtil.getIdentityMatrix());
                    mWindowSurface.swapBuffers();
                    GlUtil.checkGlesError("draw done");
                }
            }
            catch (Exception e) {
                Helpers.appendMessage(e, Helpers.builder("onFrameAvailable : failed message ="));
            }
        }

        /**
         * No aspect handling: the picture is drawn at the texture's own pixel size, centered and
         * flipped vertically. A 640x480 texture on a 640x480 reader surface fills it exactly.
         */
        private void getMVP(float[] matrix, int width, int height) {
            Matrix.orthoM(mProjectionM, 0, 0, width, 0, height, -1, 1);
            Matrix.setIdentityM(mModelViewM, 0);
            Matrix.translateM(mModelViewM, 0, width / 2f, height / 2f, 0f);
            Matrix.scaleM(mModelViewM, 0, mTextureWidth / 2.0f, -mTextureHeight / 2.0f, 1);
            Matrix.multiplyMM(matrix, 0, mProjectionM, 0, mModelViewM, 0);
        }
    }

}
