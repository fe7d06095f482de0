/*
 * Checkbox listener that onBindViewHolder attaches to each message row. A user press adds the
 * message id to the adapter's selectedIds or removes it, and records the row's position in
 * checkedStates. It then asks the selection observer's activity to enter multi-select mode again.
 */
package app.family.adapter;

import android.widget.CompoundButton;

import app.family.callback.MessageCountObserver;

import com.huawei.smarthome.common.db.data.bean.MessageCenterDetailInfoBean;
import com.huawei.smarthome.family.activity.MessageCenterDetailActivity;

public class SelectionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final MessageDetailAdapter adapter;
    public final MessageCenterDetailInfoBean detailInfo;
    public final int position;

    public SelectionCheckListener(MessageDetailAdapter adapter, MessageCenterDetailInfoBean detailInfo, int position) {
        this.adapter = adapter;
        this.detailInfo = detailInfo;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The isPressed check ignores the programmatic setChecked calls made while rows are
        // rebound, so only the user's own taps change the selection.
        if (buttonView != null && buttonView.isPressed()) {
            if (isChecked) {
                adapter.getSelectedIds().add(Long.toString(detailInfo.getMsgId()));
                adapter.getCheckedStates().put(position, true);
            } else {
                // Unchecking removes one matching id string and stores false for the position
                // instead of deleting the entry.
                adapter.getSelectedIds().remove(Long.toString(detailInfo.getMsgId()));
                adapter.getCheckedStates().put(position, false);
            }
            if (adapter.getSelectionCallback() != null) {
                MessageDetailAdapter.SelectionCallback selectionCallback = adapter.getSelectionCallback();
                // Runs after every user change, whether checked or unchecked, once a selection
                // callback is set. That callback must be a MessageCountObserver.
                MessageCenterDetailActivity.enterMultiSelectMode(((MessageCountObserver) selectionCallback).activity);
            }
        }
    }
}
