/*
 * Records which CnPinyin matched a keyword and the half-open range [start, end) of the match. The
 * unit depends on the PinyinIndexFactory matcher: characters of the name or phone number, or
 * syllable positions.
 */
package com.huawei.belnevex.videocall.search;

public class PinyinIndex<T extends SearchItem> {
    public final int mEnd;

    public final CnPinyin<T> mPinyin;

    public final int mStart;

    public PinyinIndex(CnPinyin<T> pinyin, int start, int end) {
        if (pinyin == null) {
            throw new IllegalArgumentException("pinyin is null");
        }
        mPinyin = pinyin;
        mStart = start;
        mEnd = end;
    }

    public int getEnd() {
        return mEnd;
    }

    public CnPinyin<T> getPinyin() {
        return mPinyin;
    }

    public int getStart() {
        return mStart;
    }

    public String toString() {
        return mPinyin.toString() + ", start:" + mStart + ", end:" + mEnd;
    }
}
