/*
 * Click listener that moves the family activity's view pager to its second page, index 1,
 * whichever view was clicked.
 */
package app.family.callback;

import android.view.View;

import com.huawei.smarthome.family.activity.FamilyActivity;

public class FamilyTabSecondClickListener implements View.OnClickListener {

    public final FamilyActivity activity;

    public FamilyTabSecondClickListener(FamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FamilyActivity.getViewPager(activity).setCurrentItem(1);
    }
}
