/*
 * Runs a per-frame GPU analysis pipeline of up to three OpenGL ES 3.1 compute shaders over an
 * input texture and reports results through a ComputeCallback. The constructor turns a bitmask
 * into stage flags. init then allocates one shared set of SSBOs, compiles the enabled shaders from
 * inline GLSL and wraps each program in a stage object. Each compute call first calls switchFrames
 * on the shared buffer set, then runs the madi, inter-cost and sum stages in that order. The cost
 * shader reads the half-size luma that the madi shader writes, and the sum shader totals the
 * per-block arrays the first two fill. updateInputTextureSize forwards the frame size to the
 * stages, and release frees stages, programs and buffers.
 */
package com.huawei.videoengine.compute;

import android.opengl.GLES20;
import android.opengl.GLES31;
import android.util.Log;

import com.huawei.videoengine.GlUtil;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Callers read and replace the public fields directly. A program handle of -1 or a null stage
 * means the stage is off or already released, and compute, release and updateInputTextureSize test
 * exactly these sentinels.
 */
public class ComputeProgram {
    public static final String TAG = "hme_engine_ComputeProgram";
    /**
     * The stage objects stay null unless init compiled their program, and compute skips any stage
     * that is null.
     */
    public CSBase mCSMadi = null;
    public CSInterCost mCSCost = null;
    public CSSum mCSSum = null;
    /**
     * Program handles. -1 means not yet created or already deleted, and release deletes only
     * handles that differ from -1.
     */
    public int mProgMadi = -1;
    public int mProgInterCost = -1;
    public int mProgSum = -1;
    public static final int WIDTH_IN_WORKGROUP = 32;
    public static final int HEIGHT_IN_WORKGROUP = 32;
    /**
     * Set from the constructor's bitmask. mEnableSum is true only when madi and inter-cost are
     * both on, because the sum shader adds up arrays that both of them write.
     */
    public boolean mEnableMadi = false;
    /**
     * Only the value 1 selects the larger 2560x1440 buffer layout in initSSBO. Any other value, 0
     * included, gives 1920x1088.
     */
    public int mEnableAdaptFrmRate = 0;
    public boolean mEnableInterCost = false;
    /**
     * The last size accepted by updateInputTextureSize. It starts at 0, so the first call with a
     * nonzero size is always forwarded to the stages.
     */
    public int mTextureInputW = 0;
    public int mTextureInputH = 0;
    /**
     * May be null. In that case results are still computed but nothing is reported.
     */
    public ComputeCallback mComputeObserver = null;
    public boolean mEnableSum = false;

    /**
     * Bit flags for the constructor's type mask. MADI is bit 0 (value 1) and INTERCOST is bit 4
     * (value 16), so a type of 17 enables both stages and, with them, the sum stage.
     */
    public enum ALG_TYPE {
        MADI(1 << 0),
        INTERCOST(1 << 4),
        ;

        ALG_TYPE(int value) {
            this.value = value;
        }

        public int value;

        public int getValue() {
            return value;
        }
    }

    // input and output ssbo
    public SSBO mCurFrame;
    /**
     * initSSBO creates these buffers and also records them in listSSBOS. releaseSSBO frees them
     * through that list and does not null these fields, so they must not be used after release.
     */
    public SSBO mLastFrame;
    public SSBO mCuQp;
    public SSBO mCuQpOut;
    public SSBO mFeature;
    public SSBO mLastMV;
    public SSBO mPCost;
    public SSBO mICost;
    public SSBO mICnt;
    public SSBO mMadi;
    public SSBO mSkinCnt;
    /**
     * The bundle of buffers passed to every stage's compute. It is null before init and after
     * release.
     */
    public CSBase.CSSSBOS mCSSSBO;

    /**
     * initSSBO appends every SSBO it creates here, so releaseSSBO can free all of them in one
     * loop.
     */
    public List<SSBO> listSSBOS = new ArrayList<>();


    /**
     * Only records configuration and logs it; no buffers or programs exist until init. A type with
     * neither flag set leaves every stage off. init then allocates buffers but compiles nothing,
     * and compute only switches frames.
     */
    public ComputeProgram(int type, int adaptFrmRate, ComputeCallback callback) {
        if ((type & ALG_TYPE.MADI.getValue()) != 0) {
            mEnableMadi = true;
        }
        if ((type & ALG_TYPE.INTERCOST.getValue()) != 0) {
            mEnableInterCost = true;
        }
        if (mEnableMadi && mEnableInterCost) {
            mEnableSum = true;
        }
        mEnableAdaptFrmRate = adaptFrmRate;

        // Queries the device's compute shared-memory limit only to log it next to the flags. The
        // value is not stored or checked. Like every GL call here, it needs a current GL context
        // on the calling thread.
        IntBuffer ib = IntBuffer.allocate(1);
        GLES20.glGetIntegerv(GLES31.GL_MAX_COMPUTE_SHARED_MEMORY_SIZE, ib);
        Log.println(Log.INFO, TAG, "enableMadi:" + mEnableMadi + ",enableCost:" + mEnableInterCost
                + ",enableAdaptFrmRate:" + mEnableAdaptFrmRate + ", max shared memroy size:" + ib.get(0));

        this.mComputeObserver = callback;
    }

    /**
     * Allocates every buffer whether or not its stage is enabled. Sizes come from a fixed maximum
     * frame, not from the current texture size.
     */
    private void initSSBO() {
        int width;
        int height;

        // Worked sizes: 1920x1088 gives 2,088,960 for each frame buffer and (2040 + 128) * 4 =
        // 8672 for each per-block buffer. 2560x1440 gives 3,686,400 and (3600 + 128) * 4 = 14912.
        if (mEnableAdaptFrmRate == 1) {
            width = 2560;
            height = 1440;
        } else {
            width = 1920;
            height = 1088;
        }

        // Y image  as uint
        int size = width * height / 2 * 2;
        // Rounds down to a multiple of 4, matching the four luma bytes the shaders pack into each
        // uint. For these even dimensions, neither this step nor the / 2 * 2 above changes the
        // value.
        size = size / 4 * 4;
        mCurFrame = new SSBO(size, -1);
        listSSBOS.add(mCurFrame);
        mLastFrame = new SSBO(size, -1);
        listSSBOS.add(mLastFrame);

        // cuSize
        size = width * height / 32 / 32;
        // One entry per 32x32 area plus 2 * 64 = 128 extra entries, times 4.
        size = (size + 2 * 64) * 4;
        mCuQp = new SSBO(size, -1);
        listSSBOS.add(mCuQp);
        mCuQpOut = new SSBO(size, -1);
        listSSBOS.add(mCuQpOut);

        // feature
        size = 10 * 4;
        // 10 * 4 = 40. The sum shader writes its totals into the first six ints of this buffer.
        mFeature = new SSBO(size, -1);
        listSSBOS.add(mFeature);

        // Uses the same formula as mCuQp, so all eight per-block buffers created here have equal
        // size.
        size = width * height / 32 / 32;
        size = (size + 2 * 64) * 4;
        mLastMV = new SSBO(size, -1);
        listSSBOS.add(mLastMV);
        mPCost = new SSBO(size, -1);
        listSSBOS.add(mPCost);
        mICost = new SSBO(size, -1);
        listSSBOS.add(mICost);
        mICnt = new SSBO(size, -1);
        listSSBOS.add(mICnt);
        mMadi = new SSBO(size, -1);
        listSSBOS.add(mMadi);
        mSkinCnt = new SSBO(size, -1);
        listSSBOS.add(mSkinCnt);

        // Chained setters group the buffers by role. compute passes this object to every stage,
        // and it is the only thing compute takes from initSSBO.
        mCSSSBO = new CSBase.CSSSBOS().setFrames(mCurFrame, mLastFrame).setCuQP(mCuQp, mCuQpOut).setMadi(mMadi).
                setSkinCount(mSkinCnt).setCost(mICost, mICnt, mPCost, mLastMV).setFeature(mFeature);
    }

