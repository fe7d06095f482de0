/*
 * Shows a forum site inside an in-app WebView and manages the navigation, load errors, image
 * picking and a terms menu around it. onCreate reads a device series from the launching intent to
 * choose the home URL, configures the WebView, attaches ClubWebViewClient and
 * FileChooserChromeClient, and loads the page. The two clients call back into the activity: failed
 * page loads and error-page titles load about:blank and swap the WebView for the inherited
 * noNetworkView, and retryLoad and onKeyDown later check for that state; the file chooser stores a
 * callback that onActivityResult answers. navigateBack walks the history list to skip blank and
 * repeated entries, and it closes the activity once the start page is reached.
 */
package com.huawei.belderel.activity;

import com.huawei.belderel.R;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.migration.CapabilityChecker;
import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.common.util.WebViewDebug;
import app.common.util.ActivityStackManager;
import app.common.util.StatusBarHelper;
import app.common.util.LayoutUtil;
import account.privacy.GdprManager;
import app.domain.grs.DomainManager;
import app.network.ssl.SslHelper;

import com.huawei.belnevex.videocall.util.ActivityUtil;
import com.huawei.smarthome.common.lib.constants.Constants;
import com.huawei.smarthome.common.lib.constants.UriConstants;
import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.homecommon.ui.base.BaseSmarthomeWebviewActivity;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;

public class ForumActivity extends BaseSmarthomeWebviewActivity {
    private static final String TAG = ForumActivity.class.getSimpleName();

    private WebView webView;

    private ClubWebViewClient webViewClient;

    private FileChooserChromeClient webChromeClient;

    private ProgressBar progressBar;

    private RelativeLayout rootLayout;

    private FrameLayout webContainer;

    private TextView titleView;

    private ImageView backImage;

    private ImageView menuImage;

    /**
     * Start page picked from the device series in onCreate and set to empty for an unknown series;
     * resetWebViewOnError also uses it as the current URL when the WebView reports none.
     */
    private String homeUrl;

    /**
     * Compared with the current URL, scheme removed, in navigateBack to decide whether the user is
     * on the start page; it is set only for the two known series.
     */
    private String initialUrl;

    /**
     * Pending WebView file-chooser request, set in onShowFileChooser and nulled once answered so a
     * later result cannot reach an old request.
     */
    private ValueCallback<Uri[]> fileChooserCallback;

