package com.huawei.caas.messages.engine.common.medialab;

import android.graphics.Point;

/**
 * Bitmap大小限制<br>
 * 限制方案同时支持限制边长和面积
 */
public class SizeRestrict {
    /**
     * Normal image size for sending and receiving, 窄边
     */
    public static final int PIC_SIZE_NORMAL = 1080;

    /**
     * Thumbnail image size for sending and receiving
     */
    public static final int PIC_SIZE_THUMB = PIC_SIZE_NORMAL / 2;

    /**
     * Icon image size for sending and receiving
     */
    public static final int PIC_SIZE_ICON = PIC_SIZE_NORMAL / 6;

    /**
     * area of 1080P in pixels, 面积
     */
    public static final int PIC_AREA_NORMAL = 1920 * 1080;

    /**
     * area of 960 x 540 in pixels, 面积
     */
    public static final int PIC_AREA_THUMB = 960 * 540;

    /**
     * area of 240 x 240 in pixels, 面积
     */
    public static final int PIC_AREA_ICON = 240 * 240;

    /**
     * more than this times, We treat it as a long image
     */
    public static final int LONG_IMG_THRESHOLD = 6;

    /**
     * 当缩放比例超过这个值时，则认为不需要缩放<br>
     * 比如对1080P的图片进行缩放，为防止缩放到1069P之类这样比较奇怪的尺寸，缩放比例达到这个值则认为不需要缩放
     */
    public static final double SCALE_THRESHOLD = 0.9D;

    /**
     * 默认缩放比例
     */
    public static final double DEFAULT_SCALE = 1.0D;

    public static final String TAG = "SizeRestrict";

    /**
     * 限制边长
     */
    public int mMaxLength = 0;

    /**
     * 限制面积
     */
    public int mMaxArea = 0;

    /**
     * 构造函数
     *
     * @param maxLength 边长限制
     * @param maxArea 面积限制(面积等于宽 * 高)
     */
    public SizeRestrict(int maxLength, int maxArea) {
        mMaxLength = maxLength;
        mMaxArea = maxArea;
    }

    /**
     * 计算缩放比例
     *
     * @param width 宽度
     * @param height 高度
     * @return 缩放比例，范围在[0，1]
     */
    public double calculateScale(int width, int height) {
        // A restrict of 0/0 (BMP_TYPE_ORIGIN) means no limit.
        if (mMaxLength == 0 && mMaxArea == 0) {
            return DEFAULT_SCALE;
        }
        int min = Math.min(width, height);
        int max = Math.max(width, height);

        // 长图(和短边相比，长边超过6倍)或无效尺寸
        if (min <= 0 || max / min > LONG_IMG_THRESHOLD) {
            // Only the restrict whose area is PIC_AREA_NORMAL skips scaling here; other restricts
            // fall through to the limits below.
            if (mMaxArea == PIC_AREA_NORMAL) {
                // 是普通图时缩放比例直接为最大
                return DEFAULT_SCALE;
            }
        }
        double scale = DEFAULT_SCALE;
        if (mMaxLength > 0 && min > mMaxLength) {
            // Example: 2160x3840 under the normal restrict gives 1080 / 2160 = 0.5.
            scale = mMaxLength / (double) min;
        }
        double area = width * height;
        if (mMaxArea > 0 && area > mMaxArea) {
            // The smaller scale wins, so both limits hold. Example: 1080x1920 under the thumb
            // restrict: the length limit gives 0.5, and area 2073600 vs 518400 gives sqrt(0.25) =
            // 0.5.
            scale = Math.min(Math.sqrt(mMaxArea / area), scale);
        }
        return scale;
    }

    /**
     * 根据png最终的尺寸，计算压缩的尺寸
     * @param width bitmap width
     * @param height bitmap height
     * @return mat width: width height: height
     */
    public Point calculateScaleRect(int width, int height) {
        double sample = calculateScale(width, height);
        // This is the same 0.9 as SCALE_THRESHOLD; a scale above it keeps the original size.
        if (sample > 0.9D) {
            return new Point(width, height);
        }
        Point point = new Point((int) (width * sample), (int) (height * sample));
        return point;
    }

    /**
     * 计算采样率
     *
     * @param width 宽度
     * @param height 高度
     * @return 采样率，最小为1
     */
    public int calculateSample(int width, int height) {
        if (mMaxLength == 0 && mMaxArea == 0) {
            return 1;
        }
        int min = Math.min(width, height);
        int max = Math.max(width, height);

        // 长图(和短边相比，长边超过6倍)或无效尺寸
        if (min <= 0 || max / min > LONG_IMG_THRESHOLD) {
            if (mMaxArea == PIC_AREA_NORMAL) {
                // 是普通图时缩放比例直接为最大
                return 1;
            }
        }
        int edgeScale = 1;
        // 根据边长计算缩放
        if (mMaxLength > 0 && min > mMaxLength) {
            // Integer division truncates; for example, 3000 / 1080 = 2.
            edgeScale = min / mMaxLength;
        }
        // 根据面积计算缩放
        int areaScale = 1;
        if (mMaxArea > 0) {
            int bitmapArea = width * height;
            if (bitmapArea > mMaxArea) {
                // Example: 4000x3000 under the normal restrict gives 12000000 / 2073600 ≈ 5.79,
                // sqrt ≈ 2.41, rounded to 2.
                areaScale = (int) Math.round(Math.sqrt(bitmapArea / (double) mMaxArea));
            }
        }
        // 取最大的，确保在边长和面积上都满足限制
        int result = Math.max(areaScale, edgeScale);
        return adjustSample(result);
    }

    /**
     * 校准采样率为2的幂
     *
     * @param value 数字
     * @return 对应的采样率
     */
    public static int adjustSample(int value) {
        // Result is half the largest power of two not above value, and at least 1. So 0..3 give 1,
        // 4..7 give 2, and 8..15 give 4.
        int count = 1;
        while (value >> count > 0) {
            count++;
        }
        if (count > 1) {
            count -= 1;
        }
        return 1 << (count - 1);
    }

    @Override
    public String toString() {
        return "L" + mMaxLength + " A" + mMaxArea;
    }
}
