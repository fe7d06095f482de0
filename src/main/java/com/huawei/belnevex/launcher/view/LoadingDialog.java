/*
 * Non-cancelable loading dialog that shows loading_dialog with a rotating icon on a transparent,
 * centred window. onStart sets the content and starts the animation, and dismiss stops it.
 */
package com.huawei.belnevex.launcher.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.blur.LogUtil;

import com.huawei.belnevex.launcher.R;

public class LoadingDialog extends AlertDialog {
    public static final String TAG = LoadingDialog.class.getSimpleName();

    public ImageView loadingIcon;

    public Context context;

    public LoadingDialog(Context context) {
        super(context, R.style.message_dialog_style);
        this.context = context;
    }

    @Override
    public void dismiss() {
        // An IllegalArgumentException from dismissing is logged and swallowed, and in that case
        // clearAnimation is skipped too.
        try {
            super.dismiss();
            if (loadingIcon != null) {
                loadingIcon.clearAnimation();
            }
        } catch (IllegalArgumentException e) {
            LogUtil.logInfo(TAG, "catch IllegalArgumentException");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The content is set on every start, so loadingIcon is looked up again each time the
        // dialog shows.
        setContentView(R.layout.loading_dialog);
        loadingIcon = findViewById(R.id.loading_dialog_icon);

        // Without a context, the animation, cancel settings and window styling are all skipped.
        if (context == null) {
            return;
        }

        Animation animation =
                AnimationUtils.loadAnimation(context, R.anim.progress_rotate);
        if (animation != null && loadingIcon != null) {
            loadingIcon.startAnimation(animation);
        }

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setGravity(Gravity.CENTER);
        }
    }
}
