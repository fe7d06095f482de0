/*
 * Extends the app bar listener with a public reference to the message-center detail screen and
 * adds no overrides of its own.
 */
package app.family.callback;

import com.huawei.smarthome.common.ui.view.HwAppBar;
import com.huawei.smarthome.family.activity.MessageCenterDetailActivity;

public class AppBarBackListener extends HwAppBar.AppBarListener {

    public final MessageCenterDetailActivity activity;

    public AppBarBackListener(MessageCenterDetailActivity activity) {
        this.activity = activity;
    }
}
