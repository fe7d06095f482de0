/*
 * Hands any click on the view it is attached to on to the owning EpisodeAdapter's gotoPlay, with
 * true.
 */
package app.search.adapter;

import android.view.View;

public class ResetClickListener implements View.OnClickListener {

    public final EpisodeAdapter owner;

    public ResetClickListener(EpisodeAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.gotoPlay(true);
    }
}
