/*
 * A Runnable that calls MusicCardPresenter.loadPoster again for a stored holder and image view.
 * loadPoster posts it with a 100 ms delay while BizItemViewUtils.styleCacheReady is set, so the
 * check repeats until that flag clears.
 */
package app.music.card;

import android.widget.ImageView;

public class DelayedImageLoad implements Runnable {
    public final MusicCardPresenter presenter;
    public final MusicCardPresenter.MusicViewHolder viewHolder;
    public final ImageView imageView;

    public DelayedImageLoad(MusicCardPresenter presenter, MusicCardPresenter.MusicViewHolder viewHolder, ImageView imageView) {
        this.presenter = presenter;
        this.viewHolder = viewHolder;
        this.imageView = imageView;
    }

    @Override
    public void run() { this.presenter.loadPoster(this.viewHolder, this.imageView); }
}
