/*
 * Acts as the image-load callback for a message card's icon, and holds the adapter and the view
 * holder it was created for. A loaded bitmap, or else the adapter's default bitmap, is wrapped in
 * a rounded drawable with corner radius 32 and set on that holder's icon view.
 */
package app.family.adapter;

import android.graphics.Bitmap;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import app.common.ui.util.AppEnvironment;
import app.media.image.ImageManager;

public class BitmapLoadListener implements ImageManager.ImageLoadCallback {
    public final MessageDetailAdapter adapter;
    public final MessageDetailAdapter.DetailViewHolder holder;

    public BitmapLoadListener(MessageDetailAdapter adapter, MessageDetailAdapter.DetailViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {
        // A null bitmap returns at once and leaves the icon view unchanged, so it keeps whatever
        // it showed before.
        if (bitmap == null) {
            return;
        }
        RoundedBitmapDrawable drawable =
                RoundedBitmapDrawableFactory.create(AppEnvironment.appContext.getResources(), bitmap);
        drawable.setCornerRadius(32.0F);
        holder.iconView.setImageDrawable(drawable);
    }

    @Override
    public void setDefaultIcon(String url) {
        // Does nothing when the adapter has no default bitmap. Otherwise it uses the same 32
        // corner radius as a loaded image, so the default and loaded icons match.
        if (adapter.getDefaultBitmap() != null) {
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(AppEnvironment.appContext.getResources(), adapter.getDefaultBitmap());
            drawable.setCornerRadius(32.0F);
            holder.iconView.setImageDrawable(drawable);
        }
    }
}
