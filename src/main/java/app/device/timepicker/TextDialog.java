/*
 * A text dialog built on BaseDialogFragment, with a primary line, up to four secondary lines and
 * ok/cancel buttons. Callers configure it with the setters before it is shown, because
 * createContentView reads the text and title flag when the view is built. The ok button calls the
 * callback through DialogButtonListener. When linkMode is set, the privacy phrase inside the text
 * becomes a link that opens an information screen.
 */
package app.device.timepicker;

import com.huawei.belderel.R;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.common.util.GeneralUtils;
import app.log.Helpers;

import ui.dialog.base.BaseDialogFragment;


import java.util.Locale;

/**
 * 询问语信息框
 *
 */
public class TextDialog extends BaseDialogFragment {
    public static final String TAG = "l";

    /**
     * Null until setText or setPrimaryText runs; createContentView then shows every line as empty,
     * which hides them all.
     */
    public DialogText text = null;

    public DialogCallback callback;

    /**
     * -1 means plain text; any value of 0 or more turns on the privacy link in every bound line.
     */
    public int linkMode = -1;

    public static DialogCallback getCallback(TextDialog textDialog) {
        return textDialog.callback;
    }

    @Override
    public View createContentView() {
        View dialogView = View.inflate(getActivity(), R.layout.dialog_text_view, null);
        // The fill view is shown only when there is no title.
        View fillView = dialogView.findViewById(R.id.fill_view);
        if (showTitle) {
            fillView.setVisibility(View.GONE);
        } else {
            fillView.setVisibility(View.VISIBLE);
        }
        DialogText dialogText = text;
        TextView primary = dialogView.findViewById(R.id.dialog_content_tv_primary);
        TextView second1 = dialogView.findViewById(R.id.dialog_content_tv_second_1);
        TextView second2 = dialogView.findViewById(R.id.dialog_content_tv_second_2);
        TextView second3 = dialogView.findViewById(R.id.dialog_content_tv_second_3);
        TextView second4 = dialogView.findViewById(R.id.dialog_content_tv_second_4);

        if (dialogText != null) {
            bindText(primary, dialogText.primaryText);
            bindText(second1, dialogText.secondText1);
            bindText(second2, dialogText.secondText2);
            bindText(second3, dialogText.secondText3);
            bindText(second4, dialogText.secondText4);
        } else {
            bindText(primary, "");
            bindText(second1, "");
            bindText(second2, "");
            bindText(second3, "");
            bindText(second4, "");
        }
        return dialogView;
    }

    @Override
    public void initContentViews() {
        cancelLayout.setOnClickListener(new DialogCancelListener(this));
        okLayout.setVisibility(View.VISIBLE);
        okLayout.setOnClickListener(new DialogButtonListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        // Only an explicit "cancelable" true argument changes cancelability; otherwise the base
        // dialog's setting stays.
        if (bundle != null && bundle.getBoolean("cancelable", false)) {
            setCancelable(true);
        }
        return view;
    }

    /**
     * 设置回调
     *
     * @param dialogCallback 对话框回调
     */
    public void setCallback(DialogCallback dialogCallback) {
        this.callback = dialogCallback;
    }

    /**
     * 设置主句
     *
     * @param dialogText 配置文案的实体类
     */
    public void setText(DialogText dialogText) {
        this.text = dialogText;
    }

    /**
     * 设置正文
     *
     * @param primaryText 正文
     */
    public void setPrimaryText(final String primaryText) {
        // Replaces the whole DialogText, so any secondary lines set earlier are dropped.
        DialogText dialogText = new DialogText();
        dialogText.primaryText = primaryText;
        text = dialogText;
    }

    /**
     * 是否链接
     *
     * @param linkMode 配置是否是链接
     */
    public void setLinkMode(final int linkMode) {
        this.linkMode = linkMode;
    }

    /**
     * An empty or null text hides its TextView, so unused lines take no space.
     */
    public final void bindText(TextView textView, String text) {
        if (textView == null) {
            Logger.error(true, TAG, "view is null");
            return;
        }
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            if (linkMode > -1) {
                // The privacy phrase is looked up in the text, and a span over it opens the
                // privacy information screen.
                String privacy = AppEnvironment.getString2(R.string.belnevex_nps_dialog_privacy);
                int pos = text.indexOf(privacy);
                SpannableString spannableString = new SpannableString(text);
                ClickableSpan url = new PrivacyLinkSpan(getContext(), "nps_privacy", textView);
                Helpers.setSpanAt(privacy, pos, spannableString, url, pos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setClickable(true);
                textView.setHighlightColor(ContextCompat.getColor(getContext(), R.color.emui_agreement_text_bg));
                textView.setText(spannableString);
                // LinkMovementMethod is needed for clicks on the ClickableSpan to reach onClick.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 弹框回调
     */
    public static class DialogCallback {
        public void onConfirm() {
            throw null;
        }

        public void onCancel() {
        }
    }

    /**
     * 对话框文本
     */
    public static class DialogText {
        /**
         * 主句文本
         */
        public String primaryText = null;
        /**
         * 次文本
         */
        public String secondText1 = "";
        public String secondText2 = "";
        public String secondText3 = "";
        public String secondText4 = "";
    }

    /**
     * A clickable span that opens an information activity by explicit class name, passing the link
     * type and the first locale of the app's configuration as extras. It is drawn in a theme
     * colour without underline.
     */
    public static class PrivacyLinkSpan extends ClickableSpan {
        public Context context;
        public String type;
        public View view;

        public PrivacyLinkSpan(Context context, String type, View view) {
            this.type = type;
            this.context = context;
            this.view = view;
        }

        @Override
        public void onClick(View view) {
            if (context == null) {
                Logger.error(true, TAG, "onClick mContext is null.");
                return;
            }
            Intent intent = new Intent();
            // The target is named by class, so this context's package must contain that activity;
            // startActivitySafe handles the launch.
            intent.setClassName(context, "com.huawei.smarthome.about.InformationActivitySingleProcess");
            intent.putExtra("type", type);
            Configuration configuration = AppEnvironment.appContext.getResources().getConfiguration();
            // get the first locale in an LocaleList.
            Locale firstLocale = configuration.getLocales().get(0);
            intent.putExtra("locale", firstLocale);
            GeneralUtils.startActivitySafe(TAG, context, intent);
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            if (textPaint == null) {
                Logger.error(true, TAG, "updateDrawState textPaint is null.");
                return;
            }
            super.updateDrawState(textPaint);
            // The highlight colour is set again on the bound TextView at each draw.
            if (view instanceof TextView) {
                ((TextView) view).setHighlightColor(ContextCompat.getColor(context, R.color.emui_agreement_text_bg));
            }
            if (context != null) {
                textPaint.setColor(ContextCompat.getColor(context, R.color.scene_temp_color));
                textPaint.setUnderlineText(false);
            }
        }
    }
}
