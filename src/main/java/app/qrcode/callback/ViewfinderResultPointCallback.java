/*
 * Forwards each possible result point that ZXing reports during decoding to the viewfinder view
 * through addPossibleResultPoint. Calls are ignored when either the view or the point is null.
 */
package app.qrcode.callback;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.huawei.smarthome.family.qrcode.view.ViewfinderView;

/**
 * ResultPointCallback implement class
 *
*/
public final class ViewfinderResultPointCallback implements ResultPointCallback {
    public final ViewfinderView viewfinderView;

    /**
     * Constructor
     *
     * @param viewfinderView the ViewfinderView
     */
    public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        if (viewfinderView != null && point != null) {
            viewfinderView.addPossibleResultPoint(point);
        }
    }
}
