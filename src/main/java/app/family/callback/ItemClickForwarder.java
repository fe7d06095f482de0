/*
 * Click handler on one adapter row that deletes the device at its stored position through the
 * adapter's activity.
 */
package app.family.callback;

import android.view.View;

import com.huawei.smarthome.family.activity.FamilyAndShareDeviceActivity;

public class ItemClickForwarder implements View.OnClickListener {
    public final FamilyAndShareDeviceActivity.DeviceAdapter adapter;
    public final int position;

    public ItemClickForwarder(FamilyAndShareDeviceActivity.DeviceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * The activity's event listener must be an ActivityListenerAdapter, or the cast throws
     * ClassCastException.
     */
    @Override
    public void onClick(View view) {
        ((ActivityListenerAdapter) FamilyAndShareDeviceActivity.getEventListener(adapter.activity)).activity.deleteDeviceAt(position);
    }
}
