/*
 * Reports the result of adding a member to a SharedDeviceFragment by posting a message to that
 * fragment's handler. The message is chosen from the error code and the result object. On success
 * it also appends the member to the fragment's member list.
 */
package app.about.settings;

import android.os.Message;

import app.log2.Logger;
import app.device.callback.ResultCallback;

import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;

/**
 * 添加成员回调
 *
 */
public class MemberAddCallback implements ResultCallback {
    private final SharedDeviceFragment presenter;
    private final MemberInfoEntity memberEntity;
    private final int position;

    /**
     * 成员添加
     *
     * @param sharedFragment SharedDeviceFragment实例
     * @param memberInfo MemberInfoEntity实体类
     * @param position 被添加成员的位置
     */
    public MemberAddCallback(SharedDeviceFragment sharedFragment, MemberInfoEntity memberInfo,
            int position) {
        this.presenter = sharedFragment;
        this.memberEntity = memberInfo;
        this.position = position;
    }

    @Override
    public void onResult(int errorCode, String msg, Object obj) {
        Logger.info(true, SharedDeviceFragment.TAG, "addMember success，", "errCode: ", errorCode);
        // Success needs both code 0 and a MemberInfoEntity result; code 0 with any other object
        // falls through to the generic failure message.
        if (errorCode == 0 && obj instanceof MemberInfoEntity) {
            // 1015：添加成功的消息
            Message message = SharedDeviceFragment.getHandler(presenter).obtainMessage(1015);
            // The message carries the entity given to the constructor, not the returned obj, and
            // arg1 carries the list position.
            message.obj = memberEntity;
            message.arg1 = position;
            SharedDeviceFragment.getHandler(presenter).sendMessage(message);
            SharedDeviceFragment.getMembers(presenter).add(memberEntity);
        } else if (errorCode == 205002) {
            // Code 205002 gets its own message, with the code itself used as the message what.
            SharedDeviceFragment.getHandler(presenter).sendEmptyMessage(205002);
        } else {
            // 1016：添加失败的消息
            SharedDeviceFragment.getHandler(presenter).sendEmptyMessage(1016);
        }
    }
}
