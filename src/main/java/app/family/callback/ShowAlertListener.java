/*
 * Runnable that validates a scanned home-group QR code. It first needs the network time from the
 * update checker. It then Base64-decodes the scan text, stores the UTF-8 result back into the
 * activity, parses it as JSON, and reads its "time" field. The JSON, the current time and that
 * field go to handleMemberInfoOf. An empty decode goes to notifyInvalidQrCode, and parse or decode
 * errors are only logged.
 */
package app.family.callback;

import android.util.Base64;

import app.log2.Logger;

import com.huawei.smarthome.family.activity.HomeGroupQRCodeActivity;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowAlertListener implements Runnable {
    public final HomeGroupQRCodeActivity activity;

    public ShowAlertListener(HomeGroupQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String currentTime = HomeGroupQRCodeActivity.getUpdateCheckerOf(activity).getNetworkTime();
        // Without the network time, the scan is dropped with only a debug log and no notice to the
        // user.
        if (currentTime == null) {
            Logger.logDebug(true, HomeGroupQRCodeActivity.TAG, "Get time is empty");
            return;
        }

        try {
            byte[] decodedBytes = Base64.decode(HomeGroupQRCodeActivity.getScanTextOf(activity), Base64.NO_WRAP);
            if (decodedBytes == null || decodedBytes.length <= 0) {
                HomeGroupQRCodeActivity.notifyInvalidQrCode(activity);
                return;
            }

            String utf8Content = new String(decodedBytes, "UTF-8");
            // The decoded text replaces the stored scan text, so later reads of getScanTextOf
            // return JSON rather than Base64.
            HomeGroupQRCodeActivity.setScanText(activity, utf8Content);

            JSONObject content = new JSONObject(HomeGroupQRCodeActivity.getScanTextOf(activity));
            if (HomeGroupQRCodeActivity.getScanTextOf(activity) == null) {
                HomeGroupQRCodeActivity.notifyInvalidQrCode(activity);
                return;
            }

            String expireTime = content.getString("time");
            if (expireTime == null) {
                HomeGroupQRCodeActivity.notifyInvalidQrCode(activity);
                return;
            }

            HomeGroupQRCodeActivity.handleMemberInfoOf(activity, content, currentTime, expireTime);
        } catch (JSONException e) {
            Logger.logError(true, HomeGroupQRCodeActivity.TAG, "Failed to get QR code content");
        } catch (UnsupportedEncodingException e) {
            Logger.logError(true, HomeGroupQRCodeActivity.TAG, "UnsupportedEncodingException");
        } catch (IllegalArgumentException e) {
            // Base64.decode throws IllegalArgumentException on malformed input, and that exception
            // is caught here.
            Logger.logError(true, HomeGroupQRCodeActivity.TAG, "IllegalArgumentException occurred.");
        }
    }
}
