/*
 * Holds a run of code points while EmojiSegmenter builds it: the start char index, a mutable emoji
 * flag and a deque of code points, with value equality over all three.
 */
package app.core.util;

import app.log.Helpers;

import java.util.Deque;
import java.util.LinkedList;

/**
 * InnerNode
 */
public final class InnerNode {
    public final int startIndex;

    public boolean isEmoji;

    public final Deque<Integer> codePoints;

    // bit 2 of the mask defaults isEmoji to false, bit 4 defaults codePoints to an empty list
    public InnerNode(int startIndex, boolean isEmoji, Deque codePoints, int defaultsMask) {
        // EmojiSegmenter passes mask 6, which sets both bits, so its false and null arguments
        // become false and a new LinkedList.
        if ((defaultsMask & 2) != 0) {
            isEmoji = false;
        }
        if ((defaultsMask & 4) != 0) {
            codePoints = new LinkedList<>();
        }
        // A null deque with bit 4 clear makes this check throw.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(codePoints, "codePoint");
        this.startIndex = startIndex;
        this.isEmoji = isEmoji;
        this.codePoints = codePoints;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof InnerNode) {
                InnerNode innerNode = (InnerNode) obj;
                if (this.startIndex == innerNode.startIndex) {
                    if (this.isEmoji == innerNode.isEmoji) {
                        if (kotlin.jvm.internal.Intrinsics.areEqual(this.codePoints, innerNode.codePoints)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is (startIndex * 31 + flag) * 31 plus the deque hash, with flag 1 for emoji;
        // startIndex 2 as emoji gives 1953 plus the deque hash. The hash changes as the run grows,
        // so a run still being built should not serve as a hash key.
        int i = this.startIndex * 31;
        int emoji = this.isEmoji ? 1 : 0;
        i = (emoji + i) * 31;
        Deque deque = this.codePoints;
        return i + (deque != null ? deque.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = Helpers.newBuilderOf("InnerNode(startIndex=");
        stringBuilder.append(this.startIndex);
        stringBuilder.append(", isEmoji=");
        stringBuilder.append(this.isEmoji);
        stringBuilder.append(", codePoint=");
        return Helpers.appendObjectString(stringBuilder, this.codePoints, ")");
    }
}
