/*
 * Builds a title bar that inflates its own layout and configures title, subtitle and up to three
 * icons from XML attributes. Icons use -1 as the "no resource" value. The back icon always appears
 * (defaulting to ic_back), while the menu and right icons are inflated from ViewStubs only when a
 * resource is given. Every icon routes clicks to onClick, which drops repeated clicks and forwards
 * the rest to the registered AppBarListener. The back and right icons get special handling when
 * that listener is an AppBarBackListener.
 */
package com.huawei.smarthome.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.common.util.LayoutUtil;
import app.common.util.ObjectConverter;
import app.common.util.UiUtils;
import app.family.callback.AppBarBackListener;

import com.huawei.belderel.R;
import com.huawei.smarthome.family.activity.MessageCenterDetailActivity;
import com.huawei.uikit.hwtextview.widget.HwTextView;

/**
 * 标题栏布局
 *
 */
public class HwAppBar extends LinearLayout implements View.OnClickListener {
    public ImageView cancelIconView;

    public HwTextView titleView;

    public HwTextView subTitleView;

    public ImageView rightImageView;

    public AppBarListener appBarListener;

    public Context context;

    /**
     * Resource ids default to -1 when the attribute is absent; the setters also treat -1 as "leave
     * unchanged".
     */
    public int leftIconRes;

    public int middleIconRes;

    public int rightIconRes;

    /**
     * 构造方法
     */
    public HwAppBar(Context context) {
        this(context, null);
    }

