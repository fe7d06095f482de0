package app.emoji.span;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An emoji drawn in text, aligned to the text's baseline.
 */
public class EmojiImageSpan extends ImageSpan {
    public EmojiImageSpan(Drawable drawable) {
        super(drawable, ImageSpan.ALIGN_BASELINE);
    }
}
