package com.huawei.smarthome.common.entity.entity.model.rule;

import java.io.Serializable;

/**
 * A calendar date for the date pickers: year, month (1 to 12) and day of month.
 */
public class DateEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private int year;

    private int month;

    private int day;

    public DateEntity(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
