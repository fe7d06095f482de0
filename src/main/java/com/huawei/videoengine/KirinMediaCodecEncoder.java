package com.huawei.videoengine;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import com.huawei.videoengine.compute.ComputeProgram;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One instance owns a single codec session; its fields are touched from the caller's thread, the
 * EncHandler looper and the codec callbacks, so the locks and volatile fields mark which of those
 * accesses are coordinated.
 */
public class KirinMediaCodecEncoder extends EglFrameCallback {
    public static final String TAG = "HmeKirinEncoder";
    public static final String PREFIX_HISI = "OMX.hisi.video";
    public static final String PREFIX_MTK = "OMX.MTK.VIDEO";
    public static final String PREFIX_QCOM = "OMX.qcom.video";
    public static final String VENDOR_KEY_LTRPARAMS = "vendor.hisi.LTRParams";
    public static final String VENDOR_KEY_FPS = "vendor.hisi.FrameRate";
    public static final String VENDOR_KEY_VTMODE = "vendor.hisi.SceneMode";
    public static final String VENDOR_KEY_LOWBITRATE = "vendor.hisi.LowBitrate";
    public static final String VENDOR_KEY_SETLOWBITRATE = "vendor.hisi.SetLowBitrate";
    public static final String VENDOR_KEY_SETMAXLTRFFRAMENUM = "vendor.hisi.SetLTRFrameNum";
    public static final String VENDOR_SUPPORT_MORELTRF = "vendor.hisi.SupportMoreLTRF";
    public static final String VENDOR_USE_MORELTRF = "vendor.hisi.UseMoreLTRF";
    /**
     * Holds at most 300 bytes of codec config; a larger config buffer makes the copy in
     * onOutputBufferAvailable throw, which the callback catches and logs.
     */
    public static final int SPS_BUFFER_SIZE = 300;
    /**
     * One encoded unit, plus any config placed ahead of it, is assembled in a direct buffer of
     * this size (1 MiB) before its length is passed to procEncodedStream.
     */
    public static final int ENC_OUT_BUFFER_SIZE = 1048576;
    /**
     * Compared by isMtkVpsBuffer with the byte at CODEC_CONFIG_INDEX of an output buffer; a match
     * sends that buffer down the config path.
     */
    public static final byte CODEC_CONFIG_FLAG_VPS = 0x40;
    public static final int CODEC_CONFIG_INDEX = 4;
    /**
     * Fallback 1080x1920 size for the dynamic-resolution HEVC codec when no texture size is known
     * yet.
     */
    public static final int ENCODER_INIT_WIDTH = 1080;
    public static final int ENCODER_INIT_HEIGHT = 1920;
    public static final String VENDOR_MTK_FRAME_QP = "vendor.mtk.FrameQP";
    public static final String VENDOR_MTK_CUQP = "vendor.mtk.CUQP";
    public static final String VENDOR_MTK_ENABLE_INPUT_FRAME_QP = "vendor.mtk.EnableInputFrameQP";
    public static final String VENDOR_MTK_ENABLE_INPUT_CUQP = "vendor.mtk.EnableInputCUQP";
    public static final String VENDOR_MTK_ENABLE_SCALING = "vendor.mtk.EnableScaling";
    public static final String VENDOR_MTK_SCALING_WIDTH = "vendor.mtk.ScaledWidth";
    public static final String VENDOR_MTK_SCALING_HEIGHT = "vendor.mtk.ScaledHeight";
    public static final String VENDOR_MTK_IP_QP_DELTA = "vendor.mtk.IPQPDelta";
    public static final String VENDOR_MTK_BUFFER_NUM = "vendor.mtk.SetEncBufferNum";
    public static final String VENDOR_MTK_MAX_QP = "vendor.mtk.MaxQP";
    public static final String VENDOR_MTK_MIN_QP = "vendor.mtk.MinQP";

    /**
     * Highest AVC profile constant advertised by the first hardware AVC encoder, shared by all
     * instances; 0 means it has not been read or could not be read, and setH264Profile then leaves
     * the requested profile unclamped.
     */
    public static int sProfileH264MaxCapbility;
    public boolean mIsHisiCodec = false;
    public boolean mIsMtkCodec = false;
    public boolean mIsQComCodec = false;
    public boolean enableMTKDynamicResolution = false;
    public boolean enableOpenGLPVC = false;
    public int mEncWidth;
    public int mEncHeight;
    /**
     * Created only for the MTK codec in the constructor; it gathers vendor keys (IP QP delta,
     * scaling, frame and CU QP) that setEncoderScaling and setMtkPVCQp send in one setParameters
     * call and then clear.
     */
    public volatile Bundle mEncoderParams = null;
    //states
    public MediaCodec encoder = null;
    public MediaFormat mediaFormat = null;
    public ByteBuffer streamBuffer = null;
    public ByteBuffer mSpsBuffer = null;
    public boolean started = false;
    /**
     * Native handle for procEncodedStream and nSetComputeResult; uninit sets it to 0 under
     * mUninitLock, after which the output callback no longer calls into native code.
     */
    public long mNativeObject = 0;
    /**
     * Free input buffer indices, added by onInputBufferAvailable and taken in FIFO order by
     * onFrame; guarded by listLock and cleared in stopEncoder because an index belongs to the
     * codec instance that produced it.
     */
    public LinkedList<Integer> indexList = null;
    public ReentrantLock listLock = new ReentrantLock();
    /**
     * Held by the output callback while it touches the codec and by stopEncoder while it stops and
     * releases it, so a buffer is never fetched or released on a codec being torn down.
     */
    public ReentrantLock encoderLock = new ReentrantLock();
    public EglCore mEglCore = null;
    public WindowSurface mWindowSurface = null;
    public OffscreenSurface mOffScreenSurface = null;
    public Surface mInputSurface = null;
    public FullFrameRect mFullFrameBlit = null;
    /**
     * MVP built by getMVP for the final draw onto the codec surface; the two matrices below are
     * its projection and model-view parts, overwritten every frame.
     */
    public float[] mDisplayProjectionMatrix = new float[16];
    public float[] mProjectionM = new float[16];
    public float[] mModelViewM = new float[16];
    /**
     * Assigned on the EncHandler thread and polled by init, hence volatile; every GL-side task is
     * posted through it.
     */
    public volatile Handler mHandler = null;
    /**
     * mHandlerWait and mHandlerWaitNotified form the handoff between a caller that posts a task
     * and waits, and the task that sets the flag and calls notifyAll when done.
     */
    public final Object mHandlerWait = new Object();
    public boolean mHandlerWaitNotified = false;
    /**
     * 2 selects fill in getMVP, where the frame is scaled to cover the whole surface and the
     * overflow is cut off; any other value takes the fit branch.
     */
    public int mAspectMode = 2;
    /**
     * Set by curFrameSkip; with mAdaptFrmRate == 1, a value of 1 makes skipCurFrm drop the frame
     * being processed.
     */
    public int mSkipCurFrame = 0;
    public int mAdaptFrmRate = 0;
    /**
     * mWidthIn and mHeightIn are the requested encode size, swapped by updateEncoder to follow
     * capture orientation. mTargetWidth and mTargetHeight hold the size the codec was last set up
     * for, and updateEncoder compares the two.
     */
    public int mHeightIn;
    public int mWidthIn;
    public int mBitrate;
    public int mFps;
    public int mTargetWidth;
    public int mTargetHeight;
    /**
     * Requested input mode; mUseOpenGl below is the mode the running codec was started in, copied
     * from this one by startEncoder, and a mismatch forces a restart.
     */
    public boolean mUseOpenGlIn;
    public boolean mUseOpenGl = false;
    /**
     * Times in 90 kHz ticks: mCurrentTime is the stamp of the incoming frame (or wall-clock
     * milliseconds times 90), mLastTime the stamp given to the codec surface.
     */
    public long mCurrentTime = 0;
    public long mLastTime = 0;
    public EGLContext mSharedEglContext = null;
    /**
     * Guards reads and writes of started on the GL path so processFrame does not post frames while
     * updateEncoder or init is (re)starting the codec.
     */
    public final Object mEglStreamLock = new Object();
    /**
     * 0 selects H.264 and 1 HEVC in startEncoder.
     */
    public int mType;
    public int mProfile;
    public int mCodecPNum;
    /**
     * mEnableLtrf makes startEncoder set a maximum of 10 long-term reference frames on HEVC and
     * picks the newer key set in configHisiLowBitrate; mEnableLowBr 1 or 2 chooses which
     * low-bitrate key is set.
     */
    public boolean mEnableLtrf;
    public int mEnableLowBr;
    public int mInCount = 0;
    public int mProcCount = 0;
    /**
     * Scratch framebuffers: Half and Quarter hold the stepwise reduced input from getScaledTexure,
     * DstSize and DstHalfSize the analysis copies made by preAnalyze; all are resized per frame.
     */
    public EglFrameBuffer mFrameBufferHalf = null;
    public EglFrameBuffer mFrameBufferQuarter = null;
    public EglFrameBuffer mFrameBufferDstSize = null;
    public EglFrameBuffer mFrameBufferDstHalfSize = null;
    public boolean mEnableMipmap = false;

