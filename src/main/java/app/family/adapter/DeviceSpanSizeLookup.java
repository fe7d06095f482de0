/*
 * Gives grid span sizes for DeviceSelectAdapter, which installs it when the adapter is attached to
 * a RecyclerView with a GridLayoutManager.
 */
package app.family.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

import app.log2.Logger;

import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;

public class DeviceSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    // 所属适配器的引用
    public final DeviceSelectAdapter adapter;

    public DeviceSpanSizeLookup(DeviceSelectAdapter adapter) { this.adapter = adapter; }

    @Override
    public int getSpanSize(int position) {
        // For in-range positions it logs whether the entry is a title; every position, title or
        // not, takes one span.
        if (DeviceSelectAdapter.getDevices(adapter) != null && DeviceSelectAdapter.getDevices(adapter).size() > position) {
            Logger.info(false, DeviceSelectAdapter.TAG, new Object[]{
                    "onAttachedToRecyclerView = ",
                    ((HilinkDeviceEntity) DeviceSelectAdapter.getDevices(adapter).get(position)).isTitleOrNot()
            });
        }
        return 1;
    }
}
