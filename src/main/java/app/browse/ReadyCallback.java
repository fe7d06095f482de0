/*
 * Transition listener added by DeferredTransitionFragment.attachPendingData. When the transition
 * ends it clears pendingData, which lets runDeferredDraw schedule again, and then calls
 * onDataReady.
 */
package app.browse;

import androidx.leanback.transition.TransitionListener;

public class ReadyCallback extends TransitionListener {
    public final DeferredTransitionFragment owner;

    public ReadyCallback(DeferredTransitionFragment deferredTransitionFragment) {
        this.owner = deferredTransitionFragment;
    }

    @Override
    public void onTransitionEnd(Object obj) {
        DeferredTransitionFragment.setPendingData(this.owner, null);
        this.owner.onDataReady();
    }
}
