package com.huawei.belnevex.message.chat.ui.inputbar;

import com.huawei.belnevex.message.R;

/**
 * Extension panel type
 */
public enum ExtensionsPanelType {
    /**
     * Default empty extensions panel type
     */
    DEFAULT_EMPTY(0),

    /**
     * Sticker panel type
     */
    STICKER(R.id.im_stickerlib_view_layout);

    public int viewId;

    /**
     * DEFAULT_EMPTY carries 0 and has no panel view. switchPanel looks up the view by this id.
     */
    ExtensionsPanelType(int viewId) {
        this.viewId = viewId;
    }

    public int getViewId() {
        return this.viewId;
    }
}
