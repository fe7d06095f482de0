/*
 * Maps wheel indexes to evenly spaced integers from minValue to maxValue, and to their display
 * text. maxValue is public and can change after construction. Such a change immediately alters
 * getItemCount, which in turn bounds both getItem and getValue.
 */
package app.device.timepicker.wheel;

import app.common.util.UiUtils;

import java.util.Locale;

public class NumericWheelAdapter implements WheelAdapter {
    public String format;
    public int maxValue;
    public int minValue;
    public int step = 1;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = null;
        this.step = 1;
    }

    /**
     * step keeps its field default of 1, and format is a String.format pattern applied to each
     * value.
     */
    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public String getItem(int index) {
        String text;
        if (index < 0 || index >= getItemCount()) {
            return "";
        }
        int value = this.minValue + (index * this.step);
        // In an Arabic locale the text is built with Latin digits first and then converted, so a
        // pattern like "%02d" still pads before conversion.
        if (UiUtils.isArabicLocale()) {
            if (this.format != null) {
                return UiUtils.toArabicNumerals(String.format(Locale.ENGLISH, this.format, Integer.valueOf(value)));
            }
            return UiUtils.toArabicNumerals(Integer.toString(value));
        }
        String currentFormat = this.format;
        if (currentFormat != null) {
            text = String.format(Locale.ENGLISH, currentFormat, Integer.valueOf(value));
        } else {
            text = Integer.toString(value);
        }
        return text;
    }

    public int getValue(int index) {
        // Out-of-range indexes return Integer.MIN_VALUE instead of throwing; getItem returns "" in
        // the same case.
        if (index < 0 || index >= getItemCount()) {
            return Integer.MIN_VALUE;
        }
        return this.minValue + (index * this.step);
    }

    public int getItemCount() {
        // Both ends are counted: 0..23 gives 24 items and 0..59 gives 60. With step 5 on 0..59,
        // (59/5)+1 = 12.
        return ((this.maxValue - this.minValue) / this.step) + 1;
    }
}
