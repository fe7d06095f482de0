/*
 * Splits a CharSequence into InnerNode runs of code points, each flagged as emoji or not, using a
 * state machine that reads one code point per step. appendCodePoint adds the code point to the
 * current run and advances position. flushNode closes that run into nodes and opens a fresh one at
 * the current position. codePoint, position, state, current and nodes are instance fields that
 * segment never resets, so a later call continues from the stored position and appends to the same
 * list.
 */
package app.core.util;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import app.res.HomeUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.EmptySet;

/**
 * emoji segmenter
 */
public final class EmojiSegmenter {

    /**
     * Completed runs in text order; each holds at least one code point, because flushNode keeps an
     * empty run as current instead of adding it.
     */
    public final List<InnerNode> nodes;

    public static final IntRange TAG_RANGE = new IntRange(917536, 917631);

    public int codePoint;

    public int position;

    public int state;

    public InnerNode current;

    /**
     * Holds 65038, 65039, 8419 and every value from 917536 to 917631; a member of this set
     * arriving after a run that accepts it extends that run.
     */
    public final Set<Integer> joinerCodePoints;


    /**
     * parser state flags
     */
    private static final int SINGLE_EMOJI = 0x0001;
    private static final int EMOJI_JOINER = 0X0010;
    private static final int SKIN_TONE_MODIFIER = 0X0100;
    private static final int VARIATION_SELECTOR = 0X1000;
    private static final int TAG_SEQ_EMOJI = 0X10000;

    public final void markCurrentEmoji() {
        this.current.isEmoji = true;
    }

    public final void flushNode() {
        this.state = 0;

        if (!this.current.codePoints.isEmpty()) {
            this.nodes.add(this.current);
            // Mask 6 gives the new run isEmoji false and an empty LinkedList, starting at the char
            // index where the next code point begins.
            this.current = new InnerNode(this.position, false, null, 6);
        }

    }

    public final void appendCodePoint() {
        this.current.codePoints.add(this.codePoint);

        this.position += Character.charCount(this.codePoint);
    }

    public EmojiSegmenter() {
        this.nodes = (List) (new ArrayList());
        Integer[] elements = new Integer[]{65038, 65039, 8419};
        Intrinsics.checkParameterIsNotNull(elements, "elements");
        Set selectorSet;
        if (elements.length > 0) {
            Intrinsics.checkParameterIsNotNull(elements, "$this$toSet");
            int length = elements.length;
            if (length != 0) {
                if (length != 1) {
                    selectorSet = new LinkedHashSet<>(HomeUtils.hashCapacity(elements.length));
                    Intrinsics.checkParameterIsNotNull(elements, "$this$toCollection");
                    Intrinsics.checkParameterIsNotNull(selectorSet, "destination");
                    for (Integer element : elements) {
                        selectorSet.add(element);
                    }
                } else {
                    selectorSet = SetsKt.setOf(elements[0]);
                }
            } else {
                selectorSet = EmptySet.INSTANCE;
            }
        } else {
            selectorSet = EmptySet.INSTANCE;
        }
        IntRange tagRange = TAG_RANGE;
        Intrinsics.checkParameterIsNotNull(selectorSet, "$this$plus");
        Intrinsics.checkParameterIsNotNull(tagRange, "elements");
        Intrinsics.checkParameterIsNotNull(tagRange, "$this$collectionSizeOrNull");
        Integer rangeSize;
        if ((Object) tagRange instanceof Collection) {
            rangeSize = ((Collection) (Object) tagRange).size();
        } else {
            rangeSize = null;
        }
        int expectedSize;
        if (rangeSize != null) {
            expectedSize = selectorSet.size() + rangeSize;
        } else {
            expectedSize = 2 * selectorSet.size();
        }
        // The capacity hint is the selector count plus the range size when the range is a
        // Collection, and otherwise twice the selector count; it only sizes the set and does not
        // limit what is added.
        LinkedHashSet mergedSet = new LinkedHashSet<>(HomeUtils.hashCapacity(expectedSize));
        mergedSet.addAll(selectorSet);
        HomeUtils.addAllElements(mergedSet, tagRange);
        this.joinerCodePoints = mergedSet;
        this.current = new InnerNode(0, false, null, 6);
    }

