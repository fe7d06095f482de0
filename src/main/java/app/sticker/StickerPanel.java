/*
 * Controls an emoticon panel that takes the place of the soft keyboard under a chat input field.
 * toggleStickerPanel, reached by a double click on the anchor view, either measures the keyboard
 * height, sizes and slides the panel in, hides the keyboard and notifies the host after 200 ms, or
 * slides the panel out and brings the keyboard back. While the panel is shown, touchListener on
 * the EditText turns a tap on the field into the same switch back to the keyboard. The panel view
 * is borrowed lazily from the host's input bar. Either activity or fragment must be set before
 * initViews or a toggle, since the context and fragment manager come from one of them.
 */
package app.sticker;

import androidx.fragment.app.DialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;


import app.common.CommonUtils;
import app.core.util.NumberConverter;
import app.core.util.PreferenceStore;
import app.core.util.ScreenUtils;
import app.core.util.TvLogger;

import com.huawei.emoticons.EmoticonsView;
import com.huawei.emoticons.R;
import com.huawei.belnevex.message.chat.ui.inputbar.InputBarWidget;

import java.util.Objects;
import java.util.Optional;

public class StickerPanel {
    public static final String TAG = "k";
    // Host for callbacks
    public InputBarHost host;
    // The sticker panel view widget and its visibility status.
    public EmoticonsView panel;
    /**
     * True from the start of the slide-in until hidePanel starts the slide-out; the toggle and
     * touchListener both branch on it.
     */
    public boolean isShowing = false;
    /**
     * TranslateAnimation values are fractions of the panel's own height: 0 is in place and 1 is
     * one height lower, so the slide-in runs from 1 to 0 and the slide-out from 0 to 1.
     */
    public float translateStart = 0f;
    public float translateEnd = 1f;
    public FragmentActivity activity;
    public DialogFragment fragment;
    public View anchorView;
    public EditText editText;
    /**
     * Last known keyboard height, 0 when unknown; in portrait it becomes the panel height.
     */
    public int keyboardHeight = 0;
    /**
     * The drawable, height and flag are applied to the panel on the next show while
     * needsPanelSetup is true, and the flag is then cleared.
     */
    public Drawable pendingDrawable;
    public int pendingHeight;
    /**
     * Bit 1 makes the host the panel's layout callback in updatePanelLayout.
     */
    public int emoticonShowType;
    /**
     * Passed to StickerToggleClickListener when initViews wires the anchor view.
     */
    public int clickId;
    public boolean needsPanelSetup = false;

    interface HideCallback {
        void onHide();
    }

    /**
     * Only stores references; activity or fragment is supplied afterwards through setActivity or
     * setFragment, and initViews attaches the listeners.
     */
    public StickerPanel(EditText editText, View anchorView, InputBarHost host, int clickId, PanelHideListener hideListener) {
        this.editText = editText;
        this.anchorView = anchorView;
        this.host = host;
        this.clickId = clickId;
    }

    /**
     * These static accessors let the listener and runnable classes in this package reach the
     * panel's fields and methods.
     */
    public static EmoticonsView getPanel(StickerPanel panel) {
        return panel.panel;
    }

    public static InputBarHost getHost(StickerPanel panel) {
        return panel.host;
    }

    public static void setActivity(StickerPanel panel, FragmentActivity activity) {
        panel.activity = activity;
    }

    public static void setFragment(StickerPanel panel, DialogFragment fragment) {
        panel.fragment = fragment;
    }

    public static SpannableString buildSpannable(Context context, TextView textView, CharSequence text) {
        return CommonUtils.buildEmojiText(context, textView, text);
    }

    public static SpannableString buildSpannableWithSize(Context context, TextView textView, String text, float size) {
        return CommonUtils.buildEmojiText(context, textView, text);
    }

    public static void showKeyboardOf(StickerPanel panel) {
        panel.showKeyboard();
    }

    public static EditText getEditText(StickerPanel panel) {
        return panel.editText;
    }

    public static void hideDelayed(StickerPanel panel) {
        panel.scheduleHide();
    }

    /**
     * Installed on the EditText while the panel is shown. A press on the field returns to the
     * keyboard, sliding the panel out first if it is showing, then removes this listener and tells
     * the host after 200 ms. Returning true consumes every event, so the EditText's own touch
     * handling does not receive them.
     */
    public View.OnTouchListener touchListener = (v, event) -> {
        if (Objects.equals(MotionEvent.ACTION_DOWN, event.getAction())) {
            if (isShowing) {
                dismissInputBar();
                hidePanel(() -> {
                    showKeyboard();
                    editText.setOnTouchListener(null);
                    scheduleHide();
                });
            } else {
                dismissInputBar();
                showKeyboard();
                editText.setOnTouchListener(null);
                scheduleHide();
            }
        }
        return true;
    };