    /**
     * Scene mode written under VENDOR_KEY_VTMODE; the constructor keeps 7 and turns any other
     * value into 1.
     */
    public int mSenceMode = 1;
    /**
     * Frame rate last given to setRateInner, resent with every long-term reference parameter
     * bundle.
     */
    public int lastFrameRate = 30;
    //if support moreltrf
    public boolean mUseMoreLtr = false;
    //if last init is use moreltrf
    public boolean mInitUseMoreLtr = false;
    /**
     * Lets uninit clear mNativeObject only between the output callback's calls into
     * procEncodedStream, never during one.
     */
    public final Object mUninitLock = new Object();

    public boolean mEnablePerception = false;
    public ComputeProgram mComputePromgram = null;
    /**
     * 23 rate-control values filled by setPVCParams and handed to every compute pass in
     * preAnalyze; mRCData below keeps the caller's array.
     */
    public IntBuffer stRC = IntBuffer.allocate(23);
    public int[] mRCData = new int[23];

    /**
     * Frame QP taken from element 0 of the last setPVCParams array and sent with each CU QP map on
     * the MTK codec.
     */
    public int mFrameQp = 0;
    /**
     * Orientation at which the dynamic-resolution codec was last sized; isCaptureChanged reports a
     * change whenever mOrientation differs from it.
     */
    public int mLastOrientation = 270;
    public IntBuffer mCSResultBuf = null;
    /**
     * Set by supportLowBitRateFeature from the probe codec's output format; stays unchanged when
     * the format lacks the key.
     */
    public static int mSupportMoreLTRF;

    private enum VENDOR {
        VENDOR_NONE,
        VENDOR_HISI,
        VENDOR_MTK,
        VENDOR_QC
    }

    /**
     * Vendor chosen by vendorCodecCheck in the constructor; setQp picks its keys from it.
     */
    public VENDOR mCodecVendor = VENDOR.VENDOR_NONE;
    /**
     * Native sink for one finished unit: receives the byte count now in streamBuffer, the target
     * size, whether the unit is a key frame and the codec's presentation time.
     */
    public native void procEncodedStream(long h, int width, int height,
                                  int len, boolean configdata, long time);
    /**
     * Receives the summed compute result from the analysis callback.
     */
    public native void nSetComputeResult(long h, int[] result);

    /**
     * Only scene mode 7 is kept; everything else becomes 1. On MTK or QCom codecs in scene 1,
     * GL-based per-frame analysis (enableOpenGLPVC) is turned on, and MTK also gets dynamic
     * resolution, which changes the output size through codec scaling instead of a restart. init
     * and reinit can still switch both off for a data channel.
     */
    public KirinMediaCodecEncoder(long handle, int senceMode) {
        mNativeObject = handle;
        mSenceMode = (senceMode == 7) ? senceMode : 1;
        mSharedEglContext = DeviceInfo.mSharedEglContext;
        getVendorCodec();
        if ((mIsMtkCodec || mIsQComCodec) && senceMode == 1) {
            if (mIsMtkCodec) {
                enableMTKDynamicResolution = true;
            }
            enableOpenGLPVC = true;
        } else {
            enableOpenGLPVC = false;
        }
        if (mIsMtkCodec) {
            mEncoderParams = new Bundle();
        }
        if (mAdaptFrmRate == 1) {
            enableOpenGLPVC = true;
        }
    }

