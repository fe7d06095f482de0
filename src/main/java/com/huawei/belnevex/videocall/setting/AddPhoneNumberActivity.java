/*
 * Lets the user bind an extra phone number by choosing a country code, typing a mobile number,
 * requesting an SMS code and submitting it. requestSmsCode checks the number, starts a
 * once-a-second resend countdown and asks the login manager to send a code. addPhoneNumber checks
 * the number and a six-digit code, then doAddPhoneNumber shows a loading dialog and asks
 * DeviceInfoManager to add the number. Both managers report back through DeviceHandler, which
 * routes each message code to a completion method on the activity. Both requests read
 * mCountryCode, which the country picker's result can replace.
 */
package com.huawei.belnevex.videocall.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.bus.KeyedEventBus;
import app.blur.WeakHandler;
import app.common.ui.util.AppEnvironment;
import app.log.Helpers;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocall.common.DefaultStatusBarActivity;
import com.huawei.belnevex.videocall.common.TextWatcherRealize;
import com.huawei.belnevex.videocall.common.VideoCallSwitchDialog;
import com.huawei.belnevex.videocallshare.hms.HmsInfo;
import com.huawei.belnevex.videocallshare.login.DeviceInfoManager;
import com.huawei.belnevex.videocallshare.login.HiCallLoginManager;
import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.belnevex.videocallshare.util.CountryCodeUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.PhoneFormatUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity for adding phone number to call
 */
