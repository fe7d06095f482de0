/*
 * Vertical LinearLayout that inflates a header dock, stacks row views below it, and paints an
 * optional foreground drawable over all its content. setForeground stores the drawable, marks its
 * bounds dirty and enables drawing only while a drawable is present. draw renders the children
 * first and then the foreground. It sizes the foreground to the view only when the bounds are
 * dirty, which onSizeChanged and setForeground set.
 */
package com.huawei.belnevex.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.belnevex.launcher.R;

public final class RowContainerView extends LinearLayout {
    public ViewGroup headerDock;
    public Drawable foregroundDrawable;
    public boolean boundsDirty = true;

    public RowContainerView(Context context) {
        this(context, null, 0);
    }

    public RowContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RowContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        // Inflating with this as root adds the layout's views as direct children, so the header
        // dock can only be looked up afterwards.
        LayoutInflater.from(context).inflate(R.layout.row_container, this);

        headerDock = (ViewGroup) this.findViewById(R.id.lb_row_container_header_dock);
        setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setPadding(0, 0, 0, 0);
        setClipToPadding(false);
    }

    /**
     * Inserts a headerView at the start of the header dock, unless it is already there.
     */
    public void addToHeader(View headerView) {
        // indexOfChild only checks direct children of the dock, so a repeated call with the same
        // view leaves it where it is.
        if (headerDock.indexOfChild(headerView) < 0) {
            headerDock.addView(headerView, 0);
        }
    }

    /**
     * Toggles visibility of the header
     */
    public void setHeaderVisible(boolean visible) {
        headerDock.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Appends a rowView to this RowContainerView.
     */
    public void appendRowView(View rowView) {
        // Rows go after the inflated children, which puts them below those children in the
        // vertical orientation.
        this.addView(rowView);
    }

    @Override
    public void setForeground(Drawable drawable) {
        foregroundDrawable = drawable;
        boundsDirty = true;
        // With a drawable set, the layout must not skip drawing, otherwise draw is bypassed and
        // the foreground is never painted.
        setWillNotDraw(foregroundDrawable == null);
        this.invalidate();
    }

    /**
     * Sets the color of the foreground drawable to the specified value and pipe color change until
     * foreground drawable is re-created.
     */
    public void setForegroundColor(int color) {
        // mutate keeps color changes from reaching other drawables that share the same state; any
        // non-color foreground is replaced instead.
        if (foregroundDrawable != null && foregroundDrawable.mutate() instanceof ColorDrawable) {
            ((ColorDrawable) foregroundDrawable.mutate()).setColor(color);
            invalidate();
        } else {
            setForeground(new ColorDrawable(color));
        }
    }

    @Override
    public Drawable getForeground() {
        return foregroundDrawable;
    }

    /*
     * The foreground bounds are recomputed in draw after every size change.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        boundsDirty = true;
    }

    @Override
    public void draw(Canvas c) {
        // Children draw first, so the foreground is painted on top of them.
        super.draw(c);

        if (foregroundDrawable != null) {
            if (boundsDirty) {
                boundsDirty = false;
                foregroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            }
            foregroundDrawable.draw(c);
        }
    }
}
