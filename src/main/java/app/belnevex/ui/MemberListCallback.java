/*
 * Result callback that only logs whether the device-list request succeeded: success needs result
 * code 0 and a List result, so code 0 with a result that is not a List still logs failure.
 */
package app.belnevex.ui;

import com.huawei.belderel.activity.MainActivity;

import app.log2.Logger;
import app.device.callback.ResultCallback;

import java.util.List;

public class MemberListCallback implements ResultCallback {

    public MemberListCallback(final MainActivity mainActivity) {
    }

    @Override
    public void onResult(int resultCode, String requestId, Object result) {
        if (resultCode == 0 && result instanceof List) {
            Logger.info(true, MainActivity.TAG, " getDeviceList Success");
        } else {
            Logger.info(true, MainActivity.TAG, " getDeviceList fail");
        }
    }
}
