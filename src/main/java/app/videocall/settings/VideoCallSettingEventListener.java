/*
 * KeyedEventBus subscriber that keeps the settings screen's phone number text in step with number
 * changes. On video_call_number_new it rereads the number from local device info, not from the
 * event, and shows it formatted. On video_call_number_remove it clears the text. Null events,
 * empty keys and other keys change nothing.
 */
package app.videocall.settings;

import android.text.TextUtils;

import app.bus.KeyedEventBus;

import com.huawei.belderel.homepage.videocallpage.settingpage.VideoCallSettingActivity;
import com.huawei.belnevex.videocallshare.login.DeviceInfoManager;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.PhoneFormatUtil;

import java.util.Objects;

public class VideoCallSettingEventListener implements KeyedEventBus.Subscriber {
    public final VideoCallSettingActivity activity;

    public VideoCallSettingEventListener(VideoCallSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(KeyedEventBus.Event event) {
        if (Objects.isNull(event)) {
            LogUtil.e(VideoCallSettingActivity.TAG, "empty event");
            return;
        }
        String action = event.key;
        if (TextUtils.isEmpty(action)) {
            LogUtil.e(VideoCallSettingActivity.TAG, "empty action");
            return;
        }
        switch (action) {
            case "video_call_number_new":
                // Reading local storage means the text shows whatever number is stored when the
                // event is handled.
                String newPhoneNumber = DeviceInfoManager.getPhoneNumberFromLocal();
                VideoCallSettingActivity.getPhoneNumberText(activity)
                        .setText(PhoneFormatUtil.formatPhoneNumber(newPhoneNumber));
                break;
            case "video_call_number_remove":
                VideoCallSettingActivity.getPhoneNumberText(activity).setText("");
                break;
            default:
        }
    }
}
