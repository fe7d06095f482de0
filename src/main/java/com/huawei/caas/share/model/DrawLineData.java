/*
 * Carries one drawn line as a string of coordinate points plus an integer width and color. The
 * class never parses the point string; it stores it and prints it in toString.
 */
package com.huawei.caas.share.model;

/**
 * Indicates the coordinate data of round points.
 */
public class DrawLineData {
    public String coordPoints;

    public int lineWidth;

    public int lineColor;

    public String getCoordPoints() {
        return coordPoints;
    }

    public int getLineColor() {
        return lineColor;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public void setCoordPoints(String coordPoints) {
        this.coordPoints = coordPoints;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    @Override
    public String toString() {
        // A null coordPoints prints as the text "null" through string concatenation, so toString
        // works on a freshly created object.
        return "DrawLineData { coordPoints=" + coordPoints + " lineWidth=" + lineWidth + " lineColor=" + lineColor + " }";
    }
}
