// Stand-in for the Huawei UI kit's HwCardView (com.huawei.uikit.hwcardview.widget, a vendor widget
// absent from the tree): androidx CardView, whose background colour, visibility and selected state
// the launcher's detail and install lists set.
package com.huawei.uikit.hwcardview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class HwCardView extends CardView {
    public HwCardView(Context context) {
        super(context);
    }

    public HwCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
