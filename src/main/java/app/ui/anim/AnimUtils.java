/*
 * Animation helpers whose methods all do nothing: prepareGroup, prepareText and every AnimCallback
 * setter have empty bodies. callback is a shared static instance of that callback. Interpolators
 * builds several cubic Bezier curves when the class loads but stores only standardDecelerate.
 */
package app.ui.anim;

import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.uikit.hwcommon.anim.HwCubicBezierInterpolator;

public class AnimUtils
{
    public static AnimCallback callback = new AnimCallback();

    public static void prepareGroup(ViewGroup viewGroup)
    {

    }

    public static void prepareText(TextView view)
    {

    }

    public static class Interpolators
    {
        public static final HwCubicBezierInterpolator standardDecelerate;

        static {
            new HwCubicBezierInterpolator(0.4F, 0.0F, 0.2F, 1.0F);
            // Control points (0.2, 0) and (0.2, 1) give a curve that starts fast and eases into
            // its end.
            standardDecelerate = new HwCubicBezierInterpolator(0.2F, 0.0F, 0.2F, 1.0F);
            new HwCubicBezierInterpolator(0.0F, 0.0F, 0.0F, 1.0F);
            new HwCubicBezierInterpolator(0.33F, 0.0F, 0.67F, 1.0F);
            new androidx.interpolator.view.animation.FastOutSlowInInterpolator();
        }
    }

    public static class AnimCallback
    {
        public void setLevel(int i)
        {

        }

        public void setVisible(boolean b)
        {

        }

        public void setOffset(int i)
        {
        }

        public void setAnimated(boolean b)
        {
        }

        public void setLastItemVisible(boolean b)
        {
        }

        public void setAnchorPosition(int i)
        {
        }

        public void setListEmpty(boolean b)
        {
        }

        public void setListBottom(int i)
        {
        }
    }
}
