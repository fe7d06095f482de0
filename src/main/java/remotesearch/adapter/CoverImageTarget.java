package remotesearch.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.remotesearch.BasicShowItem;

import java.util.Objects;

/**
 * Image target that shows a loaded cover bitmap in the item's image view, unless the holder was
 * rebound to another item since the load started.
 *
 */
public class CoverImageTarget extends CustomTarget {

    public final SearchResultAdapter adapter;
    public final BasicShowItem item;
    public final SearchResultAdapter.ItemViewHolder holder;

    // the address the holder's image views were tagged with when this load started
    public final Object url;

    public CoverImageTarget(SearchResultAdapter searchResultAdapter, BasicShowItem basicShowItem,
                     SearchResultAdapter.ItemViewHolder itemViewHolder) {
        // Both size arguments passed to the superclass are Integer.MIN_VALUE.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.adapter = searchResultAdapter;
        this.item = basicShowItem;
        this.holder = itemViewHolder;
        this.url = itemViewHolder.imageView.getTag(R.id.img_view);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public void onResourceReady(Object o, com.bumptech.glide.request.transition.Transition transition) {
        // The loaded resource must be a Bitmap, since the cast is unchecked.
        Bitmap resource = (Bitmap) o;
        // A row rebound to another item since the load started keeps that item's cover.
        if (!Objects.equals(url, holder.imageView.getTag(R.id.img_view))) {
            return;
        }
        int width = resource.getWidth();
        int height = resource.getHeight();
        // choose the display mode from the picture's width and height
        if (item.getType() == null) {
            if (width >= height) {
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                SearchResultAdapter.showBlurred(adapter, resource, holder.imageView);
            } else {
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.imageView.setImageBitmap(resource);
            }
        } else {
            // Typed items always get the blurred treatment, and it goes in the book image view.
            SearchResultAdapter.showBlurred(adapter, resource, holder.bookImageView);
        }
    }
}
