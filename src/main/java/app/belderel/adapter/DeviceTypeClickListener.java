/*
 * Handles a tap on one DeviceTypeAdapter row, using the position and entry that were captured when
 * the row was bound.
 */
package app.belderel.adapter;

import android.view.View;

import app.remote.model.ErrorInfo;

/**
 * Click listener for device type items
 */
public class DeviceTypeClickListener implements android.view.View.OnClickListener {
    public final DeviceTypeAdapter adapter;
    public final int position;
    public final ErrorInfo item;

    public DeviceTypeClickListener(DeviceTypeAdapter adapter, int position, ErrorInfo item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The flags are updated before notifyDataSetChanged so the redraw shows the new highlight
        // and clears the old one, and the entry goes to the callback last. With no callback set,
        // the tap does nothing.
        if (DeviceTypeAdapter.getSelectionCallback(adapter) != null) {
            DeviceTypeAdapter.selectItem(adapter, position);
            adapter.notifyDataSetChanged();
            DeviceTypeAdapter.getSelectionCallback(adapter).accept(item);
        }
    }
}
