/*
 * Runnable posted on the fragment's handler; each run reloads the list through
 * FamilyMemberFragment.refreshMembers.
 */
package family.ui;

/**
 * Refresh task for FamilyMemberFragment.
 */
public class MemberFragmentRefreshTask implements Runnable
{
    public final FamilyMemberFragment owner;

    public MemberFragmentRefreshTask(FamilyMemberFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        FamilyMemberFragment.refreshMembers(owner);
    }
}
