/*
 * Holds drawable resource ids for the chat toolbar's media and emoji icons; three ids are public,
 * and the two private-variant ids stay private constants of this class.
 */
package chat.media.util;

import com.huawei.belnevex.message.R;

/**
 * Chat message toolbar icon ids.
 */
public class ToolbarIconIds {
    public static final int mediaIcon = com.huawei.belderel.R.drawable.ic_im_message_toolbar_media;

    private static final int mediaIconPrivate = com.huawei.belderel.R.drawable.ic_im_message_toolbar_media_private;

    public static final int emojiIcon = com.huawei.belderel.R.drawable.ic_im_message_toolbar_emoji;

    private static final int emojiIconPrivate = com.huawei.belderel.R.drawable.ic_im_message_toolbar_emoji_private;

    public static final int emojiOnIcon = com.huawei.belderel.R.drawable.ic_im_message_toolbar_emoji_on;
}
