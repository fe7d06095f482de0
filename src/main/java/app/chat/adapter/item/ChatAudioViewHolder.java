/*
 * Binds an audio chat message row. It sizes the bubble and wave views from the clip length, fills
 * the background wave with the message's volume samples, and on click starts, pauses, resumes or
 * switches playback through AudioPlayerManager. The playing and paused message ids are kept on the
 * MessageListAdapter, so every audio row reads the same state, and 0 means none. While a clip
 * plays, a pool task runs playWaveAnimation, which copies background bars into the foreground wave
 * on the main thread. cancelAudioTask stops that task through the volatile cancelled flag and
 * thread interruption, and updateViewHolder lets the adapter push start, pause and stop actions to
 * a row.
 */
package app.chat.adapter.item;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.adapter.MessageListAdapter;
import chat.media.util.AudioPlayerManager;
import app.log2.Logger;
import app.core.util.ThreadPoolManager;

import com.huawei.belnevex.message.R;
import com.huawei.belnevex.message.chat.ui.audio.AudioWaveView;
import com.huawei.belnevex.message.himsg.model.MessageFileItem;
import com.huawei.belnevex.message.himsg.model.MessageItem;
import com.huawei.belnevex.videocallshare.util.FastJsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Future;

public class ChatAudioViewHolder extends ChatMessageViewHolder {
    public static final String TAG = "k";

    /**
     * Copied from the base adapter field on first bind. The shared playing and paused ids are read
     * and written on it only when it is a MessageListAdapter.
     */
    public RecyclerView.Adapter listAdapter;
    public Context viewContext;
    public View audioItemView;
    public AudioWaveView backgroundWaveView;
    public AudioWaveView foregroundWaveView;
    public TextView durationText;

    public AudioPlayerManager audioPlayer;
    /**
     * Future of the wave animation task, or null when the pool returned nothing. If it is still
     * not done when the row is rebound, bindItem stops playback.
     */
    public Future<?> audioTask;
    public Resources resources;
    public boolean hasValidDuration = false;

    public View audioBodyView;

    /**
     * Pixel widths read from dimension resources in the constructor. The wave, item and body
     * widths in bindItem are sums and differences of these.
     */
    public int maxWaveWidth;
    public int maxAudioWidth;
    public int endPadding;
    public int minBetweenWidth;
    public int durationWidth;
    public int trailingPadding;
    public int minItemWidth;
    public int readStateWidth;
    public int readStateStart;
    public int waveWidthOffset;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public int messageType;
    public int waveBaseWidth;
    /**
     * Stays -1 until the first bind, where bindItem sets it from getLayoutType before clamping the
     * body width.
     */
    public int maxContentWidth = -1;
    /**
     * Stop flag for the animation loop. It is volatile because cancelAudioTask writes it on the UI
     * thread while the loop reads it on a pool thread, and playWaveAnimation resets it to false
     * each time it starts.
     */
    public volatile boolean cancelled = false;

    /**
     * Fallback volume levels, used when the message has no parsable wave data. bindItem copies
     * them into a new list instead of handing out this array.
     */
    public static final Short[] DEFAULT_WAVE_DATA = new Short[] {100, 3200, 3100, 2000, 5000, 3000, 1000, 100, 4000, 4500, 1000,
            2000, 100, 1000, 2000, 2100, 3100, 100, 100, 3200, 3100, 2000, 5000, 3000, 1000, 100};

