/*
 * When the screen controller's animation finishes, posts message 1005 to the activity's handler,
 * so the follow-up runs as a separate message on that handler's looper. If the handler is null, it
 * logs and does nothing.
 */
package controller.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.log2.Logger;

import com.huawei.belnevex.tvcontrollerclient.activity.ScreenControllerActivity;

/**
 * 屏幕动画监听
 */
public class ScreenAnimationEndListener extends AnimatorListenerAdapter {
    public final ScreenControllerActivity activity;

    public ScreenAnimationEndListener(ScreenControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (activity.handler == null) {
            Logger.info(true, ScreenControllerActivity.TAG, " mHandler is null.");
            return;
        }
        activity.handler.obtainMessage(1005).sendToTarget();
    }
}
