/*
 * Shows row headers in a horizontal grid, fed from an ObjectAdapter of rows through an
 * ItemBridgeAdapter and one shared HeaderPresenter. setRows rebuilds the bridge adapter, and
 * onCreateView inflates and pads the grid before attaching the adapter; a collapse requested
 * before the grid existed is replayed there. The transition hooks are called in the order prepare,
 * start, end: they freeze the grid's scrolling, layout and focus search, then restore them. Grid
 * selections reach onItemSelected and then the header-selected listener. onHeaderSelectedAt
 * selects a header, sends a command to the TV and saves the position in preferences.
 */
package app.browse;

import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.SinglePresenterSelector;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.Presenter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.HeaderPresenter;
import app.blur.LauncherPrefs;
import app.blur.LogUtil;
import app.blur.ScreenUtils;
import app.blur.MessageSender;
import app.common.ui.util.AppEnvironment;
import app.device.CategoryCounter;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.service.FloatService;
import com.huawei.belnevex.launcher.view.MainHeaderView;

import java.util.HashMap;
import java.util.Map;

/**
 * 包含行标题列表的 {@link Fragment}。
 */
public class HeadersFragment extends Fragment {
    public static final String TAG = "A";
    /**
     * Always null, so each bridge adapter built in updateAdapter gets no wrapper.
     */
    public static final ItemBridgeAdapter.Wrapper selectedItemListener = null;
    /**
     * The position that updateAdapter reapplies after attaching a new adapter; -1 means there is
     * nothing to restore.
     */
    public int selectedPosition = -1;
    /**
     * Static, so every instance of this fragment shares one presenter and its click callback, and
     * onViewCreated fills that callback only while it is still null.
     */
    public static HeaderPresenter headerPresenter = new HeaderPresenter();
    public static final PresenterSelector defaultGridPresenter = new SinglePresenterSelector(headerPresenter);
    public HorizontalGridView headersGridView;
    public ItemBridgeAdapter headerAdapter;
    /**
     * Defaults to the shared single-presenter selector; each new bridge adapter in updateAdapter
     * is built with it.
     */
    public PresenterSelector presenterSelector = defaultGridPresenter;
    public ObjectAdapter rows;
    public int backgroundColor;
    public boolean headersEnabled = true;
    /**
     * Set when onTransitionPrepare runs before the grid exists. onCreateView clears it and calls
     * onTransitionPrepare again once the grid is built.
     */
    public boolean collapsePending;
    /**
     * When true, onViewCreated sets the whole fragment view to GONE instead of showing it.
     */
    public boolean hidden = false;
    /**
     * The click callback copied into the shared presenter in onViewCreated. setPendingListener
     * lets only the first non-null value stick.
     */
    public HeaderPresenter.TitleClickCallback pendingListener = null;
    public final OnChildViewHolderSelectedListener selectionListener = new ItemLogListener(this);
    public final ItemBridgeAdapter.AdapterListener itemListener = new RowChangeListener(this);
    public Handler.Callback handlerCallback = new RefreshHandlerCallback(this);
    public Handler handler = new Handler(Looper.myLooper(), handlerCallback);

    /**
     * One static layout-change listener, shared by every header view that goes through
     * setupHeaderClick.
     */
    public static View.OnLayoutChangeListener layoutChangeListener
        = new LayoutChangeListener();

    public OnHeaderSelectedListener headerSelectedListener;

    public static void setupHeaderClickFor(HeadersFragment aFragment,
        ItemBridgeAdapter.ViewHolder aHolder) {
        aFragment.setupHeaderClick(aHolder);
    }

    public static void updateHeaderStyleFor(HeadersFragment aFragment,
        ItemBridgeAdapter.ViewHolder aHolder) {
        aFragment.updateMainHeaderStyle(aHolder);
    }

    public static void resetHeaders(HeadersFragment aFragment) {
    }

    public static HorizontalGridView getHeadersGridView(HeadersFragment aFragment) {
        return aFragment.headersGridView;
    }

