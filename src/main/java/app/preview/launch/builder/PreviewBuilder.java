/*
 * Supplies the config and target activity class that the BasePicker base works with. getConfig
 * returns the public previewConfig field, which starts as a NoEditPreviewConfig, so a config
 * assigned to that field before use is the one returned.
 */
package app.preview.launch.builder;

import android.app.Activity;

import app.mediaselector.util.BasePicker;
import app.preview.config2.NoEditPreviewConfig;
import app.preview.config2.PreviewConfig;

import com.huawei.preview.video.VideoPreviewActivity;
import com.huawei.utils.BaseConfig;

/**
 * Opens one video in VideoPreviewActivity for viewing only; the caller adjusts previewConfig
 * before launching.
 */
public class PreviewBuilder extends BasePicker {
    public PreviewConfig previewConfig;

    public PreviewBuilder(Activity activity) {
        super(activity, null);
        this.previewConfig = new NoEditPreviewConfig();
    }

    @Override
    public BaseConfig getConfig() {
        return previewConfig;
    }

    @Override
    public Class<?> getTargetClass() {
        return VideoPreviewActivity.class;
    }
}
