/*
 * Sends member and device-sharing requests for a home to the cloud and keeps the local member and
 * device tables in step with the answers. Each public static method checks its input and the net
 * type from CommControl, then passes a request to CloudApi along with one of the nested
 * RequestCallback classes. Those callbacks treat HTTP 200 or 201 as success, turn the response
 * into a ResultCallback result, update DataBaseApi rows and, for most operations, count an event
 * with EventReporter. A failure whose status is 0 or -2 is sent again through CommControl while
 * retryCount is above zero, and the callback passes the same count on. Any other failure, bad
 * input, or a net type other than 0 or 1 ends in a negative result code. ShareToMemberCallback
 * calls back into getAllMember so the member list is refreshed after a share.
 */
package app.cloud.account;

import android.text.TextUtils;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.db.dbtable.MemberInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberUnshareInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberUnshareInfoListEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.ShareInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.ShareOwnerInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.UnShareInfoEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.common.util.AppUtils;
import app.log2.Logger;
import app.device.callback.ResultCallback;
import app.device.util.MemberInfoUtils;
import app.http.CloudApi;
import app.json.JsonHelper;
import app.log2.EventReporter;
import app.network.callback.RequestCallback;
import app.report.ReportHelper;

/**
 * All entry points are static and keep no state of their own. Each request's context lives in the
 * callback object built for it, so several requests can be in flight at once without sharing
 * fields here.
 */
public class MemberService {
    /**
     * Declared as Object and passed as the data argument of every result that comes from
     * unshareMemberList and UnshareMemberListCallback, both success and error. The other
     * operations pass their own string literals instead.
     */
    public static final Object UNSHARE_MEMBER_OP = "memberUnshare";
    /**
     * Tag used by every Logger call in this class.
     */
    public static final String TAG = "n";

    /**
     * Handles the getMembers response for getAllMember. On success it drops invalid members,
     * optionally saves shared devices, keeps cached home ids, overwrites the cached member list
     * and returns the filtered list.
     */
    private static class GetAllMemberCallback implements RequestCallback {
        public String homeId;
        public String userId;
        /**
         * May be null. When it is set, each member that passes the filter has its shared devices
         * saved through MemberInfoUtils.saveSharedDevices.
         */
        public ShareInfoEntity shareInfoEntity;
        public ResultCallback callback;
        /**
         * Not changed here. The retry hands this same value to CommControl.getAllMember.
         */
        public int retryCount;

        public GetAllMemberCallback(String homeId, String userId, ShareInfoEntity shareInfoEntity, ResultCallback callback, int retryCount) {
            this.homeId = homeId;
            this.userId = userId;
            this.shareInfoEntity = shareInfoEntity;
            this.callback = callback;
            this.retryCount = retryCount;
        }

        @Override
        public void onRequestFailure(int errorCode, Object errorData) {
            // Logs the raw code before it is normalised, so a 0 appears in the log even though the
            // logic below works with -2.
            Logger.logInfo(true, MemberService.TAG, "get member list failed:", Integer.valueOf(errorCode), errorData);
            // a zero status is treated as a network failure, which may be retried
            if (errorCode == 0) {
                errorCode = -2;
            }
            // Only a -2 with retries left leads to a retry. For example, 0 with retryCount 3
            // becomes -2 and retries; 404 with retryCount 3 reports 404 at once; -2 with
            // retryCount 0 reports -2.
            if (errorCode != -2 || this.retryCount <= 0) {
                this.callback.onResult(errorCode, "Error", "getAllMember");
                // Both branches log and count event 5042 with the code, so every failed attempt is
                // counted, including ones that are retried.
                Logger.error(MemberService.TAG, errorCode, "msgno=", Long.valueOf(5042L), "| request failed due to get AllMember failed. ");
                EventReporter.reportCount(5042L, errorCode);
                return;
            }
            Logger.error(MemberService.TAG, errorCode, "msgno=", Long.valueOf(5042L), "| request failed due to get AllMember failed. ");
            EventReporter.reportCount(5042L, errorCode);
            // The caller's ResultCallback is carried into the new attempt, so the outcome of that
            // later attempt is what reaches the caller.
            CommControl.getInstance().getAllMember(true, this.homeId, this.callback, this.retryCount);
        }

        @Override
        public void onRequestSuccess(int statusCode, Object responseData) {
            Logger.logInfo(true, MemberService.TAG, "get member list success:", Integer.valueOf(statusCode), responseData);
            // Both 200 and 201 count as success. Any other status, and a success whose body is not
            // a String, yields -1 with event 5042 counted under the HTTP status.
            if (statusCode == 201 || statusCode == 200) {
                if (responseData instanceof String) {
                    Logger.logInfo(true, MemberService.TAG, "getAllMember! ", responseData.toString());
                    // A null result means the body could not be parsed as a member list. That is
                    // reported as -1, even though the HTTP status was a success.
                    List<MemberInfoEntity> memberInfoList = JsonHelper.parseList((String) responseData, MemberInfoEntity.class);
                    if (memberInfoList == null) {
                        this.callback.onResult(-1, "Error", "getAllMember");
                        Logger.error(MemberService.TAG, statusCode, "msgno=", Long.valueOf(5042L), "| request|statusCode = ok|failed , getAllRoom failed. ");
                        EventReporter.reportCount(5042L, statusCode);
                        return;
                    }
                    // drop members without a user id and record the shared devices of the others
                    Iterator<MemberInfoEntity> iterator = memberInfoList.iterator();
                    while (iterator.hasNext()) {
                        MemberInfoEntity member = iterator.next();
                        if (member == null) {
                            Logger.logInfo(true, MemberService.TAG, " filtered invalid member = null!");
                            iterator.remove();
                            continue;
                        }
                        String memberUserId = member.getUserId();
                        if (TextUtils.isEmpty(memberUserId)) {
                            Logger.logInfo(true, MemberService.TAG, " filtered invalid member = ", member);
                            iterator.remove();
                            continue;
                        }
                        // Saving shared devices happens inside the filter loop, so it only runs
                        // for members that have a non-empty user id.
                        ShareInfoEntity shareInfo = this.shareInfoEntity;
                        if (shareInfo != null) {
                            MemberInfoUtils.saveSharedDevices(this.homeId, shareInfo, memberUserId, member);
                        }
                    }
                    // Cached rows are read before the list is overwritten, so any home id stored
                    // locally can be copied onto the fresh members. Matching is by user id. For
                    // example, cloud member u1 and cached u1 with home h2 gives u1 home h2. If
                    // several cached rows share a user id, the last match wins.
                    List<MemberInfoEntity> dbMemberList = MemberInfoUtils.toMemberInfoEntities(DataBaseApi.getMemberInfo(this.userId, this.homeId));
                    if (!(dbMemberList == null || dbMemberList.isEmpty())) {
                        for (MemberInfoEntity member : memberInfoList) {
                            String memberUserId = member.getUserId();
                            for (MemberInfoEntity dbMember : dbMemberList) {
                                if (TextUtils.equals(memberUserId, dbMember.getUserId())) {
                                    member.setHomeId(dbMember.getHomeId());
                                }
                            }
                        }
                    }
                    // Replaces the cached members of this user and home with the filtered list.
                    // The same list object is then handed to the caller.
                    List<MemberInfoTable> memberInfoTableList = MemberInfoUtils.toMemberInfoTables(this.userId, this.homeId, memberInfoList);
                    DataBaseApi.setMemberInfo(this.userId, this.homeId, memberInfoTableList);
                    this.callback.onResult(0, "OK", memberInfoList);
                    Logger.info(true, MemberService.TAG, "msgno=", Long.valueOf(5042L), "| get AllMember success ");
                    EventReporter.reportCount(5042L, 0);
                } else {
                    // A success status whose body is not a String.
                    this.callback.onResult(-1, "Error", "getAllMember");
                    Logger.error(MemberService.TAG, statusCode, "msgno=", Long.valueOf(5042L), "| request|statusCode = ok|failed , getAllRoom failed. ");
                    EventReporter.reportCount(5042L, statusCode);
                }
            } else {
                this.callback.onResult(-1, "Error", "getAllMember");
                Logger.error(MemberService.TAG, statusCode, "msgno=", Long.valueOf(5042L), "| request|statusCode = ok|failed , getAllRoom failed. ");
                EventReporter.reportCount(5042L, statusCode);
            }
        }
    }

