/*
 * Loading listener for the detail recycler view that carries only a public reference to the detail
 * screen and overrides nothing itself.
 */
package app.family.callback;

import com.huawei.smarthome.family.activity.MessageCenterDetailActivity;
import com.huawei.smarthome.family.view.MessageCenterDetailRecyclerView;

public class MessageCenterDetailListener implements MessageCenterDetailRecyclerView.LoadingListener {

    public final MessageCenterDetailActivity activity;

    public MessageCenterDetailListener(MessageCenterDetailActivity activity) {
        this.activity = activity;
    }
}
