package family.ui;

import app.bus.EventBus2;

import com.huawei.smarthome.family.fragment.FamilyFragment;

/**
 * EventBus2.Subscriber for FamilyFragment.
 */
public class FamilyEventListener implements EventBus2.Subscriber
{
    public final FamilyFragment fragment;

    public FamilyEventListener(FamilyFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(EventBus2.Event2 event)
    {
        // Every event goes to the bound fragment unchanged; nothing is filtered here.
        FamilyFragment.dispatchEvent(fragment, event);
    }
}
