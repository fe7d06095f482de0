package remotesearch.adapter;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import android.widget.ImageView;

import io.reactivex.rxjava3.core.Observer;

import com.huawei.belnevex.launcher.R;

import java.util.Objects;

/**
 * Observer that sets the emitted drawable as the image view's background while the view still
 * shows the item the blur started for.
 *
 */
public class BackgroundSubscriber implements Observer {

    public final ImageView imageView;

    // the address the image view was tagged with when the blur started
    public final Object url;

    /**
     * The adapter argument is not kept. Only the image view is stored.
     */
    public BackgroundSubscriber(SearchResultAdapter resultAdapter, ImageView imageView) {
        this.imageView = imageView;
        this.url = imageView.getTag(R.id.img_view);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onNext(Object o) {
        // Each emitted value replaces the view's background, unless the view was rebound to
        // another item since the blur started. Errors and completion leave the view as it is.
        RoundedBitmapDrawable drawable = (RoundedBitmapDrawable) o;
        if (!Objects.equals(url, imageView.getTag(R.id.img_view))) {
            return;
        }
        this.imageView.setBackground(drawable);
    }

    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable subscription) {
    }
}
