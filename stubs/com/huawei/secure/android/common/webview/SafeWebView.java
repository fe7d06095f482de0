// Stand-in for the security SDK's SafeWebView (com.huawei.secure.android.common.webview), which is
// not available here: a plain android.webkit.WebView, which the legal-page screen fills and loads.
package com.huawei.secure.android.common.webview;

import android.content.Context;
import android.webkit.WebView;

public class SafeWebView extends WebView {
    public SafeWebView(Context context) {
        super(context);
    }
}
