/*
 * RecyclerView adapter that lists bound phone numbers, each row with a delete control; the first
 * row also shows tips and the last row shows an add-new-number link. Both click handlers skip fast
 * repeat clicks and then call listener, casting it to PhoneNumberManagerListener, so any listener
 * assigned here must be of that class. While listener is null, taps do nothing.
 */
package app.videocall.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.belderel.R;
import com.huawei.homevision.videocall.main.CommonRecyclerViewAdapter;
import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.PhoneFormatUtil;

import java.util.List;

/**
 * The adapter of the phone number management view
 *
 */
public class PhoneNumberManagerAdapter extends CommonRecyclerViewAdapter<String> {
    public static final String TAG = "q";
    public PhoneNumberManagerCallback listener;

    public PhoneNumberManagerAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public int getItemCount() {
        // Null data counts as zero rows rather than throwing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Out-of-range positions and missing data are logged and the row is left unbound.
        if (mData == null || position < 0 || position >= mData.size()) {
            LogUtil.w(TAG, " number manager invalid position value: " + position);
            return;
        }
        if (holder instanceof PhoneNumberManagerViewHolder) {
            PhoneNumberManagerViewHolder viewHolder = (PhoneNumberManagerViewHolder) holder;
            String phoneNumber = mData.get(position);
            int count = mData == null ? 0 : mData.size();
            viewHolder.phoneNumberText.setText(PhoneFormatUtil.formatPhoneNumber(phoneNumber));
            // Both extras are reset to GONE before the per-position rules because holders are
            // recycled. With 3 numbers, tips show on row 0 and the add link on row 2; with 1
            // number, row 0 is also count - 1, so both show.
            viewHolder.tipsText.setVisibility(View.GONE);
            viewHolder.addNewNumberText.setVisibility(View.GONE);
            if (position == 0) {
                viewHolder.tipsText.setVisibility(View.VISIBLE);
            }
            if (position == count - 1) {
                viewHolder.addNewNumberText.setVisibility(View.VISIBLE);
            }
            // The handler keeps the position from bind time and checks it again on click, so a
            // list that has shrunk since binding cannot cause an index error.
            viewHolder.deleteView.setOnClickListener(v -> {
                if (AppUtil.isFastClick(v)) {
                    return;
                }
                if (mData == null || position < 0 || position >= mData.size()) {
                    LogUtil.e(TAG, "invalid position value: " + position);
                    return;
                }
                if (null != listener) {
                    String number = mData.get(position);
                    // The cast requires listener to be a PhoneNumberManagerListener; another
                    // implementation of the callback interface would throw ClassCastException
                    // here.
                    PhoneNumberManagerListener callback = (PhoneNumberManagerListener) listener;
                    callback.onDeleteNumber(number);
                }
            });
            // The handler is attached on every row, but the link is visible only on the last one.
            viewHolder.addNewNumberText.setOnClickListener(this::onAddClick);
            return;
        }
        LogUtil.e(TAG, "number manager holder type check failed");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(mContext).inflate(R.layout.item_phone_number_manager, parent, false);
        // The placeholder argument is passed as null.
        return new PhoneNumberManagerViewHolder(itemView, null);
    }

    /**
     * Also casts listener to PhoneNumberManagerListener, so the same class rule applies to the add
     * link.
     */
    public final void onAddClick(View view) {
        if (AppUtil.isFastClick(view)) {
            return;
        }
        if (null != listener) {
            PhoneNumberManagerListener callback = (PhoneNumberManagerListener) listener;
            callback.onAddNewNumber();
        }
    }

    /**
     * Looks up the row's views once per inflated layout so binding does not repeat findViewById.
     */
    private class PhoneNumberManagerViewHolder extends RecyclerView.ViewHolder {
        public TextView phoneNumberText;
        public TextView tipsText;
        public TextView addNewNumberText;
        public View deleteView;

        public PhoneNumberManagerViewHolder(View view, PhoneNumberManagerPlaceholder placeholder) {
            super(view);
            tipsText = (TextView) view.findViewById(R.id.tv_item_tips);
            deleteView = view.findViewById(R.id.layout_delete);
            addNewNumberText = (TextView) view.findViewById(R.id.tv_add_new_number);
            phoneNumberText = (TextView) view.findViewById(R.id.tv_phone_number);
        }
    }

    /**
     * The interface of phone number manager operation callback
     *
     */
    public interface PhoneNumberManagerCallback {
    }
}
