/*
 * Carries one video frame: image format, width, height, pixel bytes with their length, rotation,
 * texture id and capture id. The constructor copies the byte array, so later changes the caller
 * makes to its own array do not reach the frame. setImageData and getImageData store and return
 * the array itself. mDataLen is held apart from the array's length, and nothing here checks that
 * the two agree.
 */
package com.huawei.caas.rtx.model;

public class RtxVideoFrame {

    /**
     * 图片格式.
     */
    public short mImgFormat;

    /**
     * 图片宽.
     */
    public int mUiWidth;

    /**
     * 图片高.
     */
    public int mUiHeight;

    /**
     * 数据
     */
    public byte[] mImageData;

    /**
     * 数据长度.
     */
    public int mDataLen;

    /**
     * 旋转角度.
     */
    public int mUiRotateAngle;

    /**
     * 纹理Id.
     */
    public int mUiTextureId;

    /**
     * 采集ID.
     */
    public int mCaptureId;

    /**
     * RTX视频frame构造函数.
     *
     * @param imgFormat 图片格式.
     * @param width 图片宽.
     * @param height 图片高.
     * @param imageData 数据.
     * @param dataLen 数据长度.
     * @param rotateAngle 旋转角度.
     * @param textureId 纹理Id.
     * @param captureId 采集ID.
     */
    public RtxVideoFrame(short imgFormat, int width, int height,
        byte[] imageData, int dataLen, int rotateAngle, int textureId, int captureId) {
        mImgFormat = imgFormat;
        mUiWidth = width;
        mUiHeight = height;
        mDataLen = dataLen;
        mUiRotateAngle = rotateAngle;
        mUiTextureId = textureId;
        mCaptureId = captureId;
        // A null array leaves mImageData null rather than empty, so readers of getImageData must
        // handle null.
        if (null != imageData) {
            mImageData = imageData.clone();
        }
    }

    public short getImgFromat() {
        return mImgFormat;
    }

    public void setImgFromat(short mImgFormat) {
        this.mImgFormat = mImgFormat;
    }

    public int getUiWidth() {
        return mUiWidth;
    }

    public void setUiWidth(int mUiWidth) {
        this.mUiWidth = mUiWidth;
    }

    public int getUiHeight() {
        return mUiHeight;
    }

    public void setUiHeight(int mUiHeight) {
        this.mUiHeight = mUiHeight;
    }

    public byte[] getImageData() {
        return mImageData;
    }

    /**
     * Stores the given array without cloning it, unlike the constructor, and leaves mDataLen
     * unchanged.
     */
    public void setImageData(byte[] mImagedata) {
        this.mImageData = mImagedata;
    }

    public int getDataLen() {
        return mDataLen;
    }

    public void setDataLen(int mDatalen) {
        this.mDataLen = mDatalen;
    }

    public int getUiRotateAngle() {
        return mUiRotateAngle;
    }

    public void setUiRotateAngle(int mUirotateangle) {
        this.mUiRotateAngle = mUirotateangle;
    }

    public int getUiTextureId() {
        return mUiTextureId;
    }

    public void setUiTextureId(int mUitextureid) {
        this.mUiTextureId = mUitextureid;
    }

    public int getCaptureId() {
        return mCaptureId;
    }

    public void setCaptureId(int mCaptureid) {
        this.mCaptureId = mCaptureid;
    }
}
