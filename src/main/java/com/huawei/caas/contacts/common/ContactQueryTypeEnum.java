package com.huawei.caas.contacts.common;

/**
 * class for the type of contact query.
 */
public enum ContactQueryTypeEnum {
    /**
     * Declaration order fixes ordinal() values; reordering changes them.
     */
    SELF,
    ALL
}
