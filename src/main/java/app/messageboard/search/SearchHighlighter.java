/*
 * Builds a copy of a message in which the characters that match a search query are colored.
 * highlight picks one of two matchers, and each returns character indexes into the original text.
 * Both matchers compare upper-cased copies made one char at a time, so those indexes stay aligned
 * with the original. Each index then gets a one-character color span.
 */
package app.messageboard.search;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import app.core.util.AppContextHolder;

import com.huawei.belnevex.message.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

public class SearchHighlighter
{
    public Optional<SpannableStringBuilder> highlight(String content, String query, boolean isHans)
    {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(query))
        {
            return Optional.empty();
        }

        // Upper-cased char by char and split on whitespace runs, so "ab  cd" gives ["AB",
        // "CD"]. A leading space yields an empty first word, which matches at 0 and marks nothing.
        ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(upperKeepLength(query).split("\\s+")));
        List<Integer> colorWordIndex;

        // When isHans is true, each whitespace-separated word is matched in turn; otherwise the
        // whole query, spaces included, must appear as one run.
        if (isHans)
        {
            colorWordIndex = getHighLightHanzIndex(arrayList, upperKeepLength(content));
        }
        else
        {
            colorWordIndex = getQueryHighlightIndexExceptHan(query, content);
        }

        SpannableStringBuilder builder;
        if (colorWordIndex.isEmpty())
        {
            builder = new SpannableStringBuilder(content);
        }
        else
        {
            builder = new SpannableStringBuilder(content);
            if (!colorWordIndex.isEmpty())
            {
                for (Integer number : colorWordIndex)
                {
                    int intValue = number;
                    builder.setSpan(new ForegroundColorSpan(
                            AppContextHolder.INSTANCE.appContext.getColor(R.color.add_highlight_char_text)),
                            intValue, intValue + 1, 17);
                }
            }
        }

        return Optional.of(builder);
    }

    /**
     * Matches the words in order, searching each one only after the previous match, and returns
     * positions in the original text. For content ABCABD and words AB and D, AB is found at 0,
     * giving 0 and 1; the rest becomes CABD with pos 2, where D is at 3, giving 5. A word that is
     * not found is skipped without advancing.
     */
    private List<Integer> getHighLightHanzIndex(List<String> list, String content)
    {
        List<Integer> indexes = new ArrayList<>(10);
        if (list.isEmpty())
        {
            return indexes;
        }

        Iterator<String> it = list.iterator();
        int pos = 0;

        while (it.hasNext())
        {
            String next = it.next();
            if (content.contains(next))
            {
                int indexOf = content.indexOf(next);
                int length = next.length();
                int i = indexOf + pos;

                for (int n = 0; n < length; ++n)
                {
                    indexes.add(i);
                    ++i;
                }

                pos += indexOf + length;
                content = content.substring(indexOf + length);
            }
        }

        return indexes;
    }

    /**
     * Called with the query as target and the content as pattern, and it marks only the first
     * occurrence. For query lo and content Hello, LO sits at 3 in HELLO, giving 3 and 4.
     */
    private List<Integer> getQueryHighlightIndexExceptHan(String target, String pattern)
    {
        pattern = upperKeepLength(pattern);
        String srcTemp = upperKeepLength(target);
        List<Integer> list = new ArrayList<>(10);
        if (TextUtils.isEmpty(srcTemp))
        {
            return list;
        }

        int len = srcTemp.length();

        if (!pattern.contains(srcTemp))
        {
            return list;
        }

        int temp = pattern.indexOf(srcTemp);

        for (int n = 0; n < len; ++n)
        {
            list.add(temp);
            ++temp;
        }

        return list;
    }

    /**
     * Upper-casing one char at a time keeps the length unchanged, whereas String.toUpperCase can
     * lengthen text, for example turning ß into SS, which would shift every index.
     */
    private static String upperKeepLength(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; ++i)
        {
            chars[i] = Character.toUpperCase(chars[i]);
        }
        return new String(chars);
    }
}
