/*
 * Handles taps inside the detail screen's popup menu. The delete entry puts the screen into
 * multi-select with a fresh, empty selection, and every accepted tap closes the popup afterwards.
 */
package app.family.callback;

import android.view.View;

import com.huawei.smarthome.family.R;
import com.huawei.smarthome.family.activity.MessageCenterDetailActivity;
import com.huawei.smarthome.family.view.MessageCenterDetailPopupWindow;

import app.log2.Logger;
import app.common.util.UiUtils;

public class PopupClickListener implements View.OnClickListener {

    private final MessageCenterDetailActivity activity;
    private final MessageCenterDetailPopupWindow popupWindow;

    public PopupClickListener(MessageCenterDetailActivity activity, MessageCenterDetailPopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    /**
     * View.OnClickListener的回调接口方法
     *
     * @param view 当前onclick的view
     */
    @Override
    public void onClick(View view) {
        // A null view or a repeated click returns early and leaves the popup open; the log text
        // names only the null case.
        if (view == null || UiUtils.isDuplicateClick(view)) {
            Logger.logError(true, MessageCenterDetailActivity.TAG, "showPopWindow: onClick view is null");
            return;
        }
        if (view.getId() == R.id.ll_delete_data) {
            // When the multi-delete bar is already visible, the existing selection is left
            // untouched and only the popup closes.
            if (MessageCenterDetailActivity.getDeleteMultiLayout(activity).getVisibility() != View.VISIBLE) {
                MessageCenterDetailActivity.getAdapter(activity).clearSelection();
                MessageCenterDetailActivity.enterMultiSelectMode(activity);
                // Selection mode is turned on after the selection is cleared, then
                // notifyDataSetChanged rebinds every row so the change shows.
                MessageCenterDetailActivity.getAdapter(activity).setSelectionMode(true);
                MessageCenterDetailActivity.getAdapter(activity).notifyDataSetChanged();
            }
        }
        popupWindow.dismiss();
    }
}
