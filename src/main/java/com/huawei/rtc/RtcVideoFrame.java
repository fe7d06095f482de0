/*
 * Mutable holder for one video frame: a byte buffer, its length, a texture ID, format, size and
 * rotation, set at construction and exposed through public fields and matching getters and setters
 * that check nothing.
 */
package com.huawei.rtc;

public class RtcVideoFrame {

    /**
     * imgFromat : 图像格式
     * uiWidth : 宽
     * uiHeight : 高
     * imageData : byte数组 为RGBA
     */
    //图像格式
    public short imgFromat;
    //宽
    public int uiWidth;
    //高
    public int uiHeight;
    //byte数组为RGBA
    public byte[] imageData;

    /**
     * Stored separately from imageData.length and never compared with it, so the two can differ.
     */
    public int dataLen;

    public int uiRotateAngle;

    public int uiTextureId;

    public RtcVideoFrame(short imgFromat, int uiWidth, int uiHeight, byte[] imageData, int dataLen, int uiRotateAngle, int uiTextureId) {
        this.imgFromat = imgFromat;
        this.uiWidth = uiWidth;
        this.uiHeight = uiHeight;
        // The array is stored by reference, so later writes by the caller to that array show up in
        // this frame; setImageData behaves the same way.
        this.imageData = imageData;
        this.dataLen = dataLen;
        this.uiRotateAngle = uiRotateAngle;
        this.uiTextureId = uiTextureId;
    }

    public int getDataLen() {
        return dataLen;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public short getImgFromat() {

        return imgFromat;
    }

    public int getUiHeight() {
        return uiHeight;
    }

    public int getUiRotateAngle() {
        return uiRotateAngle;
    }

    public int getUiTextureId() {
        return uiTextureId;
    }

    public int getUiWidth() {
        return uiWidth;
    }

    public void setDataLen(int dataLen) {
        this.dataLen = dataLen;
    }

    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    public void setImgFromat(short imgFromat) {
        this.imgFromat = imgFromat;
    }

    public void setUiHeight(int uiHeight) {
        this.uiHeight = uiHeight;
    }

    public void setUiRotateAngle(int uiRotateAngle) {
        this.uiRotateAngle = uiRotateAngle;
    }

    public void setUiTextureId(int uiTextureId) {
        this.uiTextureId = uiTextureId;
    }

    public void setUiWidth(int uiWidth) {
        this.uiWidth = uiWidth;
    }
}
