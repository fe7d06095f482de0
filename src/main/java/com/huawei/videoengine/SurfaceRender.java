/*
 * Draws video frames onto an Android Surface with OpenGL ES 2.0, doing all EGL setup, teardown and
 * per-frame drawing on one dedicated looper thread that owns the EGL context. init starts that
 * thread and builds the EGL state there. Each onFrame method posts a job that uploads or crops the
 * frame, builds a display matrix from the aspect mode, orientation, mirror, scale and offset
 * fields, then draws and swaps. Meanwhile the calling thread blocks on mHandlerWait until the job
 * signals or a timed wait elapses. The setters only store values that getMVP reads on the next
 * frame, and uninit tears the EGL state down on the same thread before stopping its looper.
 */
package com.huawei.videoengine;

import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import app.log.Helpers;

import java.nio.ByteBuffer;

@SuppressWarnings("ALL")
public class SurfaceRender
{
    public final static String TAG = "HmeSurfaceRender";
    /**
     * Created and released only on the handler thread, and rebuilt when a texture frame arrives
     * with a different shared context.
     */
    public EglCore            mEglCore            = null;
    public WindowSurface      mWindowSurface      = null;
    /**
     * Draw helpers, each built around its own shader program: planar YUV for byte-array frames,
     * plain 2D for RGB and cropped frames, and external textures for decoder output;
     * mFullFrameBlitExtForQC draws only into mCroppedFrameBuffer.
     */
    public FullFrameRect      mFullFrameBlitI420  = null;
    public FullFrameRect      mFullFrameBlit2D    = null;
    public FullFrameRect      mFullFrameBlitExt   = null;
    public FullFrameRect      mFullFrameBlitExtForQC = null;

    public String platForm = null;
    /**
     * Offscreen target for cropping; it starts at 1920x1080 and is resized to the source size
     * before each crop.
     */
    public EglFrameBuffer     mCroppedFrameBuffer;

    /**
     * Set from DeviceInfo in eglInit, so the initial true only holds until the EGL state is built.
     */
    public boolean mIsNeedClear = true;

    /**
     * Plane textures created in eglInit while the context is current; mTextureY also receives
     * packed RGB frames.
     */
    public int                mTextureY           = 0;
    public int                mTextureU           = 0;
    public int                mTextureV           = 0;

    /**
     * Scratch matrices reused by every frame on the handler thread; getMVP overwrites pM, mvM,
     * tmpMatrix and moveMatrix before writing the result.
     */
    public float[]            mDisplayProjectionMatrix = new float[16];
    public float[]            pM                  = new float[16];
    public float[]            mvM                 = new float[16];
    public float[]            tmpMatrix           = new float[16];
    public float[]            mCropProjectionMatrix       = new float[16];
    public float[]            moveMatrix                  = new float[16];

    /**
     * Set by the looper thread once Looper.prepare has run; volatile so the polling loop in init
     * sees the write.
     */
    public volatile Handler   mHandler            = null;
    /**
     * Handshake between a caller and the handler thread: the caller clears the flag and posts a
     * job, and the job's finally block sets it and calls notifyAll.
     */
    public final Object       mHandlerWait        = new Object();
    public boolean            mHandlerWaitNotified= false;
    /**
     * In getMVP, 2 scales the image to cover the view, 1 fits it inside the view, and any other
     * value stretches it to the full view.
     */
    public int                mAspectMode         = 2;
    /**
     * Degrees of rotation about the screen axis; 90 and 270 also swap the target width and height
     * in getMVP.
     */
    public int                mOrientation        = 0;
    public int                mSrcWidth;
    public int                mSrcHeight;
    /**
     * Decoder buffer size including padding; 0 means unknown, and getCropMVP then falls back to
     * the source size.
     */
    public int                mPaddedDecoderHeight = 0;
    public int                mPaddedDecoderWidth = 0;
    public EGLContext mSharedEglContext = null;
    /**
     * Frame counter shared by the byte-array paths; a log string is built on frames 1, 501, 1001
     * and so on.
     */
    public int mProcessCount = 0;
    public Surface mSurface;
    /**
     * Multiplies every scale factor in getMVP; 1 leaves the chosen aspect fit unchanged.
     */
    public float mScaleRatio = 1.0f;

