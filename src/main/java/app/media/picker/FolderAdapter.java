/*
 * Shows media folders as RecyclerView rows, each with a name, a visible-item count and a rounded,
 * center-cropped cover loaded through Glide from the folder's path. The folder list and the
 * highlighted row index are public fields set from outside, and each bind reads them fresh.
 * Tapping a row stores its position and forwards it to the selector activity, and the row
 * background marks whichever position matches selectedPosition.
 */
package app.media.picker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.util.ActivityUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;

import com.huawei.mediaselector.MediaSelectorActivity;
import com.huawei.mediaselector.R;
import com.huawei.mediaselector.bean.MediaFolder;

import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter {
    public Context context;

    public MediaSelectorActivity activity;

    /**
     * Assigned after construction; while it is null the adapter reports zero rows and binds
     * nothing.
     */
    public List<MediaFolder> folders;

    /**
     * Starts at 0, so the first row is drawn as selected until a click changes it.
     */
    public int selectedPosition;

    public FolderAdapter(Context context, MediaSelectorActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return folders != null ? folders.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        FolderAdapter.FolderViewHolder holder = (FolderViewHolder) viewHolder;
        if (folders != null) {
            MediaFolder folder = folders.get(position);

            holder.name.setText(folder.name);
            holder.count.setText(String.valueOf(folder.getVisibleCount()));
            String path = folder.path;
            // Caches both the original and the transformed image on disk and shows a placeholder
            // drawable until the cover arrives.
            BaseRequestOptions<RequestOptions> options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            options.placeholder(R.drawable.ic_ms_temp_image_placeholder);
            // No load starts when ActivityUtils.isContextAlive reports false; a recycled cover
            // view then keeps whatever image it already held.
            if (ActivityUtils.isContextAlive(context)) {
                ((RequestBuilder) Glide.with(context).asBitmap().load(path).transform(
                        new MultiTransformation<>(new CenterCrop(),
                                new RoundedCorners((int) context.getResources().getDimension(com.huawei.belderel.R.dimen.ms_browse_select_card_radius)))))
                        .apply(options).into(holder.cover);
            }

            // The listener captures the position of this bind and only updates selectedPosition,
            // so row backgrounds change only when rows are bound again.
            holder.itemView.setOnClickListener(v -> {
                selectedPosition = position;
                activity.selectFolder(position, false);
            });

            Drawable drawable;

            if (selectedPosition == position) {
                drawable = context.getResources().getDrawable(R.drawable.ic_ms_select_click_effect);
            } else {
                drawable = context.getResources().getDrawable(R.drawable.ic_ms_unselect_click_effect);
            }

            holder.itemView.setBackground(drawable);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the inflated row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ms_media_folder_item,
                parent, false);
        return new FolderViewHolder(view);
    }

    static class FolderViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;

        public TextView name;

        public TextView count;

        public FolderViewHolder(View view) {
            super(view);

            this.cover = view.findViewById(R.id.first_image);
            this.name = view.findViewById(R.id.folder_name);
            this.count = view.findViewById(R.id.number_of_media);
        }
    }
}
