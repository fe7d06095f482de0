/*
 * Base activity for single-page WebView screens. A subclass assigns rootLayout, backButton,
 * webContainer, progressBar and webView, then calls configureWebView and updateCacheMode, installs
 * TemplateWebViewClient and TemplateWebChromeClient, loads url and calls initViews. Both clients
 * use the activity's fields: a main-page load error or an error-page title loads about:blank and
 * puts noNetworkView in webContainer in place of the WebView, and retryLoad swaps it back. GET
 * requests over HTTPS are fetched in shouldInterceptRequest with the app's SSL socket factory,
 * hostname verifier and WebView cookies. Back handling walks the history, skipping the current
 * page and blank entries, and finishes at initialUrl or at the start of history.
 */
package com.huawei.smarthome.about.utils;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.common.util.LayoutUtil;
import app.common.util.StatusBarHelper;
import app.network.ssl.SslHelper;
import app.url.MediaUrlChecker;
import app.url.TemplateClickListener;
import app.migration.CapabilityChecker;

import com.huawei.app.about.R;
import com.huawei.smarthome.homecommon.ui.base.BaseSmarthomeWebviewActivity;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class WebTemplate extends BaseSmarthomeWebviewActivity {
    public static final String TAG = "WebTemplate";

    public RelativeLayout rootLayout;

    public ProgressBar progressBar;

    public ImageView backButton;

    public FrameLayout webContainer;

    public WebView webView;

    /**
     * Page the subclass loads at creation, also the fallback for getCurrentUrl when the WebView
     * reports no URL.
     */
    public String url;

    /**
     * Page that goBack treats as the top of the screen; reaching it finishes the activity.
     */
    public String initialUrl;

    public TemplateWebViewClient webViewClient;

    public TemplateWebChromeClient chromeClient;

    /**
     * Returns without change when webContainer, webView or noNetworkView is null. Removing both
     * views before re-adding the WebView leaves it as the only one of the two in the container,
     * whichever was showing.
     */
    @Override
    public void retryLoad() {
        if (webContainer == null || webView == null || noNetworkView == null) {
            return;
        }
        webContainer.removeView(webView);
        webContainer.removeView(noNetworkView);
        webContainer.addView(webView);
        // The connection state may have changed since the error, so the cache mode is recomputed
        // before loading again.
        updateCacheMode();
        if (TextUtils.equals(webView.getUrl(), "about:blank")) {
            // The about:blank placeholder from an error is not reloaded; goBack moves to the page
            // before it instead.
            goBack();
        } else {
            webView.reload();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Margins depend on the current configuration, so they are recomputed after every change.
        updateLayoutMargins();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info(false, TAG, "onDestroy");
        if (webContainer == null) {
            return;
        }
        if (webView != null) {
            if (webViewClient != null) {
                webViewClient = null;
            }
            if (chromeClient != null) {
                chromeClient = null;
            }
            // Child views are removed and the WebView destroyed before the reference is dropped,
            // then the container is emptied so it holds no destroyed view.
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        webContainer.removeAllViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Logger.info(false, TAG, "onKeyDown KEYCODE_BACK");
            // Without a WebView the back key is not consumed, so the default handling applies.
            if (webView == null) {
                return false;
            }
            // On the blank placeholder goBack runs once more before the normal call below.
            if (TextUtils.equals(webView.getUrl(), "about:blank")) {
                goBack();
            }
            goBack();
            return true;
        }
        return false;
    }

    public void goBack() {
        if (!webView.canGoBack()) {
            finish();
            return;
        }
        boolean isTop = false;
        if (webView != null) {
            String urlSet = null;
            String urlCur;
            int strIndex = -1;
            if (webView.getUrl() != null) {
                strIndex = webView.getUrl().indexOf("://");
            }
            if (strIndex > 0) {
                urlCur = webView.getUrl().substring(strIndex);
            } else {
                urlCur = webView.getUrl();
            }

            if (initialUrl != null) {
                strIndex = initialUrl.indexOf("://");
                if (strIndex > 0) {
                    urlSet = initialUrl.substring(strIndex);
                } else {
                    urlSet = initialUrl;
                }
            }
            Logger.info(true, TAG, "isTop: url_set:", urlSet, ", url_cur:", urlCur);

            if (TextUtils.equals(urlCur, urlSet)) {
                isTop = true;
            }
        }
        if (isTop) {
            finish();
            return;
        }
        if (webView != null) {
            WebBackForwardList webBackForwardList = webView.copyBackForwardList();
            if (webBackForwardList == null) {
                finish();
                return;
            }
            int currentIndex = webBackForwardList.getCurrentIndex();
            if (currentIndex > 0) {
                // Go back to the nearest entry that is neither the current page nor a blank page
                int step = 1;
                // Example: history [A, about:blank, B] with B current; step 1 is the blank entry
                // and is skipped, step 2 is A, so goBackOrForward(-2) is taken. Entries whose URLs
                // contain the current URL are skipped as well, and if none qualifies the loop ends
                // and the activity finishes.
                while (webView.canGoBackOrForward(-1 * step)) {
                    WebHistoryItem item = webBackForwardList.getItemAtIndex(currentIndex - step);
                    if (item != null) {
                        String itemOriginUrl = item.getOriginalUrl();
                        String itemUrl = item.getUrl();
                        if (itemOriginUrl != null && itemUrl != null && !itemOriginUrl.contains(webView.getUrl())
                            && !itemUrl.contains(webView.getUrl()) && !itemUrl.contains("about:blank")) {
                            webView.goBackOrForward(-1 * step);
                            return;
                        }
                    }
                    step++;
                }
                finish();
            } else {
                finish();
            }
        }
    }

    /**
     * Before the WebView has a URL (null or empty) the stored url is returned, so error matching
     * still works during the first load.
     */
    public String getCurrentUrl() {
        if (webView.getUrl() != null && webView.getUrl().length() != 0) {
            return webView.getUrl();
        } else {
            return url;
        }
    }

    /**
     * Applies only when CapabilityChecker asks for it and the root's params are
     * FrameLayout.LayoutParams: 8 dp start and end margins in wide margin mode, 0 dp otherwise.
     */
    public void updateLayoutMargins() {
        if (!CapabilityChecker.needAdjustMargin()) {
            return;
        }
        if (rootLayout == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)layoutParams;
            if (CapabilityChecker.isWideMarginMode()) {
                params.setMarginStart(LayoutUtil.dpToPx(this, 8.0f));
                params.setMarginEnd(LayoutUtil.dpToPx(this, 8.0f));
            } else {
                params.setMarginStart(LayoutUtil.dpToPx(this, 0.0f));
                params.setMarginEnd(LayoutUtil.dpToPx(this, 0.0f));
            }
            rootLayout.setLayoutParams(params);
        }
    }

    public void initBackButton() {
        backButton.setOnClickListener(new TemplateClickListener(this));
    }

    /**
     * backButton must already be assigned, since initBackButton sets its listener without a null
     * check.
     */
    public void initViews() {
        updateLayoutMargins();
        initBackButton();
        StatusBarHelper.getInstance().setStatusBarDark(this, true);
        setStatusBarColorIfAttached(ContextCompat.getColor(this, R.color.mine_bg));
    }

    /**
     * A connected type of -1 selects WebSettings.LOAD_CACHE_ELSE_NETWORK (1); any other value
     * selects LOAD_DEFAULT (-1).
     */
    public void updateCacheMode() {
        WebSettings settings = webView.getSettings();
        int connectedType = NetworkUtil.getConnectedType();

        if (connectedType == -1) {
            settings.setCacheMode(1);
        } else {
            settings.setCacheMode(-1);
        }
    }

    /**
     * Only stores the address; loading it is left to the caller.
     */
    public void setUrl(String urlSet) {
        url = urlSet;
    }

    /**
     * Acts only when the failed request is the current page, so errors on images or scripts leave
     * the page shown.
     */
    private void resetWebViewOnError(WebResourceRequest request) {
        Uri failedUri = request.getUrl();
        if (failedUri != null && TextUtils.equals(getCurrentUrl(), failedUri.toString())) {
            if (webContainer == null || noNetworkView == null) {
                return;
            }
            // The blank page replaces the failed content and is what retryLoad and the back key
            // recognise as the error state.
            webView.loadUrl("about:blank");
            webContainer.removeView(webView);
            webContainer.removeView(noNetworkView);
            webContainer.addView(noNetworkView);
        }
    }

    /**
     * Non-media streams are returned unchanged. Media bodies are read fully into memory in
     * 1024-byte chunks so the connection stream can be closed by the caller, and a read failure
     * propagates as IOException.
     */
    private InputStream copyStream(InputStream stream, boolean isMedia) throws IOException {
        InputStream requestStream = stream;
        if (isMedia) {
            // Buffer the whole body so that the source stream can be closed
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int byteCount = 1024;
            byte[] buffer = new byte[byteCount];
            int read = stream.read(buffer);
            while (read != -1) {
                out.write(buffer, 0, read);
                read = stream.read(buffer);
            }
            requestStream = new ByteArrayInputStream(out.toByteArray());
        }
        return requestStream;
    }

    /**
     * Does nothing for a null WebView.
     */
    public void configureWebView(WebView currentWebView) {
        if (currentWebView == null) {
            return;
        }

        currentWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings settings = currentWebView.getSettings();
        int currentIntVersion = Build.VERSION.SDK_INT;

        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Safe browsing is switched on only for API levels above 26.
        if (currentIntVersion > 26) {
            settings.setSafeBrowsingEnabled(true);
        }
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(false);
        settings.setAppCacheEnabled(true);
        // Network images stay blocked until onPageFinished unblocks them, so the page text loads
        // first.
        settings.setBlockNetworkImage(true);
        settings.setTextZoom(100);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // Text zoom is fixed at 100 percent, ignoring the system font scale.
        settings.setTextZoom(100);
        settings.setAllowContentAccess(false);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setGeolocationEnabled(false);
        // Replaces the default user agent with this fixed string for every request.
        settings.setUserAgentString("SmartPhone1.1");
    }

    /**
     * Recognises four fixed error-page titles in Chinese and English by exact match; null and any
     * other title count as no error.
     */
    private boolean isErrorPageTitle(String title) {
        boolean isError = false;
        if (title == null) {
            return false;
        }

        if ("网页无法打开".equals(title) || "Web page not available".equals(title)
            || "網頁無法使用".equals(title) || "Webpage not available".equals(title)) {
            isError = true;
        }
        return isError;
    }

    public class TemplateWebViewClient extends WebViewClient {
        /**
         * Last page this client started, seeded by the constructor and replaced in onPageStarted.
         */
        public String url;

        public TemplateWebViewClient(String initUrl) {
            url = initUrl;
        }

        /**
         * Returns an empty string rather than null when the view, request or request URI is
         * missing.
         */
        public String getRequestUrl(WebView view, WebResourceRequest request) {
            if (view == null || request == null) {
                Logger.error(true, TAG, "override url loading : url is null");
                return "";
            }
            Uri uri = request.getUrl();
            if (uri == null) {
                return "";
            }
            return uri.toString();
        }

        @Override
        public void onPageFinished(WebView view, String uri) {
            if (view == null) {
                Logger.error(true, TAG, "onPageFinished : view is null");
                return;
            }
            Logger.info(false, TAG, "onPageFinished");
            // Lifts the image block set in configureWebView once the page has finished.
            view.getSettings().setBlockNetworkImage(false);
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
            super.onPageFinished(view, uri);
        }

        @Override
        public void onPageStarted(WebView view, String currentUrl, Bitmap bitmap) {
            Logger.info(false, TAG, "onPageStarted");
            super.onPageStarted(view, currentUrl, bitmap);
            // Updated after super so later link checks compare against the page that started most
            // recently.
            url = currentUrl;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (error == null) {
                return;
            }
            Logger.info(true, TAG, "onReceivedError ErrorCode = ", error.getErrorCode(),
                " Description :", error.getDescription());
            resetWebViewOnError(request);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
            if (view != null) {
                // The proceed-or-cancel decision for the certificate error is made by SslHelper.
                SslHelper.verifyWebViewCertificate(sslErrorHandler, sslError, AppEnvironment.appContext);
            }
        }

        /**
         * Returning null lets the WebView load the request itself; a response is built only for
         * HTTPS GET requests that succeed.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (request == null) {
                Logger.error(true, TAG, "WebResourceRequest is null.");
                return null;
            }
            super.shouldInterceptRequest(view, request);
            WebResourceResponse response = null;
            InputStream stream = null;
            Logger.info(true, TAG, "shouldInterceptRequest");
            Uri uri = request.getUrl();
            if (uri == null) {
                Logger.error(true, TAG, "processRequest uri is null.");
                return response;
            }
            // Requests other than GET keep their body when the WebView loads them itself
            if (!"GET".equalsIgnoreCase(request.getMethod())) {
                return response;
            }
            boolean isMedia = false;
            try {
                URL url = new URL(uri.toString());
                URLConnection connection = url.openConnection();
                // Plain HTTP and other schemes are left to the WebView.
                if (!(connection instanceof HttpsURLConnection)) {
                    return response;
                }
                HttpsURLConnection urlConnection = (HttpsURLConnection)connection;
                // The app's SSL socket factory and hostname verifier replace the defaults for this
                // connection.
                urlConnection.setSSLSocketFactory(SslHelper.createSslSocketFactory());
                urlConnection.setHostnameVerifier(SslHelper.getHostnameVerifier());
                if (request.getRequestHeaders() != null) {
                    // A Range stays out: the response handed back is always a whole 200 body.
                    for (Map.Entry<String, String> header : request.getRequestHeaders().entrySet()) {
                        if (!"Range".equalsIgnoreCase(header.getKey())) {
                            urlConnection.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                }
                // The connection does not use the WebView's cookie store, so cookies for this URL
                // are copied from CookieManager.
                String cookie = CookieManager.getInstance().getCookie(uri.toString());
                if (cookie != null) {
                    urlConnection.setRequestProperty("Cookie", cookie);
                }
                isMedia = MediaUrlChecker.isMediaUrl(url);
                stream = urlConnection.getInputStream();
                // Media bodies are buffered in memory; other bodies are streamed straight from the
                // connection.
                InputStream requestStream = copyStream(stream, isMedia);
                String mimeType = urlConnection.getContentType();
                String enconding = null;
                if (mimeType == null) {
                    Logger.error(true, TAG, "contentType is null.");
                    // For non-media requests both names refer to the same stream, so it is closed
                    // twice.
                    closeQuietly(requestStream);
                    closeQuietly(stream);
                    return response;
                }
                // For example, "text/html; charset=utf-8" becomes "text/html". The charset
                // parameter, if any, is passed on as the encoding.
                if (mimeType.contains(";")) {
                    String[] nameSpaceArray = mimeType.split(";");
                    if (nameSpaceArray.length > 0) {
                        mimeType = nameSpaceArray[0].trim();
                    }
                    for (String part : nameSpaceArray) {
                        String param = part.trim();
                        if (param.toLowerCase(Locale.ROOT).startsWith("charset=")) {
                            // substring(8) drops the "charset=" prefix and quotes are stripped, so
                            // charset="UTF-8" yields UTF-8.
                            enconding = param.substring(8).replace("\"", "").trim();
                        }
                    }
                }
                response = new WebResourceResponse(mimeType, enconding, requestStream);
            } catch (MalformedURLException exception) {
                // After either exception the response stays null and the WebView loads the request
                // itself.
                Logger.error(true, TAG, "processRequest MalformedURLException");
            } catch (IOException exception) {
                Logger.error(true, TAG, "processRequest IOException");
            } finally {
                // A copied body no longer needs the connection stream
                if (isMedia && stream != null) {
                    try {
                        stream.close();
                    } catch (IOException exception) {
                        Logger.error(true, TAG, "IOException close()");
                    }
                }
            }
            return response;
        }

        /**
         * Logs a close failure instead of throwing; the stream must not be null.
         */
        public final void closeQuietly(InputStream stream) {
            try {
                stream.close();
            } catch (IOException exception) {
                Logger.error(true, TAG, "close stream failed.");
            }
        }
    }

    public class TemplateWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Logger.info(false, TAG, "onProgressChanged ", newProgress);
            // Example: progress 85 hides the bar, progress 50 shows it at 50.
            if (newProgress > 80) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Requires an error-page title and all three views; then makes the same swap to
            // noNetworkView as resetWebViewOnError.
            if (!isErrorPageTitle(title) || webContainer == null || noNetworkView == null || webView == null) {
                return;
            }
            webView.loadUrl("about:blank");
            webContainer.removeView(webView);
            webContainer.removeView(noNetworkView);
            webContainer.addView(noNetworkView);
        }
    }
}
