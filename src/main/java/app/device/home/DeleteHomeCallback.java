/*
 * Logs the outcome of a home deletion request with both home ids masked, and on error code 0
 * removes the deleted home's id from the map given at construction. The map is held by reference,
 * so the removal is visible to whoever passed it in. The manager argument is not kept.
 */
package app.device.home;

import app.common.util.AppUtils;

import app.log2.Logger;

import app.device.callback.ResultCallback;

import java.util.HashMap;

/**
 * delete home callback
 *
 */
public class DeleteHomeCallback implements ResultCallback {
    public final String curHomeId;
    public final HashMap homes;
    public final String deletehomeid;
    public DeleteHomeCallback(HomeDataManager manager,
                              String deletedHomeId,
                              String curHomeId,
                              HashMap homes) {
        deletehomeid = deletedHomeId;
        this.curHomeId = curHomeId;
        this.homes = homes;
    }

    @Override
    public void onResult(int errCode, String message, Object data) {
        Logger.info(true, HomeDataManager.TAG,  new Object[]{
            " compareOwnerHomes() deleteHome errCode = ",
            Integer.valueOf(errCode), " deletehomeid = ",
            AppUtils.maskSensitive(deletehomeid), " curHomeId = ", AppUtils.maskSensitive(curHomeId) });
        if (errCode == 0) {
            homes.remove(deletehomeid);
        }
    }
}
