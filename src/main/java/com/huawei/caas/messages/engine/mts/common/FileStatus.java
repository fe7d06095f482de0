/*
 * Lists the outcomes a file transfer can report, covering upload, send, download, local storage
 * and blocking. isFileTransStateSendError groups the outcomes that mark an outgoing transfer as
 * failed.
 */
package com.huawei.caas.messages.engine.mts.common;

public enum FileStatus {
    STATUS_COPY_TO_LOCAL_FAILED,
    /** STATUS_GET_PARAM_SUCCESS. */
    STATUS_GET_PARAM_SUCCESS,
    /** STATUS_GET_PARAM_FAILED. */
    STATUS_GET_PARAM_FAILED,
    /** STATUS_UPLOAD_SUCCESS. */
    STATUS_UPLOAD_SUCCESS,
    /** STATUS_UPLOAD_FAIL. */
    STATUS_UPLOAD_FAIL,
    /** STATUS_SEND_MTS_MSG_SUCCESS. */
    STATUS_SEND_MTS_MSG_SUCCESS,
    /** STATUS_SEND_MTS_MSG_FAIL. */
    STATUS_SEND_MTS_MSG_FAIL,
    STATUS_NOTIFY_MTS_FAIL,
    STATUS_FILE_EXCEED_SIZE_LIMIT,
    STATUS_CANCEL_UPLOAD_FILE_FAIL,
    STATUS_UPLOAD_FILE_USER_CANCELED,
    STATUS_INSERT_DATABASE_FAIL,
    STATUS_DOWNLOAD_REQUEST_URL_FAIL,
    STATUS_DOWNLOAD_REQUEST_URL_SUCCESS,
    STATUS_DOWNLOAD_NOTIFICATION_SUCCESS,
    STATUS_DOWNLOAD_NOTIFICATION_FAIL,
    STATUS_DOWNLOAD_UPDATE_FAIL,
    STATUS_DOWNLOAD_HAS_BEEN_FINISHED,
    STATUS_DOWNLOAD_UPDATE_SUCCESS,
    STATUS_DOWNLOAD_CANCEL_FAIL,
    STATUS_DOWNLOAD_CANCEL_SUCCESS,
    STATUS_LOCAL_DOWNLOAD_SUCCESS,
    STATUS_LOCAL_DOWNLOAD_FAIL,
    STATUS_LOCAL_INSERT_DB_WITHOUT_DOWNLOAD,
    STATUS_LOCAL_OFFLINE_DOWNLOAD,
    STATUS_LOCAL_CANCEL_DOWNLOAD_FILE_QUERY,
    STATUS_LOCAL_DOWNLOAD_FILE_QUERY,

    /**
     * The remaining constants fall through to the default branch of isFileTransStateSendError.
     */
    STATUS_INSERT_DB_NO_MEMORY_AVAILABLE,
    STATUS_MTS_FILE_BLOCK,
    STATUS_MTS_USER_BLOCK,

    STATUS_NULL,
    STATUS_STANGER;

    /**
     * Returns true for null and for the nine listed failure or cancel states. Every other constant
     * returns false; for example, STATUS_UPLOAD_SUCCESS goes to default and returns false, and so
     * do STATUS_CANCEL_UPLOAD_FILE_FAIL and STATUS_INSERT_DATABASE_FAIL.
     */
    public static boolean isFileTransStateSendError(FileStatus status) {
        if ((status == null)) {
            return true;
        }

        switch (status) {
            case STATUS_NOTIFY_MTS_FAIL:
            case STATUS_FILE_EXCEED_SIZE_LIMIT:
            case STATUS_UPLOAD_FAIL:
            case STATUS_GET_PARAM_FAILED:
            case STATUS_UPLOAD_FILE_USER_CANCELED:
            case STATUS_SEND_MTS_MSG_FAIL:
            case STATUS_MTS_FILE_BLOCK:
            case STATUS_MTS_USER_BLOCK:
            case STATUS_COPY_TO_LOCAL_FAILED: {
                return true;
            }
            default:
                return false;
        }
    }
}
