/*
 * Holds one MediaFolder in a public mutable field so the folder can travel as a single holder
 * object.
 */
package media.model;

import com.huawei.mediaselector.bean.MediaFolder;

public class MediaFolderHolder {

    /**
     * 媒体文件夹目录
     */
    public MediaFolder mediaFolder;

    /**
     * 媒体页的文件目录对象
     * @param mediaFolder 媒体文件夹
     */
    public MediaFolderHolder(MediaFolder mediaFolder) {
        this.mediaFolder = mediaFolder;
    }
}
