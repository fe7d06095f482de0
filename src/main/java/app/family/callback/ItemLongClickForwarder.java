/*
 * Long-click handler on one adapter row that forwards to the activity's item long-click listener,
 * if one is set. It passes a null parent, the clicked view, the stored position and id 0.
 */
package app.family.callback;

import android.view.View;

import com.huawei.smarthome.family.activity.FamilyAndShareDeviceActivity;

public class ItemLongClickForwarder implements View.OnLongClickListener {
    public final FamilyAndShareDeviceActivity.DeviceAdapter adapter;
    public final int position;

    public ItemLongClickForwarder(FamilyAndShareDeviceActivity.DeviceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        if (FamilyAndShareDeviceActivity.getItemLongClickListener(adapter.activity) != null) {
            FamilyAndShareDeviceActivity.getItemLongClickListener(adapter.activity).onItemLongClick(null, view, position, 0L);
        }
        // The method returns false whatever the listener returns, so the view reports the long
        // click as not consumed.
        return false;
    }
}
