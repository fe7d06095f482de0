/*
 * Handles the reply to adding a member in the shared-member chooser by turning the result code
 * into a handler message. On success the member and its list position travel in message 1015 and
 * the member is appended to the screen's member list; other outcomes send an empty message.
 */
package app.family.callback;

import android.os.Message;

import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;
import com.huawei.smarthome.family.activity.ChoiceSharedMemberActivity;

import app.log2.Logger;
import app.device.callback.ResultCallback;

public class AddMemberCallback implements ResultCallback {

    private final ChoiceSharedMemberActivity activity;
    private final MemberInfoEntity member;
    private final int position;

    public AddMemberCallback(ChoiceSharedMemberActivity activity, MemberInfoEntity member, int position) {
        this.activity = activity;
        this.member = member;
        this.position = position;
    }

    @Override
    public void onResult(int resultCode, String message, Object data) {
        Logger.logInfo(true, ChoiceSharedMemberActivity.TAG,
                "addMember success，", "errCode: ", resultCode);
        // Success needs both code 0 and a MemberInfoEntity payload, but the entity that is sent
        // and stored is the one given at construction, not data.
        if (resultCode == 0 && data instanceof MemberInfoEntity) {
            Message msg1 = ChoiceSharedMemberActivity.getHandler(activity).obtainMessage(1015);
            msg1.obj = member;
            msg1.arg1 = position;
            ChoiceSharedMemberActivity.getHandler(activity).sendMessage(msg1);
            ChoiceSharedMemberActivity.getMembers(activity).add(member);
        } else if (resultCode == 205002) {
            ChoiceSharedMemberActivity.getHandler(activity).sendEmptyMessage(205002);
        } else {
            ChoiceSharedMemberActivity.getHandler(activity).sendEmptyMessage(1016);
        }
    }
}
