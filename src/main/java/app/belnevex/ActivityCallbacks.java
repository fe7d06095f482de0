/*
 * As an Application.ActivityLifecycleCallbacks, it hands activity events to static BelneVexApp
 * hooks and mirrors created and destroyed activities onto the shared ActivityStackManager stack.
 * The resume path does the most work. It re-checks login, may reconnect and clear the initialized
 * flag, and may repost the login task when the TV server was destroyed. It then reads the
 * activity's intent. Paused and save-instance events are ignored.
 */
package app.belnevex;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.log2.Logger;
import app.common.util.ActivityStackManager;

import com.huawei.belderel.BelneVexApp;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

// Forwards activity lifecycle events to BelneVexApp
public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Application object passed into most of the BelneVexApp hooks below.
     */
    public final BelneVexApp app_;

    public ActivityCallbacks(BelneVexApp app) {
        this.app_ = app;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        BelneVexApp.onMainActivityResumed(this.app_, activity);
        // Push happens on creation and the matching pop on destruction, so the stack holds each
        // activity between those two events.
        ActivityStackManager.getInstance().pushActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        BelneVexApp.handleActivityStarted(this.app_);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.info(true, BelneVexApp.TAG, "onActivityResumed");
        // The guard comes after the log line, so a null activity is still logged as resumed before
        // returning; without it getIntent() below would throw.
        if (activity == null) {
            Logger.error(true, BelneVexApp.TAG, "activity is null");
            return;
        }
        // Reconnect steps run only when checkLogin returns false. Each flag is reset right after
        // its step, so that step does not repeat until the flag is set again.
        if (!BelneVexApp.checkLogin(this.app_, activity)) {
            if (BelneVexApp.isInitialized(this.app_)) {
                BelneVexApp.reconnectIfNeeded(this.app_, activity);
                BelneVexApp.setInitialized(this.app_, false);
            }
            if (BelneVexApp.isTvServerDestroyed() && BelneVexApp.isReconnectAllowed(this.app_, activity)) {
                Logger.info(true, BelneVexApp.TAG, "some activity resume reconnect tv server");
                BelneVexApp.postLoginTask(this.app_);
                BelneVexApp.setTvServerDestroyed(false);
            }
        }
        // Runs for every non-null activity whatever the login outcome; the intent is read twice,
        // first for the TV id and then for view handling.
        BelneVexUtils.setCurrentTvIdFromOtherApp(activity.getIntent());
        BelneVexApp.handleViewIntent(this.app_, activity.getIntent());
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        BelneVexApp.handleActivityStopped(this.app_);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        BelneVexApp.onMainActivityLeft(this.app_, activity);
        ActivityStackManager.getInstance().popActivity(activity);
    }
}
