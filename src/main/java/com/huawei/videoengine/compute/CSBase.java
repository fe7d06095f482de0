/*
 * Defines the common shape of a GPU compute pass and the bundle of shader storage buffers that the
 * passes share. A pass takes an input texture, the buffer bundle, an orientation and a block of
 * uniform ints. It exposes its result either as bytes read back from the GPU or as its output
 * buffer. CSSSBOS only holds references, and each pass binds the members it needs to its own
 * binding points.
 */
package com.huawei.videoengine.compute;

import java.nio.IntBuffer;

public abstract class CSBase {
    public static final String TAG = "hme_engine_CSbase";

    public abstract int compute(int texture, CSSSBOS cssssbos, int orientation, IntBuffer block);

    public abstract void release();

    public abstract void updateInputTextureSize(int w, int h);

    public abstract byte[] getOut();

    public abstract SSBO getOutSSBO();

    /**
     * Holds references only and creates or releases no GL objects; each getter returns null until
     * its matching setter has run.
     */
    public static class CSSSBOS {
        public SSBO mlastFrame;
        public SSBO mCurFrame;
        public SSBO mICost;
        public SSBO mICnt;
        public SSBO mPCost;
        public SSBO mLastMV;
        public SSBO mCuQp;
        public SSBO mFeature;
        public SSBO mMadi;
        public SSBO mSkinCnt;

        /**
         * Each setter returns this, so a bundle can be filled in one chained expression.
         */
        public CSSSBOS setFrames(SSBO cur, SSBO last) {
            mCurFrame = cur;
            mlastFrame = last;
            return this;
        }

        public CSSSBOS setCost(SSBO icost, SSBO icnt, SSBO pcost, SSBO lastmv) {
            mICost = icost;
            mICnt = icnt;
            mPCost = pcost;
            mLastMV = lastmv;
            return this;
        }

        public CSSSBOS setCuQP(SSBO cuQP, SSBO cuQPOut) {
            mCuQp = cuQP;
            mCuQpOut = cuQPOut;
            return this;
        }

        public CSSSBOS setMadi(SSBO madi) {
            mMadi = madi;
            return this;
        }

        public CSSSBOS setSkinCount(SSBO skinCount) {
            mSkinCnt = skinCount;
            return this;
        }

        public CSSSBOS setFeature(SSBO feature) {
            mFeature = feature;
            return this;
        }

        public SSBO getLastFrame() {
            return mlastFrame;
        }

        public SSBO getPCost() {
            return mPCost;
        }

        public SSBO getICnt() {
            return mICnt;
        }

        public SSBO getICost() {
            return mICost;
        }

        public SSBO getCurFrame() {
            return mCurFrame;
        }

        public SSBO getMV() {
            return mLastMV;
        }

        public SSBO getCuQp() {
            return mCuQp;
        }
        
        public SSBO getCuQpOut() {
            return mCuQpOut;
        }
        
        public SSBO getMadi() {
            return mMadi;
        }

        public SSBO getSkinCnt() {
            return mSkinCnt;
        }

        public SSBO getFeature() {
            return mFeature;
        }

        public SSBO mCuQpOut;

        /**
         * Swaps the two frame buffers in place, without copying data, so the buffer just filled as
         * the current frame becomes the last frame for the next pass.
         */
        public void switchFrames() {
            SSBO t = mCurFrame;
            mCurFrame = mlastFrame;
            mlastFrame = t;
        }
        
    }
}
