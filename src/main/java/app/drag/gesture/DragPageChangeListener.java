/*
 * Page-change listener that logs each page selection and tells the pager its position changed. The
 * scroll and scroll-state callbacks do nothing.
 */
package app.drag.gesture;

import androidx.viewpager.widget.ViewPager;

import app.log2.Logger;
import app.log.Helpers;

import com.huawei.preview.widget.DragViewPager;

/**
 * 拖拽页面切换监听
 *
 */
public class DragPageChangeListener implements ViewPager.OnPageChangeListener {
    public final DragViewPager pager;

    public DragPageChangeListener(DragViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Logger.info(true, DragViewPager.LOG_TAG,
                Helpers.concatStringInt("dispatchTouchEvent onPageSelected position: ", position));
        // The position passed on is read from the pager itself, not the callback's position
        // argument.
        pager.onPositionChanged(DragViewPager.getPosition(pager));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