    /**
     * Sends the same getMembers request as GetAllMemberCallback but touches no database rows and
     * counts no events. On success it returns the parsed list exactly as it came back, without
     * filtering null members or members with no id.
     */
    private static class GetMemberListCallback implements RequestCallback {
        public String homeId;
        public ResultCallback callback;
        public int retryCount;

        public GetMemberListCallback(String homeId, ResultCallback callback, int retryCount) {
            this.homeId = homeId;
            this.callback = callback;
            this.retryCount = retryCount;
        }

        @Override
        public void onRequestFailure(int statusCode, Object responseData) {
            Logger.logInfo(true, MemberService.TAG, "get member list failed:", Integer.valueOf(statusCode), responseData);
            // Uses the same normalisation and retry rule as GetAllMemberCallback: 0 becomes -2,
            // and only -2 with retryCount above zero retries, here through getAllMemberList.
            if (statusCode == 0) {
                statusCode = -2;
            }
            if (statusCode != -2 || this.retryCount <= 0) {
                this.callback.onResult(statusCode, "Error", "getAllMember");
            } else {
                CommControl.getInstance().getAllMemberList(true, this.homeId, this.callback, this.retryCount);
            }
        }

        @Override
        public void onRequestSuccess(int statusCode, Object responseData) {
            Logger.logInfo(true, MemberService.TAG, "get member list success: ", Integer.valueOf(statusCode), responseData);
            // Any status other than 200 or 201, a non-String body, or an unparseable body each
            // give -1 with the literal getAllMember as data.
            if (statusCode != 201 && statusCode != 200) {
                this.callback.onResult(-1, "Error", "getAllMember");
            } else if (responseData instanceof String) {
                Logger.logInfo(true, MemberService.TAG, "getAllMember! ", responseData.toString());
                List<MemberInfoEntity> memberInfoList = JsonHelper.parseList((String) responseData, MemberInfoEntity.class);
                if (memberInfoList == null) {
                    this.callback.onResult(-1, "Error", "getAllMember");
                } else {
                    this.callback.onResult(0, "OK", memberInfoList);
                }
            } else {
                this.callback.onResult(-1, "Error", "getAllMember");
            }
        }
    }

    /**
     * Handles the addMember response. It stores the member the cloud returns under the requesting
     * user and home, and reports the member addition.
     */
    private static class AddMemberCallback implements RequestCallback {
        public String homeId;
        public String userId;
        public MemberInfoEntity memberInfoEntity;
        public ResultCallback callback;
        /**
         * Passed unchanged to CommControl.addMember on retry, together with the original request
         * entity.
         */
        public int retryCount;

        public AddMemberCallback(String homeId, String userId, MemberInfoEntity memberInfoEntity, ResultCallback callback, int retryCount) {
            this.homeId = homeId;
            this.userId = userId;
            this.memberInfoEntity = memberInfoEntity;
            this.callback = callback;
            this.retryCount = retryCount;
        }

        @Override
        public void onRequestFailure(int statusCode, Object errorData) {
            // A 0 status is folded into -2 so it can be retried like a network failure. Other
            // codes are reported as they arrive.
            if (statusCode == 0) {
                statusCode = -2;
            }
            if (statusCode != -2 || this.retryCount <= 0) {
                this.callback.onResult(statusCode, "Error", "addMember");
                Logger.error(MemberService.TAG, statusCode, "msgno=", Long.valueOf(5039L), "| request= failed , addMember failed. ");
                EventReporter.reportCount(5039L, statusCode);
                return;
            }
            Logger.error(MemberService.TAG, statusCode, "msgno=", Long.valueOf(5039L), "| request= failed , addMember failed.retry ");
            EventReporter.reportCount(5039L, statusCode);
            // Resends the original request entity, not anything taken from the failed response.
            CommControl.getInstance().addMember(this.homeId, this.memberInfoEntity, this.callback, this.retryCount);
        }

