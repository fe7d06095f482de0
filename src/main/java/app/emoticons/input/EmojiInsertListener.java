/*
 * Handles emoji clicks for a bound EditText. It inserts the emoji's name at the selection start,
 * rebuilds the whole text through CommonUtils.buildEmojiText, and puts the caret just after the
 * inserted name. It then records the emoji in EmojiManager's recent list. An insert that would
 * make the text longer than 1000 characters is refused with a toast.
 */
package app.emoticons.input;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import app.common.CommonUtils;
import app.core.util.TvLogger;
import app.emoji.manager.EmojiManager;
import app.emoji.model.RecentEmoji;

import com.huawei.emoticons.R;
import com.huawei.emoticons.adapter.EmojiItemAdapter;
import com.huawei.emoticons.widget.EmoticonsEditText;

/**
 * 插入Emoji图片事件对应监听
 */
public class EmojiInsertListener implements EmojiItemAdapter.OnEmojiClickListener {
    //指定绑定的输入框：目标输入框、上下文
    public EditText editText;
    public Context context;

    // Debug标签
    public static final String TAG = "a";

    public EmojiInsertListener(EditText editText, Context context) {
        super();
        this.editText = editText;
        this.context = context;
    }

    @Override
    public void onEmojiClick(RecentEmoji emoji) {
        // A null click is ignored, so nothing is inserted or recorded.
        if (emoji == null) {
            return;
        }
        // 从表包中获取emoji点击事件
        new StringBuilder("OnItemClick: ").append(emoji.emojiName).toString();
        if (TvLogger.logLevel <= 2) {
            TvLogger.logDebug(TAG, "OnItemClick");
        }
        boolean isOverlength = false;
        StringBuilder stringBuilder = new StringBuilder(editText.getText().toString());
        int cursorPos = editText.length();
        // The limit is checked against the current length: 995 characters plus a 6-character name
        // gives 1001 and is refused, while 994 plus 6 gives exactly 1000 and is allowed. On
        // refusal the existing text is rebuilt and the caret is moved to the end.
        if ((cursorPos + emoji.emojiName.length()) > 1000) {
            String hwPostStr = stringBuilder.toString().substring(0, editText.length());
            editText.setText(CommonUtils.buildEmojiText(context, editText, hwPostStr));
            editText.setSelection(editText.length());
            isOverlength = true;
        }
        if (isOverlength) {
            Toast.makeText(context, com.huawei.belderel.R.string.publish_edit_length_limit, Toast.LENGTH_SHORT).show();
            return;
        }
        // The name is inserted at the selection start, not always at the end of the text.
        int index = editText.getSelectionStart();
        stringBuilder.insert(index, emoji.emojiName);
        if (editText instanceof EmoticonsEditText) {
            ((EmoticonsEditText) editText).getEmojiScale();     // 适配表情输入框
            editText.setText(CommonUtils.buildEmojiText(context, editText, stringBuilder.toString()));
        } else {
            editText.setText(CommonUtils.buildEmojiText(context, editText, stringBuilder.toString()));
        }
        // The caret is placed right after the inserted name. For example, a click at index 4 with
        // a 6-character name puts the caret at 10.
        editText.setSelection(index + emoji.emojiName.length());
        // Only successful inserts reach this point; refused ones return before recording.
        EmojiManager.getInstance().addRecent(emoji);
    }
}
