/*
 * On a long press of a member row, converts all of the adapter's items to a MemberInfoEntity list.
 * It then opens ChoiceSharedMemberActivity in delete mode with that list and waits for a result
 * under request code 40001.
 */
package family.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.common.util.ObjectConverter;

import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;
import com.huawei.smarthome.family.activity.ChoiceSharedMemberActivity;
import com.huawei.smarthome.family.fragment.FamilyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Item long click listener to initiate family member deletion.
 */
public class FamilyItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    public final FamilyFragment fragment;

    public FamilyItemLongClickListener(FamilyFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        // A position equal to the count is one past the last item. Returning false leaves the long
        // press unconsumed.
        if(position == FamilyFragment.getMemberAdapter(fragment).getCount())
        {
            return false;
        }

        Intent intent = new Intent();
        List<?> list = ObjectConverter.toList(FamilyFragment.getMemberAdapter(fragment).items,
                MemberInfoEntity.class);
        // The whole converted list is sent, not just the pressed row. It goes in only as an
        // ArrayList, which putExtra takes as Serializable; any other list type starts nothing and
        // returns false.
        if(list instanceof ArrayList)
        {
            intent.putExtra("deletemembers", (ArrayList<?>) list);
            intent.putExtra("from", "delete");
            intent.setClass(FamilyFragment.getContext(fragment), ChoiceSharedMemberActivity.class);
            fragment.startActivityForResult(intent, 40001);
            return true;
        }
        return false;
    }
}
