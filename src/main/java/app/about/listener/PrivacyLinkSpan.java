/*
 * Clickable text span that opens the privacy statement screen for one link type and paints the
 * link in the activated text color without an underline. The activity is held only through a soft
 * reference. Both the click and the drawing step quietly do nothing once that activity is gone or
 * the reference is null.
 */
package app.about.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.common.ui.util.AppEnvironment;
import app.common.ui.util.LocaleUtil;
import app.common.util.GeneralUtils;
import com.huawei.app.about.R;
import com.huawei.smarthome.about.PrivacyStatementActivity;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;

import java.lang.ref.SoftReference;

import androidx.core.content.ContextCompat;

/**
 * 隐私声明链接跳转
 */
public class PrivacyLinkSpan extends ClickableSpan {

    public static final String TAG = "g";

    public String linkType;
    public SoftReference<Activity> activityRef;

    public PrivacyLinkSpan(SoftReference<Activity> contextRef, String linkType) {
        this.linkType = linkType;
        activityRef = contextRef;
    }

    @Override
    public void onClick(View widget) {
        if (activityRef == null) {
            return;
        }
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // A base activity without window focus ignores the click, so taps made while another
        // window is in front do not launch the statement screen.
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            if (!baseActivity.isWindowFocus()) {
                return;
            }
        }

        Intent intent = new Intent();
        intent.setClassName(AppEnvironment.appContext.getPackageName(),
                PrivacyStatementActivity.class.getName());
        intent.putExtra("type", linkType);
        // Besides the link type, the extras carry the activity's first configured locale and
        // whether a language has been set, both read at the moment of the click.
        intent.putExtra("local", activity.getResources().getConfiguration().getLocales().get(0));
        intent.putExtra("set_language", LocaleUtil.isLanguageSet());
        GeneralUtils.startActivitySafe(TAG, activity, intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (ds == null) {
            return;
        }
        // The base span styling is applied first, so the color and underline set below override
        // it; with no live activity the base styling is kept.
        super.updateDrawState(ds);
        if (activityRef == null) {
            return;
        }
        Context ctx = activityRef.get();
        if (ctx == null) {
            return;
        }
        int color = ContextCompat.getColor(ctx, R.color.common_emui_text_primary_activated_color);
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
