/*
 * Describes one step of a resolution chain: a width and height together with the frame rate range
 * allowed at that size. The fields are plain public ints with accessors, and nothing here checks
 * that minFrameRate is at most maxFrameRate or that the sizes are positive.
 */
package com.huawei.caas.rtx.model;

/**
 * 分辨率链条:分辨率以及帧率间的对应关系
 *
 */
public class RtxResolutionArch {
    /**
     * 宽
     */
    public int width;

    /**
     * 高
     */
    public int height;

    /**
     * 最小帧率
     */
    public int minFrameRate;

    /**
     * 最大帧率
     */
    public int maxFrameRate;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getMinFrameRate() {
        return minFrameRate;
    }

    public void setMinFrameRate(int minFrameRate) {
        this.minFrameRate = minFrameRate;
    }

    public int getMaxFrameRate() {
        return maxFrameRate;
    }

    public void setMaxFrameRate(int maxFrameRate) {
        this.maxFrameRate = maxFrameRate;
    }

    @Override
    public String toString() {
        // Prints, for example, RtxResolutionArch{width=1280, height=720, minFrameRate=15,
        // maxFrameRate=30}.
        return "RtxResolutionArch"+"{"
                +"width="+width+", height="+height
                +", minFrameRate="+minFrameRate
                +", maxFrameRate="+maxFrameRate
                +'}';
    }
}
