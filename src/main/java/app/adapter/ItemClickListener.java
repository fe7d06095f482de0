/*
 * Handles a click on one item, but only when TimeUtils allows it. If the adapter has a callback,
 * the holder and item go to that callback. Otherwise the item is opened through VodHelper with the
 * adapter's context. The callback is read at click time, so a callback set after construction
 * still applies.
 */
package app.adapter;

import android.view.View;

import app.blur.TimeUtils;
import app.blur.VodHelper;

import com.huawei.belnevex.launcher.data.entity.DisplayItem;

/**
 * when item click, this Listener will be triggered
 */

public class ItemClickListener implements View.OnClickListener {
    public final DisplayAdapter adapter;
    public final DisplayAdapter.DisplayItemHolder holder;
    public final DisplayItem item;

    public ItemClickListener(DisplayAdapter adapter, DisplayAdapter.DisplayItemHolder holder, DisplayItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (TimeUtils.isClickAllowed()) {
            if (adapter.callback != null) {
                adapter.callback.bind(holder, item);
            } else {
                VodHelper.openDisplayItem(adapter.context, item, true, "");
            }
        }
    }
}
