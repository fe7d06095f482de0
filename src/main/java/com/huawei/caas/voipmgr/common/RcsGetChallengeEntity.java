/*
 * Holds a single challenge value string with plain accessors, and toString prints that value
 * exactly as stored.
 */
package com.huawei.caas.voipmgr.common;

/**
 * RCS请求随机数
 */
public class RcsGetChallengeEntity {
    public String challengeValue;

    public String getChallengeValue() {
        return challengeValue;
    }

    public void setChallengeValue(String challengeValue) {
        this.challengeValue = challengeValue;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RcsGetChallengeEntity{");
        sb.append("challengeValue = ");
        sb.append(challengeValue);
        sb.append('}');
        return sb.toString();
    }
}