    public static Handler getHandler(HeadersFragment aFragment) {
        return aFragment.handler;
    }

    /**
     * RecyclerView rejects data-change notifications while it is computing a layout. In that case
     * the work is posted to the grid as a NotifyDataRunnable instead of notifying at once.
     */
    public static void notifyAdapterChanged(HeadersFragment aFragment) {
        if (aFragment.headersGridView.isComputingLayout()) {
            aFragment.headersGridView.post(new NotifyDataRunnable(aFragment));
        } else {
            aFragment.headerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取当前选中标题的位置。
     *
     * @return 当前选中的位置，视图未初始化时返回 0。
     */
    public int getSelectedPosition() {
        if (headersGridView == null) {
            LogUtil.logInfo(TAG, "view is uninitialized, no need to handle.");
            return 0;
        }
        return headersGridView.getSelectedPosition();
    }

    /**
     * Undoes onTransitionStart. When headers are enabled, descendant focusability is set to
     * 262144, and focus is re-requested if the grid already held it, so focus resolves again under
     * the new value. Layout, child animation, pruning, focus search and scrolling are then
     * restored.
     */
    public void onTransitionEnd() {
        if (headersEnabled && headersGridView != null) {
            headersGridView
                .setDescendantFocusability(262144);
            if (headersGridView.hasFocus()) {
                headersGridView.requestFocus();
            }
        }

        // With no grid there is nothing to restore, so the call ends after the log.
        if (headersGridView == null) {
            LogUtil.logInfo(TAG, "onTransitionEnd mHorizontalGridView is null");
            return;
        } else {
            headersGridView.suppressLayout(false);
        }

        headersGridView.setAnimateChildLayout(true);
        headersGridView.setPruneChild(true);
        headersGridView.setFocusSearchDisabled(false);
        headersGridView.setScrollEnabled(true);
    }

    /**
     * Returns true only when the grid exists, after turning off child animation and scrolling
     * until onTransitionEnd. With no grid it records collapsePending, so onCreateView repeats this
     * call later, and returns false.
     */
    public boolean onTransitionPrepare() {
        boolean fromScrollable = false;
        if (headersGridView == null) {
            collapsePending = true;
            return fromScrollable;
        } else {
            fromScrollable = true;
        }
        headersGridView.setAnimateChildLayout(false);
        headersGridView.setScrollEnabled(false);
        return fromScrollable;
    }

    /**
     * Freezes the grid for the transition by stopping child pruning, suppressing layout and
     * disabling focus search. Descendant focusability changes to 131072, with a focus re-request,
     * only when headers are disabled and the grid exists.
     */
    public void onTransitionStart() {
        if (headersGridView != null) {
            headersGridView.setPruneChild(false);
            headersGridView.suppressLayout(true);
            headersGridView.setFocusSearchDisabled(true);
        }
        if (headersEnabled) {
            LogUtil.logInfo(TAG, "onTransitionStart mHeadersEnabled is true");
            return;
        }
        if (headersGridView == null) {
            LogUtil.logInfo(TAG, "onTransitionStart mHorizontalGridView is null");
            return;
        }
        headersGridView.setDescendantFocusability(131072);
        if (headersGridView.hasFocus()) {
            headersGridView.requestFocus();
        }
    }

    /**
     * Passing null as the token removes every pending callback and message on this handler.
     */
    public void cancelPendingCallbacks() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void requestHeadersFocus() {
        if (headersGridView != null) {
            headersGridView.requestFocus();
        }
    }

    /**
     * Detaches the old bridge adapter from its rows before dropping it. A new one is built only
     * when rows is non-null, so null rows leaves the grid with no adapter. The saved
     * selectedPosition is reapplied only when an adapter exists and the position is not -1. The
     * listener and wrapper are set after the grid receives the adapter.
     */
    public void updateAdapter() {
        if (headerAdapter != null) {
            headerAdapter.setAdapter((ObjectAdapter) null);
            headerAdapter = null;
        }
        if (rows != null) {
            headerAdapter = new ItemBridgeAdapter(rows, presenterSelector);
        }

        if (headersGridView != null) {
            headersGridView.setAdapter(headerAdapter);
            if (headerAdapter != null && selectedPosition != -1) {
                headersGridView.setSelectedPosition(selectedPosition);
            }
        }

        if (headerAdapter != null) {
            headerAdapter.setAdapterListener(itemListener);
            headerAdapter.setWrapper(selectedItemListener);
        }
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null inflater throws instead of returning no view.
        if (inflater == null) {
            throw new IllegalArgumentException("inflater is null.");
        }
        ScreenUtils.applyTargetDensity(getActivity());
        View root = inflater.inflate(R.layout.headers_fragment, container, false);
        headersGridView = (HorizontalGridView) root.findViewById(R.id.headers);
        if (headersGridView != null) {
            // Both sides of the grid use the same horizontal padding: the w100 correction padding
            // minus the rounded w_29 size, plus the round-image padding. For example, a correction
            // of 60, w_29 of 20.4 (rounded to 20) and padding 8 give 48 px on each side.
            int spaceWidth =
                (int) AppEnvironment.appContext.getResources().getDimension(com.huawei.belderel.R.dimen.w_28);
            headersGridView.setItemSpacing(spaceWidth);
            int leftLeimit= ScreenUtils.getW100CorrectionPadding(getContext()) - Math.round(getResources().getDimension(com.huawei.belderel.R.dimen.w_29));
            int headerPaddingLeft= leftLeimit+
                    getResources().getDimensionPixelSize(com.huawei.belderel.R.dimen.roundimageview_padding);
            headersGridView.setPadding(headerPaddingLeft, 0, headerPaddingLeft, 0);
        }
        updateAdapter();

        // Replays a collapse that onTransitionPrepare could not apply earlier because the grid did
        // not exist yet.
        if (collapsePending) {
            collapsePending = false;
            onTransitionPrepare();
        }
        if (headersGridView != null) {
            // Each view creation adds a new ScrollListener to the freshly inflated grid.
            headersGridView.addOnScrollListener(new ScrollListener(this));
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenUtils.applyTargetDensity(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // With no headers grid in the layout, no listener or visibility is set up.
        if (headersGridView == null) {
            return;
        }
        headersGridView.setOnChildViewHolderSelectedListener(selectionListener);

        // 仅在标题呈现器尚未设置点击回调时设置
        if (headerPresenter.clickCallback == null) {
            headerPresenter.clickCallback = pendingListener;
        }

        if (headersGridView != null) {
            // A hidden fragment hides its whole view. Otherwise the header children are shown or
            // made INVISIBLE according to headersEnabled, and INVISIBLE keeps their layout space.
            getView().setVisibility(hidden ? View.GONE : View.VISIBLE);
            if (!hidden) {
                if (headersEnabled) {
                    headersGridView.setChildrenVisibility(View.VISIBLE);
                } else {
                    headersGridView.setChildrenVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public static ItemBridgeAdapter getHeaderAdapter(HeadersFragment aFragment) {
        return aFragment.headerAdapter;
    }

    /**
     * 设置标题项的选中监听器。
     *
     * @param listener 标题项被选中时通知的监听器
     */
    public void setHeaderSelectedListener(OnHeaderSelectedListener listener) {
        headerSelectedListener = listener;
    }

    /**
     * Moves focus to the headers grid, then gives the header at sPreSelectPos the selected style
     * and every other header the normal style. Only positions that currently have a view holder in
     * the grid are touched; headers that are not laid out are skipped.
     */
    public void setHeaderTextStyle(int sPreSelectPos) {
        if (headersGridView == null || headerAdapter == null) {
            return;
        }

        requestHeadersFocus();

        int count = headerAdapter.getItemCount();
        LogUtil.logTrace(TAG, "setHeaderTextStyle count :" + count);
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder holder = headersGridView.findViewHolderForAdapterPosition(i);

            if (holder instanceof ItemBridgeAdapter.ViewHolder) {
                Presenter.ViewHolder headerVh = ((ItemBridgeAdapter.ViewHolder) holder).getViewHolder();
                HeaderPresenter.HeaderViewHolder headerViewHolder =
                    (HeaderPresenter.HeaderViewHolder) headerVh;

                if (sPreSelectPos == i) {
                    headerViewHolder.headerView.setMainHeaderViewStyle(true);
                } else {
                    headerViewHolder.headerView.setMainHeaderViewStyle(false);
                }
            }
        }
    }

    /**
     * Out-of-range positions are ignored. Otherwise the focus scroll strategy is set to 0 before
     * the grid selects the position.
     */
    public void selectPosition(int pos) {
        if (!isValidPosition(pos)) {
            return;
        }
        headersGridView.setFocusScrollStrategy(0);
        headersGridView.setSelectedPosition(pos);
    }

    /**
     * Reports whether the visible headers fail to reach the padded edges. It returns true when the
     * first child's left edge lies right of the left padding, or the last child's right edge lies
     * left of the width minus that padding. A zero edge never triggers the check. For example,
     * with padding 48 and width 1920: a first child at left 60 gives true, while one at 48 with
     * its last child ending at 1872 gives false. An empty grid or a null app context gives false.
     */
    public static boolean detectIndentationOccurredFor(HeadersFragment aFragment) {
        boolean result = false;

        if (aFragment.headersGridView != null &&
            aFragment.headersGridView.getChildCount() > 0) {
            int childCount = aFragment.headersGridView.getChildCount();
            int rightval = 0;
            int leftval = 0;

            if (aFragment.headersGridView.getChildAt(childCount - 1) != null) {
                rightval =
                    aFragment.headersGridView.getChildAt(childCount - 1).getRight();
            }
            if (aFragment.headersGridView.getChildAt(0) != null) {
                leftval = aFragment.headersGridView.getChildAt(0).getLeft();
            }

            if (AppEnvironment.appContext == null) {
                LogUtil.logInfo(TAG, "isIndentationOccurred AppContext is null.");
                return result;
            }

            int leftLeimit= ScreenUtils.getW100CorrectionPadding(AppEnvironment.appContext) - Math.round(AppEnvironment.appContext.getResources().getDimension(com.huawei.belderel.R.dimen.w_29));
            int headerPaddingLeft= leftLeimit+
                    AppEnvironment.appContext.getResources().getDimensionPixelSize(com.huawei.belderel.R.dimen.roundimageview_padding);
            int paddingRight = aFragment.headersGridView.getWidth() - headerPaddingLeft;

            if ((leftval != 0 && leftval > headerPaddingLeft)
                || (rightval != 0 && rightval < paddingRight)) {
                LogUtil.logTrace(TAG, "Oops, Problem happened.");
                result = true;
            }
        }

        return result;
    }

    /**
     * Stores the brand color and paints the root with it. If the fade edge already has a gradient
     * background, that drawable is mutated so that other users of its shared state are not
     * changed, and its colors become 0 and the brand color. A fade edge with any other background
     * is left as it is.
     */
    public void updateFadingBrandColor(int brandColor) {
        backgroundColor = brandColor;
        View root = getView();
        if (root != null) {
            root.setBackgroundColor(backgroundColor);
            int color = backgroundColor;
            root = getView();
            if (root == null) {
                LogUtil.logInfo(TAG, "updateFadingBrandColor parentView is null");
                return;
            }
            View fadeFrameLayout = root.findViewById(R.id.fade_out_edge);
            if(fadeFrameLayout == null) {
                LogUtil.logInfo(TAG, "updateFadingBrandColor view is null");
                return;
            }
            Drawable drawable = fadeFrameLayout.getBackground();
            // if bg is already gradient drawable, update colors directly
            if (drawable instanceof GradientDrawable) {
                drawable.mutate();
                ((GradientDrawable) drawable).setColors(
                    new int[] {
                        0,
                        color
                    });
            }
        }
    }

    /**
     * 选中指定位置的标题并通知电视端，同时保存该位置。
     *
     * @param position 项目选定所在的位置。
     */
    public void onHeaderSelectedAt(int position) {
        // Invalid positions or an uninitialized grid stop here with no selection, no message and
        // no save.
        if (!isValidPosition(position)) {
            return;
        }
        headersGridView.setFocusScrollStrategy(0);
        headersGridView.setSelectedPosition(position);
        // While the floating service is shown, the position is still saved under lastPos, but
        // nothing is sent to the TV.
        if (FloatService.sIsShow) {
            LogUtil.logWarning(TAG, "FloatService is shown, return");
            LauncherPrefs.saveInt(AppEnvironment.appContext, "lastPos", position);
            return;
        }
        // The message carries the channel count at this index, as a string, and the category name
        // at the same index. It is wrapped in command JSON with codes 9 and 1 and sent to the
        // current device id, with EmptyStringCallback receiving the reply.
        int selectChnNumber = CategoryCounter.INSTANCE
            .getChannelCountByIndex(position);
        final Map<String, Object> params = new HashMap<>(20);
        params.put("position", selectChnNumber + "");
        params.put("channelId", CategoryCounter.INSTANCE.getCategoryNameByIndex(position));
        final String jsonString = MessageSender.buildCommandJson("9", "1",
                params);
        MessageSender.sendToTv(HDDeviceId.getDeviceId(), jsonString, new EmptyStringCallback(this));

        // On the normal path the position is saved after sendToTv returns, under the same lastPos
        // key as the floating-service path.
        LauncherPrefs.saveInt(AppEnvironment.appContext, "lastPos", position);
    }

    /**
     * Any null along the path from bridge holder to presenter holder to view stops the setup with
     * a log. Otherwise the header view routes clicks to a new ClickDelegate, becomes focusable
     * also in touch mode, and receives the shared layout listener.
     */
    public final void setupHeaderClick(ItemBridgeAdapter.ViewHolder aHolder) {
        if (aHolder == null) {
            LogUtil.logInfo(TAG, "viewHolder is null");
            return;
        }

        Presenter.ViewHolder presenterViewHolder = aHolder.getViewHolder();
        if (presenterViewHolder == null) {
            LogUtil.logInfo(TAG, "presenterViewHolder is null");
            return;
        }
        View headerView = presenterViewHolder.view;
        if (headerView == null) {
            LogUtil.logInfo(TAG, "headerView is null");
            return;
        }
        headerView.setOnClickListener(new ClickDelegate(this));
        headerView.setFocusable(true);
        headerView.setFocusableInTouchMode(true);
        headerView.addOnLayoutChangeListener(layoutChangeListener);
    }

    /**
     * Only reacts when a listener is set, and that listener is cast to HeaderSelectionHandler. A
     * bridge holder with a non-negative position passes its presenter holder and position.
     * Anything else, such as a cleared selection, is reported as a null holder at position 0.
     */
    public void onItemSelected(RecyclerView parent, RecyclerView.ViewHolder itemViewHolder, int position,
        int subposition) {
        if (headerSelectedListener != null) {
            if (itemViewHolder instanceof ItemBridgeAdapter.ViewHolder && position >= 0) {
                Presenter.ViewHolder holder = ((ItemBridgeAdapter.ViewHolder)itemViewHolder).getViewHolder();
                ((HeaderSelectionHandler) headerSelectedListener).onHeaderSelected(holder, position);
            } else {
                ((HeaderSelectionHandler) headerSelectedListener).onHeaderSelected(null, 0);
            }
        }
    }

    /**
     * 设置标题点击回调，仅在尚未设置时生效。
     *
     * @param listener 标题点击回调
     */
    public void setPendingListener(
        HeaderPresenter.TitleClickCallback listener) {
        if (pendingListener == null) {
            pendingListener = listener;
        }
    }

    /**
     * 设置包含列表中的项的 {@link ObjectAdapter}。
     */
    public final void setRows(ObjectAdapter rowsSupplier) {
        rows = rowsSupplier;
        updateAdapter();
    }

    /**
     * 设置列标题的下划线风格
     */
    public void setUnderlineStyle(int position, boolean isShow, boolean isLastIndex) {
        // At most one underline shows: the one at position, and only when position is not 0,
        // isLastIndex is false and isShow is false. Every other laid-out header hides its
        // underline. For example, position 2 with both flags false shows only header 2's
        // underline, and isLastIndex true hides them all.
        if (headersGridView == null || headerAdapter == null) {
            return;
        }

        int count = headerAdapter.getItemCount();
        LogUtil.logTrace(TAG, "setUnderlineStyle count :" + count);
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder holder = headersGridView.findViewHolderForAdapterPosition(i);

            if (!(holder instanceof ItemBridgeAdapter.ViewHolder)) {
                continue;
            }
            Presenter.ViewHolder headerVh = ((ItemBridgeAdapter.ViewHolder) holder).getViewHolder();

            if (!(headerVh instanceof HeaderPresenter.HeaderViewHolder)) {
                continue;
            }
            HeaderPresenter.HeaderViewHolder headerViewHolder =
                (HeaderPresenter.HeaderViewHolder) headerVh;

            if (isLastIndex) {
                headerViewHolder.underlineView.setVisibility(View.GONE);
            } else if (position != 0 && i == position) {
                if (!isShow) {
                    headerViewHolder.underlineView.setVisibility(View.VISIBLE);
                } else {
                    headerViewHolder.underlineView.setVisibility(View.GONE);
                }
            } else {
                headerViewHolder.underlineView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Needs both the grid and the adapter, and 0 <= pos < item count. For example, with 5 headers,
     * 4 passes and 5 fails.
     */
    public final boolean isValidPosition(int pos) {
        if (headersGridView == null || headerAdapter == null) {
            LogUtil.logInfo(TAG, "view is uninitialized, no need to handle.");
            return false;
        }
        if (pos < 0 || pos >= headerAdapter.getItemCount()) {
            LogUtil.logInfo(TAG, "position is not right.");
            return false;
        }
        return true;
    }

    /**
     * Gives the holder's header view the selected style only when the holder's adapter position
     * equals the grid's current selection. A holder not attached to the grid (position -1) or one
     * without a row_header view is skipped.
     */
    public final void updateMainHeaderStyle(ItemBridgeAdapter.ViewHolder aHolder) {
        if (aHolder == null) {
            LogUtil.logInfo(TAG, "viewHolder is null");
            return;
        }
        View itemParentView = aHolder.itemView;
        if (itemParentView == null) {
            LogUtil.logInfo(TAG, "itemParentView is null");
            return;
        }

        int position = headersGridView.getChildAdapterPosition(itemParentView);
        if (position == -1) {
            LogUtil.logInfo(TAG, "the position of viewHolder is invalid");
            return;
        }

        // 2ND FIND THE MAIN HEADER VIEW AND UPDATE THE COLOR
        MainHeaderView mainHeaderView =
            (MainHeaderView) itemParentView.findViewById(R.id.row_header);
        if (mainHeaderView == null) {
            LogUtil.logInfo(TAG, "mainHeaderView is null");
            return;
        }

        if (getSelectedPosition() == position) {
            mainHeaderView.setMainHeaderViewStyle(true);
        } else {
            mainHeaderView.setMainHeaderViewStyle(false);
        }
    }

    /**
     * Declares no methods, so a listener must be cast to HeaderSelectionHandler to be called, as
     * onItemSelected does.
     */
    interface OnHeaderSelectedListener {
    }

}
