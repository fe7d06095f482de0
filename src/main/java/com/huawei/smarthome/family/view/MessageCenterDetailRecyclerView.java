/*
 * A list that wraps a caller's adapter in WrapperAdapter, which adds one footer row (a
 * LoadMoreFooterView) after the items while autoLoadEnabled is true. setCustomerAdapter installs
 * the wrapper and registers DataObserver on the caller's adapter; DataObserver passes item changes
 * on to the wrapper and hides the whole list when there are no items. A pull-up calls
 * getMoreDataByPullUp, which, once the last row is visible, sets isLoading, shows the loading
 * footer and asks MessageCenterDetailActivity to load messages. showLoadComplete or showLoadError
 * then clears isLoading. setLoadingListener, setCustomerAdapter and setIsMoveUp(true) must all
 * have been called before a pull-up can load.
 */
package com.huawei.smarthome.family.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.smarthome.family.activity.MessageCenterDetailActivity;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.List;

import app.log2.Logger;
import app.family.callback.MessageCenterDetailListener;

public class MessageCenterDetailRecyclerView extends HwRecyclerView {
    public static final String TAG = "MessageCenterDetailRecyclerView";

    public WrapperAdapter wrapperAdapter;

    /**
     * While this is true the wrapper counts one extra row for the footer; all footer logic in the
     * adapter and the observer depends on this flag.
     */
    public boolean autoLoadEnabled = true;

    /**
     * Must be a MessageCenterDetailListener, because getMoreData casts it to read the activity.
     */
    public LoadingListener loadingListener;

    /**
     * A single instance, registered on the caller's adapter in setCustomerAdapter.
     */
    public final AdapterDataObserver dataObserver = new DataObserver();

    /**
     * Blocks further pull-up loads until showLoadComplete or showLoadError resets it.
     */
    public boolean isLoading = false;

    public boolean hasMoreData = true;

    /**
     * Set from outside through setIsMoveUp; getMoreDataByPullUp does nothing unless it is true.
     */
    public boolean moveUp = false;

    /**
     * One footer view, shared by every footer holder the wrapper creates.
     */
    public LoadMoreFooterView footView;

    /**
     * default constructor
     *
     * @param context context
     */
    public MessageCenterDetailRecyclerView(Context context) {
        this(context, null, 0);
    }

