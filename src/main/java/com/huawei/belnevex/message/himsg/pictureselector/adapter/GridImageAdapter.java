package com.huawei.belnevex.message.himsg.pictureselector.adapter;

import android.content.Context;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.util.ListUtils;
import app.mediaselector.util.MediaUtils;

import com.huawei.mediaselector.bean.MediaEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Grid of the photos and videos of one message. Subclasses decide the image policy of each path
 * and the size of each cell; this class binds the thumbnails.
 */
public abstract class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.MediaViewHolder> {
    public final Context context;

    public final GridType gridType;

    public List<MediaEntity> mediaList = new ArrayList<>();

    /**
     * Width in pixels the grid is laid out in.
     */
    public int gridWidth;

    public int maxCount;

    public int picPadding;

    public boolean gifEnabled = true;

    public boolean locked;

    public ImagePolicy imagePolicy = ImagePolicy.IMAGE_ONLY;

    public ItemCallback itemCallback;

    public ClickCallback clickCallback;

    public GridImageAdapter(Context context, int gridWidth, int maxCount, GridType gridType) {
        this.context = context;
        this.gridWidth = gridWidth;
        this.maxCount = maxCount;
        this.gridType = gridType;
    }

    /**
     * Picks the image policy for one cell from its path and entity.
     */
    public abstract void initPathPolicy(String path, MediaEntity entity, int maxSize);

    /**
     * Sizes the cell at this position.
     */
    public abstract void setMediaLayoutSize(MediaViewHolder holder, int position);

    public void setMediaList(List<MediaEntity> mediaList) {
        this.mediaList = mediaList == null ? new ArrayList<>() : mediaList;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Gives the cell the image size; the padding is added by the subclass afterwards.
     */
    public void setItemSize(RecyclerView.LayoutParams params, Size size) {
        params.width = size.getWidth();
        params.height = size.getHeight();
    }

    @Override
    public int getItemCount() {
        return maxCount > 0 ? Math.min(mediaList.size(), maxCount) : mediaList.size();
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
            .inflate(com.huawei.belderel.R.layout.im_chat_message_media_grid_item, parent, false);
        return new MediaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        Optional<MediaEntity> entityOpt = ListUtils.getItemAt(mediaList, position);
        if (!entityOpt.isPresent()) {
            return;
        }
        MediaEntity entity = entityOpt.get();
        String path = entity.getThumbPath();
        initPathPolicy(path, entity, maxCount);
        setMediaLayoutSize(holder, position);
        MediaUtils.loadPicture(context, path, null, holder.contentView);
        holder.playIcon.setVisibility(entity.isVideo() ? View.VISIBLE : View.GONE);
        holder.lockView.setVisibility(locked ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (clickCallback != null) {
                clickCallback.onClick(holder.getBindingAdapterPosition());
            }
        });
    }

    public enum GridType {
        MESSAGE
    }

    /**
     * How a cell's image is shown.
     */
    public enum ImagePolicy {
        IMAGE_ONLY,
        LONG_IMAGE,
        GIF,
        IMAGE_NOTE,
        IMAGE_NOTE_AND_GIF,
        IMAGE_POLICY_MYSELF
    }

    /**
     * Host hooks for a cell.
     */
    public interface ItemCallback {
    }

    /**
     * Host hooks for a tap on a cell.
     */
    public interface ClickCallback {
        void onClick(int position);
    }

    public static class MediaViewHolder extends RecyclerView.ViewHolder {
        public final View container;

        public final ImageView contentView;

        public final View playIcon;

        public final View lockView;

        public MediaViewHolder(View itemView) {
            super(itemView);
            container = itemView;
            contentView = itemView.findViewById(com.huawei.belderel.R.id.media_grid_image);
            playIcon = itemView.findViewById(com.huawei.belderel.R.id.media_grid_play_icon);
            lockView = itemView.findViewById(com.huawei.belderel.R.id.media_grid_lock);
        }
    }
}
