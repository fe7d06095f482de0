/*
 * Collects a nickname, country code and phone number, validates them and submits a new contact
 * through ContactCallManager.addContact, with ContactManager reporting the outcome as messages to
 * this activity's handler. onCreate wires the views and seeds the country code from
 * CountryCodeUtil, then from any "phone_number" and "nickname" intent extras. The static setters
 * keep nickName and phoneNumber in step with the input, and updateConfirmButton toggles the
 * confirm icon. pendingCount is shared by the confirm click and the handler: it blocks new
 * submissions while a request is outstanding and decides when a success closes the screen.
 */
package com.huawei.belderel.homepage.videocallpage.homefragment;

import app.log.Helpers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.util.ValueUtil;
import app.contact.detail.ContactCallManager;
import app.tv.contact.AddContactNameWatcher;
import app.tv.contact.AddContactPhoneWatcher;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocall.common.DefaultStatusBarActivity;
import com.huawei.belnevex.videocall.setting.VideoCallCountrySelectActivity;
import com.huawei.belnevex.videocall.util.ContactHelper;
import com.huawei.belnevex.videocallshare.contact.ContactManager;
import com.huawei.belnevex.videocallshare.data.EnContactInfo;
import com.huawei.belnevex.videocallshare.database.DbPhoneBook;
import com.huawei.belnevex.videocallshare.database.table.PhoneBook;
import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.belnevex.videocallshare.util.CountryCodeUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.PhoneFormatUtil;
import com.huawei.belnevex.videocallshare.util.TextUtil;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * AddContactActivity
 *
 */
public class AddContactActivity extends DefaultStatusBarActivity {

    public static final String TAG = AddContactActivity.class.getSimpleName();

    public Context context;

    public TextView userImg;

    public ImageView cancelImg;

    public ImageView confirmImg;

    public EditText nickNameEdit;
    public EditText phoneNumberEdit;
    public String nickName;
    public String phoneNumber;
    /**
     * Holds a code with a leading "+" or stays empty; empty means the default code from
     * CountryCodeUtil is used when building numbers.
     */
    public String countryCode = "";
    public EnContactInfo contactInfo;
    public LinearLayout countrySelectLayout;
    public TextView countryCodeText;
    public View nickNameLine;

    public View numberLine;

    public ContactManager contactManager;

    // Pending number of new contacts
    public AtomicInteger pendingCount = new AtomicInteger(0);

    /**
     * ContactManager is given this handler in onCreate, and the results are told apart only by the
     * what values below, as their log lines show.
     */
    public Handler handler = new Handler(msg -> {
        switch (msg.what) {
            case 1536:
                LogUtil.d(TAG, "MSG_ADD_CONTACTS_SUC");
                // Only the first contact in the result is kept, and it is marked with status 1 so
                // its details can be opened below.
                List<EnContactInfo> addResultContactList =
                    TextUtil.convertObjToList(msg.obj, EnContactInfo.class);
                if (!addResultContactList.isEmpty()) {
                    contactInfo = addResultContactList.get(0);
                    contactInfo.setContactStatus(1);
                }
                // This local shadows the field, and the toast text is built from the nickName
                // field through this.nickName.
                String nickName = getResources().getString(R.string.new_contact_success_prompt, this.nickName);
                ToastUtil.showLongToast(context, nickName);
                // The screen closes only when the last pending add succeeds; with one request in
                // flight, 1 becomes 0 here.
                if (pendingCount.decrementAndGet() == 0) {
                    // Rebuilds the full number as the confirm click did, using the default code
                    // when none is set; for example "+44" and "7700" give "+447700".
                    String countryCodePlus = Helpers.newBuilderOf(TextUtils.isEmpty(countryCode)
                            ? CountryCodeUtil.getDefaultCounrtyCode() : countryCode)
                            .append(phoneNumber).toString();
                    PhoneBook info = DbPhoneBook.queryNumber(countryCodePlus);
                    // With no phone book row for that number the screen just closes; otherwise the
                    // new contact's details open first, when a result contact was received.
                    if (info == null) {
                        finish();
                    } else {
                        if (contactInfo != null) {
                            ContactCallManager
                                .getInstance().openContactDetails(context, contactInfo, true);
                        }
                        finish();
                    }
                }
                break;
            case 1537:
                LogUtil.d(TAG, "MSG_ADD_CONTACTS_FAIL");
                ToastUtil.showLongToast(context, R.string.add_contact_fail);
                // Failure and limit both reset the counter so the confirm button accepts a new
                // attempt, and the screen stays open.
                pendingCount.set(0);
                break;
            case 1545:
                LogUtil.d(TAG, "MSG_ADD_CONTACTS_LIMIT");
                ToastUtil.showLongToast(context, R.string.add_contact_limit);
                pendingCount.set(0);
                break;
            default:
                break;
        }

        return true;
    });

