/*
 * Click listener that moves the family activity's view pager to its first page, index 0, whichever
 * view was clicked.
 */
package app.family.callback;

import android.view.View;

import com.huawei.smarthome.family.activity.FamilyActivity;

public class FamilyTabFirstClickListener implements View.OnClickListener {

    public final FamilyActivity activity;

    public FamilyTabFirstClickListener(FamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FamilyActivity.getViewPager(activity).setCurrentItem(0);
    }
}
