/*
 * Groups one folder's media with its name, path, kind and counts; totalCount includes hidden
 * items, and medias holds the loaded entities. getVisibleCount subtracts hidden items from
 * totalCount (10 total and 2 hidden give 8). getAllCount instead adds hidden items to the loaded
 * list size (5 loaded and 2 hidden give 7), so the two counts come from different sources.
 */
package com.huawei.mediaselector.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：MediaFolder
 *
 */
public final class MediaFolder {
    /**
     * 文件夹名称
     */
    public String name;

    /**
     * 文件夹路径
     */
    public String path;

    /**
     * 文件夹文件数量
     * 包含了隐藏的文件，（totalCount - hiddenCount）才是显示出来的文件数量
     */
    public int totalCount;

    /**
     * 文件夹类型
     */
    public MediaFolderType type;

    /**
     * 对应文件夹中的文件
     */
    public final List<MediaEntity> medias = new ArrayList<>();

    /**
     * 被隐藏的文件数量
     */
    public int hiddenCount = 0;

    /**
     * 获取显示出来的文件数量
     *
     * @return visible count
     */
    public int getVisibleCount() {
        return totalCount - hiddenCount;
    }

    /**
     * 获取所有的文件数量，包括隐藏的
     * @return all count
     */
    public int getAllCount() {
        return hiddenCount + medias.size();
    }

    /**
     * 文件夹类型
     */
    public enum MediaFolderType {
        ALL_PHOTO,
        VIDEO,
        NORMAL
    }
}
