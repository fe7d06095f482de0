/*
 * Passes each KeyedEventBus event to FamilyMemberFragment.dispatchEvent for the fragment it was
 * built with, which leads to the debounced refresh.
 */
package family.ui;

import app.bus.KeyedEventBus;

/**
 * KeyedEventBus.Subscriber for FamilyMemberFragment.
 */
public class MemberFragmentEventListener implements KeyedEventBus.Subscriber
{
    public final FamilyMemberFragment owner;

    public MemberFragmentEventListener(FamilyMemberFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onEvent(KeyedEventBus.Event event)
    {
        FamilyMemberFragment.dispatchEvent(owner, event);
    }
}
