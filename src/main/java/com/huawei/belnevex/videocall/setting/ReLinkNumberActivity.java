/*
 * Re-links a phone number to the current device, using account info stored in shared preferences.
 * onCreate starts the loading animation and asks HiCallLoginManager for the account's own devices,
 * and the answer comes back as a message to DeviceHandler. On success the handler calls
 * tryAutoRelink, which acts on the current device's status. That method either only logs, opens
 * AddPhoneNumberActivity, asks DeviceInfoManager to change the device's number, or shows the guide
 * text at once. A successful number change returns through the same handler, which saves the
 * number, shows the guide and hides the loading layout; each failure message shows a toast and
 * closes the screen.
 */
package com.huawei.belnevex.videocall.setting;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.log.Helpers;
import app.blur.WeakHandler;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocall.common.DefaultStatusBarActivity;
import com.huawei.belnevex.videocallshare.database.table.CallDevice;
import com.huawei.belnevex.videocallshare.login.DeviceInfoManager;
import com.huawei.belnevex.videocallshare.login.HiCallLoginManager;
import com.huawei.belnevex.videocallshare.util.DeviceUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.PhoneFormatUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.belnevex.videocallshare.util.TextUtil;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;

/**
 * Manage Relink number page
 *
 */
public class ReLinkNumberActivity extends DefaultStatusBarActivity {
    public static final String TAG = ReLinkNumberActivity.class.getSimpleName();

    /**
     * Must stay declared above mHiCallLoginManager: field initializers run in order, so swapping
     * them would hand the manager a null handler.
     */
    public DeviceHandler mDeviceHandler = new DeviceHandler(this);

    public HiCallLoginManager mHiCallLoginManager = new HiCallLoginManager(mDeviceHandler);

