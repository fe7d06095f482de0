/*
 * Shows a list of FunctionItemUiEntity rows in a RecyclerView, each with a name, an optional
 * extra-info line and an add button. onCreateViewHolder inflates one row layout into
 * AddItemViewHolder, which caches its three views. onBindViewHolder fills them from the entity at
 * that position. Tapping the add button passes the row's entity to the AddItemClickListener held
 * in mListener.
 */
package homepage.function.adapter;

import com.huawei.belderel.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.log2.Logger;

import com.huawei.belderel.homepage.adapter.uientity.FunctionItemUiEntity;

import java.util.List;

public class FunctionAddAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "d";

    public Context mContext;

    /**
     * Held by reference, not copied; changes the owner makes must be followed by a notify call
     * before they show.
     */
    public List<FunctionItemUiEntity> mDataList;

    /**
     * Read at bind time, so it must be set before rows are bound; rows bound while it is null get
     * no click handler from this adapter.
     */
    public AddItemClickListener mListener;

    public FunctionAddAdapter(Context context, List<FunctionItemUiEntity> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Guards against a null list and a stale position outside the list; such rows are left
        // unbound.
        if (mDataList == null || position < 0 || mDataList.size() <= position) {
            return;
        }
        final FunctionItemUiEntity uiEntity = mDataList.get(position);
        if (uiEntity == null) {
            Logger.logError(true, TAG, "onBindViewHolder uiEntity is null");
            return;
        }
        if (viewHolder instanceof AddItemViewHolder) {
            ((AddItemViewHolder) viewHolder).getNameTv().setText(uiEntity.getFunctionName());
            // Visibility is set in both branches because holders are recycled and may carry the
            // previous row's state.
            if (TextUtils.isEmpty(uiEntity.getMoreInfo())) {
                ((AddItemViewHolder) viewHolder).getInfoTv().setVisibility(View.GONE);
            } else {
                ((AddItemViewHolder) viewHolder).getInfoTv().setVisibility(View.VISIBLE);
                ((AddItemViewHolder) viewHolder).getInfoTv().setText(uiEntity.getMoreInfo());
            }
            if (mListener == null) {
                return;
            }
            ((AddItemViewHolder) viewHolder).getAddBtn().setOnClickListener(
                view -> mListener.onAddClick(uiEntity));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // attachToRoot is false so RecyclerView, not the inflater, adds the row to its parent,
        // while the layout params from viewGroup still apply.
        View view = layoutInflater.inflate(R.layout.function_manage_add_item,
            viewGroup, false);
        return new AddItemViewHolder(view);
    }

    private static class AddItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTv;

        public TextView infoTv;

        public TextView addBtn;

        public AddItemViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.func_item_name_tv);
            infoTv = itemView.findViewById(R.id.func_item_info_tv);
            addBtn = itemView.findViewById(R.id.add_item_btn);
        }

        public TextView getNameTv() {
            return nameTv;
        }

        public TextView getInfoTv() {
            return infoTv;
        }

        public TextView getAddBtn() {
            return addBtn;
        }
    }

    public interface AddItemClickListener {
        /**
         * 点击加号按钮的回调
         *
         * @param uiEntity 功能的实体"
         */
        void onAddClick(FunctionItemUiEntity uiEntity);
    }
}
