/*
 * Describes one media file of a live channel: id, file format, dimension, bit rate, video codec
 * and definition, filled by Gson from the JSON keys, with accessors that only read and write the
 * fields.
 */
package com.huawei.belnevex.launcher.data.entity.column;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MediaInfo implements Serializable {
    public static final long serialVersionUID = 674848572305651884L;

    @SerializedName("mediaId")
    @Expose
    public String mMediaId;

    @SerializedName("fileFormat")
    @Expose
    public int mFileFormat;

    @SerializedName("dimension")
    @Expose
    public int mDimension;

    /**
     * A boxed Long, unlike the int fields, so a missing bitRate stays null instead of 0. Unboxing
     * getBitRate() into a long then throws NullPointerException.
     */
    @SerializedName("bitRate")
    @Expose
    public Long mBitRate;

    @SerializedName("videoCodec")
    @Expose
    public String mVideoCodec;

    /**
     * The explicit 0 equals the int default, so an absent definition key also reads as 0.
     */
    @SerializedName("definition")
    @Expose
    public int mDefinition = 0;

    /**
     * 媒资ID
     *
     * @return 媒资ID
     */
    public String getMediaId() {
        return mMediaId;
    }

    /**
     * 媒资文件格式
     *
     * @return 媒资文件格式
     */
    public int getFileFormat() {
        return mFileFormat;
    }

    /**
     * 分辨率
     *
     * @return The dimension
     */
    public int getDimension() {
        return mDimension;
    }

    /**
     * 码率
     *
     * @return The bitRate
     */
    public Long getBitRate() {
        return mBitRate;
    }

    /**
     * 视频编码格式
     *
     * @return The videoCodec
     */
    public String getVideoCodec() {
        return mVideoCodec;
    }

    public int getDefinition() {
        return mDefinition;
    }

    public void setMediaId(String mediaId) {
        this.mMediaId = mediaId;
    }

    public void setFileFormat(int fileFormat) {
        this.mFileFormat = fileFormat;
    }

    public void setDimension(int dimension) {
        this.mDimension = dimension;
    }

    /**
     * Takes a Long, so passing null returns the bit rate to the same state as a missing key.
     */
    public void setBitRate(Long bitRate) {
        this.mBitRate = bitRate;
    }

    public void setVideoCodec(String videoCodec) {
        this.mVideoCodec = videoCodec;
    }

    public void setDefinition(int definition) {
        mDefinition = definition;
    }
}
