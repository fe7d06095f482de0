/*
 * Constraint layout for a global menu with a volume seek bar, a two-entry sound output list and a
 * two-entry game mode list. Volume has two sources. While MainActivity reports voice listening, it
 * reads and writes the local music stream through AudioManager; otherwise it queries and sets the
 * TV volume through MessageSender on a 0–100 scale. The update methods recompute the checked
 * entries from outside state (voice listening, the top activity) at construction, on attach and in
 * refresh, while clicks and two broadcast receivers drive changes in between. Receivers are
 * registered on attach or refresh and unregistered on detach, guarded by receiversRegistered.
 */
package com.huawei.belnevex.launcher.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.common.util.ActivityStackManager;
import app.common.util.ValueUtil;
import app.migration.CapabilityChecker;
import app.home.controller.link.ByteProtocolHandler;
import app.search.adapter.SoundOutputAdapter;
import app.device.dialog.DialogManager;
import app.blur.CastHelper;
import app.blur.GameListManager;
import app.blur.SendVoiceController;
import app.blur.TimeUtils;
import app.blur.ToastHelper;
import app.blur.MessageSender;
import app.home.view.GlobalMenuReceiver;
import app.home.view.MenuSeekBarListener;
import app.home.view.VolumeChangeReceiver;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.activity.GameControlActivity;
import com.huawei.belnevex.launcher.activity.MainActivity;
import com.huawei.belnevex.launcher.activity.cast.SinkActivity;
import com.huawei.belnevex.launcher.data.entity.GlobalListItem;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.data.entity.SendVoiceStatus;
import com.huawei.belnevex.launcher.data.game.GameControlSingleton;
import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GlobalMenuLayout extends ConstraintLayout {
    public static final String TAG = GlobalMenuLayout.class.getSimpleName();

    public ListView soundOutputList;

    public SeekBar volumeSeekBar;

    /**
     * Index 0 is this device (the pad or phone name) and index 1 is the HD output;
     * selectSoundOutput, handleVoiceStatus and updateSoundOutputItems all rely on this order.
     */
    public ArrayList<GlobalListItem> soundOutputItems;

    public SoundOutputAdapter soundOutputAdapter;

    public AudioManager audioManager;

    /**
     * Holds the progress last recorded through setLastProgress; applyVolume sends nothing while
     * the bar still shows this value.
     */
    public int lastProgress;

    public ImageView systemBackIcon;

    public Context context;

    /**
     * Handler on the main looper, used to post seek bar updates from the TV volume reply.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * True between registerReceivers and onDetachedFromWindow, so the receivers are neither
     * registered twice nor unregistered when they never were.
     */
    public boolean receiversRegistered = false;

    public TextView gameControlText;

    public ListView gameModeList;

    /**
     * Index 0 is mirror mode and index 1 is touch mode; updateGameModeItems checks index 1 only
     * while GameControlActivity is on top.
     */
    public ArrayList<GlobalListItem> gameModeItems;
    public SoundOutputAdapter gameModeAdapter;

    /**
     * Both receivers are built with this layout and are registered together in registerReceivers.
     */
    public BroadcastReceiver volumeReceiver = new VolumeChangeReceiver(this);
    public BroadcastReceiver voiceReceiver = new GlobalMenuReceiver(this);

    /**
     * Sends a query to the TV device and, on a non-empty reply, parses it as an integer and shows
     * it on a 0–100 bar. The reply is ignored if voice listening started in the meantime, so a
     * late TV value cannot replace the local stream volume on the bar.
     */
    private void getTvVolume() {
        String tvVolume = MessageSender
                .buildCommandJson("1",
                        "4",
                        (Map<String, Object>) null);

        MessageSender.sendToTvWithoutCheck(
                HDDeviceId.getDeviceId(),
                tvVolume,
                result -> {
                    if (!TextUtils.isEmpty(result)) {
                        if (!MainActivity.isVoiceListening()) {
                            int volume = ValueUtil.toIntObject(result);
                            volumeSeekBar.setMax(100);
                            // The progress is posted to the main-looper handler so the view is
                            // changed on the UI thread.
                            handler.post(() -> volumeSeekBar.setProgress(volume));
                        }
                    }
                }
        );
    }

    /**
     * Chooses the volume source. When not voice listening it uses the TV query, whose result
     * arrives later in the callback. When listening it reads the local music stream's maximum and
     * current volume at once.
     */
    public final void updateVolumeBar() {
        // Returns early while the seek bar is unset, as it is after the single-argument
        // constructor.
        if (volumeSeekBar == null) {
            Logger.error(false, TAG, "seek bar invalid");
            return;
        }

        if (!MainActivity.isVoiceListening()) {
            getTvVolume();
        } else {
            int maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            volumeSeekBar.setMax(maxVol);
            volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
    }

    /**
     * Maps a send-voice status broadcast onto the sound output entries without sending anything
     * back: ON checks entry 0, while OFF and DISABLE check entry 1. A missing extra reads as -1
     * and ends in the invalid branch unless one of the statuses has that value.
     */
    public final void handleVoiceStatus(Intent intent) {
        SafeIntent secretListenIntent = new SafeIntent(intent);
        int voiceStatus = secretListenIntent.getIntExtra("send_voice_status", -1);
        Logger.info(false, TAG, "handle secret listen msg, voiceStatus is " + voiceStatus);

        if (voiceStatus == SendVoiceStatus.STATUS_OFF.getStatus()) {
            selectSoundOutput(1, false);
        } else if (voiceStatus == SendVoiceStatus.STATUS_ON.getStatus()) {
            selectSoundOutput(0, false);
        } else if (voiceStatus == SendVoiceStatus.STATUS_DISABLE.getStatus()) {
            selectSoundOutput(1, false);
        } else {
            Logger.error(false, TAG, "invalid status type");
        }
    }

    /**
     * select a sound output item
     *
     * @param position position of item
     * @param isSetToTv whether to apply the selection to the send voice state
     */
    public final void selectSoundOutput(int position, boolean isSetToTv) {
        if (soundOutputItems == null) {
            Logger.info(false, TAG, "mSoundOutputItems is null");
            return;
        }
        // All entries are unchecked first, so exactly one stays checked when position is in range.
        // A position past the end leaves none checked and does not notify the adapter. Position
        // must not be negative, since only the upper bound is tested.
        for (GlobalListItem item : soundOutputItems) {
            item.setChecked(false);
        }
        if (position < soundOutputItems.size()) {
            soundOutputItems.get(position).setChecked(true);
            soundOutputAdapter.notifyDataSetChanged();
            // Within this class, only the list click passes true. Position 0 opens send voice and
            // position 1 closes it.
            if (isSetToTv) {
                if (position == 0) {
                    SendVoiceController.INSTANCE.openSendVoice();
                } else if (position == 1) {
                    SendVoiceController.INSTANCE.closeSendVoice();
                } else {
                    Logger.error(false, TAG, "position invalid");
                }
            }
            // The bar is re-read after a change so it shows whichever source isVoiceListening now
            // selects.
            updateVolumeBar();
        }
    }

    /**
     * Pushes the seek bar's progress to the current volume source. When not voice listening, it
     * goes as a "number" string in a TV command. While listening, it is written straight to the
     * local music stream without sound or vibration feedback. Progress equal to lastProgress
     * counts as unchanged and sends nothing.
     */
    public final void applyVolume(SeekBar seekBar) {
        if (seekBar == null) {
            Logger.error(false, TAG, "seek bar invalid");
            return;
        }

        if (seekBar.getProgress() == lastProgress) {
            Logger.info(false, TAG, "same value");
            return;
        }

        if (!MainActivity.isVoiceListening()) {
            Map<String, Object> map = new HashMap<>();
            map.put("number", String.valueOf(seekBar.getProgress()));
            String command = MessageSender
                    .buildCommandJson("1",
                            "3",
                            map);
            MessageSender.sendToTvWithoutCheck(HDDeviceId.getDeviceId(), command);
        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, seekBar.getProgress(),
                    AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }

        // send volume change broadcast
        if (context != null) {
            // Announces the change under the SEND_VOICE permission. voiceReceiver is registered
            // for this action with the same permission, so this layout is notified too.
            Intent mIntent = new Intent("video_volume_intent");
            context.sendBroadcast(mIntent, "com.huawei.belnevex.launcher.permission.SEND_VOICE");
        }
    }

    /**
     * This constructor inflates and binds nothing, so the view, list and audio fields stay null.
     */
    public GlobalMenuLayout(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Static pass-throughs to this layout's fields and methods; setLastProgress returns the value
     * it stores.
     */
    public static AudioManager getAudioManager(GlobalMenuLayout layout) {
        return layout.audioManager;
    }

    public static SeekBar getVolumeSeekBar(GlobalMenuLayout layout) {
        return layout.volumeSeekBar;
    }

    public static void refreshVolumeBar(GlobalMenuLayout layout) {
        layout.updateVolumeBar();
    }

    public static void dispatchVoiceIntent(GlobalMenuLayout layout, Intent intent) {
        layout.handleVoiceStatus(intent);
    }

    public static int setLastProgress(GlobalMenuLayout layout, int progress) {
        layout.lastProgress = progress;
        return progress;
    }

    public static void applySeekBar(GlobalMenuLayout layout, SeekBar seekBar) {
        layout.applyVolume(seekBar);
    }

    /**
     * Inflates global_menu_layout into this layout, binds the views, then builds both lists.
     * Throws IllegalArgumentException when AppEnvironment.appContext is null, since the audio
     * service and every entry label come from it.
     */
    public GlobalMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.global_menu_layout, this);

        soundOutputList = findViewById(R.id.global_secret_listen_volume_list);
        gameControlText = findViewById(R.id.global_game_control);
        gameModeList = findViewById(R.id.global_game_mode_list);
        volumeSeekBar = findViewById(R.id.global_volume_progress_seek_bar);
        systemBackIcon = findViewById(R.id.global_system_back_icon);

        Context appCtx = AppEnvironment.appContext;
        if (appCtx == null) {
            throw new IllegalArgumentException("app context cannot be null");
        }

        Object audioSrv = appCtx.getSystemService(Context.AUDIO_SERVICE);
        // audioManager stays null if the service is not an AudioManager.
        if (audioSrv instanceof AudioManager) {
            audioManager = (AudioManager) audioSrv;
        }
        // This first call runs before the lists exist and touches only the seek bar.
        updateVolumeBar();

        soundOutputItems = new ArrayList<>();
        if (CapabilityChecker.isPad()) {
            soundOutputItems.add(
                    new GlobalListItem(AppEnvironment.appContext.getString(com.huawei.belderel.R.string.pad_name),
                    false));
        } else {
            soundOutputItems.add(
                    new GlobalListItem(AppEnvironment.appContext.getString(com.huawei.belderel.R.string.phone_name),
                            false));
        }
        soundOutputItems.add(
                new GlobalListItem(AppEnvironment.appContext.getString(com.huawei.belderel.R.string.hd_name),
                        false));
        // Runs before the adapter is created, so nothing is notified; the adapter is then built
        // from entries that are already checked.
        updateSoundOutputItems();

        soundOutputAdapter = new SoundOutputAdapter(AppEnvironment.appContext,
                soundOutputItems);
        soundOutputList.setAdapter(soundOutputAdapter);
        soundOutputList.setDivider(null);
        updateVolumeBar();
        // Sets the bar's range at once to match the scale updateVolumeBar chose: the local stream
        // maximum while listening, 100 for the TV.
        if (MainActivity.isVoiceListening()) {
            volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        } else {
            volumeSeekBar.setMax(100);
        }
        volumeSeekBar.setOnSeekBarChangeListener(new MenuSeekBarListener(this));

        gameModeItems = new ArrayList<>();
        gameModeItems.add(
                new GlobalListItem(
                        AppEnvironment.appContext.getString(com.huawei.belderel.R.string.game_control_mirror_mode),
                        false));
        gameModeItems.add(
                new GlobalListItem(
                        AppEnvironment.appContext.getString(com.huawei.belderel.R.string.game_control_touch_mode),
                        false));
        // As with the sound list, an entry is checked before gameModeAdapter exists.
        updateGameModeItems();
        gameModeAdapter = new SoundOutputAdapter(AppEnvironment.appContext, gameModeItems);
        gameModeList.setAdapter(gameModeAdapter);
        gameModeList.setDivider(null);
    }

    /**
     * Shows the game control title and list, and hideViews hides them. refresh calls hideViews
     * when CastHelper.fingerRenderControllable is false.
     */
    public void showViews() {
        if (gameControlText != null) {
            gameControlText.setVisibility(View.VISIBLE);
        }

        if (gameModeList != null) {
            gameModeList.setVisibility(View.VISIBLE);
        }
    }

    public void hideViews() {
        if (gameControlText != null) {
            gameControlText.setVisibility(View.GONE);
        }

        if (gameModeList != null) {
            gameModeList.setVisibility(View.GONE);
        }
    }

    /**
     * Derives the checked game mode from the top activity: touch (index 1) when it is
     * GameControlActivity, mirror (index 0) otherwise. With fewer than two entries the list is
     * left unchanged.
     */
    public final void updateGameModeItems() {
        if (gameModeItems == null || gameModeItems.size() < 2) {
            Logger.error(false, TAG, "sound output items invalid");
            return;
        }

        Logger.error(false, TAG, "update game mode list");
        if (ActivityStackManager.getInstance().getTopActivity() instanceof GameControlActivity) {
            gameModeItems.get(1).setChecked(true);
            gameModeItems.get(0).setChecked(false);
        } else {
            gameModeItems.get(1).setChecked(false);
            gameModeItems.get(0).setChecked(true);
        }

        if (gameModeAdapter != null) {
            gameModeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Derives the checked output from voice listening: this device (index 0) while listening, HD
     * (index 1) otherwise. With fewer than two entries nothing changes.
     */
    public final void updateSoundOutputItems() {
        if (soundOutputItems == null || soundOutputItems.size() < 2) {
            Logger.error(false, TAG, "sound output items invalid");
            return;
        }

        if (MainActivity.isVoiceListening()) {
            soundOutputItems.get(0).setChecked(true);
            soundOutputItems.get(1).setChecked(false);
        } else {
            soundOutputItems.get(1).setChecked(true);
            soundOutputItems.get(0).setChecked(false);
        }

        if (soundOutputAdapter != null) {
            soundOutputAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttachedToWindow() {
        // Resyncs volume and both lists, registers the receivers, then sets the click listeners.
        // These listeners read the bound view fields, so the layout must come from the inflating
        // constructor.
        super.onAttachedToWindow();
        Logger.info(false, TAG, "status bar onAttach");
        updateVolumeBar();
        updateSoundOutputItems();
        updateGameModeItems();
        registerReceivers();
        systemBackIcon.setOnClickListener(view -> {
            // isClickAllowed throttles repeated taps before the quit dialog opens.
            if (!TimeUtils.isClickAllowed()) {
                Logger.info(false, TAG, "fast click");
                return;
            }
            DialogManager.showQuitDialog(context);
        });

        soundOutputList.setOnItemClickListener(
                (parent, view, position, id) -> {
                    // isRapidClick(300) drops rapidly repeated clicks on the list.
                    if (TimeUtils.isRapidClick(300)) {
                        Logger.info(false, TAG, "fast click");
                        return;
                    }
                    // Choosing this device (entry 0) needs ByteProtocolHandler's long connection.
                    // Without it a connect-failed toast is shown and nothing changes.
                    if (position == 0 && !ByteProtocolHandler.instance.longConnected) {
                        Logger.info(false, TAG, "not in LAN");
                        ToastHelper.showToastRes(com.huawei.belderel.R.string.tv_connect_failed_tips);
                        return;
                    }
                    selectSoundOutput(position, true);
                });

        gameModeList.setOnItemClickListener(
                (adapterView, view, position, l) -> {
                    if (TimeUtils.isRapidClick(300)) {
                        Logger.info(false, TAG, "fast click");
                        return;
                    }

                    // Mode changes apply only while cast status info exists and its package is a
                    // known game. Otherwise the list is resynced from the top activity, so the
                    // tapped check mark does not stay.
                    if (CastHelper.castStatusInfo != null) {
                        String currentAppPkg = CastHelper.castStatusInfo.getPackageName();
                        if (currentAppPkg == null) {
                            Logger.error(false, TAG, "Invalid Component data");
                            return;
                        }

                        if (GameListManager.findGameByPackage(currentAppPkg) == null) {
                            ToastUtil.showShortToast(com.huawei.belderel.R.string.start_game_mode_invalid);
                            updateGameModeItems();
                            return;
                        }

                        Logger.info(false, TAG, "handle game mode change");
                        if (gameModeItems == null) {
                            Logger.info(false, TAG, "gameModeItems is null");
                            updateGameModeItems();
                            return;
                        }
                        for (GlobalListItem item : gameModeItems) {
                            item.setChecked(false);
                        }

                        if (position >= 0 && position < gameModeItems.size()) {
                            gameModeItems.get(position).setChecked(true);
                            gameModeAdapter.notifyDataSetChanged();
                            Activity topActivity = ActivityStackManager.getInstance()
                                    .getTopActivity();
                            // Choosing mirror (0) while GameControlActivity is on top marks the
                            // quit as user-initiated and finishes that activity. Choosing touch
                            // while SinkActivity is on top clears that flag. No other combination
                            // acts.
                            if (position == 0) {
                                if (topActivity instanceof GameControlActivity) {
                                    GameControlSingleton.GAME_CONTROL_SINGLETON.setIsQuitByUser(
                                            true);
                                    topActivity.finish();
                                }
                            } else {
                                if (topActivity instanceof SinkActivity) {
                                    GameControlSingleton.GAME_CONTROL_SINGLETON.setIsQuitByUser(
                                            false);
                                }
                            }
                        }
                    }
                    // Every click path that reaches here ends by recomputing the checks from the
                    // top activity, so the list reflects the activity state rather than just the
                    // tapped entry.
                    updateGameModeItems();
                }
        );
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.info(false, TAG, "status bar onDetached");
        // Unregisters through the constructor context, the same one getContext() returned at
        // registration. The flag is cleared so a later attach or refresh registers again.
        if (receiversRegistered && context != null) {
            context.unregisterReceiver(volumeReceiver);
            context.unregisterReceiver(voiceReceiver);
            receiversRegistered = false;
        }
    }

    /**
     * Asks SendVoiceController for the HD status, resyncs volume and both lists, and registers the
     * receivers unless that is already done. It hides the game views when finger rendering is not
     * controllable and never shows them.
     */
    public void refresh() {
        SendVoiceController.INSTANCE.acquireHdStatus();
        updateVolumeBar();
        updateSoundOutputItems();
        updateGameModeItems();
        registerReceivers();
        if (!CastHelper.fingerRenderControllable) {
            hideViews();
        }
    }

    /**
     * Registers volumeReceiver for system volume changes. voiceReceiver gets send-voice status and
     * the volume broadcast from applyVolume, accepted only from senders holding the SEND_VOICE
     * permission.
     */
    public final void registerReceivers() {
        if (receiversRegistered) {
            Logger.info(false, TAG, "receiver registered");
            return;
        }

        // register volume change receiver
        IntentFilter intentFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        getContext().registerReceiver(volumeReceiver, intentFilter);

        IntentFilter filter = new IntentFilter("send_voice_status_intent");
        filter.addAction("video_volume_intent");
        getContext().registerReceiver(voiceReceiver, filter,
                "com.huawei.belnevex.launcher.permission.SEND_VOICE", null);
        receiversRegistered = true;
    }
}
