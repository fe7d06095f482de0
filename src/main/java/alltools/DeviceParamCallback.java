/*
 * Receives device parameters as a JSON string and parses them with Gson. It then writes the values
 * into the fragment's function items, updates the VoIP flag and posts an adapter refresh to the
 * fragment's mode handler.
 */
package alltools;

import app.connection.StringCallback;
import app.devicesettings.HomeHelper;

import com.google.gson.Gson;
import com.huawei.belderel.model.DeviceParameterEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

/**
 * callback for device.
 */
public class DeviceParamCallback implements StringCallback {
    public final AllToolsFragment fragment;

    public DeviceParamCallback(AllToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // app.connection.StringCallback
    public void onResult(String result) {
        // Results that fail the cloud-connection check or the JSON-object check are dropped, and
        // no refresh is posted.
        if (!HomeHelper.isCloudConnected(result) || !HomeHelper.isJsonObject(result)) {
            return;
        }
        DeviceParameterEntity deviceParameterEntity = new Gson().fromJson(result, DeviceParameterEntity.class);
        AllToolsFragment.getFunctionDataProvider(this.fragment).fillFunctionValues(deviceParameterEntity, AllToolsFragment.getFunctionAdapter(this.fragment).getFunctionItems());
        if (deviceParameterEntity != null) {
            // parseBoolean yields false for null or for any text other than "true", ignoring case.
            BelneVexUtils.setHistenVoipEnable(Boolean.parseBoolean(deviceParameterEntity.getHistenVoip()));
        }
        // The refresh runs later on the handler's thread, so the adapter is checked for null again
        // there.
        AllToolsFragment.getModeHandler(this.fragment).post(() -> {
            if (AllToolsFragment.getFunctionAdapter(this.fragment) != null) {
                AllToolsFragment.getFunctionAdapter(this.fragment).notifyDataSetChanged();
            }
        });
    }
}
