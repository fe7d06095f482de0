/*
 * Drives an input bar's countdown from a CountDownTimer and reports completion to a listener. On
 * each tick, InputCountdownTimer writes the remaining whole seconds into the widget. Once ten or
 * fewer seconds remain, it marks the widget as counting down and sends hints. cancelCountdown
 * stops the assigned timer.
 */
package app.message.countdown;

import android.os.CountDownTimer;

import app.core.util.NumberConverter;
import app.message.ui.inputbar.InputBarScrollCallback;

import app.log.Helpers;
import app.log2.Logger;

import com.huawei.belnevex.message.chat.ui.inputbar.InputBarWidget;

public class CountDownController {
    public static final String tag = "a";

    public long totalDuration;

    public long tickInterval;

    public long remainingTime = 0;

    public InputCountdownTimer timer;

    public CountdownFinishListener finishListener;

    public InputBarTarget target;

    public interface InputBarTarget {
    }

    public static class InputCountdownTimer extends CountDownTimer {
        public long millisInFuture;

        public long totalTime;

        public CountdownFinishListener finishListener;

        public InputBarTarget target;

        public InputCountdownTimer(long millisInFuture, long countDownInterval) {
            // CountDownTimer does not run until start() is called on it; the constructor only
            // records the duration and interval.
            super(millisInFuture, countDownInterval);
            this.millisInFuture = millisInFuture;
        }

        @Override
        public void onFinish() {
            if (finishListener != null) {
                finishListener.onFinish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (target != null) {
                // target must be an InputBarScrollCallback, because only its widget is used here.
                InputBarScrollCallback callback = (InputBarScrollCallback) target;
                InputBarWidget.setPendingShowType(callback.widget, NumberConverter.longToInt((millisUntilFinished / 1000)));
                if (InputBarWidget.getPendingShowType(callback.widget) <= 10) {
                    Logger.info(
                        false,
                        "InputBarWidget",
                        Helpers
                            .newBuilderOf("onTick: begin to count down, mCountDownTime is ")
                            .append(InputBarWidget.getPendingShowType(callback.widget)).toString());
                    InputBarWidget.setCountingDown(callback.widget, true);
                    // The extra hint fires on each tick whose value is exactly 10, while the
                    // per-tick hint below fires for every value of 10 or less.
                    if (InputBarWidget.getPendingShowType(callback.widget) == 10) {
                        InputBarWidget.sendHintTypeTwo(callback.widget);
                    }
                    InputBarWidget.sendHintTypeFour(callback.widget);
                }
            }
        }
    }

    public interface CountdownFinishListener {
        void onFinish();
    }

    public void cancelCountdown() {
        Logger.info(true, tag, "cancel");
        // Cancelling does not call onFinish, so finishListener hears nothing when the countdown is
        // stopped early.
        if (timer != null) {
            timer.cancel();
        }
    }

}
