/*
 * Pops the back stack of the user experience fragment's FragmentManager when clicked, returning to
 * whatever screen lies below it.
 */
package app.about.settings;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.log2.Logger;

/**
 * 返回事件
 */
public class AgreementBackListener implements View.OnClickListener {
    public final UserExperienceFragment owner;

    public AgreementBackListener(UserExperienceFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        final FragmentManager fragmentManager = owner.getFragmentManager();
        // With no FragmentManager the click only logs an error and changes nothing.
        if (fragmentManager == null) {
            Logger.error(true, UserExperienceFragment.TAG, "setTitle fragmentManager is null");
            return;
        }
        fragmentManager.popBackStack();
    }
}
