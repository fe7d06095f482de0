/*
 * Supplies BasePicker with the selector activity class and a SelectionConfig whose maximum
 * selection never exceeds its limit number.
 */
package app.media.picker;

import android.app.Activity;

import app.mediaselector.util.BasePicker;

import com.huawei.mediaselector.MediaSelectorActivity;
import com.huawei.mediaselector.bean.SelectionConfig;
import com.huawei.utils.BaseConfig;

public class MediaSelectorBuilder extends BasePicker {
    public SelectionConfig config = new SelectionConfig();

    public MediaSelectorBuilder(Activity activity) {
        super(activity, null);
    }

    @Override
    public BaseConfig getConfig() {
        // Clamps on every call, so maxSelectable 20 with limitNumber 9 is returned as 9.
        if (config.maxSelectable > config.limitNumber) {
            config.setMaxSelectable(config.limitNumber);
        }
        return config;
    }

    @Override
    public Class<?> getTargetClass() {
        return MediaSelectorActivity.class;
    }
}