    /**
     * Read from the "forum_key" extra; chooses both the home URL and the title text, and stays
     * null when there is no intent or the extra has the wrong type.
     */
    private Constants.DeviceSeries deviceSeries;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_common);
        Intent intent = getIntent();
        if (intent == null) {
            initialUrl = homeUrl;
        } else {
            SafeIntent safeIntent = new SafeIntent(intent);
            // A missing extra or one of another type finishes the activity, but finish() only
            // schedules the close, so the rest of onCreate still runs with deviceSeries null.
            if (!(safeIntent.getSerializableExtra("forum_key") instanceof Constants.DeviceSeries)) {
                Logger.warn(false, TAG, "illegal intent params.");
                finish();
            } else {
                deviceSeries = (Constants.DeviceSeries) safeIntent.getSerializableExtra("forum_key");
                // Each known series maps to a fixed forum path resolved through UriConstants; any
                // other series gets an empty homeUrl and leaves initialUrl unset.
                if (deviceSeries == Constants.DeviceSeries.HUAWEI_SERIES) {
                    homeUrl = UriConstants.getForumHomeUrl("forum-4312-1.html");
                    initialUrl = homeUrl;
                } else if (deviceSeries == Constants.DeviceSeries.HONOR_SERIES) {
                    homeUrl = UriConstants.getForumHomeUrl(
                            "forum.php?mod=forumdisplay&fid=2901&filter=author&orderby=dateline&typeid=12213");
                    initialUrl = homeUrl;
                } else {
                    Logger.warn(false, TAG, "illegal params.");
                    homeUrl = "";
                }
            }
        }
        int backgroundColor = ContextCompat.getColor(this, R.color.mine_bg);
        setWindowBackgroundColor(backgroundColor);
        rootLayout = (RelativeLayout) findViewById(R.id.root_activity_webview);
        backImage = (ImageView) findViewById(R.id.webview_img_back);
        menuImage = (ImageView) findViewById(R.id.webview_img_menu);
        webContainer = (FrameLayout) findViewById(R.id.webview_webcontent);
        progressBar = (ProgressBar) findViewById(R.id.hand_device_pb);
        titleView = (TextView) findViewById(R.id.webview_tv_title);
        // The WebView is built in code and added to webContainer below, so retryLoad and the error
        // handlers can swap it in and out of that container.
        webView = new WebView(this);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Follows the same series check as the URL; a null or unknown series gets the generic
        // forum title.
        if (deviceSeries == Constants.DeviceSeries.HUAWEI_SERIES) {
            titleView.setText(R.string.belnevex_huawei_series);
        } else if (deviceSeries == Constants.DeviceSeries.HONOR_SERIES) {
            titleView.setText(R.string.belnevex_honor_series);
        } else {
            titleView.setText(R.string.IDS_plugin_about_foremu);
        }
        WebSettings settings = webView.getSettings();
        int ver = Build.VERSION.SDK_INT;
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        if (ver > 26) {
            settings.setSafeBrowsingEnabled(false);
        }
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(false);

        settings.setAppCacheEnabled(true);
        // Network images stay blocked while the page loads; ClubWebViewClient.onPageFinished lifts
        // the block, so text shows before images arrive.
        settings.setBlockNetworkImage(true);
        settings.setAllowFileAccess(false);
        settings.setTextZoom(100);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowContentAccess(false);
        settings.setGeolocationEnabled(false);
        settings.setLoadWithOverviewMode(true);
        // Takes these named JavaScript interfaces off the page's global scope.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        WebViewDebug.setDebugEnabled(true);
        webViewClient = new ClubWebViewClient(homeUrl);
        webView.setWebViewClient(webViewClient);
        webChromeClient = new FileChooserChromeClient();
        webView.setWebChromeClient(webChromeClient);
        // Picks the cache mode from the current connectivity before the first load; retryLoad
        // calls it again.
        updateCacheMode();
        webContainer.addView(webView);
        // Loads homeUrl; for an unknown series this is the empty string.
        webView.loadUrl(homeUrl);
        // Tablet margins are applied once here and again in onConfigurationChanged.
        updateLayoutMargins();
        backImage.setOnClickListener(view -> navigateBack());
        menuImage.setOnClickListener(view -> showClubMenu());
        StatusBarHelper.getInstance().setStatusBarDark(this, true);
        setStatusBarColorIfAttached(ContextCompat.getColor(this, R.color.mine_bg));
    }

    @Override
    public void retryLoad() {
        // noNetworkView is inherited from the base activity; all three views must exist before the
        // swap.
        if (webContainer != null && webView != null && noNetworkView != null) {
            // Both views are removed before webView is added back, so the page comes back whether
            // or not the error view was showing, and webView is never added while it still has a
            // parent.
            webContainer.removeView(webView);
            webContainer.removeView(noNetworkView);
            webContainer.addView(webView);
            updateCacheMode();
            // Error handling leaves about:blank as the current page, and reloading would only
            // reload the blank page, so the code steps back to the last real page instead.
            if (TextUtils.equals(webView.getUrl(), "about:blank")) {
                navigateBack();
            } else {
                webView.reload();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 200 is the request code that onShowFileChooser uses.
        if (requestCode == 200) {
            if (fileChooserCallback == null) {
                return;
            }
            // A null result still answers the pending request, with null, so the WebView is not
            // left waiting.
            if (data == null) {
                fileChooserCallback.onReceiveValue(null);
                fileChooserCallback = null;
                return;
            }
            // Only the single data URI is read, so choosing one image gives a one-element array; a
            // missing data string gives null.
            if (resultCode == RESULT_OK) {
                SafeIntent safeIntent = new SafeIntent(data);
                String dataString = safeIntent.getDataString();
                Uri[] uris = null;
                if (dataString != null) {
                    uris = new Uri[] {Uri.parse(dataString)};
                }
                fileChooserCallback.onReceiveValue(uris);
            } else {
                fileChooserCallback.onReceiveValue(null);
            }
            fileChooserCallback = null;
        }
        // 4000 is the request code that showClubMenu uses for the terms screen.
        if (requestCode == 4000) {
            // 3999 records the club terms as rejected without waiting and pops the top activities;
            // 3998 and other codes are only logged.
            if (resultCode == 3999) {
                Logger.info(true, TAG, "Reject Club Terms");
                GdprManager.getInstance().signTermsAsync("terms_club", "false", null);
                ActivityStackManager.getInstance().popTopActivities();
            } else if (resultCode == 3998) {
                Logger.info(true, TAG, "Cancel Club Terms");
            } else {
                Logger.info(true, TAG, "resultCode = ", resultCode);
            }
        }
        // super still runs for every request code after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutMargins();
    }

    @Override
    public void onDestroy() {
        Logger.info(false, TAG, "onDestroy");
        if (webContainer != null) {
            if (webView != null) {
                // The client references are dropped before the WebView is destroyed.
                if (webViewClient != null) {
                    webViewClient = null;
                }
                if (webChromeClient != null) {
                    webChromeClient = null;
                }
                webView.removeAllViews();
                webView.destroy();
                // Nulling webView makes the null checks in retryLoad and onKeyDown treat the page
                // as gone.
                webView = null;
            }
            webContainer.removeAllViews();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed whenever a WebView exists; otherwise the method returns false
        // without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Logger.info(false, TAG, "onKeyDown KEYCODE_BACK");
            if (webView != null) {
                // about:blank is loaded when the error view replaces the page
                if (TextUtils.equals(webView.getUrl(), "about:blank")) {
                    // With the blank error page showing, navigateBack runs here once for the blank
                    // entry and then once more below.
                    navigateBack();
                }
                navigateBack();
                return true;
            }
        }
        return false;
    }

    /**
     * Static accessor that lets code holding an instance reach its WebView.
     */
    public static WebView getWebView(ForumActivity activity) {
        return activity.webView;
    }

    /**
     * Static entry point that runs the same back-navigation logic as the back key.
     */
    public static void navigateBackForActivity(ForumActivity activity) {
        activity.navigateBack();
    }

    private void navigateBack() {
        if (webView.canGoBack()) {
            boolean isTop = false;
            if (webView != null) {
                int urlSetBegin = -1;
                if (webView.getUrl() != null) {
                    urlSetBegin = webView.getUrl().indexOf("://");
                }
                String urlCurrent;
                // indexOf must be above 0, so a scheme has to come before "://"; a URL without one
                // is compared whole.
                if (urlSetBegin > 0) {
                    urlCurrent = webView.getUrl().substring(urlSetBegin);
                } else {
                    urlCurrent = webView.getUrl();
                }
                String url_set = initialUrl;
                if (url_set != null) {
                    int urlInitialSetBegin = url_set.indexOf("://");
                    if (urlInitialSetBegin > 0) {
                        url_set = initialUrl.substring(urlInitialSetBegin);
                    } else {
                        url_set = initialUrl;
                    }
                }
                Logger.info(true, TAG, "isTop: url_set:", url_set);
                Logger.info(true, TAG, "isTop: urlCurrent:", urlCurrent);
                isTop = TextUtils.equals(urlCurrent, url_set);
            }
            // On the start page the activity closes instead of going further back.
            if (isTop) {
                Logger.info(true, TAG, "isTop");
                finish();
            } else {
                Logger.info(true, TAG, "returnNormalViewBack");
                // Go back to the nearest history entry that is neither the current page nor about:blank
                if (webView != null) {
                    WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
                    if (mWebBackForwardList == null) {
                        finish();
                    } else {
                        int currentIndex = mWebBackForwardList.getCurrentIndex();
                        // An index of 0 means there is no earlier entry, so the activity closes.
                        if (currentIndex > 0) {
                            // Steps back one entry at a time and stops at the first entry that is
                            // neither the current page nor about:blank; with history [A, B, B] on
                            // the last B, i=1 is skipped and i=2 goes back to A.
                            for (int i = 1; ; i++) {
                                // Running out of history closes the activity, so the loop always
                                // ends in a return.
                                if (!webView.canGoBackOrForward(-i)) {
                                    finish();
                                    return;
                                }
                                WebHistoryItem webHistoryItem = mWebBackForwardList.getItemAtIndex(currentIndex - i);
                                if (webHistoryItem != null) {
                                    String originalUrl = webHistoryItem.getOriginalUrl();
                                    String url = webHistoryItem.getUrl();
                                    // contains rather than equals, so entries whose URL includes
                                    // the current URL, for example with extra query text, are
                                    // skipped too.
                                    if (originalUrl != null && url != null && !originalUrl.contains(webView.getUrl())
                                            && !url.contains(webView.getUrl()) && !url.contains("about:blank")) {
                                        webView.goBackOrForward(-i);
                                        return;
                                    }
                                }
                            }
                        } else {
                            finish();
                        }
                    }
                }
            }
        } else {
            finish();
        }
    }

    private void updateLayoutMargins() {
        if (rootLayout == null) {
            return;
        }
        // Margins change only on tablets, and only when the root sits in a FrameLayout.
        if (!CapabilityChecker.isTablet()) {
            return;
        }
        ViewGroup.LayoutParams rootParams = rootLayout.getLayoutParams();
        if (!(rootParams instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootParams;
        // Landscape uses 8dp on each side and portrait uses none.
        if (CapabilityChecker.isLandscape()) {
            layoutParams.setMarginStart(LayoutUtil.dpToPx(this, 8.0F));
            layoutParams.setMarginEnd(LayoutUtil.dpToPx(this, 8.0F));
        } else {
            layoutParams.setMarginStart(LayoutUtil.dpToPx(this, 0.0F));
            layoutParams.setMarginEnd(LayoutUtil.dpToPx(this, 0.0F));
        }
        // Setting the params again makes the view request a new layout with the new margins.
        rootLayout.setLayoutParams(layoutParams);
    }

    private void updateCacheMode() {
        WebSettings webSettings = webView.getSettings();
        // A connection type of -1 prefers cached copies and falls back to the network; any other
        // value loads with the cache bypassed.
        if (NetworkUtil.getConnectedType() == -1) {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
    }

    private void showClubMenu() {
        View layout = View.inflate(this, R.layout.window_club_menu, null);
        // Each tap builds a new popup; it closes when its item is tapped or when the user touches
        // outside it.
        PopupWindow evaltaionMenu = new PopupWindow(this);
        evaltaionMenu.setContentView(layout);
        TextView rejectNotice = layout.findViewById(R.id.club_notice_menu);
        rejectNotice.setOnClickListener(view -> {
            Intent intent = new Intent(ForumActivity.this, RejectClubNoticeActivity.class);
            // The result comes back to onActivityResult under request code 4000.
            startActivityForResult(new SafeIntent(intent), 4000);
            evaltaionMenu.dismiss();
        });

        evaltaionMenu.setOutsideTouchable(true);
        View parent = findViewById(R.id.root_activity_webview);
        // The popup is pinned to the top end of the root view, 18dp in from the edge and the
        // status bar height plus 40dp down.
        int x = ActivityUtil.dpToPx(18);
        int y = ActivityUtil.getStatusBarHeight() + ActivityUtil.dpToPx(40);
        evaltaionMenu.showAtLocation(parent, Gravity.END | Gravity.TOP, x, y);
    }

    private class ClubWebViewClient extends WebViewClient {
        /**
         * Updated in onPageStarted; shouldOverrideUrlLoading compares against it to spot a link to
         * the page already loading.
         */
        private String currentUrl;

        ClubWebViewClient(String url) {
            currentUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (view == null) {
                Logger.error(true, TAG, "onPageFinished() : view == null");
                return;
            }
            // Lifts the image block set in onCreate once the page has finished.
            view.getSettings().setBlockNetworkImage(false);
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
            Logger.info(false, TAG, "super.onPageFinished(view, url)");
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.info(false, TAG, "onPageStarted()");
            super.onPageStarted(view, url, favicon);
            currentUrl = url;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Logger.info(false, TAG, "onReceivedError()");
            // A null error returns early, so the error view is not shown.
            if (error == null) {
                Logger.error(true, TAG, "onReceivedError() error == null");
                return;
            }
            Logger.info(true, TAG, "onReceivedError ErrorCode = ", error.getErrorCode(), " Description :",
                    error.getDescription());
            resetWebViewOnError(request);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {
            Logger.info(false, TAG, "onReceivedSslError()");
            if (view != null) {
                SslHelper.verifyWebViewCertificate(handler, sslError, ForumActivity.this);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (view != null && request != null) {
                Uri uri = request.getUrl();
                if (uri == null) {
                    return false;
                }
                String url = uri.toString();
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                Logger.info(false, TAG, "shouldOverrideUrlLoading");
                if (!url.contains("http://") && !url.contains("https://")) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        intent.addCategory("android.intent.category.BROWSABLE");
                        // Clearing the component and selector means the intent resolves only by
                        // its action, category and data.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } catch (ActivityNotFoundException activityNotFoundException) {
                        Logger.error(false, TAG, "club: startActivity failed, check app installed.");
                        ToastUtil.showShortToast(AppEnvironment.appContext, R.string.acitivity_not_found);
                    }
                    // Returns true whether or not the launch worked, so the WebView never tries to
                    // load that URL itself.
                    return true;
                }
                // The desktop-view link is blocked even when its host is the club host.
                if (!isClubUrl(url)
                        || url.equals(DomainManager.getInstance().getUrl("url_club_computer_view"))) {
                    Logger.error(false, TAG, "club: not club url.");
                    if (url.equals(DomainManager.getInstance().getUrl("url_club_app_download"))) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                    return true;
                }
                // A link to the URL already loading reloads the page; super then returns the
                // default false and the WebView loads it.
                if (TextUtils.equals(currentUrl, url)) {
                    view.reload();
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
            return false;
        }
    }

    /**
     * Compares hosts ignoring case; an empty club URL makes every link count as outside the club.
     */
    private boolean isClubUrl(String url) {
        String clubUrl = DomainManager.getInstance().getUrl("url_club");
        if (TextUtils.isEmpty(clubUrl)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String clubHost = Uri.parse(clubUrl).getHost();
        // When the configured club URL has no host it is compared whole; a link without a host
        // never matches.
        return host != null && host.equalsIgnoreCase(clubHost != null ? clubHost : clubUrl);
    }

    // Shows the error view when the failed request is the page itself
    private void resetWebViewOnError(WebResourceRequest request) {
        if (request.getUrl() != null) {
            String currentUrl;
            // A null or empty WebView URL falls back to homeUrl, for example when the first load
            // fails before any URL is set.
            if (webView.getUrl() != null && webView.getUrl().length() != 0) {
                currentUrl = webView.getUrl();
            } else {
                currentUrl = homeUrl;
            }
            // Failures of sub-resources such as images or scripts have different URLs and are
            // ignored here.
            if (TextUtils.equals(currentUrl, request.getUrl().toString()) && webContainer != null
                    && noNetworkView != null) {
                // Loading about:blank marks the error state that retryLoad and onKeyDown check
                // for, before the error view takes the WebView's place.
                webView.loadUrl("about:blank");
                webContainer.removeView(webView);
                webContainer.removeView(noNetworkView);
                webContainer.addView(noNetworkView);
            }
        }
    }

    private class FileChooserChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Logger.info(false, TAG, "onProgressChanged() ", newProgress);
            // The bar hides once progress passes 80: 81 hides it, while 80 still shows it filled
            // to 80.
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
            // A page title matching a known error-page title triggers the same swap to the error
            // view as resetWebViewOnError.
            if (isErrorTitle(title) && webContainer != null && noNetworkView != null && webView != null) {
                webView.loadUrl("about:blank");
                webContainer.removeView(webView);
                webContainer.removeView(noNetworkView);
                webContainer.addView(noNetworkView);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView view, final ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {
            super.onShowFileChooser(view, filePathCallback, fileChooserParams);
            // A new request replaces any stored callback; only the latest one is answered in
            // onActivityResult.
            fileChooserCallback = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Only images can be picked; the chooser result comes back under request code 200.
            intent.setType("image/*");
            try {
                startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 200);
            } catch (ActivityNotFoundException e) {
                Logger.warn(false, TAG, "not found img chooser app");
                // With no app to pick an image, the request is answered with null at once so the
                // page is not left waiting.
                if (fileChooserCallback != null) {
                    fileChooserCallback.onReceiveValue(null);
                    fileChooserCallback = null;
                }
                ToastUtil.showShortToast(AppEnvironment.appContext, R.string.acitivity_not_found);
            }
            // Always returns true, telling the WebView that this activity answers the callback
            // itself.
            return true;
        }
    }

    private boolean isErrorTitle(String title) {
        if (title == null) {
            return false;
        }
        // Exact, case-sensitive comparison against four fixed titles; a title with any other
        // wording returns false.
        return TextUtils.equals(title, "网页无法打开") ||
                TextUtils.equals(title, "Web page not available") ||
                TextUtils.equals(title, "網頁無法使用") ||
                TextUtils.equals(title, "Webpage not available");
    }
}
