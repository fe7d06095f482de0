/*
 * Sets per-item spacing for the function grid. It finds the item's adapter position and then picks
 * which edges of the offset rectangle to set, based on the item's grid column and row. On large
 * screens in landscape the grid is treated as three columns, otherwise as two. The adapter is held
 * weakly; a missing rectangle, parent or adapter only logs an error and leaves the rectangle
 * unchanged.
 */
package decoration;

import app.migration.CapabilityChecker;
import app.common.CommonUtils;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.belderel.homepage.adapter.HomePageFunctionListAdapter;

import java.lang.ref.WeakReference;

/**
 * Item decoration with offset
 */
public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
    public static final String TAG = "a";

    public final WeakReference<HomePageFunctionListAdapter> adapterRef;

    public ItemOffsetDecoration(HomePageFunctionListAdapter adapter) {
        adapterRef = new WeakReference<>(adapter);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        HomePageFunctionListAdapter adapter;
        if (rect == null) {
            Logger.error(true, TAG, "getItemOffsets outRect is null");
        } else if (recyclerView == null) {
            Logger.error(true, TAG, "getItemOffsets parent is null");
        } else if ((adapter = adapterRef.get()) == null) {
            Logger.error(true, TAG, "getItemOffsets parent is null");
        } else {
            int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
            // -1 is RecyclerView.NO_POSITION, returned when the view has no adapter position, so
            // no offsets are set.
            if (childAdapterPosition == -1) {
                Logger.error(true, TAG, "getItemOffsets can not find view on parent");
                return;
            }
            int itemCount = adapter.getItemCount();
            if (CapabilityChecker.isLargeScreen() && CapabilityChecker.isLandscape()) {
                // Every item after the first row of three gets a top offset. For example, position
                // 7 is in the third row and sits in column 7 % 3 = 1.
                if (childAdapterPosition >= 3) {
                    rect.top = CommonUtils.dpToPx(AppEnvironment.appContext, 0.0f);
                }
                // Column 0 sets only the right edge, column 1 sets both sides and column 2 sets
                // only the left edge.
                int column = childAdapterPosition % 3;
                if (column == 0) {
                    rect.right = CommonUtils.dpToPx(AppEnvironment.appContext, 0.0f);
                } else if (column == 1) {
                    rect.right = CommonUtils.dpToPx(AppEnvironment.appContext, 0.0f);
                    rect.left = CommonUtils.dpToPx(AppEnvironment.appContext, 0.0f);
                } else {
                    rect.left = CommonUtils.dpToPx(AppEnvironment.appContext, 0.0f);
                }
            } else {
                if (childAdapterPosition >= 2) {
                    rect.top = CommonUtils.dpToPx(AppEnvironment.appContext, 0.0f);
                }
                // In two columns, odd positions form the right column and get a left edge. Even
                // positions get a right edge unless the item is the last one; position 4 of five
                // items, for example, gets no side offset.
                if (childAdapterPosition % 2 != 0) {
                    rect.left = CommonUtils.dpToPx(AppEnvironment.appContext, 0.0f);
                } else if (childAdapterPosition != itemCount - 1) {
                    rect.right = CommonUtils.dpToPx(AppEnvironment.appContext, 0.0f);
                } else {
                    Logger.warn(false, TAG, "dont deal with this branch");
                }
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        // Delegates to the two-argument onDraw overload.
        onDraw(canvas, recyclerView);
    }
}
