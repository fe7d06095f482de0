/*
 * Runs inside an Observable created by SearchResultAdapter.showBlurredCover. When subscribed, it
 * blurs the bitmap, darkens it with a gray multiply filter, scales it to the image view's current
 * size and emits the result once as a rounded drawable. It reaches the context and the scaling
 * through the adapter's static helpers, and it calls neither onComplete nor onError.
 */
package remotesearch.adapter;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import app.blur.BlurHelper;
import app.blur.LogUtil;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * Emits a blurred, darkened and scaled drawable of the given bitmap.
 *
 */
public class BlurBitmapEmitter implements ObservableOnSubscribe<RoundedBitmapDrawable> {

    public final SearchResultAdapter adapter;
    public final Bitmap bitmap;
    public final ImageView imageView;

    public BlurBitmapEmitter(SearchResultAdapter searchResultAdapter, Bitmap bitmap, ImageView imageView) {
        this.adapter = searchResultAdapter;
        this.bitmap = bitmap;
        this.imageView = imageView;
    }

    @Override
    public void subscribe(ObservableEmitter<RoundedBitmapDrawable> emitter) {
        if (emitter == null) {
            LogUtil.logInfo(SearchResultAdapter.TAG, "emitter invalid");
            return;
        }
        // blur the bitmap
        Bitmap resource = BlurHelper
                .blurScaled(SearchResultAdapter.getContext(adapter), bitmap, 25, 8f);
        BitmapDrawable drawable
                = new BitmapDrawable(SearchResultAdapter.getContext(adapter).getResources(), resource);
        drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        // Scaling uses the view's width and height at the time this runs, which under the
        // computation scheduler is off the main thread.
        Bitmap drawableToBitmap
                = SearchResultAdapter.scaleBitmapFor(adapter, drawable.getBitmap(), imageView);
        // create a drawable from the scaled bitmap
        RoundedBitmapDrawable drawableForNewImage = RoundedBitmapDrawableFactory.create(SearchResultAdapter.getContext(adapter).getResources(), drawableToBitmap);
        // The gray multiply filter is set on the drawable that is emitted, so the background the
        // subscriber applies appears darkened.
        drawableForNewImage.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        // emit the blurred drawable
        emitter.onNext(drawableForNewImage);
    }
}