    /**
     * Clears the shared set first, so compute throws NullPointerException until init runs again.
     * It then releases every listed buffer and empties the list, so a later initSSBO starts from
     * an empty list.
     */
    private void releaseSSBO() {
        mCSSSBO = null;
        for (SSBO s : listSSBOS) {
            s.release();
        }
        listSSBOS.clear();
    }

    /**
     * Precondition: init has run and returned 0. fb0 goes only to the madi stage, and orientation
     * goes to the madi and cost stages. isNewTex gates only the madi callback, so a repeated
     * texture is still analysed but not reported.
     */
    public void compute(int orientation, int tex, IntBuffer fb0, boolean isNewTex) {
        // Runs before any stage on every call, including when no stage is enabled.
        mCSSSBO.switchFrames();
        // Madi runs first. In its shader it writes the half-size packed luma into the curFrame
        // block, which the inter-cost shader reads. It also writes the per-block Madi, SkinCnt and
        // delta-QP arrays that the sum shader totals.
        if (mCSMadi != null) {
            mCSMadi.compute(orientation, mCSSSBO, tex, fb0);
            // The madi output is fetched only when a callback exists and the texture is new.
            if (mComputeObserver != null && isNewTex) {
                mComputeObserver.onMadiResult(mCSMadi.getOut());
            }
        }
        // The cost stage gets no fb0. Its shader compares the curFrame luma written just before
        // against the lastFrame buffer.
        if (mCSCost != null) {
            mCSCost.compute(orientation, mCSSSBO, tex);
        }

        // Sum runs last, after both per-block producers. The stage exists only when both of them
        // were enabled.
        if (mCSSum != null) {
            mCSSum.compute(mCSSSBO);
        }
    }

    /**
     * Passes the sum stage's int output to onSumResult and always returns null, so the result
     * reaches the caller only through the callback. Call it only after a compute call with the sum
     * stage present.
     */
    public FloatBuffer getOut() {
        if (null != mComputeObserver) {
            mComputeObserver.onSumResult(mCSSum.getOutIB());
        }
        return null;
    }

