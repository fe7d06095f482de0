/*
 * Gives every RecyclerView item fixed top, bottom, left and right offsets in pixels. The one
 * exception is the item at adapter position 0, which gets no top offset.
 */
package app.home.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    public int top;

    public int bottom;

    public int left;

    public int right;

    public ItemSpacingDecoration(int top, int bottom, int left, int right) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Any null argument returns early and leaves outRect unchanged.
        if (outRect == null || view == null || parent == null || state == null) {
            return;
        }

        outRect.top = top;
        outRect.bottom = bottom;
        outRect.left = left;
        outRect.right = right;

        // Uses the adapter position, so the rule follows data item 0 rather than the first visible
        // child. When the position is unavailable it is NO_POSITION (-1), and the full top offset
        // applies.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = 0;
        }

    }
}
