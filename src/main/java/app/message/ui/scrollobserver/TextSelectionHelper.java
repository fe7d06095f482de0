/*
 * Keeps one text selection per message bubble. applyParams takes the view, colours, handle size
 * and float menu from the message list and registers a scroll listener on the view's tree
 * observer. selectText replaces the highlight span and records the range, which the two
 * CursorHandle popups read each time they are positioned. Handles must be built after applyParams,
 * because their constructor reads textView, cursorHandleColor and handleHeight.
 * updateSelectionHandles repositions only handles already on screen.
 */
package app.message.ui.scrollobserver;

import android.graphics.drawable.ColorDrawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.message.ui.quickscroll.MessageActionModeCallback;

/**
 * Text selection inside a message bubble: highlights the selected range, shows a cursor handle
 * at each end and the float menu for it. Scrolling hides the menu and moves the handles along.
 */
public class TextSelectionHelper {
    public final ScrollObserver observer;

    public TextView textView;

    public Spannable spannable;

    public CursorHandle startHandle;

    public CursorHandle endHandle;

    public SelectionMenu selectionMenu;

    public Object selectionListener;

    public int position;

    public int cursorHandleColor;

    public int selectedTextColor;

    public float handleHeight;

    /**
     * selectionStart and selectionEnd are character offsets into the text; each handle reads one
     * of them every time it is shown.
     */
    public int selectionStart;

    public int selectionEnd;

    /**
     * The single highlight currently applied, or null. It is kept so resetSelection can remove
     * exactly this span.
     */
    public BackgroundColorSpan selectionSpan;

    public TextSelectionHelper(ScrollObserver observer) {
        this.observer = observer;
    }

    public void applyParams(TextSelectionParams params) {
        textView = params.view;
        position = params.position;
        cursorHandleColor = params.cursorHandleColor;
        selectedTextColor = params.selectedTextColor;
        handleHeight = params.handleHeight;
        selectionMenu = new SelectionMenu(params.floatMenu);
        // Every call adds one more listener to the tree observer and replaces the selection menu.
        textView.getViewTreeObserver().addOnScrollChangedListener(new ScrollChangedListener(this));
    }

    public void selectText(int start, int end) {
        // The old highlight is removed first, so at most one selection span sits on the text at a
        // time.
        resetSelection();
        selectionStart = start;
        selectionEnd = end;
        selectionSpan = new BackgroundColorSpan(selectedTextColor);
        // Needs a non-null spannable. INCLUSIVE_EXCLUSIVE widens the highlight over text inserted
        // at start but not at end.
        spannable.setSpan(selectionSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    public void resetSelection() {
        if (spannable != null && selectionSpan != null) {
            spannable.removeSpan(selectionSpan);
        }
        selectionSpan = null;
    }

    public void hideToolbar() {
        // Only the selection menu is hidden; cursor handles stay where they are.
        hideSelectionMenu();
    }

    public void hideSelectionMenu() {
        if (selectionMenu != null) {
            selectionMenu.dismiss();
        }
    }

    public void showCursorHandle(CursorHandle handle) {
        if (handle != null) {
            handle.show();
        }
    }

    public void updateSelectionHandles() {
        // Handles not on screen are skipped, so repositioning never brings back a dismissed
        // handle.
        if (startHandle != null && startHandle.isShowing()) {
            startHandle.show();
        }
        if (endHandle != null && endHandle.isShowing()) {
            endHandle.show();
        }
    }

    /**
     * What the message list hands over for one selection.
     */
    public static class TextSelectionParams {
        public TextView view;

        public int position;

        public int cursorHandleColor;

        public int selectedTextColor;

        public float handleHeight;

        public MessageActionModeCallback floatMenu;
    }

    /**
     * The float menu of the message being selected.
     */
    public class SelectionMenu {
        public final MessageActionModeCallback floatMenu;

        public SelectionMenu(MessageActionModeCallback floatMenu) {
            this.floatMenu = floatMenu;
        }

        public void show() {
            if (floatMenu != null && textView != null) {
                // The action mode starts on the text view only when both the menu callback and the
                // view are set.
                floatMenu.startActionMode(textView);
            }
        }

        public void dismiss() {
        }
    }

    /**
     * A small square in the handle colour under the start or the end of the selection.
     */
    public class CursorHandle {
        public final boolean isStart;

        public final PopupWindow popup;

        public CursorHandle(boolean isStart) {
            this.isStart = isStart;
            View handleView = new View(textView.getContext());
            handleView.setBackground(new ColorDrawable(cursorHandleColor));
            // The handle is a square with side handleHeight rounded, so 24.6 px gives 25 by 25.
            int size = Math.round(handleHeight);
            popup = new PopupWindow(handleView, size, size, false);
            // With clipping off, the handle may extend past the window's edges instead of being
            // pushed inside.
            popup.setClippingEnabled(false);
        }

        public boolean isShowing() {
            return popup.isShowing();
        }

        public void show() {
            Layout layout = textView.getLayout();
            // Before the text is laid out there is nothing to measure, so the handle keeps its
            // current state.
            if (layout == null) {
                return;
            }
            int offset = isStart ? selectionStart : selectionEnd;
            int line = layout.getLineForOffset(offset);
            // x and y are offsets within the text view, including padding; adding the view's
            // window location gives window coordinates. For example, a view at (100, 400) with
            // horizontal 50, left padding 16, line bottom 40 and top padding 8 puts the handle at
            // (166, 448).
            int x = (int) layout.getPrimaryHorizontal(offset) + textView.getTotalPaddingLeft();
            int y = layout.getLineBottom(line) + textView.getTotalPaddingTop();
            int[] location = new int[2];
            textView.getLocationInWindow(location);
            if (popup.isShowing()) {
                // A visible handle is moved in place rather than dismissed and shown again.
                popup.update(location[0] + x, location[1] + y, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                // With gravity 0 the offsets count from the window's top-left corner.
                popup.showAtLocation(textView, 0, location[0] + x, location[1] + y);
            }
        }

        public void dismiss() {
            popup.dismiss();
        }
    }
}