    /**
     * Returns 0 when every enabled program compiles, or -1 at the first failure. Programs and
     * stages built before a failure stay in their fields, so release must still be called to free
     * them along with the buffers.
     */
    public int init() {
        // Buffers are allocated before any compile, so they exist even if a later compile fails.
        initSSBO();

        // The madi shader runs one 8x8 workgroup per 16x16 pixel block (CU_WIDTH_BITS is 4).
        // Thread (0,0) zeroes the shared totals before the first barrier. Each thread fetches a
        // 2x2 group of texels clamped to the texture edge and turns RGB into Y scaled by 256 with
        // fixed weights; it takes U and V only from the first texel, which gives 64 U/V samples
        // per block. The 2x2 averages form a half-size luma image. Row r starts at word r *
        // picWidth / 8, so at picWidth 1920 thread row 1 of block (3,0) writes words 246 and 247.
        if (mEnableMadi) {
            // init madi
            String csMadi = "#version 310 es \n" +
                    "    layout(local_size_x = 8, local_size_y = 8)  in;  \n" +
                    "    layout(std430, binding = 0) buffer Result_buffer_out {  \n" +
                    "        int result_out[];  \n" +
                    "    };  \n" +
                    "    layout(std430, binding = 1) buffer DeltaQp_buffer_out {  \n" +
                    "        int DeltaQp_out[];  \n" +
                    "    };  \n" +
                    "    layout(std430, binding = 2) buffer curFrame {  \n" +
                    "        uint YPixOut[];  \n" +
                    "    };  \n" +
                    "    layout(std430, binding = 6) buffer MadiBuffer {  \n" +
                    "        int Madi[];  \n" +
                    "    };  \n" +
                    "    layout(std430, binding = 7) buffer SkinBuffer {  \n" +
                    "        int SkinCnt[];  \n" +
                    "    };  \n" +
                    "    layout(binding = 0)uniform mediump sampler2D input_texture ;\n" +
                    "    int cuYThread[2][2];  \n" +
                    "    int cuUThread; \n" +
                    "    int cuVThread; \n" +
                    "     shared int cuPixSum;  \n" +
                    "    shared int MadiSum;  \n" +
                    "    shared int numSkin32;  \n" +
                    "    shared float YPix[8][8];  \n" +
                    "    shared int sumAry[64];  \n" +
                    "    uniform int orientation;  \n" +
                    "    struct RCStruct  \n" + "    {  \n" +
                    "        int frameQp;  \n" +
                    "        int QpMax;  \n" +
                    "        int QpMin;  \n" +
                    "        int SkinMaxQp;  \n" +
                    "        int SkinMinQp;  \n" +
                    "        int SkinQpDelta;  \n" +
                    "        int iCuQpDeltaSwitchThr;  \n" +
                    "        int cu_qp_delta_thresh[16];  \n" +
                    "    };  \n" + "    layout(binding = 0) uniform RCBlock  \n" +
                    "    {  \n" +
                    "        RCStruct stRC;  \n" +
                    "    };   \n" + "  \n" +
                    "    #define SKIN_U_TH_LOW   100  \n" +
                    "    #define SKIN_U_TH_HIGH  127  \n" +
                    "    #define SKIN_V_TH_LOW   135  \n" +
                    "    #define SKIN_V_TH_HIGH  160  \n" +
                    "    #define SKIN_COUNT_TH   32  \n" +
                    "    #define CU_WIDTH_BITS   4  \n" +
                    "    void main()  \n" +
                    "    {  \n" +
                    "        int LcuWidth = int(gl_NumWorkGroups.x); \n" +
                    "        int LcuHeight = int(gl_NumWorkGroups.y); \n" +
                    "        int LcuX = int(gl_WorkGroupID.x);  \n" +
                    "        int LcuY = int(gl_WorkGroupID.y);  \n" +
                    "        int xlocal = int(gl_LocalInvocationID.x);  \n" +
                    "        int ylocal = int(gl_LocalInvocationID.y);  \n" +
                    "        int i, j;  \n" +
                    "        int cuPixIdx = 0;  \n" +
                    "        int pixIdx = 0;  \n" +
                    "        if (xlocal == 0 && ylocal == 0) {  \n" +
                    "            cuPixSum = 0;  \n" +
                    "            numSkin32 = 0;  \n" +
                    "            MadiSum = 0;  \n" +
                    "        }  \n" +
                    "        memoryBarrierShared();  \n" +
                    "        barrier();  \n" +
                    "        int previous, temp = 0;  \n" +
                    "        float sumPixel2x2 = 0.0;  \n" +
                    "        int cuMean, cuMadi;  \n" +
                    "        ivec2 pos; \n" +
                    "        pos.x = (LcuX << CU_WIDTH_BITS) + 2*xlocal;    \n" +
                    "        pos.y = (LcuY << CU_WIDTH_BITS) + 2*ylocal;   \n" +
                    "        ivec2 tSize = textureSize(input_texture, 0); \n" +
                    "        int picWidth = tSize.x;  \n" +
                    "        int picHeight = tSize.y;  \n" +
                    "        for (i = 0; i < 2; i++) {  \n" +
                    "            for (j = 0; j < 2; j++) {  \n" +
                    "                pos.x = clamp(pos.x, 0, picWidth-1); \n" +
                    "                pos.y = clamp(pos.y, 0, picHeight-1); \n" +
                    "                vec4 t = texelFetch(input_texture, pos, 0); \n" +
                    "                 float y = (0.257*t.r + 0.504*t.g + 0.098*t.b + 0.0625); // \n" +
                    "                if(i==0 && j==0) { \n" +
                    "                float u = (-0.148*t.r - 0.291*t.g + 0.439*t.b)*255.0f+128.0f; \n" +
                    "                float v = (0.439*t.r - 0.368*t.g - 0.071*t.b)*255.0f+128.0f; \n" +
                    "                    cuUThread = int(u); \n" +
                    "                    cuVThread = int(v); \n" +
                    "                    pixIdx++; \n" +
                    "                } \n" +
                    "                cuYThread[i][j] = int(y*256.0f);\n" +
                    "                sumPixel2x2 += y;\n" +
                    "                temp += cuYThread[i][j];  \n" +
                    "                pos.x += 1; //pixIdx++;  \n" +
                    "            }  \n" +
                    "            pos.x -= 2;  //pixIdx += (picWidth - 4);  \n" +
                    "            pos.y += 1;  //pixIdx += (picWidth - 4);  \n" +
                    "        }  \n" +
                    "        YPix[ylocal][xlocal] = sumPixel2x2 / 4.0;\n" +
                    "        sumAry[gl_LocalInvocationIndex] = temp;  \n" +
                    "        memoryBarrierShared();  \n" +
                    "        barrier();  \n" +
                    "        if (gl_LocalInvocationIndex < 32u)   sumAry[gl_LocalInvocationIndex] += sumAry[63u - gl_LocalInvocationIndex];  \n" +
                    "        memoryBarrierShared();  \n" +
                    "        barrier();  \n" +
                    "        if (gl_LocalInvocationIndex < 16u)   sumAry[gl_LocalInvocationIndex] += sumAry[31u - gl_LocalInvocationIndex];  \n" +
                    "        memoryBarrierShared();  \n" +
                    "        barrier();  \n" +
                    "        if (gl_LocalInvocationIndex < 8u)    sumAry[gl_LocalInvocationIndex] += sumAry[15u - gl_LocalInvocationIndex];  \n" +
                    "        memoryBarrierShared();  \n" +
                    "        barrier();  \n" +
                    "        if (gl_LocalInvocationIndex < 4u)    sumAry[gl_LocalInvocationIndex] += sumAry[7u - gl_LocalInvocationIndex];  \n" +
                    "        memoryBarrierShared();  \n" +
                    "        barrier();  \n" +
                    "        if (xlocal == 0 && ylocal == 0) {  \n" +
                    "            cuPixSum = sumAry[0] + sumAry[1] + sumAry[2] + sumAry[3];  \n" +
                    "        }\n" +
                    "        if (xlocal == 0 ) {  \n" +
                    "            vec4 pix4 = vec4(YPix[ylocal][0], YPix[ylocal][1], YPix[ylocal][2], YPix[ylocal][3]); \n" +
                    "            YPixOut[(LcuY*8+ylocal)*picWidth/8 + LcuX*2] = packUnorm4x8(pix4);  \n" +
                    "            pix4 = vec4(YPix[ylocal][4], YPix[ylocal][5], YPix[ylocal][6], YPix[ylocal][7]); \n" +
                    "            YPixOut[(LcuY*8+ylocal)*picWidth/8 + LcuX*2 + 1] = packUnorm4x8(pix4);  \n" +
                    "        }\n" +
                    "        memoryBarrierShared();  \n" +
                    "        barrier();  \n" +
                    "        cuMean = (cuPixSum + 128) >> 8;  \n" +
                    "        int sum = 0;  \n" +
                    "        for (i = 0; i < 2; i++) {  \n" +
                    "            for (j = 0; j < 2; j++) {  \n" +
                    "                temp = abs(cuYThread[i][j] - cuMean);  \n" +
                    "                sum += temp;  \n" +
                    "            }  \n" +
                    "        }  \n" +
                    "        sumAry[gl_LocalInvocationIndex] = sum;  \n" +
                    "        memoryBarrierShared();  \n" +
                    "        barrier();  \n" +
                    "        if (gl_LocalInvocationIndex < 32u)   sumAry[gl_LocalInvocationIndex] += sumAry[63u - gl_LocalInvocationIndex];  \n" +
                    "        memoryBarrierShared();  \n" +
                    "        barrier();  \n" +
                    "        if (gl_LocalInvocationIndex < 16u)   sumAry[gl_LocalInvocationIndex] += sumAry[31u - gl_LocalInvocationIndex];  \n" +
                    "        memoryBarrierShared();  \n" +
                    "        barrier();  \n" +
                    "        if (gl_LocalInvocationIndex < 8u)    sumAry[gl_LocalInvocationIndex] += sumAry[15u - gl_LocalInvocationIndex];  \n" +
                    "        memoryBarrierShared();  \n" +
                    "        barrier();  \n" +
                    "        if (gl_LocalInvocationIndex < 4u)    sumAry[gl_LocalInvocationIndex] += sumAry[7u - gl_LocalInvocationIndex];  \n" +
                    "        memoryBarrierShared();  \n" +
                    "        barrier();  \n" +
                    "        if (xlocal == 0 && ylocal == 0) {  \n" +
                    "            MadiSum = sumAry[0] + sumAry[1] + sumAry[2] + sumAry[3];  \n" +
                    "        }  \n" +
                    "        memoryBarrierShared();  \n" +
                    "        barrier();  \n" +
                    "        cuMadi = (MadiSum + 128) >> 8;  \n" +
                    "        int Utemp, Vtemp;  \n" +
                    "        sum = 0;  \n" +
                    "        {  \n" +
                    "            Utemp = cuUThread;  \n" +
                    "            Vtemp = cuVThread;  \n" +
                    "            if (Utemp >= SKIN_U_TH_LOW && Utemp <= SKIN_U_TH_HIGH && Vtemp >= SKIN_V_TH_LOW && Vtemp <= SKIN_V_TH_HIGH)  \n" +
                    "            {  \n" +
                    "                sum++;  \n" +
                    "            }  \n" +
                    "        }  \n" +
                    "        sumAry[gl_LocalInvocationIndex] = sum;  \n" +
                    "        memoryBarrierShared();  \n" +
                    "        barrier();  \n" +
                    "        if (gl_LocalInvocationIndex < 32u)   sumAry[gl_LocalInvocationIndex] += sumAry[63u - gl_LocalInvocationIndex];  \n" +
                    "        memoryBarrierShared();  \n" +
                    "        barrier();  \n" +
                    "        if (gl_LocalInvocationIndex < 16u)   sumAry[gl_LocalInvocationIndex] += sumAry[31u - gl_LocalInvocationIndex];  \n" +
                    "        memoryBarrierShared();  \n" +
                    "        barrier();  \n" +
                    "        if (gl_LocalInvocationIndex < 8u)    sumAry[gl_LocalInvocationIndex] += sumAry[15u - gl_LocalInvocationIndex];  \n" +
                    "        memoryBarrierShared();  \n" +
                    "        barrier();  \n" +
                    "        if (gl_LocalInvocationIndex < 4u)    sumAry[gl_LocalInvocationIndex] += sumAry[7u - gl_LocalInvocationIndex];  \n" +
                    "        memoryBarrierShared();  \n" +
                    "        barrier();  \n" +
                    "        if (xlocal == 0 && ylocal == 0) {  \n" +
                    "            numSkin32 = sumAry[0] + sumAry[1] + sumAry[2] + sumAry[3];  \n" +
                    "        }  \n" +
                    "        memoryBarrierShared();  \n" +
                    "        barrier();  \n" +
                    "        int isSkinCU = 0;  \n" +
                    "        if (numSkin32 >= SKIN_COUNT_TH) {  \n" +
                    "            isSkinCU = 1;  \n" +
                    "        }  \n" +
                    "        else {  \n" +
                    "            isSkinCU = 0;  \n" +
                    "        }  \n" +
                    "        if (xlocal == 0 && ylocal == 0) {  \n" +
                    "            int cuQP = 0;  \n" +
                    "            int cuDeltaQP = 0;  \n" +
                    "            int iMadiThr;  \n" +
                    "            int dq = 0;  \n" +
                    "                int cuIdx = 0;    \n" +
                    "            if(orientation == 270 || orientation == 90) {      \n" +
                    "                cuIdx = (LcuWidth - LcuX -1) * LcuHeight + LcuY;  " +
                    "} \n" +
                    "            else if(orientation == 0) {      \n" +
                    "                cuIdx = LcuY * LcuWidth + LcuX;  " +
                    "} \n" +
                    "            else if(orientation == 180) {      \n" +
                    "                cuIdx = (LcuHeight - LcuY -1) * LcuWidth + (LcuWidth - LcuX -1);  " +
                    "} \n" +
                    "            int iCuQpDeltaSwitchThr = stRC.iCuQpDeltaSwitchThr;  \n" +
                    "            iMadiThr = stRC.cu_qp_delta_thresh[iCuQpDeltaSwitchThr - 1];  \n" +
                    "            if (cuMadi <= iMadiThr)  \n" +
                    "            {  \n" +
                    "                for (j = 0; j < iCuQpDeltaSwitchThr; j++)  \n" +
                    "                {  \n" +
                    "                    if (cuMadi < stRC.cu_qp_delta_thresh[j]) {  \n" +
                    "                        dq = dq - 1;  \n" +
                    "                    }  \n" +
                    "                    else {  \n" +
                    "                        dq = dq; //break;  \n" +
                    "                    }  \n" +
                    "                }  \n" +
                    "            }  \n" +
                    "            else  \n" +
                    "            {  \n" +
                    "                for (j = iCuQpDeltaSwitchThr; j < 16; j++)  \n" +
                    "                {  \n" +
                    "                    if (cuMadi > stRC.cu_qp_delta_thresh[j]) {  \n" +
                    "                        dq = dq + 1;  \n" +
                    "                    }  \n" +
                    "                    else {  \n" +
                    "                        dq = dq;//break;  \n" +
                    "                    }  \n" +
                    "                }  \n" +
                    "            }  \n" +
                    "            cuQP = stRC.frameQp + dq;  \n" +
                    "            cuQP = min(cuQP, stRC.QpMax);  \n" +
                    "            cuQP = max(cuQP, stRC.QpMin);  \n" +
                    "            if (isSkinCU == 1)  \n" +
                    "            {  \n" +
                    "                cuQP = cuQP - stRC.SkinQpDelta;  \n" +
                    "                cuQP = min(cuQP, stRC.SkinMaxQp);  \n" +
                    "                cuQP = max(cuQP, stRC.SkinMinQp);  \n" +
                    "            }  \n" +
                    "            cuDeltaQP = cuQP - stRC.frameQp;    \n" +
                    "            DeltaQp_out[cuIdx] = cuDeltaQP;  \n" +
                    "            Madi[cuIdx] = cuMadi;  \n" +
                    "            SkinCnt[cuIdx] = isSkinCU;  \n" +
                    "            int Outidx = cuIdx >> 2;  \n" +
                    "            int OutidxLeft = cuIdx & 3;  \n" +
                    "            int a = ~(0xff << (8 * OutidxLeft));  \n" +
                    "            int t = (cuDeltaQP << (8 * OutidxLeft)) & (~a); \n" +
                    "            previous = atomicAnd(result_out[Outidx], a);  \n" +
                    "            previous = atomicOr(result_out[Outidx], t);  \n" +
                    "        }  \n" +
                    "    }  \n";
            // Three shared tree reductions fold the 64 per-thread values down to 4 by adding
            // mirrored halves (index i plus 63 - i, then 31 - i, down to 7 - i), and thread 0 adds
            // the last four. cuMean = (sum + 128) >> 8 is the rounded mean of 256 samples; for
            // example, a sum of 32,900 gives 129. cuMadi is the rounded mean absolute difference
            // from that mean. A block counts as skin when at least 32 of its 64 U/V samples fall
            // inside the SKIN threshold box.
            mProgMadi = GlUtil.createProgram(csMadi);
            // createProgram reports failure as -1, and returning here leaves the other two
            // programs uncreated. In the shader, with s = iCuQpDeltaSwitchThr (at least 1, so
            // index s - 1 is valid), a cuMadi at or below threshold s - 1 gives dq = minus the
            // number of thresholds 0..s-1 above it. Otherwise dq is the number of thresholds s..15
            // below it. Example: s = 2, thresholds 10 and 20, cuMadi 15 gives dq = -1.
            if (mProgMadi == -1) {
                Log.println(Log.ERROR, TAG, "creatProgram madi failed");
                return -1;
            }
            // frameQp + dq is clamped to [QpMin, QpMax]. Skin blocks then subtract SkinQpDelta and
            // clamp to [SkinMinQp, SkinMaxQp], and the stored delta is the final QP minus frameQp.
            // cuIdx is row-major at orientation 0, fully reversed at 180, and (LcuWidth - LcuX -
            // 1) * LcuHeight + LcuY at 90 or 270; any other value keeps 0. result_out packs four
            // byte deltas per int: atomicAnd clears lane cuIdx & 3 of word cuIdx >> 2, and
            // atomicOr writes it. For cuIdx 6 and delta -2, bits 16..23 of word 1 become 0xFE.
            mCSMadi = new CSMadi(mProgMadi);
        }

        // The inter-cost shader runs one 8x8 workgroup per 8x8 block of the packed luma, reading
        // rows of width / 4 words. That matches the picWidth / 8 stride the madi shader writes
        // when width is half the texture width, as updateInputTextureSize passes. Each of the 64
        // threads tries one offset from -4 to +3 in x and y, clamps it into the frame, and sums
        // absolute differences over 8 rows against lastYPixOut.
        if (mEnableInterCost) {
            String csInterCost = "#version 310 es \n" +
                    "layout(local_size_x = 8, local_size_y = 8, local_size_z = 1) in;      \n" +
                    "layout(std430, binding = 0) buffer costOut {int result[];};  \n" +
                    "layout(std430, binding = 2) buffer curFrame {uint YPixOut[]; };  \n" +
                    "layout(std430, binding = 3) buffer lastFrame {uint lastYPixOut[];}; \n" +
                    "layout(std430, binding = 4) buffer ICostArray {int ICost[];}; \n" +
                    "layout(std430, binding = 5) buffer ICntArray {int ICnt[];}; \n" +
                    "uniform int frameIndex;\n" +
                    "uniform int width; \n" +
                    "uniform int height; \n" +
                    "shared  int cost[64]; \n" +
                    "shared  int minCostLoc[64]; \n" +
                    "void main(void)      \n" +
                    "{                    \n" +
                    "    ivec2 globalPos = ivec2(gl_WorkGroupID.xy);\n" +
                    "    ivec2 localPos = ivec2(gl_LocalInvocationID.xy); \n" +
                    "    ivec2 pos = ivec2(0, 0);\n" +
                    "    int  local_index =  int(gl_LocalInvocationIndex); \n" +
                    "    int sad = 0, hCost = 0, vCost = 0, dcCost = 0;\n" +
                    "    ivec2 pos_search;\n" +
                    "    pos_search = ivec2(localPos.x + globalPos.x*8 - 4, localPos.y + globalPos.y*8 - 4);\n" +
                    "    pos_search.x = clamp(pos_search.x, 0, width-8); \n" +
                    "    pos_search.y = clamp(pos_search.y, 0, height - height%8); \n" +
                    "    ivec2 pos_start = ivec2(globalPos.x*8,  globalPos.y*8 );\n" +
                    "    int vVal[8];\n" +
                    "    ivec4 hintraAAA, hintraBBB;\n" +
                    "    int blockavg;\n" +
                    "    if (local_index == 0) { \n" +
                    "         ivec2 pos_hintra = ivec2(globalPos.x*8 ,  globalPos.y*8 -1);\n" +
                    "         pos_hintra.y = max(pos_hintra.y, 0); \n" +
                    "         uint hintraA = YPixOut[(pos_hintra.y)*width/4 + (pos_hintra.x/4)];\n" +
                    "         uint hintraB = YPixOut[(pos_hintra.y)*width/4  + (pos_hintra.x/4)+1]\n" +
                    ";         vec4 hintraAA = unpackUnorm4x8(hintraA), hintraBB = unpackUnorm4x8(hintraB);\n" +
                    "         hintraAAA = ivec4(hintraAA*255.0), hintraBBB = ivec4(hintraBB*255.0);\n" +
                    "         for (int i=0; i<8; i++) {\n" +
                    "             ivec2 pos_vintra = ivec2(globalPos.x*8-1 ,  globalPos.y*8 + i);\n" +
                    "             pos_vintra.x = max(pos_vintra.x, 0); \n" +
                    "             pos_vintra.y = min(pos_vintra.y, height - 1); \n" +
                    "             uint vintrA = YPixOut[(pos_vintra.y)*width/4 + (pos_vintra.x/4)];\n" +
                    "             vec4 vintraAA = unpackUnorm4x8(vintrA);\n" +
                    "             vVal[i] = int(vintraAA.a*255.0);\n" +
                    "         }\n" +
                    "         blockavg =  (hintraAAA.r + hintraAAA.g + hintraAAA.b + hintraAAA.a + hintraBBB.r +          hintraBBB.g + hintraBBB.b + hintraBBB.a + vVal[0] + vVal[1] + vVal[2] + vVal[3] +          vVal[4] + vVal[5] + vVal[6] + vVal[7] )/16;\n" +
                    "    }\n" +
                    "    for (int i=0; i<8; i++) {\n" +
                    "         uint a = YPixOut[min((pos_start.y + i), height-1)*width/4 + (pos_start.x/4)];\n" +
                    "         uint b = YPixOut[min((pos_start.y + i), height-1)*width/4  + (pos_start.x/4)+1]\n" +
                    ";         uint c = lastYPixOut[min((pos_search.y + i), height-1)*width/4 + (pos_search.x/4)];\n" +
                    "         uint d = lastYPixOut[min((pos_search.y + i), height-1)*width/4 + (pos_search.x/4) + 1]\n" +
                    ";         uint e = lastYPixOut[min((pos_search.y + i), height-1)*width/4 + (pos_search.x/4) + 2];\n" +
                    "         vec4 aa = unpackUnorm4x8(a), bb = unpackUnorm4x8(b), cc = unpackUnorm4x8(c),              dd = unpackUnorm4x8(d), ee = unpackUnorm4x8(e);\n" +
                    "         ivec4 aaa = ivec4(aa*255.0), bbb = ivec4(bb*255.0), ccc = ivec4(cc*255.0),              ddd = ivec4(dd*255.0), eee = ivec4(ee*255.0);\n" +
                    "         if (local_index == 0) { \n" +
                    "             hCost +=  abs(aaa.r - hintraAAA.r) + abs(aaa.g -hintraAAA.g) + abs(aaa.b - hintraAAA.b) + abs(aaa.a-hintraAAA.a) +  abs(bbb.r -hintraBBB.r) + abs(bbb.g - hintraBBB.g) + abs(bbb.b - hintraBBB.b) + abs(bbb.a-hintraBBB.a);\n" +
                    "             vCost +=  abs(aaa.r - vVal[i]) + abs(aaa.g -vVal[i]) + abs(aaa.b - vVal[i]) + abs(aaa.a-vVal[i]) +  abs(bbb.r -vVal[i]) + abs(bbb.g - vVal[i]) + abs(bbb.b - vVal[i]) + abs(bbb.a-vVal[i]);\n" +
                    "             dcCost +=  abs(aaa.r - blockavg) + abs(aaa.g -blockavg) + abs(aaa.b - blockavg) + abs(aaa.a-blockavg) +  abs(bbb.r -blockavg) + abs(bbb.g - blockavg) + abs(bbb.b - blockavg) + abs(bbb.a-blockavg);\n" +
                    "         }         int loc = pos_search.x % 4;\n" +
                    "         if (loc == 0){             sad +=  abs(aaa.r - ccc.r) + abs(aaa.g -ccc.g) + abs(aaa.b - ccc.b) + abs(aaa.a-ccc.a) +  abs(bbb.r -ddd.r) + abs(bbb.g - ddd.g) + abs(bbb.b - ddd.b) + abs(bbb.a-ddd.a);\n" +
                    "         }         else if (loc == 1){             sad +=  abs(aaa.r - ccc.g) + abs(aaa.g -ccc.b) + abs(aaa.b - ccc.a) + abs(aaa.a-ddd.r) +  abs(bbb.r -ddd.g) + abs(bbb.g - ddd.b) + abs(bbb.b - ddd.a) + abs(bbb.a-eee.r);\n" +
                    "         }         else if (loc == 2){             sad +=  abs(aaa.r - ccc.b) + abs(aaa.g -ccc.a) + abs(aaa.b - ddd.r) + abs(aaa.a-ddd.g) + abs(bbb.r -ddd.b) + abs(bbb.g - ddd.a) + abs(bbb.b - eee.r) + abs(bbb.a-eee.g);\n" +
                    "         }         else if (loc == 3){             sad +=  abs(aaa.r - ccc.a) + abs(aaa.g -ddd.r) + abs(aaa.b - ddd.g) + abs(aaa.a-ddd.b) + abs(bbb.r -ddd.a) + abs(bbb.g - eee.r) + abs(bbb.b - eee.g) + abs(bbb.a-eee.b);\n" +
                    "         }    }\n" +
                    "    cost[localPos.y *8 + localPos.x] = sad;\n" +
                    "    minCostLoc[localPos.y *8 + localPos.x] = pos_search.y*width + pos_search.x;\n" +
                    "    memoryBarrierShared(); \n" +
                    "    barrier();\n" +
                    "    for (int step = 5; step >= 0; step--) {\n" +
                    "         if (local_index < (1<<step)){\n" +
                    "             if (cost[local_index] > cost[(1<<step)  + local_index]){\n" +
                    "                 minCostLoc[local_index] = minCostLoc[(1<<step)  + local_index];\n" +
                    "                 cost[local_index] = cost[(1<<step)  + local_index];\n" +
                    "             }\n" +
                    "         }\n" +
                    "         memoryBarrierShared(); \n" +
                    "         barrier();\n" +
                    "     }\n" +
                    "    if (local_index == 0) { \n" +
                    "        int minCost =  cost[0];\n" +
                    "        int intraCost = min(dcCost, min(hCost,vCost)) + 5;   \n" +
                    "        result[int(gl_WorkGroupID.x) + int(gl_WorkGroupID.y)*width/8] = min(intraCost, minCost);\n" +
                    "        ICost[int(gl_WorkGroupID.x) + int(gl_WorkGroupID.y)*width/8] = intraCost;\n" +
                    "        ICnt[int(gl_WorkGroupID.x) + int(gl_WorkGroupID.y)*width/8] = int(intraCost < minCost);\n" +
                    "    }\n" +
                    "    memoryBarrierShared(); \n" +
                    "    barrier();\n" +
                    "}\n";
            // An offset x need not be a multiple of 4, so each row reads three reference words,
            // and pos_search.x % 4 selects the byte alignment. At x = 13 the words are 3, 4 and 5,
            // loc is 1, and reference pixels 13..20 are c.g, c.b, c.a, all of d, and e.r. Thread 0
            // also forms hCost against the row above, vCost against each row's left neighbour, and
            // dcCost against the mean of those 16 neighbours.
            this.mProgInterCost = GlUtil.createProgram(csInterCost);
            // A failure here returns before the sum program is built. A madi program created above
            // stays in its field for release to delete.
            if (mProgInterCost == -1) {
                Log.println(Log.ERROR, TAG, "creatProgram intercost failed");
                return -1;
            }
            // After the SAD pass, a shared reduction halves the 64 candidates in six steps (32
            // down to 1). It replaces an entry only when the other cost is strictly lower, so ties
            // keep the lower thread index. Thread 0 then stores intraCost = min(dcCost, hCost,
            // vCost) + 5, the block result min(intraCost, best SAD), and ICnt = 1 only when intra
            // is strictly cheaper, all at index gid.x + gid.y * width / 8.
            mCSCost = new CSInterCost(mProgInterCost);
        }

        // The sum shader is one 128-thread workgroup. Each thread adds steps = (AryLen + 127) /
        // 128 consecutive entries of six per-block arrays, with indexes clamped to AryLen. Thread
        // 0 zeroes slot AryLen before the barrier, so clamped reads add zero. For AryLen 2040,
        // steps is 16 and thread 127 covers 2032..2047, where positions 2040..2047 all read the
        // zeroed slot.
        if (mEnableSum) {
            String csSum = "#version 310 es \n" +
                    "     layout(local_size_x = 128, local_size_y = 1, local_size_z = 1)  in;  \n" +
                    "     layout(std430, binding = 0) buffer PCostBuffer {  \n" +
                    "         int PCost[];  \n" +
                    "     };  \n" +
                    "     layout(std430, binding = 1) buffer CuQpBuffer {  \n" +
                    "         int CuQp[];  \n" +
                    "     };  \n" +
                    "     layout(std430, binding = 4) buffer ICostBuffer {  \n" +
                    "         int ICost[];  \n" +
                    "     };  \n" +
                    "     layout(std430, binding = 5) buffer ICntBuffer {  \n" +
                    "         int ICnt[];  \n" +
                    "     };  \n" +
                    "     layout(std430, binding = 6) buffer MadiBuffer {  \n" +
                    "         int Madi[];  \n" +
                    "     };  \n" +
                    "     layout(std430, binding = 7) buffer SkinBuffer {  \n" +
                    "         int SkinCnt[];  \n" +
                    "     };  \n" +
                    "     layout(std430, binding = 2) buffer FeatureBuffer { \n" +
                    "         int feature[]; \n" +
                    "     };\n" +
                    "     uniform int AryLen;  \n" +
                    "     shared int CuQpSumAry[128];  \n" +
                    "     shared int PCostSumAry[128];  \n" +
                    "     shared int ICostSumAry[128];  \n" +
                    "     shared int ICntSumAry[128];  \n" +
                    "     shared int MadiSumAry[128];  \n" +
                    "     shared int SkinSumAry[128];  \n" +
                    "     void main()  \n" +
                    "     {  \n" +
                    "         int steps = (AryLen + 127)/128;     \n" +
                    "         int i, pos;  \n" +
                    "         int CuQpTemp = 0;  \n" +
                    "         int PCostTemp = 0;  \n" +
                    "         int ICostTemp = 0;  \n" +
                    "         int ICntTemp = 0;  \n" +
                    "         int MadiTemp = 0;  \n" +
                    "         int skinTemp = 0;  \n" +
                    "         int posOffset = int(gl_LocalInvocationIndex)*steps;  \n" +
                    "         if(gl_LocalInvocationIndex == 0u){  \n" +
                    "             CuQp[AryLen] = 0; \n" +
                    "              PCost[AryLen] = 0; \n" +
                    "              ICost[AryLen] = 0; \n" +
                    "              ICnt[AryLen] = 0; \n" +
                    "              Madi[AryLen] = 0; \n" +
                    "              SkinCnt[AryLen] = 0; \n" +
                    "          }  \n" +
                    "         barrier();  \n" +
                    "         for (i = 0; i < steps; i++) {  \n" +
                    "             pos = min(posOffset+i, AryLen);  \n" +
                    "             CuQpTemp += CuQp[pos]; \n" +
                    "             PCostTemp += PCost[pos]; \n" +
                    "             ICostTemp += ICost[pos]; \n" +
                    "             ICntTemp += ICnt[pos]; \n" +
                    "             MadiTemp += Madi[pos]; \n" +
                    "             skinTemp += SkinCnt[pos]; \n" +
                    "         }  \n" +
                    "         barrier();  \n" +
                    "         CuQpSumAry[gl_LocalInvocationIndex] = CuQpTemp;  \n" +
                    "         PCostSumAry[gl_LocalInvocationIndex] = PCostTemp;  \n" +
                    "         ICostSumAry[gl_LocalInvocationIndex] = ICostTemp;  \n" +
                    "         ICntSumAry[gl_LocalInvocationIndex] = ICntTemp;  \n" +
                    "         MadiSumAry[gl_LocalInvocationIndex] = MadiTemp;  \n" +
                    "         SkinSumAry[gl_LocalInvocationIndex] = skinTemp;  \n" +
                    "         memoryBarrierShared();  \n" +
                    "         barrier();  \n" +
                    "         if (gl_LocalInvocationIndex < 64u)   {   \n" +
                    "             CuQpSumAry[gl_LocalInvocationIndex] += CuQpSumAry[127u - gl_LocalInvocationIndex];  \n" +
                    "             PCostSumAry[gl_LocalInvocationIndex] += PCostSumAry[127u - gl_LocalInvocationIndex];  \n" +
                    "             ICostSumAry[gl_LocalInvocationIndex] += ICostSumAry[127u - gl_LocalInvocationIndex];  \n" +
                    "             ICntSumAry[gl_LocalInvocationIndex] += ICntSumAry[127u - gl_LocalInvocationIndex];  \n" +
                    "             MadiSumAry[gl_LocalInvocationIndex] += MadiSumAry[127u - gl_LocalInvocationIndex];  \n" +
                    "             SkinSumAry[gl_LocalInvocationIndex] += SkinSumAry[127u - gl_LocalInvocationIndex];  \n" +
                    "         } \n" +
                    "         memoryBarrierShared();  \n" +
                    "         barrier();  \n" +
                    "         if (gl_LocalInvocationIndex < 32u)   {   \n" +
                    "             CuQpSumAry[gl_LocalInvocationIndex] += CuQpSumAry[63u - gl_LocalInvocationIndex];  \n" +
                    "             PCostSumAry[gl_LocalInvocationIndex] += PCostSumAry[63u - gl_LocalInvocationIndex];  \n" +
                    "             ICostSumAry[gl_LocalInvocationIndex] += ICostSumAry[63u - gl_LocalInvocationIndex];  \n" +
                    "             ICntSumAry[gl_LocalInvocationIndex] += ICntSumAry[63u - gl_LocalInvocationIndex];  \n" +
                    "             MadiSumAry[gl_LocalInvocationIndex] += MadiSumAry[63u - gl_LocalInvocationIndex];  \n" +
                    "             SkinSumAry[gl_LocalInvocationIndex] += SkinSumAry[63u - gl_LocalInvocationIndex];  \n" +
                    "         } \n" +
                    "         memoryBarrierShared();  \n" +
                    "         barrier();  \n" +
                    "         if (gl_LocalInvocationIndex < 16u)   {   \n" +
                    "             CuQpSumAry[gl_LocalInvocationIndex] += CuQpSumAry[31u - gl_LocalInvocationIndex];  \n" +
                    "             PCostSumAry[gl_LocalInvocationIndex] += PCostSumAry[31u - gl_LocalInvocationIndex];  \n" +
                    "             ICostSumAry[gl_LocalInvocationIndex] += ICostSumAry[31u - gl_LocalInvocationIndex];  \n" +
                    "             ICntSumAry[gl_LocalInvocationIndex] += ICntSumAry[31u - gl_LocalInvocationIndex];  \n" +
                    "             MadiSumAry[gl_LocalInvocationIndex] += MadiSumAry[31u - gl_LocalInvocationIndex];  \n" +
                    "             SkinSumAry[gl_LocalInvocationIndex] += SkinSumAry[31u - gl_LocalInvocationIndex];  \n" +
                    "         } \n" +
                    "         memoryBarrierShared();  \n" +
                    "         barrier();  \n" +
                    "         if (gl_LocalInvocationIndex < 8u)   {   \n" +
                    "             CuQpSumAry[gl_LocalInvocationIndex] += CuQpSumAry[15u - gl_LocalInvocationIndex];  \n" +
                    "             PCostSumAry[gl_LocalInvocationIndex] += PCostSumAry[15u - gl_LocalInvocationIndex];  \n" +
                    "             ICostSumAry[gl_LocalInvocationIndex] += ICostSumAry[15u - gl_LocalInvocationIndex];  \n" +
                    "             ICntSumAry[gl_LocalInvocationIndex] += ICntSumAry[15u - gl_LocalInvocationIndex];  \n" +
                    "             MadiSumAry[gl_LocalInvocationIndex] += MadiSumAry[15u - gl_LocalInvocationIndex];  \n" +
                    "             SkinSumAry[gl_LocalInvocationIndex] += SkinSumAry[15u - gl_LocalInvocationIndex];  \n" +
                    "         } \n" +
                    "         memoryBarrierShared();  \n" +
                    "         barrier();  \n" +
                    "         if (gl_LocalInvocationIndex < 4u)   {   \n" +
                    "             CuQpSumAry[gl_LocalInvocationIndex] += CuQpSumAry[7u - gl_LocalInvocationIndex];  \n" +
                    "             PCostSumAry[gl_LocalInvocationIndex] += PCostSumAry[7u - gl_LocalInvocationIndex];  \n" +
                    "             ICostSumAry[gl_LocalInvocationIndex] += ICostSumAry[7u - gl_LocalInvocationIndex];  \n" +
                    "             ICntSumAry[gl_LocalInvocationIndex] += ICntSumAry[7u - gl_LocalInvocationIndex];  \n" +
                    "             MadiSumAry[gl_LocalInvocationIndex] += MadiSumAry[7u - gl_LocalInvocationIndex];  \n" +
                    "             SkinSumAry[gl_LocalInvocationIndex] += SkinSumAry[7u - gl_LocalInvocationIndex];  \n" +
                    "         } \n" +
                    "         memoryBarrierShared();  \n" +
                    "         barrier();  \n" +
                    "         if(gl_LocalInvocationIndex == 0u){  \n" +
                    "             feature[0] = CuQpSumAry[0] + CuQpSumAry[1] + CuQpSumAry[2] + CuQpSumAry[3];  \n" +
                    "             feature[1] = PCostSumAry[0] + PCostSumAry[1] + PCostSumAry[2] + PCostSumAry[3];  \n" +
                    "             feature[2] = ICostSumAry[0] + ICostSumAry[1] + ICostSumAry[2] + ICostSumAry[3];  \n" +
                    "             feature[3] = ICntSumAry[0] + ICntSumAry[1] + ICntSumAry[2] + ICntSumAry[3];  \n" +
                    "             feature[4] = MadiSumAry[0] + MadiSumAry[1] + MadiSumAry[2] + MadiSumAry[3];  \n" +
                    "             feature[5] = SkinSumAry[0] + SkinSumAry[1] + SkinSumAry[2] + SkinSumAry[3];  \n" +
                    "         }  \n" +
                    "     }  \n";

            // Mirrored-half reductions then fold the 128 partial sums to 4 per array, and thread 0
            // writes the CuQp, PCost, ICost, ICnt, Madi and SkinCnt totals into feature[0..5].
            this.mProgSum = GlUtil.createProgram(csSum);
            if (mProgSum == -1) {
                Log.println(Log.ERROR, TAG, "createProgram sum failed");
                return -1;
            }
            // mCSSum is created only here, so it is non-null only when both other stages were
            // enabled and compiled.
            mCSSum = new CSSum(mProgSum);
        }
        // 0 is also returned when no stage is enabled; the buffers are still allocated in that
        // case.
        return 0;
    }

