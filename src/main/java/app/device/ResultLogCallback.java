/*
 * Response callback for the app-list request that only logs the result code under the repository's
 * tag; onData does nothing.
 */
package app.device;

import app.log2.Logger;
import app.log.Helpers;
import app.voice.play.ResponseCallback;

public class ResultLogCallback implements ResponseCallback {

    public ResultLogCallback(AppListRepository repository) {
    }

    @Override
    public void onSuccess(int resultCode) {
        Logger.debug(false, AppListRepository.TAG, Helpers.concatStringInt("result code : ", resultCode));
    }

    @Override
    public void onData(String response) {
    }
}
