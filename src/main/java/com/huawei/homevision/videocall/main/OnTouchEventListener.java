package com.huawei.homevision.videocall.main;

/**
 * 点击的位置
 *
 */
public interface OnTouchEventListener {
    /**
     * 点击的坐标
     *
     * @param x 横坐标
     * @param y 纵坐标
     */
    void onTouchEvent(int x, int y);
}
