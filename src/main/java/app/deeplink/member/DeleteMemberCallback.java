/*
 * Handles the result of listing a home's members and removes the signed-in user's own membership
 * from that home. On a successful list it finds the entry whose user id equals the id stored under
 * "last_id". It then asks CommControl to delete that member from homeId, passing the wrapped
 * callback so that callback receives the deletion result directly.
 */
package app.deeplink.member;

import android.text.TextUtils;

import app.log2.Logger;
import app.common.util.AppUtils;
import app.common.util.ObjectConverter;
import app.device.callback.ResultCallback;
import app.cloud.account.CommControl;

import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;

import java.util.List;

/**
 * DeleteMemberCallback implements class
 *
*/
public class DeleteMemberCallback implements ResultCallback {
    public final String homeId;
    public final ResultCallback callback;

    public DeleteMemberCallback(MemberManager memberManager, String homeId,
            ResultCallback callback) {
        this.homeId = homeId;
        this.callback = callback;
    }

    @Override
    public void onResult(int errorCode, String msg, Object object) {
        Logger.print(true, MemberManager.TAG,
                new Object[] {"getAllMemberFromCloud enter --------- errCode : ", errorCode});
        String strUserid = DataBaseApiBase.getInternalStorage("last_id");
        String memberId = "";
        // An error code, a null result or a non-list result leaves memberId empty, which leads to
        // the -1 failure below.
        if (errorCode == 0 && object != null && (object instanceof List)) {
            List<MemberInfoEntity> memberInfoEntityList =
                    ObjectConverter.toList(object, MemberInfoEntity.class);
            for (MemberInfoEntity memberInfo : memberInfoEntityList) {
                if (TextUtils.equals(strUserid, memberInfo.getUserId())) {
                    memberId = memberInfo.getMemberId();
                    break;
                }
            }
        }
        // When no entry matched, the wrapped callback gets -1 at once and no delete request is
        // sent.
        if (!TextUtils.isEmpty(memberId)) {
            Logger.print(true, MemberManager.TAG,
                    new Object[] {" memberid = ", AppUtils.maskSensitive(memberId)});
            CommControl.getInstance().deleteMember(homeId, memberId, callback, 3);
        } else {
            Logger.print(true, MemberManager.TAG, new Object[] {" memberid empty!"});
            callback.onResult(-1, "Error", "");
        }
    }
}
