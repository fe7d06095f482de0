/*
 * Shows the short list of suggested countries in a RecyclerView and reports a tap through the
 * Handler given at construction. Each CountrySuggestionInfo holds a "name:code" string.
 * onBindViewHolder turns that string into the visible text and, on click, into an integer code
 * sent as Message.arg1. The check icon is visible only for entries whose mSelect flag is set. The
 * list reference is kept as passed, so later changes by its owner show up on the next bind.
 */
package com.huawei.belnevex.videocall.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.log2.Logger;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocallshare.util.LogUtil;

import java.util.List;

public class CountrySuggestionAdapt extends RecyclerView.Adapter<CountrySuggestionAdapt.CountryInfoViewHolder> {
    public static final String TAG = CountrySuggestionAdapt.class.getSimpleName();
    /**
     * Replaces the ':' separator; the U+202D left-to-right override keeps the "+code" part ordered
     * left to right even in right-to-left layouts.
     */
    public static final String COUNTRY_INFO_DISPLAY_GAP = " \u202d+";
    public static final String COUNTRY_INFO_GAP = ":";
    public static final int COUNTRY_INFO_INDEX_CODES = 1;

    public List<VideoCallCountrySelectActivity.CountrySuggestionInfo> mCountryList;
    public Context mContext;
    public Handler mHandler;

    public CountrySuggestionAdapt(
            Context context, List<VideoCallCountrySelectActivity.CountrySuggestionInfo> countryList, Handler handler) {
        mCountryList = countryList;
        mContext = context;
        mHandler = handler;
    }

    @Override
    public int getItemCount() {
        if (mCountryList == null) {
            return 0;
        }
        return mCountryList.size();
    }

    @Override
    public void onBindViewHolder(CountryInfoViewHolder holder, final int position) {
        // A null list or bad position is logged and the row is left unbound, so a recycled holder
        // keeps whatever it showed before.
        if (mCountryList == null || position < 0 || position >= mCountryList.size()) {
            LogUtil.error(TAG, "invalid position value: " + position);
            return;
        }
        LogUtil.info(TAG, "onBindViewHolder in: " + position);
        VideoCallCountrySelectActivity.CountrySuggestionInfo info = mCountryList.get(position);
        if (info == null || TextUtils.isEmpty(info.mCountryInfo)) {
            LogUtil.error(TAG, "invalid info: " + position);
            return;
        }
        // Example: "Name:49" splits into ["Name", "49"] and displays as "Name" followed by the
        // override and "+49", with one more override appended after the whole string.
        final String[] infoArray = info.mCountryInfo.split(COUNTRY_INFO_GAP);
        String display = info.mCountryInfo.replaceAll(COUNTRY_INFO_GAP, COUNTRY_INFO_DISPLAY_GAP);
        display += "\u202d";
        holder.mCounrtyInfo.setText(display);
        holder.itemView.setOnClickListener(view -> {
            Message msg = Message.obtain();
            // For the example above the tap sends arg1 = 49; a missing or non-numeric code leaves
            // arg1 at its default of 0, and the message is still sent.
            if (infoArray.length > 1 && !TextUtils.isEmpty(infoArray[1])) {
                try {
                    msg.arg1 = Integer.parseInt(infoArray[1]);
                } catch (NumberFormatException e) {
                    Logger.error(true, TAG, "getCountryCode NumberFormatException ");
                }
            }
            mHandler.sendMessage(msg);
        });
        // Both branches are needed because holders are recycled; INVISIBLE keeps the icon's space
        // so rows stay aligned.
        if (info.mSelect) {
            holder.mSelectView.setVisibility(View.VISIBLE);
        } else {
            holder.mSelectView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public CountryInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_country_suggestion, parent, false);
        return new CountryInfoViewHolder(view);
    }

    public static class CountryInfoViewHolder extends RecyclerView.ViewHolder {
        public TextView mCounrtyInfo;
        public ImageView mSelectView;

        public CountryInfoViewHolder(View view) {
            super(view);
            mCounrtyInfo = (TextView) view.findViewById(R.id.country_info);
            mSelectView = (ImageView) view.findViewById(R.id.country_select_status);
        }
    }
}
