// Stand-in for the Huawei UI kit's HwRecyclerView (com.huawei.uikit.hwrecyclerview.widget, a vendor
// widget absent from the tree): an androidx RecyclerView with the kit's item check state, the
// delete-with-fade hooks the kit's listeners in the tree drive, over-scroll hooks and
// scroll-to-top on a status-bar click.
package com.huawei.uikit.hwrecyclerview.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewOverlay;
import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HwRecyclerView extends RecyclerView {
    private static final int DISAPPEAR_DURATION = 200;

    /**
     * An item being deleted: its view, and the snapshot drawn in the overlay while it fades.
     */
    public static class DeleteItemInfo {
        public View itemView;
        public boolean isIgnored;
        public ViewOverlay overlay;
        public BitmapDrawable overlayDrawable;
        public boolean isOverlayAdded;

        public DeleteItemInfo(View itemView) {
            this.itemView = itemView;
        }
    }

    public interface DeleteResultListener {
        void notifyResult(boolean isSuccess);
    }

    private final SparseBooleanArray checkedStates = new SparseBooleanArray();

    private List<DeleteItemInfo> deleteItemInfos;

    private DeleteResultListener deleteResultListener;

    private int choiceMode = AbsListView.CHOICE_MODE_NONE;

    private ActionMode choiceActionMode;

    private int lastSelectedPosition = -1;

    private boolean continuousSelectEnabled = true;

    private boolean discreteSelectEnabled = true;

    private boolean continuousSelectHandled;

    private boolean discreteSelectHandled;

    public HwRecyclerView(Context context) {
        super(context);
    }

    public HwRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setItemChecked(int position, boolean isChecked) {
        if (position < 0) {
            return;
        }
        checkedStates.put(position, isChecked);
        if (getAdapter() != null && position < getAdapter().getItemCount()) {
            getAdapter().notifyItemChanged(position);
        }
    }

    /**
     * Scrolls by the offsets; true when the list could move that way.
     */
    public boolean performScroll(float hscroll, float vscroll) {
        int dx = (int) hscroll;
        int dy = (int) vscroll;
        boolean canMove = (dx != 0 && canScrollHorizontally(dx)) || (dy != 0 && canScrollVertically(dy));
        if (canMove) {
            scrollBy(dx, dy);
        }
        return canMove;
    }

    public void onOverScrollStart() {
    }

    /**
     * Over-scroll moves the content by the distance; the end puts it back.
     */
    public void onOverScrollRunning(float distance) {
        setTranslationY(distance);
    }

    public void onOverScrollEnd() {
        setTranslationY(0.0f);
    }

    // The kit's accessors, called by its listeners.
    public static List<DeleteItemInfo> getDeleteItemInfos(HwRecyclerView view) {
        return view.deleteItemInfos;
    }

    public static DeleteResultListener getDeleteResultListener(HwRecyclerView view) {
        if (view.deleteResultListener == null) {
            return isSuccess -> { };
        }
        return view.deleteResultListener;
    }

    public static void resetDeleteAnimation(HwRecyclerView view) {
        view.deleteItemInfos = null;
    }

    /**
     * Snapshots each item view into a drawable for the list's overlay and hides the view; the
     * number of items prepared, -1 when there are none.
     */
    public static int prepareDisappearItems(HwRecyclerView view) {
        if (view.deleteItemInfos == null || view.deleteItemInfos.isEmpty()) {
            return -1;
        }
        int count = 0;
        for (DeleteItemInfo info : view.deleteItemInfos) {
            View itemView = info.itemView;
            if (info.isIgnored || itemView == null || itemView.getWidth() <= 0 || itemView.getHeight() <= 0) {
                info.isIgnored = true;
                continue;
            }
            Bitmap bitmap = Bitmap.createBitmap(itemView.getWidth(), itemView.getHeight(), Bitmap.Config.ARGB_8888);
            itemView.draw(new Canvas(bitmap));
            BitmapDrawable drawable = new BitmapDrawable(view.getResources(), bitmap);
            drawable.setBounds(itemView.getLeft(), itemView.getTop(), itemView.getRight(), itemView.getBottom());
            info.overlayDrawable = drawable;
            info.overlay = view.getOverlay();
            itemView.setAlpha(0.0f);
            count++;
        }
        return count;
    }

    public static Animator createDisappearAnimator(HwRecyclerView view) {
        ValueAnimator animator = ValueAnimator.ofInt(255, 0);
        animator.setDuration(DISAPPEAR_DURATION);
        animator.addUpdateListener(new DisappearAlphaUpdateListener(view));
        animator.addListener(new DisappearEndListener(view));
        return animator;
    }

    public static int getChoiceModeOf(HwRecyclerView view) {
        return view.choiceMode;
    }

    public static ActionMode getChoiceActionMode(HwRecyclerView view) {
        return view.choiceActionMode;
    }

    public static int getLastSelectedPosition(HwRecyclerView view) {
        return view.lastSelectedPosition;
    }

    public static void setLastSelectedPosition(HwRecyclerView view, int position) {
        view.lastSelectedPosition = position;
    }

    public static void setLastSelectedItemChecked(HwRecyclerView view, boolean isChecked) {
        view.setItemChecked(view.lastSelectedPosition, isChecked);
    }

    public static boolean isContinuousSelectEnabled(HwRecyclerView view) {
        return view.continuousSelectEnabled;
    }

    public static boolean isDiscreteSelectEnabled(HwRecyclerView view) {
        return view.discreteSelectEnabled;
    }

    public static void setContinuousSelectHandled(HwRecyclerView view, boolean isHandled) {
        view.continuousSelectHandled = isHandled;
    }

    public static void setDiscreteSelectHandled(HwRecyclerView view, boolean isHandled) {
        view.discreteSelectHandled = isHandled;
    }

    /**
     * A status-bar click scrolls the list back to its top.
     */
    public static void a(HwRecyclerView view) {
        if (view != null && view.getAdapter() != null && view.getAdapter().getItemCount() > 0) {
            view.smoothScrollToPosition(0);
        }
    }
}
