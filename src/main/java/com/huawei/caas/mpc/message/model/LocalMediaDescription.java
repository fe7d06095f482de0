/*
 * Describes local media with frame rate and screen pixel width and height. There is no explicit
 * constructor, so all three fields start at 0 until set. Equality and hashing compare all three
 * ints, and toString prints them in the same order as equals.
 */
package com.huawei.caas.mpc.message.model;

import java.util.Objects;

public class LocalMediaDescription {
    /**
     * Frames per second, an int with no range check in this class.
     */
    public int fps;

    public int screenPixelHeight;

    public int screenPixelWidth;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocalMediaDescription)) {
            return false;
        }
        LocalMediaDescription localMediaDescription = (LocalMediaDescription) obj;
        return this.screenPixelWidth == localMediaDescription.screenPixelWidth
            && this.screenPixelHeight == localMediaDescription.screenPixelHeight
            && this.fps == localMediaDescription.fps;
    }

    public int getFps() {
        return this.fps;
    }

    public int getScreenPixelHeight() {
        return this.screenPixelHeight;
    }

    public int getScreenPixelWidth() {
        return this.screenPixelWidth;
    }

    /**
     * Hashes the same three fields that equals compares, so equal objects always get equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(screenPixelWidth, screenPixelHeight, fps);
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setScreenPixelHeight(int screenPixelHeight) {
        this.screenPixelHeight = screenPixelHeight;
    }

    public void setScreenPixelWidth(int screenPixelWidth) {
        this.screenPixelWidth = screenPixelWidth;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("LocalMediaDescription { ");
        stringBuilder.append("screenPixelWidth=");
        stringBuilder.append(this.screenPixelWidth);
        stringBuilder.append(", screenPixelHeight=");
        stringBuilder.append(this.screenPixelHeight);
        stringBuilder.append(", fps=");
        stringBuilder.append(this.fps);
        stringBuilder.append(" }");
        return stringBuilder.toString();
    }
}
