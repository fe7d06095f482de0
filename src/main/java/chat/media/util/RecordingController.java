/*
 * Lets a UI start and stop voice recordings: it checks the RECORD_AUDIO permission through
 * OverlayPermissionChecker, creates a fresh AudioRecordManager per recording, and forwards the
 * manager's callbacks to its listener. The callbacks arrive on the manager's recording thread, and
 * the listener is cast to InputBarWidget.AudioRecordListener, so it must be that type.
 * releaseRecording drops the listener and destroys the current manager.
 */
package chat.media.util;

import android.Manifest;
import android.content.Context;

import app.log2.Logger;
import b.d.u.b.b.device.OverlayPermissionChecker;
import app.log.Helpers;

import com.huawei.belnevex.message.activity.HwMessageBoardActivity;
import com.huawei.belnevex.message.chat.ui.inputbar.InputBarWidget;
import com.huawei.belnevex.videocallshare.messageboard.audiorecorder.AudioEntity;

public class RecordingController {
    public Context context;

    private static final String logTag = "s";

    public static final String[] requiredPermissions = new String[]{
            Manifest.permission.RECORD_AUDIO
    };

    private AudioRecordManager recordManager;

    private RecordingListener listener;

    /**
     * One instance serves every manager this controller creates.
     */
    private AudioRecordManager.RecordManagerCallBack recordManagerCallBack = new RecordManagerCallBackImp();

    private class RecordManagerCallBackImp implements AudioRecordManager.RecordManagerCallBack {
        @Override
        public void onUpdateAudioDuration(int recordTime) {
            Logger.info(true, logTag, "onUpdateAudioDuration");
            // Copied to a local so a concurrent releaseRecording cannot null it between the check
            // and the use.
            RecordingListener current = listener;
            if (current != null) {
                // The cast throws ClassCastException on the recording thread if the listener is
                // another type; recordTime is in milliseconds.
                InputBarWidget.AudioRecordListener widget = (InputBarWidget.AudioRecordListener) current;
                InputBarWidget.setRecordDuration(widget.outer, recordTime);
            }
        }

        @Override
        public void onRecordingFinished(AudioEntity audioEntity) {
            Logger.info(true, logTag, "RecordManagerCallBackImp: onRecordingFinished");
            RecordingListener current = listener;
            if(current != null){
                ((InputBarWidget.AudioRecordListener)current).onRecordFinished(audioEntity);
            }
        }

        @Override
        public void onRecordingUpdateWave(short volume) {
            Logger.info(true, logTag, "onRecordingUpdateWave");
            RecordingListener current = listener;
            if (current != null) {
                InputBarWidget.AudioRecordListener widget = (InputBarWidget.AudioRecordListener) current;
                widget.onRecordStateChanged(volume);
            }
        }
    }

    public interface RecordingListener {
        void onRecordStateChanged(short deltaWaveValue);

        void onRecordFinished(AudioEntity audioEntity);
    }

    public RecordingController(Context context, RecordingListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void releaseRecording() {
        Logger.info(true, logTag, "releaseRecording");
        // Clearing the listener first makes callbacks from a still-running loop be dropped.
        if (listener != null) {
            listener = null;
        }
        if (recordManager != null) {
            recordManager.destroyRecordManager();
        }
    }

    public void startRecording() {
        Logger.info(true, logTag, "startRecording");
        if (context != null && hasRecordPermission()) {
            // Each call creates a new manager and replaces any previous reference.
            recordManager = new AudioRecordManager(context, recordManagerCallBack);
            recordManager.startRecord();
        }
    }

    public void stopRecording() {
        Logger.info(true, logTag, "stopRecording");
        if (recordManager != null){
            recordManager.stopRecording();
            // The reference is dropped after the stop is posted; the manager's thread still
            // delivers onRecordingFinished through the shared callback.
            recordManager = null;
        }
    }

    public boolean hasRecordPermission() {
        Logger.info(true, logTag, "isPermission");
        OverlayPermissionChecker permissionChecker = OverlayPermissionChecker.getInstance();
        return permissionChecker.hasPermissions(context, requiredPermissions);
    }

}
