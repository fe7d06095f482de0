/*
 * Holds one boolean flag, sameVibration, which defaults to false and is printed by toString.
 */
package com.huawei.caas.contacts.common;

import app.log.Helpers;

public class PolicyEntity {
    public boolean sameVibration;

    public boolean getSameVibration() {
        return sameVibration;
    }

    public void setSameVibration(boolean sameVibration) {
        this.sameVibration = sameVibration;
    }

    @Override
    public String toString() {
        // The primitive boolean goes straight to finish with the closing brace.
        return Helpers.finish(Helpers.start("PolicyEntity{", "sameVibration = "),
                sameVibration, '}');
    }
}
