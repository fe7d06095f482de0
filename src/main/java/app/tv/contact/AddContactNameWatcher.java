/*
 * Keeps the add-contact screen's nickname and avatar in step with the name field. Each finished
 * edit stores the text on the host activity, then either draws a name-based avatar or resets the
 * avatar to the default green background.
 */
package app.tv.contact;

import androidx.core.content.ContextCompat;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.contact.detail.ContactCallManager;

import com.huawei.belderel.R;
import com.huawei.belderel.homepage.videocallpage.homefragment.AddContactActivity;

/**
 * 姓名编辑框内容变化监听
 */
public class AddContactNameWatcher implements TextWatcher {
    public final AddContactActivity host;

    public AddContactNameWatcher(AddContactActivity activity) {
        this.host = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        AddContactActivity.setNickName(host, s.toString());

        // This reads back the value just stored. An empty field ("") takes the else branch, which
        // also wipes any text the avatar showed before.
        if (!TextUtils.isEmpty(AddContactActivity.getNickName(host))) {
            ContactCallManager.bindContactAvatar(AddContactActivity.getUserImg(host), 0,
                AddContactActivity.getNickName(host), true, false);
        } else {
            AddContactActivity.getUserImg(host).setText("");
            AddContactActivity.getUserImg(host).setBackground(
                ContextCompat.getDrawable(AddContactActivity.getActivityContext(host), R.drawable.contact_default_green));
        }
    }
}