public class AddPhoneNumberActivity extends DefaultStatusBarActivity
        implements View.OnClickListener, View.OnFocusChangeListener {
    private static final String TAG = AddPhoneNumberActivity.class.getSimpleName();

    /**
     * Ties onActivityResult to the country picker started from initCountryCodeUi; other request
     * codes are ignored there.
     */
    private static final int COUNTRY_CODE_REQUEST_CODE = 1;

    /* Resend SMS interval */
    private static final int SIXTY_TIME = 60;

    /**
     * Add contacts failed due to the number already exists
     */
    private static final String CODE_PHONE_NUMBER_ADDED = "20004";

    /**
     * Add contacts failed due to the number reached maximum limit
     */
    private static final String CODE_PHONE_NUMBER_EXCEEDED_LIMIT = "20013";

    /**
     * SMS verification code error
     */
    private static final String CODE_SMS_CODE_INVALID1 = "20508";

    /**
     * SMS verification code error
     */
    private static final String CODE_SMS_CODE_INVALID2 = "20509";

    /**
     * SMS verification code error
     */
    private static final String CODE_SMS_CODE_INVALID3 = "2050a";

    /**
     * SMS verification code error
     */
    private static final String CODE_SMS_CODE_INVALID4 = "20014";

    /**
     * SMS verification code length
     */
    private static final int SMS_CODE_LENGTH = 6;

    /**
     * Result code set after the number has been added
     */
    private static final int SUCCESS_RESULT = 1;

    /**
     * One handler is shared by every manager this screen creates, so each network result arrives
     * in DeviceHandler.handleMessage.
     */
    private DeviceHandler mDeviceHandler = new DeviceHandler(this);

    private EditText mEtPhoneNumber;

    private EditText mEtSmsCode;

    private Button mBtnOk;

    private TextView mTvGetSmsCode;

    private View mLineSmsCode;

    private View mLinePhoneNumber;

    private TextView mCountryCodeView;

    /**
     * Country code plus number, built by requestSmsCode; the success toast shows it, and the
     * relink path saves it locally.
     */
    private String mPhoneNumber;

    /**
     * Non-null only while a resend countdown runs; stopSmsSendTimer cancels it and sets it back to
     * null.
     */
    private Timer mSmsResendTimer;

    /**
     * Seconds left before a new code can be requested; counts down from SIXTY_TIME and is reset to
     * it once it reaches zero.
     */
    private int mCountDownTime = SIXTY_TIME;

    private Context mContext;

    private VideoCallSwitchDialog mAddNumberLoadingDialog;

    /**
     * Stays empty if the locale list gives no code, and then both requests fall back to
     * CountryCodeUtil's default code.
     */
    private String mCountryCode = "";

    private LinearLayout mCountrySelectLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_phone_number);

        // initView must come before initEvent, which attaches listeners to the views it looks up;
        // initCountryCodeUi then fills mCountryCode before any request can read it.
        mContext = this;
        initView();
        initEvent();
        initCountryCodeUi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LogUtil.d(TAG, "onDestroy");

        // close the dialog when activity is onDestroy
        stopLoading();
        // Cancelling the timer stops further refreshCountNum posts to an activity that is being
        // destroyed.
        stopSmsSendTimer();
    }

    /**
     * Uses only the first code the locale list returns and prefixes "+", so a list starting with
     * "44" gives "+44"; a null or empty list leaves mCountryCode as it was.
     */
    private void setLocaleCountryCode() {
        List<String> list = CountryCodeUtil.getCountryCode();
        if (list != null && !list.isEmpty()) {
            mCountryCode = Helpers.newBuilder("+").append(list.get(0)).toString();
        }
    }

    private void initCountryCodeUi() {
        setLocaleCountryCode();

        mCountryCodeView = findViewById(R.id.tv_country_code);
        mCountryCodeView.setText(CountryCodeUtil.getLocaleCountryInfo(mCountryCode));
        mCountrySelectLayout = findViewById(R.id.tv_country_select);
        // Passes the current code to the picker; the chosen code comes back in onActivityResult
        // under COUNTRY_CODE_REQUEST_CODE.
        mCountrySelectLayout.setOnClickListener((v -> {
            Intent intent = new Intent(mContext, VideoCallCountrySelectActivity.class);
            intent.putExtra("country", mCountryCode);
            startActivityForResult(intent, COUNTRY_CODE_REQUEST_CODE);
        }));

    }

    private void initView() {
        mEtPhoneNumber = findViewById(R.id.login_phone_number);
        mEtSmsCode = findViewById(R.id.verifi_code);
        mLinePhoneNumber = findViewById(R.id.line_login_phone_number);
        mLineSmsCode = findViewById(R.id.line_login_verify_code);
        mBtnOk = findViewById(R.id.btn_ok);
        mTvGetSmsCode = findViewById(R.id.btn_sms_code);
    }

    private void initEvent() {
        findViewById(R.id.img_back).setOnClickListener(view -> AddPhoneNumberActivity.this.finish());

        mTvGetSmsCode.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
        mEtPhoneNumber.setOnFocusChangeListener(this);
        mEtSmsCode.setOnFocusChangeListener(this);

        // The watcher is handed the number field, the code button, the OK button and the number
        // underline, so their look is updated as the number is typed.
        TextWatcherRealize textWatcherRealize =
                new TextWatcherRealize(mEtPhoneNumber, mTvGetSmsCode, mBtnOk, mLinePhoneNumber, mContext);
        mEtPhoneNumber.addTextChangedListener(textWatcherRealize);
        mEtSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (Objects.isNull(charSequence)) {
                    return;
                }
                // The code underline is solid black while the field has text and translucent when
                // it is empty.
                int id = charSequence.length() > 0 ? R.color.black_100 : R.color.black_40alpha;
                mLineSmsCode.setBackground(ContextCompat.getDrawable(mContext, id));
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Checks run in order: a valid number for the chosen or default code, a non-empty joined
     * number, a non-empty code, then its exact length; each failure shows a toast and returns
     * before any network call.
     */
    private void addPhoneNumber() {
        String phoneNumber = PhoneFormatUtil.getPhoneNumber(mEtPhoneNumber);
        String countryCode = TextUtils.isEmpty(mCountryCode) ? CountryCodeUtil.getDefaultCounrtyCode() : mCountryCode;

        if (!PhoneFormatUtil.isValidMobileNumber(phoneNumber, countryCode)) {
            ToastUtil.showLongToast(mContext, R.string.invalid_phone_number_input);
            return;
        }

        String addPhoneNumber = Helpers.concatC(countryCode, phoneNumber);
        if (TextUtils.isEmpty(addPhoneNumber)) {
            ToastUtil.showShortToast(mContext, R.string.illegal_number_prompt);
            return;
        }

        // Spaces are removed first, so an entry like "123 456" counts as six digits.
        String smsCode = mEtSmsCode.getText().toString().replaceAll(" ", "");
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtil.showShortToast(mContext, R.string.inpute_sms_code_prompt);
            return;
        }

        if (smsCode.length() != SMS_CODE_LENGTH) {
            // The length message gets SMS_CODE_LENGTH filled in, so it names six digits.
            ToastUtil.showShortToast(mContext,
                String.format(Locale.ROOT, AppEnvironment.getString2(R.string.sms_code_length_error), SMS_CODE_LENGTH));
            return;
        }

        doAddPhoneNumber(addPhoneNumber, smsCode);
    }

    /**
     * Needs a network connection; the OK button stays disabled and dimmed until
     * onAddContactNumCompleted restores it, so a second submit cannot start while this request is
     * running.
     */
    private void doAddPhoneNumber(String phoneNumber, String smsCode) {
        if (!AppUtil.isNetworkConnected()) {
            ToastUtil.showShortToast(this, R.string.network_unavailable);
            return;
        }

        startLoading();
        mBtnOk.setClickable(false);
        mBtnOk.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_vc_shape_fillet_40));
        // The code is saved before the request and removed again in onAddContactNumCompleted,
        // whatever the result.
        SharedPreferencesUtil.saveSmsCode(this, smsCode);
        HmsInfo hmsInfo = SharedPreferencesUtil.getHmsInfo(this);
        DeviceInfoManager deviceInfoManager = new DeviceInfoManager(mDeviceHandler);
        // modify status 0: add the phone number
        deviceInfoManager.modifyContactNum(hmsInfo, 0, phoneNumber);
    }

    /**
     * Validates the number the same way addPhoneNumber does, but only after the network check, and
     * sends nothing if either check fails.
     */
    private void requestSmsCode() {
        LogUtil.d(TAG, "requestSmsCode");
        if (!AppUtil.isNetworkConnected()) {
            ToastUtil.showShortToast(this, R.string.network_unavailable);
            return;
        }

        String phoneNumber = PhoneFormatUtil.getPhoneNumber(mEtPhoneNumber);
        String countryCode = TextUtils.isEmpty(mCountryCode) ? CountryCodeUtil.getDefaultCounrtyCode() : mCountryCode;
        if (!PhoneFormatUtil.isValidMobileNumber(phoneNumber, countryCode)) {
            ToastUtil.showLongToast(mContext, R.string.invalid_phone_number_input);
            return;
        }

        // With a delay of 0 the first tick runs at once and then every 1000 ms on the timer's own
        // thread, so each tick is posted to the UI thread before it touches views.
        mSmsResendTimer = new Timer();
        mSmsResendTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> refreshCountNum());
            }
        }, 0, 1000);
        // The code button stays unclickable until refreshCountNum counts down to zero.
        mTvGetSmsCode.setClickable(false);

        mPhoneNumber = countryCode + phoneNumber;
        HmsInfo hmsInfo = SharedPreferencesUtil.getHmsInfo(this);
        HiCallLoginManager loginManager = new HiCallLoginManager(mDeviceHandler);
        loginManager.requestSmsCode(hmsInfo, mPhoneNumber);
        // Moving focus to the code field darkens its underline through onFocusChange.
        mEtSmsCode.requestFocus();
    }

    /**
     * Only shows a toast; the resend countdown keeps running whether the request succeeded or
     * failed.
     */
    private void onRequestSmsCodeCompleted(boolean isSuccess) {
        if (isSuccess) {
            String data = String.format(
                    Locale.ROOT, getString(R.string.register_get_smscode_suc), mPhoneNumber, 5);
            ToastUtil.showShortToast(this, data);
        } else {
            ToastUtil.showShortToast(this, R.string.register_get_smscode_error);
        }
    }

    /**
     * Turns each manager result message into a call on the activity; a null message or owner is
     * logged and dropped, and unknown codes are ignored.
     */
    private static class DeviceHandler extends WeakHandler<AddPhoneNumberActivity> {
        DeviceHandler(AddPhoneNumberActivity owner) {
            super(owner);
        }

        @Override
        public void handleMessage(AddPhoneNumberActivity owner, Message msg) {
            if (msg == null || owner == null) {
                LogUtil.e(TAG, "invalid parameter");
                return;
            }
            final int whatType = msg.what;
            switch (whatType) {
                // Both add outcomes go to onAddContactNumCompleted, with msg.obj passed on as the
                // server error code.
                case 276: {
                    LogUtil.d(TAG, "MSG_HICALL_ADD_CONTACT_NUM_SUC ");
                    owner.onAddContactNumCompleted(true, msg.obj);
                    break;
                }
                case 277: {
                    LogUtil.d(TAG, "MSG_HICALL_ADD_CONTACT_NUM_FAILED ");
                    owner.onAddContactNumCompleted(false, msg.obj);
                    break;
                }
                // These replies follow the getOwnDevices call on the relink path; either outcome
                // closes the dialog and finishes, and the failure case also shows a toast.
                case 768: {
                    LogUtil.d(TAG, "MSG_HICALL_GET_OWN_DEV_INFO_SUC");
                    owner.stopLoading();
                    owner.finish();
                    break;
                }
                case 769: {
                    LogUtil.d(TAG, "MSG_HICALL_GET_OWN_DEV_INFO_FAILED");
                    ToastUtil.showShortToast(owner, R.string.login_error_register_failed);
                    owner.stopLoading();
                    owner.finish();
                    break;
                }
                case 518: {
                    LogUtil.d(TAG, "MSG_GET_SMSCODE_SUC ");
                    owner.onRequestSmsCodeCompleted(true);
                    break;
                }
                case 519: {
                    LogUtil.d(TAG, "MSG_GET_SMSCODE_FAILED ");
                    owner.onRequestSmsCodeCompleted(false);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * On success, when the launching intent has "isRelink" set to true, it saves mPhoneNumber,
     * posts the "video_call_number_new" event and fetches own devices with the dialog still shown,
     * leaving the handler to finish. Otherwise it closes the dialog, re-enables OK, and either
     * shows the mapped error or sets SUCCESS_RESULT and finishes.
     */
    private void onAddContactNumCompleted(boolean isSuccess, Object errorCode) {
        SharedPreferencesUtil.removeSmsCode(this);
        Intent intent = getIntent();
        if (isSuccess && intent != null && intent.getBooleanExtra("isRelink", false)) {
            LogUtil.d(TAG, "relink and getOwnDevices");
            // mPhoneNumber comes from the last code request, not from the field as it reads now.
            DeviceInfoManager.savePhoneNumberToLocal(mPhoneNumber);
            KeyedEventBus.post(new KeyedEventBus.Event("video_call_number_new"));
            HmsInfo hmsInfo = SharedPreferencesUtil.getHmsInfo(this);
            new HiCallLoginManager(mDeviceHandler).getOwnDevices(hmsInfo);
            return;
        }

        stopLoading();
        mBtnOk.setClickable(true);
        mBtnOk.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_vc_shape_fillet));
        if (!isSuccess) {
            ToastUtil.showShortToast(mContext, getErrorCodeResource(errorCode));
            return;
        }

        setResult(SUCCESS_RESULT);
        finish();
    }

    /**
     * A non-String or unlisted code falls back to the general failure text; for example "20013"
     * maps to the limit message and "20508" to the SMS code error.
     */
    private int getErrorCodeResource(Object errorCode) {
        int addContactsFailResId = R.string.add_bind_number_fail;
        if (!(errorCode instanceof String)) {
            return addContactsFailResId;
        }

        switch ((String) errorCode) {
            case CODE_SMS_CODE_INVALID1:
            case CODE_SMS_CODE_INVALID2:
            case CODE_SMS_CODE_INVALID3:
            case CODE_SMS_CODE_INVALID4: {
                addContactsFailResId = R.string.smscode_error;
                break;
            }
            case CODE_PHONE_NUMBER_ADDED: {
                addContactsFailResId = R.string.bind_number_added;
                break;
            }
            case CODE_PHONE_NUMBER_EXCEEDED_LIMIT: {
                addContactsFailResId = R.string.bind_number_exceeded_limit;
                break;
            }
            default: {
                break;
            }
        }
        return addContactsFailResId;
    }

    /**
     * Each call builds a new dialog and keeps it in the field so stopLoading can dismiss it later.
     */
    private void startLoading() {
        mAddNumberLoadingDialog = new VideoCallSwitchDialog(this, R.style.Custom_Dialog_Style);
        mAddNumberLoadingDialog.setTitle(getString(R.string.start_video_call));
        mAddNumberLoadingDialog.show();
    }

    private void stopLoading() {
        // Does nothing when no dialog is held, so onDestroy and the handler can both call it.
        if (mAddNumberLoadingDialog != null) {
            mAddNumberLoadingDialog.dismiss();
            mAddNumberLoadingDialog = null;
        }
    }

    private void stopLoadingAndFinish() {
        stopLoading();
        finish();
    }

    @Override
    public void onClick(View view) {
        // Taps that AppUtil.isFastClick reports as too quick are dropped, so a double tap does not
        // send two requests.
        if (view == null || AppUtil.isFastClick(view)) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.btn_sms_code) {
            requestSmsCode();
        } else if (viewId == R.id.btn_ok) {
            addPhoneNumber();
        } else {
            LogUtil.d(TAG, "not target view");
        }
    }

    private void refreshCountNum() {
        // Post-decrement shows the value before it drops: the first tick shows 60 and leaves 59,
        // so the label counts 60 down to 1.
        int cur = mCountDownTime--;
        mTvGetSmsCode.setText(String.format(Locale.ROOT, getString(R.string.re_acquiring_by_time), cur));
        mTvGetSmsCode.setTextColor(ContextCompat.getColor(mContext, R.color.contact_operate_blue_thirty));
        // After the tick that shows 1 the counter is 0, so the timer is stopped, the counter reset
        // to 60 and the button made clickable again.
        if (mCountDownTime == 0 && mSmsResendTimer != null) {
            stopSmsSendTimer();
            mCountDownTime = SIXTY_TIME;
            mTvGetSmsCode.setText(R.string.re_acquiring);
            mTvGetSmsCode.setTextColor(ContextCompat.getColor(mContext, R.color.contact_operate_blue));
            mTvGetSmsCode.setClickable(true);
        }
    }

    private void stopSmsSendTimer() {
        if (mSmsResendTimer != null) {
            mSmsResendTimer.cancel();
            mSmsResendTimer = null;
        }
    }

    /**
     * Drawables and colours used by onFocusChange for the OK button, the code button text and the
     * underlines.
     */
    private static final int COLOR_CONTACT = R.drawable.btn_vc_shape_fillet;

    private static final int COLOR_CONTACT_BUTTON_BACK = R.drawable.btn_vc_shape_fillet_40;

    private static final int COLOR_CONTACT_BLUE = R.color.contact_operate_blue;

    private static final int COLOR_CONTACT_BLUE_THIRTY = R.color.contact_operate_blue_thirty;

    private static final int COLOR_BLACK = R.color.black_100;

    private static final int COLOR_GREY = R.color.black_20alpha;

    @Override
    public void onFocusChange(View view, boolean isFocus) {
        if (Objects.isNull(view)) {
            return;
        }

        int id = isFocus ? COLOR_BLACK : COLOR_GREY;
        int viewId = view.getId();
        if (viewId == R.id.login_phone_number) {
            mLinePhoneNumber.setBackground(ContextCompat.getDrawable(mContext, id));
            int phNum = mEtPhoneNumber.getText().length();
            int resId = phNum > 0 ? COLOR_CONTACT_BLUE : COLOR_CONTACT_BLUE_THIRTY;
            mTvGetSmsCode.setTextColor(ContextCompat.getColor(mContext, resId));
            resId = phNum > 0 ? COLOR_CONTACT : COLOR_CONTACT_BUTTON_BACK;
            mBtnOk.setBackground(ContextCompat.getDrawable(mContext, resId));
        } else if (viewId == R.id.verifi_code) {
            mLineSmsCode.setBackground(ContextCompat.getDrawable(mContext, id));
        } else {
            LogUtil.d(TAG, "not target view");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns the chosen numeric code as the result code itself, so 0, the value of
        // RESULT_CANCELED, means nothing was chosen; a result of 44 sets mCountryCode to "+44".
        if (requestCode == COUNTRY_CODE_REQUEST_CODE && resultCode != 0) {
            mCountryCode = Helpers.concatStringInt("+", resultCode);
            mCountryCodeView.setText(CountryCodeUtil.getLocaleCountryInfo(String.valueOf(resultCode)));
        }
    }
}
