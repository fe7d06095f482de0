/*
 * Stores the given log collection status locally once the reset request succeeds, and logs the
 * result. Unlike the enable callback, a failed reset only logs and saves nothing, so the local
 * status stays as it was.
 */
package app.cloud.log;

import app.log2.LogCollectionSettings;

import app.network.callback.RequestCallback;

import com.huawei.smarthome.homeservice.localattr.CloudLogCollection;

import app.log2.Logger;

/**
 * Callback for resetting the log collection status.
 */
public final class ResetLogCollectionCallback implements RequestCallback {
    public final String status;

    public ResetLogCollectionCallback(String status) {
        this.status = status;
    }

    @Override
    public void onRequestSuccess(int statusCode, Object response) {
        LogCollectionSettings.setCollectionStatus(this.status);
        Logger.info(true, CloudLogCollection.TAG, "resetLogCollectionStatus success");
    }

    @Override
    public void onRequestFailure(int statusCode, Object response) {
        Logger.info(true, CloudLogCollection.TAG, "resetLogCollectionStatus fail");
    }
}
