/*
 * Turns the result of a share request into feedback for the user. Code 0 sends message 1010 to the
 * activity's handler. Code 100310032 shows a notice dialog with one fixed string, while codes
 * 100310040 and 100310036 show a notice dialog with another. Any other code shows a short failure
 * toast.
 */
package app.family.callback;

import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.family.R;
import com.huawei.smarthome.family.activity.SharedPhoneMemberInfoActivity;

import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.device.callback.ResultCallback;

public class SharedMemberResultCallback implements ResultCallback {
    public final SharedPhoneMemberInfoActivity activity;

    public SharedMemberResultCallback(SharedPhoneMemberInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode, String userId, Object msg) {
        // The second argument is logged under the "msg" label.
        if (resultCode == 0) {
            Logger.info(false, SharedPhoneMemberInfoActivity.TAG, new Object[] { "shared success ", resultCode, " msg : ",
                userId });
            // On success the callback does not touch views directly; it queues message 1010 for
            // the activity's handler.
            SharedPhoneMemberInfoActivity.getHandler(activity)
                .obtainMessage(1010)
                .sendToTarget();
        } else if (resultCode == 100310032) {
            // The cloud answers on its own thread; the dialog is made on the activity's.
            activity.runOnUiThread(() -> SharedPhoneMemberInfoActivity.showNoticeDialog(activity,
                activity.getResources().getString(R.string.family_not_add_self)));
        } else if (resultCode == 100310040
            || resultCode == 100310036) {
            // Both error codes lead to the same not-found notice, shown on the UI thread like the
            // case above.
            activity.runOnUiThread(() -> SharedPhoneMemberInfoActivity.showNoticeDialog(activity,
                activity.getResources().getString(R.string.family_not_found)));
        } else {
            // The toast uses the application context rather than the activity.
            ToastUtil.showShortToast(AppEnvironment.appContext,
                activity.getResources().getString(R.string.share_faild));
        }
    }

}
