/*
 * Shows one page of rows in a VerticalGridView and keeps three things in step with it: row
 * selection, the pad title bar and the scroll position reported to a connected TV. Selection flows
 * from onItemSelected to setRowSelected, which scales rows through each holder's RowSelectAnimator
 * and notifies the block holder's listener. Click and select listeners are stored on the fragment
 * and copied into block holders both for rows already on screen and, through onRowAttached, for
 * rows attached later. Swipes and top checks post title bar events, and reportScrollPosition turns
 * the visible row and its offset into a JSON command.
 */
package app.browse;

import com.huawei.belnevex.launcher.R;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Presenter;

import android.animation.TimeAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.leanback.widget.ScaleFrameLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseBlockPresenter;
import app.blur.BizItemViewUtils;
import app.blur.LogUtil;
import app.blur.ScreenUtils;
import app.blur.MessageSender;
import app.common.ui.util.AppEnvironment;
import app.device.CategoryCounter;
import app.device.dialog.PadTitleBar;
import app.log.Helpers;

import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.service.FloatService;
import com.huawei.belnevex.launcher.view.RowContainerView;

import java.util.HashMap;
import java.util.Map;

public class RowsFragment extends VerticalGridFragment {
    public static final String TAG = "U";

    /**
     * Attached to each new ItemBridgeAdapter in refreshAdapter.
     */
    public final ItemBridgeAdapter.AdapterListener itemStateListener = new ItemBridgeAdapterListener(this);
    /**
     * Layout position of the row last selected or found under reportScrollPosition's probe; sent
     * as the position field of the scroll payload.
     */
    public int selectedPosition2 = 0;
    /**
     * Static, so the touch start point is shared by every RowsFragment instance rather than kept
     * per fragment.
     */
    public static float downY;
    /**
     * Written on ACTION_DOWN and ACTION_MOVE. At ACTION_UP it holds the last position seen.
     */
    public float lastY;

    /**
     * Per-row scale animator driven by TimeAnimator frames: animateSelection records a start level
     * and the distance to the target, and onTimeUpdate applies the interpolated level through the
     * row's presenter on each frame.
     */
    final class RowSelectAnimator implements TimeAnimator.TimeListener {

        public final Presenter.ViewHolder rowHolder;
        public final TimeAnimator animator = new TimeAnimator();
        public final BaseBlockPresenter presenter;
        public Interpolator interpolator;
        public int duration;
        public float startValue;
        public float deltaValue;

        /**
         * Rows whose presenter is not a BaseBlockPresenter get an ItemPresenter, so applyScale and
         * getScale still have a target.
         */
        public RowSelectAnimator(ItemBridgeAdapter.ViewHolder vh) {
            Presenter listRowPresener = vh.getPresenter();
            if (listRowPresener instanceof BaseBlockPresenter) {
                presenter = (BaseBlockPresenter) listRowPresener;
            } else {
                presenter = new ItemPresenter(this, RowsFragment.this);
            }

            rowHolder = vh.getViewHolder();
            animator.setTimeListener(this);
        }

        public static void animateSelection(RowSelectAnimator rs, boolean select, boolean immediate) {
            // Cancel current running animation
            rs.animator.end();
            // The target level is 1 for select and 0 for deselect; an immediate change applies it
            // at once without animating.
            float value = select ? 1.0f : 0.0f;
            if (immediate) {
                rs.presenter.applyScale(rs.rowHolder, value);
            } else if (rs.presenter.getScale(rs.rowHolder) != value) {
                // The start value is read from the presenter, so an interrupted animation
                // continues from the row's current level. Example: a row left at 0.4 and selected
                // again gets startValue 0.4 and deltaValue 0.6.
                RowsFragment rowsFragment = rs.getOwner();
                rs.interpolator = rowsFragment.interpolator;
                rs.duration = rowsFragment.animDuration;
                rs.startValue = rs.presenter.getScale(rs.rowHolder);
                rs.deltaValue = value - rs.startValue;
                rs.animator.start();
            } else {
                // Reached when the row already sits at the target level, so nothing is animated.
                LogUtil.logTrace(TAG, "error state.");
            }
        }

