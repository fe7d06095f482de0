package com.huawei.caas.contacts.common;

import outline.text.builder.support.StringBuilderHelper;

/**
 * Holds a single flag, sameVibration, which is false until the setter is called.
 */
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
        return StringBuilderHelper.finish(StringBuilderHelper.start("PolicyEntity{", "sameVibration = "),
                sameVibration, '}');
    }
}
