/*
 * Draws a thin horizontal divider under search results in a vertical RecyclerView, inset from both
 * edges. getItemOffsets reserves the divider's intrinsic height below every child, and onDraw
 * paints the divider into that gap. onDraw skips the last result by comparing each child's adapter
 * position with SearchResultAdapter.totalCount.
 */
package app.messageboard.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.log2.Logger;
import app.core.util.DensityUtils;

import com.huawei.belnevex.message.R;

import java.util.Objects;

public class DividerItemDecoration extends RecyclerView.ItemDecoration
{
    public static final String logTag = "h";

    public Context context;
    public Drawable divider;
    public int orientation;
    /**
     * Recomputed for each child in onDraw; when the adapter is not a SearchResultAdapter it keeps
     * whatever value the previous child left, starting from false.
     */
    public boolean drawDivider = false;

    public DividerItemDecoration(Context context, int orientation)
    {
        if(Objects.isNull(context))
        {
            return;
        }

        this.context = context;
        divider = ContextCompat.getDrawable(this.context, com.huawei.belderel.R.drawable.emui_horizontal_divider_nopadding);
        // only the vertical orientation (1) is supported
        if(orientation != 1)
        {
            throw new IllegalArgumentException("Invalid orientation.");
        }
        this.orientation = orientation;

    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state)
    {
        if(orientation == 1)
        {
            // Only the bottom edge gets extra space, equal to the divider's height, so items are
            // pushed apart by exactly what onDraw paints.
            rect.set(0, 0, 0, divider.getIntrinsicHeight());
            return;
        }

        rect.set(0, 0, divider.getIntrinsicWidth(), 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state)
    {
        if(parent.getLayoutManager() == null)
        {
            return;
        }

        if (orientation == 1)
        {
            // The divider spans from 76dp past the left padding to 24dp before the right padding;
            // on a 1080px wide list with no padding at density 3 it runs from 228 to 1008.
            final int left = parent.getPaddingLeft() + DensityUtils.dpToPx(context, 76.0f);
            final int right = parent.getWidth() - parent.getPaddingRight() - DensityUtils.dpToPx(context, 24.0f);
            final int count = parent.getChildCount();
            for (int indexInSelf = 0; indexInSelf < count; ++ indexInSelf)
            {
                final View child = parent.getChildAt(indexInSelf);
                final int indexInAdapter = parent.getChildAdapterPosition(child);

                if(parent.getAdapter() instanceof SearchResultAdapter)
                {
                    // Every result except the last gets a divider: with totalCount 5, positions 0
                    // to 3 draw and position 4 does not.
                    drawDivider = indexInAdapter < ((SearchResultAdapter) parent.getAdapter()).totalCount - 1;
                }
                else
                {
                    Logger.log(true, logTag, "drawVertical else branch");
                }

                if (drawDivider)
                {
                    RecyclerView.LayoutParams params = null;
                    if (child.getLayoutParams() instanceof RecyclerView.LayoutParams)
                    {
                        params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    }

                    if (params == null)
                    {
                        // Returning here ends the whole pass, so no later child gets a divider
                        // either.
                        return;
                    }

                    // The divider starts just below the child's bottom margin, inside the gap that
                    // getItemOffsets reserved.
                    final int top = child.getBottom() + params.bottomMargin;
                    final int bottom = top + divider.getIntrinsicHeight();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);
                }
            }
        }
    }
}