        /**
         * fraction is elapsed time over duration, clamped to 1 on the last frame, which also ends
         * the animator, then shaped by the interpolator; a duration of 0 takes the clamp branch,
         * so nothing divides by zero. Example: duration 300 and totalTime 150 give 0.5, and
         * DecelerateInterpolator(2) maps that to 1 − 0.5^4 = 0.9375, so a 0→1 select is at 0.9375.
         */
        @Override
        public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
            if (animator.isRunning()) {
                float fraction;
                if (totalTime >= duration) {
                    animator.end();
                    fraction = 1;
                } else {
                    fraction = totalTime * 1.0f / duration;
                }
                if (interpolator != null) {
                    fraction = interpolator.getInterpolation(fraction);
                }
                float value = startValue + fraction * deltaValue;
                presenter.applyScale(rowHolder, value);
            }
        }

        private RowsFragment getOwner() {
            return RowsFragment.this;
        }
    }

    public Interpolator interpolator = new DecelerateInterpolator(2);
    public ItemBridgeAdapter.ViewHolder selectedViewHolder;
    public int animDuration;
    public boolean rowsVisible = true;
    public View selectedView;
    public boolean suppressCallbacks;
    public int selectedSubPosition;
    public ItemBridgeAdapter.AdapterListener itemBridge;
    public static MainFragment browseFragment;
    public VerticalGridView verticalGridView;
    public BaseBlockPresenter.RowListener selectListener;
    public BaseBlockPresenter.RowCallback clickListener;

    public static androidx.leanback.widget.ItemBridgeAdapter.AdapterListener getItemBridge(RowsFragment rowsFragment) {
        return rowsFragment.itemBridge;
    }

    public static androidx.leanback.widget.ItemBridgeAdapter.ViewHolder getSelectedViewHolder(RowsFragment rowsFragment) {
        return rowsFragment.selectedViewHolder;
    }

    public static void notifyNotTopFor(RowsFragment rowsFragment, RecyclerView gridView) {
        rowsFragment.notifyNotTop(gridView);
    }

    /**
     * Posts a pad_title_action event with the boolean extra isTop; handleTouch sends true only
     * when the bar is not shown and false only when it is.
     */
    public final void sendTitleAction(boolean showed) {
        Intent mIntent = new Intent();
        mIntent.putExtra("isTop", showed);
        Helpers.postEventIntent("pad_title_action", mIntent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lb_rows_fragment;
    }

    /**
     * Turns off child layout animation and scrolling on the grid. Without a grid yet, pendingSetup
     * is set and false returned, and onCreateView runs this again after inflating.
     */
    @Override
    public boolean applyPendingSetup() {
        boolean didPendingSetup = true;
        if (this.gridView != null) {
            gridView.setAnimateChildLayout(false);
            gridView.setScrollEnabled(false);
        } else {
            this.pendingSetup = true;
            didPendingSetup = false;
        }

        if (didPendingSetup) {
            VerticalGridView verticalView = getGridView();
            if (verticalView == null) {
                LogUtil.logInfo(TAG, "verticalView is null");
                return didPendingSetup;
            }
            int i = 0;
            for (int c = verticalView.getChildCount(); i < c; ++i) {
                View view = verticalView.getChildAt(i);
                RecyclerView.ViewHolder holder = verticalView.getChildViewHolder(view);
                if (holder instanceof ItemBridgeAdapter.ViewHolder) {
                    boolean isBlockRow = ((ItemBridgeAdapter.ViewHolder) holder).getPresenter() instanceof BaseBlockPresenter;
                }
            }
        }
        return didPendingSetup;
    }

    @Override
    public void refreshAdapter() {
        if (this.adapter != null) {
            this.adapter.setAdapter((ObjectAdapter) null);
            this.adapter = null;
        }
        if (null != presenter) {
            this.adapter = new ItemBridgeAdapter(presenter, itemBridgeAdapter);
        }
        if (null != gridView) {
            gridView.setAdapter(adapter);
            if (this.adapter != null) {
                // A selectedPosition of -1 skips restoring a selection.
                if (this.selectedPosition != -1) {
                    gridView.setSelectedPosition(selectedPosition);
                }
            }
        }
        // The previous holder belonged to the discarded adapter, so selection state is cleared,
        // and the fresh bridge gets itemStateListener.
        selectedViewHolder = null;
        suppressCallbacks = false;
        ItemBridgeAdapter bridge = getAdapterData();
        if (bridge != null) {
            bridge.setAdapterListener(itemStateListener);
        }
    }

    public BaseBlockPresenter.RowCallback getClickListener() {
        return clickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources res = this.getResources();
        // animDuration is the length RowSelectAnimator uses for every non-immediate select
        // animation.
        animDuration = res.getInteger(androidx.leanback.R.integer.lb_browse_rows_anim_duration);
        res.getFraction(androidx.leanback.R.fraction.lb_browse_rows_scale, 1, 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            throw new IllegalArgumentException("inflater is null.");
        }
        View view = inflater.inflate(this.getLayoutResId(), container, false);
        // The grid must be assigned before the deferred setup runs, because applyPendingSetup only
        // works on an existing grid.
        gridView = wrapGridView(view);
        if (pendingSetup) {
            pendingSetup = false;
            applyPendingSetup();
        }
        gridView.setFocusScrollStrategy(1);
        ScaleFrameLayout sflVertMarginFrame = (ScaleFrameLayout)view.findViewById(R.id.scale_frame);
        return view;
    }

    /**
     * gridView is nulled so later calls see no view.
     */
    @Override
    public void onDestroyView() {
        suppressCallbacks = false;
        super.onDestroyView();
    }

    /**
     * Target density is reapplied on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        ScreenUtils.applyTargetDensity(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtil.logTrace(TAG, "onViewCreated");
        // If refreshAdapter built an adapter before the view existed, it is attached here and its
        // saved selection restored.
        if (adapter != null) {
            gridView.setAdapter(adapter);
            if (selectedPosition != -1) {
                gridView.setSelectedPosition(selectedPosition);
            }
        }
        gridView.setOnChildViewHolderSelectedListener(childSelectionListener);

        final VerticalGridView scrollView = getGridView();
        if (null == scrollView) {
            LogUtil.logInfo(TAG, "verticalGridView is null, cannot handle touch event");
            return;
        }
        scrollView.setSaveChildrenPolicy(2);
        scrollView.addOnScrollListener(new HeaderScrollListener(this));
        final VerticalGridView grid = getGridView();
        if (null == grid) {
            LogUtil.logInfo(TAG, "verticalGridView is null, cannot handle touch event");
            return;
        }
        grid.setOnTouchListener(new TouchInterceptor(this, grid));
    }

    public static void handleTouchFor(RowsFragment rowsFragment, MotionEvent ev) {
        rowsFragment.handleTouch(ev);
    }

    public static ItemBridgeAdapter.ViewHolder setSelectedViewHolder(
            RowsFragment rowsFragment, ItemBridgeAdapter.ViewHolder viewHolder) {
        rowsFragment.selectedViewHolder = viewHolder;
        return viewHolder;
    }

    /**
     * 返回到表头
     */
    public final void notifyAtTop(RecyclerView gridview) {
        if (gridview == null) {
            return;
        }
        // Counts as top when the grid shows at least two children and the first one's Y is greater
        // than -1, so a first row shifted up by less than one pixel still counts; only then is the
        // show action sent.
        int childCount = gridview.getChildCount();
        View view = gridview.getChildAt(0);
        if (null != view && childCount >= 2 && view.getY() > -1) {
            LogUtil.logDebug(TAG, "top!");
            sendTitleAction(true);
        }
    }

    public static boolean setSuppressCallbacks(RowsFragment rowsFragment, boolean suppressCallbacks) {
        rowsFragment.suppressCallbacks = suppressCallbacks;
        return suppressCallbacks;
    }

    public static void notifyAtTopFor(RowsFragment rowsFragment, RecyclerView gridview) {
        rowsFragment.notifyAtTop(gridview);
    }

    public static void onRowAttachedFor(RowsFragment rowsFragment, ItemBridgeAdapter.ViewHolder vh) {
        rowsFragment.onRowAttached(vh);
    }

    /**
     * The mirror check: the hide action is sent only when the first child's Y is -1 or less, and
     * no child count is required.
     */
    public final void notifyNotTop(RecyclerView gridview) {
        if (gridview == null) {
            return;
        }
        View view = gridview.getChildAt(0);
        if (null == view) {
            return;
        }

        if (view != null && view.getY() > -1) {
            return;
        }
        LogUtil.logDebug(TAG, "not top");
        sendTitleAction(false);
    }

    public static void reportScrollPositionFor(RowsFragment rowsFragment, RecyclerView recyclerView) {
        rowsFragment.reportScrollPosition(recyclerView);
    }

    /**
     * 将列表当前的滚动位置发送到已连接的设备
     *
     * @param recyclerView 滚动的列表
     */
    public final void reportScrollPosition(RecyclerView recyclerView) {
        // styleCacheReady is cleared on every call, even when the float service is shown and
        // nothing is sent.
        BizItemViewUtils.styleCacheReady = false;
        if (FloatService.sIsShow) {
            LogUtil.logWarning(TAG, "float service is showed");
            return;
        }
        if (getGridView() == null) {
            LogUtil.logInfo(TAG, "verticalGridView is null");
            return;
        }
        // Bottom case: the last laid-out child ends no more than 100 px below the grid's content
        // bottom (its bottom minus bottom padding) and is the final adapter item. Example: child
        // bottom 1050 and content bottom 1000 give 50 ≤ 100, so bottom is true if that child is
        // the last item.
        boolean bottom = false;
        if (recyclerView != null && null != recyclerView.getLayoutManager()
                && recyclerView.getLayoutManager().getChildCount() > 0) {
            View view1 = recyclerView
                    .getLayoutManager()
                    .getChildAt(
                            recyclerView.getLayoutManager().getChildCount() - 1);
            int bottomY = view1.getBottom();
            int verticalGridViewBottom = recyclerView.getBottom()
                    - recyclerView.getPaddingBottom();
            int lastPosition = recyclerView.getLayoutManager().getPosition(view1);
            if (recyclerView != null && bottomY - verticalGridViewBottom <= 100 && lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                bottom = true;
            }
        }
        // At the bottom, the last row's position is sent with ratio 0 through sendToTvWithoutCheck
        // and a NullMessageListener.
        if (bottom && null != recyclerView.getLayoutManager()
                && recyclerView.getLayoutManager().getChildCount() > 0) {
            View view = recyclerView
                    .getLayoutManager()
                    .getChildAt(
                            recyclerView.getLayoutManager().getChildCount() - 1);
            int position = recyclerView.getChildLayoutPosition(view);
            int bottomY = recyclerView.getRootView().getHeight();
            if (view != null && getGridView() != null) {
                String payload = buildPayload(position, 0);
                MessageSender.sendToTvWithoutCheck(HDDeviceId.getDeviceId(),
                        payload, new NullMessageListener(this));
            } else {
                LogUtil.logInfo(TAG,
                        "sendBottomPosToTv current view or vertical view is null");
            }
        } else {
            // Otherwise the row under a probe point at 30% of the root view height, used for both
            // x and y, becomes current. Example: a root height of 1080 puts the probe at (324,
            // 324).
            int bottomY = recyclerView.getRootView().getHeight();
            final float Y = bottomY * 0.3F;
            final float X = Y;
            View currentView = recyclerView.findChildViewUnder(X, Y);
            // With no child under the probe, the previous selectedView and position are kept, so
            // the ratio still uses the last known row.
            if (null != currentView) {
                selectedView = currentView;
                selectedPosition2 = recyclerView.getChildLayoutPosition(currentView);
            }

            if (selectedView != null && getGridView() != null) {
                // Root height minus grid height is added to the row's top, which gives the row's
                // top in root coordinates only when the grid's bottom lies at the root's bottom.
                int currentViewToGridView = bottomY
                        - getGridView().getHeight();
                int lineDis = selectedView.getTop()
                        + currentViewToGridView;
                // ratio is the distance from that line to the root's middle over half the root
                // height, with bottomY / 2 in integer math. Example: root 1080, grid 1000 and row
                // top 200 give lineDis 280 and ratio (540 − 280) / 540 ≈ 0.48; a row at the middle
                // gives 0, one below it a negative value.
                float ratio = (bottomY / 2 - lineDis)
                        / (float) (bottomY / 2);
                String payload = buildPayload(selectedPosition2, ratio);
                MessageSender.sendToTv(HDDeviceId.getDeviceId(), payload,
                        new SilentMessageListener(this));
            } else {
                LogUtil.logInfo(TAG,
                        "current view or vertical view is null");
            }
        }
    }

    /**
     * Static, so it works on any holder: the extra object must be a RowSelectAnimator and the
     * presenter a BaseBlockPresenter, otherwise only a log line results. The animation,
     * selectedFlag, the listener call on select, header visibility from hasTitle and
     * applyActivation then run in that order.
     */
    public static void setRowSelected(ItemBridgeAdapter.ViewHolder holder, boolean selected, boolean immediate) {
        Object rowSelectHolder = holder.getExtraObject();
        Presenter listRowPresener = holder.getPresenter();
        if ((rowSelectHolder instanceof RowSelectAnimator)
                && (listRowPresener instanceof BaseBlockPresenter)) {
            BaseBlockPresenter.BlockHolder blockHolder;
            RowSelectAnimator rs = (RowSelectAnimator) rowSelectHolder;
            BaseBlockPresenter dLTRowPresenter = (BaseBlockPresenter) listRowPresener;
            RowSelectAnimator.animateSelection(rs, selected, immediate);
            blockHolder = dLTRowPresenter.getBlockHolder(holder.getViewHolder());
            blockHolder.selectedFlag = selected;
            if (selected) {
                // On select, a non-null block listener is cast to ItemSelectLogger and called with
                // null holders plus the block's own row data.
                BaseBlockPresenter.RowListener fun = blockHolder.listener;
                if (fun != null) {
                    ((ItemSelectLogger) fun).onItemSelected(null, null, blockHolder, blockHolder.rowData);
                }
            }
            if (null != blockHolder.rowHolder) {
                Presenter.ViewHolder rowHolder = blockHolder.rowHolder;
                View view = rowHolder.view;
                if (view instanceof RowContainerView) {
                    ((RowContainerView) view).setHeaderVisible(blockHolder.hasTitle);
                }
            }
            dLTRowPresenter.applyActivation(blockHolder, blockHolder.view);
        } else {
            LogUtil.logInfo(TAG, "convert error");
        }
    }

    public void setTransitionEnabled(boolean enabled) {
    }

    /**
     * Wires a row holder as it attaches: the fragment's current select and click listeners are
     * copied into its block holder, so rows attached after setSelectListener or setClickListener
     * still get them.
     */
    public final void onRowAttached(ItemBridgeAdapter.ViewHolder holder) {
        Presenter listRowPresener;
        LogUtil.logTrace(TAG, "onAttachToWindow");
        listRowPresener = holder.getPresenter();
        if (listRowPresener instanceof BaseBlockPresenter) {
            BaseBlockPresenter dLTRowPresenter = (BaseBlockPresenter) listRowPresener;
            Presenter.ViewHolder dLRowHolder = holder.getViewHolder();
            BaseBlockPresenter.BlockHolder blockHolder = dLTRowPresenter.getBlockHolder(dLRowHolder);
            LogUtil.logWarning(TAG, Helpers.newBuilderOf("layoutposition").append(holder.getLayoutPosition()).toString());
            LogUtil.logWarning(TAG, Helpers.newBuilderOf("vh.itemView.getHeight() ").append(holder.itemView.getHeight()).toString());

            blockHolder.listener = selectListener;
            blockHolder.callback = clickListener;

            boolean visible = rowsVisible;
            Presenter.ViewHolder cardViewHolder = blockHolder.cardViewHolder;
            // The card toggles between View.VISIBLE (0) and View.INVISIBLE (4) by rowsVisible,
            // while a card that is View.GONE (8) stays gone.
            if (cardViewHolder != null && cardViewHolder.view.getVisibility() != 8) {
                blockHolder.cardViewHolder.view.setVisibility(visible ? 0 : 4);
            }
            if (this.itemBridge != null) {
                this.itemBridge.onAttachedToWindow(holder);
            }
        } else {
            LogUtil.logInfo(TAG, "convert error");
        }
    }

    /**
     * Never returns null: if container_list is missing or of another type, a new VerticalGridView
     * on the application context is returned, which is not part of the inflated layout.
     */
    @Override
    public VerticalGridView wrapGridView(View rootView) {
        if (rootView == null) {
            throw new IllegalArgumentException("view is null.");
        }
        View vgv = rootView.findViewById(R.id.container_list);
        VerticalGridView verticalGridView;
        if (vgv instanceof VerticalGridView) {
            verticalGridView = (VerticalGridView) vgv;
        } else {
            LogUtil.logInfo(TAG, "convert error");
            Context contxt = AppEnvironment.appContext;
            verticalGridView = new VerticalGridView(contxt);
        }
        return verticalGridView;
    }

    /**
     * Stores the listener, then, unless suppressCallbacks is set, pushes it into the block holder
     * of every visible BaseBlockPresenter row; rows attached later get it from onRowAttached.
     */
    public void setClickListener(BaseBlockPresenter.RowCallback listener) {
        clickListener = listener;
        if (suppressCallbacks) {
            return;
        }
        VerticalGridView verticalView = getGridView();
        if (verticalView == null) {
            LogUtil.logInfo(TAG, "list view is null in click listener.");
            return;
        }
        for (int i = 0, size = verticalView.getChildCount(); i < size; ++i) {
            View view = verticalView.getChildAt(i);
            if (view != null) {
                RecyclerView.ViewHolder childHolder = verticalView.getChildViewHolder(view);
                if (childHolder instanceof ItemBridgeAdapter.ViewHolder) {
                    ItemBridgeAdapter.ViewHolder vh = (ItemBridgeAdapter.ViewHolder) childHolder;
                    if (vh.getPresenter() instanceof BaseBlockPresenter) {
                        BaseBlockPresenter.BlockHolder holder = ((BaseBlockPresenter) vh.getPresenter()).getBlockHolder(vh.getViewHolder());
                        holder.callback = clickListener;
                    }
                }
            }
        }
    }

    /**
     * Same spreading as setClickListener, but suppressCallbacks is not checked, so the select
     * listener reaches visible rows whenever the grid exists.
     */
    public void setSelectListener(BaseBlockPresenter.RowListener listener) {
        selectListener = listener;
        VerticalGridView verticalView = getGridView();
        if (verticalView == null) {
            LogUtil.logInfo(TAG, "list view is null in select listener.");
            return;
        }
        for (int i = 0, size = verticalView.getChildCount(); i < size; ++i) {
            View view = verticalView.getChildAt(i);
            if (view != null) {
                RecyclerView.ViewHolder childHolder = verticalView.getChildViewHolder(view);
                if (childHolder instanceof ItemBridgeAdapter.ViewHolder) {
                    ItemBridgeAdapter.ViewHolder vh = (ItemBridgeAdapter.ViewHolder) childHolder;
                    if (vh.getPresenter() instanceof BaseBlockPresenter) {
                        BaseBlockPresenter.BlockHolder holder = ((BaseBlockPresenter) vh.getPresenter()).getBlockHolder(vh.getViewHolder());
                        holder.listener = selectListener;
                    }
                }
            }
        }
    }

    /**
     * 当一个row被标记为选中的时候调用
     */
    @Override
    public void onItemSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
        // A null child, or the same holder at the same sub-position, changes nothing. The previous
        // row is deselected before the new one is selected, both animated. child must be a ItemBridgeAdapter.ViewHolder
        // or the cast throws.
        if (child != null && (selectedViewHolder != child || selectedSubPosition != subposition)) {
            // selectedPosition2 and selectedView set here are the fallback reportScrollPosition
            // uses when its probe point hits no child.
            selectedPosition2 = position;
            selectedView = child.itemView;
            LogUtil.logTrace(TAG,
                    Helpers.newBuilderStrIntStr(
                            "new row selected position ", position, " mSelected ")
                            .append(selectedPosition2).toString());
            selectedSubPosition = subposition;
            if (selectedViewHolder != null) {
                setRowSelected(selectedViewHolder, false, false);
            }
            selectedViewHolder = (ItemBridgeAdapter.ViewHolder) child;
            setRowSelected(selectedViewHolder, true, false);
        }
    }

    /**
     * Measures a vertical swipe from ACTION_DOWN to ACTION_UP using the last ACTION_MOVE position;
     * a tap with no moves gives 0, and swipes within 25 px either way do nothing.
     */
    public final void handleTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_UP:
                // Positive means the finger moved down the screen. Example: down at 400 and last
                // move at 450 give 50 > 25, so the bar is shown if hidden; down at 450 and last at
                // 400 give −50, which hides it.
                float yDistance = lastY - downY;
                if (yDistance > 25f) {
                    if (!PadTitleBar.isPadBarShown()) {
                        sendTitleAction(true);
                    }
                } else if (yDistance < -25f) {
                    // An upward swipe resets the show count to 1 whether or not the bar is shown.
                    PadTitleBar.setShowCount(1);
                    if (PadTitleBar.isPadBarShown()) {
                        sendTitleAction(false);
                    }
                } else {
                    LogUtil.logWarning(TAG, "less than threshold, no action");
                }
                break;
            case MotionEvent.ACTION_MOVE:
                lastY = ev.getY();
                break;
            default:
                LogUtil.logWarning(TAG, "no touch event needed to handle");
                break;
        }
    }

    /**
     * Every value is stored as a string: position, ratio and, when the static browseFragment has a
     * headers fragment with a selection of 0 or more, channelPos from CategoryCounter for that
     * header index. Example: position 3 and ratio 0.48 give "3" and "0.48". The map goes to
     * buildCommandJson with the fixed codes "9" and "6".
     */
    public final String buildPayload(int position, float verticalInterval) {
        Map<String, Object> payload = new HashMap<String, Object>(100);
        payload.put("position", String.valueOf(position));
        payload.put("ratio", String.valueOf(verticalInterval));
        if (null != browseFragment && null != browseFragment.getHeadersFragment()) {
            int index = browseFragment.getHeadersFragment().getSelectedPosition();
            if (index >= 0) {
                payload.put("channelPos", String.valueOf(
                        CategoryCounter.INSTANCE.getChannelCountByIndex(index)));
            }
        }
        return MessageSender.buildCommandJson("9", "6", payload);
    }
}
