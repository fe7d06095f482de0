/*
 * Runs one compute pass over the current and last frame buffers together with the inter and intra
 * cost buffers. The program's uniforms give it the frame size and a running frame counter.
 * updateInputTextureSize must be called first, because it sets both the uniform size and the
 * dispatch grid. compute then binds each buffer to a fixed binding point, dispatches, waits on a
 * storage barrier and unbinds the buffers.
 */
package com.huawei.videoengine.compute;

import android.opengl.GLES20;
import android.opengl.GLES31;

import app.log.Helpers;

import com.huawei.videoengine.GlUtil;

public class CSInterCost  {

    public static final String TAG = "hme_engine_CSInterCost";
    
    /**
     * These numbers are the shader storage binding indices that compute attaches each buffer of
     * the bundle to.
     */
    public static final int BIND_POINT_CURFRAME = 2;
    public static final int BIND_POINT_LASTFRAME = 3;
    public static final int BIND_POINT_P_COST = 0;
    public static final int BIND_POINT_I_COST = 4;
    public static final int BIND_POINT_I_COUNT = 5;
    public static final int BIND_POINT_LAST_MV = 1;

    public static final int WIDTH_IN_WORKGROUP = 8;
    public static final int HEIGHT_IN_WORKGROUP = 8;
    
    public int mFrameIndex = 0;
    public int mTextrueInW = 0;
    public int mTextureInH =0;
    public int mDispatchX;
    public int mDispatchY;
    public int mProg;
    
   public  CSInterCost(int prog) {
       super();
       mProg = prog;
    }

   
    public int compute( int outTexture, CSBase.CSSSBOS ssbos, int orientation) {
        GLES31.glUseProgram(mProg);
        GlUtil.checkGlesError("hme_engine_CSInterCost,glUseProgram");
        int locationFrameIndex = GLES20.glGetUniformLocation (mProg, "frameIndex");
        GlUtil.checkGlesError("glGetUniformLocation locationFrameIndex");
        GLES20.glUniform1i(locationFrameIndex, mFrameIndex);
        GlUtil.checkGlesError("glUniform1ui frameIndex");
        int locationWidthIndex = GLES20.glGetUniformLocation (mProg, "width");
        GlUtil.checkGlesError("glGetUniformLocation locationWidthIndex");
        GLES20.glUniform1i(locationWidthIndex, mTextrueInW);
        GlUtil.checkGlesError("glUniform1ui width");
        int locationHeightIndex = GLES20.glGetUniformLocation (mProg, "height");
        GlUtil.checkGlesError("glGetUniformLocation locationHeightIndex");
        GLES20.glUniform1i(locationHeightIndex, mTextureInH);
        GlUtil.checkGlesError("glUniform1ui Height");

        // The counter is incremented after it is uploaded, so the first dispatch sees frameIndex 0
        // and each later call sees one more.
        mFrameIndex++;

        ssbos.getCurFrame().bind(BIND_POINT_CURFRAME);
        ssbos.getLastFrame().bind(BIND_POINT_LASTFRAME);
        ssbos.getPCost().bind(BIND_POINT_P_COST);
        ssbos.getICost().bind(BIND_POINT_I_COST);
        ssbos.getICnt().bind(BIND_POINT_I_COUNT);
        GLES31.glDispatchCompute(mDispatchX,  mDispatchY, 1);
        GlUtil.checkGlesError("glMemoryBarrier");
        // Makes the shader's storage writes visible to later passes that read these buffers.
        GLES31.glMemoryBarrier (GLES31.GL_SHADER_STORAGE_BARRIER_BIT);
        GlUtil.checkGlesError("glMemoryBarrier");

        ssbos.getCurFrame().unbind();
        ssbos.getLastFrame().unbind();
        ssbos.getPCost().unbind();
        ssbos.getICost().unbind();
        ssbos.getICnt().unbind();

        return 0;
    }

    public void release() {
        // Only forgets the program id; the program object itself is not deleted here.
        mProg = -1;
    }

    public void updateInputTextureSize(int w, int h) {
        mTextrueInW = w;
        mTextureInH = h;

        // Ceiling division gives partial edge tiles a workgroup of their own. For 1280x720 the
        // grid is 160 by 90 groups, and a width of 1281 gives (1281+7)/8 = 161 columns.
        mDispatchX = (mTextrueInW + WIDTH_IN_WORKGROUP - 1)
                / WIDTH_IN_WORKGROUP;
        mDispatchY = (mTextureInH + HEIGHT_IN_WORKGROUP - 1)
                / HEIGHT_IN_WORKGROUP;

        StringBuilder strBuilder = Helpers.newBuilder("updateInputTextureSize:");
        strBuilder.append(mTextrueInW);
        strBuilder.append(" ");
        strBuilder.append(mDispatchX);
        strBuilder.append(" ");
        strBuilder.append(mTextureInH);
        strBuilder.append(" ");
        strBuilder.append(mDispatchY);
        strBuilder.toString();
    }

    /**
     * This pass has nothing to read back; its results stay in the cost buffers of the bundle.
     */
    public byte[] getOut() {
        return null;
    }

    public SSBO getOutSSBO() {
        return  null;
    }
    

}
