/*
 * Mutable settings that TextDialogFragment reads to build its title, text, buttons and callbacks.
 * Callers create it with header and body, then assign fields or call the setters before
 * constructing the fragment, because the constructor copies most values at that point.
 */
package app.launcher.ui;

import android.text.TextUtils;
import android.view.View;

/**
 * Dialog配置类
 *
 */
public class DialogConfig {
    // 弹窗标题
    public String header;

    // 弹窗文本内容
    public String body;

    // 确认按钮内容
    public String title;

    // 确认按钮颜色资源id
    public int titleResId = -1;

    // 取消按钮内容
    public String message;

    // 取消按钮颜色资源id
    public int messageResId = -1;

    // 是否有取消按钮
    public boolean useMessage = true;

    // 是否可取消
    public boolean cancelable = false;

    // 两个按钮自定义权重
    public float positiveWeight = 1.0f;
    /**
     * A weight takes effect only when type equals the current language code. Otherwise both
     * buttons get 0.5.
     */
    public float negativeWeight = 1.0f;

    // 两个按钮点击监听接口
    public OnPositiveClickListener positiveListener;
    public OnNegativeClickListener negativeListener;

    //国家地区类型
    public String type = "";

    //dialog监听器
    public TextDialogFragment.DialogListener dialogListener;

    //自定义布局内容
    public View customView;

    //自定义文本内容，优先级低于customView
    public TextDialogFragment.TextContent content;

    /**
     * An empty header is not assigned and stays null, so the dialog shows no title. The body is
     * kept as given, even when it is null or empty.
     */
    public DialogConfig(String header, String body) {
        if (! TextUtils.isEmpty(header)) {
            this.header = header;
        }
        this.body = body;
    }

    public void setMessage(String message) {
        // Setting cancel text also turns the cancel button back on, even if useMessage was cleared
        // earlier.
        this.useMessage = true;
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setListeners(OnPositiveClickListener okListener,
            OnNegativeClickListener cancelListener) {
        this.positiveListener = okListener;
        this.negativeListener = cancelListener;
    }

    public void setCustomView(View view) {
        this.customView = view;
    }

    public interface OnPositiveClickListener {
        void onClick(View v);
    }

    public interface OnNegativeClickListener {
        void onClick(View v);
    }
}
