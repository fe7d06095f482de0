/*
 * Runs a Camera2 device on a private looper thread and turns its frames into GL textures, and
 * optionally RGBA images, for a native engine identified by the handle given to the constructor.
 * init starts the "CapLooper" thread, posts EGL setup to it and opens the camera, either directly
 * for a Hilink id of 1000 or more or through an availability callback. startCapture and
 * stopCapture run doStartCapture or doStopCapture on that thread and block for a bounded time.
 * Camera output lands in a SurfaceTexture. TextureClient copies it into a framebuffer texture and
 * passes that to native code and to the optional preview and image clients, while
 * mFrameProcessLock keeps frame handling apart from teardown.
 */
package com.huawei.videoengine;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.media.ImageReader;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.util.Range;
import android.view.Surface;

import app.log.Helpers;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class HarmonyCaptureCamera2 {
    public static final String TAG = "hme_engine_java";
    public static final String java_version = "HME 3.0.1.12";
    /**
     * Static Hilink parameters set by setHilinkCameraParam and shared by every instance. An id of
     * 1000 or more makes allocateCamera open it directly, makes startCapture use the static size
     * and fps, and makes setPreviewBuilder skip the auto 3A settings.
     */
    public static int sHilinkCameraId;
    public static int sCapWidth;
    public static int sCapHeight;
    public static int sCapFps;
    /**
     * Filled from the camera's characteristics when it is opened. setPreviewBuilder chooses one
     * entry, so it must be set before capture starts.
     */
    public Range<Integer>[] mFpsRanges;
    public CameraCaptureSession mCaptureSession = null;
    public CameraDevice mCameraDevice;
    public CaptureRequest.Builder mPreviewBuilder;
    public int mCapWidth = 0;
    public int mCapHeight = 0;
    public int mCapFps = 0;
    /**
     * Rotation in degrees from setPreviewRotation. PreviewClient handles 0, 90, 180 and 270, and
     * the same value is passed to native code and to the clients with each frame.
     */
    public int mOrientation = 0;
    /**
     * With 2, PreviewClient scales the preview to cover the whole surface and crops the overflow.
     * Any other value fits it inside the surface.
     */
    public int mAspectMode = 2;
    public int mMaxWidth;
    public int mMaxHeight;
    /**
     * Volatile because the looper thread writes it while init polls it from the calling thread.
     */
    public volatile Handler mHandler;
    public boolean mIsFaceFront = true;
    public ImageReader mImageReader = null;
    public Surface mPreviewSurface = null;
    public EglCore mEglCore = null;
    public FullFrameRect mFullFrameBlitExt = null;
    public FullFrameRect mFullFrameBlit2D = null;
    public SurfaceTexture mTexture = null;
    public Surface mGlSurface = null;
    public boolean mStarted = false;
    public CameraManager mCameraManager = null;
    /**
     * mCameraIdToOpen and mCameraNeedOpen hand the request from allocateCamera to
     * onCameraAvailable. The need-open flag is cleared only after openCamera returns without
     * throwing.
     */
    public int mCameraIdToOpen;
    public boolean mCameraNeedOpen;
    /**
     * Monitor and flag that let onCameraAvailable wake allocateCamera once an open has been
     * attempted.
     */
    public final Object mHandlerCreateWait = new Object();
    public boolean mHandlerCreateWaitNotified = false;
    /**
     * Native handle passed back unchanged on every provideArgbFrame and provideTextureFrame call.
     */
    public long mNativeClassInstance;
    public ImageClient mImageClient = null;
    public PreviewClient mPreviewClient = null;
    public OffscreenSurface mOffscreenSurface = null;
    /**
     * Read by eglCapInit when capture starts. Changing it through setDeliverFrameType afterwards
     * does not create or remove the ImageReader until the next start.
     */
    public boolean mDeliverYUV = false;
    public boolean mDeliverTexture = true;
    /**
     * Id of the external texture behind mTexture. A value of 0 means none exists, and eglCapUninit
     * deletes it only when it is positive.
     */
    public int mTextureId;
    public TextureClient mTextureClient = null;
    /**
     * Recomputed by startCapture from the capture size before each start.
     */
    public boolean mEnableMipmap = true;
    /**
     * Held by the SurfaceTexture frame listener and by eglCapUninit, so clients are never released
     * while a frame is being drawn through them.
     */
    public Object mFrameProcessLock = new Object();

    /**
     * Every callback is empty. The object exists only to be passed to setRepeatingRequest.
     */
    public CameraCaptureSession.CaptureCallback mCaptureCallback =
            new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureStarted(CameraCaptureSession session,
                        CaptureRequest request, long timestamp, long frameNumber) {
                }

                @Override
                public void onCaptureProgressed(CameraCaptureSession session,
                        CaptureRequest request, CaptureResult partialResult) {
                }

                @Override
                public void onCaptureCompleted(CameraCaptureSession session,
                        CaptureRequest request, TotalCaptureResult result) {
                }

                @Override
                public void onCaptureFailed(CameraCaptureSession session,
                        CaptureRequest request, CaptureFailure failure) {
                }

                @Override
                public void onCaptureSequenceCompleted(CameraCaptureSession session,
                        int sequenceId, long frameNumber) {
                }

                @Override
                public void onCaptureSequenceAborted(CameraCaptureSession session,
                        int sequenceId) {
                }

                @Override
                public void onCaptureBufferLost(CameraCaptureSession session,
                        CaptureRequest request, Surface target, long frameNumber) {
                }
            };

    /**
     * Records the device once it has opened. On disconnect or error it closes the device and
     * clears the field, so waitCamera and destroy then see null.
     */
    public CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            mCameraDevice = camera;
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            camera.close();
            mCameraDevice = null;
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            String tmp = "Enter. StateCallback  onError: " + error;
            camera.close();
            mCameraDevice = null;
        }
    };

    public CameraManager.AvailabilityCallback mAvailabilityCallback =
            new CameraManager.AvailabilityCallback() {
                @Override
                public void onCameraUnavailable(String cameraId) {
                    Helpers.concat("Enter onCameraUnavailable ", cameraId);
                }

                @Override
                public void onCameraAvailable(String cameraId) {
                    Helpers.concat("Enter onCameraAvailable ", cameraId);
                    // Ignores every notification unless allocateCamera is currently waiting for a
                    // camera to open.
                    if (!mCameraNeedOpen) {
                        return;
                    }
                    // Ids are compared as decimal strings; for example, a requested id of 1
                    // matches only "1".
                    if (!cameraId.equals(Integer.toString(mCameraIdToOpen))) {
                        return;
                    }
                    String strTmp = "Start process " + cameraId;
                    try {
                        CameraCharacteristics cc = mCameraManager.getCameraCharacteristics(cameraId);
                        mFpsRanges = cc.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                        mMaxWidth = cc.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE).right;
                        mMaxHeight = cc.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE).bottom;
                        mIsFaceFront = Camera2Characteristic.isFaceFront(mCameraManager, cameraId);
                        // The open completes asynchronously: mCameraDevice is filled later in
                        // onOpened, which runs on mHandler.
                        mCameraManager.openCamera(cameraId, mStateCallback, mHandler);
                        // Reached only when no exception was thrown, so allocateCamera reads a
                        // false flag as success.
                        mCameraNeedOpen = false;
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs even when the open failed, so allocateCamera stops waiting early
                        // and returns -3 instead of sitting out the full timeout.
                        synchronized (mHandlerCreateWait) {
                            mHandlerCreateWaitNotified = true;
                            mHandlerCreateWait.notifyAll();
                        }
                    }
                }
            };

    public ImageReader.OnImageAvailableListener mImageAvailable =
        new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            // acquireLatestImage drops any older queued images and returns null when none is
            // ready.
            Image img = reader.acquireLatestImage();
            if (img == null) {
                return;
            }
            Image.Plane[] planes = img.getPlanes();
            // An RGBA_8888 image has one plane. Its buffer belongs to the Image, which is closed
            // as soon as the native call returns.
            HarmonyCaptureCamera2.this.provideArgbFrame(img.getWidth(), img.getHeight(),
                    planes[0].getBuffer(), planes[0].getPixelStride(), planes[0].getRowStride(),
                    mNativeClassInstance);
            img.close();
        }
    };

    public native void provideArgbFrame(int width, int height, ByteBuffer argbByteArray, int pixelStride, int rowPadding, long nativeInstance);
    public native void provideTextureFrame(int width, int height, int textureId, int rotation, long nativeInstance);

    public HarmonyCaptureCamera2(long instance) {
        mNativeClassInstance = instance;
    }

    /**
     * Returns -2 if there is no camera service, -3 if the camera was not opened, and 0 otherwise.
     * For a Hilink id, 0 means only that openCamera accepted the request.
     */
    private int allocateCamera(int id, Context context) {
        String strTmp = "Enter allocateCamera. id " + id;
        mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        if (mCameraManager == null) {
            return -2;
        }

        // Hilink camera ids (1000 and above) are opened directly
        if (sHilinkCameraId >= 1000) {
            try {
                String cameraId = Integer.toString(sHilinkCameraId);
                CameraCharacteristics cc = mCameraManager.getCameraCharacteristics(cameraId);
                mFpsRanges = cc.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                mMaxWidth = cc.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE).right;
                mMaxHeight = cc.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE).bottom;
                // Hilink cameras are treated as not front-facing, so PreviewClient does not mirror
                // them.
                mIsFaceFront = false;
                strTmp = "w: " + mMaxWidth + "h: " + mMaxHeight + "id: " + sHilinkCameraId;
                // Returns before the device exists; waitCamera later polls for the mCameraDevice
                // that onOpened sets.
                mCameraManager.openCamera(cameraId, mStateCallback, mHandler);
                return 0;
            } catch (CameraAccessException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // Reached only after one of the caught exceptions.
            return -3;
        }

        // The flag is reset before registering, so a notify left over from an earlier open cannot
        // end this wait.
        synchronized (mHandlerCreateWait) {
            mHandlerCreateWaitNotified = false;
        }

        mCameraNeedOpen = true;
        mCameraIdToOpen = id;
        // On registration, Camera2 reports every currently available camera through
        // onCameraAvailable on mHandler, which is what triggers the open.
        mCameraManager.registerAvailabilityCallback(mAvailabilityCallback, mHandler);
        try {
            synchronized (mHandlerCreateWait) {
                // The flag is set after each wait, so the loop ends after a single wait of at most
                // 2000 ms, or sooner if notifyAll arrives.
                while (!mHandlerCreateWaitNotified) {
                    mHandlerCreateWait.wait(2000);
                    mHandlerCreateWaitNotified = true;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mCameraIdToOpen = -1;
        // If the callback opened the camera, the flag is false and 0 is returned. After a timeout,
        // a mismatched id or a caught exception it is still true, giving -3.
        int ret = mCameraNeedOpen ? -3 : 0;
        mCameraNeedOpen = false;
        return ret;
    }

    /**
     * Draws each framebuffer texture onto the ImageReader's surface, so mImageAvailable receives
     * RGBA pixels.
     */
    class ImageClient extends EglFrameCallback {
        public Surface mSurface;
        public WindowSurface mWindowSurface;

        public float[] mDisplayProjectionMatrix = new float[16]; // projection * modelView
        public float[] mProjectionM = new float[16];
        public float[] mModelViewM = new float[16];

        public ImageClient(Surface surface) {
            mSurface = surface;
        }

        /**
         * Builds an orthographic projection in surface pixels and centres the quad. It is scaled
         * to the texture size, with a negative y factor that flips it vertically, so a quad
         * spanning -1 to 1 becomes exactly texture-sized.
         */
        private void getMVP(float[] matrix, int viewWidth, int viewHeight) {
            Matrix.orthoM(mProjectionM, 0, 0, viewWidth, 0, viewHeight, -1, 1);
            Matrix.setIdentityM(mModelViewM, 0);
            Matrix.translateM(mModelViewM, 0, viewWidth / 2.0f, viewHeight / 2.0f, 0);
            Matrix.scaleM(mModelViewM, 0, mTextureWidth / 2.0f, -mTextureHeight / 2.0f, 1f);
            Matrix.multiplyMM(matrix,/*result*/ 0,
                    mProjectionM, 0, mModelViewM, 0);
        }

        public void init(EglCore eglCore) {
            mWindowSurface = new WindowSurface(eglCore, mSurface);
            mWindowSurface.makeCurrent();
        }

        public void destroy() {
            // Only the window surface is released; the ImageReader itself is closed by
            // eglCapUninit.
            mWindowSurface.release();
            mWindowSurface = null;
        }

        public void makeCurrent() {
            mWindowSurface.makeCurrent();
        }

        @Override
        public int onEglContextChanged(EGLContext context, boolean enableMipmap) {
            return 0;
        }

        @Override
        public void processFrame() {
            try {
                if (mWindowSurface != null) {
                    mWindowSurface.makeCurrent();
                    int width = mWindowSurface.getWidth();
                    int height = mWindowSurface.getHeight();
                    getMVP(mDisplayProjectionMatrix, width, height);
                    GLES20.glViewport(0, 0, width, height);
                    mFullFrameBlit2D.drawFrame(mTextureId, mDisplayProjectionMatrix,
                            GlUtil.getIdentityMatrix());
                    mWindowSurface.swapBuffers();
                    GlUtil.checkGlesError("draw done");
                }
            } catch (Exception e) {
                Helpers.appendMessage(e, Helpers.newBuilder("onFrameAvailable : failed message ="));
            }
        }
    }

    /**
     * Draws each frame onto the app-supplied preview Surface, rotated, mirrored and scaled
     * according to mOrientation, mIsFaceFront and mAspectMode.
     */
    class PreviewClient extends EglFrameCallback {
        public Surface mSurface;
        public WindowSurface mWindowSurface;

        public float[] mDisplayProjectionMatrix = new float[16];
        public float[] mProjectionM = new float[16];
        public float[] mModelViewM = new float[16];

        public PreviewClient(Surface surface) {
            mSurface = surface;
        }

        /**
         * Picks the drawn size. Example at orientation 0 with a 640x480 texture on a 1080x1920
         * surface: 640*1920 > 1080*480, so mode 2 gives 2560x1920, which covers the surface and is
         * cropped, while other modes give 1080x810, which fits.
         */
        private void getMVP(float[] matrix, int surfaceWidth, int surfaceHeight) {
            float viewWidth = surfaceWidth;
            float viewHeight = surfaceHeight;
            // At 90 or 270 degrees the texture is drawn sideways, so the comparisons and the sizes
            // use the surface dimensions swapped.
            if (mOrientation % 180 != 0) {
                if (2 == mAspectMode) {
                    if (mTextureWidth * surfaceWidth > surfaceHeight * mTextureHeight) {
                        viewWidth = (mTextureWidth * surfaceWidth) / (float) mTextureHeight;
                        viewHeight = surfaceWidth;
                    } else {
                        viewWidth = surfaceHeight;
                        viewHeight = (mTextureHeight * viewWidth) / (float) mTextureWidth;
                    }
                } else {
                    if (mTextureWidth * surfaceWidth <= surfaceHeight * mTextureHeight) {
                        viewWidth = (mTextureWidth * surfaceWidth)/ (float) mTextureHeight;
                        viewHeight = surfaceWidth;
                    } else {
                        viewWidth = surfaceHeight;
                        viewHeight = (mTextureHeight * viewWidth) / (float) mTextureWidth;
                    }
                }
            } else {
                if (2 == mAspectMode) {
                    if (mTextureWidth * surfaceHeight > surfaceWidth * mTextureHeight) {
                        viewWidth = (mTextureWidth * surfaceHeight) / (float) mTextureHeight;
                        viewHeight = surfaceHeight;
                    } else {
                        viewWidth = surfaceWidth;
                        viewHeight = (mTextureHeight * viewWidth) / (float) mTextureWidth;
                    }
                } else {
                    if (mTextureWidth * surfaceHeight <= surfaceWidth * mTextureHeight) {
                        viewWidth = (mTextureWidth * surfaceHeight) / (float) mTextureHeight;
                        viewHeight = surfaceHeight;
                    } else {
                        viewWidth = surfaceWidth;
                        viewHeight = (mTextureHeight * viewWidth) / (float) mTextureWidth;
                    }
                }
            }

            Matrix.orthoM(mProjectionM, 0, 0.0f, surfaceWidth, 0.0f, surfaceHeight, -1.0f, 1.0f);
            Matrix.setIdentityM(mModelViewM, 0);
            Matrix.translateM(mModelViewM, 0, surfaceWidth / 2.0f, surfaceHeight / 2.0f, 0.0f);
            // The translation puts the origin at the surface centre. Negative x factors mirror
            // horizontally (front camera at 0, back camera at 180), and the rotations turn the
            // quad for 90 and 270. Any other orientation gets no scale at all.
            if (mOrientation == 0) {
                if (mIsFaceFront) {
                    Matrix.scaleM(mModelViewM, 0, -viewWidth / 2.0f, -viewHeight / 2.0f, 1.0f);
                } else {
                    Matrix.scaleM(mModelViewM, 0, viewWidth / 2.0f, -viewHeight / 2.0f, 1.0f);
                }
            } else if (mOrientation == 90) {
                Matrix.rotateM(mModelViewM, 0, -90, 0.0f, 0.0f, 1.0f);
                Matrix.scaleM(mModelViewM, 0, viewWidth / 2.0f, -viewHeight / 2.0f, 1.0f);
            } else if (mOrientation == 180) {
                if (mIsFaceFront) {
                    Matrix.scaleM(mModelViewM, 0, viewWidth / 2.0f, viewHeight / 2.0f, 1.0f);
                } else {
                    Matrix.scaleM(mModelViewM, 0, -viewWidth / 2.0f, viewHeight / 2.0f, 1.0f);
                }
            } else if (mOrientation == 270) {
                Matrix.rotateM(mModelViewM, 0, 90, 0.0f, 0.0f, 1.0f);
                Matrix.scaleM(mModelViewM, 0, viewWidth / 2.0f, viewHeight / 2.0f, 1.0f);
            }
            Matrix.multiplyMM(matrix,/*result*/ 0,
                    mProjectionM, 0, mModelViewM, 0);
        }

        public void init(EglCore eglCore) {
            mWindowSurface = new WindowSurface(eglCore, mSurface);
            mWindowSurface.makeCurrent();
        }

        public void destroy() {
            // mWindowSurface is released but not cleared; callers drop the whole client
            // afterwards.
            mWindowSurface.release();
        }

        @Override
        public int onEglContextChanged(EGLContext context, boolean enableMipmap) {
            return 0;
        }

        @Override
        public void processFrame() {
            try {
                // Skips drawing once the app's surface has become invalid, for example after it
                // was destroyed on the UI side.
                if (!mSurface.isValid()) {
                    return;
                }
                if (mWindowSurface != null) {
                    mWindowSurface.makeCurrent();
                    int width = mWindowSurface.getWidth();
                    int height = mWindowSurface.getHeight();
                    getMVP(mDisplayProjectionMatrix, width, height);
                    GLES20.glViewport(0, 0, width, height);
                    mFullFrameBlit2D.drawFrame(mTextureId, mDisplayProjectionMatrix,
                            GlUtil.getIdentityMatrix());
                    mWindowSurface.swapBuffers();
                    GlUtil.checkGlesError("draw done");
                }
            } catch (Exception e) {
                Helpers.appendMessage(e, Helpers.newBuilder("onFrameAvailable : failed message ="));
            }
        }
    }

    /**
     * Copies the camera's external texture into an offscreen framebuffer texture, then fans that
     * texture out to native code and to the preview and image clients.
     */
    class TextureClient extends EglFrameCallback {
        public EglFrameBuffer mFrameBuffer;

        public TextureClient(int width, int height) {
            mFrameBuffer = new EglFrameBuffer(width, height, mEnableMipmap);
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
            // Resized on every frame so the framebuffer follows the current texture size.
            mFrameBuffer.resize(mTextureWidth, mTextureHeight);
            mFrameBuffer.bind();
            GLES20.glViewport(0, 0, mTextureWidth, mTextureHeight);
            // Identity matrices mean the copy applies no rotation or mirroring; those are left to
            // the preview client and to the native side through the rotation value.
            mFullFrameBlitExt.drawFrame(mTextureId,
                    GlUtil.getIdentityMatrix(), GlUtil.getIdentityMatrix());
            // Mipmaps are built only when startCapture enabled them, which happens for captures
            // larger than 640x480.
            if (mEnableMipmap) {
                mFrameBuffer.generateMipmap();
            }
            mFrameBuffer.unbind();
            if (mDeliverTexture) {
                HarmonyCaptureCamera2.this.provideTextureFrame(mTextureWidth, mTextureHeight,
                        mFrameBuffer.getTextureId(), mOrientation, mNativeClassInstance);
            }
            // The preview and image clients both read the same framebuffer texture after it has
            // been unbound.
            if (mPreviewClient != null) {
                mPreviewClient.onFrameAvailable(mFrameBuffer.getTextureId(), mTextureWidth, mTextureHeight,
                        mOrientation, mTimeStamp);
            }
            if (mImageClient != null) {
                mImageClient.onFrameAvailable(mFrameBuffer.getTextureId(), mTextureWidth, mTextureHeight,
                        mOrientation, mTimeStamp);
            }
        }
    }

    /**
     * Runs on the looper thread. It replaces the preview client, or removes it when
     * mPreviewSurface is null.
     */
    private void doSetPreview() {
        if (mPreviewClient != null) {
            // The offscreen surface is made current first, so the context stays bound to a live
            // surface while the old window surface is released.
            mOffscreenSurface.makeCurrent();
            mPreviewClient.destroy();
            mPreviewClient = null;
        }
        if (mPreviewSurface != null) {
            mPreviewClient = new PreviewClient(mPreviewSurface);
            mPreviewClient.init(mEglCore);
        }
    }

    private void doStartCapture() {
        try {
            eglCapInit();

            // The device may still be opening. If it is not ready, the EGL resources just created
            // are torn down and mStarted stays false.
            if (waitCamera() != 0) {
                eglCapUninit();
                return;
            }
            setPreviewBuilder();
            List<Surface> outputs = new ArrayList<>();
            outputs.add(mGlSurface);
            // The SurfaceTexture-backed surface is the session's only output, so every camera
            // frame goes through the GL path.
            mPreviewBuilder.addTarget(mGlSurface);
            CameraCaptureSession.StateCallback callback = new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    // The repeating request starts only here, after the asynchronous session setup
                    // has finished.
                    mCaptureSession = session;
                    try {
                        mCaptureSession.setRepeatingRequest(mPreviewBuilder.build(), mCaptureCallback, mHandler);
                    } catch (CameraAccessException e) {
                    }
                }

                @Override
                public void onReady(CameraCaptureSession session) {
                    super.onReady(session);
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                }
            };
            mCameraDevice.createCaptureSession(outputs, callback, mHandler);
            // Set once createCaptureSession returns, which is before onConfigured, so startCapture
            // can report success before any frame arrives.
            mStarted = true;
        } catch (CameraAccessException e) {
        }
    }

    private void doStopCapture() {
        try {
            if (mCaptureSession != null) {
                // Repeating is stopped before the session closes and before the GL resources its
                // output surface feeds are released.
                mCaptureSession.stopRepeating();
                mCaptureSession.close();
                mCaptureSession = null;
            }
            eglCapUninit();
            if (mImageReader != null) {
                mImageReader.close();
                mImageReader = null;
            }
            mStarted = false;
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the per-capture GL objects on the looper thread. The ImageReader holds at most 2
     * images, and every client draws with mEglCore.
     */
    private void eglCapInit() {
        if (mDeliverYUV) {
            mImageReader = ImageReader.newInstance(mCapWidth, mCapHeight, PixelFormat.RGBA_8888, 2);
            mImageReader.setOnImageAvailableListener(mImageAvailable, mHandler);
            mImageClient = new ImageClient(mImageReader.getSurface());
            mImageClient.init(mEglCore);
        }

        mTextureClient = new TextureClient(mCapWidth, mCapHeight);

        if (mPreviewSurface != null) {
            mPreviewClient = new PreviewClient(mPreviewSurface);
            mPreviewClient.init(mEglCore);
        }

        // The texture comes from the external-texture program, which is the kind of texture that
        // can receive camera output.
        mTextureId = mFullFrameBlitExt.createTextureObject();
        mTexture = new SurfaceTexture(mTextureId);
        // The default buffer size makes the camera deliver frames at the requested capture size.
        mTexture.setDefaultBufferSize(mCapWidth, mCapHeight);

        mTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture texture) {
                synchronized (mFrameProcessLock) {
                    // Null once eglCapUninit has run, so a frame that arrives during or after
                    // teardown is dropped.
                    if (null == mTextureClient) {
                        return;
                    }
                    try {
                        // Wall-clock milliseconds multiplied by 90; for example, 1000 ms becomes
                        // 90000.
                        long timeStamp = System.currentTimeMillis() * 90L;
                        // Latches the newest camera frame into mTextureId. This requires a GL
                        // context to be current on the calling thread.
                        texture.updateTexImage();
                        mTextureClient.onFrameAvailable(mTextureId, mCapWidth, mCapHeight, mOrientation, timeStamp);
                    } catch (Exception e) {
                        String tmp = "onFrameAvailable : failed message ="
                                + e.getMessage();
                    }
                }
            }
        });
        mGlSurface = new Surface(mTexture);
    }

    private void eglCapUninit() {
        // Makes the context current so the GL deletions below act on the right context.
        mOffscreenSurface.makeCurrent();

        if (mTexture != null) {
            // Detached before taking the lock, so no new frame callbacks start while clients are
            // being released.
            mTexture.setOnFrameAvailableListener(null);
        }

        synchronized (mFrameProcessLock) {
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
            if (mGlSurface != null) {
                mGlSurface.release();
                mGlSurface = null;
            }
            if (mTexture != null) {
                mTexture.release();
                mTexture = null;
            }
            if (mTextureClient != null) {
                mTextureClient.destroy();
                mTextureClient = null;
            }
            if (mTextureId > 0) {
                mFullFrameBlitExt.deleteTextureObject(mTextureId);
                mTextureId = 0;
            }
        }
    }

    /**
     * Requires an open mCameraDevice and the mFpsRanges read when it opened.
     */
    private void setPreviewBuilder() throws CameraAccessException {
        mPreviewBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);

        int cameraid = 0;
        try {
            // A non-numeric id leaves cameraid at 0, so it is treated as an ordinary camera and
            // gets the auto settings.
            cameraid = Integer.parseInt(mCameraDevice.getId());
        } catch (NumberFormatException e) {
            Helpers.newBuilder("NumberFormatException, cameraid is ").append(mCameraDevice.getId()).toString();
        }
        if (cameraid < 1000) {
            mPreviewBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
            mPreviewBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            mPreviewBuilder.set(CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_AUTO);
            mPreviewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
        } else {
            Helpers.concatInt("cameraid is larger than 1000, actually: ", cameraid);
        }
        // pick the range whose upper bound is closest above the requested fps,
        // preferring the higher lower bound on ties
        int bestVal = 30;
        int bestIndex = 0;
        int diff = 0;
        // Example with mCapFps 25 and ranges [15,30] and [24,30]: both differ by 5, and the second
        // wins on its higher lower bound. Ranges whose upper bound is 30 or more above mCapFps are
        // never chosen, and if nothing qualifies, index 0 is used.
        for (int i = 0, n = mFpsRanges.length; i < n; i++) {
            Range<Integer> range = mFpsRanges[i];
            if (mCapFps <= range.getUpper().intValue()) {
                diff = range.getUpper().intValue() - mCapFps;
                if (diff < bestVal) {
                    bestVal = diff;
                    bestIndex = i;
                } else if (diff == bestVal
                        && range.getLower().intValue() > mFpsRanges[bestIndex].getLower().intValue()) {
                    bestIndex = i;
                }
            }
        }
        mPreviewBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE,
                mFpsRanges[bestIndex]);
        {
            String strTmp = "cameraid : " + cameraid + ", range [" + mFpsRanges[bestIndex].getLower() + ", " + mFpsRanges[bestIndex].getUpper() + "]";
        }
    }

    /**
     * Polls for the asynchronously opened device up to 5 times at 10 ms intervals, then returns -1
     * if it is still missing.
     */
    private int waitCamera() {
        for (int i = 0; i < 5 && mCameraDevice == null; ++i) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Helpers.newBuilder("wait camera2 ready, but =").append(e.getMessage()).toString();
            }
        }

        if (mCameraDevice == null) {
            return -1;
        }
        return 0;
    }

    /**
     * Runs on the looper thread. A 180x180 offscreen surface keeps the context current without a
     * window, so both blit programs can be built and later GL work has a surface to fall back to.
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

    private void eglContextUninit() {
        // Programs are released while the context is still current. Only then is the context
        // detached, the offscreen surface released and finally the core destroyed.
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
     * Returns -1 if the looper thread has not created its Handler after up to 100 polls of 10 ms
     * each, about one second; otherwise it returns allocateCamera's result.
     */
    public int init(int id, Context context) {
        Thread thd = new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    mHandler = new Handler();
                    Looper.loop();
                }
            };
        thd.setName("CapLooper");
        thd.start();
        // wait for the looper thread to create the Handler
        for (int i = 0; i < 100 && mHandler == null; ++i) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Helpers.newBuilder("sleep message =").append(e.getMessage()).toString();
            }
        }
        if (mHandler == null) {
            return -1;
        }
        // Posted before the camera is allocated, so the EGL context is queued ahead of any camera
        // callbacks on the same looper.
        mHandler.post(new Runnable() {
                @Override
                public void run() {
                    eglContextInit();
                }
            });
        return allocateCamera(id, context);
    }

    /**
     * Stops camera notifications and closes the device, then tears down EGL on the looper thread.
     */
    public int destroy() {
        mCameraManager.unregisterAvailabilityCallback(mAvailabilityCallback);
        try {
            if (mCameraDevice != null) {
                mCameraDevice.close();
                mCameraDevice = null;
            }
        } catch (java.lang.IllegalStateException e) {
        }
        mHandler.post(new Runnable() {
                @Override
                public void run() {
                   eglContextUninit();
                }
            });
        // quitSafely still runs messages already due, so the posted eglContextUninit executes
        // before the looper stops.
        mHandler.getLooper().quitSafely();
        return 0;
    }

    public void setPreviewRotation(int rotation) {
        Helpers.concatInt("Enter setPreviewRotation: ", rotation);
        mOrientation = rotation;
    }

    public int setDisplayMode(int mode) {
        Helpers.concatInt("Enter setDisplayMode mode = ", mode);

        mAspectMode = mode;
        return 0;
    }

    /**
     * Before capture starts, the surface is only stored and eglCapInit picks it up. While running,
     * the swap happens on the looper thread, with a wait of up to 1000 ms.
     */
    public void setPreviewSurface(Surface surface) {
        mPreviewSurface = surface;
        if (!mStarted) {
            return;
        }
        FutureTask<String> future = new FutureTask<String>(new Runnable() {
                @Override
                public void run() {
                    doSetPreview();
                }
            }, "complete");
        mHandler.post(future);
        try {
            future.get(1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException|ExecutionException|TimeoutException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks for up to 2000 ms, or 3000 ms for Hilink cameras, while doStartCapture runs on the
     * looper thread. Returns 0 only if that finished and set mStarted.
     */
    public int startCapture(int width, int height, int fps) {
        Helpers.builderOf("Enter startCapture, width * height: ", width, " * ", height, " ,fps: ").append(fps)
                .toString();
        mCapWidth = width;
        mCapHeight = height;
        mCapFps = fps;
        if (sHilinkCameraId >= 1000) {
            mCapWidth = sCapWidth;
            mCapHeight = sCapHeight;
            mCapFps = sCapFps;
            Helpers.newBuilder("after width * height: ").append(mCapWidth).append(" * ").append(mCapHeight)
                    .append(" ,fps: ").append(fps).toString();
        }
        // For example, 1280x720 is 921600 pixels, more than 307200, so mipmaps are enabled;
        // 640x480 exactly is not.
        mEnableMipmap = (mCapWidth * mCapHeight > 640 * 480) ? true : false;
        FutureTask<String> future = new FutureTask<String>(new Runnable() {
                @Override
                public void run() {
                    doStartCapture();
                }
            }, "complete");
        mHandler.post(future);
        String result = "";
        try {
            if (sHilinkCameraId >= 1000) {
                result = future.get(3000, TimeUnit.MILLISECONDS);
            } else {
                result = future.get(2000, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException|ExecutionException|TimeoutException e) {
            e.printStackTrace();
        }
        // result stays "" after a timeout or error, so -1 is returned even if the task finishes
        // later.
        if (mStarted && result.equals("complete")) {
            return 0;
        }
        return -1;
    }

    /**
     * Mirrors startCapture with a 1000 ms wait, and succeeds only if doStopCapture completed and
     * cleared mStarted.
     */
    public int stopCapture() {
        FutureTask<String> future = new FutureTask<String>(new Runnable() {
                @Override
                public void run() {
                    doStopCapture();
                }
            }, "complete");
        mHandler.post(future);
        String result = "";
        try {
            result = future.get(1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException|ExecutionException|TimeoutException e) {
            e.printStackTrace();
        }
        if (!mStarted && result.equals("complete")) {
            return 0;
        }
        return -1;
    }

    public int regEglClient(EglFrameCallback client) {
        // Hands the client the shared EGL context and the current mipmap setting, so
        // eglContextInit must already have run.
        return client.onEglContextChanged(mEglCore.getContext(), mEnableMipmap);
    }

    public int unregEglClient(EglFrameCallback client) {
        // Passing a null context tells the client to drop its GL state.
        return client.onEglContextChanged(null, false);
    }

    /**
     * mDeliverYUV is read when capture starts; mDeliverTexture is checked on every frame.
     */
    public void setDeliverFrameType(boolean deliverYUV, boolean deliverTexture) {
        mDeliverYUV = deliverYUV;
        mDeliverTexture = deliverTexture;
    }

    /**
     * Stores process-wide Hilink settings; they apply to instances that call init or startCapture
     * afterwards.
     */
    public static void setHilinkCameraParam(int id, int width, int height, int fps) {
        sHilinkCameraId = id;
        sCapWidth = width;
        sCapHeight = height;
        sCapFps = fps;
        Helpers.concatInt("setHilinkCameraId: ", id);
    }

    public static int getHilinkCameraId() {
        String tmp = Helpers.newBuilder("getHilinkCameraId: ").append(sHilinkCameraId).toString();
        return sHilinkCameraId;
    }
}
