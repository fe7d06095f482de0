package app.home.model;

import android.view.View;

/**
 * 选中的监听器
 *
 */
public interface OnItemSelectedListener {

    /**
     * 当某一项被选中时回调。
     *
     * @param view 选中项的视图
     * @param position 选中项的位置
     */
    void onItemSelected(View view, int position);
}
