/*
 * Finds how many characters of a string fit in an EditText's measured width with room left for a
 * trailing ellipsis, counting emoji wider than plain text. EmptyTextWatcher gives no-op
 * TextWatcher callbacks so a listener can override only the ones it needs.
 */
package chat.media.util;

import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import app.log2.Logger;

import app.core.util.EmojiSegmenter;
import app.core.util.InnerNode;
import app.core.util.NumberConverter;
import app.core.util.SegmentNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * input area cutoff helper
 */
public class InputCutOffHelper {
    private static final String TAG = "MessageInputBarHelper";

    private static final String SUFFIX = "...";

    /**
     * text watcher with empty callbacks
     */
    public static class EmptyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * calculate the str's cutting position
     *
     * @param editText    EditText
     * @param str         text to measure
     * @return the cut-off index
     */
    public static int calculateCutOffIndex(EditText editText, String str) {
        // A null view or empty text yields 0.
        if (editText == null || TextUtils.isEmpty(str)) {
            Logger.info(true, TAG, "calculateCutOffIndex: the editText is null or hint value is empty");
            return 0;
        }
        int maxLen = editText.getMeasuredWidth();
        Paint editTextPaint = editText.getPaint();
        float suffixLength = editTextPaint.measureText(SUFFIX);
        // The budget is the view width minus the suffix width; an unmeasured view has width 0, so
        // the budget is negative and the loop returns 0 at the first character.
        int startPosition = (int) (maxLen - suffixLength);
        int currentLen = 0;
        int preTotalLen = 0;
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            EmojiSegmenter segmenter = new EmojiSegmenter();
            EmojiSegmenter.segmentDefault(segmenter, str, 0, 2);
            Iterable<InnerNode> innerNodes = segmenter.nodes;
            // Segments become start index and UTF-16 length pairs, which is what the binary search
            // compares char index i against.
            List<SegmentNode> nodeList = new ArrayList<>(
                    innerNodes instanceof Collection ? ((Collection<?>) innerNodes).size() : 10);
            for (InnerNode innerNode : innerNodes) {
                int length = 0;
                for (Integer codePoint : innerNode.codePoints) {
                    length += Character.charCount(codePoint);
                }
                nodeList.add(new SegmentNode(innerNode.startIndex, length, innerNode.isEmoji,
                        new ArrayList<>(innerNode.codePoints)));
            }

            // binary search for the node that contains index i
            int low = 0;
            int high = nodeList.size() - 1;
            int nodeIndex = -1;
            while (low <= high) {
                int mid = (low + high) >>> 1;
                SegmentNode node = nodeList.get(mid);
                // Positive means i lies before the node, negative means at or past its end, so the
                // nodes must be sorted by start index and not overlap.
                int compare = i < node.getStartIndex() ? 1 : (i >= (node.getStartIndex() + node.length) ? -1 : 0);
                if (compare < 0) {
                    low = mid + 1;
                } else if (compare > 0) {
                    high = mid - 1;
                } else {
                    nodeIndex = mid;
                    break;
                }
            }
            boolean isEmoji = false;
            if (nodeIndex >= 0) {
                isEmoji = nodeList.get(nodeIndex).isEmoji;
            }
            float charWidth = editTextPaint.measureText(String.valueOf(chars[i]));
            if (isEmoji) {
                // Emoji chars count 30% wider than the measured width of the lone char.
                charWidth *= 1.3f;
            }
            float totalLen = currentLen + charWidth;
            // Returns the count before the first char whose rounded running width reaches the
            // budget. Example: budget 270 and 20 px chars give 260 after 13 chars; the 14th
            // reaches 280, so 13 is returned.
            if (Math.round(totalLen) >= startPosition) {
                return preTotalLen;
            } else {
                currentLen = (int) totalLen;
                // An emoji made of a surrogate pair is treated as two UTF-16 chars: both are counted,
                // and the second is skipped without being measured.
                if (isEmoji && Character.isHighSurrogate(chars[i])) {
                    preTotalLen++;
                    i++;
                }
                preTotalLen++;
            }
        }
        // Every char fit, so the full UTF-16 length is returned.
        return preTotalLen;
    }
}