    public ChatAudioViewHolder(View view) {
        super(view);
        Logger.info(true, TAG, "ChatAudioViewHolder");

        this.viewContext = view.getContext();
        this.audioBodyView = view.findViewById(R.id.chat_message_item_body);
        this.audioItemView = view.findViewById(R.id.chat_message_item_audio_item);
        this.backgroundWaveView = (AudioWaveView) view.findViewById(
                R.id.audio_wave_view_background);
        this.foregroundWaveView = (AudioWaveView) view.findViewById(
                R.id.audio_wave_view_foreground);
        this.durationText = (TextView) view.findViewById(R.id.chat_message_item_audio_duration);
        this.resources = this.viewContext.getResources();

        // set audio item width
        this.endPadding = this.resources.getDimensionPixelSize(com.huawei.belderel.R.dimen.emui_dimens_default_end);
        this.minBetweenWidth = this.resources.getDimensionPixelSize(
                com.huawei.belderel.R.dimen.im_message_chat_audio_min_between);
        this.durationWidth =
                this.resources.getDimensionPixelSize(com.huawei.belderel.R.dimen.im_message_chat_audio_duration_width);
        this.trailingPadding =
                this.resources.getDimensionPixelSize(com.huawei.belderel.R.dimen.emui_dimens_default_end);
        this.maxAudioWidth = this.resources.getDimensionPixelSize(
                com.huawei.belderel.R.dimen.im_message_chat_audio_max_width);
        this.readStateWidth = this.resources.getDimensionPixelSize(
                com.huawei.belderel.R.dimen.im_message_chat_audio_read_state_width);
        this.readStateStart = this.resources.getDimensionPixelSize(
                com.huawei.belderel.R.dimen.im_message_chat_audio_read_state_start);

        // Smallest item width: both paddings, the duration text and the minimum gap, used when no
        // wave is drawn. waveBaseWidth is everything except the wave, and maxWaveWidth is what the
        // maximum item width leaves for the wave. For example, paddings of 16, a duration width of
        // 40 and a maximum of 300 give a base of 72 and a maximum wave of 228.
        this.minItemWidth = this.endPadding + this.minBetweenWidth + this.durationWidth
                + this.trailingPadding;
        this.waveBaseWidth = this.endPadding + this.durationWidth + this.trailingPadding;
        this.maxWaveWidth = this.maxAudioWidth - this.endPadding - this.durationWidth
                - this.trailingPadding;

        this.waveWidthOffset = this.resources.getDimensionPixelSize(
                com.huawei.belderel.R.dimen.im_message_chat_audio_wave_width_offset);

        this.audioPlayer = AudioPlayerManager.getInstance(this.viewContext);
    }

    /**
     * This setter and setPlayingMessageId write to the adapter only when it is a
     * MessageListAdapter and otherwise do nothing. Passing 0 clears the id.
     */
    public final void setPausedMessageId(long messageId) {
        if (this.listAdapter instanceof MessageListAdapter) {
            ((MessageListAdapter) this.listAdapter).pausedMessageId = messageId;
        }
    }

    public final void setPlayingMessageId(long messageId) {
        if (this.listAdapter instanceof MessageListAdapter) {
            ((MessageListAdapter) this.listAdapter).playingMessageId = messageId;
        }
    }

    /**
     * Makes the same write as setPlayingMessageId, but takes the holder as an argument.
     */
    public static void updatePlayingMessageId(ChatAudioViewHolder holder, long messageId) {
        if (holder.listAdapter instanceof MessageListAdapter) {
            ((MessageListAdapter) holder.listAdapter).playingMessageId = messageId;
        }
    }

    /**
     * Static setter of the adapter's played time, like updatePlayingMessageId.
     */
    public static void setPlayedTime(ChatAudioViewHolder holder, long playedTime) {
        if (holder.listAdapter instanceof MessageListAdapter) {
            ((MessageListAdapter) holder.listAdapter).playingProgress = playedTime;
        }
    }

    /**
     * This getter and getPausedMessageId return 0 when the adapter is not a MessageListAdapter,
     * which the click handler reads as nothing playing or paused.
     */
    public final long getPlayingMessageId() {
        if (this.listAdapter instanceof MessageListAdapter) {
            return ((MessageListAdapter) this.listAdapter).playingMessageId;
        }
        return 0L;
    }

