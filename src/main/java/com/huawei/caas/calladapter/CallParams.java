/*
 * Mutable holder for per-call media settings, read and written through plain getters and setters
 * with no cross-field checks. Most fields carry usable defaults, and isValid depends only on
 * whether an OpenGL context has been supplied. Of the negotiation switches, only NG is on by
 * default. toString reports the numeric audio settings and capability but leaves out the context,
 * the negotiation switches and the forced RTX type.
 */
package com.huawei.caas.calladapter;

import android.opengl.EGLContext;

/**
 * 基本参数配置类
 *
 */
public class CallParams {
    public static final String TAG = "CallParams";
    /**
     * 0xFF (255) is the sentinel kept in mAudioHostType until setAudioHostType supplies a real
     * device type.
     */
    public static final int INVALID_AUDIO_HOST_TYPE = 0xFF;

    /* OpenGL上下文 */
    public EGLContext mEglContext;

    /* 设备能力 */
    public int mCapability;

    /* 音频API类型，默认0 */
    public int mAudioApi = 0;

    /* 声音输出设备类型，INVALID_AUDIO_HOST_TYPE 表示无效 */
    public int mAudioHostType = INVALID_AUDIO_HOST_TYPE;

    /* 音频啸叫控制模式，默认0 */
    public int mAudioHolingControlMode = 0;

    /* 是否使用NG媒体协商 */
    public boolean mIsNgRtnEnabled = true;

    /* 是否使用HRTSA媒体协商 */
    public boolean mIsHRTSARtnEnabled;

    /* 是否使用Agora媒体协商 */
    public boolean mIsAgoraRtnEnabled;

    /**
     * Defaults to 0 until setForceRtxType is called.
     */
    public int mForceRtxType;

    /**
     * 返回是否使能
     *
     * @return 是否使能
     */
    public boolean isNgRtnEnabled() {
        return mIsNgRtnEnabled;
    }

    /**
     * 设置是否使能
     *
     * @param isNgRtnEnabled 是否使能
     */
    public void enableNgRtn(boolean isNgRtnEnabled) {
        mIsNgRtnEnabled = isNgRtnEnabled;
    }

    /**
     * 返回是否使能
     *
     * @return 是否使能
     */
    public boolean isHRTSARtnEnabled() {
        return mIsHRTSARtnEnabled;
    }

    /**
     * 设置是否使能
     *
     * @param isHRTSARtnEnabled 是否使能
     */
    public void enableHRTSARtn(boolean isHRTSARtnEnabled) {
        mIsHRTSARtnEnabled = isHRTSARtnEnabled;
    }

    /**
     * 返回是否使能
     *
     * @return 是否使能
     */
    public boolean isAgoraRtnEnabled() {
        return mIsAgoraRtnEnabled;
    }

    /**
     * 设置是否使能
     *
     * @param isAgoraRtnEnabled 是否使能
     */
    public void enableAgoraRtn(boolean isAgoraRtnEnabled) {
        mIsAgoraRtnEnabled = isAgoraRtnEnabled;
    }

    /**
     * 设置音视频能力
     *
     * @param cap int
     */
    public void setCapability(int cap) {
        mCapability = cap;
    }

    /**
     * 获取音视频能力
     */
    public int getCapability() {
        return mCapability;
    }

    /**
     * 获取音频的API类型
     *
     * @return api类型
     */
    public int getAudioApi() {
        return mAudioApi;
    }

    /**
     * 设置音频的API类型
     *
     * @param audioApi api类型
     */
    public void setAudioApi(int audioApi) {
        mAudioApi = audioApi;
    }

    /**
     * 获取音频出声设备的类型
     *
     * @return 类型
     */
    public int getAudioHostType() {
        return mAudioHostType;
    }

    /**
     * 设置音频出声设备的类型
     *
     * @param hostType 类型， INVALID_AUDIO_HOST_TYPE为无效值
     */
    public void setAudioHostType(int hostType) {
        mAudioHostType = hostType;
    }

    /**
     * 获取音频啸叫模式
     *
     * @return 模式
     */
    public int getAudioHowlingControlMode() {
        return mAudioHolingControlMode;
    }

    /**
     * 设置音频啸叫模式
     *
     * @param holingControlMode 模式
     */
    public void setAudioHowlingControlMode(int holingControlMode) {
        mAudioHolingControlMode = holingControlMode;
    }

    /**
     * 设置OpenGL上下文
     *
     * @param eglContext EGLContext
     */
    public void setEglContext(EGLContext eglContext) {
        mEglContext = eglContext;
    }

    /**
     * 获取OpenGL上下文
     *
     * @return egl
     */
    public EGLContext getEglContext() {
        return mEglContext;
    }

    /**
     * 返回是否有效
     *
     * @return 是否有效
     */
    public boolean isValid() {
        // A params object is invalid until setEglContext receives a non-null context, however the
        // other fields are configured.
        return mEglContext != null;
    }

    public int getForceRtxType() {
        return mForceRtxType;
    }

    public void setForceRtxType(int mForceRtxType) {
        this.mForceRtxType = mForceRtxType;
    }

    @Override
    public String toString() {
        // super.toString contributes the class name and identity hash; mEglContext, the
        // negotiation switches and mForceRtxType are not printed.
        return "CallParams{" +
            super.toString() +
            ", capability = " + mCapability +
            ", audioApi = " + mAudioApi +
            ", hostType = " + mAudioHostType +
            ", mAudioHolingControlMode = " + mAudioHolingControlMode +
            '}';
    }
}
