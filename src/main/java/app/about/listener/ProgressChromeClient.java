/*
 * Web page load progress handler that copies each reported progress value straight onto the
 * information screen's progress bar after the default handling runs.
 */
package app.about.listener;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.huawei.smarthome.about.InformationActivity;

/**
 * 进度条动态变化
 */

public class ProgressChromeClient extends WebChromeClient {
    public final InformationActivity activity;

    public ProgressChromeClient(InformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        InformationActivity.getProgressBar(activity).setProgress(newProgress);
    }
}
