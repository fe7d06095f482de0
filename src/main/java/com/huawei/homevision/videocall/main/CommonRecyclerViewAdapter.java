/*
 * Base adapter that keeps its own copy of the item list; subclasses read mData and mContext and
 * supply view-holder creation, binding and the item count.
 */
package com.huawei.homevision.videocall.main;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的RecyclerView适配器基类
 *
 */
public abstract class CommonRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 需要展示的数据
     */
    public List<T> mData;

    public Context mContext;

    /**
     * 初始化
     *
     * @param context 上下文
     * @param data    需要展示的数据
     */
    public CommonRecyclerViewAdapter(Context context, List<T> data) {
        this.mContext = context;
        // Because the list is copied, later edits to the caller's list stay invisible until
        // notifyDataSetChanged(List) is called; a null list throws.
        mData = new ArrayList<>(data);
    }

    /**
     * 数据更新之后通知adapter
     *
     * @param data 需要展示的数据
     */
    public void notifyDataSetChanged(List<T> data) {
        mData = new ArrayList<>(data);
        notifyDataSetChanged();
    }
}
