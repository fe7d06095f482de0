package app.config;

import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载的配置
 *
 * The app's Glide options type (Glide's generated GlideOptions). RequestOptions' own methods
 * configure it; every option method returns this same instance, which is an ImageOptions.
 */
public final class ImageOptions extends RequestOptions implements Cloneable {
}
