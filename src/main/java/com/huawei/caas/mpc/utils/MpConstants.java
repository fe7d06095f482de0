/*
 * Holds default room id strings for join and query messages and the numeric reason codes reported
 * by multi-party operations. It also has a mapper that turns the low codes into short text for
 * logs.
 */
package com.huawei.caas.mpc.utils;

public class MpConstants {

    public static final String MP_JOIN_DEFAULT_BC_ID = "bcid-mp-join-default-0000000000000000000000000000000000000000000";

    public static final String MP_QUERY_DEFAULT_BC_ID = "bcid-mp-query-default-000000000000000000000000000000000000000000";

    /**
     * MpReasonCode
     */
    public static class MpReasonCode {
        /**
         * Codes 0 to 10 are the only ones getReasonDesc can describe. FORBID (5) and MP_FORBID
         * (501) are distinct codes: 5 yields "forbid", while 501 yields "unknown".
         */
        public static final int SUCCESS = 0;

        public static final int FAIL = 1;

        public static final int QUERY_FAIL = 2;

        public static final int INVITE_MORE = 3;

        public static final int PARAM_ERROR = 4;

        public static final int FORBID = 5;

        public static final int NO_VALID_NEW_PARTY = 6;

        public static final int SEND_INVITE_FAILED = 7;

        public static final int REMOTE_SWITCHING = 8;

        public static final int REMOTE_NOT_SUPPORT_MULTI_PARTY_CALL = 9;

        public static final int NO_AVAILABLE_RTX_ENGINE = 10;

        /**
         * The 500-range codes run consecutively from MP_PERMIT at 500 to MP_NOT_EXISTS at 508.
         */
        public static final int MP_PERMIT = 500;

        public static final int MP_FORBID = 501;

        public static final int MP_MAX_PARTICIPANTS = 502;

        public static final int MP_ANSWERED_BY_OTHER_DEVICES = 503;

        public static final int MP_REJECTED_BY_OTHER_DEVICES = 504;

        public static final int MP_JOINED_BY_OTHER_DEVICES = 505;

        public static final int MP_VERIFICATION_FAILED = 506;

        public static final int MP_ALREADY_EXISTS = 507;

        public static final int MP_NOT_EXISTS = 508;

        /**
         * getReasonDesc from reason code of sdk
         * @param reasonCode reason code of mp sdk
         * @return reasonDesc
         */
        public static String getReasonDesc(int reasonCode) {
            // Each of the eleven codes 0 through 10 maps to a fixed lowercase phrase. Every other
            // value, including all 500-range codes and negative numbers, falls to the default and
            // yields "unknown".
            String reasonDesc;
            switch (reasonCode) {
                case SUCCESS:
                    reasonDesc = "success";
                    break;
                case FAIL:
                    reasonDesc = "fail";
                    break;
                case QUERY_FAIL:
                    reasonDesc = "query fail";
                    break;
                case INVITE_MORE:
                    reasonDesc = "invite more";
                    break;
                case PARAM_ERROR:
                    reasonDesc = "param error";
                    break;
                case FORBID:
                    reasonDesc = "forbid";
                    break;
                case NO_VALID_NEW_PARTY:
                    reasonDesc = "no valid new party";
                    break;
                case SEND_INVITE_FAILED:
                    reasonDesc = "send invite failed";
                    break;
                case REMOTE_SWITCHING:
                    reasonDesc = "remote is switching";
                    break;
                case REMOTE_NOT_SUPPORT_MULTI_PARTY_CALL:
                    reasonDesc = "remote not support multi-party call";
                    break;
                case NO_AVAILABLE_RTX_ENGINE:
                    reasonDesc = "no available rtx engine";
                    break;
                default:
                    reasonDesc = "unknown";
                    break;
            }
            return reasonDesc;
        }
    }
}