        /**
         * The parameter named errorData holds the response body on this success path.
         */
        @Override
        public void onRequestSuccess(int statusCode, Object errorData) {
            if (statusCode == 201 || statusCode == 200) {
                if (errorData instanceof String) {
                    // The cloud's answer, not the request entity, is what gets cached and
                    // returned. A null here means the body could not be parsed, and event 5039 is
                    // counted with -1 rather than the HTTP status.
                    MemberInfoEntity memberInfo = JsonHelper.parseObject((String) errorData, MemberInfoEntity.class);
                    if (memberInfo == null) {
                        this.callback.onResult(-1, "Error", "addMember");
                        Logger.error(MemberService.TAG, statusCode, "msgno=", Long.valueOf(5039L), "| request|statusCode|data = ok|success|null , addMember failed. ");
                        EventReporter.reportCount(5039L, -1);
                        return;
                    }
                    // Looks up the cached row by the member id from the response. If one exists,
                    // its home id is copied over so saving the new row does not lose it.
                    MemberInfoEntity dbMemberEntity = MemberInfoUtils.toMemberInfoEntity(DataBaseApi.getMemberInfo(this.userId, this.homeId, memberInfo.getMemberId()));
                    if (dbMemberEntity != null) {
                        memberInfo.setHomeId(dbMemberEntity.getHomeId());
                    }
                    DataBaseApi.setMemberInfo(MemberInfoUtils.toMemberInfoTable(this.userId, this.homeId, memberInfo));
                    this.callback.onResult(0, "OK", memberInfo);
                    Logger.info(true, MemberService.TAG, "msgno=", Long.valueOf(5039L), "| addMember success ");
                    EventReporter.reportCount(5039L, 0);
                    // The report uses the user id from the entity the caller sent, and it is
                    // skipped if that entity is null. It runs only after the success result has
                    // been delivered.
                    MemberInfoEntity requestMember = this.memberInfoEntity;
                    if (requestMember != null) {
                        String memberUserId = requestMember.getUserId();
                        Logger.logInfo(false, MemberService.TAG, "BI_DEVICE_SHARE: add member");
                        ReportHelper.reportAddMember(memberUserId);
                    }
                }
            } else {
                // Unlike the other failure paths, a non-success status counts event 5039 with -1,
                // not with the status.
                this.callback.onResult(-1, "Error", "addMember");
                Logger.error(MemberService.TAG, statusCode, "msgno=", Long.valueOf(5039L), "| request|statusCode= ok|failed , addMember failed. ");
                EventReporter.reportCount(5039L, -1);
            }
        }
    }

    /**
     * Handles the updateMember response. Like AddMemberCallback, it caches the member the cloud
     * returns, keeps any cached home id, and returns that member.
     */
    private static class UpdateMemberCallback implements RequestCallback {
        public String homeId;
        public String userId;
        /**
         * Kept so a retry can address the same member. The cache lookup on success uses the member
         * id from the response instead.
         */
        public String memberId;
        public MemberInfoEntity memberInfoEntity;
        public ResultCallback callback;
        public int retryCount;

        /**
         * Private, but it can still be reached from the enclosing MemberService methods because
         * this is a nested class.
         */
        private UpdateMemberCallback(String homeId, String userId, String memberId, MemberInfoEntity memberInfo, ResultCallback callback, int retryCount) {
            this.homeId = homeId;
            this.userId = userId;
            this.memberId = memberId;
            this.memberInfoEntity = memberInfo;
            this.callback = callback;
            this.retryCount = retryCount;
        }

        @Override
        public void onRequestFailure(int statusCode, Object errorData) {
            if (statusCode == 0) {
                statusCode = -2;
            }
            // Only -2, including a normalised 0, with retryCount above zero retries through
            // CommControl.updateMember. Every other code is reported straight away with event
            // 5041.
            if (statusCode != -2 || this.retryCount <= 0) {
                this.callback.onResult(statusCode, "Error", "updateMember");
                Logger.error(MemberService.TAG, statusCode, "msgno=", Long.valueOf(5041L), "| request= failed , updateMember failed. ");
                EventReporter.reportCount(5041L, statusCode);
                return;
            }
            Logger.error(MemberService.TAG, statusCode, "msgno=", Long.valueOf(5041L), "| request= failed , updateMember failed.retry ");
            EventReporter.reportCount(5041L, statusCode);
            CommControl.getInstance().updateMember(this.homeId, this.memberId, this.memberInfoEntity, this.callback, this.retryCount);
        }

        @Override
        public void onRequestSuccess(int statusCode, Object errorData) {
            if (statusCode == 201 || statusCode == 200) {
                if (!(errorData instanceof String)) {
                    return;
                }
                // A null parse result is reported as -1, and event 5041 is counted with -1.
                MemberInfoEntity memberInfo = JsonHelper.parseObject((String) errorData, MemberInfoEntity.class);
                if (memberInfo == null) {
                    this.callback.onResult(-1, "Error", "updateMember");
                    Logger.error(MemberService.TAG, statusCode, "msgno=", Long.valueOf(5041L), "| request|statusCode|data = ok|success|null , updateMember failed.");
                    EventReporter.reportCount(5041L, -1);
                    return;
                }
                // Reads the existing row before writing, so the cached home id survives the write
                // of the updated member.
                MemberInfoEntity dbMemberEntity = MemberInfoUtils.toMemberInfoEntity(DataBaseApi.getMemberInfo(this.userId, this.homeId, memberInfo.getMemberId()));
                if (dbMemberEntity != null) {
                    memberInfo.setHomeId(dbMemberEntity.getHomeId());
                }
                DataBaseApi.setMemberInfo(MemberInfoUtils.toMemberInfoTable(this.userId, this.homeId, memberInfo));
                this.callback.onResult(0, "OK", memberInfo);
                Logger.info(true, MemberService.TAG, "msgno=", Long.valueOf(5041L), "| updateMember success ");
                EventReporter.reportCount(5041L, 0);
            } else {
                // A non-success status counts event 5041 with the HTTP status.
                this.callback.onResult(-1, "Error", "updateMember");
                Logger.error(MemberService.TAG, statusCode, "msgno=", Long.valueOf(5041L), "| request|statusCode= ok|failed , updateMember failed. ");
                EventReporter.reportCount(5041L, statusCode);
            }
        }
    }

    /**
     * Handles the answer for deleteMember. After a success, the local cleanup depends on whether
     * the affected home was the current home when the request was made.
     */
    private static class DeleteMemberCallback implements RequestCallback {
        public String homeId;
        /**
         * The current home id captured when deleteMember sent the request. A later change of
         * current home does not alter which cleanup branch runs.
         */
        public String currentHomeId;
        public String userId;
        public String memberId;
        public ResultCallback callback;
        public int retryCount;

