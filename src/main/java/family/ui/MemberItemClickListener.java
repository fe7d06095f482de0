/*
 * Opens FamilyAndShareDeviceActivity for the tapped home with the adapter item, a FamilyMember
 * source tag and the position. It uses request code 10001, and a 90002 result makes the fragment
 * reload its list.
 */
package family.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.common.util.ClickThrottle;

import com.huawei.smarthome.family.activity.FamilyAndShareDeviceActivity;

/**
 * Item click listener for the family member ListView. Opens
 * FamilyAndShareDeviceActivity for the chosen member.
 */
public class MemberItemClickListener implements AdapterView.OnItemClickListener
{
    public final FamilyMemberFragment owner;

    public MemberItemClickListener(FamilyMemberFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // ClickThrottle is checked without the clicked view, so rapid clicks are dropped
        // regardless of which row was tapped.
        if(ClickThrottle.isRapidClick())
        {
            return;
        }
        Intent intent = new Intent(FamilyMemberFragment.getContext(owner), FamilyAndShareDeviceActivity.class);
        intent.putExtra("datas", FamilyMemberFragment.getAdapter(owner).getItem(position));
        intent.putExtra("flag_from", "FamilyMember");
        intent.putExtra("onclik_item", position);
        owner.startActivityForResult(intent, 10001);
    }
}