    /**
     * Puts the codec into asynchronous mode; startEncoder calls it before configure, which
     * MediaCodec requires for the callbacks to take effect.
     */
    private void addAsyncCallback() {
        encoder.setCallback(new MediaCodec.Callback() {

            @Override
            public void onError(MediaCodec codec, MediaCodec.CodecException e) {
                // Codec errors are only logged; no state is reset here.
                e.printStackTrace();
            }

            @Override
            public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
            }

            @Override
            public void onInputBufferAvailable(MediaCodec codec, int index) {
                listLock.lock();
                try {
                    // A late callback after stopEncoder has nulled the codec is ignored, so stale
                    // indices never reach onFrame.
                    if (encoder != null) {
                        indexList.add(index);
                    }
                } finally {
                    listLock.unlock();
                }
            }

            @Override
            public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
                // Key frames set this true, and it is passed as configdata to native code.
                boolean isCodecConfig = false;
                encoderLock.lock();
                ByteBuffer output = null;
                try {
                    if (encoder == null) {
                        return;
                    }
                    output = encoder.getOutputBuffer(index);
                    // Flags are compared for equality, not tested bit by bit. Config buffers, and
                    // on MTK buffers whose byte 4 equals CODEC_CONFIG_FLAG_VPS, take the else
                    // branch; everything else is frame data.
                    if (info.flags != MediaCodec.BUFFER_FLAG_CODEC_CONFIG && !isMtkVpsBuffer(output)) {
                        if (info.flags == MediaCodec.BUFFER_FLAG_KEY_FRAME) {
                            isCodecConfig = true;

                            // Position 0 means no config was collected just before this key frame,
                            // so the saved copy is placed ahead of it. Example: a 30-byte config
                            // arrives, then a 5000-byte key frame; streamBuffer already holds the
                            // 30 bytes, nothing is added, and native code gets 5030 bytes. A later
                            // key frame with no fresh config gets the saved 30 bytes prepended.
                            if (streamBuffer.position() == 0) {
                                // flip turns the saved copy, whose position is its length after
                                // the last put, into a readable range from 0; the put below moves
                                // the position back to the end, so the same flip works for every
                                // later key frame.
                                mSpsBuffer.flip();
                                streamBuffer.put(mSpsBuffer);
                            }
                        }
                        streamBuffer.put(output);
                    } else {
                        // keep config data in the stream and save a copy for the next key frame
                        streamBuffer.put(output);
                        // The copy replaces any earlier config, so only the latest one is
                        // prepended to later key frames.
                        mSpsBuffer.clear();
                        // The put into streamBuffer has moved output's position to its end; flip
                        // makes the same bytes readable again for the saved copy.
                        output.flip();
                        mSpsBuffer.put(output);
                        // Returning here leaves streamBuffer unrewound, so the config stays in
                        // front of the next unit, and skips the native call; finally still
                        // releases the buffer.
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                } finally {
                    // The buffer is released only when one was actually obtained, and this also
                    // happens after an exception.
                    if (encoder != null && output != null) {
                        encoder.releaseOutputBuffer(index, false);
                    }
                    encoderLock.unlock();
                }
                // The native call happens outside encoderLock but inside mUninitLock, so uninit
                // cannot zero the handle in the middle of it.
                synchronized (mUninitLock) {
                    if (mNativeObject != 0) {
                        procEncodedStream(mNativeObject, mTargetWidth, mTargetHeight, streamBuffer.position(), isCodecConfig, info.presentationTimeUs);
                    }
                }
                // Resets the write position to 0 for the next unit; the limit stays at capacity
                // because streamBuffer is never flipped.
                streamBuffer.rewind();
            }
        });
    }


    /**
     * Uses VENDOR_KEY_VTMODE with mSenceMode and the none-reference-frame key when long-term
     * references are enabled or the API level is 28 or higher; otherwise it uses the older key
     * names with a fixed mode of 1. Both carry mCodecPNum. mEnableLowBr 1 sets
     * VENDOR_KEY_LOWBITRATE, 2 sets VENDOR_KEY_SETLOWBITRATE, and any other value sets neither.
     */
    private void configHisiLowBitrate() {
        if (mEnableLtrf || Build.VERSION.SDK_INT >= 28) {
            mediaFormat.setInteger(VENDOR_KEY_VTMODE, mSenceMode);
            mediaFormat.setInteger("vendor.hisi.NoneRefFrameNum", mCodecPNum);
        } else {
            mediaFormat.setInteger("HISIExt-enc-vtMode", 1);
            mediaFormat.setInteger("HISIExt-IpPmode", mCodecPNum);
        }
        if (mEnableLowBr == 1) {
            mediaFormat.setInteger(VENDOR_KEY_LOWBITRATE, 1);
        } else if (mEnableLowBr == 2) {
            mediaFormat.setInteger(VENDOR_KEY_SETLOWBITRATE, 1);
        }
    }

    /**
     * Runs on the EncHandler thread and leaves the context current there. A 180x180 offscreen
     * surface is made current first so GL objects can be created before any codec surface is
     * attached; eglUpdateSurface also falls back to it. Framebuffer sizes are only starting values
     * and are resized per frame. The compute program is built once and only with PVC enabled; its
     * MADI result drives MTK QP maps, and its sum result goes to native code while the handle is
     * non-zero.
     */
    private void eglInit() {
        mEglCore = new EglCore(mSharedEglContext, 1);
        mOffScreenSurface = new OffscreenSurface(mEglCore, 180, 180);
        mOffScreenSurface.makeCurrent();

        // Blit program shared by the scaling, analysis and final draws.
        mFullFrameBlit = new FullFrameRect(
                new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
        mFrameBufferHalf = new EglFrameBuffer(960, 540, false);
        mFrameBufferQuarter = new EglFrameBuffer(480, 270, false);

        if ((mComputePromgram == null) && enableOpenGLPVC) {
            // for compute pvc
            mFrameBufferDstSize = new EglFrameBuffer(960, 540, false);
            mFrameBufferDstHalfSize = new EglFrameBuffer(960, 540, false);
            // Both analyses are requested by OR-ing their bit values.
            int algType = ComputeProgram.ALG_TYPE.MADI.getValue() | ComputeProgram.ALG_TYPE.INTERCOST.getValue();
            mComputePromgram = new ComputeProgram(algType, mAdaptFrmRate, new ComputeProgram.ComputeCallback() {
                @Override
                public void onMadiResult(byte[] outMadiResult) {
                    if (mIsMtkCodec) {
                        setMtkPVCQp(mFrameQp, outMadiResult);
                    }
                }

                @Override
                public void onCostResult(byte[] outCostResult) {
                }

                @Override
                public void onSumResult(IntBuffer intBuffer) {
                    if (mNativeObject != 0 && intBuffer != null) {
                        nSetComputeResult(mNativeObject, intBuffer.array());
                    }
                }
            });
            mComputePromgram.init();
        }
    }

    /**
     * GL objects are released while the context is still current, then nothing is made current
     * before the offscreen surface and the EGL core are released, so no surface is bound when it
     * is freed.
     */
    private void eglUninit() {
        if (mComputePromgram != null) {
            mComputePromgram.release();
            mComputePromgram = null;
        }

        if (mFullFrameBlit != null) {
            mFullFrameBlit.release(true);
            mFullFrameBlit = null;
        }
        if (mFrameBufferDstSize != null) {
            mFrameBufferDstSize.destroy();
            mFrameBufferDstSize = null;
            // The half-size analysis buffer is created together with the full-size one, so it is
            // freed under the same check.
            mFrameBufferDstHalfSize.destroy();
            mFrameBufferDstHalfSize = null;
        }
        if (mFrameBufferHalf != null) {
            mFrameBufferHalf.destroy();
            mFrameBufferQuarter.destroy();
            mFrameBufferHalf = null;
            mFrameBufferQuarter = null;
        }

        if (mEglCore != null) {
            mEglCore.makeNothingCurrent();
        }
        if (mOffScreenSurface != null) {
            mOffScreenSurface.release();
            mOffScreenSurface = null;
        }
        if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }
    }

    /**
     * A non-null surface (the codec input) gets a new window surface made current, so later draws
     * feed the codec. With null, the offscreen surface is made current first and only then is the
     * window surface released, so the context never stays bound to a released surface; callers
     * pass null before stopping the codec.
     */
    private void eglUpdateSurface(Surface surface) {
        if (surface != null) {
            mWindowSurface = new WindowSurface(mEglCore, surface);
            mWindowSurface.makeCurrent();
        } else {
            if (mOffScreenSurface != null) {
                mOffScreenSurface.makeCurrent();
                if (mWindowSurface != null) {
                    mWindowSurface.release();
                    mWindowSurface = null;
                }
            }
        }
    }

    /**
     * Reports the full physical display size, since getRealMetrics does not subtract system bars;
     * isWidth picks width or height.
     */
    public static int getDisplay(Context context, boolean isWidth) {
        int ret = 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        if (isWidth) {
            ret = displayMetrics.widthPixels;
        } else {
            ret = displayMetrics.heightPixels;
        }
        return ret;
    }

    /**
     * Scans the codec list in order and returns the first encoder not marked as software by
     * DeviceInfo.isSWCodec whose types contain the MIME type, compared case-insensitively; returns
     * null when none matches.
     */
    public static MediaCodecInfo getHwEncodeCodecInfo(String mime) {
        MediaCodecInfo codecInfo = null;
        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            boolean isHwEncoder = info.isEncoder() && !DeviceInfo.isSWCodec(info.getName());
            if (isHwEncoder) {
                String[] types = info.getSupportedTypes();
                for (int j = 0; j < types.length; j++) {
                    if (types[j].equalsIgnoreCase(mime)) {
                        codecInfo = info;
                        return codecInfo;
                    }
                }
            }
        }
        return codecInfo;
    }

    /**
     * Builds an orthographic projection in surface pixels and a model-view that moves to the
     * surface centre, flips vertically, rotates by mOrientation and scales by half the chosen
     * size. For a quarter turn the texture's width lies along the surface height, so the
     * comparisons swap w and h. Example at orientation 0 in fill mode, texture 1280x720 on a
     * 720x1280 surface: 1280*1280 > 720*720, so scalex ≈ 2276 and scaley = 1280, filling the
     * height and cropping the sides. At 90 degrees both products are 921600, giving scalex 1280
     * and scaley 720, an exact fit.
     */
    private void getMVP(float[] mvp, int w, int h) {
        float scalex = 1.0f;
        float scaley = 1.0f;
        if ((mOrientation % 180) != 0) {
            if (mAspectMode == 2) {
                if (mTextureWidth * w > h * mTextureHeight) {
                    scalex = (float) (mTextureWidth * w) / mTextureHeight;
                    scaley = w;
                } else {
                    scalex = h;
                    scaley = (float) (mTextureHeight * h) / mTextureWidth;
                }
            } else { //FIT
                if (mTextureWidth * w <= h * mTextureHeight) {
                    scalex = (float) (mTextureWidth * w) / mTextureHeight;
                    scaley = w;
                } else {
                    scalex = h;
                    scaley = (float) (mTextureHeight * h) / mTextureWidth;
                }
            }
        } else {
            if (mAspectMode == 2) {
                if (mTextureWidth * h > w * mTextureHeight) {
                    scalex = (float) (mTextureWidth * h) / mTextureHeight;
                    scaley = h;
                } else {
                    scalex = w;
                    scaley = (float) (mTextureHeight * w) / mTextureWidth;
                }
            } else { //FIT
                if (mTextureWidth * h <= w * mTextureHeight) {
                    scalex = (float) (mTextureWidth * h) / mTextureHeight;
                    scaley = h;
                } else {
                    scalex = w;
                    scaley = (float) (mTextureHeight * w) / mTextureWidth;
                }
            }
        }
        // Origin at the bottom-left, one unit per surface pixel.
        Matrix.orthoM(mProjectionM, 0, 0, w, 0, h, -1, 1);
        Matrix.setIdentityM(mModelViewM, 0);
        Matrix.translateM(mModelViewM, 0, w / 2f, h / 2f, 0);
        Matrix.rotateM(mModelViewM, 0, 180, 1, 0, 0);
        Matrix.rotateM(mModelViewM, 0, mOrientation, 0, 0, 1);
        Matrix.scaleM(mModelViewM, 0, scalex / 2f, scaley / 2f, 1.0f);
        Matrix.multiplyMM(mvp, 0, mProjectionM, 0, mModelViewM, 0);
    }

    /**
     * Returns one more than the number of halving passes getScaledTexure makes: 1 means none, 2
     * one pass, 3 two passes. Both sizes are first turned landscape; sources below 1280x720 and
     * mipmapped input are never reduced. The ratio is the smaller of the rounded-up width and
     * height ratios. Example: 1920x1080 to 640x360 gives 3 and 3, so 2 (one pass to 960x540);
     * 3840x2160 to 640x360 gives 6, so 3 (down to 960x540).
     */
    private int multiScaleTimes(int srcWidth, int srcHeight, int dsrWidth, int dsrHeight) {
        if (mEnableMipmap) return 1;
        int tmp = 0;
        if (srcWidth < srcHeight) {
            tmp = srcHeight;
            srcHeight = srcWidth;
            srcWidth = tmp;
        }
        if (dsrWidth < dsrHeight) {
            tmp = dsrHeight;
            dsrHeight = dsrWidth;
            dsrWidth = tmp;
        }
        if (srcWidth < 1280 || srcHeight < 720) return 1;
        int wRatio = (srcWidth + dsrWidth - 1) / dsrWidth;
        int hRatio = (srcHeight + dsrHeight - 1) / dsrHeight;
        int ratio = wRatio < hRatio ? wRatio : hRatio;
        if (ratio > 4) return 3;
        else if (ratio > 2) return 2;
        else return 1;
    }

    /**
     * Carries the texture chosen by getScaledTexure, with its size and mipmap flag, to preAnalyze
     * and to the final draw.
     */
    private static class TextureWrap {
        public int mWidth = 0;
        public int mHeight = 0;
        public int mTexureID = -1;
        public boolean mMipmap = false;

        public int getHeight() {
            return mHeight;
        }

        public boolean getMipMap() {
            return mMipmap;
        }

        public int getTexureID() {
            return mTexureID;
        }

        public int getWidth() {
            return mWidth;
        }

        public void setMipMapFlag(boolean flag) {
            mMipmap = flag;
        }

        public void setSize(int width, int height) {
            mWidth = width;
            mHeight = height;
        }

        public void setTexureID(int id) {
            mTexureID = id;
        }
    }


    /**
     * Reduces mTextureId by rendering it through identity matrices into the half framebuffer and,
     * for 3, again into the quarter one, setting the viewport to the output size each time; the
     * last texture drawn and its size go into wrap. Always returns 0. Example: a 3840x2160 input
     * for 640x360 ends as a 960x540 texture in mFrameBufferQuarter.
     */
    private int getScaledTexure(TextureWrap wrap) {
        int textureID = mTextureId;
        int times = multiScaleTimes(mTextureWidth, mTextureHeight, mWidthIn, mHeightIn);
        int outWidth = mTextureWidth;
        int outHeight = mTextureHeight;
        if (times > 1) {
            outWidth = mTextureWidth / 2;
            outHeight = mTextureHeight / 2;
            mFrameBufferHalf.resize(outWidth, outHeight);
            mFrameBufferHalf.bind();
            GLES20.glViewport(0, 0, outWidth, outHeight);
            mFullFrameBlit.drawFrame(textureID, GlUtil.getIdentityMatrix(), GlUtil.getIdentityMatrix());
            mFrameBufferHalf.unbind();
            textureID = mFrameBufferHalf.getTextureId();

            if (times > 2) {
                // The quarter size is taken from the original texture, not from the half result.
                outWidth = mTextureWidth / 4;
                outHeight = mTextureHeight / 4;
                mFrameBufferQuarter.resize(outWidth, outHeight);
                mFrameBufferQuarter.bind();
                GLES20.glViewport(0, 0, outWidth, outHeight);
                mFullFrameBlit.drawFrame(textureID, GlUtil.getIdentityMatrix(), GlUtil.getIdentityMatrix());
                mFrameBufferQuarter.unbind();
                textureID = mFrameBufferQuarter.getTextureId();
            }
        }
        wrap.setSize(outWidth, outHeight);
        wrap.setTexureID(textureID);
        wrap.setMipMapFlag(mEnableMipmap);
        return 0;
    }

    /**
     * Sets at most one of the three vendor flags from vendorCodecCheck; with no match all stay
     * false.
     */
    private void getVendorCodec() {
        mCodecVendor = vendorCodecCheck();
        if (mCodecVendor == VENDOR.VENDOR_HISI) {
            mIsHisiCodec = true;
        } else if (mCodecVendor == VENDOR.VENDOR_MTK) {
            mIsMtkCodec = true;
        } else if (mCodecVendor == VENDOR.VENDOR_QC) {
            mIsQComCodec = true;
        } else {
            Log.println(Log.INFO, TAG, "can not match vendor");
        }
    }

    // check is capture orientation changed
    private boolean isCaptureChanged() {
        if (mLastOrientation != mOrientation) {
            return true;
        }
        boolean result = true;
        if ((mOrientation % 180) != 0) {
            result = (mEncWidth != mTextureHeight || mEncHeight != mTextureWidth);
        } else {
            result = (mEncWidth != mTextureWidth || mEncHeight != mTextureHeight);
        }
        return result;
    }

    /**
     * Rescans the codec list on every call instead of reading mCodecVendor.
     */
    public static boolean isHisiCodec() {
        VENDOR TmpVendor = vendorCodecCheck();
        return TmpVendor == VENDOR.VENDOR_HISI;
    }

    // check whether mtk const vps buffer
    private boolean isMtkVpsBuffer(ByteBuffer input) {
        if (!mIsMtkCodec) {
            return false;
        }
        byte gc = 0;
        byte[] tu = new byte[1];
        tu[0] = input.get(CODEC_CONFIG_INDEX);
        gc = tu[0];
        if (gc == CODEC_CONFIG_FLAG_VPS) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Packs the request into one int: bit 0x01000000 marks the current frame as long-term,
     * 0x00010000 asks to use a long-term reference, and the low bits add its index. Example: mark,
     * use and index 3 give 0x01010003. The current frame rate goes in the same bundle under the
     * key for the API level. Nothing is sent before start, and codec errors are swallowed.
     */
    private void markoruseLTRFrameInner(boolean markCurFrameLongterm, boolean useLongermTermRef, int LongermTermRef) {
        int value = 0;
        if (markCurFrameLongterm) {
            value |= 0x01000000;
        }
        if (useLongermTermRef) {
            value |= 0x00010000;
            value += LongermTermRef;
        }

        Bundle bundle = new Bundle();
        bundle.putInt(VENDOR_KEY_LTRPARAMS, value);
        if (Build.VERSION.SDK_INT >= 28) {
            bundle.putInt(VENDOR_KEY_FPS, lastFrameRate);
        } else {
            bundle.putInt("HISIExt-video-fps", lastFrameRate);
        }
        try {
            if (encoder != null && started) {
                encoder.setParameters(bundle);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Prepares the analysis input. The target size is swapped when the integer width/height
     * quotients of source and target differ; the source is redrawn at that size when the sizes are
     * not equal, then halved again, and the compute program runs on the half-size texture with the
     * current orientation and stRC. Example: a 960x540 source with target 720x1280 gives 1 against
     * 0, so the target becomes 1280x720; the source is drawn at 1280x720, then at 640x360 for the
     * compute pass.
     */
    private void preAnalyze(TextureWrap wrap) {
        int textureID = 0;
        int srcWidth = wrap.getWidth();
        int srcHeight = wrap.getHeight();
        int dstWidth = mTargetWidth;
        int dstHeight = mTargetHeight;
        boolean needDown = false;

        if (srcWidth / srcHeight != dstWidth / dstHeight) {
            int tmp = dstHeight;
            dstHeight = dstWidth;
            dstWidth = tmp;
        }
        int halfWidth = dstWidth >> 1;
        int halfHeight = dstHeight >> 1;
        needDown = !(srcWidth == dstWidth && srcHeight == dstHeight);

        // downsize
        textureID = wrap.getTexureID();

        if (needDown) {
            mFrameBufferDstSize.resize(dstWidth, dstHeight);
            mFrameBufferDstSize.bind();
            GLES20.glViewport(0, 0, dstWidth, dstHeight);
            mFullFrameBlit.drawFrame(textureID,
                    GlUtil.getIdentityMatrix(),
                    GlUtil.getIdentityMatrix());
            mFrameBufferDstSize.unbind();
            textureID = mFrameBufferDstSize.getTextureId();
        }

        // downsize half
        mFrameBufferDstHalfSize.resize(halfWidth, halfHeight);
        mFrameBufferDstHalfSize.bind();
        GLES20.glViewport(0, 0, halfWidth, halfHeight);
        mFullFrameBlit.drawFrame(textureID,
                GlUtil.getIdentityMatrix(),
                GlUtil.getIdentityMatrix());
        mFrameBufferDstHalfSize.unbind();
        textureID = mFrameBufferDstHalfSize.getTextureId();

        mComputePromgram.updateInputTextureSize(halfWidth, halfHeight);
        // The last compute argument is false only when adaptive frame rate is on.
        if (mAdaptFrmRate == 1) {
            mComputePromgram.compute(textureID, mOrientation, stRC, false);
        } else {
            mComputePromgram.compute(textureID, mOrientation, stRC, true);
        }
    }

    /**
     * The argument is updateEncoder's isSameSize. On a dynamic-resolution codec, only a pure size
     * change (input mode unchanged, more-LTR not newly switched on, capture unchanged) is handled
     * through setEncoderScaling without a restart. Any other case detaches the window surface,
     * restarts the codec and attaches a window surface on the new input surface, returning
     * startEncoder's code.
     */
    private int processResolutionChanged(boolean isSizeChanged) {
        Boolean isOnlySizeChanged = !(isSizeChanged
            || (mUseOpenGl != mUseOpenGlIn)
            || ((mInitUseMoreLtr != mUseMoreLtr) && !mInitUseMoreLtr) || isCaptureChanged());
        if (enableMTKDynamicResolution && isOnlySizeChanged) {
            setEncoderScaling(true, mTargetWidth, mTargetHeight);
        } else {
            // Detaching before stopEncoder keeps the context off the codec surface while the codec
            // and its input surface are released.
            eglUpdateSurface(null);
            stopEncoder();
            int ret = startEncoder();
            eglUpdateSurface(mInputSurface);
            return ret;
        }
        return 0;
    }

    /**
     * Fills the cached maximum once; later calls return at once while it is positive, and it stays
     * 0 when there is no hardware AVC encoder.
     */
    public static void readProfileMaxCapability() {
        if (sProfileH264MaxCapbility > 0) {
            return;
        }
        MediaCodecInfo info = getHwEncodeCodecInfo(MediaFormat.MIMETYPE_VIDEO_AVC);
        if (info == null) {
            return;
        }

        MediaCodecInfo.CodecCapabilities cap = info.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC);
        for (int i = 0; i < cap.profileLevels.length; i++) {
            if (cap.profileLevels[i].profile > sProfileH264MaxCapbility) {
                sProfileH264MaxCapbility = cap.profileLevels[i].profile;
            }
        }
    }

    /**
     * Ignored until the codec is started.
     */
    private void requestKeyFrameInner() {
        if (encoder != null && started) {
            Bundle params = new Bundle();
            params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
            encoder.setParameters(params);
        }
    }

    /**
     * Maps 100 to High, 77 to Main and anything else to Baseline, then clamps against the cached
     * maximum by plain numeric comparison of the profile constants. Example: a device whose
     * maximum is Main gets Main when 100 is requested.
     */
    private void setH264Profile(int profile) {
        int codecProfile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
        if (profile == 100) {
            codecProfile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
        } else if (profile == 77) {
            codecProfile = MediaCodecInfo.CodecProfileLevel.AVCProfileMain;
        }

        // read max cap, if failed, just use codecProfile;
        if (sProfileH264MaxCapbility == 0) {
            readProfileMaxCapability();
        }
        if (sProfileH264MaxCapbility != 0 && codecProfile > sProfileH264MaxCapbility) {
            codecProfile = sProfileH264MaxCapbility;
        }
        mediaFormat.setInteger(MediaFormat.KEY_PROFILE, codecProfile);
    }

    /**
     * No-op before start; codec errors are swallowed.
     */
    private void setLTRFFrameNumInner(int LTRFramenum) {
        try {
            if (encoder != null && started) {
                Bundle bundle = new Bundle();
                bundle.putInt(VENDOR_KEY_SETMAXLTRFFRAMENUM, LTRFramenum);
                encoder.setParameters(bundle);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Bitrate arrives in kbit/s and is sent in bit/s, so 800 becomes 800000. The MTK codec takes
     * the frame rate under KEY_FRAME_RATE and the VENDOR_HISI one under a key that depends on API
     * level; other vendors get bitrate only. lastFrameRate is updated even when nothing was sent.
     */
    private void setRateInner(int bitrateKb, int fps) {
        Bundle params = new Bundle();
        params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitrateKb * 1000);
        if(mIsMtkCodec) {
            params.putInt(MediaFormat.KEY_FRAME_RATE, fps);
        } else if (mIsHisiCodec) {
            if (Build.VERSION.SDK_INT >= 28) {
                params.putInt(VENDOR_KEY_FPS, fps);
            } else {
                params.putInt("HISIExt-video-fps", fps);
            }
        }

        try {
            if (encoder != null && started) {
                encoder.setParameters(params);
            }
        } catch (Exception e) {
        }
        lastFrameRate = fps;
    }

    /**
     * Converts the 90 kHz stamp. For QCom the value is ticks*1000/9*100, so 90 ticks become
     * 1000000; other vendors get ticks*1000, so 90 ticks become 90000.
     */
    private void setSurfaceTime() {
        if (mIsQComCodec) {
            mWindowSurface.setPresentationTime(mLastTime * 1000 / 9 * 100);
        } else {
            mWindowSurface.setPresentationTime(mLastTime * 1000);
        }
    }

    /**
     * Drains the compute output and signals mHandlerWait itself, because the caller returns from
     * the posted task before reaching its own notify; the frame is then neither drawn nor swapped.
     */
    private boolean skipCurFrm() {
        if (mSkipCurFrame == 1 && mAdaptFrmRate == 1) {
            mComputePromgram.getOut();
            synchronized (mHandlerWait) {
                mHandlerWaitNotified = true;
                mHandlerWait.notifyAll();
            }
            return true;
        }
        return false;
    }

    /**
     * Copies the requested input mode, builds the format, then creates, configures and starts the
     * codec. Returns 0 on success, -1 if the AVC codec cannot be created, -2 for HEVC, and -3 if
     * configure, surface creation or start throws. In surface mode mInputSurface is replaced with
     * the new codec's surface.
     */
    private int startEncoder() {
        mUseOpenGl = mUseOpenGlIn;
        if(mType == 0) {
            mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, mWidthIn, mHeightIn);
            setH264Profile(mProfile);
            mediaFormat.setInteger(MediaFormat.KEY_LEVEL, MediaCodecInfo.CodecProfileLevel.AVCLevel1);
            mediaFormat.setInteger("vendor.hisi.EnablePowerControlPerFrame", 1);
            try {
                encoder = MediaCodec.createEncoderByType("video/avc");
            } catch (IOException e) {
                e.printStackTrace();
                return -1;
            } catch (IllegalArgumentException e) {
                return -1;
            }
        } else if (mType == 1) {
            // Dynamic resolution sizes the codec from the texture turned by orientation and
            // records that orientation for isCaptureChanged. With no texture size it falls back to
            // 1080x1920, and whichever size is chosen becomes the target size.
            if (enableMTKDynamicResolution) {
                if (mTextureHeight != 0 && mTextureWidth != 0) {
                    mLastOrientation = mOrientation;
                    if ((mOrientation % 180) != 0) {
                        mEncWidth = mTextureHeight;
                        mEncHeight = mTextureWidth;
                    } else {
                        mEncWidth = mTextureWidth;
                        mEncHeight = mTextureHeight;
                    }
                }

                if (mEncWidth == 0 || mEncHeight == 0) {
                    mEncWidth = ENCODER_INIT_WIDTH;
                    mEncHeight = ENCODER_INIT_HEIGHT;
                }
                mTargetWidth = mEncWidth;
                mTargetHeight = mEncHeight;
                mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, mEncWidth, mEncHeight);
            } else {
                mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, mWidthIn, mHeightIn);
            }

            mediaFormat.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.HEVCProfileMain);
            mediaFormat.setInteger(MediaFormat.KEY_LEVEL, MediaCodecInfo.CodecProfileLevel.AVCLevel1);

            if (mEnableLtrf) {
                mediaFormat.setInteger(VENDOR_KEY_SETMAXLTRFFRAMENUM, 10);
            }
            try {
                encoder = MediaCodec.createEncoderByType("video/hevc");
            } catch (IOException e) {
                e.printStackTrace();
                return -2;
            } catch (IllegalArgumentException e) {
                return -2;
            }
        }

        // Calls isHisiCodec, which scans the codec list again, rather than the cached flag.
        if (isHisiCodec()) {
            configHisiLowBitrate();
        } else if (mIsMtkCodec) {
            if (enableOpenGLPVC) {
                // With PVC, the MTK codec is told to accept per-frame and per-CU QP input, which
                // setMtkPVCQp later supplies; 36 is the starting frame QP.
                mediaFormat.setInteger(VENDOR_MTK_ENABLE_INPUT_FRAME_QP, 1);
                mediaFormat.setInteger(VENDOR_MTK_ENABLE_INPUT_CUQP, 1);
            }
            mediaFormat.setInteger(VENDOR_MTK_FRAME_QP, 36);
        }
        mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);

        // Bitrate is configured in bit/s from kbit/s and fps as given; the key frame interval of
        // 1800 seconds puts periodic key frames 30 minutes apart.
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, mBitrate * 1000);
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, mFps);
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1800);
        // Surface input carries GL frames; flexible YUV 4:2:0 carries onFrame's plane copies.
        if (mUseOpenGl) {
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        } else {
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        }

        addAsyncCallback();
        try {
            // More-LTR mode sets its flag in the format before configure and the 10-frame limit as
            // a parameter afterwards.
            if (mUseMoreLtr) {
                mediaFormat.setInteger(VENDOR_USE_MORELTRF, 1);
                encoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                Bundle bundle = new Bundle();
                bundle.putInt(VENDOR_KEY_SETMAXLTRFFRAMENUM, 10);
                encoder.setParameters(bundle);
            } else {
                encoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            }

            if (mUseOpenGl) {
                // The input surface has to be created after configure and before start.
                mInputSurface = encoder.createInputSurface();
            }
            encoder.start();
        } catch (Exception e) {
            return -3;
        }
        return 0;
    }

    /**
     * Holding encoderLock keeps the output callback off the codec while it is stopped and
     * released, and indexList is cleared under its own lock so onFrame cannot pick an index of the
     * old codec. A null codec throws inside the try and is only logged; the result is always 0.
     */
    private int stopEncoder() {
        encoderLock.lock();
        try {
            encoder.stop();
            encoder.release();
            encoder = null;
            listLock.lock();
            try {
                indexList.clear();
            } finally {
                listLock.unlock();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            encoderLock.unlock();
        }
        return 0;
    }

    /**
     * 0 means AVC and 1 HEVC; any other type is unsupported. Returns true only when a hardware
     * encoder for that type exists.
     */
    static public boolean supportHwEncode(int type) {
        boolean ret = false;
        String mime;
        if (type == 0) {
            mime = MediaFormat.MIMETYPE_VIDEO_AVC;
        } else if (type == 1) {
            mime = MediaFormat.MIMETYPE_VIDEO_HEVC;
        } else {
            return false;
        }
        ret = (getHwEncodeCodecInfo(mime) != null);
        return ret;
    }

    /**
     * Probes by configuring a throwaway 640x480 CBR codec with VENDOR_KEY_LOWBITRATE set to 0,
     * reading the value back from its output format and recording mSupportMoreLTRF on the way; any
     * type other than 0 is treated as HEVC. Returns 0 when the vendor is not VENDOR_HISI, on
     * IOException or when the key is missing, and -1 when creation rejects the type. Once created,
     * the probe codec is released on every path.
     */
    public static int supportLowBitRateFeature(int type) {
        if (!isHisiCodec()) {
            return 0;
        }
        int result = 0;
        String mime;
        if (type == 0) {
            mime = MediaFormat.MIMETYPE_VIDEO_AVC;
        } else {
            mime = MediaFormat.MIMETYPE_VIDEO_HEVC;
        }
        MediaCodec codec;
        try {
            codec = MediaCodec.createEncoderByType(mime);
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        } catch (IllegalArgumentException e) {
            return -1;
        }
        MediaFormat format = MediaFormat.createVideoFormat(mime, 640, 480);
        if (type == 0) {
            format.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline);
            format.setInteger(MediaFormat.KEY_LEVEL, MediaCodecInfo.CodecProfileLevel.AVCLevel1);
        } else {
            format.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.HEVCProfileMain);
            format.setInteger(MediaFormat.KEY_LEVEL, MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel1);
        }
        format.setInteger(VENDOR_KEY_VTMODE, 1);
        format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 500000);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 100);
        format.setInteger(VENDOR_KEY_LOWBITRATE, 0);
        try {
            format.setInteger(VENDOR_USE_MORELTRF, 1);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            MediaFormat outFormat = codec.getOutputFormat();
            try {
                mSupportMoreLTRF = outFormat.getInteger(VENDOR_SUPPORT_MORELTRF);
            } catch (Exception e) {
            }
            result = outFormat.getInteger(VENDOR_KEY_LOWBITRATE);
        } catch (Throwable e) {
            // codec does not report the feature, keep the last known result
        }
        codec.release();
        return result;
    }

    /**
     * Runs on the EncHandler thread before each draw. The requested size is turned to match the
     * texture's orientation, and the codec is reconfigured only if the size, the input mode or a
     * newly enabled more-LTR setting differs; started is false meanwhile so processFrame posts
     * nothing. Returns 0 when nothing changed, otherwise processResolutionChanged's code.
     */
    private int updateEncoder() {
        int textureWidth = mTextureWidth;
        int textureHeight = mTextureHeight;
        if ((mOrientation % 180) != 0) {
            int tmp = textureHeight;
            textureHeight = textureWidth;
            textureWidth = tmp;
        }
        // follow the capture orientation
        if ((textureWidth >= textureHeight) != (mWidthIn >= mHeightIn)
                && (textureWidth <= textureHeight) != (mWidthIn <= mHeightIn)) {
            // Swaps only when one side is strictly landscape and the other strictly portrait; a
            // square on either side fails one of the two tests. Example: at orientation 0, a
            // 720x1280 texture turns a requested 1280x720 into 720x1280.
            int tmp = mWidthIn;
            mWidthIn = mHeightIn;
            mHeightIn = tmp;
        }
        boolean isSameSize = (mTargetWidth == mWidthIn && mTargetHeight == mHeightIn);
        if (isSameSize && mUseOpenGl == mUseOpenGlIn
                && (mInitUseMoreLtr == mUseMoreLtr || mInitUseMoreLtr)) {
            return 0;
        }
        synchronized (mEglStreamLock) {
            started = false;
        }
        mTargetWidth = mWidthIn;
        mTargetHeight = mHeightIn;
        // Records the more-LTR state this setup uses; once it is on, a later switch to off does
        // not restart the codec.
        mInitUseMoreLtr = mUseMoreLtr;
        int ret = processResolutionChanged(isSameSize);
        synchronized (mEglStreamLock) {
            started = (ret == 0);
        }
        return ret;
    }

    /**
     * The first codec in list order whose name starts with one of the three prefixes decides, with
     * case-sensitive matching; with no match the result is VENDOR_NONE.
     */
    public static VENDOR vendorCodecCheck() {
        VENDOR vendor = VENDOR.VENDOR_NONE;
        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            String name = MediaCodecList.getCodecInfoAt(i).getName();
            if (name.startsWith(PREFIX_HISI)) {
                vendor = VENDOR.VENDOR_HISI;
                break;
            }
            if (name.startsWith(PREFIX_MTK)) {
                vendor = VENDOR.VENDOR_MTK;
                break;
            }
            if (name.startsWith(PREFIX_QCOM)) {
                vendor = VENDOR.VENDOR_QC;
                break;
            }
        }
        if (vendor == VENDOR.VENDOR_NONE) {
            Log.println(Log.INFO, TAG, "can not match vendor");
        }
        return vendor;
    }

    /**
     * Read by skipCurFrm on the next processed frame.
     */
    public void curFrameSkip(int skipCurFrame) {
        mSkipCurFrame = skipCurFrame;
    }

    /**
     * The parameter mAdaptFrmRate shadows the field, hence the this. below. GL mode follows
     * whether a shared EGL context exists, and a second call while started returns 0 after
     * updating that mode. Returns -10 if a buffer cannot be allocated, startEncoder's code on
     * failure, -11 if the looper thread has not created its handler after about one second, or -12
     * if GL setup did not set started.
     */
    public int init(int type, int width, int height, int kbps, int fps, int profile,
                    int pNum, boolean enableLTRF, int enableLowBr, boolean dataChannel, int mAdaptFrmRate) {
        mUseOpenGl = (mSharedEglContext != null);
        mUseOpenGlIn = mUseOpenGl;
        if (started) {
            return 0;
        }
        try {
            streamBuffer = ByteBuffer.allocateDirect(ENC_OUT_BUFFER_SIZE);
            mSpsBuffer = ByteBuffer.allocateDirect(SPS_BUFFER_SIZE);
            mSpsBuffer.rewind();
        } catch (IllegalArgumentException e) {
            mSpsBuffer = null;
            return -10;
        }

        // A fresh index list for the new codec's callbacks.
        indexList = new LinkedList<>();
        streamBuffer.rewind();
        mType = type;
        mWidthIn = width;
        mHeightIn = height;
        mBitrate = kbps;
        mFps = fps;
        mProfile = profile;
        mCodecPNum = pNum;
        mEnableLtrf = enableLTRF;
        mEnableLowBr = enableLowBr;
        mTargetWidth = mWidthIn;
        mTargetHeight = mHeightIn;
        // A data channel turns off PVC and dynamic resolution, while adaptive frame rate turns PVC
        // back on.
        if (dataChannel) {
            enableOpenGLPVC = false;
            enableMTKDynamicResolution = false;
        }
        if (mAdaptFrmRate == 1) {
            enableOpenGLPVC = true;
            this.mAdaptFrmRate = mAdaptFrmRate;
        }
        int ret = startEncoder();
        if (ret != 0) {
            return ret;
        }

        // start encode thread
        final Thread looper = new Thread() {
            @Override
            public void run() {
                // This thread's looper runs until uninit quits it, and all EGL work happens on it.
                Looper.prepare();
                mHandler = new Handler();
                Looper.loop();
            }
        };
        looper.setName("EncHandler");
        looper.start();
        // Polls up to 100 times at 10 ms for the handler created on the new thread.
        for (int i = 0; i < 100 && mHandler == null; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // keep polling for the handler
            }
        }
        if (mHandler == null) {
            return -11;
        }

        if (mUseOpenGl) {
            synchronized (mHandlerWait) {
                mHandlerWaitNotified = false;
            }
            // started is set only after EGL and the window surface exist, and the notify in
            // finally runs even if setup throws.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        eglInit();
                        eglUpdateSurface(mInputSurface);
                        synchronized (mEglStreamLock) {
                            started = true;
                        }
                    } finally {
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
                        // Wakes on notify or after 1000 ms; the flag is then forced true so the
                        // loop runs once, and started tells whether setup finished.
                        mHandlerWait.wait(1000);
                        mHandlerWaitNotified = true;
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!started) {
                return -12;
            }
        }
        // Byte-buffer mode needs no thread-side setup, so it is marked started here.
        started = true;
        return 0;
    }

    /**
     * Rescans the codec list on each call.
     */
    public boolean isMtkCodec() {
        VENDOR TmpVendor = vendorCodecCheck();
        return TmpVendor == VENDOR.VENDOR_MTK;
    }

    public boolean isQCCodec() {
        VENDOR TmpVendor = vendorCodecCheck();
        return TmpVendor == VENDOR.VENDOR_QC;
    }

    public boolean isUsingGl() {
        return mUseOpenGl;
    }

    /**
     * In GL mode the change is posted so it is applied on the EncHandler thread between frame
     * draws; otherwise it runs on the caller's thread.
     */
    public void markoruseLTRFrame(final boolean markCurFrameLongterm, final boolean useLongermTermRef, final int LongermTermRef) {
        if (mUseOpenGl) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    markoruseLTRFrameInner(markCurFrameLongterm, useLongermTermRef, LongermTermRef);
                }
            });
        } else {
            markoruseLTRFrameInner(markCurFrameLongterm, useLongermTermRef, LongermTermRef);
        }
    }

    /**
     * A repeated context returns 0 at once. Otherwise encoding stops and the new context (or
     * DeviceInfo's when null) is stored. The old EGL state is then torn down on the looper, or in
     * byte-buffer mode the codec is restarted with surface input. With a context, a second task
     * rebuilds EGL and the window surface and sets started; both tasks run on one looper in post
     * order, so teardown precedes rebuild.
     */
    @Override
    public int onEglContextChanged(EGLContext eglContext, boolean mipmap) {
        if (mSharedEglContext == eglContext) {
            return 0;
        }
        started = false;
        mSharedEglContext = (eglContext != null) ? eglContext : DeviceInfo.mSharedEglContext;
        mEnableMipmap = mipmap;
        if (mUseOpenGl) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        eglUpdateSurface(null);
                        eglUninit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // need recreate surface
            mUseOpenGl = true;
            mUseOpenGlIn = true;
            stopEncoder();
            startEncoder();
        }

        if (mSharedEglContext != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        eglInit();
                        eglUpdateSurface(mInputSurface);
                        started = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return 0;
    }

    /**
     * Byte-buffer path: returns 0 without encoding when not started, and -1 when the codec has no
     * free input buffer yet, so the frame is not queued. A non-zero keyframe requests a sync frame
     * first. The two planes are copied back to back, and size bytes are queued with the caller's
     * timestamp as presentation time. Codec errors are swallowed and still return 0.
     */
    public int onFrame(byte[] data, byte[] dataU, int size, long timestamp, int keyframe) {
        if (!started) {
            return 0;
        }
        listLock.lock();
        final int index;
        try {
            if (indexList.size() == 0) {
                return -1;
            }
            index = indexList.remove();
        } finally {
            listLock.unlock();
        }
        try {
            if (keyframe != 0) {
                Bundle bundle = new Bundle();
                bundle.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
                encoder.setParameters(bundle);
            }
            ByteBuffer tmpBuffer = encoder.getInputBuffer(index);
            tmpBuffer.clear();
            // Both planes must fit in the codec buffer; an overflow throws into the catch below
            // and the frame is dropped.
            tmpBuffer.put(data);
            tmpBuffer.put(dataU);

            encoder.queueInputBuffer(index, 0, size, timestamp, 0);
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * GL path, called once per texture frame: it stamps the frame, posts the encode to the
     * EncHandler thread and blocks until that task signals or 300 ms pass. Without mTimeStamp,
     * wall-clock milliseconds times 90 give a 90 kHz stamp.
     */
    @Override
    public void processFrame() {
        mCurrentTime = mTimeStamp != 0 ? mTimeStamp : System.currentTimeMillis() * 90;
        ++mInCount;
        // do not encode before init or after uninit
        synchronized (mEglStreamLock) {
            if (!started) {
                return;
            }
        }
        synchronized (mHandlerWait) {
            // Cleared before posting so the wait below can only be ended by this frame's task or
            // the timeout.
            mHandlerWaitNotified = false;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ++mProcCount;
                try {
                    //Update Surface and Scaling
                    updateEncoder();

                    // A repeated stamp is moved 90 ticks on so the surface does not get the same
                    // time twice in a row; for example 9000 then 9000 becomes 9000, 9090.
                    if (mLastTime == mCurrentTime) {
                        mLastTime = mCurrentTime + 90;
                    } else {
                        mLastTime = mCurrentTime;
                    }
                    TextureWrap textureWrap = new TextureWrap();
                    getScaledTexure(textureWrap);
                    int textureId = textureWrap.getTexureID();
                    if ((mComputePromgram != null) && enableOpenGLPVC) {
                        preAnalyze(textureWrap);
                    }
                    // With mipmaps or dynamic resolution the full-size input is drawn, so the
                    // reduced texture only feeds analysis.
                    if (mEnableMipmap || enableMTKDynamicResolution) {
                        textureId = mTextureId;
                    }
                    mWindowSurface.makeCurrent();
                    int width = mWindowSurface.getWidth();
                    int height = mWindowSurface.getHeight();
                    // A surface with no size ends the task here, before the notify at its end, so
                    // the caller waits out its timeout.
                    if (width == 0 || height == 0) {
                        return;
                    }

                    if (skipCurFrm()) { return; }

                    getMVP(mDisplayProjectionMatrix, width, height);
                    GLES20.glViewport(0, 0, width, height);
                    mFullFrameBlit.drawFrame(textureId, mDisplayProjectionMatrix, GlUtil.getIdentityMatrix());
                    setSurfaceTime();
                    // Swapping submits the drawn frame to the codec's input surface.
                    mWindowSurface.swapBuffers();

                    if (mComputePromgram != null) {
                        // Collects this frame's compute results after the swap.
                        mComputePromgram.getOut();
                    }
                    GlUtil.checkGlesError("draw done");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                synchronized (mHandlerWait) {
                    mHandlerWaitNotified = true;
                    mHandlerWait.notifyAll();
                }
            }
        });
        try {
            synchronized (mHandlerWait) {
                // Waiting at most for 300ms
                while (!mHandlerWaitNotified) {
                    mHandlerWait.wait(300);
                    mHandlerWaitNotified = true;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * In GL mode only size, bitrate, fps and the more-LTR flag are handed to the looper; type,
     * profile, P count and the LTR and low-bitrate options stay as they were. updateEncoder
     * reconfigures when size, mode or more-LTR requires it and picks up bitrate and fps then.
     * Otherwise every setting is stored, any EGL state is torn down on the looper, and the codec
     * is restarted synchronously in byte-buffer mode, returning startEncoder's code.
     */
    public int reinit(int type, final int width, final int height, final int kbps, final int fps, int profile,
                      int pNum, boolean enableLTRF, int enableLowBr, boolean useOpenGl, final boolean useMoreLtr, boolean dataChannel, final int mAdaptFrmRate) {
        if (dataChannel) {
            enableOpenGLPVC = false;
            enableMTKDynamicResolution = false;
        }
        if (mAdaptFrmRate == 1) {
            enableOpenGLPVC = true;
            this.mAdaptFrmRate = mAdaptFrmRate;
        }
        if (useOpenGl) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mWidthIn = width;
                    mHeightIn = height;
                    mUseOpenGlIn = true;
                    mBitrate = kbps;
                    mFps = fps;
                    mUseMoreLtr = useMoreLtr;
                    mUseMoreLtr = useMoreLtr;
                }
            });
        } else {
            mType = type;
            mWidthIn = width;
            mHeightIn = height;
            mBitrate = kbps;
            mFps = fps;
            mProfile = profile;
            mCodecPNum = pNum;
            mEnableLtrf = enableLTRF;
            mEnableLowBr = enableLowBr;
            mTargetWidth = mWidthIn;
            mTargetHeight = mHeightIn;
            mUseMoreLtr = useMoreLtr;

            // EGL state is released, posted to the looper, only when the codec last ran in surface
            // mode.
            if (mUseOpenGl) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        eglUpdateSurface(null);
                        eglUninit();
                    }
                });
            }

            // The old codec is stopped and its indices cleared before the new one is created.
            stopEncoder();

            mUseOpenGlIn = false;
            mUseOpenGl = false;
            int ret = startEncoder();
            synchronized (mEglStreamLock) {
                if (ret == 0) {
                    started = true;
                }
                return ret;
            }
        }
        return 0;
    }

    /**
     * Uses the same posting rule as markoruseLTRFrame.
     */
    public void requestKeyFrame() {
        if (mUseOpenGl) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    requestKeyFrameInner();
                }
            });
        } else {
            requestKeyFrameInner();
        }
    }

    /**
     * Only stored; it is sent with the next bundle flushed by setEncoderScaling or setMtkPVCQp.
     */
    public void setEncoderIpQpDelta(int ipQpDelta) {
        if (mIsMtkCodec) {
            mEncoderParams.putInt(VENDOR_MTK_IP_QP_DELTA, ipQpDelta);
        }
    }

    /**
     * Non-positive sizes are ignored. On MTK the scaling keys join any pending ones, all are sent
     * in one call and then cleared; other vendors send nothing.
     */
    public void setEncoderScaling(boolean isEnable, int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        if (mIsMtkCodec && mEncoderParams != null) {
            mEncoderParams.putInt(VENDOR_MTK_ENABLE_SCALING, isEnable ? 1 : 0);
            mEncoderParams.putInt(VENDOR_MTK_SCALING_WIDTH, width);
            mEncoderParams.putInt(VENDOR_MTK_SCALING_HEIGHT, height);
            if (!mEncoderParams.isEmpty()) {
                encoder.setParameters(mEncoderParams);
                mEncoderParams.clear();
            }
        }
    }

    public void setLTRFFrameNum(final int LTRFramenum) {
        if (mUseOpenGl) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    setLTRFFrameNumInner(LTRFramenum);
                }
            });
        } else {
            setLTRFFrameNumInner(LTRFramenum);
        }
    }

    /**
     * A negative frame QP or an empty CU map sends nothing. On MTK both values go into
     * mEncoderParams with any pending keys and are flushed in one setParameters call.
     */
    public void setMtkPVCQp(int frameQP, byte[] cuQP) {
        if (frameQP < 0) {
            return;
        }
        if ((cuQP == null) || (cuQP.length == 0)) {
            return;
        }

        if (mIsMtkCodec) {
            mEncoderParams.putInt(VENDOR_MTK_FRAME_QP, frameQP);
            mEncoderParams.putByteArray(VENDOR_MTK_CUQP, cuQP);
        }

        if (mEncoderParams != null && !mEncoderParams.isEmpty()) {
            encoder.setParameters(mEncoderParams);
            mEncoderParams.clear();
        }
    }

    /**
     * Keeps the caller's array, takes its first value as frame QP and copies all values into stRC
     * from position 0; more than 23 values overflow stRC and throw.
     */
    public void setPVCParams(int[] data) {
        mRCData = data;
        mFrameQp = mRCData[0];
        stRC.rewind();
        stRC.put(mRCData);
    }

    /**
     * Only VENDOR_HISI and VENDOR_MTK add keys, so other vendors send an empty bundle. Unlike
     * setRate this is never posted to the looper, and errors are swallowed.
     */
    public void setQp(int maxQp, int minQP) {
        Bundle bundle = new Bundle();
        if (mCodecVendor == VENDOR.VENDOR_HISI) {
            bundle.putInt("vendor.hisi.MaxQP", maxQp);
            bundle.putInt("vendor.hisi.MinQP", minQP);
        } else if (mCodecVendor == VENDOR.VENDOR_MTK) {
            bundle.putInt(VENDOR_MTK_MAX_QP, maxQp);
            bundle.putInt(VENDOR_MTK_MIN_QP, minQP);
        }
        try {
            if (encoder != null) {
                encoder.setParameters(bundle);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses the same posting rule as markoruseLTRFrame.
     */
    public void setRate(final int bitrateKb, final int fps) {
        if (mUseOpenGl) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    setRateInner(bitrateKb, fps);
                }
            });
        } else {
            setRateInner(bitrateKb, fps);
        }
    }

    /**
     * Shuts down in order. started goes false so the frame paths stop. The native handle is
     * cleared under mUninitLock so output callbacks stop calling native code. EGL is torn down on
     * the looper with a wait of up to one second, then the looper is told to quit. Finally the
     * codec is stopped and released.
     */
    public void uninit() {
        started = false;
        synchronized (mUninitLock) {
            mNativeObject = 0;
        }
        if (mHandler != null) {
            synchronized (mHandlerWait) {
                mHandlerWaitNotified = false;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        eglUpdateSurface(null);
                        eglUninit();
                    } finally {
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
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mHandler.removeMessages(0, null);
            mHandler.removeCallbacks(null);
            // quitSafely lets messages that are already due run, then ends the thread's loop.
            mHandler.getLooper().quitSafely();
        }
        stopEncoder();
    }

    public boolean getEnableOpenGLPVC() {
        return enableOpenGLPVC;
    }
}
