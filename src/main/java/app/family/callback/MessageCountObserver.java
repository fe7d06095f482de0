/*
 * Selection callback for the message adapter; whatever count arrives, including null, it switches
 * the detail screen into multi-select mode.
 */
package app.family.callback;

import com.huawei.smarthome.family.activity.MessageCenterDetailActivity;

import app.family.adapter.MessageDetailAdapter;

public class MessageCountObserver implements MessageDetailAdapter.SelectionCallback {

    public final MessageCenterDetailActivity activity;

    public MessageCountObserver(MessageCenterDetailActivity activity) {
        this.activity = activity;
    }

    public void onChanged(Integer selectedCount) {
        MessageCenterDetailActivity.enterMultiSelectMode(activity);
    }
}
