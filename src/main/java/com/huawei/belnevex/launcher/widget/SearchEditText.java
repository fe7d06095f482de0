/*
 * An edit text for search that shows a search icon at the start edge and a clear icon at the end
 * edge, swapping sides for right-to-left locales. The clear icon shows only while the field has
 * focus and holds text, and is updated on focus changes, text changes, enable and disable. A touch
 * released over the clear icon empties the text, and the resulting text change hides the icon
 * again.
 */
package com.huawei.belnevex.launcher.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

import app.common.util.UiUtils;

import com.huawei.belnevex.launcher.R;

public class SearchEditText extends AppCompatEditText {
    public Drawable closeIcon;
    public Drawable searchIcon;

    public SearchEditText(Context context, AttributeSet attrs) {
        // Uses the standard edit text style attribute as the default style.
        super(context, attrs, androidx.appcompat.R.attr.editTextStyle);
        closeIcon = getResources().getDrawable(R.drawable.ic_search_close, null);
        searchIcon = getResources().getDrawable(R.drawable.ic_search_black, null);
        setClearIconVisible(hasFocus() && length() > 0);
        setInputType(InputType.TYPE_CLASS_TEXT);

        // Sets the keyboard action to search and turns off the full-screen extract editor.
        setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    }

    /**
     * Left-to-right puts search left and clear right; right-to-left mirrors them, with null
     * leaving a side empty.
     */
    private void setClearIconVisible(boolean visible) {
        if (!UiUtils.isRtlLocale()) {
            if (visible) {
                setCompoundDrawablesWithIntrinsicBounds(
                        searchIcon, null, closeIcon, null);
            } else {
                setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, null, null);
            }
        } else {
            if (visible) {
                setCompoundDrawablesWithIntrinsicBounds(
                        closeIcon, null, searchIcon, null);
            } else {
                setCompoundDrawablesWithIntrinsicBounds(null, null, searchIcon, null);
            }
        }
    }

    public void disable() {
        setClearIconVisible(false);

        setClickable(false);
    }

    public void enable() {
        // Shows the clear icon whenever there is text, even without focus.
        setClickable(true);

        if (length() > 0) {
            setClearIconVisible(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 is the right drawable and index 0 the left, matching where
            // setClearIconVisible puts the clear icon for each direction.
            Drawable clear = getCompoundDrawables()[2];
            if (UiUtils.isRtlLocale()) {
                clear = getCompoundDrawables()[0];
                if (clear != null) {
                    // A hit is any x from the left padding to one icon width past it, e.g. padding
                    // 16 and icon 24 accept x from 16 to 40.
                    if (event.getX() >= getPaddingLeft() && event.getX()
                            <= getPaddingLeft() + clear.getBounds().width()) {

                        setText("");
                    }
                }
            } else {
                if (clear != null) {
                    // A hit is any x within one icon width inside the right padding edge.
                    if (event.getX() <= (getWidth() - getPaddingRight())
                            && event.getX() >= (getWidth() - getPaddingRight() - clear.getBounds()
                            .width())) {

                        setText("");
                    }
                }
            }
        }
        // The event still goes to the base class after a clear, so normal touch handling
        // continues.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        setClearIconVisible(focused && length() > 0);
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                                 int lengthBefore, int lengthAfter) {
        super.onTextChanged(s, start, lengthBefore, lengthAfter);
        // Clearing the text or losing focus hides the icon again.
        if (hasFocus() && s != null && s.length() > 0) {

            setClearIconVisible(true);
        } else {
            setClearIconVisible(false);
        }
    }
}
