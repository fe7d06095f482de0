/*
 * Holds the pixel width and height of the remote shared content as plain ints. SketchOpenMessage
 * and SketchRequestMessage carry it. It has no range checks, so zero or negative sizes are stored
 * as given.
 */
package com.huawei.caas.share.model;

/**
 * The Panel description class.
 *
 * <p>Set <code>pixelHeight</code> and <code>pixelWidth</code> of remote shared content.</p>
 */
public class PanelDescription {
    public int pixelWidth;

    public int pixelHeight;

    public int getPixelHeight() {
        return pixelHeight;
    }

    public int getPixelWidth() {
        return pixelWidth;
    }

    public void setPixelHeight(int pixelHeight) {
        this.pixelHeight = pixelHeight;
    }

    public void setPixelWidth(int pixelWidth) {
        this.pixelWidth = pixelWidth;
    }

    @Override
    public String toString() {
        // Prints width before height, e.g. "PanelDescription { pixelWidth=1080 pixelHeight=1920
        // }".
        return "PanelDescription { pixelWidth=" + pixelWidth + " pixelHeight=" + pixelHeight + " }";
    }
}
