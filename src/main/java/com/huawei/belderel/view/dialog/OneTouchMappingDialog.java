/*
 * Builds a full-width dialog anchored to the bottom of the screen, with a title, content text, a
 * positive and a negative button and a divider, all inflated from one layout while the dialog is
 * constructed. Both constructors store the context and then call initView, which fills the view
 * fields and attaches a click listener to each button. The setters change those views later and do
 * nothing when a field is null. A caller-supplied OneTouchDialogListener is kept in a public
 * field, and the static getListener returns it for a given dialog.
 */
package com.huawei.belderel.view.dialog;

import com.huawei.belderel.R;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import home.soundmode.dialog.OneTouchNegativeListener;
import home.soundmode.dialog.OneTouchPositiveListener;
import app.common.util.LayoutUtil;

import com.huawei.hdpartner.hdcommon.ui.BaseSafeDialog;

/**
 * 单元点击事件自定义弹窗
 */
public class OneTouchMappingDialog extends BaseSafeDialog {
    /**
     * These view fields stay null when initView returns early on a null context, which is why
     * every setter checks its view before using it.
     */
    public TextView mPositiveBtn;
    public TextView mNegativeBtn;
    public TextView mTitleView;
    public TextView mContentView;
    public Context mContext;
    public View dividerView;

    /**
     * The int is a string resource id, because TextView.setText(int) looks the text up in
     * resources rather than printing the number.
     */
    public void setPositiveText(int message) {
        if (mPositiveBtn != null) {
            mPositiveBtn.setText(message);
        }
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public OneTouchMappingDialog(Context context) {
        super(context);
        // The context must be stored before initView runs, because initView reads mContext rather
        // than its parameter for the 16 dp offset.
        mContext = context;
        initView(context);
    }

    /**
     * 构造方法
     *
     * @param context  上下文
     * @param themeRes 主题
     */
    public OneTouchMappingDialog(Context context, int themeRes) {
        super(context, themeRes);
        mContext = context;
        initView(context);
    }

    public void setTitle(String title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    public void setContent(String content) {
        if (mContentView != null) {
            mContentView.setText(content);
        }
    }

    public void setNegativeVisibility(int visibility) {
        if (mNegativeBtn != null) {
            mNegativeBtn.setVisibility(visibility);
        }
    }

    public final void initView(Context context) {
        if (context == null) {
            return;
        }
        // The layout is inflated with a null root, so the root element's layout_ size attributes
        // are not applied; the window attributes set below decide the width.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_one_touch_dialog, null);
        mPositiveBtn = view.findViewById(R.id.positive_btn);
        mNegativeBtn = view.findViewById(R.id.negative_btn);
        mTitleView = view.findViewById(R.id.diaog_title);
        mContentView = view.findViewById(R.id.diaog_content);
        dividerView = view.findViewById(R.id.divider);
        setContentView(view);
        // Touching outside the dialog does not dismiss it, so the buttons (or the back key) are
        // the way to close it.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowManager = window.getAttributes();
            if (windowManager != null) {
                // With BOTTOM gravity, y is measured upward from the bottom edge, so the
                // full-width dialog floats 16 dp above the bottom of the screen.
                windowManager.width = WindowManager.LayoutParams.MATCH_PARENT;
                windowManager.gravity = Gravity.BOTTOM;
                windowManager.y = LayoutUtil.dpToPx(mContext, 16.0F);
                window.setAttributes(windowManager);
            }
        }
        // Neither button is null-checked here, so the layout must contain both ids. Each listener
        // is built with this dialog, and getListener returns the callback stored on a given
        // dialog.
        mPositiveBtn.setOnClickListener(new OneTouchPositiveListener(this));
        mNegativeBtn.setOnClickListener(new OneTouchNegativeListener(this));
    }

    public void setDividerVisibility(int visibility) {
        if (dividerView != null) {
            dividerView.setVisibility(visibility);
        }
    }

    /**
     * Any earlier callback is replaced, and null is stored as given.
     */
    public void setListener(OneTouchDialogListener listener) {
        this.listener = listener;
    }

    public interface OneTouchDialogListener {
        void onPositiveClicked();

        void onNegativeClicked();
    }

    public OneTouchDialogListener listener;

    public static OneTouchDialogListener getListener(OneTouchMappingDialog oneTouchMappingDialog) {
        return oneTouchMappingDialog.listener;
    }

    /**
     * The text is a string resource id, while the color is a packed ARGB value passed to
     * setTextColor, not a color resource id.
     */
    public void setPositiveTextAndColor(int text, int color) {
        setPositiveText(text);
        if (mPositiveBtn != null) {
            mPositiveBtn.setTextColor(color);
        }
    }
}
