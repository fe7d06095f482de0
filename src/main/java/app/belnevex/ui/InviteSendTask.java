/*
 * Runnable that wraps the invitation entity in an Intent extra under entity_key and posts it on
 * the event bus as invite_home_member_to_family.
 */
package app.belnevex.ui;

import android.content.Intent;

import app.bus.KeyedEventBus;
import app.log2.Logger;

import com.huawei.belderel.activity.MainActivity;

import java.io.Serializable;

public class InviteSendTask implements Runnable {

    public final Serializable entity;

    /**
     * The activity parameter is not stored.
     */
    public InviteSendTask(MainActivity activity, Serializable inviteEntity) {
        this.entity = inviteEntity;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.putExtra("entity_key", entity);
        KeyedEventBus.post(new KeyedEventBus.Event("invite_home_member_to_family", intent));
        Logger.debug(false, MainActivity.TAG, " after send delay");
    }

}
