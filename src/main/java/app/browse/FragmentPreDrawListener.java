/*
 * One-shot pre-draw listener registered by DeferredTransitionFragment.runDeferredDraw. Before the
 * first draw it creates the transition and clears contentReady. When a transition exists, it then
 * calls onDataSetReady and after that onDataLoaded with the transition.
 */
package app.browse;

import android.view.View;
import android.view.ViewTreeObserver;

public class FragmentPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final View view;
    public final DeferredTransitionFragment owner;

    public FragmentPreDrawListener(DeferredTransitionFragment deferredTransitionFragment, View view) {
        this.owner = deferredTransitionFragment;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first keeps this setup from running again on later frames.
        this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        this.owner.attachPendingData();
        DeferredTransitionFragment.setContentReady(this.owner, false);
        if (DeferredTransitionFragment.getPendingData(this.owner) != null) {
            this.owner.onDataSetReady();
            DeferredTransitionFragment deferredTransitionFragment = this.owner;
            deferredTransitionFragment.onDataLoaded(DeferredTransitionFragment.getPendingData(deferredTransitionFragment));
        }
        // Returning false cancels this drawing pass, so the next frame is drawn with the
        // transition already attached.
        return false;
    }
}