    /**
     * Must run after activity or fragment is set, because the preference read and
     * updatePanelLayout both call getContext.
     */
    public static void initViews(StickerPanel panel) {
        // Initialize sticker button and set its click listener.
        if (panel.editText != null) {
            panel.editText.setOnTouchListener(panel.touchListener);
        }
        if (panel.anchorView != null) {
            panel.anchorView.setOnClickListener(new StickerToggleClickListener(panel, panel.clickId));
        }
        // Height saved by an earlier toggle, so the first show can already use the real keyboard
        // size.
        panel.keyboardHeight = PreferenceStore.getIntPreference(panel.getContext(), "key_soft_keyboard_height", 0);
        panel.updatePanelLayout();
    }

    public void toggleStickerPanel() {
        TvLogger.logDebug(TAG, "onClickStickerBt, mIsShowingSticker: " + isShowing);
        if (!isShowing) {
            int keyboardHeight = 0;
            // Without an activity the height is measured from the dialog fragment's window; with
            // one, CommonUtils measures it.
            if (activity == null) {
                if (fragment != null && fragment.getActivity() != null) {
                    if (fragment.getActivity() != null) {
                        boolean isLandscape = ScreenUtils.isLandscape(fragment.getContext());
                        int screenHeight = ScreenUtils.getRealScreenHeight(fragment.getActivity().getWindowManager());
                        Rect visibleFrame = new Rect();
                        Optional.ofNullable(fragment.getDialog())
                                .map(Dialog::getWindow)
                                .map(Window::getDecorView)
                                .ifPresent(decorView -> decorView.getWindowVisibleDisplayFrame(visibleFrame));
                        int navigationBarHeight = !isLandscape && ScreenUtils.hasNavigationBar(fragment.getActivity())
                                ? ScreenUtils.getNavigationBarHeight(fragment.getContext(), isLandscape) : 0;
                        // Height is the screen height minus the bottom of the dialog's visible
                        // frame, less the navigation bar in portrait: screen 2400, frame bottom
                        // 1500 and bar 120 give 780. With no dialog window the frame stays empty
                        // with a bottom of 0.
                        keyboardHeight = screenHeight - visibleFrame.bottom - navigationBarHeight;
                        if (keyboardHeight <= 0) {
                            keyboardHeight = 0;
                        }
                    } else {
                        keyboardHeight = 0;
                    }
                    // Only a plausible keyboard height is stored.
                    if (keyboardHeight > 300 && keyboardHeight < 1500) {
                        // Persisting the height lets initViews size the panel on a later run.
                        PreferenceStore.putPreference(fragment.getActivity(), "key_soft_keyboard_height", keyboardHeight);
                    } else {
                        // An out-of-range reading becomes 0, so the earlier height is kept below.
                        keyboardHeight = 0;
                    }
                } else {
                    keyboardHeight = 0;
                }
            } else {
                keyboardHeight = CommonUtils.getSoftKeyboardHeight(activity);
            }
            TvLogger.logDebug(TAG, "current soft key board height: " + keyboardHeight);
            // A reading of 0 leaves the previous or stored height in place.
            if (keyboardHeight != 0) {
                this.keyboardHeight = keyboardHeight;
            }
            // The same voice-to-text switch that dismissInputBar performs.
            if (host != null) {
                InputBarWidget.EmptyPanelListener inputBarWidget = (InputBarWidget.EmptyPanelListener) host;
                if (InputBarWidget.isVoiceShownOf(inputBarWidget.inputBarWidget)) {
                    InputBarWidget.switchToTextInput(inputBarWidget.inputBarWidget);
                }
            }
            TvLogger.logDebug(TAG, "Showing sticker keyboard: " + isShowing);
            // Sizes the panel before it becomes visible; on first use this also borrows the panel
            // view from the host.
            updatePanelLayout();

            if (!isShowing) {
                panel.setVisibility(View.VISIBLE);
                // Slides up from one panel height below into place over 200 ms.
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, translateStart, Animation.RELATIVE_TO_SELF, translateStart,
                        Animation.RELATIVE_TO_SELF, translateEnd, Animation.RELATIVE_TO_SELF, translateStart);
                translateAnimation.setDuration(200L);
                panel.startAnimation(translateAnimation);
                isShowing = true;
            }
            if (needsPanelSetup) {
                panel.applyTheme(pendingDrawable, pendingHeight);
                needsPanelSetup = false;
            }
            // Hide soft input keyboard.
            if (activity != null) {
                CommonUtils.hideKeyboard(activity);
            } else if (fragment != null) {
                // With a dialog fragment, the keyboard is hidden through the dialog's focused view
                // or, when nothing has focus, its decor view, since the input method manager needs
                // a window token.
                Dialog dialog = fragment.getDialog();
                InputMethodManager manager = Optional.ofNullable(dialog)
                        .map(Dialog::getContext)
                        .map(CommonUtils::getInputMethodManager)
                        .orElse(null);
                if (manager != null) {
                    View editTextView = dialog.getCurrentFocus();
                    if (editTextView == null) {
                        editTextView = Optional.ofNullable(dialog.getWindow())
                                .map(Window::getDecorView)
                                .orElse(null);
                    }
                    if (editTextView != null && editTextView.getWindowToken() != null) {
                        manager.hideSoftInputFromWindow(editTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
            // From here on, a tap on the field returns to the keyboard through touchListener.
            editText.setOnTouchListener(touchListener);
            // The host is notified 200 ms later, after the 200 ms slide-in has run.
            scheduleShow();
        } else {
            // Closing path: the keyboard comes back only once the slide-out ends, through
            // PanelHideAction.
            dismissInputBar();
            hidePanel(new PanelHideAction(this));
        }
    }

    /**
     * With a fragment, the field requests focus first and is then shown with flag 1,
     * InputMethodManager.SHOW_IMPLICIT.
     */
    public final void showKeyboard() {
        if (activity != null) {
            CommonUtils.showSoftInput(activity, editText);
        } else if (fragment != null && editText != null) {
            Dialog dialog = fragment.getDialog();
            editText.requestFocus();
            InputMethodManager manager = Optional.ofNullable(dialog)
                    .map(Dialog::getContext)
                    .map(CommonUtils::getInputMethodManager)
                    .orElse(null);
            if (manager != null) {
                manager.showSoftInput(editText, 1);
            }
        }
    }

    /**
     * Does nothing without a host; otherwise posts PanelOpenRunnable to the main thread.
     */
    public final void scheduleShow() {
        if (host == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new PanelOpenRunnable(this), 200L);
    }

    /**
     * Only acts when the input bar shows its voice control, switching it to text input; the host
     * must be an InputBarWidget.EmptyPanelListener for the cast.
     */
    public final void dismissInputBar() {
        if (host == null) {
            return;
        }
        InputBarWidget.EmptyPanelListener dismissAction = (InputBarWidget.EmptyPanelListener) host;
        if (InputBarWidget.isVoiceShownOf(dismissAction.inputBarWidget)) {
            InputBarWidget.switchToTextInput(dismissAction.inputBarWidget);
        }
    }

    /**
     * Prefers the activity; when activity is null, fragment must be non-null.
     */
    public final Context getContext() {
        return activity != null ? activity : fragment.getContext();
    }

    /**
     * On the first call with a host, the EmoticonsView is borrowed from the host's input bar and
     * given the EditText, show type and fragment manager; each call then sets the panel's height.
     */
    public final void updatePanelLayout() {
        if (panel == null && host != null) {
            EmoticonsView emoticonsView = InputBarWidget.getEmoticonsView(((InputBarWidget.EmptyPanelListener) host).inputBarWidget);
            // The activity's support manager or, with a fragment, its child manager is passed to
            // the panel's adapter; when it is null the method returns before any height is set.
            FragmentManager fm = activity != null ? activity.getSupportFragmentManager() : fragment.getChildFragmentManager();
            if (fm == null) {
                TvLogger.logWarning(TAG, "get fragment manager failed");
                return;
            }

            if (emoticonsView instanceof EmoticonsView) {
                this.panel = emoticonsView;
                panel.setEditText(editText);
                panel.setEmoticonShowType(emoticonShowType);
                panel.setAdapter(fm);
                if ((emoticonShowType & 1) != 0) {
                    panel.setViewLayoutCallback(host);
                }
            }
        }
        if (panel != null) {
            ViewGroup.LayoutParams layoutParams = panel.getLayoutParams();
            // Landscape always uses the fixed dimension; portrait uses the keyboard height when
            // one is known and the fixed dimension otherwise.
            if (ScreenUtils.isLandscape(getContext())) {
                layoutParams.height = NumberConverter.floatToInt(getContext().getResources().getDimension(com.huawei.belderel.R.dimen.sticker_panel_height));
            } else {
                layoutParams.height = keyboardHeight > 0 ? keyboardHeight : NumberConverter.floatToInt(getContext().getResources().getDimension(com.huawei.belderel.R.dimen.sticker_panel_height));
            }
        }
    }

    /**
     * Does nothing unless the panel exists and is showing; otherwise it slides the panel down one
     * height over 200 ms and clears isShowing at once. PanelHideListener then sets GONE and runs
     * the callback at the end, so a callback passed while the panel is hidden never runs.
     */
    public final void hidePanel(HideCallback callback) {
        TvLogger.logDebug(TAG, "Hide sticker keyboard");
        if (isShowing && panel != null) {
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, translateStart, Animation.RELATIVE_TO_SELF, translateStart,
                    Animation.RELATIVE_TO_SELF, translateStart, Animation.RELATIVE_TO_SELF, translateEnd);
            translateAnimation.setDuration(200L);
            translateAnimation.setAnimationListener(new PanelHideListener(this, callback));
            panel.startAnimation(translateAnimation);
            isShowing = false;
        }
    }

    /**
     * Posts PanelCloseRunnable after 200 ms; the host also gets onPanelChanged through
     * PanelDismissRunnable when the panel was animated out.
     */
    public final void scheduleHide() {
        if (host == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new PanelCloseRunnable(this), 200L);
    }

    /**
     * Host notifications; the panel's runnables call them through a cast to
     * InputBarWidget.EmptyPanelListener.
     */
    public interface InputBarHost {
        void onPanelOpened();

        void onPanelClosed();

        void onPanelChanged();
    }
}