    public final long getPausedMessageId() {
        if (this.listAdapter instanceof MessageListAdapter) {
            return ((MessageListAdapter) this.listAdapter).pausedMessageId;
        }
        return 0L;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, MessageItem messageItem, int position) {
        // A message without a file item has no audio to show, so the body is hidden and nothing
        // else is bound.
        if (messageItem.getFirstMessageFileItem() == null) {
            Logger.warn(true, TAG,
                    "bindViewHolder firstMessageFileItem is null, hide audio item body");
            this.audioBodyView.setVisibility(View.GONE);
            return;
        }

        Logger.info(true, TAG, "bindViewHolder : message id is " + messageItem.getId()
                + ", the position is " + position + ", play state is "
                + messageItem.getFirstMessageFileItem().getPlayState());

        // Taken from the base class adapter field only once; later binds keep the first adapter.
        if (this.listAdapter == null) {
            this.listAdapter = adapter;
        }

        // Rebinding the row whose wave traces the clip stops the playback and clears the shared
        // ids; binding another audio row leaves a clip playing there.
        if (this.audioTask != null && !this.audioTask.isDone()) {
            cancelAudioTask();
            this.audioPlayer.stopPlayback();
            setPausedMessageId(0L);
            setPlayingMessageId(0L);
        }

        // Maximum body width for this row's direction. The clamp below keeps the bubble within it.
        maxContentWidth = getLayoutType();
        String audioPath = messageItem.getFirstMessageFileItem().getFileLocalPath();
        // An empty path is only logged here, so the wave is still shown. The click handler checks
        // the path again before playing.
        if (TextUtils.isEmpty(audioPath)) {
            Logger.info(true, TAG, "showAudio: audioPath is null.");
        }

        long duration = messageItem.getFirstMessageFileItem().getFileDuration();
        Logger.info(true, TAG, "showAudio duration = ", duration);
        // Clips shorter than 1000 ms are hidden entirely, so every row that reaches the sizing
        // below is at least one second long.
        if (duration < 1000) {
            Logger.warn(true, TAG, "audio duration less than one second, hide audio item body");
            this.audioBodyView.setVisibility(View.GONE);
            return;
        }

        this.messageType = messageItem.getType();
        // Rounds to the nearest second, with halves going up: 1499 ms gives 1 and 2500 ms gives 3,
        // shown as 3".
        int durationSecond = (int) (Math.round(duration / 1000.0f));
        this.durationText.setText(durationSecond + "\"");
        this.hasValidDuration = (durationSecond >= 1) ? true : false;

        ViewGroup.LayoutParams lp = this.bodyView.getLayoutParams();
        if (this.hasValidDuration) { // duration should be >= 1
            // The wave grows linearly, reaching maxWaveWidth at 30 s, plus the offset, and is
            // capped there. For example, with a maxWaveWidth of 228 and an offset of 12, a 10 s
            // clip gives 76 + 12 = 88, and a 40 s clip gives 316, capped at 228.
            // getWaveWidthForSize then turns this into the width the wave view reports for that
            // size.
            int targetWidth = Math.round(Math.min(this.maxWaveWidth,
                    this.maxWaveWidth * durationSecond / 30.0f + (float) this.waveWidthOffset));
            int waveWidth = this.backgroundWaveView.getWaveWidthForSize(targetWidth);

            int audioItemWidth = this.waveBaseWidth + waveWidth;
            int messageBodyWidth = audioItemWidth + this.readStateWidth + this.readStateStart;
            // message type 1 also reserves room for the read state; the body is clamped to the content width
            if (messageBodyWidth > this.maxContentWidth) {
                // Worked clamp: with a content width of 300, a base of 72 and a read state of 20 +
                // 8, the wave becomes 200 and the item 272. A type 1 body then takes the full 300.
                waveWidth = this.maxContentWidth - this.waveBaseWidth - this.readStateWidth
                        - this.readStateStart;
                audioItemWidth = this.waveBaseWidth + waveWidth;
                lp.width = (this.messageType == 1) ? this.maxContentWidth
                                                   : audioItemWidth;
            } else {
                lp.width = (this.messageType == 1) ? messageBodyWidth
                                                   : audioItemWidth;
            }

            // Both wave views get the same capacity and width, so the foreground bars line up with
            // the background bars.
            this.backgroundWaveView.calculateWaveCapacity(waveWidth);
            this.foregroundWaveView.calculateWaveCapacity(waveWidth);
            this.foregroundWaveView.getLayoutParams().width = waveWidth;
            this.backgroundWaveView.getLayoutParams().width = waveWidth;
            this.audioItemView.getLayoutParams().width = audioItemWidth;
            this.bodyView.setLayoutParams(lp);

            Logger.info(true, TAG,
                    String.format(Locale.ROOT,
                            "MessageBody width = %d, AudioItemWidth = %d, WaveViewWidth = %d",
                            lp.width, audioItemWidth, waveWidth));
            MessageFileItem fileItem = messageItem.getFirstMessageFileItem();
            Short[] defaultList = DEFAULT_WAVE_DATA;
            List<Short> volumes = null;
            String volume = fileItem.getFileSoundWave();
            // The file's sound wave string is parsed as a list of shorts. A null or empty result
            // falls back to a copy of DEFAULT_WAVE_DATA; otherwise the wave view processes the
            // samples before they are shown.
            volumes = FastJsonUtil.parseArray(volume, Short.class);
            List<Short> dataList = null;
            if (volumes == null || volumes.isEmpty()) {
                dataList = new ArrayList<>(defaultList.length);
                Collections.addAll(dataList, defaultList);
            } else {
                dataList = this.backgroundWaveView.processAudioFileData(volumes);
            }

            // The background starts in the inactive color, the same one that
            // updateSeekBarBackground(false) sets.
            this.backgroundWaveView.setWaveViewLineColor(this.viewContext.getColor(
                    R.color.im_chat_send_message_cursor_handle_color));
            this.backgroundWaveView.refreshVolumeData(dataList);
        } else {
            this.backgroundWaveView.getLayoutParams().width = 0;
            this.audioItemView.getLayoutParams().width = this.minItemWidth;
            lp.width = (this.messageType == 1)
                    ? (this.minItemWidth + this.readStateWidth + this.readStateStart)
                    : this.minItemWidth;
            this.bodyView.setLayoutParams(lp);
        }
        this.audioItemView.setVisibility(View.VISIBLE);
        this.audioBodyView.setVisibility(View.VISIBLE);

        // The listener is replaced on every bind and captures this bind's messageItem. Clicks on
        // outgoing messages are passed to the message view instead of playing.
        this.backgroundWaveView.setOnClickListener(v -> {
            if (outgoing) {
                this.messageView.performClick();
                return;
            }
            Logger.info(true, TAG, "setAudioListener : click the audio, and the current message id"
                    + " is " + messageItem.getId() + ", and the playing message id is "
                    + getPlayingMessageId() + ", and the paused message id is "
                    + getPausedMessageId());
            String audioPath2 = messageItem.getFirstMessageFileItem().getFileLocalPath();
            if (TextUtils.isEmpty(audioPath2)) {
                Logger.info(true, TAG, "setAudioListener: the audio file path is null.");
                return;
            }

            // When nothing is playing and a different clip is paused, that clip is stopped, its
            // row is refreshed through the activity, and this clip restarts with a new animation
            // timed by the message duration. When this clip is the paused one, startAudioPlay
            // resumes it and no new animation task is submitted.
            if (getPlayingMessageId() == 0L) {
                Logger.info(true, TAG, "handleNoAudioPlaying");
                if (getPausedMessageId() != messageItem.getId()) {
                    cancelAudioTask();
                    this.audioPlayer.stopPlayback();
                    if (this.listAdapter instanceof MessageListAdapter) {
                        ((MessageListAdapter) this.listAdapter).getActivity().sendThreadRefresh(
                                getPausedMessageId());
                    }
                    startAudioPlay(messageItem);
                    this.audioTask = ThreadPoolManager.getInstance()
                            .submit(() -> playWaveAnimation(this.foregroundWaveView,
                                    this.backgroundWaveView,
                                    messageItem.getFirstMessageFileItem().getFileDuration()))
                            .orElse(null);
                } else {
                    startAudioPlay(messageItem);
                }
            } else if (getPlayingMessageId() == messageItem.getId()) {
                // Clicking the playing clip pauses it; the animation task is not cancelled here.
                Logger.info(true, TAG, "handlePlayingIsCurrent");
                pauseAudioPlay(messageItem);
            } else {
                // Another clip is playing, so it is stopped, its row is refreshed, and this clip
                // restarts from the file.
                Logger.info(true, TAG, "handlePlayingIsOther");
                cancelAudioTask();
                this.audioPlayer.stopPlayback();
                if (this.listAdapter instanceof MessageListAdapter) {
                    ((MessageListAdapter) this.listAdapter).getActivity().sendThreadRefresh(
                            getPlayingMessageId());
                }
                startAudioPlay(messageItem);
                // This animation is kept in audioTask so that cancelAudioTask can interrupt it.
                // Its duration comes from the player rather than from the message.
                this.audioTask = ThreadPoolManager.getInstance().submit(() -> {
                    MediaPlayer mediaPlayer = this.audioPlayer.mediaPlayer;
                    playWaveAnimation(this.foregroundWaveView, this.backgroundWaveView,
                            mediaPlayer == null ? 0 : mediaPlayer.getDuration());
                }).orElse(null);
            }
        });
    }

