package com.huawei.belnevex.message.himsg.inputbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ToolbarListLayoutManager
 *
 */
public class ToolbarListLayoutManager extends LinearLayoutManager {
    /**
     * Both axes start enabled. These flags replace LinearLayoutManager's orientation check, so a
     * vertical list with both flags true also reports that it can scroll horizontally.
     */
    public boolean verticalScrollEnabled = true;
    public boolean horizontalScrollEnabled = true;

    /**
     * ToolbarListLayoutManager
     *
     * @param context Context
     * @param orientation Orientation
     * @param reverseLayout ReverseLayout
     */
    public ToolbarListLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Create an instance of a ToolbarListLayoutManager
     *
     * @param context Context
     */
    public ToolbarListLayoutManager(Context context) {
        // Vertical orientation, not reversed.
        super(context, RecyclerView.VERTICAL, false);
    }

    /**
     * ToolbarListLayoutManager
     *
     * @param context Context
     * @param attrs AttributeSet
     * @param defStyleAttr Default style attribute
     * @param defStyleRes Default style resource
     */
    public ToolbarListLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // This is the signature RecyclerView calls when the layout manager is named in XML.
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Set whether horizontal scrolling is enabled
     *
     * @param horizontalScrollEnabled HorizontalScrollEnabled
     */
    public void setHorizontalScrollEnabled(boolean horizontalScrollEnabled) {
        this.horizontalScrollEnabled = horizontalScrollEnabled;
    }

    /**
     * Set whether vertical scrolling is enabled
     *
     * @param verticalScrollEnabled VerticalScrollEnabled
     */
    public void setVerticalScrollEnabled(boolean verticalScrollEnabled) {
        this.verticalScrollEnabled = verticalScrollEnabled;
    }

    @Override
    public boolean canScrollHorizontally() {
        // RecyclerView asks this before it scrolls horizontally; false stops the list from
        // scrolling along that axis.
        return horizontalScrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return verticalScrollEnabled;
    }
}
