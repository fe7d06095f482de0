/*
 * A PreviewConfig of the SELECT_AND_CONFIRM type that adds whether the complete button starts
 * enabled and the selection rules used to test the shown media.
 */
package app.preview.config2;

import com.huawei.mediaselector.bean.SelectionConfig;
import com.huawei.utils.PreviewType;

public class SelectPreviewConfig extends PreviewConfig {
    public boolean completeEnabled;
    public SelectionConfig selectionConfig;

    public SelectPreviewConfig() {
        this.previewType = PreviewType.SELECT_AND_CONFIRM;
    }
}
