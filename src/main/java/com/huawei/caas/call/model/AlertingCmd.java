/*
 * Holds the fields of an alerting command on top of the key-exchange fields it inherits: a reason
 * code, a tone URL and description, a subscriber state, a display type and network option flags.
 * The nested SubState enum turns a raw int into a state and falls back to INVALID. toString writes
 * this command's own fields first and then appends the ExchangeKeyCmd text, which itself embeds
 * the BaseCmd text.
 */
package com.huawei.caas.call.model;

import app.log.Helpers;

import com.huawei.caas.common.utils.MoreStrings;

public class AlertingCmd extends ExchangeKeyCmd {
    /**
     * Each state carries an int code, and INVALID (-1) is what the lookup returns for any code it
     * does not know.
     */
    public enum SubState {
        INVALID(-1),
        FREE(0),
        WAITING(1),
        DONOTDISTURB(2);

        public int value;

        private SubState(int value) {
            this.value = value;
        }

        /**
         * Scans all constants in a linear pass, comparing intValue; for example 2 yields
         * DONOTDISTURB, while 7 matches nothing and gives INVALID rather than null.
         */
        public static SubState valueFromInt(int value) {
            for (SubState v : SubState.values()) {
                if (v.intValue() == value) {
                    return v;
                }
            }
            return INVALID;
        }

        public int intValue() {
            return value;
        }
    }

    public int displayType;

    public int netOptFlags;

    public int reasonCode;

    /**
     * Has no initializer, so it stays null until set; toString handles that case.
     */
    public SubState subscriberState;

    public String toneDescription;

    public String toneUrl;

    public int getDisplayType() {
        return displayType;
    }

    public int getNetOptFlags() {
        return netOptFlags;
    }

    public int getReasonCode() {
        return reasonCode;
    }

    public SubState getSubscriberState() {
        return subscriberState;
    }

    public String getToneDescription() {
        return toneDescription;
    }

    public String getToneUrl() {
        return toneUrl;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setNetOptFlags(int netOptFlags) {
        this.netOptFlags = netOptFlags;
    }

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    public void setSubscriberState(SubState subscriberState) {
        this.subscriberState = subscriberState;
    }

    public void setToneDescription(String toneDescription) {
        this.toneDescription = toneDescription;
    }

    public void setToneUrl(String toneUrl) {
        this.toneUrl = toneUrl;
    }

    @Override
    public String toString() {
        StringBuilder b = Helpers.newBuilderOf("AlertingCmd { remoteComId=");
        b.append(MoreStrings.maskPhoneNumber(getRemoteDeviceComId()));
        b.append(", reasonCode=");
        b.append(reasonCode);
        b.append(", toneUrl=");
        b.append(toneUrl);
        b.append(", subscriberState=");
        // A null state is written as the text null instead of calling toString on it.
        b.append(subscriberState == null? null : subscriberState.toString());
        b.append(", displayType=");
        b.append(displayType);
        b.append(", netOptFlags=");
        b.append(netOptFlags);
        b.append(" }");
        b.append(super.toString());
        return b.toString();
    }
}