    /**
     * Static accessors read or write fields of the given activity with no checks, so a null
     * activity throws.
     */
    public static String getNickName(AddContactActivity activity) {
        return activity.nickName;
    }

    public static TextView getUserImg(AddContactActivity activity) {
        return activity.userImg;
    }

    public static Context getActivityContext(AddContactActivity activity) {
        return activity.context;
    }

    public static void updateConfirmButton(AddContactActivity activity) {
        // phoneNumber must be non-null here. The icon is opaque and clickable only for a non-empty
        // number; at 20 or more characters the keyboard is also hidden while the icon stays
        // enabled.
        boolean enable = activity.phoneNumber.length() > 0;
        if (activity.phoneNumber.length() >= 20) {
            activity.hideKeyboard();
        }
        activity.confirmImg.setAlpha(enable ? 1.0f : 0.3f);
        activity.confirmImg.setClickable(enable);
    }

    public static EditText getPhoneNumberEdit(AddContactActivity activity) {
        return activity.phoneNumberEdit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_contact);

        context = this;
        // The handler passed here is the route by which add results come back; the manager is
        // released in onDestroy.
        contactManager = new ContactManager(context, handler);

        userImg = findViewById(R.id.userImg);
        cancelImg = findViewById(R.id.cancleImg);
        confirmImg = findViewById(R.id.confirmImg);
        nickNameEdit = findViewById(R.id.addNickNameEdit);
        nickNameLine = findViewById(R.id.addNickNameLine);
        phoneNumberEdit = findViewById(R.id.addPhoenNumberEdit);
        numberLine = findViewById(R.id.addNumberLine);
        List<String> phoneNumbers = CountryCodeUtil.getCountryCode();
        if (phoneNumbers != null && !phoneNumbers.isEmpty()) {
            // The first code in the list gets a "+" prefix, so "44" becomes "+44"; a null or empty
            // list leaves countryCode empty.
            countryCode = Helpers.newBuilderOf("+").append(phoneNumbers.get(0)).toString();
        }
        countrySelectLayout = findViewById(R.id.tv_country_select);
        countryCodeText = findViewById(R.id.tv_country_code);
        countryCodeText.setText(CountryCodeUtil.getLocaleCountryInfo(countryCode));
        countrySelectLayout.setOnClickListener((view) -> {
            Intent intent = new Intent(context, VideoCallCountrySelectActivity.class);
            // The current code goes out as the "country" extra, and request code 1 is the value
            // onActivityResult checks for.
            intent.putExtra("country", countryCode);
            startActivityForResult(intent, 1);
        });
        // Click Cancel button
        cancelImg.setOnClickListener(view -> finish());

        // Click Confirm button
        confirmImg.setOnClickListener(view -> {
            if (AppUtil.isFastClick(view)) {
                return;
            }
            // Network connection judgment
            if (!AppUtil.isNetworkConnected()) {
                ToastUtil.showLongToast(AddContactActivity.this, R.string.network_unavailable);
                return;
            }
            // Adding contacts in progress, return directly and does not respond.
            if (pendingCount.get() != 0) {
                return;
            }
            hideKeyboard();
            // A local copy lets the default code fill in for this attempt without changing the
            // countryCode field or the label.
            String contryCode = countryCode;
            if (TextUtils.isEmpty(contryCode)) {
                contryCode = CountryCodeUtil.getDefaultCounrtyCode();
            }
            // Phone number legality judgment
            if (!PhoneFormatUtil.isValidMobileNumber(phoneNumber, contryCode)) {
                ToastUtil.showShortToast(AddContactActivity.this, R.string.invalid_phone_number_input);
            } else {
                // An empty nickname becomes the code, a space and the number; for example "+44"
                // and "7700" give "+44 7700", written back into the nickName field.
                if (TextUtils.isEmpty(nickName)) {
                    String format = Helpers.newBuilderOfBoth(contryCode, " ").append(phoneNumber).toString();
                    nickName = format;
                }
                // Nickname legality judgment
                if (TextUtil.isNickAvailable(nickName)) {
                    // Legal telephone number, checking whether the contact already exists
                    String fullNumber = Helpers.newBuilderOf(contryCode).append(phoneNumber).toString();
                    // A duplicate needs both the nickname and the full number to match one stored
                    // entry; the same number under another nickname is still added.
                    boolean isExist = false;
                    for (EnContactInfo existInfo : ContactHelper.getRemoteEnContactsFromDatabase(true)) {
                        if (existInfo != null && Objects.equals(existInfo.getNickName(), nickName)
                                && Objects.equals(existInfo.getPhoneNumber(), fullNumber)) {
                            isExist = true;
                            break;
                        }
                    }
                    if (isExist) {
                        ToastUtil.showLongToast(AddContactActivity.this, R.string.number_and_nickname_both_exist);
                        return;
                    }
                    // The counter is forced to 0 and then raised to 1, so at most one add is
                    // counted; if addContact returns false it is reset so the user can retry.
                    pendingCount.set(0);
                    // Add contact.
                    EnContactInfo contactInfo = new EnContactInfo();
                    contactInfo.setNickName(nickName);
                    contactInfo.setPhoneNumber(contryCode + phoneNumber);
                    pendingCount.incrementAndGet();
                    if (!ContactCallManager.getInstance().addContact(context, contactManager, contactInfo)) {
                        pendingCount.set(0);
                    }
                } else {
                    // The toast shows the allowed nickname length range taken from TextUtil.
                    ToastUtil.showShortToast(getString(R.string.nick_cannot_empty, TextUtil.NICK_NAME_LEAST_LENGTH, TextUtil.NICK_NAME_MAX_LENGTH));
                }
            }
        });

