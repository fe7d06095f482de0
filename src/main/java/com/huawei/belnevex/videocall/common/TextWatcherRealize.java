/*
 * Keeps a phone number field and its related views in step while the user types. onTextChanged
 * recolours the SMS code link, the OK button background and the underline, using an active look
 * when the field has any text and a dimmed look when it is empty. afterTextChanged then rewrites
 * the whole text through PhoneFormatUtil.formatEnterNumber. The watcher must be added to the same
 * EditText passed in as etPhoneNumber, because it detaches itself from that view and reattaches
 * itself to it.
 */
package com.huawei.belnevex.videocall.common;

import androidx.core.content.ContextCompat;
import app.log2.Logger;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocallshare.util.PhoneFormatUtil;

public class TextWatcherRealize implements TextWatcher {
    public static final String TAG = TextWatcherRealize.class.getSimpleName();

    public EditText mEtPhoneNumber;

    public Context mContext;

    public TextView mTvGetSmsCode;

    public View mLinePhoneNumber;

    public Button mBtnOk;

    public TextWatcherRealize(EditText etPhoneNumber, TextView tvGetSmsCode, Button btnOk, View linePhoneNumber,
        Context context) {
        mEtPhoneNumber = etPhoneNumber;
        mTvGetSmsCode = tvGetSmsCode;
        mBtnOk = btnOk;
        mLinePhoneNumber = linePhoneNumber;
        mContext = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s == null) {
            Logger.logMessage(true, TAG, "param text have null data");
            return;
        }
        onPhoneNumberTextChanged(s);
    }

    private void onPhoneNumberTextChanged(CharSequence s) {
        int size = s.length();
        // Only empty versus non-empty matters, so a length of 1 and a length of 11 give the same
        // colours.
        int phoneNumberEtColorId = (size > 0 ? R.color.contact_operate_blue : R.color.contact_operate_blue_thirty);
        mTvGetSmsCode.setTextColor(ContextCompat.getColor(mContext, phoneNumberEtColorId));
        int colorResId = (size > 0 ? R.drawable.btn_vc_shape_fillet : R.drawable.btn_vc_shape_fillet_40);

        mBtnOk.setBackground(ContextCompat.getDrawable(mContext, colorResId));
        int lineNumberDrawable = (size > 0 ? R.color.black_100 : R.color.black_20alpha);
        mLinePhoneNumber.setBackground(ContextCompat.getDrawable(mContext, lineNumberDrawable));
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable == null) {
            Logger.logMessage(true, TAG, "param editable have null data");
            return;
        }
        // Replacing the Editable fires the watchers again, so without removing this one first,
        // each replace would call afterTextChanged recursively.
        mEtPhoneNumber.removeTextChangedListener(this);
        String text = editable.toString();
        String strFormat = PhoneFormatUtil.formatEnterNumber(text, 0);
        // The formatted string replaces the whole range from 0 to the old length, so the result
        // depends only on the current text and not on where the edit happened.
        editable.replace(0, text.length(), strFormat);
        mEtPhoneNumber.addTextChangedListener(this);
    }
}
