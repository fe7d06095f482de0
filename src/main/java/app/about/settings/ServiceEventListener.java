/*
 * Forwards the key of each keyed bus event to the fragment's dispatchEvent. Events that are null,
 * or that arrive after the fragment's view was destroyed, are dropped.
 */
package app.about.settings;

import app.bus.KeyedEventBus;
import app.log2.Logger;

/**
 * KeyedEventBus事件监听
 */

public class ServiceEventListener implements KeyedEventBus.Subscriber {
    public final AboutFragment parent;

    public ServiceEventListener(AboutFragment fragment) {
        this.parent = fragment;
    }

    @Override
    public void onEvent(KeyedEventBus.Event event) {
        // Both cases only log, so late or null events never reach dispatchEvent.
        if(AboutFragment.isViewDestroyed(parent)||event == null){
            Logger.debug(true, AboutFragment.TAG,"mIsDestroyed or event null");
        }else {
            String eventStr = event.key;
            AboutFragment.dispatchEvent(parent, eventStr);
        }
    }

}
