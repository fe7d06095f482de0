/*
 * Does the same as ImageLayoutListener: it sets up the image matrix on the next pre-draw pass,
 * then removes itself so later frames keep any changes to the matrix.
 */
package app.filechoose.viewer;

import android.view.ViewTreeObserver;

import com.huawei.smarthome.local.feedback.ui.filechoose.widget.MatrixImageView;

public class ImagePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final MatrixImageView view;

    public ImagePreDrawListener(MatrixImageView view) {
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        MatrixImageView.initImageMatrix(this.view);
        // Returning true lets this frame draw.
        this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
