/*
 * Builds the blurred background drawable for a landscape or square poster when subscribed;
 * applyBlur subscribes on the computation scheduler. The bitmap goes through BlurHelper.blurScaled
 * with the arguments 25 and 5f, is stretched to the image view's current size by the adapter's
 * scaleBitmap, and is wrapped in a RoundedBitmapDrawable with a 16-pixel corner radius. A gray
 * multiply filter darkens the result. One drawable is emitted for BlurObserver to set on the main
 * thread.
 */
package app.search.adapter2;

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

public class BlurTask implements ObservableOnSubscribe<RoundedBitmapDrawable> {
    public final RemoteSearchAdapter adapter;

    public final Bitmap bitmap;
    public final ImageView imageView;

    public BlurTask(
            RemoteSearchAdapter adapter,
            Bitmap bitmap,
            ImageView imageView) {
        this.adapter = adapter;
        this.bitmap = bitmap;
        this.imageView = imageView;
    }

    @Override
    public void subscribe(ObservableEmitter<RoundedBitmapDrawable> emitter) {
        // A null emitter is logged and nothing is emitted.
        if (emitter == null) {
            LogUtil.logInfo(RemoteSearchAdapter.TAG, "emitter invalid");
            return;
        }
        Bitmap blurBitmap =
                BlurHelper.blurScaled(RemoteSearchAdapter.getContext(adapter), bitmap, 25, 5f);
        BitmapDrawable bitmapDrawable =
                new BitmapDrawable(RemoteSearchAdapter.getContext(adapter).getResources(), blurBitmap);
        bitmapDrawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        // The size used for scaling is the image view's measured size at the moment this runs, not
        // the layout params set during bind.
        Bitmap blurBitmapData = RemoteSearchAdapter.blurBitmap(
                adapter, bitmapDrawable.getBitmap(), imageView);
        RoundedBitmapDrawable bitmapDrawable2
                = RoundedBitmapDrawableFactory.create(
                        RemoteSearchAdapter.getContext(adapter).getResources(), blurBitmapData);
        bitmapDrawable2.setCornerRadius(16.0f);
        bitmapDrawable2.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        emitter.onNext(bitmapDrawable2);
    }
}
