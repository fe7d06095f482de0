package app.config;

import android.graphics.drawable.Drawable;

import b.b.a.d.b.r;
import b.b.a.d.g;
import b.b.a.d.i;
import b.b.a.d.m;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * 图片加载的配置
 */
public final class ImageOptions extends b.b.a.h.f_2 implements Cloneable {

    /**
     * Every override delegates to the superclass and casts the result to ImageOptions, so chained
     * calls keep this type. A superclass result of any other type throws ClassCastException.
     */
    @Override
    public b.b.a.h.a_2 b(boolean b) {
        return (ImageOptions) super.b(b);
    }

    @Override
    public b.b.a.h.a_2 c(Drawable drawable) {
        return (ImageOptions) super.c(drawable);
    }

    @Override
    public b.b.a.h.a_2 clone() {
        return (ImageOptions) super.clone();
    }

    /**
     * Returns this rather than the superclass result, so the type holds whatever e() returns.
     */
    @Override
    public b.b.a.h.a_2 e() {
        super.e();
        return this;
    }

    @Override
    public b.b.a.h.a_2 f() {
        return (ImageOptions) super.f();
    }

    @Override
    public b.b.a.h.a_2 g() {
        return (ImageOptions) super.g();
    }

    @Override
    public b.b.a.h.a_2 h() {
        return (ImageOptions) super.h();
    }

    @Override
    public b.b.a.h.a_2 a(float f) {
        return (ImageOptions) super.a(f);
    }

    @Override
    public b.b.a.h.a_2 b(Drawable drawable) {
        return (ImageOptions) super.b(drawable);
    }

    @Override
    public b.b.a.h.a_2 c(int resourceId) {
        return (ImageOptions) super.c(resourceId);
    }

    @Override
    public b.b.a.h.a_2 a(r holder) {
        return (ImageOptions) super.a(holder);
    }

    @Override
    public b.b.a.h.a_2 b(int resourceId) {
        return (ImageOptions) super.b(resourceId);
    }

    @Override
    public b.b.a.h.a_2 c() {
        // Builds a new b.b.a.d.c.a.r instance on each call instead of sharing one.
        return (ImageOptions) a(DownsampleStrategy.a, new b.b.a.d.c.a.r(), true);
    }

    @Override
    public b.b.a.h.a_2 a(Priority priority) {
        return (ImageOptions) super.a(priority);
    }

    @Override
    public b.b.a.h.a_2 b(int width, int height) {
        return (ImageOptions) super.b(width, height);
    }

    @Override
    public b.b.a.h.a_2 a(Drawable drawable) {
        return (ImageOptions) super.a(drawable);
    }

    @Override
    public b.b.a.h.a_2 a(int resourceId) {
        return (ImageOptions) super.a(resourceId);
    }

    @Override
    public b.b.a.h.a_2 a(boolean b) {
        return (ImageOptions) super.a(b);
    }

    @Override
    public b.b.a.h.a_2 a(b.b.a.d.f_2 options) {
        return (ImageOptions) super.a(options);
    }

    @Override
    public b.b.a.h.a_2 a(i key, Object value) {
        return (ImageOptions) super.a(key, value);
    }

    @Override
    public b.b.a.h.a_2 a(Class clazz) {
        return (ImageOptions) super.a(clazz);
    }

    @Override
    public b.b.a.h.a_2 a(DownsampleStrategy strategy) {
        return (ImageOptions) super.a(strategy);
    }

    @Override
    public b.b.a.h.a_2 a(m mVar) {
        return (ImageOptions) super.a(mVar);
    }

    @Override
    public ImageOptions a(b.b.a.h.a_2<?> baseRequestOptions) {
        return (ImageOptions) super.a(baseRequestOptions);
    }

    /**
     * Two or more transformations are combined into one g. A single one is passed on alone. None
     * only calls i() and returns this.
     */
    @Override
    @SafeVarargs
    public final b.b.a.h.a_2 a(m... transformations) {
        b.b.a.h.a_2 options;
        if (transformations.length > 1) {
            options = a(new g(transformations), true);
        } else if (transformations.length == 1) {
            options = a(transformations[0]);
        } else {
            i();
            options = this;
        }
        return (ImageOptions) options;
    }

    /**
     * Throws when t is set and v is not. Otherwise it sets v, then returns e(). After one call v
     * stays set, so a repeat call passes the check.
     */
    @Override
    public b.b.a.h.a_2 a() {
        if (t && !v) {
            throw new IllegalStateException(
                    "You cannot auto lock an already locked options object, try clone() first");
        }
        v = true;
        return (ImageOptions) e();
    }
}
