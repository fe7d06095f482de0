/*
 * String callback that parses the response into a DeviceParameterEntity once it passes both the
 * cloud-connected and JSON-object checks. It then posts a refresh of the custom-mode adapter to
 * the activity's handler.
 */
package app.belnevex.ui;

import app.connection.StringCallback;
import app.devicesettings.HomeHelper;

import com.google.gson.Gson;
import com.huawei.belderel.activity.ImageModeSettingsActivity;
import com.huawei.belderel.model.DeviceParameterEntity;

public class ImageModeSettingsCallback implements StringCallback {
    public final ImageModeSettingsActivity activity;

    public ImageModeSettingsCallback(ImageModeSettingsActivity act) {
        this.activity = act;
    }

    @Override
    public void onResult(String data) {
        // Responses failing either check are dropped without any log.
        if (HomeHelper.isCloudConnected(data) && HomeHelper.isJsonObject(data)) {
            final DeviceParameterEntity entity = new Gson().fromJson(data, DeviceParameterEntity.class);
            // Parsing runs on the calling thread; only the refresh is posted, and it checks for a
            // null adapter at the time it runs.
            ImageModeSettingsActivity.getHandler(activity).post(() -> {
                if (ImageModeSettingsActivity.getCustomModeAdapter(activity) != null) {
                    ImageModeSettingsActivity.getCustomModeAdapter(activity).refresh(entity);
                }
            });

        }
    }

}
