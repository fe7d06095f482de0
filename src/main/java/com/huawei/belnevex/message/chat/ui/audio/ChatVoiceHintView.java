/*
 * Shows a voice-recording hint overlay whose body displays one of four states: a live volume wave,
 * a slide-down icon, a too-short icon or a countdown number, each with its own hint text. The
 * constructor inflates only the outer layout, and the hint body sits in a ViewStub that
 * showVoiceInputHint inflates on first use and afterwards just makes visible again. Each show call
 * looks up the child views again and dispatches on an int type to a handler that picks which child
 * is visible. updateAudioWaveView and updateCountDownTime feed live data in while shown, and
 * hideVoiceInputHint clears and hides everything.
 */
package com.huawei.belnevex.message.chat.ui.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.util.NumberConverter;
import app.log2.Logger;

import com.huawei.belnevex.message.R;

public class ChatVoiceHintView extends LinearLayout {
    public static final String TAG = ChatVoiceHintView.class.getSimpleName();

    public Context context;

    /**
     * Null until the first showVoiceInputHint call; it doubles as the marker that the ViewStub has
     * already been inflated.
     */
    public View voiceHintView;

    /**
     * These child references stay null until the first show, so the update methods below silently
     * ignore calls made before then.
     */
    public AudioWaveView waveView;

    public View slideDownIcon;

    public View tooShortIcon;

    public TextView countDownText;

    public TextView hintText;

    public ChatVoiceHintView(Context context) {
        this(context, null);
    }

    public ChatVoiceHintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatVoiceHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initView();
    }

    /**
     * Passes one amplitude sample to the wave view to draw; ignored if the hint has never been
     * shown.
     */
    public void updateAudioWaveView(short maxAmplitude) {
        Logger.info(false, TAG, "updateAudioWaveView ");
        if (waveView != null) {
            waveView.addVolumeData(maxAmplitude);
        }
    }

    public void updateCountDownTime(int countDownTime) {
        Logger.info(false, TAG, "updateCountDownTime: countdownTime is " + countDownTime);
        if (countDownText == null) {
            return;
        }
        // The number is shown as plain text, so a value of 7 displays "7".
        countDownText.setText(NumberConverter.intToString(countDownTime));
    }

    /**
     * Does nothing before the stub is inflated. The countdown text is reset to 10 while hidden, so
     * the next countdown shows 10 until updateCountDownTime changes it.
     */
    public void hideVoiceInputHint() {
        if (voiceHintView != null) {
            Logger.info(false, TAG, "hideVoiceInputHint ");
            waveView.clearAudioWave();
            slideDownIcon.setVisibility(View.GONE);
            tooShortIcon.setVisibility(View.GONE);
            countDownText.setVisibility(View.GONE);
            voiceHintView.setVisibility(GONE);
            countDownText.setText(NumberConverter.intToString(10));
        }
    }

    public void showVoiceInputHint(int voiceHintType) {
        Logger.info(false, TAG, "showVoiceInputHint");
        if (voiceHintView == null) {
            Logger.info(false, TAG, "showVoiceInputHint: mVoiceHintView is null.");
            // ViewStub.inflate replaces the stub in the hierarchy and works only once, which is
            // why it is guarded by the null check and later calls reuse the inflated view.
            ViewStub viewStub = findViewById(R.id.im_chat_message_voice_hint_stub);
            voiceHintView = viewStub.inflate();
        } else {
            voiceHintView.setVisibility(View.VISIBLE);
        }

        // Lookups are scoped to the inflated hint view and repeated on every call.
        waveView = voiceHintView.findViewById(R.id.ic_im_toolbar_voice_hint_wave_view);
        slideDownIcon = voiceHintView.findViewById(R.id.voice_input_icon_slide_down);
        tooShortIcon = voiceHintView.findViewById(R.id.voice_input_icon_too_short);
        countDownText = voiceHintView.findViewById(R.id.voice_input_count_down_time);
        hintText = voiceHintView.findViewById(R.id.voice_input_hint_text);
        // Type 1 shows the slide-down icon, 2 the wave, 3 the too-short icon and 4 the countdown.
        // Any other value only logs and leaves the children as the previous call set them.
        switch (voiceHintType) {
            case 2:
                Logger.info(false, TAG, "showVoiceInputHint: slide up to cancel.");
                handleVoiceHintCancel();
                break;
            case 1:
                Logger.info(false, TAG, "showVoiceInputHint: slide down to continue.");
                handleVoiceHintContinue();
                break;
            case 3:
                Logger.info(false, TAG, "showVoiceInputHint: speaking time is too short.");
                handleVoiceHintTooShort();
                break;
            case 4:
                Logger.info(false, TAG, "showVoiceInputHint: begin to count down, is about to send voice.");
                handleVoiceHintCountDown();
                break;
            default:
                Logger.info(false, TAG, "showVoiceInputHint: other condition.");
                break;
        }
    }

    /**
     * Each handler makes exactly one of the wave, slide-down, too-short and countdown children
     * visible, hides the other three, then sets the matching hint text.
     */
    private void handleVoiceHintCancel() {
        Logger.info(false, TAG, "handleVoiceHintCancel");
        waveView.setVisibility(View.VISIBLE);
        slideDownIcon.setVisibility(View.GONE);
        tooShortIcon.setVisibility(View.GONE);
        countDownText.setVisibility(View.GONE);
        hintText.setText(com.huawei.belderel.R.string.im_single_chat_audio_tips_slide_up);
    }

    private void handleVoiceHintContinue() {
        Logger.info(false, TAG, "handleVoiceHintContinue");
        waveView.setVisibility(View.GONE);
        slideDownIcon.setVisibility(View.VISIBLE);
        tooShortIcon.setVisibility(View.GONE);
        countDownText.setVisibility(View.GONE);
        hintText.setText(com.huawei.belderel.R.string.im_single_chat_audio_tips_slide_down);
    }

    private void handleVoiceHintTooShort() {
        Logger.info(false, TAG, "handleVoiceHintTooShort");
        waveView.setVisibility(View.GONE);
        slideDownIcon.setVisibility(View.GONE);
        tooShortIcon.setVisibility(View.VISIBLE);
        countDownText.setVisibility(View.GONE);
        hintText.setText(com.huawei.belderel.R.string.im_single_chat_audio_tips_short_time);
    }

    private void handleVoiceHintCountDown() {
        Logger.info(false, TAG, "handleVoiceHintCountDown");
        waveView.setVisibility(View.GONE);
        slideDownIcon.setVisibility(View.GONE);
        tooShortIcon.setVisibility(View.GONE);
        countDownText.setVisibility(View.VISIBLE);
        hintText.setText(com.huawei.belderel.R.string.im_single_chat_audio_tips_count_down);
    }

    /**
     * Attaches the base layout to this LinearLayout. The ViewStub that showVoiceInputHint looks up
     * must come from this layout, because the lookup runs on this view.
     */
    private void initView() {
        Logger.info(false, TAG, "initView");
        LayoutInflater.from(context).inflate(R.layout.im_chat_message_voice_hint_layout, this);
    }
}
