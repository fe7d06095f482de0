/*
 * Backs the country picker list, where each row is a map whose "countryInfo" entry holds
 * "name:code" text. The constructor adds a "title" entry to the first row of each section so that
 * row shows a letter header. getView reuses row views through ViewHolder, and a tap sends the
 * supplied handler a Message whose arg1 is the parsed code, or 0 when the code is missing or not a
 * number.
 */
package com.huawei.belnevex.videocall.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.log2.Logger;
import shared.core.widget.list.adapter.SectionIndexerAdapter;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocallshare.util.LogUtil;

import java.util.List;
import java.util.Map;

public class CountryInfoAdapt extends SectionIndexerAdapter {
    private static final String TAG = CountryInfoAdapt.class.getSimpleName();

    /**
     * The same list is given to the superclass; processListData adds "title" keys to its maps in
     * place, so the caller's maps change too.
     */
    private List<Map<String, String>> mCountryList;

    private Context mContext;

    private Handler mHandler;

    private static final String COUNTRY_INFO_GAP = ":";

    /**
     * Swapping the colon for this text turns "name:44" into "name +44", with a left-to-right
     * override before the plus sign.
     */
    private static final String COUNTRY_INFO_DISPLAY_GAP = " \u202d+";

    private static final String COUNTRY_INFO_KEY_ALPHA = "title";

    private static final String COUNTRY_INFO_KEY_COUNTRY = "countryInfo";

    /**
     * After splitting "name:code" on the colon, the code sits at this index.
     */
    private static final int COUNTRY_INFO_INDEX_CODES = 1;

    public static class ViewHolder {
        public TextView mCounrtyAlphaTitle;

        public TextView mCounrtyInfo;
    }

    public CountryInfoAdapt(Context context,
            List<Map<String, String>> myList, Handler handler, String sectionIndexs) {
        super(context, 0, myList, sectionIndexs);
        mCountryList = myList;
        mContext = context;
        mHandler = handler;
        processListData();
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public int getCount() {
        if (mCountryList == null) {
            return 0;
        }
        return mCountryList.size();
    }

    @Override
    public Object getItem(int position) {
        return "";
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (mCountryList == null || position < 0 || position >= mCountryList.size()) {
            LogUtil.error(TAG, "invalid position value: " + position);
            return view;
        }

        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_country_list, parent, false);
            holder.mCounrtyInfo = view.findViewById(R.id.country_info);
            holder.mCounrtyAlphaTitle = view.findViewById(R.id.country_alpha);
            view.setTag(holder);
        } else {
            // A reused view without a holder tag gets a new holder, but that holder is not stored
            // with setTag.
            if (view.getTag() instanceof ViewHolder) {
                holder = (ViewHolder) view.getTag();
            } else {
                holder = new ViewHolder();
                holder.mCounrtyInfo = view.findViewById(R.id.country_info);
                holder.mCounrtyAlphaTitle = view.findViewById(R.id.country_alpha);
            }
        }
        itemViewDraw(position, holder);
        return view;
    }

    private void itemViewDraw(int position, ViewHolder holder) {
        if (position < 0 || position >= mCountryList.size() || holder == null) {
            return;
        }

        Map<String, String> data = mCountryList.get(position);

        if (data == null) {
            return;
        }

        // Rows without a title must hide the header explicitly, since a reused view may still show
        // one from an earlier row.
        if (data.containsKey(COUNTRY_INFO_KEY_ALPHA)) {
            holder.mCounrtyAlphaTitle.setText(data.get(COUNTRY_INFO_KEY_ALPHA));
            holder.mCounrtyAlphaTitle.setVisibility(View.VISIBLE);
        } else {
            holder.mCounrtyAlphaTitle.setVisibility(View.GONE);
        }

        if (data.containsKey(COUNTRY_INFO_KEY_COUNTRY)) {
            String countryCodes = data.get(COUNTRY_INFO_KEY_COUNTRY);
            final String[] info = countryCodes.split(COUNTRY_INFO_GAP);
            countryCodes = countryCodes.replaceAll(COUNTRY_INFO_GAP, COUNTRY_INFO_DISPLAY_GAP)
                    + (char) 0x202D; // char 0x202D: left-to-right override
            holder.mCounrtyInfo.setText(countryCodes);

            // Message.obtain leaves arg1 at 0, so a missing or unparsable code is sent as 0 after
            // the parse failure is logged.
            holder.mCounrtyInfo.setOnClickListener(v -> {
                Message message = Message.obtain();
                if (info.length > COUNTRY_INFO_INDEX_CODES && !TextUtils.isEmpty(info[COUNTRY_INFO_INDEX_CODES])) {
                    try {
                        message.arg1 = Integer.parseInt(info[COUNTRY_INFO_INDEX_CODES]);
                    } catch (NumberFormatException e) {
                        Logger.log(true, TAG, "getCountryCode NumberFormatException ");
                    }
                }
                mHandler.sendMessage(message);
            });
        }
    }

    /**
     * Walks the rows in order and tags a row whenever its section name differs from the previous
     * row's; sections A, A, B tag rows 0 and 2. It runs from the constructor after super, so the
     * superclass must already be able to answer getSectionNameForPosition.
     */
    private void processListData() {
        String cur;
        String pre = "";
        for (int i = 0; i < mCountryList.size(); i++) {
            cur = getSectionNameForPosition(i).toString();
            if (!cur.equals(pre)) {
                mCountryList.get(i).put(COUNTRY_INFO_KEY_ALPHA, cur);
            }
            pre = cur;
        }
    }
}
