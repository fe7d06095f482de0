/*
 * Holds a FamilyAndShareDeviceActivity so other callbacks, such as ItemClickForwarder, can reach
 * the activity through its event listener.
 */
package app.family.callback;

import com.huawei.smarthome.family.activity.FamilyAndShareDeviceActivity;

public class ActivityListenerAdapter implements FamilyAndShareDeviceActivity.SharedEventCallback {
    public final FamilyAndShareDeviceActivity activity;

    public ActivityListenerAdapter(FamilyAndShareDeviceActivity activity) {
        this.activity = activity;
    }
}
