/*
 * Wraps a long of thread flag bits and exposes mute and stick-top as booleans. Each flag number is
 * turned into a bit position by subtracting it from TAG_BIT_LENGTH, so mute (31) maps to bit 0 and
 * stick-top (30) to bit 1. The setters change tagValue in place and return this for chaining. The
 * value crosses Parcel boundaries as a single long.
 */
package com.huawei.belnevex.videocallshare.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.StringJoiner;

public class ThreadTag implements Parcelable {

    public static final Creator<ThreadTag> CREATOR =
            new Creator<ThreadTag>() {
                public ThreadTag createFromParcel(Parcel in) {
                    return new ThreadTag(in);
                }

                public ThreadTag[] newArray(int size) {
                    return new ThreadTag[size];
                }
            };

    /**
     * These are flag numbers, not masks: the mask is 1 << (31 - flag), so mute is 1 and stick-top
     * is 2. Example: a tagValue of 3 reports both set.
     */
    public static final int THREAD_TAG_MUTE = 31;
    public static final int THREAD_TAG_STICK_TOP = 30;
    public static final int TAG_BIT_LENGTH = 31;
    public static final int BIT_VALUE_FALSE = 0;
    public static final int BIT_VALUE_TRUE = 1;
    public long tagValue = 0;

    public ThreadTag(long tagValue) {
        super();
        this.tagValue = tagValue;
    }

    public long getTagValue() {
        return tagValue;
    }

    public boolean isMute() {
        return getTagValue(THREAD_TAG_MUTE);
    }

    public boolean isStickTop() {
        return getTagValue(THREAD_TAG_STICK_TOP);
    }

    public ThreadTag setMute(boolean isMute) {
        return setTagValue(THREAD_TAG_MUTE, isMute);
    }

    public ThreadTag setStickTop(boolean isStickTop) {
        return setTagValue(THREAD_TAG_STICK_TOP, isStickTop);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", ThreadTag.class.getSimpleName() + "[", "]")
                .add("tagValue=" + tagValue)
                .toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest == null) {
            return;
        }
        dest.writeLong(tagValue);
    }

    /**
     * A null parcel leaves tagValue at 0, so no flag reads as set.
     */
    public ThreadTag(Parcel in) {
        if (in == null) {
            return;
        }
        this.tagValue = in.readLong();
    }

    // Bits are counted from TAG_BIT_LENGTH down; the mask is an int widened to long.
    public boolean getTagValue(int bit) {
        int boolValue = 1 << (TAG_BIT_LENGTH - bit);
        return (tagValue & boolValue) != 0;
    }

    /**
     * Setting ORs the mask in, and clearing ANDs with its complement. The complement is a negative
     * int, so widening it to long sign-extends it and bits 32 to 63 survive a clear. Example:
     * tagValue 3 with mute cleared becomes 3 & -2 = 2.
     */
    public ThreadTag setTagValue(int bit, boolean isTrue) {
        int boolValue = 1 << (TAG_BIT_LENGTH - bit);
        long oldTagValue = tagValue;
        int reverseBoolValue = ~boolValue;
        if (isTrue) {
            oldTagValue |= boolValue;
        } else {
            oldTagValue &= reverseBoolValue;
        }
        tagValue = oldTagValue;
        return this;
    }

}
