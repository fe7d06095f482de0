package app.search.adapter2;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import android.widget.ImageView;

import io.reactivex.rxjava3.core.Observer;

/**
 * Sets each emitted drawable as the image view's background. Errors are ignored, so a failed blur
 * leaves the background unchanged.
 */
public class BlurObserver implements Observer {
    public final ImageView imageView;

    public BlurObserver(RemoteSearchAdapter adapter, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
    }

    @Override
    public void onNext(Object value) {
        RoundedBitmapDrawable o = (RoundedBitmapDrawable) value;
        imageView.setBackground(o);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
