/*
 * Deletes several members in parallel and reports one combined result. deleteMembers builds a
 * BatchDeleteCallback, which creates a DeleteMemberTask for each non-null member and runs it on
 * ThreadPoolHelper. Each task calls CommControl.deleteMember with a TaskResultCallback that
 * reports back to the batch with its member ID. The batch counts down one pending slot per result,
 * and when the count reaches zero it calls the caller's callback once with success or with the
 * list of failed member IDs.
 */
package app.deeplink.member;

import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;

import app.cloud.account.CommControl;
import app.log2.Logger;
import app.device.callback.ResultCallback;
import app.threadpool.ThreadPoolHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 成员删除
 *
 */
public class MemberDeleter {
    private static final String TAG = "e";

    /**
     * Lazily created singleton; volatile together with the second check under LOCK makes
     * concurrent first calls to getInstance agree on one instance.
     */
    private static volatile MemberDeleter instance;
    private static final Object LOCK = new Object();

    public static MemberDeleter getInstance() {
        if (instance == null) {
            synchronized(LOCK) {
                if (instance == null) {
                    instance = new MemberDeleter();
                }
            }
        }
        return instance;
    }

    /**
     * 多个删除
     *
     * @param commId 删除所用的ID
     * @param memberInfoList 成员列表
     * @param callback 回调
     */
    public void deleteMembers(String commId, ArrayList<MemberInfoEntity> memberInfoList, ResultCallback callback) {
        // A null callback ends the call with only a log; a null or empty list is reported as error
        // 201803 and no task is started.
        if (callback == null) {
            Logger.info(false, TAG, "deleteMember() callback is null");
            return;
        }
        if (memberInfoList == null || memberInfoList.isEmpty()) {
            callback.onResult(201803, "Error", "");
            return;
        }

        BatchDeleteCallback batchDeleteCallback = new BatchDeleteCallback(commId, memberInfoList, callback);
        batchDeleteCallback.dispatchDeleteTasks();
    }

    static class DeleteMemberTask implements Runnable {
        private String commId;
        private String memberId;
        private ResultCallback callback;

        DeleteMemberTask(String commId, String memberId, ResultCallback callback) {
            this.commId = commId;
            this.memberId = memberId;
            this.callback = callback;
        }

        static String getMemberId(DeleteMemberTask task) {
            return task.memberId;
        }

        static ResultCallback getCallback(DeleteMemberTask task) {
            return task.callback;
        }

        @Override
        public void run() {
            // The result goes through TaskResultCallback, which replaces the reported identifier
            // with this task's memberId before calling the batch callback.
            CommControl.getInstance().deleteMember(commId, memberId, new TaskResultCallback(this), 3);
        }
    }

    private static class BatchDeleteCallback implements ResultCallback {
        /**
         * Starts at the list size. Each null member is subtracted before dispatch and each result
         * subtracts one, so the count reaches zero once every dispatched task has reported once.
         */
        private final AtomicInteger pendingCount = new AtomicInteger();
        private String commId;
        private ArrayList<MemberInfoEntity> members;
        private ResultCallback callback;
        private List<String> failedMembers;

        BatchDeleteCallback(String commId, ArrayList<MemberInfoEntity> memberInfoList, ResultCallback callback) {
            this.commId = commId;
            this.members = memberInfoList;
            this.callback = callback;
            // Synchronized because results can arrive on several pool threads at the same time.
            this.failedMembers = Collections.synchronizedList(new ArrayList<>());
            this.pendingCount.set(memberInfoList.size());
        }

        private void dispatchDeleteTasks() {
            Logger.info(false, TAG, "deleteMember handleCallback()");
            Logger.info(false, TAG, "deleteMember getMemberWorker()");
            ArrayList<DeleteMemberTask> tasks = new ArrayList<>();
            for (MemberInfoEntity member: this.members) {
                if (member != null) {
                    Logger.info(false, TAG, "deleteMember Generate a delete member task queue");
                    tasks.add(new DeleteMemberTask(this.commId, member.getMemberId(), this));
                } else {
                    this.pendingCount.getAndDecrement();
                }
            }
            // If every member was null, error 201803 is reported here and no task runs.
            if (tasks.isEmpty()) {
                this.callback.onResult(201803, "Error", "");
                return;
            }
            for (DeleteMemberTask task: tasks) {
                ThreadPoolHelper.getInstance().execute(task);
            }
        }

        @Override
        public void onResult(int errorCode, String userUUID, Object result) {
            if (errorCode != 0) {
                this.failedMembers.add(userUUID);
            }
            int left = this.pendingCount.decrementAndGet();
            Logger.info(false, TAG, "deleteMember onResult() Batch member deletion is left: ", left);

            // 剩余数为0且有没有删除成员返回删除失败，所有成员都被删除返回删除成功
            if (left == 0) {
                // The caller's callback fires only on the result that brings the count to zero. On
                // any failure it gets -1 with the failed member IDs; otherwise it gets 0 with the
                // result of the last task to finish.
                if (this.failedMembers.size() != 0) {
                    this.callback.onResult(-1, "Error", this.failedMembers);
                } else {
                    this.callback.onResult(0, "OK", result);
                }
            }
        }
    }
}
