/*
 * Turns the result of the sign-dialog check started by ChooseDeviceSignTask into empty messages
 * sent to the handler of that task's ChooseDeviceActivity.
 */
package app.belnevex.ui;

import android.text.TextUtils;

import app.log2.Logger;
import app.device.callback.ResultCallback;

import com.huawei.belderel.activity.ChooseDeviceActivity;

public class ChooseDeviceSignCallback implements ResultCallback {
    public final ChooseDeviceSignTask mWeakRef;

    public ChooseDeviceSignCallback(ChooseDeviceSignTask chooseDeviceSignTask) {
        this.mWeakRef = chooseDeviceSignTask;
    }

    @Override // app.device.callback.ResultCallback
    public void onResult(int resultCode, String requestId, Object result) {
        // A non-zero result sends message 10001 and then 21, both to the same handler and in that
        // order.
        if (resultCode != 0) {
            ChooseDeviceActivity.getHandler(mWeakRef.activity).sendEmptyMessage(10001);
            ChooseDeviceActivity.getHandler(mWeakRef.activity).sendEmptyMessage(21);
        } else if (TextUtils.equals(mWeakRef.terms, "terms_club")) {
            ChooseDeviceActivity.getHandler(mWeakRef.activity).sendEmptyMessage(21);
            ChooseDeviceActivity.getHandler(mWeakRef.activity).sendEmptyMessage(110);
        } else {
            Logger.debug(true, ChooseDeviceActivity.TAG, "checkIsShowSignDialog() terms type invalid");
        }
    }
}
