/*
 * Shows a legal or information document for a requested type in a WebView, with its own title,
 * progress bar, error fallback and retry. onCreate reads the "type" and "locale" extras and builds
 * a remote URL from the type, the region code and the resource language. It puts a locked-down
 * WebView into overseasLayout and loads the built URL, a bundled asset page or a fallback legal
 * file path. A main-frame error in that view makes PrivacyWebViewClient create a second view in
 * servicesLayout and send its loads and errors to PageWebViewClient. Load errors and "cannot open"
 * page titles replace the view with noNetworkView, and retryLoad restores it; the webView field
 * always names the view that was most recently created.
 */
package com.huawei.smarthome.about;

import androidx.core.content.ContextCompat;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.migration.CapabilityChecker;
import app.about.listener.CloseClickListener;
import app.about.listener.ProgressChromeClient;
import app.common.util.WebViewDebug;
import app.common.util.FileUtils;
import app.domainconfig.DomainConfigManager;
import account.login.LegalFileHelper;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocallshare.util.AssetsHelper;
import com.huawei.secure.android.common.webview.SafeWebView;
import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.homecommon.ui.base.BaseSmarthomeWebviewActivity;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;

import app.common.ui.util.AppEnvironment;
import app.locale.CountryUtils;
import app.log2.Logger;
import app.domain.grs.DomainManager;
import app.network.ssl.SslHelper;

import java.io.File;
import java.io.Serializable;
import java.text.Normalizer;
import java.util.Locale;

public class InformationActivity extends BaseSmarthomeWebviewActivity {

    private static final String TAG = InformationActivity.class.getSimpleName();

    /**
     * Client of the replacement view that initWebView creates; cleared in onDestroy.
     */
    private PageWebViewClient pageClient;

    /**
     * Stored in onCreate so that PrivacyWebViewClient can look up string resources.
     */
    private Context context;

    /**
     * Document kind taken from the intent's "type" extra, or "smarthome_privacy_statement" when it
     * is missing or empty; it selects the file name, the title and how the page is loaded.
     */
    private String type;

    /**
     * Path from LegalFileHelper for the type and locale; loaded directly for most types, and again
     * after a main-frame load error.
     */
    private String fallbackUrl = null;

    /**
     * From the "locale" extra when it holds a Locale, otherwise the first locale of the current
     * configuration.
     */
    private Locale locale;

    private ProgressBar progressBar;

    private TextView titleView;

    private FrameLayout overseasLayout;

    private FileChooserChromeClient chromeClient;

    /**
     * Pending callback from onShowFileChooser; it is answered exactly once, with the picked URIs
     * in onActivityResult or with null when it is replaced or no chooser exists.
     */
    private ValueCallback<Uri[]> fileChooserCallback;

    /**
     * Keeps the first WebView after the swap to servicesLayout so onDestroy can destroy it even
     * though webView then names the new view.
     */
    private WebView privacyWebView;

    private PrivacyWebViewClient privacyClient;

    /**
     * Copy of the built URL; handleLoadError compares against it when the view reports no URL of
     * its own.
     */
    private String backupUrl;

    /**
     * Hidden in onCreate; it holds the replacement WebView and the noNetworkView shown by
     * handleLoadError.
     */
    private LinearLayout servicesLayout;

    private WebView webView = null;

    private String url;

    private String currentUrl = null;