    /**
     * Used only by getCropMVP, separate from the display matrices.
     */
    public float[] mProjectionM = new float[16], mModelViewM = new float[16];
    /**
     * Offsets applied through moveMatrix before the model-view transform, so they are in the
     * quad's own units and are scaled, rotated and mirrored along with it.
     */
    public float mMoveWidth = 0.0f;
    public float mMoveHeight = 0.0f;

    /**
     * Only the value 1 enables a flip: getMVP adds a 180-degree turn about Y for mMirrorY and
     * about X for mMirrorX.
     */
    public int mMirrorX = 0; //0不镜像
    public int mMirrorY = 0;

    /**
     * Only stores the target surface; no GL or EGL object exists until init runs eglInit on the
     * handler thread.
     */
    public SurfaceRender(Surface surface)
    {
        mSurface = surface;
    }

    /**
     * Uploads an I420 frame as three luminance textures: full-size Y plus half-width, half-height
     * U and V, each read from the start of its array without copying.
     */
    private void bindI420ToTexture(byte[] yData, byte[] uData, byte[] vData, int width, int height)
    {
        int length  = width * height;

        // Unpack alignment must divide the row size of every plane, and chroma rows are width/2
        // bytes: width 12 gives chroma rows of 6 and alignment 2, width 16 gives 8 and 4, width 6
        // gives 3 and 1.
        if (width % 4 != 0)
            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        else if (width % 8 != 0)
            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 2);
        else
            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4);

        ByteBuffer buf = ByteBuffer.wrap(yData, 0, length);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureY);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, buf);

        // Each chroma plane holds a quarter of the luma byte count, e.g. 1920x1080 gives 2073600 Y
        // bytes and 518400 each for U and V.
        buf = ByteBuffer.wrap(uData, 0, length / 4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureU);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width / 2, height / 2, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, buf);

        buf = ByteBuffer.wrap(vData, 0, length / 4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureV);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width / 2, height / 2, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, buf);
    }

    /**
     * Uploads packed 8-bit RGB into mTextureY as one GL_RGB texture of 3 bytes per pixel.
     */
    private void bindRgbToTexture(byte[] rgbData, int width, int height)
    {
        int length  = width * height;
        // Rows are width*3 bytes, which have the same factors of 2 as width: width 5 gives 15-byte
        // rows and alignment 1, width 6 gives 18 and 2, width 8 gives 24 and 4.
        if (width % 2 != 0)
            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        else if (width % 4 != 0)
            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 2);
        else
            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4);


        ByteBuffer buf = ByteBuffer.wrap(rgbData, 0, length * 3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureY);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGB, width, height, 0, GLES20.GL_RGB, GLES20.GL_UNSIGNED_BYTE, buf);
    }

    /**
     * Uploads YUV 4:4:4 into the same three textures as I420, but with all planes at full width
     * and height.
     */
    private void bindYUV444ToTexture(byte[] yData, byte[] uData, byte[] vData, int width, int height)
    {
        int length  = width * height;
        // All planes have rows of width bytes, so the alignment only needs to divide width: 6
        // gives 2, 12 gives 4, 7 gives 1.
        if (width % 2 != 0)
            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        else if (width % 4 != 0)
            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 2);
        else
            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4);

        ByteBuffer buf = ByteBuffer.wrap(yData, 0, length);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureY);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, buf);

        buf = ByteBuffer.wrap(uData, 0, length );
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureU);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, buf);

        buf = ByteBuffer.wrap(vData, 0, length );
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureV);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, buf);
    }


    /**
     * Must run on the handler thread: it makes the new window surface current there, and the
     * programs and textures created next belong to that context.
     */
    private void eglInit()
    {
        // Built on mSharedEglContext so that textures from that context, as passed to
        // onFrameTexure, can be drawn here.
        mEglCore            = new EglCore(mSharedEglContext, 1);
        mWindowSurface      = new WindowSurface(mEglCore, mSurface);
        mWindowSurface.makeCurrent();

        mFullFrameBlitI420  = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_I420));
        mFullFrameBlit2D    = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
        mFullFrameBlitExt   = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
        mFullFrameBlitExtForQC  = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
        mCroppedFrameBuffer = new EglFrameBuffer(1920, 1080, false);

        // The I420 helper creates all three plane textures, and eglUninit deletes them through the
        // same helper.
        mTextureY = mFullFrameBlitI420.createTextureObject();
        mTextureU = mFullFrameBlitI420.createTextureObject();
        mTextureV = mFullFrameBlitI420.createTextureObject();

        mIsNeedClear = DeviceInfo.isNeedClearScene();
    }

    /**
     * Each step checks for null, so a partial or repeated teardown does not throw on missing
     * objects.
     */
    private void eglUninit()
    {
        // Textures and programs are freed while the window surface is still current, so the GL
        // deletes go to the context that owns them.
        if (mFullFrameBlitI420 != null) {
            mFullFrameBlitI420.deleteTextureObject(mTextureY);
            mFullFrameBlitI420.deleteTextureObject(mTextureU);
            mFullFrameBlitI420.deleteTextureObject(mTextureV);

            mFullFrameBlitI420.release(true);
            mFullFrameBlitI420 = null;
        }

        if (mFullFrameBlit2D != null) {
            mFullFrameBlit2D.release(true);
            mFullFrameBlit2D = null;
        }

        if (mFullFrameBlitExt != null) {
            mFullFrameBlitExt.release(true);
            mFullFrameBlitExt = null;
        }

        if (mFullFrameBlitExtForQC != null) {
            mFullFrameBlitExtForQC.release(true);
            mFullFrameBlitExtForQC = null;
        }

        if (mCroppedFrameBuffer != null) {
            mCroppedFrameBuffer.destroy();
            mCroppedFrameBuffer = null;
        }

        // The context is detached before the surface is destroyed, and the EglCore is released
        // last because the surface was created from it.
        if (mEglCore != null)
            mEglCore.makeNothingCurrent();

        if (mWindowSurface != null) {
            mWindowSurface.release();
            mWindowSurface = null;
        }

        if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }
    }

    /**
     * Builds the display matrix as an orthographic projection of the view in pixels, times a
     * model-view that centres, flips, mirrors, rotates and scales the quad, times an offset
     * translation.
     */
    private void getMVP(float[] mMvp, int width, int height)
    {
        Matrix.orthoM(pM, 0, 0, width, 0, height, -1.0f, 1.0f);
        Matrix.setIdentityM(mvM, 0);
        Matrix.translateM(mvM, 0, width / 2.0f, height / 2.0f, 0);
        // This unconditional 180-degree turn about X flips the image vertically before any
        // mirroring is applied.
        Matrix.rotateM(mvM, 0, 180, 1, 0, 0);

        if (mMirrorY == 1)
            Matrix.rotateM(mvM, 0, 180, 0, 1, 0);

        if (mMirrorX == 1)
            Matrix.rotateM(mvM, 0, 180, 1, 0, 0);

        Matrix.rotateM(mvM, 0, mOrientation, 0, 0, 1);

        float viewWidth = width;
        float newWidth = width;
        float newHeight = height;
        // 视频处理竖屏的时候，宽高比也需要呼唤
        if (mOrientation == 90 || mOrientation == 270) {
            newWidth = height;
            newHeight = width;
        }
        // 根据图像宽高比计算得到的渲染缩放系数
        float srcWidth = mSrcWidth;
        float srcHeight = mSrcHeight;
        // scaleWidth is the width the source would have at the full target height, and scaleHeight
        // the height it would have at the full target width; for a 1080x1920 view, a 1920x1080
        // source and orientation 0, scaleWidth = 1920*1920/1080 ≈ 3413 and scaleHeight =
        // 1080*1080/1920 = 607.5.
        float scaleWidth = newHeight * srcWidth / srcHeight;
        float scaleHeight = srcHeight * newWidth / srcWidth;

        // Mode 2 covers the view: in the example scaleWidth exceeds 1080, so the half-sizes become
        // about 1707 by 960, keeping the full height and letting the sides run past the view
        // edges.
        if (mAspectMode == 2) {
            if (scaleWidth - viewWidth > 0) {
                Matrix.scaleM(mvM, 0, scaleWidth / 2 * mScaleRatio, newHeight / 2 * mScaleRatio, 1);
            }
            else {
                Matrix.scaleM(mvM, 0, newWidth / 2 * mScaleRatio, scaleHeight / 2 * mScaleRatio, 1);
            }
        }
        else if (mAspectMode == 1) {
            if (scaleWidth - viewWidth > 0) {
                Matrix.scaleM(mvM, 0, newWidth / 2 * mScaleRatio, scaleHeight / 2 * mScaleRatio, 1);
            }
            else {
                Matrix.scaleM(mvM, 0, scaleWidth / 2 * mScaleRatio, newHeight / 2 * mScaleRatio, 1);
            }
        }
        else {
            Matrix.scaleM(mvM, 0, newWidth / 2 * mScaleRatio, newHeight / 2 * mScaleRatio, 1);
        }
        // The result is pM * mvM * moveMatrix, so the move offset acts on the vertex first, in
        // quad units, before scaling and rotation.
        Matrix.multiplyMM(tmpMatrix, 0, pM, 0, mvM, 0);
        Matrix.setIdentityM(moveMatrix, 0);
        Matrix.translateM(moveMatrix, 0, mMoveWidth, mMoveHeight, 0);
        Matrix.multiplyMM(mMvp, 0, tmpMatrix, 0, moveMatrix, 0);
    }

    /**
     * Blocks until the posted job signals or one 1000 ms timed wait returns; the flag is set after
     * that first wait either way, so the loop body runs at most once and a slow frame lets the
     * caller continue before drawing ends.
     */
    private void trySyncHandler()
    {
        try {
            synchronized (mHandlerWait) {
                while (!mHandlerWaitNotified) {
                    mHandlerWait.wait(1000);
                    mHandlerWaitNotified = true;
                }
            }
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 once the looper thread exists and eglInit has finished or the wait has timed out,
     * and -1 if the handler never appeared.
     */
    public int init()
    {
        // The thread's own looper queue runs posted jobs one at a time, which keeps the EGL
        // context current on this single thread.
        Thread handlerThread = new Thread()
        {
            @Override
            public void run()
            {
                Looper.prepare();
                mHandler = new Handler();
                Looper.loop();
            }
        };
        handlerThread.setName("RenderHandler");
        handlerThread.start();

        // Polls up to 100 times at 10 ms, about one second, for the thread to publish mHandler.
        for (int i = 0; i < 100; ++i) {
            if (mHandler != null)
                break;

            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Helpers.newBuilder("sleep message =").append(e.getMessage()).toString();
            }
        }

        // The flag is cleared before posting so a signal left over from earlier cannot end the
        // wait early; the job's finally sets it even if eglInit throws.
        if (mHandler != null) {
            synchronized (mHandlerWait) {
                mHandlerWaitNotified = false;
            }

            mHandler.post(new Runnable() {
                @Override
                public void run()
                {
                    try {
                        eglInit();
                    }
                    finally {
                        synchronized (mHandlerWait) {
                            mHandlerWaitNotified = true;
                            mHandlerWait.notifyAll();
                        }
                    }
                }
            });

            trySyncHandler();
            return 0;
        }

        return -1;
    }

    /**
     * Draws one I420 frame through the handler thread and waits for it; mHandler is used without a
     * null check, so init must have succeeded first, and the posted job reads the caller's arrays
     * directly.
     */
    public int onFrameI420(byte[] ydata, byte[] udata, byte[] vdata, int width, int height)
    {
        mProcessCount++;
        if (mProcessCount % 500 == 1)
            Helpers.newBuilder("mProcessCount ").append(mProcessCount).toString();

        synchronized (mHandlerWait) {
            mHandlerWaitNotified = false;
        }

        mHandler.post(new Runnable() {
            public void run() {
                try {
                    // The source size is stored before getMVP runs, because its aspect calculation
                    // reads these fields.
                    mSrcWidth = width;
                    mSrcHeight = height;
                    bindI420ToTexture(ydata, udata, vdata, width, height);
                    // The surface size is read on every frame, so a resized surface takes effect
                    // on the next frame.
                    int screenWidth = mWindowSurface.getWidth();
                    int screenHeight = mWindowSurface.getHeight();
                    getMVP(mDisplayProjectionMatrix, screenWidth, screenHeight);

                    if (mIsNeedClear)
                        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                    GLES20.glViewport(0, 0, screenWidth, screenHeight);
                    mFullFrameBlitI420.drawI420(mTextureY, mTextureU, mTextureV, mDisplayProjectionMatrix, GlUtil.getIdentityMatrix());

                    mWindowSurface.swapBuffers();
                    GlUtil.checkGlesError("draw done");
                } catch (Exception e) {
                    e.printStackTrace();
                    String message = "processFrame post : failed message =" + e.getMessage();
                } finally {
                    synchronized (mHandlerWait) {
                        mHandlerWaitNotified = true;
                        mHandlerWait.notifyAll();
                    }
                }
            }
        });


        trySyncHandler();
        return 0;
    }

    /**
     * Same flow as onFrameI420 but with full-size chroma planes, drawn through the I420 program
     * with the three plane textures.
     */
    public int onFrameYUV444(byte[] ydata, byte[] udata, byte[] vdata, int width, int height)
    {
        mProcessCount++;
        if (mProcessCount % 500 == 1)
            Helpers.newBuilder("mProcessCount ").append(mProcessCount).toString();

        synchronized (mHandlerWait) {
            mHandlerWaitNotified = false;
        }

        mHandler.post(new Runnable() {
            public void run() {
                try {
                    mSrcWidth = width;
                    mSrcHeight = height;
                    bindYUV444ToTexture(ydata, udata, vdata, width, height);
                    int screenWidth = mWindowSurface.getWidth();
                    int screenHeight = mWindowSurface.getHeight();
                    getMVP(mDisplayProjectionMatrix, screenWidth, screenHeight);

                    if (mIsNeedClear)
                        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                    GLES20.glViewport(0, 0, screenWidth, screenHeight);
                    mFullFrameBlitI420.drawI420(mTextureY, mTextureU, mTextureV, mDisplayProjectionMatrix, GlUtil.getIdentityMatrix());

                    mWindowSurface.swapBuffers();
                    GlUtil.checkGlesError("draw done");
                } catch (Exception e) {
                    e.printStackTrace();
                    String message = "processFrame post : failed message =" + e.getMessage();
                } finally {
                    synchronized (mHandlerWait) {
                        mHandlerWaitNotified = true;
                        mHandlerWait.notifyAll();
                    }
                }
            }
        });


        trySyncHandler();
        return 0;
    }

    /**
     * Same synchronous flow for packed RGB, drawn from mTextureY with the 2D program.
     */
    public int onFrameRgb(byte[] rgbData, int width, int height)
    {
        mProcessCount++;
        if (mProcessCount % 500 == 1)
            Helpers.newBuilder("mProcessCount ").append(mProcessCount).toString();

        synchronized (mHandlerWait) {
            mHandlerWaitNotified = false;
        }

        mHandler.post(new Runnable() {
            public void run() {
                try {
                    mSrcWidth = width;
                    mSrcHeight = height;
                    bindRgbToTexture(rgbData, width, height);
                    int screenWidth = mWindowSurface.getWidth();
                    int screenHeight = mWindowSurface.getHeight();
                    getMVP(mDisplayProjectionMatrix, screenWidth, screenHeight);

                    if (mIsNeedClear)
                        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                    GLES20.glViewport(0, 0, screenWidth, screenHeight);
                    mFullFrameBlit2D.drawFrame(mTextureY, mDisplayProjectionMatrix, GlUtil.getIdentityMatrix());

                    mWindowSurface.swapBuffers();
                    GlUtil.checkGlesError("draw done");
                } catch (Exception e) {
                    e.printStackTrace();
                    String message = "processFrame post : failed message =" + e.getMessage();
                } finally {
                    synchronized (mHandlerWait) {
                        mHandlerWaitNotified = true;
                        mHandlerWait.notifyAll();
                    }
                }
            }
        });


        trySyncHandler();
        return 0;
    }

    /**
     * Draws a texture owned by another context, cropping padded decoder output first when needed;
     * the shared-context check below compares references, not contents.
     */
    public int onFrameTexure(final EGLContext sharedContext, final int texureId, final int width, final int height, final int paddedDecoderWidth, final int paddedDecoderHeight)
    {
        synchronized (mHandlerWait) {
            mHandlerWaitNotified = false;
        }

        mHandler.post(new Runnable() {
            public void run() {
                try {
                    // a new shared context requires rebuilding the EGL state
                    if (mSharedEglContext != sharedContext){
                        eglUninit();
                        mSharedEglContext = sharedContext;
                        eglInit();
                    }

                    // With no window surface the frame is skipped, but the caller is still
                    // signalled.
                    if (mWindowSurface != null) {
                        boolean isNeedCrop = false;
                        int cropedTextureId = texureId;
                        isNeedCrop = isNeedCrop(width, height, paddedDecoderWidth, paddedDecoderHeight);
                        // Cropping draws into mCroppedFrameBuffer with its own viewport, so it
                        // must happen before the screen viewport is set below.
                        if (isNeedCrop) {
                            cropedTextureId =  cropFrame(texureId);
                        }
                        int screenWidth = mWindowSurface.getWidth();
                        int screenHeight = mWindowSurface.getHeight();
                        getMVP(mDisplayProjectionMatrix, screenWidth, screenHeight);

                        if (mIsNeedClear) {
                            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                        }
                        GLES20.glViewport(0, 0, screenWidth, screenHeight);
                        drawTextureFrame(isNeedCrop, cropedTextureId);

                        mWindowSurface.swapBuffers();
                        GlUtil.checkGlesError("draw done");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String message = "processFrame post : failed message =" + e.getMessage();
                } finally {
                    synchronized (mHandlerWait) {
                        mHandlerWaitNotified = true;
                        mHandlerWait.notifyAll();
                    }
                }

            }
        });
        trySyncHandler();

        return 0;
    }



    /**
     * The projection spans only the source size while the quad spans the padded size, so padding
     * beyond the source lies outside the viewport; with a 1920x1080 source and a 1920x1088 padded
     * buffer, the quad reaches 1088 in a 1080-high projection and 8 rows fall out.
     */
    public void getCropMVP(float[] mMvp) {
        Matrix.orthoM(mProjectionM, 0, 0, mSrcWidth, 0, mSrcHeight, -1, 1);
        Matrix.setIdentityM(mModelViewM, 0);
        int paddedWidth = mPaddedDecoderWidth != 0 ? mPaddedDecoderWidth : mSrcWidth;
        int paddedHeight = mPaddedDecoderHeight != 0 ? mPaddedDecoderHeight : mSrcHeight;
        Matrix.translateM(mModelViewM, 0, paddedWidth / 2.0f, paddedHeight / 2.0f, 0);
        Matrix.rotateM(mModelViewM, 0, 0, 1, 0, 0);
        Matrix.scaleM(mModelViewM, 0, paddedWidth / 2 , paddedHeight / 2, 1);
        Matrix.multiplyMM(mMvp, 0, mProjectionM, 0, mModelViewM, 0);
    }

    /**
     * Also stores the source size, padded size and chip platform in fields that getCropMVP and
     * cropFrame read, so it must run before cropFrame.
     */
    public boolean isNeedCrop(int width, int height, int paddedDecoderWidth, int paddedDecoderHeight) {
        boolean isNeedCrop = false;
        mSrcWidth = width;
        mSrcHeight = height;
        mPaddedDecoderHeight = paddedDecoderHeight;
        mPaddedDecoderWidth = paddedDecoderWidth;
        platForm = DeviceInfo.getChipPlatform();
        // Cropping is considered only when the platform name starts with one of three prefixes;
        // the length checks keep substring from throwing on shorter names.
        boolean needCropKona = platForm.length() >= 4 && "kona".equals(platForm.substring(0, 4));
        boolean needCropTaro = platForm.length() >= 4 && "taro".equals(platForm.substring(0, 4));
        boolean needCropLahaina = platForm.length() >= 7 && "lahaina".equals(platForm.substring(0, 7));
        isNeedCrop = needCropKona || needCropTaro || needCropLahaina;
        if (isNeedCrop) {
            // After that, cropping happens only when a known padded size differs from the source:
            // width 1920 with padded 1920 and height 1080 with padded 1088 crops, while padded
            // values of 0 and 0 do not.
            isNeedCrop = (paddedDecoderWidth != 0 && mSrcWidth != paddedDecoderWidth) ||
                    ((paddedDecoderHeight != 0 && mSrcHeight != paddedDecoderHeight));
        }
        return isNeedCrop;
    }
    /**
     * A cropped frame is a plain 2D framebuffer texture, while an uncropped one is the caller's
     * external texture, so each needs the matching program.
     */
    public void drawTextureFrame(boolean isNeedCrop, int cropedTextureId) {
        if (isNeedCrop) {
            mFullFrameBlit2D.drawFrame(cropedTextureId, mDisplayProjectionMatrix, GlUtil.getIdentityMatrix());
        } else {
            mFullFrameBlitExt.drawFrame(cropedTextureId, mDisplayProjectionMatrix, GlUtil.getIdentityMatrix());
        }
    }

    /**
     * Renders the external texture into mCroppedFrameBuffer at the source size and returns that
     * buffer's texture; the viewport is left at the source size, so the caller must reset it.
     */
    public int cropFrame(int texureId) {
        mCroppedFrameBuffer.resize(mSrcWidth, mSrcHeight);
        mCroppedFrameBuffer.bind();
        GLES20.glViewport(0, 0, mSrcWidth, mSrcHeight);
        getCropMVP(mCropProjectionMatrix);
        // mvp: mCropProjectionMatrix
        mFullFrameBlitExtForQC.drawFrame(texureId, mCropProjectionMatrix, GlUtil.getIdentityMatrix());
        mCroppedFrameBuffer.unbind();
        return mCroppedFrameBuffer.getTextureId();
    }

    /**
     * Tears down EGL on the handler thread, waits for it the same way trySyncHandler does, then
     * quits the looper, and quitSafely lets already queued jobs run first; it does nothing if init
     * never produced a handler.
     */
    public void uninit()
    {
        if (mHandler != null) {

            synchronized (mHandlerWait) {
                mHandlerWaitNotified = false;
            }

            mHandler.post(new Runnable() {
                @Override
                public void run()
                {
                    try {
                        eglUninit();
                    }
                    finally {
                        synchronized (mHandlerWait) {
                            mHandlerWaitNotified = true;
                            mHandlerWait.notifyAll();
                        }
                    }
                }
            });

            try {
                synchronized (mHandlerWait) {
                    while (!mHandlerWaitNotified) {
                        mHandlerWait.wait(1000);
                        mHandlerWaitNotified = true;
                    }
                }
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }

            mHandler.getLooper().quitSafely();
        }
    }

    /**
     * Takes effect on the next frame; see mAspectMode for what each value does.
     */
    public void setDisplayMode(int mode) {
        Helpers.concatValue("setDisplayMode mode = ", mode);
        mAspectMode = mode;
    }

    /**
     * Expected in degrees; only 90 and 270 swap the target extents in getMVP, while other values
     * just rotate.
     */
    public void setDisplayOrientation(int orientation)
    {
        Helpers.concatValue("setDisplayOrientation orientation = ", orientation);
        mOrientation = orientation;
    }

    /**
     * Each flip is enabled only when its value is exactly 1.
     */
    public void setDisplayMirror(int mirrorX, int mirrorY)
    {
        Helpers.concatPair("setDisplayMirror mirrorX = ", mirrorX, ", mirrorY = ", mirrorY);
        mMirrorX = mirrorX;
        mMirrorY = mirrorY;
    }

    /**
     * rate multiplies the fitted size, and moveX and moveY shift the quad in its own units; all
     * three take effect from the next frame.
     */
    public void setRenderScaleRate(float rate, float moveX, float moveY) {
        String builder = "setRenderScaleRate rate = " + rate +
                ", moveX = " + moveX +
                ", moveY = " + moveY;
        mScaleRatio = rate;
        mMoveWidth = moveX;
        mMoveHeight = moveY;
    }
}
