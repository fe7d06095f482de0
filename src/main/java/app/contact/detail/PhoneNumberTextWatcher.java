/*
 * Watches the phone number field of ContactModifyActivity. After each edit it enables the confirm
 * image only when the text has a non-space character, then rewrites the whole text through
 * PhoneFormatUtil.formatEnterNumber. The watcher detaches itself during the rewrite and reattaches
 * afterwards.
 */
package app.contact.detail;

import android.text.Editable;
import android.text.TextWatcher;

import com.huawei.belderel.homepage.videocallpage.ContactModifyActivity;
import com.huawei.belnevex.videocallshare.util.PhoneFormatUtil;

/**
 * text watcher
 *
 */
public class PhoneNumberTextWatcher implements TextWatcher {
    public final ContactModifyActivity activity;

    /**
     * constructor
     *
     * @param activity activity
     */
    public PhoneNumberTextWatcher(ContactModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // do nothing
    }

    @Override
    public void afterTextChanged(Editable edit) {
        if (edit == null) {
            return;
        }
        String editStr = edit.toString();
        // Spaces are stripped only to test emptiness, so input of "   " counts as empty and the
        // confirm image is disabled.
        String formatStr = editStr.replaceAll(" ", "");
        boolean ifValid = formatStr.length() > 0;
        activity.confirmImg.setClickable(ifValid);
        // A disabled confirm image is dimmed to 0.3 alpha; an enabled one is fully opaque.
        activity.confirmImg.setAlpha(ifValid ? 1.0f : 0.3f);

        // edit.replace notifies text watchers, so this watcher is removed first; otherwise the
        // rewrite would call afterTextChanged again from inside itself.
        activity.phoneNumberEdit.removeTextChangedListener(this);

        String sum = PhoneFormatUtil.formatEnterNumber(editStr, 0);
        // The whole text, from index 0 to the old length, is swapped for the formatted string.
        edit.replace(0, editStr.length(), sum);
        activity.phoneNumberEdit.addTextChangedListener(this);
    }
}
