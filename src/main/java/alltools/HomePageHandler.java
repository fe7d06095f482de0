/*
 * Handler for HomePageFragment that turns message codes into fragment calls, holding the fragment
 * by WeakReference so queued messages do not keep it reachable. Message 10 forms a loop: the
 * fragment reschedules it after a minute, the device is asked for running time through
 * RunningTimeCallback, and message 12 is queued to hide the time if no reply arrives. The static
 * helpers check and split that reply.
 */
package alltools;

import android.os.Handler;
import android.os.Message;

import app.log2.Logger;
import app.device.dialog.HdControlCommands;
import app.log.Helpers;
import app.device.callback2.DeviceLogReporter;

import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.Normalizer;
import java.util.regex.Pattern;

public class HomePageHandler extends Handler {
    public WeakReference<HomePageFragment> activityRef;
    public static final String TAG = "N";
    private static final DecimalFormat DF = new DecimalFormat("0.00");

    public HomePageHandler(HomePageFragment activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Splits milliseconds into {hours, minutes}; 5,400,000 ms gives hour 1, a remainder of
     * 1,800,000 and so {1, 30}. An hour count above 24, such as 25 h from 90,000,000 ms, leaves
     * both slots 0.
     */
    public static int[] splitRunningTime(long milliSecond) {
        long tmp = milliSecond;
        int[] result = new int[2];

        long hour = tmp / 3600000L;
        tmp -= hour * 3600000L;
        long min = tmp / 60000L;

        if (hour >= 0 && hour <= 24) {
            result[0] = (int) hour;
        }

        if (min >= 0 && min < 60) {
            result[1] = (int) min;
        }

        return result;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages may still arrive after the fragment has been collected; they are then dropped.
        if (activityRef.get() == null) {
            Logger.error(false, TAG, "reference is null!");
            return;
        }

        HomePageFragment homePage = activityRef.get();
        if (homePage == null) {
            Logger.error(false, TAG, "handleMessage, HomePageFragment obj is null.");
            return;
        }

        Logger.debug(false, TAG, "receive msg : ", msg.what);
        DeviceLogReporter presenter = homePage.getPresenter();

        switch (msg.what) {
            case 8:
                homePage.dismissRefresh();
                break;
            case 9:
                presenter.sendLogReportToDevice(BelneVexUtils.getCurrentBelneVex());
                break;
            case 10:
                homePage.sendRunningTimeDelayed();
                HdControlCommands.requestRunningTime(new RunningTimeCallback(this, homePage));
                homePage.sendDelayedMessage(12);
                break;
            case 15:
            case 14:
                // Both the load-done message 14 and the timeout message 15 end in the same
                // refresh.
                homePage.refreshToolsFeatures();
                break;
            case 12:
                homePage.hideRunningTime();
                break;
            case 2:
                Helpers.sendEventString("action_get_device_list_from_cloud");
                break;
            default:
                break;
        }
    }

    /**
     * NFKC normalization first maps full-width digits to ASCII digits; because of the star in the
     * pattern, an empty string also matches.
     */
    public static boolean isNumeric(String content) {
        String result = Normalizer.normalize(content, Normalizer.Form.NFKC);
        // Determine whether they are numbers or not
        Pattern pattern = Pattern.compile("^[0-9]*$");
        return pattern.matcher(result).matches();
    }
}
