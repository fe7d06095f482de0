/*
 * Listens on a keyed event bus for three phone-number events (removed, changed, added) and
 * forwards each one to an optional PhoneNumberListener. Registration happens in the constructor
 * and ends when onCleared runs. On a change event, the new number is formatted with a country
 * code, saved locally, and followed by a refresh of the user's own devices before the listener is
 * told. On an add event, the number is read back from local storage instead.
 */
package app.dralador;

import androidx.lifecycle.AndroidViewModel;


import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import app.bus.KeyedEventBus;

import com.huawei.belnevex.videocallshare.login.DeviceInfoManager;
import com.huawei.belnevex.videocallshare.login.HiCallLoginManager;
import com.huawei.belnevex.videocallshare.util.CountryCodeUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;

public class PhoneNumberViewModel extends AndroidViewModel {
    public static final String TAG = "q";

    public HiCallLoginManager loginManager;

    public PhoneNumberListener listener;

    public interface PhoneNumberListener {
        void onPhoneNumberRemoved();

        void onPhoneNumberChanged(String phoneNumber);

        void onPhoneNumberAdded(String phoneNumber);
    }

    public PhoneNumberViewModel(Application application) {
        super(application);
        LogUtil.debug(TAG, "subscribePhoneChange");
        // phoneChangeListener is a field initializer, so it has already been assigned by the time
        // the constructor body runs this line.
        KeyedEventBus.register(phoneChangeListener, 2, "video_call_number_remove", "video_call_number_change", "video_call_number_new");
        // Built with null and used only in the change branch to fetch the user's own devices.
        this.loginManager = new HiCallLoginManager(null);
    }

    @Override
    public void onCleared() {
        unsubscribePhoneChange();
    }

    public String getPhoneNumber() {
        return DeviceInfoManager.getPhoneNumberFromLocal();
    }

    public void unsubscribePhoneChange() {
        LogUtil.debug(TAG, "unsubscribePhoneChange");
        if (phoneChangeListener != null) {
            KeyedEventBus.unregister(phoneChangeListener);
        }
    }

    public void setListener(PhoneNumberListener listener) {
        this.listener = listener;
    }

    /**
     * The listener may be unset at any time, so each branch checks it before calling.
     */
    public KeyedEventBus.Subscriber phoneChangeListener = event -> {
        if (event == null || event.key == null) {
            LogUtil.error(TAG, "event or action is null");
            return;
        }

        switch (event.key) {
            case "video_call_number_remove":
                LogUtil.debug(TAG, "onPhoneNumberRemoved");
                if (listener != null) {
                    listener.onPhoneNumberRemoved();
                }
                break;
            case "video_call_number_change":
                Bundle bundle = event.bundle;
                LogUtil.debug(TAG, "onPhoneNumberChanged");
                // A change event without a bundle, or with a number that formats to empty, is
                // dropped before anything is saved, and the listener hears nothing.
                if (bundle == null) {
                    LogUtil.warn(TAG, "onPhoneNumberChanged result: bundle is empty");
                    return;
                }
                String newPhoneNumber = bundle.getString("change_phone_number");
                newPhoneNumber = CountryCodeUtil.formatNumberWithCountryCode(newPhoneNumber);
                if (TextUtils.isEmpty(newPhoneNumber)) {
                    LogUtil.warn(TAG, "onPhoneNumberChanged result: newPhoneNumber is empty");
                    return;
                }
                // Order here: save the number locally, refresh own devices using the stored HMS
                // info, then notify the listener.
                DeviceInfoManager.savePhoneNumberToLocal(newPhoneNumber);
                loginManager.getOwnDevices(SharedPreferencesUtil.getHmsInfo(getApplication()));
                if (listener != null) {
                    listener.onPhoneNumberChanged(newPhoneNumber);
                }
                break;
            case "video_call_number_new":
                LogUtil.debug(TAG, "onPhoneNumberAdded");
                if (listener != null) {
                    // Unlike the change event, the added number is not taken from the event; it is
                    // read from local storage.
                    String phoneNumber = getPhoneNumber();
                    listener.onPhoneNumberAdded(phoneNumber);
                }
                break;
            default:
                break;
        }
    };
}
