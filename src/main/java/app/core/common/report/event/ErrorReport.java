package app.core.common.report.event;

import app.log.util.log2.event.EventInfo;

/**
 * An error event for CrashLogger: error code, user id and reason.
 */
public class ErrorReport extends EventInfo {
    public ErrorReport(String errorCode, String userId, String reason) {
        this.errorCode = errorCode;
        this.userId = userId;
        this.reason = reason;
    }
}
