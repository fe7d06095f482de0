package app.search.adapter2;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import android.widget.ImageView;

import io.reactivex.rxjava3.core.Observer;

import com.huawei.belnevex.launcher.R;

import java.util.Objects;

/**
 * Sets each emitted drawable as the image view's background, unless the view was rebound to another
 * item since the blur started. Errors are ignored, so a failed blur leaves the background unchanged.
 */
public class BlurObserver implements Observer {
    public final ImageView imageView;

    // the address the image view was tagged with when the blur started
    public final Object url;

    public BlurObserver(RemoteSearchAdapter adapter, ImageView imageView) {
        this.imageView = imageView;
        this.url = imageView.getTag(R.id.img_view);
    }

    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
    }

    @Override
    public void onNext(Object value) {
        RoundedBitmapDrawable o = (RoundedBitmapDrawable) value;
        // A row rebound to another item since the blur started keeps that item's background.
        if (!Objects.equals(url, imageView.getTag(R.id.img_view))) {
            return;
        }
        imageView.setBackground(o);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
