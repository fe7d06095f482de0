/*
 * Scroll listener that pauses Glide image requests on the application context while the list
 * scrolls and resumes them once it is idle (state 0). The fragment argument is unused.
 */
package app.search.detail;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import app.common.ui.util.AppEnvironment;

public class BackgroundScrollListener extends RecyclerView.OnScrollListener {
    public BackgroundScrollListener(SearchDetailFragment searchDetailFragment) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        if (i == 0) {
            Glide.with(AppEnvironment.appContext).resumeRequests();
        } else {
            Glide.with(AppEnvironment.appContext).pauseRequests();
        }
    }
}
