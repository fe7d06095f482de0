/*
 * Toggles one device row's checked flag in DeviceSelectAdapter when it is tapped, then redraws
 * that row and refreshes the bottom bar so the count and select-all state match.
 */
package app.family.adapter;

import android.view.View;

public class DeviceClickListener implements View.OnClickListener {
    // 所属适配器的引用
    public final DeviceSelectAdapter adapter;
    // 列表位置
    public final int position;

    public DeviceClickListener(DeviceSelectAdapter adapter, int position) { this.adapter = adapter; this.position = position; }

    @Override
    public void onClick(View v) {
        if (DeviceSelectAdapter.isItemChecked(adapter, position)) {
            DeviceSelectAdapter.setItemChecked(adapter, position, false);
        } else {
            DeviceSelectAdapter.setItemChecked(adapter, position, true);
        }
        // The position was fixed at bind time, and rebinding that item shows its new check state.
        adapter.notifyItemChanged(this.position);
        DeviceSelectAdapter.refreshBottomBar(adapter);
    }
}
