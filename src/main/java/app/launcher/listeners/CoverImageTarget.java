package app.launcher.listeners;

import android.graphics.drawable.Drawable;

import b.b.a.h.a.c_2;
import b.b.a.h.b.Transition;

import com.huawei.belnevex.launcher.activity.InfoRecyclerActivity;

public class CoverImageTarget extends c_2 {
    public final InfoRecyclerActivity activity;

    public CoverImageTarget(InfoRecyclerActivity infoRecyclerActivity) {
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.activity = infoRecyclerActivity;
    }

    /**
     * Clearing leaves the current background in place.
     */
    @Override
    public void onLoadCleared(Drawable drawable) {
    }

    @Override
    public void onResourceReady(Object obj, Transition transition) {
        // The loaded resource must be a Drawable. It replaces the detail view's background.
        Drawable drawable = (Drawable) obj;
        InfoRecyclerActivity.getDetailView(activity).setBackground(drawable);
    }
}
