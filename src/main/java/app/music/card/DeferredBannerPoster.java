/*
 * Runnable that MusicBannerProvider.loadPoster posts on the image view; it calls runPosterLoad
 * with the provider, holder and view captured at construction. loadPoster then either posts a
 * fresh instance after 100 ms or loads the holder's current posterUrl.
 */
package app.music.card;

import android.widget.ImageView;

/** Posted runnable that retries the poster load of a MusicBannerProvider holder. */
public class DeferredBannerPoster implements Runnable {
    public final MusicBannerProvider provider;
    public final MusicBannerProvider.MusicBannerViewHolder holder;
    public final ImageView imageView;

    public DeferredBannerPoster(MusicBannerProvider provider, MusicBannerProvider.MusicBannerViewHolder holder,
            ImageView imageView) {
        this.provider = provider;
        this.holder = holder;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        MusicBannerProvider.runPosterLoad(provider, holder, imageView);
    }
}
