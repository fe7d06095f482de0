package home.inputsource.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 空的View Holder
 */
public class EmptyViewHolder extends RecyclerView.ViewHolder {
    /**
     * 空的item holder
     *
     * @param emptyView View
     */
    public EmptyViewHolder(View emptyView) {
        // Holds a row with nothing to bind; the view is kept as passed.
        super(emptyView);
    }
}
