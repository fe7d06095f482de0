package app.home.model;

/**
 * 项目信息
 *
 */
public class ItemInfo {

    /**
     * 标签
     */
    public String label;

    /**
     * 描述
     */
    public  String description;

    /**
     * 副标题
     */
    public String subtitle;

    /**
     * 关键字
     */
    public String key;

    /**
     * 图标
     */
    public String icon;
    /**
     * 跳转地址
     */
    public String url;

    /**
     * 标题
     */
    public String title;

    /**
     * 项目信息
     *
     * @param aKey 关键字
     * @param aTitle 标题
     */
    public ItemInfo(String aKey, String aTitle) {
        // Only key and title are set here. The other strings stay null, and height and position
        // stay 0 until assigned.
        key = aKey;
        title = aTitle;
    }

    /**
     * 获取标题
     *
     * @return 返回标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 获取高度
     *
     * @return 返回高度
     */
    public int getHeight() {
        return height;
    }

    /**
     * 高度
     */
    public int height;

    public int position;
}
