/*
 * Forwards WebView page-load progress, which WebChromeClient reports from 0 to 100, to the loading
 * progress view of the InformationDetailFragment given at construction, logging each value under
 * that fragment's tag.
 */
package app.about.settings;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.log2.Logger;

/**
 * Get the page loading progress value
 */
public class ProgressChromeClient extends WebChromeClient {
    public final InformationDetailFragment fragment;


    public ProgressChromeClient(InformationDetailFragment target) {
        super();
        fragment = target;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        Logger.logDebug(false, InformationDetailFragment.TAG, new Object[]{"newProgress:", newProgress});
        fragment.loadingProgress.setProgress(newProgress);
    }
}
