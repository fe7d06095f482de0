/*
 * Builds forum web addresses by joining a base forum URL with a fixed or given suffix, where the
 * base is looked up from the domain manager under the key url_forum. The base is fetched again on
 * every call, so the next result reflects any change in the domain manager.
 */
package com.huawei.smarthome.common.lib.constants;

import app.domain.grs.DomainManager;

/**
 * 永久地址常量类
 *
 */
public class UriConstants {
    public static final String HONOR_FORUM_SUFFIX_URL =
            "forum.php?mod=forumdisplay&fid=2901&filter=author&orderby=dateline&typeid=12213";

    public static final String HUAWEI_FORUM_SUFFIX_URL = "forum-4312-1.html";

    /**
     * 获取论坛前缀+默认论坛后缀
     *
     * @return 完整论坛地址
     */
    public static String getForumDefaultUrl() {
        // Example: the base followed directly by forum-4312-1.html, with no separator added.
        return DomainManager.getInstance().getUrl("url_forum") + HUAWEI_FORUM_SUFFIX_URL;
    }

    /**
     * 获取论坛前缀+移动端首页参数
     *
     * @return 完整论坛地址
     */
    public static String getForumHomeUrl() {
        return DomainManager.getInstance().getUrl("url_forum") + "?mobile=2";
    }

    /**
     * 获取论坛前缀+论坛后缀
     *
     * @param forumSuffixUrl 后缀
     * @return 论坛地址
     */
    public static String getForumHomeUrl(String forumSuffixUrl) {
        // Plain string concatenation: a null suffix appends the text null, and an empty suffix
        // returns the base alone.
        return DomainManager.getInstance().getUrl("url_forum") + forumSuffixUrl;
    }
}
