/*
 * Keeps virtual projection status on screen as a foreground service with one ongoing notification
 * (id 101), whose content comes from the DeviceCard held in notificationInfo. onCreate subscribes
 * to sticky CardDraft events on EventBus and registers for three click actions from broadcasters
 * that hold a permission. onStartCommand creates the channel, posts the notification and stops the
 * service on a stopService action. Status events rewrite notificationInfo and repost the
 * notification, show a toast from the event's tertiary label, or stop the service on failure or
 * disconnect. sendActionBroadcast passes a clicked action on as a local broadcast, and onDestroy
 * undoes the registrations and cancels the notification.
 */
package com.huawei.belnevex.launcher.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.text.TextUtils;
import android.widget.Toast;

import app.log2.Logger;
import app.card.CardDraft;
import app.card.DeviceCard;
import app.card.NotificationActionReceiver;
import app.card.NotificationHelper;

import com.huawei.belnevex.launcher.R;
import com.huawei.smarthome.common.lib.utils.SafeIntent;

import java.util.Optional;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForegroundService extends Service {
    private static final int NOTIFICATION_ID = 101;
    private static final String TAG = "ForegroundService";
    private static final String VIRTUAL_PROJECTION_ACTION_PERMISSION = "com.huawei.belderel.permission.VIRTUAL_PROJECTION_BROADCAST";
    /**
     * Set only after onCreate has registered statusReceiver. onDestroy checks it so that it never
     * unregisters a receiver that was not registered, which Android rejects with
     * IllegalArgumentException.
     */
    public boolean started = false;
    /**
     * Receiver for the three click actions, registered in onCreate and constructed with this
     * service instance.
     */
    public BroadcastReceiver statusReceiver = new NotificationActionReceiver(this);
    /**
     * Assigned only in onStartCommand on API 26 or later. While it is null, refreshNotification
     * skips reposting and onDestroy skips the cancel.
     */
    public NotificationManager notificationManager;
    /**
     * Current notification content: title and retryText form the text, and description, hint and
     * tip are the labels of the left, middle and right actions.
     */
    public DeviceCard notificationInfo;
    /**
     * Last toast shown, kept so that the next message can cancel it first.
     */
    public Toast toast;

    // Entry point for the notification action receiver to forward a clicked action.
    public static void forwardAction(ForegroundService service, String msgCode) {
        service.sendActionBroadcast(msgCode);
    }

    /**
     * Duration 0 is Toast.LENGTH_SHORT. Cancelling the previous toast before showing the new one
     * makes quick status messages replace each other instead of queueing. Empty text returns early
     * and leaves any toast already on screen untouched.
     */
    public final void showToast(String tipsText) {
        if (TextUtils.isEmpty(tipsText)) {
            Logger.error(true, TAG, "text is empty, no need to show");
            return;
        }
        Toast toast = this.toast;
        if (toast != null) {
            toast.cancel();
            this.toast = Toast.makeText(this, tipsText, 0);
            this.toast.show();
            return;
        }
        this.toast = Toast.makeText(this, tipsText, 0);
        this.toast.show();
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        Logger.info(true, TAG, "onBind() not available");
        // Returns the binder of a new Messenger whose Handler has no handleMessage override, so
        // any message sent through it is ignored.
        return new Messenger(new Handler()).getBinder();
    }

    @Override // android.app.Service
    public void onCreate() {
        Logger.info(true, TAG, "onCreate");
        super.onCreate();
        // Registering delivers any stored sticky CardDraft right away, so a status posted before
        // the service started is still handled.
        EventBus.getDefault().register(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.huawei.belderel.onLeftClick");
        intentFilter.addAction("com.huawei.belderel.onMiddleClick");
        intentFilter.addAction("com.huawei.belderel.onRightClick");
        // Only broadcasters holding the virtual projection permission can deliver these actions.
        // No scheduler is passed, so onReceive runs on the main thread.
        registerReceiver(this.statusReceiver, intentFilter, VIRTUAL_PROJECTION_ACTION_PERMISSION, null);
        this.started = true;
    }

    @Override // android.app.Service
    public void onDestroy() {
        Logger.info(true, TAG, "onDestroy");
        super.onDestroy();
        // Passing true also removes the foreground notification. The cancel of the same id (101)
        // below still runs in case it was reposted through notify.
        stopForeground(true);
        if (this.started) {
            unregisterReceiver(this.statusReceiver);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        NotificationManager notificationManager = this.notificationManager;
        if (notificationManager != null) {
            notificationManager.cancel(101);
        }
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info(true, TAG, "onStartCommand");
        // Notification channels exist from API 26. Below that no channel is created and
        // notificationManager stays null, so later refreshNotification calls return early. The
        // channel id is the package name, importance 3 is IMPORTANCE_DEFAULT, sound is removed and
        // badges are off.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel(getPackageName(),
                    "virtual_projection", 3);
            notificationChannel.setSound(null, null);
            notificationChannel.setShowBadge(false);
            Object systemService = getSystemService("notification");
            if (systemService instanceof NotificationManager) {
                this.notificationManager = (NotificationManager) systemService;
                this.notificationManager.createNotificationChannel(notificationChannel);
            } else {
                Logger.error(true, TAG, "object is not instanceof NotificationManager");
            }
        }
        // On the first start, before any status arrives, an empty default DeviceCard is shown.
        // Later starts reuse the content that status events have set.
        if (this.notificationInfo == null) {
            DeviceCard.Builder builder = new DeviceCard.Builder();
            this.notificationInfo = new DeviceCard(builder);
        }
        NotificationHelper create = NotificationHelper.create(this);
        String title = this.notificationInfo.title;
        if (!TextUtils.isEmpty(title)) {
            create.builder.setContentTitle(title);
        }
        create.setText(this.notificationInfo.retryText);
        // Unlike refreshNotification, this uses the icon stored in notificationInfo.
        create.setLargeIcon(BitmapFactory.decodeResource(getResources(), this.notificationInfo.icon));
        create.addAction("com.huawei.belderel.onLeftClick", this.notificationInfo.description);
        create.addAction("com.huawei.belderel.onMiddleClick", this.notificationInfo.hint);
        create.addAction("com.huawei.belderel.onRightClick", this.notificationInfo.tip);
        // startForeground runs before the stop check, so even a start that carries only
        // stopService posts the foreground notification before stopping.
        startForeground(NOTIFICATION_ID, create.builder.build());
        if (intent != null) {
            SafeIntent safeIntent = new SafeIntent(intent);
            if ("stopService".equals(safeIntent.getAction())) {
                Logger.info(true, TAG, "stop service from action");
                stopForeground(true);
                // stopSelf(startId) stops the service only if no newer start request has arrived
                // since this one.
                stopSelf(startId);
            }
        }
        // Returns the default Service start mode.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * sticky = true delivers the last posted CardDraft on registration. MAIN_ORDERED queues
     * delivery on the main thread, so the posting thread never blocks on this handler.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN_ORDERED)
    public void projectionStatusUpdate(CardDraft cardDraft) {
        if (cardDraft == null) {
            Logger.error(true, TAG, "invalid status");
            return;
        }
        String msgCode = cardDraft.primaryLabel;
        if (TextUtils.isEmpty(msgCode)) {
            Logger.error(true, TAG, "msg code invalid");
            return;
        }
        // The consumed event is removed so the same status is not delivered again to a later
        // registration, such as the next instance of this service. This happens before the code is
        // matched, so an event with an unknown primaryLabel is dropped as well.
        CardDraft stickyEvent = EventBus.getDefault().getStickyEvent(CardDraft.class);
        if (stickyEvent != null) {
            Logger.info(true, TAG, "remove sticky event");
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
        Logger.info(true, TAG, "status update " + cardDraft.primaryLabel);
        // msgCase starts at 65535, meaning no match. The hash comparison only narrows the
        // candidates and equals confirms them, giving 0 for updateConnectStatus, 1 for switchAudio
        // and 2 for switchCamera. Any other label matches no branch, and the event ends after the
        // log line.
        char msgCase = 65535;
        int hashCode = msgCode.hashCode();
        if (hashCode != -1191402701) {
            if (hashCode != 767111033) {
                if (hashCode == 2101695746 && msgCode.equals("switchAudio")) {
                    msgCase = 1;
                }
            } else if (msgCode.equals("switchCamera")) {
                msgCase = 2;
            }
        } else if (msgCode.equals("updateConnectStatus")) {
            msgCase = 0;
        }
        if (msgCase == 0) {
            // For connection updates, secondaryLabel carries the connection state and
            // tertiaryLabel carries the toast text.
            String eventCode = cardDraft.secondaryLabel;
            if (TextUtils.isEmpty(eventCode)) {
                Logger.error(true, TAG, "event code invalid, handle connection status failed");
                return;
            }
            Logger.info(true, TAG, "handle connection status " + cardDraft.secondaryLabel);
            // An eventCode not listed below leaves eventCase at 65535 and is ignored.
            char eventCase = 65535;
            switch (eventCode) {
                case "CONNECTED":
                    eventCase = 2;
                    break;
                case "CONNECTING":
                    eventCase = 3;
                    break;
                case "CONNECT_SUCCESS":
                    eventCase = 1;
                    break;
                case "DISCONNECT":
                    eventCase = 4;
                    break;
                case "CONNECT_FAILED":
                    eventCase = 0;
                    break;
                default:
                    break;
            }
            // CONNECT_FAILED and DISCONNECT both show the toast and stop the service, which then
            // runs onDestroy and removes the notification. CONNECT_SUCCESS and CONNECTED both
            // merge the card into the notification, but only CONNECT_SUCCESS shows a toast.
            if (eventCase == 0) {
                Logger.info(true, TAG, "process connection failed");
                showToast(cardDraft.tertiaryLabel);
                stopSelf();
            } else if (eventCase == 1) {
                Logger.info(true, TAG, "process connection successful");
                showToast(cardDraft.tertiaryLabel);
                handleStatusEvent(cardDraft);
            } else if (eventCase == 2) {
                Logger.info(true, TAG, "process connection connected");
                handleStatusEvent(cardDraft);
            } else if (eventCase == 3) {
                Logger.info(true, TAG, "process connection connecting");
                showToast(cardDraft.tertiaryLabel);
                // Connecting builds its own content instead of calling handleStatusEvent. The
                // title falls back to the device_connecting string when the card's title is null,
                // retryText falls back to an empty string, and all three action labels are emptied
                // while the attempt runs.
                DeviceCard deviceCard = cardDraft.card;
                if (deviceCard == null) {
                    Logger.error(true, TAG, "notify content invalid");
                } else if (this.notificationInfo == null) {
                    Logger.error(true, TAG, "notifyBasic invalid, process connecting failed");
                } else {
                    DeviceCard.Builder builder = this.notificationInfo.toBuilder();
                    builder.setTitle((String) Optional.of(deviceCard).map(card -> card.title).orElse(
                            getString(com.huawei.belderel.R.string.device_connecting)));
                    builder.setRetryText((String) Optional.of(deviceCard).map(card -> card.retryText).orElse(""));
                    builder.description = "";
                    builder.hint = "";
                    builder.tip = "";
                    this.notificationInfo = builder.build();
                    refreshNotification();
                }
            } else if (eventCase == 4) {
                Logger.info(true, TAG, "process connection disconnected");
                showToast(cardDraft.tertiaryLabel);
                stopSelf();
            }
        } else if (msgCase == 1) {
            String eventCode = cardDraft.secondaryLabel;
            if (TextUtils.isEmpty(eventCode)) {
                Logger.error(true, TAG, "event code invalid, handle audio status failed");
                return;
            }
            Logger.info(true, TAG, "handle audio status " + cardDraft.secondaryLabel);
            Logger.info(true, TAG, "process audio switch to phone");
            handleStatusEvent(cardDraft);
        } else if (msgCase == 2) {
            String eventCode = cardDraft.secondaryLabel;
            if (TextUtils.isEmpty(eventCode)) {
                Logger.error(true, TAG, "event code invalid, handle camera status failed");
                return;
            }
            Logger.info(true, TAG, "handle camera status " + cardDraft.secondaryLabel);
            Logger.info(true, TAG, "process camera switch to tv");
            handleStatusEvent(cardDraft);
        }
    }

    /**
     * Passes an action code on in the VIRTUAL_PROJECTION_ACTION extra. LocalBroadcastManager
     * reaches only receivers registered with it inside this process.
     */
    public final void sendActionBroadcast(String msgCode) {
        Intent intent = new Intent();
        intent.setAction("com.huawei.belderel.forgroundservice.ForegroundService");
        intent.putExtra("VIRTUAL_PROJECTION_ACTION", msgCode);
        Logger.info(true, TAG, "send Brocast" + intent.toString());
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Merges an event's card into notificationInfo field by field, then reposts. map yields an
     * empty Optional for a null field, so a null string becomes "" and the icon falls back to -1.
     * For example, a card with title null and hint "Mute" gives title "" and hint "Mute", and
     * every other field is overwritten the same way. When notificationInfo is null, the card is
     * adopted as it is and nothing is reposted.
     */
    public final void handleStatusEvent(CardDraft event) {
        DeviceCard deviceCard = event.card;
        if (deviceCard == null) {
            Logger.error(true, TAG, "notify content invalid");
            return;
        }
        DeviceCard deviceCard2 = this.notificationInfo;
        if (deviceCard2 == null) {
            Logger.error(true, TAG, "basic notification invalid");
            this.notificationInfo = deviceCard;
            return;
        }
        DeviceCard.Builder builder = deviceCard2.toBuilder();
        builder.setTitle((String) Optional.of(deviceCard).map(card -> card.title).orElse(""));
        builder.setRetryText((String) Optional.of(deviceCard).map(card -> card.retryText).orElse(""));
        builder.setIcon(((Integer) Optional.of(deviceCard).map(card -> card.icon).orElse(-1)).intValue());
        builder.setDescription((String) Optional.of(deviceCard).map(card -> card.description).orElse(""));
        builder.setHint((String) Optional.of(deviceCard).map(card -> card.hint).orElse(""));
        builder.setTip((String) Optional.of(deviceCard).map(card -> card.tip).orElse(""));
        this.notificationInfo = builder.build();
        refreshNotification();
    }

    /**
     * Reposts under id 101, which updates the foreground notification in place. It needs the
     * notificationManager set in onStartCommand and a non-null notificationInfo; both callers here
     * assign notificationInfo just before calling.
     */
    public final void refreshNotification() {
        NotificationManager notificationManager = this.notificationManager;
        if (notificationManager == null) {
            Logger.error(true, TAG, "invalid notification manager, return");
            return;
        }
        NotificationHelper create = NotificationHelper.create(this);
        String title = this.notificationInfo.title;
        if (!TextUtils.isEmpty(title)) {
            create.builder.setContentTitle(title);
        }
        create.setText(this.notificationInfo.retryText);
        // The large icon here is always this fixed drawable, whatever icon notificationInfo holds.
        int i = R.drawable.virtual_projection_icon;
        create.setLargeIcon(BitmapFactory.decodeResource(getResources(), i));
        create.addAction("com.huawei.belderel.onLeftClick", this.notificationInfo.description);
        create.addAction("com.huawei.belderel.onMiddleClick", this.notificationInfo.hint);
        create.addAction("com.huawei.belderel.onRightClick", this.notificationInfo.tip);
        notificationManager.notify(NOTIFICATION_ID, create.builder.build());
    }
}
