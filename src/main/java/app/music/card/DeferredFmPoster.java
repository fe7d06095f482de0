package app.music.card;

/** Posted runnable that retries the poster load of a MusicFmProvider holder. */
public class DeferredFmPoster implements Runnable {
    public final MusicFmProvider provider;
    public final MusicFmProvider.MusicFmViewHolder holder;

    public DeferredFmPoster(MusicFmProvider provider, MusicFmProvider.MusicFmViewHolder holder) {
        this.provider = provider;
        this.holder = holder;
    }

    @Override
    public void run() {
        // Calls loadPoster again, which posts a new instance while styleCacheReady stays set.
        MusicFmProvider.loadPosterDeferred(provider, holder);
    }
}
