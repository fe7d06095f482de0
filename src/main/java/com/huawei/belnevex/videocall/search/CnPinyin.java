package com.huawei.belnevex.videocall.search;

import app.log.Helpers;

import java.util.Objects;

public class CnPinyin<T extends SearchItem> implements Comparable<CnPinyin<T>> {
    public static final int OBJECT_EQUAL = 0;

    public static final int OBJECT_NOT_EQUAL = 1;

    public static final int PINYIN_MAX_LENGTH = 256;

    public final T mData;

    public char mFirstChar;

    public String mFirstChars;

    public String[] mPinyins;

    public int mTotalLength;

    public CnPinyin(T t) {
        if (t == null) {
            throw new IllegalArgumentException("data is null");
        }
        this.mData = t;
    }

    /**
     * Maps the '#' bucket to '@' (64), one below 'A' (65), so items without a leading letter sort
     * ahead of every letter bucket.
     */
    private int compareValue() {
        return mFirstChar == PinyinFactory.DEF_CHAR ? '@' : (int) mFirstChar;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (!(object instanceof CnPinyin)) {
            return false;
        }
        CnPinyin<?> other = (CnPinyin<?>) object;
        // Equal only when the buckets match and both items have the same non-null Chinese string,
        // so two items that both lack one are not equal.
        return compareValue() - other.compareValue() == OBJECT_EQUAL && mData
                .getChinese() != null &&
                other.getData() != null && Objects.equals(mData.getChinese(), other.getData()
                .getChinese());
    }

    public T getData() {
        return mData;
    }

    public char getFirstChar() {
        return mFirstChar;
    }

    public String getFirstChars() {
        return mFirstChars;
    }

    /**
     * Returns a copy, or an empty array when nothing was stored, so callers can iterate without a
     * null check and cannot alter the stored syllables.
     */
    public String[] getPinyins() {
        if (mPinyins != null && mPinyins.length != 0) {
            String[] tempArray = new String[mPinyins.length];
            System.arraycopy(mPinyins, 0, tempArray, 0, mPinyins.length);
            return tempArray;
        }
        return new String[0];
    }

    public int getTotalLength() {
        return mTotalLength;
    }

    public int hashCode() {
        return mData.hashCode();
    }

    public void setFirstChar(char firstChar) {
        mFirstChar = firstChar;
    }

    public void setFirstChars(String firstChars) {
        mFirstChars = firstChars;
    }

    public void setPinyins(String[] pinyins) {
        // Null, empty, or 256-plus arrays are ignored and the previous value is kept; otherwise
        // the array is copied.
        if (pinyins != null && pinyins.length != 0 && pinyins.length < PINYIN_MAX_LENGTH) {
            mPinyins = new String[pinyins.length];
            System.arraycopy(pinyins, 0, mPinyins, 0, pinyins.length);
        }
    }

    public void setTotalLength(int length) {
        mTotalLength = length;
    }

    public String toString() {
        StringBuilder builder = Helpers.newBuilderWithCapacity(0, "firstChar:");
        builder.append(mFirstChar);
        builder.append(", pinyins:");
        // Syllables are appended without separators, e.g. {"zhang","san"} prints as zhangsan.
        for (String pinyin : getPinyins()) {
            builder.append(pinyin);
        }
        return builder.toString();
    }

    /**
     * Sorts by first-letter bucket, then lexicographically by Chinese string. A null argument, or an
     * argument with a missing Chinese string, compares as smaller (this returns 1), so items with a
     * missing Chinese string sort first.
     */
    public int compareTo(CnPinyin<T> other) {
        if (other == null) {
            return OBJECT_NOT_EQUAL;
        }
        // Buckets decide first: 'A' against 'B' gives -1 before names are looked at.
        int codeValue = compareValue() - other.compareValue();
        if (codeValue != OBJECT_EQUAL) {
            return codeValue;
        }
        String mainChinese = mData.getChinese();
        if (mainChinese == null) {
            return other.getData() == null || other.getData().getChinese() == null ? OBJECT_EQUAL
                    : -OBJECT_NOT_EQUAL;
        }
        return other.getData() != null && other.getData().getChinese() != null ?
                mainChinese.compareTo(other.getData().getChinese()) : OBJECT_NOT_EQUAL;
    }

    /**
     * Creates a bare CnPinyin with no pinyin fields filled in; PinyinFactory.createCnPinyin is
     * what sets them.
     */
    public static class Builder {
        public <T extends SearchItem> CnPinyin<T> build(T stuff) {
            return new CnPinyin<>(stuff);
        }
    }
}
