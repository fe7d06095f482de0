/*
 * Holds a video's duration, size, bitrate, frame rate, rotation and DRM flag, filled from a
 * MediaMetadataRetriever and a MediaFormat, and decides how a re-encode should shrink them.
 * checkRestriction hands the object to SizeFixer, which picks a limit set by duration, may lower
 * the frame rate to 30 and the bitrate to the set's target, and may scale width and height down,
 * writing the new values into the same object. The caller works on copy(), which puts the size in
 * display orientation and leaves the source values intact. Parsing helpers for retriever strings
 * and format keys come with it.
 */
package com.huawei.caas.messages.engine.common.medialab.video;

import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import app.log.Helpers;

public class MetaDataInfo {
    /**
     * Frame-rate cap and the codes checkRestriction returns: 1 means fields were changed and a
     * re-encode is wanted, 2 means the source is already close to target, 0 means DRM or no
     * matching limit set.
     */
    public static final int MAX_FRAME_RATE = 30;
    public static final int METADATA_KEY_IS_DRM = 22;
    public static final int RET_CHANGE = 1;
    public static final int RET_NO_CHANGE = 2;
    public static final int RET_SKIP = 0;
    public static final int ROTATION_270 = 270;
    public static final int ROTATION_90 = 90;
    /**
     * Match the rounding in adjustSize, where (x + 7) & -16 takes a side to the nearest multiple
     * of 16.
     */
    public static final int SIZE_ALIGN = 15;
    public static final int SIZE_FIX = 7;
    public static final String TAG = "MetaInfo";
    /**
     * Divisor that turns the duration into whole seconds in getMaxWaitTime.
     */
    public static final long TIME_UNIT_MACROSECONDS = 1000000;
    public int mBitrate;
    public long mDuration;
    public int mFrameRate;
    public int mHeight;
    public boolean mIsDrm;
    public int mRotation;
    public int mWidth;

    /**
     * Limit set for one duration range: maximum pixel area, maximum long side and target bitrate.
     */
    private static class SizeFixer {
        public static final int BITRATE_ALIGN = 10000;
        public static final int BITRATE_HEIGHT = 2000000;
        public static final int BITRATE_LOW = 750000;
        public static final float EXCEED_RATIO = 0.85f;
        public static final int LENGTH_HD = 1280;
        public static final int LENGTH_SD = 720;
        public static final int MAX_MINUTE = 600000000;
        public static final int MINUTE = 60000000;
        public static final int SIZE_HD = 921600;
        public static final int SIZE_SD = 345600;
        /**
         * Chosen by duration in microseconds. Up to 60,000,000 the first set allows 921,600
         * pixels, a 1280 long side and 2,000,000 bit/s; longer videos get 345,600 pixels, 720 and
         * 750,000 bit/s. The ranges cover 0 to Long.MAX_VALUE, so only a negative duration finds
         * no set.
         */
        public static SizeFixer[] sFixers = {new SizeFixer(0, 60000000, SIZE_HD, LENGTH_HD, 2000000), new SizeFixer(60000000, Long.MAX_VALUE, SIZE_SD, 720, BITRATE_LOW)};
        public int mBitrate;
        public long mMaxDuration;
        public int mMaxLen;
        public int mMaxArea;
        public long mMinDuration;

        public SizeFixer(long minDuration, long maxDuration, int maxArea, int maxLen, int bitrate) {
            this.mMinDuration = minDuration;
            this.mMaxDuration = maxDuration;
            this.mMaxArea = maxArea;
            this.mMaxLen = maxLen;
            this.mBitrate = bitrate;
        }

        /**
         * Returns 0 for DRM or a negative duration. If the source bitrate times 0.85 is below the
         * set's target it returns 2 unchanged, e.g. 2,200,000 × 0.85 = 1,870,000 < 2,000,000.
         * Otherwise both checks run, frame rate first, so the bitrate test sees the already scaled
         * rate; if either changes something the result is 1.
         */
        public static int adapt(MetaDataInfo info) {
            int ret = 0;
            if (info.mIsDrm) {
                return 0;
            }
            SizeFixer fixer = getFixer(info);
            if (fixer == null) {
                Helpers.newBuilderOf("skip adapt as no fixer:").append(info.mDuration).toString();
                return 0;
            } else if (((float) info.mBitrate) * 0.85f < ((float) fixer.mBitrate)) {
                return 2;
            } else {
                boolean adjust = checkFrameRate(info);
                boolean ret2 = fixer.checkBitrate(info);
                if (adjust || ret2) {
                    ret = 1;
                } else {
                    ret = 2;
                }
                return ret;
            }
        }

