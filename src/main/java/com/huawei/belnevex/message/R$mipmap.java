package com.huawei.belnevex.message;

/** Mipmap resource id definition. */
public final class R$mipmap {
    /**
     * This block starts 65536 above the menu block (2131755008 − 2131689472). The 24 fields run
     * consecutively in name order, so videowhite, the last, is 2131755008 + 23 = 2131755031.
     */
    public static final int addcontactimg = 2131755008;

    public static final int arrowgray = 2131755009;

    public static final int clearblack = 2131755010;

    public static final int common_ui_input_bar = 2131755011;

    public static final int confirmblack = 2131755012;

    public static final int editcontactimg = 2131755013;

    public static final int ic_back = 2131755014;

    public static final int ic_back_blue_nor = 2131755015;

    public static final int ic_back_blue_pre = 2131755016;

    public static final int ic_connect = 2131755017;

    public static final int ic_fullscreen = 2131755018;

    public static final int ic_fullscreen_off = 2131755019;

    public static final int ic_launcher = 2131755020;

    public static final int ic_launcher_round = 2131755021;

    public static final int ic_send_voice = 2131755022;

    public static final int mobilewhite = 2131755023;

    public static final int modifynumber = 2131755024;

    public static final int moredetailsblack = 2131755025;

    public static final int phoneblack = 2131755026;

    public static final int tvincomingcall = 2131755027;

    public static final int tvmisscall = 2131755028;

    public static final int videoblack = 2131755029;

    public static final int videocall_phone = 2131755030;

    public static final int videowhite = 2131755031;
}
