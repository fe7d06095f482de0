/*
 * Runnable that reads the device list for the activity's user and home from the database. It
 * filters the list to supported devices and posts the result as message 30001 on the activity's
 * handler.
 */
package app.family.callback;

import android.os.Message;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.family.activity.FamilyAndShareDeviceActivity;

import java.util.ArrayList;

public class LoadDeviceListRunnable implements Runnable {
    public final FamilyAndShareDeviceActivity activity;

    public LoadDeviceListRunnable(FamilyAndShareDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The editable flag becomes the int passed as the isFamily argument: true gives 1 and
        // false gives 0.
        int isFamily = FamilyAndShareDeviceActivity.isEditable(activity) ? 1 : 0;
        
        // 从数据库获取设备列表
        ArrayList<DeviceInfoTable> deviceList = DataBaseApi.getDeviceInfo(
                FamilyAndShareDeviceActivity.getUserIdOf(activity), 
                FamilyAndShareDeviceActivity.getHomeIdOf(activity), 
                isFamily
        );

        ArrayList filteredList = FamilyAndShareDeviceActivity.filterSupportedDevicesOf(activity, deviceList);
        
        // Message.obtain with the handler sets it as the target, which sendToTarget needs. The
        // filtered list is carried in obj.
        Message message = Message.obtain(FamilyAndShareDeviceActivity.getHandler(activity));
        message.obj = filteredList;
        message.what = 30001;
        message.sendToTarget();
    }
}
