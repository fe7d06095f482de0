/*
 * Runs a phone-number and SMS-code login screen. The user picks a dialing code in a country-select
 * activity and enters a number. "Get code" validates the number, saves it with its prefix, starts
 * a one-second countdown timer and asks HiCallLoginManager for a code, and SmsHandler turns the
 * outcome into a toast. "Login" validates the number and a 6-digit code, saves both, registers
 * loginResultListener with the shared LoginCommIdManager, requests HMS info through that manager's
 * callback and arms a 30-second LoginTimeoutTask; success, failure and timeout all end in
 * closeProgressBar. The static dispatch and getter methods let other classes in the package, such
 * as LoginTimeoutTask, reach this fragment's callbacks and views.
 */
package app.videocall.guide.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.common.ui.util.AppEnvironment;
import app.migration.CapabilityChecker;
import app.log.Helpers;
import app.contact.detail.CallDialogs;
import app.contact.detail.ContactCallManager;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocall.setting.VideoCallCountrySelectActivity;
import com.huawei.belnevex.videocall.startup.MainActivity;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.hms.HmsManager;
import com.huawei.belnevex.videocallshare.login.HiCallLoginManager;
import com.huawei.belnevex.videocallshare.login.LoginCommIdManager;
import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.belnevex.videocallshare.util.CountryCodeUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.PhoneFormatUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.belnevex.videocallshare.util.TextUtil;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;

public class LoginFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener {
    public static final String TAG = "B";
    public EditText mCodeEdit;
    public Context mContext;
    /**
     * Holds the chosen dialing prefix with a leading "+", or "" when none is known. Both click
     * handlers then fall back to CountryCodeUtil.getDefaultCounrtyCode().
     */
    public String mCountryCode = "";
    public TextView mCountryCodeText;
    public LinearLayout mCountrySelect;
    public LoginCommIdManager mLoginCommIdManager;
    public HiCallLoginManager mLoginManager;
    public Button mLoginRedirectBtn;
    public Timer mLoginTimer;
    public ImageView mLoginTitlebarBack;
    /**
     * Only onLoginSuccess sets this flag. onDestroy deletes the saved SMS code whenever the flag
     * is still false.
     */
    public boolean mLoginWaitSucess = false;
    public EditText mPhoneNumEdit;
    public View mPhoneNumEditLine;
    public View mSmsCodeEditLine;
    /**
     * Seconds left before the code can be requested again. Each countdown tick lowers it by one,
     * and it goes back to 60 when it reaches 0.
     */
    public int mSmsCountDown = 60;
    public Timer mSmsCountDownTimer;
    public TextView mSmsGetCodeBtn;
    /**
     * Set when a country is picked, and cleared in onResume and onDestroy. isInProgress therefore
     * reports true between onActivityResult and the resume that follows it.
     */
    public boolean reSelectCountryCode = false;
    /**
     * A single instance is kept for the fragment's lifetime, so the object given to
     * addLoginResultListener is the same one later removed from the shared manager.
     */
    public LoginCommIdManager.LoginResultListener loginResultListener = new LoginResultAdapter(this);

    /**
     * Receives the SMS request outcome from HiCallLoginManager. Being static, it keeps the context
     * but no reference to the fragment.
     */
    static class SmsHandler extends Handler {
        public Context mContext;

