/*
 * Handles messages for the music info screen. Code 3 triggers the connect timeout handler. Any
 * other message with an extraData payload shows the content detail and hides loading; one without
 * the payload starts play-all and finishes the activity.
 */
package app.launcher.listeners;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.blur.LogUtil;

import com.huawei.belnevex.launcher.activity.MusicInfoActivity;

import java.io.Serializable;

/**
 * handler for music info activity
 */
public class MusicInfoHandler extends Handler {

    private final MusicInfoActivity activity;

    public MusicInfoHandler(MusicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        super.handleMessage(msg);
        Bundle bundle = msg.getData();
        if (bundle == null) {
            LogUtil.logInfo(MusicInfoActivity.TAG, "get bundle for message is null.");
            return;
        }
        if (msg.what == 3) {
            MusicInfoActivity.onConnectTimeout(activity);
            return;
        }
        // A missing extraData entry means play everything from the launch intent, after which the
        // screen closes.
        Serializable serializable = bundle.getSerializable("extraData");
        if (serializable != null) {
            MusicInfoActivity.onContentDetailLoaded(activity, serializable);
            MusicInfoActivity.hideLoading(activity);
        } else {
            MusicInfoActivity.onPlayAllClicked(activity, activity.getIntent());
            activity.finish();
        }
    }
}
