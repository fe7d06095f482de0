/*
 * Shows a list of hint strings, one search_hint_layout row each. Clicking a row's container passes
 * that row's text view and the bound position to itemClickListener. The listener is read at click
 * time, so it can be set after binding. Item ids equal positions and there is a single view type.
 */
package app.search.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.blur.LogUtil;
import app.ui.listener.ItemClickListener;

import com.huawei.belnevex.launcher.R;

import java.util.List;

public class SearchHintAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "i";

    public Context context;

    public List<String> items;

    public ItemClickListener itemClickListener;

    public SearchHintAdapter(
            Context context, List<String> items, boolean compact) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder, final int position) {
        // Holders of another type and out-of-range positions are logged and left unbound.
        if (!(holder instanceof SearchHintViewHolder)) {
            LogUtil.logInfo(TAG, "view holder invalid");
            return;
        }
        if ((position < 0) || (position >= items.size())) {
            LogUtil.logInfo(TAG, "view holder invalid");
            return;
        }

        SearchHintViewHolder viewHolder = (SearchHintViewHolder) holder;
        viewHolder.textView.setText(items.get(position));
        // The listener gets the text view holding the hint, not the clicked container, along with
        // the position captured at bind time.
        viewHolder.container.setOnClickListener(
                (view) -> {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(viewHolder.textView, position);
                    }
                });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        View v =
                LayoutInflater.from(context).inflate(R.layout.search_hint_layout, parent, false);
        return new SearchHintViewHolder(v);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public class SearchHintViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout container;

        public TextView textView;

        /**
         * Both views come from search_hint_layout, which onCreateViewHolder inflates.
         */
        public SearchHintViewHolder(View view) {
            super(view);
            this.container = view.findViewById(R.id.remote_search_hint_title);
            this.textView = view.findViewById(R.id.search_hint_text);
        }
    }
}
