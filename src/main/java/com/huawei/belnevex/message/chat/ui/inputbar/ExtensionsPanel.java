/*
 * Manages a bottom panel that takes the soft keyboard's place in a chat input bar and hosts child
 * views, such as a sticker view, chosen by ExtensionsPanelType. bindToActivity must run first: it
 * attaches to the input EditText, holds the activity weakly and sizes the panel from a saved
 * keyboard height. switchPanel picks the child to show and calls togglePanel. togglePanel flips
 * panelShowing and resizes the panel. It also sets the window to SOFT_INPUT_ADJUST_NOTHING while
 * open and back to SOFT_INPUT_ADJUST_RESIZE once closed, then notifies a PanelListener after short
 * delays. Static accessors let other classes read and change the same state.
 */
package com.huawei.belnevex.message.chat.ui.inputbar;

import app.core.util.NumberConverter;
import app.core.util.PreferenceStore;
import app.core.util.ScreenUtils;
import app.log2.Logger;
import app.message.ui.quickscroll.KeyboardPanelHolder;
import app.message.ui.inputbar.ExtensionsPanelHideTask;
import app.message.ui.inputbar.ExtensionsPanelTouchListener;
import app.log.Helpers;
import app.common.CommonUtils;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.huawei.emoticons.R;
import com.huawei.belnevex.message.activity.HwMessageBoardActivity;

import java.lang.ref.WeakReference;
import java.util.Optional;

/**
 * BottomPanel used to show the sticker view
 */
public class ExtensionsPanel extends FrameLayout {

    public static final String TAG = ExtensionsPanel.class.getSimpleName();

    private static final int INTERVALS_TIMES = 100;

    public EditText inputEditText;

    /**
     * Updated at the moment of toggling, before the view's visibility changes after a delay;
     * delayed callbacks re-check it to detect a reversal in between.
     */
    public boolean panelShowing = false;

    /**
     * DEFAULT_EMPTY means no child panel is selected; the type is reset to it whenever the panel
     * closes.
     */
    public ExtensionsPanelType panelType = ExtensionsPanelType.DEFAULT_EMPTY;

    /**
     * Held weakly so the panel does not keep the activity alive; each use checks get() for null.
     */
    public WeakReference<HwMessageBoardActivity> activityRef;

    public PanelListener listener;

    public long timestamp;

    public float dragOffset;

    public View currentPanelView;

    public KeyboardPanelHolder keyboardHelper;

    /**
     * Last known keyboard height in pixels. It is loaded from the preference
     * "key_soft_keyboard_height" with a default of 0, and a value of 0 or less means unknown.
     */
    public int softKeyboardHeight;

    /**
     * Created with this panel at field initialisation and installed on the EditText in
     * bindToActivity.
     */
    public View.OnTouchListener touchListener =  new ExtensionsPanelTouchListener(this);

    public ExtensionsPanel(Context context) {
        super(context);
    }

    public ExtensionsPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Static accessors reading or updating the panel state
    public static float getDragOffset(ExtensionsPanel panel) {
        return panel.dragOffset;
    }

    public static long getTimestamp(ExtensionsPanel panel) {
        return panel.timestamp;
    }

    public static void syncInputBarOf(ExtensionsPanel panel) {
        panel.syncInputBar();
    }

    public static EditText getInputEditText(ExtensionsPanel panel) {
        return panel.inputEditText;
    }

    public static PanelListener getListener(ExtensionsPanel panel) {
        return panel.listener;
    }

    public static void onPanelClosedOf(ExtensionsPanel panel) {
        panel.onPanelClosed();
    }

    public static View.OnTouchListener getTouchListener(ExtensionsPanel panel) {
        return panel.touchListener;
    }

    /**
     * Each static setter returns the value it stored, so callers can assign and use it in one
     * expression.
     */
    public static float setDragOffset(ExtensionsPanel panel, float dragOffset) {
        panel.dragOffset = dragOffset;
        return dragOffset;
    }

    public static long setTimestamp(ExtensionsPanel panel, long timestamp) {
        panel.timestamp = timestamp;
        return timestamp;
    }

    public static boolean setPanelShowing(ExtensionsPanel panel, boolean panelShowing) {
        panel.panelShowing = panelShowing;
        return panelShowing;
    }

    public static ExtensionsPanelType setPanelType(ExtensionsPanel panel, ExtensionsPanelType panelType) {
        panel.panelType = panelType;
        return panelType;
    }

