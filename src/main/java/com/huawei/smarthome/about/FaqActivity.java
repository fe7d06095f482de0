/*
 * Shows help content in a WebView. onCreate picks a start URL from the "goto_help" extra, the
 * region and the language, sets up the WebView with template clients, and loads the URL unless it
 * contains "..". UrlInterceptClient opens the native information page when the privacy-policy
 * address is tapped and passes all other navigation to the template client. The URL must be chosen
 * before the clients are built, since UrlInterceptClient receives initialUrl in its constructor.
 */
package com.huawei.smarthome.about;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import account.login.LegalFileHelper;
import app.log2.Logger;
import app.common.ui.util.LocaleUtil;
import app.common.util.ActivityStackManager;
import app.common.util.AppUtils;
import app.common.util.GeneralUtils;
import app.common.util.WebViewDebug;
import app.domain.grs.DomainManager;
import app.locale.CountryUtils;
import app.log.Helpers;

import com.huawei.belderel.R;
import com.huawei.smarthome.about.utils.WebTemplate;
import com.huawei.smarthome.common.lib.utils.SafeIntent;

import java.text.Normalizer;
import java.util.Locale;

/**
 * FAQ page
 */
public class FaqActivity extends WebTemplate{
    /**
     * TAG faq
     */
    private static final String TAG = FaqActivity.class.getSimpleName();
    private Context mContext;
    private String mGotoHelp;
    /**
     * Working copy of the start URL: it is the string checked and loaded, and initialUrl takes its
     * starting value when there is no intent.
     */
    private String mInitialUrlTmp = "";

    /**
     * on configuration change listener
     *
     * @param newConfig newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies layout margins for the new configuration through the template.
        updateLayoutMargins();
    }

    /**
     * asctivity on create
     *
     * @param savedInstanceState bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        mContext = this;
        Intent intent = this.getIntent();

        if (intent == null) {
            initialUrl = mInitialUrlTmp;
        } else {
            mGotoHelp = new SafeIntent(intent).getStringExtra("goto_help");
            Logger.logInfo(true,TAG, " parseStr = ", AppUtils.maskSensitive(mGotoHelp));
            // Security information gets a legal file path for the current locale; every other
            // value, including a missing extra, gets online help.
            if (TextUtils.equals(mGotoHelp, "security_information")) {
                Locale locale = getResources().getConfiguration().getLocales().get(0);
                mInitialUrlTmp = LegalFileHelper.getLegalFilePath(mGotoHelp, locale);
            } else {
                if (CountryUtils.isNotChina()) {
                    String url = DomainManager.getInstance().getUrl("com.huawei.cloud.tips.root");
                    String language = getResources().getConfiguration().getLocales().get(0).getLanguage();
                    String seg2 = "";
                    // Maps the language to a language-region tag: "es" gives "es-ES", and any
                    // unlisted language such as "fr" falls back to "en-US". The tag is the third
                    // of the four pieces passed to Helpers.concatFour, together with the tips root
                    // URL and the fixed path parts.
                    switch (language) {
                        case "zh":
                            seg2 = "zh-CN";
                            break;
                        case "ms":
                            seg2 = "ms-MY";
                            break;
                        case "es":
                            seg2 = "es-ES";
                            break;
                        case "ar":
                            seg2 = "ar-EG";
                            break;
                        case "ru":
                            seg2 = "ru-RU";
                            break;
                        case "th":
                            seg2 = "th-TH";
                            break;
                        default:
                            seg2 = "en-US";
                            break;
                    }
                    String preUrl = Helpers.concatFour(url, "/hwtips/device/V004/", seg2, "/index.html#/device");
                    mInitialUrlTmp = preUrl;
                    Logger.logWarn(false,TAG, "show oversea help");
                } else {
                    String languageCode = LocaleUtil.getLanguageCode();
                    // Uyghur, Tibetan and Chinese use the Chinese help URL key; other languages in
                    // the China region use the English key.
                    if (TextUtils.equals(languageCode, "ug") || TextUtils.equals(languageCode, "bo")
                            || TextUtils.equals(languageCode, "zh")) {
                        mInitialUrlTmp = DomainManager.getInstance().getUrl("url_help_phone");
                    } else {
                        mInitialUrlTmp = DomainManager.getInstance().getUrl("url_help_phone_en");
                    }
                    Logger.logInfo(false,TAG, "show chinese help");
                }
            }
            initialUrl = mInitialUrlTmp;
        }

        rootLayout = findViewById(R.id.root_activity_faq);

        backButton = findViewById(R.id.faq_img_back);
        webContainer = findViewById(R.id.faq_webcontent);
        progressBar = findViewById(R.id.hand_device_pb);

        TextView titleView = findViewById(R.id.faq_tv_title);
        // The title changes only for the security information page; otherwise the layout title
        // stays.
        if (!TextUtils.isEmpty(mGotoHelp)) {
            if (TextUtils.equals(mGotoHelp, "security_information")) {
                titleView.setText(getResources().getString(R.string.homecommon_sdk_security_information));
            }
        }

        webView = new WebView(this);
        // The WebView is built in code and added to webContainer only after its clients and cache
        // mode are set.
        configureWebView(webView);

        // Both named JavaScript interfaces are removed before any page is loaded.
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        WebViewDebug.setDebugEnabled(true);
        // The intercept client gets initialUrl, which already holds the chosen start URL at this
        // point.
        webViewClient = new UrlInterceptClient(initialUrl);
        webView.setWebViewClient(webViewClient);
        chromeClient = new TemplateWebChromeClient();
        webView.setWebChromeClient(chromeClient);

        updateCacheMode();

        webContainer.addView(webView);
        // refuse to load urls containing a path traversal
        if (Normalizer.normalize(mInitialUrlTmp, Normalizer.Form.NFKC).contains("..")) {
            Logger.logError(true,TAG, "view or request is null");
        } else {
            webView.loadUrl(mInitialUrlTmp);
        }

        initViews();
    }

    /**
     * UrlInterceptClient, override the loading of url
     */
    private class UrlInterceptClient extends TemplateWebViewClient {
        UrlInterceptClient(String initialUrl) {
            super(initialUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (view != null && request != null) {
                String url = getRequestUrl(view, request);
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                Logger.logInfo(false,TAG, "shouldOverrideUrlLoading");
                String policyUrl = DomainManager.getInstance().getUrl("url_consumer_http")
                    + "minisite/worldwide/privacy-policy";
                if (url.contains(policyUrl)) {
                    Intent intent = new Intent();
                    if (ActivityStackManager.getInstance().isMultiProcessEnabled(mContext)) {
                        intent.setClass(mContext, InformationActivitySingleProcess.class);
                    } else {
                        intent.setClass(mContext, InformationActivityMultipleProcess.class);
                    }
                    intent.putExtra("type", "smarthome_privacy_statement");
                    GeneralUtils.startActivitySafe(TAG, mContext, intent);
                    return true;
                }
                if (TextUtils.equals(this.url, url)) {
                    view.reload();
                    return super.shouldOverrideUrlLoading(view, request);
                } else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            } else {
                Logger.logError(true,TAG, "view or request is null");
                return false;
            }
        }
    }
}
