/*
 * A vertical, top-to-bottom LinearLayoutManager whose layout pass catches and logs
 * IndexOutOfBoundsException instead of letting it propagate.
 */
package com.huawei.smarthome.family.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log2.Logger;

public class MemberListLinearLayoutManager extends LinearLayoutManager {

    public static final String TAG = "MemberListLinearLayoutManager";

    public MemberListLinearLayoutManager(Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // When the exception is caught, this layout pass ends early and leaves only a log
            // entry.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
            Logger.error(true, TAG, "onLayoutChildren IndexOutOfBoundsException");
        }
    }
}
