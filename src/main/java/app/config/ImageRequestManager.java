package app.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import b.b.a.e.q;
import b.b.a.j_2;
import b.b.a.l;

/**
 * 自定义ImageRequestManager
 */
public class ImageRequestManager extends l {
    public ImageRequestManager(b.b.a.c_2 imageLoader, b.b.a.e.l lifecycle, q requestTracker, Context context) {
        super(imageLoader, lifecycle, requestTracker, context);
    }

    @Override
    public j_2 a(Class resourceClass) {
        // Every request builder from this manager is a TypedRequestBuilder, which the casts in the
        // other methods rely on.
        return new TypedRequestBuilder<>(c, this, resourceClass, d);
    }

    @Override
    public j_2 b() {
        return (TypedRequestBuilder) a(Drawable.class);
    }

    @Override
    public j_2 c() {
        return (TypedRequestBuilder) a(b.b.a.d.c.e.b_2.class).a_6(l.b_4);
    }

    @Override
    public void a(b.b.a.h.f_2 requestOptions) {
        // Options reaching the superclass are always ImageOptions. Other types go through a new
        // ImageOptions first.
        if (requestOptions instanceof ImageOptions) {
            super.a(requestOptions);
        } else {
            super.a(new ImageOptions().a(requestOptions));
        }
    }

    @Override
    public j_2 a() {
        return (TypedRequestBuilder) a(Bitmap.class).a_6(l.a);
    }

    @Override
    public j_2 a(Drawable drawable) {
        // Drawable, String and Integer loads all start from the Drawable builder.
        return (TypedRequestBuilder) b().d(drawable);
    }

    @Override
    public j_2 a(String url) {
        return (TypedRequestBuilder) b().a(url);
    }

    @Override
    public j_2 a(Integer resourceId) {
        return (TypedRequestBuilder) b().a(resourceId);
    }
}
