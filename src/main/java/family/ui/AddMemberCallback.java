/*
 * Handles the result of an add-member request. On success it hands the member captured at
 * construction to FamilyFragment.addMember; otherwise it shows one of two toasts, chosen by the
 * error code.
 */
package family.ui;

import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.family.R;
import com.huawei.smarthome.family.fragment.FamilyFragment;

import app.device.callback.ResultCallback;
import app.log2.Logger;

/**
 * Callback for adding member to family.
 */
public class AddMemberCallback implements ResultCallback
{
    public final FamilyFragment fragment;

    public final MemberInfoEntity member;

    public AddMemberCallback(FamilyFragment fragment, MemberInfoEntity entity)
    {
        this.fragment = fragment;
        this.member = entity;
    }

    @Override
    public void onResult(int errCode, String errMsg, Object obj)
    {
        Logger.log(true, FamilyFragment.LOG_TAG, new Object[]{"addMember success，", "errCode: ", Integer.valueOf(errCode), "; obj: ", obj});
        // Success needs both a zero code and a MemberInfoEntity result. The member that gets added
        // is the captured one, not obj.
        if(errCode == 0 && (obj instanceof MemberInfoEntity))
        {
            FamilyFragment.addMember(fragment, member);
        }
        else if(errCode == 205002)
        {
            // Error code 205002 gets its own message. Every other case, including code 0 with a
            // non-MemberInfoEntity result, gets the last toast.
            ToastUtil.showShortToast(FamilyFragment.getContext(fragment), R.string.smarthome_family_member_already_exist);
        }
        else
        {
            ToastUtil.showShortToast(FamilyFragment.getContext(fragment), R.string.hw_ifttt_delete_rule_network_erro_tip);
        }
    }
}
