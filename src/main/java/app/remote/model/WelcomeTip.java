package app.remote.model;

/**
 * Mutable holder pairing an icon resource id with a title and content text.
 */
public class WelcomeTip {
    public int iconResId;

    public String title;

    public String content;

    public WelcomeTip(int iconResId, String title, String content) {
        this.iconResId = iconResId;
        this.title = title;
        this.content = content;
    }
}