    /**
     * Creates the view from XML attributes.
     *
     * @param context context
     * @param attrs the attributes
     */
    public MessageCenterDetailRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageCenterDetailRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        footView = new LoadMoreFooterView(getContext());
        // Starts hidden; setFooterViewState(0) or setFooterViewState(-1) makes it visible.
        footView.setVisibility(View.GONE);
    }

    /**
     * releaseFootView method
     */
    public void releaseFootView() {
        // After this, the status methods below skip the footer update.
        if (null != footView) {
            footView = null;
        }
    }

    /**
     * showLoadComplete
     */
    public void showLoadComplete() {
        isLoading = false;
        if (null != footView) {
            footView.setFooterViewState(1);
        }
    }

    /**
     * show load error
     */
    public void showLoadError() {
        isLoading = false;
        if (null != footView) {
            footView.setFooterViewState(-1);
        }
    }

    @Override
    public Adapter<ViewHolder> getAdapter() {
        if (null == wrapperAdapter) {
            return null;
        }
        return wrapperAdapter.wrappedAdapter;
    }

    /**
     * Returns the footer view.
     *
     * @return View footView
     */
    public View getFootView() {
        return footView;
    }

    /**
     * Description: loads more data when the footer is visible and more data is available
     */
    public void getMoreData() {
        LayoutManager layoutManager = getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager)layoutManager;

        // Example: with 20 messages the layout manager counts 21 rows including the footer, so
        // loading starts when the last visible position is 20, the footer row. An empty list, with
        // a count of 0, never loads.
        int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
        int totalNums = layoutManager.getItemCount();
        if (totalNums > 0 && lastVisiblePosition >= totalNums - 1 && hasMoreData) {
            isLoading = true;
            if (null != footView) {
                footView.setFooterViewState(0);
            }
            Logger.info(true, TAG, "onLoadMore");

            // Requires loadingListener to be a non-null MessageCenterDetailListener; the cast
            // fails for any other type.
            MessageCenterDetailActivity.loadInitialMessages(((MessageCenterDetailListener) loadingListener).activity);
        }
    }

    public void getMoreDataByPullUp() {
        // Returns without loading when no listener is set, a load is still running, or the user
        // has not moved up; the next check stops it when auto-loading is off.
        if (null == loadingListener || isLoading || !moveUp) {
            return;
        }
        if (!autoLoadEnabled) {
            return;
        }

        getMoreData();
    }

    /**
     * Description: set Customer Adapter defined by the user to its parent
     *
     * @param adapter custom adapter
     */
    public void setCustomerAdapter(Adapter<ViewHolder> adapter) {
        if (null == adapter) {
            return;
        }

        wrapperAdapter = new WrapperAdapter(adapter);
        // super.setAdapter receives the wrapper, so the RecyclerView lays out the footer row as
        // part of the data.
        super.setAdapter(wrapperAdapter);

        //Register data observer
        adapter.registerAdapterDataObserver(dataObserver);
        // The observer is registered on the caller's adapter, so the caller's notify calls reach
        // DataObserver. Calling onChanged once now makes the visibility match the initial item
        // count.
        dataObserver.onChanged();
    }

    public void setIsMoveUp(boolean isMoveUp) {
        moveUp = isMoveUp;
    }

    /**
     * Forwards data changes of the wrapped adapter to the wrapper adapter
     */
    private class DataObserver extends AdapterDataObserver {

        @Override
        public void onChanged() {
            // Only logs when there is no wrapper yet.
            if (null == wrapperAdapter) {
                Logger.debug(false, TAG, new Object[]{"onChanged: adapter null"});
                return;
            }
            wrapperAdapter.notifyDataSetChanged();
            // headerViewCnt ends as the footer slot plus the caller's item count, so it equals
            // footViewCnt only when the caller has no items. Example with auto-loading on: 0 items
            // gives 1 == 1 and the list is hidden; 3 items gives 4 and the list is shown.
            int footViewCnt = autoLoadEnabled ? 1 : 0;
            int headerViewCnt = autoLoadEnabled ? 1 : 0;
            if (null != wrapperAdapter.wrappedAdapter) {
                headerViewCnt += wrapperAdapter.wrappedAdapter.getItemCount();
            }

            //Data is empty, only the footer view remains
            if (headerViewCnt == footViewCnt) {
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            // Positions pass through unchanged because the footer is the last row, so item
            // positions are the same in both adapters.
            wrapperAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapperAdapter.notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapperAdapter.notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            wrapperAdapter.notifyItemMoved(fromPosition, toPosition);
        }
    }

    /**
     * Loading interface
     */
    public interface LoadingListener {
    }

    /**
     * Wraps the custom adapter and appends the footer view as the last item.
     */
    private class WrapperAdapter extends Adapter<ViewHolder> {

        /**
         * The caller's adapter; every callback except view type, count and footer binding goes
         * straight to it.
         */
        public Adapter<ViewHolder> wrappedAdapter;

        public WrapperAdapter(Adapter<ViewHolder> adapter) {
            wrappedAdapter = adapter;
        }

        /**
         * Example: 5 items with auto-loading on make 6 rows, and only position 5 is the footer;
         * with auto-loading off, no position is.
         */
        public boolean isFootPosition(int position) {
            if (autoLoadEnabled) {
                int footViewCnt = autoLoadEnabled ? 1 : 0;
                int totalCount = null != wrappedAdapter ? (footViewCnt + wrappedAdapter.getItemCount()) : footViewCnt;
                return position == totalCount - 1;
            }
            return false;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            // The footer has nothing to bind.
            if (isFootPosition(position)) {
                return;
            }
            if (null == holder
                    || null == payloads
                    || null == wrappedAdapter
                    || position >= wrappedAdapter.getItemCount()
                    || position < 0) {
                return;
            }

            // Empty payloads mean a full rebind; otherwise the caller's adapter gets the
            // partial-update payloads.
            if (payloads.isEmpty()) {
                wrappedAdapter.onBindViewHolder(holder, position);
            } else {
                wrappedAdapter.onBindViewHolder(holder, position, payloads);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            wrappedAdapter.onViewRecycled(holder);
        }

        @Override
        public boolean onFailedToRecycleView(ViewHolder holder) {
            return wrappedAdapter.onFailedToRecycleView(holder);
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            wrappedAdapter.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            wrappedAdapter.onViewDetachedFromWindow(holder);
        }

        @Override
        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            wrappedAdapter.registerAdapterDataObserver(observer);
        }

        @Override
        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            wrappedAdapter.unregisterAdapterDataObserver(observer);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            wrappedAdapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 10001 is the footer view type
            if (viewType == 10001) {
                // Every footer holder wraps the same footView instance.
                return new FootViewHolder(footView);
            }
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (null == wrappedAdapter) {
                return;
            }
            if (position < 0 || position >= wrappedAdapter.getItemCount()) {
                return;
            }
            wrappedAdapter.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemViewType(int position) {
            if (isFootPosition(position)) {
                return 10001;
            }
            // Positions outside the caller's range get type 0.
            if (null == wrappedAdapter || position >= wrappedAdapter.getItemCount() || position < 0) {
                return 0;
            }

            // Record a view type
            int viewType = wrappedAdapter.getItemViewType(position);
            // A caller view type of 10001 would collide with the footer type, so it is logged, but
            // the value is still returned.
            if (viewType == 10001) {
                Logger.error(true, TAG, "getItemViewType: itemViewType should <= 10000");
            }
            return viewType;
        }

        @Override
        public long getItemId(int position) {
            // The footer row and out-of-range positions have no stable id.
            if (null == wrappedAdapter || position < 0 || position >= wrappedAdapter.getItemCount()) {
                return RecyclerView.NO_ID;
            }

            return wrappedAdapter.getItemId(position);
        }

        @Override
        public int getItemCount() {
            // One row for the footer while auto-loading is on, plus the caller's items.
            int viewCnt = autoLoadEnabled ? 1 : 0;
            if (null != wrappedAdapter) {
                viewCnt += wrappedAdapter.getItemCount();
            }
            return viewCnt;
        }

        private class FootViewHolder extends ViewHolder {

            public FootViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * set loadingListener
     * @param listener LoadingListener
     */
    public void setLoadingListener(LoadingListener listener) {
        // Only stored here; getMoreDataByPullUp checks it for null and getMoreData casts it.
        this.loadingListener = listener;
    }
}
