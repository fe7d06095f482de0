/*
 * Reduces the per-block buffers of the bundle into a small feature buffer using a single compute
 * workgroup, then reads six ints of that buffer back to the CPU. updateInputTextureSize derives
 * the block count passed to the shader. compute binds seven buffers and dispatches, and getOutIB
 * maps and copies the result. The feature buffer is taken from the bundle in compute, so getOutIB
 * needs compute to have run first.
 */
package com.huawei.videoengine.compute;

import android.opengl.GLES30;
import android.opengl.GLES31;
import android.util.Log;

import app.log.Helpers;

import com.huawei.videoengine.GlUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public class CSSum {
    public static final String TAG = "hme_engine_CSSum";
    /**
     * The cost, count, madi and skin indices equal those used by CSInterCost and CSMadi for the
     * same buffers.
     */
    public static final int BIND_POINT_P_COST = 0;    //input cost
    public static final int BIND_POINT_MADI_CUQP = 1; //input madi and cuqp
    public static final int BIND_POINT_FEATURE_OUT = 2;  //output feature

    public static final int BIND_POINT_I_COUNT = 5;
    public static final int BIND_POINT_I_COST = 4;
    public static final int BIND_POINT_MADI = 6;
    public static final int BIND_POINT_SKIN_COUNT = 7;

    public static final int WIDTH_IN_WORKGROUP = 16;
    public static final int HEIGHT_IN_WORKGROUP = 16;

    public SSBO mCuQpOutSSBO = null;
    public SSBO featureSSBO = null;
    public int mProg;
    public int mDispatchX;
    public int mDispatchY;

    public CSSum(int prog) {
        super();
        mProg = prog;
    }

    public int compute( CSBase.CSSSBOS cssssbos) {
        featureSSBO = cssssbos.getFeature();
        mCuQpOutSSBO = cssssbos.getCuQpOut();
        GLES31.glUseProgram(mProg);
        GlUtil.checkGlesError("hme_engine_CSSum,glUseProgram");
        // AryLen is the number of 16 by 16 blocks, the same count CSMadi writes for the same input
        // size; for 1280x720 it is 80 times 45, or 3600.
        GLES31.glUniform1i(GLES31.glGetUniformLocation(mProg, "AryLen"), mDispatchX*mDispatchY);

        cssssbos.getCuQpOut().bind(BIND_POINT_MADI_CUQP);
        cssssbos.getFeature().bind(BIND_POINT_FEATURE_OUT);
        cssssbos.getICnt().bind(BIND_POINT_I_COUNT);
        cssssbos.getICost().bind(BIND_POINT_I_COST);
        cssssbos.getPCost().bind(BIND_POINT_P_COST);
        cssssbos.getMadi().bind(BIND_POINT_MADI);
        cssssbos.getSkinCnt().bind(BIND_POINT_SKIN_COUNT);

        // Only one workgroup is launched, and the length of the per-block array reaches it through
        // AryLen.
        GLES31.glDispatchCompute(1, 1, 1);
        GlUtil.checkGlesError("hme_engine_CSSum,glDispatchCompute");
        // Setting all barrier bits also covers the buffer-mapping read in getOutIB.
        GLES31.glMemoryBarrier (GLES31.GL_ALL_BARRIER_BITS);

        cssssbos.getCuQpOut().unbind();
        cssssbos.getICnt().unbind();
        cssssbos.getICost().unbind();
        cssssbos.getPCost().unbind();
        cssssbos.getMadi().unbind();
        cssssbos.getSkinCnt().unbind();
        cssssbos.getFeature().unbind();
        return 0;
    }

    public IntBuffer getOutIB() {
        featureSSBO.bind();
        // Refuses to map when the buffer holds fewer than 24 bytes, the size of the six ints read
        // below.
        if (6*4 /*6 int*/>featureSSBO.getSize()) {
            Log.println(Log.ERROR, TAG, "size of feature is not enough");
            return null;
        }
        Buffer ib = GLES30.glMapBufferRange(GLES31.GL_SHADER_STORAGE_BUFFER, 0, 6*4 /*6 int*/, GLES30.GL_MAP_READ_BIT);

        if (!(ib instanceof ByteBuffer)) {
            Log.println(Log.ERROR, TAG, "glMap is not buffer");
            return null;
        }
        GlUtil.checkGlesError("hme_engine_CSSum,glMapBufferRange cusum feature");
        ((ByteBuffer)ib).order(ByteOrder.nativeOrder());
        IntBuffer intBuffer = ((ByteBuffer)ib).asIntBuffer();
        // Copies into a heap buffer so that the result stays valid after unmapping. Its position
        // ends at 6, so callers must read by index or rewind first.
        IntBuffer featureCopy = IntBuffer.allocate(intBuffer.capacity());
        featureCopy.put(intBuffer);

        GLES31.glUnmapBuffer(GLES31.GL_SHADER_STORAGE_BUFFER);
        featureSSBO.unbind();
        return featureCopy;
    }

    public void release() {
        mProg = -1;
    }

    public void updateInputTextureSize(int width, int height) {
        mDispatchX = (width + WIDTH_IN_WORKGROUP - 1) / WIDTH_IN_WORKGROUP;
        mDispatchY = (height + HEIGHT_IN_WORKGROUP - 1) / HEIGHT_IN_WORKGROUP;
        StringBuilder strBuilder = Helpers.newBuilder("update dispatchX:");
        strBuilder.append(mDispatchX);
        strBuilder.append(", dispatchY:");
        strBuilder.append(mDispatchY);
        strBuilder.append("w:");
        strBuilder.append(width);
        strBuilder.append("h:");
        strBuilder.append(height);
        Log.println(Log.INFO, TAG,strBuilder.toString());
    }
}
