/*
 * Groups three value types for media streams: a subscription to a user's stream, an audio
 * publication and a video publication. Each holds public fields with getters and setters.
 * SubscribeInfo and VideoPublishInfo add isValid checks that a caller can run before handing the
 * object on, and each nested type has a toString for logging. The video size limits are constants
 * of the outer class and are read only by VideoPublishInfo.isValid.
 */
package com.huawei.caas.rtx.model;

import android.text.TextUtils;

import com.huawei.caas.rtx.utils.HwLogUtil;

/**
 * 对外提供的订阅，发布相关对象
 *
 */

public class RtxPublishAndSubscribeInfo {

    /**
     * The upper bounds are inclusive in VideoPublishInfo.isValid, so a 2560 by 1440 stream passes,
     * while 2561 wide or 1441 high fails.
     */
    public static final int VIDEO_MAX_HEIGHT = 1440;

    public static final int VIDEO_MAX_WIDTH = 2560;

    /**
     * The lower bounds are exclusive, so a width or height equal to 0 is rejected and the smallest
     * accepted size is 1 by 1.
     */
    public static final int VIDEO_MIN_HEIGHT = 0;

    public static final int VIDEO_MIN_WIDTH = 0;

    /**
     * 订阅实体类
     */
    public static class SubscribeInfo {

        /**
         * 订阅用户ID
         */
        public String userId;

        /**
         * 是否订阅
         */
        public boolean isSubscribe;

        /**
         * 流ID
         */
        public String streamId;

        /**
         * 视频流优先级
         */
        public int mVideoStreamPriority;

        /**
         * Leaves both strings null, so isValid returns false until userId and streamId are set.
         */
        public SubscribeInfo() {
        }

        /**
         * Leaves mVideoStreamPriority at 0, so it must be set separately through
         * setVideoStreamPriority.
         */
        public SubscribeInfo(String userId, boolean isSubscribe, String streamId) {
            this.userId = userId;
            this.isSubscribe = isSubscribe;
            this.streamId = streamId;
        }

        /**
         * 获取订阅用户ID
         *
         * @return 用户ID
         */
        public String getUserId() {
            return userId;
        }

        /**
         * 设置订阅用户ID
         *
         * @param userId 用户ID
         */
        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * 获取订阅开关状态
         *
         * @return 是否订阅
         */
        public boolean isSubscribe() {
            return isSubscribe;
        }

        /**
         * 设置订阅开关状态
         *
         * @param isSubscribe 是否订阅
         */
        public void setIsSubscribe(boolean isSubscribe) {
            this.isSubscribe = isSubscribe;
        }

        /**
         * 获取流ID
         *
         * @return 流ID
         */
        public String getStreamId() {
            return streamId;
        }

        /**
         * 设置流ID
         *
         * @param streamId 流ID
         */
        public void setStreamId(String streamId) {
            this.streamId = streamId;
        }

        /**
         * The priority is stored and returned as given, and no range is enforced here.
         */
        public int getVideoStreamPriority() {
            return mVideoStreamPriority;
        }

        public void setVideoStreamPriority(int videoStreamPriority) {
            mVideoStreamPriority = videoStreamPriority;
        }

        /**
         * Requires both userId and streamId to be non-null and non-empty. isSubscribe and the
         * priority are not checked, so a request with isSubscribe false and both ids set is also
         * valid.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(streamId);
        }

        @Override
        public String toString() {
            StringBuffer result = new StringBuffer("SubscribeInfo: ");
            // The user id passes through HwLogUtil.getMaskedUserId before it is written, while the
            // stream id below is printed as stored.
            result.append("userId = ").append(HwLogUtil.getMaskedUserId(userId));
            result.append(", isSubscribe = " + isSubscribe);
            result.append(", streamId = " + streamId);
            result.append(", mVideoStreamPriority = " + mVideoStreamPriority);
            return result.toString();
        }
    }

    /**
     * 音频发布实体类
     */
    public static class AudioPublishInfo {

        /**
         * 是否发布
         */
        public boolean isPublish;

        /**
         * 流ID
         */
        public String streamId;

        /**
         * 获取发布状态
         *
         * @return 是否发布
         */
        public boolean isPublish() {
            return isPublish;
        }

        /**
         * 设置发布状态
         *
         * @param isPublish 是否发布
         */
        public void setIsPublish(boolean isPublish) {
            this.isPublish = isPublish;
        }

        /**
         * 获取流ID
         *
         * @return 流ID
         */
        public String getStreamId() {
            return streamId;
        }

        /**
         * 设置流ID
         *
         * @param streamId 流ID
         */
        public void setStreamId(String streamId) {
            this.streamId = streamId;
        }

        @Override
        public String toString() {
            StringBuffer result = new StringBuffer("AudioPublishInfo: ");
            // The stream id is printed directly, and this type has no user id to mask.
            result.append("streamId = ").append(streamId);
            result.append(", isPublish = " + isPublish);
            return result.toString();
        }
    }

