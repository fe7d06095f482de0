/*
 * Lets the user manage home-page shortcuts in two lists: favoured entities go to the remove list
 * and the rest to the add list, both filled from a serialized entity list passed in the launching
 * intent. When an add or delete tap arrives from either adapter, the entity's favoured flag is
 * flipped and saved to shared preferences, and the entity moves to the other list before both
 * lists are re-sorted. Only the remove list can be reordered, by long-press or adapter-started
 * drag through an ItemTouchHelper. Each drag step swaps items in removeItemList, and when the drag
 * ends the new 1-based positions are written to preferences. initData must run before initView,
 * which builds the adapters on the lists, and initView before initListener, which wires those
 * adapters and views.
 */
package com.huawei.belderel.activity;

import com.huawei.belderel.R;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.log.Helpers;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.common.util.ObjectConverter;
import app.common.util.PrefsUtil;
import homepage.function.adapter.FunctionAddAdapter;
import homepage.function.adapter.FunctionRemoveAdapter;

import com.huawei.belderel.homepage.adapter.HomePageFunctionListAdapter;
import com.huawei.belderel.homepage.adapter.uientity.FunctionItemUiEntity;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("all")
public class FunctionItemManageActivity extends BaseActivity implements View.OnClickListener,
        FunctionRemoveAdapter.RemoveItemListener, FunctionAddAdapter.AddItemClickListener {
    private static final String TAG = FunctionItemManageActivity.class.getSimpleName();

    private RecyclerView removeRecyclerView;
    private RecyclerView addRecyclerView;

    private ImageView backButton;

    /**
     * Favoured entities, bound to removeAdapter; the only list that can be dragged and whose order
     * is saved.
     */
    private List<FunctionItemUiEntity> removeItemList;
    /**
     * Entities not favoured, bound to addAdapter; changeFavouriteStatus moves entities between
     * this list and removeItemList.
     */
    private List<FunctionItemUiEntity> addItemList;
    /**
     * Built together with the activity instance, so it is set before any callback runs;
     * initListener attaches it to removeRecyclerView only.
     */
    private ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchCallback());

    private FunctionRemoveAdapter removeAdapter;
    private FunctionAddAdapter addAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_item_manage);
        setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        initData();
        initView();
        initListener();
    }

    private void initData() {
        // Both lists are created before the intent is read, so they are empty rather than null
        // when the intent or its extra is missing, and the adapters built later still get a list.
        removeItemList = new ArrayList<>(10);
        addItemList = new ArrayList<>(10);
        Intent intent = getIntent();
        if (intent == null) {
            Logger.logError(false, TAG, "initData() intent is null!");
        } else {
            Serializable serializable = Helpers.getSerializableSafe(intent, "function_item_ui_entity_list");
            if (serializable == null) {
                Logger.logError(false, TAG, "function item list data is null!");
            } else {
                List<FunctionItemUiEntity> functionItemList = ObjectConverter.toList(
                        serializable, FunctionItemUiEntity.class);
                if (!functionItemList.isEmpty()) {
                    for (FunctionItemUiEntity itemUiEntity : functionItemList) {
                        // Entries of the MORE_FUNCTION and SECTION_TITLE_MODE types are skipped,
                        // so neither list ever holds them.
                        if (itemUiEntity.getFunctionType() == HomePageFunctionListAdapter.FunctionType.MORE_FUNCTION ||
                                itemUiEntity.getFunctionType()
                                        == HomePageFunctionListAdapter.FunctionType.SECTION_TITLE_MODE) {
                            continue;
                        }
                        // The favoured flag alone picks the list: favoured entries are offered for
                        // removal, the others for adding.
                        if (itemUiEntity.isFavoured()) {
                            removeItemList.add(itemUiEntity);
                        } else {
                            addItemList.add(itemUiEntity);
                        }
                    }
                }
            }
        }
    }

    private void initView() {
        removeRecyclerView = findViewById(R.id.function_item_remove_list);
        addRecyclerView = findViewById(R.id.function_item_add_list);

        // Each adapter gets this activity and its list, so the lists must already be filled by
        // initData at this point.
        removeAdapter = new FunctionRemoveAdapter(this, removeItemList);
        addAdapter = new FunctionAddAdapter(this, addItemList);

        // Both lists use a layout manager that refuses vertical scrolling, so neither RecyclerView
        // scrolls its own content.
        removeRecyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        addRecyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        removeRecyclerView.setAdapter(removeAdapter);
        addRecyclerView.setAdapter(addAdapter);

        backButton = findViewById(R.id.func_item_manage_title_back);
    }

    private void initListener() {
        backButton.setOnClickListener(this);

        // The adapters report add, delete and drag-start events through these fields, which can
        // only be set once initView has created the adapters.
        removeAdapter.mListener = this;
        addAdapter.mListener = this;

        // Only the favoured list gets drag support; the add list keeps the order set by sorting.
        itemTouchHelper.attachToRecyclerView(removeRecyclerView);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.func_item_manage_title_back) {
            finish();
        }
    }

    @Override
    public void onDeleteClick(FunctionItemUiEntity itemUiEntity) {
        if (removeItemList == null) {
            Logger.logInfo(true, TAG, "mRemoveItemList is null");
            return;
        }
        // Deleting is refused while two or fewer shortcuts are favoured, so at least two always
        // remain. With three favoured, one delete is allowed and leaves two; with two, a toast is
        // shown with the count 2 formatted into its message.
        if (removeItemList.size() <= 2) {
            Logger.logInfo(true, TAG, "At least two shortcuts are required");
            String dataStr = String.format(Locale.ROOT, getResources().
                    getString(R.string.least_two_shortcuts), 2);
            ToastUtil.showShortToast(dataStr);
            return;
        }
        changeFavouriteStatus(itemUiEntity);
    }

    @Override
    public void onAddClick(FunctionItemUiEntity itemUiEntity) {
        // Adding has no limit, unlike deleting.
        changeFavouriteStatus(itemUiEntity);
    }

    /**
     * 切换功能项的收藏状态并刷新列表
     *
     * @param itemUiEntity 功能项实体类
     */
    private void changeFavouriteStatus(FunctionItemUiEntity itemUiEntity) {
        if (itemUiEntity == null) {
            Logger.logError(true, TAG, "changeFavouriteStatus itemUiEntity is null");
            return;
        }
        // The key is the function name joined with is_favoured through Helpers.concat, and the
        // value to store is the negation of the entity's current flag.
        String key = getFavouriteKey(itemUiEntity.getFunctionName());
        boolean isFavoured = !itemUiEntity.isFavoured();
        // 保存失败时不改变状态，只打日志
        if (!PrefsUtil.commitBoolean(FunctionItemManageActivity.this,
                key, isFavoured)) {
            Logger.logError(true, TAG, "changeFavouriteStatus hasSetBooleanSharedPreSucceed failed");
        } else {
            // 同时保存镜像和显控的本地数据
            String functionName = itemUiEntity.getFunctionName();
            // The two control functions share one favoured status: toggling either also writes the
            // same value under the other's key, so both keys end up holding the same value.
            String mirror = AppEnvironment.getString2(R.string.hd_mirror_control);
            String smartHd = AppEnvironment.getString2(R.string.smart_hd_control);
            if (mirror.equals(functionName)) {
                PrefsUtil.saveBoolean(FunctionItemManageActivity.this,
                        getFavouriteKey(smartHd), isFavoured);
            } else if (smartHd.equals(functionName)) {
                PrefsUtil.saveBoolean(FunctionItemManageActivity.this,
                        getFavouriteKey(mirror), isFavoured);
            } else {
                Logger.logInfo(true, TAG, "not mirror or smart hd control");
            }
            // The in-memory flag and list membership change only after the commit succeeded, so
            // the lists match what preferences hold.
            itemUiEntity.setFavoured(isFavoured);
            if (isFavoured) {
                removeItemList.add(itemUiEntity);
                addItemList.remove(itemUiEntity);
            } else {
                removeItemList.remove(itemUiEntity);
                addItemList.add(itemUiEntity);
            }

            // 排序并刷新
            Collections.sort(addItemList);
            Collections.sort(removeItemList);
            // A full refresh is used because the entity changed lists and both lists were
            // re-sorted, so per-item positions no longer apply.
            addAdapter.notifyDataSetChanged();
            removeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 功能项收藏状态的key
     *
     * @param functionName 功能名
     * @return 收藏状态的key
     */
    private String getFavouriteKey(String functionName) {
        return Helpers.concat(functionName, "is_favoured");
    }

    /**
     * Lets an adapter start a drag on a given holder, in addition to the long-press drag enabled
     * in ItemTouchCallback.
     */
    @Override
    public void onItemTouch(ViewHolder viewHolder) {
        if (viewHolder == null) {
            Logger.logError(true, TAG, "onDrag viewHolder is null");
            return;
        }
        if (itemTouchHelper == null) {
            Logger.logError(true, TAG, "onDrag mItemTouchHelper is null");
            return;
        }
        itemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Vertical linear layout manager whose canScrollVertically always returns false, so the
     * RecyclerView does not scroll vertically on its own.
     */
    public static class MyLinearLayoutManager extends LinearLayoutManager {
        public MyLinearLayoutManager(Context context) {
            super(context, RecyclerView.VERTICAL, false);
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }
    }

    /**
     * Drives drag-to-reorder on the remove list: only vertical drags are allowed, swipe is off,
     * each move step is forwarded to the activity's onMove, and the end of a drag saves the order
     * through reSortDataList.
     */
    private class ItemTouchCallback extends ItemTouchHelper.Callback {

        /**
         * 设置拖拽和滑动标记
         *
         * @param recyclerView 拖拽的recycleview
         * @param viewHolder   拖拽的ViewHolder
         * @return 标记内容
         */
        @Override
        public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
            // Drag flags are UP|DOWN and swipe flags are 0, so items can only be dragged
            // vertically and never swiped.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public void onSwiped(ViewHolder viewHolder, int direction) {
            // Swipe is disabled here and in isItemViewSwipeEnabled, so this only logs.
            if (viewHolder == null) {
                return;
            }
            Logger.logWarn(false, TAG, "onSwiped: view Type : ",
                    viewHolder.getItemViewType(), "direction : ", direction);
        }

        /**
         * 拖拽的时候
         *
         * @param recyclerView 拖拽的recycleview
         * @param source       原来的ViewHolder
         * @param target       目标位置的ViewHolder
         * @return 完成标记
         */
        @Override
        public boolean onMove(RecyclerView recyclerView, ViewHolder source, ViewHolder target) {
            if (source == null || target == null) {
                return true;
            }
            // Positions are read from the adapter at call time and handed to the activity, which
            // swaps data and notifies the adapter; returning true tells ItemTouchHelper the move
            // took place.
            int fromPosition = source.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            FunctionItemManageActivity.this.onMove(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
            Logger.logWarn(false, TAG, "onSelectedChanged actionState : ", actionState);

            if (viewHolder != null) {
                // The helper's default selection effect is applied before the layout's selected
                // state is changed.
                getDefaultUIUtil().onSelected(viewHolder.itemView);
            }
            if (viewHolder == null) {
                Logger.logError(true, TAG, "onSelectedChanged viewHolder is null");
                return;
            }
            View itemParentView = viewHolder.itemView;
            if (itemParentView == null) {
                Logger.logError(true, TAG, "onSelectedChanged itemView is null");
                return;
            }
            RelativeLayout rootView = itemParentView.findViewById(R.id.rl_root);
            // rl_root is marked selected only during a drag and unselected for any other action
            // state.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                rootView.setSelected(true);
            } else {
                rootView.setSelected(false);
            }

        }

        @Override
        public void clearView(RecyclerView recyclerView, ViewHolder viewHolder) {
            Logger.logInfo(false, TAG, "clearView");

            if (viewHolder == null || recyclerView == null) {
                Logger.logError(true, TAG, "onSelectedChanged viewHolder or recyclerView is null");
                return;
            }
            View itemParentView = viewHolder.itemView;
            if (itemParentView == null) {
                Logger.logError(true, TAG, "onSelectedChanged itemParentView is null");
                return;
            }
            // ItemTouchHelper calls clearView when the interaction ends, so the final order of
            // removeItemList is saved here once instead of at every move step.
            getDefaultUIUtil().clearView(itemParentView);
            // 重排数据
            reSortDataList();
            RelativeLayout rootView = itemParentView.findViewById(R.id.rl_root);
            if (rootView == null) {
                Logger.logError(true, TAG, "onSelectedChanged rootView is null");
                return;
            }
            rootView.setSelected(false);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // 长按启动拖拽
            return true;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            // 不开启滑动删除
            return false;
        }
    }

    /**
     * Moves the element at fromPosition to toPosition by swapping neighbouring pairs, shifting the
     * items in between by one. For example, from 1 to 3 swaps (1,2) then (2,3), turning A,B,C,D,E
     * into A,C,D,B,E. The other direction swaps downward the same way, and equal positions swap
     * nothing.
     */
    private void onMove(int fromPosition, int toPosition) {
        Logger.logInfo(true, TAG, "onMove fromPosition", fromPosition,
                " toPosition ", toPosition);
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(removeItemList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(removeItemList, i, i - 1);
            }
        }
        // notifyItemMoved reports only this move, so RecyclerView can animate it without rebinding
        // the whole list.
        removeAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Stores each favoured entity's 1-based position in current list order under its function name
     * plus device_order, then sets it on the entity. Null entries are skipped and take no number,
     * so A,null,B gives A=1 and B=2. The first failed commit ends the loop and hands over to
     * onSavePositionFailed, which reloads the orders from preferences.
     */
    private void reSortDataList() {
        if (removeItemList == null) {
            Logger.logError(true, TAG, "reSortDataList mRemoveItemList is null");
            return;
        }
        int position = 0;
        for (FunctionItemUiEntity itemUiEntity : removeItemList) {
            if (itemUiEntity == null) {
                Logger.logError(true, TAG, "reSortDataList itemUiEntity is null");
                continue;
            }
            // Incremented before use, so numbering starts at 1.
            position++;
            // 保存本地顺序数据
            if (!PrefsUtil.commitInt(FunctionItemManageActivity.this,
                    itemUiEntity.getFunctionName() + "device_order", position)) {
                Logger.logError(true, TAG, "onSavePositionFailed hasSetInt" +
                        "SharedPreSucceed failed");
                onSavePositionFailed();
                return;
            }
            itemUiEntity.setOrder(position);
        }
    }

    /**
     * Recovers after a failed order write by giving each entity the order stored in preferences.
     * The fallback default starts after the list size and rises by one per non-null entity. With
     * four entities, one at the second slot that has no stored value gets 6, above every position
     * from 1 to 4 that a full save of that list can write.
     */
    private void onSavePositionFailed() {
        if (removeItemList == null) {
            Logger.logError(true, TAG, "onSavePositionFailed\u3000mRemoveItemList is null");
            return;
        }
        int position = removeItemList.size();
        for (FunctionItemUiEntity uiEntity : removeItemList) {
            if (uiEntity == null) {
                Logger.logError(true, TAG, "onSavePositionFailed\u3000uiEntity is null");
                continue;
            }
            position++;
            int orderFromSharedPreference = PrefsUtil.getInt(FunctionItemManageActivity.this,
                    uiEntity.getFunctionName() + "device_order", position);
            uiEntity.setOrder(orderFromSharedPreference);
        }
        if (removeAdapter == null) {
            Logger.logError(true, TAG, "onSavePositionFailed\u3000mFunctionItemRemoveAdapter is null");
            return;
        }
        // The whole list is refreshed because the order of any entity may have changed.
        removeAdapter.notifyDataSetChanged();
    }
}
