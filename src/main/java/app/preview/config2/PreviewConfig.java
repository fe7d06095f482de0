/*
 * Holds the playback options shared by every preview type. The defaults are not embedded,
 * auto-playing and not orientation-locked, and previewType is left for subclasses to set.
 */
package app.preview.config2;

import com.huawei.utils.BaseConfig;
import com.huawei.utils.PreviewType;

public class PreviewConfig extends BaseConfig {
    public PreviewType previewType;
    public boolean embedded;
    public boolean autoPlay;
    public boolean lockOrientation; // 非自动播放时，播完退出页面

    public PreviewConfig() {
        this.embedded = false;
        this.autoPlay = true;
        this.lockOrientation = false;
    }
}
