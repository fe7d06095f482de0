/*
 * Handles the reply to a LoginManager request for the app link address. A failure reissues the
 * request through invokeGetAppRouterSelect with retryCount plus one, up to retryCount 2. A String
 * reply is parsed into an AppRouterSelectEntity and stored in IotHostManager. An MQTT port update
 * request and an HTTP client rebuild follow. On a final failure or a success, only a non-silent
 * callback schedules the next delayed refresh, so isSilent decides whether the refresh loop
 * continues.
 */
package account.login;

import app.json.JsonHelper;
import app.log2.Logger;
import app.network.callback.RequestCallback;
import app.http.HttpService;

import com.huawei.smarthome.common.lib.constants.AppRouterSelectEntity;
import com.huawei.smarthome.common.lib.constants.IotHostManager;

/**
 *  App link address refresh callback
 */
public class AppLinkCallback implements RequestCallback {
    public final LoginManager owner;
    public final boolean isSilent;
    public final int mode;
    public final int retryCount;

    /**
     * AppLinkCallback
     *
     * @param owner      LoginManager
     * @param isSilent   isSilent
     * @param mode       request mode
     * @param retryCount retryCount
     */
    public AppLinkCallback(LoginManager owner, boolean isSilent,
                           int mode, int retryCount) {
        this.owner = owner;
        this.isSilent = isSilent;
        this.mode = mode;
        this.retryCount = retryCount;
    }

    @Override
    public void onRequestFailure(int errorCode, Object object) {
        Logger.warn(true, LoginManager.TAG, " get connection address failed，jsonStr = ", object,
                ",retryCount == ", retryCount);

        // If the first request passes 0, failures at 0 and 1 each reissue the request and the
        // failure at 2 ends the chain. A silent request then stops with nothing further scheduled.
        if (retryCount >= 2) {
            if (!isSilent) {
                LoginManager.invokeRefreshAppRouterSelectDelay(owner, mode);
            }
        } else {
            LoginManager.invokeGetAppRouterSelect(owner, isSilent, mode, retryCount + 1);
        }
    }

    @Override
    public void onRequestSuccess(int errorCode, Object object) {
        // Any non-String payload, null included, is dropped: no host update, no client rebuild,
        // and no next refresh even when the callback is not silent.
        if (!(object instanceof String)) {
            return;
        }

        String jsonStr = (String) object;

        Logger.warn(true, LoginManager.TAG, " get app link address success，jsonStr ");

        IotHostManager.getInstance().updateIotParams(
                JsonHelper.parseObject(jsonStr, AppRouterSelectEntity.class), true);

        // Both steps run only after the parsed parameters have been handed to IotHostManager.
        LoginManager.invokeRequestMqttPortUpdate(owner);

        HttpService.rebuildClient();

        if (!isSilent) {
            LoginManager.invokeRefreshAppRouterSelectDelay(owner, mode);
        }
    }
}
