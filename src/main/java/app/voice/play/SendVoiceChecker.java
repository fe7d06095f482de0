/*
 * Watches an active voice session from a pool thread, checking shared status flags every three
 * seconds. Each run takes a new index from checkIndex and loops only while that index is current,
 * so stopCheck or a newer run ends it after its next sleep. On each pass it checks controller
 * readiness, then handles at most one of the lost, got or stopped states and clears the flags it
 * consumed. The lost and stopped states also stop AudioPlayer, whose stopPlay calls stopCheck and
 * so ends this loop.
 */
package app.voice.play;

import app.blur.SendVoiceController;
import app.blur.LogUtil;
import app.blur.ToastHelper;
import app.home.controller.link.ByteProtocolHandler;
import app.home.controller.link.CommandHandler;
import app.log.Helpers;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.activity.MainActivity;
import com.huawei.belnevex.launcher.data.entity.SendVoiceStatus;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class SendVoiceChecker implements Runnable {
    public static final String TAG = SendVoiceChecker.class.getSimpleName();
    /**
     * Generation counter shared by run and stopCheck; a run keeps looping only while the counter
     * still equals the value it took on entry.
     */
    public AtomicInteger checkIndex = new AtomicInteger(0);

    public void stopCheck() {
        // getAndIncrement logs the old index but still advances the counter. For example, a run
        // holding index 1 sees 2 on its next check and exits.
        String logMessage = Helpers.newBuilderOf("call stop check, index: ").append(checkIndex.getAndIncrement()).toString();
        LogUtil.logMessage(true, TAG, logMessage);
        CommandHandler.instance.setRecordLost(false);
        ByteProtocolHandler.instance.setGotFlag(false);
        CommandHandler.instance.setRecordGot(false);
        ByteProtocolHandler.instance.setLostFlag(false);
        // Resets every status flag, so a later checker run does not act on state left from this
        // session.
        CommandHandler.instance.isRecordStop = false;
        ByteProtocolHandler.instance.stopFlag = false;
    }

    @Override
    public void run() {
        // Only the stop flags are cleared on entry; a lost or got flag set before the run starts
        // is still handled on the first pass.
        CommandHandler.instance.isRecordStop = false;
        ByteProtocolHandler.instance.stopFlag = false;
        int currentIndex = checkIndex.incrementAndGet();
        String beginText = "CheckSendVoiceRunnable begin, index: " + currentIndex;
        LogUtil.logMessage(true, TAG, beginText);
        try {
            // The first check waits three seconds, giving the session time to settle before
            // readiness is judged.
            TimeUnit.MILLISECONDS.sleep(3000);
        } catch (InterruptedException e) {
            LogUtil.logInfo(TAG, "InterruptedException");
        }

        while (currentIndex == checkIndex.get()) {
            // The readiness check is independent of the branches below, so one pass can both show
            // the exception toast and handle a lost or got state.
            if (!SendVoiceController.INSTANCE.isReady()) {
                // 全局异常处理
                LogUtil.logInfo(TAG, "dealSendVoiceState, send_voice_exception");
                ToastHelper.showToastRes(com.huawei.belderel.R.string.send_voice_exception);
                SendVoiceController.INSTANCE.closeWithoutHd();
                // The status sent depends on whether a got flag was ever seen: OFF if it was,
                // DISABLE if not.
                if (ByteProtocolHandler.instance.gotFlag) {
                    SendVoiceController.INSTANCE.broadcastStatus(SendVoiceStatus.STATUS_OFF.getStatus());
                } else {
                    SendVoiceController.INSTANCE.broadcastStatus(SendVoiceStatus.STATUS_DISABLE.getStatus());
                }
            }

            // 语音异常处理
            if (CommandHandler.instance.isRecordLost || ByteProtocolHandler.instance.lostFlag) {
                LogUtil.logInfo(TAG, "dealHdMessage, send_voice_lost");
                ToastHelper.showToastRes(com.huawei.belderel.R.string.send_voice_lost);
                MainActivity.setVoiceListening(false);
                SendVoiceController.stopSendVoiceService();
                SendVoiceController.INSTANCE.broadcastStatus(SendVoiceStatus.STATUS_OFF.getStatus());
                // If playback is active, stopPlay calls stopCheck, which bumps the index and
                // clears all flags, so this loop exits after the sleep below.
                AudioPlayer.INSTANCE.stopPlay();
                CommandHandler.instance.setRecordLost(false);
                ByteProtocolHandler.instance.setGotFlag(false);
            } else if (CommandHandler.instance.isRecordGot || ByteProtocolHandler.instance.gotFlag) {
                LogUtil.logMessage(true, TAG, "dealHdMessage, send_voice_got");
                ToastHelper.showToastRes(com.huawei.belderel.R.string.send_voice_got);
                // Got is only acknowledged with a toast; the session keeps running and the flags
                // are cleared so the toast is not repeated.
                CommandHandler.instance.setRecordGot(false);
                ByteProtocolHandler.instance.setGotFlag(false);
            } else if (CommandHandler.instance.isRecordStop || ByteProtocolHandler.instance.stopFlag) {
                LogUtil.logInfo(TAG, "dealHdMessage, send_voice_exception");
                ToastHelper.showToastRes(com.huawei.belderel.R.string.send_voice_exception);
                MainActivity.setVoiceListening(false);
                SendVoiceController.stopSendVoiceService();
                SendVoiceController.INSTANCE.broadcastStatus(SendVoiceStatus.STATUS_OFF.getStatus());
                AudioPlayer.INSTANCE.stopPlay();
                CommandHandler.instance.isRecordStop = false;
                ByteProtocolHandler.instance.stopFlag = false;
            } else {
                LogUtil.logMessage(true, TAG, "no HdMessage to deal");
            }

            try {
                TimeUnit.MILLISECONDS.sleep(3000);
            } catch (InterruptedException e) {
                LogUtil.logInfo(TAG, "InterruptedException");
            }
        }

        // currentIndex and the live counter differ here, which shows which call ended the loop.
        String format = String.format(Locale.ENGLISH, "CheckSendVoiceRunnable stop, currentIndex: %d, runIndex: %d.", currentIndex, checkIndex.get());
        LogUtil.logMessage(true, TAG, format);
        LogUtil.logMessage(true, TAG, "CheckSendVoiceRunnable exit: " + currentIndex);
    }
}