    /**
     * Must run before any toggle or keyboard method, since those dereference activityRef. It also
     * needs the panel already attached to a parent so getLayoutParams is non-null. Disabling
     * show-on-focus stops a tap in the field from raising the keyboard by itself, leaving that to
     * the touch listener.
     */
    public void bindToActivity(EditText inputEditText, HwMessageBoardActivity activity, PanelListener listener) {
        this.inputEditText = inputEditText;
        this.inputEditText.setShowSoftInputOnFocus(false);
        this.inputEditText.setOnTouchListener(touchListener);
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;
        softKeyboardHeight = PreferenceStore.getIntPreference(activity, "key_soft_keyboard_height",
                0);
        Optional.ofNullable(activityRef.get()).ifPresent(act -> {
            ViewGroup.LayoutParams params = getLayoutParams();
            // Landscape always uses the sticker_panel_height dimension. Portrait uses the saved
            // keyboard height when positive, so a saved 830 gives 830 px and a saved 0 falls back
            // to the dimension.
            if (ScreenUtils.isLandscape(act)) {
                params.height = NumberConverter.floatToInt(act.getResources().getDimension(com.huawei.belderel.R.dimen.sticker_panel_height));
            } else {
                params.height = softKeyboardHeight <= 0 ?
                        NumberConverter.floatToInt(act.getResources().getDimension(com.huawei.belderel.R.dimen.sticker_panel_height)) :
                            softKeyboardHeight;
            }
        });

        keyboardHelper = activity.getLayoutAnimator();
    }

    /**
     * A null type is ignored. A different child is faded in over 200 ms, replaces the previous one
     * and opens the panel if closed, so an open panel just swaps content. Tapping the same child
     * again toggles instead: an open panel resets the type to DEFAULT_EMPTY and closes.
     */
    public void switchPanel(ExtensionsPanelType panelType) {
        Optional.ofNullable(panelType).ifPresent(type -> {
            View panelView = findViewById(type.getViewId());
            if (panelView != currentPanelView) {
                panelView.setVisibility(VISIBLE);
                AlphaAnimation alphaAnimation = new AlphaAnimation( 0.0f , 1.0f ) ;
                alphaAnimation.setDuration(200);
                panelView.startAnimation(alphaAnimation);

                if (currentPanelView != null) {
                    currentPanelView.setVisibility(GONE);
                    AlphaAnimation fadeOutAnimation = new AlphaAnimation( 1.0f , 0.0f ) ;
                    alphaAnimation.setDuration(200);
                    currentPanelView.startAnimation(fadeOutAnimation);
                }
                this.panelType = type;
                if (!panelShowing) {
                    togglePanel();
                }
            } else {
                if (panelShowing) {
                    this.panelType = ExtensionsPanelType.DEFAULT_EMPTY;
                } else {
                    this.panelType = type;
                }
                togglePanel();
            }
            // Remembered so the next call can tell a switch to another child from a repeated tap
            // on the same one.
            currentPanelView = panelView;
        });
    }

    /**
     * Both branches update panelShowing first, so a rapid second toggle sees the new state. It
     * also raises the helper's recorded keyboard height to the helper view's height when larger,
     * so that value never shrinks.
     */
    public final void togglePanel() {
        Activity activity = activityRef.get();
        if (activity == null) {
            Logger.warn(true, TAG, "Bound activity is null.");
            return;
        }
        // keep track of softkeyboard height
        Optional.ofNullable(keyboardHelper).ifPresent(
                kb -> kb.height = Math.max(kb.view.getHeight(), kb.height)
        );

        if (!panelShowing) {

            // panel show status should be updated immediately
            panelShowing = true;

            // A positive measured height replaces softKeyboardHeight and resizes the panel by the
            // same rule as bindToActivity. Otherwise the old size is kept and onPanelChanged is
            // posted after 100 ms.
            int height = CommonUtils.getSoftKeyboardHeight((HwMessageBoardActivity) activity);
            if (height > 0) {
                softKeyboardHeight = height;
                Optional.ofNullable(activityRef.get()).ifPresent(act -> {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    if (ScreenUtils.isLandscape(act)) {
                        params.height = NumberConverter.floatToInt(act.getResources().getDimension(com.huawei.belderel.R.dimen.sticker_panel_height));
                    } else {
                        params.height = softKeyboardHeight <= 0 ?
                                NumberConverter.floatToInt(act.getResources().getDimension(com.huawei.belderel.R.dimen.sticker_panel_height)) :
                                softKeyboardHeight;
                    }
                });
            }

            if (listener != null) {
                // ADJUST_NOTHING keeps the window from resizing when the keyboard goes away, so
                // the panel fills its space. The listener must be an
                // InputBarWidget.ExtensionsPanelListener, or the cast throws ClassCastException.
                updateSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                Optional.ofNullable(((InputBarWidget.ExtensionsPanelListener) listener).widget).ifPresent(inputBarWidget -> {
                    if (InputBarWidget.isVoiceShownOf(inputBarWidget)) {
                        InputBarWidget.switchToTextInput(inputBarWidget);
                    }
                });
            }

            setVisibility(VISIBLE);
            // The listener hears onPanelOpened 350 ms later, after the keyboard has been hidden.
            postDelayed(this::onPanelOpened, 350);
            CommonUtils.hideKeyboard(activity);
            if (height <= 0) {
                postDelayed(this::onPanelChanged, 100);
            }
        } else {
            // panel show status should be updated immediately
            panelShowing = false;
            // On close, the keyboard is raised at once, but the panel is hidden and onPanelClosed
            // fires only after 350 ms, and only if no toggle reopened the panel in between.
            panelType = ExtensionsPanelType.DEFAULT_EMPTY;

            syncInputBar();

            CommonUtils.showSoftInput((HwMessageBoardActivity) activity, inputEditText);
            postDelayed(() -> {
                if (panelShowing) {
                    return;
                }
                setVisibility(GONE);
                onPanelClosed();
            }, 350);
        }
    }

