/*
 * Opens FamilyAndShareDeviceActivity for a tapped row of the fragment's member list. It passes the
 * adapter item, a source tag and the row position, and waits for a result under request code
 * 10001.
 */
package family.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.common.util.UiUtils;

import com.huawei.smarthome.family.activity.FamilyAndShareDeviceActivity;
import com.huawei.smarthome.family.fragment.FamilyFragment;

/**
 * Item click listener on the family ListView — opens the family detail /
 * share page.
 */
public class FamilyItemClickListener implements AdapterView.OnItemClickListener
{
    public final FamilyFragment fragment;

    public FamilyItemClickListener(FamilyFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // A position equal to the count is one past the last item (with 3 items, position 3), so
        // it opens nothing.
        if(position == FamilyFragment.getMemberAdapter(fragment).getCount())
        {
            return;
        }

        // Drops the tap when UiUtils reports a duplicate click on this view, so the activity is
        // not started twice.
        if(UiUtils.isDuplicateClick(view))
        {
            return;
        }

        Intent intent = new Intent(FamilyFragment.getContext(fragment), FamilyAndShareDeviceActivity.class);
        intent.putExtra("datas", FamilyFragment.getMemberAdapter(fragment).getItem(position));
        intent.putExtra("flag_from", "FamilyFragment");
        intent.putExtra("onclik_item", position);
        fragment.startActivityForResult(intent, 10001);
    }
}