    /**
     * The flag is set first, so the loop exits at its next check. cancel(true) interrupts the
     * loop's Thread.sleep, which also ends it.
     */
    public final void cancelAudioTask() {
        this.cancelled = true;
        if (this.audioTask != null) {
            this.audioTask.cancel(true);
        }
    }

    /**
     * The paused id has to be compared before it is cleared below. If it matches this message,
     * playback resumes from the paused position; otherwise it restarts from the file. The playing
     * id is then set and the wave switches to the active colors.
     */
    public final void startAudioPlay(MessageItem messageItem) {
        Logger.info(true, TAG,
                String.format(Locale.ROOT,
                        "startAudioPlay: should play messageId = %d, paused messageId = %d",
                        messageItem.getId(), getPausedMessageId()));

        if (getPausedMessageId() == messageItem.getId()) {
            startAudioPlayer(messageItem, false);
        } else {
            startAudioPlayer(messageItem, true);
        }
        setPlayingMessageId(messageItem.getId());
        setPausedMessageId(0L);

        Logger.info(true, TAG, "showStartAudioPlayView");
        updateSeekBarBackground(true);
    }

    /**
     * A restart loads the file at the local path, while a resume continues the current player.
     * After either, a new ItemPresenter for this holder is set as the player listener. An empty
     * path returns before the player is touched.
     */
    public final void startAudioPlayer(MessageItem messageItem, boolean isRestartPlayback) {
        Logger.info(true, TAG,
                "startAudioPlayer: isRestart is " + isRestartPlayback);
        String audioPath = messageItem.getFirstMessageFileItem().getFileLocalPath();
        if (TextUtils.isEmpty(audioPath)) {
            Logger.info(true, TAG, "startAudioPlayer: audioPath is null, return.");
            return;
        }

        if (isRestartPlayback) {
            this.audioPlayer.restartPlayer(audioPath);
        } else {
            this.audioPlayer.startPlayback();
        }

        this.audioPlayer.setListener(new ItemPresenter(this));
    }

