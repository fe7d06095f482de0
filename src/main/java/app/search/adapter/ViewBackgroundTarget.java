package app.search.adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Sets the loaded drawable as the background of the holder's poster layout.
 */
public class ViewBackgroundTarget extends CustomTarget {
    public final EpisodeAdapter.BriefHolder holder;

    public ViewBackgroundTarget(EpisodeAdapter episodeAdapter, EpisodeAdapter.BriefHolder briefHolder) {
        // Both size arguments are Integer.MIN_VALUE; the adapter argument is not kept.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.holder = briefHolder;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Drawable drawable = (Drawable) resource;
        holder.posterLayout.setBackground(drawable);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
