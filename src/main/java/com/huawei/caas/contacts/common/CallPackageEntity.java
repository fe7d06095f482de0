package com.huawei.caas.contacts.common;

import app.log.Helpers;

import com.huawei.caas.common.utils.MoreStrings;

/**
 * entity of call package.
 */
public class CallPackageEntity {
    /**
     * All six counters are primitive ints and read 0 until set, so 0 cannot be told apart from
     * never set.
     */
    public CallPackageEntity() {
    }

    /**
     * get last month audio time.
     *
     * @return the value of lastMonthAudioTime.
     */
    public int getLastMonthAudioTime() {
        return this.lastMonthAudioTime;
    }

    /**
     * get value of lastMonthPSTNTime.
     *
     * @return last month PSTN time.
     */
    public int getLastMonthPSTNTime() {
        return this.lastMonthPSTNTime;
    }

    /**
     * get value of last month video time.
     *
     * @return the value of lastMonthVideoTime.
     */
    public int getLastMonthVideoTime() {
        return this.lastMonthVideoTime;
    }

    /**
     * get value of this month Audio time.
     *
     * @return the value of this Audio Time.
     */
    public int getThisMonthAudioTime() {
        return this.thisMonthAudioTime;
    }

    /**
     * get value of this month PSTN time.
     *
     * @return the PSTN time of this month.
     */
    public int getThisMonthPSTNTime() {
        return this.thisMonthPSTNTime;
    }

    /**
     * get value of Video this month.
     *
     * @return the video of this month.
     */
    public int getThisMonthVideoTime() {
        return this.thisMonthVideoTime;
    }

    /**
     * set value of last month audio time.
     *
     * @param lastMonthAudioTime the lase of month Audio time.
     */
    public void setLastMonthAudioTime(final int lastMonthAudioTime) {
        // Any int is stored, negatives included; the other five setters behave the same.
        this.lastMonthAudioTime = lastMonthAudioTime;
    }

    /**
     * set value of last month PSTN time.
     *
     * @param lastMonthPSTNTime the value of last month PSTN Time.
     */
    public void setLastMonthPSTNTime(final int lastMonthPSTNTime) {
        this.lastMonthPSTNTime = lastMonthPSTNTime;
    }

    /**
     * set value of last month video time.
     *
     * @param lastMonthVideoTime this last month video time.
     */
    public void setLastMonthVideoTime(final int lastMonthVideoTime) {
        this.lastMonthVideoTime = lastMonthVideoTime;
    }

    /**
     * set value of this month Audio time.
     *
     * @param thisMonthAudioTime this month Audio time.
     */
    public void setThisMonthAudioTime(final int thisMonthAudioTime) {
        this.thisMonthAudioTime = thisMonthAudioTime;
    }

    /**
     * set value of this month PSTN time.
     *
     * @param thisMonthPSTNTime this month PSTN time.
     */
    public void setThisMonthPSTNTime(final int thisMonthPSTNTime) {
        this.thisMonthPSTNTime = thisMonthPSTNTime;
    }

    /**
     * set value of this month video time.
     *
     * @param thisMonthVideoTime this month video time.
     */
    public void setThisMonthVideoTime(final int thisMonthVideoTime) {
        this.thisMonthVideoTime = thisMonthVideoTime;
    }

    @Override
    public String toString() {
        // Labels run this month then last month, each as PSTN, audio, video, which differs from
        // field declaration order.
        StringBuilder str = Helpers.newBuilderTwo("CallPackageEntity{", "thisMonthPSTNTime = ");
        // Each int is turned into text before MoreStrings.toSafeString; for example 125 becomes
        // "125" before that call.
        str.append(MoreStrings.toSafeString(String.valueOf(this.thisMonthPSTNTime)));
        str.append(", thisMonthAudioTime = ");
        str.append(MoreStrings.toSafeString(String.valueOf(this.thisMonthAudioTime)));
        str.append(", thisMonthVideoTime = ");
        str.append(MoreStrings.toSafeString(String.valueOf(this.thisMonthVideoTime)));
        str.append(", lastMonthPSTNTime = ");
        str.append(MoreStrings.toSafeString(String.valueOf(this.lastMonthPSTNTime)));
        str.append(", lastMonthAudioTime = ");
        str.append(MoreStrings.toSafeString(String.valueOf(this.lastMonthAudioTime)));
        str.append(", lastMonthVideoTime = ");
        str.append(MoreStrings.toSafeString(String.valueOf(this.lastMonthVideoTime)));
        str.append('}');
        return str.toString();
    }

    /**
     * last month PSTN time.
     */
    public int lastMonthPSTNTime;

    /**
     * this month audio time.
     */
    public int thisMonthAudioTime;

    /**
     * this month video time.
     */
    public int thisMonthVideoTime;

    /**
     * this month PSTN time.
     */
    public int thisMonthPSTNTime;

    /**
     * last month video time.
     */
    public int lastMonthVideoTime;

    /**
     * last month audio time.
     */
    public int lastMonthAudioTime;
}
