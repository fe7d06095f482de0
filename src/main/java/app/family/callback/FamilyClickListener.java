/*
 * Opens the message center from the family screen on click, ignoring taps that UiUtils reports as
 * duplicate clicks on the same view.
 */
package app.family.callback;

import android.view.View;

import com.huawei.smarthome.family.activity.FamilyActivity;

import app.common.util.UiUtils;

public class FamilyClickListener implements View.OnClickListener {

    private final FamilyActivity activity;

    public FamilyClickListener(FamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (UiUtils.isDuplicateClick(view)) {
            return;
        }
        FamilyActivity.openMessageCenter(activity);
    }
}
