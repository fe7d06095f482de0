package app.search.adapter2;

import a.i.c.a.b_2;

import android.widget.ImageView;

import c.a.a.b.m;

/**
 * Sets each emitted drawable as the image view's background. Errors are ignored, so a failed blur
 * leaves the background unchanged.
 */
public class BlurObserver implements m {
    public final ImageView imageView;

    public BlurObserver(RemoteSearchAdapter adapter, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onSubscribe(c.a.a.c.b_2 disposable) {
    }

    @Override
    public void onNext(Object value) {
        b_2 o = (b_2) value;
        imageView.setBackground(o);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
