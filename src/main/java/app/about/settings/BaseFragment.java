/*
 * Base fragment that caches its activity between onAttach and onDetach and offers a deferred data
 * load. A subclass sets ready and calls waitForPreDraw. If the view does not exist yet,
 * pendingLoad defers the work to onViewCreated; otherwise a FragmentPreDrawListener calls
 * createData just before the next draw. Helpers that need the cached activity try to finish the
 * activity when it is missing.
 */
package app.about.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.log2.Logger;

public class BaseFragment extends Fragment {
    public static final String TAG = BaseFragment.class.getSimpleName();

    public Object data;

    public boolean ready = false;

    public boolean pendingLoad = false;

    public boolean pendingInit = false;

    public FragmentActivity activity;

    public void finishActivity() {
        if (activity != null) {
            activity.finish();
            return;
        }
        Activity act = getActivity();
        if (act != null) {
            act.finish();
        }
    }

    /**
     * Can still return null: when the cache is empty it finishes whatever getActivity returns and
     * returns the null cache.
     */
    public Activity getNonNullActivity() {
        if (activity == null) {
            finishActivity();
        }
        return activity;
    }

    public Intent getActivityIntent() {
        if (activity == null) {
            finishActivity();
            return null;
        }
        return activity.getIntent();
    }

    /**
     * Caches getActivity() on attach; onDetach clears the cache.
     */
    @Override
    public void onAttach(Context context) {
        activity = getActivity();
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        activity = null;
        super.onDetach();
    }

    /**
     * Runs work requested before the view existed, lazy init first and then the pre-draw load.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (pendingInit) {
            pendingInit = false;
            onLazyInit();
        }
        if (pendingLoad) {
            pendingLoad = false;
            waitForPreDraw();
        }
    }

    public void onLazyInit() {
    }

    public Object createData() {
        return null;
    }

    public void onPreDrawReady() {
    }

    public void onPreDrawFinished() {
    }

    /**
     * Acts only when ready is set and no data exists yet, so a finished load is not repeated.
     * invalidate forces a draw pass so the pre-draw listener fires.
     */
    public void waitForPreDraw() {
        if (ready && this.data == null) {
            View tempView = getView();
            if (tempView == null) {
                pendingLoad = true;
                return;
            }
            if (pendingInit) {
                pendingInit = false;
                onLazyInit();
            }
            tempView = getView();
            tempView.getViewTreeObserver().addOnPreDrawListener(new FragmentPreDrawListener(this, tempView));
            tempView.invalidate();
        }
    }

    /**
     * Searches the activity window rather than this fragment's view. Returns null and finishes the
     * activity when there is no cached activity or no window.
     */
    public <T extends View> T findActivityView(int resId) {
        if (activity == null) {
            finishActivity();
            Logger.error(true, TAG, "findViewById mActivity is null");
            return null;
        }
        Window window = activity.getWindow();
        if (window == null) {
            finishActivity();
            Logger.error(true, TAG, "findViewById getWindow is null");
            return null;
        }
        return window.findViewById(resId);
    }
}
