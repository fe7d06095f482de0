// Stand-in for the Huawei UI kit's HwBottomNavigationView (a vendor widget absent from the tree): a
// horizontal LinearLayout of tabs (title over icon); one tab is checked at a time and the listener
// hears selections. Ctrl+Tab moves to the next tab.
package com.huawei.uikit.hwbottomnavigationview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HwBottomNavigationView extends LinearLayout {
    /**
     * Told when a tab is selected, or selected again.
     */
    public interface BottomNavListener {
        default void onBottomNavItemSelected(int index) {
        }

        default void onBottomNavItemReselected(int index) {
        }
    }

    /**
     * A tab's icon wrapper; progress (0-255) is the highlight the selection animation drives;
     * dotVisible draws the red dot (a notice on that tab) at the icon's top right.
     */
    public static class BottomNavIconDrawable extends Drawable {
        public int progress;

        public boolean dotVisible;

        private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        private final Drawable icon;

        public BottomNavIconDrawable(Drawable icon) {
            this.icon = icon;
        }

        @Override
        public void draw(Canvas canvas) {
            if (icon != null) {
                icon.setBounds(getBounds());
                icon.setAlpha(Math.max(0, Math.min(255, 128 + progress / 2)));
                icon.draw(canvas);
            }
            if (dotVisible) {
                float radius = Math.max(2f, getBounds().width() / 8f);
                dotPaint.setColor(Color.RED);
                canvas.drawCircle(getBounds().right - radius, getBounds().top + radius, radius, dotPaint);
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return icon == null ? -1 : icon.getIntrinsicWidth();
        }

        @Override
        public int getIntrinsicHeight() {
            return icon == null ? -1 : icon.getIntrinsicHeight();
        }

        @Override
        public boolean isStateful() {
            return icon != null && icon.isStateful();
        }

        @Override
        protected boolean onStateChange(int[] state) {
            return icon != null && icon.setState(state);
        }

        @Override
        public void setAlpha(int alpha) {
            if (icon != null) {
                icon.setAlpha(alpha);
            }
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            if (icon != null) {
                icon.setColorFilter(colorFilter);
            }
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    private BottomNavListener listener;

    private int checkedIndex = -1;

    public HwBottomNavigationView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public HwBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public HwBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /**
     * Adds a tab with the title resource and the icon.
     */
    public void addMenu(int titleRes, Drawable icon) {
        TextView item = new TextView(getContext());
        item.setText(titleRes);
        item.setGravity(Gravity.CENTER);
        item.setCompoundDrawablesWithIntrinsicBounds(null, icon == null ? null : new BottomNavIconDrawable(icon), null,
            null);
        final int index = getChildCount();
        item.setOnClickListener(v -> select(index));
        addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    /**
     * Shows or hides the red dot on the tab at index; an index without a tab does nothing.
     */
    public void setItemRedDot(int index, boolean visible) {
        if (index < 0 || index >= getChildCount() || !(getChildAt(index) instanceof TextView)) {
            return;
        }
        Drawable top = ((TextView) getChildAt(index)).getCompoundDrawables()[1];
        if (top instanceof BottomNavIconDrawable) {
            ((BottomNavIconDrawable) top).dotVisible = visible;
            top.invalidateSelf();
        }
    }

    public void setBottomNavListener(BottomNavListener listener) {
        this.listener = listener;
    }

    public void setItemChecked(int index) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        checkedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    private void select(int index) {
        boolean again = index == checkedIndex;
        setItemChecked(index);
        if (listener != null) {
            if (again) {
                listener.onBottomNavItemReselected(index);
            } else {
                listener.onBottomNavItemSelected(index);
            }
        }
    }

    /**
     * Ctrl+Tab: selects the tab after the checked one, wrapping round.
     */
    public static void handleCtrlTab(HwBottomNavigationView view) {
        if (view != null && view.getChildCount() > 0) {
            view.select((view.checkedIndex + 1) % view.getChildCount());
        }
    }
}
