/*
 * Frame that inflates a block layout holding a RecyclerView and decides, as touches pass through,
 * whether its grandparent may intercept them. On down it forbids interception; on a mostly
 * horizontal move it keeps forbidding unless the list is at its first or last scroll position and
 * the drag heads past that edge. Each intercepted event also writes its Y to RowsFragment.downY
 * when the block title equals the search block title. gridView stays null until inflateContent
 * runs.
 */
package com.huawei.belnevex.launcher.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.migration.CapabilityChecker;
import app.browse.RowsFragment;
import app.blur.LogUtil;

import com.huawei.belnevex.launcher.R;

/**
 * general block control
 */
public class BlockView extends FrameLayout {
    public static final String logTag = "BlockView";

    /**
     * Coordinates of the last down event, reset to -1 on up; moves are measured from them.
     */
    public float downX;

    public float downY;

    public RecyclerView gridView;

    public BlockView(Context context) {
        this(context, null);
    }

    public BlockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Writes posY to the static RowsFragment.downY only when the grid's direct parent is a
     * LinearLayout whose block_title text equals the search block title string.
     */
    private void setTouchPosWhenInSearchChannel(float posY) {
        if (gridView == null || gridView.getResources() == null) {
            LogUtil.logInfo(logTag, "mGridView or getResources is null");
            return;
        }
        ViewParent parent = gridView.getParent();
        if (parent instanceof LinearLayout) {
            LinearLayout myLinnearLayout = (LinearLayout) parent;
            TextView blockTitle = myLinnearLayout.findViewById(R.id.block_title);
            if (blockTitle == null) {
                LogUtil.logInfo(logTag, "blockTitle is null");
                return;
            }
            String temp = gridView.getResources().getString(com.huawei.belderel.R.string.search_block_title);
            if (TextUtils.equals(temp, blockTitle.getText())) {
                RowsFragment.downY = posY;
            }
        }
    }

    public void inflateContent(int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        inflater.inflate(layoutId, this);
        RecyclerView tempGridView = findViewById(R.id.block_content);
        this.gridView = tempGridView;
        // Descendants get focus first; the block takes it only when none of them does.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    public RecyclerView getGridView() {
        return gridView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        setClickable(true);
        setTouchPosWhenInSearchChannel(event.getY());
        // getParent().getParent() is called without a check, so the view must have a grandparent
        // while it receives touches.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Keep the grandparent from intercepting the gesture
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            case MotionEvent.ACTION_UP:
                downX = -1.0f;
                downY = -1.0f;
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                // A move under 1 pixel on either axis keeps interception forbidden.
                if ((Math.abs(moveY - downY) < 1) || (Math.abs(moveX - downX) < 1)) {
                    return false;
                }
                // Some device types use wider movement thresholds
                if ((!(CapabilityChecker.isTvDevice() || CapabilityChecker.isStbDevice())
                        || !(Math.abs(moveY - downY) > 50) && !(Math.abs(moveX - downX) < 10))
                        && !(Math.abs(moveY - downY) > 50) && !(Math.abs(moveX - downX) < 4)) {
                    // The test passes when the vertical move is at most 50 pixels and the
                    // horizontal move is at least 10 on TV or set-top devices, or at least 4
                    // elsewhere; a move from (100,100) to (90,120) passes on either.
                    LogUtil.logTrace(logTag, "do the next move");
                    boolean judgeLastPositoin = true;
                    if (getChildCount() > 0 && gridView != null && gridView.getChildAt(0) != null) {
                        // The end test assumes equal widths: scrolled distance plus grid width
                        // against the first child's width times the attached child count plus
                        // right padding.
                        int firstVisiblePos = -gridView.getChildAt(0).getLeft();
                        int lastVisiblePos = firstVisiblePos + gridView.getWidth();
                        judgeLastPositoin =
                                lastVisiblePos == (gridView.getChildAt(0).getWidth() * gridView.getChildCount())
                                        + gridView.getPaddingRight();
                    }
                    // Only a leftward drag at the end or a rightward drag at the start reaches
                    // break; any other passing drag returns false.
                    if (!judgeLastPositoin || !(moveX < downX)) {
                        boolean judgeFirstPositoin = true;
                        if (getChildCount() > 0 && gridView != null && gridView.getChildAt(0) != null) {
                            judgeFirstPositoin = gridView.getChildAt(0).getLeft() == gridView.getPaddingLeft();
                        }
                        if (!judgeFirstPositoin || !(moveX > downX)) {
                            return false;
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Up events, moves failing the threshold and drags past an edge all allow interception
        // again.
        getParent().getParent().requestDisallowInterceptTouchEvent(false);
        return super.onInterceptTouchEvent(event);
    }
}
