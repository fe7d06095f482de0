package remotesearch.adapter;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import android.widget.ImageView;

import io.reactivex.rxjava3.core.Observer;

/**
 * Observer that sets the emitted drawable as the image view's background.
 *
 */
public class BackgroundSubscriber implements Observer {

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
        RoundedBitmapDrawable drawable = (RoundedBitmapDrawable) o;
        this.imageView.setBackground(drawable);
    }

    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable subscription) {
    }
}
