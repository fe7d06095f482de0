package family.ui;

import app.bus.EventBus2;

/**
 * EventBus2.Subscriber for FamilyMemberFragment.
 */
public class MemberFragmentEventListener implements EventBus2.Subscriber
{
    public final FamilyMemberFragment owner;

    public MemberFragmentEventListener(FamilyMemberFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onEvent(EventBus2.Event2 event)
    {
        // Every event is passed on; key filtering happens in FamilyMemberFragment.onDeviceEvent.
        FamilyMemberFragment.dispatchEvent(owner, event);
    }
}
