package com.huawei.homevision.http2utils.connection.bean;

/**
 * Result codes of the long connection's responses that the client sets itself.
 */
public class RespStatus {
    public enum Status {
        /**
         * No usable response was read.
         */
        UNKNOWN_ERROR(-1);

        private final int errorCode;

        Status(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }
}
