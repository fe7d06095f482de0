/*
 * Back-button listener that moves the template's web view back, taking one extra step when the
 * current page is about:blank; a null web view does nothing.
 */
package app.url;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.huawei.smarthome.about.utils.WebTemplate;

public class TemplateClickListener implements View.OnClickListener {
    public final WebTemplate template;

    public TemplateClickListener(WebTemplate template) {
        this.template = template;
    }

    @Override
    public void onClick(View v) {
        WebView webView = template.webView;
        if (webView != null) {
            // 当前为空白页时多返回一次
            if (TextUtils.equals(webView.getUrl(), "about:blank")) {
                template.goBack();
            }
            template.goBack();
        }
    }
}
