/*
 * Reacts to voice-sending status strings by updating the main activity's listening flag, the audio
 * player, the send-voice service and the broadcast status, and by showing toasts on failures. Each
 * known string is handled by its own branch, which then returns; empty or unknown strings are only
 * logged. Start failures close the voice UI after a delay, while a failed close keeps listening
 * on.
 */
package app.pagesync;

import android.text.TextUtils;

import app.blur.LogUtil;
import app.blur.SendVoiceController;
import app.blur.ToastHelper;
import app.connection.StringCallback;
import app.voice.play.AudioPlayer;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.activity.MainActivity;
import com.huawei.belnevex.launcher.data.entity.SendVoiceStatus;

/**
 *
 * 发送语音状态消息回调类
 *
 */
public class VoiceMessageCallback implements StringCallback {
    public static final String TAG = "j";

    @Override
    public void onResult(String result) {
        if (TextUtils.isEmpty(result)) {
            LogUtil.logInfo(TAG, "MessageCallback result is empty");
            return;
        }

        // The device cannot record, so listening stops and the controller closes after its delay.
        if (TextUtils.equals(result, "RECORD_DEV_NOT_SUPPORT")) {
            LogUtil.logInfo(TAG, "RECORD_DEV_NOT_SUPPORT");
            ToastHelper.showToastRes(com.huawei.belderel.R.string.send_voice_start_failed);
            MainActivity.setVoiceListening(false);
            SendVoiceController.INSTANCE.closeAfterDelay();
            return;
        }

        // Both open failures are handled alike: an error toast, listening off, then a delayed
        // close.
        if (TextUtils.equals(result, "RECORD_MUTE_OPEN_FAILED") || TextUtils.equals(result, "RECORD_OPEN_FAILED")) {
            LogUtil.logInfo(TAG, "RECORD_MUTE_OPEN_FAILED or RECORD_OPEN_FAILED");
            ToastHelper.showToastRes(com.huawei.belderel.R.string.send_voice_exception);
            MainActivity.setVoiceListening(false);
            SendVoiceController.INSTANCE.closeAfterDelay();
            return;
        }

        // Closing failed, so listening is restored and ON is broadcast again.
        if (TextUtils.equals(result, "RECORD_CLOSE_FAILED")) {
            LogUtil.logInfo(TAG, "RECORD_CLOSE_FAILED");
            ToastHelper.showToastRes(com.huawei.belderel.R.string.send_voice_exception);
            MainActivity.setVoiceListening(true);
            SendVoiceController.INSTANCE.broadcastStatus(SendVoiceStatus.STATUS_ON.getStatus());
            return;
        }

        // A successful close stops playback and the service before OFF is broadcast.
        if (TextUtils.equals(result, "RECORD_CLOSE_SUCCEED")) {
            LogUtil.logMessage(true, TAG, "RECORD_CLOSE_SUCCEED");
            MainActivity.setVoiceListening(false);
            AudioPlayer.INSTANCE.stopPlay();
            SendVoiceController.stopSendVoiceService();
            SendVoiceController.INSTANCE.broadcastStatus(SendVoiceStatus.STATUS_OFF.getStatus());
            return;
        }

        // Only a toast is shown; the listening state is left as it was.
        if (TextUtils.equals(result, "RECORD_FAILED")) {
            LogUtil.logInfo(TAG, "RECORD_FAILED");
            ToastHelper.showToastRes(com.huawei.belderel.R.string.send_voice_exception);
            return;
        }

        // No toast here, unlike the failure cases.
        if (TextUtils.equals(result, "AUDIO_OFF")) {
            MainActivity.setVoiceListening(false);
            SendVoiceController.INSTANCE.closeAfterDelay();
            return;
        }

        // This is the same start sequence as AUDIO_STEREO, plus switching the audio track to
        // submix after playback starts.
        if (TextUtils.equals(result, "AUDIO_SUBMIX")) {
            MainActivity.setVoiceListening(true);
            AudioPlayer.INSTANCE.startPlay((byte[]) null, (byte[]) null);
            AudioPlayer.INSTANCE.modifyAudioTrack("AUDIO_SUBMIX");
            SendVoiceController.startSendVoiceService();
            SendVoiceController.INSTANCE.broadcastStatus(SendVoiceStatus.STATUS_ON.getStatus());
            return;
        }

        if (TextUtils.equals(result, "AUDIO_STEREO")) {
            MainActivity.setVoiceListening(true);
            AudioPlayer.INSTANCE.startPlay((byte[]) null, (byte[]) null);
            SendVoiceController.startSendVoiceService();
            SendVoiceController.INSTANCE.broadcastStatus(SendVoiceStatus.STATUS_ON.getStatus());
            return;
        }

        LogUtil.logInfo(TAG, "MessageCallback result is unrecognizable.");
    }
}
