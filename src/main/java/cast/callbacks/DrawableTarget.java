package cast.callbacks;

import android.graphics.drawable.Drawable;

import b.b.a.h.a.c_2;
import b.b.a.h.b.f_2;

import com.huawei.belnevex.launcher.activity.cast.AsyncPlayActivity;

public class DrawableTarget extends c_2 {

    public DrawableTarget(AsyncPlayActivity activity) {
        // Passes Integer.MIN_VALUE for both size arguments. The loaded and cleared callbacks
        // change nothing.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }

    @Override
    public void onResourceReady(Object resource, f_2 transition) {
        Drawable drawable = (Drawable) resource;
    }
}
