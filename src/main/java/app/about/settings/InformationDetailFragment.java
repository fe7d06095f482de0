/*
 * Displays one legal page, picked by the "type" argument, in a WebView that is built in code and
 * placed in the oversea services container. onCreateView reads the type and locale, then calls
 * setUpWebView to build the remote URL and create the WebView. It then loads that URL, a local
 * legal file from LegalFileHelper, or a bundled EU video-call page. PageWebViewClient shows and
 * hides the progress bar and routes links. On a main-frame load error it rebuilds the WebView
 * through setUpWebView and loads the local legal file instead. The fragment and its inner client
 * share webView, webViewClient, url, pageUrl and htmlContent, so setUpWebView must run before
 * loadPage.
 */
package app.about.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.domain.grs.DomainManager;
import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.common.util.FileUtils;
import app.common.util.NetworkUtil2;
import app.common.util.WebViewDebug;
import app.domainconfig.DomainConfigManager;
import account.login.LegalFileHelper;
import app.network.ssl.SslHelper;
import app.locale.CountryUtils;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocallshare.util.AssetsHelper;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.io.File;
import java.io.Serializable;
import java.util.Locale;

/**
 * Shows a legal information page (agreement, privacy statement, notices) in a WebView.
 */
public class InformationDetailFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * TAG
     */
    public static final String TAG = InformationDetailFragment.class.getSimpleName();

    /**
     * Root view inflated in onCreateView and returned to the host; it holds the title, back
     * button, progress bar and both service containers.
     */
    public View contentView;

    /**
     * noNetworkView
     */
    public View noNetworkView;

    /**
     * this must be a HwButton
     */
    public HwButton checkNetworkButton;

    /**
     * services
     */
    public LinearLayout servicesLayout;

    /**
     * loadingProgress
     */
    public ProgressBar loadingProgress;

    /**
     * PageWebViewClient
     */
    public PageWebViewClient webViewClient;

    /**
     * webView
     */
    public WebView webView;

    /**
     * type
     */
    public String type;

    /**
     * locale
     */
    public Locale locale;

    /**
     * url
     */
    public String url;

    /**
     * Remote page URL copied from url after setUpWebView builds it; onCreateView loads it for the
     * user agreement, privacy statement and privacy information types.
     */
    public String pageUrl = null;
    /**
     * Path from LegalFileHelper for the current type and locale; it is loaded for the remaining
     * types and is the fallback after a main-frame load error, which is skipped when this is
     * empty.
     */
    public String htmlContent = null;

    /**
     * overseaServicesLayout
     */
    public FrameLayout overseaServicesLayout;

    /**
     * titleView
     */
    public TextView titleView;

    @Override
    public void onClick(View v)
    {
        if (v == null)
        {
            return;
        }

        // Two ids are handled, the settings button and the no-network click; any other id is only
        // logged.
        int id = v.getId();
        if (id == R.id.check_network)
        {
            // Opens the system settings screen; the catch keeps the fragment running when no
            // activity handles this action.
            Intent settings = new Intent(Settings.ACTION_SETTINGS);
            try
            {
                startActivity(settings);
            }
            catch (ActivityNotFoundException e)
            {
                Logger.error(true, TAG, "can't find settings");
            }
        }
        else if (id == R.id.no_network_click)
        {
            Logger.info(true, TAG, "no_network_click");
            // judge if there is a network
            if (NetworkUtil2.isNetworkConnected(AppEnvironment.appContext))
            {
                // With a connection, webView and the no-network view are first removed from
                // servicesLayout, then webView is added back and reloaded.
                if (servicesLayout != null)
                {
                    servicesLayout.removeView(webView);
                    servicesLayout.removeView(noNetworkView);
                    servicesLayout.addView(webView);
                    WebSettings webSettings = webView.getSettings();
                    // A connected type of -1 switches to cache-first loading; any other value uses
                    // the default cache rules.
                    int connectType = NetworkUtil.getConnectedType();
                    if (connectType == -1)
                    {
                        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    }
                    else
                    {
                        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                    }
                    webView.reload();
                }
            }
            else
            {
                // Without a connection the views stay as they are and only a short toast is shown.
                ToastUtil.showShortToast(R.string.msg_no_network);
            }
        }
        else
        {
            Logger.info(true, TAG, "error id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A null inflater yields no view and leaves servicesLayout null, which onDestroyView
        // checks for.
        if (inflater == null)
        {
            return null;
        }

        contentView = inflater.inflate(R.layout.fragment_information, null);

        // Inflated on the app context with a null root, so it gets explicit match-parent
        // RelativeLayout params because the inflater supplies none.
        noNetworkView = LayoutInflater.from(AppEnvironment.appContext).inflate(R.layout.no_network_vmall, null);
        noNetworkView.setOnClickListener(this);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        noNetworkView.setLayoutParams(layoutParams);
        checkNetworkButton = noNetworkView.findViewById(R.id.check_network);
        checkNetworkButton.setOnClickListener(this);

        loadingProgress = contentView.findViewById(R.id.about_loading_progress);
        servicesLayout = contentView.findViewById(R.id.services);
        titleView = contentView.findViewById(R.id.title_content);

        contentView.findViewById(R.id.img_back).setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.img_back).setOnClickListener(new BackClickListener(this));

        // The WebView goes into overseaServicesLayout, so this container stays hidden.
        servicesLayout.setVisibility(View.GONE);

        overseaServicesLayout = contentView.findViewById(R.id.about_oversea_services);
        overseaServicesLayout.setVisibility(View.VISIBLE);

        // Without arguments no WebView is created and nothing loads.
        Bundle arg = getArguments();
        if (arg != null)
        {
            // get the privacy type
            type = arg.getString("type");

            Serializable tmpLocale = null;
            try
            {
                tmpLocale = arg.getSerializable("locale");
            }
            catch (BadParcelableException e)
            {
                Logger.error(true, TAG, "get serializableData failed");
                // A corrupt bundle ends setup here, before any WebView exists, so only the static
                // layout is shown.
                return contentView;
            }
            if (tmpLocale instanceof Locale)
            {
                locale = (Locale) tmpLocale;
            }
            else
            {
                // Falls back to the first system locale when no Locale was passed.
                locale = Resources.getSystem().getConfiguration().getLocales().get(0);
            }
            if (TextUtils.isEmpty(type))
            {
                // here is the default
                type = "smarthome_privacy_statement";
            }

            Locale localeTmp = locale;
            Logger.info(true, TAG, "loadUrlByType type = ", type);

            // Must run before pageUrl is read and before loadPage, because it builds url and
            // creates webView for the type chosen above.
            setUpWebView();
            // type cannot be null here because of the default above; the user agreement and
            // privacy statement get an empty title, and unlisted types leave the title text
            // unchanged.
            switch (type)
            {
                case "openSource":
                    titleView.setText(AppEnvironment.getString2(R.string.settings_about_open_source_licenses));
                    break;
                case "privacy_information":
                    titleView.setText(AppEnvironment.getString2(R.string.settings_about_person_information_sdk));
                    break;
                case "smarthome_notice":
                    // change the title
                    titleView.setText(AppEnvironment.getString2(R.string.user_agreement_1));
                    break;
                case "user_agreement":
                    // change the title
                    titleView.setText("");
                    break;
                case "smarthome_privacy_statement":
                    // change the title
                    titleView.setText("");
                    break;
                case "security_information":
                    // change the title
                    titleView.setText(AppEnvironment.getString2(R.string.homecommon_sdk_security_information));
                    break;
                default:
                    break;
            }

            // change the url
            pageUrl = url;
            htmlContent = LegalFileHelper.getLegalFilePath(type, localeTmp);

            // change the textsize of the page title
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppEnvironment.appContext.getResources().getDimension(R.dimen.cs_text_size_20sp));
            titleView.requestLayout();

            // This local shadows the field url but holds the same value, through pageUrl.
            String url = pageUrl;
            // Routing example: "user_agreement" loads the remote pageUrl, "HiCallPrivacy" loads a
            // bundled asset page, and "openSource" loads htmlContent.
            boolean isSpecialHtmlPath = TextUtils.equals(type, "user_agreement")
                || TextUtils.equals(type, "smarthome_privacy_statement")
                || TextUtils.equals(type, "privacy_information");
            boolean isEuPath = TextUtils.equals(type, "HiCallPrivacy") || TextUtils.equals(type, "HiCallUserProtocol");
            if (isSpecialHtmlPath)
            {
                loadPage(url);
            }
            else if (isEuPath)
            {
                // Builds a path such as videocall/EU/<language>/HiCallPrivacy.html, where the
                // language segment comes from the homecommon language string resource.
                String path = "videocall" + File.separator + "EU" +
                    File.separator + AppEnvironment.appContext.getResources().getString(
                    com.huawei.smarthome.homecommon.R.string.language);
                path = FileUtils.readAssetFile(path + File.separator + type + ".html");
                String content = AssetsHelper.completeContent(AppEnvironment.appContext, path);
                // The finished HTML is passed as data, so it bypasses the prefix checks in
                // loadPage.
                webView.loadData(content, "text/html;charset=UTF-8", null);
            }
            else
            {
                loadPage(htmlContent);
            }
        }
        return contentView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // servicesLayout is null only when onCreateView returned before inflating, so there is no
        // WebView to release.
        if (servicesLayout == null)
        {
            webViewClient = null;
            return;
        }

        if (webView != null)
        {
            // Child views are removed before the WebView is destroyed, and the field is cleared
            // afterwards.
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        servicesLayout.removeAllViews();
        webViewClient = null;
    }

    /**
     * setUpWebView
     */
    public final void setUpWebView()
    {
        String code = CountryUtils.getCountryCode(AppEnvironment.appContext);
        // In any European region the country code is replaced by EU.
        if (CountryUtils.isEuropeanRegion())
        {
            code = "EU";
        }
        // Mapping: user_agreement gives terms/default, smarthome_privacy_statement gives
        // privacy-statement/default, privacy_information gives privacy-statement/di, and any other
        // type gives terms/default.
        String typeUrl = "privacy-statement";
        String typeContentTag = "default";
        if ("user_agreement".equals(type))
        {
            typeUrl = "terms";
        }
        else if (!"smarthome_privacy_statement".equals(type))
        {
            if ("privacy_information".equals(type))
            {
                typeContentTag = "di";
            }
            else
            {
                typeUrl = "terms";
            }
        }
        String language = getResources().getString(R.string.language);

        // Example for user_agreement in a European region: base + "terms.htm?code=EU&language=" +
        // language + "&contenttag=default".
        StringBuilder urlBuild = new StringBuilder();
        urlBuild.append(DomainConfigManager.getInstance().getStringResource(R.string.tms_belnevex_url));
        urlBuild.append(typeUrl).append(".htm?code=");
        urlBuild.append(code).append("&language=");
        urlBuild.append(language).append("&contenttag=");
        urlBuild.append(typeContentTag);
        url = urlBuild.toString();

        // Each call creates a new WebView and replaces webView and webViewClient; onReceivedError
        // uses this to start over after detaching the old view.
        webView = new WebView(AppEnvironment.appContext);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings webSettings = webView.getSettings();
        int version = Build.VERSION.SDK_INT;
        // Pages loaded over HTTPS may not load HTTP subresources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        if (version > Build.VERSION_CODES.O)
        {
            webSettings.setSafeBrowsingEnabled(false);
        }
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(false);
        webSettings.setAppCacheEnabled(true);
        // Images from the network are not fetched.
        webSettings.setBlockNetworkImage(true);
        webSettings.setAllowFileAccess(false);
        // Text is rendered at 75 percent of the normal size.
        webSettings.setTextZoom(75);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setGeolocationEnabled(false);
        webSettings.setLoadWithOverviewMode(true);
        // Removes these named JavaScript interfaces so page scripts cannot reach them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        WebViewDebug.setDebugEnabled(true);
        // The client gets the remote URL so it can recognise navigation back to this page.
        webViewClient = new PageWebViewClient(url);
        webView.setWebViewClient(webViewClient);
        webView.setVerticalScrollBarEnabled(false);
        webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        // Needs overseaServicesLayout set, which onCreateView does before calling this method.
        overseaServicesLayout.addView(webView);
    }

    public final void loadPage(String url)
    {
        // A null or empty URL loads nothing.
        if (TextUtils.isEmpty(url))
        {
            Logger.error(true, TAG, "InformationDetailActivity url is null");
            return;
        }

        // local asset pages are loaded directly
        if (url.startsWith("file:///android_asset/"))
        {
            // Asset pages load without installing ProgressChromeClient.
            webView.loadUrl(url);
        }
        else if (url.startsWith(DomainConfigManager.getInstance().getStringResource(R.string.tms_belnevex_url))
                 || url.startsWith(DomainManager.getInstance().getUrl("url_consumer_http")))
        {
            // Only URLs beginning with the configured base URL or the consumer URL are loaded,
            // each with a ProgressChromeClient bound to this fragment.
            webView.setWebChromeClient(new ProgressChromeClient(this));
            webView.loadUrl(url);
        }
        else
        {
            // Any other URL is refused and nothing is loaded.
            Logger.warn(true, TAG, "error url");
        }
    }

    /**
     * PageWebViewClient
     */
    private class PageWebViewClient extends WebViewClient
    {
        /**
         * Remote URL the WebView was built for; navigation to exactly this URL triggers a reload.
         */
        public String initialUrl;

        public PageWebViewClient(String initialUrl)
        {
            Logger.info(false, TAG, "CustomWebViewClient");
            this.initialUrl = initialUrl;
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);

            // Hides the progress bar that onPageStarted showed for this load.
            Logger.info(true, TAG, " onPageFinished ");
            // hide the progressBar once the page has finished
            if (loadingProgress.getVisibility() == View.VISIBLE)
            {
                loadingProgress.setVisibility(View.GONE);
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);

            Logger.info(true, TAG, " onPageStarted");
            // Together with onPageFinished this shows the bar for each load; the visibility checks
            // only skip redundant updates.
            if (loadingProgress.getVisibility() != View.VISIBLE)
            {
                loadingProgress.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest)
        {
            // Returning false lets the WebView load the request itself; returning true means the
            // app has handled it.
            if (view == null || webResourceRequest == null)
            {
                return false;
            }
            Uri uri = webResourceRequest.getUrl();
            if (uri == null)
            {
                return false;
            }
            String url = uri.toString();
            if (TextUtils.isEmpty(url))
            {
                return false;
            }
            Logger.info(false, TAG, "shouldOverrideUrlLoading");
            // Open URL in the APP
            if (url.contains("http://") || url.contains("https://") || url.contains("file:///android_asset/videocall/"))
            {
                // privacy question pages are opened in the browser
                if (url.equals(DomainManager.getInstance().getUrl("url_privacy_questions")) ||
                    url.equals(DomainManager.getInstance().getUrl("url_privacy_questions_hw")))
                {
                    // Privacy question URLs open in an external browser; if none is available,
                    // false lets the WebView open them instead.
                    Logger.warn(false, TAG, "privacy: privacy url.");
                    try
                    {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                    catch (ActivityNotFoundException ex)
                    {
                        Logger.warn(false, TAG, "ActivityNotFoundException");
                        return false;
                    }
                    return true;
                }

                // For the page's own URL the view is reloaded before default handling.
                if (TextUtils.equals(initialUrl, url))
                {
                    view.reload();
                }
                return super.shouldOverrideUrlLoading(view, webResourceRequest);
            }
            // Open other intent urls in other app
            try
            {
                // Any other scheme is handed to a matching app; if none is installed, false is
                // returned and the WebView tries the URL itself.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            }
            catch (ActivityNotFoundException ex)
            {
                Logger.warn(false, TAG, "privacy: startActivity failed, check app installed.");
            }
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError)
        {
            if (view != null)
            {
                // The choice to proceed or cancel is delegated to SslHelper along with the handler
                // and the error.
                SslHelper.verifyWebViewCertificate(handler, sslError, AppEnvironment.appContext);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
        {
            // ignore the empty view or empty request moudle
            if (view == null || request == null || error == null)
            {
                return;
            }

            super.onReceivedError(view, request, error);
            Logger.info(true, TAG, "onReceivedError ErrorCode = ", error.getErrorCode(), " Description :", error.getDescription());
            // Only a main-frame failure rebuilds the WebView and loads the local file instead.
            // Failed subresources, or a missing local content, are only logged.
            if (request.isForMainFrame() && !TextUtils.isEmpty(htmlContent))
            {
                // The old view is kept because setUpWebView overwrites webView; it is destroyed
                // only after the replacement exists and has started loading.
                WebView oldView = webView;
                servicesLayout.removeView(webView);
                overseaServicesLayout.removeView(webView);
                servicesLayout.removeView(noNetworkView);
                // Rebuilds url, webView and webViewClient, and adds the new view to
                // overseaServicesLayout.
                setUpWebView();
                loadPage(htmlContent);
                if (oldView != null)
                {
                    oldView.destroy();
                }
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse)
        {
            if (view == null || request == null || errorResponse == null)
            {
                return;
            }
            // HTTP error statuses are only logged; unlike onReceivedError they never trigger the
            // local fallback.
            super.onReceivedHttpError(view, request, errorResponse);
            // Get the http status code and ingnore it
            Logger.info(true, TAG, "onReceivedHttpError statusCode = ", errorResponse.getStatusCode());
        }
    }
}
