/*
 * Page-change listener that updates a page-number label on page selection. The label is shown only
 * when the preview activity's configuration has drag disabled. The other callbacks do nothing.
 */
package app.drag.gesture;

import androidx.viewpager.widget.ViewPager;

import preview.dispatch.DragPositionListener;

import com.huawei.preview.photo.PhotoPreviewDragActivity;
import com.huawei.preview.widget.DragViewPager;

/**
 * 页面指示器监听
 *
 */
public class PageIndicatorListener implements ViewPager.OnPageChangeListener {
    public final DragViewPager pager;

    public PageIndicatorListener(DragViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The pager's drag position listener must be a DragPositionListener, since its activity
        // field gives the config and the label.
        DragPositionListener dragPositionListener =
                (DragPositionListener) DragViewPager.getDragPositionListener(pager);
        // 更新页码显示
        if (!PhotoPreviewDragActivity.getConfig(dragPositionListener.activity).dragEnabled) {
            // Positions are zero-based, so the label shows position + 1; page 0 displays "1".
            PhotoPreviewDragActivity.getCurrPageIndex(dragPositionListener.activity)
                    .setText(String.valueOf(position + 1));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
