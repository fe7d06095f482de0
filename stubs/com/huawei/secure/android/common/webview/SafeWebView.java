// Stand-in for Huawei SecurityBase's SafeWebView (com.huawei.secure.android.common.webview, a vendor
// SDK with no served package): a plain android.webkit.WebView.
package com.huawei.secure.android.common.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SafeWebView extends WebView {
    public SafeWebView(Context context) {
        super(context);
    }

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
