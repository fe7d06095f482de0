/*
 * Pops the top back-stack entry of the CountrySelectFragment's fragment manager when the view is
 * clicked, and does nothing if there is no manager.
 */
package app.about.settings;

import android.view.View;

import androidx.fragment.app.FragmentManager;

public class BackStackClickListener implements View.OnClickListener {
    public final CountrySelectFragment fragment;

    public BackStackClickListener(CountrySelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.popBackStack();
        }
    }
}
