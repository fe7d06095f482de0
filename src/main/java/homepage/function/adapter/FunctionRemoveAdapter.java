/*
 * Shows the list of functions already chosen, each row with a name, an optional extra-info line, a
 * delete label and a drag handle. onBindViewHolder fills RemoveItemViewHolder from the entity at
 * that position. It wires the delete label and the handle to the RemoveItemListener in mListener.
 * The delete label is drawn in a faded color when two or fewer items remain, yet its click still
 * reaches the listener, which decides what happens.
 */
package homepage.function.adapter;

import com.huawei.belderel.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.log2.Logger;

import com.huawei.belderel.homepage.adapter.uientity.FunctionItemUiEntity;

import java.util.List;

public class FunctionRemoveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "e";

    public Context mContext;

    /**
     * Held by reference; the owner changes it and notifies the adapter.
     */
    public List<FunctionItemUiEntity> mDataList;

    /**
     * Checked at bind time; rows bound while it is null get neither the delete click nor the touch
     * handler.
     */
    public RemoveItemListener mListener;

    public FunctionRemoveAdapter(Context context, List<FunctionItemUiEntity> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // A null list, a negative position and a position past the end each log and leave the row
        // unbound.
        if (mDataList == null) {
            Logger.logArray(false, TAG, "mDataList is null");
            return;
        }
        if (position < 0) {
            Logger.logError(true, TAG, "position < 0");
            return;
        }
        if (position >= mDataList.size()) {
            Logger.logError(true, TAG, "position > mDataList.size()");
            return;
        }
        final FunctionItemUiEntity uiEntity = mDataList.get(position);
        if (uiEntity == null) {
            Logger.logError(true, TAG, "onBindViewHolder uiEntity is null");
            return;
        }
        if (viewHolder instanceof RemoveItemViewHolder) {
            ((RemoveItemViewHolder) viewHolder).getNameTv().setText(uiEntity.getFunctionName());
            // Both visibility branches are needed because recycled holders keep the previous row's
            // state.
            if (TextUtils.isEmpty(uiEntity.getMoreInfo())) {
                ((RemoveItemViewHolder) viewHolder).getInfoTv().setVisibility(View.GONE);
            } else {
                ((RemoveItemViewHolder) viewHolder).getInfoTv().setVisibility(View.VISIBLE);
                ((RemoveItemViewHolder) viewHolder).getInfoTv().setText(uiEntity.getMoreInfo());
            }
            // The color depends on the whole list size and is computed only when a row binds.
            // Example: going from three items to two changes nothing on screen until the remaining
            // rows are rebound.
            if (mDataList.size() <= 2) {
                ((RemoveItemViewHolder) viewHolder).getDeleteTv().setTextColor(
                    ContextCompat.getColor(mContext, R.color.black_30alpha));
            } else {
                ((RemoveItemViewHolder) viewHolder).getDeleteTv().setTextColor(
                    ContextCompat.getColor(mContext, R.color.viewpager_indicator_selected));
            }
            if (mListener == null) {
                return;
            }
            ((RemoveItemViewHolder) viewHolder).getDeleteTv().setOnClickListener(
                view -> mListener.onDeleteClick(uiEntity));
            // findViewById returns null when the layout has no such view, hence the check.
            if (((RemoveItemViewHolder) viewHolder).getDoubleLineImg() != null) {
                ((RemoveItemViewHolder) viewHolder).getDoubleLineImg().setOnTouchListener(
                    (view, event) -> {
                    // Returning false leaves the touch unconsumed, so the view's normal handling
                    // still runs after onItemTouch.
                    mListener.onItemTouch(viewHolder);
                    return false;
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // One row layout serves every position; the view type argument is ignored.
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.function_manage_remove_item,
            viewGroup, false);
        return new RemoveItemViewHolder(view);
    }

    private static class RemoveItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTv;

        public TextView infoTv;

        public TextView deleteTv;

        public ImageView doubleLineImg;

        public RemoveItemViewHolder(View itemView) {
            super(itemView);
            this.nameTv = itemView.findViewById(R.id.func_item_name_tv);
            this.infoTv = itemView.findViewById(R.id.func_item_info_tv);
            this.deleteTv = itemView.findViewById(R.id.delete_item_tv);
            this.doubleLineImg = itemView.findViewById(R.id.double_line_img);
        }

        public TextView getNameTv() {
            return nameTv;
        }

        public TextView getInfoTv() {
            return infoTv;
        }

        public TextView getDeleteTv() {
            return deleteTv;
        }

        public ImageView getDoubleLineImg() {
            return doubleLineImg;
        }
    }

    /**
     * onItemTouch fires on every touch event on the drag handle, not only on press.
     */
    public interface RemoveItemListener {
        /**
         * 触摸拖动图标的回调
         *
         * @param holder 被触摸的条目
         */
        void onItemTouch(RecyclerView.ViewHolder holder);

        /**
         * 点击删除按钮的回调
         *
         * @param uiEntity 功能的实体"
         */
        void onDeleteClick(FunctionItemUiEntity uiEntity);
    }
}
