/*
 * Runs a compute pass over an input texture that fills per-block buffers, with one block per 16 by
 * 16 pixel workgroup, and lets the caller read the per-block QP values back to the CPU.
 * updateInputTextureSize sizes the dispatch grid and the read-back array. compute uploads a
 * uniform block, binds the texture and five buffers, dispatches, and then resets GL bindings.
 * getOut then maps the QP buffer and copies one byte per block into cuQp.
 */
package com.huawei.videoengine.compute;

import android.opengl.GLES30;
import android.opengl.GLES31;

import app.log.Helpers;

import com.huawei.videoengine.GlUtil;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

@SuppressWarnings("SuspiciousNameCombination")
public class CSMadi extends CSBase {
    public static final String TAG = "hme_engine_CSMadi";
    public static final int BIND_POINT_CUQP = 0;
    public static final int BIND_POINT_CUQPOUT = 1;
    public static final int BIND_POINT_CURFRAME = 2;
    public static final int BIND_POINT_MADI = 6;
    public static final int BIND_POINT_SKIN_COUNT = 7;
    public static final int WIDTH_IN_WORKGROUP = 16;
    public static final int HEIGHT_IN_WORKGROUP = 16;
    public int mDispatchX;
    public int mDispatchY;
    /**
     * Read-back target of getOut, sized to one byte per workgroup and reallocated whenever the
     * input size changes.
     */
    public byte[] cuQp = null;
    public int[] uniformBuffer = new int[1];
    public final IntBuffer blockSize = IntBuffer.allocate(2 /* 2 int*/);

    public int mProg;
    /**
     * Taken from the bundle on each compute call; getOut and getOutSSBO use it, so compute has to
     * run before either of them.
     */
    public SSBO mCuQpSSBO;

    public CSMadi(int prog) {
        super();
        mProg = prog;
        // The dispatch counts are still zero here, so the array starts empty until
        // updateInputTextureSize resizes it.
        cuQp = new byte[mDispatchX*mDispatchY];
    }

    @Override
    public int compute(int inputTextureId, CSSSBOS cssssbos, int orientation, IntBuffer block) {
        mCuQpSSBO = cssssbos.getCuQp();
        // Resets the position so that the upload below starts at the first int of block.
        block.rewind();
        GLES31.glUseProgram(mProg);
        GlUtil.checkGlesError("hme_engine_CSMadi,glUseProgram");
        GLES31.glUniform1i(GLES31.glGetUniformLocation(mProg, "orientation"), orientation);

        // The uniform buffer is created on first use. Id 0 is never a buffer, so the first call
        // generates one and later calls reuse it.
        if (!GLES31.glIsBuffer(uniformBuffer[0])) {
            GLES31.glGenBuffers(1, uniformBuffer, 0);
            GlUtil.checkGlesError("glGenBuffers uniformBuffer");
        }

        // The upload size comes from the program's own uniform block 0, not from the length of
        // block, so block must hold at least that many bytes.
        GLES31.glGetActiveUniformBlockiv(mProg, 0, GLES31.GL_UNIFORM_BLOCK_DATA_SIZE, blockSize);
        GlUtil.checkGlesError("hme_engine_CSMadi,glGetActiveUniformBlockiv");
        GLES31.glBindBufferBase(GLES31.GL_UNIFORM_BUFFER, 0, uniformBuffer[0]);
        GlUtil.checkGlesError("hme_engine_CSMadi,glBindBuffer");
        //noinspection Range
        GLES31.glBufferData(GLES31.GL_UNIFORM_BUFFER, blockSize.get(0), block, GLES31.GL_DYNAMIC_DRAW);
        GlUtil.checkGlesError("hme_engine_CSMadi,glBufferData");
        GLES31.glActiveTexture(GLES31.GL_TEXTURE0);
        GlUtil.checkGlesError("hme_engine_CSMadi,glActiveTexture");
        GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, inputTextureId);
        GlUtil.checkGlesError("hme_engine_CSMadi,glBindTexture");

        cssssbos.getCuQp().bind(BIND_POINT_CUQP);
        cssssbos.getCuQpOut().bind(BIND_POINT_CUQPOUT);
        cssssbos.getCurFrame().bind(BIND_POINT_CURFRAME);
        cssssbos.getMadi().bind(BIND_POINT_MADI);
        cssssbos.getSkinCnt().bind(BIND_POINT_SKIN_COUNT);
        GLES31.glDispatchCompute(mDispatchX, mDispatchY, 1);
        GlUtil.checkGlesError("glDispatchCompute");
        GLES31.glMemoryBarrier (GLES31.GL_SHADER_STORAGE_BARRIER_BIT);
        GlUtil.checkGlesError("glMemoryBarrier");

        cssssbos.getCurFrame().unbind();
        cssssbos.getCuQp().unbind();
        cssssbos.getCuQpOut().unbind();
        cssssbos.getMadi().unbind();
        cssssbos.getSkinCnt().unbind();
        // Resets the uniform binding, the texture and the program, so later GL work on this
        // context does not inherit them.
        GLES31.glBindBufferBase(GLES31.GL_UNIFORM_BUFFER, 0, 0);
        GlUtil.checkGlesError("hme_engine_CSMadi,glBindBuffer 0");
        GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, 0);
        GLES31.glUseProgram(0);

        return 0;
    }

    @Override
    public void release() {
        mProg = -1;
        if (GLES31.glIsBuffer(uniformBuffer[0])) {
            GLES31.glDeleteBuffers(uniformBuffer.length, uniformBuffer, 0);
        }
    }

    @Override
    public void updateInputTextureSize(int width, int height) {
        mDispatchX = (width + WIDTH_IN_WORKGROUP - 1) / WIDTH_IN_WORKGROUP;
        mDispatchY = (height + HEIGHT_IN_WORKGROUP - 1) / HEIGHT_IN_WORKGROUP;
        cuQp = new byte[mDispatchX*mDispatchY];
        StringBuilder  strBuilder = Helpers.newBuilder("update dispatchX:");
        strBuilder.append(mDispatchX);
        strBuilder.append(", dispatchY:");
        strBuilder.append(mDispatchY);
        strBuilder.append("w:");
        strBuilder.append(width);
        strBuilder.append("h:");
        strBuilder.append(height);
        strBuilder.toString();
    }

    @Override
    public byte[] getOut() {
        mCuQpSSBO.bind();
        // Maps mDispatchX times mDispatchY bytes, one per workgroup; at 1280x720 that is 80 by 45,
        // or 3600 bytes.
        ByteBuffer ib = (ByteBuffer) GLES30.glMapBufferRange(GLES31.GL_SHADER_STORAGE_BUFFER, 0, mDispatchX*mDispatchY, GLES30.GL_MAP_READ_BIT);
        GlUtil.checkGlesError("hme_engine_CSMadi,glMapBufferRange madi");

        if(ib == null) {
            return null;
        }
        // Copies into the reused cuQp array, so each call overwrites the array returned by the
        // previous call.
        ib.get(cuQp);
        GLES31.glUnmapBuffer(GLES31.GL_SHADER_STORAGE_BUFFER);
        mCuQpSSBO.unbind();
        return cuQp;
    }

    @Override
    public SSBO getOutSSBO() {
        return mCuQpSSBO;
    }
}
