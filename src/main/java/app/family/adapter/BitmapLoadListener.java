package app.family.adapter;

import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatDelegateImpl;

import app.common.ui.util.AppEnvironment;
import app.media.image.ImageManager;

/**
 * Puts an asynchronously loaded icon, or the adapter's shared default bitmap, into the holder this
 * listener was created for.
 */
public class BitmapLoadListener implements ImageManager.ImageLoadCallback {
    public final MessageDetailAdapter adapter;
    public final MessageDetailAdapter.DetailViewHolder holder;

    public BitmapLoadListener(MessageDetailAdapter adapter, MessageDetailAdapter.DetailViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {
        // A null bitmap leaves the icon unchanged.
        if (bitmap == null) {
            return;
        }
        a.i.c.a.b_2 drawable =
                AppCompatDelegateImpl.d_2.a(AppEnvironment.appContext.getResources(), bitmap);
        bitmap.recycle();
        drawable.a(32.0F);
        holder.iconView.setImageDrawable(drawable);
    }

    @Override
    public void setDefaultIcon(String url) {
        // Nothing is set when the default bitmap could not be decoded.
        if (adapter.getDefaultBitmap() != null) {
            a.i.c.a.b_2 drawable = AppCompatDelegateImpl.d_2.a(AppEnvironment.appContext.getResources(), adapter.getDefaultBitmap());
            drawable.a(32.0F);
            holder.iconView.setImageDrawable(drawable);
        }
    }
}
