/*
 * Stores the requested log collection status locally and logs success when the enable request
 * succeeds. On failure, the same status goes to CloudLogCollection.saveLogCollection instead, so
 * the value is kept on either outcome.
 */
package app.cloud.log;

import app.log2.LogCollectionSettings;

import app.network.callback.RequestCallback;

import com.huawei.smarthome.homeservice.localattr.CloudLogCollection;

import app.log2.Logger;

/**
 * open log upload action callback
 */
public final class EnableLogCollectionCallback implements RequestCallback {
    /**
     * Status value to store. It is fixed at construction and used by both outcomes.
     */
    public final String status;

    public EnableLogCollectionCallback(String status) {
        this.status = status;
    }

    @Override
    public void onRequestSuccess(int statusCode, Object response) {
        LogCollectionSettings.setCollectionStatus(this.status);
        Logger.info(true, CloudLogCollection.TAG, "setCloudLogCollectionStatus success");
    }

    @Override
    public void onRequestFailure(int statusCode, Object response) {
        CloudLogCollection.saveLogCollection(this.status);
    }
}
