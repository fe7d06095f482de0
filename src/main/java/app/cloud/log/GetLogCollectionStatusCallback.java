/*
 * Reads the cloud log collection status from a JSON response and forwards it to a wrapped
 * callback, while failures pass through with an empty payload. On success the response is parsed
 * into CloudLogCollection.LogCollections and its customer data list is searched for the log
 * collection entry. The value found is both forwarded and stored through LogCollectionSettings. A
 * null response, an unparsed object or a null list is still forwarded as success with an empty
 * string.
 */
package app.cloud.log;

import android.text.TextUtils;


import app.json.JsonHelper;

import app.log2.LogCollectionSettings;

import app.network.callback.RequestCallback;

import com.huawei.smarthome.homeservice.localattr.CloudLogCollection;

import app.log2.Logger;

import java.util.Iterator;
import java.util.List;

/**
 * Callback that reads the cloud log collection status and passes it on.
 */
public final class GetLogCollectionStatusCallback implements RequestCallback {
    public final RequestCallback requestCallBack;

    public GetLogCollectionStatusCallback(RequestCallback requestCallback) {
        this.requestCallBack = requestCallback;
    }

    /**
     * failure event handler
     *
     * @param statusCode status code
     * @param response   request result
     */
    @Override
    public void onRequestFailure(int statusCode, Object response) {
        Logger.info(true, CloudLogCollection.TAG, "getCloudLogCollectionStatus fail statusCode = ", statusCode);
        // The original response is dropped, so the caller gets only the status code and an empty
        // string.
        this.requestCallBack.onRequestFailure(statusCode, "");
    }

    @Override
    public void onRequestSuccess(int statusCode, Object response) {
        RequestCallback requestCallback = this.requestCallBack;
        Logger.info(true, CloudLogCollection.TAG, "getCloudLogCollectionStatus statusCode", Integer.valueOf(statusCode));
        // Missing data is reported through onRequestSuccess, not onRequestFailure, so callers see
        // an empty value rather than a failure.
        if (response == null) {
            Logger.warn(true, CloudLogCollection.TAG, "response is null");
            requestCallback.onRequestSuccess(statusCode, "");
            return;
        }
        CloudLogCollection.LogCollections logCollections = JsonHelper.parseObject(response.toString(), CloudLogCollection.LogCollections.class);
        if (logCollections == null) {
            Logger.warn(true, CloudLogCollection.TAG, "collections is null");
            requestCallback.onRequestSuccess(statusCode, "");
            return;
        }
        List<CloudLogCollection.LogCollectionModel> customerDatas = logCollections.getCustomerDatas();
        if (customerDatas == null) {
            Logger.warn(true, CloudLogCollection.TAG, "customerDatas is null");
            requestCallback.onRequestSuccess(statusCode, "");
            return;
        }
        // Only the first entry keyed "logcollection" is used, and any later duplicates are
        // ignored. If no entry matches, the caller receives success with "".
        Iterator<CloudLogCollection.LogCollectionModel> it = customerDatas.iterator();
        while (true) {
            if (it.hasNext()) {
                CloudLogCollection.LogCollectionModel next = it.next();
                // Null entries in the list are skipped rather than ending the search.
                if (next != null && TextUtils.equals(next.mKey, "logcollection")) {
                    Logger.info(true, CloudLogCollection.TAG, "getCloudLogCollectionStatus value = ", next.mValue);
                    // The wrapped callback runs before the value is stored locally, so it cannot
                    // rely on LogCollectionSettings already holding the new value.
                    requestCallback.onRequestSuccess(statusCode, next.mValue);
                    LogCollectionSettings.setCollectionStatus(next.mValue);
                    break;
                }
            } else {
                requestCallback.onRequestSuccess(statusCode, "");
                return;
            }
        }
    }
}
