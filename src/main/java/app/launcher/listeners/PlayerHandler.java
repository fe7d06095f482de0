/*
 * Handler that enables the play activity's sync flag on message code 1 and ignores all other
 * codes.
 */
package app.launcher.listeners;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.blur.LogUtil;

import com.huawei.belnevex.launcher.activity.MusicPlayActivity;

/**
 * handler for music play
 */
public class PlayerHandler extends Handler {

    private final MusicPlayActivity activity;

    public PlayerHandler(MusicPlayActivity activity, Looper looper) {
        // Messages are handled on the thread of the looper passed in, which may differ from the
        // creating thread.
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg == null) {
            LogUtil.logInfo(MusicPlayActivity.TAG, "msg invalid");
            return;
        }
        switch (msg.what) {
            case 1:
                activity.syncEnabled = true;
                break;
            default:
                break;
        }
    }
}
