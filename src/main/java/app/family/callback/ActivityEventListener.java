/*
 * Implements the adapter's detail callback while holding only a public reference to the detail
 * screen, which other code can reach directly.
 */
package app.family.callback;

import com.huawei.smarthome.family.activity.MessageCenterDetailActivity;

import app.family.adapter.MessageDetailAdapter;

public class ActivityEventListener implements MessageDetailAdapter.DetailCallback {

    public final MessageCenterDetailActivity activity;

    public ActivityEventListener(MessageCenterDetailActivity activity) {
        this.activity = activity;
    }
}
