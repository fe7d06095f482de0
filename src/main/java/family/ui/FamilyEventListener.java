/*
 * Forwards every KeyedEventBus event it receives to FamilyFragment.dispatchEvent, together with
 * the fragment it was built with.
 */
package family.ui;

import app.bus.KeyedEventBus;

import com.huawei.smarthome.family.fragment.FamilyFragment;

/**
 * KeyedEventBus.Subscriber for FamilyFragment.
 */
public class FamilyEventListener implements KeyedEventBus.Subscriber
{
    public final FamilyFragment fragment;

    public FamilyEventListener(FamilyFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(KeyedEventBus.Event event)
    {
        FamilyFragment.dispatchEvent(fragment, event);
    }
}