        /**
         * Bundles the six values this callback needs. The constructor sets only the callback and
         * the retry count; deleteMember fills in the other fields before DeleteMemberCallback is
         * built.
         */
        private static class DeleteMemberParams {
            public String homeId;
            public String currentHomeId;
            public String userId;
            public String memberId;
            public ResultCallback callback;
            public int retryCount;

            public DeleteMemberParams(ResultCallback callback, int retryCount) {
                this.callback = callback;
                this.retryCount = retryCount;
            }
        }

        /**
         * Copies every field from the params object, so that object is not used after
         * construction.
         */
        private DeleteMemberCallback(DeleteMemberParams params) {
            this.homeId = params.homeId;
            this.currentHomeId = params.currentHomeId;
            this.userId = params.userId;
            this.memberId = params.memberId;
            this.callback = params.callback;
            this.retryCount = params.retryCount;
        }

        @Override
        public void onRequestFailure(int statusCode, Object errorData) {
            if (statusCode == 0) {
                statusCode = -2;
            }
            // A code other than -2, or no retries left, ends with the code and counts event 5040.
            // A -2 with retries left goes through CommControl.deleteMember.
            if (statusCode != -2 || this.retryCount <= 0) {
                this.callback.onResult(statusCode, "Error", "deleteMember");
                Logger.error(MemberService.TAG, statusCode, "msgno=", Long.valueOf(5040L), "| request= failed , deleteMember failed. ");
                EventReporter.reportCount(5040L, statusCode);
                return;
            }
            Logger.error(MemberService.TAG, statusCode, "msgno=", Long.valueOf(5040L), "| request= failed , deleteMember failed. retry");
            EventReporter.reportCount(5040L, statusCode);
            CommControl.getInstance().deleteMember(this.homeId, this.memberId, this.callback, this.retryCount);
        }

        @Override
        public void onRequestSuccess(int statusCode, Object errorData) {
            if (statusCode == 201 || statusCode == 200) {
                // In the current home, only the one member row is removed, along with the devices
                // cached under that member's own user id with flag 1.
                if (TextUtils.equals(this.currentHomeId, this.homeId)) {
                    MemberInfoTable toDelTable = new MemberInfoTable();
                    toDelTable.setUserId(this.userId);
                    toDelTable.setHomeId(this.homeId);
                    toDelTable.setMemberId(this.memberId);
                    // The member row is read before deleteMember removes it, because its user id
                    // is needed afterwards to delete that member's devices.
                    MemberInfoEntity currentLoginMember = MemberInfoUtils.toMemberInfoEntity(DataBaseApi.getMemberInfo(this.userId, this.homeId, this.memberId));
                    DataBaseApi.deleteMember(toDelTable);
                    if (currentLoginMember != null) {
                        DataBaseApi.deleteDevice(currentLoginMember.getUserId(), this.homeId, 1);
                    }
                } else {
                    // For any other home, the whole home entry is removed for the current user,
                    // along with the member row marked joined 1 and every device cached for that
                    // user and home.
                    DataBaseApi.deleteHomeInfo(this.userId, this.homeId);
                    MemberInfoTable memberInfoTable = new MemberInfoTable();
                    memberInfoTable.setUserId(this.userId);
                    memberInfoTable.setHomeId(this.homeId);
                    memberInfoTable.setMemberId(this.memberId);
                    memberInfoTable.setJoined(1);
                    DataBaseApi.deleteMember(memberInfoTable);
                    DataBaseApi.deleteDevice(this.userId, this.homeId);
                }
                // The raw response body is passed through as the result data.
                this.callback.onResult(0, "OK", errorData);
                Logger.info(true, MemberService.TAG, "msgno=", Long.valueOf(5040L), "| deleteMember success ");
                EventReporter.reportCount(5040L, 0);
                return;
            }
            this.callback.onResult(-1, "Error", "deleteMember");
            Logger.error(MemberService.TAG, statusCode, "msgno=", Long.valueOf(5040L), "| request|statusCode= ok|failed , deleteMember failed. ");
            EventReporter.reportCount(5040L, statusCode);
        }
    }

    /**
     * Handles the answer for acceptOwnerInvite. This callback counts no events.
     */
    private static class AcceptOwnerInviteCallback implements RequestCallback {
        public String homeId;
        public ShareOwnerInfoEntity ownerInfoEntity;
        public ResultCallback callback;
        public int retryCount;

        public AcceptOwnerInviteCallback(String homeId, ShareOwnerInfoEntity ownerInfoEntity, ResultCallback callback, int retryCount) {
            this.homeId = homeId;
            this.ownerInfoEntity = ownerInfoEntity;
            this.callback = callback;
            this.retryCount = retryCount;
        }

        @Override
        public void onRequestFailure(int statusCode, Object errorData) {
            Logger.logInfo(false, MemberService.TAG, " rolf acceptOwnerInvite onRequestFailure response = ", errorData);
            if (statusCode == 0) {
                statusCode = -2;
            }
            // A code other than -2, or no retries left, reports the code. Otherwise the invite is
            // sent again through CommControl.acceptOwnerInvite with the same owner entity.
            if (statusCode != -2 || this.retryCount <= 0) {
                this.callback.onResult(statusCode, "Error", "acceptOwnerInvite");
                return;
            }
            CommControl.getInstance().acceptOwnerInvite(this.homeId, this.ownerInfoEntity, this.callback, this.retryCount);
        }

        @Override
        public void onRequestSuccess(int statusCode, Object errorData) {
            Logger.logInfo(false, MemberService.TAG, " rolf acceptOwnerInvite onRequestSuccess response = ", errorData);
            if (statusCode != 201 && statusCode != 200) {
                this.callback.onResult(-1, "Error", "acceptOwnerInvite");
                return;
            }
            // The OK result is delivered first. Then the home list and this home's devices are
            // refreshed, and the same callback and retry count are handed to both refresh calls.
            this.callback.onResult(0, "OK", "acceptOwnerInvite");
            CommControl.getInstance().getAllHome(true, this.callback, this.retryCount);
            CommControl.getInstance().getHomeHilinkDevices(true, this.homeId, this.callback, this.retryCount);
        }
    }

    /**
     * Handles the answer for shareToMember. On success it may refresh members, then copies the
     * shared devices into each target user's cached device list for this home.
     */
    private static class ShareToMemberCallback implements RequestCallback {
        public String homeId;
        /**
         * Kept only so a retry can resend the request with the same operator.
         */
        public int operator;
        public ShareInfoEntity shareInfoEntity;
        public ResultCallback callback;
        public int retryCount;

