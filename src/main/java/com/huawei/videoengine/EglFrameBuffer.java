/*
 * Wraps one GL framebuffer whose colour attachment is an RGBA texture, so a frame can be rendered
 * off screen and then sampled through getTextureId. The constructor generates both names and calls
 * resize, which allocates storage, sets filtering and attaches the texture. bind and unbind
 * bracket the drawing; with mipmaps on, generateMipmap has to follow the drawing before the
 * texture is sampled. Every call needs a current GL context on the calling thread.
 */
package com.huawei.videoengine;

import android.opengl.GLES20;

/**
 * A GL frame buffer object with an RGBA texture as its colour attachment, optionally mipmapped.
 */
public class EglFrameBuffer {
    private final int[] mFrameBuffer = new int[1];

    private final int[] mTexture = new int[1];

    private final boolean mEnableMipmap;

    private int mWidth;

    private int mHeight;

    public EglFrameBuffer(int width, int height, boolean enableMipmap) {
        mEnableMipmap = enableMipmap;
        GLES20.glGenFramebuffers(1, mFrameBuffer, 0);
        GLES20.glGenTextures(1, mTexture, 0);
        // mWidth and mHeight start at 0, so a 0 by 0 size makes resize return early and leaves the
        // texture unallocated and unattached.
        resize(width, height);
    }

    /** Reallocates the texture storage when the size changes. */
    public void resize(int width, int height) {
        if (width == mWidth && height == mHeight) {
            return;
        }
        mWidth = width;
        mHeight = height;
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTexture[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
            GLES20.GL_UNSIGNED_BYTE, null);
        // A mipmap min filter only samples correctly once every level exists, which is why
        // generateMipmap has to run after each render.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
            mEnableMipmap ? GLES20.GL_LINEAR_MIPMAP_LINEAR : GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
            mTexture[0], 0);
        // Both bindings are reset to 0, not to whatever was bound before, so callers must rebind
        // what they rely on.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    public void bind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
        // The viewport follows the texture size, so a full-viewport draw covers the whole texture.
        GLES20.glViewport(0, 0, mWidth, mHeight);
    }

    public void unbind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void generateMipmap() {
        if (mEnableMipmap) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTexture[0]);
            GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
    }

    public int getTextureId() {
        return mTexture[0];
    }

    public void destroy() {
        GLES20.glDeleteFramebuffers(1, mFrameBuffer, 0);
        GLES20.glDeleteTextures(1, mTexture, 0);
        mWidth = 0;
        mHeight = 0;
    }
}
