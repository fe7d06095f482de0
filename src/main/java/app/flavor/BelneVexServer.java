/*
 * Chooses the backend base URL from a stored position index and reports whether any stored device
 * has a supported product id.
 */
package app.flavor;

import android.text.TextUtils;

import app.common.util.ValueUtil;
import app.device.request.DeviceDbHelper;
import app.domain.grs.DomainManager;
import app.log.Helpers;

import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;

/**
 * BelneVexServer
 */
public class BelneVexServer {
    /**
     * Resolved once at class load; the array order is the index space for the stored position, and
     * index 0 is the fallback for every bad value.
     */
    public static final String[] serverUrls = {DomainManager.getInstance().getUrl("url_homevesion_server_comm"),
        DomainManager.getInstance().getUrl(
            "url_belnevex_server_beta"), DomainManager.getInstance().getUrl(
            "url_belnevex_server_dev"), DomainManager.getInstance().getUrl(
            "url_belnevex_server_t"), DomainManager.getInstance().getUrl(
            "url_belnevex_server_perf")};

    /**
     * getServerUrl
     *
     * @return server url
     */
    public static String getServerUrl() {
        String url;
        String position = DataBaseApiBase.getInternalStorage("tv_client_position");
        if (TextUtils.isEmpty(position)) {
            return serverUrls[0];
        }
        int serverIndex;
        try {
            // A non-numeric value falls back to 0, and so does any number outside 0..4, for
            // example "7" or "-1".
            serverIndex = ValueUtil.toIntObject(position);
        } catch (NumberFormatException e) {
            serverIndex = 0;
        }
        if (serverIndex < 0 || serverIndex >= serverUrls.length) {
            serverIndex = 0;
        }
        url = serverUrls[serverIndex];
        return url;
    }

    /**
     * hasBoundDevice
     *
     * @return bound device
     */
    public static boolean hasBoundDevice() {
        // Stops at the first non-null entity with device info whose product id is supported; null
        // entries and entries without info are skipped, so an empty list gives false.
        for (HilinkDeviceEntity item : DeviceDbHelper.toHilinkDevices(DataBaseApiBase.getDeviceInfo())) {
            if (item == null) {
                continue;
            }
            if (item.getDeviceInfo() == null) {
                continue;
            }
            if (Helpers.isProdIdSupported(item)) {
                return true;
            }
        }
        return false;
    }
}
