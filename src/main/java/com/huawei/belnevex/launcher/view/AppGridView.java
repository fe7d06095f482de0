/*
 * RecyclerView subclass that keeps the creating context. Only when it is built from code with the
 * one-argument constructor does it inflate R.layout.app_grid_view into emptyView.
 */
package com.huawei.belnevex.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.belnevex.launcher.R;

public class AppGridView extends RecyclerView {
    /**
     * 定义GridView的emptyView
     */
    public View emptyView;

    public Context context;

    public AppGridView(Context context) {
        super(context, null, 0);
        this.context = context;
        this.context = context;
        this.context = context;
        if (emptyView == null) {
            emptyView = View.inflate(this.context, R.layout.app_grid_view, null);
        }
    }

    /**
     * Constructors used from XML leave emptyView null, so callers must not assume it exists.
     */
    public AppGridView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        this.context = context;
    }

    public AppGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }
}
