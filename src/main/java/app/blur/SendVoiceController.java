package app.blur;

import android.content.Intent;

import app.common.ui.util.AppEnvironment;
import app.flavor.FlavorUtils;
import app.home.controller.link.NameClassPair;

import com.huawei.belnevex.launcher.service.SendVoiceService;

import org.greenrobot.eventbus.EventBus;

public class SendVoiceController {
    public static final String LOG_TAG = "Ca";

    /**
     * Any action other than "startService" or "stopService" is ignored.
     */
    public static void sendServiceAction(String str) {
        if ("startService".equals(str) || "stopService".equals(str)) {
            Intent intent = new Intent(AppEnvironment.appContext, SendVoiceService.class);
            intent.setAction(str);
            AppEnvironment.startServiceCompat(intent);
        }
    }

    public static void stopSendVoiceService() {
        LogUtil2.logMessage(true, LOG_TAG, "stopSendVoiceService");
        // Supported versions are told through an EventBus event instead of starting or stopping
        // SendVoiceService.
        if (FlavorUtils.isSupportedVersion()) {
            EventBus.getDefault().post(new NameClassPair("stopSendVoice"));
        } else {
            sendServiceAction("stopService");
        }
    }

    public static void startSendVoiceService() {
        LogUtil2.logMessage(true, LOG_TAG, "startSendVoiceService");
        if (FlavorUtils.isSupportedVersion()) {
            EventBus.getDefault().post(new NameClassPair("startSendVoice"));
        } else {
            sendServiceAction("startService");
        }
    }
}
