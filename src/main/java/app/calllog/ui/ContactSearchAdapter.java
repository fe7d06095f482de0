/*
 * Shows contact search results for the dial pad, one EnContactInfo per row, and highlights the
 * typed keyword inside each phone number. The keyword arrives through setKeyword and is read while
 * binding. It persists across binds and is replaced only by non-empty text. Clicks on a row and on
 * its details image go to itemClickListener, with a ViewNameEnum that tells them apart.
 */
package app.calllog.ui;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.log.Helpers;

import com.huawei.belderel.R;
import com.huawei.homevision.videocall.main.CommonRecyclerViewAdapter;
import com.huawei.homevision.videocall.main.RecycleViewItemClickListener;
import com.huawei.homevision.videocall.main.ViewNameEnum;
import com.huawei.belnevex.videocallshare.data.EnContactInfo;
import com.huawei.belnevex.videocallshare.util.CountryCodeUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.PhoneFormatUtil;

import java.util.List;
import java.util.Objects;

public class ContactSearchAdapter extends CommonRecyclerViewAdapter<EnContactInfo> {
    public RecycleViewItemClickListener itemClickListener = null;

    /**
     * Search text used both for highlighting and for the exact-match check. It stays null until
     * setKeyword receives non-empty text.
     */
    public String key;

    public static final String TAG = "D";

    public ContactSearchAdapter(Context context, List<EnContactInfo> list) {
        super(context, list);
    }

    @Override
    public int getItemCount() {
        return this.mData == null ? 0 : this.mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A bad position, a holder of another type, or a null entry is logged or skipped, and the
        // row keeps what it showed from its last bind.
        if (this.mData == null || position < 0 || position >= this.mData.size()) {
            LogUtil.e(TAG, "invalid position value ");
        } else if (!(holder instanceof ContactViewHolder)) {
            LogUtil.e(TAG, "holder type check failed");
        } else {
            EnContactInfo enContactInfo = this.mData.get(position);
            if (enContactInfo == null) {
                return;
            }
            ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
            contactViewHolder.itemView.setBackground(ContextCompat.getDrawable(this.mContext, R.drawable.btn_full_select_color));
            contactViewHolder.itemView.setOnClickListener(v -> ContactSearchAdapter.this.onItemClick(v, position));
            ContactViewHolder.getDetailsImage(contactViewHolder).setOnClickListener(v -> ContactSearchAdapter.this.onItemClick(v, position));
            // Without a phone number, the row shows only the nickname and an empty number line.
            if (TextUtils.isEmpty(enContactInfo.getPhoneNumber())) {
                LogUtil.w(TAG, "invalid contact phoneNumber");
                ContactViewHolder.getNickNameText(contactViewHolder).setText(enContactInfo.getNickName());
                ContactViewHolder.getPhoneText(contactViewHolder).setText("");
                return;
            }
            String phoneNumber = enContactInfo.getPhoneNumber();
            // Highlight positions are found in the raw number, but the span is applied to this
            // formatted text.
            String formatPhoneNumber = PhoneFormatUtil.formatPhoneNumber(phoneNumber);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(formatPhoneNumber);
            // Highlight the searched keyword in the formatted number
            if (!TextUtils.isEmpty(this.key)) {
                String keyword = this.key;
                String countryCodeFromNumber = CountryCodeUtil.getCountryCodeFromNumber(phoneNumber);
                int countryCodeIndex = phoneNumber.indexOf(countryCodeFromNumber);
                int countryCodeEnd = countryCodeIndex + countryCodeFromNumber.length();
                int keywordIndex = phoneNumber.indexOf(keyword);
                // A keyword not found in the raw number is logged, and the number is shown without
                // a highlight.
                if (keywordIndex < 0 || keyword.length() + keywordIndex > phoneNumber.length()) {
                    LogUtil.error(TAG, Helpers.newBuilderOf("Keyword len error:").append(keyword.length()).append(" start ").append(keywordIndex).toString());
                } else {
                    // Each end moves one place right once it lies past the country code. With
                    // countryCodeEnd 3 and a keyword of length 4 at index 5, both offsets are 1
                    // and the span runs from 6 to 10. A keyword of length 2 at index 0 keeps both
                    // offsets at 0. A keyword at index 3 gets a start offset of 0 and an end
                    // offset of 1.
                    int startOffset = keywordIndex > countryCodeEnd ? 1 : 0;
                    int endOffset = keywordIndex + keyword.length() <= countryCodeEnd ? 0 : 1;
                    // The end must stay within the formatted length, or setSpan throws.
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.mContext, R.color.font_blue)), keywordIndex + startOffset, keywordIndex + keyword.length() + endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // Reset to black on every bind, because a recycled row may still be blue from an exact
            // match below.
            ContactViewHolder.getNickNameText(contactViewHolder).setTextColor(ContextCompat.getColor(this.mContext, R.color.black_100));
            // With no nickname, the highlighted number takes the name line and the second line
            // shows the down_device string.
            if (TextUtils.isEmpty(enContactInfo.getNickName())) {
                ContactViewHolder.getNickNameText(contactViewHolder).setText(spannableStringBuilder);
                ContactViewHolder.getPhoneText(contactViewHolder).setText(R.string.down_device);
            } else {
                ContactViewHolder.getNickNameText(contactViewHolder).setText(enContactInfo.getNickName());
                // When the formatted number equals the keyword exactly, the whole nickname turns
                // blue and the number line shows plain text without a span.
                if (Objects.equals(formatPhoneNumber, this.key)) {
                    ContactViewHolder.getNickNameText(contactViewHolder).setTextColor(ContextCompat.getColor(this.mContext, R.color.font_blue));
                    ContactViewHolder.getPhoneText(contactViewHolder).setText(formatPhoneNumber);
                } else {
                    ContactViewHolder.getPhoneText(contactViewHolder).setText(spannableStringBuilder);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ContactViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_dialpad_search_recyc, viewGroup, false));
    }

    /**
     * Uses the same routing as the call log list: callTetailsImg reports DETAIL_IMG_TYPE and
     * anything else reports ITEM_TYPE. Nothing happens without a view or a listener.
     */
    public void onItemClick(View view, int position) {
        if (view != null && this.itemClickListener != null) {
            if (view.getId() == R.id.callTetailsImg) {
                this.itemClickListener.onClick(view, ViewNameEnum.DETAIL_IMG_TYPE, position);
            } else {
                this.itemClickListener.onClick(view, ViewNameEnum.ITEM_TYPE, position);
            }
        }
    }

    /**
     * Null or empty text is ignored, so key keeps its previous value.
     */
    public void setKeyword(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            this.key = keyword;
        }
    }

    /**
     * Holds the row's views from item_dialpad_search_recyc, looked up once per holder.
     */
    private static class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView nickNameText;

        public TextView phoneText;

        public ImageView detailsImage;

        public ContactViewHolder(View view) {
            super(view);
            this.nickNameText = (TextView) view.findViewById(R.id.nickNameText);
            this.phoneText = (TextView) view.findViewById(R.id.phoneNumber);
            this.detailsImage = (ImageView) view.findViewById(R.id.callTetailsImg);
        }

        public static ImageView getDetailsImage(ContactViewHolder contactViewHolder) {
            return contactViewHolder.detailsImage;
        }

        public static TextView getNickNameText(ContactViewHolder contactViewHolder) {
            return contactViewHolder.nickNameText;
        }

        public static TextView getPhoneText(ContactViewHolder contactViewHolder) {
            return contactViewHolder.phoneText;
        }
    }
}
