/*
 * Watches the panel's text field for edits that touch emoticon codes and defers the fix-up until
 * afterTextChanged. beforeTextChanged records whether a single deleted character was the ']' of a
 * known "[key]" code and where its '[' sits. onTextChanged flags an insertion of more than one
 * character containing an emoticon. afterTextChanged clears each flag before asking the panel to
 * delete the rest of the code or to reset the text with the cursor placed, so an edit made by that
 * call finds the flag already off.
 */
package app.sticker;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.emoji.manager.EmojiManager;

import com.huawei.emoticons.EmoticonsView;

public class EmoticonTextWatcher implements TextWatcher {
    public boolean shouldDeleteEmoticon;
    public boolean shouldReplaceText;
    public int cursorPos;
    public int bracketStart;
    public int selectionEnd;
    public final EmoticonsView panel;

    public EmoticonTextWatcher(EmoticonsView panel) {
        this.panel = panel;
        shouldDeleteEmoticon = false;
        shouldReplaceText = false;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (shouldDeleteEmoticon) {
            shouldDeleteEmoticon = false;
            EmoticonsView.deleteTextRange(panel, s.toString(), bracketStart, cursorPos);
        }
        if (shouldReplaceText) {
            shouldReplaceText = false;
            EmoticonsView.setTextWithCursor(panel, s.toString(), selectionEnd);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // cursorPos is the end of the deleted character; selectionEnd is where the cursor belongs
        // after an insertion, e.g. pasting 5 characters at 3 gives 8.
        cursorPos = start + 1;
        selectionEnd = start + after;

        // Only a one-character deletion, as from a backspace, is checked.
        if (after == 0 && count == 1 && !TextUtils.isEmpty(s)) {
            cursorPos = start + 1;
            // Check whether the deleted character closes a known emoticon key like "[key]".
            String text = s.toString();
            boolean isEmoticon = false;
            if (!TextUtils.isEmpty(text) && cursorPos > 0) {
                String prefix = text.substring(0, cursorPos);
                if (prefix.charAt(cursorPos - 1) == ']') {
                    int keyStart = prefix.lastIndexOf('[');
                    if (keyStart >= 0 && keyStart < cursorPos) {
                        isEmoticon = EmojiManager.getInstance().hasEmoji(prefix.substring(keyStart, cursorPos));
                    }
                }
            }
            shouldDeleteEmoticon = isEmoticon;
            // Example: deleting the ']' at index 8 of "hi[smile]" gives cursorPos 9 and
            // bracketStart 2, the range the panel later removes.
            bracketStart = s.subSequence(0, cursorPos).toString().lastIndexOf('[');
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (before == 0 && count > 1 && s != null) {
            shouldReplaceText = EmoticonsView.hasEmoticon(panel, s.subSequence(start, start + count).toString());
        }
    }
}
