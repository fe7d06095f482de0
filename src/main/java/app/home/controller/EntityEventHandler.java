/*
 * Event bus subscriber that forwards keyed events to the presenter. It drops null events and
 * events without a key. It reads an optional serializable stored under "entity_key" in the event's
 * intent, then passes the key and that payload to BelneVexPresenter.dispatchEvent.
 */
package app.home.controller;

import android.content.Intent;

import app.bus.KeyedEventBus;
import app.log.Helpers;

import java.io.Serializable;

public class EntityEventHandler implements KeyedEventBus.Subscriber {
    public final BelneVexPresenter controller;

    public EntityEventHandler(BelneVexPresenter belneVexPresenter) {
        this.controller = belneVexPresenter;
    }

    @Override
    public void onEvent(KeyedEventBus.Event event) {
        Serializable serializable;
        if (event == null) {
            return;
        }
        String key = event.key;
        if (key == null) {
            return;
        }
        Intent data = event.intent;
        if (data != null) {
            serializable = Helpers.getSerializableSafe(data, "entity_key");
        } else {
            serializable = null;
        }
        BelneVexPresenter.dispatchEvent(this.controller, key, serializable);
    }
}
