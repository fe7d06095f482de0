/*
 * Handles the confirm click in a single-choice list dialog, ignoring rapid repeat clicks and
 * reporting the adapter's selected index to the builder's positive listener.
 */
package dialog.listeners;

import android.view.View;

import app.common.util.UiUtils;

import com.huawei.smarthome.homecommon.ui.adapter.IotHostListAdapter;
import com.huawei.smarthome.homecommon.ui.view.CustomDialog;

public class ListItemClickListener implements View.OnClickListener {
    public final CustomDialog.Builder builder;

    /**
     * 单选框点击list
     */
    public final IotHostListAdapter adapter;

    public ListItemClickListener(CustomDialog.Builder builder, IotHostListAdapter adapter) {
        this.builder = builder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View clickView) {
        // UiUtils.isDuplicateClick filters a repeated tap on the same view, so the listener is not
        // invoked twice for one gesture.
        if (UiUtils.isDuplicateClick(clickView)) {
            return;
        }
        if (builder.positiveListener != null) {
            // The adapter's selected index is passed as the second argument, where DialogInterface
            // listeners normally receive a button id.
            builder.positiveListener.onClick(builder.dialog, adapter.getSelectedIndex());
        }
    }
}