        public ShareToMemberCallback(String oriHomeId, int operator, ShareInfoEntity shareInfoEntity, ResultCallback callback, int retryCount) {
            this.homeId = oriHomeId;
            this.operator = operator;
            this.shareInfoEntity = shareInfoEntity;
            this.callback = callback;
            this.retryCount = retryCount;
        }

        @Override
        public void onRequestFailure(int statusCode, Object errorData) {
            if (statusCode == 0) {
                statusCode = -2;
            }
            Logger.logInfo(false, MemberService.TAG, " ShareToMember onRequestFailure statusCode = ", Integer.valueOf(statusCode), " , ", errorData);
            // A code other than -2, or no retries left, reports the code with event 5044.
            // Otherwise the same request, operator and retry count are resent through CommControl.
            if (statusCode != -2 || this.retryCount <= 0) {
                this.callback.onResult(statusCode, "Error", "shareToMember");
                Logger.error(MemberService.TAG, statusCode, "msgno=", Long.valueOf(5044L), "| request= failed , shareToMember failed. ");
                EventReporter.reportCount(5044L, statusCode);
                return;
            }
            Logger.error(MemberService.TAG, statusCode, "msgno=", Long.valueOf(5044L), "| request= failed , shareToMember failed. retry");
            EventReporter.reportCount(5044L, statusCode);
            CommControl.getInstance().shareToMember(this.homeId, this.shareInfoEntity, this.operator, this.callback, this.retryCount);
        }

        @Override
        public void onRequestSuccess(int statusCode, Object errorData) {
            if (statusCode == 201 || statusCode == 200) {
                if (errorData instanceof String) {
                    // When the body carries both a member and a device list, and the member id is
                    // not empty, that id is added to the caller's ShareInfoEntity. getAllMember
                    // then runs with operator 1, which skips the cache, and with 3 retries.
                    MemberDeviceEntity memberDeviceEntity = JsonHelper.parseObject((String) errorData, MemberDeviceEntity.class);
                    if (memberDeviceEntity != null) {
                        MemberInfoEntity memberInfo = memberDeviceEntity.getMemberInfo();
                        List<HilinkDeviceEntity> devInfos = memberDeviceEntity.getDevInfos();
                        if (memberInfo != null && devInfos != null) {
                            Logger.logInfo(true, MemberService.TAG, " onRequestSuccess() from cloud, device count = ", Integer.valueOf(devInfos.size()));
                            String memberId = memberInfo.getMemberId();
                            Logger.logInfo(false, MemberService.TAG, " onRequestSuccess memberId = ", memberId);
                            if (!TextUtils.isEmpty(memberId)) {
                                // Changes the entity the caller passed in, and the getAllMember
                                // call below reuses it to save that member's shared devices.
                                this.shareInfoEntity.getMemberIds().add(memberId);
                                Logger.logInfo(false, MemberService.TAG, " getAllMember start ...");
                                MemberService.getAllMember(1, this.homeId, this.shareInfoEntity, this.callback, 3);
                            }
                        }
                    }
                }
                // Runs whether or not the body parsed. It collects the cached rows of the current
                // user, read from last_id, for each DEVICE resource being shared. Resources with
                // no cached row are skipped.
                ArrayList<DeviceInfoTable> sharedDevices = new ArrayList<>(10);
                String currentUserId = DataBaseApiBase.getInternalStorage("last_id");
                for (ShareInfoEntity.Resources resources : this.shareInfoEntity.getResources()) {
                    if ("DEVICE".equals(resources.getResourceType())) {
                        String resourceId = resources.getResourceId();
                        DeviceInfoTable deviceInfoTable = DataBaseApi.getDeviceInfo(currentUserId, this.homeId, resourceId);
                        if (deviceInfoTable != null) {
                            sharedDevices.add(deviceInfoTable);
                        }
                    }
                }
                Logger.logInfo(true, MemberService.TAG, "shared device list:", sharedDevices);
                List<String> userIds = this.shareInfoEntity.getUserIds();
                if (!(userIds == null || userIds.isEmpty())) {
                    for (String targetUserId : userIds) {
                        if (!TextUtils.isEmpty(targetUserId)) {
                            ArrayList<DeviceInfoTable> result = new ArrayList<>(10);
                            // The target user's devices cached for this home with flag 1.
                            ArrayList<DeviceInfoTable> dbDevices = DataBaseApi.getDeviceInfo(targetUserId, this.homeId, 1);
                            if (dbDevices == null || dbDevices.isEmpty()) {
                                // With nothing cached yet, the shared rows simply become the
                                // target's list. Each row is tagged with the target's user id and
                                // shared flag 1.
                                for (DeviceInfoTable device : sharedDevices) {
                                    device.setUserId(targetUserId);
                                    device.setSharedFlag(1);
                                    result.add(device);
                                }
                                // The write happens inside the loop over users. The same
                                // DeviceInfoTable objects are re-tagged for each target, so each
                                // user's rows must be saved before the next user changes them.
                                DataBaseApi.setDeviceInfo(targetUserId, this.homeId, result, 1);
                            } else {
                                // a shared device replaces the cached entry with the same device id
                                for (DeviceInfoTable sharedDevice : sharedDevices) {
                                    // Removes at most one cached row with the same device id. For
                                    // example, shared [A,B] and cached [B,C] gives the result
                                    // [A,B,C], where B is the shared copy.
                                    Iterator<DeviceInfoTable> iterator = dbDevices.iterator();
                                    while (iterator.hasNext()) {
                                        DeviceInfoTable dbDevice = iterator.next();
                                        if (dbDevice != null && TextUtils.equals(sharedDevice.getDeviceId(), dbDevice.getDeviceId())) {
                                            iterator.remove();
                                            break;
                                        }
                                    }
                                    sharedDevice.setUserId(targetUserId);
                                    sharedDevice.setSharedFlag(1);
                                    result.add(sharedDevice);
                                }
                                // The remaining cached rows go after the shared ones, and the
                                // merged list is written back with flag 1.
                                result.addAll(dbDevices);
                                DataBaseApi.setDeviceInfo(targetUserId, this.homeId, result, 1);
                            }
                        }
                    }
                }
                // The OK result does not wait for the getAllMember refresh started above.
                this.callback.onResult(0, "OK", "shareToMember");
                Logger.info(true, MemberService.TAG, "msgno=", Long.valueOf(5044L), "| shareToMember success ");
                EventReporter.reportCount(5044L, 0);
                return;
            }
            this.callback.onResult(-1, "Error", "shareToMember");
            Logger.error(MemberService.TAG, statusCode, "msgno=", Long.valueOf(5044L), "| request|statusCode= ok|failed , shareToMember failed. ");
            EventReporter.reportCount(5044L, statusCode);
        }
    }

