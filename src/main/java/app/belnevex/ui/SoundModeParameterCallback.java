/*
 * Parses a device-parameter reply for sound settings with Gson and refreshes the custom mode view
 * with the result, posted to the activity's handler.
 */
package app.belnevex.ui;

import app.log2.Logger;
import app.devicesettings.HomeHelper;
import app.connection.StringCallback;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.belderel.activity.SoundModeSettingsActivity;
import com.huawei.belderel.model.DeviceParameterEntity;

public class SoundModeParameterCallback implements StringCallback {
    public final SoundModeSettingsActivity mWeakRef;

    public SoundModeParameterCallback(final SoundModeSettingsActivity soundModeSettingsActivity) {
        mWeakRef = soundModeSettingsActivity;
    }

    @Override
    public void onResult(String result) {
        // Replies that fail the cloud-connection or JSON-object checks are dropped before parsing.
        if (HomeHelper.isCloudConnected(result) && HomeHelper.isJsonObject(result)) {
            Gson gson = new Gson();
            DeviceParameterEntity deviceParameterEntity = null;
            // Malformed JSON is logged and leaves the entity null; the refresh is still posted,
            // with null.
            try {
                deviceParameterEntity = gson.fromJson(result, DeviceParameterEntity.class);
            } catch (JsonSyntaxException unused) {
                Logger.error(false, SoundModeSettingsActivity.TAG, "can not get data");
            }
            // A final copy is needed because the lambda cannot capture the reassigned local
            // variable.
            final DeviceParameterEntity finalDeviceParameterEntity = deviceParameterEntity;
            SoundModeSettingsActivity.getHandler(mWeakRef).post(() -> {
                // The custom mode is read again when the posted task runs, and refresh is skipped
                // if it is null then.
                if (SoundModeSettingsActivity.getCustomMode(mWeakRef) != null) {
                    SoundModeSettingsActivity.getCustomMode(mWeakRef).refresh(finalDeviceParameterEntity);
                }
            });
        }
    }
}
