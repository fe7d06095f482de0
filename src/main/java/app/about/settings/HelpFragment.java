/*
 * Shows a help center, or for the "security_information" type a legal document, in a WebView that
 * the fragment creates itself. onCreateView configures that WebView, picks the start URL from the
 * "type" argument, the region and the system language, and loads it. HelpWebViewClient then
 * fetches HTTPS resources over its own connections, shows or hides the back arrow and title as
 * history changes, and passes load failures to resetOnError, which swaps in a no-network view.
 * Back and retry taps go through goBack and reloadPage, which walk the WebView history and skip
 * the blank placeholder page. The WebView, its two clients and the container are shared fields
 * that onDestroyView releases.
 */
package app.about.settings;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import account.login.LegalFileHelper;
import app.flavor.VideoUrlChecker;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.common.ui.util.LocaleUtil;
import app.common.util.NetworkUtil2;
import app.common.util.WebViewDebug;
import app.domain.grs.DomainManager;
import app.locale.CountryUtils;
import app.network.ssl.SslHelper;

import com.huawei.belderel.R;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

/**
 * Hosts the help WebView plus a no-network view that it shows in its place. It also handles taps
 * on the back arrow, the no-network view and the network-settings button.
 */
public class HelpFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = HelpFragment.class.getSimpleName();
    public ImageView backImage;
    public TextView titleView;
    public ProgressBar progressBar;
    public View noNetworkView;
    public WebView webView;
    /**
     * Page kind taken from the "type" argument, or "user_help" when there are no arguments. goBack
     * and onPageFinished give "security_information" its own handling.
     */
    public String type;
    /**
     * Start URL, rewritten in onCreateView for the chosen type and region. resetOnError also falls
     * back to it when the WebView reports no current URL.
     */
    public String defaultUrl = DomainManager.getInstance().getUrl("url_help_pad");   // H5版本幫助中心
    /**
     * URL loaded first. isTop compares against it to tell whether the WebView is at the root page.
     */
    public String loadedUrl;
    public FrameLayout webContainer;
    public HelpWebViewClient webViewClient;
    public HelpChromeClient chromeClient;
    public HwButton checkNetworkButton;

    /**
     * Hides the back arrow and title. The callers do this when there is no further in-page history
     * to return to.
     */
    public final void hideViews() {
        backImage.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // With no inflater or parent there is nothing to attach to, so no view is built and
        // webContainer stays null; onDestroyView relies on that.
        if (inflater == null || container == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_user_help, container, false);
        backImage = view.findViewById(R.id.img_back);
        titleView = view.findViewById(R.id.title_content);
        titleView.setText(R.string.belnevex_help);
        progressBar = view.findViewById(R.id.user_help_pb);
        webContainer = view.findViewById(R.id.faq_web_content);
        // Inflated from the application context and not attached yet. resetOnError adds it to
        // webContainer only after the current page fails to load.
        noNetworkView = LayoutInflater.from(AppEnvironment.appContext).inflate(R.layout.no_network_vmall, null);
        RelativeLayout.LayoutParams noNetworkLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        noNetworkView.setLayoutParams(noNetworkLayoutParams);
        checkNetworkButton = noNetworkView.findViewById(R.id.check_network);
        // Built from the application context rather than the activity, so onDestroyView must
        // destroy it explicitly.
        webView = new WebView(AppEnvironment.appContext);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings webSet = webView.getSettings();
        // 混合内容处理，Android 默认会拦截所有混合内容
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSet.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            webSet.setSafeBrowsingEnabled(false);
        }
        webSet.setSavePassword(false);
        webSet.setJavaScriptEnabled(true);
        webSet.setDomStorageEnabled(true);
        webSet.setDatabaseEnabled(false);
        webSet.setAppCacheEnabled(true);
        // Network images stay blocked until onPageFinished lifts the block, so the page text is
        // not held up by image downloads.
        webSet.setBlockNetworkImage(true);
        webSet.setAllowFileAccess(false);
        webSet.setAllowFileAccessFromFileURLs(false);
        webSet.setAllowUniversalAccessFromFileURLs(false);
        webSet.setTextZoom(100);
        webSet.setAllowContentAccess(false);
        webSet.setUseWideViewPort(true);
        webSet.setLoadWithOverviewMode(true);
        // Every request sends this fixed user-agent string instead of the WebView default.
        webSet.setUserAgentString("SmartPhone1.1");

        // Removes any objects registered under these bridge names, so page scripts cannot call
        // into them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        WebViewDebug.setDebugEnabled(false);

        webViewClient = new HelpWebViewClient(defaultUrl);
        webView.setWebViewClient(webViewClient);
        chromeClient = new HelpChromeClient();
        webView.setWebChromeClient(chromeClient);

        // Runs only after the WebView exists, because updateCacheMode returns early when webView
        // is null.
        updateCacheMode();
        webContainer.addView(webView);
        backImage.setOnClickListener(this);
        noNetworkView.setOnClickListener(this);
        checkNetworkButton.setOnClickListener(this);
        // When arguments are present but hold no "type", type becomes null and the empty check
        // below returns without loading a page.
        Bundle bundle = getArguments();
        if (bundle == null) {
            type = "user_help";
        } else {
            type = bundle.getString("type");
        }
        if (TextUtils.isEmpty(type)) {
            Logger.info(false, TAG, new Object[]{type});
            return view;
        }
        // Legal documents take their path from LegalFileHelper, keyed by this type and the first
        // configured locale.
        if (TextUtils.equals(type, "security_information")) {
            titleView.setText(R.string.homecommon_sdk_security_information);
            Locale locale = getResources().getConfiguration().getLocales().get(0);
            defaultUrl = LegalFileHelper.getLegalFilePath(type, locale);
        } else {
            titleView.setText(R.string.belnevex_help);
            // Inside China, "zh", "ug" and "bo" get the Chinese help page and every other language
            // gets the English one.
            if (!CountryUtils.isNotChina()) {
                // 国内版本按语言选择帮助页面地址
                String language = LocaleUtil.getLanguageCode();
                defaultUrl = (TextUtils.equals(language, "ug") || TextUtils.equals(language, "bo")
                        || TextUtils.equals(language, "zh")) ? DomainManager.getInstance().getUrl("url_help_pad")
                        : DomainManager.getInstance().getUrl("url_help_pad_en");
                Logger.info(false, TAG, new Object[]{"show chinese help"});
            } else {
                // 海外版本按系统语言拼接帮助页面地址
                defaultUrl = DomainManager.getInstance().getUrl("com.huawei.cloud.tips.root");
                // Only the language part of the locale counts here. For example, "ms" maps to
                // ms-MY and an unlisted language such as "fr" falls back to en-US.
                String nowLanguage = getResources().getConfiguration().getLocales().get(0).getLanguage();
                Locale localNew;
                switch (nowLanguage) {
                    case "zh":
                        localNew = new Locale("zh", "CN");
                        break;
                    case "ms":
                        localNew = new Locale("ms", "MY");
                        break;
                    case "es":
                        localNew = new Locale("es", "ES");
                        break;
                    case "ru":
                        localNew = new Locale("ru", "RU");
                        break;
                    case "ar":
                        localNew = new Locale("ar", "EG");
                        break;
                    default:
                        localNew = new Locale("en", "US");
                }
                // Builds a path such as root + "/hwtips/device/V004/ms-MY/index.html#/device" from
                // the language and country picked above.
                defaultUrl = defaultUrl + "/hwtips/device/V004/" + localNew.getLanguage() + "-" + localNew.getCountry()
                        + "/index.html#/device";
                Logger.warn(false, TAG, "show oversea help");
            }
        }
        // Recorded before loading so that isTop can later spot the root page by this URL.
        loadedUrl = defaultUrl;
        webView.loadUrl(defaultUrl);
        return view;
    }

    @Override
    public void onDestroyView() {
        Logger.info(false, TAG, new Object[]{"onDestroy"});
        // A null container means onCreateView returned early and no WebView was built, so only the
        // superclass teardown is needed.
        if (webContainer == null) {
            super.onDestroyView();
            return;
        }
        // Drops the client references, clears child views and destroys the WebView before the
        // container is emptied. The field is then nulled so later callbacks find no WebView.
        if (webView != null) {
            if (webViewClient != null) {
                webViewClient = null;
            }
            if (chromeClient != null) {
                chromeClient = null;
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        webContainer.removeAllViews();
        super.onDestroyView();
    }

    /**
     * 点击事件处理函数
     *
     * @param view 点击控件
     */
    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.img_back) {
            // Removing and re-adding the WebView makes it the container's last child, so it is
            // drawn above a no-network view that may still be attached.
            if (webContainer != null && webView != null) {
                webContainer.removeView(webView);
                webContainer.addView(webView);
                // 当前为空白页时多回退一次
                if (TextUtils.equals(webView.getUrl(), "about:blank")) {
                    goBack();
                }
                goBack();
            }
        }
        // Retrying with a connection removes both views, puts the WebView back alone and reloads
        // it. Without a connection it only shows a toast and stays on the no-network view.
        if (id == R.id.no_network_click) {
            Logger.info(true, TAG, new Object[]{"no_network_click"});
            if (NetworkUtil2.isNetworkAvailable(AppEnvironment.appContext)) {
                if (webContainer == null || webView == null || noNetworkView == null) {
                    return;
                }
                webContainer.removeView(webView);
                webContainer.removeView(noNetworkView);
                webContainer.addView(webView);
                reloadPage();
            } else {
                ToastUtil.showShortToast(R.string.msg_no_network);
                return;
            }
        }
        // Opens the system settings screen. A device with no activity for that intent only gets a
        // log entry.
        if (id == R.id.check_network) {
            try {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            } catch (ActivityNotFoundException exception) {
                Logger.error(true, TAG, "cant't find settings activity");
            }
        }
    }

    /**
     * 重新加载
     */
    public void reloadPage() {
        updateCacheMode();
        // The blank placeholder is what resetOnError loads after a failure, so reloading it would
        // show nothing; this steps back to the real page in history instead.
        if (TextUtils.equals(webView.getUrl(), "about:blank")) {
            goBack();
        } else {
            webView.reload();
        }
    }

    /**
     * Shared by onCreateView and reloadPage. A connected type of -1 is treated as offline, so
     * cached copies are preferred; otherwise the WebView uses its normal cache rules.
     */
    public final void updateCacheMode() {
        if (webView == null) {
            Logger.error(true, TAG, "setCacheMode mWebView is null");
            return;
        }
        WebSettings webSetting = webView.getSettings();
        if (NetworkUtil.getConnectedType() == -1) {
            webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
    }

    /**
     * With history available, this goes back to the nearest earlier page that is really different
     * from the current one. With no history, a legal document pops this fragment off the back
     * stack, and any other type just hides the back arrow and title.
     */
    public final void goBack() {
        if (webView.canGoBack()) {
            // At the first loaded URL the fragment stays on the page and only hides the header.
            if (isTop()) {
                hideViews();
            } else {
                if (null == webView) {
                    return;
                }
                WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
                if (mWebBackForwardList == null) {
                    hideViews();
                    return;
                }
                int mIndex = mWebBackForwardList.getCurrentIndex();
                // An index of 0 means the current page is the first history entry, so there is
                // nothing earlier to return to.
                if (mIndex <= 0) {
                    hideViews();
                    return;
                }
                // mNum counts steps back from the current entry. For example, with the current
                // index at 3, mNum 1 checks entry 2, mNum 2 checks entry 1, and so on while the
                // WebView can still move that far.
                int mNum = 1;
                while (webView.canGoBackOrForward(-mNum)) {
                    WebHistoryItem item = mWebBackForwardList.getItemAtIndex(mIndex - mNum);
                    if (item != null) {
                        String originUrl = item.getOriginalUrl();
                        String currentUrl = item.getUrl();
                        // Skips entries whose URLs contain the current URL, such as redirects or
                        // hash changes of the same page, and skips blank placeholders. Only a
                        // distinct page is navigated to.
                        if (originUrl != null && currentUrl != null
                                && !originUrl.contains(webView.getUrl())
                                && !currentUrl.contains(webView.getUrl())
                                && !currentUrl.contains("about:blank")) {
                            webView.goBackOrForward(-mNum);
                            return;
                        }
                    }
                    mNum++;
                }
                // Every earlier entry matched the current page or was blank, so the header is
                // hidden instead of navigating.
                hideViews();
            }
        } else {
            if (TextUtils.equals(type, "security_information")) {
                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager != null) {
                    fragmentManager.popBackStack();
                }
            } else {
                hideViews();
            }
        }
    }

    private boolean isTop() {
        boolean flag = false;
        if (webView != null) {
            int startIndex = -1;
            if (webView.getUrl() != null) {
                startIndex = webView.getUrl().indexOf("://");
            }
            // A URL without "://" is compared whole. A null URL compares equal only when loadedUrl
            // is also null.
            String urlCur = startIndex > 0 ? webView.getUrl().substring(startIndex) : webView.getUrl();

            String urlSet = loadedUrl;
            if (urlSet != null) {
                // 去掉协议部分后再比较
                int index = urlSet.indexOf("://");
                if (index > 0) {
                    urlSet = urlSet.substring(index);
                }
            }

            Logger.info(true, TAG, new Object[]{"isTop: url_set:", urlSet, " url_cur:", urlCur});
            if (TextUtils.equals(urlCur, urlSet)) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Tracks the page being loaded, unblocks images once a page finishes, keeps the header in step
     * with history and fetches HTTPS resources over its own connections.
     */
    private class HelpWebViewClient extends WebViewClient {
        /**
         * URL of the page that most recently started loading. It is seeded with the start URL and
         * updated in onPageStarted.
         */
        public String pageUrl;

        public HelpWebViewClient(String url) {
            pageUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.info(false, TAG, new Object[]{"onPageFinished"});
            if (view == null) {
                return;
            }

            // Lifts the image block set in onCreateView now that the page has rendered.
            view.getSettings().setBlockNetworkImage(false);

            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
            super.onPageFinished(view, url);
            // The header shows whenever there is history to go back to. Legal documents always
            // keep it, because back then pops the fragment.
            if (webView.canGoBack()) {
                backImage.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
            } else {
                if (TextUtils.equals(type, "security_information")) {
                    backImage.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    hideViews();
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.info(false, TAG, new Object[]{"onPageStarted"});
            super.onPageStarted(view, url, favicon);
            // Recorded so that shouldOverrideUrlLoading can tell when a link points at the page
            // already being shown.
            pageUrl = url;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Logger.info(false, TAG, new Object[]{"shouldOverrideUrlLoading"});
            if (view == null || request == null) {
                Logger.error(true, TAG, "override url loading : url is null");
                return false;
            }
            Uri uri = request.getUrl();
            if (uri == null) {
                return false;
            }
            String shouldUrl = uri.toString();
            // A link to the current page reloads it. The superclass result is still returned, so
            // the WebView handles the navigation itself.
            if (TextUtils.equals(pageUrl, shouldUrl)) {
                view.reload();
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request == null || error == null || view == null) {
                Logger.error(true, TAG, "onReceivedError parameter is null");
                return;
            }
            super.onReceivedError(view, request, error);
            Logger.info(true, TAG, new Object[]{"onReceivedError ErrorCode = ", error.getErrorCode(), " Description :", error.getDescription()});
            // resetOnError shows the no-network view only when the failed request is the page
            // itself; subresource errors leave the page as it is.
            resetOnError(request);
            if (webView == null) {
                return;
            }
            if (webView.canGoBack()) {
                backImage.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
            } else {
                hideViews();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (view != null) {
                SslHelper.verifyWebViewCertificate(handler, error, AppEnvironment.appContext);
            }
            if (webView.canGoBack()) {
                backImage.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
            } else {
                hideViews();
            }
        }

        /**
         * Fetches HTTPS requests with the socket factory and hostname verifier from SslHelper. A
         * null result, such as for non-HTTPS URLs or failed fetches, lets the WebView load the
         * request on its own.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            Logger.info(true, TAG, new Object[]{"shouldInterceptRequest"});
            if (request == null) {
                Logger.error(true, TAG, "WebResourceRequest is null.");
                return null;
            }

            Uri uri = request.getUrl();

            if (uri == null) {
                Logger.error(true, TAG, "processRequest uri is null.");
                return null;
            }

            WebResourceResponse response = null;
            InputStream inputStream = null;
            boolean hasBufferedCopy = false;
            try {
                URL url = new URL(uri.toString());
                URLConnection urlConnection = url.openConnection();
                // Plain HTTP and other schemes return null here and are loaded by the WebView
                // directly.
                if (!(urlConnection instanceof HttpsURLConnection)) {
                    return response;
                }
                HttpsURLConnection connection = (HttpsURLConnection) urlConnection;
                connection.setSSLSocketFactory(SslHelper.createSslSocketFactory());
                connection.setHostnameVerifier(SslHelper.getHostnameVerifier());

                // Video URLs are read fully into memory so that the network stream can be closed
                // in the finally block. Other responses hand the live stream to the WebView, which
                // reads it later.
                if (VideoUrlChecker.isVideoUrl(url)) {
                    hasBufferedCopy = true;
                }

                inputStream = connection.getInputStream();
                InputStream bufferedInputStream = bufferStream(inputStream, hasBufferedCopy);
                String mimeType = connection.getContentType();
                String encoding = connection.getContentEncoding();
                if (mimeType == null) {
                    Logger.error(true, TAG, "contentType is null.");
                    closeStream(inputStream);
                    closeStream(bufferedInputStream);
                } else {
                    // Drops parameters from the content type. For example, "text/html;
                    // charset=utf-8" becomes "text/html".
                    String mimeTypeFiltered = mimeType.contains(";") && mimeType.length() > 1
                            ? mimeType.split(";")[0].trim() : mimeType;
                    response = new WebResourceResponse(mimeTypeFiltered, encoding, bufferedInputStream);
                }
            } catch (MalformedURLException ex) {
                Logger.error(true, TAG, "URL is malformed");
            } catch (IOException ex) {
                Logger.error(true, TAG, "processInputStream failed");
            } finally {
                // Closes the network stream only for buffered responses, because in every other
                // case the WebView is still reading from it.
                if (hasBufferedCopy) {
                    closeStream(inputStream);
                }
            }
            return response;
        }

        /**
         * 需要时把输入流完整读入内存，返回内存中的副本，否则原样返回
         */
        private InputStream bufferStream(final InputStream inputStream, boolean needBufferStream)
            throws IOException {
            if (!needBufferStream) {
                return inputStream;
            }
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] tmpByte = new byte[1024];
            // Reads in 1024-byte chunks until read returns -1, so a 2500-byte body takes three
            // reads plus a final end-of-stream read.
            int numBytesRead = inputStream.read(tmpByte);
            while (numBytesRead != -1) {
                buffer.write(tmpByte, 0, numBytesRead);
                numBytesRead = inputStream.read(tmpByte);
            }
            return new ByteArrayInputStream(buffer.toByteArray());
        }

        /**
         * 关闭输入流，失败时记录日志
         */
        private void closeStream(InputStream inputStream) {
            // A null stream, for example when the fetch failed before opening it, is skipped.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.error(true, TAG, "processRequest close IO error");
                }
            }
        }
    }

    /**
     * Swaps the WebView for the no-network view only when the failed request matches the WebView's
     * current URL, or defaultUrl when that is null or empty. A failed image on a loaded page
     * therefore leaves the page showing.
     */
    public final void resetOnError(WebResourceRequest request) {
        if (request.getUrl() == null) {
            Logger.error(true, TAG, "onErrorCode url is null");
            return;
        }
        String url = defaultUrl;
        if (webView != null) {
            url = (webView.getUrl() == null || webView.getUrl().length() == 0) ? defaultUrl : webView.getUrl();
        }
        String uri = request.getUrl().toString();
        boolean isEquals = TextUtils.equals(url, uri);
        if (!isEquals) {
            return;
        }
        if (webContainer == null || webView == null || noNetworkView == null) {
            return;
        }
        // The blank page replaces the failed one in history. reloadPage and the back handler
        // detect it and step past it.
        webView.loadUrl("about:blank");
        webContainer.removeView(webView);
        webContainer.removeView(noNetworkView);
        webContainer.addView(noNetworkView);
    }

    /**
     * Only drives the progress bar. Received titles are passed to the superclass without changing
     * the title view.
     */
    private class HelpChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Logger.info(false, TAG, new Object[]{"onProgressChanged ", newProgress});
            if (progressBar == null) {
                return;
            }
            // Progress above 80 hides the bar, so 81 hides it while 80 still shows it at 80.
            if (newProgress > 80) {
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }
    }
}
