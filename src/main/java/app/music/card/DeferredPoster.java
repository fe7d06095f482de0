/*
 * Runnable that, when run, calls loadPoster on the captured HifiMusicPresenter with the holder and
 * image view it was built with. All three references are fixed at construction and held as long as
 * the runnable is.
 */
package app.music.card;

import android.widget.ImageView;

/** Posted runnable that retries the poster load of a HifiMusicPresenter holder. */
public class DeferredPoster implements Runnable {
    public final HifiMusicPresenter provider;
    public final HifiMusicPresenter.HifiViewHolder holder;
    public final ImageView imageView;

    public DeferredPoster(HifiMusicPresenter provider, HifiMusicPresenter.HifiViewHolder holder, ImageView imageView) {
        this.provider = provider;
        this.holder = holder;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        provider.loadPoster(holder, imageView);
    }
}
