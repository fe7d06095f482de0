/*
 * A Runnable that hands its stored adapter and holder to MusicSingerAdapter.bindPoster when run,
 * so that poster binding can be posted for later execution.
 */
package app.music.card;

public class DelayedRankLoad implements Runnable {
    public final MusicSingerAdapter presenter;
    public final MusicSingerAdapter.SingerHolder viewHolder;

    public DelayedRankLoad(MusicSingerAdapter presenter, MusicSingerAdapter.SingerHolder viewHolder) {
        this.presenter = presenter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() { MusicSingerAdapter.bindPoster(this.presenter, this.viewHolder); }
}