    /**
     * Runs on a pool thread. Each bar covers duration / waveSize ms, so a 10000 ms clip drawn with
     * 20 bars gives a step of 500. Every 100 ms the loop reads the player position. Once playback
     * has moved more than one step since the last copy, it prepends the next bar, counting from
     * the end of the background data, and posts the list to the foreground. The loop ends when all
     * bars are copied, when cancelled is set, or when the sleep is interrupted.
     */
    public final void playWaveAnimation(AudioWaveView foreground, AudioWaveView background,
            long duration) {
        this.cancelled = false;
        int waveSize = background.getRecordWaveSize();
        long step = duration / (long) waveSize;

        int currentReds = waveSize;
        long lastTime = 0;
        List<Short> playedData = new ArrayList<>();
        // The clear is posted to the main thread because view changes must run there, while this
        // loop runs off it.
        this.mainHandler.post(() -> foreground.clearAudioWave());

        // each time playback passes another step, one more wave bar is copied from the end
        while (this.audioPlayer != null && !this.cancelled) {
            try {
                int waveIndex = currentReds - 1;
                MediaPlayer mediaPlayer = this.audioPlayer.mediaPlayer;
                long playedTime;
                // A missing player, or one in an illegal state, reads as position 0, so no bar is
                // added on that pass.
                if (mediaPlayer != null) {
                    try {
                        playedTime = mediaPlayer.getCurrentPosition();
                    } catch (IllegalStateException exception) {
                        Logger.warn(true, AudioPlayerManager.logTag,
                                "getAudioCurrentPosition throws IllegalStateException");
                        playedTime = 0;
                    }
                } else {
                    playedTime = 0;
                }
                Thread.sleep(100);

                // waveIndex falls to -1 once bar 0 has been copied, which ends the loop. The loop
                // also ends if the data list is shorter than the record size.
                if (!(waveIndex >= 0 && waveIndex < waveSize
                            && waveIndex < background.getRecordVolumeDataList().size())) {
                    break;
                }

                // The test is strictly greater than one step: with a step of 500 and lastTime at
                // 0, position 500 adds nothing and 600 adds one bar. Because lastTime moves to the
                // position just read, at most one bar is added per poll.
                if (playedTime - lastTime > step) {
                    playedData.add(0, background.getRecordVolumeDataList().get(waveIndex));
                    this.mainHandler.post(() -> foreground.refreshVolumeData(playedData));
                    currentReds--;
                    lastTime = playedTime;
                }
            } catch (InterruptedException e) {
                Logger.warn(true, TAG, "wave view play thread error");
                break;
            }
        }
    }