    /**
     * Undoes both error screens by putting webView back in place of noNetworkView, then reloads
     * with a cache mode that fits the current network state.
     */
    @Override
    public void retryLoad() {
        if (servicesLayout != null && webView != null && noNetworkView != null) {
            // Checks which container holds noNetworkView: onReceivedTitle puts it in
            // overseasLayout, and handleLoadError puts it in servicesLayout. Removing webView
            // first keeps addView from failing with a view that already has a parent.
            if (overseasLayout != null && noNetworkView.getParent() == overseasLayout) {
                overseasLayout.removeView(webView);
                overseasLayout.removeView(noNetworkView);
                overseasLayout.addView(webView);
                reloadWebView();
                return;
            }
            servicesLayout.removeView(webView);
            servicesLayout.removeView(noNetworkView);
            servicesLayout.addView(webView);
            reloadWebView();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_item_activity_layout);
        context = this;
        CapabilityChecker.check(this);
        int backGroundColor = ContextCompat.getColor(this, R.color.white);
        setStatusBarColorIfAttached(backGroundColor);
        progressBar = findViewById(R.id.about_loading_progress);
        Logger.info(true, TAG, "onCreate");

        titleView = findViewById(R.id.use_service_title);
        ImageView mBack = findViewById(R.id.img_back);
        mBack.setOnClickListener(new CloseClickListener(this));

        // Without an intent the screen shows only its header and back button, and nothing is
        // loaded.
        Intent intent = getIntent();
        if (intent == null) {
            Logger.error(true, TAG, "intent is null");
            return;
        }

        SafeIntent safeIntent = new SafeIntent(intent);
        Serializable localeVar = safeIntent.getSerializableExtra("locale");
        if (localeVar instanceof Locale) {
            locale = (Locale) localeVar;
        } else {
            locale = getResources().getConfiguration().getLocales().get(0);
        }
        type = safeIntent.getStringExtra("type");
        if (TextUtils.isEmpty(type)) {
            type = "smarthome_privacy_statement";
        }

        // Stops before any view setup when no locale could be found.
        if (locale == null) {
            return;
        }
        Logger.info(true, TAG, "loadUrlByType type = ", type);
        servicesLayout = findViewById(R.id.services);
        servicesLayout.setVisibility(View.GONE);
        overseasLayout = findViewById(R.id.oversea_services);
        overseasLayout.setVisibility(View.VISIBLE);
        // The region code goes into the URL's "code" parameter; any European region sends "EU" in
        // its place.
        String valueForCountryFlag = CountryUtils.getCountryCode(context);
        if (CountryUtils.isEuropeanRegion()) {
            valueForCountryFlag = "EU";
        }
        String pageState = "default";
        String file = "privacy-statement";

        // Maps type to file name and content tag. For example, "user_agreement" gives
        // "terms.htm?code=EU&language=…&contenttag=default", and "privacy_information" keeps
        // "privacy-statement" but with contenttag "di". "openSource" and other unlisted types fall
        // through to "user-agreement".
        if ("user_agreement".equals(type)) {
            file = "terms";
        } else if ("smarthome_privacy_statement".equals(type)) {
            file = "privacy-statement";
        } else if ("privacy_information".equals(type)) {
            pageState = "di";
        } else if ("nps_privacy".equals(type)) {
            file = "nps-privacy";
        } else {
            file = "user-agreement";
        }
        String valueForLanguage = LegalFileHelper.getResourceLanguage();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(DomainConfigManager.getInstance().getStringResource(R.string.tms_belnevex_url));
        stringBuilder.append(file).append(".htm?code=").append(valueForCountryFlag)
                .append("&language=").append(valueForLanguage).append("&contenttag=").append(pageState);
        url = stringBuilder.toString();
        // First view, placed in overseasLayout; it keeps this client pair unless loadUrl swaps the
        // chrome client.
        webView = new WebView(this);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings settings = webView.getSettings();
        final int apiLevel = Build.VERSION.SDK_INT;
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Safe browsing is switched off only on API levels above 26.
        if (apiLevel > 26) {
            settings.setSafeBrowsingEnabled(false);
        }
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(false);
        settings.setAppCacheEnabled(true);
        // Network images stay blocked until PrivacyWebViewClient.onPageFinished unblocks them, so
        // the text renders first.
        settings.setBlockNetworkImage(true);

        // 對於 Schemes 為 file:// 的網頁來說，應用程序自己的檔案資料庫和 Cache 目錄是不對外公開，
        // 也不提供給 WebView 訪問的
        settings.setAllowFileAccess(false);
        //文字缩放比例
        settings.setTextZoom(100);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowContentAccess(false);
        settings.setGeolocationEnabled(false);
        /* 设置加载时以总览方式 */
        settings.setLoadWithOverviewMode(true);

        // Removes these named JavaScript interfaces from the view so pages cannot reach them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        WebViewDebug.setDebugEnabled(true);
        privacyClient = new PrivacyWebViewClient(url);
        webView.setWebViewClient(privacyClient);
        chromeClient = new FileChooserChromeClient();
        webView.setWebChromeClient(chromeClient);

        // Sets the cache mode from network state before the first load below, because
        // reloadWebView chooses cache or network.
        reloadWebView();
        overseasLayout.addView(webView);

        // "user_agreement" and "smarthome_privacy_statement" show an empty title, and unlisted
        // types keep the layout's own text.
        switch (type) {
            case "user_agreement":
                titleView.setText("");
                break;
            case "privacy_information":
                titleView.setText(getResources().getString(R.string.settings_about_person_information_sdk));
                break;
            case "openSource":
                titleView.setText(getResources().getString(R.string.settings_about_open_source_licenses));
                break;
            case "smarthome_privacy_statement":
                titleView.setText("");
                break;
            case "security_information":
                titleView.setText(getResources().getString(R.string.homecommon_sdk_security_information));
                break;
            case "smarthome_notice":
                titleView.setText(getResources().getString(R.string.user_agreement_1));
                break;
            case "nps_privacy":
                titleView.setText(R.string.belnevex_nps_dialog_privacy);
                break;
            default:
                break;
        }
        currentUrl = url;
        fallbackUrl = LegalFileHelper.getLegalFilePath(type, locale);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppEnvironment.appContext.getResources()
                .getDimension(R.dimen.cs_text_size_20sp));
        titleView.requestLayout();
        backupUrl = currentUrl;
        // Only these three types load the built URL. The HiCall types read a bundled page, and
        // every other type, "nps_privacy" included, loads fallbackUrl through loadUrl's prefix
        // checks.
        if (TextUtils.equals(type, "user_agreement") || TextUtils.equals(type, "smarthome_privacy_statement")
                || TextUtils.equals(type, "privacy_information")) {
            loadUrl(currentUrl);
        } else if (TextUtils.equals(type, "HiCallPrivacy")
                || TextUtils.equals(type, "HiCallUserProtocol")) {
            // For example, "HiCallPrivacy" reads "videocall/EU/<language>/HiCallPrivacy.html" from
            // assets, and AssetsHelper completes it before loadData shows it.
            String filePath = getLocalPagePath() + File.separator + type + ".html";
            final String originalFile = FileUtils.readAssetFile(filePath);
            String htmlFile = AssetsHelper.completeContent(this, originalFile);
            webView.loadData(htmlFile, "text/html;charset=UTF-8", null);
        } else {
            loadUrl(fallbackUrl);
        }
    }

    @Override
    public void onDestroy() {
        Logger.info(true, TAG, "onDestroy");
        super.onDestroy();
        // Both blocks do the same teardown. The first one that finds webView non-null destroys it
        // and nulls the field, so the later block only clears its container. After a swap this is
        // the servicesLayout view, and the first view is destroyed through privacyWebView.
        if (servicesLayout != null) {
            if (webView != null) {
                if (privacyClient != null) {
                    privacyClient = null;
                }
                if (chromeClient != null) {
                    chromeClient = null;
                }
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
            servicesLayout.removeAllViews();
        }
        if (overseasLayout != null) {
            if (webView != null) {
                if (privacyClient != null) {
                    privacyClient = null;
                }
                if (chromeClient != null) {
                    chromeClient = null;
                }
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
            overseasLayout.removeAllViews();
        }
        if (privacyWebView != null) {
            privacyWebView.destroy();
            privacyWebView = null;
        }
        pageClient = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 matches startActivityForResult in onShowFileChooser. parseResult turns
        // a cancel or missing data into null, and the callback is cleared so it is answered only
        // once.
        if (requestCode == 200 && fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            fileChooserCallback = null;
        }
    }

    /**
     * Builds an asset-relative folder that always uses "EU" plus the app's language resource,
     * whatever the user's region is.
     */
    private String getLocalPagePath() {
        return ("videocall" + File.separator + "EU" + File.separator
                + AppEnvironment.appContext.getResources().getString(com.huawei.smarthome.homecommon.R.string.language));
    }

    /**
     * Points webView at a new SafeWebView built on the application context with PageWebViewClient
     * and adds it to servicesLayout. It sets no chrome client of its own; loadUrl adds one for
     * remote pages.
     */
    private void initWebView() {
        webView = new SafeWebView(AppEnvironment.appContext);
        pageClient = new PageWebViewClient();
        webView.setWebViewClient(pageClient);
        webView.setVerticalScrollBarEnabled(false);
        servicesLayout = findViewById(R.id.services);
        servicesLayout.addView(webView);

        WebViewDebug.setDebugEnabled(true);
        webView.getSettings().setTextZoom(100);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * 刷新WebView，并设置cachemode。
     */
    protected void reloadWebView() {
        // With no connection the cached copy is used even if stale, and otherwise the normal cache
        // rules apply. Then the current page is reloaded.
        final WebSettings webSettings = webView.getSettings();
        // -1: no network connection
        if (NetworkUtil.getConnectedType() == -1) {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        webView.reload();
    }

    /**
     * Hands a URL to whatever app handles ACTION_VIEW; when none exists the failure is only
     * logged.
     */
    private void openInBrowser(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.info(true, "there is no Browser.", false);
        }
    }

    /**
     * Only bundled asset URLs and URLs under the two configured base addresses are loaded;
     * anything else is logged and dropped.
     */
    private void loadUrl(String urlPath) {
        String urlLoadPath = urlPath;

        if (urlLoadPath.isEmpty()) {
            Logger.error(true, TAG, "loadUrl urlPath is null");
        }

        // NFKC folds compatibility forms before the ".." check, so full-width dots such as "．．"
        // are also rejected. The load itself still uses the original string.
        String url = Normalizer.normalize(urlLoadPath, Normalizer.Form.NFKC);

        if (url.contains("..")) {
            Logger.error(true, TAG, "Invalid path.");
            return;
        }

        // 家居协议等本地文件加载
        if (urlLoadPath.startsWith("file:///android_asset/")) {
            webView.loadUrl(urlLoadPath);

            // 用户协议，隐私政策等的网络地址
        } else if (urlLoadPath.startsWith(DomainConfigManager.getInstance().getStringResource(R.string.tms_belnevex_url))
                || urlLoadPath.startsWith(DomainManager.getInstance().getUrl("url_consumer_http"))) {
            // Replaces the view's chrome client, so from here on its progress, title and
            // file-chooser callbacks go to ProgressChromeClient instead of
            // FileChooserChromeClient.
            webView.setWebChromeClient(new ProgressChromeClient(this));
            webView.loadUrl(urlLoadPath);
        } else {
            Logger.error(true, TAG, "loadUrl urlPath is unknow");
        }
    }

    /**
     * True only when the page title equals one of four localized "cannot open" strings; a null
     * title gives false.
     */
    private boolean isNoOpenTitle(String title) {
        if (title == null) {
            return false;
        }
        if (TextUtils.equals(title, getString(R.string.web_no_open_cn)) ||
                TextUtils.equals(title, getString(R.string.web_no_open_en)) ||
                TextUtils.equals(title, getString(R.string.web_no_open_tw)) ||
                TextUtils.equals(title, getString(R.string.web_no_open_bo))) {
            return true;
        }

        return false;
    }

    /**
     * Acts only when the failed request is the page itself, meaning its URL equals the view's URL,
     * or backupUrl when the view has none. A failed image from another URL therefore changes
     * nothing.
     */
    private void handleLoadError(WebResourceRequest request) {
        if (request.getUrl() == null) {
            return;
        }

        String configUrl = null;
        if (webView.getUrl() != null && webView.getUrl().length() != 0) {
            configUrl = webView.getUrl();
        } else {
            configUrl = backupUrl;
        }

        if (!TextUtils.equals(configUrl, request.getUrl().toString())) {
            return;
        }

        if (servicesLayout != null && noNetworkView != null) {
            // Blanks the page, clears overseasLayout and shows noNetworkView in servicesLayout;
            // retryLoad later swaps webView back in.
            webView.loadUrl("about:blank");
            servicesLayout.removeView(webView);
            servicesLayout.removeView(noNetworkView);
            if (overseasLayout != null) {
                overseasLayout.removeAllViews();
            }
            servicesLayout.addView(noNetworkView);
        }
    }

    /**
     * WebViewClient of Page
     */
    private class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.info(true, TAG, " onPageFinished ");

            // The progress bar is shown when a page starts and hidden when it finishes.
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.info(true, TAG, " onPageStarted");
            if (progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            // The null check comes before super, so partial callbacks neither log nor trigger the
            // error screen.
            if (view == null || request == null || error == null) {
                return;
            }
            super.onReceivedError(view, request, error);
            Logger.info(true, TAG, "onReceivedError ErrorCode = ", error.getErrorCode(),
                    " Description :", error.getDescription());
            handleLoadError(request);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // HTTP error statuses are only logged; they never switch to the error screen.
            super.onReceivedHttpError(view, request, errorResponse);
            if (errorResponse == null) {
                return;
            }
            Logger.info(true, TAG, "onReceivedHttpError statusCode = ", errorResponse.getStatusCode());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (view == null) {
                return;
            }
            // SslHelper gets the handler and decides whether to proceed or cancel.
            SslHelper.verifyWebViewCertificate(handler, error, InformationActivity.this);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (view == null || request == null) {
                Logger.error(true, TAG, "override url loading : url is null");
                return false;
            }

            Uri requestUri = request.getUrl();
            if (requestUri == null) {
                return false;
            }
            String url = requestUri.toString();
            Logger.info(true, TAG, "shouldOverrideUrlLoading url = ", url);
            if (url == null) {
                Logger.error(true, TAG, "url is null");
                return false;
            }

            // "contact-us" links open in an external app before any other rule is checked.
            if (url.contains("contact-us")) {
                openInBrowser(url);
                return true;
            } else if (url.startsWith("file:///android_asset/")) {
                view.loadUrl(url);
                if (url.contains("smarthome_privacy_statement")) {
                    titleView.setText("");
                }
            }

            // Every other web link leaves the app, so this view only stays on its own pages.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                openInBrowser(url);
                return true;
            }

            // The recipient is the whole URL with "mailto:" removed and "%40" decoded; for
            // example, "mailto:a%40b" gives "a@b". The intent targets a bare "mailto:" URI and
            // carries the address in EXTRA_EMAIL.
            if (url.contains("mailto")) {
                String str = url;
                String[] reciver = !TextUtils.isEmpty(str)
                        ? new String[]{str.replace("mailto:", "").replace("%40", "@").trim()} : new String[0];
                str = "mailto:";

                Uri uri = Uri.parse(str);
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra(android.content.Intent.EXTRA_EMAIL, reciver);

                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Logger.info(true, "there is no email.", false);
                }
                return true;
            }

            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    /**
     * Client of the first view. lastUrl starts as the built URL and follows each page start, and
     * shouldOverrideUrlLoading uses it to detect a click on the current page.
     */
    private class PrivacyWebViewClient extends WebViewClient {
        String lastUrl;

        /**
         * WebViewClient构造方法
         *
         * @param url 链接地址
         */
        PrivacyWebViewClient(String url) {
            Logger.info(false, TAG, "MyWebViewClient");
            lastUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (view == null) {
                Logger.warn(true, TAG, "onPageFinished() : view == null");
                return;
            }

            // Lifts the image block set in onCreate now that the page text has loaded.
            view.getSettings().setBlockNetworkImage(false);

            //  处理webview加载图片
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
            lastUrl = url;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (view == null || request == null || error == null) {
                Logger.warn(true, TAG, "onReceivedError() param == null");
                return;
            }

            Logger.info(false, TAG, "onReceivedError()");
            super.onReceivedError(view, request, error);
            // Sub-resource errors are ignored; only a failed page load leads to a rewrite or the
            // fallback below.
            if (!request.isForMainFrame()) {
                return;
            }

            Uri requestUri = request.getUrl();
            if (requestUri == null) {
                return;
            }
            String url = requestUri.toString();
            if (TextUtils.isEmpty(url)) {
                return;
            }

            // 对于从hicall超链接进入的文件做处理
            if (url.contains(context.getString(R.string.HTTPS_ASSET_PATH))) {
                Logger.info(false, TAG, "link to hicall privacy");
                String replace = context.getString(R.string.HTTPS_ASSET_PATH);
                String ASSET_PATH = "file:///android_asset/";
                url = url.replace(replace, ASSET_PATH);
                webView.loadUrl(url);
                return;
            }
            Logger.info(true, TAG, "onReceivedError ErrorCode = ", error.getErrorCode(),
                    " Description :", error.getDescription());
            // Loads the fallback in the current view, then builds a new SafeWebView inside
            // servicesLayout and loads the fallback there through loadUrl's prefix checks. From
            // here on, webView refers to the new view, and its errors go to PageWebViewClient.
            // The shown view stays in overseasLayout until onDestroy destroys it; a replaced
            // view of servicesLayout is destroyed here.
            if (!TextUtils.isEmpty(fallbackUrl)) {
                webView.loadUrl(fallbackUrl);
                servicesLayout.removeView(webView);
                servicesLayout.removeView(noNetworkView);
                if (webView == view) {
                    privacyWebView = view;
                } else {
                    webView.destroy();
                }
                initWebView();
                loadUrl(fallbackUrl);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Logger.info(false, TAG, "onReceivedSslError()");
            if (view == null) {
                return;
            }
            SslHelper.verifyWebViewCertificate(handler, error, InformationActivity.this);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (view == null || request == null) {
                return false;
            }

            Uri requestUri = request.getUrl();
            if (requestUri == null) {
                return false;
            }
            String url = requestUri.toString();
            if (TextUtils.isEmpty(url)) {
                return false;
            }

            Logger.info(false, TAG, "shouldOverrideUrlLoading");
            // Web links and bundled videocall pages are handled here; any other scheme goes to an
            // external app below.
            if (url.contains("http://") || url.contains("https://")
                    || url.contains("file:///android_asset/videocall/")) {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    // This path is answered with the bundled HiCallPrivacy page instead of opening
                    // a browser.
                    if (url.contains("/minisite/cloudservice/meetime/")) {
                        String filePath = getLocalPagePath() + File.separator + "HiCallPrivacy.html";
                        final String originalFile = FileUtils.readAssetFile(filePath);
                        String htmlFile = AssetsHelper.completeContent(InformationActivity.this, originalFile);

                        view.loadData(htmlFile, "text/html;charset=UTF-8", null);
                        return true;
                    }
                    openInBrowser(url);
                    return true;
                }
                // A click on the page already shown reloads it; super then lets the WebView load
                // the URL itself.
                if (TextUtils.equals(lastUrl, url)) {
                    view.reload();
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            // Schemes such as tel: go to an external app, and a missing handler produces a toast.
            // Returning true keeps the WebView from loading them.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger.warn(false, TAG, "privacy: startActivity failed, check app installed.");
                ToastUtil.showShortToast(AppEnvironment.appContext, R.string.acitivity_not_found);
            }
            return true;
        }
    }

    private class FileChooserChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Logger.info(false, TAG, "onProgressChanged() ", newProgress);
            // Progress above 80 hides the bar early. For example, 80 shows the bar at 80 and 81
            // hides it.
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

            // A "cannot open" title blanks the page and shows noNetworkView in overseasLayout;
            // retryLoad reverses this.
            if (isNoOpenTitle(title)) {
                if (overseasLayout != null && noNetworkView != null && webView != null) {
                    webView.loadUrl("about:blank");
                    overseasLayout.removeView(webView);
                    overseasLayout.removeView(noNetworkView);
                    overseasLayout.addView(noNetworkView);
                }
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            // A callback that is still pending is answered with null before it is replaced, so no
            // earlier request waits forever.
            if (fileChooserCallback != null) {
                fileChooserCallback.onReceiveValue(null);
            }
            fileChooserCallback = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            try {
                // Offers image pickers only; the result arrives in onActivityResult with request
                // code 200. Returning true tells the WebView that this app answers the callback.
                startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 200);
            } catch (ActivityNotFoundException e) {
                Logger.error(false, TAG, "not found img chooser app");
                ToastUtil.showShortToast(AppEnvironment.appContext, R.string.acitivity_not_found);
                fileChooserCallback.onReceiveValue(null);
                fileChooserCallback = null;
            }
            return true;
        }
    }

    /**
     * Gives code outside the activity its progress bar; it is null until onCreate has looked it
     * up.
     */
    public static ProgressBar getProgressBar(InformationActivity activity) {
        return activity.progressBar;
    }
}
