/*
 * Gives grid items equal horizontal gaps by splitting the spacing between each pair of
 * neighbouring columns, with a full gap above the first row and below every row.
 */
package app.media.picker;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView Item Decorator.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;

    public int spacing;

    /**
     * RecyclerView Item Grid decoration
     *
     * @param spanCount item count of one line
     * @param spacing margin in pixels
     */
    public GridSpacingDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        if (outRect == null || view == null || parent == null) {
            return;
        }
        // A zero span count leaves the offsets untouched instead of dividing by zero.
        if (spanCount == 0) {
            return;
        }
        int adapterPosition = parent.getChildAdapterPosition(view);
        int column = adapterPosition % spanCount;

        // With spanCount 3 and spacing 30, the columns get left/right offsets of 0/20, 10/10 and
        // 20/0, so each gap between two columns adds up to 30.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;

        if (adapterPosition < spanCount) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