    // bit 2 of the mask makes the limit the length of str
    public static void segmentDefault(EmojiSegmenter segmenter, CharSequence str, int limit, int defaultsMask) {
        // A limit of str.length() cannot be reached before the text runs out, since every node
        // consumes at least one char.
        segmenter.segment(str, (defaultsMask & 2) != 0 ? str.length() : limit);
    }

    public final void segment(CharSequence str, int limit) {
        Intrinsics.checkParameterIsNotNull(str, "str");

        while (true) {
            if (this.position < str.length()) {
                this.codePoint = Character.codePointAt(str, this.position);

                // State 65536 follows an appended 8205. An emoji code point continues the run;
                // otherwise the 8205 is taken off, position steps back over it and the run closes,
                // so the 8205 is read again next step as a non-emoji node of its own.
                if (this.state == TAG_SEQ_EMOJI) {
                    if (this.isEmojiCodePoint(this.codePoint)) {
                        this.state = SINGLE_EMOJI;
                        this.appendCodePoint();
                    } else {
                        Integer lastCodePoint = this.current.codePoints.removeLast();
                        int previousPosition = this.position;
                        Intrinsics.checkExpressionValueIsNotNull(lastCodePoint, "lastCodePoint");
                        this.position = previousPosition - Character.charCount(lastCodePoint);
                        this.flushNode();
                    }
                } else if (this.state == 257) {
                    if (126976 <= this.codePoint && 127487 >= this.codePoint) {
                        this.appendCodePoint();
                        this.markCurrentEmoji();
                        this.flushNode();
                    } else {
                        // Nothing is appended here, so position stays put and this code point is
                        // read again from state 0 after the run closes as emoji.
                        this.markCurrentEmoji();
                        this.flushNode();
                    }
                } else if (this.state == EMOJI_JOINER) {
                    // After a code point from 0 to 57, a joiner-set member joins the run and sets
                    // bit 1 so it later closes as emoji (49 then 8419 gives one emoji run of two).
                    // Any other code point closes the lone code point as non-emoji and is read
                    // again.
                    if (this.joinerCodePoints.contains(this.codePoint)) {
                        this.state = VARIATION_SELECTOR | SINGLE_EMOJI;
                        this.appendCodePoint();
                    } else {
                        this.flushNode();
                    }
                } else if ((this.state & SINGLE_EMOJI) != 0) {
                    if (8205 == this.codePoint) {
                        this.state = TAG_SEQ_EMOJI;
                        this.appendCodePoint();
                    } else if (this.joinerCodePoints.contains(this.codePoint)) {
                        this.state = VARIATION_SELECTOR | SINGLE_EMOJI;
                        this.appendCodePoint();
                    } else {
                        // Any other code point ends the run, which is marked emoji and closed
                        // before this code point is read again from state 0.
                        this.markCurrentEmoji();
                        this.flushNode();
                    }
                } else if (126976 <= this.codePoint && 127487 >= this.codePoint) {
                    this.state = SKIN_TONE_MODIFIER | SINGLE_EMOJI;
                    this.appendCodePoint();
                } else if (0 <= this.codePoint && 57 >= this.codePoint) {
                    this.state = EMOJI_JOINER;
                    this.appendCodePoint();
                } else if (this.isEmojiCodePoint(this.codePoint)) {
                    this.state = SINGLE_EMOJI;
                    this.appendCodePoint();
                } else {
                    this.appendCodePoint();
                    this.flushNode();
                }

                // The limit is checked after each step, but a pending run is still flushed below,
                // so nodes can end one above limit.
                if (this.nodes.size() < limit) {
                    continue;
                }
            }
            // A pending run is closed and marked emoji only when bit 1 is set, so a run left in
            // state 16 or 65536 closes as non-emoji.
            if (this.state != 0) {
                if ((this.state & 1) != 0) {
                    this.markCurrentEmoji();
                }

                this.flushNode();
            }

            return;
        }
    }

    public final boolean isEmojiCodePoint(int codePoint) {
        // True for 127488 to 131071, for 9472 to 12287, and for the single values 12336, 169, 174
        // and 8482.
        return 127488 <= codePoint && 131071 >= codePoint ? true : (9472 <= codePoint && 12287 >= codePoint ? true : codePoint == 12336 || codePoint == 169 || codePoint == 174 || codePoint == 8482);
    }

}
