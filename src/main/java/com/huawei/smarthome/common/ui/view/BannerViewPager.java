/*
 * Runs an image carousel on a ViewPager with a virtual page count of 65536, mapping each page
 * position onto the item list by modulo. Page changes go to a BannerPageChangeListener registered
 * in both constructors. The static updateCurrentItem and updateIndicatorIndex let code holding the
 * pager update its remembered page and its indicator. setCurrentItem records the page and moves
 * the indicator selection. The adapter classes handle removing pages and creating item views, and
 * attach a click handler that receives the item.
 */
package com.huawei.smarthome.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import ui.banner.listener.BannerClickListener;
import app.home.core.common.ui.banner.BannerPageChangeListener;

/**
 * 轮播图组件
 *
 */
public class BannerViewPager extends ViewPager {
    private final static String TAG = BannerViewPager.class.getSimpleName();

    /**
     * Created per instance and registered by both constructors, so every pager built through these
     * constructors reports page changes to it.
     */
    public final OnPageChangeListener listener = new BannerPageChangeListener(this);

    /**
     * Optional; every indicator call checks it for null, so the pager works without an indicator.
     */
    public IndicatorLayout mIndicatorLayout;

    /**
     * Updated by setCurrentItem and updateCurrentItem only, and kept separately from ViewPager's
     * own current-item state.
     */
    public int currentItem;

    /**
     * 构造函数
     *
     * @param context 上下文对象
     */
    public BannerViewPager(Context context) {
        super(context, null);
        addOnPageChangeListener(this.listener);
    }

    /**
     * 构造函数
     *
     * @param context 上下文对象
     * @param attrs   xml中定义的属性
     */
    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(listener);
    }

    /**
     * 更新当前项
     *
     * @param pager 轮播图
     * @param item  当前项
     * @return 当前项
     */
    public static int updateCurrentItem(BannerViewPager pager, int item) {
        // Returns the same value it stores, so a caller can assign and use the index in one
        // expression.
        pager.currentItem = item;
        return item;
    }

    /**
     * 更新指示器选中位置
     *
     * @param pager    轮播图
     * @param position 选中位置
     */
    public static void updateIndicatorIndex(BannerViewPager pager, int position) {
        pager.setIndicatorCurrentIndex(position);
    }

    private void setIndicatorCurrentIndex(int position) {
        if (mIndicatorLayout == null) {
            return;
        }
        mIndicatorLayout.setSelectedIndex(position);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A null event is reported as not handled instead of reaching ViewPager.
        if (null == ev) {
            return false;
        }
        ev.getAction();
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (!(adapter instanceof BasePagerAdapter)) {
            return;
        }
        BasePagerAdapter basePagerAdapter = (BasePagerAdapter) adapter;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
        // Stored after the superclass call, then passed to the indicator, so both match the
        // requested page.
        currentItem = item;
        setIndicatorCurrentIndex(currentItem);
    }

    /**
     * 设置指示器点的个数
     *
     * @param number 轮播图个数
     */
    public void setIndicatorDotNumber(int number) {
        if (mIndicatorLayout == null) {
            return;
        }
        mIndicatorLayout.setIndicatorDotNumber(number);
    }

    /**
     * 设置指示器布局
     *
     * @param indicatorLayout 指示器
     */
    public void setIndicatorLayout(IndicatorLayout indicatorLayout) {
        mIndicatorLayout = indicatorLayout;
    }

    private abstract static class BasePagerAdapter extends PagerAdapter {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are identified by identity, so instantiateItem must return the very view it
            // added.
            return (view == object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Ignores page objects that are not views, and a null container, instead of throwing.
            if (!(object instanceof View) || container == null) {
                return;
            }
            container.removeView((View) object);
        }
    }

    public interface ItemClickListener<T> {
        void onItemClick(View view, int position, T data);
    }

    public static abstract class BannerPagerAdapter<T> extends BasePagerAdapter {
        /**
         * Holds the real banner data; pages repeat it cyclically, and an empty list makes
         * instantiateItem return null.
         */
        public List<T> items = new ArrayList<>(10);

        public ItemClickListener<T> itemClickListener;

        /**
         * 设置子项点击监听
         *
         * @param listener 监听
         */
        public void setItemClickListener(ItemClickListener<T> listener) {
            this.itemClickListener = listener;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final int size = items.size();

            if (size <= 0) {
                return null;
            }
            // Maps the virtual page to real data, for example position 12 with 5 items gives item
            // 2.
            final int bannerIndex = position % size;
            if (bannerIndex >= size) {
                return null;
            }
            final T item = items.get(bannerIndex);
            Optional<View> view = createItemView(item);
            View itemView = null;
            if (view.isPresent()) {
                itemView = view.get();
            }
            // A missing view or container skips the click listener and addView, and the view or
            // null is returned unchanged.
            if (itemView == null || container == null) {
                return itemView;
            }

            // The click handler receives the virtual position, not bannerIndex, together with the
            // item itself.
            itemView.setOnClickListener(new BannerClickListener(this, position, item));
            container.addView(itemView);
            return itemView;
        }

        @Override
        public int getCount() {
            // A fixed large count lets the user keep swiping in either direction over a short
            // list, whatever the size of items.
            return 65536;
        }

        /**
         * 创建子项
         *
         * @param item 数据项
         * @return 子View
         */
        public abstract Optional<View> createItemView(T item);
    }
}
