package com.huawei.uikit.hwalphaindexerlistview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the UI kit's alphabet index bar: a vertical row of the letters A-Z and '#'; a tap
 * on a letter is reported to the item-click listener with the letter.
 */
public class HwAlphaIndexerListView extends LinearLayout {
    public static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(String letter, int index);
    }

    public HwAlphaIndexerListView(Context context) {
        this(context, null);
    }

    public HwAlphaIndexerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; i < LETTERS.length(); i++) {
            final String letter = String.valueOf(LETTERS.charAt(i));
            final int index = i;
            TextView view = new TextView(context);
            view.setText(letter);
            view.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(letter, index);
                }
            });
            addView(view);
        }
    }

    /**
     * Lays the bar out for the screen: in landscape the letters are hidden when collapsed.
     */
    public void a(boolean isLandscape, boolean isCollapsed) {
        setVisibility(isLandscape && isCollapsed ? View.GONE : View.VISIBLE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