    /**
     * Frees in order: stage objects, then programs, then buffers. Each step checks its sentinel
     * and resets it, so a second call skips what is already freed. After a failed init, release
     * frees whatever init created.
     */
    public void release() {
        Log.println(Log.INFO, TAG, "release in, madi: " + mProgMadi + ",cost:" + mProgInterCost);
        if (mCSMadi != null) {
            mCSMadi.release();
            mCSMadi = null;
        }
        if (mCSCost != null) {
            mCSCost.release();
            mCSCost = null;
        }
        if (mCSSum != null) {
            mCSSum.release();
            mCSSum = null;
        }
        // Programs are deleted only after their stage objects have released, and each handle is
        // set back to -1.
        if (mProgMadi != -1) {
            GLES31.glDeleteProgram(mProgMadi);
            mProgMadi = -1;
        }
        if (mProgInterCost != -1) {
            GLES31.glDeleteProgram(mProgInterCost);
            mProgInterCost = -1;
        }
        if (mProgSum != -1) {
            GLES31.glDeleteProgram(mProgSum);
            mProgSum = -1;
        }

        // Buffers go last. Afterwards mCSSSBO is null, so init must run again before compute.
        releaseSSBO();
    }

    // update frame size
    public int updateInputTextureSize(int w, int h) {
        // Rejects any size above 1920x1080 with -1 before storing it, so the previous size stays
        // in effect.
        if (w > 1920 || h > 1080) {
            Log.println(Log.ERROR, TAG, "not support size, w:" + w + ",h:" + h);
            return -1;
        }
        // An unchanged size returns early, so the stages are updated only when the size actually
        // changes.
        if (mTextureInputW == w && mTextureInputH == h) {
            return 0;
        }

        mTextureInputH = h;
        mTextureInputW = w;

        // The cost stage gets half the size because its shader works on the half-size luma that
        // madi packs. Integer division rounds down, so 1279x719 gives 639x359.
        if (mCSCost != null) {
            mCSCost.updateInputTextureSize(w / 2, h / 2);
        }
        if (mCSMadi != null) {
            mCSMadi.updateInputTextureSize(w, h);
        }
        if (mCSSum != null) {
            mCSSum.updateInputTextureSize(w, h);
        }
        return 0;
    }

    /**
     * compute calls onMadiResult and getOut calls onSumResult, both synchronously on whichever
     * thread makes those calls.
     */
    public interface ComputeCallback {
        /**
         * Receives mCSMadi.getOut() after a compute call whose isNewTex is true.
         */
        void onMadiResult(byte[] buf);

        void onCostResult(byte[] buf);

        /**
         * Receives the sum stage's int output each time getOut is called.
         */
        void onSumResult(IntBuffer buf);
    }
}
