/*
 * Shows a loading indicator docked to the bottom of the screen. The constructor inflates the
 * layout, sets up the window and starts the frame animation at once, before show is called. Back
 * presses and outside touches cannot cancel it, so the caller closes it with dismiss, which stops
 * the animation first.
 */
package app.home.view;

import com.huawei.belderel.R;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.blur.LogUtil;


public class BottomLoadingDialog extends Dialog {
    public static final String TAG = "x";

    public AnimationDrawable animation;
    public Context context;
    public TextView titleView;

    public ImageView imageView;

    public BottomLoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;

        View loadingView =
                LayoutInflater.from(context).inflate(R.layout.remote_search_loading_dialog, null);

        titleView = loadingView.findViewById(R.id.loading_dialog_title);
        imageView = loadingView.findViewById(R.id.loading_dialog_image);

        setContentView(loadingView);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            if (lp != null && this.context != null) {
                float density = this.context.getResources().getDisplayMetrics().density;
                // The offset is 16 dp converted to pixels and truncated: at density 1.5 it is 24
                // px, and at density 2.75 it is 44 px.
                lp.y = (int) (density * 16.0F);
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
            }
        }

        LogUtil.logWarning(TAG, "start loading");
        imageView.setImageResource(R.drawable.loading_anim);
        Drawable drawable = imageView.getDrawable();
        // The animation starts only when the loading_anim resource yields an AnimationDrawable.
        // Otherwise animation stays null and dismiss skips stopping it.
        if (drawable instanceof AnimationDrawable) {
            animation = (AnimationDrawable) drawable;
            animation.start();
        }
    }

    @Override
    public void dismiss() {
        LogUtil.logWarning(TAG, "stop loading");
        if (animation != null) {
            animation.stop();
        }
        super.dismiss();
    }
}
