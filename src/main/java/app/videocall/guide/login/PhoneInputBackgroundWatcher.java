/*
 * Switches the SMS code edit line's background between black_100 and black_40alpha depending on
 * whether the watched field is empty.
 */
package app.videocall.guide.login;

import androidx.core.content.ContextCompat;

import android.text.Editable;
import android.text.TextWatcher;

import com.huawei.belderel.R;

/**
 * 编辑框内容变化监听
 */
public class PhoneInputBackgroundWatcher implements TextWatcher {
    public final LoginFragment host;

    public PhoneInputBackgroundWatcher(LoginFragment fragment) {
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
        // Skipped when the fragment is not added, since the context and views come from the host
        // fragment. A field holding one character, for example, gets black_100.
        if (host.isAdded()) {
            int resId = (charSequence.length() > 0) ? R.color.black_100 : R.color.black_40alpha;
            LoginFragment.getSmsCodeEditLine(host).setBackground(ContextCompat.getDrawable(LoginFragment.getLoginContext(host), resId));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
