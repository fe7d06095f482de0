/*
 * Shows one of two club documents, the user terms or the privacy statement, in a WebView, chosen
 * by the "type" extra. The page URL carries country and language query parameters, taken from the
 * "locale" extra (or the device locale) and the app language. onCreate assigns the view fields
 * declared by WebTemplate, builds and stores the URL, configures the WebView through the base
 * helpers, installs the clients, loads the page and then calls initViews. PrivacyWebViewClient
 * keeps navigation under the club path and hands other links to an external app.
 */
package com.huawei.smarthome.about;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.domain.grs.DomainManager;
import app.common.ui.util.AppEnvironment;
import app.common.ui.util.LocaleUtil;
import app.log2.Logger;
import app.common.util.WebViewDebug;

import com.huawei.belderel.R;
import com.huawei.smarthome.about.utils.WebTemplate;
import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

import java.io.Serializable;
import java.util.Locale;

public class PrivacyStatementActivity extends WebTemplate {
    public static final String TAG = "PrivacyStatementActivity";

    /**
     * Country source for the query string, from the "locale" extra when it holds a Locale,
     * otherwise the first configured device locale.
     */
    public Locale locale;

    public PrivacyWebViewClient webClient;

    /**
     * Only "user_agreement_club" and "smarthome_privacy_statement_club" select a document and a
     * title.
     */
    public String type;

    public TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        // These base-class fields must be assigned before initViews, retryLoad and the error
        // handlers dereference them.
        rootLayout = findViewById(R.id.root_activity_faq);
        backButton = findViewById(R.id.faq_img_back);
        webContainer = findViewById(R.id.faq_webcontent);
        progressBar = findViewById(R.id.hand_device_pb);
        titleView = findViewById(R.id.faq_tv_title);
        Intent intent = getIntent();
        if (intent == null) {
            Logger.error(true, TAG, "intent is null");
        } else {
            SafeIntent safeIntent = new SafeIntent(intent);
            Serializable serializable = safeIntent.getSerializableExtra("locale");
            if (serializable instanceof Locale) {
                locale = (Locale) serializable;
            } else {
                locale = this.getResources().getConfiguration().getLocales().get(0);
            }
            type = safeIntent.getStringExtra("type");
            initialUrl = url;
        }
        String userTermUrl = DomainManager.getInstance().getUrl("url_consumer_http")
            + "/minisite/cloudservice/club/terms.htm";
        String privacyUrl = DomainManager.getInstance().getUrl("url_consumer_http")
            + "/minisite/cloudservice/club/privacy-statement.htm";
        // Example: type "user_agreement_club", country "DE", app language not "zh" gives
        // "<consumer url>/minisite/cloudservice/club/terms.htm?country=DE&language=en".
        StringBuilder urlBuilder = new StringBuilder(10);
        boolean isClubUrl = true;
        if (TextUtils.equals(type, "user_agreement_club")) {
            urlBuilder.append(userTermUrl);
            titleView.setText(R.string.guide_privacy_huafen_agreement);
        } else if (TextUtils.equals(type, "smarthome_privacy_statement_club")) {
            urlBuilder.append(privacyUrl);
            titleView.setText(R.string.guide_privacy_end_huawei_article);
        } else {
            Logger.info(true, TAG, "not club url");
            // For any other type the title is cleared and setUrl is skipped, so loadUrl below uses
            // whatever url already holds.
            titleView.setText("");
            isClubUrl = false;
        }
        // The page url is only set for the known club documents
        if (isClubUrl) {
            urlBuilder.append("?country=");
            // A locale without a country, such as plain "en", sends "en" as the country.
            if (TextUtils.equals(locale.getCountry(), "")) {
                urlBuilder.append("en");
            } else {
                urlBuilder.append(locale.getCountry());
            }
            urlBuilder.append("&language=");
            // Only an app language of "zh" maps to "zh-cn"; every other language sends "en".
            if ("zh".equals(LocaleUtil.getLanguageCode())) {
                urlBuilder.append("zh-cn");
            } else {
                urlBuilder.append("en");
            }
            setUrl(urlBuilder.toString());
        }

        int resColorId = R.color.mine_bg;
        int color = ContextCompat.getColor(this, resColorId);
        setStatusBarColorIfAttached(color);
        webView = new WebView(this);
        configureWebView(webView);
        WebViewDebug.setDebugEnabled(true);
        // Removes these JavaScript interface names from the new WebView before any page is loaded.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        // The client starts with the built URL as its own url field, which onPageStarted later
        // replaces with each page that starts.
        webClient = new PrivacyWebViewClient(url);
        webView.setWebViewClient(webClient);
        chromeClient = new TemplateWebChromeClient();
        webView.setWebChromeClient(chromeClient);
        updateCacheMode();

        // The WebView is placed in the container before loading, because retryLoad and the error
        // handlers swap it in and out of webContainer.
        webContainer.addView(webView);
        webView.loadUrl(url);

        // Runs last, once rootLayout and backButton are assigned, since initViews uses both.
        initViews();
    }

    private class PrivacyWebViewClient  extends TemplateWebViewClient {
        public PrivacyWebViewClient(String url) {
            super(url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning false leaves the load to the WebView.
            if (view == null || request == null) {
                Logger.error(true, TAG, "view or request is null");
                return false;
            }
            String uri = getRequestUrl(view, request);
            if (TextUtils.isEmpty(uri)) {
                return false;
            }
            Logger.info(false, TAG, "shouldOverrideUrlLoading");
            // Links outside the club site are opened by an external app
            if (!uri.startsWith(DomainManager.getInstance().getUrl("url_consumer_http")
                + "/minisite/cloudservice/club")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException exception) {
                    // With no app to handle the link, a toast is shown and the link falls through
                    // to loading inside this WebView.
                    Logger.error(true, TAG, "Unknown uri error");
                    ToastUtil.showShortToast(AppEnvironment.appContext, R.string.acitivity_not_found);
                }
            }
            // A link to the page this client last started reloads the WebView.
            if (TextUtils.equals(url, uri)) {
                view.reload();
            }
            // TemplateWebViewClient does not override this method, so WebViewClient's default
            // applies and the WebView loads the link itself.
            return super.shouldOverrideUrlLoading(view, request);
        }
    }
}
