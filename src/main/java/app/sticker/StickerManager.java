/*
 * Holds one eagerly created instance with a context field and an EmojiManager field, neither of
 * which is set here.
 */
package app.sticker;

import android.content.Context;

import app.emoji.manager.EmojiManager;

public class StickerManager {
    public static StickerManager instance = new StickerManager();
    public Context context;
    public EmojiManager callback;
}
