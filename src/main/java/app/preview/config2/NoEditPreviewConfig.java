/*
 * A PreviewConfig preset to the NO_EDIT type; all other defaults are inherited unchanged.
 */
package app.preview.config2;

import com.huawei.utils.PreviewType;

public class NoEditPreviewConfig extends PreviewConfig {
    public NoEditPreviewConfig() {
        this.previewType = PreviewType.NO_EDIT;
    }
}
