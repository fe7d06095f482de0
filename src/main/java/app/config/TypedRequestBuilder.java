package app.config;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * 自定义图片请求构建器
 *
 * The app's Glide request type (Glide's generated GlideRequest): RequestBuilder's own methods
 * build the request; clones stay TypedRequestBuilder.
 */
public class TypedRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    public TypedRequestBuilder(Glide imageLoader, RequestManager requestManager, Class<TranscodeType> transcodeClass,
        Context context) {
        super(imageLoader, requestManager, transcodeClass, context);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> clone() {
        return (TypedRequestBuilder<TranscodeType>) super.clone();
    }
}
