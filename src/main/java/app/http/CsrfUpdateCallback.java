/*
 * Callback for a CSRF-refreshing device-info request that only logs the event and ignores the
 * returned entity.
 */
package app.http;

import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;

import app.log2.Logger;
import app.network.callback.EntityCallback;

public final class CsrfUpdateCallback implements EntityCallback {
    public CsrfUpdateCallback() {
    }

    @Override
    public void onResult(BaseEntityModel entity) {
        Logger.info(false, RestfulRequestHandler.TAG, new Object[]{"getDeviceInfo to update csrf"});
    }
}
