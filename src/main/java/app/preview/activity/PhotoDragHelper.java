/*
 * Supplies a picker with a PreviewConfig as its configuration and PhotoPreviewDragActivity as its
 * target class, passing the activity to the BasePicker constructor with null as the second
 * argument.
 */
package app.preview.activity;

import android.app.Activity;

import app.mediaselector.util.BasePicker;
import app.preview.config.PreviewConfig;

import com.huawei.preview.photo.PhotoPreviewDragActivity;
import com.huawei.utils.BaseConfig;

public class PhotoDragHelper extends BasePicker {

    public PreviewConfig config = new PreviewConfig();


    public PhotoDragHelper(Activity activity) {
        super(activity, null);
    }

    @Override
    public BaseConfig getConfig() {
        return config;
    }


    @Override
    public Class<?> getTargetClass() {
        return PhotoPreviewDragActivity.class;
    }


}
