/*
 * Child-selection listener that VerticalGridFragment installs on its grid. It forwards each
 * selection, with position and sub-position, to the fragment's onItemSelected, an empty hook that
 * subclasses can override.
 */
package app.browse;

import androidx.recyclerview.widget.RecyclerView;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;

public class RowSelectionBridge extends OnChildViewHolderSelectedListener {
    public final VerticalGridFragment owner;

    public RowSelectionBridge(VerticalGridFragment verticalGridFragment) {
        this.owner = verticalGridFragment;
    }

    @Override
    public void onChildViewHolderSelected(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position, int subPosition) {
        this.owner.onItemSelected(recyclerView, viewHolder, position, subPosition);
    }
}
