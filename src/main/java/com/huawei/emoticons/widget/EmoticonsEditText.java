/*
 * Edit text for emoticon input that keeps an emoji scale factor, 1.3 by default, which the setter
 * changes only to positive values.
 */
package com.huawei.emoticons.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.R;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * 表情编辑框
 */
public class EmoticonsEditText extends AppCompatEditText {
    /**
     * 表情的大小比例
     */
    public float emojiScale = 1.3f;

    public EmoticonsEditText(Context context) {
        super(context);
    }

    /**
     * Passes the appcompat editTextStyle attribute as the default style, so inflated instances
     * take the theme's edit text style.
     */
    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.editTextStyle);
    }

    /**
     * 获取表情缩放比例
     *
     * @return 缩放比例值
     */
    public float getEmojiScale() {
        return emojiScale;
    }

    /**
     * 设置表情缩放比例，默认为1.3
     *
     * @param emojiScaleSize 缩放比例，必须大于0
     */
    public void setEmojiScaleSize(float emojiScaleSize) {
        // Non-positive values such as 0 or -1 are ignored and the previous scale is kept.
        if (emojiScaleSize > 0) {
            this.emojiScale = emojiScaleSize;
        }
    }
}