        /**
         * Scales the area down to mMaxArea keeping aspect, unless each side would shrink by less
         * than 15%. If the long side then exceeds mMaxLen, it is lowered to mMaxLen.
         * Example: 1920×1080 under the first entry gives ratio 0.667 and 1280×720.
         */
        private boolean adjustSize(MetaDataInfo info) {
            if ((info.mWidth * info.mHeight) <= this.mMaxArea) {
                return false;
            }
            double ratio = Math.sqrt(((double) this.mMaxArea) / ((double) (info.mWidth * info.mHeight)));
            if (ratio > 0.8500000238418579d) {
                return false;
            }
            int targetWidth = (int) (((double) info.mWidth) * ratio);
            int targetHeight = (int) (((double) info.mHeight) * ratio);
            int maxWidthHeight = Math.max(targetWidth, targetHeight);
            if (maxWidthHeight > this.mMaxLen) {
                float ratio2 = ((float) this.mMaxLen) / ((float) maxWidthHeight);
                targetWidth = (int) (((float) targetWidth) * ratio2);
                targetHeight = (int) (((float) targetHeight) * ratio2);
            }
            // Example: 1440×1080 under the first set gives ratio about 0.770, then 1108×831,
            // rounded to 1104×832.
            info.mWidth = (targetWidth + 7) & -16;
            info.mHeight = (targetHeight + 7) & -16;
            return true;
        }

        /**
         * Changes nothing unless the target is at most 85% of the current bitrate; then the size
         * may shrink and the bitrate becomes the target. Example: 3,000,000 against 2,000,000
         * gives 0.667, so it drops to 2,000,000; 2,300,000 gives 0.87 and is kept.
         */
        private boolean checkBitrate(MetaDataInfo info) {
            if (info.mBitrate < this.mBitrate) {
                return false;
            }
            if (((float) this.mBitrate) / ((float) info.mBitrate) > 0.85f) {
                return false;
            }
            if (adjustSize(info)) {
                Helpers.newBuilderOf("changed size to ").append(info.mWidth).append(" * ").append(info.mHeight).toString();
            }
            info.mBitrate = this.mBitrate;
            return true;
        }

        /**
         * A frame rate is lowered only when 30 is at most 85% of it, so 35 fps stays (0.857) and
         * 36 fps becomes 30 (0.833). The bitrate is scaled by the same ratio and rounded up to a
         * multiple of 10,000: 48 fps at 3,200,008 gives ratio 0.625, 2,000,005, then 2,010,000.
         */
        public static boolean checkFrameRate(MetaDataInfo info) {
            if (info.mFrameRate < 30) {
                return false;
            }
            float ratio = 30.0f / ((float) info.mFrameRate);
            if (ratio > 0.85f) {
                return false;
            }
            info.mFrameRate = 30;
            info.mBitrate = (int) (((float) info.mBitrate) * ratio);
            info.mBitrate = ((info.mBitrate + BITRATE_ALIGN) - 1) / BITRATE_ALIGN;
            info.mBitrate *= BITRATE_ALIGN;
            return true;
        }

        /**
         * Ranges are inclusive at both ends and scanned in order, so exactly 60,000,000 matches
         * the first set.
         */
        public static SizeFixer getFixer(MetaDataInfo info) {
            for (SizeFixer fixer : sFixers) {
                if (info.mDuration <= fixer.mMaxDuration && info.mDuration >= fixer.mMinDuration) {
                    return fixer;
                }
            }
            return null;
        }
    }

    public MetaDataInfo() {
    }

    public int checkRestriction() {
        return SizeFixer.adapt(this);
    }

    /**
     * Width and height are swapped for 90 or 270; rotation is set to 0 for every source, so 180 is
     * dropped without a swap.
     */
    public MetaDataInfo copy() {
        MetaDataInfo info = new MetaDataInfo();
        info.mIsDrm = this.mIsDrm;
        info.mWidth = this.mWidth;
        info.mHeight = this.mHeight;
        info.mBitrate = this.mBitrate;
        info.mDuration = this.mDuration;
        info.mFrameRate = this.mFrameRate;
        if (this.mRotation == 90 || this.mRotation == 270) {
            info.mWidth = this.mHeight;
            info.mHeight = this.mWidth;
        }
        info.mRotation = 0;
        return info;
    }