    /**
     * 构造方法
     */
    public HwAppBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwAppBar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HwAppBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // A null context leaves the bar empty, with every view field null.
        if (context == null) {
            return;
        }
        this.context = context;
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HwAppBar,
            defStyleAttr, 0);
        if (typedArray == null) {
            return;
        }
        leftIconRes = typedArray.getResourceId(R.styleable.HwAppBar_drawable_start, -1);
        middleIconRes = typedArray.getResourceId(R.styleable.HwAppBar_drawable_middle, -1);
        rightIconRes = typedArray.getResourceId(R.styleable.HwAppBar_drawable_end, -1);

        final int defaultColor = ContextCompat.getColor(context, R.color.black_90alpha);

        // Defaults to white; only an explicit color value of 0 skips setBackgroundColor below.
        final int backGroundColor = typedArray.getColor(R.styleable.HwAppBar_titleBar_background,
            getResources().getColor(R.color.white, null));

        final int titleColor = typedArray.getColor(R.styleable.HwAppBar_title_color, defaultColor);
        final String title = typedArray.getString(R.styleable.HwAppBar_title_text);
        typedArray.recycle();
        // Inflating with this bar as the root attaches the layout, so the findViewById calls below
        // search the bar itself.
        final View childView = LayoutInflater.from(this.context).inflate(R.layout.hwappbarpattern_title_item_layout,
            this);
        if (backGroundColor != 0) {
            childView.setBackgroundColor(backGroundColor);
        }

        titleView = findViewById(R.id.hwappbarpattern_title);

        // The title size is forced to 20sp, overriding whatever the layout declares.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        final LinearLayout.LayoutParams params
            = ObjectConverter.tryCast(titleView.getLayoutParams(), LinearLayout.LayoutParams.class);
        // All remaining setup depends on the title having LinearLayout parameters; otherwise
        // subtitle, title text, and all icons stay unset.
        if (null != params) {
            // The end margin is 16 raw pixels, not converted from dp.
            params.setMargins(params.leftMargin, params.topMargin, 16, params.bottomMargin);

            subTitleView = findViewById(R.id.hwappbarpattern_subtitle);

            setTitleColor(titleColor);
            setTitle(title);

            ViewStub viewStub = findViewById(R.id.hwappbarpattern_cancel_icon_container);
            // ViewStub.inflate replaces the stub, so this path runs once per bar.
            View inflateView = viewStub.inflate();
            cancelIconView = inflateView.findViewById(R.id.hwappbarpattern_cancel_icon);
            if (leftIconRes != -1) {
                cancelIconView.setImageResource(leftIconRes);
            } else {
                cancelIconView.setImageResource(R.drawable.ic_back);
            }

            cancelIconView.setVisibility(View.VISIBLE);
            cancelIconView.setOnClickListener(this);

            ViewGroup.LayoutParams cancelViewParams = cancelIconView.getLayoutParams();
            if (cancelViewParams instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams linearLayoutParam = (LinearLayout.LayoutParams) cancelViewParams;
                linearLayoutParam
                    .setMarginStart(LayoutUtil.dpToPxSafe(this.context, 4.0F));
            }

            if (middleIconRes != -1) {
                ViewStub menuIconViewStub = findViewById(R.id.hwappbarpattern_menu_icon_container);
                View menuIconView = menuIconViewStub.inflate();
                ImageView menuIcon = menuIconView.findViewById(R.id.hwappbarpattern_menu_icon);
                menuIcon.setVisibility(View.VISIBLE);
                menuIcon.setImageResource(middleIconRes);
                menuIcon.setOnClickListener(this);
            }
            if (rightIconRes != -1) {
                initRightIcon();
            }
        }
    }

    /**
     * 设置左侧图标资源
     *
     * @param drawableResource 资源Id
     */
    public void setLeftIconImage(int drawableResource) {
        // Ignores -1 and the id already in use; the image changes only if the back icon was
        // created.
        if (drawableResource != -1 && drawableResource != leftIconRes) {
            leftIconRes = drawableResource;
            if (cancelIconView != null) {
                cancelIconView.setImageResource(drawableResource);
            }
        }
    }

    /**
     * 设置副标题
     *
     * @param titleResId 标题资源ID
     */
    public void setSubTitle(int titleResId) {
        // Treats -1 as no resource; valid ids are resolved to a string and passed to
        // setSubTitle(String).
        if (titleResId != -1 && this.getResources() != null) {
            setSubTitle(this.getResources().getString(titleResId));
        }
    }

    /**
     * 设置右侧图标资源
     *
     * @param drawableResource 资源id
     */
    public void setRightIconImage(int drawableResource) {
        setRightIcon(drawableResource, 0);
    }

    /**
     * 设置右侧图标
     *
     * @param iconId    资源id
     * @param iconWidth 宽度
     */
    public void setRightIcon(int iconId, int iconWidth) {
        // Repeating the current id or passing -1 does nothing, including any width change.
        if (iconId != -1 && iconId != rightIconRes) {
            rightIconRes = iconId;
            // Inflates the right icon on first use; after that only the image changes, because the
            // stub can be inflated once.
            if (rightImageView == null) {
                initRightIcon();
            } else {
                rightImageView.setImageResource(iconId);
            }
            ViewGroup.LayoutParams tmpParams = rightImageView.getLayoutParams();
            // A width of 0 keeps the layout size, which is what setRightIconImage relies on; other
            // values make a centered square of that size.
            if (iconWidth != 0 && tmpParams instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tmpParams;
                params.gravity = Gravity.CENTER;
                params.width = iconWidth;
                params.height = iconWidth;
                rightImageView.setLayoutParams(params);
            }
        }
    }

    /**
     * Must be called at most once per bar, since the stub is gone after its first inflation and a
     * second lookup returns null.
     */
    public final void initRightIcon() {
        ViewStub viewStub = findViewById(R.id.hwappbarpattern_ok_icon_container);
        View okInflateView = viewStub.inflate();
        rightImageView = okInflateView.findViewById(R.id.hwappbarpattern_ok_icon);
        rightImageView.setVisibility(View.VISIBLE);
        rightImageView.setImageResource(rightIconRes);
        rightImageView.setOnClickListener(this);

        ViewGroup.LayoutParams rightImageParams = rightImageView.getLayoutParams();
        if (rightImageParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) rightImageParams).setMarginEnd(
                LayoutUtil.dpToPxSafe(context, 4.0F));
        }
    }

    /**
     * 获取右侧图标
     *
     * @return 图标
     */
    public ImageView getRightImageView() {
        return rightImageView;
    }

    /**
     * 获取标题
     *
     * @return 标题
     */
    public String getTitle() {
        // Returns an empty string rather than null when there is no title view or text.
        if (titleView == null) {
            return "";
        }
        final CharSequence strText = titleView.getText();
        if (strText == null) {
            return "";
        }
        return strText.toString();
    }

    /**
     * 设置标题栏上的标题文字
     *
     * @param strText 文字
     */
    public void setTitle(String strText) {
        // Null is ignored so an absent title attribute keeps the layout's text.
        if (strText == null) {
            return;
        }
        titleView.setText(strText);
    }

    /**
     * 设置标题
     *
     * @param titleResId 标题文本资源ID
     */
    public void setTitle(int titleResId) {
        if (titleResId == -1) {
            return;
        }
        if (titleView == null || this.getResources() == null) {
            return;
        }
        titleView.setText(this.getResources().getString(titleResId));
    }

    @Override
    public void onClick(View view) {
        if (appBarListener == null || view == null) {
            return;
        }
        // Repeated taps on a view are filtered by UiUtils.isDuplicateClick before any listener
        // call.
        if (UiUtils.isDuplicateClick(view)) {
            return;
        }
        int viewId = view.getId();
        // The cancel and ok icons get their special handling only when the listener is an
        // AppBarBackListener; otherwise they, the middle icon and any other view go to
        // onDefaultClick.
        if (!(appBarListener instanceof AppBarBackListener)) {
            appBarListener.onDefaultClick();
            return;
        }
        // The back icon acts on the listener's activity: it calls finish when the operate view is
        // GONE, otherwise it leaves operate mode.
        if (viewId == R.id.hwappbarpattern_cancel_icon) {
            AppBarBackListener cancelListener = (AppBarBackListener) appBarListener;
            // 操作视图隐藏时直接关闭页面，否则先退出操作状态
            if (MessageCenterDetailActivity.getOperateView(cancelListener.activity).getVisibility() == View.GONE) {
                cancelListener.activity.finish();
            } else {
                MessageCenterDetailActivity.exitOperateMode(cancelListener.activity);
            }
        } else if (viewId == R.id.hwappbarpattern_ok_icon) {
            // The right icon hands the listener's activity to
            // MessageCenterDetailActivity.handleOkClick.
            MessageCenterDetailActivity.handleOkClick(((AppBarBackListener) appBarListener).activity);
        } else {
            appBarListener.onDefaultClick();
        }
    }

    public void setSubTitle(String titleText) {
        if (titleText == null) {
            return;
        }
        if (subTitleView != null) {
            // A GONE subtitle is made visible whenever non-null text is set; nothing here hides it
            // again.
            if (subTitleView.getVisibility() == View.GONE) {
                subTitleView.setVisibility(View.VISIBLE);
            }
            subTitleView.setText(titleText);
        }
    }

    /**
     * 设置应用标题栏的事件监听器
     *
     * @param listener 监听器
     */
    public void setAppBarListener(AppBarListener listener) {
        appBarListener = listener;
    }

    public void setTitleColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    /**
     * 标题栏事件监听
     *
     */
    public abstract static class AppBarListener {
        /**
         * 点击Menu的处理
         */
        public void onDefaultClick() {
            // default impl
        }
    }
}