        public SmsHandler(Context context) {
            this.mContext = context;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                LogUtil.e(LoginFragment.TAG, "msg is null");
                return;
            }
            int i = msg.what;
            // A what of 518 shows the success toast, which formats the saved phone number and the
            // integer 5 into register_get_smscode_suc. A what of 519 shows the error toast, and
            // any other value is only logged.
            if (i == 518) {
                LogUtil.d(LoginFragment.TAG, "MSG_GET_SMS_CODE_SUC ");
                String smsGetFormat = AppEnvironment.getString(R.string.register_get_smscode_suc);
                String phone = SharedPreferencesUtil.getPhoneNumber(this.mContext);
                ToastUtil.showLongToast(this.mContext, String.format(Locale.ROOT, smsGetFormat, phone, 5));
            } else if (i != 519) {
                LogUtil.d(LoginFragment.TAG, "unknown message ");
            } else {
                LogUtil.d(LoginFragment.TAG, "MSG_GET_SMS_CODE_FAILED ");
                ToastUtil.showLongToast(this.mContext, R.string.register_get_smscode_error);
            }
        }
    }

    /**
     * The static helpers from here on forward calls and field reads to the given fragment for
     * classes outside it.
     */
    public static void dispatchLoginSuccess(LoginFragment fragment) {
        fragment.onLoginSuccess();
    }

    public static void dispatchCloseProgressBar(LoginFragment fragment) {
        fragment.closeProgressBar();
    }

    public static LoginCommIdManager getCommIdManager(LoginFragment fragment) {
        return fragment.mLoginCommIdManager;
    }

    public static LoginCommIdManager.LoginResultListener getResultListener(LoginFragment fragment) {
        return fragment.loginResultListener;
    }

    public static Context getLoginContext(LoginFragment fragment) {
        return fragment.mContext;
    }

    public static View getSmsCodeEditLine(LoginFragment fragment) {
        return fragment.mSmsCodeEditLine;
    }

    public static TextView getSmsGetCodeButton(LoginFragment fragment) {
        return fragment.mSmsGetCodeBtn;
    }

    public static Button getLoginButton(LoginFragment fragment) {
        return fragment.mLoginRedirectBtn;
    }

    public static View getPhoneNumEditLine(LoginFragment fragment) {
        return fragment.mPhoneNumEditLine;
    }

    public static EditText getPhoneNumEdit(LoginFragment fragment) {
        return fragment.mPhoneNumEdit;
    }

    public static void dispatchLoginFail(LoginFragment fragment, int errorCode) {
        fragment.onLoginFail(errorCode);
    }

    /**
     * The steps run in this order: the listener is removed so no later result reaches it, the flag
     * is set so onDestroy keeps the SMS code, and closeProgressBar cancels the pending timeout.
     */
    public final void onLoginSuccess() {
        LogUtil.i(TAG, "onLoginSuccess");
        this.mLoginCommIdManager.removeLoginResultListener(this.loginResultListener);
        this.mLoginWaitSucess = true;
        closeProgressBar();
    }

    /**
     * Restores the login button first, then reports the error. showLoginErrorInfo also clears the
     * stored VoIP info.
     */
    public final void onLoginFail(int errorCode) {
        LogUtil.i(TAG, "onLoginFail errorCode = " + errorCode);
        closeProgressBar();
        this.mLoginRedirectBtn.setBackground(ContextCompat.getDrawable(this.mContext, R.drawable.btn_vc_shape_fillet));
        showLoginErrorInfo(errorCode);
    }

    private void showLoginErrorInfo(int errorCode) {
        LogUtil.d(TAG, "showLoginErrorInfo");
        SharedPreferencesUtil.removeVoipInfo(this.mContext);
        // Error code 8 opens MainActivity instead of showing a toast. Every other code shows the
        // message CallDialogs maps it to.
        if (errorCode == 8) {
            startActivity(new Intent(getActivity(), MainActivity.class));
        } else {
            ToastUtil.showLongToast(this.mContext, CallDialogs.getLoginErrorMessage(errorCode));
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            LogUtil.e(TAG, "Parameter is null");
            return null;
        }
        // Matex devices get their own layout, and both layouts must contain every view id that
        // onViewCreated looks up.
        if (CapabilityChecker.isMatexDevice()) {
            return inflater.inflate(R.layout.fragment_videocall_login_matex, container, false);
        }
        return inflater.inflate(R.layout.fragment_videocall_login, container, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            LogUtil.e(TAG, "Parameter is null");
            return;
        }
        // The host activity serves as the context for preferences, toasts and drawables throughout
        // the class.
        this.mContext = getActivity();
        this.mLoginCommIdManager = LoginCommIdManager.getInstance();
        // SmsHandler uses Handler's no-argument constructor, so it is bound to the looper of the
        // thread running onViewCreated.
        this.mLoginManager = new HiCallLoginManager(new SmsHandler(this.mContext));
        this.mPhoneNumEdit = (EditText) view.findViewById(R.id.et_vc_login_phone_number);
        this.mCodeEdit = (EditText) view.findViewById(R.id.et_vc_login_verify_code);
        this.mPhoneNumEditLine = view.findViewById(R.id.line_vc_login_phone_number);
        this.mSmsCodeEditLine = view.findViewById(R.id.line_vc_login_verify_code);
        this.mLoginRedirectBtn = (Button) view.findViewById(R.id.btn_vc_login_register);
        this.mSmsGetCodeBtn = (TextView) view.findViewById(R.id.btn_vc_login_get_sms_code);
        this.mLoginTitlebarBack = (ImageView) view.findViewById(R.id.iv_back);
        this.mLoginTitlebarBack.setOnClickListener(this);
        this.mSmsGetCodeBtn.setOnClickListener(this);
        this.mLoginRedirectBtn.setOnClickListener(this);
        this.mPhoneNumEdit.setOnFocusChangeListener(this);
        this.mPhoneNumEdit.addTextChangedListener(new PhoneNumberFormatWatcher(this));
        this.mCodeEdit.setOnFocusChangeListener(this);
        this.mCodeEdit.addTextChangedListener(new PhoneInputBackgroundWatcher(this));
        // Prefills the SIM's number when READ_PHONE_STATE is granted, and "" otherwise.
        this.mPhoneNumEdit.setText(autoGetPhoneNumber(this.mContext));
        List<String> countryCodeList = CountryCodeUtil.getCountryCode();
        // The first entry of CountryCodeUtil.getCountryCode() becomes the default, so "49" gives
        // "+49". A null or empty list leaves mCountryCode as "".
        if (countryCodeList != null && !countryCodeList.isEmpty()) {
            this.mCountryCode = Helpers.newBuilder("+").append(countryCodeList.get(0)).toString();
        }
        this.mCountrySelect = (LinearLayout) view.findViewById(R.id.tv_country_select);
        this.mCountryCodeText = (TextView) view.findViewById(R.id.tv_vc_login_country_code);
        this.mCountryCodeText.setText(CountryCodeUtil.getLocaleCountryInfo(this.mCountryCode));
        this.mCountrySelect.setOnClickListener(countrySelectClickListener);
    }

    private View.OnClickListener countrySelectClickListener = new View.OnClickListener() {
        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            LoginFragment.this.openCountrySelect(view);
        }
    };

    private void openCountrySelect(View view) {
        Intent intent = new Intent(this.mContext, VideoCallCountrySelectActivity.class);
        // The current code is passed in the "country" extra. Request code 1 is what
        // onActivityResult checks for.
        intent.putExtra("country", this.mCountryCode);
        startActivityForResult(intent, 1);
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG, "onActivityResult: requestCode = " + requestCode + ", resultCode = " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns the chosen dialing code as the result code itself, and 0
        // (Activity.RESULT_CANCELED) leaves the selection unchanged. For example, result 49 sets
        // mCountryCode to "+49" and the label to getLocaleCountryInfo("49").
        if (requestCode == 1 && resultCode != 0) {
            this.mCountryCode = Helpers.concatNumber("+", resultCode);
            this.mCountryCodeText.setText(CountryCodeUtil.getLocaleCountryInfo(String.valueOf(resultCode)));
            this.reSelectCountryCode = true;
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (view == null) {
            LogUtil.w(TAG, "onClick() view == null return");
        } else if (AppUtil.isFastClick(view)) {
            LogUtil.w(TAG, "onClick() AppUtil.isFastClick(view) return");
        } else {
            switch (view.getId()) {
                case R.id.btn_vc_login_get_sms_code:
                    // The button is disabled before validation so that a second tap cannot send a
                    // second request. It is re-enabled at once for an invalid number, and
                    // otherwise stays disabled until showSmsCodeCountDown reaches 0.
                    this.mSmsGetCodeBtn.setClickable(false);
                    String phoneNum = PhoneFormatUtil.getPhoneNumber(this.mPhoneNumEdit);
                    String countryCodeSend = this.mCountryCode;
                    if (TextUtils.isEmpty(countryCodeSend)) {
                        countryCodeSend = CountryCodeUtil.getDefaultCounrtyCode();
                    }
                    if (!PhoneFormatUtil.isValidMobileNumber(phoneNum, countryCodeSend)) {
                        this.mSmsGetCodeBtn.setClickable(true);
                        ToastUtil.showShortToast(this.mContext, R.string.invalid_phone_number_input);
                        return;
                    }
                    // Stores the prefix plus the digits, for example "+49" + "1512345678".
                    // SmsHandler reads this value back for its success toast.
                    SharedPreferencesUtil.savePhoneNumber(this.mContext, countryCodeSend + phoneNum);
                    this.mSmsCountDownTimer = new Timer();
                    // The first tick runs at once and the rest follow every 1000 ms. While this
                    // timer is set, isInProgress reports true.
                    this.mSmsCountDownTimer.schedule(new DelayedUiTask(this), 0L, 1000L);
                    // Requests the code with the HMS info held in preferences, and the outcome
                    // arrives through SmsHandler.
                    this.mLoginManager.requestSmsCode(SharedPreferencesUtil.getHmsInfo(BaseApplication.sContext));
                    LogUtil.d(TAG, "requestSmsCode() end");
                    this.mCodeEdit.requestFocus();
                    return;
                case R.id.btn_vc_login_register:
                    String registerPhoneNum = PhoneFormatUtil.getPhoneNumber(this.mPhoneNumEdit);
                    String code = this.mCodeEdit.getText().toString();
                    String registerCountryCode = this.mCountryCode;
                    if (TextUtils.isEmpty(registerCountryCode)) {
                        registerCountryCode = CountryCodeUtil.getDefaultCounrtyCode();
                    }
                    if (!PhoneFormatUtil.isValidMobileNumber(registerPhoneNum, registerCountryCode)) {
                        ToastUtil.showShortToast(this.mContext, R.string.invalid_phone_number_input);
                        return;
                    }
                    // A number that differs from the saved one always overwrites it. The same
                    // number is written again only when no device comm id is stored.
                    String phoneNumberSend = Helpers.concatStrings(registerCountryCode, registerPhoneNum);
                    String mSavedPhoneNumber = SharedPreferencesUtil.getPhoneNumber(this.mContext);
                    if (Objects.equals(phoneNumberSend, mSavedPhoneNumber)) {
                        String mDeviceComId = SharedPreferencesUtil.getDeviceComId(this.mContext);
                        if (mDeviceComId == null) {
                            SharedPreferencesUtil.savePhoneNumber(this.mContext, phoneNumberSend);
                        }
                    } else {
                        SharedPreferencesUtil.savePhoneNumber(this.mContext, phoneNumberSend);
                    }
                    // The code is checked only after the number has been saved. An empty code gets
                    // a prompt, and any length other than 6 gets the length error formatted with
                    // 6.
                    if (TextUtils.isEmpty(code)) {
                        ToastUtil.showLongToast(this.mContext, R.string.inpute_sms_code_prompt);
                        return;
                    } else if (code.length() != 6) {
                        ToastUtil.showLongToast(this.mContext, String.format(Locale.ROOT, AppEnvironment.getString(R.string.sms_code_length_error), 6));
                        return;
                    } else {
                        SharedPreferencesUtil.saveSmsCode(this.mContext, code);
                        // The listener is registered before the HMS request, so a result produced
                        // through getHmsCallback finds it already in place.
                        if (this.mLoginCommIdManager != null) {
                            this.mLoginCommIdManager.addLoginResultListener(this.loginResultListener);
                        }
                        if (this.mLoginCommIdManager != null) {
                            HmsManager.getInstance().getHmsInfo(this.mLoginCommIdManager.getHmsCallback());
                        }
                        LogUtil.d(TAG, "showProgressBar() enter");
                        // Enters the progress state: the button becomes unclickable, shows the
                        // registering label and gets the _40 background. closeProgressBar reverses
                        // all three.
                        this.mLoginRedirectBtn.setClickable(false);
                        this.mLoginRedirectBtn.setText(R.string.local_login_registering);
                        // The drawable lookup and hiding the keyboard both need an attached
                        // activity, so they run only while the fragment is added.
                        if (isAdded()) {
                            this.mLoginRedirectBtn.setBackground(ContextCompat.getDrawable(this.mContext, R.drawable.btn_vc_shape_fillet_40));
                            ContactCallManager.hideSoftKeyboard(getActivity());
                        }
                        LogUtil.d(TAG, "showProgressBar() stopTimer startTimer");
                        // Cancelling any earlier timeout first keeps at most one LoginTimeoutTask
                        // pending.
                        stopTimer();
                        LogUtil.d(TAG, "startTimer() enter");
                        // java.util.Timer runs tasks on its own thread, so the main-looper Handler
                        // lets LoginTimeoutTask do its UI work on the main thread. The task fires
                        // once after 30000 ms.
                        Handler handler = new Handler(Looper.getMainLooper());
                        this.mLoginTimer = new Timer();
                        this.mLoginTimer.schedule(new LoginTimeoutTask(this, handler), 30000L);
                        return;
                    }
                case R.id.iv_back:
                    if (getActivity() != null) {
                        getActivity().finish();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View view, boolean hasFocus) {
        if (view == null) {
            LogUtil.e(TAG, "onFocusChange view is null");
        } else if (isAdded()) {
            int i = R.drawable.btn_vc_shape_fillet;
            // A focused field's underline is black_100, and an unfocused one is black_20alpha.
            int color = hasFocus ? R.color.black_100 : R.color.black_20alpha;
            switch (view.getId()) {
                case R.id.et_vc_login_phone_number:
                    this.mPhoneNumEditLine.setBackground(ContextCompat.getDrawable(this.mContext, color));
                    // An empty phone field gives the get-code text the _thirty blue and the login
                    // button the _40 background. Any input restores the normal blue and
                    // btn_vc_shape_fillet.
                    int inputLen = this.mPhoneNumEdit.getText().length();
                    this.mSmsGetCodeBtn.setTextColor(ContextCompat.getColor(this.mContext, inputLen > 0 ? R.color.contact_operate_blue : R.color.contact_operate_blue_thirty));
                    if (inputLen <= 0) {
                        i = R.drawable.btn_vc_shape_fillet_40;
                    }
                    this.mLoginRedirectBtn.setBackground(ContextCompat.getDrawable(this.mContext, i));
                    return;
                case R.id.et_vc_login_verify_code:
                    this.mSmsCodeEditLine.setBackground(ContextCompat.getDrawable(this.mContext, color));
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Starting from 60, the first call shows 60 and leaves 59. The sixtieth call shows 1 and
     * leaves 0, which cancels the timer, resets the count to 60, shows re_acquiring and makes the
     * button clickable. While the fragment is not added, calls change nothing.
     */
    public static void showSmsCodeCountDown(LoginFragment fragment) {
        if (fragment.isAdded()) {
            // Shows the value before the decrement.
            int count = fragment.mSmsCountDown--;
            fragment.mSmsGetCodeBtn.setText(String.format(Locale.ROOT, fragment.getString(R.string.re_acquiring_by_time), count));
            fragment.mSmsGetCodeBtn.setTextColor(ContextCompat.getColor(fragment.mContext, R.color.contact_operate_blue_thirty));
            if (fragment.mSmsCountDown == 0 && fragment.mSmsCountDownTimer != null) {
                fragment.mSmsCountDownTimer.cancel();
                fragment.mSmsCountDownTimer = null;
                fragment.mSmsCountDown = 60;
                fragment.mSmsGetCodeBtn.setText(R.string.re_acquiring);
                if (fragment.isAdded()) {
                    fragment.mSmsGetCodeBtn.setTextColor(ContextCompat.getColor(fragment.mContext, R.color.contact_operate_blue));
                }
                fragment.mSmsGetCodeBtn.setClickable(true);
                fragment.mSmsCountDown = 60;
                fragment.mSmsGetCodeBtn.setText(R.string.re_acquiring);
                fragment.mSmsGetCodeBtn.setTextColor(ContextCompat.getColor(fragment.mContext, R.color.contact_operate_blue));
                fragment.mSmsGetCodeBtn.setClickable(true);
            }
        }
    }

    /**
     * Returns true while a login timeout or the SMS countdown is pending, or just after a country
     * was picked.
     */
    public boolean isInProgress() {
        return this.mLoginTimer != null || this.mSmsCountDownTimer != null || this.reSelectCountryCode;
    }

    /**
     * Cancels only the login timeout. The SMS countdown is cancelled in showSmsCodeCountDown or
     * onDestroy.
     */
    public final void stopTimer() {
        LogUtil.d(TAG, "stopTimer() enter");
        if (this.mLoginTimer != null) {
            this.mLoginTimer.cancel();
            this.mLoginTimer = null;
        }
    }

    /**
     * Called on success, failure and timeout. It also stops the timeout timer, so no
     * LoginTimeoutTask fires after a result.
     */
    public final void closeProgressBar() {
        LogUtil.d(TAG, "closeProgressBar() enter");
        stopTimer();
        this.mLoginRedirectBtn.setClickable(true);
        this.mLoginRedirectBtn.setBackground(ContextCompat.getDrawable(this.mContext, R.drawable.btn_vc_shape_fillet));
        this.mLoginRedirectBtn.setText(R.string.local_login_register);
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        // Clearing the flag here limits the country-pick window to the time before the fragment
        // resumes from the picker.
        this.reSelectCountryCode = false;
        LogUtil.d(TAG, "onResume ...");
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        LogUtil.d(TAG, "onDestroy");
        this.reSelectCountryCode = false;
        super.onDestroy();
        // Detaching the listener stops the shared manager from calling back into a destroyed
        // fragment.
        if (this.mLoginCommIdManager != null) {
            this.mLoginCommIdManager.removeLoginResultListener(this.loginResultListener);
        }
        // The stored SMS code is kept only after a successful login.
        if (!this.mLoginWaitSucess) {
            SharedPreferencesUtil.removeSmsCode(this.mContext);
        }
        stopTimer();
        if (this.mSmsCountDownTimer != null) {
            this.mSmsCountDownTimer.cancel();
            this.mSmsCountDownTimer = null;
        }
    }

    private String autoGetPhoneNumber(Context context) {
        if (Objects.isNull(context)) {
            LogUtil.w(TAG, "autoGetPhoneNumber() context is null");
            return "";
        } else if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") != 0) {
            return "";
        } else {
            String phoneNumber = "";
            Object systemService = context.getSystemService(Context.TELEPHONY_SERVICE);
            TelephonyManager telephonyManager = null;
            if (systemService instanceof TelephonyManager) {
                telephonyManager = (TelephonyManager) systemService;
            }
            if (telephonyManager != null) {
                // The value from getLine1Number passes through TextUtil.removePrefix before it
                // fills the field.
                phoneNumber = TextUtil.removePrefix(telephonyManager.getLine1Number());
                LogUtil.d(TAG, "autoGetPhoneNumber() getLine1Number from TELEPHONY_SERVICE");
            }
            return phoneNumber;
        }
    }
}
