/*
 * Carries preview options as public fields on a BaseConfig: a PreviewAction listener, edit and
 * drag flags, a preview index and edit mode, string-keyed crop rectangles, a visible flag that
 * starts true, and a position.
 */
package app.preview.config;

import android.graphics.Rect;

import com.huawei.utils.BaseConfig;
import com.huawei.utils.PreviewType;

import java.util.Map;

import preview.action.PreviewAction;

public class PreviewConfig extends BaseConfig {
    public PreviewAction listener;
    public boolean editable = false;
    public boolean dragEnabled;
    public int previewIndex;
    public int editMode = 0;
    public Map<String, Rect> cropRects;
    public boolean visible = true;
    public int position = 0;

    public PreviewConfig() {
        PreviewType type = PreviewType.NO_EDIT;
        PreviewType dragType = PreviewType.DRAG_NO_EDIT;
    }

    public void applyListeners(Map<String, PreviewAction> stringPreviewActionMap) {
    }
}
