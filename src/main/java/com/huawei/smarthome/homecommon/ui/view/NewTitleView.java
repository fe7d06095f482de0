/*
 * Builds a top title bar by inflating the view_new_title layout into this RelativeLayout and
 * binding its back button, title text and function button. It then styles them from the
 * NewTitleView XML attributes. After construction, the setters attach click listeners, replace the
 * title text or change its typeface.
 */
package com.huawei.smarthome.homecommon.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.belderel.R;

/**
 * 新顶部标题栏 <br/>
 */
public class NewTitleView extends RelativeLayout {
    /**
     * The title size is 18sp converted to pixels with the current display metrics. It is the
     * fallback when the titleSize attribute is absent. The field initializer runs after the
     * superclass constructor, so getResources() is already usable here.
     */
    public int defaultTitleSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
        getResources().getDisplayMetrics());

    public ImageView backButton;

    public ImageView funcButton;

    public TextView titleView;

    public NewTitleView(Context context) {
        this(context, null);
    }

    public NewTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as root attaches the inflated children to this view, so the returned layout
        // is this view itself.
        View layout = inflater.inflate(R.layout.view_new_title, this);

        // 返回键
        backButton = layout.findViewById(R.id.common_ui_new_title_back);
        backButton.setImageResource(R.drawable.public_back);

        // 标题
        titleView = layout.findViewById(R.id.common_ui_new_title_name);

        // 功能按钮
        funcButton = layout.findViewById(R.id.common_ui_new_title_func);
        funcButton.setImageResource(R.drawable.icon_more_black);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NewTitleView, defStyleAttr, 0);

        try {
            CharSequence title = a.getString(R.styleable.NewTitleView_titleName);
            int titleColor = a.getColor(R.styleable.NewTitleView_titleColor, Color.BLACK);
            // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX. Using the
            // default sp unit would scale the value a second time.
            float titleSize = a.getDimension(R.styleable.NewTitleView_titleSize, defaultTitleSize);

            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            titleView.setTextColor(titleColor);

            // 属性值为0时显示功能按钮，其他值隐藏
            int funcVisible = a.getInt(R.styleable.NewTitleView_funcVisible, 1);
            funcButton.setVisibility((funcVisible != 0) ? View.GONE
                    : View.VISIBLE);

            // -1 marks an absent attribute, in which case the icon_more_black image set earlier is
            // kept.
            int funcDrawable = a.getResourceId(R.styleable.NewTitleView_funcDrawable, -1);
            if (funcDrawable != -1) {
                funcButton.setImageResource(funcDrawable);
            }

        } finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            a.recycle();
        }
    }

    public void setBackClickListener(OnClickListener l) {
        // A null listener is ignored, so this method cannot clear a listener that is already set.
        if (l == null) {
            return;
        }
        backButton.setOnClickListener(l);
    }

    public void setFuncClickListener(OnClickListener l) {
        if (l == null) {
            return;
        }
        funcButton.setOnClickListener(l);
    }

    public void setTitleName(String title) {
        if (titleView == null) {
            return;
        }
        // A null title becomes an empty string, which clears the shown text.
        if (title == null) {
            title = "";
        }
        titleView.setText(title);
    }

    public void setTitleTypeface(Typeface tf) {
        titleView.setTypeface(tf);
    }
}
