/*
 * Edits the nickname and phone number of a video-call contact passed in as the "encontact" extra,
 * and sends the change through ContactCallManager. The phone number is kept as a country code in
 * countryCode plus the local part typed into phoneNumberEdit. The code is seeded from
 * CountryCodeUtil, replaced by the code parsed from the contact's number, and can be changed by
 * the country picker result in onActivityResult. Confirming checks the network, number format,
 * nickname rules and duplicates before sending a modified copy. The reply arrives on handler,
 * which on success copies the returned fields into contactInfo, returns it as result code 1 and
 * closes the page.
 */
package com.huawei.belderel.homepage.videocallpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.log.Helpers;
import app.contact.detail.ContactCallManager;
import app.contact.detail.PhoneNumberTextWatcher;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocall.common.DefaultStatusBarActivity;
import com.huawei.belnevex.videocall.setting.VideoCallCountrySelectActivity;
import com.huawei.belnevex.videocall.util.ContactHelper;
import com.huawei.belnevex.videocallshare.contact.ContactManager;
import com.huawei.belnevex.videocallshare.data.EnContactInfo;
import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.belnevex.videocallshare.util.CountryCodeUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.PhoneFormatUtil;
import com.huawei.belnevex.videocallshare.util.TextUtil;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

import java.util.List;
import java.util.Objects;

/**
 * 视频通话的联系人修改界面
 */
public class ContactModifyActivity extends DefaultStatusBarActivity {
    public static final String TAG = "ContactModifyActivity";

    /**
     * 取消修改按钮
     */
    public ImageView cancelImg;

    /**
     * 确认修改按钮
     */
    public ImageView confirmImg;

    /**
     * 显示/编辑联系人昵称的EditView
     */
    public EditText nickNameEdit;

    /**
     * 联系人昵称View下方的彩色细分割线
     */
    public View nickNameLine;

    /**
     * 显示/修改编辑联系人电话号码的EditView
     */
    public EditText phoneNumberEdit;

    /**
     * 联系人电话号码View下方的彩色细分割线
     */
    public View phoneNumberLine;

    /**
     * 联系人对象数据
     */
    public EnContactInfo contactInfo;
    public ContactManager contactManager;
    public int contactPosition;
    public String countryCode = "";
    public Context context;
    public LinearLayout countrySelectLayout;
    public TextView countryCodeText;

