/*
 * Gives each grid item its cell size for the spanned grid layout manager, as {columns, rows}, with
 * position 0 larger than the rest.
 */
package app.message.grid;

import com.huawei.belnevex.message.himsg.pictureselector.SpannedGridLayoutManager;

public class SpanSizeLookup implements SpannedGridLayoutManager.SpanLookup {
    public final SpannedGridLayoutManager layoutManager;

    public final int spanCount;

    public boolean halfSpan = false;

    public SpanSizeLookup(int spanCount,
                          SpannedGridLayoutManager decorGridLayoutManager,
                          boolean halfSpan) {
        this.layoutManager = decorGridLayoutManager;
        this.spanCount = spanCount;
        this.halfSpan = halfSpan;
    }

    // the first item spans twice the size of the others
    public final int[] computeSpans(int position) {
        int columns = 0;
        int rows = 0;
        // Half mode: spanCount 4 gives columns 2, so position 0 gets {2, 4} and every other item
        // {2, 2}.
        if (this.halfSpan) {
            columns = this.spanCount / 2;
            if (position == 0) {
                rows = columns * 2;
            }
            else {
                rows = columns;
            }
        }
        else {
            // Default mode: spanCount 6 gives rows 2, so position 0 gets {4, 4} and others {2, 2};
            // integer division makes spanCount 5 yield {2, 2} and {1, 1}.
            rows = this.spanCount / 3;
            columns = rows;
            if (position == 0) {
                columns = rows * 2;
            }
            rows = columns;
        }
        return new int[] { columns, rows };
    }
}