    /**
     * Only keys present in the format overwrite fields; a null format leaves everything as it was.
     */
    public MetaDataInfo fillData(MediaFormat format) {
        if (format == null) {
            return this;
        }
        if (format.containsKey("frame-rate")) {
            this.mFrameRate = format.getInteger("frame-rate");
        }
        if (format.containsKey("width")) {
            this.mWidth = format.getInteger("width");
        }
        if (format.containsKey("height")) {
            this.mHeight = format.getInteger("height");
        }
        if (format.containsKey("durationUs")) {
            this.mDuration = format.getLong("durationUs");
        }
        if (format.containsKey("bitrate")) {
            this.mBitrate = format.getInteger("bitrate");
        }
        if (format.containsKey("rotation-degrees")) {
            this.mRotation = format.getInteger("rotation-degrees");
        }
        return this;
    }

    public int getBitrate() {
        return this.mBitrate;
    }

    public long getDuration() {
        return this.mDuration;
    }

    public int getFrameRate() {
        return this.mFrameRate;
    }

    public int getHeight() {
        return this.mHeight;
    }

    /**
     * Whole seconds of duration times max(1, ceil((frame rate / 2) / 30)). Example: 90 s at 120
     * fps gives 90 × 2 = 180, and at 30 fps the factor is 1. A duration under one second yields 0.
     */
    public int getMaxWaitTime() {
        return ((int) (this.mDuration / TIME_UNIT_MACROSECONDS)) * (((30 + (this.mFrameRate >>> 1)) - 1) / 30 > 1 ? ((30 + (this.mFrameRate >>> 1)) - 1) / 30 : 1);
    }

    public int getRotation() {
        return this.mRotation;
    }

    public int getWidth() {
        return this.mWidth;
    }

    public boolean isDrm() {
        return this.mIsDrm;
    }

    /**
     * Width, height, bitrate and duration become -1 when the retriever has no value for them;
     * rotation is set only when present.
     */
    public MetaDataInfo fillData(MediaMetadataRetriever parser) {
        if (parser == null) {
            return this;
        }
        this.mDuration = getLong(parser, 9);
        this.mWidth = getInt(parser, 18);
        this.mHeight = getInt(parser, 19);
        this.mBitrate = getInt(parser, 20);
        String rotation = parser.extractMetadata(24);
        if (!TextUtils.isEmpty(rotation)) {
            this.mRotation = parseInt(rotation);
        }
        // Boolean.parseBoolean is true only for "true", ignoring case, and a missing value gives
        // false.
        this.mIsDrm = getBoolean(parser, 22, false);
        return this;
    }

    public static boolean getBoolean(MediaMetadataRetriever retriever, int key, boolean dftVal) {
        String value = retriever.extractMetadata(key);
        return TextUtils.isEmpty(value) ? dftVal : Boolean.parseBoolean(value);
    }

    public static int getChannelCount(MediaFormat format) {
        return getIntValue(format, "channel-count");
    }

    /**
     * Empty gives -1, but unparsable text gives 0, because parseInt already returns 0 for it.
     */
    public static int getInt(MediaMetadataRetriever retriever, int key) {
        String value = retriever.extractMetadata(key);
        try {
            return !TextUtils.isEmpty(value) ? parseInt(value) : -1;
        } catch (NumberFormatException e) {
            Helpers.concatIntB("getInt fail for ", key);
            return -1;
        }
    }

    /**
     * Returns 0 for a null format or a missing key.
     */
    public static int getIntValue(MediaFormat format, String key) {
        if (format == null || !format.containsKey(key)) {
            return 0;
        }
        return format.getInteger(key);
    }

    /**
     * Returns -1 for an empty or unparsable value.
     */
    public static long getLong(MediaMetadataRetriever retriever, int key) {
        String value = retriever.extractMetadata(key);
        try {
            return !TextUtils.isEmpty(value) ? Long.parseLong(value) : -1;
        } catch (NumberFormatException e) {
            Helpers.concatIntB("getInt fail for ", key);
            return -1;
        }
    }

    public static int getSampleRate(MediaFormat format) {
        return getIntValue(format, "sample-rate");
    }

    /**
     * Returns 0 for empty or unparsable text.
     */
    public static int parseInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            Helpers.concatTwo("parseInt fail ", value);
            return 0;
        }
    }
}
