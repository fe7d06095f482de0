/*
 * RecyclerView row holder that finds the shared-device item view once, when the row is created, so
 * binding code can reach it through deviceItemView. It also implements ImageListener.
 */
package app.family.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.image.listener.ImageListener;

import com.huawei.smarthome.family.R;
import com.huawei.smarthome.family.view.SharedDeviceListCommItemView;

public class SharedDeviceViewHolder extends RecyclerView.ViewHolder implements ImageListener {
    public SharedDeviceListCommItemView deviceItemView;

    public SharedDeviceViewHolder(View view) {
        super(view);
        deviceItemView = view.findViewById(R.id.item_shared_device_list_comm_dlciv);
    }
}
