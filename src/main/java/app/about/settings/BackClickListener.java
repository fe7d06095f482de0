package app.about.settings;

import android.view.View;

import androidx.fragment.app.FragmentManager;

/**
 * Back event monitor
 */
public class BackClickListener implements View.OnClickListener {
    public final InformationDetailFragment fragment;

    public BackClickListener(InformationDetailFragment target) {
        fragment = target;
    }

    /**
     * Press the back button to perform the operation.
     *
     * @param view - view
     */
    @Override
    public void onClick(View view) {
        // The back click is passed to the fragment's manager; nothing happens when the fragment
        // has none.
        FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.popBackStack();
        }
    }
}
