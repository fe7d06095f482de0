/*
 * Callback for a media picker, reporting refresh, folder choice, select-all changes and dismissal
 * through its four methods.
 */
package app.media.picker;

import com.huawei.mediaselector.bean.MediaFolder;

/**
 * 媒体选择回调
 *
 */


public interface MediaSelectCallback {
    /**
     * onRefresh
     */
    void onRefresh();

    /**
     * 文件夹选择
     *
     * @param mediaFolder 媒体文件夹
     */
    void onFolderSelected(MediaFolder mediaFolder);

    void onSelectAllChanged(boolean isSelectedAll);

    void onDismiss();
}
