/*
 * RecyclerView adapter for choosing one of several bound phone numbers. Each row shows the
 * formatted number. Only the first row shows a title and description, and it hides its divider.
 * When there are two or more rows, the check icon and its word reflect each item's selected flag,
 * and tapping a row sends its position to listener as ITEM_TYPE.
 */
package app.videocall.settings;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.belderel.R;
import com.huawei.homevision.videocall.main.CommonRecyclerViewAdapter;
import com.huawei.homevision.videocall.main.RecycleViewItemClickListener;
import com.huawei.homevision.videocall.main.ViewNameEnum;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.PhoneFormatUtil;

import java.util.List;

/**
 * The adapter of the phone number setting view
 *
 */
public class PhoneNumberSettingAdapter extends CommonRecyclerViewAdapter<PhoneNumberItem> {
    public static final String TAG = "t";
    public RecycleViewItemClickListener listener;

    public PhoneNumberSettingAdapter(Context context, List<PhoneNumberItem> data) {
        super(context, data);
    }

    @Override
    public int getItemCount() {
        // Null data counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Invalid positions or missing data leave the row as it was bound before.
        if (mData == null || position < 0 || position >= mData.size()) {
            LogUtil.w(TAG, " number setting invalid position value: " + position);
            return;
        }
        // Any other holder type is logged and skipped, not cast.
        if (!(holder instanceof PhoneNumberSettingViewHolder)) {
            LogUtil.w(TAG, " number setting holder type check failed");
            return;
        }
        PhoneNumberSettingViewHolder viewHolder = (PhoneNumberSettingViewHolder) holder;
        PhoneNumberItem phoneNumber = mData.get(position);
        // A null item or empty number clears the row's views before returning, so a recycled
        // holder does not keep what it last showed.
        if (phoneNumber == null || TextUtils.isEmpty(phoneNumber.phoneNumber)) {
            LogUtil.e(TAG, "position " + position + "is empty");
            viewHolder.phoneNumberText.setText("");
            viewHolder.titleText.setVisibility(View.GONE);
            viewHolder.descText.setVisibility(View.GONE);
            viewHolder.checkIcon.setVisibility(View.GONE);
            ((TextView) viewHolder.itemView.findViewById(R.id.img_phone_number_word)).setText("");
            viewHolder.container.setOnClickListener(null);
            return;
        }
        viewHolder.phoneNumberText.setText(PhoneFormatUtil.formatPhoneNumber(phoneNumber.phoneNumber));
        // Both branches set all three views, so a recycled holder moving between row 0 and later
        // rows always shows the right header and divider.
        if (position == 0) {
            viewHolder.titleText.setVisibility(View.VISIBLE);
            viewHolder.descText.setVisibility(View.VISIBLE);
            viewHolder.dividingLine.setVisibility(View.GONE);
        } else {
            viewHolder.titleText.setVisibility(View.GONE);
            viewHolder.descText.setVisibility(View.GONE);
            viewHolder.dividingLine.setVisibility(View.VISIBLE);
        }
        // Example: with 3 items where only the second is selected, that row shows selector_on with
        // phone_number_selected and the other two show selector_off with phone_number_select. With
        // 1 item the icon is hidden whatever its flag.
        int count = mData == null ? 0 : mData.size();
        // With one number there is nothing to choose, so the icon is hidden. With two or more,
        // each row shows selector_on or selector_off from its selected flag.
        // The icon's word (item_phone_number_setting) goes with it.
        TextView checkWord = viewHolder.itemView.findViewById(R.id.img_phone_number_word);
        if (count == 1) {
            viewHolder.checkIcon.setVisibility(View.GONE);
            checkWord.setText("");
        } else {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
            viewHolder.checkIcon.setImageResource(phoneNumber.selected
                            ? R.drawable.selector_on : R.drawable.selector_off);
            checkWord.setText(phoneNumber.selected ? R.string.phone_number_selected : R.string.phone_number_select);
        }
        // listener is read when the tap happens, not when the row is bound, so it can be set after
        // binding; while it is null, taps are ignored.
        viewHolder.container.setOnClickListener(view -> {
            if (null != listener) {
                listener.onClick(view, ViewNameEnum.ITEM_TYPE, position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(mContext).inflate(R.layout.item_phone_number_setting, parent, false);
        // The placeholder argument is passed as null.
        return new PhoneNumberSettingViewHolder(itemView, null);
    }

    /**
     * Finds the row's views once when the holder is created.
     */
    private class PhoneNumberSettingViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView descText;
        public ConstraintLayout container;
        public TextView phoneNumberText;
        public ImageView checkIcon;
        public View dividingLine;

        public PhoneNumberSettingViewHolder(View view, PhoneNumberSettingPlaceholder placeholder) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.tv_item_title);
            descText = (TextView) view.findViewById(R.id.tv_item_desc);
            container = (ConstraintLayout) view.findViewById(R.id.layout_phone_number);
            phoneNumberText = (TextView) view.findViewById(R.id.tv_phone_number);
            checkIcon = (ImageView) view.findViewById(R.id.img_phone_number);
            dividingLine = view.findViewById(R.id.dividing_line);
        }
    }
}
