/*
 * A RecyclerView subclass that keeps the context it was built with; only the one-argument
 * constructor also inflates the stb_channel_view layout into mChannelView.
 */
package com.huawei.belnevex.launcher.view.stb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.belnevex.launcher.R;

public class StbChannelGridView extends RecyclerView {
    public Context mContext;
    public View mChannelView;

    public StbChannelGridView(Context context) {
        super(context, null, 0);
        mContext = context;

        mContext = context;

        mContext = context;

        if (null == mChannelView) {
            // A null root leaves the inflated view without a parent, so it is not shown until
            // something adds it to a view group.
            mChannelView = View.inflate(mContext, R.layout.stb_channel_view, null);
        }
    }

    public StbChannelGridView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mContext = context;

        mContext = context;
    }

    public StbChannelGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }
}
