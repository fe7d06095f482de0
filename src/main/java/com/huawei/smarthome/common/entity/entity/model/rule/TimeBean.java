/*
 * Holds a timed condition as a mutable hour, minute and is-today flag, reachable both as public
 * fields and through getters and setters; a new instance starts at hour 1, minute 8, not today.
 */
package com.huawei.smarthome.common.entity.entity.model.rule;

/**
 * 定时条件
 */
public class TimeBean {
    /**
     * 默认分钟数
     */
    public static final int DEFAULT_MINUTES = 8;

    /**
     * 小时参数设置最小第一值
     */
    public static final int MIN_HOUR = 1;

    /**
     * 小时
     */
    public int mHour = MIN_HOUR;

    /**
     * 分钟
     */
    public int mMinute = DEFAULT_MINUTES;

    /**
     * 是否是当天
     */
    public boolean mIsToday = false;

    public int getHour() {
        return mHour;
    }

    /**
     * The value is stored as given, with no range check on hour or minute.
     */
    public void setHour(int hour) {
        mHour = hour;
    }

    public int getMinute() {
        return mMinute;
    }

    public void setMinute(int minute) {
        mMinute = minute;
    }

    public boolean isToday() {
        return mIsToday;
    }

    public void setToday(boolean today) {
        mIsToday = today;
    }
}
