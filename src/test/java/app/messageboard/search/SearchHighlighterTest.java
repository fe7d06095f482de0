/*
 * Tests SearchHighlighter.highlight, which returns the content as a SpannableStringBuilder with
 * one single-character colour span per matched character. With the third argument false the query
 * matches once as a whole, ignoring case; with it true each space-separated word is matched in
 * turn, further along the text. A ß earlier in the text must not shift the marks, a query not
 * found leaves the text unmarked, and empty content or query gives an empty Optional.
 */
package app.messageboard.search;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import app.core.util.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Optional;

/** Message search: the matched characters of each result are coloured. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchHighlighterTest {
    @Before
    public void setUp() {
        // The holder's context is set to the Robolectric application before each test, ahead of
        // any highlight call.
        AppContextHolder.INSTANCE.appContext = RuntimeEnvironment.getApplication();
    }

    /**
     * Collects the start of every colour span and sorts them, so the result does not depend on
     * getSpans order; a marked run of n characters shows as n consecutive starts.
     */
    private static int[] marked(SpannableStringBuilder text) {
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        int[] starts = new int[spans.length];
        for (int i = 0; i < spans.length; i++) {
            starts[i] = text.getSpanStart(spans[i]);
            // A span covering more than one character fails here.
            assertEquals(starts[i] + 1, text.getSpanEnd(spans[i]));
        }
        Arrays.sort(starts);
        return starts;
    }

    @Test
    public void wholeQueryMarkedOnceIgnoringCase() {
        Optional<SpannableStringBuilder> result = new SearchHighlighter().highlight("Dinner at Seven, seven", "SEVEN", false);

        assertTrue(result.isPresent());
        assertEquals("Dinner at Seven, seven", result.get().toString());
        // "Dinner at " is 10 characters, so "Seven" marks 10 to 14; the lowercase "seven" at 17
        // stays unmarked, so only the first match counts.
        assertArrayEquals(new int[] {10, 11, 12, 13, 14}, marked(result.get()));
    }

    @Test
    public void hansQueryMarksEachWordLeftToRight() {
        Optional<SpannableStringBuilder> result = new SearchHighlighter().highlight("ABCAB", "ab ab", true);

        // The first "ab" marks 0 and 1; the second word is searched after it and found at 3 and 4.
        assertArrayEquals(new int[] {0, 1, 3, 4}, marked(result.get()));
    }

    @Test
    public void sharpSBeforeTheMatchMarksTheMatchedLetters() {
        Optional<SpannableStringBuilder> whole = new SearchHighlighter().highlight("Stra\u00dfe Park", "park", false);
        // "Park" sits at 7 to 10 in the text; a case change that turned ß into two letters would
        // move the marks to 8 to 11.
        assertArrayEquals(new int[] {7, 8, 9, 10}, marked(whole.get()));

        Optional<SpannableStringBuilder> words = new SearchHighlighter().highlight("Stra\u00dfe ab cd", "ab cd", true);
        // "ab" is at 7 and 8 and "cd" at 10 and 11; the space at 9 is not marked.
        assertArrayEquals(new int[] {7, 8, 10, 11}, marked(words.get()));
    }

    @Test
    public void queryNotFoundKeepsTextUnmarked() {
        Optional<SpannableStringBuilder> result = new SearchHighlighter().highlight("good night", "morning", false);

        assertEquals("good night", result.get().toString());
        // A query not found still returns the text, present, with no spans.
        assertEquals(0, marked(result.get()).length);
    }

    @Test
    public void emptyContentOrQueryGivesNothing() {
        // Empty content or an empty query, in either mode, gives no result at all, not unmarked
        // text.
        assertFalse(new SearchHighlighter().highlight("", "a", false).isPresent());
        assertFalse(new SearchHighlighter().highlight("abc", "", true).isPresent());
    }
}
