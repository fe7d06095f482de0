/*
 * Carries one input event as a key code, an action and a horizontal and vertical point. The
 * constructor sets those four values, while the id is set only through setId. Every field is
 * public, so the accessors add no checks.
 */
package com.huawei.belnevex.launcher.data.game;

/**
 * Game Event
 */
public class GameEvent {
    /**
     * Not set by the constructor, so it reads 0 until setId is called.
     */
    public int mId;

    public int mKeyCode;

    public int mAction;

    /**
     * Kept as a float, so fractional positions pass through unchanged.
     */
    public float mHorizontalPoint;

    public float mVerticalPoint;

    // 构造函数
    public GameEvent(int keyCode, int action, float horizontalPoint, float verticalPoint) {
        // Stores the four values as given, without range or sign checks.
        mKeyCode = keyCode;
        mAction = action;
        mHorizontalPoint = horizontalPoint;
        mVerticalPoint = verticalPoint;
    }

    public int getAction() {
        return mAction;
    }

    public float getHorizontalPoint() {
        return mHorizontalPoint;
    }

    public int getId() {
        return mId;
    }

    public int getKeyCode() {
        return mKeyCode;
    }

    public float getVerticalPoint() {
        return mVerticalPoint;
    }

    public void setAction(int action) {
        mAction = action;
    }

    public void setHorizontalPoint(float horizontalPoint) {
        mHorizontalPoint = horizontalPoint;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setKeyCode(int keyCode) {
        mKeyCode = keyCode;
    }

    public void setVerticalPoint(float verticalPoint) {
        mVerticalPoint = verticalPoint;
    }
}
