/*
 * Sizes the add-device guide image and turns a help sentence into text with a tappable link.
 * setImageWidth scales an ImageView by screen width after a capability check; setHelpText formats
 * a localized sentence, finds the link text inside it and attaches a HelpLinkSpan, whose click
 * opens MineAddDeviceActivity through a soft reference to the activity.
 */
package app.flavor;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.migration.CapabilityChecker;
import app.log2.Logger;
import app.common.util.GeneralUtils;
import app.common.util.ScreenUtils;
import app.log.Helpers;

import com.huawei.belderel.R;
import com.huawei.belderel.launchersdkaddon.ui.activity.MineAddDeviceActivity;
import com.huawei.belnevex.videocallshare.util.AppUtil;

import java.lang.ref.SoftReference;

/**
 * Helpers for the add device guide views
 */
public class AddDeviceHelper {
    public static final String TAG = "f";

    /**
     * function for setImageWidth
     *
     * @param imageView imageView param
     */
    public static void setImageWidth(ImageView imageView) {
        if (imageView == null) {
            Logger.logError(true, TAG, "mImageView is null!");
            return;
        }
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Capable devices get one third of the screen width, truncated to int: a 1080-pixel screen
        // gives 360; otherwise the image spans the full width.
        if (CapabilityChecker.isCapable()) {
            layoutParams.width = (int) (ScreenUtils.getScreenWidth() / 3.0f);
        } else {
            layoutParams.width = ScreenUtils.getScreenWidth();
        }
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * function for quick go smartphone help pages
     *
     * @param activity activity param
     * @param contentView contentView param
     */
    public static void setHelpText(final Activity activity, final TextView contentView) {
        if (activity == null || contentView == null) {
            return;
        }
        final String linkContent = activity.getString(R.string.quick_goto_help);
        // The link text is inserted into the formatted sentence, so its position has to be found
        // in the result rather than assumed.
        String content = activity.getString(R.string.step_add_goto_help, "1.2x", linkContent);
        SpannableString spannableString = new SpannableString(content);
        String text = spannableString.toString();
        int quickGotoStart = text.indexOf(linkContent);
        // If a translation leaves out the link text, the view is left untouched and no span is
        // created.
        if (quickGotoStart == -1) {
            return;
        }
        Helpers.setSpanAt(linkContent, quickGotoStart, spannableString, new HelpLinkSpan(activity), quickGotoStart,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpan would be drawn but would never receive
        // taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static class HelpLinkSpan extends ClickableSpan {
        public SoftReference<Activity> activityRef;

        /**
         * A soft reference keeps the span, which lives in the TextView's text, from holding the
         * activity strongly.
         */
        public HelpLinkSpan(Activity activity) {
            this.activityRef = new SoftReference<>(activity);
        }

        @Override
        public void onClick(View widget) {
            if (AppUtil.isFastClick(widget)) {
                return;
            }
            // Once the activity has been cleared, a tap does nothing.
            if (activityRef != null && activityRef.get() != null) {
                Activity activity = activityRef.get();
                Intent intent = new Intent();
                intent.setClass(activity, MineAddDeviceActivity.class);
                GeneralUtils.startActivitySafe(TAG, activityRef.get(), intent);
            }
        }
    }
}
