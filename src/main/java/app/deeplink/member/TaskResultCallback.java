/*
 * Routes one member-deletion result back to its batch, forwarding the code and result but
 * substituting the task's memberId, so failures are recorded per member.
 */
package app.deeplink.member;

import app.device.callback.ResultCallback;

public class TaskResultCallback implements ResultCallback {
    private final MemberDeleter.DeleteMemberTask task;

    TaskResultCallback(MemberDeleter.DeleteMemberTask task) {
        this.task = task;
    }

    @Override
    public void onResult(int errorCode, String userUUID, Object result) {
        MemberDeleter.DeleteMemberTask.getCallback(this.task)
                .onResult(errorCode, MemberDeleter.DeleteMemberTask.getMemberId(this.task), result);
    }
}
