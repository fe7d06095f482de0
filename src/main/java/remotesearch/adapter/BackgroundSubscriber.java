package remotesearch.adapter;

import a.i.c.a.b_2;

import android.widget.ImageView;

import c.a.a.b.m;

/**
 * Observer that sets the emitted drawable as the image view's background.
 *
 */
public class BackgroundSubscriber implements m {

    public final ImageView imageView;

    /**
     * The adapter argument is not kept. Only the image view is stored.
     */
    public BackgroundSubscriber(SearchResultAdapter resultAdapter, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onNext(Object o) {
        // Each emitted value replaces the view's background. Errors and completion leave the view
        // as it is.
        b_2 drawable = (b_2) o;
        this.imageView.setBackground(drawable);
    }

    @Override
    public void onSubscribe(c.a.a.c.b_2 subscription) {
    }
}
