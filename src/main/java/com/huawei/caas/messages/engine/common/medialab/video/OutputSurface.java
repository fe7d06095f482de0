package com.huawei.caas.messages.engine.common.medialab.video;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.Surface;

import com.huawei.videoengine.FullFrameRect;
import com.huawei.videoengine.GlUtil;
import com.huawei.videoengine.Texture2dProgram;

/**
 * The decoder's output Surface: frames land in an external texture of the EGL context current
 * when this is built (the InputSurface's), and drawImage draws the latest one. It owns no EGL
 * objects, so its EGL fields stay "none".
 */
public class OutputSurface implements SurfaceTexture.OnFrameAvailableListener {
    public EGLDisplay mEGLDisplay = EGL14.EGL_NO_DISPLAY;

    public EGLContext mEGLContext = EGL14.EGL_NO_CONTEXT;

    public EGLSurface mEGLSurface = EGL14.EGL_NO_SURFACE;

    public SurfaceTexture mSurfaceTexture;

    public Surface mSurface;

    public FullFrameRect mTextureRender;

    private final Object mFrameSyncObject = new Object();

    private final float[] mTexMatrix = new float[16];

    private int mTextureId;

    private boolean mFrameAvailable;

    public OutputSurface() {
        mTextureRender = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
        mTextureId = mTextureRender.createTextureObject();
        mSurfaceTexture = new SurfaceTexture(mTextureId);
        mSurfaceTexture.setOnFrameAvailableListener(this);
        mSurface = new Surface(mSurfaceTexture);
    }

    /** Waits up to timeoutMs for the decoder's next frame and latches it into the texture. */
    public void awaitNewImage(long timeoutMs) {
        synchronized (mFrameSyncObject) {
            long deadline = System.currentTimeMillis() + timeoutMs;
            while (!mFrameAvailable) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    throw new RuntimeException("frame wait timed out");
                }
                try {
                    mFrameSyncObject.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new RuntimeException(e);
                }
            }
            mFrameAvailable = false;
        }
        mSurfaceTexture.updateTexImage();
    }

    public void drawImage() {
        mSurfaceTexture.getTransformMatrix(mTexMatrix);
        mTextureRender.drawFrame(mTextureId, GlUtil.getIdentityMatrix(), mTexMatrix);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (mFrameSyncObject) {
            mFrameAvailable = true;
            mFrameSyncObject.notifyAll();
        }
    }
}
