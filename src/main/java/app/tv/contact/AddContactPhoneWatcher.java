/*
 * Stores the typed phone number without spaces on the add-contact activity and refreshes its
 * confirm button, then rewrites the field with formatted text.
 */
package app.tv.contact;

import android.text.Editable;
import android.text.TextWatcher;

import com.huawei.belderel.homepage.videocallpage.homefragment.AddContactActivity;
import com.huawei.belnevex.videocallshare.util.PhoneFormatUtil;

/**
 * 电话号码编辑框内容变化监听
 */
public class AddContactPhoneWatcher implements TextWatcher {
    public final AddContactActivity host;

    public AddContactPhoneWatcher(AddContactActivity activity) {
        this.host = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable == null) {
            return;
        }
        String beforeInput = editable.toString();
        // The stored number drops every space, e.g. "138 0013 8000" becomes "13800138000", while
        // the field itself keeps the formatted form.
        String afterInput = beforeInput.replaceAll(" ", "");
        AddContactActivity.setPhoneNumber(host, afterInput);
        AddContactActivity.updateConfirmButton(host);

        // Detached while the text is replaced, since replace fires this watcher again and would
        // otherwise re-enter afterTextChanged.
        AddContactActivity.getPhoneNumberEdit(host).removeTextChangedListener(this);
        String input = PhoneFormatUtil.formatEnterNumber(beforeInput, 0);
        editable.replace(0, beforeInput.length(), input);
        AddContactActivity.getPhoneNumberEdit(host).addTextChangedListener(this);
    }
}
