/*
 * Base fragment that ties a deferred entrance transition to view creation. onReadyToShow and
 * runDeferredDraw act at once when a view exists. Otherwise they set deferredLayout or
 * deferredDraw, and onViewCreated replays them. runDeferredDraw registers a one-shot
 * FragmentPreDrawListener that calls attachPendingData. The transition from createPendingData,
 * which returns null here, stays in pendingData until ReadyCallback clears it and calls
 * onDataReady. The empty hooks are for subclasses to override.
 */
package app.browse;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.leanback.transition.TransitionHelper;

public class DeferredTransitionFragment extends Fragment {
    public boolean contentReady = false;
    public boolean deferredDraw = false;
    public boolean deferredLayout = false;
    public Object pendingData;

    /**
     * Static accessors let FragmentPreDrawListener and ReadyCallback change this fragment's state.
     * Each setter returns the value it stores.
     */
    public static boolean setContentReady(DeferredTransitionFragment fragment, boolean contentReady) {
        fragment.contentReady = contentReady;
        return contentReady;
    }

    public static Object getPendingData(DeferredTransitionFragment fragment) {
        return fragment.pendingData;
    }

    public static Object setPendingData(DeferredTransitionFragment fragment, Object pendingData) {
        fragment.pendingData = pendingData;
        return pendingData;
    }

    public void attachPendingData() {
        this.pendingData = createPendingData();
        Object transition = this.pendingData;
        if (transition != null) {
            TransitionHelper.addTransitionListener(transition, new ReadyCallback(this));
        }
    }

    public Object createPendingData() {
        return null;
    }

    public void onDataLoaded(Object data) {
    }

    public void onDataReady() {
    }

    public void onDataSetReady() {
    }

    public void onLayoutReady() {
    }

    public void onReadyToShow() {
        this.contentReady = true;
        if (getView() == null) {
            this.deferredLayout = true;
        } else {
            onLayoutReady();
        }
    }

    public void runDeferredDraw() {
        if (this.contentReady) {
            // A non-null pendingData means a transition is still running, so no second draw pass
            // is scheduled.
            if (this.pendingData == null) {
                if (getView() == null) {
                    this.deferredDraw = true;
                    return;
                }
                if (this.deferredLayout) {
                    this.deferredLayout = false;
                    onLayoutReady();
                }
                View view = getView();
                // Invalidating forces a draw pass, so the pre-draw listener fires even if nothing
                // else in the view changed.
                view.getViewTreeObserver().addOnPreDrawListener(new FragmentPreDrawListener(this, view));
                view.invalidate();
            }
        }
    }

    public void onViewCreated(View view, Bundle bundle) {
        if (this.deferredLayout) {
            this.deferredLayout = false;
            onLayoutReady();
        }
        if (this.deferredDraw) {
            this.deferredDraw = false;
            runDeferredDraw();
        }
    }
}
