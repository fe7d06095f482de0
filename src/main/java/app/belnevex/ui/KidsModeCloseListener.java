/*
 * Click listener that closes the kids-mode settings screen by finishing its activity, whichever
 * view was clicked.
 */
package app.belnevex.ui;

import android.view.View;

import com.huawei.belderel.activity.KidsModeSettingsActivity;

public class KidsModeCloseListener implements View.OnClickListener {
    public final KidsModeSettingsActivity activity;

    public KidsModeCloseListener(KidsModeSettingsActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
