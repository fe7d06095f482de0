/*
 * Wraps one GL shader storage buffer. The constructor allocates it with the given byte size and no
 * initial data, and bind, unbind and release attach, detach and delete it. The object remembers
 * the last binding point it was attached to, so unbind() detaches from the same point last passed
 * to bind(int).
 */
package com.huawei.videoengine.compute;

import android.opengl.GLES31;

import com.huawei.videoengine.GlUtil;

public class SSBO {
    public static final String TAG = "hme_engine_SSBO";
    public int mSize;
    public int[] mBuf = new int[1];
    public static final int TARGET = GLES31.GL_SHADER_STORAGE_BUFFER;
    /**
     * Binding point used by bind() and unbind(); it is -1 when the object is built without one,
     * until bind(int) sets it.
     */
    public int mBindPoint;

    public SSBO(int size, int bindPoint) {
        super();
        this.mSize = size;
        mBindPoint = bindPoint;
        init();
    }

    public SSBO(int size) {
        this(size, -1);
    }

    @SuppressWarnings("UnusedReturnValue")
    private int init() {
        GLES31.glGenBuffers(mBuf.length, mBuf, 0);
        GlUtil.checkGlesError("hme_engine_SSBO,glGenBuffers ssbo");
        GLES31.glBindBuffer(TARGET, mBuf[0]);
        GlUtil.checkGlesError("hme_engine_SSBO,glBindBufferBase mBuf");
        GLES31.glBufferData(TARGET, mSize, null, GLES31.GL_DYNAMIC_DRAW);
        GlUtil.checkGlesError("hme_engine_SSBO,glBufferData ");
        // Unbinds the generic target again; the buffer is only attached to indexed binding points
        // later.
        GLES31.glBindBuffer(TARGET, 0);

        return 0;
    }

    public void bind() {
        GLES31.glBindBufferBase(TARGET, mBindPoint, mBuf[0]);
        GlUtil.checkGlesError("hme_engine_SSBO,glBindBufferBase mBuf");
    }

    public int[] getBuf() {
        return mBuf;
    }

    public int bindPoint() {
        return mBindPoint;
    }

    public  int getSize() {
        return mSize;
    }

    public void release() {
        GLES31.glDeleteBuffers(mBuf.length, mBuf, 0);
    }

    public void unbind() {
        GLES31.glBindBufferBase(TARGET, mBindPoint, 0);
        GlUtil.checkGlesError("hme_engine_SSBO,glBindBufferBase 0");
    }

    public void bind(int bindPoint) {
        GLES31.glBindBufferBase(TARGET, bindPoint, mBuf[0]);
        GlUtil.checkGlesError("hme_engine_SSBO,glBindBufferBase mBuf bindPoint:" + bindPoint);
        if (bindPoint == mBindPoint) {
            return;
        }
        this.mBindPoint = bindPoint;
    }
}
