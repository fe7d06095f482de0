/*
 * A tap on the tips layout hides both the grid and the tips and shows the search layout again. It
 * then reschedules the shared hide task for five seconds later to re-check for channels.
 */
package app.stb.ui;

import android.view.View;

public class TipsClickListener implements View.OnClickListener {
    private final StbLiveFragment fragment;

    public TipsClickListener(StbLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        StbLiveFragment.getChannelGridView(fragment).setVisibility(View.GONE);
        StbLiveFragment.getTipsLayout(fragment).setVisibility(View.GONE);
        StbLiveFragment.getSearchChannelLayout(fragment).setVisibility(View.VISIBLE);
        StbLiveFragment.getHandler(fragment).postDelayed(StbLiveFragment.getHideTipsTask(fragment), 5_000L);
    }
}
