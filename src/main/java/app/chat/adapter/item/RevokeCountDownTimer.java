package app.chat.adapter.item;

import android.os.CountDownTimer;

import com.huawei.belderel.R;

/**
 * Revoke time count down timer
 */
public class RevokeCountDownTimer extends CountDownTimer {
    /**
     * Holder whose text view is rewritten when the countdown ends.
     */
    public final RevokeMessageViewHolder owner;

    /**
     * Constructor
     *
     * @param owner RevokeMessageViewHolder
     * @param millisInFuture The number of millis in the future from the call to {@link #start()} until the countdown is
     * done and {@link #onFinish()} is called
     * @param countDownInterval The interval along the way to receive. {@link #onTick(long)} callbacks
     */
    public RevokeCountDownTimer(RevokeMessageViewHolder owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }
    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // onTick does nothing, so the text only changes once, when the time runs out.
        owner.textView.setText(owner.context.getString(com.huawei.belderel.R.string.im_message_self_revoke_no_edit));
    }
}
