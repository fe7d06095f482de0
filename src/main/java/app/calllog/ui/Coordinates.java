/*
 * Holds one point as public float x and y fields.
 */
package app.calllog.ui;

public class Coordinates {
    public float x;

    public float y;

    public void setX(float x) {
    }

    public void setY(float y) {
    }
}
