/*
 * Click handler that asks the activity to exit the family described by its current home info
 * entity.
 */
package app.family.callback;

import android.view.View;

import com.huawei.smarthome.family.activity.FamilyAndShareDeviceActivity;

public class ShareButtonClickListener implements View.OnClickListener {
    public final FamilyAndShareDeviceActivity activity;

    public ShareButtonClickListener(FamilyAndShareDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitFamilyByEntity(FamilyAndShareDeviceActivity.getHomeInfo(activity));
    }
}