    public View mLoadingLayout;
    public ImageView mLoadingView;
    public AnimationDrawable mLoginAnimationDrawable;
    public TextView mGuideText;
    /**
     * Set in tryAutoRelink; it is formatted into the guide text and, after a successful change,
     * saved locally.
     */
    public String mDeviceNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relink_number);
        mLoadingLayout = findViewById(R.id.relink_loading);
        mLoadingView = findViewById(R.id.loading_image);
        mGuideText = findViewById(R.id.relink_guide_text);
        mLoadingView.setImageResource(R.drawable.loading_anim);
        Button okBtn = findViewById(R.id.relink_ok_btn);
        okBtn.setOnClickListener(v -> {
            onBackPressed();
        });
        // The animation runs only when loading_anim yields an AnimationDrawable; otherwise the
        // image stays static.
        Drawable loadingAnimDrawable = mLoadingView.getDrawable();
        if (loadingAnimDrawable instanceof AnimationDrawable) {
            mLoginAnimationDrawable = (AnimationDrawable) loadingAnimDrawable;
            mLoginAnimationDrawable.start();
        }
        // The result arrives later as message 768 or 769 on mDeviceHandler.
        mHiCallLoginManager.getOwnDevices(SharedPreferencesUtil.getHmsInfo(this));
    }

    private void tryAutoRelink(List<CallDevice> deviceList) {
        // Branches on the ordinal of the status from DeviceUtil, so reordering that enum's
        // constants would change which branch runs.
        int checkStatus = DeviceUtil.checkCurDeviceStatus(deviceList).ordinal();
        switch (checkStatus) {
            case 0:
                LogUtil.i(TAG, "current device need register");
                break;
            case 1:
                // With no number from contacts the user must enter one, so AddPhoneNumberActivity
                // opens with isRelink set and this screen closes. Otherwise the change request is
                // sent, and its result comes back as message 260 or 261.
                mDeviceNumber = DeviceInfoManager.getRegisterNumberFromContactNumber();
                if (TextUtils.isEmpty(mDeviceNumber)) {
                    Intent intent = new Intent(ReLinkNumberActivity.this, AddPhoneNumberActivity.class);
                    intent.putExtra("isRelink", true);
                    startActivity(intent);
                    finish();
                } else {
                    DeviceInfoManager deviceInfoManager = new DeviceInfoManager(mDeviceHandler);
                    deviceInfoManager.modifyDevicePhoneNum(SharedPreferencesUtil.getHmsInfo(this), mDeviceNumber);
                }
                break;
            case 2:
                // The number is already stored locally, so the guide is shown directly with no
                // server request.
                mDeviceNumber = DeviceInfoManager.getPhoneNumberFromLocal();
                getRegisteredGuideContent().ifPresent(content -> mGuideText.setText(content));
                mLoadingLayout.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    private Optional<SpannableString> getRegisteredGuideContent() {
        String guideText = getString(R.string.registered_guide1_content1);
        // The bold span starts where the placeholder sits in the unformatted template; with no
        // placeholder the caller leaves the guide text unchanged.
        int focusStart = guideText.indexOf("%s");
        if (focusStart == -1) {
            return Optional.empty();
        }
        guideText = String.format(Locale.ROOT, guideText, PhoneFormatUtil.formatPhoneNumber(mDeviceNumber));
        // Example: template "Number %s is linked" gives focusStart 7. Formatted with "123" it
        // becomes "Number 123 is linked" of length 20, so characters 7 to 20 are bold: the number
        // and the rest of the first paragraph. The line separator and the second paragraph stay
        // plain.
        int focusEnd = guideText.length();
        SpannableString spanStr = new SpannableString(Helpers.newBuilder(guideText).append(System.lineSeparator())
                .append(getString(R.string.registered_guide1_content2)).toString());
        spanStr.setSpan(new StyleSpan(Typeface.BOLD), focusStart, focusEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return Optional.of(spanStr);
    }

    /**
     * Holds the activity through WeakHandler, so handleMessage may receive a null activity; it
     * checks for that before any use.
     */
    private static class DeviceHandler extends WeakHandler<ReLinkNumberActivity> {
        public DeviceHandler(ReLinkNumberActivity ref) {
            super(ref);
        }

        @Override
        public void handleMessage(ReLinkNumberActivity activity, Message msg) {
            if (Objects.isNull(activity) || Objects.isNull(msg)) {
                LogUtil.d(TAG, "object or msg is null");
                return;
            }
            switch (msg.what) {
                // own devices fetched
                case 768:
                    LogUtil.d(TAG, "get own device success");
                    activity.tryAutoRelink(TextUtil.convertObjToList(msg.obj, CallDevice.class));
                    break;
                // fetching own devices failed
                case 769:
                    LogUtil.e(TAG, "get own device fail");
                    ToastUtil.showShortToast(activity, R.string.login_error_register_failed);
                    // Nothing can proceed without the device list, so the screen closes after the
                    // toast.
                    activity.finish();
                    break;
                // phone number modified
                case 260:
                    LogUtil.d(TAG, "MSG_HICALL_MODIFY_PHONE_NUM_SUC");
                    // Stores the same mDeviceNumber that the guide text formats below.
                    DeviceInfoManager.savePhoneNumberToLocal(activity.mDeviceNumber);
                    // The refresh uses a manager built with a null handler instead of
                    // mDeviceHandler, so its result does not come back through this handler or
                    // re-enter tryAutoRelink.
                    HiCallLoginManager hiCallLoginManager = new HiCallLoginManager(null);
                    hiCallLoginManager.getOwnDevices(SharedPreferencesUtil.getHmsInfo(activity));
                    activity.getRegisteredGuideContent().ifPresent(content -> activity.mGuideText.setText(content));
                    activity.mLoadingLayout.setVisibility(View.INVISIBLE);
                    break;
                // modifying the phone number failed
                case 261:
                    LogUtil.e(TAG, "MSG_HICALL_MODIFY_PHONE_NUM_FAILED");
                    ToastUtil.showShortToast(activity, R.string.server_request_fail);
                    activity.finish();
                    break;
            }
        }
    }
}
