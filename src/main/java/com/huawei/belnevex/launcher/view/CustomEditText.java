/*
 * Passes touches to the stock EditText handling, except that a touch landing exactly on the view's
 * centre is first moved to the right edge at the same height.
 */
package com.huawei.belnevex.launcher.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.R;
import androidx.appcompat.widget.AppCompatEditText;

import app.blur.LogUtil;

public class CustomEditText extends AppCompatEditText {
    public static final String TAG = CustomEditText.class.getSimpleName();

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, R.attr.editTextStyle);
    }

    public CustomEditText(Context context, AttributeSet attributeSet, int defStyleAttrs) {
        super(context, attributeSet, defStyleAttrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent == null) {
            LogUtil.logInfo(TAG, "motionEvent is null.");
            // A null event is reported as not handled.
            return false;
        }

        Rect rect = new Rect();
        // The hit rect is in parent coordinates, but only its width and height are used, and these
        // equal the view's size in the event's local coordinates.
        this.getHitRect(rect);

        // A touch exactly at the centre is moved to the right edge.
        if (Math.abs(motionEvent.getX() - (rect.width() * 1.0f / 2)) < 0.0000001f
                && Math.abs(motionEvent.getY() - (rect.height() * 1.0f / 2)) < 0.0000001f) {
            // Example: in a 200x50 view a touch at (100, 25) becomes (200, 25); the 1e-7 tolerance
            // makes the test effectively exact equality.
            motionEvent.setLocation(rect.width(), motionEvent.getY());
        }

        return super.onTouchEvent(motionEvent);
    }
}