    /**
     * Handles the answer for unshareToMember. On success it removes the unshared devices from the
     * local cache.
     */
    private static class UnshareMemberCallback implements RequestCallback {
        public String homeId;
        public UnShareInfoEntity unShareInfoEntity;
        public ResultCallback callback;
        public int retryCount;

        public UnshareMemberCallback(String homeId, UnShareInfoEntity unShareInfoEntity, ResultCallback callback, int retryCount) {
            this.homeId = homeId;
            this.unShareInfoEntity = unShareInfoEntity;
            this.callback = callback;
            this.retryCount = retryCount;
        }

        @Override
        public void onRequestFailure(int statusCode, Object errorData) {
            if (statusCode == 0) {
                statusCode = -2;
            }
            // A code other than -2, or no retries left, reports the code with event 5045.
            // Otherwise the request is resent through CommControl.unshareToMember.
            if (statusCode != -2 || this.retryCount <= 0) {
                this.callback.onResult(statusCode, "Error", "unshareToMember");
                Logger.error(MemberService.TAG, statusCode, "msgno=", Long.valueOf(5045L), "| request= failed , unshareToMember failed. ");
                EventReporter.reportCount(5045L, statusCode);
                return;
            }
            Logger.error(MemberService.TAG, statusCode, "msgno=", Long.valueOf(5045L), "| request= failed , unshareToMember failed. retry");
            EventReporter.reportCount(5045L, statusCode);
            CommControl.getInstance().unshareToMember(this.homeId, this.unShareInfoEntity, this.callback, this.retryCount);
        }

        @Override
        public void onRequestSuccess(int statusCode, Object errorData) {
            if (statusCode == 201 || statusCode == 200) {
                // Even after a successful HTTP status, having no resources is reported as -1, and
                // nothing is deleted.
                List<UnShareInfoEntity.Resources> resourcesList = this.unShareInfoEntity.getResources();
                if (resourcesList == null || resourcesList.isEmpty()) {
                    this.callback.onResult(-1, "Error", "unshareToMember");
                    Logger.error(MemberService.TAG, statusCode, "msgno=", Long.valueOf(5045L), "| request|statusCode= ok|failed , unshareToMember failed. ");
                    EventReporter.reportCount(5045L, statusCode);
                    return;
                }
                // the first non-empty user id owns the cached shared devices
                String userIdStr = "";
                for (String userId : this.unShareInfoEntity.getUserIds()) {
                    if (!TextUtils.isEmpty(userId)) {
                        userIdStr = userId;
                        break;
                    }
                }
                for (UnShareInfoEntity.Resources resources : resourcesList) {
                    if ("DEVICE".equals(resources.getResourceType())) {
                        // Each DEVICE resource is looked up by the chosen user id and resource id
                        // with flag 1. Only rows that are found get deleted.
                        DeviceInfoTable deviceInfoTable = DataBaseApi.getSingleDevice(userIdStr, "", resources.getResourceId(), 1);
                        Logger.logInfo(true, MemberService.TAG, "delete device info:", deviceInfoTable);
                        if (deviceInfoTable != null) {
                            DataBaseApi.delDeviceInfo(deviceInfoTable);
                        }
                    }
                }
                // The OK result is sent after every listed device has been handled. Non-DEVICE
                // resources are ignored.
                this.callback.onResult(0, "OK", "unshareToMember");
                Logger.info(true, MemberService.TAG, "msgno=", Long.valueOf(5045L), "| unshareToMember success ");
                EventReporter.reportCount(5045L, 0);
                return;
            }
            this.callback.onResult(-1, "Error", "unshareToMember");
            Logger.error(MemberService.TAG, statusCode, "msgno=", Long.valueOf(5045L), "| request|statusCode= ok|failed , unshareToMember failed. ");
            EventReporter.reportCount(5045L, statusCode);
        }
    }

    /**
     * Handles the answer for unshareMemberList. On success it removes unshared devices for each
     * member entry, using the home id that entry carries.
     */
    private static class UnshareMemberListCallback implements RequestCallback {
        public String homeId;
        public MemberUnshareInfoListEntity unShareInfoListEntity;
        public ResultCallback callback;
        public int retryCount;

        public UnshareMemberListCallback(String homeId, MemberUnshareInfoListEntity unShareInfoListEntity, ResultCallback callback, int retryCount) {
            this.homeId = homeId;
            this.unShareInfoListEntity = unShareInfoListEntity;
            this.callback = callback;
            this.retryCount = retryCount;
        }

        @Override
        public void onRequestFailure(int statusCode, Object errorData) {
            if (statusCode == 0) {
                statusCode = -2;
            }
            if (statusCode != -2 || this.retryCount <= 0) {
                // Results carry UNSHARE_MEMBER_OP as data. This path reports events only and does
                // not call Logger.
                this.callback.onResult(statusCode, "Error", MemberService.UNSHARE_MEMBER_OP);
                EventReporter.reportCount(5045L, statusCode);
                return;
            }
            EventReporter.reportCount(5045L, statusCode);
            // Retries use the same list entity and retry count. This callback only counts event
            // 5045 and does not log.
            CommControl.getInstance().unshareMemberList(this.homeId, this.unShareInfoListEntity, this.callback, this.retryCount);
        }