    /**
     * 用来处理修改联系人信息的时候的消息传递
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(msg -> {
        // Message 1540 carries the updated contact in obj, and 1541 only reports failure. The
        // callback returns true for every message, so each one counts as handled.
        switch (msg.what) {
            case 1540:
                // 修改联系人成功
                LogUtil.d(TAG, "MSG_MODIFY_CONTACTS_SUC");
                ToastUtil.showShortToast(R.string.modify_contact_successful);
                Object obj = msg.obj;
                // If obj is not an EnContactInfo, the success toast still shows but the page stays
                // open and no result is set.
                if (obj instanceof EnContactInfo) {
                    // 用返回的数据更新联系人并回传
                    EnContactInfo contact = (EnContactInfo) obj;
                    contactInfo.setNickName(contact.getNickName());
                    contactInfo.setContactId(contact.getContactId());
                    contactInfo.setPhoneNumber(contact.getPhoneNumber());
                    contactInfo.setRole(contact.getRole());
                    contactInfo.setRemark(contact.getRemark());

                    Intent intent = new Intent();
                    intent.putExtra("contact", contactInfo);
                    // The caller receives result code 1 with the updated contact under "contact",
                    // and the page closes right after.
                    setResult(1, intent);
                    finish();
                }
                break;
            case 1541:
                // 修改联系人失败
                LogUtil.d(TAG, "MSG_MODIFY_CONTACTS_FAIL");
                ToastUtil.showShortToast(R.string.modify_contact_failure);
                break;
            default:
                break;
        }
        return true;
    });

    /**
     * onActivityResult
     *
     * @param requestCode int
     * @param resultCode  int
     * @param data        Intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the country picker started from countrySelectLayout. A result code of
        // 0 (RESULT_CANCELED) leaves the code unchanged. Any other value is taken as the numeric
        // dialling code itself, so 86 becomes "+86".
        if (requestCode == 1) {
            if (resultCode != 0) {
                // 不为0时为国家区号
                countryCode = Helpers.concatStringInt("+", resultCode);
                countryCodeText.setText(CountryCodeUtil.getLocaleCountryInfo(String.valueOf(resultCode)));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_videocall_contact_modify);
        Intent intent = getIntent();
        if (intent != null) {
            // Without the contact the page cannot fill its fields, so it shows an error and closes
            // before any view is bound.
            contactInfo = intent.getParcelableExtra("encontact");
            if (contactInfo == null) {
                ToastUtil.showLongToast(this, R.string.contact_details_error);
                finish();
                return;
            }
            contactPosition = contactInfo.getContactPosition();
        } else {
            // A value of -1 marks that no position was passed; it is only used later for the
            // avatar.
            contactPosition = -1;
        }
        context = this;

        // set contact manager
        contactManager = new ContactManager(this, handler);
        List<String> countryCoders = CountryCodeUtil.getCountryCode();
        if (countryCoders != null && !countryCoders.isEmpty()) {
            // The first code from CountryCodeUtil, prefixed with "+", is only a default. It is
            // overwritten below when the stored number splits into a code and a local part.
            countryCode = Helpers.newBuilderOf("+").append(countryCoders.get(0)).toString();
        }

        cancelImg = findViewById(R.id.cancleImg);
        confirmImg = findViewById(R.id.confirmImg);
        nickNameEdit = findViewById(R.id.modifyNickNameEdit);
        nickNameLine = findViewById(R.id.modifyNickNameLine);
        phoneNumberEdit = findViewById(R.id.modifyPhoneNumberEdit);
        phoneNumberLine = findViewById(R.id.modifyPhoneNumberLine);

        nickNameEdit.setText(contactInfo.getNickName());
        // Puts the cursor at the end of the existing nickname.
        nickNameEdit.setSelection(contactInfo.getNickName().length());
        // When parseInputNumber gives fewer than two parts, the phone field stays empty and the
        // default code is kept.
        String[] info = CountryCodeUtil.parseInputNumber(contactInfo.getPhoneNumber());
        if (info.length > 1) {
            countryCode = info[0];
            phoneNumberEdit.setText(info[1]);
            phoneNumberEdit.setSelection(info[1].length());
        }

        cancelImg.setOnClickListener((view) -> {
            if (AppUtil.isFastClick(view)) {
                return;
            }
            finish();
        });
        // The watcher is added after the initial setText, so filling in the stored number does not
        // pass through it.
        phoneNumberEdit.addTextChangedListener(new PhoneNumberTextWatcher(this));
        confirmImg.setOnClickListener((view) -> {
            if (AppUtil.isFastClick(view)) {
                return;
            }
            if (!AppUtil.isNetworkConnected()) {
                ToastUtil.showLongToast(context, R.string.network_unavailable);
                return;
            }
            ContactCallManager.hideSoftKeyboard(this);
            String nickName = nickNameEdit.getText().toString();
            // Spaces are removed before validation and comparison, so a number shown with spaces
            // still matches the stored one.
            String inputNumber = phoneNumberEdit.getText().toString().replace(" ", "");
            String validInputNumber;
            // validInputNumber holds the country-code prefix. An empty countryCode falls back to
            // CountryCodeUtil's default, and the full number is that prefix followed by the local
            // part.
            if (TextUtils.isEmpty(countryCode)) {
                validInputNumber = CountryCodeUtil.getDefaultCounrtyCode();
            } else {
                validInputNumber = countryCode;
            }
            if (!PhoneFormatUtil.isValidMobileNumber(inputNumber, validInputNumber)) {
                ToastUtil.showShortToast(context, R.string.invalid_phone_number_input);
                return;
            }

            // 没有修改直接退出
            if (Objects.equals(nickName, contactInfo.getNickName())
                    && Objects.equals(contactInfo.getPhoneNumber(), validInputNumber + inputNumber)) {
                // Example: a code of "+86" and a local part of "123" give "+86123". If that equals
                // the stored number and the nickname is untouched, nothing is sent.
                finish();
                return;
            }

            // The nickname rules come from TextUtil, and the message reports its minimum and
            // maximum length.
            if (!TextUtil.isNickAvailable(nickName)) {
                ToastUtil.showShortToast(getString(R.string.nick_cannot_empty,
                        TextUtil.NICK_NAME_LEAST_LENGTH, TextUtil.NICK_NAME_MAX_LENGTH));
                return;
            }

            // A duplicate is another contact, with a different contact id, that has both the same
            // nickname and the same full number. Matching only one of the two is allowed, and the
            // edited contact is excluded by its id.
            boolean hasRepeatContact = false;
            String phoneNumber = validInputNumber + inputNumber;
            List<EnContactInfo> enContactList = ContactHelper.getRemoteEnContactsFromDatabase(true);
            for (EnContactInfo contact : enContactList) {
                // Null entries in the stored list are skipped, not treated as matches.
                if (contact == null) {
                    continue;
                }
                if (Objects.equals(contact.getNickName(), nickName)
                        && Objects.equals(contact.getPhoneNumber(), phoneNumber)
                        && !Objects.equals(contact.getContactId(), contactInfo.getContactId())) {
                    hasRepeatContact = true;
                    break;
                }
            }
            if (hasRepeatContact) {
                ToastUtil.showLongToast(context, R.string.number_and_nickname_both_exist);
                return;
            }
            // The result comes back through handler as message 1540 on success or 1541 on failure.
            // The request carries a copy, so contactInfo keeps the stored values until 1540.
            EnContactInfo modifiedContact = new EnContactInfo();
            modifiedContact.copyFromEnContactInfo(contactInfo);
            modifiedContact.setPhoneNumber(validInputNumber + inputNumber);
            modifiedContact.setNickName(nickName);
            ContactCallManager.getInstance().modifyContact(this, contactManager, modifiedContact);
        });
        // The divider under the focused field is fully opaque, and it is dimmed to 0.1 alpha
        // otherwise.
        nickNameEdit.setOnFocusChangeListener((view, hasFocus) -> nickNameLine.setAlpha(hasFocus ? 1.0f : 0.1f));
        phoneNumberEdit.setOnFocusChangeListener((view, hasFocus) -> phoneNumberLine.setAlpha(hasFocus ? 1.0f : 0.1f));

        // The avatar is bound from the position and the stored nickname, not from the edited text.
        TextView userImg = findViewById(R.id.contactDetailUserImg);
        // set contact name and portrait
        ContactCallManager.bindContactAvatar(userImg, contactPosition, contactInfo.getNickName(), true, false);

        countrySelectLayout = findViewById(R.id.tv_country_select);
        countryCodeText = findViewById(R.id.tv_country_code);
        // Shows whichever code was settled above: the parsed one, or else the default.
        countryCodeText.setText(CountryCodeUtil.getLocaleCountryInfo(countryCode));
        countrySelectLayout.setOnClickListener((view) -> {
            Intent countryCodeintent = new Intent(context, VideoCallCountrySelectActivity.class);
            // The current code is passed to the picker, and its answer returns through
            // onActivityResult with request code 1.
            countryCodeintent.putExtra("country", countryCode);
            startActivityForResult(countryCodeintent, 1);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "onDestroy() contact modify activity");
        // The manager was built with this Activity and its handler, so it is released here.
        // Nulling the field stops a second release on a repeated call.
        if (contactManager != null) {
            contactManager.release();
            contactManager = null;
        }
    }
}
