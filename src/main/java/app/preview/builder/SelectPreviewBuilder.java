/*
 * Builds a select-and-confirm video preview request for BasePicker. Each setter writes into this
 * builder's own SelectPreviewConfig or its inherited medias list and returns the builder, so calls
 * can be chained after create. BasePicker receives the config through getConfig and the target
 * screen, VideoPreviewActivity, through getTargetClass.
 */
package app.preview.builder;

import android.app.Activity;

import app.mediaselector.util.BasePicker;
import app.preview.config2.SelectPreviewConfig;

import com.huawei.mediaselector.bean.MediaEntity;
import com.huawei.mediaselector.bean.SelectionConfig;
import com.huawei.preview.video.VideoPreviewActivity;
import com.huawei.utils.BaseConfig;

import java.util.Collections;
import java.util.List;

public class SelectPreviewBuilder extends BasePicker {
    public SelectPreviewConfig config;

    public SelectPreviewBuilder(Activity activity) {
        super(activity, null);
        this.config = new SelectPreviewConfig();
    }

    public static SelectPreviewBuilder create(Activity activity) {
        return new SelectPreviewBuilder(activity);
    }

    @Override
    public Class<?> getTargetClass() {
        return VideoPreviewActivity.class;
    }

    @Override
    public BaseConfig getConfig() {
        return config;
    }

    /**
     * A null entity leaves any previously set list unchanged. Otherwise medias becomes an
     * immutable one-element list, so adding to it later would throw.
     */
    public SelectPreviewBuilder setMediaEntity(MediaEntity entity) {
        if (entity == null) {
            return this;
        }
        List<MediaEntity> medias = Collections.singletonList(entity);
        this.medias = medias;
        return this;
    }

    /**
     * The Boolean is unboxed into a primitive field, so passing null throws a
     * NullPointerException.
     */
    public SelectPreviewBuilder setCompleteEnabled(Boolean completeEnabled) {
        config.completeEnabled = completeEnabled;
        return this;
    }

    public SelectPreviewBuilder setSelectionConfig(SelectionConfig selectionConfig) {
        config.selectionConfig = selectionConfig;
        return this;
    }
}
