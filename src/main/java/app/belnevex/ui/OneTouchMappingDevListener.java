/*
 * Handoff callback for the one-touch mapping device list adapter: when a device is not supported
 * it shows a short toast and then switches the stored activity to its unsupported view.
 */
package app.belnevex.ui;

import com.huawei.belderel.R;
import com.huawei.belderel.activity.OneTouchMappingActivity;
import com.huawei.belderel.homepage.adapter.OneTouchMappingDevListAdapter;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

public class OneTouchMappingDevListener implements OneTouchMappingDevListAdapter.HandoffCallback {
    public final OneTouchMappingActivity activity;

    public OneTouchMappingDevListener(final OneTouchMappingActivity activity) {
        this.activity = activity;
    }

    public void onNotSupported() {
        ToastUtil.showShortToast(R.string.belnevex_not_support_one_touch_mapping);
        OneTouchMappingActivity.showUnsupportedView(activity);
    }
}
