/*
 * Checks on a worker thread whether a new app link address is needed, then acts on the main
 * thread. It either requests the address at once, non-silently, or rebuilds the HTTP client and
 * schedules the next delayed refresh.
 */
package account.login;

import app.log2.Logger;
import app.threadpool.ThreadSwitchHelper;
import app.http.HttpService;

import com.huawei.smarthome.common.lib.constants.IotHostManager;

/**
 * App link address refresh listener
 */
public class AppLinkListener implements ThreadSwitchHelper.ThreadSwitchListener {
    public final LoginManager owner;
    public final int mode;
    /**
     * Written by onSubThread and read by onMainThread. It defaults to false, so a main-thread run
     * that comes first takes the rebuild-and-delay branch.
     */
    public boolean needAppLink;

    public AppLinkListener(LoginManager owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onMainThread() {
        if (needAppLink) {
            Logger.debug(true, LoginManager.TAG, "need get app link url");
            LoginManager.invokeGetAppRouterSelectNoDelay(owner, false, mode);
        }
        else {
            Logger.debug(true, LoginManager.TAG, "no need get app link url");
            HttpService.rebuildClient();
            LoginManager.invokeRefreshAppRouterSelectDelay(owner, mode);
        }
    }

    @Override
    public void onSubThread() {
        needAppLink = IotHostManager.getInstance().isNeedGetSelect();
    }
}
