package com.huawei.homevision.videocall.main;

import android.view.View;

/**
 * 回收视图项目点击监听器
 *
 */
public interface RecycleViewItemClickListener {
    /**
     * 单击事件
     *
     * @param v        被点击的视图
     * @param nameEnum 事件类型
     * @param position 位置
     */
    void onClick(View v, ViewNameEnum nameEnum, int position);

    /**
     * 长时间按下
     *
     * @param v        被按下的视图
     * @param nameEnum 事件类型
     * @param position 位置
     */
    void onLongPress(View v, ViewNameEnum nameEnum, int position);
}
