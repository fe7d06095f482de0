/*
 * Long-press handler on the device list that opens ChoiceSharedMemberActivity to choose devices
 * for deletion. The adapter's current device list goes under "deletedevices", "from" is set to
 * "devices", and the activity's member extras are added. The screen is started for a result with
 * request code 30004.
 */
package app.family.callback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.family.activity.ChoiceSharedMemberActivity;
import com.huawei.smarthome.family.activity.FamilyAndShareDeviceActivity;

import java.io.Serializable;
import java.util.List;

public class DeviceLongClickListener implements AdapterView.OnItemLongClickListener {
    public final FamilyAndShareDeviceActivity activity;

    public DeviceLongClickListener(FamilyAndShareDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // 删除设备
        List<HilinkDeviceEntity> devices = FamilyAndShareDeviceActivity.getAdapter(activity).devices; 

        // A list that is not Serializable cannot go into the Bundle. In that case the press is
        // reported as not consumed and nothing opens.
        if (!(devices instanceof Serializable)) {
            return false;
        }
        
        Bundle bundle = new Bundle();
        Serializable serializableDevices = (Serializable) devices;
        bundle.putSerializable("deletedevices", serializableDevices);
        
        intent.putExtra("from", "devices");
        FamilyAndShareDeviceActivity.putMemberExtras(activity, intent);
        intent.putExtras(bundle);
        intent.setClass(activity, ChoiceSharedMemberActivity.class);
        activity.startActivityForResult(intent, 30004);
        
        // Returning true marks the long press as consumed.
        return true;
    }
}
