/*
 * A popup holding a delete row. Its width is the screen width minus column margins chosen by
 * screen size, plus 12dp. The constructor inflates the layout and sets the size, and
 * setDeleteClickListener attaches the click action afterwards.
 */
package com.huawei.smarthome.family.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.huawei.belderel.R;

import app.common.util.LayoutUtil;

public class MessageCenterDetailPopupWindow extends PopupWindow {

    public LinearLayout deleteLayout;

    public MessageCenterDetailPopupWindow(Context context) {
        super(context);

        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_pop_window, null);
        deleteLayout = (LinearLayout) contentView.findViewById(R.id.ll_delete_data);
        int contentWidth = computeWidth(context);
        // 左右各留出6dp
        setWidth(contentWidth + LayoutUtil.dpToPxDefault(12.0F));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(contentView);
    }

    /**
     * A null listener is ignored, which keeps any listener set before.
     */
    public void setDeleteClickListener(View.OnClickListener listener) {
        if (null != listener) {
            deleteLayout.setOnClickListener(listener);
        }
    }

    /**
     * Returns pixels. Screens are bucketed at 840dp and up, 600dp and up, and below, and each
     * bucket asks LayoutUtil for two margins in dp. Example: a 360dp screen with margins of 16 and
     * 16 gives dpToPxDefault(328). A null context or a margins array whose length is not 2 gives
     * 0, and the popup is then only 12dp wide.
     */
    public static int computeWidth(Context context) {
        if (null == context) {
            return 0;
        }

        // 获取屏幕的宽度
        int screenWidthDp = LayoutUtil.getScreenWidthDp(context);
        float[] columnMargins;
        if (screenWidthDp >= 840) {
            columnMargins = LayoutUtil.getColumnMargins(context, 10, 11, 0);
        } else if (screenWidthDp >= 600) {
            columnMargins = LayoutUtil.getColumnMargins(context, 6, 7, 0);
        } else {
            columnMargins = LayoutUtil.getColumnMargins(context, 2, 3, 0);
        }
        if (columnMargins.length != 2) {
            return 0;
        }
        return LayoutUtil.dpToPxDefault(screenWidthDp - columnMargins[0] - columnMargins[1]);
    }
}
