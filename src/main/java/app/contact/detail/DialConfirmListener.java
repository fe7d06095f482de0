/*
 * Handles the two buttons of a dial confirmation dialog for one contact. Cancel closes the dialog
 * and reports a failed result to the callback. Positive starts the call through CallApi.newCall
 * with the stored contact, call type and callback, then closes the dialog.
 */
package app.contact.detail;

import com.huawei.belnevex.videocall.call.CallApi;
import com.huawei.belnevex.videocall.common.VideoCallCommonDialog;
import com.huawei.belnevex.videocallshare.data.EnContactInfo;

/**
 * 拨号确认监听器，用于拨号需要用户确认的场景
 */
public class DialConfirmListener implements VideoCallCommonDialog.OneTouchClickListener {
    public final VideoCallCommonDialog dialog;
    public final EnContactInfo contactInfo;
    public final CallApi.DialResultCallback callback;
    public final boolean videoCall;

    /**
     * 构造方法
     *
     * @param owner       外部类
     * @param dialog      拨号弹窗
     * @param callback    呼叫动作结果回调
     * @param contactInfo 联系人
     * @param videoCall   是否为视频通话
     */
    public DialConfirmListener(ContactCallManager owner,
                               VideoCallCommonDialog dialog,
                               CallApi.DialResultCallback callback,
                               EnContactInfo contactInfo,
                               boolean videoCall) {
        this.dialog = dialog;
        this.callback = callback;
        this.contactInfo = contactInfo;
        this.videoCall = videoCall;
    }

    @Override
    public void onCancelClicked() {
        dialog.dismiss();
        // Cancelling still reports a result of (false, 0, false), so a caller waiting on the
        // callback always gets an answer.
        ContactCallManager.notifyDialResult(false, 0, false, callback);
    }

    @Override
    public void onPositiveClicked() {
        CallApi.newCall(contactInfo, videoCall, callback);
        dialog.dismiss();
    }
}
