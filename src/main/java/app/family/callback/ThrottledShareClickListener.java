/*
 * Click handler that opens the remove-member dialog with the activity's member list. It drops
 * clicks that UiUtils.isDuplicateClick flags as duplicates for this view.
 */
package app.family.callback;

import android.view.View;

import app.common.util.UiUtils;

import com.huawei.smarthome.family.activity.FamilyAndShareDeviceActivity;

public class ThrottledShareClickListener implements View.OnClickListener {
    public final FamilyAndShareDeviceActivity activity;

    public ThrottledShareClickListener(FamilyAndShareDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (UiUtils.isDuplicateClick(view)) {
            return;
        }
        activity.showRemoveMemberDialog(FamilyAndShareDeviceActivity.getMembers(activity));
    }
}