    /**
     * If a listener is bound, switches its input widget from voice to text input; the same
     * listener cast requirement applies.
     */
    public final void syncInputBar() {
        Optional.ofNullable(listener).ifPresent(l -> {
            InputBarWidget inputBarWidget = ((InputBarWidget.ExtensionsPanelListener) l).widget;
            if (InputBarWidget.isVoiceShownOf(inputBarWidget)) {
                InputBarWidget.switchToTextInput(inputBarWidget);
            }
        });
    }

    /**
     * Show keyboard and hide panel
     */
    public void showKeyboard() {
        HwMessageBoardActivity activity = activityRef.get();
        if (activity == null) {
            Logger.warn(true, TAG, "showKeyboard activity is null.");
            return;
        }
        // With the panel open, hiding it is handed to an ExtensionsPanelHideTask posted to the
        // message queue. Otherwise the keyboard is raised and onPanelClosed follows after 100 ms
        // to restore ADJUST_RESIZE.
        if (panelShowing) {
            post (
                    new ExtensionsPanelHideTask(this, activity)
            );
        } else {
            post(() -> {
                syncInputBar();
                CommonUtils.showSoftInput(activity, inputEditText);
                postDelayed(this::onPanelClosed, 100);
            });
        }
    }

    /**
     * Dismiss the panel, or hide the keyboard when no panel is showing
     */
    public void dismissPanel() {
        // An open panel is closed at once, with no delay, without raising the keyboard, and the
        // toolbar is refreshed. With no panel open, the keyboard is hidden and the cursor is
        // hidden only for the duration of that call.
        if (panelShowing) {
            panelShowing = false;
            panelType = ExtensionsPanelType.DEFAULT_EMPTY;
            setVisibility(GONE);
            Optional.ofNullable(listener)
                    .map(listener -> ((InputBarWidget.ExtensionsPanelListener) listener).widget)
                    .ifPresent(InputBarWidget::refreshToolbar);
        } else {
            Optional.ofNullable(activityRef.get()).ifPresent(activity -> {
                inputEditText.setCursorVisible(false);
                CommonUtils.hideKeyboard(activity);
                inputEditText.setCursorVisible(true);
            });
        }
    }


    /**
     * Forwards to the listener's onPanelOpened through updateInputBarOnClose.
     */
    public final void onPanelOpened() {
        updateInputBarOnClose();
    }

    /**
     * With no listener bound, the soft-input mode is not restored either.
     */
    public final void onPanelClosed() {
        Optional.ofNullable(listener).ifPresent(l -> {
            l.onPanelClosed();
            updateSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        });
    }

    public final void onPanelChanged() {
        Optional.ofNullable(listener).ifPresent(PanelListener::onPanelChanged);
    }

    private void updateInputBarOnClose() {
        Optional.ofNullable(listener).ifPresent(PanelListener::onPanelOpened);
    }

    /**
     * Writes the window attributes only when the mode actually changes.
     */
    public final void updateSoftInputMode(int softInputMode) {
        HwMessageBoardActivity activity = activityRef.get();
        if (activity == null) {
            Logger.warn(true, TAG, "updateSoftInputMethod activity is null.");
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        if (params.softInputMode != softInputMode) {
            params.softInputMode = softInputMode;
            activity.getWindow().setAttributes(params);
        }
    }

    /**
     * Records the keyboard height, then calls showKeyboard. That closes the panel if it is open
     * and raises the keyboard otherwise, so this method never opens the panel itself.
     */
    public void showPanel() {
        Optional.ofNullable(keyboardHelper).ifPresent(
                kb -> kb.height = Math.max(kb.view.getHeight(), kb.height));
        showKeyboard();
    }

    public boolean isPanelShowing() {
        return panelShowing;
    }

    public ExtensionsPanelType getCurrentShowingPanelType() {
        return panelType;
    }

    public static int getIntervalsTimes() {
        return INTERVALS_TIMES;
    }

    /**
     * onPanelOpened fires 350 ms after opening. onPanelClosed fires once a close completes.
     * onPanelChanged fires when the panel opens without a measured keyboard height.
     */
    public interface PanelListener {
        void onPanelOpened();

        void onPanelClosed();

        void onPanelChanged();
    }

    public void closePanel() {
        dismissPanel();
    }

    /**
     * Changes only the recorded type; visibility and the shown child stay as they are.
     */
    public void setPanelType(ExtensionsPanelType panelType) {
        this.panelType = panelType;
    }
}
