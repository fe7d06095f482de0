/*
 * Runs the image matrix setup once, on the first pre-draw pass after the listener is registered,
 * so it happens after layout, then unregisters itself.
 */
package app.filechoose.viewer;

import android.view.ViewTreeObserver;

import com.huawei.smarthome.local.feedback.ui.filechoose.widget.MatrixImageView;

public class ImageLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    public final MatrixImageView view;

    public ImageLayoutListener(MatrixImageView view) {
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        MatrixImageView.initImageMatrix(this.view);
        // Removing itself stops the matrix from being reset on every later frame; returning true
        // lets the pending draw go ahead.
        this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
