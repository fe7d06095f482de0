/*
 * Plain holder for one welcome page's image resource, title, subtitle and remark flag, read field
 * by field by WelcomeFragment.
 */
package app.welcome.model;

public class WelcomeItem {
    public boolean showRemark;
    public String subtitle;
    public String title;
    public int iconRes;

    public WelcomeItem(int iconRes, String title, String subtitle, boolean showRemark) {
        this.iconRes = iconRes;
        this.title = title;
        this.subtitle = subtitle;
        this.showRemark = showRemark;
    }
}
