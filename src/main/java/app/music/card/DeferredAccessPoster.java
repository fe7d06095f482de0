/*
 * Runnable that MusicAccessProvider.loadPoster posts on the image view; it calls runPosterLoad
 * with the provider, holder and view captured at construction. loadPoster then either posts a
 * fresh instance after 100 ms or loads the holder's current posterUrl.
 */
package app.music.card;

import android.widget.ImageView;

/** Posted runnable that retries the poster load of a MusicAccessProvider holder. */
public class DeferredAccessPoster implements Runnable {
    public final MusicAccessProvider provider;
    public final MusicAccessProvider.MusicAccessViewHolder holder;
    public final ImageView imageView;

    public DeferredAccessPoster(MusicAccessProvider provider, MusicAccessProvider.MusicAccessViewHolder holder,
            ImageView imageView) {
        this.provider = provider;
        this.holder = holder;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        MusicAccessProvider.runPosterLoad(provider, holder, imageView);
    }
}
