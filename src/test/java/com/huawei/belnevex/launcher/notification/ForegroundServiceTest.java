/*
 * Tests ForegroundService as it is driven by EventBus status posts and by its notification
 * buttons. A LocalBroadcastManager receiver on the service's action records the
 * "VIRTUAL_PROJECTION_ACTION" extra of each broadcast it catches. status builds a CardDraft that
 * carries the status code in its primary label and the event in its secondary one. The tear-down
 * clears sticky events and destroys the service, because the default EventBus is shared by every
 * test.
 */
package com.huawei.belnevex.launcher.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.card.CardDraft;
import app.card.DeviceCard;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;

import java.util.ArrayList;
import java.util.List;

/** Virtual-projection notification: the foreground service, its three buttons, and the projection's status. */
@RunWith(RobolectricTestRunner.class)
public class ForegroundServiceTest {
    /**
     * Kept as a field so the tear-down can destroy the service; it stays null if a test fails
     * before building one.
     */
    private ServiceController<ForegroundService> controller;

    @After
    public void tearDown() {
        // A sticky event stays in the default bus and would reach any subscriber that registers
        // later, such as the next test's service, so sticky events are removed here.
        EventBus.getDefault().removeAllStickyEvents();
        if (controller != null) {
            controller.destroy();
        }
    }

    /**
     * Only the code, the event and the card vary; the card may be null for status posts that carry
     * no display.
     */
    private static CardDraft status(String code, String event, DeviceCard card) {
        CardDraft draft = new CardDraft();
        draft.primaryLabel = code;
        draft.secondaryLabel = event;
        draft.tertiaryLabel = "tip";
        draft.card = card;
        return draft;
    }

    // The connected projection's card is the notification (title and three buttons); a tap on the left
    // button (its broadcast to the service's receiver, which asks the projection permission) goes out to the projection
    // as DISCONNECT; the projection's disconnect ends the service.
    @Test
    public void buttonsGoOutAndDisconnectEndsTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> sent = new ArrayList<>();
        // The receiver collects only the action extra, so `sent` holds one entry per broadcast the
        // service makes.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getStringExtra("VIRTUAL_PROJECTION_ACTION"));
            }
        }, new IntentFilter("com.huawei.belderel.forgroundservice.ForegroundService"));
        // The service is created and given a first start command with id 1.
        controller = Robolectric.buildService(ForegroundService.class).create().startCommand(0, 1);
        ForegroundService service = controller.get();
        DeviceCard card = new DeviceCard.Builder().setTitle("Living room TV").setRetryText("Projecting")
                .setDescription("Disconnect").setHint("Sound").setTip("Camera").build();

        // The status is posted, and the looper drained, before the second start command. That way
        // the foreground notification read next is the one made after the card is known.
        EventBus.getDefault().postSticky(status("updateConnectStatus", "CONNECTED", card));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        service.onStartCommand(new Intent(), 0, 2);

        Notification shown = Shadows.shadowOf(service).getLastForegroundNotification();
        assertEquals("Living room TV", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(3, shown.actions.length);
        // The card's description text becomes the title of the first action.
        assertEquals("Disconnect", shown.actions[0].title.toString());

        // Firing the action's PendingIntent and idling lets the service's receiver run and pass
        // the DISCONNECT action on as a local broadcast.
        shown.actions[0].actionIntent.send();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("DISCONNECT"), sent);

        ShadowService shadow = Shadows.shadowOf(service);
        // Checking first that the service has not stopped shows that the later stop comes from the
        // DISCONNECT post.
        assertFalse(shadow.isStoppedBySelf());
        EventBus.getDefault().post(status("updateConnectStatus", "DISCONNECT", null));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadow.isStoppedBySelf());
    }

    @Test
    public void unknownButtonsAndStatusCodesChangeNothing() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> sent = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getStringExtra("VIRTUAL_PROJECTION_ACTION"));
            }
        }, new IntentFilter("com.huawei.belderel.forgroundservice.ForegroundService"));
        controller = Robolectric.buildService(ForegroundService.class).create().startCommand(0, 1);
        ForegroundService service = controller.get();

        // The receiver is called directly, with an unknown action and then with an empty intent.
        service.statusReceiver.onReceive(app, new Intent("com.huawei.belderel.onOtherClick"));
        service.statusReceiver.onReceive(app, new Intent());
        // A status code with an unknown event, and a known event with an empty code, must both be
        // ignored.
        EventBus.getDefault().post(status("updateConnectStatus", "REBOOTING", null));
        EventBus.getDefault().post(status("", "DISCONNECT", null));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // None of the four inputs produced a broadcast or stopped the service.
        assertTrue(sent.isEmpty());
        assertFalse(Shadows.shadowOf(service).isStoppedBySelf());
    }
}
