package app.blur;

import android.text.TextUtils;

import app.common.CommonUtils;
import app.connection.StringCallback;
import app.pagesync.VoiceMessageCallback;

import com.huawei.belnevex.launcher.data.entity.secretlisten.SecretListenCommand;
import com.huawei.belnevex.launcher.data.entity.secretlisten.SecretListenResult;

import java.io.IOException;

/**
 * Answer of the TV to a secret-listen (encrypted voice) command: a SecretListenResult JSON whose
 * result carries the status words of the plain protocol's answer (RECORD_..., AUDIO_...), so they
 * are handled as VoiceMessageCallback handles them. An answer that is not such JSON is logged and
 * dropped.
 */
public class SecretListenCallback implements StringCallback {
    public final SecretListenCommand command;

    private final VoiceMessageCallback statusHandler = new VoiceMessageCallback();

    public SecretListenCallback(SecretListenCommand command) {
        this.command = command;
    }

    @Override
    public void onResult(String result) {
        if (TextUtils.isEmpty(result)) {
            LogUtil.logInfo(SendVoiceController.TAG, "secret listen result is empty");
            return;
        }
        SecretListenResult listenResult;
        try {
            listenResult = CommonUtils.parseJson(result, SecretListenResult.class);
        } catch (IOException e) {
            LogUtil.logInfo(SendVoiceController.TAG, "secret listen result is not json");
            return;
        }
        if (listenResult == null) {
            return;
        }
        LogUtil.logMessage(true, SendVoiceController.TAG,
            "secret listen " + command.getOperation() + " answered " + listenResult.getResult());
        statusHandler.onResult(listenResult.getResult());
    }
}
