package app.browse;

import androidx.recyclerview.widget.RecyclerView;

import support.tv.widget.ChildSelectedListener;

public class RowSelectionBridge extends ChildSelectedListener {
    public final VerticalGridFragment owner;

    public RowSelectionBridge(VerticalGridFragment verticalGridFragment) {
        this.owner = verticalGridFragment;
    }

    /**
     * Forwards the selection unchanged, so subclasses override onItemSelected instead of adding
     * listeners.
     */
    @Override
    public void onChildSelected(RecyclerView recyclerView, RecyclerView.u viewHolder, int i, int i2) {
        this.owner.onItemSelected(recyclerView, viewHolder, i, i2);
    }
}
