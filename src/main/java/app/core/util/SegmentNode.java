/*
 * Describes one finished piece of segmented text as an immutable value: start index, length, emoji
 * flag and code points. Equality and hashing cover all four fields, so two pieces match only when
 * all of them agree.
 */
package app.core.util;

import app.log.Helpers;

import java.util.List;

/**
 * a segmented piece of text, emoji or not
 */
public final class SegmentNode {
    public final int startIndex;

    /**
     * Stored as given, not derived from codePoints.
     */
    public final int length;

    public final boolean isEmoji;

    public final List<Integer> codePoints;

    public SegmentNode(int startIndex, int length, boolean isEmoji, List<Integer> codePoints) {
        // A null list throws here, so codePoints is never null after construction.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(codePoints, "codePoint");
        this.startIndex = startIndex;
        this.length = length;
        this.isEmoji = isEmoji;
        this.codePoints = codePoints;
    }

    public final int getStartIndex() {
        return this.startIndex;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SegmentNode) {
                SegmentNode segmentNode = (SegmentNode) obj;
                if (this.startIndex == segmentNode.startIndex) {
                    if (this.length == segmentNode.length) {
                        // List equality compares elements in order.
                        if ((this.isEmoji == segmentNode.isEmoji) && kotlin.jvm.internal.Intrinsics.areEqual(this.codePoints, segmentNode.codePoints)) {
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
        // For startIndex 0, length 2 and isEmoji true, the prefix is ((0*31+2)*31+1)*31 = 1953, to
        // which the list hash is added.
        int i = ((this.startIndex * 31) + this.length) * 31;
        int emoji = this.isEmoji ? 1 : 0;
        i = (emoji + i) * 31;
        List list = this.codePoints;
        return i + (list != null ? list.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = Helpers.newBuilderOf("Node(startIndex=");
        stringBuilder.append(this.startIndex);
        stringBuilder.append(", length=");
        stringBuilder.append(this.length);
        stringBuilder.append(", isEmoji=");
        stringBuilder.append(this.isEmoji);
        stringBuilder.append(", codePoint=");
        return Helpers.appendObjectString(stringBuilder, this.codePoints, ")");
    }
}
