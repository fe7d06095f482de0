/*
 * Makes a touch on the emoticon panel's delete key act as a backspace that removes a whole "[key]"
 * emoticon code when the text before the cursor ends with one the EmojiManager knows. On press it
 * tints the delete area with the light or dark click color, edits the panel's EditText and hides
 * the divider. On release it clears the tint and shows the divider again after 100 ms. Returning
 * true consumes every event, so the key's own click handling never sees them.
 */
package app.sticker;

import android.text.Selection;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.emoji.manager.EmojiManager;

import com.huawei.emoticons.EmoticonsView;
import com.huawei.emoticons.R;

public class EmoticonDeleteListener implements View.OnTouchListener {
    public final EmoticonsView panel;

    public EmoticonDeleteListener(EmoticonsView panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The pressed color follows the panel's dark-mode state.
            if (EmoticonsView.isDarkMode(panel)) {
                EmoticonsView.getDelLayout(panel).setBackgroundColor(EmoticonsView.getHostContext(panel).getResources().getColor(com.huawei.belderel.R.color.emui_clickeffic_default_color_dark, null));
            } else {
                EmoticonsView.getDelLayout(panel).setBackgroundColor(EmoticonsView.getHostContext(panel).getResources().getColor(com.huawei.belderel.R.color.emui_clickeffic_default_color, null));
            }

            if (EmoticonsView.getEditText(panel) != null) {
                EditText editText = EmoticonsView.getEditText(panel);
                if (editText != null && !TextUtils.isEmpty(editText.getText())) {
                    CharSequence content = editText.getText();
                    int currentCursor = Selection.getSelectionEnd(content);
                    int originCursor = Selection.getSelectionStart(content);

                    // Requires a caret past position 0 and both selection ends inside the text;
                    // with no selection, getSelectionEnd gives -1, and with the caret at the
                    // start, nothing is deleted.
                    if (currentCursor > 0 && currentCursor <= content.length() && originCursor <= content.length() && originCursor >= 0) {
                        if (originCursor == currentCursor) {
                            // Example: in "hi[smile]" with the caret at 9, the ']' at 8 starts a
                            // search back to '[' at 2, and "[smile]" is removed whole if known,
                            // otherwise only the ']'.
                            if (content.charAt(currentCursor - 1) == ']') {
                                String contentStr = content.toString();
                                String startKey = contentStr.subSequence(0, currentCursor).toString();
                                int keyStart = startKey.lastIndexOf('[');
                                // With no '[' before the caret, a single character is deleted.
                                if (keyStart >= 0 && keyStart <= currentCursor) {
                                    String currentKey = contentStr.subSequence(keyStart, currentCursor).toString();
                                    boolean isExist = EmojiManager.getInstance().hasEmoji(currentKey);
                                    if (isExist) {
                                        editText.getText().delete(keyStart, currentCursor);
                                    } else {
                                        editText.getText().delete(currentCursor - 1, currentCursor);
                                    }
                                } else {
                                    editText.getText().delete(currentCursor - 1, currentCursor);
                                }
                            } else {
                                editText.getText().delete(currentCursor - 1, currentCursor);
                            }
                        } else {
                            // A range selection is deleted as one block; min and max let a
                            // backward selection, whose start is past its end, work too.
                            editText.getText().delete(Math.min(originCursor, currentCursor), Math.max(originCursor, currentCursor));
                        }
                    }
                }
            }
            EmoticonsView.getDelDivider(panel).setVisibility(View.INVISIBLE);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // The delay keeps the pressed tint visible briefly; background resource 0 removes the
            // tint.
            panel.postDelayed(() -> {
                EmoticonsView.getDelLayout(panel).setBackgroundResource(0);
                EmoticonsView.getDelDivider(panel).setVisibility(View.VISIBLE);
            }, 100L);
        }
        return true;
    }
}
