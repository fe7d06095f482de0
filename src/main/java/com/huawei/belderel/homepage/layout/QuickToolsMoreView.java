/*
 * A home page "more" row for quick tools, whose title and arrow both open ToolsActivity. Click
 * listeners are attached in onFinishInflate, and every click passes through ClickThrottle before
 * its view id is looked at.
 */
package com.huawei.belderel.homepage.layout;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.common.util.ClickThrottle;
import app.common.util.GeneralUtils;
import app.log2.Logger;

import com.huawei.belderel.R;
import com.huawei.belderel.activity.ToolsActivity;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

/**
 * Homepage quick tools more view
 *
 */
public class QuickToolsMoreView extends RelativeLayout implements View.OnClickListener {
    public static final String TAG = QuickToolsMoreView.class.getSimpleName();

    public QuickToolsMoreView(Context context) {
        super(context);
    }

    public QuickToolsMoreView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public QuickToolsMoreView(Context context, AttributeSet attr, int style) {
        super(context, attr, style);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            Logger.error(true, TAG, "view is null");
            return;
        }
        // The throttle check runs before the id check, so a rapid click on either view shows the
        // toast and is dropped.
        if (ClickThrottle.isRapidClick()) {
            ToastUtil.showShortToast(R.string.belnevex_click_too_fast);
            return;
        }
        switch (v.getId()) {
            case R.id.quick_tool_more_title:
            case R.id.quick_tool_more_arrow: {
                Intent intent = new Intent(getContext(), ToolsActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses a ToolsActivity already in the task and
                // finishes the activities above it, instead of starting another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                GeneralUtils.startActivitySafe(TAG, getContext(), intent);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        //click listener
        findViewById(R.id.quick_tool_more_title).setOnClickListener(this);
        findViewById(R.id.quick_tool_more_arrow).setOnClickListener(this);
    }
}