        @Override
        public void onRequestSuccess(int statusCode, Object errorData) {
            if (statusCode == 201 || statusCode == 200) {
                List<MemberUnshareInfoEntity> unshareInfoEntityList = this.unShareInfoListEntity.getMemberUnshareInfoList();
                // Devices are looked up under the current user read from last_id, not under the
                // member being unshared.
                String userId = DataBaseApiBase.getInternalStorage("last_id");
                if (!(unshareInfoEntityList == null || unshareInfoEntityList.isEmpty())) {
                    for (MemberUnshareInfoEntity memberUnshareInfo : unshareInfoEntityList) {
                        if (memberUnshareInfo != null) {
                            // Each entry names its own home, which can differ from the homeId this
                            // request was sent for.
                            String unshareHomeId = memberUnshareInfo.getHomeId();
                            List<MemberUnshareInfoEntity.Resources> unshareResources = memberUnshareInfo.getResources();
                            if (!(unshareResources == null || unshareResources.isEmpty())) {
                                for (MemberUnshareInfoEntity.Resources resources : unshareResources) {
                                    if ("DEVICE".equals(resources.getResourceType())) {
                                        // Unlike UnshareMemberCallback, this lookup passes the
                                        // entry's home id and no flag argument. Null entries and
                                        // entries with no resources are skipped.
                                        DeviceInfoTable deviceInfoTable = DataBaseApi.getSingleDevice(userId, unshareHomeId, resources.getResourceId());
                                        if (deviceInfoTable != null) {
                                            DataBaseApi.delDeviceInfo(deviceInfoTable);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // A success status always reports OK, even when the list was empty and nothing was
                // deleted.
                this.callback.onResult(0, "OK", MemberService.UNSHARE_MEMBER_OP);
                EventReporter.reportCount(5045L, 0);
                return;
            }
            this.callback.onResult(-1, "Error", MemberService.UNSHARE_MEMBER_OP);
            EventReporter.reportCount(5045L, statusCode);
        }
    }

    /**
     * With a null callback the method does nothing. An empty home id gives -1. Operator 0 tries
     * the cache first; any other operator goes straight to the cloud.
     */
    public static void getAllMember(int operator, String homeId, ShareInfoEntity shareInfoEntity, ResultCallback callback, int retryCount) {
        if (callback != null) {
            if (TextUtils.isEmpty(homeId)) {
                callback.onResult(-1, "Error", "getAllMember");
                return;
            }
            int internetStatus = CommControl.getInstance().getCommNetType();
            String currentId = DataBaseApiBase.getInternalStorage("last_id");
            if (operator == 0) {
                ArrayList<MemberInfoTable> dbInfos = DataBaseApi.getMemberInfo(currentId, homeId);
                // Any non-null cached list is returned, even an empty one, so the cloud is only
                // asked when the query result is null.
                if (dbInfos != null) {
                    Logger.logInfo(true, TAG, "getAllMember from database");
                    List<MemberInfoEntity> members = MemberInfoUtils.toMemberInfoEntities(dbInfos);
                    callback.onResult(0, "OK", members);
                    return;
                }
            }
            Logger.logInfo(true, TAG, "getAllMember from cloud", Integer.valueOf(internetStatus));
            // Only net types 0 and 1 send the request. Any other value gives -3 without contacting
            // the cloud.
            if (internetStatus == 0 || internetStatus == 1) {
                Logger.logInfo(true, TAG, "get member from cloud\uff0chomeID= ", AppUtils.maskSensitive(homeId), "callback = ", callback);
                // The current user id read here becomes the owner of the cached rows that the
                // callback writes.
                CloudApi.getInstance().getMembers(homeId, new GetAllMemberCallback(homeId, currentId, shareInfoEntity, callback, retryCount));
                return;
            }
            callback.onResult(-3, "Error", "getAllMember");
            return;
        }
    }

    /**
     * Follows the same cache rules as getAllMember, but a cloud answer goes through
     * GetMemberListCallback, which neither writes the database nor saves shared devices.
     */
    public static void getAllMemberList(int operator, String homeId, ResultCallback callback, int retryCount) {
        if (callback != null) {
            if (TextUtils.isEmpty(homeId)) {
                callback.onResult(-1, "Error", "getAllMember");
                return;
            }
            int internetStatus = CommControl.getInstance().getCommNetType();
            String currentId = DataBaseApiBase.getInternalStorage("last_id");
            if (operator == 0) {
                ArrayList<MemberInfoTable> dbInfos = DataBaseApi.getMemberInfo(currentId, homeId);
                if (dbInfos != null) {
                    Logger.logInfo(true, TAG, "getAllMember from database");
                    List<MemberInfoEntity> members = MemberInfoUtils.toMemberInfoEntities(dbInfos);
                    callback.onResult(0, "OK", members);
                    return;
                }
            }
            Logger.logInfo(true, TAG, "getAllMemberFromCloud from cloud", Integer.valueOf(internetStatus));
            // Only net types 0 and 1 reach the cloud. Any other value gives -3.
            if (internetStatus == 0 || internetStatus == 1) {
                Logger.logInfo(true, TAG, "get member list from cloud\uff0chomeID= ", AppUtils.maskSensitive(homeId), "callback = ", callback);
                CloudApi.getInstance().getMembers(homeId, new GetMemberListCallback(homeId, callback, retryCount));
                return;
            }
            callback.onResult(-3, "Error", "getAllMember");
            return;
        }
    }

    /**
     * Requires a non-empty home id and a non-null entity, otherwise it reports -1. Net types other
     * than 0 or 1 give -3.
     */
    public static void addMember(String homeId, MemberInfoEntity memberInfoEntity, ResultCallback callback, int retryCount) {
        if (callback != null) {
            if (TextUtils.isEmpty(homeId) || memberInfoEntity == null) {
                callback.onResult(-1, "Error", "addMember");
                return;
            }
            int internetStatus = CommControl.getInstance().getCommNetType();
            Logger.logInfo(true, TAG, "addMember from cloud", Integer.valueOf(internetStatus));
            if (internetStatus == 0 || internetStatus == 1) {
                // The current user id is captured when the request is sent, and the callback
                // stores the new member under it.
                CloudApi.getInstance().addMember(homeId, memberInfoEntity, new AddMemberCallback(homeId, DataBaseApiBase.getInternalStorage("last_id"), memberInfoEntity, callback, retryCount));
                return;
            }
            callback.onResult(-3, "Error", "addMember");
            return;
        }
    }

    /**
     * The home id, the member id and the entity must all be present, otherwise it reports -1. The
     * member id goes to both the request and the callback so a retry can reuse it.
     */
    public static void updateMember(String homeId, String memberId, MemberInfoEntity memberInfoEntity, ResultCallback callback, int retryCount) {
        if (callback != null) {
            if (TextUtils.isEmpty(homeId) || TextUtils.isEmpty(memberId) || memberInfoEntity == null) {
                callback.onResult(-1, "Error", "updateMember");
                return;
            }
            int internetStatus = CommControl.getInstance().getCommNetType();
            Logger.logInfo(true, TAG, "updateMember from cloud", Integer.valueOf(internetStatus));
            if (internetStatus == 0 || internetStatus == 1) {
                CloudApi.getInstance().updateMember(homeId, memberId, memberInfoEntity, new UpdateMemberCallback(homeId, DataBaseApiBase.getInternalStorage("last_id"), memberId, memberInfoEntity, callback, retryCount));
                return;
            }
            callback.onResult(-3, "Error", "updateMember");
            return;
        }
    }

    /**
     * Both ids are required. The current user and current home are captured here, before the
     * request is sent, for the cleanup in DeleteMemberCallback.
     */
    public static void deleteMember(String homeId, String memberId, ResultCallback callback, int retryCount) {
        if (callback != null) {
            if (TextUtils.isEmpty(homeId) || TextUtils.isEmpty(memberId)) {
                callback.onResult(-1, "Error", "deleteMember");
                return;
            }
            int internetStatus = CommControl.getInstance().getCommNetType();
            Logger.logInfo(true, TAG, "updateMember from cloud", Integer.valueOf(internetStatus));
            if (internetStatus == 0 || internetStatus == 1) {
                String currentId = DataBaseApiBase.getInternalStorage("last_id");
                String currentHomeId = DataBaseApiBase.getCurrentHomeId();
                DeleteMemberCallback.DeleteMemberParams params = new DeleteMemberCallback.DeleteMemberParams(callback, retryCount);
                params.homeId = homeId;
                params.currentHomeId = currentHomeId;
                params.userId = currentId;
                params.memberId = memberId;
                // The request is sent through CloudApi.getMember, and its answer drives the member
                // deletion and cache cleanup in DeleteMemberCallback.
                CloudApi.getInstance().getMember(homeId, memberId, new DeleteMemberCallback(params));
                return;
            }
            // Net types other than 0 or 1 give -3, with updateMember as the data string.
            callback.onResult(-3, "Error", "updateMember");
            return;
        }
    }

    /**
     * Unlike the other entry points, a null callback is logged before returning.
     */
    public static void acceptOwnerInvite(String homeId, ShareOwnerInfoEntity shareOwnerInfoEntity, ResultCallback callback, int retryCount) {
        if (callback == null) {
            Logger.logInfo(false, TAG, " mm acceptOwnerInvite callback == null ");
            return;
        }
        Logger.logInfo(false, TAG, " mm acceptOwnerInvite callback = ", callback);
        if (TextUtils.isEmpty(homeId) || shareOwnerInfoEntity == null) {
            Logger.logInfo(false, TAG, " model = ", shareOwnerInfoEntity);
            callback.onResult(-1, "Error", "acceptOwnerInvite");
            return;
        }
        int internetStatus = CommControl.getInstance().getCommNetType();
        Logger.logInfo(true, TAG, "acceptOwnerInvite from cloud", Integer.valueOf(internetStatus));
        // Only net types 0 and 1 send the request. Any other value gives -3.
        if (internetStatus == 0 || internetStatus == 1) {
            CloudApi.getInstance().acceptOwnerInvite(homeId, shareOwnerInfoEntity, new AcceptOwnerInviteCallback(homeId, shareOwnerInfoEntity, callback, retryCount));
            return;
        }
        callback.onResult(-3, "Error", "acceptOwnerInvite");
    }

    /**
     * The operator is passed to the cloud and kept by the callback, so a retry resends it.
     */
    public static void shareToMember(String homeId, ShareInfoEntity shareInfoEntity, int operator, ResultCallback callback, int retryCount) {
        if (callback != null) {
            if (TextUtils.isEmpty(homeId) || shareInfoEntity == null) {
                callback.onResult(-1, "Error", "shareToMember");
                return;
            }
            int internetStatus = CommControl.getInstance().getCommNetType();
            Logger.logInfo(true, TAG, "shareToMember from cloud", Integer.valueOf(internetStatus));
            // Only net types 0 and 1 send the request. Any other value gives -3.
            if (internetStatus == 0 || internetStatus == 1) {
                CloudApi.getInstance().shareToMember(homeId, shareInfoEntity, operator, new ShareToMemberCallback(homeId, operator, shareInfoEntity, callback, retryCount));
                return;
            }
            callback.onResult(-3, "Error", "shareToMember");
            return;
        }
    }

    /**
     * Sends the request through CloudApi.unshareHome. UnshareMemberCallback later uses the same
     * entity's resources and user ids to delete cached devices.
     */
    public static void unshareToMember(String homeId, UnShareInfoEntity unShareInfoEntity, ResultCallback callback, int retryCount) {
        if (callback != null) {
            if (TextUtils.isEmpty(homeId) || unShareInfoEntity == null) {
                callback.onResult(-1, "Error", "unshareToMember");
                return;
            }
            int internetStatus = CommControl.getInstance().getCommNetType();
            Logger.logInfo(true, TAG, "unshareToMember from cloud", Integer.valueOf(internetStatus));
            if (internetStatus == 0 || internetStatus == 1) {
                CloudApi.getInstance().unshareHome(homeId, unShareInfoEntity, new UnshareMemberCallback(homeId, unShareInfoEntity, callback, retryCount));
                return;
            }
            callback.onResult(-3, "Error", "unshareToMember");
            return;
        }
    }

    /**
     * Every result from this method carries UNSHARE_MEMBER_OP as data. Unlike the other entry
     * points, this one logs nothing before calling the cloud.
     */
    public static void unshareMemberList(String homeId, MemberUnshareInfoListEntity unShareInfoListEntity, ResultCallback callback, int retryCount) {
        if (callback != null) {
            if (TextUtils.isEmpty(homeId) || unShareInfoListEntity == null) {
                callback.onResult(-1, "Error", UNSHARE_MEMBER_OP);
                return;
            }
            int internetStatus = CommControl.getInstance().getCommNetType();
            if (internetStatus == 0 || internetStatus == 1) {
                CloudApi.getInstance().memberUnshare(homeId, unShareInfoListEntity, new UnshareMemberListCallback(homeId, unShareInfoListEntity, callback, retryCount));
                return;
            }
            callback.onResult(-3, "Error", UNSHARE_MEMBER_OP);
            return;
        }
    }
}
