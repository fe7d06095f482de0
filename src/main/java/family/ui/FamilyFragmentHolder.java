/*
 * Ties a FamilyFragment to a MemberListAdapter.CountListener by holding the fragment passed to its
 * constructor.
 */
package family.ui;

import app.family.adapter.MemberListAdapter;

import com.huawei.smarthome.family.fragment.FamilyFragment;

/**
 * Adapter callback bound to a FamilyFragment.
 */
public class FamilyFragmentHolder implements MemberListAdapter.CountListener
{
    public final FamilyFragment fragment;

    public FamilyFragmentHolder(FamilyFragment fragment)
    {
        this.fragment = fragment;
    }
}