        // The confirm icon starts dimmed and unclickable until updateConfirmButton enables it.
        confirmImg.setAlpha(0.3f);
        confirmImg.setClickable(false);

        // Observe whether the nickname has entered content to determine whether to change the Confirm button status
        nickNameEdit.addTextChangedListener(new AddContactNameWatcher(this));

        // Observe EditText to obtain focus and release focus.
        nickNameEdit.setOnFocusChangeListener((view, hasFocus) -> {
            // The underline is fully opaque while its field has focus and faint at 0.1 otherwise;
            // the number field below follows the same rule.
            if (hasFocus) {
                nickNameLine.setAlpha(1.0f);
            } else {
                nickNameLine.setAlpha(0.1f);
            }
        });

        // Observe whether the telephone number field has been input, and change the Confirm button status.
        phoneNumberEdit.addTextChangedListener(new AddContactPhoneWatcher(this));
        phoneNumberEdit.setOnFocusChangeListener((view, hasFocc) -> {
            if (hasFocc) {
                numberLine.setAlpha(1.0f);
            } else {
                numberLine.setAlpha(0.1f);
            }
        });
        // Passing the nickname and phone number
        Intent intent = getIntent();
        if (intent != null) {
            String phoneNumberFromIntent = intent.getStringExtra("phone_number");
            if (!TextUtils.isEmpty(phoneNumberFromIntent)) {
                // A code found in the extra replaces the seeded one, and the "+code" text is
                // stripped from the number; for example "+447700" with "44" found sets countryCode
                // to "+44" and the field to "7700".
                String countryCodeFromNumber = CountryCodeUtil.getCountryCodeFromNumber(phoneNumberFromIntent);
                if (!ValueUtil.isBlank(countryCodeFromNumber)) {
                    countryCode = Helpers.concatStrings("+", countryCodeFromNumber);
                }
                countryCodeText.setText(CountryCodeUtil.getLocaleCountryInfo(countryCode));
                if (!ValueUtil.isBlank(countryCode)) {
                    phoneNumberFromIntent = phoneNumberFromIntent.replace(countryCode, "");
                }
                phoneNumberEdit.setText(phoneNumberFromIntent);
                phoneNumber = phoneNumberFromIntent;
            }
            String nickname = intent.getStringExtra("nickname");
            // A missing nickname extra leaves the field empty, while an empty string is still
            // applied.
            if (nickname != null) {
                nickNameEdit.setText(nickname);
                this.nickName = nickname;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 1 with a nonzero code are used, so a cancelled pick (0) changes
        // nothing; the result code itself becomes the country code, stored with "+" and looked up
        // for the label without it.
        if (requestCode == 1 && resultCode != 0) {
            countryCode = Helpers.concatStringInt("+", resultCode);
            countryCodeText.setText(CountryCodeUtil.getLocaleCountryInfo(String.valueOf(resultCode)));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "onDestroy() add contact activity");
        if (contactManager != null) {
            // The manager is released and the field nulled so it is not used after the activity is
            // gone.
            contactManager.release();
            contactManager = null;
        }
    }

    /**
     * Each setter stores the value on the given activity and returns it unchanged.
     */
    public static String setNickName(AddContactActivity activity, String nickName) {
        activity.nickName = nickName;
        return nickName;
    }

    public static String setPhoneNumber(AddContactActivity activity, String phoneNumber) {
        activity.phoneNumber = phoneNumber;
        return phoneNumber;
    }

    public final void hideKeyboard() {
        // There is nothing to hide when no view has focus or there is no window.
        if (getCurrentFocus() == null || getWindow() == null) {
            return;
        }
        // Clearing focus also fires the edit fields' focus listeners, which fade their underlines
        // to 0.1.
        getWindow().getDecorView().clearFocus();
        InputMethodManager inputManager =
                (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            // HIDE_NOT_ALWAYS leaves a keyboard open if it was shown with SHOW_FORCED.
            inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
