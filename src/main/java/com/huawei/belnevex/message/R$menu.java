package com.huawei.belnevex.message;

/** Menu id definition. */
public final class R$menu {
    /**
     * Three consecutive ids, 2131689472 to 2131689474, one per menu name.
     */
    public static final int feedback_record_itemlongclick = 2131689472;

    public static final int feedback_record_more = 2131689473;

    public static final int feedback_recordl_overflow_menu = 2131689474;
}
