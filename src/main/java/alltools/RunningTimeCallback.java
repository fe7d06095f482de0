/*
 * Receives the device's running-time reply, checks that it is non-empty digits, splits the
 * milliseconds into hours and minutes, and passes them to HomePageFragment.showRunningTime; the
 * success code is ignored.
 */
package alltools;

import android.text.TextUtils;

import app.log2.Logger;
import app.log.Helpers;
import app.voice.play.ResponseCallback;

public class RunningTimeCallback implements ResponseCallback {
    public final HomePageFragment homePage;

    public RunningTimeCallback(HomePageHandler homePageHandler, HomePageFragment homePageFragment) {
        homePage = homePageFragment;
    }

    @Override
    public void onSuccess(int errorCode) {
        // No need to process success code.
    }

    @Override
    public void onData(String result) {
        if (TextUtils.isEmpty(result) || !HomePageHandler.isNumeric(result)) {
            Logger.error(false, HomePageHandler.TAG, "error result");
            return;
        }

        Logger.info(true, HomePageHandler.TAG, Helpers.concatThreeB("receive msg running time is ", result, "ms"));
        int[] runningTime = null;

        // A digit string too long for a long still throws here; it is logged, nothing is shown,
        // and the pending message 12 later hides the running time.
        try {
            runningTime = HomePageHandler.splitRunningTime(Long.parseLong(result));
        } catch (NumberFormatException ex) {
            Logger.error(true, HomePageHandler.TAG, "meet NumberFormatException");
        }

        if(runningTime != null) {
            homePage.showRunningTime(runningTime);
        }
    }
}
