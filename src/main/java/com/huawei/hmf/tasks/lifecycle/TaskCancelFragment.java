/*
 * Fragment that, on stop, cancels every task listener still reachable through its weak references
 * and then empties the list. Listeners that have already been garbage-collected are skipped.
 */
package com.huawei.hmf.tasks.lifecycle;

import android.app.Fragment;

import app.task.TaskCompletionListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public final class TaskCancelFragment extends Fragment {
    public final List<WeakReference<TaskCompletionListener<?>>> listeners = new ArrayList<>();

    static {
        new WeakHashMap<>();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Holds the list's lock while iterating and clearing, so code that locks the same list
        // cannot modify it mid-loop.
        synchronized (this.listeners) {
            for (WeakReference<TaskCompletionListener<?>> listener : this.listeners) {
                TaskCompletionListener completeListener = listener.get();
                if (completeListener != null) {
                    completeListener.cancel();
                }
            }
            this.listeners.clear();
        }
    }
}