    /**
     * 视频发布实体类
     */
    public static class VideoPublishInfo {

        /**
         * 是否发布
         */
        public boolean isPublish;

        /**
         * 分辨率:宽，大于0，小于等于2560
         */
        public int width;

        /**
         * 分辨率:高，大于0，小于等于1440
         */
        public int height;

        /**
         * 帧率
         */
        public int frameRate;

        /**
         * 采集硬件ID
         */
        public int mCaptureId;

        /**
         * 流的服务类型
         */
        public int serviceType;

        /**
         * 流ID
         */
        public String streamId;

        /**
         * 大小流标识
         */
        public int mHighLowStreamFlag;

        /**
         * 获得当前发布视频的采集硬件ID信息
         *
         * @return 采集硬件ID
         */
        public int getCaptureId() {
            return mCaptureId;
        }

        /**
         * 设置当前发布视频的采集硬件ID信息
         *
         * @param captureId 摄像头ID信息
         */
        public void setCaptureId(int captureId) {
            mCaptureId = captureId;
        }

        /**
         * 获得当前发布视频的大小流标识
         *
         * @return 大小流标识
         */
        public int getHighLowStreamFlag() {
            return mHighLowStreamFlag;
        }

        /**
         * 设置当前发布视频的大小流标识
         *
         * @param isSingle 大小流标识
         */
        public void setHighLowStreamFlag(int isSingle) {
            // Stores the int as given, so the parameter name isSingle does not limit the value to
            // 0 or 1.
            mHighLowStreamFlag = isSingle;
        }

        /**
         * 获取流ID
         *
         * @return 流ID
         */
        public String getStreamId() {
            return streamId;
        }

        /**
         * 设置流ID
         *
         * @param streamId 流ID
         */
        public void setStreamId(String streamId) {
            this.streamId = streamId;
        }

        /**
         * 获取发布状态
         *
         * @return 是否发布
         */
        public boolean isPublish() {
            return isPublish;
        }

        /**
         * 设置发布状态
         *
         * @param isPublish 是否发布
         */
        public void setIsPublish(boolean isPublish) {
            this.isPublish = isPublish;
        }

        /**
         * 获取分辨率的宽
         *
         * @return 分辨率的宽
         */
        public int getWidth() {
            return width;
        }

        /**
         * 设置分辨率的宽
         *
         * @param width 分辨率的宽
         */
        public void setWidth(int width) {
            this.width = width;
        }

        /**
         * 获取分辨率的高
         *
         * @return 分辨率的高
         */
        public int getHeight() {
            return height;
        }

        /**
         * 设置分辨率的高
         *
         * @param height 分辨率的高
         */
        public void setHeight(int height) {
            this.height = height;
        }

        /**
         * 获取帧率
         *
         * @return 帧率
         */
        public int getFrameRate() {
            return frameRate;
        }

        /**
         * 设置帧率
         *
         * @param frameRate 帧率
         */
        public void setFrameRate(int frameRate) {
            this.frameRate = frameRate;
        }

        /**
         * 获取类型
         *
         * @return 类型
         */
        public int getServiceType() {
            return serviceType;
        }

        /**
         * 设置类型
         *
         * @param serviceType 类型
         */
        public void setServiceType(int serviceType) {
            this.serviceType = serviceType;
        }

        /**
         * 视频流是否有效
         *
         * @return true，流有效
         */
        public boolean isValid() {

            // The checks run in order and the first failure returns false: stream id, then height,
            // then width. For example, 1920 by 1080 with an id set passes, 1920 by 0 fails at the
            // height check, and 0 by 1080 fails at the width check.
            if (TextUtils.isEmpty(streamId)) {
                return false;
            }

            if (height <= VIDEO_MIN_HEIGHT || height > VIDEO_MAX_HEIGHT) {
                return false;
            }

            // The width must lie in 1 to 2560. frameRate, serviceType, mCaptureId,
            // mHighLowStreamFlag and isPublish are not checked, so any of their values passes.
            if (width <= VIDEO_MIN_WIDTH || width > VIDEO_MAX_WIDTH) {
                return false;
            }
            return true;
        }

        @Override
        public String toString() {
            StringBuffer result = new StringBuffer("VideoPublishInfo: ");
            // Logs every field, including the stream id, without masking.
            result.append("streamId = ").append(streamId);
            result.append(", serviceType = " + serviceType);
            result.append(", isPublish = " + isPublish);
            result.append(", width = " + width);
            result.append(", height = " + height);
            result.append(", frameRate = " + frameRate);
            result.append(", mCaptureId = " + mCaptureId);
            result.append(", mHighLowStreamFlag = " + mHighLowStreamFlag);
            return result.toString();
        }
    }
}
