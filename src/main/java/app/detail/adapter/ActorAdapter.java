/*
 * Binds a list of name/image-URL pairs to one kind of card, each showing a name and an avatar
 * loaded through a shared helper with one default drawable. The inflater is created lazily from
 * the first parent. The optional listener, set by the owner through the public field, receives the
 * clicked view and the holder's live adapter position.
 */
package app.detail.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.home.model.OnItemSelectedListener;
import app.home.model.StringPair;

import app.common.ui.util.AppEnvironment;
import app.log2.Logger;

import com.bumptech.glide.request.RequestOptions;
import com.huawei.belnevex.launcher.R;

import app.log.Helpers;

import java.util.List;

/**
 * 演员列表适配器。
 */
public class ActorAdapter extends Adapter {
    public static final String logTag = VideoInfoAdapter.class.getSimpleName();

    public List<StringPair> actors;

    public LayoutInflater inflater;

    public OnItemSelectedListener itemClickListener;

    /**
     * 构造方法。
     *
     * @param list actor 项。
     */
    public ActorAdapter(List<StringPair> list) {
        if (list == null) {
            throw new IllegalArgumentException("list can not be null");
        }
        actors = list;
    }

    @Override
    public int getItemCount() {
        return actors.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            // The inflater taken from the first parent's context is reused for every later holder.
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.actor_view, parent, false);
        return new ActorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // 判断 viewHolder
        if (!(holder instanceof ActorViewHolder)) {
            Logger.log(true, logTag, "view holder invalid");
            return;
        }

        ActorViewHolder castHolder = (ActorViewHolder) holder;

        // 边界检测
        if (position < 0 || position >= actors.size()) {
            Logger.log(true, logTag, "position invalid");
        } else {
            // Each pair holds the display name in first and the avatar URL in second.
            StringPair actor = actors.get(position);
            castHolder.nameView.setText(actor.first, TextView.BufferType.SPANNABLE);

            // 名字多行时重新布局
            if (castHolder.nameView.getLineCount() >= 2) {
                // Once the name wraps to two or more lines, a relayout is posted so that it runs
                // after the current layout pass.
                castHolder.nameView.post(() -> castHolder.nameView.requestLayout());
            }

            String imageUrl = actor.second;

            // 拉取头像
            Drawable defaultImage = AppEnvironment.appContext.getDrawable(R.drawable.contact_default_blue);
            // The same drawable serves while loading, when the load fails and when the URL is
            // null, so the slot shows the default avatar in each of those cases.
            RequestOptions options = new RequestOptions()
                .placeholder(defaultImage)
                .error(defaultImage)
                .fallback(defaultImage);

            Helpers.loadRequestFor(AppEnvironment.appContext, imageUrl, options).into(castHolder.imageView);
        }

        // The listener is attached even when the position check failed. It reads
        // getBindingAdapterPosition at click time, so the index matches the current data rather
        // than the one seen at bind. With no listener set, clicks do nothing.
        castHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemSelected(v, castHolder.getBindingAdapterPosition());
            }
        });
    }

    private class ActorViewHolder extends ViewHolder {
        public TextView nameView;
        public ImageView imageView;

        public ActorViewHolder(View view) {
            super(view);

            nameView = view.findViewById(R.id.actor_name);
            imageView = view.findViewById(R.id.actor_image);
        }
    }
}
