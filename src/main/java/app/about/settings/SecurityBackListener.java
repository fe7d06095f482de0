/*
 * Closes the security check screen by popping its owner's back stack; when the fragment has no
 * FragmentManager the click is silently ignored.
 */
package app.about.settings;

import android.view.View;

import androidx.fragment.app.FragmentManager;

/**
 * Back Listener
 */
public class SecurityBackListener implements View.OnClickListener {
    public final SecurityCheckFragment owner;

    public SecurityBackListener(SecurityCheckFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        FragmentManager manager = owner.getFragmentManager();
        if (manager != null) {
            manager.popBackStack();
        }
    }
}
