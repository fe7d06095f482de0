/*
 * One-shot pre-draw callback: it unregisters itself, stores createData's result in the fragment,
 * clears ready, and calls onPreDrawReady then onPreDrawFinished only when data came back.
 */
package app.about.settings;

import android.view.View;
import android.view.ViewTreeObserver;

public class FragmentPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final BaseFragment fragment;

    public final View view;

    public FragmentPreDrawListener(BaseFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    /**
     * Returning false cancels this draw pass. ready is cleared even when data is null, so a retry
     * needs ready set again.
     */
    @Override
    public boolean onPreDraw() {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        fragment.data = fragment.createData();
        fragment.ready = false;
        if (fragment.data != null) {
            fragment.onPreDrawReady();
            fragment.onPreDrawFinished();
        }
        return false;
    }
}
