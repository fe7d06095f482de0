/*
 * Pairs an emoji name with its drawable resource ID for the recent list.
 */
package app.emoji.model;

/**
 *  最近使用的表情：名称/资源ID
 */
public class RecentEmoji {
    public String emojiName; // 名称
    public int resId; // 资源ID

    public RecentEmoji(String emojiName, int resId) {
        this.emojiName = emojiName;
        this.resId = resId;
    }
}
