/*
 * Result callback for leaving a home. It logs the code and shows a server error for any nonzero
 * code. It then always sets result -1 (RESULT_OK) and finishes, so the screen closes on both
 * success and failure.
 */
package app.family.callback;

import app.device.callback.ResultCallback;
import app.log2.Logger;

import com.huawei.smarthome.family.activity.FamilyAndShareDeviceActivity;

public class ExitHomeCallback implements ResultCallback {
    public final FamilyAndShareDeviceActivity activity;

    public ExitHomeCallback(FamilyAndShareDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode, String info, Object data) {
        Logger.logInfo(true, FamilyAndShareDeviceActivity.TAG, "errorCode is ", Integer.valueOf(resultCode));
        
        if (resultCode != 0) {
            activity.showServerError(resultCode);
        }
        
        activity.setResult(-1);
        activity.finish();
    }
}
