/*
 * Flips a layout between visible and gone on each click. It tracks the state in its own flag,
 * starting at visible, rather than reading the view; a null layout ignores clicks.
 */
package app.preview.toggle;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import preview.cache.ItemClickListener;

public class ToggleVisibilityListener implements ItemClickListener {
    public ConstraintLayout layout;
    public boolean visible = true;

    public ToggleVisibilityListener(ConstraintLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        if (layout != null) {
            layout.setVisibility(visible ? View.GONE : View.VISIBLE);
            visible = !visible;
        }
    }
}
