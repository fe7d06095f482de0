/*
 * Holds the content view and the heights used when that view is resized around the soft keyboard
 * or a panel. The constructor records the view's current height, or 0 when the view is null. It
 * reads the saved keyboard height from preferences and falls back to the sticker panel dimension
 * when none is saved. PanelUpdateListener and PanelAnimatorListener read the view field from this
 * holder.
 */
package app.message.ui.quickscroll;

import android.animation.Animator;
import android.view.View;

import app.core.util.NumberConverter;
import app.core.util.PreferenceStore;

import com.huawei.emoticons.R;
import com.huawei.belnevex.message.activity.HwMessageBoardActivity;

import java.lang.ref.WeakReference;
import java.util.Optional;

/**
 * KeyboardPanelHolder
 */
public class KeyboardPanelHolder {
    // restores the content view to full height when the animation ends
    public Animator.AnimatorListener animatorListener = new PanelAnimatorListener(this);

    /**
     * Height at construction time; a view that has not been laid out yet reports 0 here.
     */
    public int height;

    public View view;

    /**
     * Stays 0 when the activity passed in is null.
     */
    public int keyboardHeight;

    /**
     * KeyboardPanelHolder
     *
     * @param activity activity
     * @param contentView contentView
     */
    public KeyboardPanelHolder(final HwMessageBoardActivity activity, final View contentView) {
        this.view = contentView;
        final WeakReference<HwMessageBoardActivity> hostActivityRef = new WeakReference<>(activity);
        height = Optional.ofNullable(view).map(View::getHeight).orElse(0);
        Optional.ofNullable(activity)
            .ifPresent(
                hostActivity -> {
                    keyboardHeight = PreferenceStore.getIntPreference(hostActivity,
                            "key_soft_keyboard_height",
                            0);
                    // A stored 0 means no height was saved, and the preference default is also 0,
                    // so both cases fall through to the dimension.
                    if (keyboardHeight == 0) {
                        // Use the default panel height
                        keyboardHeight = NumberConverter.floatToInt(
                                hostActivity.getResources().getDimension(com.huawei.belderel.R.dimen.sticker_panel_height));
                    }
                });
    }
}
