/*
 * Receives the result of a message list request and only logs the error code, message and result
 * object; neither success nor failure triggers any other action.
 */
package app.family.callback;

import com.huawei.smarthome.family.activity.FamilyActivity;

import app.log2.Logger;
import app.device.callback.ResultCallback;

public class FamilyMessageListCallback implements ResultCallback {

    public FamilyMessageListCallback(FamilyActivity activity) {
    }

    @Override
    public void onResult(int errorCode, String msg, Object obj) {
        Logger.info(false, FamilyActivity.TAG,
            new Object[] { "get messageList info errCode:" + errorCode + ",msg-->" + msg
                + ",obj-->" + obj });
    }
}
