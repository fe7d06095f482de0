/*
 * Lays out home page function entries in a grid of two or four columns, with vertical scrolling
 * switched off. The constructor starts at two columns and lets updateSpanCount switch to four when
 * CapabilityChecker allows it. It then installs a span lookup that reads the adapter's item list
 * through a weak reference on each layout pass. Section titles and the "more" entry fill a whole
 * row, and every other entry takes one column.
 */
package com.huawei.belderel.homepage.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import app.migration.CapabilityChecker;

import com.huawei.belderel.homepage.adapter.HomePageFunctionListAdapter;
import com.huawei.belderel.homepage.adapter.uientity.FunctionItemUiEntity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * RecyclerView表格布局控制器
 */
public class FunctionGridLayoutManager extends GridLayoutManager {
    // 弱引用对象
    public final WeakReference<HomePageFunctionListAdapter> adapterRef;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param adapter 功能入口布局适配器
     */
    public FunctionGridLayoutManager(Context context, HomePageFunctionListAdapter adapter) {
        super(context, 2);
        // The adapter is held weakly, so it can be collected while this manager lives; the lookup
        // then gives every item one column.
        adapterRef = new WeakReference<>(adapter);
        updateSpanCount();
        setSpanSizeLookup(new FunctionSpanSizeLookup());
    }

    // 不允许竖向滚动
    @Override
    public boolean canScrollVertically() {
        return false;
    }

    /**
     * When adjustment is not supported the count is left as it is, so the two columns set in the
     * constructor remain.
     */
    public final void updateSpanCount() {
        if (CapabilityChecker.isSpanCountAdjustable()) {
            if (CapabilityChecker.isFourColumnLayout()) {
                setSpanCount(4);
            } else {
                setSpanCount(2);
            }
        }
    }

    private class FunctionSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            // A collected adapter gives a span of 1, so the grid falls back to plain single-column
            // cells.
            HomePageFunctionListAdapter adapter = adapterRef.get();
            if (adapter == null) {
                return 1;
            }
            List<FunctionItemUiEntity> functionItems = adapter.getFunctionItems();
            // A missing list or a position past its end gets one column instead of throwing on
            // get.
            if (functionItems == null || position >= functionItems.size()) {
                return 1;
            }

            // Example: with four columns a SECTION_TITLE_MODE or MORE_FUNCTION item returns 4 and
            // fills the row, while a normal item returns 1, so four of them share a row.
            boolean isSectionType = functionItems.get(position).getFunctionType() == HomePageFunctionListAdapter.FunctionType.SECTION_TITLE_MODE;
            boolean isMoreFunction = functionItems.get(position).getFunctionType() == HomePageFunctionListAdapter.FunctionType.MORE_FUNCTION;
            // 标题分组与点击更多按钮要独占一行，其他为一个普通的item，占一列
            if (isMoreFunction || isSectionType) {
                // 独占整行时直接返回GridLayoutManager spanCount的值
                return getSpanCount();
            }
            return 1;
        }
    }
}
