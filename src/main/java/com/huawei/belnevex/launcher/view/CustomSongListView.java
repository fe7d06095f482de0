/*
 * ConstraintLayout that puts a colour filter on its background while a finger is down or moving on
 * it and reloads the stock background otherwise. The touch is then handled by the superclass as
 * usual.
 */
package com.huawei.belnevex.launcher.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.belnevex.launcher.R;

public class CustomSongListView extends ConstraintLayout {
    public CustomSongListView(Context context) {
        super(context);
    }

    public CustomSongListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CustomSongListView(Context context, AttributeSet attributeSet, int defStyleAttrs) {
        super(context, attributeSet, defStyleAttrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            // A null event is reported as consumed, and the background is left alone.
            return true;
        }

        Resources resources = getResources();

        if (resources == null || getBackground() == null) {
            return super.onTouchEvent(event);
        }

        // Tint the background while pressed, restore it otherwise.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // The filter stays on the current drawable until the other branch replaces the
            // drawable.
            getBackground()
                    .setColorFilter(resources.getColor(R.color.black_5alpha, null), PorterDuff.Mode.ADD);
        } else {
            // Instead of clearing the filter, a fresh song_list_layout_bg is loaded, so on up or
            // cancel any background set elsewhere is replaced too.
            setBackground(resources.getDrawable(R.drawable.song_list_layout_bg, null));
        }

        return super.onTouchEvent(event);
    }
}
