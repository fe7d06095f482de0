/*
 * Carries the picker's selection options with their defaults: which kinds may be chosen, count
 * limits, capture, filter, preview, the original-image option, size and duration limits, the
 * completion label and a base directory. The browser activity rebuilds it from a JSON string in
 * its intent. Counts are kept within 1 to 20 only through setMaxSelectable and clampLimitNumber;
 * assigning limitNumber or maxSelectable directly skips that range.
 */
package com.huawei.mediaselector.bean;

import com.huawei.utils.BaseConfig;

/**
 * 类说明：SelectionConfig
 *
 */
public class SelectionConfig extends BaseConfig {
    /**
     * 选择类型限制
     */
    public LimitType limitType = LimitType.MIMV;

    /**
     * 选择图片上限
     */
    public int limitNumber = 20;

    /**
     * 最多选择的数量
     */
    public int maxSelectable = 20;

    /**
     * 是否支持拍摄
     */
    public boolean supportCapture = true;

    /**
     * 是否支持滤镜功能
     */
    public boolean supportFilter = false;

    /**
     * 视频限制时长
     */
    public long limitDuration = 0;

    /**
     * 是否需要预览
     */
    public boolean needPreview = true;

    /**
     * 是否构建[界面]原图选项
     */
    public boolean needOriginalOption = false;

    /**
     * 图片限制大小 0无限制
     */
    public long limitSize = 0;

    /**
     * 单张图片限制大小，无限制时为0。
     * 单位为字节。
     */
    public long singleLimitSize = 0;

    /**
     * gif限制上限，0为无限制。
     * 单位为字节。
     */
    public long gifLimitSize = 0;

    /**
     * 选择图片完成的按钮文字
     */
    public String completionText;

    /**
     * 基础目录路径
     */
    public String baseDirectoryPath = "";

    /**
     * 基础目录是否为assets目录
     */
    public boolean isBaseAsset = false;

    public String unusedText = "";

    /**
     * 设置最多选择的数量
     *
     * @param maxSelectable 最多选择的数量
     */
    public void setMaxSelectable(int maxSelectable) {
        // Clamps to 1..20: zero or a negative number becomes 1, 25 becomes 20, and 7 stays 7; the
        // parameter is reassigned before it is stored.
        int limitNumbers = maxSelectable <= 1 ? 1 : maxSelectable;
        boolean overMax = limitNumbers > 20;
        maxSelectable = overMax ? 20 : limitNumbers;
        this.maxSelectable = maxSelectable;
    }

    @Override
    public String toString() {
        // maxSelectable and unusedText are not included in this text.
        StringBuilder stringBuilder = new StringBuilder("SelectionConfig{");
        stringBuilder.append("mLimitType=").append(limitType);
        stringBuilder.append(", mLimitNumber=").append(limitNumber);
        stringBuilder.append(", mIsSupportCapture=").append(supportCapture);
        stringBuilder.append(", mCompletionText='").append(completionText).append('\'');
        stringBuilder.append(", mIsSupportFilter=").append(supportFilter);
        stringBuilder.append(", mLimitDuration=").append(limitDuration);
        stringBuilder.append(", mLimitSize=").append(limitSize);
        stringBuilder.append(", mGifLimitSize=").append(gifLimitSize);
        stringBuilder.append(", mSingleLimitSize=").append(singleLimitSize);
        stringBuilder.append(", mIsNeedPreview=").append(needPreview);
        stringBuilder.append(", mIsNeedOriginalOption=").append(needOriginalOption);
        stringBuilder.append(", mBaseDirectoryPath='").append(baseDirectoryPath).append('\'');
        stringBuilder.append(", mIsBaseAsset=").append(isBaseAsset).append('}');
        return stringBuilder.toString();
    }

    /**
     * Applies the same 1..20 clamp as setMaxSelectable but only returns the result without
     * changing the config; for example, 30 returns 20 and 0 returns 1.
     */
    public final int clampLimitNumber(int limitNumber) {
        int clampedNumber = limitNumber <= 1 ? 1 : limitNumber;
        return clampedNumber > 20 ? 20 : clampedNumber;
    }

    /**
     * 照片选择类型
     */
    public enum LimitType {
        /**
         * 只允许选择图片
         */
        IMAGE_ONLY,
        /**
         * MIMV is the default limitType.
         */
        MIMV,
        MIOV,
    }
}
