/*
 * Holds three remaining-time counters as plain ints with accessors.
 */
package com.huawei.caas.contacts.common;

import app.log.Helpers;

import com.huawei.caas.common.utils.MoreStrings;

/**
 * PackageInfoEntity
 *
 */
public class PackageInfoEntity {
    /**
     * All three counters default to 0 and are not range-checked here.
     */
    public int remainingAudioTime;

    public int remainingPSTNTime;

    public int remainingVideoTime;

    public int getRemainingAudioTime() {
        return remainingAudioTime;
    }

    public int getRemainingPSTNTime() {
        return remainingPSTNTime;
    }

    public int getRemainingVideoTime() {
        return remainingVideoTime;
    }

    public void setRemainingAudioTime(int remainingAudioTime) {
        this.remainingAudioTime = remainingAudioTime;
    }

    public void setRemainingPSTNTime(int remainingPSTNTime) {
        this.remainingPSTNTime = remainingPSTNTime;
    }

    public void setRemainingVideoTime(int remainingVideoTime) {
        this.remainingVideoTime = remainingVideoTime;
    }

    @Override
    public String toString() {
        // Fields print in PSTN, audio, video order rather than declaration order. Each int becomes
        // a String through String.valueOf before MoreStrings.toSafeString, so an unset counter is
        // passed as "0".
        return Helpers.start("PackageInfoEntity{", "remainingPSTNTime = ")
                .append(MoreStrings.toSafeString(String.valueOf(remainingPSTNTime))).append(", remainingAudioTime = ")
                .append(MoreStrings.toSafeString(String.valueOf(remainingAudioTime))).append(", remainingVideoTime = ")
                .append(MoreStrings.toSafeString(String.valueOf(remainingVideoTime))).append('}').toString();
    }
}
