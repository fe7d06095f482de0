/*
 * Mutable holder for an image's path, width and height, readable through both the public fields
 * and the getters and setters.
 */
package com.huawei.belnevex.videocallshare.messageboard.model;

import java.util.StringJoiner;

public class ImageData {
    public int width;
    public int hight;
    public String imagePath;

    public ImageData(String imagePath, int width, int hight) {
        this.imagePath = imagePath;
        this.width = width;
        this.hight = hight;
    }

    public int getHight() {
        return hight;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getWidth() {
        return width;
    }

    public void setHight(int hight) {
        this.hight = hight;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Formats as ImageData[imagePath='...', width=..., hight=...], with the path in single
        // quotes.
        return new StringJoiner(", ", ImageData.class.getSimpleName() + "[", "]").add("imagePath='" + imagePath + "'")
                .add("width=" + width).add("hight=" + hight).toString();
    }
}
