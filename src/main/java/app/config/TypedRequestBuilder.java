package app.config;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.common.CommonUtils2;

import b.b.a.d.b.r;
import b.b.a.d.c.e.h;
import b.b.a.d.i;
import b.b.a.d.m;
import b.b.a.j_2;
import b.b.a.l;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.util.ArrayList;

/**
 * 自定义图片请求构建器
 */
public class TypedRequestBuilder<TranscodeType> extends j_2 implements Cloneable {
    public TypedRequestBuilder(b.b.a.c_2 imageLoader, l requestManager, Class transcodeClass, Context context) {
        super(imageLoader, requestManager, transcodeClass, context);
    }

    /**
     * These are cast-only overrides, as in ImageOptions: results stay TypedRequestBuilder, or a
     * ClassCastException is thrown.
     */
    @Override
    public b.b.a.h.a_2 a(float f) {
        return (TypedRequestBuilder) super.a(f);
    }

    @Override
    public b.b.a.h.a_2 b(boolean b) {
        return (TypedRequestBuilder) super.b(b);
    }

    @Override
    public b.b.a.h.a_2 c(Drawable drawable) {
        return (TypedRequestBuilder) super.c(drawable);
    }

    /**
     * Sets the drawable as the model, then applies options built from r.b.
     */
    @Override
    public j_2 d(Drawable drawable) {
        return (TypedRequestBuilder) b((Object) drawable).a_6(b.b.a.h.f_2.b(r.b));
    }

    @Override
    public b.b.a.h.a_2 e() {
        // Returns this, not the superclass result.
        super.e();
        return this;
    }

    @Override
    public b.b.a.h.a_2 f() {
        return (TypedRequestBuilder) super.f();
    }

    @Override
    public b.b.a.h.a_2 g() {
        return (TypedRequestBuilder) super.g();
    }

    @Override
    public b.b.a.h.a_2 h() {
        return (TypedRequestBuilder) super.h();
    }

    @Override
    public b.b.a.h.a_2 a(r holder) {
        return (TypedRequestBuilder) super.a(holder);
    }

    @Override
    public b.b.a.h.a_2 b(Drawable drawable) {
        return (TypedRequestBuilder) super.b(drawable);
    }

    @Override
    public b.b.a.h.a_2 c(int resourceId) {
        return (TypedRequestBuilder) super.c(resourceId);
    }

    @Override
    public b.b.a.h.a_2 a(Priority priority) {
        return (TypedRequestBuilder) super.a(priority);
    }

    @Override
    public b.b.a.h.a_2 b(int resourceId) {
        return (TypedRequestBuilder) super.b(resourceId);
    }

    @Override
    public b.b.a.h.a_2 a(Drawable drawable) {
        return (TypedRequestBuilder) super.a(drawable);
    }

    @Override
    public b.b.a.h.a_2 b(int width, int height) {
        return (TypedRequestBuilder) super.b(width, height);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> clone() {
        return (TypedRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public b.b.a.h.a_2 a(int resourceId) {
        return (TypedRequestBuilder) super.a(resourceId);
    }

    @Override
    public b.b.a.h.a_2 b() {
        return (TypedRequestBuilder) a(h.b_4, true);
    }

    @Override
    public b.b.a.h.a_2 a(boolean b) {
        return (TypedRequestBuilder) super.a(b);
    }

    @Override
    public b.b.a.h.a_2 a(b.b.a.d.f_2 options) {
        return (TypedRequestBuilder) super.a(options);
    }

    @Override
    public b.b.a.h.a_2 a(i key, Object value) {
        return (TypedRequestBuilder) super.a(key, value);
    }

    @Override
    public b.b.a.h.a_2 a(Class clazz) {
        return (TypedRequestBuilder) super.a(clazz);
    }

    @Override
    public b.b.a.h.a_2 a(DownsampleStrategy strategy) {
        return (TypedRequestBuilder) super.a(strategy);
    }

    @Override
    public b.b.a.h.a_2 a(m mVar) {
        return (TypedRequestBuilder) super.a(mVar);
    }

    @Override
    public j_2 a_6(b.b.a.h.a_2 options) {
        return (TypedRequestBuilder) super.a_6(options);
    }

    @Override
    public j_2 a(b.b.a.h.e_2 requestListener) {
        // While v is set, the listener goes onto a clone and this builder stays unchanged.
        if (v) {
            return (TypedRequestBuilder) clone().a(requestListener);
        }

        // A null listener is not added, but i() still runs. G is created on the first add.
        if (requestListener != null) {
            if (G == null) {
                G = new ArrayList<>();
            }
            G.add(requestListener);
        }
        i();
        return this;
    }

    @Override
    public j_2 b(b.b.a.h.e_2 requestListener) {
        if (v) {
            return (TypedRequestBuilder) clone().b(requestListener);
        }

        // This replaces rather than appends: G is reset first, so b(null) leaves no listeners at
        // all.
        G = null;
        return (TypedRequestBuilder) a(requestListener);
    }

    @Override
    public b.b.a.h.a_2 a(b.b.a.h.a_2 options) {
        // Routes to a_6, not to the superclass a(a_2).
        return (TypedRequestBuilder) super.a_6(options);
    }

    @Override
    public j_2 a(b.b.a.m transitionOptions) {
        if (v) {
            return (TypedRequestBuilder) clone().a(transitionOptions);
        }
        // Null is rejected before any field changes, so E keeps its old value.
        CommonUtils2.requireNonNull(transitionOptions, "Argument must not be null");
        E = transitionOptions;
        K = false;
        i();
        return this;
    }

    @Override
    @Deprecated
    public j_2 b(float sizeMultiplier) {
        if (v) {
            return (TypedRequestBuilder) clone().b(sizeMultiplier);
        }
        // The accepted range is 0 to 1 inclusive: 0.5 is stored in J, and 1.5 throws. On a builder
        // with v set, the check runs on the clone.
        if (sizeMultiplier < 0.0f || sizeMultiplier > 1.0f) {
            throw new IllegalArgumentException("sizeMultiplier must be between 0 and 1");
        }
        J = sizeMultiplier;
        i();
        return this;
    }

    @Override
    public j_2 a(Object model) {
        // Object and String models both go through b(model) unchanged. Only the Integer variant
        // adds options.
        return (TypedRequestBuilder) b(model);
    }

    @Override
    public j_2 a(Integer resourceId) {
        // Adds options derived from A on top of the resource id model.
        return (TypedRequestBuilder) b(resourceId).a_6(b.b.a.h.f_2.b(b.b.a.i.a_2.a(A)));
    }

    @Override
    public j_2 a(String string) {
        return (TypedRequestBuilder) b(string);
    }
}