    @Override
    public void updateViewHolder(MessageItem messageItem, int action) {
        if (messageItem == null) {
            return;
        }

        MessageFileItem messageFileItem = messageItem.getFirstMessageFileItem();
        if (messageFileItem == null) {
            return;
        }

        Logger.info(true, TAG,
                "updateViewHolder: messageId is " + messageItem.getId() + ", update type is "
                        + action);
        // 1001 starts or resumes playback and 1002 pauses it. 1003 only switches the wave to the
        // inactive colors and does not touch the player. Any other value is just logged.
        switch (action) {
            case 1001:
                Logger.info(true, TAG, "updateViewToStartPlayAudio");
                startAudioPlay(messageItem);
                break;
            case 1002:
                Logger.info(true, TAG, "updateViewToPauseAudio");
                pauseAudioPlay(messageItem);
                break;
            case 1003:
                Logger.info(true, TAG, "updateViewToStopAudio");
                showStopAudioView();
                break;
            default:
                Logger.info(true, TAG, "updateViewHolder: this is other action.");
        }
    }

    /**
     * Moves this message from playing to paused in the adapter, so the next start resumes playback
     * instead of restarting it.
     */
    public final void pauseAudioPlay(MessageItem messageItem) {
        Logger.info(true, TAG, "pauseAudioPlay");
        this.audioPlayer.pausePlayback();
        setPlayingMessageId(0L);
        setPausedMessageId(messageItem.getId());
    }

    /**
     * Changes only the wave colors; the player and the adapter ids are left as they are.
     */
    public final void showStopAudioView() {
        Logger.info(true, TAG, "showStopAudioView");
        updateSeekBarBackground(false);
    }

    /**
     * Unlike showStopAudioView, this also cancels the animation and stops the player. The adapter
     * ids are not changed.
     */
    public void stopAudioPlayer() {
        Logger.info(true, TAG, "stopAudioPlayer");
        if (this.audioPlayer == null) {
            return;
        }
        cancelAudioTask();
        this.audioPlayer.stopPlayback();

        Logger.info(true, TAG, "showStopAudioView");
        updateSeekBarBackground(false);
    }

    /**
     * When activating, the background takes the selected color and the foreground wave is shown in
     * the cursor color. When deactivating, the background returns to the cursor color and the
     * foreground is hidden without clearing its bars.
     */
    public final void updateSeekBarBackground(boolean isToActivate) {
        Logger.info(true, TAG,
                "updateSeekBarBackground: isToActivate is " + isToActivate);
        if (isToActivate) {
            this.backgroundWaveView.setWaveViewLineColor(this.viewContext.getColor(
                    R.color.im_chat_send_message_selected_text_color));
            this.backgroundWaveView.invalidate();
            this.foregroundWaveView.setWaveViewLineColor(this.viewContext.getColor(
                    R.color.im_chat_send_message_cursor_handle_color));
            this.foregroundWaveView.invalidate();
            this.foregroundWaveView.setVisibility(View.VISIBLE);
        } else {
            this.backgroundWaveView.setWaveViewLineColor(this.viewContext.getColor(
                    R.color.im_chat_send_message_cursor_handle_color));
            this.backgroundWaveView.invalidate();
            this.foregroundWaveView.setVisibility(View.INVISIBLE);
        }
    }
}
