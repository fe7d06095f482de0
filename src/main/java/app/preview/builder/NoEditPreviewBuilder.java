/*
 * Supplies BasePicker with a fresh NoEditPreviewConfig and VideoPreviewActivity as the screen to
 * open, passing null as the second superclass argument; it adds no setters, so the config is
 * changed only through its public field.
 */
package app.preview.builder;

import android.app.Activity;

import app.mediaselector.util.BasePicker;
import app.preview.config2.NoEditPreviewConfig;

import com.huawei.preview.video.VideoPreviewActivity;
import com.huawei.utils.BaseConfig;

public class NoEditPreviewBuilder extends BasePicker {
    public NoEditPreviewConfig config;

    public NoEditPreviewBuilder(Activity activity) {
        super(activity, null);
        this.config = new NoEditPreviewConfig();
    }

    @Override
    public BaseConfig getConfig() {
        return config;
    }

    @Override
    public Class<?> getTargetClass() {
        return VideoPreviewActivity.class;
    }
}
