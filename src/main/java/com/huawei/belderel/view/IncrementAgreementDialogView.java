/*
 * Fills an agreement-update dialog whose layout already contains two HwTextViews. setAgreementType
 * picks the main message for type 1 (license), 2 (privacy) or 3 (both) and writes a sentence into
 * the second text in which the agreement titles are clickable. Each clickable title is an
 * AgreementLinkSpan that opens an information screen in this app's package, passing the agreement
 * type and the current locale. Links are added only when the view's context is an Activity; the
 * text is shown either way.
 */
package com.huawei.belderel.view;

import com.huawei.belderel.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import app.common.ui.util.LocaleUtil;
import app.log2.Logger;
import app.common.util.GeneralUtils;

import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.lang.ref.SoftReference;

/**
 * IncrementAgreementDialogView
 *
 */
public class IncrementAgreementDialogView extends RelativeLayout {
    public static final String TAG = IncrementAgreementDialogView.class.getSimpleName();
    public Context context;

    public HwTextView messageText1 = null;
    public HwTextView messageText2 = null;
    /**
     * Clickable span for one agreement title. The context is taken from the SoftReference once, at
     * construction; if it was already cleared, clicks do nothing.
     */
    private static class AgreementLinkSpan extends ClickableSpan {
        public Context linkContext;
        public String agreementType;

        AgreementLinkSpan(SoftReference<Context> softReference, String type) {
            this.agreementType = type;
            linkContext = softReference.get();
        }

        @Override
        public void onClick(View view) {
            if (linkContext == null) {
                return;
            }
            // The target activity is addressed by class name within this app's package. The extras
            // carry the agreement type key, the first locale of the current configuration and
            // whether a language has been set.
            Intent forwardIntent = new Intent();
            forwardIntent.setClassName(linkContext.getPackageName(),
                "com.huawei.smarthome.about.InformationActivitySingleProcess");
            forwardIntent.putExtra("from", true);
            forwardIntent.putExtra("type", agreementType);
            forwardIntent.putExtra("local", linkContext.getResources().getConfiguration().getLocales().get(0));
            forwardIntent.putExtra("set_language", LocaleUtil.isLanguageSet());
            GeneralUtils.startActivitySafe(TAG, linkContext, forwardIntent);
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            if (textPaint == null) {
                return;
            }
            // Colors the link text and removes the underline that ClickableSpan's default drawing
            // adds.
            super.updateDrawState(textPaint);
            textPaint.setColor(ContextCompat.getColor(linkContext, R.color.scene_execute_text_color));
            textPaint.setUnderlineText(false);
        }
    }

    public IncrementAgreementDialogView(Context context) {
        super(context);
        this.context = context;
    }

    public IncrementAgreementDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public IncrementAgreementDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public IncrementAgreementDialogView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    /**
     * set Agreement Type
     *
     * @param agreementType agreementType
     */
    public void setAgreementType(int agreementType) {
        // Views are looked up on every call, so this must run after the layout holding
        // dialog_message_1 and dialog_message_2 has been inflated into this view. Any other type
        // only logs a warning and leaves both texts unchanged.
        messageText1 = findViewById(R.id.dialog_message_1);
        messageText2 = findViewById(R.id.dialog_message_2);
        if (agreementType == 1) {
            messageText1.setText(context.getString(R.string.increment_agreement_message_main));
            setupLinkText(1);
        } else if (agreementType == 2) {
            messageText1.setText(context.getString(R.string.increment_privacy_message_main));
            setupLinkText(2);
        } else if (agreementType == 3) {
            messageText1.setText(context.getString(R.string.increment_all_message_main));
            setupAllAgreementText();
        } else {
            Logger.warn(true, TAG, "unknown type ", agreementType);
        }
    }

    public final void setupLinkText(int type) {
        String tipMessage = "";
        String linkType = "";
        // Type 1 or 2 selects the license or privacy title and the matching link key handed to the
        // span.
        if (type == 1) {
            tipMessage = context.getString(R.string.new_about_user_license_agreement).trim();
            linkType = "user_agreement";
        } else if (type == 2) {
            tipMessage = context.getString(R.string.new_about_user_privacy_statement).trim();
            linkType = "smarthome_privacy_statement";
        } else {
            Logger.warn(true, TAG, "unknown type ", type);
        }

        // The title is formatted into the surrounding sentence, then searched for again to place
        // the span. If it cannot be found, the span starts at 0 and covers the title's length; for
        // example, an unfound 10-character title marks characters 0 to 10.
        String message = context.getString(R.string.increment_message_suber, tipMessage);
        SpannableString msp = new SpannableString(message);
        int tipStart = msp.toString().indexOf(tipMessage);
        if (tipStart == -1) {
            tipStart = 0;
        }
        int tipEnd = tipStart + tipMessage.length();
        // With a non-Activity context, no span is added and the link text appears as plain text,
        // as in setupAllAgreementText.
        if (context instanceof Activity) {
            SoftReference<Context> softReference = new SoftReference<Context>((Activity) context);
            msp.setSpan(new AgreementLinkSpan(softReference, linkType), tipStart, tipEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Highlight color, text and LinkMovementMethod are set in every case. The movement method
        // is what lets the ClickableSpan receive taps.
        messageText2.setHighlightColor(ContextCompat.getColor(context, R.color.emui_agreement_text_bg));
        messageText2.setText(msp);
        messageText2.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Builds one sentence holding both titles, license first in the format arguments, and locates
     * each title by its first occurrence.
     */
    public final void setupAllAgreementText() {
        String prStr = context.getString(R.string.new_about_user_privacy_statement).trim();
        String laStr = context.getString(R.string.new_about_user_license_agreement).trim();
        String message = context.getString(R.string.increment_all_message_suber, laStr, prStr);
        SpannableString msp = new SpannableString(message);
        int laStart = msp.toString().indexOf(laStr);
        // An unfound title falls back to start 0, so both spans may begin at the start of the
        // message.
        if (laStart == -1) {
            laStart = 0;
        }
        int laEnd = laStart + laStr.length();
        int prStart = msp.toString().indexOf(prStr);
        if (prStart == -1) {
            prStart = 0;
        }
        int prEnd = prStart + prStr.length();
        if (context instanceof Activity) {
            SoftReference<Context> softReference = new SoftReference<Context>((Activity) context);
            msp.setSpan(new AgreementLinkSpan(softReference, "user_agreement"), laStart,
                laEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Only the license title gets an extra ForegroundColorSpan. With INCLUSIVE_EXCLUSIVE,
            // text inserted at its start takes the color and text inserted at its end does not.
            msp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dialog_btn_text_blue)),
                laStart, laEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Each link gets its own SoftReference to the same Activity.
            SoftReference<Context> softReferencePr = new SoftReference<Context>((Activity) context);
            msp.setSpan(new AgreementLinkSpan(softReferencePr, "smarthome_privacy_statement"), prStart,
                prEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        messageText2.setHighlightColor(ContextCompat.getColor(context, R.color.emui_agreement_text_bg));
        messageText2.setText(msp);
        messageText2.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
