/*
 * Watches the login phone number field. While text changes, it styles the get-code button, the
 * login button and the field's underline by whether the field is empty. After each change it
 * rewrites the text in formatted form.
 */
package app.videocall.guide.login;

import androidx.core.content.ContextCompat;

import android.text.Editable;
import android.text.TextWatcher;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocallshare.util.PhoneFormatUtil;

/**
 * 电话号码编辑框内容变化监听
 */
public class PhoneNumberFormatWatcher implements TextWatcher {
    public final LoginFragment host;

    public PhoneNumberFormatWatcher(LoginFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (charSequence == null) {
            return;
        }
        if (host.isAdded()) {
            int length = charSequence.length();
            // Each view takes its first style when length is above 0 and its second at 0. For
            // example, deleting the last digit selects contact_operate_blue_thirty,
            // btn_vc_shape_fillet_40 and black_20alpha.
            int resId = (length > 0) ? R.color.contact_operate_blue : R.color.contact_operate_blue_thirty;
            LoginFragment.getSmsGetCodeButton(host).setTextColor(ContextCompat.getColor(LoginFragment.getLoginContext(host), resId));

            resId = (length > 0) ? R.drawable.btn_vc_shape_fillet : R.drawable.btn_vc_shape_fillet_40;
            LoginFragment.getLoginButton(host).setBackground(ContextCompat.getDrawable(LoginFragment.getLoginContext(host), resId));

            resId = (length > 0) ? R.color.black_100 : R.color.black_20alpha;
            LoginFragment.getPhoneNumEditLine(host).setBackground(ContextCompat.getDrawable(LoginFragment.getLoginContext(host), resId));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable == null) {
            return;
        }
        // Removed during replace so the rewrite does not call this watcher again and loop. As a
        // result, onTextChanged also skips styling for the rewrite itself.
        LoginFragment.getPhoneNumEdit(host).removeTextChangedListener(this);
        String beforeInput = editable.toString();
        String input = PhoneFormatUtil.formatEnterNumber(beforeInput, 0);
        editable.replace(0, beforeInput.length(), input);
        LoginFragment.getPhoneNumEdit(host).addTextChangedListener(this);
    }
}
