package preview.cache;

import android.view.View;

/**
 * Item点击事件处理监听器
 */
public interface ItemClickListener {

    /**
     * 监听Item点击事件
     *
     * @param view 点击View
     */
    void onClick(View view);
}
