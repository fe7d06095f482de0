/*
 * Click handler that treats a tap on its view as a back press on the family screen.
 */
package app.family.callback;

import android.view.View;

import com.huawei.smarthome.family.activity.FamilyActivity;

public class FamilyBackClickListener implements View.OnClickListener {

    private final FamilyActivity activity;

    public FamilyBackClickListener(FamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
