/*
 * Retry button handler for the detail screen's network-error view: with a connection it clears the
 * failed flag, hides the error layout and reloads cached messages; without one it shows a network
 * error toast.
 */
package app.family.callback;

import android.view.View;

import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.family.R;
import com.huawei.smarthome.family.activity.MessageCenterDetailActivity;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;

import app.common.ui.util.AppEnvironment;

public class RetryNetworkClickListener implements View.OnClickListener {

    private final MessageCenterDetailActivity activity;

    public RetryNetworkClickListener(MessageCenterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtil.isNetworkAvailable(AppEnvironment.appContext)) {
            // The failed flag and the error layout are both reset before loadCachedMessages runs.
            MessageCenterDetailActivity.setFailed(activity, false);
            MessageCenterDetailActivity.getNetworkErrorLayout(activity).setVisibility(View.GONE);
            MessageCenterDetailActivity.loadCachedMessages(activity);
        } else {
            ToastUtil.showShortToast(R.string.update_network_error);
        }
    }
}
