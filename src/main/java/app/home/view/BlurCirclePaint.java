/*
 * A white stroke Paint with a solid blur mask, built from the given view's dimension resources.
 * The constructor also switches that view to a hardware layer and derives blurPadding from the
 * blur radius.
 */
package app.home.view;

import com.huawei.belderel.R;
import android.content.res.Resources;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;


public class BlurCirclePaint extends Paint {

    /**
     * Blur radius times 1.4, truncated to int; a radius of 10 px gives 14.
     */
    public int blurPadding;

    public BlurCirclePaint(View view) {
        if (view == null) {
            throw new IllegalArgumentException("view is null.");
        }

        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setColor(Color.WHITE);
        Resources resources = view.getResources();
        int blurRadius = resources.getDimensionPixelSize(R.dimen.blur_circle_width);
        setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID));
        blurPadding = (int) (blurRadius * 1.4f);
        setStyle(Paint.Style.STROKE);
        setStrokeWidth(resources.getDimensionPixelSize(R.dimen.blur_circle_stroke_width));
    }

}
