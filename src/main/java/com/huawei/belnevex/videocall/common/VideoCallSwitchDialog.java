/*
 * Loading dialog shown at the bottom of the screen with a title and an animated image. The
 * constructor inflates the layout and ignores back presses and outside touches. It then widens the
 * window to full width with a bottom offset and starts the loading animation at once. dismiss
 * stops that animation before closing the dialog.
 */
package com.huawei.belnevex.videocall.common;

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

import com.huawei.belderel.R;
import com.huawei.belnevex.videocallshare.util.LogUtil;

public class VideoCallSwitchDialog extends Dialog {
    public static final String TAG = VideoCallSwitchDialog.class.getSimpleName();

    /**
     * This value is in density-independent pixels and is multiplied by the screen density when the
     * window is set up.
     */
    public static final float MARGIN_BOTTOM = 16.0f;

    public TextView mTitle;

    public ImageView mImgLoading;

    public Context mContext;

    /**
     * Indicates this is AnimationDrawable for loading image.
     */
    public AnimationDrawable mLoginAnimationDrawable;

    /**
     * Constructor of VideoCall switch Dialog.
     *
     * @param context  - context of the dialog.
     * @param styleId - style of the dialog.
     */
    public VideoCallSwitchDialog(Context context, int styleId) {
        super(context, styleId);
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_videocall_switch, null);
        mTitle = (TextView) dialogView.findViewById(R.id.dialog_title);
        mImgLoading = (ImageView) dialogView.findViewById(R.id.loading_image);
        setContentView(dialogView);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Modify window measurement information
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            if (params != null && mContext != null) {
                // Converts 16 dp to pixels, dropping any fraction: density 2.75 gives 44 pixels
                // and density 3.0 gives 48.
                int margin = (int) (mContext.getResources().getDisplayMetrics().density * MARGIN_BOTTOM);
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.y = margin;
                window.setAttributes(params);
            }
        }
        startLoading();
    }

    private void startLoading() {
        LogUtil.i(TAG, "start loading");
        mImgLoading.setImageResource(R.drawable.loading_anim);
        Drawable drawable = mImgLoading.getDrawable();
        // The animation starts only when the loaded drawable is an AnimationDrawable; otherwise
        // the field stays null and stopLoading does nothing.
        if (drawable instanceof AnimationDrawable) {
            mLoginAnimationDrawable = (AnimationDrawable) drawable;
            mLoginAnimationDrawable.start();
        }
    }

    private void stopLoading() {
        LogUtil.i(TAG, "stop loading");
        if (mLoginAnimationDrawable != null) {
            mLoginAnimationDrawable.stop();
        }
    }

    /**
     * Overriding dismiss means every dismissal also stops the loading animation.
     */
    @Override
    public void dismiss() {
        stopLoading();
        super.dismiss();
    }

    /**
     * Set the title of the dialog.
     *
     * @param title text to set
     */
    public void setTitle(String title) {
        // A String argument picks this overload over Dialog's setTitle(CharSequence), so it sets
        // the title view in the layout rather than the window title.
        mTitle.setText(title);
    }
}
