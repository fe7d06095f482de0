/*
 * Builds rich text for TextViews, where a single %s placeholder is replaced by a clickable,
 * medium-weight agreement link, and sets text sizes from dimension resources through the static
 * application context. setLinkText finds where %s sits in the raw string, formats the string with
 * the link text, and applies spans to exactly that range; a background span covers the whole
 * string. LinkSpan is a separate clickable span that opens a given activity class and draws in a
 * fixed colour without underline.
 */
package app.devicesettings;

import com.huawei.belderel.R;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.common.ui.util.AppEnvironment;
import app.common.util.GeneralUtils;
import app.common.util.UiUtils;
import app.common.util.ValueUtil;
import app.log2.Logger;

import com.huawei.belderel.activity.AgreementActivityNew;
import com.huawei.hdpartner.common.lib.base.App;
import com.huawei.belderel.utils.MyBackgroundSpan;

import java.lang.ref.SoftReference;

/**
 * 文字链接相关工具类
 */
public final class TextLinkHelper {
    public static final String TAG;

    static {
        TAG = "k";
    }

    /**
     * setLinkText
     *
     * @param context      context
     * @param textView     textView
     * @param richTextRes  richTextRes
     * @param agreementRes agreementRes
     * @param linkResType  linkResType
     */
    public static void setLinkText(Context context, TextView textView, int richTextRes,
                                   int agreementRes, String linkResType) {
        // A blank linkResType returns before anything is set, leaving the TextView's existing text
        // unchanged.
        if (context == null || textView == null || ValueUtil.isBlank(linkResType)) {
            Logger.warn(true, TAG, "context or textView or linkResType is null");
            return;
        }
        String allString = context.getString(richTextRes);
        // The span range takes %s as the first format specifier, with nothing before it changing
        // length when formatted; for example, "Read %s now" with link "Terms" gives start 5 and
        // end 10, which is exactly "Terms" in "Read Terms now". A resource without %s is shown as
        // plain text.
        int startIndex = allString.indexOf("%s");
        if (startIndex < 0) {
            textView.setText(allString);
            return;
        }
        String linkString = context.getString(agreementRes);
        int endIndex = startIndex + linkString.length();

        SpannableString richString = new SpannableString(context.getString(richTextRes, linkString));
        richString.setSpan(new AgreementActivityNew.AgreementLinkSpan(context, linkResType), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        richString.setSpan(new TypefaceSpan(context.getString(R.string.emui_text_font_family_medium)),
                startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 点击高亮色背景
        richString.setSpan(new MyBackgroundSpan(ContextCompat.getColor(AppEnvironment.appContext,
                        R.color.common_emui_background_color), new SoftReference<>(textView)), 0,
                richString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(richString);
        // LinkMovementMethod makes the clickable span respond to taps; without it the link would
        // still be drawn but would not react.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 根据res获取dimension
     *
     * @param resId resId
     * @return dimension
     */
    public static int getDimensionPixelSize(int resId) {
        // Reads resources through the static App.sContext, so no caller context is needed, but
        // that field must already be set when this runs.
        return App.sContext
                .getResources()
                .getDimensionPixelSize(resId);
    }

    /**
     * TextView根据res设置大小
     *
     * @param textView textView
     * @param resId    resId
     */
    public static void setTextSizeRes(TextView textView, int resId) {
        if (textView == null) {
            return;
        }
        // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX so it
        // is not scaled a second time; requestLayout then asks for a new measure pass.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.sContext
                .getResources()
                .getDimension(resId));
        textView.requestLayout();
    }

    /**
     * LinkSpan
     */
    public static class LinkSpan extends ClickableSpan {
        public Context mContext;
        public Class<?> mClass;

        /**
         * 构造
         *
         * @param context context
         * @param clazz   class
         */
        public LinkSpan(Context context, Class<?> clazz) {
            mContext = context;
            mClass = clazz;
        }

        /**
         * 单击事件
         *
         * @param widget widget
         */
        @Override
        public void onClick(View widget) {
            // 防止快速点击
            if (UiUtils.isDuplicateClick(widget)) {
                return;
            }
            Intent intent = new Intent();
            // The intent is explicit, built from the constructor's context and class, and is
            // launched through startActivitySafe with this helper's TAG.
            intent.setClass(mContext, mClass);
            GeneralUtils.startActivitySafe(TAG, mContext, intent);
        }

        /**
         * updateDrawState
         *
         * @param ds ds
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // With a null context the span keeps the paint set by ClickableSpan, which is the link
            // colour with an underline.
            if (mContext != null) {
                ds.setColor(ContextCompat.getColor(mContext, R.color.scene_temp_color));
                ds.setUnderlineText(false);
            }
        }
    }
}
